/*
 * Callback pair the SOAP AsyncTasks use to report a result or failure.
 */
package com.peltavel.easegis.common.task;

public interface SMSCallBackInterface {
    public void onSuccess(Object result);

    public void onFailed(Object result);
}
