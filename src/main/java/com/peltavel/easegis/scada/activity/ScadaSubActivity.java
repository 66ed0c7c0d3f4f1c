/*
 * Shows the distribution breakdown for one zone. The zone name arrives as the "zone" intent extra,
 * becomes the action bar title, and is the only parameter of a SOAP getDistribution call run on a
 * background AsyncTask. The reply text is split into rows and a timestamp: the rows fill a
 * ScadaDataAdapter list, and the timestamp becomes the title of the first menu item captured in
 * onCreateOptionsMenu. Tapping any row other than SYSTEM TOTAL opens ScadaStnTransActivity for
 * that station. The task, its progress dialog and the menu item share state through fields of the
 * activity.
 */
package com.peltavel.easegis.scada.activity;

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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.scada.adapter.ScadaDataAdapter;
import com.peltavel.easegis.scada.model.ScadaGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ScadaSubActivity extends MyBaseActivity {
    ListView scadaSublistView;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getDistribution";

    private final String METHOD_NAME = "getDistribution";
    ProgressDialog dialog;
    /**
     * Replaced in onCreate by the intent extra; the fetch starts only when the value is non-empty.
     */
    String zone = "";
    /**
     * Rebuilt from scratch on each successful reply, so rows from an earlier reply are not kept.
     */
    ArrayList<ScadaGetSet> scadaGetSetArrayList;
    /**
     * Captured in onCreateOptionsMenu and retitled with the server timestamp in onPostExecute.
     */
    MenuItem dateTimeMenu;
    Encryption encryption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scada_sub);
        // Created before the fetch starts because getScadadata uses it to decrypt the stored
        // credentials and server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        try {
            ActionBar actionBar = getSupportActionBar();
            // If the intent carries no "zone" extra this is null, the equals test below throws,
            // and the catch shows the Error toast, so neither the fetch nor the click listener is
            // set up.
            zone = getIntent().getStringExtra("zone");
            if (actionBar != null) {

                actionBar.setTitle(zone);
            }

            scadaSublistView = (ListView) findViewById(R.id.scadaSublistView);
            // An empty zone skips the network call and leaves the list without an adapter.
            if (!zone.equals("")) {
                new GetSCADASubData().execute();
            }
            scadaSublistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The station name is read back from the row's description view rather than
                    // from the data list, so it is whatever ScadaDataAdapter put there.
                    TextView tv_circlename = (TextView) view.findViewById(R.id.description);
                    String stn_Name = tv_circlename.getText().toString();
                    // The SYSTEM TOTAL row opens nothing; every other row opens
                    // ScadaStnTransActivity with its name and the station type STATION.
                    if (!stn_Name.equals("SYSTEM TOTAL")) {
                        Intent nextScrenIntent = new Intent(ScadaSubActivity.this, ScadaStnTransActivity.class);
                        nextScrenIntent.putExtra("name", stn_Name);
                        nextScrenIntent.putExtra("stationtype", "STATION");
                        startActivity(nextScrenIntent);
                    }

                }
            });
        } catch (Exception e) {
            Toast.makeText(ScadaSubActivity.this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scada_main, menu);
        // Kept so onPostExecute can put the server timestamp on the first item of menu_scada_main.
        dateTimeMenu = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_datetime) {
            // The date-time item only displays the timestamp, so a click on it is consumed without
            // any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs getScadadata off the main thread, then parses and binds the reply on the main thread;
     * onPreExecute shows the dialog that onPostExecute dismisses.
     */
    public class GetSCADASubData extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return getScadadata();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(ScadaSubActivity.this, "Please wait",
                    "loading data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    cancel(true);
                }
            });
            // Back presses and outside touches cannot dismiss the dialog, so it stays up until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {
                // Besides the server's own "false" and "no data" replies, "error" comes from the
                // catch in getScadadata, and null is reported the same way as a connection
                // failure.
                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(ScadaSubActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(ScadaSubActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("no data")) {
                        Toast.makeText(ScadaSubActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply is read as rows@timestamp, with rows separated by & and fields
                        // by commas; for A,10,5,X&B,20,8@12:00 the menu title becomes 12:00 and
                        // two rows are built, the second with an empty type-or-count. A reply
                        // without @ makes get(1) throw, which the catch reports as Connection
                        // Error.
                        List<String> scadalistData = Arrays.asList(result.split("\\@"));
                        dateTimeMenu.setTitle(scadalistData.get(1));
                        List<String> tempData = Arrays.asList(scadalistData.get(0).split("\\&"));
                        scadaGetSetArrayList = new ArrayList<>();
                        for (String data : tempData) {
                            List<String> subData = Arrays.asList(data.split("\\,"));
                            ScadaGetSet scadaGetSet = new ScadaGetSet();
                            scadaGetSet.setDescription(subData.get(0));

                            // Field 3 is optional here, but fields 0 to 2 are required: a row with
                            // fewer than three fields makes get throw, and the whole reply is
                            // reported as Connection Error.
                            if(subData.size()>3) {
                                scadaGetSet.setTypeorcount(subData.get(3));
                            }else
                            {
                                scadaGetSet.setTypeorcount("");
                            }
                            scadaGetSet.setInstallcapacity(subData.get(1));
                            scadaGetSet.setLoad(subData.get(2));
                            scadaGetSetArrayList.add(scadaGetSet);
                        }

                        ScadaDataAdapter scadaDataAdapter = new ScadaDataAdapter(ScadaSubActivity.this, scadaGetSetArrayList);
                        scadaSublistView.setAdapter(scadaDataAdapter);
                    }
                } else {
                    Toast.makeText(ScadaSubActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(ScadaSubActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a getDistribution request for the current zone and adds an auth header from
     * credentials decrypted out of the lists inherited from MyBaseActivity. It posts the request
     * to the decrypted server address plus the service path, and returns the response text, or
     * "error" on any exception, which onPostExecute shows as Connection Error.
     */
    private String getScadadata() {
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        Request.addProperty("zone", zone); // Pass the zone as a parameter

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                110);


        soapEnvelope.headerOut = new Element[1];
        // Username and credential are both taken from the same index of their two inherited lists
        // and decrypted before the header is built.
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(47)), encryption.decryptOrNull((String) getServiceCredential().get(47)));
        SharedPreferences settings1 = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server address is stored encrypted in the serverip_log preferences and must be
        // decrypted before it is used as the URL prefix.
        String serverip = encryption.decryptOrNull(settings1.getString("server_ip", ""));


        try {
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(ScadaSubActivity.this, Request, soapEnvelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
            // The full response is logged at error level on every successful call.
            Log.e("response", resultsRequestSOAP.toString());
            return resultsRequestSOAP.toString();
        } catch (Exception e) {

            return "error";
        }
    }
}
