/*
 * Shows a photo full screen, with no action bar, from a Base64 string kept in private shared
 * preferences, and closes on a tap on the image or its edges or on the back key.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

public class CDisplayEnlargedInstallationPhotoActivity extends AppCompatActivity {
    public String m_strImageSrc  = "";
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_display_enlarged_installation_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        imageView = findViewById(R.id.idImgVw);

        // Only the presence of extras is checked; the image itself comes from the private
        // preferences file, and a missing key yields an empty string.
        if (getIntent().getExtras()!=null) {
            m_strImageSrc = getSharedPreferences("SPForCameraCompressedImage", Context.MODE_PRIVATE).getString("SPEditorCameraCompressedImage", "");
        }

        // Decoding runs even when no extras came, in which case the empty default is passed.
        imageView.setImageBitmap(CUtils.decodeBase64ToBitmap(m_strImageSrc));
        imageView.setOnClickListener((view)->{
            finish();
        });
    }

    /**
     * This and the three edge handlers below all just close the screen.
     */
    public void onTapVwTop(View inView) {
        finish();
    }

    public void onTapVwLeft(View inView) {
        finish();
    }

    public void onTapVwRight(View inView) {
        finish();
    }

    public void onTapVwBottom(View inView) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and the event still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
