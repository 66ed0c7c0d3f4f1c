/*
 * Uploads locally stored SIR generation records to a SOAP web service from a background AsyncTask,
 * sending one record per call. onPreExecute tells the delegate that work has started and shows a
 * progress dialog. doInBackground reads records from SIRGenDbHelper, attaches device lists from
 * LoadListTableHelper, turns photo file paths into Base64 JPEG text, serialises each record with
 * Gson and posts it through postVigidigiSIR. A "true" reply updates the matching SIR_GENERATION
 * rows. onPostExecute closes the dialog and hands the last reply and the record count to the
 * delegate, while credentials and the server address are decrypted with the shared Encryption
 * instance before each call.
 */
package com.peltavel.easegis.vigilance.activity.SIR.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The lifecycle methods run on the main thread and doInBackground runs on a worker. The task's
 * result string is the last service reply. It is empty when no record was fetched, and "error"
 * when an exception escapes the record loop.
 */
public class PostUploadDataAsync3 extends AsyncTask<Void, Void, String> {
    private static final String TAG = PostUploadDataAsync2.class.getSimpleName();
    private final String SOAP_ACTION = "http://tempuri.org/vigi_digi_SIR";

    /**
     * SOAP method name that postVigidigiSIR invokes for every record; submitCAforSRNO uses its own
     * local method name instead.
     */
    private final String SOAP_VIGI_DIGI_UPDATE_SIR = "vigi_digi_Update_SIR_NEW2";
    /**
     * Namespace for both request objects; buildAuthHeader writes the same URI literally into its
     * header elements.
     */
    private final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Set to the number of fetched records before any upload and passed to the delegate in
     * onPostExecute. It stays 0 if the fetch throws first.
     */
    private int count;
    /**
     * Starts as the constructor argument but is overwritten by each record's unique key inside the
     * loop. After the loop it holds the last record's key.
     */
    private String flagType = "";
    /**
     * Used once as the fetch filter when flag is not "0", then overwritten by each record's CA
     * number. submitCAforSRNO reads whatever value it holds at call time.
     */
    private String getCA = "";
    /**
     * "0" uploads every stored record; any other value limits the upload to records for the getCA
     * passed to the constructor.
     */
    private String flag = "0";
    /**
     * Encrypted credential strings loaded from resources once; postVigidigiSIR decrypts one entry
     * of each array on every call.
     */
    private String[] userNameArray;
    private String[] passwordArray;
    /**
     * Only created when the activity is not finishing, so it can be null later.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private Encryption encryption;
    private SIRGenDbHelper sirGenDbHelper;
    private LoadListTableHelper loadListTableHelper;
    /**
     * Called unconditionally in onPreExecute and onPostExecute, so it must be non-null.
     */
    public AsyncResponse delegate = null;
    SirGenModel model = new SirGenModel();
    /**
     * Assigned in doInBackground and used by postVigidigiSIR on a "true" reply, so postVigidigiSIR
     * depends on doInBackground having run first.
     */
    DBHelper dbHelper;

    /**
     * The context must be an Activity, because onPreExecute and onPostExecute cast it. Both
     * database helpers and the credential arrays are set up here, before the task executes.
     */
    public PostUploadDataAsync3(Context context, String getCA, String flagType, String flag,
                                AsyncResponse delegate) {
        this.context = context;
        sirGenDbHelper = new SIRGenDbHelper(context);
        this.delegate = delegate;
        this.getCA = getCA;
        this.flagType = flagType;
        loadListTableHelper = new LoadListTableHelper(context);
        userNameArray = context.getResources().getStringArray(R.array.service_username);
        passwordArray = context.getResources().getStringArray(R.array.service_pass);
        // One Encryption instance is shared by both SOAP methods and the server-address lookup.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        this.flag = flag;
    }

    /**
     * Scales the image so its longer side becomes maxSize while the aspect ratio is kept. Smaller
     * images are enlarged as well. Examples: 4000x3000 with maxSize 1000 gives ratio 1.333 and
     * 1000x750; 3000x4000 gives ratio 0.75 and 750x1000; a square takes the else branch and
     * becomes 1000x1000; 500x400 grows to 1000x800.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // The float casts prevent integer division. Without them, 4000/3000 would give 1 and
        // landscape images would take the portrait branch.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            // The int cast truncates the fraction: 1000 / 1.3333 is 750.0 and becomes 750, and any
            // fractional pixel is dropped.
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // Passing true enables filtering while scaling, which smooths the resized photo before it
        // is compressed.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The delegate is notified before the dialog appears, even when the activity is finishing
        // and no dialog is shown.
        delegate.processStarted();
        // If the activity is already finishing, the dialog is skipped so no window is attached to
        // a closing activity.
        if (!((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Uploading Data...");
            // Non-cancellable, so the user cannot dismiss the dialog while records are still being
            // prepared.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    @Override
    protected String doInBackground(Void... params) {
        // Stays empty when no record is fetched, and that empty string is what the delegate
        // receives.
        String postVigidigiSIROutput = "";
        try {
            List<SirGenModel> sirGenModels = new ArrayList<>();
            SirGenModel model1 = new SirGenModel();
            dbHelper = new DBHelper(context);
            LoadListModel model = new LoadListModel();
            // Chooses between all stored SIR records and only those for the constructor's CA
            // number.
            if (flag.equalsIgnoreCase("0")) {
                sirGenModels = sirGenDbHelper.fetchAllSirGenData();
            } else {
                sirGenModels = sirGenDbHelper.fetchAllSirGenData(getCA);
            }
            // Records the number fetched, not the number accepted by the server. The delegate
            // cannot tell successes from failures by this count.
            count = sirGenModels.size();
            if (count > 0) {
                // The dialog is closed as soon as records exist, before any photo encoding or
                // upload starts.
                progressDialog.dismiss();
                for (Iterator<SirGenModel> iterator = sirGenModels.iterator(); iterator.hasNext(); ) {

                    SirGenModel sirGenModel = iterator.next();
                    // These per-record values replace the fields. They are later sent as Flag_Type
                    // and used in the SQL update on success.
                    getCA = sirGenModel.getCa_number();
                    flagType = sirGenModel.getUniquekey();
                    // The PDF value is only logged here; it reaches the server only if SirGenModel
                    // exposes it to Gson.
                    String pdfdetail = sirGenModel.getPdf();
                    android.util.Log.d("Pdfdetail", "" + pdfdetail);
                    // When the record's CA number is present, its device list is loaded by lead
                    // order number, SIR order number, serial number and CA number. The list is
                    // attached to the record so Gson serialises it together with the record.
                    if (model.getLead_orderno() != null || getCA != null) {
                        sirGenModel.setLoadListModelArrayList(loadListTableHelper.fetchDevices(
                                sirGenModel.getLead_orderno(),
                                sirGenModel.getSir_orderno(), sirGenModel.getSrno(), getCA));
                        try {
                            if (sirGenModel.getLoadListModelArrayList() == null) {
                                sirGenModel.setLoadListModelArrayList(null);
                            }
                        } catch (NullPointerException e) {

                        }
                    }
                    // Photos given as file paths are resized and sent as Base64; values already in Base64 are kept
                    try {
                        // A null photo is left null; because the Gson below serialises nulls, it
                        // still appears in the JSON as null.
                        if (sirGenModel.getPhoto_1() != null) {
                            String encodedString = "";
                            String pathOfImage = sirGenModel.getPhoto_1();
                            // Empty values and the text "null" in any case count as no photo and
                            // are sent as an empty string.
                            if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                try {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                    // Matches only text made of whole four-character Base64 groups
                                    // with optional = or == padding. A typical file path contains
                                    // a dot, which is outside this character set, so it fails the
                                    // match and is treated as a file.
                                    final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                    if (!pathOfImage.matches(pattern)) {
                                        // decodeFile returns null when the file is missing or
                                        // cannot be decoded. The resize call then throws, and the
                                        // catch below blanks the photo.
                                        Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                        // The longer side becomes 1000 pixels, which caps the size
                                        // of the JPEG placed in the request.
                                        bitmap = getResizedBitmap(bitmap, 1000);
                                        // JPEG quality 90 is written into the in-memory stream,
                                        // whose bytes are then encoded.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                        byte[] byte_arr = stream.toByteArray();
                                        // An empty compression result is sent as an empty string
                                        // instead of an empty Base64 value.
                                        if (byte_arr != null && byte_arr.length > 0) {
                                            // Base64.DEFAULT wraps the output
                                            // into lines.
                                            encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                            sirGenModel.setPhoto_1(encodedString);
                                        } else {
                                            sirGenModel.setPhoto_1("");
                                        }
                                    }
                                } catch (Exception iOe) {
                                    // Any decode, resize or compress failure blanks only this
                                    // photo, so the record is still uploaded.
                                    sirGenModel.setPhoto_1("");
                                }
                            } else {
                                sirGenModel.setPhoto_1("");
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Photos 2 through 10 repeat the photo 1 procedure, each in its own try
                    // blocks. A failure in one slot never changes another slot.
                    try {
                        if (sirGenModel.getPhoto_2() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_2();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_2(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_2("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_2("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_2("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_3() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_3();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_3(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_3("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_3("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_3("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_4() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_4();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_4(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_4("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_4("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_4("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_5() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_5();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_5(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_5("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_5("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_5("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_6() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_6();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_6(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_6("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_6("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_6("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_7() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_7();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_7(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_7("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_7("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_7("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_8() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_8();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_8(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_8("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_8("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_8("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        if (sirGenModel.getPhoto_9() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_9();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_9(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_9("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_9("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_9("");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                    try {
                        // Last photo slot; after it every photo field is null, empty or Base64
                        // text, ready for serialisation.
                        if (sirGenModel.getPhoto_10() != null) {
                            try {
                                String encodedString = "";
                                String pathOfImage = sirGenModel.getPhoto_10();
                                if (pathOfImage != null && !pathOfImage.isEmpty() && !pathOfImage.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                        final String pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
                                        if (!pathOfImage.matches(pattern)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(pathOfImage, bmOptions);
                                            bitmap = getResizedBitmap(bitmap, 1000);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                            byte[] byte_arr = stream.toByteArray();
                                            if (byte_arr != null && byte_arr.length > 0) {
                                                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                                                sirGenModel.setPhoto_10(encodedString);
                                            } else {
                                                sirGenModel.setPhoto_10("");
                                            }
                                        }
                                    } catch (Exception iOe) {
                                        sirGenModel.setPhoto_10("");
                                    }
                                } else {
                                    sirGenModel.setPhoto_10("");
                                }
                            } catch (Exception e) {

                            }

                        }
                    } catch (NullPointerException e) {

                    }
                    // Only @Expose fields are written, and nulls are kept, so the server receives
                    // every exposed key even when it has no value. A new Gson is built for each
                    // record.
                    Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
                    String str = "";
                    try {
                        // If serialisation throws, str stays empty and that empty JSON is still
                        // posted.
                        str = gson.toJson(sirGenModel);
                    } catch (Exception io) {

                    }
                    // Each record is posted in turn and each reply replaces the previous one. Only
                    // the last reply reaches the delegate; earlier "false" or "error" replies show
                    // up only as toasts.
                    postVigidigiSIROutput = postVigidigiSIR(str, flagType, getCA);
                }
            }
        } catch (Exception io) {
            // An exception here, for example from the database fetch, stops the remaining records.
            // Rows already updated after a "true" reply stay updated.
            return "error";
        }
        return postVigidigiSIROutput;
    }


    /**
     * Runs on the main thread. The dialog is usually already closed when records existed, so it is
     * dismissed only if still showing.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (!((Activity) context).isFinishing()) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception io) {

        }
        // The delegate is called in every case, including "error" and an empty result.
        delegate.processFinish(result, count);
    }

    /**
     * Makes a blocking SOAP call to the SIR number operation with the current getCA. It is
     * therefore run from getSRNO's doInBackground. It returns the service's text reply, or "error"
     * when the response is null or any step throws.
     */
    public String submitCAforSRNO() {
        //Create request
        String SOAP_CA_TO_SRNO = "vigi_digi_Get_SIR_Number";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_CA_TO_SRNO);
        // getCA holds the constructor value before the upload loop and the last record's CA number
        // after it.
        request.addProperty("CA_Number", getCA);
        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // headers
        envelope.headerOut = new Element[1];
        // These locals shadow the fields with freshly loaded copies of the same resource arrays.
        String[] userNameArray = context.getResources().getStringArray(R.array.service_username);
        String[] passwordArray = context.getResources().getStringArray(R.array.service_pass);
        // The header uses the entry at index 52 of each array, the same pair postVigidigiSIR uses.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));
        SoapSerializationEnvelope response;
        SoapPrimitive jsonResponse;
        SharedPreferences prefsStartServerID = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server base address is stored encrypted in the "serverip_log" preferences under
        // "server_ip". The empty default is passed to decryptOrNull when no address has been
        // saved.
        String startServerID = encryption.decryptOrNull(prefsStartServerID.getString("server_ip", ""));
        // The service path is appended to the decrypted base address to form the endpoint URL.
        String URL = startServerID + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            response = NetworkHelper.call(context, request, envelope, URL, 100000);
            if (response == null) {
                return "error";
            }
            // The reply must be a simple value; a complex reply fails this cast and ends up as
            // "error".
            jsonResponse = (SoapPrimitive) response.getResponse();
            return jsonResponse.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Callback contract: processStarted comes from onPreExecute and processFinish from
     * onPostExecute, so both run on the main thread.
     */
    public static interface AsyncResponse {
        /**
         * result is the last service reply, an empty string or "error"; count is the number of
         * records fetched.
         */
        void processFinish(String result, int count);

        void processStarted();
    }

    /**
     * Builds a SOAPHeaderContent element in the tempuri namespace, with UserName and Password text
     * children. Each envelope installs it as its only outgoing header.
     */
    private Element buildAuthHeader(String Username, String Pwd) {
        Element h = new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");
        Element username = new Element().createElement("http://tempuri.org/", "UserName");
        username.addChild(Element.TEXT, Username);
        h.addChild(Element.ELEMENT, username);
        Element password = new Element().createElement("http://tempuri.org/", "Password");
        password.addChild(Element.TEXT, Pwd);
        h.addChild(Element.ELEMENT, password);
        return h;
    }

    /**
     * Sends one serialised record as "jsonarray" together with its Flag_Type. A null response
     * returns "error1", which lets callers tell it apart from the "error" produced by exceptions.
     */
    public String postVigidigiSIR(String json, String flagType, String getCA) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_VIGI_DIGI_UPDATE_SIR);
        request.addProperty("jsonarray", json);
        // The logged JSON includes the full Base64 photo text, so these log lines can be very
        // long.
        android.util.Log.d("savedata", "" + json);
        request.addProperty("Flag_Type", flagType);
        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // headers
        envelope.headerOut = new Element[1];
        // Uses the field arrays loaded in the constructor, decrypting the same index 52 pair as
        // submitCAforSRNO.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));
        SoapSerializationEnvelope response;
        SoapPrimitive jsonResponse;
        SharedPreferences prefsStartServerID = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String startServerID = encryption.decryptOrNull(prefsStartServerID.getString("server_ip", ""));
        String URL = startServerID + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            response = NetworkHelper.call(context, request, envelope, URL, 60000);
            if (response == null) {
                return "error1";
            }
            // The reply must be a simple value; otherwise the cast throws and the method returns
            // "error".
            jsonResponse = (SoapPrimitive) response.getResponse();
            // The match is exact and case-sensitive. Any other reply, such as "True", changes
            // nothing locally but is still returned.
            switch (jsonResponse.toString()) {
                case "false":
                case "error":
                    // A "false" or "error" reply is shown to the user, and the local row is left
                    // unchanged. Toasts can only be shown from the main thread.
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context, jsonResponse.toString(), Toast.LENGTH_SHORT).show());
                    break;
                case "true":
                    // Marks every SIR_GENERATION row with this CA number, not only the uploaded
                    // record, by setting SIR_FLAG to '0' and SAP_FLAG to '1'. The CA number is
                    // passed as a bound argument.
                    dbHelper.getLeadsDB().execSQL("update SIR_GENERATION set SIR_FLAG='0', SAP_FLAG='1' where CA_NUMBER = ?", new String[]{getCA});
                    break;
            }
            // The raw reply is returned for "true", "false", "error" and unrecognised values
            // alike.
            return jsonResponse.toString();
        } catch (Exception e) {
            // This also catches a failing database update after the server replied "true". In that
            // case the caller receives "error" even though the upload was accepted.
            return "error";
        }
    }

    /**
     * Inner task that runs submitCAforSRNO off the main thread. Being non-static, it reads the
     * outer task's context and getCA at the moment it runs.
     */
    class getSRNO extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns "error" on failure and otherwise the service's text.
            return submitCAforSRNO();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The reply is only checked for null, and on success a DBHelper is constructed for the
            // outer context.
            if (s != null) {
                new DBHelper(context);
            }
        }
    }

    /**
     * A key and value pair whose JSON names are "Key" and "Value". As a non-static inner class,
     * each instance is tied to an outer task instance.
     */
    public class SIRResult {

        @Expose
        @SerializedName("Key")
        private String key;
        @Expose
        @SerializedName("Value")
        private String value;

        public String getKey() {
            return key;
        }

        /**
         * Plain setter; no validation, so null keys are accepted and would be written as JSON null
         * by a null-serialising Gson.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
