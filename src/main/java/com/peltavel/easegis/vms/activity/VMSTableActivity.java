/*
 * Shows the signed-in user's vehicle log as a table built at run time from a SOAP reply, and lets
 * the user call the mobile number on a row. onCreate reads the stored payroll number, checks the
 * launching intent against it, then starts ClassGetVMSLog. The task's background step waits, then
 * calls getVMSLOG, which leaves the reply in the shared field sData. onPostExecute then reads
 * sData on the main thread and adds a header row plus one row per record. Each row's click handler
 * reads the name and number back from that row's own cells.
 */
package com.peltavel.easegis.vms.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VMSTableActivity extends MyBaseActivity
{

    static final String NAMESPACE ="http://tempuri.org/";
    static final String SOAP_ACTION = "http://tempuri.org/getVMSLog";
    static final String METHOD_NAME = "getVMSLog";
    public static final String user_log_prefs = "User_Log";

    /**
     * Progress dialog created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog dialog;
    TableLayout tableLayout;
    TableRow row_head;

    SharedPreferences LoginDetails;
    /**
     * Decrypted payroll number of the signed-in user, sent as the request parameter.
     */
    String Payroll_no;
    Encryption encryption;

    String str;
    /**
     * Fields of the row currently being built. It is overwritten for each record, so the row click
     * handlers do not read it.
     */
    List<String> List = null;
    /**
     * Raw reply from getVMSLOG, or null when the call failed. It is written on the background
     * thread and read in onPostExecute.
     */
    String sData= "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmstable);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // Decrypted once here. getVMSLOG sends this stored value, not the intent's payroll extra.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        tableLayout = (TableLayout) findViewById(R.id.main_table);

        int callingFlag = getIntent().getIntExtra("pinFlag",0);
        String callingPayrollNo = String.valueOf(getIntent().getStringExtra("payroll_no"));

        // The screen stays open if pinFlag is 123 or the intent's payroll number equals the stored
        // one. A missing payroll extra becomes the text "null" via String.valueOf. Otherwise the
        // activity finishes and returns before the task starts.
        if (callingFlag!=123){
            if (!callingPayrollNo.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))){
                Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }}
        ClassGetVMSLog task = new ClassGetVMSLog();
        task.execute();

    }

    /**
     * Blocking SOAP call that sends sPayrollNo and stores the reply text in sData instead of
     * returning it. Any exception, including a response that is not a SoapPrimitive, sets sData to
     * null. It must run off the main thread.
     */
    public void getVMSLOG(String sPayrollNo)
    {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("sPayrollNo", sPayrollNo);
        // 110 is ksoap2's SOAP 1.1 envelope version value.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)),encryption.decryptOrNull((String) getServiceCredential().get(50)));

        SharedPreferences prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ip = encryption.decryptOrNull(prefs.getString("server_ip", ""));
        // The service URL is the decrypted stored server address with a fixed service path
        // appended.
        String url = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try
        {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope,url,60000).getResponse();
            sData = String.valueOf(response.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
            sData = null;
        }

    }

    /**
     * Takes no parameters and returns nothing; the result passes through sData. onPostExecute can
     * read it because AsyncTask runs onPostExecute after doInBackground has returned.
     */
    public class ClassGetVMSLog extends AsyncTask<String, Void, Void>
    {

        protected void onCancelled()
        {

        }

        protected Void doInBackground(String... params)
        {
            try
            {
                // Fixed two-second wait before the request. An interrupt only ends the wait early,
                // and the request still runs.
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {

            }

            getVMSLOG(Payroll_no);
            return null;
        }

        @Override
        public void onPreExecute()
        {
            // Indeterminate progress dialog. This overload of show leaves it not cancelable.
            dialog = ProgressDialog.show(VMSTableActivity.this, "VMS", "Fetching vehicle log...", true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            // A null reply (call failed) and "false" both lead to the Connection Error toast. "no
            // data" and "access denied" get their own messages, and any other text is drawn as a
            // table.
            if (sData != null && !sData.equals("false")) {

                if (sData.equals("no data")) {
                    Toast.makeText(VMSTableActivity.this, "No records found.", Toast.LENGTH_LONG).show();
                } else if (sData.equals("access denied")) {
                    Toast.makeText(VMSTableActivity.this, "No access to view reports", Toast.LENGTH_LONG).show();
                } else {

                    // Five fixed column titles. Data rows are not checked against this count, so a
                    // record with more or fewer fields gives a row of a different width.
                    String fixed = "NAME,MOBILE,VEHICLE_NO,DATE,ACTION";
                     List fixedList = Arrays.asList(fixed.split(","));

                    row_head = new TableRow(VMSTableActivity.this);
                    TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
                    row_head.setLayoutParams(lp);

                    for (int i = 0; i < fixedList.size(); i++){
                        TextView textview = new TextView(VMSTableActivity.this);
                        textview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                        textview.setGravity(Gravity.CENTER);
                        textview.setBackgroundColor(Color.GRAY);
                        textview.setTextSize(15);
                        textview.setTypeface(null, Typeface.BOLD);
                        // setBackground replaces the grey colour set above, so the cell_shape
                        // drawable is what shows behind the title.
                        textview.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                        textview.setText(String.valueOf(fixedList.get(i)));
                        row_head.addView(textview);
                    }
                    tableLayout.addView(row_head);

                    // Records are separated by "&" and fields by ",". For example,
                    // "Ann,9876543210,V1,D1,BOOK&Bob,9123456780,V2,D2,RELEASE" gives two data rows
                    // of five cells each.
                    List Data = Arrays.asList(sData.split("\\&"));

                    for (int i = 0; i < Data.size(); i++) {

                        TableRow row_data = new TableRow(VMSTableActivity.this);
                        TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
                        row_data.setLayoutParams(lp1);

                        String rowText = String.valueOf(Data.get(i));

                        List = Arrays.asList(rowText.split(","));

                        for (int j = 0; j < List.size(); j++)
                        {
                            TextView textview = new TextView(VMSTableActivity.this);
                            textview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                            textview.setGravity(Gravity.LEFT);
                            textview.setTextColor(Color.BLACK);
                            textview.setPadding(15,10,15,10);
                            textview.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            // Column index 1 holds the mobile number and is drawn bold, underlined
                            // and blue.
                            if (j == 1) {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setPaintFlags(textview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                textview.setTextColor(Color.BLUE);
                            }
                            textview.setText(List.get(j));

                            // A cell whose whole text equals an action word gets bold text in that
                            // action's colour. The match is exact and case-sensitive, so "Book"
                            // stays black. The words differ, so at most one of these checks
                            // applies to a cell.
                            if(List.get(j).equals("BOOK"))
                            {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(getResources().getColor(R.color.colorAccentPrimary));
                            }

                            if(List.get(j).equals("RELEASE"))
                            {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(getResources().getColor(R.color.tint_circle_300));
                            }
                            if(List.get(j).equals("ACTIVATE"))
                            {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if(List.get(j).equals("DEACTIVATE"))
                            {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(Color.GRAY);
                            }
                            if(List.get(j).equals("REFILL"))
                            {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(getResources().getColor(R.color.overduecolor));
                            }
                            if(List.get(j).equals("REFILLDONE"))
                            {
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(getResources().getColor(R.color.serailnocolor));
                            }

                            row_data.addView(textview);
                        }

                        // The handler reads from the clicked row's own cells, not from the shared
                        // List field. By the time a row is tapped, List holds only the last
                        // record.
                        row_data.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TableRow tablerow = (TableRow)v;

                                // Cell 1 is taken as the mobile number and cell 0 as the name,
                                // matching the header order.
                                final TextView mobile_txtview = (TextView) tablerow.getChildAt(1);
                                final TextView Name = (TextView) tablerow.getChildAt(0);

                                if (mobile_txtview.getText().toString() != null && !mobile_txtview.getText().toString().equals("")) {
                                    // Only a number of exactly ten digits is offered for calling.
                                    // "9876543210" passes, while "98765 43210" or a nine-digit
                                    // number shows the 'Incorrect mobile number' toast.
                                    if (Pattern.matches("[0-9]+",mobile_txtview.getText().toString()) && (mobile_txtview.getText().toString().length() == 10) ? true : false) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(VMSTableActivity.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setIcon(android.R.drawable.ic_menu_call);
                                        alertDialog.setTitle("Contact " + Name.getText().toString());
                                        alertDialog.setMessage("Do you wish to call " + mobile_txtview.getText().toString());
                                        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "YES",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                        callIntent.setData(Uri
                                                                .parse("tel:"
                                                                        + mobile_txtview.getText().toString()));
                                                        // Call permission is only checked at tap time.
                                                        // Without it the user gets a toast, no call is
                                                        // placed and no permission request is made.
                                                        if (ActivityCompat.checkSelfPermission(VMSTableActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                            Toast.makeText(VMSTableActivity.this, "Please allow permission for EaseGIS to make calls", Toast.LENGTH_LONG).show();
                                                        }else{
                                                            startActivity(callIntent);}

                                                    }
                                                });

                                        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "NO",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        return;
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                    else
                                    {
                                        Toast.makeText(VMSTableActivity.this, "Incorrect mobile number", Toast.LENGTH_SHORT).show();

                                    }

                                } else {
                                    // The number cell is empty, so there is nothing to call.
                                    Toast.makeText(VMSTableActivity.this, "Number no found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        tableLayout.addView(row_data);
                    }
                }
            }
            else
            {
                Toast.makeText(VMSTableActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
