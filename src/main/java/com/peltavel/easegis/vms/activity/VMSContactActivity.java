/*
 * Shows a list of contacts fetched from a SOAP web service and lets the user phone one of them.
 * onCreate first checks the launching intent against the stored login, then sets the list's click
 * handler and starts GetTransportList. That task's background step calls get_ContactList, and its
 * onPostExecute parses the reply into a names adapter and the parallel contact_nos list. The click
 * handler reads contact_nos by the clicked position, so both lists must be filled in the same
 * order. The dialog field is set in onPreExecute and dismissed in onPostExecute.
 */
package com.peltavel.easegis.vms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VMSContactActivity extends MyBaseActivity {


    /**
     * Progress dialog shared by the task's onPreExecute, which creates it, and onPostExecute,
     * which dismisses it.
     */
    ProgressDialog dialog;
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String SOAP_ACTION = "http://tempuri.org/getVMSContacts";
    private static final String METHOD_NAME = "getVMSContacts";
    ListView contactList;
    Encryption encryption;
    private SharedPreferences LoginDetails;
    /**
     * Numbers for each list row, indexed by the same position as the names in the adapter. It is
     * null until a reply is parsed, but the list has no rows to click before then.
     */
    ArrayList<String> contact_nos;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmscontact);

        // One Encryption instance decrypts every stored value used in this screen: the payroll
        // number, the server address and the service credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // Action bar setup is wrapped so that any exception, including a missing action bar, is
        // ignored and the screen still opens.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        }catch (Exception e){}

        int callingFlag = getIntent().getIntExtra("pinFlag",0);
        // String.valueOf turns a missing extra into the text "null", so a missing payroll number
        // does not match a real stored one.
        String callingPayrollNo = String.valueOf(getIntent().getStringExtra("payroll_no"));

        // The screen stays open if pinFlag is 123 or the passed payroll number equals the
        // decrypted stored one; otherwise it finishes. The return is needed because finish() does
        // not end onCreate, and without it the list and request would still be set up.
        if (callingFlag!=123 && !callingPayrollNo.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))){
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        contactList=(ListView)findViewById(R.id.vms_contactlist);
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row view is cast to TextView, which holds for the simple_dropdown_item_1line
                // rows set in onPostExecute.
                final String name = ((TextView)view).getText().toString();
                // Position i indexes contact_nos, which onPostExecute builds in step with the
                // names adapter.
                final String phn_no = contact_nos.get(i);
                List<String> Numbers =new ArrayList<String>();
                // One entry can carry several numbers joined by "@". For example "111@222" splits
                // into two numbers and opens a chooser, while a plain number becomes a one-element
                // list. Arrays.asList gives a fixed-size list, which is only read here.
                if (phn_no.contains("@")){
                    Numbers =Arrays.asList(phn_no.split("\\@"));

                }else{

                    Numbers.add(phn_no);
                }
                // Two or more numbers: show them in a list dialog and call the one tapped.
                if (Numbers.size()>1){
                    final AlertDialog.Builder builder = new AlertDialog.Builder(VMSContactActivity.this);
                    builder.setIcon(android.R.drawable.ic_menu_call);
                    builder.setTitle("MOBILE NOS.");

                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(VMSContactActivity.this, android.R.layout.simple_dropdown_item_1line, Numbers);
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strName = arrayAdapter.getItem(which);
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + strName));

                            // Call permission is only checked at tap time. Without it the user
                            // gets a toast, no call is placed and no permission request is made.
                            if (ActivityCompat.checkSelfPermission(VMSContactActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(VMSContactActivity.this, "Please allow permission for EaseGIS to make calls", Toast.LENGTH_LONG).show();
                            }else{
                                startActivity(callIntent);}
                        }
                    });
                    builder.show();

                }else if (Numbers.size()==1) {


                    // Exactly one number: ask for confirmation before dialling.
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(VMSContactActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(android.R.drawable.ic_menu_call);
                    alertDialog.setTitle("Contact " + name);
                    alertDialog.setMessage("Do you wish to call " + Numbers.get(0));
                    alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + phn_no));
                            if (ActivityCompat.checkSelfPermission(VMSContactActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(VMSContactActivity.this, "Please allow permission for EaseGIS to make calls", Toast.LENGTH_LONG).show();
                            } else {
                                startActivity(callIntent);
                            }

                        }
                    });

                    alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.show();
                } else
                {
                    // Size zero happens when the entry is only separators: "@" splits into an
                    // empty array.
                    Toast.makeText(VMSContactActivity.this, "Contact missing", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The request runs off the main thread; the list stays empty until onPostExecute fills it.
        GetTransportList object2 = new GetTransportList();
        object2.execute();

    }
    /**
     * Performs the blocking SOAP call and returns the raw reply text. It returns "error" when the
     * call, or the cast of the response to SoapPrimitive, throws. It must run off the main thread,
     * which GetTransportList provides. The request carries no parameters; only the auth header
     * built from the decrypted service credentials is added.
     */
    private String get_ContactList() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // 110 is ksoap2's SOAP 1.1 envelope version value.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails
                .buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)),encryption.decryptOrNull((String) getServiceCredential().get(50)));
        SharedPreferences prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ip = encryption.decryptOrNull(prefs.getString("server_ip", ""));
        // The service URL is the decrypted stored server address with a fixed service path
        // appended.
        String url = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // 60000 is passed to NetworkHelper as the call's timeout argument.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope,url,60000).getResponse();
            Log.e("response",response.toString());
            return response.toString();
        } catch (Exception e) {
            return "error";
        }
    }
    /**
     * Runs get_ContactList in the background and turns its reply into the list on the main thread.
     * The reply is a string of records separated by "&", each of the form "name,number".
     */
    public class GetTransportList extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return get_ContactList();
        }
        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(VMSContactActivity.this, "Please wait", "loading contact list...");
            // Cancelling the dialog cancels the background task with interruption.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    GetTransportList.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        public void onPostExecute(String result) {
            // Dismiss first so that every outcome, error replies included, clears the progress
            // dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // "false" and "no data" are treated as an empty result, and "error" is
            // get_ContactList's own failure marker. Any other text is parsed as contact records.
            if (result != null) {
                if (result.equals("false")) {
                    Toast.makeText(VMSContactActivity.this, "No contact found", Toast.LENGTH_SHORT).show();
                } else if (result.equals("error")) {
                    Toast.makeText(VMSContactActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                } else if (result.equals("no data")) {

                    Toast.makeText(VMSContactActivity.this, "No contact found", Toast.LENGTH_SHORT).show();

                } else {

                    // For example, "Ann,111&Bob,222@333" gives names [Ann, Bob] and contact_nos
                    // [111, 222@333]; the second entry later offers two numbers.
                    final List<String> contacts = Arrays.asList(result.split("\\&"));
                    if (contacts.size()>0){
                        contact_nos =new ArrayList<String>();
                        ArrayList<String> names =new ArrayList<String>();
                        for (String aContact : contacts) {

                            // A record without a comma, such as "Ann", throws on get(1) and is
                            // skipped. Fields after the second are ignored.
                            try{
                                List<String> details = Arrays.asList(aContact.split(","));
                                // read the number first so names and numbers stay aligned by position
                                String number = details.get(1);
                                names.add(details.get(0));
                                contact_nos.add(number);
                            }catch (Exception e){}
                        }

                        // Adapter rows are the names in the same order as contact_nos, which the
                        // click handler depends on.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(VMSContactActivity.this, android.R.layout.simple_dropdown_item_1line, names);

                        contactList.setAdapter(arrayAdapter);
                    }
                }
            } else {
                Toast.makeText(VMSContactActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
