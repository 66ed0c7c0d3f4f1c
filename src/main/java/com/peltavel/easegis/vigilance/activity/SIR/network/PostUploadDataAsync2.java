/*
 * Uploads locally stored SIR generation records to a SOAP web service, one record per request, as
 * a background task. onPreExecute tells the delegate the work has started and shows a progress
 * dialog; doInBackground loads the records (all of them, or only those for one CA number) and
 * attaches each record's device list. It then turns each photo file path into a resized JPEG in
 * Base64, serializes the record with Gson and posts it through postVigidigiSIR. A "true" reply
 * marks that record's row as synced. onPostExecute closes the dialog and hands the delegate the
 * last reply and the record count. The fields getCA, flagType and count are shared state that the
 * loop rewrites for each record.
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
import android.util.Log;
import android.widget.Toast;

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
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class PostUploadDataAsync2 extends AsyncTask<Void, Void, String> {

    /**
     * Log tag for this task.
     */
    private static final String TAG = "PostUploadDataAsync2";
    // photos already matching this pattern are treated as Base64 data and sent as they are
    private static final String BASE64_REGEX = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
    /**
     * Appended to the decrypted server address read from preferences to form the full endpoint URL
     * for both SOAP calls.
     */
    private static final String SERVICE_PATH = "/giswebservices/app/easegis/mobileldap/Service.asmx";
    /**
     * Receives processStarted before the upload and processFinish after it; it is dereferenced
     * without a null check, so the constructor must be given a non-null delegate.
     */
    public AsyncResponse delegate = null;
    DBHelper dbHelper;
    private Context context;
    private String flagType = "";
    private SIRGenDbHelper sirGenDbHelper;
    private LoadListTableHelper loadListTableHelper;
    private ProgressDialog progressDialog;
    SirGenModel model = new SirGenModel();
    private final String SOAP_ACTION = "http://tempuri.org/vigi_digi_SIR";
    private final String SOAP_VIGI_DIGI_UPDATE_SIR = "vigi_digi_Update_SIR_NEW2";
    private final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Number of records fetched for this run, reported to the delegate; it stays 0 when nothing
     * was found or the fetch threw.
     */
    private int count = 0;
    /**
     * Starts as the CA number given to the constructor, used only to filter the fetch, and is then
     * overwritten with each record's CA inside the upload loop, so after the loop it holds the
     * last record's CA.
     */
    private String getCA = "";
    /**
     * Encrypted service credentials loaded from string-array resources; both calls decrypt the
     * entry at the same fixed index for the SOAP header.
     */
    private String[] userNameArray, passwordArray;
    private Encryption encryption;
    /**
     * "0" (case-insensitive) uploads every stored record; any other value restricts the fetch to
     * the constructor's CA number.
     */
    private String flag = "0";

    /**
     * The context is later cast to Activity in onPreExecute and onPostExecute, so passing a
     * non-Activity context makes those casts throw; flag_type is only an initial value because the
     * loop replaces flagType with each record's unique key.
     */
    public PostUploadDataAsync2(Context context, String getCA, String flag_type, String flag, AsyncResponse delegate) {
        this.context = context;
        sirGenDbHelper = new SIRGenDbHelper(context);
        this.delegate = delegate;
        this.getCA = getCA;
        this.flagType = flag_type;
        loadListTableHelper = new LoadListTableHelper(context);
        userNameArray = context.getResources().getStringArray(R.array.service_username);
        passwordArray = context.getResources().getStringArray(R.array.service_pass);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        this.flag = flag;


    }

    /**
     * Scales so the longer side becomes maxSize and keeps the aspect ratio, also enlarging smaller
     * images; e.g. 4000x3000 with 1000 gives ratio 1.333, width 1000, height
     * (int)(1000/1.333)=750, while 3000x4000 gives height 1000, width 750, and a square hits the
     * else branch giving 1000x1000.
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

    /**
     * Runs on the main thread before doInBackground, so the delegate and dialog are set up before
     * any upload starts.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
        // The dialog is only created when the activity is still alive; later code that touches
        // progressDialog relies on this having happened.
        if (!((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Uploading Data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Returns the reply of the last record uploaded, since each iteration overwrites data; with no
     * records it returns "", and any exception thrown outside the inner catches returns "error".
     */
    @Override
    protected String doInBackground(Void... voids) {

        List<SirGenModel> list = new ArrayList<>();
        String data = "";
        String photo_1 = "";
        Bitmap bitmap;
        byte[] byte_arr;
        // An exception here ends the whole loop, and data becomes "error".
        try {
            // dbHelper is created here, and postVigidigiSIR needs it to update the row after a
            // "true" reply; if that method runs before this point, the update throws and is
            // reported as "error".
            dbHelper = new DBHelper(context);
            LoadListModel loadListModel = new LoadListModel();
            // The overloaded fetch without arguments returns all stored SIR records; the
            // one-argument form filters by the CA number passed in.
            if (flag.equalsIgnoreCase("0"))
                list = sirGenDbHelper.fetchAllSirGenData();
            else
                list = sirGenDbHelper.fetchAllSirGenData(getCA);
            if (list.size() > 0) {
                // Recorded before the loop so the delegate learns how many records were attempted
                // even if a later step fails.
                count = list.size();

                // The dialog is closed as soon as records exist, so the per-record uploads below
                // run without it.
                progressDialog.dismiss();

                // Records are processed and posted strictly one after another, and each post
                // blocks until its reply or failure.
                for (SirGenModel genModel : list) {

                    // assign the values

                    getCA = genModel.getCa_number();

                    // The record's unique key is sent as the Flag_Type property of this record's
                    // request.
                    flagType = genModel.getUniquekey();

                    Log.d("Pdfdetail", genModel.getPdf() + "");


                    // The device list is looked up by lead order, SIR order, serial number and CA
                    // number and attached to the record before it is serialized.
                    if (!(loadListModel.getLead_orderno() == null && getCA == null)) {
                        genModel.setLoadListModelArrayList(loadListTableHelper.fetchDevices(genModel.getLead_orderno(), genModel.getSir_orderno(),genModel.getSrno(), getCA));
                        try {
                            if (genModel.getLoadListModelArrayList() == null) {
                                genModel.setLoadListModelArrayList(null);

                            }
                        } catch (NullPointerException e) {

                        }

                    }

                    // Every one of the ten photo slots follows the same rule: a null slot is left
                    // as null, an empty or literal "null" string becomes "", a string already
                    // shaped like Base64 is kept, and anything else is read as a file path and
                    // replaced by a resized, JPEG-compressed Base64 string.
                    try {
                        if (genModel.getPhoto_1() != null) {
                            try {
                                photo_1 = genModel.getPhoto_1();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        // The empty branch keeps an already-encoded photo
                                        // unchanged; a file path with an extension such as ".jpg"
                                        // never matches because '.' is outside the allowed
                                        // characters, and a matching string's length must be a
                                        // multiple of 4.
                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            // Caps the longer side at 1000 pixels; if the file is
                                            // missing or unreadable, decodeFile returns null and
                                            // this call throws, which the catch below turns into
                                            // an empty slot.
                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            // Quality 90 JPEG is written into the in-memory
                                            // stream, whose bytes become the Base64 text.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            // Base64.DEFAULT inserts line breaks into the output,
                                            // so the stored text is multi-line; an empty byte
                                            // array clears the slot instead.
                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_1(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_1("");
                                        }

                                    } catch (Exception ex) {
                                        // Any decode, scale or encode failure sends an empty photo
                                        // rather than a file path or a partly processed value.
                                        genModel.setPhoto_1("");
                                    }
                                } else
                                    genModel.setPhoto_1("");

                            } catch (Exception ex) {
                            }

                        }

                        // Slot 2 goes through the same steps as slot 1, reusing photo_1 as the
                        // scratch variable, so only the getter and setter differ.
                        if (genModel.getPhoto_2() != null) {

                            try {

                                photo_1 = genModel.getPhoto_2();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_2(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_2("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_2("");
                                    }
                                } else
                                    genModel.setPhoto_2("");

                            } catch (Exception ex) {
                            }
                        }

                        // Slot 3 follows the same rule; each slot has its own try blocks, so a
                        // failure here leaves the earlier slots already converted.
                        if (genModel.getPhoto_3() != null) {

                            try {

                                photo_1 = genModel.getPhoto_3();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_3(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_3("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_3("");
                                    }
                                } else
                                    genModel.setPhoto_3("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 4, handled like the others.
                        if (genModel.getPhoto_4() != null) {

                            try {

                                photo_1 = genModel.getPhoto_4();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_4(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_4("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_4("");
                                    }
                                } else
                                    genModel.setPhoto_4("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 5, handled like the others.
                        if (genModel.getPhoto_5() != null) {

                            try {

                                photo_1 = genModel.getPhoto_5();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_5(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_5("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_5("");
                                    }
                                } else
                                    genModel.setPhoto_5("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 6, handled like the others.
                        if (genModel.getPhoto_6() != null) {

                            try {

                                photo_1 = genModel.getPhoto_6();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_6(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_6("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_6("");
                                    }
                                } else
                                    genModel.setPhoto_6("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 7, handled like the others.
                        if (genModel.getPhoto_7() != null) {

                            try {

                                photo_1 = genModel.getPhoto_7();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_7(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_7("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_7("");
                                    }
                                } else
                                    genModel.setPhoto_7("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 8, handled like the others.
                        if (genModel.getPhoto_8() != null) {

                            try {

                                photo_1 = genModel.getPhoto_8();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_8(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_8("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_8("");
                                    }
                                } else
                                    genModel.setPhoto_8("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 9, handled like the others.
                        if (genModel.getPhoto_9() != null) {

                            try {

                                photo_1 = genModel.getPhoto_9();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_9(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_9("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_9("");
                                    }
                                } else
                                    genModel.setPhoto_9("");

                            } catch (Exception ex) {
                            }
                        }
                        // Slot 10, the last slot converted before serialization.
                        if (genModel.getPhoto_10() != null) {

                            try {

                                photo_1 = genModel.getPhoto_10();
                                if (photo_1 != null && !photo_1.isEmpty() && !photo_1.equalsIgnoreCase("null")) {
                                    try {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        if (photo_1.matches(BASE64_REGEX)) {
                                        } else {
                                            /* reduce the image size before encoding */
                                            bitmap = BitmapFactory.decodeFile(photo_1, options);

                                            bitmap = getResizedBitmap(bitmap, 1000);

                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                            byte_arr = baos.toByteArray();

                                            if (byte_arr != null && byte_arr.length > 0)
                                                genModel.setPhoto_10(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                            else
                                                genModel.setPhoto_10("");
                                        }

                                    } catch (Exception ex) {
                                        genModel.setPhoto_10("");
                                    }
                                } else
                                    genModel.setPhoto_10("");

                            } catch (Exception ex) {
                            }
                        }

                    } catch (
                            Exception ex) {

                    }

                    String json_data = "";
                    try {
                        // Only fields marked @Expose are written, and serializeNulls keeps
                        // null-valued ones as explicit JSON nulls, so a null photo slot is sent as
                        // null while a cleared one is sent as "".
                        json_data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create().toJson(genModel);
                    } catch (Exception ex) {
                        // A serialization failure still posts the record, with an empty JSON
                        // string.
                        json_data = "";
                    }

                    // Uses the record's own CA and unique key set at the top of the loop, not the
                    // constructor's values.
                    data = postVigidigiSIR(json_data, flagType, getCA);


                }


            }

        } catch (Exception ex) {
            // Covers failures in fetching and looping; a failure at one record stops the remaining
            // records from being posted.
            data = "error";

        }

        return data;
    }

    /**
     * Runs on the main thread with the value returned by doInBackground.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The dialog is only touched while the activity is alive, and isShowing avoids dismissing
        // it twice.
        if (!((Activity) context).isFinishing()) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        // Reports the last record's reply together with the number of records fetched.
        delegate.processFinish(s, count);
    }

    /**
     * Sends the current getCA to the vigi_digi_Get_SIR_Number operation and returns the service's
     * reply as text, or "error" when there is no response or the call throws.
     */
    public String submitCAforSRNO() {

        // Operation name sent in the SOAP request for the SIR number lookup.
        final String SOAP_VIGI_DIGI_SIR_NO = "vigi_digi_Get_SIR_Number";

        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_VIGI_DIGI_SIR_NO);

        request.addProperty("CA_Number", getCA);

        String data = "error";


        // SOAP 1.2 envelope with a single outgoing header element holding the credentials.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        envelope.headerOut = new Element[1];
        String[] userNameArray = context.getResources().getStringArray(R.array.service_username);
        String[] passwordArray = context.getResources().getStringArray(R.array.service_pass);

        // Credentials are decrypted at call time; the credential arrays are reloaded from
        // resources here rather than read from the fields.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted in private preferences and decrypted per call
        // before the service path is appended.
        String url_ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        String SOAP_URL = url_ip + SERVICE_PATH;

        try {

            // This lookup passes 100000 as the timeout argument, compared with 60000 for the
            // record upload.
            SoapSerializationEnvelope response = NetworkHelper.call(context, request, envelope, SOAP_URL, 100000);
            if (response == null) {
                return data;
            }
            // The reply is expected to be a simple value; any other type makes the cast throw and
            // the catch returns "error".
            data = ((SoapPrimitive) response.getResponse()).toString();

        } catch (Exception e) {
            data = "error";
        }

        return data;

    }

    /**
     * Builds the SOAPHeaderContent header in the tempuri.org namespace with UserName and Password
     * children, added in that order.
     */
    private Element buildAuthHeader(String uname, String pass) {
        // SOAP header carrying the service credentials
        Element h =
                new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");
        Element user =
                new Element().createElement("http://tempuri.org/", "UserName");
        user.addChild(Element.TEXT, uname);
        h.addChild(Element.ELEMENT, user);
        Element pw =
                new Element().createElement("http://tempuri.org/", "Password");
        pw.addChild(Element.TEXT, pass);
        h.addChild(Element.ELEMENT, pw);
        return h;
    }

    /**
     * Posts one serialized record under the vigi_digi_Update_SIR_NEW2 operation and returns the
     * service's reply text, "error1" when no response came back, or "error" when anything throws.
     */
    public String postVigidigiSIR(String jsonarray, String flag_type, String getCA) {

        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_VIGI_DIGI_UPDATE_SIR);

        // The whole record travels as one JSON string property named jsonarray, next to the
        // Flag_Type property.
        request.addProperty("jsonarray", jsonarray);
        Log.d("savedata", jsonarray + "");

        request.addProperty("Flag_Type", flag_type);

        String data = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        envelope.headerOut = new Element[1];


        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String url_ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        String SOAP_URL = url_ip + SERVICE_PATH;

        try {

            // This upload passes 60000 as the timeout argument.
            SoapSerializationEnvelope response = NetworkHelper.call(context, request, envelope, SOAP_URL, 60000);
            if (response == null) {
                // "error1" lets callers tell an empty response apart from the "error" returned
                // when an exception occurs.
                return "error1";
            }
            SoapPrimitive primitive = (SoapPrimitive) response.getResponse();

            data = primitive.toString();


            // Only "false", "error" and "true" trigger actions; any other reply is returned
            // unchanged with no local update.
            switch (data) {
                case "false":
                case "error":
                    // toasts can only be shown from the main thread
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context, primitive.toString(), Toast.LENGTH_SHORT).show());
                    break;

                case "true":
                    // On success the record's row, matched by CA number through a bound parameter,
                    // gets SIR_FLAG set to '0' and SAP_FLAG set to '1'; every row sharing that CA
                    // number is updated.
                    dbHelper.getLeadsDB().execSQL("update SIR_GENERATION set SIR_FLAG='0', SAP_FLAG='1' where CA_NUMBER = ?", new String[]{getCA});
                    break;
            }

            // The raw reply is returned in every case, including after the toast or the database
            // update.
            return primitive.toString();

        } catch (Exception e) {
            return "error";
        }

    }

    /**
     * Runs submitCAforSRNO on a background thread; it reads the outer task's getCA, so its value
     * depends on whether the upload loop has already overwritten that field.
     */
    class getSRNO extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Performs the SOAP lookup off the main thread and passes its reply to onPostExecute.
            return submitCAforSRNO();
        }


        @Override
        protected void onPostExecute(String s) {
            // A null reply is skipped; both branches of the switch below only break, so no reply
            // value changes anything here.
            super.onPostExecute(s);
            if (s != null) {
                new DBHelper(context);
                switch (s) {
                    case "error":
                    case "false":
                        break;
                    default:
                        break;
                }


            }
        }
    }


    /**
     * Callback contract for the upload task: processStarted comes from onPreExecute and
     * processFinish from onPostExecute, both on the main thread.
     */
    public interface AsyncResponse {
        /**
         * output is the last record's reply, "" when no records were found, or "error" on failure;
         * length is the number of records fetched.
         */
        void processFinish(String output, int length);

        void processStarted();
    }


    public class SIRResult {
        @SerializedName("Key")
        @Expose
        private String key;
        @SerializedName("Value")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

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
