/*
 * Receives fingerprint-sensor callbacks for the login screen. startAuthentication begins a scan,
 * and each result swaps the ImageView's drawable: failures and non-cancel errors also show a
 * toast, and success calls the activity's loginMember. stopListening cancels the scan in progress
 * through the shared CancellationSignal.
 */
package com.peltavel.easegis.login.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.login.activity.LoginFingerPrintActivity;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {



    private Context context;
    Boolean mSelfCancelled = false;
    LoginFingerPrintActivity activity;
    ImageView img;
    CancellationSignal cenCancellationSignal;
    public FingerprintHandler(Context context) {
        this.context = context;
    }

    public void startAuthentication(Activity activity_, FingerprintManager fingerPrintManager, FingerprintManager.CryptoObject cryptoObject,ImageView image_) {
        // The caller must be a LoginFingerPrintActivity; any other Activity makes this cast throw
        // ClassCastException.
        activity = (LoginFingerPrintActivity) activity_;
        cenCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        // Without the permission the method returns before authenticate is called and before img
        // is set, so no callback arrives.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags 0 and a null handler are passed, and the callbacks come back to this object.
        fingerPrintManager.authenticate(cryptoObject, cenCancellationSignal, 0, this, null);
        img = image_;
    }
    public void stopListening() {
        if (cenCancellationSignal != null) {
            // mSelfCancelled records that this object requested the cancel; nulling the signal
            // makes a second call do nothing.
            mSelfCancelled = true;
            cenCancellationSignal.cancel();
            cenCancellationSignal = null;
        }
    }
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        // error code 5 is a cancellation and is not shown to the user
        if (errMsgId == 5) {
        } else {
            img.setImageResource(R.drawable.errorfig);
            Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        img.setImageResource(R.drawable.gofig);
        activity.loginMember();

    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        img.setImageResource(R.drawable.errorfig);
        Toast.makeText(context, "Fingerprint Authentication failed!", Toast.LENGTH_SHORT).show();


    }
}
