// Stand-in for the handheld's Barcode2DWithSoft scanner SDK (a vendor device jar, not served). This build runs on
// no handheld: open() finds no scan engine and answers false; while closed, scans and parameters do nothing.
package com.zebra.adc.decoder;

import android.content.Context;

public class Barcode2DWithSoft {
    public interface ScanCallback {
        void onScanComplete(int symbology, int length, byte[] data);
    }

    private static Barcode2DWithSoft instance;

    private boolean opened;
    private ScanCallback callback;

    public static synchronized Barcode2DWithSoft getInstance() {
        if (instance == null) {
            instance = new Barcode2DWithSoft();
        }
        return instance;
    }

    /** No scan engine on this device. */
    public boolean open(Context context) {
        opened = false;
        return opened;
    }

    public void close() {
        opened = false;
    }

    public boolean setParameter(int id, int value) {
        return opened;
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void scan() {
    }

    public void stopScan() {
    }
}
