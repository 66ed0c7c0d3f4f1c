/*
 * Shows one subordinate's travel records for a chosen date range, fetched from a SOAP service and
 * listed in a RecyclerView. onCreate reads the payroll number and name from the launching intent,
 * sets the default range to the last seven days and starts a fetch. onResume and the calendar
 * menu's dialog start more fetches with the stored fromDate and toDate. Each fetch runs
 * GET_TT_DETAILS_GET: its background step calls getTravelList, and its result step parses the JSON
 * reply into TravelRecords and installs a new adapter. Dates move as dd/MM/yyyy strings
 * throughout, and the range fields change only after checkDates accepts the dialog's input.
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

public class HeadGETReportActivity extends MyBaseActivity {

    String NAME;
    RecyclerView GetReportRV;
    /**
     * Holds the last reply primitive; it is written from the background thread inside
     * getTravelList.
     */
    SoapPrimitive resultString = null;
    GETReportAdapter reportAdapter;
    /**
     * Replaced with a new list on each parse rather than cleared, so an adapter built earlier
     * keeps its own list.
     */
    ArrayList<TravelRecords> travelList=new ArrayList<>();
    /**
     * fromDate and toDate are dd/MM/yyyy strings and always hold the range last sent to the
     * service.
     */
    String GET_PAYROLL_NO,fromDate,toDate;
    /**
     * Created at most once, in onPreExecute, and then reused by every later fetch.
     */
    ProgressDialog dialog;
    String MethodName ="TT_Details_GET";
    Dialog dialogBox;
    Encryption encryption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_getreport);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        getSupportActionBar().setTitle("Travel Report");
        GetReportRV = (RecyclerView) findViewById(R.id.GetReport);
        GetReportRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        GetReportRV.setLayoutManager(linearLayoutManager);
        // Sent as GET_PAYROLL_NO with every request, so it selects whose records are listed.
        GET_PAYROLL_NO = getIntent().getStringExtra("GET_PAYROLL_NO");
        NAME= getIntent().getStringExtra("Name");
        getSupportActionBar().setTitle(NAME +" - Report");
        byte[] iv = new byte[16];
        // Used to decrypt the service credentials and the stored server address before each call.
        encryption = Encryption.getDefault("Key", "Salt", iv);

        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        toDate = sdf.format(new Date());

        Calendar c = Calendar.getInstance();
        c.setTime(new Date()); // Now use today date.
        // Calendar.add rolls across month and year boundaries, so the default range is today and
        // the seven days before it, eight calendar days inclusive.
        c.add(Calendar.DATE, -7); // Going back 7 days
        String output = sdf.format(c.getTime());
        fromDate=output;


        // The argument order (method, from, to) matches the indices read in doInBackground.
        new GET_TT_DETAILS_GET().execute(MethodName,fromDate,toDate);


    }

    @Override
    public ArrayList<String> getServiceUsername() {
        // getTravelList reads entry 23 of this list and decrypts it before use.
        String []serviceUsername=getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(serviceUsername));
    }

    @Override
    public ArrayList<String> getServiceCredential() {
        String []serviceCredential=getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(serviceCredential));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.travel_report_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem) {
        // Builds a new dialog on every tap, prefilled with the range currently in force.
        if (menuItem.getItemId()==R.id.action_calender){
            ///------------------------------dialog for from and to date---------------------------------------
            dialogBox=new Dialog(this);
            dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBox.setContentView(R.layout.from_to_date_dialog);
            dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            EditText fromDateET=dialogBox.findViewById(R.id.fromeET);
            EditText toDateET=dialogBox.findViewById(R.id.toET);
            ImageView fromDateIV=dialogBox.findViewById(R.id.fromDateIV);
            ImageView toDateIV=dialogBox.findViewById(R.id.toDateIV);
            Button submit=dialogBox.findViewById(R.id.submit);
            fromDateET.setText(fromDate);
            toDateET.setText(toDate);
            fromDateIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's date, not on the date already in the field.
                    final Calendar mcurrentDate = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    DatePickerDialog datePickerDialog;
                    datePickerDialog = new DatePickerDialog(HeadGETReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int selectedyear,
                                              int selectedmonth, int selectedday) {
                            Calendar mcurrentDate = Calendar.getInstance();
                            // DatePicker months are zero-based like Calendar's, so they pass
                            // through unchanged; only the date part is formatted.
                            mcurrentDate.set(selectedyear, selectedmonth, selectedday);
                            fromDateET.setText(sdf.format(mcurrentDate.getTime()));
                        }
                    }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH),
                            mcurrentDate.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();

                }
            });
            toDateIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar mcurrentDate = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    DatePickerDialog datePickerDialog;
                    datePickerDialog = new DatePickerDialog(HeadGETReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int selectedyear,
                                              int selectedmonth, int selectedday) {
                            Calendar mcurrentDate = Calendar.getInstance();
                            mcurrentDate.set(selectedyear, selectedmonth, selectedday);
                            toDateET.setText(sdf.format(mcurrentDate.getTime()));
                        }
                    }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH),
                            mcurrentDate.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromDateCheck=fromDateET.getText().toString();
                    String toDateCHeck=toDateET.getText().toString();
                    // Equal dates pass; text that cannot be parsed makes checkDates return false,
                    // so the toast is shown.
                    if (checkDates(fromDateCheck,toDateCHeck)){
                        // The fields are stored before the fetch so that a later onResume
                        // refetches the chosen range rather than the default one.
                        fromDate=fromDateET.getText().toString();
                        toDate=toDateET.getText().toString();
                        new GET_TT_DETAILS_GET().execute(MethodName,fromDateET.getText().toString(),toDateET.getText().toString());
                        // The dialog closes only on success; after a rejected range it stays open
                        // for correction.
                        dialogBox.cancel();
                    }else {
                        Toast.makeText(HeadGETReportActivity.this, "From Date is Bigger then To Date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialogBox.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Calls the named SOAP method with the range and the stored payroll number. The result is the
     * reply text, an empty string when no envelope comes back, or null when any exception is thrown.
     */
    public String getTravelList(String MethodName,String FromDate,String ToDate){
        String output="";
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
            request.addProperty("FromDate", FromDate);
            request.addProperty("ToDate", ToDate);
            request.addProperty("GET_PAYROLL_NO", GET_PAYROLL_NO);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // One auth header is built from entry 23 of the username and credential arrays, each
            // decrypted first.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences settings = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server base address is kept encrypted in preferences, with an empty string as
            // default.
            String ip = encryption.decryptOrNull(settings.getString("server_ip", ""));
            // The last argument evaluates to 6,000,000, passed as NetworkHelper's time limit.
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(this, request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100 * 60 * 1000);
            if (envelope1 != null) {
                // Any reply that is not a SoapPrimitive throws ClassCastException here; the catch
                // below turns that into a null result.
                resultString = (SoapPrimitive) envelope1.getResponse();
                output = resultString.toString();

            }
        }catch (Exception e){
            e.printStackTrace();
            output = null;
        }
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotflag();
    }

    /**
     * Returns true when d1 is on or before d2. Parsing is lenient by default, so a day of 32 rolls
     * into the next month instead of failing. A ParseException leaves b false.
     */
    public static boolean checkDates(String d1, String d2) {
        SimpleDateFormat dfDate  = new SimpleDateFormat("dd/MM/yyyy");
        boolean b = false;
        try {
            // Each string is parsed again for each comparison; an end date one day after the start
            // returns true here.
            if(dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If start date is before end date
            }
            else if(dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
            }
            else {
                b = false; //If start date is after the end date
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs straight after onCreate, so opening the screen starts two fetches of
        // the same range.
        new GET_TT_DETAILS_GET().execute(MethodName,fromDate,toDate);
    }

    /**
     * Runs one fetch: progress dialog, SOAP call off the UI thread, then parsing and display on
     * the UI thread.
     */
    private class GET_TT_DETAILS_GET extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            // Because the field stays set after the first fetch, later fetches show no new
            // progress dialog.
            if(dialog==null){
                dialog = ProgressDialog.show(HeadGETReportActivity.this, "Please wait","Fetching Travel Details");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings holds method name, from date and to date, in the order given to execute.
            return getTravelList(strings[0],strings[1],strings[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Closed before branching so the progress indicator goes away on every outcome.
            if(dialog.isShowing()){
                dialog.cancel();
            }
            // The service returns "null", "false" or an empty reply when there are no rows.
            // A null result means getTravelList threw, which is shown as an error instead.
            if (result == null) {
                Toast.makeText(HeadGETReportActivity.this, "Some error occured, while fetching from server.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false")){
                dialog.dismiss();
                new AlertDialog.Builder(HeadGETReportActivity.this)
                        .setMessage("No Record Found.")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Until OK is pressed the previous rows stay visible; OK installs
                                // an empty list with a click handler that does nothing.
                                travelList=new ArrayList<>();
                                reportAdapter=new GETReportAdapter(getApplicationContext(), travelList, new GETReportAdapter.onClick() {
                                    @Override
                                    public void onItemClicked(TravelRecords travelRecords) {
                                    }
                                });
                                GetReportRV.setAdapter(reportAdapter);
                            }
                        })
                        .show();
            }else {
                try{
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The reply is read first into a list of maps through
                    // Utility.MapDeserializerDoubleAsIntFix, then written back to JSON and read
                    // again as TravelRecords, so every value passes through that deserializer
                    // before reaching the model fields.
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    List<Map<String, Object>> myMap = gson.fromJson(result, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    String parsedString = gson.toJson(myMap);
                    Gson gson2 = new GsonBuilder().serializeNulls().create();
                    TravelRecords[] travelRecords = gson2.fromJson(parsedString, TravelRecords[].class);
                    travelList = new ArrayList<>();
                    for (TravelRecords record : travelRecords) {
                        travelList.add(record);
                    }
                    reportAdapter = new GETReportAdapter(getApplicationContext(), travelList, new GETReportAdapter.onClick() {
                        @Override
                        public void onItemClicked(TravelRecords travelRecords) {
                            // putExtra needs TravelRecords to be Serializable or Parcelable for
                            // the record to reach the details screen.
                            startActivity(new Intent(HeadGETReportActivity.this, ViewTravellingDetailsActivity.class).putExtra("TravelRecords", travelRecords));
                        }
                    });
                    GetReportRV.setAdapter(reportAdapter);
                    dialog.dismiss();
                }catch (Exception e){
                    dialog.dismiss();
                    // When parsing fails, the raw reply text is shown instead of a list, and the
                    // previous adapter stays in place.
                    Toast.makeText(HeadGETReportActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
