package com.valdenia.locationstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Tells the user why locations are withheld (the key was not validated) and closes on OK.
 */
public class AlertActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(Utility.MESSAGE_KEY);
        new AlertDialog.Builder(this)
                .setTitle("Location")
                .setMessage(message == null ? Utility.CONNECT_INTERNET_MESSAGE : message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> finish())
                .show();
    }
}
