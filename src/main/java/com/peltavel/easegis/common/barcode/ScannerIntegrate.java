/*
 * Each lifecycle, state and permission callback is passed on to the CaptureManager, which drives
 * the camera and decoding in the DecoratedBarcodeView from the layout; the activity itself holds
 * no scan logic.
 */
package com.peltavel.easegis.common.barcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.peltavel.easegis.R;

/**
 * Scan screen started through IntentIntegrator.setCaptureActivity. The camera scanner of
 * zxing-android-embedded reads one code and returns it to the caller's onActivityResult, where
 * IntentIntegrator.parseActivityResult reads it.
 */
public class ScannerIntegrate extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_integrate);
        barcodeScannerView = findViewById(R.id.barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        // Reads the scan options set through IntentIntegrator from the launch intent, plus any
        // saved state after a recreation; this must come before decode.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager keep its state across a recreation, which onCreate hands back through
        // initializeFromIntent.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; only keys it does not consume fall through to the
        // activity's default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
