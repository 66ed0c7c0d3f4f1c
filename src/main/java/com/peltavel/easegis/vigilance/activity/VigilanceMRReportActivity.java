/*
 * Shows a monthly mass raid report as a table built at run time from a SOAP reply. onCreate fills
 * month and year spinners, preselects the current month and year, and starts a GetLogReportClass
 * fetch at once; the filter button validates the spinners and fetches again. The task calls
 * getLogReport off the main thread, and onPostExecute turns either a status word or a
 * '$'-delimited header-and-rows text into toasts or table rows. A 15-minute CountDownTimer is
 * restarted on user interaction and on resume, and cancelled on pause. When it finishes, it clears
 * session preferences and opens SessionTimeOut.
 */
package com.peltavel.easegis.vigilance.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VigilanceMRReportActivity extends MyBaseActivity {

    public static final String user_log_prefs = "User_Log";

    private static final String TAG = "VigilanceMRReportActivity";


    Spinner spMonth, spYear;

    ImageButton filterBtn;

    /**
     * Month and year preselected in onCreate and used for the first fetch. They stay empty if
     * reading the current date fails.
     */
    String mnth = "", yr = "";

    ProgressDialog dialog;

    SharedPreferences LoginDetails;
    String Payroll_no;

    TableRow row_head;
    TableLayout tableLayout;
    /**
     * Reused for each table row in onPostExecute and left holding the cells of the last row drawn.
     */
    List<String> List = null;
    Encryption encryption;

    static final String SOAP_ACTION = "http://tempuri.org/MassRaidReport";
    static final String METHOD_NAME = "MassRaidReport";
    static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Created at the end of onCreate and first started by onResume.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigilance_mrreport);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        tableLayout = (TableLayout) findViewById(R.id.main_table);

        spMonth = (Spinner) findViewById(R.id.spMonth);
        spYear = (Spinner) findViewById(R.id.spYear);
        filterBtn = (ImageButton) findViewById(R.id.filterBtn);
        // The placeholder at index 0 puts JAN at position 1, and the click handler checks for it
        // by its exact text.
        ArrayList<String> months = new ArrayList<>();
        months.add("--MONTH--");
        months.add("JAN");
        months.add("FEB");
        months.add("MAR");
        months.add("APR");
        months.add("MAY");
        months.add("JUN");
        months.add("JUL");
        months.add("AUG");
        months.add("SEP");
        months.add("OCT");
        months.add("NOV");
        months.add("DEC");

        ArrayList<String> years = new ArrayList<>();
        years.add("--YEAR--");
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // If the current year is Y, the list becomes Y, Y-1, ..., Y-4, newest first, which makes
        // five years after the placeholder.
        for (int i = thisYear; i >= (thisYear - 4); i--) {
            years.add(String.valueOf(i));
        }

        /**
         *Setting Adapter for Spinner control
         * */
        ArrayAdapter<String> mn_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, months);
        spMonth.setAdapter(mn_adapter);
        ArrayAdapter<String> yr_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years);

        spYear.setAdapter(yr_adapter);

        try {
            // The English "MMM" pattern gives a three-letter month such as "Mar". Upper-casing it
            // gives "MAR", which matches the adapter entry, so getPosition finds it.
            String curr_date = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(new Date());
            List<String> list = Arrays.asList(curr_date.split("-"));
            if (list.size() > 0) {
                mnth = list.get(0).toUpperCase();
                int mnth_pos = mn_adapter.getPosition(list.get(0).toUpperCase());
                spMonth.setSelection(mnth_pos);
                yr = list.get(1);
                int yr_pos = yr_adapter.getPosition(list.get(1));
                spYear.setSelection(yr_pos);
            }
        } catch (Exception e) {
            Toast.makeText(VigilanceMRReportActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month_name = "", month_year = "";
                Boolean cancel = false;
                View focusView = null;
                month_name = spMonth.getSelectedItem().toString();
                month_year = spYear.getSelectedItem().toString();

                // Both spinners are checked so that both can show their error text. Focus goes to
                // the last one that failed, which is the year when both fail.
                if (month_name.equals("--MONTH--")) {
                    TextView errorText = (TextView) spMonth.getSelectedView();
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select month");
                    cancel = true;
                    focusView = spMonth;
                }

                if (month_year.equals("--YEAR--")) {
                    TextView errorText = (TextView) spYear.getSelectedView();
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select year");
                    cancel = true;
                    focusView = spYear;
                }
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // Removing old rows first keeps the new header and rows from being appended
                    // under the previous report.
                    tableLayout.removeAllViews();
                    new GetLogReportClass().execute(Payroll_no, month_name, month_year);
                }
            }
        });

        // The first fetch uses the preselected month and year without the placeholder check.
        new GetLogReportClass().execute(Payroll_no, mnth, yr);


        // 15 * 60 * 1000 = 900000 ms of inactivity. onTick does nothing, so only onFinish matters.
        timer = new CountDownTimer(15 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                SharedPreferences mPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.clear();
                editor.commit();

                SharedPreferences aprefs = getSharedPreferences("module_access_prefs",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor aed = aprefs.edit();
                aed.clear();
                aed.commit();

                Intent i = new Intent(getApplicationContext(), SessionTimeOut.class);
                // Clearing the task keeps back navigation from returning to screens of the expired
                // session.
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

    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from launching SessionTimeOut after the
        // activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }

    /**
     * Returns the reply text, or "error" if the call or the cast fails, which onPostExecute shows
     * as a connection error.
     */
    private String getLogReport(String payroll, String month, String year) {
        String respData = "error";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll", payroll);
        request.addProperty("month", month);
        request.addProperty("year", year);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(49)), encryption.decryptOrNull(getServiceCredential().get(49)));

        SharedPreferences svr_pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(svr_pref.getString("server_ip", ""));
        // The endpoint is the decrypted stored server address with a fixed service path appended.
        String URL = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapSerializationEnvelope h = NetworkHelper.call(this, request, envelope,URL,60000);
            SoapPrimitive responce = (SoapPrimitive) h.getResponse();
            respData = responce.toString();
            Log.e("response", responce.toString());
        } catch (Exception ex) {
            Log.e(TAG, "MassRaidReport call failed", ex);
        }
        return respData;
    }


    /**
     * Takes payroll, month and year in that order and returns the raw reply for onPostExecute.
     */
    public class GetLogReportClass extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            try {
                // If this sleep is interrupted the task returns null, and onPostExecute then
                // closes the dialog and shows nothing.
                Thread.sleep(2000);
                return getLogReport(param[0], param[1], param[2]);
            } catch (InterruptedException e) {
                return null;
            }
        }

        public void onPreExecute() {
            // The dialog lives in the activity field, so onPostExecute can dismiss it whatever the
            // result.
            dialog = ProgressDialog.show(VigilanceMRReportActivity.this, "Mass Raid", "fetching mass raid report...", true);
        }

        protected void onPostExecute(String response) {
            if (dialog.isShowing())
                dialog.dismiss();
            if (response != null) {
                try {

                    // The status words must match exactly; any other text is treated as report
                    // data.
                    if (response.equals("no data")) {
                        Toast.makeText(VigilanceMRReportActivity.this, "No records found.", Toast.LENGTH_LONG).show();
                    } else if (response.equals("access denied")) {
                        Toast.makeText(VigilanceMRReportActivity.this, "No access to view reports", Toast.LENGTH_LONG).show();
                    } else if (response.equals("false")) {
                        Toast.makeText(VigilanceMRReportActivity.this, "Error while fetching record details", Toast.LENGTH_LONG).show();
                    } else if (response.equals("error")) {
                        Toast.makeText(VigilanceMRReportActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    } else {
                        // The expected form is "headers$rows". For example, "Date,Place$01,A&02,B"
                        // gives a header row Date|Place and two rows 01|A and 02|B. A reply
                        // without a '$' draws nothing and shows no message.
                        List<String> list = Arrays.asList(response.split("\\$"));
                        if (list.size() > 1) {
                            //GENERATING COLUMN AT RUNTIME
                            List<String> list_headers = Arrays.asList(list.get(0).split(","));
                            row_head = new TableRow(VigilanceMRReportActivity.this);
                            row_head.setLayoutParams(
                                    new TableRow.LayoutParams(
                                            TableRow.LayoutParams.MATCH_PARENT,
                                            TableRow.LayoutParams.WRAP_CONTENT));

                            for (int i = 0; i < list_headers.size(); i++) {
                                TextView tv = new TextView(VigilanceMRReportActivity.this);
                                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                                        TableRow.LayoutParams.WRAP_CONTENT));
                                tv.setGravity(Gravity.CENTER);
                                tv.setBackgroundColor(Color.GRAY);
                                tv.setTextSize(13);
                                tv.setTypeface(null, Typeface.BOLD);
                                tv.setPadding(8, 5, 8, 5);
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                tv.setText(list_headers.get(i));
                                row_head.addView(tv);
                            }
                            tableLayout.addView(row_head);
                            //GENERATING ROW AT RUNTIME
                            List<String> list_rows = Arrays.asList(list.get(1).split("\\&"));
                            for (int j = 0; j < list_rows.size(); j++) {
                                TableRow row = new TableRow(VigilanceMRReportActivity.this);
                                row.setLayoutParams(
                                        new TableRow.LayoutParams(
                                                TableRow.LayoutParams.MATCH_PARENT,
                                                TableRow.LayoutParams.WRAP_CONTENT));

                                //SET CHILDREN INSIDE A ROW
                                List = Arrays.asList(list_rows.get(j).split(","));
                                for (int k = 0; k < List.size(); k++) {
                                    TextView tv2 = new TextView(VigilanceMRReportActivity.this);
                                    tv2.setLayoutParams(new TableRow.LayoutParams(
                                            TableRow.LayoutParams.WRAP_CONTENT,
                                            TableRow.LayoutParams.WRAP_CONTENT));
                                    tv2.setGravity(Gravity.LEFT);
                                    tv2.setTextColor(Color.BLACK);
                                    tv2.setTextSize(13);
                                    tv2.setPadding(15, 10, 15, 10);
                                    tv2.setBackground(getResources().getDrawable(
                                            R.drawable.cell_shape));
                                    tv2.setText(List.get(k));
                                    row.addView(tv2);
                                }
                                tableLayout.addView(row);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while building the table is reported as a connection error.
                    Toast.makeText(VigilanceMRReportActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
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
        // Each touch or key event restarts the 15-minute countdown from full.
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause means no timeout fires in the background, and onResume starts a
        // fresh countdown.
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
}
