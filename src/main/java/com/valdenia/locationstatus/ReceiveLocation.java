/*
 * Declares the callbacks through which location updates, signal strength, network type,
 * calibration progress and accuracy are delivered, each carrying an isEmulator flag.
 */
package com.valdenia.locationstatus;

public interface ReceiveLocation {
    void receiveLocation(Double latitude, Double longitude, boolean isEmulator);
    void signalStrength(int asu, boolean isEmulator);
    void NetworkType(int networkType, boolean isEmulator);
    void reCalibratingLocation(boolean isWeakSignal, int limit, boolean isEmulator);
    void calibratingLocation(boolean isRechecking, boolean isEmulator);
    void Accuracy(float accuracy, String strength, boolean isEmulator);
}
