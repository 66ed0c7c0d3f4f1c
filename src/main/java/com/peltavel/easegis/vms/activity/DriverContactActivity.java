/*
 * Shows driver names fetched from a SOAP web service and lets the user phone a driver. onCreate
 * runs the pin/payroll check, sets the list click handler and then starts GetTransportList. That
 * task's background step calls get_ContactList, and its onPostExecute parses the "name,number"
 * reply into the list adapter and into the parallel contact_nos list. A tap reads the number at
 * the same position in contact_nos, so the two lists must stay index-aligned. Several numbers open
 * a chooser and a single number opens a yes/no prompt; either way ACTION_CALL starts only when
 * CALL_PHONE is granted.
 */
package com.peltavel.easegis.vms.activity;

import android.Manifest;
import android.app.ProgressDialog;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Extends MyBaseActivity, the source of getServiceUsername and getServiceCredential used to build
 * the SOAP auth header.
 */
public class DriverContactActivity extends MyBaseActivity {
	/**
	 * Holds the "User_Log" preferences, read only for the encrypted payroll number in onCreate;
	 * get_ContactList reads a different preferences file through a local of the same name.
	 */
	private SharedPreferences LoginDetails;
	private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getVMSDriverContacts";
    private final String METHOD_NAME = "getVMSDriverContacts";
    ListView contactList;
    ProgressDialog dialog;
    Encryption encryption;
    /**
     * Phone numbers at the same indices as the names shown in contactList; set only when a reply
     * is parsed, so it is null until then.
     */
    ArrayList<String> contact_nos;
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_driver_contact);
    	encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    	LoginDetails	=	getSharedPreferences("User_Log", MODE_PRIVATE);
    	int pinFlag		=	getIntent().getIntExtra("pinFlag", 0);
        // String.valueOf turns a missing extra into the text "null" rather than null, so the
        // equals call below cannot throw on it.
        String payroll_no	=	String.valueOf(getIntent().getStringExtra("payroll_no"));
        // Unless pinFlag is 123, the payroll_no extra must equal the decrypted stored payroll
        // number, or the activity closes before any view is wired or any request is sent.
        if(pinFlag!=123) {
        	if(!payroll_no.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))) {
            	Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            	finish();
            	return;
            }
        }
        
        contactList = (ListView)findViewById(R.id.vms_drivercontactlist);
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View v, final int position, long arg3) {
    			final String driver_name = ((TextView)v).getText().toString();
    			// position indexes contact_nos directly, which is correct because each entry adds
    			// its name and its number in the same loop step.
    			final String phn_no = contact_nos.get(position);
    			List<String> contactlist = new ArrayList<>();
    			// Several numbers for one contact are separated by "@"
    			if(phn_no.contains("@")){
    				// For "111@222" this gives ["111", "222"], which opens the chooser below; the
    				// fixed-size list from Arrays.asList is only read afterwards.
    				contactlist = Arrays.asList(phn_no.split("\\@"));
    			}
    			else{
    				contactlist.add(phn_no);
    			}
    			if (contactlist.size() > 1) {
    				AlertDialog.Builder alert = new AlertDialog.Builder(DriverContactActivity.this);
    				alert.setIcon(android.R.drawable.ic_menu_call);
    				alert.setTitle("MOBILE NOS.");
    				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(DriverContactActivity.this, android.R.layout.simple_dropdown_item_1line, contactlist);
    				alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						dialog.dismiss();
    					}
    				});
    				alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						String strName = arrayAdapter.getItem(which);
    						Intent intCall = new Intent(Intent.ACTION_CALL);
    						intCall.setData(Uri.parse("tel:"+ strName));
    						// The permission is checked at tap time; when it is missing only a
    						// toast appears, and no permission request is made here.
    						if (ActivityCompat.checkSelfPermission(DriverContactActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								Toast.makeText(DriverContactActivity.this, "Please allow permission for EaseGIS to make calls", Toast.LENGTH_LONG).show();
								return;
							}
    						startActivity(intCall);
    					}
    				});
    				alert.show();
    			}
    			else if (contactlist.size() == 1) {
    				AlertDialog dialog = new AlertDialog.Builder(DriverContactActivity.this).create();
    				dialog.setCancelable(false);
    				dialog.setIcon(android.R.drawable.ic_menu_call);
    				dialog.setTitle("Contact "+driver_name);
    				dialog.setMessage("Do you wish to call "+contactlist.get(0));
    				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialogInterface, int i) {
    						Intent intent = new Intent(Intent.ACTION_CALL);
    						// phn_no contains no "@" in this branch, so it equals
    						// contactlist.get(0).
    						intent.setData(Uri.parse("tel:"+ phn_no));
    						if (ActivityCompat.checkSelfPermission(DriverContactActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								Toast.makeText(DriverContactActivity.this, "Please allow permission for EaseGIS to make calls", Toast.LENGTH_LONG).show();
								return;
							}
    						startActivity(intent);
    					}
    				});
    				
    				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    					}
    				});
    				dialog.show();
    			}
    			else{
    				// Reached when splitting leaves no parts, for example a number made only of
    				// "@" characters, since split drops trailing empty strings.
    				Toast.makeText(DriverContactActivity.this, "Contact missing", Toast.LENGTH_SHORT).show();
    			}
    		 }
    	});
        
        // Loading starts after the click listener is set; until it finishes the list has no
        // adapter, so no tap can reach the still-null contact_nos.
        new GetTransportList().execute();
    }
    
    //----------------web service calls---------------
    public class GetTransportList extends AsyncTask<Void, Void, String>{
		/**
		 * Runs the blocking SOAP call off the main thread; get_ContactList turns failures inside
		 * its try into "error".
		 */
		@Override
		protected String doInBackground(Void... params) {
			return get_ContactList();
		}
		
		@Override
		public void onPreExecute() {
			// The progress dialog goes into the shared dialog field, which onPostExecute
			// dismisses; because cancelling by back press or touch is switched off below, the
			// cancel listener runs only if the dialog is cancelled from code.
			dialog = ProgressDialog.show(DriverContactActivity.this, "Please wait", "loading contact list...");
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
		public void onPostExecute(final String result){
			if(dialog.isShowing()){
		    	dialog.dismiss();
		    }
			// null, "false", "error" and "no data" are handled as sentinel replies; any other text
			// is parsed as the contact list.
			if(result!=null){
				if (result.equals("false")){
					Toast.makeText(DriverContactActivity.this, "No contact found", Toast.LENGTH_SHORT).show();
	            } 
	            else if (result.equals("error")){
	            	Toast.makeText(DriverContactActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
		        }
	            else if (result.equals("no data")){
	            	Toast.makeText(DriverContactActivity.this, "No contact found", Toast.LENGTH_SHORT).show();
	            }
	            else{
	            	// Entries are "name,number" separated by "&"
	            	List<String> finalList = Arrays.asList(result.split("\\&"));
	            	// False only for a reply made of "&" characters alone, since split drops
	            	// trailing empty strings.
	            	if(finalList.size() > 0){
	            		contact_nos = new ArrayList<>();
	            		ArrayList<String> contactList = new ArrayList<>();
	            		for (String contact : finalList){
	            			try{
	            				List<String> item = Arrays.asList(contact.split(","));
	            				// The number is added before the name, so an entry without a comma
	            				// throws on get(1) before either list grows; the entry is skipped
	            				// and the lists stay aligned. Example: "A,111&B&C,333" shows A and
	            				// C, with numbers 111 and 333.
	            				contact_nos.add(item.get(1));
                                contactList.add(item.get(0));
	            			}catch(Exception e){
	            				
	            			}
	            		}
	            		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DriverContactActivity.this, android.R.layout.simple_dropdown_item_1line, contactList);
	    				// Qualified with DriverContactActivity.this because the local contactList
	    				// shadows the ListView field of the same name.
	    				DriverContactActivity.this.contactList.setAdapter(adapter);
	            	}
	            }
			}
			else{
				Toast.makeText(DriverContactActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    /**
     * Builds a parameterless SOAP 1.1 request for METHOD_NAME with one auth header from the
     * decrypted service username and credential. It posts the request through NetworkHelper to the
     * service path under the decrypted stored server address and returns the reply text. Any
     * exception thrown inside the try becomes "error", which onPostExecute shows as a connection
     * error.
     */
    private String get_ContactList() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)), encryption.decryptOrNull((String) getServiceCredential().get(50)));
		SoapPrimitive resultString;
        // Reads the "serverip_log" file and shadows the User_Log field of the same name.
        SharedPreferences LoginDetails = getSharedPreferences("serverip_log", MODE_PRIVATE);;
        String server_ip	=	encryption.decryptOrNull(LoginDetails.getString("server_ip", ""));
		try {
			resultString = (SoapPrimitive) NetworkHelper.call(DriverContactActivity.this, request, envelope, server_ip +"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
	        Log.e( "response" , resultString.toString());
	        return resultString.toString();
		} catch (Exception e) {
			return "error";
		}
	}
}
