/*
 * Callback pair that ArcGisHelper uses to report a result or the failure text "false".
 */
package com.peltavel.easegis.common.gishelper;

public interface GisQueryInterface {
    void onSuccess(Object result);

    void onFailed(String message);
}
