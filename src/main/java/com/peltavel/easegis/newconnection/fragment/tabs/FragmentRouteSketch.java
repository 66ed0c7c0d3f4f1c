/*
 * Runs the route-sketch tab of a new-connection form. It loads the stored images for the current
 * order number from DBHelper into one string map, shows them as previews, and lets the user
 * replace them. A drawn route, a white-paper sketch and camera photos each return through
 * onActivityResult. Each is stored in imgHash as Base64 text under a fixed key, and the matching
 * preview is updated. Submitting writes the whole map back through DBHelper for the same order
 * number. onAttach must run before Init, because Init needs the context, DBHelper and order number
 * that onAttach sets.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.DrawRouteActivity;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.image_selection.ImageSelector;
import com.peltavel.easegis.newconnection.image_selection.SelectedImageAdapter;
import com.peltavel.easegis.newconnection.utils.CaptureSignatureForRoute;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRouteSketch extends Fragment implements View.OnLongClickListener {
    View v;
    /**
     * Images shown in the horizontal list. The adapter's removal callback edits this list in
     * place, and populateimgHash and convertImagetoB64 number their keys by its order, starting at
     * 1.
     */
    private ArrayList<ImageSelector> selectedList = new ArrayList<>();
    ImageView iv_route_imgs, iv_sketch_imgs, imgScan, imgPhoto, imgMeterPhoto;
    CardView cvSketch, cvMarkRoute, cvUploadPhoto, cvScanUpload, cvUploadMeterPhoto;
    Button btnSubmit_RouteSketch;
    SelectedImageAdapter selectedImageAdapter;
    /**
     * Scratch buffer for the most recently decoded or received image bytes. Several paths
     * overwrite it, so it has no lasting meaning between calls.
     */
    byte[] signs = null;
    Context context;
    Main2Activity activity;
    private static final int SIGNATURE_ACTIVITY = 1;
    private static final int DRAW_ROUTE_ACTIVITY = 2;
    String orderNo = "";
    /**
     * Maps column names to values for this order, with images held as Base64 text. Init replaces
     * it with the map read from DBHelper, and the submit button writes it back whole.
     */
    HashMap<String, String> imgHash = new HashMap<>();
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * The camera cards set these flags before a capture starts, and onCaptureImageResult reads
     * them when the result returns to pick the destination key and preview. When both are false,
     * the capture goes to PHOTO.
     */
    boolean photoScan = false;
    boolean photometerCabin = false;
    Bitmap bitmapWhitePaper = null;
    DBHelper dbHelper;
    RecyclerView rv_selected_imgs;

    /**
     * Scales the image so its longer side becomes maxSize while keeping the aspect ratio. For
     * 2000x1000 and maxSize 1000 the ratio is 2.0, giving 1000x500; for 1000x2000 the ratio is
     * 0.5, giving 500x1000. A square image takes the else branch and becomes maxSize on both
     * sides. Images smaller than maxSize are enlarged.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_nc_routesketch, container, false);
        // Init reads dbHelper and orderNo, which onAttach has already set, because a fragment is
        // attached before its view is created.
        Init(v);
        return v;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
        dbHelper = new DBHelper(context);
        // This cast ties the fragment to Main2Activity; any other host throws ClassCastException
        // here.
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();
    }

    public void Init(View v) {
        imgScan = v.findViewById(R.id.imgScan);
        imgPhoto = v.findViewById(R.id.imgPhoto);
        imgMeterPhoto = v.findViewById(R.id.imgMeterPhoto);
        cvMarkRoute = v.findViewById(R.id.cvMarkRoute);
        cvSketch = v.findViewById(R.id.cvSketch);
        cvUploadPhoto = v.findViewById(R.id.cvUploadPhoto);
        cvScanUpload = v.findViewById(R.id.cvScanUpload);
        cvUploadMeterPhoto = v.findViewById(R.id.cvUploadMeterPhoto);
        btnSubmit_RouteSketch = v.findViewById(R.id.btnSubmit_RouteSketch);
        iv_sketch_imgs = v.findViewById(R.id.iv_sketch_imgs);
        iv_route_imgs = v.findViewById(R.id.iv_route_imgs);
        rv_selected_imgs = v.findViewById(R.id.rv_selected_imgs);
        rv_selected_imgs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_selected_imgs.setHasFixedSize(true);
        imgMeterPhoto.setOnLongClickListener(this);
        imgPhoto.setOnLongClickListener(this);
        imgScan.setOnLongClickListener(this);
        iv_route_imgs.setOnLongClickListener(this);
        iv_sketch_imgs.setOnLongClickListener(this);
        cvMarkRoute.setOnClickListener(v1 -> {
            if (context != null) {
                Intent intent = new Intent(context, DrawRouteActivity.class);
                // DrawRouteActivity receives the current map and order number through static
                // fields on Utility rather than through intent extras.
                Utility.address = imgHash;
                Utility.orderNo = orderNo;
                startActivityForResult(intent, DRAW_ROUTE_ACTIVITY);
            }
        });
        // Seed every field this tab loads with an empty value before the stored data for orderNo
        // is looked up. The map getFormData returns then replaces imgHash.
        imgHash.put("ROUTE_SKETCH_GIS_APP", "");
        imgHash.put("ROUTE_SKETCH_WHITE_PAPER", "");
        imgHash.put("PHOTO", "");
        imgHash.put("HOUSE_NO", "");
        imgHash.put("STREET", "");
        imgHash.put("STREET2", "");
        imgHash.put("STREET3", "");
        imgHash.put("SUBSTATION_PILLAR_PILLARTYPE", "");
        imgHash = dbHelper.getFormData(imgHash, orderNo);
        try {
            // Each stored image is decoded from Base64 and shown at a fixed 600x600 without
            // keeping its aspect ratio. The catch wraps the whole loop, so one bad value stops
            // every later entry from being shown.
            for (Map.Entry<String, String> entry : imgHash.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("ROUTE_SKETCH_WHITE_PAPER")) {
                    if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                        signs = populateImage(entry.getValue().toString());
                        // The decoded white-paper bitmap is kept in bitmapWhitePaper as well as
                        // being previewed.
                        bitmapWhitePaper = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        iv_sketch_imgs.setImageBitmap(Bitmap.createScaledBitmap(bitmapWhitePaper, 600, 600, false));
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("PHOTO")) {
                    if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                        byte[] imageByte = populateImage(entry.getValue().toString());
                        Bitmap bitmapPhoto = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        imgPhoto.setImageBitmap(Bitmap.createScaledBitmap(bitmapPhoto, 600, 600, false));
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("ROUTE_SKETCH_GIS_APP")) {
                    if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                        signs = populateImage(entry.getValue().toString());
                        Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        iv_route_imgs.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        cvSketch.setOnClickListener(v12 -> {
            if (context != null) {
                Intent i = new Intent(context, CaptureSignatureForRoute.class);
                // The current sketch is passed as Base64 text in the image extra; the value is
                // null if the key is missing from the map.
                i.putExtra("image", imgHash.get("ROUTE_SKETCH_WHITE_PAPER"));
                startActivityForResult(i, SIGNATURE_ACTIVITY);
            }
        });
        cvUploadPhoto.setOnClickListener(v13 -> {
            // Clearing both flags sends the capture to PHOTO. The flags must be set before the
            // permission request, because onRequestPermissionsResult starts the camera later using
            // whatever values they hold then.
            photoScan = false;
            photometerCabin = false;
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                cameraIntent();
            }
        });
        cvUploadMeterPhoto.setOnClickListener(v14 -> {
            // Clears photoScan so that the nested choice in onCaptureImageResult reaches
            // METER_CABIN_PHOTO.
            photometerCabin = true;
            photoScan = false;
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                cameraIntent();
            }
        });
        cvScanUpload.setOnClickListener(v15 -> {
            // photoScan takes priority over photometerCabin in onCaptureImageResult, but both
            // flags are still reset here so that each card selects exactly one target.
            photoScan = true;
            photometerCabin = false;
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                cameraIntent();
            }
        });
        try {
            // The removal callback drops the item and tells the adapter which position went, which
            // keeps the list and the adapter in step.
            selectedImageAdapter = new SelectedImageAdapter(context, selectedList, position -> {
                selectedList.remove(position);
                selectedImageAdapter.notifyItemRemoved(position);
            });
            rv_selected_imgs.setAdapter(selectedImageAdapter);
        } catch (Exception ignored) {

        }
        btnSubmit_RouteSketch.setOnClickListener(v16 -> {
            // Saves every key currently in imgHash, including images captured since Init, under
            // this order number, then calls the activity's setCurrentItem.
            dbHelper.updateConnectionData(imgHash, orderNo, false);
            activity.setCurrentItem();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // grantResults is empty when the request is interrupted; in that case, as on denial,
            // no camera is started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraIntent();
            }
        }
    }

    /**
     * Request code 0 is the camera; the others are DRAW_ROUTE_ACTIVITY and SIGNATURE_ACTIVITY.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DRAW_ROUTE_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    // The route screen returns the drawn image as bytes plus a key_no value. Both
                    // go into imgHash but reach the database only when the user submits.
                    Bundle extras = data.getExtras();
                    if (extras.getString("status_route").equalsIgnoreCase("done")) {
                        signs = extras.getByteArray("bytearray_route");
                        imgHash.put("ROUTE_SKETCH_GIS_APP", Base64.encodeToString(signs, Base64.DEFAULT));
                        imgHash.put("KEY_NO", extras.getString("key_no"));
                        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Bitmap bitmap_sign = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        // The preview is scaled to a fixed 500x500.
                        iv_route_imgs.setImageBitmap(Bitmap.createScaledBitmap(bitmap_sign, 500, 500, false));
                        Toast.makeText(context, "Route captured Successfully", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case SIGNATURE_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras.getString("status").equalsIgnoreCase("done")) {
                        // Follows the same steps as the route case for the white-paper sketch. The
                        // value stays in memory until the submit button saves it.
                        signs = extras.getByteArray("bytearray");
                        imgHash.put("ROUTE_SKETCH_WHITE_PAPER", Base64.encodeToString(signs, Base64.DEFAULT));
                        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Bitmap bitmap_sign = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        iv_sketch_imgs.setImageBitmap(Bitmap.createScaledBitmap(bitmap_sign, 500, 500, false));
                        Toast.makeText(context, "Sketch Captured Successfully", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Camera results are handled whatever the resultCode. A cancelled capture gives null
            // data, which fails inside onCaptureImageResult's catch and leaves the stored image
            // unchanged.
            case 0:
                // Image capture request code
                onCaptureImageResult(data);
                break;
        }
    }

    /**
     * All three camera cards share request code 0, so every capture lands in onCaptureImageResult;
     * the flag the tapped card set picks the field: ROUTE_SKETCH_SCAN, METER_CABIN_PHOTO or PHOTO.
     */
    private void cameraIntent() {
        // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail bitmap in the
        // data extra, which onCaptureImageResult reads.
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(pictureIntent, 0);
    }

    private void onCaptureImageResult(Intent data) {
        try {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // This JPEG, at quality 90, is what gets written to disk and, after being read back,
            // what ends up in the Base64 value.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            String filePath = "";
            File storageDir = new File(activity.getFilesDir(), "ClosedPhotos");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // File names have one-second resolution, so two captures in the same second write to
            // the same file and the later one replaces the earlier.
            String mImageName = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File mfile = new File(storageDir, mImageName);
            try {
                FileOutputStream fo = new FileOutputStream(mfile);
                fo.write(bytes.toByteArray());
                fo.flush();
                fo.close();
                filePath = mfile.getAbsolutePath();
            } catch (Exception ignored) {

            }
            // If the write failed, filePath stays empty; opening a missing file throws, and the
            // outer catch leaves the stored image as it was.
            byte[] b = new byte[(int) mfile.length()];
            // The buffer is sized from the file length, and readFully either fills it exactly or
            // throws.
            try (BufferedInputStream r = new BufferedInputStream(new FileInputStream(mfile))) {
                new DataInputStream(r).readFully(b);
            }
            // For example, after the meter card, photoScan is false and photometerCabin is true,
            // so the value goes to METER_CABIN_PHOTO and the preview to imgMeterPhoto.
            imgHash.put(photoScan ? "ROUTE_SKETCH_SCAN" : photometerCabin ? "METER_CABIN_PHOTO" : "PHOTO", Base64.encodeToString(b, Base64.DEFAULT));
            (photoScan ? imgScan : photometerCabin ? imgMeterPhoto : imgPhoto).setImageBitmap(BitmapFactory.decodeFile(filePath));
        } catch (Exception ignored) {

        }
    }

    /**
     * Decodes Base64 text into a bitmap and returns null when Base64 decoding throws.
     * BitmapFactory returns null on its own for bytes it cannot decode.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            InputStream inputStream = new ByteArrayInputStream(encodeByte);
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Copies the selected images into imgHash as PHOTO_1, PHOTO_2 and so on, in list order. Stored
     * bytes are used when present; otherwise the file at the path is decoded, scaled so its longer
     * side is 1000, and re-encoded as JPEG at quality 100. An item that fails is skipped, but its
     * number is still used up.
     */
    private void populateimgHash() {
        int i = 0;
        for (ImageSelector imgsel : selectedList) {
            i++;
            try {
                String path = imgsel.getPath();
                if ((imgsel.getBytes() != null) && (imgsel.getBytes().length > 0)) {
                    String key = "PHOTO_" + i;
                    imgHash.put(key, Base64.encodeToString(imgsel.getBytes(), Base64.DEFAULT));
                } else if (path != null && !path.isEmpty()) {
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                    bitmap = getResizedBitmap(bitmap, 1000);
                    ByteArrayOutputStream streamImage = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamImage);
                    byte[] img = streamImage.toByteArray();
                    String key = "PHOTO_" + i;
                    imgHash.put(key, Base64.encodeToString(img, Base64.DEFAULT));
                }
            } catch (Exception e) {
            }
        }
        if (selectedList != null) {
            // Blanks the later slots up to PHOTO_3. With 1 selected image, k runs from 1 to 3,
            // skips 1, and blanks PHOTO_2 and PHOTO_3; with none, it blanks PHOTO_1 to PHOTO_3;
            // with 4 or more, it blanks nothing.
            for (int k = selectedList.size(); k <= 3; k++) {
                if (k != selectedList.size()) {
                    imgHash.put("PHOTO_" + k, "");
                }
            }
        }
    }

    /**
     * Uses the same encoding as populateimgHash but writes into the given JSON object, which it
     * returns. The key depends on the branch taken: PHOTO_i for stored bytes, and PHOTOi for a
     * decoded file or an item with neither. Only JSONException is caught for each item.
     */
    private JSONObject convertImagetoB64(JSONObject rootOBJ) {
        int i = 0;
        for (ImageSelector imgsel : selectedList) {
            i++;
            try {
                String path = imgsel.getPath();
                if ((imgsel.getBytes() != null) && (imgsel.getBytes().length > 0)) {
                    String key = "PHOTO_" + i;
                    rootOBJ.put(key, Base64.encodeToString(imgsel.getBytes(), Base64.DEFAULT));
                } else if (path != null && !path.isEmpty()) {
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                    bitmap = getResizedBitmap(bitmap, 1000);
                    ByteArrayOutputStream streamImage = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamImage);
                    byte[] img = streamImage.toByteArray();
                    String key = "PHOTO" + i;
                    rootOBJ.put(key, Base64.encodeToString(img, Base64.DEFAULT));
                } else {
                    rootOBJ.put("PHOTO" + i, "");
                }
            } catch (JSONException e) {
            }
        }
        return rootOBJ;
    }

    /**
     * Plain Base64 decode. It throws IllegalArgumentException on malformed text, which the catch
     * in Init absorbs.
     */
    public byte[] populateImage(String imgData) {
        return Base64.decode(imgData, Base64.DEFAULT);
    }

    @Override
    public boolean onLongClick(View view) {
        Drawable d = null;
        // Builds a dialog with no title and a transparent window that closes when the user touches
        // outside it.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(dialogInterface -> {

        });
        try {
            // Takes the drawable of whichever preview was pressed. An unmatched id leaves d null,
            // so an empty image view is shown.
            switch (view.getId()) {
                case R.id.iv_route_imgs:
                    d = iv_route_imgs.getDrawable();
                    break;
                case R.id.iv_sketch_imgs:
                    d = iv_sketch_imgs.getDrawable();
                    break;
                case R.id.imgScan:
                    d = imgScan.getDrawable();
                    break;
                case R.id.imgPhoto:
                    d = imgPhoto.getDrawable();
                    break;
                case R.id.imgMeterPhoto:
                    d = imgMeterPhoto.getDrawable();
                    break;
            }
            ImageView offender_photo = new ImageView(activity);
            offender_photo.setImageDrawable(d);
            offender_photo.setAdjustViewBounds(true);
            // The size comes from the screen; on a 1080x2340 display this gives 1026x1989.
            int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            int h = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
            dialog.addContentView(offender_photo, new RelativeLayout.LayoutParams(w, h));
            dialog.show();
        } catch (Exception ignored) {
        }
        // Returning false leaves the long click unconsumed, so other long-click handling may still
        // run.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
