package com.peltavel.easegis.common.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peltavel.easegis.R;

/**
 * Text field that takes a scanned or typed code. Touching it opens ScannerIntegrate, except on
 * devices with a built-in reader, which type into it directly. A successful scan locks the field
 * against typing; a cancelled or failed scan unlocks it for typing. The host activity routes its
 * onActivityResult for REQUEST_CODE into onScanningResult.
 */
public class BarcodeEditText extends AppCompatEditText implements View.OnTouchListener {

    /** "brand device" of the devices with a built-in barcode reader, compared ignoring case. */
    private static final String[] BARCODE_READING_DEVICES = {"SEUIC d700s"};

    private final Context context;
    public int REQUEST_CODE = 25894;
    private boolean isEnabled = false;
    private boolean isFirstTime = true;

    public BarcodeEditText(Context context) {
        super(context);
        this.context = context;
        setupEditText();
    }

    public BarcodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupEditText();
    }

    public BarcodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupEditText();
    }

    private void setupEditText() {
        // The barcode icon goes on the left once the field has its laid-out height.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isFirstTime) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.barcode);
                if (drawable != null) {
                    drawable.setBounds(0, 0, getHeight() / 2, getHeight() / 2);
                }
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                isFirstTime = false;
            }
        });

        if (!isBarcodeReadingDevice()) {
            setOnTouchListener(this);
            // The field starts locked, so a tap opens the scanner instead of the keyboard.
            enableEditText(isEnabled);
        }
        setCompoundDrawablePadding(12);
    }

    private static boolean isBarcodeReadingDevice() {
        String device = Build.BRAND + " " + Build.DEVICE;
        for (String readingDevice : BARCODE_READING_DEVICES) {
            if (readingDevice.equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }

    public void enableEditText(boolean enabled) {
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setClickable(enabled);
        setCursorVisible(enabled);
        this.isEnabled = enabled;
    }

    public void disableTouch() {
        enableEditText(false);
        setOnTouchListener(null);
    }

    public void enableTouch() {
        enableEditText(true);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.performClick();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Once the field holds text, a tap offers a rescan instead of scanning directly.
            if (!TextUtils.isEmpty(getText())) {
                showDialog(getText().toString());
                return true;
            }
            Drawable icon = getCompoundDrawables()[0];
            if (!isEnabled || (icon != null && event.getX() <= icon.getBounds().width())) {
                startScan();
                return true;
            }
        }
        return false;
    }

    public void showDialog(String data) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setTitle("Scan")
                    .setMessage("Scanned barcode :- " + data + "\n" + "Do you want to scan again?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        // Cleared first, so a cancelled rescan leaves the field empty and unlocked.
                        setText(null);
                        dialog.dismiss();
                        startScan();
                    })
                    .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    public void startScan() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setCaptureActivity(ScannerIntegrate.class);
            integrator.setPrompt("Scan a barcode or QRcode");
            integrator.setOrientationLocked(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            integrator.setRequestCode(REQUEST_CODE);
            integrator.initiateScan();
        } else {
            // Without an Activity there is nothing to scan from, so the field is unlocked for typing.
            Toast.makeText(context, "Failed to initialize Scanner.", Toast.LENGTH_SHORT).show();
            enableEditText(true);
        }
    }

    /**
     * Puts the scanned code into the field and locks it; returns true only then. A cancel or a
     * failure unlocks the field for typing.
     */
    public boolean onScanningResult(int requestCode, int resultCode, Intent intent) {
        boolean isSuccess = false;
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, intent);
            if (result != null) {
                if (result.getContents() != null) {
                    setText(result.getContents());
                    isSuccess = true;
                } else {
                    Toast.makeText(context, "Scanning canceled", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Unable to scan data", Toast.LENGTH_SHORT).show();
        }
        enableEditText(!isSuccess);
        return isSuccess;
    }

    public void setREQUEST_CODE(int REQUEST_CODE) {
        this.REQUEST_CODE = REQUEST_CODE;
    }
}
