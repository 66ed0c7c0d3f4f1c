/*
 * Fills a text field from a camera barcode scan. On most devices a touch listener makes the field
 * read-only, and a tap on an empty field launches the ZXing scanner through startScan. The host
 * Activity passes the result to onScanningResult, which writes the text and then locks or unlocks
 * manual editing. A tap on a filled field asks through showDialog whether to clear it and scan
 * again. Devices listed as having their own reader skip the touch handling and keep a plain
 * editable field.
 */
package com.peltavel.easegis.mtd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peltavel.easegis.R;

import java.util.ArrayList;
import java.util.List;

public class BarcodeEditText extends AppCompatEditText implements View.OnTouchListener {

    private Context context;
    /**
     * Indexes into the array returned by getCompoundDrawables, which is ordered left, top, right,
     * bottom.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;
    /**
     * Request code given to the scanner intent; a new value only takes effect if setREQUEST_CODE
     * is called before startScan.
     */
    public int REQUEST_CODE = 25894;

    /**
     * Holds the focusable and clickable state last set by enableEditText; onTouch reads it to
     * decide whether a tap anywhere on an empty field starts a scan.
     */
    private boolean isEnabled = false;
    /**
     * Cleared once the icon has been attached, so later layout passes leave the drawables alone.
     */
    private boolean isFirstTime = true;
    /**
     * Side the barcode icon is drawn on; onTouch measures taps against the left slot, so that
     * check depends on this staying DRAWABLE_LEFT.
     */
    private int DRAWABLE_POSITION = DRAWABLE_LEFT;

    // Devices with a built-in barcode reader; these skip the touch-to-scan behaviour
    private List<BarcodeReadingDevice> barcodeReadingDeviceList = new ArrayList<BarcodeReadingDevice>() {{
        // Matched against Build.BRAND and Build.DEVICE through BarcodeReadingDevice.equals, which
        // ignores letter case.
        add(new BarcodeReadingDevice("SEUIC", "d700s"));
    }};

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

    /**
     * Shared by all three constructors, and run after context is stored because the layout
     * callback loads the drawable through it.
     */
    private void setupEditText() {

        // The icon is attached in a layout callback because getHeight() is zero until the view has
        // been measured; the listener stays registered, and isFirstTime makes every later pass a
        // no-op.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            if (isFirstTime) {

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.barcode);

                if (drawable != null) {
                    drawable.setBounds(0, 0, getHeight() / 2, getHeight() / 2);
                }

                setCompoundDrawablesWithIntrinsicBounds(
                        DRAWABLE_POSITION == DRAWABLE_LEFT ? drawable : null,
                        DRAWABLE_POSITION == DRAWABLE_TOP ? drawable : null,
                        DRAWABLE_POSITION == DRAWABLE_RIGHT ? drawable : null,
                        DRAWABLE_POSITION == DRAWABLE_BOTTOM ? drawable : null);

                isFirstTime = false;
            }
        });

        // On a listed device no touch listener is set and enableEditText is not called, so the
        // field keeps its default editable state.
        if (!barcodeReadingDeviceList.contains(new BarcodeReadingDevice(Build.BRAND, Build.DEVICE))) {
            setOnTouchListener(this);
            // isEnabled is still false here, so the field starts non-focusable with no cursor and
            // reacts only through onTouch.
            enableEditText(isEnabled);
        }

        setCompoundDrawablePadding(12);
    }

    public void enableEditText(boolean enabled) {
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setClickable(enabled);
        setCursorVisible(enabled);
        this.isEnabled = enabled;
    }

    /**
     * Leaves the field neither editable nor scan-on-tap; enableTouch restores both.
     */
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
        // Called for every event type, before the ACTION_UP check.
        v.performClick();

        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A filled field never starts a scan directly; the user must confirm in the
                // dialog, which clears the text first.
                if (!TextUtils.isEmpty(editText.getText())) {
                    showDialog(editText.getText().toString());
                    return true;
                } else {
                    // getX is measured from the view's left edge, so a tap within the width of the
                    // left icon starts a scan even while manual editing is enabled.
                    if (event.getX() <= editText.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width()) {
                        startScan();
                        return true;
                    } else if (!isEnabled) {
                        startScan();
                        return true;
                    }
                }
            }
        }
        // Returning false leaves the event to the EditText's own handling, while the true returns
        // above consume it.
        return false;
    }

    public void showDialog(String data) {
        // Without an Activity context no dialog is shown.
        if (context instanceof Activity) {

            String message = "Scanned barcode :- " + data + "\n" + "Do you want to scan again?";

            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("Scan")
                    .setMessage(message)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the text before scanning, so a cancelled rescan leaves the
                            // field empty rather than showing the old value.
                            setText(null);
                            dialog.dismiss();
                            startScan();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    public void startScan() {
        if (context instanceof Activity) {

            Activity activity = (Activity) context;
            IntentIntegrator integrator = new IntentIntegrator(activity);
            // ScannerIntegrate serves as the capture screen; the host Activity is forced to
            // portrait before launch, while orientation inside the scanner stays unlocked.
            integrator.setCaptureActivity(ScannerIntegrate.class);
            integrator.setPrompt("Scan a barcode or QRcode");
            integrator.setOrientationLocked(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            integrator.setRequestCode(REQUEST_CODE);
            // The result returns through the Activity's onActivityResult, from where it has to be
            // passed to onScanningResult.
            integrator.initiateScan();

        } else {
            Toast.makeText(context, "Failed to initialize Scanner.", Toast.LENGTH_SHORT).show();
            // Falls back to manual entry when there is no Activity to launch the scanner from.
            enableEditText(true);
        }
    }

    /**
     * requestCode is not read here, because parseActivityResult works from resultCode and intent
     * alone. Returns true only when a scan produced contents.
     */
    public boolean onScanningResult(int requestCode, int resultCode, Intent intent) {

        boolean isSuccess = false;

        try {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, intent);

            if (result != null) {
                // Null contents mean the scanner returned without a code, as on a cancel.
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

        // A successful scan locks the field so the scanned value is not edited by hand; a cancel,
        // an exception or a null result opens it for typing instead.
        if (isSuccess) {
            enableEditText(false);
        } else {
            enableEditText(true);
        }

        return isSuccess;
    }

    /**
     * Key for the device list: two entries match when their "brand model" strings are equal
     * ignoring case, which is how ArrayList.contains finds the running device.
     */
    class BarcodeReadingDevice {

        String brand, model;

        public BarcodeReadingDevice(String brand, String model) {
            this.brand = brand;
            this.model = model;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        @Override
        public String toString() {
            return brand + " " + model;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            return this.toString().equalsIgnoreCase(obj.toString());
        }
    }

    public int getREQUEST_CODE() {
        return REQUEST_CODE;
    }

    public void setREQUEST_CODE(int REQUEST_CODE) {
        this.REQUEST_CODE = REQUEST_CODE;
    }
}
