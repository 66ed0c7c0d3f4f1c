/*
 * Starts a ZXing barcode scan as soon as the screen opens, and keeps the order number, address and
 * location passed in by the caller. The scan returns through onActivityResult, which shows the
 * text in a TextView and a toast and saves it in the "SPForQRCodeScan" preferences under
 * "SPEditorQrCodeScan". onTapGoBack starts CGatewayActivity with the scanned text and the three
 * order extras, then finishes. Every back route only finishes this screen and passes no data on.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peltavel.easegis.R;

public class CQRCodeScannerActivity extends AppCompatActivity {
    //___Class Variables___
    public String m_strScannedData = "";
    public String m_strOrderNo = "";
    public String m_strAddress = "";
    public String m_strLocation = "";
    SharedPreferences sharedPreferencesForQRCodeScan;
    SharedPreferences.Editor sharedPreferenceEditorForQRCodeScan;
    //___Class Objects___
    public TextView textViewForCollectingQRCodeScannedData;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cqrcode_scanner);

        Bundle localBundle = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        if (localBundle != null) {
            // getString returns null for an absent key, so these fields can become null despite
            // their "" defaults. onTapGoBack writes them back under the same keys.
            m_strOrderNo = localBundle.getString("KeyOrderNo");
            m_strAddress = localBundle.getString("KeyAddress");
            m_strLocation = localBundle.getString("KeyLocation");
        }

        // Must be opened before any scan result arrives, because onActivityResult edits these
        // preferences.
        sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", Context.MODE_PRIVATE);

        textViewForCollectingQRCodeScannedData = findViewById(R.id.idTextVwQRCodeScanner);

        // The scan starts on every creation of the activity, so a recreated activity launches
        // another scan.
        commenceQuickResponseScan("Scanning in Process ....");
    }

    //___Call QR-Code Scan Utility___
    public void commenceQuickResponseScan(String strMessageForPresentation) {
        IntentIntegrator intentIntegratorForQC = new IntentIntegrator(this);
        // With orientation unlocked, the scanner follows device rotation. ALL_CODE_TYPES accepts
        // every format ZXing reads, not only QR codes.
        intentIntegratorForQC.setOrientationLocked(false);
        intentIntegratorForQC.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        intentIntegratorForQC.setPrompt(strMessageForPresentation);
        intentIntegratorForQC.initiateScan();
        intentIntegratorForQC.setTimeout(5000);
    }

    //___Toolbar Back button click callback___
    @Override
    public boolean onSupportNavigateUp() {
        navigateBack();
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateBack();
    }

    //______Responsible for Scan's result___
    @Override
    protected void onActivityResult(int in_nRequestCode, int in_nResultCode, Intent in_intentData) {
        super.onActivityResult(in_nRequestCode, in_nResultCode, in_intentData);
        // parseActivityResult returns null for a request code that is not the integrator's, and
        // getContents() is null when the scan is cancelled. Either case throws the
        // NullPointerException caught below, which leaves the earlier scan data unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(in_nRequestCode, in_nResultCode, in_intentData);
        try {
            // Empty content skips the display, toast and save, so the previous value stays.
            if (result.getContents().length() > 0) {
                m_strScannedData = result.getContents();

                setQRCodeScannedDataForPresentation(m_strScannedData);

                Toast.makeText(getApplicationContext(), result.getContents(), Toast.LENGTH_LONG).show();

                // Writes over any previously stored scan, so the preference holds only the latest
                // one.
                sharedPreferenceEditorForQRCodeScan = sharedPreferencesForQRCodeScan.edit();
                sharedPreferenceEditorForQRCodeScan.putString("SPEditorQrCodeScan",m_strScannedData);
                sharedPreferenceEditorForQRCodeScan.commit();
                sharedPreferenceEditorForQRCodeScan.apply();
            }
        }
        catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    //__Go back to CGatewayActivity with the scanned data__
    public void onTapGoBack(View in_viewRef) {
        // Starts a new CGatewayActivity instead of returning a result. finish() then removes this
        // screen from the back stack.
        Intent localIntent = new Intent(this, CGatewayActivity.class);
        localIntent.putExtra("KEY_QR_CODE_SCANNED_DATA", m_strScannedData);
        localIntent.putExtra("KeyOrderNo", m_strOrderNo);
        localIntent.putExtra("KeyAddress", m_strAddress);
        localIntent.putExtra("KeyLocation", m_strLocation);
        startActivity(localIntent);
        finish();
    }

    //__Update UI with QR Code Scanned Data__
    public void setQRCodeScannedDataForPresentation(String in_strScannedData) {
        textViewForCollectingQRCodeScannedData.setText(in_strScannedData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super.onKeyDown still runs for the back key, so default back handling follows this
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    //___Common task to be executed on going back form the activity___
    public void navigateBack() {
        finish();
    }
}
