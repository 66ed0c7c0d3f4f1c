/*
 * Lists SCADA rows for the name and station type passed in the launching intent. onCreate reads
 * the two extras and starts GetSCADAStnTransData, whose background step calls getScadadata. Its
 * onPostExecute splits the reply into a timestamp for the first menu item and rows, which become
 * ScadaGetSet objects shown in the ListView through ScadaDataAdapter. Each launch fetches once,
 * with no periodic refresh.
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
import android.widget.ListView;
import android.widget.Toast;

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
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ScadaStnTransActivity extends MyBaseActivity {
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getTransOrStationData";
    private final String METHOD_NAME = "getTransOrStationData";
    ListView scadaStnTranslistView;
    ArrayList<ScadaGetSet> scadaGetSetArrayList;
    /**
     * Hold the "stationtype" and "name" extras. Both are sent unchanged as SOAP properties, and a
     * missing extra leaves null.
     */
    String data = "", name = "";
    MenuItem dateTimeMenu;
    ProgressDialog dialog;
    Encryption encryption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scada_stn_trans);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Intent intent = getIntent();
        data = intent.getStringExtra("stationtype");
        name = intent.getStringExtra("name");
        scadaStnTranslistView = findViewById(R.id.scadaStnTranslistView);
        GetSCADAStnTransData getSCADAStnTransData = new GetSCADAStnTransData();
        getSCADAStnTransData.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scada_main, menu);
        // The first menu item later shows the timestamp from the reply.
        dateTimeMenu = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A tap on the timestamp item is consumed and does nothing.
        if (id == R.id.action_datetime) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unlike ScadaMainActivity, this decrypts the server address from preferences on every call.
     * The request carries name and stationtype plus an auth header built from the credential lists
     * at index 47, and times out after 60 seconds. Any exception becomes "error".
     */
    private String getScadadata() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("name", name);
        request.addProperty("stationtype", data);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(47)), encryption.decryptOrNull(getServiceCredential().get(47)));
        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log",
                MODE_PRIVATE);
        String _url = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope response =  NetworkHelper.call(this, request, envelope, _url +"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000);
            SoapPrimitive strResponse = (SoapPrimitive) response.getResponse();
            Log.e("response", strResponse.toString());
            return strResponse.toString();
        } catch (Exception e) {
            return "error";
        }
    }
    public class GetSCADAStnTransData extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            return getScadadata();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(ScadaStnTransActivity.this,
                    "Please wait", "loading data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    GetSCADAStnTransData.this.cancel(true);
                }
            });
            // Back and outside touches cannot dismiss the dialog, so the screen stays blocked
            // until the fetch ends.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();
            try {
                if (result != null) {
                    // Sentinel replies only show a toast and leave the list empty.
                    if (result.equals("false")) {
                        Toast.makeText(ScadaStnTransActivity.this, "No data found",
                                Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(ScadaStnTransActivity.this,
                                "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("no data")) {
                        Toast.makeText(ScadaStnTransActivity.this, "No data found",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply holds rows joined by "&", then "@" and a timestamp, and each
                        // row is "description_extra,capacity,load". For "Sub A_2,100,80&Sub
                        // B,50,20@10:15" the title becomes 10:15 and two rows are built.
                        List<String> scada_datetime = Arrays.asList(result.split(Pattern.quote("@")));
                        dateTimeMenu.setTitle(scada_datetime.get(1));
                        List<String> table_data = Arrays.asList(scada_datetime.get(0).split(Pattern.quote("&")));
                        scadaGetSetArrayList = new ArrayList<>();
                        for (String table_id_data: table_data) {
                            List<String> description_col = Arrays.asList(table_id_data.split(","));
                            // Text after the first underscore becomes typeorcount: "Sub A_2" gives
                            // description "Sub A" and typeorcount "2", while "Sub B" gets an empty
                            // typeorcount. Any further underscore parts are ignored.
                            List<String> desc_card = Arrays.asList(description_col.get(0).split(Pattern.quote("_")));
                            ScadaGetSet scadaGetSet = new ScadaGetSet();
                            scadaGetSet.setDescription(desc_card.get(0));
                            if(desc_card.size()>1)
                                scadaGetSet.setTypeorcount(desc_card.get(1));
                            else
                                scadaGetSet.setTypeorcount("");
                            scada_datetime.equals("TRANSMISSION");
                            // A row with fewer than three comma fields throws here. The catch
                            // reports it as Connection Error and no list is shown, even for rows
                            // already parsed.
                            scadaGetSet.setInstallcapacity(description_col.get(1));
                            scadaGetSet.setLoad(description_col.get(2));
                            scadaGetSetArrayList.add(scadaGetSet);
                        }
                        // The list's adapter is replaced wholesale with the rows from this reply.
                        ScadaDataAdapter adapter = new ScadaDataAdapter(ScadaStnTransActivity.this, scadaGetSetArrayList);
                        scadaStnTranslistView.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(ScadaStnTransActivity.this,
                            "Connection Error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any parse failure ends up here, including a reply without "@".
                Toast.makeText(ScadaStnTransActivity.this, "Connection Error",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }
}
