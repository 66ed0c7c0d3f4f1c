/*
 * Lists vehicles with their assigned driver and cleaner from a SOAP service and lets the user
 * reassign them. After a pin/payroll check, onCreate starts GetDriverDetailsList; a parsed reply
 * fills the vehicle list and chains GetDriverCleanerList, which stores the spinner choices in
 * driver_list and cleaner_list. Tapping a vehicle opens a dialog with two spinners, and submitting
 * runs UpdateDriverCleaner. A successful update reloads the vehicle list and, through the chain,
 * the choices. Every task puts its progress dialog in the shared dialog field, and the static ins
 * field exposes the live instance.
 */
package com.peltavel.easegis.vms.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.vms.adapter.DriverUpdateAdapter;
import com.peltavel.easegis.vms.model.VehicleGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DriverUpdateActivity extends MyBaseActivity {
	private SharedPreferences LoginDetails;
	private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getVMSDriverDetails";
    private final String METHOD_NAME = "getVMSDriverDetails";
    private final String SOAP_ACTION2 = "http://tempuri.org/getVMSDriverCleanerList";
    private final String METHOD_NAME2 = "getVMSDriverCleanerList";
    private final String SOAP_ACTION3 = "http://tempuri.org/updateDriverCleaner";
    private final String METHOD_NAME3 = "updateDriverCleaner";
    ListView driver_vehicle_list;
    ProgressDialog dialog;
    Encryption encryption;
    /**
     * Dialog for the vehicle being edited; it is replaced on each tap and dismissed by Cancel or
     * by a successful update.
     */
    AlertDialog updateDriverdialog	=	null;
    /**
     * Spinner entries, each starting with a placeholder; null until GetDriverCleanerList parses a
     * reply, which the item click checks before building the dialog.
     */
    List<String> driver_list, cleaner_list;
    /**
     * Static handle on the running instance, set in onCreate only after the login check passes and
     * cleared in onDestroy.
     */
    private static DriverUpdateActivity ins;
    
    /**
     * Returns null before any instance passes onCreate's check and after that instance is
     * destroyed.
     */
    public static DriverUpdateActivity getInstace(){
    	return ins;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_driver_update);
    	encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    	// Wrapped so that a missing action bar, which makes getSupportActionBar return null, does
    	// not stop onCreate.
    	try{
	    	getSupportActionBar().setDisplayShowHomeEnabled(true);
	    	getSupportActionBar().setIcon(R.mipmap.adaniicon);
    	}
    	catch(Exception e){
    		 
    	}
        
    	LoginDetails	=	getSharedPreferences("User_Log", MODE_PRIVATE);
    	int pinFlag		=	getIntent().getIntExtra("pinFlag", 0);
        // String.valueOf gives the text "null" for a missing extra, so the comparison below cannot
        // throw on it.
        String payroll_no	=	String.valueOf(getIntent().getStringExtra("payroll_no"));
        // Unless pinFlag is 123, the payroll_no extra must match the decrypted stored payroll
        // number, or the activity closes before ins is set or any request runs.
        if(pinFlag!=123) {
        	if(!payroll_no.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))) {
            	Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            	finish();
            	return;
            }
        }
        
        // Set after the check so a rejected launch never becomes the exposed instance.
        ins = this;
        
        driver_vehicle_list = (ListView) findViewById(R.id.driver_vehicle_list);
        driver_vehicle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// Both lists come from the chained second request, so taps before it finishes, or
				// after it failed, only show a toast.
				if(driver_list == null || cleaner_list == null) {
					Toast.makeText(DriverUpdateActivity.this, "Driver/Cleaner list not loaded", Toast.LENGTH_LONG).show();
					return;
				}
				TextView tv_vehicle_name = (TextView)view.findViewById(R.id.vehicle_name);
				String vehicle_name = tv_vehicle_name.getText().toString();
				// The vehicle number is the text before the first space
				final String finalVehicleno = vehicle_name.substring(0, vehicle_name.indexOf(" "));
				// Each tap inflates a new dialog view, so spinner selections from an earlier
				// dialog are not kept.
				AlertDialog.Builder alert = new AlertDialog.Builder(DriverUpdateActivity.this);
			    LayoutInflater factory = getLayoutInflater();
				View updateDriverView = factory.inflate(R.layout.update_driver_dialog, null);
				alert.setView(updateDriverView);
				
				// Identify the field variables from the View
				final Spinner spDriver	=	(Spinner) updateDriverView.findViewById(R.id.sp_driver);
				final Spinner spClenaer	=	(Spinner) updateDriverView.findViewById(R.id.sp_cleaner);
				Button btnSubmit		=	(Button) updateDriverView.findViewById(R.id.btnSubmit);
				Button btnCancel		=	(Button) updateDriverView.findViewById(R.id.btnCancel);
				
				// New adapters over the shared lists each time; index 0 is the placeholder, so
				// each new dialog starts with nothing chosen.
				ArrayAdapter<String> driverAdapter = new ArrayAdapter<String>(DriverUpdateActivity.this, R.layout.spinner_item, driver_list);
				ArrayAdapter<String> cleanerAdapter = new ArrayAdapter<String>(DriverUpdateActivity.this, R.layout.spinner_item, cleaner_list);
				spDriver.setAdapter(driverAdapter);
				spClenaer.setAdapter(cleanerAdapter);
				
				// Button events
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the case where both spinners stay on their placeholders is
						// rejected; if just one is chosen, the other's placeholder text is sent
						// unchanged as that name.
						String spDriverVal	=	spDriver.getSelectedItem().toString();
						String spCleanerVal	=	spClenaer.getSelectedItem().toString();
						if((spDriverVal.equals("---SELECT DRIVER---")) && (spCleanerVal.equals("---SELECT CLEANER---"))) {
							Toast.makeText(DriverUpdateActivity.this, "Please Select Driver or Cleaner to update", Toast.LENGTH_LONG).show();
						}
						else {
							// The vehicle, driver and cleaner are passed in the order
							// updateDriverCleaner reads them from the task's parameters.
							new UpdateDriverCleaner().execute(finalVehicleno,spDriverVal,spCleanerVal);
						}
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The field is assigned below before show, so it is already set when
						// Cancel can be tapped.
						updateDriverdialog.dismiss();
					}
				});
				// Kept in the field so Cancel and a successful UpdateDriverCleaner can dismiss it.
				updateDriverdialog = alert.create();
				updateDriverdialog.show();
			}
		});
        
        new GetDriverDetailsList().execute();
    }
    
    @Override
    protected void onDestroy() {
    	// Checked so that destroying an older instance does not clear the handle of a newer one.
    	if(ins == this) {
    		ins = null;
    	}
    	super.onDestroy();
    }
    
    // Starts the driver/cleaner update for the given vehicle
	public void callUpdateDriverAsyntask(String vehicleName,String driverName,String cleanerName) {
		// Runs the same task as the dialog's submit button; on success onPostExecute dismisses
		// updateDriverdialog only if one is showing.
		new UpdateDriverCleaner().execute(vehicleName,driverName,cleanerName);
	}
	
    //Asynctask to update Driver/Cleaner details
    public class UpdateDriverCleaner extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... param) {
			// param must hold at least three values, in the order vehicle, driver, cleaner.
			return updateDriverCleaner(param[0],param[1],param[2]);
		}
		
		@Override
		public void onPreExecute() {
			// Stored in the shared dialog field; the chained tasks run one after another, so each
			// onPostExecute dismisses the dialog its own onPreExecute showed.
			dialog = ProgressDialog.show(DriverUpdateActivity.this, "Please wait", "updating driver/cleaner...");
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog) {
	                UpdateDriverCleaner.this.cancel(true);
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
			// Every reply other than null, "false" or "error" counts as success.
			if(result!=null){
				if (result.equals("false")){
					Toast.makeText(DriverUpdateActivity.this, "Data not found",Toast.LENGTH_LONG).show();
	            } 
	            else if (result.equals("error")){
	            	Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
		        }
	            else{
	            	if(updateDriverdialog != null && updateDriverdialog.isShowing())
	            		updateDriverdialog.dismiss();
	            	Toast.makeText(DriverUpdateActivity.this, "Driver/Cleaner updated",Toast.LENGTH_LONG).show();
	            	// Reloading the vehicle list also re-runs GetDriverCleanerList through its
	            	// chain, which refreshes the spinner choices.
	            	new GetDriverDetailsList().execute();
	            }
			}
			else{
				Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
			}
		}
	}
    
    // Asynctask to get Driver/Cleaner List
    public class GetDriverCleanerList extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			return get_DriverCleanerList();
		}
		
		@Override
		public void onPreExecute() {
			dialog = ProgressDialog.show(DriverUpdateActivity.this, "Please wait", "loading...");
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog) {
	                GetDriverCleanerList.this.cancel(true);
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
			// The try also covers a reply without "#": finalList.get(1) then throws, the user sees
			// "Connection Error", and the previous lists stay in place.
			try
			{
				if(result!=null){
					if (result.equals("false")){
						Toast.makeText(DriverUpdateActivity.this, "Data not found",Toast.LENGTH_LONG).show();
		            } 
		            else if (result.equals("error")){
		            	Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
			        }
		            else if (result.equals("no data")){
		            	Toast.makeText(DriverUpdateActivity.this, "Data not found",Toast.LENGTH_LONG).show();
		            }
		            else{
		            	// Drivers and cleaners are separated by "#", names within each by "&"
		            	List<String> finalList = Arrays.asList(result.split("\\#"));
		            	String drivers	= finalList.get(0);
		            	String cleaners	= finalList.get(1);
		            	// Prepending the placeholder makes it index 0 of each list. Example:
		            	// "D1&D2#C1" gives driver_list [---SELECT DRIVER---, D1, D2] and
		            	// cleaner_list [---SELECT CLEANER---, C1].
		            	String newDriverList	=	"---SELECT DRIVER---&"+drivers;
		            	String newCleanerList	=	"---SELECT CLEANER---&"+cleaners;
		            	driver_list 	= 	Arrays.asList(newDriverList.split("\\&"));
		            	cleaner_list 	= 	Arrays.asList(newCleanerList.split("\\&"));
		            }
				}
				else{
					Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
				}
			}
			catch(Exception e)
			{
				Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
			}
		}
	}
    
    public class GetDriverDetailsList extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			return get_DriverDetailsList();
		}
		
		@Override
		public void onPreExecute() {
			dialog = ProgressDialog.show(DriverUpdateActivity.this, "Please wait", "loading...");
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog) {
	                GetDriverDetailsList.this.cancel(true);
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
			if(result!=null){
				if (result.equals("false")){
					Toast.makeText(DriverUpdateActivity.this, "No vehicle found",Toast.LENGTH_LONG).show();
	            } 
	            else if (result.equals("error")){
	            	Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
		        }
	            else if (result.equals("no data")){
	            	Toast.makeText(DriverUpdateActivity.this, "No vehicle found",Toast.LENGTH_LONG).show();
	            }
	            else{
	            	List<String> finalList = Arrays.asList(result.split("\\&"));
	            	if(finalList.size() > 0){
	            		final ArrayList<VehicleGetSet> mItem = new ArrayList<VehicleGetSet>();
	            		for (String VehicleDetails : finalList){
	            			try{
	            				VehicleGetSet item = new VehicleGetSet();
	            				// Fields 0 and 1 form the vehicle text, joined by four spaces;
	            				// field 6 is the driver and field 7 the cleaner, and missing
	            				// trailing fields become empty strings. Example: "V1,X,a,b,c,d,D1"
	            				// gives "V1    X", driver D1 and an empty cleaner. An entry with
	            				// fewer than two fields throws and is skipped.
	            				final String[] vehicleDetails = VehicleDetails.split(",");
	            				item.setVehicleno(vehicleDetails[0] + "    " + vehicleDetails[1]);
	            				if(vehicleDetails.length > 6){
	            					item.setVehicleDriver(vehicleDetails[6]);
		            				if(vehicleDetails.length > 7){
		            					item.setVehicleCleaner(vehicleDetails[7]);
		            				}
		            				else{
		            					item.setVehicleCleaner("");
		            				}
	            				}
	            				else{
	            					item.setVehicleDriver("");
	            					item.setVehicleCleaner("");
	            				}
	            				mItem.add(item);
	            			}catch(Exception e){
	            				
	            			}
	            		}
	            		
	            		// The adapter is set even when every entry was skipped, which replaces the
	            		// previous list with an empty one.
	            		DriverUpdateAdapter adapter = new DriverUpdateAdapter(DriverUpdateActivity.this, mItem);
	    				driver_vehicle_list.setAdapter(adapter);
	    				// Chained only after a parsed reply, so the driver and cleaner lists are
	    				// fetched only once vehicles load; a sentinel or failed reply leaves them
	    				// as they were.
	    				new GetDriverCleanerList().execute();
	            	}
	            }
			}
			else{
				Toast.makeText(DriverUpdateActivity.this, "Connection Error",Toast.LENGTH_LONG).show();
			}
		}
	}
    
    /**
     * Sends a parameterless SOAP 1.1 request for METHOD_NAME with one auth header from the
     * decrypted service username and credential, and returns the reply text. Any exception inside
     * the try becomes "error".
     */
    private String get_DriverDetailsList() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)), encryption.decryptOrNull((String) getServiceCredential().get(50)));
		SoapPrimitive resultString;
        // Reads "serverip_log" and shadows the User_Log field of the same name.
        SharedPreferences LoginDetails = getSharedPreferences("serverip_log", MODE_PRIVATE);;
        String server_ip	=	encryption.decryptOrNull(LoginDetails.getString("server_ip", ""));
		try {
			resultString = (SoapPrimitive) NetworkHelper.call(DriverUpdateActivity.this, request, envelope, server_ip +"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
	        Log.e( "response" , resultString.toString());
	        return resultString.toString();
		} catch (Exception e) {
			return "error";
		}
	}
    
    /**
     * Same request pattern as get_DriverDetailsList, but for METHOD_NAME2; its reply holds the
     * driver and cleaner names parsed by GetDriverCleanerList.
     */
    private String get_DriverCleanerList() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)), encryption.decryptOrNull((String) getServiceCredential().get(50)));
		SoapPrimitive resultString;
        // Local preferences for the server address, again shadowing the LoginDetails field.
        SharedPreferences LoginDetails = getSharedPreferences("serverip_log", MODE_PRIVATE);;
        String server_ip	=	encryption.decryptOrNull(LoginDetails.getString("server_ip", ""));
		try {
			resultString = (SoapPrimitive) NetworkHelper.call(DriverUpdateActivity.this, request, envelope, server_ip +"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
	        Log.e( "response" , resultString.toString());
	        return resultString.toString();
		} catch (Exception e) {
			return "error";
		}
	}
    
    /**
     * Sends vehicleno, drivername and cleanername as request properties for METHOD_NAME3, with the
     * same auth header and server address as the list calls. It returns the reply text, or "error"
     * for any exception inside the try.
     */
    @SuppressWarnings("deprecation")
	private String updateDriverCleaner(String vehicleNo,String driverName,String cleanerName) {
    	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);
    	request.addProperty("vehicleno",vehicleNo);
    	request.addProperty("drivername",driverName);
    	request.addProperty("cleanername",cleanerName);
		
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	envelope.headerOut = new Element[1];
    	envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)), encryption.decryptOrNull((String) getServiceCredential().get(50)));


		SoapPrimitive resultString;
		SharedPreferences LoginDetails = getSharedPreferences("serverip_log", MODE_PRIVATE);;
		// The server address is decrypted here, so each call picks up the currently stored value.
		String server_ip	=	encryption.decryptOrNull(LoginDetails.getString("server_ip", ""));
		try {
			resultString = (SoapPrimitive) NetworkHelper.call(DriverUpdateActivity.this, request, envelope, server_ip +"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
			Log.e( "response" , resultString.toString());
			return resultString.toString();
		} catch (Exception e) {
			return "error";
		}
	}
}
