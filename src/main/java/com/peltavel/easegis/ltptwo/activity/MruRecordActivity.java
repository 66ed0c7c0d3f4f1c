/*
 * Lists completed MRUs from the local database and uploads their readings to a SOAP web service
 * when a row is tapped. A tap on a row whose updated flag is "1" first uploads every meter the
 * database still marks unsynced. It then writes one fixed-width MRU summary file and sends it if
 * the device is online. A row whose server-sync flag is "0" resends its existing summary file, and
 * any other row only shows an "already sent" dialog. The tapped row is held in mruModel so the
 * asynchronous tasks can update it after they finish, while the search field filters the adapter
 * as the user types.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.adapter.MruRecordAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.model.MruModel;
import com.peltavel.easegis.ltptwo.model.UpdatedMeter;
import com.peltavel.easegis.ltptwo.utils.FileUtility;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class MruRecordActivity extends AppCompatActivity {

    private static final String TAG = MruRecordActivity.class.getSimpleName();

    private RecyclerView rvMruUpdatedRecords;
    private LinearLayout llMruUpdatedRecordsData;
    private RelativeLayout rlNoData;
    private TextView tvNoData;
    private EditText etSearchMruUpdatedRecords;
    private LinearLayout llFabFull;
    private FloatingActionButton fabSearch;
    private MruRecordAdapter mAdapter;

    private Encryption encryption;

    private DbHelper mDbHelper;

    private String payrollNo;

    private SharedPreferences loginPref;
    /**
     * SharedPreferences file that holds the encrypted payroll number read in onCreate.
     */
    private final String loginPrefName = "User_Log";

    private SharedPreferences ltp2Pref;
    /**
     * SharedPreferences file whose saved MRU and meter number are cleared after a summary upload
     * succeeds.
     */
    private final String ltp2MruPrefName = "LTP2_Log";

    /**
     * Records keyboard state only as set by showKeyboard and hideSoftKeyboard, so each of them
     * acts once per toggle. If the keyboard is closed some other way, this stays true until
     * hideSoftKeyboard runs.
     */
    private boolean isKeyboardVisible = false;

    private RelativeLayout rlMruRoot;
    /**
     * The row last tapped, or null before the first tap.
     * SendCdfJsonFilesToServerRemaining.onPostExecute reads it after the background upload, so it
     * must be assigned before that task starts, as the click handler does.
     */
    private MruModel mruModel = null;

    /**
     * Routes a tap by the row's flags, checked in this order: updated flag "1", then server-sync
     * flag "0", then the "already sent" dialog. A null flag never matches, so a row with both
     * flags null ends at the dialog.
     */
    private MruRecordAdapter.MruRecordListener mListener = new MruRecordAdapter.MruRecordListener() {
        @Override
        public void onMruClick(MruModel mru) {
            try {
                mruModel = mru;
                if (mru.getUpdatedFlag() != null && mru.getUpdatedFlag().equals("1")) {
                    Log.e(TAG, "locally not saved");
                    // The query takes no MRU argument, so this returns all meters with a server
                    // sync flag of zero, and one tap uploads every pending meter, not only the
                    // tapped MRU's.
                    List<UpdatedMeter> updatedMeterList = mDbHelper.getMetersWithServerSyncFlagZero();
                    new SendCdfJsonFilesToServerRemaining().execute(updatedMeterList);
                } else if (mru.getIsServerSync() != null && mru.getIsServerSync().equals("0")) {
                    // Summary files live under files/ltp2/mru with a .txt suffix. onPostExecute
                    // writes to the same place and SendMruFileTask deletes from it after a
                    // successful send.
                    File file = new File(getFilesDir(), "ltp2/mru/" + mru.getFileName() + ".txt");
                    if (file.exists()) {
                        // If the read fails this is an empty string, and it is still sent.
                        String base64mru = getFileBase64String(file);
                        new SendMruFileTask()
                                .execute(mru.getMru(), mru.getFileName(), base64mru);
                    } else {
                        Toast.makeText(MruRecordActivity.this, "File not found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    AlertDialog.Builder builderInner = new AlertDialog.Builder(MruRecordActivity.this);
                    builderInner.setMessage("File is already sent to server.")
                            .setCancelable(true)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("CLOSE",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert = builderInner.create();
                    alert.show();
                }
            } catch (Exception e) {
                // Any exception is only printed, so a failed tap leaves no visible message unless
                // a task had already shown one.
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the whole file into one array sized by its length and encodes it with Base64.DEFAULT,
     * which wraps the output in lines. Returns an empty string when the file can't be opened or
     * read, so callers can't tell a failed read from an empty file. Being static, it can be called
     * from the background tasks.
     */
    public static String getFileBase64String(File file) {
        try (FileInputStream fileInputStreamReader = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            fileInputStreamReader.read(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            System.out.println("File not found" + e);
        } catch (IOException e) {
            System.out.println("Exception while reading file " + e);
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mru_record);

        // One try covers all setup, so an exception at any step is logged and every listener after
        // that step stays unset.
        try {
            initView();
            // Builds the Encryption instance used below and in both upload paths to decrypt the
            // payroll number, server address and service credentials.
            String keyStr = "Key";
            String saltStr = "Salt";
            byte[] ivBytes = new byte[16];
            encryption = Encryption.getDefault(keyStr, saltStr, ivBytes);
            loginPref = getSharedPreferences(loginPrefName, MODE_PRIVATE);
            ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
            // The payroll number is stored encrypted. It is sent with both upload calls and
            // becomes part of each summary file name.
            payrollNo = encryption.decryptOrNull(loginPref.getString("Payroll_no", ""));
            mDbHelper = new DbHelper(this);

            rvMruUpdatedRecords.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvMruUpdatedRecords.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
            rvMruUpdatedRecords.addItemDecoration(dividerItemDecoration);

            // Only MRUs the database reports as completed are listed, and the adapter reports taps
            // back through mListener.
            List<MruModel> mruModelList = mDbHelper.getCompletedMru();
            mAdapter = new MruRecordAdapter(this, mruModelList, mListener);
            rvMruUpdatedRecords.setAdapter(mAdapter);

            // With no completed MRUs, the list, its data block and the search FAB are hidden and
            // only the no-data view shows, so search can't be opened.
            if (mruModelList.size() == 0) {
                llFabFull.setVisibility(View.GONE);
                llMruUpdatedRecordsData.setVisibility(View.GONE);
                rvMruUpdatedRecords.setVisibility(View.GONE);                
                rlNoData.setVisibility(View.VISIBLE);
            }

            // Right-pads the hint with spaces to at least 200 characters. A hint of "Search"
            // becomes "Search" followed by 194 spaces, and longer hints stay unchanged.
            etSearchMruUpdatedRecords.setHint(String.format("%-200s", etSearchMruUpdatedRecords.getHint()));
            Drawable drawableCancel = AppCompatResources.getDrawable(this, R.drawable.ic_clear_white_24dp);
            Drawable drawableSearch = AppCompatResources.getDrawable(this, R.drawable.ic_search_white_24dp);


            // Enabling CHANGING makes the root animate size changes of its children, so showing or
            // hiding the search field gives the ll_fab_full container an end event for the
            // listener below. The layout must define a LayoutTransition, or this step throws into
            // the outer catch.
            LayoutTransition layoutTransition = rlMruRoot.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    view.getId();
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    try {
                        // Once the search bar has animated in or out, toggle the keyboard and FAB icon
                        if (view.getId() == R.id.ll_fab_full) {
                            if (etSearchMruUpdatedRecords.getVisibility() == View.VISIBLE) {
                                showKeyboard(etSearchMruUpdatedRecords);
                                fabSearch.setImageDrawable(drawableCancel);
                            } else {
                                hideSoftKeyboard();
                                fabSearch.setImageDrawable(drawableSearch);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Keyboard and icon changes wait for the transition listener above. Clearing the text
            // before hiding the field runs afterTextChanged with an empty string, which resets the
            // adapter filter so the full list comes back.
            fabSearch.setOnClickListener(view -> {
                try {
                    if (etSearchMruUpdatedRecords.getVisibility() == View.GONE) {
                        etSearchMruUpdatedRecords.setVisibility(View.VISIBLE);
                    } else {
                        etSearchMruUpdatedRecords.setText("");
                        etSearchMruUpdatedRecords.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            etSearchMruUpdatedRecords.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e(TAG, "beforeTextChanged " + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e(TAG, "onTextChanged " + s);

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e(TAG, "afterTextChanged " + s);
                    try {
                        // Each edit refilters through the adapter's Filter, so the list always
                        // follows the current text.
                        mAdapter.getFilter().filter(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView and before onCreate touches any of these views. A missing id
     * leaves that field null rather than throwing here.
     */
    private void initView() {
        try {            
            rvMruUpdatedRecords = findViewById(R.id.rv_mru_updated_records);
            llMruUpdatedRecordsData = findViewById(R.id.ll_mru_updated_records_data);
            rlNoData = findViewById(R.id.rl_nodata);
            tvNoData = findViewById(R.id.tv_nodata);
            etSearchMruUpdatedRecords = findViewById(R.id.et_search_mru_updated_records);
            llFabFull = findViewById(R.id.ll_fab_full);
            fabSearch = findViewById(R.id.fab_search);
            rlMruRoot = findViewById(R.id.rl_mru_root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads each pending meter's JSON (.txt) file and optional .cdf file in the background. Back
     * on the main thread it then builds the tapped MRU's summary file, records it, and starts
     * SendMruFileTask when online.
     */
    class SendCdfJsonFilesToServerRemaining extends AsyncTask<List<UpdatedMeter>, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MruRecordActivity.this,
                    "Please Wait",
                    "Sending files",
                    true);

        }

        @Override
        protected String doInBackground(List<UpdatedMeter>... lists) {

            try {
                Log.e(TAG, "doInBackground");
                // Only the first list argument is used. One try wraps the whole loop, so an
                // exception on one meter skips all the meters after it.
                for (UpdatedMeter um : lists[0]) {
                    final File jsonFile = getFile(um.getFileName() + ".txt");
                    final File cdfFile = getFile(um.getFileName() + ".cdf");

                    // A meter without its .txt file is skipped entirely. The .cdf is optional and
                    // is sent as an empty string when missing.
                    if (jsonFile != null) {
                        String base64Json = getFileBase64String(jsonFile);
                        String base64Cdf = "";
                        if (cdfFile != null) {
                            base64Cdf = getFileBase64String(cdfFile);
                        }

                        String response = sendToServer(um.getFileName(), base64Json, base64Cdf, um.getMru(), um.getMeterNo(), um.getSocketID(), um.getAccNo());
                        // Only the exact reply "true" counts as success. The local files are then
                        // deleted and the meter's sync flag set to "1", so later queries for flag
                        // zero no longer return it; any other reply keeps the files for a later
                        // attempt.
                        if (response != null && response.equals("true")) {
                            jsonFile.delete();
                            if (cdfFile != null) {
                                cdfFile.delete();
                            }
                            mDbHelper.setSyncFlagUpdateMeter(um.getMeterNo(), "1");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null, because onPostExecute does not depend on the upload outcomes.
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The dialog is dismissed before the summary work, so failures after this point show
            // only a toast or nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            try {
                // The summary is built whatever the uploads returned, from the manual meter data
                // stored for the tapped MRU.
                List<UpdatedMeter> localUpdatedMeterList = mDbHelper.getUpdatedManualMeterData(mruModel.getMru());

                // One fixed-width record line per meter
                String mruDataString = "";
                for (UpdatedMeter list : localUpdatedMeterList) {
                    // Each field gets the width passed to buildString (8, 9, 18, 8, 6, 100, 7, 7
                    // and 4), adding up to 167 characters before the newline. An empty meter list
                    // gives an empty summary string.
                    mruDataString += Utils.buildString(list.getMru(), 8) +
                            Utils.buildString(list.getAccNo(), 9) +
                            Utils.buildString(list.getMeterNo(), 18) +
                            Utils.buildString(list.getRdgDate(), 8) +
                            Utils.buildString(list.getRdgTime(), 6) +
                            Utils.buildString(list.getReasonForPending(), 100) +
                            Utils.buildString(list.getRdgLat(), 7) +
                            Utils.buildString(list.getRdgLng(), 7) +
                            Utils.buildString(list.getRdgAccuracy(), 4, true) +
                            "\n";
                }

                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
                // The name is the MRU, the payroll number and a 14-digit ddMMyyyyHHmmss device
                // time, joined by underscores. Two summaries for one MRU written in different
                // seconds therefore get different names.
                String fileName = mruModel.getMru() + "_" + payrollNo + "_" + sdf.format(currentTime);
                FileUtility.writeMruFile(MruRecordActivity.this, fileName, mruDataString);

                File mruFile = new File(getFilesDir(), "ltp2/mru/" + fileName + ".txt");
                // Existence is the only check that writeMruFile succeeded, so this path must match
                // where that method writes.
                if (mruFile.exists()) {

                    ConnectionDetector cd = new ConnectionDetector(MruRecordActivity.this);
                    // Both branches store the file name in the database and set the row's updated
                    // flag to "2", so a later tap no longer takes the meter-upload path. Only the
                    // online branch sends the summary now.
                    if (cd.isConnectingToInternet()) {
                        mDbHelper.setMruFileLocally(mruModel.getMru(), fileName);
                        mruModel.setUpdatedFlag("2");
                        mruModel.setFileName(fileName);
                        // Redraws rows so the new flag and file name can show.
                        mAdapter.notifyDataSetChanged();

                        String base64mru = getFileBase64String(mruFile);
                        new SendMruFileTask()
                                .execute(mruModel.getMru(), mruModel.getFileName(), base64mru);
                    } else {
                        mDbHelper.setMruFileLocally(mruModel.getMru(), fileName);
                        mruModel.setUpdatedFlag("2");
                        mruModel.setFileName(fileName);
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    Toast.makeText(MruRecordActivity.this, "Error creating file", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Sends one MRU summary file. Execute it with the MRU, the file name and the Base64 content,
     * in that order.
     */
    private class SendMruFileTask extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;
        /**
         * Copied from the arguments because onPostExecute receives only the result string and
         * needs them to find the file and the row.
         */
        private String mru;
        private String fileName;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MruRecordActivity.this,
                    "Please Wait",
                    "sending mru file...",
                    true);

        }

        @Override
        protected String doInBackground(String... strings) {


            try {
                String OPERATION_NAME = "LTP2_Submit_MRU";
                String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
                mru = strings[0];
                fileName = strings[1];
                // Property names must match the service operation's parameters, since ksoap2 sends
                // them as given.
                request.addProperty("payroll_no", payrollNo);
                request.addProperty("mru", strings[0]);
                request.addProperty("fileName", strings[1]);
                request.addProperty("base64Mru", strings[2]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The username and password come from the same position, 23, in two parallel
                // resource arrays and are decrypted before use. Both arrays need at least 24
                // entries, or the exception becomes "error".
                String webServiceUserName = encryption.decryptOrNull(getServiceUsername().get(23));
                String webServicePassword = encryption.decryptOrNull(getServiceCredential().get(23));
                Element[] headers = new Element[1];
                headers[0] = WebServiceDetails.buildAuthHeader(webServiceUserName, webServicePassword);
                envelope.headerOut = headers;
                // dotNet makes ksoap2 encode the request the way an ASP.NET ASMX service expects,
                // which matches the .asmx endpoint below.
                envelope.dotNet = true;

                // The server address is stored encrypted in serverip_log, and the fixed service
                // path is appended to it.
                SharedPreferences prefIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String ipServer = prefIP.getString("server_ip", "");
                ipServer = encryption.decryptOrNull(ipServer);
                String url = ipServer + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(MruRecordActivity.this, request, envelope, url, 60000).getResponse();
                // Any failure, including a reply that isn't a SoapPrimitive failing the cast,
                // returns "error" instead.
                return soapPrimitive.toString();
            } catch (Exception e) {

                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            try {
                // Only "true", "false" and "error" change anything. Any other reply just dismisses
                // the progress dialog.
                if (result != null) {
                    if (result.equals("true")) {

                        // Success removes the local summary file and clears the saved MRU and
                        // meter number. It then sets the row's server status to "2" in both the
                        // database and the adapter, so the list matches the stored state.
                        File file = new File(getFilesDir(), "ltp2/mru/" + fileName + ".txt");
                        if (file.exists()) {
                            file.delete();
                        }

                        ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
                        SharedPreferences.Editor ltp2Editor = ltp2Pref.edit();
                        ltp2Editor.putString("MRU", "");
                        ltp2Editor.putString("METERNO", "");
                        ltp2Editor.apply();


                        mDbHelper.updateMRUServerStatus(mru, "2");
                        mAdapter.setServerFlag(mru, "2");
                        mAdapter.notifyDataSetChanged();


                        AlertDialog.Builder builderInner = new AlertDialog.Builder(MruRecordActivity.this);
                        builderInner.setCancelable(false).setTitle("Success").setIcon(R.drawable.ic_alert_bell)
                                .setMessage("Selected MRU data sent.")
                                .setPositiveButton("CLOSE",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                        AlertDialog alert = builderInner.create();
                        alert.show();
                    } else if (result.equals("false")) {

                        AlertDialog.Builder builderInner = new AlertDialog.Builder(MruRecordActivity.this);
                        builderInner.setCancelable(false).setTitle("Warning").setIcon(R.drawable.ic_alert_bell)
                                .setMessage("An error occurred.")
                                .setPositiveButton("CLOSE",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                        AlertDialog alert = builderInner.create();
                        alert.show();
                    } else if (result.equals("error")) {

                        AlertDialog.Builder builderInner = new AlertDialog.Builder(MruRecordActivity.this);
                        builderInner.setCancelable(false).setTitle("Warning").setIcon(R.drawable.ic_alert_bell)
                                .setMessage("An error occurred")
                                .setPositiveButton("CLOSE",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                        AlertDialog alert = builderInner.create();
                        alert.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the background thread, called from SendCdfJsonFilesToServerRemaining, and uploads
     * one meter's files together with its MRU, meter, socket and account identifiers. It returns
     * the server's reply text, or "false" on any failure, so the caller keeps the files.
     */
    private String sendToServer(String fileName, String base64Txt, String base64Cdf, String mru
            , String meterNo, String socketId, String caNumber) {
        try {
            String OPERATION_NAME = "LTP2_Submit_Files_New_2";
            String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

            request.addProperty("payroll_no", payrollNo);
            request.addProperty("mru", mru);
            request.addProperty("CA_number", caNumber);
            request.addProperty("socket_id", socketId);
            request.addProperty("fileName", fileName);              
            request.addProperty("meterNo", meterNo);
            request.addProperty("base64Json", base64Txt);
            request.addProperty("base64Cdf", base64Cdf);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            String webServiceUserName = encryption.decryptOrNull(getServiceUsername().get(23));
            String webServicePassword = encryption.decryptOrNull(getServiceCredential().get(23));
            Element[] headers = new Element[1];
            headers[0] = WebServiceDetails.buildAuthHeader(webServiceUserName, webServicePassword);
            envelope.headerOut = headers;
            envelope.dotNet = true;

            SharedPreferences prefIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipServer = prefIP.getString("server_ip", "");
            ipServer = encryption.decryptOrNull(ipServer);
            String url = ipServer + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapPrimitive soapPrimitive = null;
            String a = null;
            try {
                soapPrimitive = (SoapPrimitive) NetworkHelper.call(this, request, envelope, url, 60000).getResponse();
                a = soapPrimitive.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed call or a reply that isn't a SoapPrimitive returns "false" here, which
                // the caller treats like a rejected upload.
                return "false";
            }
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "false";
    }

    /**
     * Resolves a name under files/ltp2 and returns null when the file is missing. Callers use the
     * null to skip a meter or to send no CDF.
     */
    File getFile(String fileName) {
        File file = new File(getFilesDir(), "ltp2/" + fileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public void showKeyboard(View view) {
        try {
            if (!isKeyboardVisible) {
                // On API 10 and older, a view that already has focus is cleared first, so the
                // following requestFocus starts a fresh focus change before the keyboard is
                // requested.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && view.hasFocus()) {
                    view.clearFocus();
                }
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                isKeyboardVisible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftKeyboard() {
        try {
            if (isKeyboardVisible) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getWindow().getDecorView();
                // Uses the focused view's window token when there is one, and otherwise the decor
                // view's, so a token is always available for hiding.
                imm.hideSoftInputFromWindow((getCurrentFocus() == null ? view.getWindowToken() : getCurrentFocus().getWindowToken()), 0);
                isKeyboardVisible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the encrypted service usernames from a resource array, read again on every call.
     * Positions must line up with getServiceCredential.
     */
    public ArrayList<String> getServiceUsername() {
        String[] usernameListString = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(usernameListString));
    }

    /**
     * Returns the encrypted service passwords, which pair by position with getServiceUsername.
     */
    public ArrayList<String> getServiceCredential() {
        String[] apiListString = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(apiListString));
    }
}
