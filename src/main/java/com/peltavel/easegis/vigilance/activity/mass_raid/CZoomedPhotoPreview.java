/*
 * Shows a Base64 image passed in the intent full screen with no action bar, after a pin-flag or
 * payroll-number check. The preview closes on a tap on the image, a tap handler or the back key.
 */
package com.peltavel.easegis.vigilance.activity.mass_raid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

public class CZoomedPhotoPreview extends AppCompatActivity {

    public ImageView imageView;
    public String m_strImageSrc = "";
    public int m_nSequenceNoForImageCloseAndClearance = 0;
    public Button m_btnCloseAndClear;
    public static final String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails;
    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czoomed_photo_preview);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        /* Checking For PinCode */
        int intFlag = getIntent().getIntExtra("pinFlag", 0);
        String strPayrollNo = String.valueOf(getIntent().getStringExtra("payroll_no"));

        // A pinFlag of 123 skips the check; otherwise a payroll number that does not match the
        // decrypted stored one closes the screen with a toast.
        if (intFlag != 123) {
            if (!strPayrollNo.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))) {
                Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        //  To View Activity Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //  Hide the action bar at the top
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        imageView = (ImageView) findViewById(R.id.idImgVw);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            m_nSequenceNoForImageCloseAndClearance = bundle.getInt("keyZoomedImgSequenceNo");
        }

        // The image arrives as a Uri whose string form is the Base64 text handed to
        // CUtils.decodeBase64ToBitmap.
        Uri IdOfImageInImageView = getIntent().getParcelableExtra("imageSrc");
        imageView.setImageBitmap(CUtils.decodeBase64ToBitmap(IdOfImageInImageView.toString()));

        // Tapping the image itself also closes the preview.
        imageView.setOnClickListener(v -> {
            finish();
        });

    }

    /**
     * All four edge handlers close the preview; the View parameter lets them serve as click
     * handlers.
     */
    public void onTapVwTop(View view) {
        finish();
    }

    public void onTapVwLeft(View view) {
        finish();
    }

    public void onTapVwRight(View view) {
        finish();
    }

    public void onTapVwBottom(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen here, and the event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
