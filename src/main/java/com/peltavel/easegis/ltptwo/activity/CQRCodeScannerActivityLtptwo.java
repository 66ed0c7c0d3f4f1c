/*
 * Runs a barcode scan as soon as the screen opens and hands the result back to the gateway screen.
 * onCreate keeps the order number, address and location from the launching intent, opens a private
 * preferences file, and starts a ZXing scan that accepts every barcode format. The scanner's reply
 * comes back through onActivityResult, which shows any non-empty content, toasts it and saves it
 * in preferences. onTapGoBack then opens the gateway activity with the scanned text plus the three
 * order values and closes this one. The back paths only close the screen and forward nothing.
 */
package com.peltavel.easegis.ltptwo.activity;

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
import com.peltavel.easegis.ltptwo.constants.Const;

public class CQRCodeScannerActivityLtptwo extends AppCompatActivity {
    public TextView textViewForCollectingQRCodeScannedData;
    /**
     * Stays empty until a scan returns content, and onTapGoBack forwards it as it is, so an empty
     * string there means no scan result was received.
     */
    public String m_strScannedData = "";
    public String m_strOrderNo = "";
    public String m_strAddress = "";
    public String m_strLocation = "";

    SharedPreferences sharedPreferencesForQRCodeScan;
    SharedPreferences.Editor sharedPreferenceEditorForQRCodeScan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cqrcode_scanner_ltptwo);

        Bundle bundle = getIntent().getExtras();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so these fields can become null
            // even though they start as empty strings.
            m_strOrderNo = bundle.getString("KeyOrderNo");
            m_strAddress = bundle.getString("KeyAddress");
            m_strLocation = bundle.getString("KeyLocation");
        }

        // Must be opened before the scan starts, because onActivityResult writes to this file when
        // the scanner returns.
        sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", Context.MODE_PRIVATE);
        textViewForCollectingQRCodeScannedData = (TextView) findViewById(R.id.idTextVwQRCodeScanner);

        // The scan starts straight away, so the layout is seen only after the scanner screen
        // returns.
        commenceQuickResponseScan("Scanning in Process ....");

    }

    public void commenceQuickResponseScan(String in_strScanPrompt) {
        /* instantiate ZXing integration class  */
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        /* configure and start scanning */
        final boolean IS_LOCKED_ORIENTATION = false;
        // With the lock off, the scanner screen follows the device rotation.
        scanIntegrator.setOrientationLocked(IS_LOCKED_ORIENTATION);
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        scanIntegrator.setPrompt(in_strScanPrompt);
        scanIntegrator.initiateScan();

        scanIntegrator.setTimeout(Const.N_TIMEOUT_5000);
    }

    @Override
    public boolean onSupportNavigateUp() {
        navigateBack();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves without passing the scan data to the gateway screen; only onTapGoBack
        // forwards it.
        super.onBackPressed();
        navigateBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        /* retrieve scan result */
        IntentResult scanningResult = null;

        // ZXing returns null here when the request code is not its own, and getContents is null
        // when the scan is cancelled; both reach the NullPointerException catch below.
        scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        try {
            // Only non-empty content is kept, so an empty reply leaves the earlier value and the
            // text view unchanged.
            if (scanningResult.getContents().length() > 0) {
                m_strScannedData = scanningResult.getContents();
                setQRCodeScannedDataForPresentation(m_strScannedData);
                Toast.makeText(getApplicationContext(), scanningResult.getContents(), Toast.LENGTH_LONG).show();
                sharedPreferenceEditorForQRCodeScan = sharedPreferencesForQRCodeScan.edit();
                // Each scan overwrites the single value under this key in SPForQRCodeScan, so only
                // the latest scan is kept.
                sharedPreferenceEditorForQRCodeScan.putString("SPEditorQrCodeScan", m_strScannedData);
                sharedPreferenceEditorForQRCodeScan.commit();
                sharedPreferenceEditorForQRCodeScan.apply();
            }
        } catch (NullPointerException e) {
            // A cancelled scan or a foreign result ends here: nothing is stored and
            // m_strScannedData keeps its previous value.
            e.printStackTrace();
        }


    }

    public void onTapGoBack(View view) {
        // Starts a new gateway instance, sending the order extras back under the same keys that
        // onCreate read, so the order context makes the round trip intact.
        Intent in_Intent = new Intent(this, CGatewayActivityLtptwo.class);
        in_Intent.putExtra("KEY_QR_CODE_SCANNED_DATA", m_strScannedData);
        in_Intent.putExtra("KeyOrderNo", m_strOrderNo);
        in_Intent.putExtra("KeyAddress", m_strAddress);
        in_Intent.putExtra("KeyLocation", m_strLocation);
        startActivity(in_Intent);
        finish();

    }

    public void setQRCodeScannedDataForPresentation(String in_strData) {
        textViewForCollectingQRCodeScannedData.setText(in_strData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the screen here, and the event is still passed on to the
                // default handling.
                navigateBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void navigateBack() {
        finish();
    }

}
