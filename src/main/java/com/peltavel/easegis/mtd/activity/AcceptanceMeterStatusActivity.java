/*
 * Shows a searchable list of meter acceptance records that a SOAP web service returns for a date
 * range. onCreate binds the RecyclerView to an empty list and starts an AcceptedMeterList task
 * with today as both bounds. The calendar menu item opens a from/to dialog, and once checkDates
 * accepts the range it stores the new bounds and starts another task. Each task calls the service
 * in the background, then on the main thread parses the JSON reply into AcceptanceMeterModel
 * objects and installs a fresh adapter. The search box always filters whichever adapter is
 * current, and the service credentials and server address are decrypted through the shared
 * Encryption instance.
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

import androidx.annotation.NonNull;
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
import com.peltavel.easegis.mtd.adapter.AcceptanceMeterStatusAdapter;
import com.peltavel.easegis.mtd.dbHelper.DBHelper;
import com.peltavel.easegis.mtd.model.AcceptanceMeterModel;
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

public class AcceptanceMeterStatusActivity extends AppCompatActivity {

    ProgressDialog dialog;
    DBHelper dbHelper;
    SQLiteDatabase sql;
    Encryption encryption;

    RecyclerView AcceptanceMeterRV;
    AcceptanceMeterStatusAdapter adapter;

    /**
     * Starts empty, so the first adapter shows no rows until a fetch finishes. Each result
     * replaces this reference rather than changing the old list.
     */
    ArrayList<AcceptanceMeterModel> lstAcceptanceMeter=new ArrayList<>();
    Dialog dialogBox;
    /**
     * Both bounds are dd/MM/yyyy strings. They fill the date dialog and change only after
     * checkDates accepts a new range.
     */
    String toDate;
    String fromDate;
    /**
     * Used both as the SOAP method name and as the SOAP action.
     */
    String MethodName="MTD_Search_Acceptance_List";
    /**
     * Written on the background thread by getAcceptedMeterList and holds the last primitive
     * response.
     */
    SoapPrimitive resultString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_meter_status);
        getSupportActionBar().setTitle("Meter Acceptance Status");
        dbHelper=new DBHelper(getApplicationContext());
        sql=dbHelper.getSql();

        // getAcceptedMeterList uses this instance to decrypt the service username, the credential
        // and the stored server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Log.e("Acceptance Size ",""+lstAcceptanceMeter.size());
        AcceptanceMeterRV=findViewById(R.id.acceptanceMeterStatusRV);
        // Tells the RecyclerView that its own size does not depend on how many rows the adapter
        // holds.
        AcceptanceMeterRV.setHasFixedSize(true);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        AcceptanceMeterRV.setLayoutManager(manager);

        adapter=new AcceptanceMeterStatusAdapter(this,lstAcceptanceMeter);
        AcceptanceMeterRV.setAdapter(adapter);

        // From and to get the same string, so the first fetch covers only the current day.
        SimpleDateFormat formatter12 = new SimpleDateFormat("dd/MM/yyyy");
        toDate = formatter12.format(new Date());
        fromDate=formatter12.format(new Date());
        new AcceptedMeterList().execute(fromDate,toDate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mtd_acceptance_menu,menu);

        MenuItem item=menu.findItem(R.id.app_bar_search);
        // The SearchView comes from the menu item's action view, so the menu layout must declare
        // one for app_bar_search.
        final SearchView searchView= (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint("Enter Meter No.");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Clearing focus closes the keyboard. Returning false leaves the SearchView's
                // default submit handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke through the adapter field at call time, so the text
                // applies to the adapter from the latest fetch.
                adapter.getFilter().filter(s);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.action_calender)
        {

            // A new dialog is built on each tap, and its fields start from the last accepted
            // range.
            dialogBox = new Dialog(this);
            dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBox.setContentView(R.layout.from_to_date_dialog);
            dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            final EditText fromDateET = dialogBox.findViewById(R.id.fromeET);
            final EditText toDateET = dialogBox.findViewById(R.id.toET);
            ImageView fromImageView = dialogBox.findViewById(R.id.fromDateIV);
            ImageView toImageView = dialogBox.findViewById(R.id.toDateIV);
            Button button= dialogBox.findViewById(R.id.submit);
            View message=dialogBox.findViewById(R.id.message);
            message.setVisibility(View.GONE);
            fromDateET.setText(fromDate);
            toDateET.setText(toDate);
            fromImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's date, not on the date already typed in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // date picker dialog
                    DatePickerDialog picker = new DatePickerDialog(AcceptanceMeterStatusActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    Calendar c = Calendar.getInstance();
                                    // DatePicker months are zero-based like Calendar.MONTH, so
                                    // monthOfYear passes straight through. For example, March
                                    // arrives as 2 and prints as 03.
                                    c.set(year, monthOfYear, dayOfMonth);
                                    fromDateET.setText(sdf.format(c.getTime()));

                                }
                            }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH),
                            cldr.get(Calendar.DAY_OF_MONTH));
                    picker.show();
                }
            });

            toImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar cldr = Calendar.getInstance();
                    final SimpleDateFormat  sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // date picker dialog
                    DatePickerDialog picker = new DatePickerDialog(AcceptanceMeterStatusActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    Calendar c = Calendar.getInstance();
                                    c.set(year, monthOfYear, dayOfMonth);
                                    toDateET.setText(sdf.format(c.getTime()));
                                }
                            }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH),
                            cldr.get(Calendar.DAY_OF_MONTH));
                    picker.show();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkDates also returns false when either text fails to parse, so malformed
                    // input gets the same toast as a reversed range.
                    Boolean resultds=checkDates(fromDateET.getText().toString(),toDateET.getText().toString());
                    if(resultds) {
                        // The bounds are stored before the task starts, so the next dialog shows
                        // this range.
                        fromDate = fromDateET.getText().toString();
                        toDate = toDateET.getText().toString();
                       // Each submit builds a new task because an AsyncTask instance can execute
                       // only once.
                       new AcceptedMeterList().execute(fromDateET.getText().toString(),toDateET.getText().toString());
                        dialogBox.cancel();
                    }else {
                        Toast.makeText(AcceptanceMeterStatusActivity.this,"From Date is Bigger then To Date",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialogBox.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the resource array into a new modifiable list on each call. The entries are stored
     * encrypted and are decrypted at the point of use.
     */
    public ArrayList<String> getServiceUsername(){
        String[] arryData=getResources().getStringArray(R.array.service_username);
        ArrayList<String> lst=new ArrayList<>(Arrays.asList(arryData));

        return lst;
    }

    public ArrayList<String> getServiceCredential(){
        String[] arryData=getResources().getStringArray(R.array.service_pass);
        ArrayList<String> lst=new ArrayList<>(Arrays.asList(arryData));

        return lst;
    }

    /**
     * Returns true when d1 falls on or before d2. An equal date takes the equals branch, so one
     * day works as a range. A ParseException leaves b false. SimpleDateFormat is lenient by
     * default, so an out-of-range day such as 32 rolls into the next month instead of failing.
     */
    public static boolean checkDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean b = false;
        try {
            if (sdf.parse(d1).before(sdf.parse(d2))) {
                b = true;
            }else if(sdf.parse(d1).equals(sdf.parse(d2))){
                b=true;
            } else {
                b = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Takes the from and to strings as parameters and returns the raw service reply as its result.
     */
    public class AcceptedMeterList extends AsyncTask<String,Void,String>
    {
        /**
         * Set in the background and read in onPostExecute. It separates a failed call from a reply
         * that is merely empty, since both leave the result as "".
         */
        boolean callFailed = false;

        @Override
        protected void onPreExecute() {
            dialog= ProgressDialog.show(AcceptanceMeterStatusActivity.this,"Please wait","Fetching Acceptance Data.");
            // Back can dismiss the progress dialog while the task keeps running, but touches
            // outside cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Needs both arguments in from, to order. execute is always called with exactly two.
            return getAcceptedMeterList(strings[0],strings[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Returning early here keeps a failed call from also showing the "No Record Found."
            // alert.
            if (callFailed) {
                dialog.dismiss();
                Toast.makeText(AcceptanceMeterStatusActivity.this, "Unable to fetch acceptance data. Please try again.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty result means the service sent an empty reply. The literal texts
            // "null" and "false" from the service are treated the same way, as no records.
            if(!result.equalsIgnoreCase("null") && !result.isEmpty() && !result.equalsIgnoreCase("false")) {
                try{
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Each record map is read through Utility's deserializer instead of Gson's
                    // default Map<String, Object> handling.
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    List<Map<String, Object>> meterList = gson.fromJson(result, new TypeToken<List<Map<String, Object>>>(){}.getType());

                    // The maps are written back to JSON and read again as the model array, so
                    // model binding sees the maps as that deserializer produced them.
                    String json = gson.toJson(meterList);
                    Gson gson3 = new GsonBuilder().serializeNulls().create();
                    AcceptanceMeterModel[] acceptanceMeterModels = gson3.fromJson(json, AcceptanceMeterModel[].class);
                    // A new list and adapter replace the old ones instead of notifying the
                    // existing adapter, and the search listener picks them up through the adapter
                    // field.
                    lstAcceptanceMeter= new ArrayList<>();
                    for (AcceptanceMeterModel model : acceptanceMeterModels) {
                        lstAcceptanceMeter.add(model);
                    }
                    adapter = new AcceptanceMeterStatusAdapter(getApplicationContext(), lstAcceptanceMeter);
                    AcceptanceMeterRV.setAdapter(adapter);

                    dialog.dismiss();

                } catch (Exception e) {
                    dialog.dismiss();
                    Log.e("result", result);
                    Toast.makeText(AcceptanceMeterStatusActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
            else{
                dialog.dismiss();
                AlertDialog.Builder alert=new AlertDialog.Builder(AcceptanceMeterStatusActivity.this)
                        .setMessage("No Record Found.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The old rows stay visible until the user taps ok. Only then is
                                // the list emptied.
                                lstAcceptanceMeter= new ArrayList<>();
                                adapter = new AcceptanceMeterStatusAdapter(getApplicationContext(), lstAcceptanceMeter);
                                AcceptanceMeterRV.setAdapter(adapter);
                            }
                        });
                alert.show();
            }
        }

        /**
         * Runs on the background thread. It returns "" with callFailed set whenever no response is
         * read.
         */
        public String getAcceptedMeterList(String FromDate,String ToDate)
        {
            String result = "";
            //Calling method
            String SOAP_ACTION =MethodName;

            try {
                // Invoke webservice
                SoapObject request1 = new SoapObject("http://tempuri.org/", MethodName);
                request1.addProperty("FromDate",FromDate);
                request1.addProperty("ToDate",ToDate);

                SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                Element[] header2 = new Element[1];
                // The header array is attached before it is filled, and its single slot is set
                // just below.
                envelope2.headerOut = header2;
                // Index 23 must exist in both string arrays and refer to the same account. A
                // shorter array throws here, the catch below flags the failure, and the user sees
                // an error message.
                header2[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences prefsSerIP = getSharedPreferences("serverip_log",
                        Context.MODE_PRIVATE);
                String serverIP = encryption.decryptOrNull(prefsSerIP.getString("server_ip", ""));
                // The endpoint is the decrypted server address plus a fixed service path.
                SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(AcceptanceMeterStatusActivity.this, request1,
                        envelope2, serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
                // A null envelope from NetworkHelper.call counts as a failed call, not an empty
                // reply.
                if (soapEnvelope != null) {
                    // The cast expects a primitive response. A complex object throws
                    // ClassCastException, and the catch below marks the call as failed.
                    resultString = (SoapPrimitive) soapEnvelope.getResponse();
                    result = resultString.toString();
                } else {
                    callFailed = true;
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                callFailed = true;
            }
            return result;
        }
    }


}
