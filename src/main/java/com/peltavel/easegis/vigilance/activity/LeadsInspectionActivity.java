/*
 * Syncs vigilance lead records between a local SQLite store and a SOAP web service, and sends the
 * user on to head or AO lead lists. On create it runs two chains. The first fetches the masters
 * and then the team list, and the current payroll's VIGI_DIGI_ACCESS value decides whether the
 * head panel or the AO panel is shown. The second uploads locally selected leads and, when the
 * server answers "true", downloads the lead list to replace the local table. All four SOAP calls
 * build the same envelope, with a credential header from decrypted resource strings and a server
 * address decrypted from shared preferences, and they report failure as the strings "error" or
 * "false" rather than throwing. Static fields carry state between the static helpers and tasks:
 * the payroll sent with the detail request, and one rotation animation that the sync tasks start
 * and stop on the menu sync button.
 */
package com.peltavel.easegis.vigilance.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.Leads.AO.LeadsAOActivity;
import com.peltavel.easegis.vigilance.activity.Leads.Head.LeadsHeadActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.PdfGenerationActivity;
import com.peltavel.easegis.vigilance.activity.SIR.SIR_GENERATION;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync1;
import com.peltavel.easegis.vigilance.activity.fir.utils.Utils;
import com.peltavel.easegis.vigilance.activity.model.Master;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Serves as the click listener for all six lead buttons; onClick chooses the target screen and
 * lead type by the clicked view's id.
 */
public class LeadsInspectionActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String URL = "https://service.example/gismobileappdev89/mobileldap_test/";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String SOAP_ACTION = "http://tempuri.org/getVigidigiDetails";
    public static final String SOAP_ACTION1 = "http://tempuri.org/getVigidigiteam";
    public static final String SOAP_ACTION2 = "http://tempuri.org/vigi_digi";
    /**
     * Operation names for the SoapObject requests: METHOD_GET_UH_AO_MASTER fetches the masters,
     * SOAP_METHOD the lead details, SOAP_METHOD1 the team list, and SOAP_METHOD2 receives the
     * uploaded leads.
     */
    public static final String METHOD_GET_UH_AO_MASTER = "vigi_digi_get_masters_old";
    public static final String SOAP_METHOD = "getVigidigiDetails";
    public static final String SOAP_METHOD1 = "getVigidigiteam";
    public static final String SOAP_METHOD2 = "vigi_digi";
    private static final String TAG = "LeadsInspectionActivity";
    /**
     * One request code is used for every child activity started here, so onActivityResult tells
     * outcomes apart by result code alone.
     */
    public static final int REQUEST_CODE_LEADS_INSPECTION_ACTIVITY = 23451;
    /**
     * A child that returns this result code makes onActivityResult rerun the upload in background
     * mode, with no dialog and no download afterwards.
     */
    public static final int RESULT_CODE_UPLOAD_LEADS = 25894;
    public static final String KEY_LEAD_TYPE = "key_lead_type";
    /**
     * Static so that getVigidigiDetails, which is static and runs on a background thread, can send
     * it. onCreate sets it from the intent, and onActivityResult may fill it when it is null.
     */
    static String payroll = "";
    /**
     * Static reference to the running activity, used by uploadLocalSIR and by the team task's
     * toasts.
     */
    static Context context;
    ProgressDialog dialog;
    LinearLayout llHead, llAO;
    /**
     * Set by the team task from the VIGILANCETEAM row for the current payroll. role decides which
     * panel is shown, and zone is passed on to the lead screens in onClick.
     */
    String role, zone;
    Encryption encryption;
    Button btnPendingLeads, btnAssignedLeads, btnTodayLeads, btnPendingLeadsAO, btnTodayLeadsAO, btnAssignedLeadsAO;
    DBHelper dbHelper;
    /**
     * One animation shared by every sync task through animateSync. It is loaded in onCreate, so
     * animateSync can run only after that.
     */
    private static Animation rotateAnimation;
    CoordinatorLayout clRoot;
    /**
     * Null until onCreateOptionsMenu runs, so any task started earlier gets a weak reference to
     * null and skips the button steps.
     */
    ImageView locButton;

    /**
     * Builds the SOAP header element SOAPHeaderContent with UserName and Password child elements,
     * each holding its value as text. All four requests in this class attach it as their only
     * outgoing header.
     */
    public static Element buildAuthHeader(String uname, String password) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);     // uname : user name
        h.addChild(Node.ELEMENT, username);

        Element ps = new Element().createElement(SOAP_NAMESPACE, "Password");
        ps.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, ps);

        return h;
    }

    /**
     * Runs on a background thread. It flattens the service's row list into a JSON array string
     * with a fixed set of keys. It returns "error" when there is no envelope or an exception
     * occurs, "false" when the row container is empty, or the MESSAGE of the first row whose
     * OBJ_TYPE is ERROR. getVIGI_DIGI_Details parses the result.
     */
    public static String getVigidigiDetails(Context context, Encryption encryption) {

        // Create request
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);

        // Sends the static payroll, so onCreate must have stored it from the intent before this
        // runs.
        request.addProperty("payroll", payroll);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        // Room for exactly one header, filled with the credential header below.
        envelope.headerOut = new Element[1];

        String[] serviceUsername = context.getResources().getStringArray(R.array.service_username);
        String[] servicePassword = context.getResources().getStringArray(R.array.service_pass);

        // Both values come from the same index, so the username and password entries have to stay
        // aligned in the two resource arrays.
        String usernameOne = serviceUsername[52];
        String passwordOne = servicePassword[52];

        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(usernameOne), encryption.decryptOrNull(passwordOne));

        // The server address is stored encrypted under "server_ip". If the key is missing, the
        // empty default is what gets decrypted, and the service path is then appended to that
        // result.
        SharedPreferences pref = context.getSharedPreferences("serverip_log", MODE_PRIVATE);
        String SERVER_IP = encryption.decryptOrNull(pref.getString("server_ip", ""));
        String URL = SERVER_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(context,
                    request, envelope, URL, 100000);
            // NetworkHelper.call returning null is treated the same as an exception, so callers
            // only have to check for the one "error" string.
            if (soapEnvelope == null) return "error";
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;
            Log.i("root", root.toString());
            // The rows sit two levels down: the second property of the first body property holds a
            // container, and each child of that container's first property is one row.
            SoapObject t = (SoapObject) root.getProperty(0);
            Log.i("t", t.toString());
            SoapObject t1 = (SoapObject) t.getProperty(1);
            Log.i("t1", t1.toString());

            // ksoap prints an element with no content as "anyType{}", so an empty second property
            // means the service sent no rows.
            if (t1.toString().equals("anyType{}")) return "false";

            SoapObject t2 = (SoapObject) t1.getProperty(0);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < t2.getPropertyCount(); i++) {
                SoapObject t3 = (SoapObject) t2.getProperty(i);
                // A server-side error row stops the whole conversion. Its message is returned
                // instead of JSON, so the caller's JSONArray parse fails and its catch shows the
                // exception message in a toast.
                if (t3.hasProperty("OBJ_TYPE")) {
                    if (checkAnytype(t3.getPropertyAsString("OBJ_TYPE")).equalsIgnoreCase("ERROR"))
                        return checkAnytype(t3.getPropertyAsString("MESSAGE"));
                }

                JSONObject jsonObject = new JSONObject();
                // A field missing from the row becomes "", and a field present but empty becomes
                // "NA" through checkAnytype. Each key is present in every object except SRNO.
                jsonObject.put("PROCESSING_GROUP_NAME", checkAnytype(t3.hasProperty("PROCESSING_GROUP_NAME") ? t3.getPropertyAsString("PROCESSING_GROUP_NAME") : ""));
                jsonObject.put("UH_RECEIVED_DATE", checkAnytype(t3.hasProperty("UH_RECEIVED_DATE") ? t3.getPropertyAsString("UH_RECEIVED_DATE") : ""));
                jsonObject.put("CUSTOMER_NAME", checkAnytype(t3.hasProperty("CUSTOMER_NAME") ? t3.getPropertyAsString("CUSTOMER_NAME") : ""));
                jsonObject.put("UH_STATUS", checkAnytype(t3.hasProperty("UH_STATUS") ? t3.getPropertyAsString("UH_STATUS") : ""));
                // SRNO is normalised to contain a dot, for example "12" becomes "12.0" and "12.5"
                // stays as it is. getVIGI_DIGI_Details relies on that dot when it cuts the number
                // back. A row without SRNO leaves the key out altogether.
                if (t3.hasProperty("SRNO")) {
                    String srno = checkAnytype(t3.getPropertyAsString("SRNO"));
                    if (srno.contains(".")) {
                        jsonObject.put("SRNO", srno);
                    } else {
                        jsonObject.put("SRNO", srno + ".0");
                    }
                }

                jsonObject.put("LEAD_ORDERNO", checkAnytype(t3.hasProperty("LEAD_ORDERNO") ? t3.getPropertyAsString("LEAD_ORDERNO") : ""));
                jsonObject.put("ADDRESS", checkAnytype(t3.hasProperty("ADDRESS") ? t3.getPropertyAsString("ADDRESS") : ""));
                jsonObject.put("WORK_CENTER", checkAnytype(t3.hasProperty("WORK_CENTER") ? t3.getPropertyAsString("WORK_CENTER") : ""));
                jsonObject.put("PROCESSING_GROUP", checkAnytype(t3.hasProperty("PROCESSING_GROUP") ? t3.getPropertyAsString("PROCESSING_GROUP") : ""));
                jsonObject.put("MOBILE_DELETE_FLAG", checkAnytype(t3.hasProperty("MOBILE_DELETE_FLAG") ? t3.getPropertyAsString("MOBILE_DELETE_FLAG") : ""));
                jsonObject.put("TRANSACTION_DATE", checkAnytype(t3.hasProperty("TRANSACTION_DATE") ? t3.getPropertyAsString("TRANSACTION_DATE") : ""));
                jsonObject.put("UNIT_HEAD_PAYROLL", checkAnytype(t3.hasProperty("UNIT_HEAD_PAYROLL") ? t3.getPropertyAsString("UNIT_HEAD_PAYROLL") : ""));
                jsonObject.put("METER_NO", checkAnytype(t3.hasProperty("METER_NO") ? t3.getPropertyAsString("METER_NO") : ""));
                jsonObject.put("CA_NUMBER", checkAnytype(t3.hasProperty("CA_NUMBER") ? t3.getPropertyAsString("CA_NUMBER") : ""));
                jsonObject.put("UH_ASSIGN_DATE", checkAnytype(t3.hasProperty("UH_ASSIGN_DATE") ? t3.getPropertyAsString("UH_ASSIGN_DATE") : ""));
                jsonObject.put("AO_PAYROLL", checkAnytype(t3.hasProperty("AO_PAYROLL") ? t3.getPropertyAsString("AO_PAYROLL") : ""));
                jsonObject.put("AO_ACTION", checkAnytype(t3.hasProperty("AO_ACTION") ? t3.getPropertyAsString("AO_ACTION") : ""));
                jsonObject.put("AO_ACTION_DATE", checkAnytype(t3.hasProperty("AO_ACTION_DATE") ? t3.getPropertyAsString("AO_ACTION_DATE") : ""));
                jsonObject.put("LEAD_SOURCE_CODE", checkAnytype(t3.hasProperty("LEAD_SOURCE_CODE") ? t3.getPropertyAsString("LEAD_SOURCE_CODE") : ""));
                jsonObject.put("SIR_ORDERNO", checkAnytype(t3.hasProperty("SIR_ORDERNO") ? t3.getPropertyAsString("SIR_ORDERNO") : ""));
                jsonObject.put("METER_READING_NO", checkAnytype(t3.hasProperty("METER_READING_NO") ? t3.getPropertyAsString("METER_READING_NO") : ""));
                jsonObject.put("LOAD_R", checkAnytype(t3.hasProperty("LOAD_R") ? t3.getPropertyAsString("LOAD_R") : ""));
                jsonObject.put("LOAD_Y", checkAnytype(t3.hasProperty("LOAD_Y") ? t3.getPropertyAsString("LOAD_Y") : ""));
                jsonObject.put("LOAD_B", checkAnytype(t3.hasProperty("LOAD_B") ? t3.getPropertyAsString("LOAD_B") : ""));
                jsonObject.put("LOAD_N", checkAnytype(t3.hasProperty("LOAD_N") ? t3.getPropertyAsString("LOAD_N") : ""));
                jsonObject.put("REMARKS", checkAnytype(t3.hasProperty("REMARKS") ? t3.getPropertyAsString("REMARKS") : ""));
                jsonObject.put("REF_METER_NO", checkAnytype(t3.hasProperty("REF_METER_NO") ? t3.getPropertyAsString("REF_METER_NO") : ""));
                jsonObject.put("ABNORMALITY_TYPE", checkAnytype(t3.hasProperty("ABNORMALITY_TYPE") ? t3.getPropertyAsString("ABNORMALITY_TYPE") : ""));
                jsonArray.put(jsonObject);
            }
            // An empty row container that is not "anyType{}" yields "[]". getVIGI_DIGI_Details
            // then inserts nothing and keeps the local table.
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Sends the JSON built by getResult as a single string parameter and returns the service's
     * plain reply text. postVIGI_DIGI_Details goes on to the download only when that reply is
     * exactly "true"; otherwise it returns "error".
     */
    public static String postVigidigiDetails(Context context, String jsonarray, Encryption encryption) {

        // Create request
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD2);
        request.addProperty("jsonarray", jsonarray);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];

        String[] serviceUsername = context.getResources().getStringArray(R.array.service_username);
        String[] servicePassword = context.getResources().getStringArray(R.array.service_pass);

        String usernameOne = serviceUsername[52];
        String passwordOne = servicePassword[52];

        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(usernameOne), encryption.decryptOrNull(passwordOne));

        SharedPreferences pref = context.getSharedPreferences("serverip_log", MODE_PRIVATE);
        String SERVER_IP = encryption.decryptOrNull(pref.getString("server_ip", ""));
        String URL = SERVER_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            // Passes twice the timeout value used by the fetch calls.
            SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(context,
                    request, envelope, URL, 200000);
            if (soapEnvelope == null) return "error";
            // The reply is read as a single primitive value. A complex reply would fail the cast
            // and come back as "error".
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            Log.e("postvigidigidetails", response.toString());
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Reads the local lead rows picked out by the UH_STATUS and FLAG condition and returns them as
     * a JSON array of column-to-string objects. Null values become "", and the photo columns hold
     * Base64 JPEG data instead of file paths. Any failure still returns the rows collected so far,
     * so an empty result is "[]".
     */
    public static String getResult(DBHelper dbHelper) {
        JSONArray resultSet = new JSONArray();
        try {
            Cursor cursor = dbHelper.getLeadsDB().
                    rawQuery("Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3') & FLAG=1", null);
            Log.e("cursor count", cursor.getCount() + "");

            // A new cursor sits before the first row. With zero rows, Android's cursor reports
            // isAfterLast as true, so the loop is skipped and the result is "[]".
            if (cursor.getCount() > 0)
                cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                List<String> photoList =
                        Arrays.asList("PHOTO_1", "PHOTO_2", "PHOTO_3", "PHOTO_4", "PHOTO_5");

                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            if (cursor.getString(i) != null) {
                                // Photo columns hold file paths; send the resized image as Base64
                                if (photoList.contains(cursor.getColumnName(i))) {
                                    String photoPath = cursor.getString(i);
                                    if (photoPath == null || photoPath.isEmpty()
                                            || photoPath.equalsIgnoreCase("null")) {
                                        rowObject.put(cursor.getColumnName(i), "");
                                    } else {
                                        try {
                                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // decodeFile returns null for a missing or undecodable
                                            // file. getResizedBitmap then throws, and the catch
                                            // below stores "" for that photo.
                                            Bitmap curThumb = BitmapFactory.decodeFile(photoPath, options);
                                            // Scales the longest side to 1000 pixels and
                                            // compresses to JPEG at quality 90, which keeps the
                                            // upload size bounded whatever the camera resolution.
                                            getResizedBitmap(curThumb, 1000)
                                                    .compress(Bitmap.CompressFormat.JPEG, 90, out);

                                            byte[] image = out.toByteArray();
                                            // Base64.DEFAULT inserts line breaks in the output,
                                            // and the service receives the text with those breaks.
                                            if (image != null && image.length > 0)
                                                rowObject.put(cursor.getColumnName(i), Base64.encodeToString(image, Base64.DEFAULT));
                                            else
                                                rowObject.put(cursor.getColumnName(i), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rowObject.put(cursor.getColumnName(i), "");
                                        }
                                    }
                                } else {
                                    rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                                }
                            } else {
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                resultSet.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.e("getresult TAG_NAME", resultSet.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSet.toString();
    }

    /**
     * Keeps the aspect ratio and sets the longer side to maxSize, scaling up as well as down. For
     * 4000x3000 the ratio is 1.333, giving 1000x750. For 3000x4000 the ratio is 0.75, giving
     * 750x1000. A square image takes the else branch and becomes maxSize by maxSize.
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
     * Picks the largest unit that fits by taking the logarithm. For 1536 bytes with si false: the
     * unit is 1024, exp is 1, the prefix is "Ki", and 1536/1024 gives "1.5 KiB". With si true the
     * unit is 1000, the prefix is "k", and the result is "1.5 kB". Values below one unit print as
     * plain bytes, such as "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Starting needs a non-null view and repeats the rotation without end. Stopping sets the
     * repeat count to zero so the running turn finishes and does not repeat, and it works even
     * when the view reference is null.
     */
    private static void animateSync(View imageView, boolean isSyncStart) {
        if (isSyncStart && imageView != null) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            imageView.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.setRepeatCount(0);
        }
    }

    /**
     * Maps ksoap's "anyType{}" rendering of an empty element to "NA" and passes every other value
     * through unchanged. The empty string used for missing fields therefore stays "".
     */
    public static String checkAnytype(String input){
       return input.equals("anyType{}")?"NA":input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vigi_main);
        context = this;
        // This one Encryption instance decrypts the credentials and the server address for every
        // request made by this screen and by the tasks it starts.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = DBHelper.getInstance(this);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        llAO = (LinearLayout) findViewById(R.id.llAO);

        // First step of the masters-then-team chain; the team task that decides panel visibility
        // starts from this task's onPostExecute.
        new GetMastersAsync().execute();

        // getStringExtra returns null when the extra is absent, and onActivityResult later fills a
        // null payroll from a SIR result.
        if (getIntent() != null) {
            payroll = getIntent().getStringExtra("payroll");
        }

        dialog = new ProgressDialog(this);
        // Starts upload-then-download in foreground mode. AsyncTask runs onPreExecute at once
        // inside execute, but this task's onPreExecute only touches the dialog, so the animation
        // being loaded later in onCreate is enough. The later callbacks are posted to the main
        // thread after onCreate returns.
        new postVIGI_DIGI_Details(new WeakReference<Context>(this), dbHelper, encryption, dialog, false, new WeakReference<>(locButton)).execute();

        btnPendingLeadsAO = (Button) findViewById(R.id.btnPendingLeadsAO);
        btnTodayLeadsAO = (Button) findViewById(R.id.btnTodayLeadsAO);
        btnAssignedLeadsAO = (Button) findViewById(R.id.btnAssignedLeadsAO);
        btnPendingLeads = (Button) findViewById(R.id.btnPendingLeads);
        btnAssignedLeads = (Button) findViewById(R.id.btnAssignedLeads);
        btnTodayLeads = (Button) findViewById(R.id.btnTodayLeads);

        clRoot = findViewById(R.id.cl_root);
        // The head "today" button is hidden, though it stays wired to onClick like the others.
        btnTodayLeads.setVisibility(View.GONE);

        btnPendingLeads.setOnClickListener(this);
        btnTodayLeads.setOnClickListener(this);
        btnAssignedLeads.setOnClickListener(this);

        btnPendingLeadsAO.setOnClickListener(this);
        btnTodayLeadsAO.setOnClickListener(this);
        btnAssignedLeadsAO.setOnClickListener(this);

        // Opens SIR generation with this class's simple name and the payroll. A
        // RESULT_CODE_UPLOAD_SIR result comes back to onActivityResult under the shared request
        // code.
        findViewById(R.id.btn_sir_gen).setOnClickListener((view)->{
            Intent i = new Intent(this, SIR_GENERATION.class);
            i.putExtra("payroll",payroll);
            i.putExtra("class",LeadsInspectionActivity.class.getSimpleName());
            startActivityForResult(i,REQUEST_CODE_LEADS_INSPECTION_ACTIVITY);
        });


        // Must be assigned before any sync task's onPostExecute or the chained download's
        // onPreExecute calls animateSync; both are posted after onCreate completes.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Without animation there is no connectivity check, and the upload task starts straight
        // away.
        uploadLocalSIR(false,null);
    }

    private String getDateTime(String receiveddate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sir, menu);
        // The sync button is the menu item's action view. It is stored in the field so that tasks
        // started later get a reference to it.
        locButton = (ImageView) menu.findItem(R.id.action_sir_sync).getActionView();
        if (locButton != null) {
            locButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The button stays disabled until the upload task, or the download it chains,
                    // re-enables it in onPostExecute.
                    view.setEnabled(false);
                    uploadLocalSIR(true,view);
                    // Starts in foreground mode even if uploadLocalSIR has just returned early for
                    // lack of a connection; only the SIR upload is skipped in that case.
                    new postVIGI_DIGI_Details(new WeakReference<Context>(LeadsInspectionActivity.this),
                            dbHelper, encryption, dialog, false, new WeakReference<>(locButton)).execute();
                }
            });
        }
        return true;
    }

    /**
     * Starts PostUploadDataAsync1 with callbacks that ignore its outcome. When animate is true and
     * a view is given, it first starts the sync animation and returns early, with the animation
     * stopped and a snackbar shown, if the device is offline.
     */
    private void uploadLocalSIR(final boolean animate,final View view) {
        if(animate && view!=null){
            animateSync(view, true);
            if (!Utils.isOnline(context)) {
                Snackbar.make(clRoot, "Please check your internet connection.", Snackbar.LENGTH_LONG).show();
                animateSync(view, false);
                return;
            }
        }


        PostUploadDataAsync1 postPendingTask = new PostUploadDataAsync1(context, new PostUploadDataAsync1.AsyncResponse() {
            @Override
            public void processFinish(String output, int count) {

            }

            @Override
            public void processStarted() {

            }
        });
        postPendingTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen is launched with this one request code, so only the result code tells
        // a finished SIR apart from a lead upload request.
        if (requestCode == REQUEST_CODE_LEADS_INSPECTION_ACTIVITY) {
            if (resultCode == SIR_GENERATION.RESULT_CODE_UPLOAD_SIR) {
                if (data != null) {
                    String leadOrderNo = data.getStringExtra("key_lead_order_no");
                    String sirOrderNo = data.getStringExtra("key_sir_order_no");
                    String srNo = data.getStringExtra("key_sr_no");
                    // Only a missing payroll is replaced, so a payroll received from the launching
                    // intent is never overwritten.
                    if (payroll == null)
                        payroll = data.getStringExtra("key_payroll");

                    String caNumber = data.getStringExtra("key_ca_no");

                    // The PDF screen opens if at least one identifier came back; the values that
                    // are missing are passed as null.
                    if (leadOrderNo != null || sirOrderNo != null || srNo != null || caNumber != null) {
                        new PdfGenerationActivity(this,
                                leadOrderNo, sirOrderNo, srNo, caNumber, payroll, "").show();
                    }
                }

                // After a SIR result, the pending upload runs again whether or not the data extras
                // were present, and its outcome is only logged.
                PostUploadDataAsync1 postPendingTask = new PostUploadDataAsync1(context, new PostUploadDataAsync1.AsyncResponse() {
                    @Override
                    public void processFinish(String output, int count) {
                        Log.d(TAG, "processFinish: " + output);
                        Log.d(TAG, "processFinish: " + count);
                    }

                    @Override
                    public void processStarted() {

                    }
                });
                postPendingTask.execute();

            } else if (resultCode == RESULT_CODE_UPLOAD_LEADS) {
                // Background mode: no dialog, and a "true" reply does not lead to a new download.
                new postVIGI_DIGI_Details(new WeakReference<Context>(this),
                        dbHelper, encryption, dialog, true, new WeakReference<>(locButton)).execute();
            }
        }

    }

    @Override
    public void onClick(View view) {
        Intent pendingIntent;
        // The three head buttons open LeadsHeadActivity; any other clicked view, which here means
        // the three AO buttons, opens LeadsAOActivity.
        if (view.getId() == R.id.btnAssignedLeads ||
                view.getId() == R.id.btnPendingLeads || view.getId() == R.id.btnTodayLeads)
            pendingIntent = new Intent(LeadsInspectionActivity.this, LeadsHeadActivity.class);
        else
            pendingIntent = new Intent(LeadsInspectionActivity.this, LeadsAOActivity.class);

        Log.e("Payroll & zone", payroll + "\n" + zone + "\n" + LeadsAOActivity.LEADS_AO_TYPE.PENDING);
        pendingIntent.putExtra("payroll", payroll);
        pendingIntent.putExtra("zone", zone);
        // Ids that match no case start the screen without a lead type extra.
        switch (view.getId()) {
            case R.id.btnPendingLeads:
                pendingIntent.putExtra(KEY_LEAD_TYPE, LeadsHeadActivity.LEADS_HEAD_TYPE.PENDING);
                break;
            case R.id.btnTodayLeads:
                pendingIntent.putExtra(KEY_LEAD_TYPE, LeadsHeadActivity.LEADS_HEAD_TYPE.TODAYS);
                break;
            case R.id.btnAssignedLeads:
                pendingIntent.putExtra(KEY_LEAD_TYPE, LeadsHeadActivity.LEADS_HEAD_TYPE.ASSIGNED);
                break;

            case R.id.btnPendingLeadsAO:
                pendingIntent.putExtra(KEY_LEAD_TYPE, LeadsAOActivity.LEADS_AO_TYPE.PENDING);
                break;
            case R.id.btnTodayLeadsAO:
                pendingIntent.putExtra(KEY_LEAD_TYPE, LeadsAOActivity.LEADS_AO_TYPE.TODAYS);
                break;
            case R.id.btnAssignedLeadsAO:
                pendingIntent.putExtra(KEY_LEAD_TYPE, LeadsAOActivity.LEADS_AO_TYPE.VERIFIED);
                break;
        }
        // The shared request code sends any result back through onActivityResult, where
        // RESULT_CODE_UPLOAD_LEADS starts a background upload.
        startActivityForResult(pendingIntent, REQUEST_CODE_LEADS_INSPECTION_ACTIVITY);
    }

    /**
     * Fetches the masters as a single JSON string, stores its first two entries through DBHelper,
     * and then starts getVIGI_DIGI_TEAM whatever the outcome.
     */
    class GetMastersAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... voids) {
            return getMasters();
        }

        private String getMasters() {

            // Stays "error" unless a reply is read, so a null envelope and an exception lead to
            // the same toast.
            String output = "error";

            // Create request
            SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_GET_UH_AO_MASTER);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];

            String[] serviceUsername = getResources().getStringArray(R.array.service_username);
            String[] servicePassword = getResources().getStringArray(R.array.service_pass);

            String usernameOne = serviceUsername[52];
            String passwordOne = servicePassword[52];

            envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(usernameOne), encryption.decryptOrNull(passwordOne));

            SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SERVER_IP = encryption.decryptOrNull(pref.getString("server_ip", ""));
            String URL = SERVER_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(LeadsInspectionActivity.this,
                        request, envelope, URL, 100000);
                if (soapEnvelope == null) return output;

                // The masters arrive as one primitive string holding JSON, not as nested SOAP rows
                // like the detail and team calls.
                SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
                output = response.toString();
            } catch (Exception e) {
                return "error";
            }


            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    // "false" is only handled here in case the reply itself is that text. The
                    // fetch code never produces it, since a null envelope and exceptions both give
                    // "error".
                    if (result.equals("false"))
                        Toast.makeText(LeadsInspectionActivity.this, "No data", Toast.LENGTH_SHORT).show();
                    else if (result.equals("error"))
                        Toast.makeText(LeadsInspectionActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                    else {
                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();

                            // Needs at least two entries: the first replaces the AO action master
                            // and the second the UH status master. A shorter array or bad JSON
                            // throws, is printed, and leaves both tables as they were.
                            Master[] masters = gson.fromJson(result, Master[].class);
                            dbHelper.replaceAoActionMaster(masters[0]);
                            dbHelper.replaceUhStatusMaster(masters[1]);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {

            }

            // Runs after every masters outcome, so the panel decision happens even when the
            // masters fail.
            new getVIGI_DIGI_TEAM().execute();
        }
    }

    /**
     * Fetches the team list, rebuilds the VIGILANCETEAM table from it, and then shows the head or
     * AO panel according to the current payroll's access value.
     */
    class getVIGI_DIGI_TEAM extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            return getVigidigiTeam();
        }

        /**
         * Same envelope and row traversal as getVigidigiDetails, with team columns instead. It
         * returns "false" for an empty container and a row's MESSAGE when OBJ_TYPE is ERROR.
         */
        public String getVigidigiTeam() {
            String output = "error";
            // Create request
            SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];

            String[] serviceUsername = getResources().getStringArray(R.array.service_username);

            String[] servicePassword = getResources().getStringArray(R.array.service_pass);

            String usernameOne = serviceUsername[52];
            String passwordOne = servicePassword[52];

            envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(usernameOne), encryption.decryptOrNull(passwordOne));

            SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SERVER_IP = encryption.decryptOrNull(pref.getString("server_ip", ""));
            String URL = SERVER_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(LeadsInspectionActivity.this,
                        request, envelope, URL, 100000);
                if (soapEnvelope == null) return output;
                SoapObject root = (SoapObject) soapEnvelope.bodyIn;
                Log.i("root", root.toString());
                SoapObject t = (SoapObject) root.getProperty(0);
                Log.i("t", t.toString());
                SoapObject t1 = (SoapObject) t.getProperty(1);
                Log.i("t1", t1.toString());
                if (t1.toString().equals("anyType{}"))
                    return "false";
                SoapObject t2 = (SoapObject) t1.getProperty(0);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < t2.getPropertyCount(); i++) {
                    SoapObject t3 = (SoapObject) t2.getProperty(i);
                    if (t3.hasProperty("OBJ_TYPE")) {
                        if (checkAnytype(t3.getPropertyAsString("OBJ_TYPE")).equalsIgnoreCase("ERROR"))
                            return checkAnytype(t3.getPropertyAsString("MESSAGE"));
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ID", checkAnytype(t3.hasProperty("ID") ? t3.getPropertyAsString("ID") : ""));
                    jsonObject.put("NAME", checkAnytype(t3.hasProperty("NAME") ? t3.getPropertyAsString("NAME") : ""));
                    jsonObject.put("PAYROLL", checkAnytype(t3.hasProperty("PAYROLL") ? t3.getPropertyAsString("PAYROLL") : ""));
                    jsonObject.put("ROLE", checkAnytype(t3.hasProperty("ROLE") ? t3.getPropertyAsString("ROLE") : ""));
                    jsonObject.put("ZONE", checkAnytype(t3.hasProperty("ZONE") ? t3.getPropertyAsString("ZONE") : ""));
                    jsonObject.put("MAIL_FLAG", checkAnytype(t3.hasProperty("MAIL_FLAG") ? t3.getPropertyAsString("MAIL_FLAG") : ""));
                    jsonObject.put("DAILY_MAIL_FLAG", checkAnytype(t3.hasProperty("DAILY_MAIL_FLAG") ? t3.getPropertyAsString("DAILY_MAIL_FLAG") : ""));
                    jsonObject.put("VIGI_DIGI_ACCESS", checkAnytype(t3.hasProperty("VIGI_DIGI_ACCESS") ? t3.getPropertyAsString("VIGI_DIGI_ACCESS") : ""));
                    jsonObject.put("SIR_ACCESS", checkAnytype(t3.hasProperty("SIR_ACCESS") ? t3.getPropertyAsString("SIR_ACCESS") : ""));

                    jsonArray.put(jsonObject);
                }
                return jsonArray.toString();
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (result != null) {
                    if (result.equals("false"))
                        Toast.makeText(LeadsInspectionActivity.this, "No data", Toast.LENGTH_SHORT).show();
                    else if (result.equals("error"))
                        Toast.makeText(LeadsInspectionActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    else {
                        // The table is emptied before the inserts. A reply that isn't JSON (an
                        // error message) then throws, after the delete, leaving the table empty
                        // and showing the exception message in a toast.
                        dbHelper.getLeadsDB().execSQL("DELETE FROM VIGILANCETEAM");
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("ID");
                            String name = jsonObject.getString("NAME");
                            // These locals hide the static payroll and the role and zone fields
                            // only inside the loop. The lookup below therefore uses the static
                            // payroll, and its result goes into the activity's role and zone
                            // fields.
                            String payroll = jsonObject.getString("PAYROLL");
                            String role = jsonObject.getString("ROLE");
                            String zone = jsonObject.getString("ZONE");
                            String vigiDigiAccess = jsonObject.getString("VIGI_DIGI_ACCESS");
                            String sirAccess = jsonObject.getString("SIR_ACCESS");
                            dbHelper.getLeadsDB().
                                    execSQL("INSERT INTO VIGILANCETEAM (ID," +
                                            "NAME," +
                                            "PAYROLL," +
                                            "ROLE," +
                                            "ZONE," +
                                            "VIGI_DIGI_ACCESS," +
                                            "SIR_ACCESS" +
                                            ") " +
                                            "VALUES(?,?,?,?,?,?,?)",
                                            new Object[]{id, name, payroll, role, zone, vigiDigiAccess, sirAccess});
                        }
                        // String.valueOf turns a null payroll into the text "null" for the query
                        // argument.
                        Cursor cursor = dbHelper.getLeadsDB().
                                rawQuery("Select * from VIGILANCETEAM where PAYROLL=?", new String[]{String.valueOf(payroll)});
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            // Access is read from VIGI_DIGI_ACCESS, not from ROLE. If no row
                            // matches, role and zone keep their earlier values.
                            role = cursor.getString(cursor.getColumnIndex("VIGI_DIGI_ACCESS"));
                            zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                        }
                        cursor.close();
                        // Only "FUNHEAD" and "AO" open a panel. Anything else, including "NA",
                        // which checkAnytype produces for an empty access field, shows the
                        // unauthorized toast.
                        if (role != null) {
                            if (role.equals("FUNHEAD")) {
                                llHead.setVisibility(View.VISIBLE);
                            } else if (role.equals("AO")) {
                                llAO.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(context, "Unauthorized access.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Unauthorized access.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(LeadsInspectionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void CreateTable() {
    }


    private void goBack() {
    }

    /**
     * Download task: shows a blocking dialog, fetches the lead list through getVigidigiDetails,
     * replaces the local VIGI_DIGI_DETAILS rows when the list is non-empty, and finally stops the
     * animation and re-enables the sync button. Only the upload task's onPostExecute starts it.
     */
    static class getVIGI_DIGI_Details extends AsyncTask<String, String, String> {
        private WeakReference<Context> context;
        private DBHelper dbHelper;
        private Encryption encryption;
        private ProgressDialog dialog;
        private WeakReference<ImageView> locButton;

        /**
         * Receives the upload task's dialog and weak button reference, so one dialog instance is
         * dismissed by the upload task and shown again here.
         */
        public getVIGI_DIGI_Details(WeakReference<Context> context, DBHelper dbHelper, Encryption encryption, ProgressDialog dialog, WeakReference<ImageView> locButton) {
            this.context = context;
            this.dbHelper = dbHelper;
            this.encryption = encryption;
            this.dialog = dialog;
            this.locButton = locButton;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Please wait");
            dialog.setMessage("getting pending leads data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    getVIGI_DIGI_Details.this.cancel(true);
                }
            });
            // With cancelling switched off, the user can't close the dialog, so the download runs
            // until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();



            // animateSync ignores a null view on start, and the null check below protects the
            // enable call.
            animateSync(locButton.get(), true);
            if (locButton.get() != null)
                locButton.get().setEnabled(false);
        }

        @Override
        protected String doInBackground(String... voids) {
            // Reads the context through the weak reference on the background thread.
            return getVigidigiDetails(context.get(), encryption);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    if (result.equals("false"))
                        Toast.makeText(context.get(), "No data", Toast.LENGTH_SHORT).show();
                    else if (result.equals("error"))
                        Toast.makeText(context.get(), "Network error", Toast.LENGTH_SHORT).show();
                    else {
                        Log.e("get data from server", result);
                        JSONArray jsonArray = new JSONArray(result);
                        // The local table is wiped only when at least one row arrived. "false",
                        // "error" and an empty array all leave the previous local data in place.
                        if (jsonArray.length() > 0)
                            dbHelper.getLeadsDB().execSQL("DELETE FROM VIGI_DIGI_DETAILS");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // SRNO arrives with a '.' because getVigidigiDetails forces one. For
                            // example, "12.0" is cut at the dot, giving "12". A row without SRNO
                            // is skipped, and the rows after it are still inserted.
                            String srno;
                            try {
                                srno = new BigDecimal(jsonObject.getString("SRNO")).toPlainString();
                                srno = srno.substring(0, srno.indexOf('.'));
                            } catch (Exception e) {
                                continue;
                            }
                            String transactionDate = jsonObject.getString("TRANSACTION_DATE");
                            String unitHeadPayroll = jsonObject.getString("UNIT_HEAD_PAYROLL");
                            String meterNo = jsonObject.getString("METER_NO");
                            String caNumber = jsonObject.getString("CA_NUMBER");
                            String uhReceivedDate = jsonObject.getString("UH_RECEIVED_DATE");
                            String customerName = jsonObject.getString("CUSTOMER_NAME");
                            String processingGroup = jsonObject.getString("PROCESSING_GROUP");
                            String processingGroupName = jsonObject.getString("PROCESSING_GROUP_NAME");
                            String uhStatus = jsonObject.getString("UH_STATUS");
                            String uhAssignDate = jsonObject.getString("UH_ASSIGN_DATE");
                            String leadOrderNo = jsonObject.getString("LEAD_ORDERNO");
                            String aoPayroll = jsonObject.getString("AO_PAYROLL");
                            String aoAction = jsonObject.getString("AO_ACTION");
                            String aoActionDate = jsonObject.getString("AO_ACTION_DATE");
                            String leadSourceCode = jsonObject.getString("LEAD_SOURCE_CODE");
                            String sirOrderNo = jsonObject.getString("SIR_ORDERNO");
                            String refMeterNo = jsonObject.getString("REF_METER_NO");
                            String meterReadingNo = jsonObject.getString("METER_READING_NO");
                            String loadR = jsonObject.getString("LOAD_R");
                            String loadY = jsonObject.getString("LOAD_Y");
                            String loadB = jsonObject.getString("LOAD_B");
                            String loadN = jsonObject.getString("LOAD_N");
                            String remarks = jsonObject.getString("REMARKS");
                            String workCenter = jsonObject.getString("WORK_CENTER");
                            String mobileDeleteFlag = jsonObject.getString("MOBILE_DELETE_FLAG");
                            String tempAddress = jsonObject.getString("ADDRESS");
                            // Drops the decimal part the service may add to the group code, for
                            // example "12.0" becomes "12". "NA" and "" are stored unchanged.
                            if (processingGroup != null && !processingGroup.isEmpty() && processingGroup.contains(".")) {
                                processingGroup = processingGroup.substring(0, processingGroup.indexOf("."));
                            }
                            try {
                                // FLAG is written as the literal '0' inside the statement, so the
                                // 28 listed columns take only 27 placeholders, and the argument
                                // array lists 27 values in the same order minus FLAG.
                                dbHelper.getLeadsDB().
                                        execSQL("INSERT INTO VIGI_DIGI_DETAILS (SRNO," +
                                                "TRANSACTION_DATE," +
                                                "UNIT_HEAD_PAYROLL," +
                                                "METER_NO," +
                                                "CA_NUMBER," +
                                                "UH_RECEIVED_DATE," +
                                                "CUSTOMER_NAME," +
                                                "PROCESSING_GROUP," +
                                                "PROCESSING_GROUP_NAME," +
                                                "UH_STATUS," +
                                                "UH_ASSIGN_DATE," +
                                                "LEAD_ORDERNO," +
                                                "AO_PAYROLL," +
                                                "AO_ACTION," +
                                                "AO_ACTION_DATE," +
                                                "LEAD_SOURCE_CODE," +
                                                "SIR_ORDERNO," +
                                                "REF_METER_NO," +
                                                "METER_READING_NO," +
                                                "LOAD_R," +
                                                "LOAD_Y," +
                                                "LOAD_B," +
                                                "LOAD_N," +
                                                "REMARKS," +
                                                "WORK_CENTER," +
                                                "FLAG," +
                                                "MOBILE_DELETE_FLAG," +
                                                "ADDRESS" +
                                                ") " +
                                                "VALUES(?,?,?,?,?," +
                                                "?,?,?,?,?," +
                                                "?,?,?,?,?," +
                                                "?,?,?,?,?," +
                                                "?,?,?,?,?," +
                                                "'0'," +
                                                "?,?)",
                                                new Object[]{srno, transactionDate, unitHeadPayroll, meterNo, caNumber,
                                                        uhReceivedDate, customerName, processingGroup, processingGroupName, uhStatus,
                                                        uhAssignDate, leadOrderNo, aoPayroll, aoAction, aoActionDate,
                                                        leadSourceCode, sirOrderNo, refMeterNo, meterReadingNo, loadR,
                                                        loadY, loadB, loadN, remarks, workCenter,
                                                        mobileDeleteFlag, tempAddress});
                            } catch (Exception e) {
                                // A failed insert skips only that row; the remaining rows are
                                // still inserted.
                                e.printStackTrace();
                            }
                        }
                        // Rows the service marks with MOBILE_DELETE_FLAG '1' are inserted and then
                        // removed here, so they never stay in the local table.
                        dbHelper.getLeadsDB().execSQL("DELETE FROM VIGI_DIGI_DETAILS WHERE MOBILE_DELETE_FLAG='1'");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context.get(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Reached on every path, including after an exception, so the button always ends up
            // enabled again; the reference is cleared afterwards because no later task uses it.
            animateSync(locButton.get(), false);
            if (locButton.get() != null)
                locButton.get().setEnabled(true);
            locButton.clear();
        }
    }

    /**
     * Upload task: turns the selected local rows into JSON with getResult and posts them. A "true"
     * reply in foreground mode starts getVIGI_DIGI_Details with the same dialog and button
     * reference; any other outcome stops the sync here.
     */
    public static class postVIGI_DIGI_Details extends AsyncTask<String, String, String> {
        private WeakReference<Context> context;
        private DBHelper dbHelper;
        private Encryption encryption;
        private ProgressDialog dialog;
        private boolean inBackground;
        private WeakReference<ImageView> locButton;

        public postVIGI_DIGI_Details(WeakReference<Context> context, DBHelper dbHelper, Encryption encryption, ProgressDialog dialog, boolean inBackground, WeakReference<ImageView> locButton) {
            this.context = context;
            this.dbHelper = dbHelper;
            this.encryption = encryption;
            this.dialog = dialog;
            this.inBackground = inBackground;
            this.locButton = locButton;
        }

        @Override
        protected void onPreExecute() {
            // Background mode shows no dialog. onPostExecute still checks isShowing before
            // dismissing, so the same code serves both modes.
            if (!inBackground) {
                dialog.setTitle("Please wait");
                dialog.setMessage("sending pending leads data...");
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        postVIGI_DIGI_Details.this.cancel(true);
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... voids) {
            String jsonResult = LeadsInspectionActivity.getResult(dbHelper);
            Log.e("postVIGIDtails", jsonResult);
            // With nothing to send there is no network call, and "true" is returned so the
            // foreground chain goes straight on to the download.
            if (!jsonResult.equals("[]"))
                return LeadsInspectionActivity.postVigidigiDetails(context.get(), jsonResult, encryption);
            else
                return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Returning here skips the stop and re-enable steps below and keeps the weak
                    // reference intact, because the chained download performs them when it
                    // finishes.
                    if (result.equals("true") && !inBackground) {
                        new getVIGI_DIGI_Details(context, dbHelper, encryption, dialog, locButton).execute();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached for "error", for any other server reply, in background mode, and after an
            // exception. The animation stops and the button is re-enabled without a download.
            animateSync(locButton.get(), false);
            if (locButton.get() != null)
                locButton.get().setEnabled(true);
            locButton.clear();
        }
    }

    public static void uploadData(String lead_order_no, String sir_order_no, String sr_no,
                                  String ca_number, String payroll) {
    }

}
