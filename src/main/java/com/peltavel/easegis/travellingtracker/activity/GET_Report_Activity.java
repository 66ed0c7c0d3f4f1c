/*
 * Shows travel records for a date range, fetched from a SOAP web service. On creation the activity
 * sets a range of the last seven days and starts GET_TT_DETAILS, whose worker thread calls
 * getTravelList; the JSON reply is turned into TravelRecords and shown in the RecyclerView, where
 * tapping a row opens ViewTravellingDetailsActivity. A toolbar calendar item opens a dialog for
 * new From and To dates, which checkDates and findDiffrance must accept before the task runs
 * again. The fields fromDate and toDate are shared by onCreate, the dialog and the task, and the
 * dialog uses them to prefill its inputs.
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
import android.view.MenuInflater;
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
import com.peltavel.easegis.travellingtracker.adapter.GETReportAdapter;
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

public class GET_Report_Activity extends MyBaseActivity {

    RecyclerView GetReportRV;
    GETReportAdapter reportAdapter;
    /**
     * Written on the worker thread in getTravelList to hold the raw SOAP reply; no other method in
     * this class reads it.
     */
    SoapPrimitive resultString = null;
    /**
     * Replaced with a new list on each load instead of being cleared, so each adapter gets its own
     * list.
     */
    ArrayList<TravelRecords> travelList = new ArrayList<TravelRecords>();
    /**
     * Passed as the first task argument, which getTravelList uses as the SOAP operation name.
     */
    String MethodName = "TT_Details";
    /**
     * Shown in onPreExecute; every exit path of onPostExecute dismisses it.
     */
    ProgressDialog dialog;
    Encryption encryption;
    Dialog dialogBox;
    /**
     * Both are dd/MM/yyyy strings. They change only when a submitted range passes validation, so
     * the dialog reopens with the last accepted range.
     */
    String fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_report);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        getSupportActionBar().setTitle("Travel Report");
        GetReportRV = (RecyclerView) findViewById(R.id.GetReport);
        GetReportRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GET_Report_Activity.this, LinearLayoutManager.VERTICAL, false);
        GetReportRV.setLayoutManager(linearLayoutManager);
        // getTravelList uses this to decrypt the credentials and the stored server address, so it
        // must be set before the task is started at the end of onCreate.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // from date = current -7, to date = current
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        toDate = df.format(new Date());

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add crosses month and year boundaries, so the 3rd of a month becomes a day in
        // the previous month. The range runs from seven days ago through today, and findDiffrance
        // gives 7 for it.
        cal.add(Calendar.DATE, -7);
        Date d = cal.getTime();
        fromDate = df.format(d);

        // doInBackground reads these by position: operation name, then from date, then to date.
        new GET_TT_DETAILS().execute(MethodName,fromDate,toDate);
    }

    private class GET_TT_DETAILS extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(GET_Report_Activity.this, "Please wait", "Fetching Travel Details");
            // The back key can dismiss the progress dialog, but a touch outside it cannot.
            // Cancelling does not stop the task, and onPostExecute still runs and dismisses it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            return getTravelList(strings[0],strings[1],strings[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            // getTravelList returns "" when the envelope is null, so that case lands in the else
            // branch with the "No Record Found." alert, the same as an empty "null" or "false"
            // reply. A null result means the call threw.
            if (s == null) {
                dialog.dismiss();
                Toast.makeText(GET_Report_Activity.this, "Some error occured, while fetching from server.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The reply is parsed only when it is non-empty and not the literal text "null" or
            // "false", in any letter case.
            if (!s.equalsIgnoreCase("null") && !s.isEmpty() && !s.equalsIgnoreCase("false"))
            {

                try{
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    // Gson first reads the reply as a list of generic maps, using the custom
                    // Utility deserializer for each Map<String, Object>. If the JSON is not an
                    // array of objects, Gson throws and the catch below shows the raw reply.
                    List<Map<String, Object>> maps = gson.fromJson(s,
                            new TypeToken<List<Map<String, Object>>>() {
                            }.getType());
                    // The maps are encoded back to JSON, so the deserializer's output is what gets
                    // bound to TravelRecords fields by name.
                    String json = gson.toJson(maps);
                    TravelRecords[] obj = new GsonBuilder().serializeNulls().create().fromJson(json, TravelRecords[].class);
                    travelList = new ArrayList<TravelRecords>();
                    for (TravelRecords fin : obj) {
                        travelList.add(fin);
                    }
                    // putExtra with a TravelRecords object only compiles if the class is
                    // Serializable or Parcelable. The detail screen receives the object under the
                    // key "TravelRecords".
                    reportAdapter = new GETReportAdapter(getApplicationContext(), travelList,new GETReportAdapter.onClick() {
                        @Override
                        public void onItemClicked(TravelRecords travelRecords) {
                            startActivity(new Intent(GET_Report_Activity.this, ViewTravellingDetailsActivity.class).putExtra("TravelRecords",travelRecords));
                        }
                    });
                    GetReportRV.setAdapter(reportAdapter);

                    dialog.dismiss();}
                catch (Exception e)
                {
                    // Any failure while parsing or binding ends here. The progress dialog closes
                    // and the raw reply is logged and shown as a toast, while the previous adapter
                    // stays in place.
                    dialog.dismiss();
                    Log.e("result",s);
                    Toast.makeText(GET_Report_Activity.this, s, Toast.LENGTH_SHORT).show();
                }

            }
            else {
                dialog.dismiss();
                Toast.makeText(GET_Report_Activity.this, s, Toast.LENGTH_SHORT).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(GET_Report_Activity.this);
                builder.setMessage("No Record Found.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After "ok", an empty adapter with a no-op click handler replaces the
                        // current one, removing rows left over from an earlier range.
                        travelList = new ArrayList<TravelRecords>();
                        reportAdapter = new GETReportAdapter(getApplicationContext(), travelList, new GETReportAdapter.onClick() {
                            @Override
                            public void onItemClicked(TravelRecords travelRecords) {

                            }
                        });
                        GetReportRV.setAdapter(reportAdapter);

                    }
                }).show();
            }
        }
    }


    // Fetches the travel records of user type GET for the given date range
    public String getTravelList(String methodname, String fromDate, String toDate) {
        // This runs on the AsyncTask worker thread. It returns "" when no envelope arrives, and
        // null after any exception, including a failed cast.
        String result = "";
        try {
            SoapObject Request = new SoapObject("http://tempuri.org/", methodname);
            // The server receives the dates exactly as typed or formatted here, dd/MM/yyyy, along
            // with a fixed user_type of "GET".
            Request.addProperty("FromDate", fromDate);
            Request.addProperty("ToDate", toDate);
            Request.addProperty("user_type", "GET");

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            // Both string arrays need at least 24 entries. Otherwise get(23) throws and the method
            // returns null, which onPostExecute reports as a server error.
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The endpoint is the decrypted "server_ip" preference followed by a fixed service
            // path. When NetworkHelper.call returns null, result stays "".
            SoapSerializationEnvelope SOAP = NetworkHelper.call(this, Request, soapEnvelope, encryption.decryptOrNull(prefs.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

            if (SOAP != null) {
                resultString = (SoapPrimitive) SOAP.getResponse();
                result = resultString.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public ArrayList<String> getServiceUsername() {
        // The resource is read on every call, and the list is copied into a new ArrayList, so
        // callers can change it without affecting the resource.
        String usernames[] = getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(usernames));
    }

    @Override
    public ArrayList<String> getServiceCredential() {
        String[] credential = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(credential));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.travel_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the calendar item gets handling here. Every item, including the calendar one, still
        // returns whatever the superclass returns.
        int id = item.getItemId();
        if (id == R.id.action_calender) {
           dialogBox = new Dialog(GET_Report_Activity.this);
           dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialogBox.setContentView(R.layout.from_to_date_dialog);
           dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
           // The listeners below capture these views as effectively final locals, so each opening
           // of the dialog has its own set.
           EditText fromDateET = (EditText) dialogBox.findViewById(R.id.fromeET);
           EditText toDateET = (EditText) dialogBox.findViewById(R.id.toET);
           ImageView fromDateIV = (ImageView) dialogBox.findViewById(R.id.fromDateIV);
           ImageView toDateIV = (ImageView) dialogBox.findViewById(R.id.toDateIV);
           Button submit = (Button) dialogBox.findViewById(R.id.submit);

           // Prefills the inputs with the range used by the last successful load.
           fromDateET.setText(fromDate);
           toDateET.setText(toDate);

            fromDateIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens on today's date, not on the date already in the field.
                    final Calendar c = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(
                            GET_Report_Activity.this, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                            Calendar cal = Calendar.getInstance();
                            // DatePicker reports months zero-based, as Calendar expects, so the
                            // value passes straight through. The time of day stays at now, but sdf
                            // formats only the date.
                            cal.set(year, monthOfYear, dayOfMonth);
                            fromDateET.setText(sdf.format(cal.getTime()));
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.show();
                }
            });

            toDateIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Calendar c = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // Launch
                    // Date
                    // Picker
                    // Dialog
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(
                            GET_Report_Activity.this, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                             Calendar cal = Calendar.getInstance();
                             // This mirrors the from-date listener but writes to the To field.
                             cal.set(year, monthOfYear, dayOfMonth);
                             toDateET.setText(sdf.format(cal.getTime()));
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.show();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkDates runs first, so an unparsable or reversed range is rejected before
                    // the span check, whose parse failure would give 0.
                    if(GET_Report_Activity.checkDates(fromDateET.getText().toString(),toDateET.getText().toString())){
                    // A difference of 16 or more days is rejected. From the 1st to the 16th gives
                    // 15 and is accepted; from the 1st to the 17th gives 16 and is rejected.
                    if (findDiffrance(fromDateET.getText().toString(),toDateET.getText().toString())>=16)
                    {
                        Toast.makeText(GET_Report_Activity.this, "Diffrance between From & To Date must be 15 days", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The accepted range is saved before the task starts so the next dialog
                        // shows it. The dialog closes only on this path, and failed checks leave
                        // it open.
                        fromDate = fromDateET.getText().toString();
                        toDate = toDateET.getText().toString();
                        new GET_TT_DETAILS().execute(MethodName,fromDateET.getText().toString(),toDateET.getText().toString());
                        dialogBox.cancel();

                    }}
                    else
                        Toast.makeText(GET_Report_Activity.this, "From Date is Bigger then To Date", Toast.LENGTH_SHORT).show();
                }
            });
            dialogBox.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs each time the activity becomes visible, including when returning from the
        // details screen.
        screenShotflag();
    }

    /**
     * Returns true when the from date is on or before the to date. A ParseException, such as from
     * an empty field, is caught and leaves false. SimpleDateFormat is lenient by default, so an
     * out-of-range day like 32 rolls into the next month instead of failing.
     */
    public static boolean checkDates(String fromDate, String toDate){
        boolean statusOk = false;
        SimpleDateFormat sdfo = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // The from date is parsed up to three times. An equal pair passes through the equals
            // check because both parse to midnight of the same day.
            if(sdfo.parse(fromDate).before(sdfo.parse(toDate)) || sdfo.parse(fromDate).equals(sdfo.parse(toDate))) {
                statusOk = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  statusOk;
    }
    /**
     * Returns the whole number of days from firstDate to secondDate. A parse failure leaves 0, and
     * a reversed pair gives a negative value.
     */
    public long findDiffrance(String firstDate, String secondDate)
    {
        long diffDays = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date firstdate = simpleDateFormat.parse(firstDate);
            Date secondSDate = simpleDateFormat.parse(secondDate);

            // The divisor is 86,400,000 ms and fits in an int. From the 1st to the 8th is 7 ×
            // 86,400,000 ms, which gives 7. Integer division truncates, so in a time zone with
            // daylight saving, a range that crosses the spring change is an hour short and gives
            // one day fewer.
            diffDays = (secondSDate.getTime() - firstdate.getTime())/(24 * 60 * 60 * 1000);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return diffDays;
    }

}
