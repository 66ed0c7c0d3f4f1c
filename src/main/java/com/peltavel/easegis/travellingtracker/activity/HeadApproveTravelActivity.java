/*
 * Shows a reviewer the pending travel records of one employee, fetched from a SOAP service, and
 * lets the reviewer approve or reject records one at a time or all at once. onCreate reads the
 * employee's payroll number and name from the launching Intent and starts the first fetch; the
 * date dialog in the options menu replaces fromDate and toDate and fetches again. A single
 * decision is first written to the local DBHelper store and only then sent to the server, and a
 * confirmed server update deletes that local row and reloads the list. The three AsyncTask classes
 * share the one progress dialog field, the resultString field and the date range, and each
 * finished update reloads the list once its alert is confirmed, except a failed bulk update.
 */
package com.peltavel.easegis.travellingtracker.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.utils.Utility;
import com.peltavel.easegis.travellingtracker.DBHelper.DBHelper;
import com.peltavel.easegis.travellingtracker.adapter.PendingListAdapter;
import com.peltavel.easegis.travellingtracker.model.TravelRecords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Overrides the two credential-list getters of MyBaseActivity, so this screen's SOAP calls take
 * their user name and credential from this app's string-array resources.
 */
public class HeadApproveTravelActivity extends MyBaseActivity {

    /**
     * The date range as dd/MM/yyyy text, empty until the date dialog is submitted; every reload
     * and every bulk update reuse these values, and they are only set after checkDates accepts a
     * pair.
     */
    String fromDate;
    String toDate;
    Button mApproveAllBtn;
    /**
     * Written by all three SOAP helpers on background threads and read right after each write, so
     * it holds whichever reply was cast last.
     */
    SoapPrimitive resultString = null;
    RecyclerView GetTravelReportRV;
    PendingListAdapter pendingAdapter;
    /**
     * Replaced by a new list on each successful parse and on a confirmed empty reply; both
     * approve-all paths check its size before sending the bulk update.
     */
    ArrayList<TravelRecords> travelList = new ArrayList<>();
    /**
     * Operation names passed as the SOAP method: the list fetch, the single-record update and the
     * bulk update each build their request around one of them.
     */
    String MethodName = "TT_PendingWithApproverList";
    String MethodUpdateRecord = "TT_HEAD_Update_Data";
    String MethodMultipleUpdateRecord = "TT_HEAD_MULTIPLE_Update_Data";

    DBHelper dbHelper;
    /**
     * Payroll number of the employee whose records are shown, taken from the Get_PayrollNo extra;
     * it goes to the list fetch, the bulk update and the history screen.
     */
    String GET_PAYROLL_NO = "";
    String NAME = "";
    Encryption encryption;
    /**
     * The date dialog, rebuilt on every tap of the calendar menu item and cancelled after a valid
     * submit.
     */
    Dialog dialogBox;
    /**
     * Holds the reviewer's own payroll number, stored encrypted under Payroll_no and written into
     * each local decision row.
     */
    SharedPreferences LoginDetails;
    /**
     * One progress dialog shared by every task: each onPreExecute overwrites it, so the dismiss
     * calls in onPostExecute act on whichever task started last.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_approve_travel);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        getSupportActionBar().setTitle("Travel Report");
        GetTravelReportRV = (RecyclerView) findViewById(R.id.GetTravelReport);
        GetTravelReportRV.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HeadApproveTravelActivity.this, LinearLayoutManager.VERTICAL, false);
        GetTravelReportRV.setLayoutManager(layoutManager);

        GET_PAYROLL_NO=getIntent().getStringExtra("Get_PayrollNo");
        NAME=getIntent().getStringExtra("Name");
        getSupportActionBar().setTitle(NAME+" - Pending");
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // This one Encryption instance decrypts the service credentials, the stored server address
        // and the reviewer's payroll number.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        dbHelper=new DBHelper(this);
        // Both start empty, so the first fetch below and any approve-all before a range is chosen
        // send empty strings as the dates.
        fromDate="";
        toDate="";

        mApproveAllBtn=(Button)findViewById(R.id.mApproveAll);
        mApproveAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty list from the latest fetch lets the bulk update go out;
                // otherwise an alert with a no-op button is shown.
                if(travelList.size()>0) {
                    // Local time taken on the main thread at the moment of the tap; the task sends
                    // it unchanged as HEAD_ACTION_DATE.
                    String datetimeformat = "dd/MM/yyyy HH:mm:ss";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datetimeformat);
                    String HEAD_ACTION_DATE = simpleDateFormat.format(new Date());
                    // Argument order matches updateMULTIPETTHeadData after its method name:
                    // payroll number, start date, end date, action date.
                    new TT_HEAD_MULTIPLE_Update_Data().execute(GET_PAYROLL_NO, fromDate, toDate, HEAD_ACTION_DATE);
                }else{
                    new AlertDialog.Builder(HeadApproveTravelActivity.this)
                            .setMessage("No record found for approval.")
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                }
                            }).show();
                }
            }
        });

        // Arguments follow getTravelList's order: method, from date, to date, payroll number.
        new HeadApproveTravelActivity.TT_PendingWithApproverList().execute(MethodName, fromDate, toDate, GET_PAYROLL_NO);

    }

    /**
     * Returns the raw service reply as text, "" when the envelope is null, or null when any step
     * throws.
     */
    public String getTravelList(String method, String FROM_DATE, String End_Date, String Payroll_No) {
        String result = "";
        try {
            // Each call builds a fresh request object, and the property names must match what the
            // service expects.
            SoapObject soapObject = new SoapObject("http://tempuri.org/", method);
            soapObject.addProperty("FromDate", FROM_DATE);
            soapObject.addProperty("ToDate", End_Date);
            soapObject.addProperty("GET_payroll_no", Payroll_No);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The user name and credential are decrypted from the same position of the two
            // resource lists, so both arrays must keep matching entries at that index.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(this.getServiceUsername().get(23)),encryption.decryptOrNull(this.getServiceCredential().get(23)));

            SharedPreferences login_pref = getSharedPreferences(
                    "serverip_log", MODE_PRIVATE);
            // The server base is stored encrypted under server_ip and decrypted on every call, so
            // a changed preference takes effect on the next request without restarting this
            // screen.
            String SERVER_URL = encryption.decryptOrNull(login_pref.getString("server_ip", ""))
                    + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            // A null envelope leaves result as "", which onPostExecute treats like an empty reply
            // rather than an error.
            SoapSerializationEnvelope envelopes = NetworkHelper.call(this,soapObject,envelope,SERVER_URL,6000000);
            if (envelopes != null) {
                // A response that is not a SoapPrimitive throws ClassCastException here, and the
                // catch below turns it into a null result.
                resultString = (SoapPrimitive) envelopes.getResponse();
                result = resultString.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Sends one record's decision keyed by its SRNO, with the reviewer's action time and a status
     * string; unlike getTravelList, both a null envelope and any exception return "", so callers
     * can only tell success by the text "true".
     */
    private String updateTTHeadData(String method, String SRNO, String HEAD_ACTION_DATE, String STATUS) {
        String result = "";

        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", method);
            soapObject.addProperty("SRNO", SRNO);
            soapObject.addProperty("HEAD_ACTION_DATE", HEAD_ACTION_DATE);
            soapObject.addProperty("STATUS", STATUS);
            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(this.getServiceUsername().get(23)),encryption.decryptOrNull(this.getServiceCredential().get(23)));

            SharedPreferences login_pref = getSharedPreferences(
                    "serverip_log", MODE_PRIVATE);
            String SERVER_URL = encryption.decryptOrNull(login_pref.getString("server_ip", ""))
                    + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope envelopes = NetworkHelper.call(this,soapObject,envelope,SERVER_URL,6000000);
            if (envelopes != null) {
                resultString = (SoapPrimitive) envelopes.getResponse();
                result = resultString.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Sends one request covering an employee's payroll number and an action-date range instead of
     * a per-record SRNO; the header, server address and error handling are those of
     * updateTTHeadData, so failure also comes back as "".
     */
    private String updateMULTIPETTHeadData(String method, String GET_PAYROLL_NO, String StartDate, String EndDate, String HEAD_ACTION_DATE) {
        String result = "";

        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", method);
            soapObject.addProperty("GET_PAYROLL_NO", GET_PAYROLL_NO);
            soapObject.addProperty("GET_ACTION_DATE_START", StartDate);
            soapObject.addProperty("GET_ACTION_DATE_END", EndDate);
            soapObject.addProperty("HEAD_ACTION_DATE", HEAD_ACTION_DATE);
            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(this.getServiceUsername().get(23)),encryption.decryptOrNull(this.getServiceCredential().get(23)));

            SharedPreferences login_pref = getSharedPreferences(
                    "serverip_log", MODE_PRIVATE);
            String SERVER_URL = encryption.decryptOrNull(login_pref.getString("server_ip", ""))
                    + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope envelopes = NetworkHelper.call(this,soapObject,envelope,SERVER_URL,6000000);
            if (envelopes != null) {
                resultString = (SoapPrimitive) envelopes.getResponse();
                result = resultString.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Builds a new modifiable list from the resource array on every call, so callers may index it,
     * and changes to it never reach the resource.
     */
    @Override
    public ArrayList<String> getServiceUsername() {
        String names[] = this.getResources().getStringArray(R.array.service_username);
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(names));
        return arrayList;
    }

    /**
     * Same pattern as getServiceUsername, from the service_pass array; positions in the two lists
     * pair up.
     */
    @Override
    public ArrayList<String> getServiceCredential() {
        String crds[] = this.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(crds));
        return arrayList;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.travel_report_menu2, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each case breaks and then falls through to super.onOptionsItemSelected, whose result is
        // returned even for items handled here.
        switch (item.getItemId()) {
            case R.id.action_calender:
                // A new dialog is built on every calendar tap, so the listeners below capture this
                // dialog's own fields rather than earlier ones.
                dialogBox = new Dialog(HeadApproveTravelActivity.this);
                dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogBox.setContentView(R.layout.from_to_date_dialog);
                dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                final EditText fromDateET = (EditText) dialogBox.findViewById(R.id.fromeET);
                final EditText toDateET = (EditText) dialogBox.findViewById(R.id.toET);
                final ImageView fromDateIV = (ImageView) dialogBox.findViewById(R.id.fromDateIV);
                final ImageView toDateIV = (ImageView) dialogBox.findViewById(R.id.toDateIV);
                Button submit = (Button) dialogBox.findViewById(R.id.submit);
                // Prefills the current range, which is empty the first time.
                fromDateET.setText(fromDate);
                toDateET.setText(toDate);
                fromDateIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date whatever the field already holds.
                        final Calendar c = Calendar.getInstance();
                        final SimpleDateFormat format=new SimpleDateFormat("dd/MM/yyyy");
                        DatePickerDialog dpd = new DatePickerDialog(HeadApproveTravelActivity.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        Calendar myCal=Calendar.getInstance();
                                        // DatePicker months are zero-based like Calendar's, so the
                                        // value passes straight through: picking the third month
                                        // gives monthOfYear 2 and the format prints 03. The
                                        // current hour and minute stay in the Calendar, but the
                                        // dd/MM/yyyy pattern drops them.
                                        myCal.set(year,monthOfYear,dayOfMonth);
                                        fromDateET.setText(format.format(myCal.getTime()));
                                    }
                                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                c.get(Calendar.DAY_OF_MONTH));

                        // Show Date DatePickerDialog
                        dpd.show();
                    }
                });
                toDateIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        final SimpleDateFormat format=new SimpleDateFormat("dd/MM/yyyy");
                        DatePickerDialog dpd = new DatePickerDialog(HeadApproveTravelActivity.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        Calendar myCal=Calendar.getInstance();
                                        myCal.set(year,monthOfYear,dayOfMonth);
                                        // Same handling as the from field, writing into the to
                                        // field.
                                        toDateET.setText(format.format(myCal.getTime()));
                                    }
                                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                c.get(Calendar.DAY_OF_MONTH));

                        // Show Date DatePickerDialog
                        dpd.show();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a pair that checkDates accepts is stored, so a rejected pair leaves
                        // the previous range in place for later reloads.
                        if(checkDates(fromDateET.getText().toString(),toDateET.getText().toString())){
                            fromDate = fromDateET.getText().toString();
                            toDate = toDateET.getText().toString();
                            // The dialog closes right after the fetch starts, and the fetch's own
                            // progress dialog then covers the screen.
                            new TT_PendingWithApproverList().execute(MethodName, fromDateET.getText().toString(), toDateET.getText().toString(), GET_PAYROLL_NO);
                            dialogBox.cancel();
                        }else{
                            // Also shown when either field is empty or unparseable, since
                            // checkDates returns false then.
                            Toast.makeText(HeadApproveTravelActivity.this,"From Date is Bigger then To Date",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogBox.show();
                break;
            case R.id.action_approve_all:
                if(travelList.size()>0) {
                String datetimeformat1 = "dd/MM/yyyy HH:mm:ss";
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(datetimeformat1);
                String HEAD_ACTION_DATE = simpleDateFormat1.format(new Date());
                // This menu path sends the same bulk update as the button and, like it, checks
                // the list size first.
                new TT_HEAD_MULTIPLE_Update_Data().execute(GET_PAYROLL_NO, fromDate, toDate, HEAD_ACTION_DATE);
                }else{
                    // The menu path reports an empty list with a toast, while the button shows an
                    // alert.
                    Toast.makeText(HeadApproveTravelActivity.this,"No record found for approval.",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_track_history:
                // The history screen gets the same employee under the extra keys GET_PAYROLL_NO
                // and Name.
                startActivity(new Intent(HeadApproveTravelActivity.this,HeadGETReportActivity.class).putExtra("GET_PAYROLL_NO",GET_PAYROLL_NO).putExtra("Name",NAME));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // screenShotflag is inherited and runs on every start, including returns from the detail
        // and history screens.
        screenShotflag();
    }

    /**
     * Parses both strings with dd/MM/yyyy and accepts the pair when the start is not after the
     * end, so a one-day range passes. For example, days 12 and 10 of the same month and year give
     * false, and days 10 and 12 give true. An empty or unparseable string throws ParseException,
     * which is caught, so the method returns false.
     */
    public static boolean checkDates(String fromDate, String toDate) {
        boolean b = false;
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");

        try {
            if (dfDate.parse(fromDate).before(dfDate.parse(toDate)) || dfDate.parse(fromDate).equals(dfDate.parse(toDate))) {
                b = true;//If start date is before or equal to end date
            }
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return b;
    }

    /**
     * Fetches the pending list in the background and rebuilds the adapter on the main thread;
     * execute takes the method name, from date, to date and payroll number, in that order.
     */
    private class TT_PendingWithApproverList extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            // Back can cancel the progress dialog but outside taps cannot; cancelling only hides
            // it, and the fetch still runs and replaces the list.
            dialog = ProgressDialog.show(HeadApproveTravelActivity.this, "Please wait", "Fetching Travel Details");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        protected String doInBackground(String... args) {

            return getTravelList(args[0], args[1], args[2], args[3]);
        }

        protected void onPostExecute(final String result) {
            // The server answers "null", "false" or nothing at all when there is nothing to show.
            // getTravelList also returns "" after a null envelope, so that case lands in the
            // "No Record Found" branch too. A null result means the call threw.
            if (result == null) {
                dialog.dismiss();
                Toast.makeText(HeadApproveTravelActivity.this, "Some error occured, while fetching from server.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false"))) {
                try {
                    GsonBuilder builder1 = new GsonBuilder();
                    // Parsing takes two passes: first into a list of maps through the Utility
                    // deserializer registered for Map<String, Object>, then that list is written
                    // back to JSON and read as TravelRecords[], so the record fields come from the
                    // adjusted map values.
                    builder1.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson1 = builder1.create();
                    List<Map<String, Object>> list = gson1.fromJson(result, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    String json = gson1.toJson(list);
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    TravelRecords[] travelRecords =gson.fromJson(json,TravelRecords[].class);
                    travelList= new ArrayList<>();
                    // The records are copied into the new list, so the adapter gets a fresh list
                    // rather than one it shared before.
                    for(TravelRecords records:travelRecords){
                        travelList.add(records);
                    }
                    pendingAdapter=new PendingListAdapter(travelList, getApplicationContext(), new PendingListAdapter.onItemSelected() {
                            @Override
                            public void approved(TravelRecords travelRecords) {
                            // One timestamp string serves as both the local row's time stamp and
                            // the server's HEAD_ACTION_DATE, so the two records carry the same
                            // time.
                            String datetimeformat = "dd/MM/yyyy HH:mm:ss";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datetimeformat);
                            String HEAD_ACTION_DATE = simpleDateFormat.format(new Date());
                            String HEAD_ACTION_TIME_STAMP = HEAD_ACTION_DATE;
                            // The local row is written first, with the reviewer's decrypted
                            // payroll number and the status APPROVED; the server update starts
                            // only if this insert returns true.
                            if(dbHelper.insert_Travelling_Details(travelRecords.getGET_PAYROLL_NO(),
                                    travelRecords.getSRNO(),
                                    travelRecords.getGET_ACTION_DATE(),
                                    encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")),
                                    HEAD_ACTION_TIME_STAMP,
                                    "APPROVED", travelRecords.getSOURCE_NAME(), travelRecords.getSOURCE_LATITUDE(), travelRecords.getSOURCE_LONGITUDE(),
                                    travelRecords.getDESTINATION_NAME(), travelRecords.getDESTINATION_LATITUDE(), travelRecords.getDESTINATION_LONGITUDE(),
                                    travelRecords.getGET_SCREEN_CHOICE_FLAG(), travelRecords.getSOURCE_ACCURACY(), travelRecords.getDESTINATION_ACCURACY(), travelRecords.getDISTANCE(), travelRecords.getESTIMATED_TRAVELLING_TIME(),travelRecords.getTRAVELLING_MODE(),travelRecords.getTRAVELLING_REASON(),travelRecords.getSTART_TIME(),travelRecords.getEND_TIME(),travelRecords.getWAYPOINTS())){
                                // SRNO is sent as text; TT_HEAD_Update_Data keeps it so it can
                                // delete this local row after the server confirms.
                                new HeadApproveTravelActivity.TT_HEAD_Update_Data().execute(String.valueOf(travelRecords.getSRNO()), HEAD_ACTION_DATE, "APPROVED");
                            }else{
                                new AlertDialog.Builder(HeadApproveTravelActivity.this)
                                        .setMessage("Some error occured, while saving in Local database.")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                                // After a failed local insert the server is not
                                                // contacted, and confirming the alert reloads the
                                                // list so the record shows as still pending.
                                                new HeadApproveTravelActivity.TT_PendingWithApproverList().execute(MethodName, fromDate, toDate, GET_PAYROLL_NO);
                                            }
                                        }).show();
                            }

                            }

                            // The same steps as approved, with REJECTED as both the local status
                            // and the server status.
                            @Override
                            public void rejected(TravelRecords travelRecords) {
                                String datetimeformat = "dd/MM/yyyy HH:mm:ss";
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datetimeformat);
                                String HEAD_ACTION_DATE = simpleDateFormat.format(new Date());
                                String HEAD_ACTION_TIME_STAMP = HEAD_ACTION_DATE;
                                if(dbHelper.insert_Travelling_Details(travelRecords.getGET_PAYROLL_NO(),
                                        travelRecords.getSRNO(),
                                        travelRecords.getGET_ACTION_DATE(),
                                        encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")),
                                        HEAD_ACTION_TIME_STAMP,
                                        "REJECTED", travelRecords.getSOURCE_NAME(), travelRecords.getSOURCE_LATITUDE(), travelRecords.getSOURCE_LONGITUDE(),
                                        travelRecords.getDESTINATION_NAME(), travelRecords.getDESTINATION_LATITUDE(), travelRecords.getDESTINATION_LONGITUDE(),
                                        travelRecords.getGET_SCREEN_CHOICE_FLAG(), travelRecords.getSOURCE_ACCURACY(), travelRecords.getDESTINATION_ACCURACY(), travelRecords.getDISTANCE(), travelRecords.getESTIMATED_TRAVELLING_TIME(),travelRecords.getTRAVELLING_MODE(),travelRecords.getTRAVELLING_REASON(),travelRecords.getSTART_TIME(),travelRecords.getEND_TIME(),travelRecords.getWAYPOINTS())){
                                    new HeadApproveTravelActivity.TT_HEAD_Update_Data().execute(String.valueOf(travelRecords.getSRNO()), HEAD_ACTION_DATE, "REJECTED");
                                }else{
                                    new AlertDialog.Builder(HeadApproveTravelActivity.this)
                                            .setMessage("Some error occured, while saving in Local database.")
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                                    new HeadApproveTravelActivity.TT_PendingWithApproverList().execute(MethodName, fromDate, toDate, GET_PAYROLL_NO);
                                                }
                                            }).show();
                                }
                            }

                            @Override
                            public void onClicked(TravelRecords travelRecords) {
                                // The detail screen receives the whole record as one extra under
                                // TravelRecords.
                                startActivity(new Intent(HeadApproveTravelActivity.this, ViewTravellingDetailsActivity.class).putExtra("TravelRecords",travelRecords));
                            }
                    });
                    GetTravelReportRV.setAdapter(pendingAdapter);
                    // Progress is dismissed only after the new adapter is attached, so the old
                    // rows stay visible until then.
                    dialog.dismiss();
                } catch (Exception e) {
                    // Any failure while parsing or building the adapter dismisses progress and
                    // shows the raw reply in the log and in a toast.
                    dialog.dismiss();
                    Log.e("result", result);
                    Toast.makeText(HeadApproveTravelActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            } else {
                dialog.dismiss();

                // The list is cleared only when the user confirms this alert, so until then the
                // previous records stay on screen.
                new AlertDialog.Builder(HeadApproveTravelActivity.this)
                        .setMessage("No Record Found.")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                travelList= new ArrayList<>();
                                // Empty callbacks are enough here because an empty list has no
                                // rows to act on.
                                pendingAdapter=new PendingListAdapter(travelList, getApplicationContext(), new PendingListAdapter.onItemSelected() {
                                    @Override
                                    public void approved(TravelRecords travelRecords) {

                                    }

                                    @Override
                                    public void rejected(TravelRecords travelRecords) {

                                    }

                                    @Override
                                    public void onClicked(TravelRecords travelRecords) {

                                    }
                                });
                                GetTravelReportRV.setAdapter(pendingAdapter);
                            }
                        }).show();

            }
        }
    }

    /**
     * Sends a single approve or reject decision; execute takes the SRNO, the action date and the
     * status, in that order.
     */
    private class TT_HEAD_Update_Data extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = ProgressDialog.show(HeadApproveTravelActivity.this, "Please wait", "Submitting Data");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        /**
         * Set in doInBackground and read only in the success dialog, so it always names the record
         * this task sent.
         */
        String SRNO;
        protected String doInBackground(String... args) {
            SRNO=args[0];
            return updateTTHeadData(MethodUpdateRecord, args[0], args[1], args[2]);
        }

        protected void onPostExecute(final String result) {
            // Checked first because a back press may already have dismissed the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only the text "true", in any case, counts as success; the "" returned after a failed
            // call falls to the error branch.
            if (result.equalsIgnoreCase("true")) {
                new AlertDialog.Builder(HeadApproveTravelActivity.this)
                        .setMessage("Record Updated Sucessfully")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                // The local row is deleted only after server success and the
                                // user's OK, and then the list reloads; on the error branch the
                                // local row stays.
                                dbHelper.deleteRecordHead(SRNO);
                                    new HeadApproveTravelActivity.TT_PendingWithApproverList().execute(MethodName, fromDate, toDate, GET_PAYROLL_NO);
                            }
                        }).show();

            } else {
                new AlertDialog.Builder(HeadApproveTravelActivity.this)
                        .setMessage("Some error occured,while saving to server.")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                // After a server error the list is reloaded so the record shows
                                // its server-side state again.
                                new HeadApproveTravelActivity.TT_PendingWithApproverList().execute(MethodName, fromDate, toDate, GET_PAYROLL_NO);
                            }
                        }).show();
            }
        }

    }
    /**
     * Bulk update task; execute takes the payroll number, start date, end date and action date,
     * and nothing is written to the local store.
     */
    private class TT_HEAD_MULTIPLE_Update_Data extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = ProgressDialog.show(HeadApproveTravelActivity.this, "Please wait", "Submitting Data");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        protected String doInBackground(String... args) {
            return updateMULTIPETTHeadData(MethodMultipleUpdateRecord, args[0], args[1], args[2], args[3]);
        }

        protected void onPostExecute(final String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Success is judged like the single update, and confirming it reloads the list with
            // the same range.
            if (result.equalsIgnoreCase("true")) {
                new AlertDialog.Builder(HeadApproveTravelActivity.this)
                        .setMessage("Record Updated Sucessfully")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                new HeadApproveTravelActivity.TT_PendingWithApproverList().execute(MethodName, fromDate, toDate, GET_PAYROLL_NO);
                            }
                        }).show();

            } else {
                // The button on this failure alert does nothing, so the list on screen stays as it
                // was and the user can retry.
                new AlertDialog.Builder(HeadApproveTravelActivity.this)
                        .setMessage("Some error occured,while saving to server.")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                               }
                        }).show();
            }
        }

    }
}
