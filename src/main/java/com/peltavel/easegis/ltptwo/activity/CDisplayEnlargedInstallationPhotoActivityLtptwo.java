/*
 * Shows one image full screen by decoding a Base64 string kept in the app-private preferences file
 * "SPForCameraCompressedImage", and closes on any tap or on Back. The stored string is read only
 * when the launching intent carries extras. Without extras the field keeps its empty default, and
 * that is what gets decoded.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

public class CDisplayEnlargedInstallationPhotoActivityLtptwo extends AppCompatActivity {
    public String m_strImageSrc = "";
    ImageView imageView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdisplay_enlarged_installation_photo_ltptwo);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        imageView = (ImageView) findViewById(R.id.idImgVw);

        // The extras' contents are never read; their presence only decides whether the stored
        // image string is loaded.
        Bundle Extras = getIntent().getExtras();
        if (Extras != null) {
            SharedPreferences editor = getSharedPreferences(
                    "SPForCameraCompressedImage",
                    Context.MODE_PRIVATE);
            String strImageSrc = editor.getString("SPEditorCameraCompressedImage", "");
            m_strImageSrc = strImageSrc;
        }

        // Decoding uses whatever string is in the field at this point: the stored value, or the
        // empty default when there were no extras.
        Bitmap bitmap = CUtils.decodeBase64ToBitmap(m_strImageSrc);
        imageView.setImageBitmap(bitmap);

        imageView.setOnClickListener(v -> {
            finish();
        });

    }

    /**
     * The four edge handlers close the screen in the same way as a tap on the image.
     */
    public void onTapVwTop(View inVw) {
        finish();
    }

    public void onTapVwLeft(View inVw) {
        finish();
    }

    public void onTapVwRight(View inVw) {
        finish();
    }

    public void onTapVwBottom(View inVw) {
        finish();
    }

    /**
     * Back finishes explicitly, and the event is still passed on to the superclass handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
