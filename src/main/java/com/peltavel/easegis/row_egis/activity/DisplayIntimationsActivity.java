/*
 * Shows the intimation PDFs for one notification number passed in by the launching intent.
 * onCreate reads the notification number and token, looks up the job record in the local database,
 * and starts a background task. That task sends a SOAP request, carrying an auth header built from
 * decrypted credentials, to a server address kept encrypted in shared preferences. The task fills
 * a shared list of intimation models from the reply; on the UI thread each model's Base64 content
 * is written as a PDF under the app's files directory and the list is bound to a RecyclerView. An
 * empty reply, a SOAP fault or a failed write ends in a dialog whose Exit button opens another
 * app's splash activity and closes this screen, which is also what Back and cancel do.
 */
package com.peltavel.easegis.row_egis.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row_egis.adapter.IntimationViewAdapter;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.IntimationModel;
import com.peltavel.easegis.row_egis.model.RowModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The activity is its own click listener for the create and cancel buttons. Create returns
 * RESULT_OK to the caller, while cancel, Back and the toolbar arrow hand control to the external
 * app rather than to the previous screen.
 */
public class DisplayIntimationsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of the SOAP operation the background task calls; it becomes the name of the request
     * element, so it must match the operation the service exposes.
     */
    private String METHOD_NAME_MULTIPLE_INTIMATION="ROWAPP_Download_Multiple_PDF_File";
    SharedPreferences prefMaster;
    /**
     * Built once in initViews and used only to decrypt the service username, the service password
     * and the stored server IP.
     */
    private Encryption encryption;
    Toolbar toolbar;
    RecyclerView recyclerView;
    DBHelper dbHelper;
    /**
     * Job record for notification_no from the local database. It stays null when the lookup
     * throws, and the background task then returns null without calling the server.
     */
    RowModel modelJobData;
    /**
     * Both come from the launching intent's extras. token is sent unchanged in the request, while
     * notification_no only selects the local job record; the request takes its Notification_No
     * from that record.
     */
    String notification_no, token;
    /**
     * Filled on the background thread and read in onPostExecute; AsyncTask makes the background
     * writes visible to the UI thread. The list is only appended to and never cleared, so each
     * extra run of the task adds its rows after those already present.
     */
    ArrayList<IntimationModel> arrListIntimation = new ArrayList<>();
    /**
     * Created anew in each onPreExecute and dismissed at the start of onPostExecute. It is neither
     * cancelable nor dismissed by an outside touch, so the user cannot leave the screen while the
     * request runs.
     */
    ProgressDialog pdialog;
    /**
     * Same value as the only request code that onRequestPermissionsResult handles.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The no-intimation panel is always shown opposite the list and button panels: a non-empty
     * list shows the list and buttons, while an empty one shows only the empty panel.
     */
    private LinearLayout llShow_Intimation, llRow_noIntimation,llShowButtons;
    Button btnCreateIntimation,btncancelIntimation;
    /**
     * When true, onResume starts a fresh fetch and resets it to false, so each time the flag is
     * raised the list reloads once.
     */
    private boolean fileAccess=false;
    public static final String PREFMASTER="PrefMasterTbl";
    private static String user_log_prefs="User_Log";
    /**
     * Window styling runs before super.onCreate because requestWindowFeature must be called before
     * any content is set. After that, the layout is inflated, the views and helpers are bound, the
     * job record is looked up, and the fetch starts. This order is needed because the task reads
     * modelJobData, dbHelper and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and later the status bar is drawn transparent over a gradient window
        // background; older versions keep the theme's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable myDrawable = getResources().getDrawable(R.drawable.gradient_adaninew);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(myDrawable);
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_intimations);
        initViews();

        // If the extras are absent or the lookup throws, the exception is swallowed and
        // modelJobData may stay null. The fetch below still starts, and getMultipleIntimationList
        // then returns null.
        try {
            if (getIntent() != null) {
                notification_no = getIntent().getStringExtra("notification_no");
                token = getIntent().getStringExtra("token");
            }
            modelJobData = dbHelper.fetchJobIdDetails(notification_no);
        } catch (Exception e) {
        }
        new AsyncMultipleIntimationList().execute();

        // The toolbar's up arrow goes through onBackPressed, so it also launches the external app
        // instead of returning to the previous activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Must run before the task starts, because the task and its post step use dbHelper, encryption
     * and every view bound here. The RecyclerView gets a vertical LinearLayoutManager and a fixed
     * size, so a change in adapter content does not make it measure itself again.
     */
    private void initViews() {
        dbHelper = new DBHelper(this);
        prefMaster=getSharedPreferences(PREFMASTER, Context.MODE_PRIVATE);
        encryption=Encryption.getDefault("Key", "Salt", new byte[16]);
        toolbar=findViewById(R.id.tbarIntimations);
        recyclerView = findViewById(R.id.rcvDisplayIntimation);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        llShow_Intimation = findViewById(R.id.llShow_Intimation);
        llRow_noIntimation = findViewById(R.id.llRow_noIntimation);
        llShowButtons=findViewById(R.id.llShow_createInti);
        btncancelIntimation=findViewById(R.id.btncancelIntimation);
        btnCreateIntimation = findViewById(R.id.btnCreateIntimation);
        btnCreateIntimation.setOnClickListener(this);
        btncancelIntimation.setOnClickListener(this);
    }

    /**
     * Only request code 1 is handled. Each permission starts at 0, the value of
     * PackageManager.PERMISSION_GRANTED, and is then overwritten by its reported result, so a
     * permission absent from the reply counts as granted. An empty result array, which is what a
     * cancelled request delivers, does nothing. When both permissions are granted the fetch runs
     * again; otherwise a toast appears and the activity finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // When request is cancelled, the results array are empty
                //Check if the permission is granted or not
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                if (grantResults.length > 0) {
                    // Pairs permissions[i] with grantResults[i]; the system delivers the two
                    // arrays with matching lengths.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Both keys were put above, so get never returns null here and unboxing the
                    // Integer for the comparison with 0 cannot meet a null.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == 0
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                        Log.d("DEMO", "sms , location , phone state & storage services permission granted");
                        new AsyncMultipleIntimationList().execute();
                    } else {
                        Toast.makeText(this, "Please go to settings and enable permission", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        }
    }
    /**
     * Create sets RESULT_OK with an empty intent and finishes, so the caller receives a plain
     * success with no extras. Cancel goes through onBackPressed and leaves for the external app.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btnCreateIntimation){
            setResult(RESULT_OK, new Intent());
            finish();
        } else if(view.getId()==R.id.btncancelIntimation){
            onBackPressed();
        }
    }
    /**
     * Copies the service_username string-array resource into a new mutable list.
     * getMultipleIntimationList reads index 52, so the resource needs at least 53 entries;
     * otherwise get throws IndexOutOfBoundsException.
     */
    public ArrayList<String> getServiceUsername() {
        String[] service_username = getResources().getStringArray(R.array.service_username);
        List<String> list = Arrays.asList(service_username);
        return new ArrayList<>(list);
    }

    /**
     * Same copy for service_pass. Its entry at index 52 is used together with the username entry
     * at the same index to build one header.
     */
    public ArrayList<String> getServiceCredential() {
        String[] APP_SERVICE_CREDENTIALS = getResources().getStringArray(R.array.service_pass);
        List<String> list = Arrays.asList(APP_SERVICE_CREDENTIALS);
        return new ArrayList<>(list);
    }

    /**
     * onPreExecute shows the blocking progress dialog on the UI thread, doInBackground runs the
     * SOAP call and fills arrListIntimation, and onPostExecute saves the PDFs and updates the
     * views. As an inner class it reads the activity's fields directly. An AsyncTask instance can
     * run only once, which is why onCreate, onRequestPermissionsResult and onResume each create a
     * new one.
     */
    public class AsyncMultipleIntimationList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(DisplayIntimationsActivity.this);
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.setMessage("Fetching intimation details");
            pdialog.show();
        }

        /**
         * Passes the helper's status through unchanged. The possible values are "true", "false",
         * "error", "" and null, and onPostExecute branches on these exact strings.
         */
        @Override
        protected String doInBackground(Void... params) {
            // A null result means the job record is missing or the network call returned no
            // envelope. onPostExecute then shows the exit dialog with no message.
            String status = getMultipleIntimationList();
            if (status == null) {
                return null;
            }

            try {
                if (!status.equalsIgnoreCase("false") && !status.equalsIgnoreCase("error")) {
                    status.isEmpty();
                }
            } catch (Exception e) {
            }

            return status;
        }

        /**
         * To call multiple intimation webservice method.
         *
         * @return String
         */
        private String getMultipleIntimationList() {
            // Starts empty and stays empty only when an exception is thrown and the reply body
            // does not cast to a SOAP fault; onPostExecute treats that the same as null.
            String status = "";
            if (modelJobData == null) {
                return null;
            }
            // The request carries the payroll number and notification number from the job record
            // plus the token from the intent. The property names must match the service's
            // parameter names exactly.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_MULTIPLE_INTIMATION);
            request.addProperty("payroll_no", modelJobData.getPayrollno());
            request.addProperty("token", token);
            request.addProperty("Notification_No", modelJobData.getNotificationno());
            // Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            // The envelope was built with ksoap2 version 110, which is SOAP 1.1. headerOut holds a
            // single element: the authentication header made from the decrypted username and
            // password.
            envelope.headerOut = new Element[1];
            // This runs before the try block, so a failure in the resource lookup, the decryption
            // or the header building is not caught here and escapes doInBackground.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            // This local prefMaster reads the serverip_log file and hides the activity field of
            // the same name, which points at a different preferences file.
            SharedPreferences prefMaster = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // server_ip is stored encrypted, and the empty default is passed on when the key is
            // absent. If the decrypted value is null, string concatenation puts the text "null" in
            // front of the endpoint path.
            String serverip = encryption.decryptOrNull(prefMaster.getString("server_ip", ""));
            try {
                // The envelope variable is replaced with whatever the call returns, and a null
                // return ends the method with null. If the call throws, envelope keeps the object
                // built above.
                envelope = NetworkHelper.call(DisplayIntimationsActivity.this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                } else {
                    return null;
                }
                // Both casts must succeed, and the body must be a SoapObject; any other body type
                // throws into the catch below.
                SoapObject response = (SoapObject) envelope.bodyIn;
                // Walks the reply by position: first the body, then its first property, then that
                // property's second child, which holds the result. A reply with fewer properties
                // throws into the catch.
                SoapObject response1 = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                // ksoap2 prints an empty SoapObject as anyType{}, so an empty result becomes
                // "false" and the list is left untouched.
                if (response1.toString().equals("anyType{}")) {
                    status = "false";
                } else {
                    // The first child of the result is a container, and each of its properties is
                    // one row.
                    SoapObject response2 = (SoapObject) response1.getProperty(0);
                    response2.getPropertyCount();
                    for (int i = 0; i < response2.getPropertyCount(); i++) {
                        SoapObject response3 = (SoapObject) response2.getProperty(i);
                        // Each row is read by the field names INTIMATIONNO and PDF_TYPE, with
                        // PDF_TYPE passed as the second constructor argument. If a row lacks
                        // either field, the lookup or the toString on its result throws; the rows
                        // added before it stay in the list, and control goes to the catch.
                        arrListIntimation.add(new IntimationModel(response3.getProperty("INTIMATIONNO").toString(), response3.getProperty("PDF_TYPE").toString()));
                    }
                    // Set once every row has been parsed. A container with no rows also gives
                    // "true" with nothing added, and onPostExecute then works from whatever the
                    // list already holds.
                    status = "true";
                }
            } catch (Exception e) {
                // Decides how a failure is reported. A body that casts to SoapFault gives "error",
                // and a null bodyIn casts as well, so an envelope that never received a reply is
                // also reported as "error". A parsed SoapObject fails the cast, status stays "",
                // and both exceptions are logged.
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    status = "error";
                } catch (Exception ex) {
                    Log.e("DisplayIntimations", "Failed to parse intimation list", e);
                    Log.e("DisplayIntimations", "Response body is not a SOAP fault", ex);
                }
            }
            return status;
        }

        /**
         * The branch for API levels above Q and the branch for Q and below run the same steps, so
         * a change to one must be copied to the other. In each branch the progress dialog is
         * dismissed first. The values "false", "error", "" and null then each show a
         * non-cancelable dialog with an Exit button, and "true" saves the PDFs and shows the list.
         */
        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                try {
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    if (status != null && !status.isEmpty()) {
                        // The dialog's message is the raw status word. For example, an anyType{}
                        // reply gives "false" and the dialog shows just that word. Exit leaves for
                        // the external app whatever the cause.
                        if (status.equals("false")) {
                            new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                    .setCancelable(false)
                                    .setMessage(status)
                                    .setPositiveButton("Exit", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        // The external app is launched only if the package manager
                                        // has a launch intent for its package, and that intent is
                                        // pointed at the app's splash activity. Without the
                                        // package a toast is shown instead. finish() runs in both
                                        // cases.
                                        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                        if (intent1 != null) {
                                            intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent1);
                                        } else {
                                            Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                        }
                                        finish();
                                    })
                                    .show();
                        } else if (status.equals("error")) {
                            new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                    .setCancelable(false)
                                    .setMessage(status)
                                    .setPositiveButton("Exit", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                        if (intent1 != null) {
                                            intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent1);
                                        } else {
                                            Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                        }
                                        finish();
                                    })
                                    .show();
                        } else {
                            // Writes one PDF per model in the list, including models left from
                            // earlier runs, then shows the list panel and the buttons. An empty
                            // list shows only the no-intimation panel.
                            if (arrListIntimation.size() > 0) {
                                for (IntimationModel modelIntimation : arrListIntimation) {
                                    // Decodes the Base64 content using default flags. Malformed
                                    // input makes decode throw IllegalArgumentException, which
                                    // lands in the catch below and shows the storage-permission
                                    // dialog.
                                    byte[] bytes = Base64.decode(modelIntimation.getPdfString(), Base64.DEFAULT);
                                    // Files go into a ROWAPP folder under the app's internal files
                                    // directory. mkdirs is tried only when the folder is absent
                                    // and its result is not checked, so a failed creation surfaces
                                    // when the stream fails to open.
                                    String txtNotiNo = getFilesDir().getAbsolutePath() + "/ROWAPP";
                                    File pdfFolder = new File(txtNotiNo);
                                    if (!pdfFolder.exists()) {
                                        pdfFolder.mkdirs();
                                    }
                                    // A slash would be read as a subfolder, so each one is
                                    // replaced: intimation number AB/12/3 becomes the file
                                    // AB_12_3.pdf. Numbers that differ only in a / versus a _ map
                                    // to the same file, and the later write replaces the earlier
                                    // one, because FileOutputStream truncates an existing file.
                                    String intimationNo = modelIntimation.getIntimationNo().replaceAll("/", "_");
                                    File pdfFile = new File(pdfFolder, intimationNo + ".pdf");
                                    // The stream is closed in finally, so a failed write still
                                    // releases the file before the exception reaches the catch.
                                    FileOutputStream os = new FileOutputStream(pdfFile);
                                    try {
                                        os.write(bytes);
                                        os.flush();
                                    } finally {
                                        os.close();
                                    }
                                    // The absolute path is stored on the model before the adapter
                                    // is built, so every model the adapter receives already
                                    // carries its file path.
                                    modelIntimation.setPdfFile(pdfFile.toString());
                                }
                                llRow_noIntimation.setVisibility(View.GONE);
                                llShow_Intimation.setVisibility(View.VISIBLE);
                                llShowButtons.setVisibility(View.VISIBLE);
                                // A new adapter is built and set on each run, replacing any
                                // earlier one.
                                IntimationViewAdapter adapter = new IntimationViewAdapter(DisplayIntimationsActivity.this, arrListIntimation);
                                recyclerView.setAdapter(adapter);
                            } else {
                                llRow_noIntimation.setVisibility(View.VISIBLE);
                                llShow_Intimation.setVisibility(View.GONE);
                                llShowButtons.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                .setCancelable(false)
                                .setMessage(status)
                                .setPositiveButton("Exit", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (intent1 != null) {
                                        intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent1);
                                    } else {
                                        Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    finish();
                                })
                                .show();
                    }
                } catch (Exception e) {
                    // Every exception from the block above ends here, whether from decoding, file
                    // output or a view. The same fixed storage-permission message is shown
                    // whatever the real cause, after the stack trace is printed.
                    e.printStackTrace();
                    new AlertDialog.Builder(DisplayIntimationsActivity.this)
                            .setCancelable(false)
                            .setMessage("Please enable storage permission")
                            .setPositiveButton("Exit", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                if (intent1 != null) {
                                    intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent1);
                                } else {
                                    Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                }
                                finish();
                            })
                            .show();
                }
            } else {
                // Same steps as the branch above, for API level Q and below.
                try {
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    if (status != null && !status.isEmpty()) {
                        if (status.equals("false")) {
                            new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                    .setCancelable(false)
                                    .setMessage(status)
                                    .setPositiveButton("Exit", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                        if (intent1 != null) {
                                            intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent1);
                                        } else {
                                            Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                        }
                                        finish();
                                    })
                                    .show();
                        } else if (status.equals("error")) {
                            new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                    .setCancelable(false)
                                    .setMessage(status)
                                    .setPositiveButton("Exit", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                        if (intent1 != null) {
                                            intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent1);
                                        } else {
                                            Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                        }
                                        finish();
                                    })
                                    .show();
                        } else {
                            if (arrListIntimation.size() > 0) {
                                for (IntimationModel modelIntimation : arrListIntimation) {
                                    byte[] bytes = Base64.decode(modelIntimation.getPdfString(), Base64.DEFAULT);
                                    String txtNotiNo = getFilesDir().getAbsolutePath() + "/ROWAPP";
                                    File pdfFolder = new File(txtNotiNo);
                                    if (!pdfFolder.exists()) {
                                        pdfFolder.mkdirs();
                                    }
                                    String intimationNo = modelIntimation.getIntimationNo().replaceAll("/", "_");
                                    File pdfFile = new File(pdfFolder, intimationNo + ".pdf");
                                    FileOutputStream os = new FileOutputStream(pdfFile);
                                    try {
                                        os.write(bytes);
                                        os.flush();
                                    } finally {
                                        os.close();
                                    }
                                    modelIntimation.setPdfFile(pdfFile.toString());
                                }
                                llRow_noIntimation.setVisibility(View.GONE);
                                llShow_Intimation.setVisibility(View.VISIBLE);
                                llShowButtons.setVisibility(View.VISIBLE);
                                IntimationViewAdapter adapter = new IntimationViewAdapter(DisplayIntimationsActivity.this, arrListIntimation);
                                recyclerView.setAdapter(adapter);
                            } else {
                                llRow_noIntimation.setVisibility(View.VISIBLE);
                                llShow_Intimation.setVisibility(View.GONE);
                                llShowButtons.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        new AlertDialog.Builder(DisplayIntimationsActivity.this)
                                .setCancelable(false)
                                .setMessage(status)
                                .setPositiveButton("Exit", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (intent1 != null) {
                                        intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent1);
                                    } else {
                                        Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    finish();
                                })
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new AlertDialog.Builder(DisplayIntimationsActivity.this)
                            .setCancelable(false)
                            .setMessage("Please enable storage permission")
                            .setPositiveButton("Exit", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                if (intent1 != null) {
                                    intent1.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent1);
                                } else {
                                    Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                }
                                finish();
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Does not call super. Instead it opens the external app's splash activity with no animation,
     * or shows a toast when that package is missing, and then finishes. An exception from the
     * launch is swallowed and skips finish(), leaving this screen open.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
            if (intent != null) {
                intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                Toast.makeText(DisplayIntimationsActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
            }
            finish();
        }
        catch (Exception e){
        }
    }
    /**
     * Reruns the fetch once when fileAccess is true and clears the flag; with the flag false,
     * resuming the screen changes nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(fileAccess){
            new AsyncMultipleIntimationList().execute();
            fileAccess=false;
        }
    }
}
