/*
 * Runs the vigilance home screen: it syncs lead records with a SOAP service, keeps them in the
 * local leads database, and opens the lead, SIR and upload screens. onCreate starts three
 * background jobs. A roster download fills VIGILANCETEAM and sets role and zone, which choose the
 * visible button panel. An upload of locally changed VIGI_DIGI_DETAILS rows chains, only on a
 * "true" reply, the download that replaces that table. A PostUploadDataAsync1 run completes the
 * three. The static SOAP helpers build the same authenticated request and flatten reply rows to
 * JSON text; the tasks share dbHelper, encryption and one ProgressDialog.
 */
package com.peltavel.easegis.vigilance.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.peltavel.easegis.vigilance.activity.SIR.SIR_GENERATION;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync1;
import com.peltavel.easegis.vigilance.activity.fir.utils.Utils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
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
 * Holds state shared by the tasks and click handlers. role and zone stay null until the roster
 * task finds the user's payroll, so a lead button clicked before then passes a null zone extra.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for opening SIR_GENERATION; onActivityResult acts only when this code comes
     * back together with SIR_GENERATION.RESULT_CODE_UPLOAD_SIR.
     */
    public static final int REQUEST_CODE_MAIN_ACTIVITY = 23451;
    /**
     * One ProgressDialog reused first by the upload task and then by the download task it chains;
     * each task dismisses it before the next one shows it again.
     */
    ProgressDialog dialog;
    DBHelper dbHelper;
    String zone;
    String role;

    CoordinatorLayout clRoot;
    /**
     * Shared by every sync click; animateSync switches its repeat count between INFINITE and 0 to
     * start and stop the icon spin.
     */
    private Animation rotateAnimation;

    LinearLayout llHead;
    LinearLayout llAO;

    Button btnPendingLeadsAO;
    Button btnTodayLeadsAO;
    Button btnAssignedLeadsAO;

    Button btnPendingLeads;
    Button btnTodayLeads;
    Button btnAssignedLeads;
    private Context context;

    /**
     * Replaced in onCreate by the "payroll" intent extra, which is null when the extra is absent.
     * It is the key of the roster lookup and is passed to every screen opened from here.
     */
    String payroll = "";

    /**
     * Each call pairs one method name with the tempuri namespace: getVigidigiDetails downloads
     * detail rows, vigi_digi posts local rows and getVigidigiteam downloads the roster.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String SOAP_ACTION = "http://tempuri.org/getVigidigiDetails";
    public static final String SOAP_METHOD = "getVigidigiDetails";

    public static final String SOAP_ACTION2 = "http://tempuri.org/vigi_digi";
    public static final String SOAP_METHOD2 = "vigi_digi";

    public static final String SOAP_ACTION1 = "http://tempuri.org/getVigidigiteam";
    public static final String SOAP_METHOD1 = "getVigidigiteam";
    /**
     * Built once in onCreate; every SOAP helper uses it to decrypt the stored service credentials
     * just before building the header.
     */
    Encryption encryption;

    /**
     * Builds the single SOAP header sent with every call here: a SOAPHeaderContent element in the
     * tempuri namespace holding UserName and then Password as text children.
     */
    public static Element buildAuthHeader(String uname, String password) {

        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");

        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT,uname);
        h.addChild(Node.ELEMENT, username);

        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, pass);
        return h;

    }

    /**
     * Returns one of four kinds of text, which getVIGI_DIGI_Details.onPostExecute tells apart. It
     * returns "error" when the call yields no envelope or anything throws, and "false" when the
     * reply table is empty. It returns the MESSAGE of the first row whose OBJ_TYPE is ERROR.
     * Otherwise it returns a JSON array with one object per reply row.
     */
    public static  String getVigidigiDetails(Context ctx, Encryption encryption) {
        String SOAP_METHOD_NAME = SOAP_METHOD;
        // Passed straight to NetworkHelper.call; all three SOAP helpers in this class use the same
        // value.
        int TIMEOUT = 100000;

        SoapObject Request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD_NAME);

        // SOAP 1.2 envelope whose headerOut array holds exactly the one authentication element
        // built below.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        soapEnvelope.headerOut = new Element[1];

        // The credentials are read from the same position in two string-array resources and stay
        // encrypted there; they are decrypted only as the header is built.
        String[] authUname = ctx.getResources().getStringArray(R.array.service_username);
        String[] authPass = ctx.getResources().getStringArray(R.array.service_pass);
        String auth_uname = authUname[52].toString();
        String auth_pass = authPass[52].toString();


        soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(auth_uname),encryption.decryptOrNull(auth_pass));

        ctx.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);

        String servierPath = "https://services.example/mobileservice/";
        try {
            // NetworkHelper.call returns the envelope holding the reply; a null result is reported
            // as "error" instead of being parsed.
            soapEnvelope = NetworkHelper.call(ctx, Request, soapEnvelope, servierPath,TIMEOUT);
            if (soapEnvelope == null)
                return "error";
            // The reply is walked by position: the first property of the body, then its second
            // property, whose text is "anyType{}" when the service sent no rows. Any cast or index
            // failure along this path lands in the catch and yields "error".
            SoapObject soapRoot = (SoapObject) soapEnvelope.bodyIn;
            Log.i("root", soapRoot.toString());
            SoapObject t = (SoapObject) soapRoot.getProperty(0);
            Log.i("t", t.toString());
            SoapObject t1 = (SoapObject) t.getProperty(1);
            Log.i("t1", t1.toString());
            if (t1.toString().equals("anyType{}")) {
                return "false";
            } else {
                // t2 has one child per row. Each field is read separately, so a field missing from
                // the row becomes "" and an empty one becomes "NA" through checkAnytype.
                SoapObject t2 = (SoapObject) t1.getProperty(0);
                JSONArray array = new JSONArray();
                for (int k = 0; k < t2.getPropertyCount(); k++) {
                    SoapObject SoapObjectt1 = (SoapObject) t2.getProperty(k);
                    // A row flagged OBJ_TYPE ERROR ends the loop at once, and its MESSAGE text is
                    // returned in place of JSON, dropping any rows already read.
                    if (SoapObjectt1.hasProperty("OBJ_TYPE")) {
                        String OBJ_TYPE = checkAnytype(SoapObjectt1.getPropertyAsString("OBJ_TYPE"));
                        ;
                        if (OBJ_TYPE.equalsIgnoreCase("ERROR")) {
                            return checkAnytype(SoapObjectt1.getPropertyAsString("MESSAGE"));
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    String PROCESSING_GROUP_NAME = "";
                    if (SoapObjectt1.hasProperty("PROCESSING_GROUP_NAME")) {
                        PROCESSING_GROUP_NAME = SoapObjectt1.getPropertyAsString("PROCESSING_GROUP_NAME");
                        PROCESSING_GROUP_NAME = checkAnytype(PROCESSING_GROUP_NAME);
                    }
                    jsonObject.put("PROCESSING_GROUP_NAME", PROCESSING_GROUP_NAME);
                    String UH_RECEIVED_DATE = "";
                    if (SoapObjectt1.hasProperty("UH_RECEIVED_DATE")) {
                        UH_RECEIVED_DATE = SoapObjectt1.getPropertyAsString("UH_RECEIVED_DATE");
                        UH_RECEIVED_DATE = checkAnytype(UH_RECEIVED_DATE);
                    }
                    jsonObject.put("UH_RECEIVED_DATE", UH_RECEIVED_DATE);
                    String CUSTOMER_NAME = "";
                    if (SoapObjectt1.hasProperty("CUSTOMER_NAME")) {
                        CUSTOMER_NAME = SoapObjectt1.getPropertyAsString("CUSTOMER_NAME");
                        CUSTOMER_NAME = checkAnytype(CUSTOMER_NAME);
                    }
                    jsonObject.put("CUSTOMER_NAME", CUSTOMER_NAME);

                    String UH_STATUS = "";
                    if (SoapObjectt1.hasProperty("UH_STATUS")) {
                        UH_STATUS = SoapObjectt1.getPropertyAsString("UH_STATUS");
                        UH_STATUS = checkAnytype(UH_STATUS);
                    }
                    jsonObject.put("UH_STATUS", UH_STATUS);
                    // SRNO is the only field left out of the object when the row lacks it. A value
                    // without a decimal point gets ".0" appended, e.g. "1042" becomes "1042.0",
                    // and the download task later cuts the text back at the point. An empty SRNO
                    // arrives as "NA" and becomes "NA.0".
                    if (SoapObjectt1.hasProperty("SRNO")) {
                        String SRNO = SoapObjectt1.getPropertyAsString("SRNO");
                        SRNO = checkAnytype(SRNO);
                        if (SRNO.contains(".")){
                            jsonObject.put("SRNO", SRNO);
                        }
                        else {
                            SRNO+=".0";
                            jsonObject.put("SRNO", SRNO);
                        }

                    }
                    String LEAD_ORDERNO = "";
                    if (SoapObjectt1.hasProperty("LEAD_ORDERNO")) {
                        LEAD_ORDERNO = SoapObjectt1.getPropertyAsString("LEAD_ORDERNO");
                        LEAD_ORDERNO = checkAnytype(LEAD_ORDERNO);
                    }
                    jsonObject.put("LEAD_ORDERNO", LEAD_ORDERNO);
                    String ADDRESS = "";
                    if (SoapObjectt1.hasProperty("ADDRESS")) {
                        ADDRESS = SoapObjectt1.getPropertyAsString("ADDRESS");
                        ADDRESS = checkAnytype(ADDRESS);
                    }
                    jsonObject.put("ADDRESS", ADDRESS);
                    String WORK_CENTER = "";
                    if (SoapObjectt1.hasProperty("WORK_CENTER")) {
                        WORK_CENTER = SoapObjectt1.getPropertyAsString("WORK_CENTER");
                        WORK_CENTER = checkAnytype(WORK_CENTER);
                    }
                    jsonObject.put("WORK_CENTER", WORK_CENTER);
                    String PROCESSING_GROUP = "";
                    if (SoapObjectt1.hasProperty("PROCESSING_GROUP")) {
                        PROCESSING_GROUP = SoapObjectt1.getPropertyAsString("PROCESSING_GROUP");
                        PROCESSING_GROUP = checkAnytype(PROCESSING_GROUP);
                    }
                    jsonObject.put("PROCESSING_GROUP", PROCESSING_GROUP);
                    String MOBILE_DELETE_FLAG = "";
                    if (SoapObjectt1.hasProperty("MOBILE_DELETE_FLAG")) {
                        MOBILE_DELETE_FLAG = SoapObjectt1.getPropertyAsString("MOBILE_DELETE_FLAG");
                        MOBILE_DELETE_FLAG = checkAnytype(MOBILE_DELETE_FLAG);
                    }
                    jsonObject.put("MOBILE_DELETE_FLAG", MOBILE_DELETE_FLAG);
                    String TRANSACTION_DATE = "";
                    if (SoapObjectt1.hasProperty("TRANSACTION_DATE")) {
                        TRANSACTION_DATE = SoapObjectt1.getPropertyAsString("TRANSACTION_DATE");
                        TRANSACTION_DATE = checkAnytype(TRANSACTION_DATE);
                    }
                    jsonObject.put("TRANSACTION_DATE", TRANSACTION_DATE);
                    String UNIT_HEAD_PAYROLL = "";
                    if (SoapObjectt1.hasProperty("UNIT_HEAD_PAYROLL")) {
                        UNIT_HEAD_PAYROLL = SoapObjectt1.getPropertyAsString("UNIT_HEAD_PAYROLL");
                        UNIT_HEAD_PAYROLL = checkAnytype(UNIT_HEAD_PAYROLL);
                    }
                    jsonObject.put("UNIT_HEAD_PAYROLL", UNIT_HEAD_PAYROLL);
                    String METER_NO = "";
                    if (SoapObjectt1.hasProperty("METER_NO")) {
                        METER_NO = SoapObjectt1.getPropertyAsString("METER_NO");
                        METER_NO = checkAnytype(METER_NO);
                    }
                    jsonObject.put("METER_NO", METER_NO);
                    String CA_NUMBER = "";
                    if (SoapObjectt1.hasProperty("CA_NUMBER")) {
                        CA_NUMBER = SoapObjectt1.getPropertyAsString("CA_NUMBER");
                        CA_NUMBER = checkAnytype(CA_NUMBER);
                    }
                    jsonObject.put("CA_NUMBER", CA_NUMBER);
                    String UH_ASSIGN_DATE = "";
                    if (SoapObjectt1.hasProperty("UH_ASSIGN_DATE")) {
                        UH_ASSIGN_DATE = SoapObjectt1.getPropertyAsString("UH_ASSIGN_DATE");
                        UH_ASSIGN_DATE = checkAnytype(UH_ASSIGN_DATE);
                    }
                    jsonObject.put("UH_ASSIGN_DATE", UH_ASSIGN_DATE);
                    String AO_PAYROLL = "";
                    if (SoapObjectt1.hasProperty("AO_PAYROLL")) {
                        AO_PAYROLL = SoapObjectt1.getPropertyAsString("AO_PAYROLL");
                        AO_PAYROLL = checkAnytype(AO_PAYROLL);
                    }
                    jsonObject.put("AO_PAYROLL", AO_PAYROLL);
                    String AO_ACTION = "";
                    if (SoapObjectt1.hasProperty("AO_ACTION")) {
                        AO_ACTION = SoapObjectt1.getPropertyAsString("AO_ACTION");
                        AO_ACTION = checkAnytype(AO_ACTION);
                    }
                    jsonObject.put("AO_ACTION", AO_ACTION);
                    String AO_ACTION_DATE = "";
                    if (SoapObjectt1.hasProperty("AO_ACTION_DATE")) {
                        AO_ACTION_DATE = SoapObjectt1.getPropertyAsString("AO_ACTION_DATE");
                        AO_ACTION_DATE = checkAnytype(AO_ACTION_DATE);
                    }
                    jsonObject.put("AO_ACTION_DATE", AO_ACTION_DATE);
                    String LEAD_SOURCE_CODE = "";
                    if (SoapObjectt1.hasProperty("LEAD_SOURCE_CODE")) {
                        LEAD_SOURCE_CODE = SoapObjectt1.getPropertyAsString("LEAD_SOURCE_CODE");
                        LEAD_SOURCE_CODE = checkAnytype(LEAD_SOURCE_CODE);
                    }
                    jsonObject.put("LEAD_SOURCE_CODE", LEAD_SOURCE_CODE);
                    String SIR_ORDERNO = "";
                    if (SoapObjectt1.hasProperty("SIR_ORDERNO")) {
                        SIR_ORDERNO = SoapObjectt1.getPropertyAsString("SIR_ORDERNO");
                        SIR_ORDERNO = checkAnytype(SIR_ORDERNO);
                    }
                    jsonObject.put("SIR_ORDERNO", SIR_ORDERNO);
                    String METER_READING_NO = "";
                    if (SoapObjectt1.hasProperty("METER_READING_NO")) {
                        METER_READING_NO = SoapObjectt1.getPropertyAsString("METER_READING_NO");
                        METER_READING_NO = checkAnytype(METER_READING_NO);
                    }
                    jsonObject.put("METER_READING_NO", METER_READING_NO);
                    String LOAD_R = "";
                    if (SoapObjectt1.hasProperty("LOAD_R")) {
                        LOAD_R = SoapObjectt1.getPropertyAsString("LOAD_R");
                        LOAD_R = checkAnytype(LOAD_R);
                    }
                    jsonObject.put("LOAD_R", LOAD_R);
                    String LOAD_Y = "";
                    if (SoapObjectt1.hasProperty("LOAD_Y")) {
                        LOAD_Y = SoapObjectt1.getPropertyAsString("LOAD_Y");
                        LOAD_Y = checkAnytype(LOAD_Y);
                    }
                    jsonObject.put("LOAD_Y", LOAD_Y);
                    String LOAD_B = "";
                    if (SoapObjectt1.hasProperty("LOAD_B")) {
                        LOAD_B = SoapObjectt1.getPropertyAsString("LOAD_B");
                        LOAD_B = checkAnytype(LOAD_B);
                    }
                    jsonObject.put("LOAD_B", LOAD_B);
                    String LOAD_N = "";
                    if (SoapObjectt1.hasProperty("LOAD_N")) {
                        LOAD_N = SoapObjectt1.getPropertyAsString("LOAD_N");
                        LOAD_N = checkAnytype(LOAD_N);
                    }
                    jsonObject.put("LOAD_N", LOAD_N);
                    String REMARKS = "";
                    if (SoapObjectt1.hasProperty("REMARKS")) {
                        REMARKS = SoapObjectt1.getPropertyAsString("REMARKS");
                        REMARKS = checkAnytype(REMARKS);
                    }
                    jsonObject.put("REMARKS", REMARKS);
                    String REF_METER_NO = "";
                    if (SoapObjectt1.hasProperty("REF_METER_NO")) {
                        REF_METER_NO = SoapObjectt1.getPropertyAsString("REF_METER_NO");
                        REF_METER_NO = checkAnytype(REF_METER_NO);
                    }
                    jsonObject.put("REF_METER_NO", REF_METER_NO);
                    String ABNORMALITY_TYPE = "";
                    if (SoapObjectt1.hasProperty("ABNORMALITY_TYPE")) {
                        ABNORMALITY_TYPE = SoapObjectt1.getPropertyAsString("ABNORMALITY_TYPE");
                        ABNORMALITY_TYPE = checkAnytype(ABNORMALITY_TYPE);
                    }
                    jsonObject.put("ABNORMALITY_TYPE", ABNORMALITY_TYPE);

                    // Rows keep reply order; a t2 with no children returns "[]", which the
                    // download task treats as nothing to replace.
                    array.put(jsonObject);
                }
                return array.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "error";
        }

    }

    /**
     * Sends every VIGI_DIGI_DETAILS row with UH_STATUS 2 or 3 as one JSON array string in the
     * jsonarray parameter and returns the text of the primitive reply. postVIGI_DIGI_Details
     * counts only "true" as success. Any exception, including a null envelope from
     * NetworkHelper.call, returns "error".
     */
    public static String postVigidigiDetails(Context ctx, DBHelper dbHelper, Encryption encryption) {
        String SOAP_METHOD_NAME = SOAP_METHOD2;
        String response = "-1";

        int TIMEOUT = 100000;

        SoapObject Request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD_NAME);
        //adding params to service
        Request.addProperty("jsonarray", getResult(dbHelper));

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        soapEnvelope.headerOut = new Element[1];

        String[] authUname = ctx.getResources().getStringArray(R.array.service_username);
        String[] authPass = ctx.getResources().getStringArray(R.array.service_pass);
        String auth_uname = authUname[52].toString();
        String auth_pass = authPass[52].toString();


        soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(auth_uname),encryption.decryptOrNull(auth_pass));


        SharedPreferences pref = ctx.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String servier_ip =  pref.getString("server_ip", "");
        encryption.decryptOrNull(servier_ip);
        String servierPath = "https://services.example/mobileservice/";
        try {
            soapEnvelope = NetworkHelper.call(ctx, Request, soapEnvelope, servierPath,TIMEOUT);
            // getResponse is cast to SoapPrimitive, so a reply that is a complex object throws
            // ClassCastException and is reported as "error".
            SoapPrimitive resultString = (SoapPrimitive) soapEnvelope.getResponse();
            response = resultString.toString();
            return response;
        } catch (Exception ex) {
            response = "error";
            return response;
        }
    }

    /**
     * Serialises the matching rows as a JSON array of objects keyed by column name, with every
     * value as text and null cells as "". With no matching rows the cursor is already after the
     * last row, the loop is skipped, and "[]" is returned.
     */
    private static String getResult(DBHelper dbHelper) {
        Cursor sirCursor = dbHelper.getLeadsDB().rawQuery("Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3')", null);
        JSONArray resultSet = new JSONArray();
        sirCursor.moveToFirst();
        while(!sirCursor.isAfterLast()){
            int totalColumn = sirCursor.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for( int i=0 ;  i< totalColumn ; i++ )
            {
                if( sirCursor.getColumnName(i) != null )
                {
                    // A column that throws while being read or put is left out of that row's
                    // object instead of failing the whole upload.
                    try
                    {
                        if( sirCursor.getString(i) != null )
                        {
                            rowObject.put(sirCursor.getColumnName(i) ,  sirCursor.getString(i) );
                        }
                        else
                        {
                            rowObject.put( sirCursor.getColumnName(i) ,  "" );
                        }
                    }
                    catch( Exception e )
                    { }
                }
            }
            resultSet.put(rowObject);
            sirCursor.moveToNext();
        }
        sirCursor.close();
        return resultSet.toString();
    }

    /**
     * Maps the text "anyType{}", which ksoap2 gives for an empty element, to "NA" and passes other
     * text through: "anyType{}" becomes "NA" and "5" stays "5". A null argument throws
     * NullPointerException from equals.
     */
    public static String checkAnytype(String response) {
        if (response.equals("anyType{}"))
            return "NA";
        else
            return response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vigi_main);
        // Kept for helpers that take a Context, such as uploadLocalData and the animation loader.
        this.context = this;
        // Created before any task starts, because both task constructors and getVigidigiTeam read
        // this field.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The instance from DBHelper.getInstance is shared with both static tasks and the roster
        // task.
        dbHelper = DBHelper.getInstance(this);
        // The roster task starts before llHead and llAO are looked up. This works because its
        // onPostExecute runs on the main thread after onCreate returns, by which time those fields
        // are set.
        new getVIGI_DIGI_TEAM().execute();
        // getStringExtra returns null for a missing extra, so payroll can become null despite its
        // "" start. The roster query then binds the text "null" through String.valueOf.
        if(getIntent() != null)
            payroll = getIntent().getStringExtra("payroll");

        llHead = (LinearLayout) findViewById(R.id.llHead);
        llAO = (LinearLayout) findViewById(R.id.llAO);

        // Created here and handed to the upload task, which passes the same dialog on to the
        // download task.
        dialog  = new ProgressDialog(this);
        // Uploading comes first, and only a "true" reply starts getVIGI_DIGI_Details. That task
        // deletes VIGI_DIGI_DETAILS before refilling it, so starting it earlier would drop status
        // 2 or 3 rows that never reached the server.
        new postVIGI_DIGI_Details(new WeakReference<Context>(this), dbHelper, encryption, dialog).execute();

        btnPendingLeadsAO = (Button)findViewById(R.id.btnPendingLeadsAO);
        btnTodayLeadsAO = (Button)findViewById(R.id.btnTodayLeadsAO);
        btnAssignedLeadsAO = (Button)findViewById(R.id.btnAssignedLeadsAO);
        btnPendingLeads = (Button)findViewById(R.id.btnPendingLeads);
        btnAssignedLeads = (Button)findViewById(R.id.btnAssignedLeads);
        btnTodayLeads = (Button)findViewById(R.id.btnTodayLeads);
        clRoot = findViewById(R.id.cl_root);

        // The three head buttons each open their lead list with the same payroll and zone extras.
        // zone holds whatever the roster task has set by the time of the click.
        btnPendingLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PendingLeadsHead.class);
                intent.putExtra("payroll",payroll);
                intent.putExtra("zone",zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this,"Pending Leads to Assign.",Toast.LENGTH_SHORT).show();
            }
        });
        btnTodayLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TodaysLeadsHead.class);
                intent.putExtra("payroll",payroll);
                intent.putExtra("zone",zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this,"Today's Leads to Assign.",Toast.LENGTH_SHORT).show();
            }
        });
        btnAssignedLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AssignedLeadsHead.class);
                intent.putExtra("payroll",payroll);
                intent.putExtra("zone",zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this,"Assigned Leads.",Toast.LENGTH_SHORT).show();
            }
        });

        // The AO buttons follow the same pattern; btnAssignedLeadsAO opens VerifiedLeadsAO.
        btnPendingLeadsAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(MainActivity.this, PendingLeadsAO.class);
                intent.putExtra("payroll",payroll);
                intent.putExtra("zone",zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this,"Pending Leads AO",Toast.LENGTH_SHORT).show();
            }
        });

        btnTodayLeadsAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(MainActivity.this,TodaysLeadsAO.class);
                intent.putExtra("payroll",payroll);
                intent.putExtra("zone",zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this,"Today's Leads AO",Toast.LENGTH_SHORT).show();
            }
        });
        btnAssignedLeadsAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VerifiedLeadsAO.class);
                intent.putExtra("payroll",payroll);
                intent.putExtra("zone",zone);
                startActivity(intent);
                Toast.makeText(MainActivity.this,"Verified Leads AO",Toast.LENGTH_SHORT).show();
            }
        });
        // SIR generation is opened for a result, with this class's simple name in the "class"
        // extra. onActivityResult starts an upload when that screen finishes with
        // RESULT_CODE_UPLOAD_SIR.
        findViewById(R.id.btn_sir_gen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SIR_GENERATION.class);
                intent.putExtra("payroll", payroll);
                intent.putExtra("class", MainActivity.class.getSimpleName());
                startActivityForResult(intent, REQUEST_CODE_MAIN_ACTIVITY);
            }
        });

        // Loaded once here; animateSync reuses this instance for every sync click.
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

        // The startup upload runs with no animation and no connectivity check, and it shows no
        // snackbar, because processFinish reports only when animate is true and a view is given.
        uploadLocalData(false, null);
    }

    // current date & time; the argument is not used
    private String getDateTime(String s) {
        // Uses the device's default locale and time zone, so the text is local time in yyyy-MM-dd
        // HH:mm:ss form.
        String currentDateAndTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date currentDateTime = new Date();
        currentDateAndTime = sdf.format(currentDateTime);

        return currentDateAndTime;
    }


    /**
     * Instance counterpart of getVigidigiDetails for the roster, with the same header, reply path
     * and return codes. Each row yields ID, NAME, PAYROLL, ROLE, ZONE, MAIL_FLAG, DAILY_MAIL_FLAG,
     * VIGI_DIGI_ACCESS and SIR_ACCESS, each "" when absent and "NA" when empty. It uses the
     * activity as Context and reads the encryption field, so onCreate must set that field before
     * the task runs.
     */
    public String getVigidigiTeam() {
        String SOAP_METHOD_NAME = SOAP_METHOD1;
        int TIMEOUT = 100000;

        SoapObject Request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD_NAME);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        soapEnvelope.headerOut = new Element[1];

        String[] authUname = getResources().getStringArray(R.array.service_username);
        String[] authPass = getResources().getStringArray(R.array.service_pass);
        String auth_uname = authUname[52].toString();
        String auth_pass = authPass[52].toString();


        soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(auth_uname),encryption.decryptOrNull(auth_pass));

        getSharedPreferences("serverip_log", Context.MODE_PRIVATE);

        String servierPath = "https://services.example/mobileservice/";
        try {
            soapEnvelope = NetworkHelper.call(MainActivity.this, Request, soapEnvelope, servierPath,TIMEOUT);
            // A null envelope yields "error", which the roster task shows as "Network error".
            if (soapEnvelope == null)
                return "error";
            SoapObject soapRoot = (SoapObject) soapEnvelope.bodyIn;
            Log.i("root", soapRoot.toString());
            SoapObject t = (SoapObject) soapRoot.getProperty(0);
            Log.i("t", t.toString());
            SoapObject t1 = (SoapObject) t.getProperty(1);
            Log.i("t1", t1.toString());
            if (t1.toString().equals("anyType{}")) {
                return "false";
            } else {
                SoapObject t2 = (SoapObject) t1.getProperty(0);
                JSONArray array = new JSONArray();
                for (int k = 0; k < t2.getPropertyCount(); k++) {
                    SoapObject SoapObjectt1 = (SoapObject) t2.getProperty(k);
                    // An ERROR row returns its MESSAGE instead of JSON. The roster task clears
                    // VIGILANCETEAM before its JSON parse fails on that text, so such a reply
                    // leaves the table empty.
                    if (SoapObjectt1.hasProperty("OBJ_TYPE")) {
                        String OBJ_TYPE = checkAnytype(SoapObjectt1.getPropertyAsString("OBJ_TYPE"));
                        ;
                        if (OBJ_TYPE.equalsIgnoreCase("ERROR")) {
                            return checkAnytype(SoapObjectt1.getPropertyAsString("MESSAGE"));
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    String ID = "";
                    if (SoapObjectt1.hasProperty("ID")) {
                        ID = SoapObjectt1.getPropertyAsString("ID");
                        ID = checkAnytype(ID);
                    }
                    jsonObject.put("ID", ID);

                    String NAME = "";
                    if (SoapObjectt1.hasProperty("NAME")) {
                        NAME = SoapObjectt1.getPropertyAsString("NAME");
                        NAME = checkAnytype(NAME);
                    }
                    jsonObject.put("NAME", NAME);

                    String PAYROLL = "";
                    if (SoapObjectt1.hasProperty("PAYROLL")) {
                        PAYROLL = SoapObjectt1.getPropertyAsString("PAYROLL");
                        PAYROLL = checkAnytype(PAYROLL);
                    }
                    jsonObject.put("PAYROLL", PAYROLL);

                    String ROLE = "";
                    if (SoapObjectt1.hasProperty("ROLE")) {
                        ROLE = SoapObjectt1.getPropertyAsString("ROLE");
                        ROLE = checkAnytype(ROLE);
                    }
                    jsonObject.put("ROLE", ROLE);

                    String ZONE = "";
                    if (SoapObjectt1.hasProperty("ZONE")) {
                        ZONE = SoapObjectt1.getPropertyAsString("ZONE");
                        ZONE = checkAnytype(ZONE);
                    }
                    jsonObject.put("ZONE", ZONE);

                    String MAIL_FLAG = "";
                    if (SoapObjectt1.hasProperty("MAIL_FLAG")) {
                        MAIL_FLAG = SoapObjectt1.getPropertyAsString("MAIL_FLAG");
                        MAIL_FLAG = checkAnytype(MAIL_FLAG);
                    }
                    jsonObject.put("MAIL_FLAG", MAIL_FLAG);

                    String DAILY_MAIL_FLAG = "";
                    if (SoapObjectt1.hasProperty("DAILY_MAIL_FLAG")) {
                        DAILY_MAIL_FLAG = SoapObjectt1.getPropertyAsString("DAILY_MAIL_FLAG");
                        DAILY_MAIL_FLAG = checkAnytype(DAILY_MAIL_FLAG);
                    }
                    jsonObject.put("DAILY_MAIL_FLAG", DAILY_MAIL_FLAG);

                    String VIGI_DIGI_ACCESS = "";
                    if (SoapObjectt1.hasProperty("VIGI_DIGI_ACCESS")) {
                        VIGI_DIGI_ACCESS = SoapObjectt1.getPropertyAsString("VIGI_DIGI_ACCESS");
                        VIGI_DIGI_ACCESS = checkAnytype(VIGI_DIGI_ACCESS);
                    }
                    jsonObject.put("VIGI_DIGI_ACCESS", VIGI_DIGI_ACCESS);


                    String SIR_ACCESS = "";
                    if (SoapObjectt1.hasProperty("SIR_ACCESS")) {
                        SIR_ACCESS = SoapObjectt1.getPropertyAsString("SIR_ACCESS");
                        SIR_ACCESS = checkAnytype(SIR_ACCESS);
                    }
                    jsonObject.put("SIR_ACCESS", SIR_ACCESS);
                    array.put(jsonObject);
                }
                return array.toString();
            }
        } catch (Exception ex) {
            return "error";
        }

    }


    private void goBack() {
    }

    private void CreateTable() {
    }

    /**
     * Inner rather than static, so it can call getVigidigiTeam and write role, zone and the panel
     * visibility of the enclosing activity. onPostExecute replaces the whole VIGILANCETEAM table
     * and then reads back the row whose PAYROLL equals payroll.
     */
    class getVIGI_DIGI_TEAM extends AsyncTask<String,String,String>
    {
        @Override
        protected String doInBackground(String... strings) {
            return getVigidigiTeam();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (result != null) {
                    // "false" and "error" leave the stored roster untouched; any other text is
                    // treated as the JSON array.
                    if (result.equals("false")) {
                        Toast.makeText(MainActivity.this, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(MainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // The table is cleared before the parse, so text that fails as JSON leaves
                        // it empty; the catch below then toasts the exception message.
                        dbHelper.getLeadsDB().execSQL("DELETE FROM VIGILANCETEAM");
                        JSONArray jarray = new JSONArray(result);
                        for (int i = 0; i < jarray.length(); i++) {

                            JSONObject object = jarray.getJSONObject(i);

                            // getString throws on a missing key, which aborts the remaining
                            // inserts. getVigidigiTeam puts every one of these keys, using "" or
                            // "NA" for gaps.
                            String ID = object.getString("ID");
                            String NAME = object.getString("NAME");
                            String PAYROLL = object.getString("PAYROLL");
                            String ROLE  = object.getString("ROLE");
                            String ZONE = object.getString("ZONE");
                            String VIGI_DIGI_ACCESS = object.getString("VIGI_DIGI_ACCESS");

                            // Values are bound as arguments, so names or zones containing quotes
                            // are stored unchanged.
                            dbHelper.getLeadsDB().execSQL("INSERT INTO VIGILANCETEAM (ID,NAME,PAYROLL,ROLE,ZONE,VIGI_DIGI_ACCESS) " +
                                    "VALUES(?,?,?,?,?,?)",
                                    new Object[]{ID, NAME, PAYROLL, ROLE, ZONE, VIGI_DIGI_ACCESS});

                        }
                        // Only the first matching row is used when several share the payroll. With
                        // no match, role and zone keep their earlier values, which are null on a
                        // first run.
                        Cursor cur = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where PAYROLL=?",
                                new String[]{String.valueOf(payroll)});
                        if (cur.getCount() != 0) {
                            cur.moveToFirst();
                            // This local role shadows the field only inside the if block; the test
                            // below the block reads the field.
                            String role = cur.getString(cur.getColumnIndex("VIGI_DIGI_ACCESS"));
                            MainActivity.this.role=role;
                            String zone = cur.getString(cur.getColumnIndex("ZONE"));
                            MainActivity.this.zone=zone;
                        }
                        cur.close();

                        // Role values choose the panel: "FUNHEAD" shows llHead, "AO" shows llAO,
                        // and any other value, including "NA", changes neither.
                        if (role != null) {
                            if (role.equals("FUNHEAD")) {
                                llHead.setVisibility(View.VISIBLE);
                            } else if (role.equals("AO")) {
                                llAO.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Static, and reaches the activity only through a WeakReference. It is started only from
     * postVIGI_DIGI_Details after a "true" upload reply and reuses that task's ProgressDialog.
     */
    static class getVIGI_DIGI_Details extends AsyncTask<String,String,String>
    {
        private WeakReference<Context> context;
        private Encryption encryption;
        private DBHelper dbHelper;
        private ProgressDialog dialog;

        public getVIGI_DIGI_Details(WeakReference<Context> context, DBHelper dbHelper, Encryption encryption, ProgressDialog dialog){
            this.context = context;
            this.dbHelper = dbHelper;
            this.encryption = encryption;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Please wait");
            dialog.setMessage("getting pending leads data...");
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
        protected String doInBackground(String... strings) {
            return getVigidigiDetails(context.get(), encryption);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed first, so it closes even when the result is null,
                // "false" or "error".
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result==null)
                    return;
                if (result.equals("false")) {
                    Toast.makeText(context.get(), "No data", Toast.LENGTH_SHORT).show();
                } else if (result.equals("error")) {
                    Toast.makeText(context.get(), "Network error", Toast.LENGTH_SHORT).show();
                } else {
                    JSONArray jarray = new JSONArray(result);

                    // The table is cleared only when the array has at least one element, so "[]"
                    // keeps the current rows. An ERROR message instead of JSON throws at the parse
                    // above, before anything is deleted.
                    if(jarray.length()>0) {
                        dbHelper.getLeadsDB().execSQL("DELETE FROM VIGI_DIGI_DETAILS");
                    }
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject object = jarray.getJSONObject(i);

                        String SRNO;
                        // Reduces SRNO to integer text: "1042.0" passes through BigDecimal
                        // unchanged and is cut at the point to "1042". The row is skipped when
                        // SRNO is missing, not numeric as with "NA.0", or has no point after
                        // toPlainString. For example, "1.5E3" becomes "1500", indexOf returns -1,
                        // and substring throws.
                        try {
                            SRNO = object.getString("SRNO");
                            SRNO = new BigDecimal(SRNO).toPlainString();
                            SRNO = SRNO.substring(0, SRNO.indexOf('.'));
                        } catch (Exception e) {
                            continue;
                        }
                        // These getString calls sit outside the per-row try, so a missing key ends
                        // the whole loop in the outer catch; rows inserted before that point stay.
                        String TRANSACTION_DATE = object.getString("TRANSACTION_DATE");
                        String UNIT_HEAD_PAYROLL = object.getString("UNIT_HEAD_PAYROLL");
                        String METER_NO = object.getString("METER_NO");
                        String CA_NUMBER = object.getString("CA_NUMBER");
                        String UH_RECEIVED_DATE = object.getString("UH_RECEIVED_DATE");
                        String CUSTOMER_NAME = object.getString("CUSTOMER_NAME");
                        String ABNORMALITY_TYPE = object.getString("ABNORMALITY_TYPE");
                        String UH_STATUS = object.getString("UH_STATUS");
                        String UH_ASSIGN_DATE = object.getString("UH_ASSIGN_DATE");
                        String LEAD_ORDERNO = object.getString("LEAD_ORDERNO");
                        String AO_PAYROLL = object.getString("AO_PAYROLL");
                        String AO_ACTION = object.getString("AO_ACTION");
                        String AO_ACTION_DATE = object.getString("AO_ACTION_DATE");
                        String LEAD_SOURCE_CODE = object.getString("LEAD_SOURCE_CODE");
                        String SIR_ORDERNO = object.getString("SIR_ORDERNO");
                        String REF_METER_NO = object.getString("REF_METER_NO");
                        String METER_READING_NO = object.getString("METER_READING_NO");
                        String LOAD_R = object.getString("LOAD_R");
                        String LOAD_Y = object.getString("LOAD_Y");
                        String LOAD_B = object.getString("LOAD_B");
                        String LOAD_N = object.getString("LOAD_N");
                        String REMARKS = object.getString("REMARKS");
                        String WORK_CENTER = object.getString("WORK_CENTER");
                        String ADDRESS = object.getString("ADDRESS");
                        try {
                            // PHOTO is written as an empty literal rather than bound, so 27
                            // placeholders match the 27 arguments for 28 columns. A failed insert
                            // is ignored and the loop moves on to the next row.
                            dbHelper.getLeadsDB().execSQL("INSERT INTO VIGI_DIGI_DETAILS (SRNO,TRANSACTION_DATE,UNIT_HEAD_PAYROLL,METER_NO,CA_NUMBER,UH_RECEIVED_DATE,CUSTOMER_NAME," +
                                    "ABNORMALITY_TYPE," +
                                    "UH_STATUS,UH_ASSIGN_DATE,LEAD_ORDERNO,AO_PAYROLL,AO_ACTION,AO_ACTION_DATE,LEAD_SOURCE_CODE,SIR_ORDERNO,REF_METER_NO,METER_READING_NO,LOAD_R,LOAD_Y,LOAD_B,LOAD_N,REMARKS," +
                                    "WORK_CENTER,ADDRESS,PHOTO,PROCESSING_GROUP,PROCESSING_GROUP_NAME) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'',?,?)",
                                    new Object[]{SRNO, TRANSACTION_DATE, UNIT_HEAD_PAYROLL, METER_NO, CA_NUMBER, UH_RECEIVED_DATE,
                                            CUSTOMER_NAME, ABNORMALITY_TYPE, UH_STATUS, UH_ASSIGN_DATE, LEAD_ORDERNO, AO_PAYROLL, AO_ACTION, AO_ACTION_DATE,
                                            LEAD_SOURCE_CODE, SIR_ORDERNO, REF_METER_NO, METER_READING_NO, LOAD_R, LOAD_Y, LOAD_B, LOAD_N, REMARKS,
                                            WORK_CENTER, ADDRESS, object.getString("PROCESSING_GROUP"), object.getString("PROCESSING_GROUP_NAME")});
                        }
                        catch (Exception e) {

                        }
                    }
                }
            }
            catch (Exception e) {
                // Any failure that escapes the row loop is shown as a toast of the exception
                // message, and the table keeps whatever was inserted before it.
                Toast.makeText(context.get(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Static upload task started from onCreate; its success reply is the only trigger for the
     * details download.
     */
    static class postVIGI_DIGI_Details extends AsyncTask<String,String,String>
    {
        private WeakReference<Context> context;
        private Encryption encryption;
        private DBHelper dbHelper;
        private ProgressDialog dialog;

        public postVIGI_DIGI_Details(WeakReference<Context> context, DBHelper dbHelper, Encryption encryption, ProgressDialog dialog){
            this.context = context;
            this.dbHelper = dbHelper;
            this.encryption = encryption;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Please wait");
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
        protected String doInBackground(String... strings) {
            // Both the database read in getResult and the SOAP call run here, off the main thread.
            return postVigidigiDetails(context.get(), dbHelper, encryption);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Only the exact text "true" chains the download, passing on the same context
                    // reference, dbHelper, encryption and dialog. "error" or any other reply ends
                    // quietly, and local rows stay as they are.
                    if (result.equals("true")) {
                        new getVIGI_DIGI_Details(context, dbHelper, encryption, dialog).execute();
                    }
                }

            } catch (Exception e) {
            }

        }

    }

    /**
     * The sync item's action view is used as the clickable ImageView. When the item has no action
     * view nothing is wired, but the menu is still shown because true is returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sir, menu);

        final ImageView ivSync = (ImageView) menu.findItem(R.id.action_sir_sync).getActionView();

        if (ivSync != null) {
            ivSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    uploadLocalData(true, view);
                }
            });
        }

        return true;
    }

    /**
     * Starts PostUploadDataAsync1. When animate is true and a view is given, the view spins during
     * the run, an offline device gets a snackbar and no upload, and the result is reported. Other
     * calls skip both the connectivity check and all feedback.
     */
    private void uploadLocalData(final boolean animate, final View view) {
        if (animate && view != null) {
            animateSync(view, true);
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
            public void processFinish(final String output, final int attempt) {
                if (animate && view != null) {
                    animateSync(view, false);
                    if (output != null) {
                        // "" with attempt 0 shows "No data to upload.", and "true" with attempt 3
                        // shows "3 SIR uploaded successfully.". Any other pair shows nothing,
                        // although the spin has already been told to stop.
                        if (output.isEmpty() && attempt == 0) {
                            Snackbar.make(clRoot, "No data to upload.", Snackbar.LENGTH_LONG).show();
                        } else if (output.equals("true") && attempt > 0) {
                            Snackbar.make(clRoot, attempt + " SIR uploaded successfully.", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }).execute();
    }

    /**
     * Starting sets an infinite repeat and starts the animation on the view. Stopping only sets
     * the repeat count to 0, so the current turn finishes and the animation then ends instead of
     * jumping back.
     */
    private void animateSync(View view, boolean startAnim) {
        if (startAnim) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.setRepeatCount(0);
        }
    }

    /**
     * Only the SIR screen's upload result starts another PostUploadDataAsync1 run; its output and
     * attempt are only logged, with no snackbar and no spin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 250894: result code sent back by SIR_GENERATION
        if (requestCode == REQUEST_CODE_MAIN_ACTIVITY && resultCode == SIR_GENERATION.RESULT_CODE_UPLOAD_SIR) {
            new PostUploadDataAsync1(context, new PostUploadDataAsync1.AsyncResponse() {
                @Override
                public void processStarted() {
                }

                @Override
                public void processFinish(String output, int attempt) {
                    Log.d(TAG, "processFinish: " + output);
                    Log.d(TAG, "processFinish: " + attempt);
                }
            }).execute();
        }
    }
}
