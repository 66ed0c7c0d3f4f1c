/*
 * Shows and saves the existing meter cabin details for the order number taken from the hosting
 * activity. onAttach sets up the database helper and order number, then onCreateView inflates the
 * layout and calls init, which fills the spinners, restores saved form values and the stored
 * photo, and totals the existing load. A camera capture goes through a permission check, then a
 * capture intent whose bitmap is written to app storage, read back, Base64-encoded into
 * hashMeterPhoto and displayed. The submit button saves the form, adding the held photo only when
 * validation passes. A long press on the photo shows it enlarged in a dialog.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.GenericMethods;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FragmentExistingMeterCabin extends Fragment implements View.OnLongClickListener {

    Spinner spnMeterCablesize, spnBoardWiringCondition, spnCableSize, spnNoCable, spnMeterLoc, spnMainsType, spnLooping;
    TextView txtOpenCamera, txtExistingCLoad;
    Button btnSubmit_emc;
    /**
     * order_no is filled in onAttach; the three strings keep the raw value of the last entry that
     * had that load type.
     */
    String order_no = "", existingHP, existingKW, existingCD;
    ImageView imgMeterPhoto;
    List<ConnectionModel> listofExistingLoad = new ArrayList<>();

    DBHelper dbHelper;
    Main2Activity activity;
    GenericMethods genericMethods;

    /**
     * Whole-number loads derived in init; each keeps the last non-null entry's value rather than a
     * running sum.
     */
    int existHP = 0, existCD = 0, existKW = 0;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * The submit lambda declares its own local named data, so it never reads or changes this
     * field.
     */
    HashMap<String, String> data = new HashMap<>();
    /**
     * Holds the Base64 JPEG under METER_CABIN_PHOTO; it is loaded in init, replaced by each
     * capture, and written to the database only on a valid submit.
     */
    HashMap<String, String> hashMeterPhoto = new HashMap<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        // The cast throws ClassCastException unless the host is a Main2Activity.
        activity = (Main2Activity) context;
        order_no = activity.getOrderNo();
    }


    /**
     * Must run after onAttach, because it uses dbHelper, activity and order_no set there.
     */
    public void init(View v) {

        genericMethods = new GenericMethods(activity);
        txtExistingCLoad = v.findViewById(R.id.tvExistingCableLoad);
        imgMeterPhoto = v.findViewById(R.id.imgMeterPhoto);


        spnMeterCablesize = v.findViewById(R.id.spnMeterCablesize);
        // Each spinner is filled from dbHelper.getMasterData with its own master-data key.
        ArrayAdapter<String> spnMeterCablesizeAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, dbHelper.getMasterData("METER_CABIN_SIZE"));
        spnMeterCablesize.setAdapter(spnMeterCablesizeAdapter);

        spnBoardWiringCondition = v.findViewById(R.id.spnBoardWiringCondition);
        ArrayAdapter<String> spnBoardWiringConditionAdapter = new ArrayAdapter(activity, R.layout.multiline_dropdown_item, dbHelper.getMasterData("BROAD_WIRING_CONDITION"));
        spnBoardWiringCondition.setAdapter(spnBoardWiringConditionAdapter);

        spnCableSize = v.findViewById(R.id.spnCableSize);
        ArrayAdapter<String> spnCableSizeAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, dbHelper.getMasterData("CABLE_SIZE"));
        spnCableSize.setAdapter(spnCableSizeAdapter);

        spnNoCable = v.findViewById(R.id.spnNoCable);
        ArrayAdapter<String> spnNoCableAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, dbHelper.getMasterData("SERVICE_CABLE"));
        spnNoCable.setAdapter(spnNoCableAdapter);

        spnMeterLoc = v.findViewById(R.id.spnMeterLoc);
        ArrayAdapter<String> spnMeterLocAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, dbHelper.getMasterData("CBN_LOCATION"));
        spnMeterLoc.setAdapter(spnMeterLocAdapter);

        spnMainsType = v.findViewById(R.id.spnMainsType);
        ArrayAdapter<String> spnMainsTypeAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, dbHelper.getMasterData("S_W_SDF_SFU"));
        spnMainsType.setAdapter(spnMainsTypeAdapter);

        txtOpenCamera = v.findViewById(R.id.txtOpenCamera);

        imgMeterPhoto.setOnLongClickListener(this);

        // The key is seeded with an empty value before the map goes to getFormData, and the map it
        // returns replaces this one.
        hashMeterPhoto.put("METER_CABIN_PHOTO", "");
        hashMeterPhoto = dbHelper.getFormData(hashMeterPhoto, activity.getOrderNo());

        data = genericMethods.findViews(v);
        // Field values are collected from the view, merged with the saved values for this order,
        // then pushed back into the view by setView.
        data = dbHelper.getFormData(data, activity.getOrderNo());

        genericMethods.setView(v, data, activity.getOrderNo());

        try {
            listofExistingLoad = dbHelper.getExistingLoad(order_no);

            // Later entries overwrite earlier ones for each load type, and every value is
            // truncated to an int.
            for (ConnectionModel connectionModel : listofExistingLoad) {
                if (connectionModel.getExisting_loadCD() != null) {
                    existingCD = connectionModel.getExisting_loadCD();
                    existCD = (int) Double.parseDouble(existingCD);
                }
                if (connectionModel.getExisting_loadHP() != null) {
                    existingHP = connectionModel.getExisting_loadHP();
                    // horsepower (truncated) converted to kW
                    existHP = (int) ((int) Double.parseDouble(existingHP) * Double.parseDouble("0.746"));
                }
                if (connectionModel.getExisiting_loadKW() != null) {
                    existingKW = connectionModel.getExisiting_loadKW();
                    existKW = (int) Double.parseDouble(existingKW);
                }

            }
            // Example: CD 10, HP 7.5 (giving 5) and KW 3 show 18; a non-numeric value throws, the
            // catch absorbs it, and the text stays unset.
            int existCabLoad = existCD + existHP + existKW;
            txtExistingCLoad.setText(String.valueOf(existCabLoad));
        } catch (Exception ex) {
        }

        try {

            for (Map.Entry<String, String> entry : hashMeterPhoto.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("METER_CABIN_PHOTO")) {
                    // An empty or missing photo is skipped; bad Base64 or an undecodable image is
                    // absorbed by the catch.
                    if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                        byte[] byteValue = populateImage(entry.getValue().toString());
                        Bitmap mapBitmap = BitmapFactory.decodeByteArray(byteValue, 0, byteValue.length);
                        imgMeterPhoto.setImageBitmap(mapBitmap);
                    }

                }
            }

        } catch (Exception ex) {
        }

        txtOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without permission the request goes out, and onRequestPermissionsResult opens
                // the camera once it is granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                } else {
                    cameraIntent();
                }
            }
        });

        btnSubmit_emc = v.findViewById(R.id.btnSubmit_emc);

        btnSubmit_emc.setOnClickListener(view -> {
            HashMap<String, String> data = null;


            data = genericMethods.findViews(v);
            // The save flag defaults to 0 so that an incomplete form is still stored as
            // unfinished.
            data.put("TAB4SAVE_EXISTINGMTRLD", "0");

            boolean spinnerValue = GenericMethods.checkTouchablesSpinner(v);
            boolean editTextValue = GenericMethods.checkTouchableEdittext(v);


            // Only when both the spinner and edit-text checks pass is the flag set to 1, the photo
            // included and the pager advanced; otherwise the partial data is saved without the
            // photo and the tab stays open.
            if(spinnerValue && editTextValue) {

                data.put("TAB4SAVE_EXISTINGMTRLD", "1");
                data.put("METER_CABIN_PHOTO", hashMeterPhoto.get("METER_CABIN_PHOTO"));
                dbHelper.updateConnectionData(data, order_no, false);
                activity.setCurrentItem();
            }else {
                dbHelper.updateConnectionData(data, order_no, false);
            }


        });

    }

    public byte[] populateImage(String strImage) {
        // Base64.decode throws IllegalArgumentException on malformed input, which the caller's
        // catch absorbs.
        return Base64.decode(strImage, Base64.DEFAULT);
    }

    private void cameraIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0 is what onActivityResult matches.
        startActivityForResult(takePictureIntent, 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // Only the first grant result is checked; a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraIntent();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not examined; a capture that returns no data throws inside
        // onCaptureImageResult's catch and leaves the photo unchanged.
        if (requestCode == 0) {
            onCaptureImageResult(data);
        }

    }

    private void onCaptureImageResult(Intent imageReturnedIntent) {

        try {
            // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap in
            // the "data" extra.
            Bitmap bmp = (Bitmap) imageReturnedIntent.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG quality is 90 out of 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            File photos = new File(activity.getFilesDir(), "ClosedPhotos");
            File destination = null;

            if (!photos.exists()) {
                photos.mkdirs();
            }

            // The name has one-second resolution, so two captures within the same second write to
            // the same file.
            destination = new File(photos, String.format("img_" + timeStamp));

            String finalPath = "";

            try {
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.flush();
                fo.close();

                finalPath = destination.getAbsolutePath();

            } catch (Exception e) {
            }

            // The array is sized from the written file's length, so the whole JPEG is read back by
            // readFully.
            byte[] imageInByte = new byte[(int) destination.length()];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(destination));
            DataInputStream dis = new DataInputStream(bis);
            dis.readFully(imageInByte);


            // The photo is kept only in memory until a submit passes validation.
            hashMeterPhoto.put("METER_CABIN_PHOTO", Base64.encodeToString(imageInByte, Base64.DEFAULT));
            imgMeterPhoto.setImageBitmap(BitmapFactory.decodeFile(finalPath));


        } catch (Exception e) {
        }

    }

    @Override
    public boolean onLongClick(View v) {

        // The dialog has no title and a transparent background, and it closes on a touch outside
        // it.
        final Dialog PAN_CARD_DIALOG = new Dialog(activity);
        PAN_CARD_DIALOG.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PAN_CARD_DIALOG.setCanceledOnTouchOutside(true);
        PAN_CARD_DIALOG.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PAN_CARD_DIALOG.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        Drawable drawable = null;

        try {

            // Only the meter photo view supplies a drawable; any other view leaves the dialog
            // image empty.
            if (v.getId() == R.id.imgMeterPhoto) {
                drawable = imgMeterPhoto.getDrawable();
            }

            ImageView imgview = new ImageView(activity);
            imgview.setImageDrawable(drawable);
            imgview.setAdjustViewBounds(true);

            imgview.setAdjustViewBounds(true);
            // Example: on a 1080 x 1920 screen the image gets 1026 x 1632 pixels.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
            PAN_CARD_DIALOG.addContentView(imgview, new RelativeLayout.LayoutParams(width, height));
            PAN_CARD_DIALOG.show();

        } catch (Exception e) {
        }

        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to the container here, and init wires every view before it is
        // returned.
        View view = inflater.inflate(R.layout.fragment_nc_emc_details, container, false);
        init(view);
        return view;
    }
}
