/*
 * Shows vigilance mass-raid data as tables built at runtime from SOAP web-service replies, and
 * picks the report from the launching Intent's flags: 1 loads the mass raid log and 2 loads the
 * active log report. Each report runs in an AsyncTask whose background step calls one of three
 * SOAP helpers. The helpers share the same auth header, a server address read from encrypted
 * preferences and a 60-second timeout, and they return the reply text or the sentinel "error". The
 * post-execute steps turn sentinel replies into toasts and otherwise split the text on "$", "&"
 * and "," into header, rows and cells. Tapping a mass raid row fetches that raid's details into an
 * alert dialog, and a 15-minute inactivity timer ends the session.
 */
package com.peltavel.easegis.vigilance.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The activity lives inside the session-timeout flow of MyBaseActivity: the local CountDownTimer
 * is started in onResume, restarted on every touch and cancelled in onPause and onDestroy.
 */
public class VigilanceMRTableActivity extends MyBaseActivity {
    private static final String TAG = "VigilanceMRTableActivity";
    static final String SOAP_ACTION = "http://tempuri.org/getVigilanceMassRaidData";
    static final String METHOD_NAME = "getVigilanceMassRaidData";
    static final String SOAP_ACTION2 = "http://tempuri.org/getMassRaidSingleData";
    static final String METHOD_NAME2 = "getMassRaidSingleData";
    static final String SOAP_ACTION3 = "http://tempuri.org/VigilanceGetLogReport";
    static final String METHOD_NAME3 = "VigilanceGetLogReport";
    static final String NAMESPACE = "http://tempuri.org/";
    public static final String user_log_prefs = "User_Log";
    /**
     * Holds the cells of the row currently being built. Both table builders reassign it once per
     * row, so after a build it holds only the last row's cells.
     */
    List<String> List = null;
    TableLayout tableLayout;
    String Payroll_no, str;
    TableRow row_head;
    /**
     * Shared by all three AsyncTasks. Each onPreExecute replaces it, and each onPostExecute
     * dismisses whichever dialog it holds at that moment.
     */
    ProgressDialog dialog;
    SharedPreferences LoginDetails;
    TextView txtNote;
    /**
     * Written only by getMassRaidLog, with the raw reply of the last successful call.
     */
    String sData = "";

    /**
     * The 15-minute inactivity timer created in onCreate; its onFinish clears the session and
     * leaves the screen.
     */
    CountDownTimer timer;

    /**
     * Decrypts values stored in SharedPreferences: the payroll number, the server address and the
     * service credentials.
     */
    Encryption encryption;

    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigilance_mrtable);
        try {
            // getSupportActionBar can return null, and the empty catch lets the screen load
            // without an action bar. Each title change below is wrapped the same way.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {
        }
        final Intent intent = getIntent();
        // Intent flags choose the report: 1 loads the mass raid log and 2 loads the active log
        // report. Any other value fetches nothing and leaves the table empty.
        int flag = intent.getFlags();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);

        // The decrypted payroll number identifies the user in every SOAP request this screen
        // sends.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        tableLayout = findViewById(R.id.main_table);
        txtNote = findViewById(R.id.txtNote);

        if (flag == 1) {
            try {
                getSupportActionBar().setTitle("Mass Raid Log");
            } catch (Exception e) {
            }
            new GetMassRaidLogClass().execute();

        } else if (flag == 2) {
            try {
                getSupportActionBar().setTitle("Active Log Report");
            } catch (Exception e) {
            }
            // The note view is hidden only for the active log report; the mass raid log keeps it
            // visible.
            txtNote.setVisibility(View.GONE);
            new GetLogReportClass().execute(Payroll_no);
        }

        // 900000 ms is 15 minutes, ticking every second. onTick is empty, so the timer matters
        // only when it runs out without being restarted.
        timer = new CountDownTimer(900000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Clears the "session_log" and "module_access_prefs" preference files with commit,
                // which writes them synchronously before the timeout screen is launched.
                SharedPreferences prefs = VigilanceMRTableActivity.this.getSharedPreferences("session_log", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.commit();
                SharedPreferences prefs1 = VigilanceMRTableActivity.this.getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs1.edit();
                editor1.clear();
                editor1.commit();
                Intent i = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // cannot return here after the session times out.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from launching the timeout screen after this
        // activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }

    /**
     * Sends the "payroll" parameter to the mass raid log method. It returns the reply text, or
     * "error" if building the call, the network call or the SoapPrimitive cast throws, and it also
     * stores a successful reply in sData.
     */
    public String getMassRaidLog(String payrollNo) {


        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        //Input parameters
        request.addProperty("payroll", payrollNo);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        // The username and credential come from entry 49 of the lists returned by
        // getServiceUsername and getServiceCredential, decrypted, and are placed in the SOAP
        // header. The other two helpers build the same header.
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(49)), encryption.decryptOrNull(getServiceCredential().get(49)));


        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String IP_ADD_NEW = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        // The endpoint is the decrypted server address from "serverip_log" with a fixed service
        // path appended. All three helpers target this same URL.
        String item = IP_ADD_NEW + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {

            // Blocks for up to 60000 ms. It must run off the UI thread, which is why it is reached
            // only through doInBackground.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(VigilanceMRTableActivity.this, request,
                    soapEnvelope, item, 60000).getResponse();
            sData = String.valueOf(response.toString());
            return response.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Fetches the details of one mass raid by its ID (mrID) and payroll number. It fails the same
     * way as getMassRaidLog, returning "error" on any exception, but does not touch sData.
     */
    private String getMassRaid(String ID, String Payroll_no) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);

        //Input parameters

        request.addProperty("mrID", ID);
        request.addProperty("payroll", Payroll_no);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(49)), encryption.decryptOrNull(getServiceCredential().get(49)));
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String IP_ADD_NEW = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String item = IP_ADD_NEW + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {

            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(VigilanceMRTableActivity.this, request,
                    soapEnvelope, item, 60000).getResponse();
            Log.e("response", response.toString());
            return response.toString();
        } catch (Exception e) {
            return "error";
        }

    }

    /**
     * Fetches the active log report for the given payroll number. Its reply carries its own header
     * row, unlike the mass raid log.
     */
    private String getLogReport(String payrollNo) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);

        //Input parameters
        request.addProperty("payroll", payrollNo);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(49)), encryption.decryptOrNull(getServiceCredential().get(49)));
        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String IP_ADD_NEW = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String item = IP_ADD_NEW + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {

            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(VigilanceMRTableActivity.this, request,
                    soapEnvelope, item, 60000).getResponse();
            Log.e("response", response.toString());
            return response.toString();
        } catch (Exception e) {
            return "error";
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotflag();
        Log.d("baSE", "onStart fired ..............");
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // on user interaction(screen touch) stop the current timer and restart it
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is paused while the screen is in the background; onResume starts it again
        // from the full 15 minutes.
        timer.cancel();
        Log.i(TAG, "onpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        timer.start();
        Log.i(TAG, "onresume");
    }

    /**
     * Loads the mass raid log. The reply is "data$type", where data holds rows separated by "&"
     * and fields separated by ",", and type decides whether the first column is shown.
     */
    public class GetMassRaidLogClass extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            try {
                // Waits two seconds before the call. An interruption is ignored and the call still
                // runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return getMassRaidLog(Payroll_no);
        }

        @Override
        public void onPreExecute() {
            // Indeterminate progress dialog, kept in the shared dialog field so onPostExecute can
            // dismiss it.
            dialog = ProgressDialog.show(VigilanceMRTableActivity.this, "Mass Raid", "Fetching mass raid log data...", true);

        }

        @Override
        protected void onPostExecute(final String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                // "no data", "access denied", "false" and "error" are sentinel replies that each
                // show a toast instead of a table. "access denied" and "false" show the same
                // message.
                if (result.equals("no data")) {
                    Toast.makeText(VigilanceMRTableActivity.this, "No records found.", Toast.LENGTH_LONG).show();
                } else if (result.equals("access denied")) {
                    Toast.makeText(VigilanceMRTableActivity.this, "No access to view reports", Toast.LENGTH_LONG).show();
                } else if (result.equals("false")) {
                    Toast.makeText(VigilanceMRTableActivity.this, "No access to view reports", Toast.LENGTH_LONG).show();
                } else if (result.equals("error")) {
                    Toast.makeText(VigilanceMRTableActivity.this, "Error while getting report details.", Toast.LENGTH_LONG).show();
                } else {
                    // "$" must be escaped because split takes a regex. For example,
                    // "u1,P7,2,5,d1,42&u2,P9,0,1,d2,43$HEAD" gives data
                    // "u1,P7,2,5,d1,42&u2,P9,0,1,d2,43" and type "HEAD".
                    final List headList = Arrays.asList(result.split("\\$"));
                    // A reply without a "$" part yields a single element, so it has no type and
                    // only shows the "User setting missing." toast.
                    if (headList.size() > 1) {
                        String data = headList.get(0).toString();
                        String type = headList.get(1).toString();

                        // Six fixed header labels. Data rows are expected to have the same six
                        // fields in this order, with the raid ID last.
                        String tvArrayText = "User" + "," + "Meter/Pillar" + "," + "Direct Supply(amp)" + "," + "Wire(kg.)" + "," + "Date" + "," + "ID";
                        List headList2 = Arrays.asList(tvArrayText.split(","));

                        row_head = new TableRow(VigilanceMRTableActivity.this);
                        row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < headList2.size(); i++) {
                            TextView tv = new TextView(VigilanceMRTableActivity.this);

                            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundColor(Color.GRAY);
                            tv.setTextSize(13);
                            tv.setTypeface(null, Typeface.BOLD);
                            tv.setPadding(8, 8, 8, 8);
                            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));


                            // The "User" column is visible only when type is "HEAD", and the "ID"
                            // column (index 5) is always hidden. The data cells below follow the
                            // same visibility rules.
                            if (i == 0 && type.equals("HEAD")) {
                                tv.setText(headList2.get(i).toString().trim());
                            } else if (i == 0) {
                                tv.setText(headList2.get(i).toString().trim());
                                tv.setVisibility(View.GONE);
                            } else if (i == 5) {
                                tv.setText(headList2.get(i).toString().trim());
                                tv.setVisibility(View.GONE);
                            } else {
                                tv.setText(headList2.get(i).toString().trim());
                            }
                            row_head.addView(tv);

                        }
                        tableLayout.addView(row_head);

                        // Splitting the example data on "&" gives two rows, and each row split on
                        // "," gives the six cells shown under the header.
                        List borderList = Arrays.asList(data.split("\\&"));
                        for (int y = 0; y < borderList.size(); y++) {
                            TableRow row = new TableRow(VigilanceMRTableActivity.this);
                            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            String val = borderList.get(y).toString();
                            List = Arrays.asList(val.split(","));
                            for (int x = 0; x < List.size(); x++) {
                                TextView tv = new TextView(VigilanceMRTableActivity.this);
                                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv.setGravity(Gravity.LEFT);
                                tv.setTextColor(Color.BLACK);
                                tv.setTextSize(13);
                                tv.setPadding(15, 10, 15, 10);
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                                // The second column (Meter/Pillar) is drawn bold, blue and
                                // underlined as the row's visible tap target, although the
                                // listener is on the whole row.
                                if (x == 1) {
                                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                                    tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    tv.setTextColor(Color.BLUE);
                                }

                                if (x == 0 && type.equals("HEAD")) {
                                    tv.setText(List.get(x));
                                } else if (x == 0) {
                                    tv.setText(List.get(x));
                                    tv.setVisibility(View.GONE);
                                } else if (x == 5) {
                                    tv.setText(headList2.get(x).toString().trim());
                                    tv.setVisibility(View.GONE);
                                } else {
                                    tv.setText(List.get(x));
                                }

                                // Every branch above is followed by this call, so each cell
                                // finally shows the row's own value. The hidden sixth cell
                                // therefore holds the row's ID, for example "42", which the click
                                // handler reads.
                                tv.setText(List.get(x));
                                row.addView(tv);
                                // The listener is set once per cell. Each call replaces the
                                // previous one, so the row ends up with a single listener.
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TableRow tablerow = (TableRow) v;
                                        // Child 5 is the hidden ID cell. Its text becomes the mrID
                                        // for the details request, sent together with the payroll
                                        // number.
                                        TextView childCount = (TextView) tablerow.getChildAt(5);

                                        new GetMassRaidClass().execute(childCount.getText().toString(), Payroll_no);
                                    }
                                });
                            }
                            tableLayout.addView(row);
                        }

                    } else {
                        Toast.makeText(VigilanceMRTableActivity.this, "User setting missing.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * Loads the active log report. The reply is "header$rows": the header fields are separated by
     * "," and the rows by "&", so the column labels come from the server instead of a fixed list.
     */
    public class GetLogReportClass extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            return getLogReport(args[0]);
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(VigilanceMRTableActivity.this, "ENF Mass Raid", "fetching log report data...", true);
        }

        @Override
        protected void onPostExecute(final String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                if (result.equals("no data")) {
                    // "no data", "false" and "error" each end with a toast. Any other text is
                    // parsed as a table.
                    Toast.makeText(VigilanceMRTableActivity.this, "No active log found.", Toast.LENGTH_LONG).show();
                } else if (result.equals("false")) {
                    Toast.makeText(VigilanceMRTableActivity.this, "Error while fetching log report", Toast.LENGTH_LONG).show();
                } else if (result.equals("error")) {
                    Toast.makeText(VigilanceMRTableActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                } else {
                    final List headList = Arrays.asList(result.split("\\$"));
                    // A reply without a "$" part builds nothing and shows no message.
                    if (headList.size() > 1) {
                        String tvArrayText = headList.get(0).toString();

                        List headList2 = Arrays.asList(tvArrayText.split(","));

                        row_head = new TableRow(VigilanceMRTableActivity.this);
                        row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < headList2.size(); i++) {
                            TextView tv = new TextView(VigilanceMRTableActivity.this);

                            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundColor(Color.GRAY);
                            tv.setTextSize(13);
                            tv.setTypeface(null, Typeface.BOLD);
                            tv.setPadding(5, 5, 5, 5);
                            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            tv.setText(headList2.get(i).toString().trim());
                            row_head.addView(tv);

                        }
                        tableLayout.addView(row_head);

                        // The rows part is split like the mass raid data. All cells are visible
                        // and none is tappable, so this report is read-only.
                        List borderList = Arrays.asList(headList.get(1).toString().split("\\&"));
                        for (int y = 0; y < borderList.size(); y++) {
                            TableRow row = new TableRow(VigilanceMRTableActivity.this);
                            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            String val = borderList.get(y).toString();
                            List = Arrays.asList(val.split(","));
                            for (int x = 0; x < List.size(); x++) {
                                TextView tv = new TextView(VigilanceMRTableActivity.this);
                                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv.setGravity(Gravity.LEFT);
                                tv.setTextColor(Color.BLACK);
                                tv.setTextSize(13);
                                tv.setPadding(15, 10, 15, 10);
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                tv.setText(List.get(x));
                                row.addView(tv);

                            }
                            tableLayout.addView(row);
                        }

                    }
                }
            } else {
                // Reached only when the result is null. A failed call in getLogReport returns
                // "error", which is handled above.
                Toast.makeText(VigilanceMRTableActivity.this, "Connection error", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Fetches one raid's details after a row tap. Args are the raid ID and the payroll number, and
     * the reply text is shown as the message of an alert dialog.
     */
    public class GetMassRaidClass extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            return getMassRaid(args[0], args[1]);
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(VigilanceMRTableActivity.this, "Please wait", "fetching mass raid details...");
            // The cancel listener would stop the task, but setCancelable(false) below keeps Back
            // from cancelling the dialog, so the request always runs to its end.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    GetMassRaidClass.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // An empty reply is treated the same as "false", and "expired" gets its own
                    // message. Any other text is taken as the details to display.
                    if (result.equals("false") || result.equals("")) {
                        Toast.makeText(VigilanceMRTableActivity.this, "No Log found", Toast.LENGTH_LONG).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(VigilanceMRTableActivity.this, "Connection Error while fetching log.", Toast.LENGTH_LONG).show();
                    } else if (result.equals("expired")) {
                        Toast.makeText(VigilanceMRTableActivity.this, "Previous LOG is expired,Please create new LOG.", Toast.LENGTH_LONG).show();
                    } else {
                        // The reply is shown as it is. The OK handler is empty because an
                        // AlertDialog button dismisses the dialog by itself.
                        AlertDialog.Builder builder = new AlertDialog.Builder(VigilanceMRTableActivity.this);
                        builder.setMessage(result).setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    // A null result or any exception while showing the outcome ends with a toast
                    // and closes the whole activity, unlike the other error paths, which keep the
                    // table.
                    Toast.makeText(VigilanceMRTableActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(VigilanceMRTableActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Returns true without inflating anything, so the options menu is enabled but has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
