/*
 * Shows the intimation PDFs for one notification. onCreate reads the notification number and token
 * from the launching intent, loads the matching job record from the local database and starts a
 * background SOAP fetch. The task parses each returned entry into the shared intimation list. Back
 * on the main thread it decodes each Base64 PDF into app storage, then shows the list with its
 * buttons, or an empty view. Failures and the back action both end by opening another installed
 * app's splash screen and finishing this one.
 */
package com.peltavel.easegis.row.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row.adapter.IntimationViewAdapter;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.IntimationModel;
import com.peltavel.easegis.row.model.RowModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DisplayIntimationsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String PREFMASTER ="PrefMasterTbl";
    private static String user_log_prefs = "User_Log";
    RecyclerView mRecyclerView;
    /**
     * Filled by the background parse and read by onPostExecute and the adapter; it is never
     * cleared, so each rerun of the task adds to the results of earlier runs.
     */
    ArrayList<IntimationModel> arrListIntimation=new ArrayList<>();
    ProgressDialog pdialog;
    private String METHOD_NAME_MULTIPLE_INTIMATION="ROWAPP_Download_Multiple_PDF_File";
    DBHelper dbHelper;
    RowModel modelJobData;
    String notification_no;
    Toolbar toolbar;
    Button btnCreateIntimation,btncancelIntimation;
    private LinearLayout llShow_Intimation;
    private LinearLayout llRow_noIntimation,llShowButtons;
    /**
     * Matches the request code handled in onRequestPermissionsResult.
     */
    int PERMISSION_ALL = 1;
    String token;
    private Encryption encryption;
    SharedPreferences prefMaster;
    String[] PERMISSIONS = {
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };

    private boolean fileAccess=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling runs before super.onCreate because requestWindowFeature has to be called
        // before content is set; older releases keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the system bar backgrounds with the gradient.
            Drawable background = getResources().getDrawable(R.drawable.gradient_adaninew);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
            requestWindowFeature(Window.FEATURE_ACTION_BAR);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_intimations);
        // initViews must run before the database lookup below because it creates dbHelper.
        initViews();

        // A missing extra or a failed lookup is swallowed here, and modelJobData stays null.
        try{
            if(getIntent()!=null) {
                notification_no = getIntent().getStringExtra("notification_no");
                token = getIntent().getStringExtra("token");
            }
            modelJobData = dbHelper.fetchJobIdDetails(notification_no);
        }
        catch (Exception ex){

        }
        // The fetch starts at once; nothing in this method checks permissions first.
        new AsyncMultipleIntimationList().execute();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void initViews() {
        dbHelper = new DBHelper(this);
        prefMaster = getSharedPreferences(PREFMASTER, Context.MODE_PRIVATE);
        // This decryptor is used for the header credentials and the stored server address in the
        // request builder.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        toolbar = findViewById(R.id.tbarIntimations);
        setSupportActionBar(toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcvDisplayIntimation);
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        llShow_Intimation = findViewById(R.id.llShow_Intimation);
        llRow_noIntimation = findViewById(R.id.llRow_noIntimation);
        llShowButtons = findViewById(R.id.llShow_createInti);
        btncancelIntimation=findViewById(R.id.btncancelIntimation);
        btnCreateIntimation=findViewById(R.id.btnCreateIntimation);
        btnCreateIntimation.setOnClickListener(this);
        btncancelIntimation.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled. Both permissions start out as granted, so one that is
        // absent from the result arrays counts as granted.
        switch (requestCode) {

            case 1: {
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(READ_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result array does nothing: it neither reruns the fetch nor finishes.
                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // if all permissions are granted
                    if (perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED 

                    ) {
                        Log.d("DEMO", "sms , location , phone state & storage services permission granted");
                        // process the normal flow
                        new AsyncMultipleIntimationList().execute();
                        //else any one or both the permissions are not granted
                    } else {
                        Toast.makeText(this,"Please go to settings and enable permission", Toast.LENGTH_LONG).show();
                        // A denial closes the screen without running the fetch.
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Create returns RESULT_OK with an empty intent and closes; cancel leaves through the same
        // path as the back action.
        if(view.getId()==R.id.btnCreateIntimation){
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        else if( view.getId()==R.id.btncancelIntimation){
            onBackPressed();
        }
    }

    /**
     * Runs the fetch: a blocking progress dialog, then the SOAP call on a worker thread, then file
     * writing and view updates on the main thread. The result string is "true" on success and
     * "false" for an empty server reply. It is "error" when parsing failed and the body casts to a
     * fault, an empty string after other parse failures, and null when no envelope came back.
     */
    public class AsyncMultipleIntimationList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(DisplayIntimationsActivity.this);
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.setMessage("Fetching intimation details");
            pdialog.show();
        }
        @Override
        protected String doInBackground(Void... voids) {
            String arrListMultipleIntimation=getMultipleIntimationList();
            // null passes through unchanged, and onPostExecute treats it as a failure.
            if (arrListMultipleIntimation == null)
                return null;
            try {
                if(!arrListMultipleIntimation.equalsIgnoreCase("false") && !arrListMultipleIntimation.equalsIgnoreCase("error")){
                    if (!arrListMultipleIntimation.isEmpty()) {
                    }
                }
            } catch (Exception ex) {
            }
            return arrListMultipleIntimation;
        }
        
        private String getMultipleIntimationList() {
            // The request carries the payroll number, token and notification number; the first and
            // last come from the job record loaded in onCreate.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_MULTIPLE_INTIMATION);

            request.addProperty("payroll_no",modelJobData.getPayrollno());
            request.addProperty("token",token);
            request.addProperty("Notification_No",modelJobData.getNotificationno());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut=new Element[1];
            // The auth header credentials are decrypted entries taken from the same index of two
            // string-array resources.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));

            SharedPreferences prefs = getSharedPreferences("serverip_log",MODE_PRIVATE);
            // The server address is stored encrypted and is put in front of the fixed service path
            // below.
            String server_ip = encryption.decryptOrNull(prefs.getString("server_ip",""));

            // Server
            String URL = server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx";
            String result = "";

            try {
                int times = 100000;
                envelope = NetworkHelper.call(DisplayIntimationsActivity.this,request, envelope, URL,times);

                // A null envelope returns null, which is kept apart from the empty and "error"
                // results.
                if (envelope == null)
                    return null;
                SoapObject responseXMLSOAP = (SoapObject) envelope.bodyIn;
                // The list sits at body property 0, then property 1. An empty element prints as
                // anyType{} and yields "false", which onPostExecute shows as a failure dialog, not
                // the empty view.
                SoapObject MySOAPObjectB = (SoapObject) responseXMLSOAP.getProperty(0);
                SoapObject newSoaoObject = (SoapObject) MySOAPObjectB.getProperty(1);
                if(newSoaoObject.toString().equals("anyType{}"))
                    return "false";

                SoapObject MySOAPObjectResult = (SoapObject) newSoaoObject.getProperty(0);
                MySOAPObjectResult.getPropertyCount();
                // Models are added as each child is parsed, so an exception partway through leaves
                // the earlier ones in the list.
                for (int m = 0; m < MySOAPObjectResult.getPropertyCount(); m++) {
                    SoapObject MySOAPObjectQuery = (SoapObject) MySOAPObjectResult.getProperty(m);

                    IntimationModel tempModel = new IntimationModel(
                            MySOAPObjectQuery.getProperty("INTIMATIONNO").toString(),
                            MySOAPObjectQuery.getProperty("PDF_TYPE").toString()
                    );
                    arrListIntimation.add(tempModel);
                }
                // Set only after every child has been parsed; an exception leaves result as the
                // empty string.
                result = "true";
            } catch (Exception exception) {
                try {
                    // A null body also passes this cast and returns "error"; only a body of
                    // another type reaches the logging and falls through to the empty result.
                    SoapFault errorResponse = (SoapFault) envelope.bodyIn;
                    return "error";
                }catch(Exception ee){
                    Log.e("DisplayIntimations", "Failed to parse intimation list", exception);
                    Log.e("DisplayIntimations", "Response body is not a SOAP fault", ee);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // Both branches run the same steps, so splitting on the release level does not change
            // behaviour.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                try {
                    if(pdialog.isShowing())
                        pdialog.dismiss();
                    // null, empty, "false" and "error" all count as failure; the dialog's message
                    // is the raw result string.
                    if (aVoid == null || aVoid.isEmpty() || aVoid.equals("false") || aVoid.equals("error")) {
                        new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                .setCancelable(false)
                                .setMessage(aVoid)
                                .setPositiveButton("Exit", (dialog, which) -> {
                                    dialog.dismiss();
                                    // getLaunchIntentForPackage returns null when that package has
                                    // no launchable activity, which leads to the toast; either way
                                    // this screen finishes.
                                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if(intent!=null){
                                        intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }else {
                                        Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    finish();
                                }).show();
                        return;
                    }
                    // An empty list after a "true" result means the server's result element had no
                    // children, and the empty view is shown.
                    if (arrListIntimation.size() > 0) {
                        for(IntimationModel intimationModel : arrListIntimation){
                            //create the pdf file
                            byte[] pdfAsBytes = Base64.decode(intimationModel.getPdfString(), Base64.DEFAULT);

                            //Create an intimation folder
                            String folderMain = getFilesDir().getAbsolutePath()+"/ROWAPP";

                            File fileMain = new File(folderMain);
                            if (!fileMain.exists()) {
                                // The mkdirs result is not checked; if the folder could not be
                                // made, the stream constructor throws into the same catch.
                                fileMain.mkdirs();
                            }
                            //create file
                            String tempIntiName = intimationModel.getIntimationNo().replaceAll("/","_");
                            File pdffile = new File(fileMain, tempIntiName+".pdf");
                            // The stream is opened before the try, so the finally runs only once
                            // opening has succeeded; after a write failure the stream is still
                            // closed before the outer catch runs.
                            FileOutputStream os = new FileOutputStream(pdffile);

                            try {
                                os.write(pdfAsBytes);
                                os.flush();
                            } finally {
                                os.close();
                            }
                            // The saved path goes back into the model, which the adapter receives
                            // below.
                            intimationModel.setPdfFile(pdffile.toString());
                        }


                        //set the adapter
                        llRow_noIntimation.setVisibility(View.GONE);
                        llShow_Intimation.setVisibility(View.VISIBLE);
                        llShowButtons.setVisibility(View.VISIBLE);
                        IntimationViewAdapter mAdapter = new IntimationViewAdapter(DisplayIntimationsActivity.this, arrListIntimation);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    else {
                        //set the false view
                        llRow_noIntimation.setVisibility(View.VISIBLE);
                        llShow_Intimation.setVisibility(View.GONE);
                        llShowButtons.setVisibility(View.GONE);
                    }
                }catch (Exception ex){
                    // Any exception from decoding, file writing or view setup is reported with
                    // this storage message, whatever its cause.
                    ex.printStackTrace();
                    new AlertDialog.Builder(DisplayIntimationsActivity.this)
                            .setCancelable(false)
                            .setMessage("Please enable storage permission")
                            .setPositiveButton("Exit", (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                if(intent!=null){
                                    intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                }
                                finish();
                            }).show();
                }
            }else {
                try {
                    if(pdialog.isShowing())
                        pdialog.dismiss();
                    // Same failure test and exit dialog as the branch above.
                    if (aVoid == null || aVoid.isEmpty() || aVoid.equals("false") || aVoid.equals("error")) {
                        new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                .setCancelable(false)
                                .setMessage(aVoid)
                                .setPositiveButton("Exit", (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if(intent!=null){
                                        intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }else {
                                        Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    finish();
                                }).show();
                        return;
                    }
                    if (arrListIntimation.size() > 0) {
                        for(IntimationModel intimationModel : arrListIntimation){
                            //create the pdf file
                            byte[] pdfAsBytes = Base64.decode(intimationModel.getPdfString(), Base64.DEFAULT);

                            //Create an intimation folder
                            String folderMain = getFilesDir().getAbsolutePath()+"/ROWAPP";

                            File fileMain = new File(folderMain);
                            if (!fileMain.exists()) {
                                fileMain.mkdirs();
                            }
                            //create file
                            String tempIntiName = intimationModel.getIntimationNo().replaceAll("/","_");
                            File pdffile = new File(fileMain, tempIntiName+".pdf");
                            FileOutputStream os = new FileOutputStream(pdffile);

                            try {
                                os.write(pdfAsBytes);
                                os.flush();
                            } finally {
                                os.close();
                            }
                            intimationModel.setPdfFile(pdffile.toString());
                        }

                        //set the adapter
                        llRow_noIntimation.setVisibility(View.GONE);
                        llShow_Intimation.setVisibility(View.VISIBLE);
                        llShowButtons.setVisibility(View.VISIBLE);
                        IntimationViewAdapter mAdapter = new IntimationViewAdapter(DisplayIntimationsActivity.this, arrListIntimation);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    else {
                        //set the false view
                        llRow_noIntimation.setVisibility(View.VISIBLE);
                        llShow_Intimation.setVisibility(View.GONE);
                        llShowButtons.setVisibility(View.GONE);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    new AlertDialog.Builder(DisplayIntimationsActivity.this)
                            .setCancelable(false)
                            .setMessage("Please enable storage permission")
                            .setPositiveButton("Exit", (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                if(intent!=null){
                                    intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                }
                                finish();
                            }).show();
                }
            }
        }
    }
    /**
     * Returns the username resource array as a new mutable list, which the request builder indexes
     * into.
     */
    public ArrayList<String> getServiceUsername(){
        String[] colors = getResources().getStringArray(R.array.service_username);

        return new ArrayList<String>(Arrays.asList(colors));
    }

    /**
     * Same for the password array; it is read at the same index as the username list.
     */
    public ArrayList<String> getServiceCredential(){
        String[] colors = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(colors));
    }

    @Override
    public void onBackPressed() {
        try{
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
            if(intent!=null){
                intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }else {
                Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
            }
            finish();
        }catch (Exception ex){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fileAccess is cleared before the rerun, so the fetch runs once each time the flag is
        // set, not on every resume.
        if(fileAccess) {
            fileAccess = false;
            new AsyncMultipleIntimationList().execute();
        }
    }
}
