/*
 * Home screen for the vigilance leads workflow: it shows lead-list shortcuts for the signed-in
 * payroll and keeps two local SQLite tables in step with a SOAP web service. On start, one task
 * downloads the team list into VIGILANCETEAM, looks up this user's access level and zone, and
 * reveals either the head panel or the AO panel. A second chain first uploads locally changed lead
 * rows from VIGI_DIGI_DETAILS and, only if the server answers "true", downloads the current rows
 * to replace them. Separately, stored SIR records are pushed through PostUploadDataAsync1 at
 * start, from the toolbar sync view and after SIR generation reports an upload. The three SOAP
 * calls share one authentication header and a server address decrypted from shared preferences.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.Leads.AO.PendingLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.TodaysLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.VerifiedLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.Head.AssignedLeadsHead;
import com.peltavel.easegis.vigilance.activity.Leads.Head.PendingLeadsHead;
import com.peltavel.easegis.vigilance.activity.Leads.Head.TodaysLeadsHead;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync1;
import com.peltavel.easegis.vigilance.activity.fir.utils.Utils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * Activity that owns the dashboard buttons, the shared progress dialog and the role and zone state
 * filled in by the team download task.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Head buttons live inside llHead and AO buttons inside llAO; each one opens a lead list for
     * the current payroll and zone.
     */
    Button btnPendingLeadsAO, btnTodayLeadsAO, btnAssignedLeadsAO, btnPendingLeads, btnAssignedLeads, btnTodayLeads;
    /**
     * The namespace is shared by every request and header element; each SOAP_ACTION value is this
     * namespace followed by the matching method name.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Web method that returns the lead detail rows parsed by getVigidigiDetails.
     */
    public static final String SOAP_METHOD = "getVigidigiDetails";
    public static final String SOAP_ACTION = "http://tempuri.org/getVigidigiDetails";
    /**
     * Web method that returns the vigilance team rows parsed by getVigidigiTeam.
     */
    public static final String SOAP_METHOD1 = "getVigidigiteam";
    public static final String SOAP_ACTION1 = "http://tempuri.org/getVigidigiteam";
    /**
     * Web method that receives locally changed lead rows as one JSON array string in
     * postVigidigiDetails.
     */
    public static final String SOAP_METHOD2 = "vigi_digi";
    public static final String SOAP_ACTION2 = "http://tempuri.org/vigi_digi";

    /**
     * Role panels; the team task makes llHead visible for "FUNHEAD" access and llAO for "AO"
     * access, and never both.
     */
    LinearLayout llHead, llAO;
    /**
     * One dialog instance shared in turn by the upload task and the download task it chains into,
     * so only one of them shows it at a time.
     */
    ProgressDialog dialog;
    /**
     * Request code passed to SIR_GENERATION and checked again in onActivityResult to recognise its
     * result.
     */
    public static final int REQUEST_CODE_MAIN_ACTIVITY = 23451;

    /**
     * Gives the leads database used for the VIGILANCETEAM and VIGI_DIGI_DETAILS tables; the tasks
     * take this reference rather than the activity.
     */
    DBHelper dbHelper;
    /**
     * payroll comes from the launching intent; role and zone stay null until the team task finds a
     * VIGILANCETEAM row for this payroll.
     */
    String payroll = "", role, zone;

    private Context context;
    Encryption encryption;

    private Animation rotateAnimation;
    CoordinatorLayout clRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigi_main);
        context = this;

        // Decrypts the service user name, password and server address before every SOAP call in
        // this class, so it must exist before any task starts.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = DBHelper.getInstance(this);

        // Started before payroll is read from the intent, which is still fine: onPostExecute, the
        // only part that reads payroll, runs on the main thread after onCreate has returned.
        getVIGI_DIGI_TEAM getVIGI_DIGI_TEAM = new getVIGI_DIGI_TEAM();
        getVIGI_DIGI_TEAM.execute();
        Intent i = getIntent();
        if (i != null) {
            // If the intent lacks this extra, getStringExtra returns null and replaces the empty
            // default.
            payroll = i.getStringExtra("payroll");
        }

        llHead = (LinearLayout) findViewById(R.id.llHead);
        llAO = (LinearLayout) findViewById(R.id.llAO);

        dialog = new ProgressDialog(this);
        // Starts the upload-then-download chain; the activity is held weakly so the static task
        // does not keep it alive, while the dialog and helper are passed directly.
        new postVIGI_DIGI_Details(new WeakReference<>(this), dbHelper,
                encryption,
                dialog).execute();

        btnPendingLeadsAO = (Button) findViewById(R.id.btnPendingLeadsAO);
        btnTodayLeadsAO = (Button) findViewById(R.id.btnTodayLeadsAO);
        btnAssignedLeadsAO = (Button) findViewById(R.id.btnAssignedLeadsAO);

        btnPendingLeads = (Button) findViewById(R.id.btnPendingLeads);
        btnAssignedLeads = (Button) findViewById(R.id.btnAssignedLeads);
        btnTodayLeads = (Button) findViewById(R.id.btnTodayLeads);

        clRoot = findViewById(R.id.cl_root);

        // Each lead button below passes payroll and zone; zone is only set when the team task
        // finishes, so a tap made before then sends a null zone.
        btnPendingLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PendingLeadsHead.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("zone", zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Pending Leads to Assign.", Toast.LENGTH_SHORT).show();
            }
        });
        btnTodayLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TodaysLeadsHead.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("zone", zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Today's Leads to Assign.", Toast.LENGTH_SHORT).show();
            }
        });
        btnAssignedLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AssignedLeadsHead.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("zone", zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Assigned Leads.", Toast.LENGTH_SHORT).show();
            }
        });

        // The AO buttons follow the same pattern as the head buttons but open the AO-side lead
        // lists.
        btnPendingLeadsAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PendingLeadsAO.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("zone", zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Pending Leads AO", Toast.LENGTH_SHORT).show();
            }
        });
        btnTodayLeadsAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TodaysLeadsAO.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("zone", zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Today's Leads AO", Toast.LENGTH_SHORT).show();
            }
        });
        btnAssignedLeadsAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VerifiedLeadsAO.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("zone", zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Verified Leads AO", Toast.LENGTH_SHORT).show();
            }
        });

        // SIR generation is opened for a result so that a finished upload there can start another
        // local upload here.
        findViewById(R.id.btn_sir_gen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SIR_GENERATION.class);
                intent.putExtra("payroll", payroll);
                // Tells SIR_GENERATION which screen launched it, using this class's simple name.
                intent.putExtra("class", MainActivity.class.getSimpleName());

                startActivityForResult(intent, REQUEST_CODE_MAIN_ACTIVITY);
            }
        });

        // Rotation used on the toolbar sync view while an upload runs; animateSync sets its repeat
        // count to start or stop it.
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

        /*Uploading local data to the server*/
        uploadLocalData(false, null);
    }

    /**
     * Formats the current moment, not the argument, as "yyyy-MM-dd HH:mm:ss" in the device's
     * default locale.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    private void goBack() {
    }

    /**
     * Inflates the SIR menu and wires the sync item's action view; clicks reach uploadLocalData
     * only when that item has an action view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_sir, menu);

        MenuItem uploadItem = menu.findItem(R.id.action_sir_sync);
        // The cast assumes the menu defines the sync item's action view as an ImageView.
        ImageView uploadView = (ImageView) uploadItem.getActionView();

        if (uploadView != null) {
            uploadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    /*Uploading local data to the server*/
                    uploadLocalData(true, v);
                }
            });
        }

        return true;
    }

    /**
     * Runs PostUploadDataAsync1; only a user-started sync (fromSync true with a view) gets a
     * spinning icon, an offline check and feedback, while the call from onCreate runs silently.
     */
    private void uploadLocalData(final boolean fromSync, final View view) {
        if (fromSync && view != null) {
            animateSync(view, true);

            // Stops before any task is created, so an offline tap costs only a snackbar and a
            // stopped animation.
            if (!Utils.isOnline(context)) {
                Snackbar.make(clRoot, "Please check your internet connection.", Snackbar.LENGTH_LONG).show();
                animateSync(view, false);

                return;
            }
        }

        new PostUploadDataAsync1(context, new PostUploadDataAsync1.AsyncResponse() {
            @Override
            public void processStarted() {

            }

            @Override
            public void processFinish(final String result, final int count) {
                // The silent start-up upload skips all of this, since it passes false and null.
                if (fromSync && view != null) {
                    animateSync(view, false);

                    if (result != null) {
                        // An empty result with zero count means nothing was waiting, e.g. result
                        // "" and count 0 shows "No data to upload."; any other pairing, such as
                        // "true" with 0, shows nothing.
                        if (result.isEmpty() && count == 0) {
                            Snackbar.make(clRoot, "No data to upload.", Snackbar.LENGTH_LONG).show();
                        } else if (result.equals("true") && count > 0) {
                            // Example: result "true" with count 3 shows "3 SIR uploaded
                            // successfully.".
                            Snackbar.make(clRoot, String.valueOf(count) + " SIR uploaded successfully.", Snackbar.LENGTH_LONG).show();
                        }
                    }

                }
            }
        }).execute();
    }

    /**
     * true makes the rotation repeat without end and starts it; false sets the repeat count to
     * zero, so the rotation ends after its current turn.
     */
    private void animateSync(View view, boolean flag) {
        if (flag) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.setRepeatCount(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a return from SIR_GENERATION with its upload result code starts a new upload, which
        // runs without any on-screen feedback.
        if (requestCode == REQUEST_CODE_MAIN_ACTIVITY && resultCode == SIR_GENERATION.RESULT_CODE_UPLOAD_SIR) {
            new PostUploadDataAsync1(context, new PostUploadDataAsync1.AsyncResponse() {
                @Override
                public void processStarted() {
                }

                @Override
                public void processFinish(final String result, final int count) {
                }
            }).execute();
        }
    }

    /**
     * Builds the SOAP header element SOAPHeaderContent in the tempuri namespace, with UserName and
     * Password child elements holding the given text.
     */
    public static Element buildAuthHeader(String uname, String passwd) {
        Element auth = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        auth.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(Node.TEXT, passwd);
        auth.addChild(Node.ELEMENT, password);
        return auth;
    }

    /**
     * Calls getVigidigiDetails and flattens the reply into a JSON array string; it returns "false"
     * for an empty result, the server's MESSAGE when a row is typed ERROR, "error" for a null
     * response or any exception, and otherwise the array, possibly "[]".
     */
    public static String getVigidigiDetails(Context context, Encryption encryption) {
        final SoapObject Request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);
        SoapSerializationEnvelope envelope =
                new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];

        // Both arrays are read at the same fixed index, so the user name and password entries must
        // stay aligned in the two resources.
        String[] serviceUserName = context.getResources().getStringArray(R.array.service_username);
        String[] servicePass = context.getResources().getStringArray(R.array.service_pass);

        String service_username = serviceUserName[52].toString();
        String service_pass = servicePass[52].toString();

        // decryptOrNull may hand back null here, and the header is then built from that value.
        service_username = encryption.decryptOrNull(service_username);

        service_pass = encryption.decryptOrNull(service_pass);

        envelope.headerOut[0] = buildAuthHeader(service_username, service_pass);

        // The server base address is stored encrypted under "server_ip" in the "serverip_log"
        // preferences and defaults to an empty string when unset.
        SharedPreferences sharedPreferences1 = context.
                getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip_Url = sharedPreferences1.getString("server_ip", "");

        server_ip_Url = encryption.decryptOrNull(server_ip_Url);

        Object resultObj;
        String str;
        try {
            // The service path is appended to the decrypted base address; this call sits inside
            // the try, so failures become "error".
            SoapSerializationEnvelope response = NetworkHelper.call(context, Request,
                    envelope,
                    server_ip_Url + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    60000);

            if (response != null) {
                // Expected shape: body, then its first property, then that property's second
                // property, which holds the result set; a reply of another shape fails a cast and
                // ends in "error".
                SoapObject response2 = (SoapObject) response.bodyIn;
                SoapObject response3 = (SoapObject) response2.getProperty(0);
                SoapObject response4 = (SoapObject) response3.getProperty(1);
                // ksoap renders an empty element as "anyType{}", so an empty result set becomes
                // "false", which the caller shows as "No data".
                if (response4.toString().equals("anyType{}")) {
                    return "false";
                }

                // The first child of the result set holds one child per returned row.
                SoapObject objDetails1 = (SoapObject) response4.getProperty(0);
                SoapObject objProp;

                JSONArray jArray = new JSONArray();
                for (int i = 0; i < objDetails1.getPropertyCount(); i++) {
                    objProp = (SoapObject) objDetails1.getProperty(i);

                    // An error row ends parsing at once; its MESSAGE string is returned in place
                    // of JSON, so the caller's JSON parse fails and the message reaches a toast.
                    if (objProp.hasProperty("OBJ_TYPE") && (checkAnytype(objProp.getPropertyAsString("OBJ_TYPE")).equalsIgnoreCase("ERROR"))) {
                        str = checkAnytype(objProp.getPropertyAsString("MESSAGE"));

                        return str;
                    }

                    JSONObject jsonObject = new JSONObject();

                    // For every field, a missing property becomes "" and a present but empty one
                    // becomes "NA" through checkAnytype.
                    jsonObject.put("PROCESSING_GROUP_NAME", checkAnytype(objProp.hasProperty("PROCESSING_GROUP_NAME") ? objProp.getPropertyAsString("PROCESSING_GROUP_NAME") : ""));

                    jsonObject.put("UH_RECEIVED_DATE", checkAnytype(objProp.hasProperty("UH_RECEIVED_DATE") ? objProp.getPropertyAsString("UH_RECEIVED_DATE") : ""));
                    jsonObject.put("CUSTOMER_NAME", checkAnytype(objProp.hasProperty("CUSTOMER_NAME") ? objProp.getPropertyAsString("CUSTOMER_NAME") : ""));
                    jsonObject.put("UH_STATUS", checkAnytype(objProp.hasProperty("UH_STATUS") ? objProp.getPropertyAsString("UH_STATUS") : ""));

                    // SRNO is the only field left out of the object when absent, and the download
                    // task reads it with getString.
                    if(objProp.hasProperty("SRNO")) {
                        String val = checkAnytype(objProp.getPropertyAsString("SRNO"));

                        // Forces a decimal form so the reader can cut at the dot: "15" becomes
                        // "15.0" and "15.5" stays as it is.
                        if(val.contains(".")){
                            jsonObject.put("SRNO", val);
                        } else {
                            jsonObject.put("SRNO", val + ".0");
                        }
                    }
                    jsonObject.put("LEAD_ORDERNO", checkAnytype(objProp.hasProperty("LEAD_ORDERNO") ? objProp.getPropertyAsString("LEAD_ORDERNO") : ""));
                    jsonObject.put("ADDRESS", checkAnytype(objProp.hasProperty("ADDRESS") ? objProp.getPropertyAsString("ADDRESS") : ""));
                    jsonObject.put("WORK_CENTER", checkAnytype(objProp.hasProperty("WORK_CENTER") ? objProp.getPropertyAsString("WORK_CENTER") : ""));
                    jsonObject.put("PROCESSING_GROUP", checkAnytype(objProp.hasProperty("PROCESSING_GROUP") ? objProp.getPropertyAsString("PROCESSING_GROUP") : ""));
                    jsonObject.put("MOBILE_DELETE_FLAG", checkAnytype(objProp.hasProperty("MOBILE_DELETE_FLAG") ? objProp.getPropertyAsString("MOBILE_DELETE_FLAG") : ""));
                    jsonObject.put("TRANSACTION_DATE", checkAnytype(objProp.hasProperty("TRANSACTION_DATE") ? objProp.getPropertyAsString("TRANSACTION_DATE") : ""));
                    jsonObject.put("UNIT_HEAD_PAYROLL", checkAnytype(objProp.hasProperty("UNIT_HEAD_PAYROLL") ? objProp.getPropertyAsString("UNIT_HEAD_PAYROLL") : ""));
                    jsonObject.put("METER_NO", checkAnytype(objProp.hasProperty("METER_NO") ? objProp.getPropertyAsString("METER_NO") : ""));
                    jsonObject.put("CA_NUMBER", checkAnytype(objProp.hasProperty("CA_NUMBER") ? objProp.getPropertyAsString("CA_NUMBER") : ""));
                    jsonObject.put("UH_ASSIGN_DATE", checkAnytype(objProp.hasProperty("UH_ASSIGN_DATE") ? objProp.getPropertyAsString("UH_ASSIGN_DATE") : ""));
                    jsonObject.put("AO_PAYROLL", checkAnytype(objProp.hasProperty("AO_PAYROLL") ? objProp.getPropertyAsString("AO_PAYROLL") : ""));
                    jsonObject.put("AO_ACTION", checkAnytype(objProp.hasProperty("AO_ACTION") ? objProp.getPropertyAsString("AO_ACTION") : ""));
                    jsonObject.put("AO_ACTION_DATE", checkAnytype(objProp.hasProperty("AO_ACTION_DATE") ? objProp.getPropertyAsString("AO_ACTION_DATE") : ""));
                    jsonObject.put("LEAD_SOURCE_CODE", checkAnytype(objProp.hasProperty("LEAD_SOURCE_CODE") ? objProp.getPropertyAsString("LEAD_SOURCE_CODE") : ""));
                    jsonObject.put("SIR_ORDERNO", checkAnytype(objProp.hasProperty("SIR_ORDERNO") ? objProp.getPropertyAsString("SIR_ORDERNO") : ""));
                    jsonObject.put("METER_READING_NO", checkAnytype(objProp.hasProperty("METER_READING_NO") ? objProp.getPropertyAsString("METER_READING_NO") : ""));
                    jsonObject.put("LOAD_R", checkAnytype(objProp.hasProperty("LOAD_R") ? objProp.getPropertyAsString("LOAD_R") : ""));
                    jsonObject.put("LOAD_Y", checkAnytype(objProp.hasProperty("LOAD_Y") ? objProp.getPropertyAsString("LOAD_Y") : ""));
                    jsonObject.put("LOAD_B", checkAnytype(objProp.hasProperty("LOAD_B") ? objProp.getPropertyAsString("LOAD_B") : ""));
                    jsonObject.put("LOAD_N", checkAnytype(objProp.hasProperty("LOAD_N") ? objProp.getPropertyAsString("LOAD_N") : ""));
                    jsonObject.put("REMARKS", checkAnytype(objProp.hasProperty("REMARKS") ? objProp.getPropertyAsString("REMARKS") : ""));
                    jsonObject.put("REF_METER_NO", checkAnytype(objProp.hasProperty("REF_METER_NO") ? objProp.getPropertyAsString("REF_METER_NO") : ""));
                    jsonObject.put("ABNORMALITY_TYPE", checkAnytype(objProp.hasProperty("ABNORMALITY_TYPE") ? objProp.getPropertyAsString("ABNORMALITY_TYPE") : ""));

                    jArray.put(jsonObject);
                }

                // Rows keep server order, so the download task inserts them in that order.
                resultObj = jArray.toString();
            } else {
                resultObj = "error";
            }
        } catch (Exception e) {
            // Any parse, cast or network failure collapses into the same "error" value as a null
            // response.
            resultObj = "error";
        }

        str = resultObj.toString();
        return str;
    }

    /**
     * Sends every locally changed lead row to the vigi_digi method in one "jsonarray" property and
     * returns the reply's text, or "error" on any failure, including a null response.
     */
    public static String postVigidigiDetails(Context context, DBHelper dbHelper, Encryption encryption) {
        final SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD2);
        // The local query runs while building the request, so it takes place even if the network
        // call fails afterwards.
        request.addProperty("jsonarray", getResult(dbHelper));
        SoapSerializationEnvelope envelope =
                new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];

        String[] serviceUserName = context.getResources().getStringArray(R.array.service_username);
        String[] servicePass = context.getResources().getStringArray(R.array.service_pass);

        String service_username = serviceUserName[52].toString();
        String service_pass = servicePass[52].toString();

        service_username = encryption.decryptOrNull(service_username);

        service_pass = encryption.decryptOrNull(service_pass);

        envelope.headerOut[0] = buildAuthHeader(service_username, service_pass);

        SharedPreferences sharedPreferences1 = context
                .getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip_Url = sharedPreferences1.getString("server_ip", "");

        server_ip_Url = encryption.decryptOrNull(server_ip_Url);

        Object result;
        String str;
        try {
            SoapSerializationEnvelope response = NetworkHelper.call(context, request,
                    envelope,
                    server_ip_Url + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    60000);

            // A null response throws here and is handled as "error"; otherwise the reply's text,
            // such as "true", is returned.
            result = ((SoapPrimitive) response.getResponse()).toString();
        } catch (Exception e) {
            result = "error";
        }

        str = result.toString();
        return str;
    }

    /**
     * Dumps every column of the VIGI_DIGI_DETAILS rows whose UH_STATUS is 2 or 3 as a JSON array
     * of objects keyed by column name; with no such rows it returns "[]".
     */
    private static String getResult(DBHelper dbHelper) {
        SQLiteDatabase db;
        Cursor cursor;
        String query;
        db = dbHelper.getLeadsDB();

        query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS in(?,?)";
        // The status values are bound as strings, so they compare against the column under
        // SQLite's usual type rules.
        cursor = db.rawQuery(query, new String[]{"2", "3"});
        JSONArray jsonArray = new JSONArray();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
        // runs.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int totalColumn = cursor.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (cursor.getColumnName(i) != null) {
                    try {
                        // Each value is read as a string, and SQL NULL becomes "" so every column
                        // is present in every object.
                        if (cursor.getString(i) != null) {
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        } else {
                            rowObject.put(cursor.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                    }
                }
            }
            jsonArray.put(rowObject);
            cursor.moveToNext();
        }
        cursor.close();
        return jsonArray.toString();
    }

    /**
     * Maps ksoap's empty-element text "anyType{}" to "NA" and returns any other string unchanged;
     * the argument must not be null.
     */
    public static String checkAnytype(String anytypeString) {
        if (anytypeString.equals("anyType{}")) {
            return "NA";
        } else {
            return anytypeString;
        }
    }

    /**
     * Inner, non-static task: it writes the activity's role and zone fields and panels directly,
     * so it must finish on the same activity that started it.
     */
    class getVIGI_DIGI_TEAM extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Runs the SOAP call and parsing off the main thread; the result string follows the
            // same conventions as getVigidigiDetails.
            return getVigidigiTeam();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    // "false" and "error" are handled before parsing, so they never touch the
                    // stored team table.
                    if (result.equals("false")) {
                        Toast.makeText(MainActivity.this, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(MainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // Parsing comes before the delete, so a returned server message fails here
                        // and leaves VIGILANCETEAM untouched.
                        JSONArray jArray = new JSONArray(result);
                        // The table is fully replaced, so rows removed on the server also
                        // disappear locally.
                        MainActivity.this.dbHelper.getLeadsDB().execSQL("DELETE FROM VIGILANCETEAM");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            String ID = jsonObject.getString("ID");
                            String NAME = jsonObject.getString("NAME");
                            String PAYROLL = jsonObject.getString("PAYROLL");
                            String ROLE = jsonObject.getString("ROLE");
                            String ZONE = jsonObject.getString("ZONE");
                            String VIGI_DIGI_ACCESS = jsonObject.getString("VIGI_DIGI_ACCESS");

                            // Only six of the parsed fields are stored; the mail flags and SIR
                            // access fields are dropped here.
                            MainActivity.this.dbHelper.getLeadsDB().execSQL("INSERT INTO VIGILANCETEAM (ID,NAME,PAYROLL,ROLE,ZONE,VIGI_DIGI_ACCESS) VALUES(?,?,?,?,?,?)",
                                    new Object[]{ID, NAME, PAYROLL, ROLE, ZONE, VIGI_DIGI_ACCESS});

                        }
                        Cursor cursor;
                        String query;
                        query = "Select * from VIGILANCETEAM where PAYROLL=?";
                        // Reads the stored row back for the current payroll to find this user's
                        // access level and zone.
                        cursor = MainActivity.this.dbHelper.getLeadsDB().rawQuery(query, new String[]{MainActivity.this.payroll});
                        // If the payroll has no row, role and zone keep their earlier values,
                        // which are null on a first run.
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            role = cursor.getString(cursor.getColumnIndex("VIGI_DIGI_ACCESS"));
                            zone = cursor.getString(cursor.getColumnIndex("ZONE"));
                        }
                        cursor.close();

                        // Any access value other than "FUNHEAD" or "AO" leaves both panels as the
                        // layout defines them.
                        if (role != null) {
                            if (role.equals("FUNHEAD")) {
                                llHead.setVisibility(View.VISIBLE);
                            } else if (role.equals("AO")) {
                                llAO.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Parse or database failures, including a server MESSAGE that is not JSON, end
                    // up as a toast with the exception text.
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Instance version of the SOAP fetch for the team list; it uses the activity's own resources,
     * preferences and encryption, and a longer timeout value than the detail calls.
     */
    public String getVigidigiTeam() {
        final SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD1);
        SoapSerializationEnvelope envelope =
                new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];

        String[] serviceUserName = getResources().getStringArray(R.array.service_username);
        String[] servicePass = getResources().getStringArray(R.array.service_pass);

        String service_username = serviceUserName[52].toString();
        String service_pass = servicePass[52].toString();

        service_username = encryption.decryptOrNull(service_username);

        service_pass = encryption.decryptOrNull(service_pass);

        envelope.headerOut[0] = buildAuthHeader(service_username, service_pass);

        SharedPreferences sharedPreferences1 = getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        String server_ip_Url = sharedPreferences1.getString("server_ip", "");

        server_ip_Url = encryption.decryptOrNull(server_ip_Url);

        Object resultObj;
        String str;
        try {
            // Same request path and header as the detail calls, with 100000 passed as the timeout
            // argument instead of 60000.
            SoapSerializationEnvelope response = NetworkHelper.call(this, request,
                    envelope,
                    server_ip_Url + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    100000);

            if (response != null) {
                SoapObject response2 = (SoapObject) response.bodyIn;
                SoapObject response3 = (SoapObject) response2.getProperty(0);
                SoapObject response4 = (SoapObject) response3.getProperty(1);
                // An empty team result returns "false", which the task turns into a "No data"
                // toast.
                if (response4.toString().equals("anyType{}")) {
                    return "false";
                }

                SoapObject objDetails1 = (SoapObject) response4.getProperty(0);
                SoapObject objProp;

                JSONArray jArray = new JSONArray();
                // Each child of the first result element becomes one team object; an ERROR row
                // ends the loop and returns its message.
                for (int i = 0; i < objDetails1.getPropertyCount(); i++) {
                    objProp = (SoapObject) objDetails1.getProperty(i);

                    if (objProp.hasProperty("OBJ_TYPE") && (checkAnytype(objProp.getPropertyAsString("OBJ_TYPE")).equalsIgnoreCase("ERROR"))) {
                        str = checkAnytype(objProp.getPropertyAsString("MESSAGE"));
                        return str;
                    }

                    JSONObject jsonObject = new JSONObject();
                    // Missing fields become "" and empty ones "NA", matching the detail parser.
                    jsonObject.put("ID", checkAnytype(objProp.hasProperty("ID") ? objProp.getPropertyAsString("ID") : ""));
                    jsonObject.put("NAME", checkAnytype(objProp.hasProperty("NAME") ? objProp.getPropertyAsString("NAME") : ""));
                    jsonObject.put("PAYROLL", checkAnytype(objProp.hasProperty("PAYROLL") ? objProp.getPropertyAsString("PAYROLL") : ""));
                    jsonObject.put("ROLE", checkAnytype(objProp.hasProperty("ROLE") ? objProp.getPropertyAsString("ROLE") : ""));
                    jsonObject.put("ZONE", checkAnytype(objProp.hasProperty("ZONE") ? objProp.getPropertyAsString("ZONE") : ""));
                    jsonObject.put("MAIL_FLAG", checkAnytype(objProp.hasProperty("MAIL_FLAG") ? objProp.getPropertyAsString("MAIL_FLAG") : ""));
                    jsonObject.put("DAILY_MAIL_FLAG", checkAnytype(objProp.hasProperty("DAILY_MAIL_FLAG") ? objProp.getPropertyAsString("DAILY_MAIL_FLAG") : ""));
                    jsonObject.put("VIGI_DIGI_ACCESS", checkAnytype(objProp.hasProperty("VIGI_DIGI_ACCESS") ? objProp.getPropertyAsString("VIGI_DIGI_ACCESS") : ""));
                    jsonObject.put("SIR_ACCESS", checkAnytype(objProp.hasProperty("SIR_ACCESS") ? objProp.getPropertyAsString("SIR_ACCESS") : ""));
                    jArray.put(jsonObject);
                }

                resultObj = jArray.toString();
            } else {
                resultObj = "error";
            }
        } catch (Exception e) {
            resultObj = "error";
        }

        str = resultObj.toString();
        return str;
    }

    /**
     * Static download task: it fetches lead rows and replaces VIGI_DIGI_DETAILS with them; it is
     * only started by postVIGI_DIGI_Details after a successful upload.
     */
    static class getVIGI_DIGI_Details extends AsyncTask<String, String, String> {
        /**
         * Held weakly so the task does not keep the activity alive; the toasts and the fetch use
         * whatever get() returns at that moment.
         */
        private WeakReference<Context> context;
        private DBHelper dbHelper;
        private Encryption encryption;
        private ProgressDialog dialog;

        public getVIGI_DIGI_Details(WeakReference<Context> context,
                                    DBHelper dbHelper,
                                    Encryption encryption,
                                    ProgressDialog dialog) {
            this.context = context;
            this.dbHelper = dbHelper;
            this.encryption = encryption;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            // Reuses the dialog just dismissed by the upload task and shows it again with a
            // download message.
            dialog.setTitle("Please wait");
            dialog.setMessage("getting pending leads data...");
            // With setCancelable(false) a back press does not cancel the dialog, so this listener
            // runs only if cancel() is called on the dialog in code; it then cancels the task.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Resolves the weak context on the background thread and calls the static SOAP parser.
            return getVigidigiDetails(context.get(), encryption);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before the result is examined, so it closes on every
                // outcome that reaches onPostExecute.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(context.get(), "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(context.get(), "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // A server message that is not JSON throws here, before anything is
                        // deleted, and becomes a toast.
                        JSONArray jArray = new JSONArray(result);

                        // An empty array such as "[]" keeps the existing rows, so an empty
                        // download never wipes local leads.
                        if(jArray.length() > 0) {
                            dbHelper.getLeadsDB().execSQL("DELETE FROM VIGI_DIGI_DETAILS");
                        }

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);

                            // Parsing makes a non-numeric SRNO throw; that exception escapes to
                            // the outer catch, which stops the loop after the table has already
                            // been cleared.
                            Double SRNO = Double.parseDouble(jsonObject.getString("SRNO"));
                            // Keeps the part before the dot, e.g. "15.0" becomes "15"; this value
                            // is what goes into the SRNO column.
                            String SRNoData = jsonObject.getString("SRNO").substring(0, jsonObject.getString("SRNO").indexOf('.'));
                            String TRANSACTION_DATE = jsonObject.getString("TRANSACTION_DATE");
                            String LEAD_ORDERNO = jsonObject.getString("UNIT_HEAD_PAYROLL");
                            String METER_NO = jsonObject.getString("METER_NO");
                            String CA_NUMBER = jsonObject.getString("CA_NUMBER");
                            String UH_RECEIVED_DATE = jsonObject.getString("UH_RECEIVED_DATE");
                            String CUSTOMER_NAME = jsonObject.getString("CUSTOMER_NAME");
                            String ABNORMALITY_TYPE = jsonObject.getString("ABNORMALITY_TYPE");
                            String UH_STATUS = jsonObject.getString("UH_STATUS");

                            String UH_ASSIGN_DATE = jsonObject.getString("UH_ASSIGN_DATE");
                            String LEAD_ORDERNO_AO = jsonObject.getString("LEAD_ORDERNO");
                            String AO_PAYROLL = jsonObject.getString("AO_PAYROLL");
                            String AO_ACTION = jsonObject.getString("AO_ACTION");
                            String AO_ACTION_DATE = jsonObject.getString("AO_ACTION_DATE");
                            // The photo column is always written empty for downloaded rows.
                            String PHOTO = "";
                            String LEAD_SOURCE_CODE = jsonObject.getString("LEAD_SOURCE_CODE");
                            String SIR_ORDERNO = jsonObject.getString("SIR_ORDERNO");
                            String REF_METER_NO = jsonObject.getString("REF_METER_NO");
                            String METER_READING_NO = jsonObject.getString("METER_READING_NO");
                            String LOAD_R = jsonObject.getString("LOAD_R");
                            String LOAD_Y = jsonObject.getString("LOAD_Y");
                            String LOAD_B = jsonObject.getString("LOAD_B");
                            String LOAD_N = jsonObject.getString("LOAD_N");
                            String REMARKS = jsonObject.getString("REMARKS");

                            String WORK_CENTER = jsonObject.getString("WORK_CENTER");
                            String ADDRESS = jsonObject.getString("ADDRESS");

                            // Each insert has its own catch, so one failing row is skipped
                            // silently and the rest still load.
                            try {
                                this.dbHelper.getLeadsDB().execSQL("INSERT INTO VIGI_DIGI_DETAILS (SRNO,TRANSACTION_DATE,UNIT_HEAD_PAYROLL,METER_NO,CA_NUMBER,UH_RECEIVED_DATE,CUSTOMER_NAME,ABNORMALITY_TYPE,UH_STATUS,UH_ASSIGN_DATE,LEAD_ORDERNO,AO_PAYROLL,AO_ACTION,AO_ACTION_DATE,LEAD_SOURCE_CODE,SIR_ORDERNO,REF_METER_NO,METER_READING_NO,LOAD_R,LOAD_Y,LOAD_B,LOAD_N,REMARKS,WORK_CENTER,ADDRESS,PHOTO) VALUES("
                                        + "?,?,?,?,?,?,?,?,?,?,"
                                        + "?,?,?,?,?,?,?,?,?,?,"
                                        + "?,?,?,?,?,?)",
                                        new Object[]{SRNoData, TRANSACTION_DATE,
                                                LEAD_ORDERNO, METER_NO,
                                                CA_NUMBER, UH_RECEIVED_DATE,
                                                CUSTOMER_NAME, ABNORMALITY_TYPE,
                                                UH_STATUS, UH_ASSIGN_DATE,
                                                LEAD_ORDERNO_AO, AO_PAYROLL,
                                                AO_ACTION, AO_ACTION_DATE,
                                                LEAD_SOURCE_CODE, SIR_ORDERNO,
                                                REF_METER_NO, METER_READING_NO,
                                                LOAD_R, LOAD_Y,
                                                LOAD_B, LOAD_N,
                                                REMARKS, WORK_CENTER, ADDRESS, PHOTO});
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures outside the per-row inserts, such as a bad SRNO or a non-JSON reply,
                // are shown as a toast with the exception text.
                Toast.makeText(context.get(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static upload task started from onCreate: it sends rows with UH_STATUS 2 or 3 and, only when
     * the server answers "true", starts getVIGI_DIGI_Details with the same context, helper,
     * encryption and dialog.
     */
    static class postVIGI_DIGI_Details extends AsyncTask<String, String, String> {
        private WeakReference<Context> context;
        private DBHelper dbHelper;
        private Encryption encryption;
        private ProgressDialog dialog;

        public postVIGI_DIGI_Details(WeakReference<Context> context,
                                     DBHelper dbHelper,
                                     Encryption encryption,
                                     ProgressDialog dialog) {
            this.context = context;
            this.dbHelper = dbHelper;
            this.encryption = encryption;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Please wait");
            // Shown at once in onCreate, and not cancelable by the user, so the screen is blocked
            // until the upload returns.
            dialog.setMessage("sending pending leads data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Reads local rows and makes the SOAP call in the background; the returned string
            // decides whether the download follows.
            return postVigidigiDetails(context.get(), dbHelper, encryption);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Any answer other than "true", including "error", ends the chain here, so
                    // local rows are kept and nothing new is downloaded.
                    if (result.equals("true")) {
                        // Passing the same dialog lets the download reuse it; the download task
                        // shows it again in its own onPreExecute.
                        getVIGI_DIGI_Details getVIGI_DIGI_Details = new getVIGI_DIGI_Details(context, dbHelper, encryption, dialog);
                        getVIGI_DIGI_Details.execute();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void CreateTable() {
    }
}
