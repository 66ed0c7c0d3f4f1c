/*
 * Shows a searchable list of meter download records for a date range, fetched from a SOAP web
 * service. On start it loads today's records. The calendar menu item opens a from/to dialog; its
 * submit checks the range with checkDates, saves it in fromDate and toDate, and starts a new
 * DownloadedMeterList. That task calls getDownloadedMeterList off the UI thread, turns the JSON
 * reply into DownloadingMeterModel objects and swaps a fresh adapter into the RecyclerView. The
 * search box filters whichever adapter the field holds at the time, so it acts on the latest load.
 */
package com.peltavel.easegis.mtd.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.mtd.adapter.DownloadingMeterStatusAdapter;
import com.peltavel.easegis.mtd.dbHelper.DBHelper;
import com.peltavel.easegis.mtd.model.DownloadingMeterModel;
import com.peltavel.easegis.newconnection.utils.Utility;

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

public class DownloadingMeterStatusActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter. Each successful load, and each OK on the no-record dialog,
     * replaces it with a new list rather than clearing the old one.
     */
    ArrayList<DownloadingMeterModel> lstDownloadingMeter = new ArrayList<>();
    RecyclerView DownloadingMeterRV;
    SQLiteDatabase sql;
    DBHelper dbHelper;
    /**
     * Replaced along with the list on each load, so code that filters must read this field at call
     * time rather than keep its own reference.
     */
    DownloadingMeterStatusAdapter adapter;
    /**
     * Date range dialog, rebuilt each time the calendar item is chosen; the submit handler cancels
     * it only after a valid range.
     */
    Dialog dialogBox;
    /**
     * Current range as dd/MM/yyyy text. Both start as today and change only when a submitted range
     * passes checkDates.
     */
    String fromDate, toDate;
    /**
     * Progress dialog of the running DownloadedMeterList; each branch of its onPostExecute
     * dismisses it.
     */
    ProgressDialog dialog;
    Encryption encryption;
    String MethodName = "MTD_Search_Download_List";
    /**
     * Raw SOAP reply of the last fetch, written on the background thread.
     */
    SoapPrimitive resultString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading_meter_status);
        getSupportActionBar().setTitle("Meter Downloading Status");

        dbHelper = new DBHelper(getApplicationContext());
        sql = dbHelper.getSql();
        // Decrypts the service credentials and the stored server address before each request.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The list has only just been created here, so this logs 0.
        Log.e("Downloading Size ", lstDownloadingMeter.size() + "");
        DownloadingMeterRV = findViewById(R.id.downloadingMeterStatusRV);
        DownloadingMeterRV.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        DownloadingMeterRV.setLayoutManager(layoutManager);
        // Starts with the empty list; onPostExecute later installs a new adapter rather than
        // updating this one.
        adapter = new DownloadingMeterStatusAdapter(this, lstDownloadingMeter);
        DownloadingMeterRV.setAdapter(adapter);

        // Same pattern as the dialog, checkDates and the service request use, so both dates start
        // as today's date in dd/MM/yyyy.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        toDate = sdf.format(new Date());
        fromDate = sdf.format(new Date());

        // The first load covers a single day, because from and to are the same date.
        new DownloadedMeterList().execute(fromDate, toDate);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.mtd_acceptance_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("Enter Meter No.");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                // Returning false keeps the SearchView's default submit handling; filtering
                // already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on each keystroke, against the adapter set by the latest load.
                adapter.getFilter().filter(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the calendar item is handled here; every item, this one included, still reaches
        // super.
        if (item.getItemId() == R.id.action_calender) {
            dialogBox = new Dialog(this);
            dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBox.setContentView(R.layout.from_to_date_dialog);
            dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            EditText fromE = dialogBox.findViewById(R.id.fromeET);
            EditText toE = dialogBox.findViewById(R.id.toET);
            final ImageView fromIV = dialogBox.findViewById(R.id.fromDateIV);
            final ImageView toIV = dialogBox.findViewById(R.id.toDateIV);
            Button submitBtn = dialogBox.findViewById(R.id.submit);
            View message = dialogBox.findViewById(R.id.message);
            message.setVisibility(View.GONE);

            final EditText fromDateET = fromE;
            final EditText toDateET = toE;

            // Prefills the fields with the range last submitted, or today's date on first use.
            fromDateET.setText(fromDate);
            toDateET.setText(toDate);

            fromIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's date whatever the field currently shows.
                    Calendar newCalendar = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    DatePickerDialog datePickerDialog = new DatePickerDialog(DownloadingMeterStatusActivity.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            // monthOfYear is zero based, as Calendar.set expects, so it passes
                            // straight through.
                            newDate.set(year, monthOfYear, dayOfMonth);
                            fromDateET.setText(sdf.format(newDate.getTime()));
                        }
                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });

            toIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar newCalendar = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    DatePickerDialog datePickerDialog = new DatePickerDialog(DownloadingMeterStatusActivity.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            toDateET.setText(sdf.format(newDate.getTime()));
                        }

                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A range whose from equals its to passes. A from after the to, or unparsable
                    // text, fails; the toast shows and the dialog stays open.
                    if (checkDates(fromDateET.getText().toString(), toDateET.getText().toString())) {
                        // The range is saved only after it passes, so reopening the dialog shows
                        // the last valid range.
                        fromDate = fromDateET.getText().toString();
                        toDate = toDateET.getText().toString();
                        new DownloadedMeterList().execute(fromDateET.getText().toString(), toDateET.getText().toString());
                        dialogBox.cancel();

                    } else
                        Toast.makeText(DownloadingMeterStatusActivity.this, "From Date is Bigger then To Date", Toast.LENGTH_SHORT).show();
                }
            });

            dialogBox.show();


        }
        return super.onOptionsItemSelected(item);
    }

    public ArrayList<String> getServiceUsername() {
        String[] userNames = this.getResources().getStringArray(R.array.service_username);
        ArrayList<String> outputUsernames = new ArrayList<String>(Arrays.asList(userNames));
        return outputUsernames;
    }

    public ArrayList<String> getServiceCredential() {
        String[] credentials = this.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> outputCredentials = new ArrayList<String>(Arrays.asList(credentials));

        return outputCredentials;
    }

    /**
     * Returns true when d1 is on or before d2. A parse failure of either string is caught and
     * leaves b false, so bad text counts as an invalid range. Example: from and to set to the same
     * day hit the equals branch and give true; a from one day after the to gives false.
     */
    public static boolean checkDates(String d1, String d2) {
        boolean b = false;
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If start date is before end date
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
            } else {
                b = false; //If start date is after the end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * Fetch and display task. Its params are the from and to strings in that order, so execute
     * must be given both.
     */
    public class DownloadedMeterList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Back can cancel the dialog but an outside touch cannot. Cancelling only hides the
            // dialog; the task keeps running.
            dialog = ProgressDialog.show(DownloadingMeterStatusActivity.this, "Please wait", "Fetching Acceptance Data.");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs the SOAP call on the worker thread; the string returned is what onPostExecute
            // receives.
            return getDownloadedMeterList(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String result) {

            // The strings "null" and "false" (any case) and "" count as no data and lead to the No
            // Record Found dialog. Anything else is treated as JSON. The failure text from
            // getDownloadedMeterList is not a JSON array, so Gson throws and the catch shows that
            // text as a toast.
            if (!result.equalsIgnoreCase("null") && !result.isEmpty() && !result.equalsIgnoreCase("false")) {
                try {
                    GsonBuilder builder = new GsonBuilder();
                    // Maps in the reply are read through Utility.MapDeserializerDoubleAsIntFix, so
                    // numeric values pass through its handling before the model binding.
                    builder.registerTypeAdapter(
                            new TypeToken<Map<String, Object>>() {
                            }.getType(),
                            new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = builder.create();
                    List<Map<String, Object>> rsList = gson.fromJson(
                            result,
                            new TypeToken<List<Map<String, Object>>>() {
                            }.getType());
                    // The parsed maps are written back to JSON and read again into
                    // DownloadingMeterModel, so the model sees numbers as that deserializer left
                    // them.
                    String jsonString = gson.toJson(rsList);
                    Gson gson1 = new GsonBuilder().serializeNulls().create();

                    DownloadingMeterModel[] meter = gson1.fromJson(jsonString, DownloadingMeterModel[].class);

                    // A new list backs the new adapter. A parse failure throws before this point,
                    // so the previous list and adapter stay on screen.
                    lstDownloadingMeter = new ArrayList<>();
                    for (DownloadingMeterModel downloadingMeterModel : meter)
                        lstDownloadingMeter.add(downloadingMeterModel);

                    // Uses the application context, unlike the first adapter, which onCreate built
                    // with the activity.
                    adapter = new DownloadingMeterStatusAdapter(getApplicationContext(), lstDownloadingMeter);
                    DownloadingMeterRV.setAdapter(adapter);
                    dialog.dismiss();

                } catch (Exception e) {
                    dialog.dismiss();
                    Log.e("result", result);
                    Toast.makeText(DownloadingMeterStatusActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            } else {
                dialog.dismiss();
                // The current list stays on screen until the user taps ok, which then swaps in an
                // empty adapter.
                new AlertDialog.Builder(DownloadingMeterStatusActivity.this)
                        .setMessage("No Record Found.")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                lstDownloadingMeter = new ArrayList<>();
                                adapter = new DownloadingMeterStatusAdapter(getApplicationContext(), lstDownloadingMeter);
                                DownloadingMeterRV.setAdapter(adapter);
                            }
                        }).show();
            }
        }

        /**
         * Runs on the background thread. It never returns null. When the call gives no envelope
         * or anything throws it returns an error message, which onPostExecute shows as a toast.
         */
        public String getDownloadedMeterList(String FromDate, String ToDate) {

            String result = "";

            String METHOD_NAME = MethodName;
            try {
                // Sends MethodName in the tempuri namespace, with the dates passed as the
                // dd/MM/yyyy strings given.
                SoapObject requestManageUser = new SoapObject("http://tempuri.org/", MethodName);

                //Input Parameters mapping to Web Service
                requestManageUser.addProperty("FromDate", FromDate);
                requestManageUser.addProperty("ToDate", ToDate);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.headerOut = new Element[1];

                // Both credentials are entry 23 of the service_username and service_pass arrays,
                // each decrypted with this activity's Encryption instance.
                soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences mprefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                // The server address is stored encrypted in the serverip_log preferences; a
                // missing key falls back to the default given here before decryption.
                String serverip = encryption.decryptOrNull(mprefs.getString("server_ip", ""));

                // The endpoint is the stored server address followed by the fixed service path.
                SoapSerializationEnvelope response = NetworkHelper.call(DownloadingMeterStatusActivity.this, requestManageUser, soapEnvelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

                if (response != null) {
                    // The reply is expected to be a single primitive whose text is the JSON list.
                    // Any other type makes the cast throw, and the catch turns that into the
                    // failure message.
                    resultString = (SoapPrimitive) response.getResponse();
                    result = resultString.toString();
                } else {
                    result = "Unable to fetch data. Please try again.";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result = "Unable to fetch data. Please try again.";
            }
            return result;
        }
    }
}
