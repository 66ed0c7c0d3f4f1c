/*
 * Callback the host implements for key validation messages and the compatibility flag.
 */
package com.valdenia.locationstatus;

public interface SatelliteLocationCallback {
    void errorMessage(String msg);
    void successMessage(String msg);
    void compatibilityWarning(boolean response);

}
