/*
 * Fetches pump records from a SOAP web service, shows them as a table and lets the user pick rows
 * to hand back to the calling activity. onCreate reads the intent flags to choose a mode: 1 sends
 * the "unitName" extra with type "MCGM", and 2 sends the "division" extra with type "REL". It then
 * starts GetPumpDataClass, whose background step calls getPumpDetails. onPostExecute turns known
 * reply strings into toasts, or splits the reply into a header and rows and builds table rows.
 * Tapping a row toggles its text in pumpList and shows or hides a menu action, and that action
 * returns pumpList and the header through setResult.
 */
package com.peltavel.easegis.disaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DisasterPumpDetailsActivity extends MyBaseActivity {
    static final String NAMESPACE = "http://tempuri.org/";
    static final String METHOD_NAME = "getDisasterPumpData";
    static final String SOAP_ACTION = "http://tempuri.org/getDisasterPumpData";
    public static final String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails;
    ProgressDialog dialog;
    TableRow  row_head;
    TableLayout pump_details;
    Encryption encryption;
    String Payroll_no;
    /**
     * Holds the fields of the row being split in onPostExecute and is reassigned for each row.
     */
    List<String> List = null;
    /**
     * The raw intent flags, used here as a mode number. 1 and 2 choose the query and the
     * delimiters; any other value starts no fetch.
     */
    int flag;
    /**
     * The first '$' section of the reply, i.e. the comma-separated column titles, returned as
     * "pumpHead". It stays empty until a reply with at least two sections is rendered.
     */
    String header="";
    /**
     * Shown while pumpList has entries and hidden when it is empty, by the row click handler.
     */
    MenuItem PumpAction;
    /**
     * Selected rows, each stored as its seven cell texts joined by the mode's field delimiter.
     * Toggling uses contains/remove, so two rows with identical text map to a single entry.
     */
    ArrayList<String> pumpList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_pump_details);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pump_details=(TableLayout)findViewById(R.id.pump_details);
        Intent intent = getIntent();
        // getFlags returns the whole Intent flag bitfield, which is compared to 1 or 2 as a plain
        // number.
        flag=intent.getFlags();

        if(flag==1){
            String unit = intent.getStringExtra("unitName");
            new GetPumpDataClass().execute(unit,"MCGM");
        }
        else if (flag==2){
            String division = intent.getStringExtra("division");
            new GetPumpDataClass().execute(division,"REL");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_disaster_pump, menu);
        // The item is taken by position in the inflated menu, so the item order in
        // menu_disaster_pump decides which item row clicks show or hide.
        PumpAction=menu.getItem(1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both branches set RESULT_OK with the same intent; with any other flag, finish runs
        // without a result being set.
        if (id == R.id.action_submit_pump) {
            Intent i = new Intent();
            i.putExtra("pumpList",pumpList);
            i.putExtra("pumpHead",header);
            if(flag==1){
                setResult(RESULT_OK, i);
            }
            else if (flag==2){
               setResult(RESULT_OK, i);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a SOAP 1.1 request with "unit" and "type" properties and an auth header from
     * decrypted service credentials. It posts to the stored server address with a 60000 ms timeout
     * and returns the reply as text. Any exception, including a failed call, becomes the string
     * "error", which onPostExecute reports with an error toast.
     */
    public String getPumpDetails(String unit, String type){
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("unit", unit);
        request.addProperty("type", type);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The username and credential are taken at position 41 of the base activity's lists and
        // decrypted before the header is built.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(41)), encryption.decryptOrNull((String) getServiceCredential().get(41)));

        SharedPreferences ServerPrefs = getSharedPreferences("serverip_log", Activity.MODE_PRIVATE);
        // The endpoint is the decrypted stored server address with a fixed service path appended.
        String serverip = encryption.decryptOrNull(ServerPrefs.getString("server_ip", ""));

        try {
            // The cast expects a primitive reply; a complex reply throws ClassCastException, which
            // the catch below also turns into "error".
            SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(this, request, envelope, serverip+"/giswebservices/app/easegis/mobileldap/Service.asmx",60000).getResponse();
            return sa.toString();
        } catch (Exception e) {
            return "error";
        }

    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground runs the SOAP call off the
     * main thread, and onPostExecute renders the result on the UI thread. args[0] is the unit or
     * division and args[1] the service type.
     */
    public class GetPumpDataClass extends AsyncTask<String, Void,  String> {
        @Override
        protected String doInBackground(String... args) {
            try {
                // Waits two seconds before the call. An interrupt only cuts the wait short, and
                // the call still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return getPumpDetails(args[0],args[1]);
        }

        @Override
        public void onPreExecute() {
            // Kept in a field so onPostExecute can dismiss it.
            dialog = ProgressDialog.show(DisasterPumpDetailsActivity.this,"PUMP Details", "fetching pump data...", true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // A null result gives "Connection Error". getPumpDetails reports its own failures
                // as "error", not null.
                if (result!=null) {
                    if (result.equals("no data")){
                        Toast.makeText(DisasterPumpDetailsActivity.this, "No records found.", Toast.LENGTH_LONG).show();
                    }
                    else if (result.equals("access denied")){
                        Toast.makeText(DisasterPumpDetailsActivity.this, "No access to view reports", Toast.LENGTH_LONG).show();
                    }
                    else if (result.equals("false")){
                        // The reply "false" is handled the same way as "access denied".
                        Toast.makeText(DisasterPumpDetailsActivity.this, "No access to view reports", Toast.LENGTH_LONG).show();
                    }
                    else if (result.equals("error")){
                        Toast.makeText(DisasterPumpDetailsActivity.this, "Error while getting report details.", Toast.LENGTH_LONG).show();
                    }
                    else{
                        TextView info = null;
                        // The selection restarts with each reply that gets past the status
                        // strings.
                        pumpList.clear();
                        // header section and row section are separated by '$'
                        List<String> data = Arrays.asList(result.split("\\$"));

                        // Fewer than two '$' sections means there are no rows, e.g. "Id,Name"
                        // alone gives size 1 and the "No records found." toast. Sections after the
                        // second are ignored.
                        if(data.size()>1){
                        header=data.get(0);
                        String a=data.get(0);
                        String b=data.get(1);

                        List<String> head = Arrays.asList(a.split(","));
                        row_head = new TableRow(DisasterPumpDetailsActivity.this);
                        row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
                        for (int j = 0; j < head.size(); j++) {
                            // This local TextView shadows the header field inside the loop, so the
                            // field keeps the raw title string.
                            TextView header=new TextView(DisasterPumpDetailsActivity.this);
                            header.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            header.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            header.setBackgroundColor(Color.GRAY);
                            header.setTextSize(13);
                            header.setTypeface(null, Typeface.BOLD);
                            header.setPadding(8, 8, 8, 8);
                            // This replaces the gray background set a few lines above.
                            header.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            header.setText(head.get(j));
                            row_head.addView(header);}

                        pump_details.addView(row_head);
                        List<String> a2;
                        // Delimiters depend on the mode. In mode 1,
                        // "Id,Name$P1@S1@r@10@On@Z@F#P2@S2@r@20@Off@Z@F" splits on '#' into two
                        // rows and each row on '@' into seven cells. Mode 2 separates rows with
                        // '%' and fields with '#'.
                        if (flag==2){
                            a2 = Arrays.asList(b.split("\\%"));
                        }
                        else {
                            a2 = Arrays.asList(b.split("\\#"));
                        }

                        // String.split drops trailing empty strings, so a trailing row delimiter
                        // adds no empty row.
                        for (int i = 0; i < a2.size(); i++){

                            TableRow tr = new TableRow(DisasterPumpDetailsActivity.this);
                            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            String i2=a2.get(i);
                            if (flag==2){
                                List = Arrays.asList(i2.split("\\#"));
                            }
                            else {
                                List = Arrays.asList(i2.split("\\@"));
                            }

                            for (int j = 0; j < List.size(); j++) {
                                info = new TextView(DisasterPumpDetailsActivity.this);
                                info.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                info.setGravity(Gravity.LEFT);
                                info.setTextColor(Color.BLACK);
                                info.setTextSize(13);
                                info.setPadding(15, 10, 15, 10);
                                info.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                info.setText(List.get(j));
                                tr.addView(info);

                                // The same listener is set again for every cell; the last
                                // assignment wins, and every assignment behaves the same.
                                tr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The handler reads cells 0 to 6 by position, so it
                                        // expects each row to have seven cells.
                                        TableRow tableRow = (TableRow) view;
                                        TextView PumpID= (TextView) tableRow.getChildAt(0);
                                        String pumpID=PumpID.getText().toString();

                                        TextView StationName= (TextView) tableRow.getChildAt(1);
                                        String stationName = StationName.getText().toString();

                                        TextView haltReason = (TextView) tableRow.getChildAt(2);
                                        String halt_Reason = haltReason.getText().toString();

                                        TextView capacity = (TextView) tableRow.getChildAt(3);
                                        String Capacity = capacity.getText().toString();

                                        TextView status = (TextView) tableRow.getChildAt(4);
                                        String Status = status.getText().toString();

                                        TextView pumpToZone= (TextView) tableRow.getChildAt(5);
                                        String pump_ToZone = pumpToZone.getText().toString();


                                        TextView facility = (TextView) tableRow.getChildAt(6);
                                        String Facility = facility.getText().toString();
                                        String pump_Details;
                                        // The cells are rejoined with the same delimiter used to
                                        // split them, so for a seven-field row the stored entry
                                        // equals the row's original text.
                                        if (flag == 2) {
                                             pump_Details =pumpID+"#"+stationName+ "#" +halt_Reason+ "#"+ Capacity + "#"+ Status+ "#" + pump_ToZone+"#"+Facility;
                                        }
                                        else {
                                             pump_Details =pumpID+"@"+stationName+ "@" +halt_Reason+ "@"+ Capacity + "@"+ Status+ "@" + pump_ToZone+"@"+Facility;
                                        }

                                        // A second tap on a selected row restores the normal cell
                                        // shape and removes the entry. A first tap highlights the
                                        // cells and adds the entry.
                                        if (pumpList.contains(pump_Details)) {
                                            PumpID.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            StationName.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            haltReason.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            capacity.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            status.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            pumpToZone.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            facility.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            pumpList.remove(pump_Details);
                                        } else {
                                            PumpID.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            StationName.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            haltReason.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            capacity.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            status.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            pumpToZone.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            facility.setBackground(getResources().getDrawable(R.drawable.cell_shape_highlight));
                                            pumpList.add(pump_Details);
                                        }
                                        // The menu action is visible exactly while at least one
                                        // row is selected.
                                        if (pumpList.size() > 0) {
                                            PumpAction.setVisible(true);
                                        } else {
                                            PumpAction.setVisible(false);
                                        }
                                    }
                                });
                            }
                            // The row is added only after all of its cells, below the header row
                            // added earlier.
                            pump_details.addView(tr);


                        }}
                        else {
                            Toast.makeText(DisasterPumpDetailsActivity.this, "No records found.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Toast.makeText(DisasterPumpDetailsActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                // Catches any exception raised while rendering, e.g. a missing drawable or view,
                // and shows a generic toast. Exceptions thrown later inside row click handlers are
                // not caught here.
                Toast.makeText(DisasterPumpDetailsActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
