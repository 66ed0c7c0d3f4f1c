/*
 * Lets the user pick a service status for an old fault from a spinner, opens a follow-up fault
 * form for that choice and passes the form's outcome back to its own caller. Meter number, zone,
 * cause code and default sub code arrive in the intent's "BUNDLE" extra and are forwarded to the
 * form, except that cause_code becomes the chosen status code. Code "30" opens Fault_Activity_5
 * and every other nonzero code opens Fault_Activity_2. onActivityResult then flattens the returned
 * fault object into a comma-separated string and finishes with it. The cancel button, and a
 * "Cancel" status from either form, finish with status "Cancel" under RESULT_OK.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.oms.model.Fault_2;
import com.peltavel.easegis.oms.model.Fault_5;
import com.peltavel.easegis.oms.model.ServiceStatus;

import java.util.ArrayList;
import java.util.Locale;

public class Fault_Activity_9 extends Activity
{
	private static String user_log_prefs = "User_Log";
	private static SharedPreferences LoginDetails;
	Spinner spinner_old_fault_service_status;
	Button cancel_button;
	Encryption encryption;
	/**
	 * Display labels paired index by index with the code array below, so both arrays must keep the
	 * same length and order (seven entries each); index 0 is the placeholder whose code "0" means
	 * no choice.
	 */
	String[] service_status_Group = {"SELECT SERVICE STATUS ","LT MAIN LINE CABLE FAULT","SERVICE CABLE FAULT","COMMON SERVICE CABLE FAULT","LT SERVICE TERMINATION","MAIN LINE TERMINATION","LT PANEL CONTACT BURNT"};
        String[] code={"0","26","28","27","67","66","30"};
	int count=0;
	String meter_no="",zone="";
	/**
	 * Spinner items built in onCreate from the two arrays; ArrayAdapter shows each one through its
	 * toString.
	 */
	ArrayList<ServiceStatus> serviceStatuses;
	String default_sub_code;
	String cause_code;
	/**
	 * fault_string, restoration_string, new_cause_code and restoration_done collect the child
	 * form's outcome and are cleared together whenever the choice is reset or the child cancels.
	 */
	String fault_string="";
	String restoration_string="";
	String new_cause_code="";
	Boolean restoration_done=false;
	int select_fault_code=0;
	/**
	 * Request codes for startActivityForResult; the same numbers are sent back to the caller as
	 * select_fault_code to tell which form produced fault_string.
	 */
	static final int FAULT_ACTIVITY_5=5;
	static final int FAULT_ACTIVITY_2=2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_9);
		serviceStatuses = new ArrayList<ServiceStatus>();
		spinner_old_fault_service_status=(Spinner) findViewById(R.id.spinner_old_fault_service_status);
		cancel_button=(Button) findViewById(R.id.cancel_button);
		
		//Language Code
		LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
		// The language code saved in the "User_Log" preferences becomes the default locale and the
		// base context's resource configuration.
		String lang = LoginDetails.getString("lang", null);
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		// Stretches the window to the full width and height of the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// One ServiceStatus per label with its matching code and fixed remaining values; for
		// example, index 6 yields the "30" entry that routes to Fault_Activity_5.
		for(int i=0;i<service_status_Group.length;i++)
		{
			serviceStatuses.add(new ServiceStatus(service_status_Group[i],code[i],"None","0",""));
		}
		
		// Values from the caller, copied into every child request so the child works on the same
		// meter and zone.
		Bundle bundle=getIntent().getBundleExtra("BUNDLE");
        cause_code = bundle.getString("cause_code");
        default_sub_code = bundle.getString("default_sub_code");
        meter_no = bundle.getString("meter_no");
        zone = bundle.getString("zone");
		ArrayAdapter<ServiceStatus> adapter=new ArrayAdapter<ServiceStatus>(Fault_Activity_9.this,android.R.layout.simple_spinner_dropdown_item,serviceStatuses);
		spinner_old_fault_service_status.setAdapter(adapter);
		
		spinner_old_fault_service_status.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				Intent theIntent=null;
				Bundle basket=null;
				ServiceStatus selectedPerson=(ServiceStatus) parent.getItemAtPosition(position);
				// Position 0 carries code "0", so selecting it, as the spinner does for its first
				// item, clears any earlier outcome and opens nothing.
				if(selectedPerson.getService_status_code().equals("0"))
				{
					fault_string="";
					restoration_string="";
					new_cause_code="";
					restoration_done=false;
					select_fault_code=0;
				}
				else if(selectedPerson.getService_status_code().equals("30"))
				{
					// The chosen code replaces the incoming cause_code in the child's bundle, and
					// through new_cause_code in the result returned later.
					new_cause_code=selectedPerson.getService_status_code();
					theIntent = new Intent(getApplicationContext(),Fault_Activity_5.class);
					basket = new Bundle();
					basket.putString("meter_no",meter_no);
	                basket.putString("cause_code",selectedPerson.getService_status_code());
	                basket.putString("default_sub_code",default_sub_code);
	                basket.putString("zone",zone);
					theIntent.putExtra("BUNDLE", basket);
					startActivityForResult(theIntent,FAULT_ACTIVITY_5);
				}
				else
				{
					// Any other code, such as "26" for the first real entry, goes to
					// Fault_Activity_2 with the same four keys.
					new_cause_code=selectedPerson.getService_status_code();
					theIntent = new Intent(getApplicationContext(),Fault_Activity_2.class);
					basket = new Bundle();
					basket.putString("cause_code",selectedPerson.getService_status_code());
	                basket.putString("default_sub_code",default_sub_code);
	                basket.putString("meter_no",meter_no);
	                basket.putString("zone",zone);
					theIntent.putExtra("BUNDLE", basket);
					startActivityForResult(theIntent, FAULT_ACTIVITY_2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
		});
		
		// Cancel reports RESULT_OK rather than RESULT_CANCELED, so the caller must read the
		// "status" extra to tell a cancel from a completion.
		cancel_button.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Bundle b = new Bundle();
				b.putString("status", "Cancel");
				Intent intent=new Intent();
				intent.putExtras(b);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
	
	/**
	 * Handles the child's reply by request code. Only RESULT_OK replies are read, so any other
	 * result code leaves this screen open with its state unchanged, and a status other than "done"
	 * or "Cancel" is ignored as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
		case FAULT_ACTIVITY_2:
			{
				if(resultCode==RESULT_OK)
				{
					Bundle b=data.getExtras();
		            String m = b.getString("status");
		            if(m.equalsIgnoreCase("done"))
		            {
		            	restoration_done=b.getBoolean("restoration_done");
		            	Fault_2 fault_2 = new Fault_2();
		            	fault_2=(Fault_2)b.getSerializable("Fault_2");
			            // Field order is the contract with whoever splits this string: substation,
			            // from and to GIS/circuit, pillar count and three pillar pairs, then phase
			            // through the meter, cabin or pillar choice, 21 values in all.
			            fault_string = fault_2.getSubstation()+","+fault_2.getFromGis()+","+fault_2.getFromCkt()+","+fault_2.getToGis()+","+fault_2.getToCkt()+","+fault_2.getViaPillarCount()+","+fault_2.getViaPillarGis_1()+","+fault_2.getViaPillarCkt_1()+","+fault_2.getViaPillarGis_2()+","+fault_2.getViaPillarCkt_2()+","+fault_2.getViaPillarGis_3()+","+fault_2.getViaPillarCkt_3()+","+fault_2.getPhase()+","+fault_2.getFault_type()+","+fault_2.getCableSize()+","+fault_2.getFuseBlown()+","+fault_2.getFuseReplaced()+","+fault_2.getFromMeterNo()+","+fault_2.getToMeterNo()+","+fault_2.getRestorationType()+","+fault_2.getRadio_meter_cabin_pillar();
		            	restoration_string=b.getString("restoration_string");
		            	Bundle bundle = new Bundle();
		            	bundle.putString("restoration_string", restoration_string);
						bundle.putString("new_cause_code", new_cause_code);
						bundle.putString("status",  "done");
						bundle.putString("fault_string",fault_string);
						bundle.putBoolean("restoration_done", restoration_done);
						// Sends the request code (2 here), not the select_fault_code field.
						bundle.putInt("select_fault_code", FAULT_ACTIVITY_2);
						Intent intent=new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_OK,intent);
						finish();
		            	Log.i("FAULT_2", fault_string);
		            	Log.i("restoration_2", restoration_string);
		            }
		            else if(m.equalsIgnoreCase("Cancel"))
		            {
		            	// Clears the collected outcome and forwards the cancel, so one cancel
		            	// closes both this screen and the form.
		            	restoration_done=false;
		            	fault_string="";
		            	restoration_string="";
		            	new_cause_code="";
		    			select_fault_code=0;
		            	Log.i("FAULT_1", "");
		             	Log.i("restoration_2", restoration_string);
		            	Bundle bundle = new Bundle();
						bundle.putString("status",  "Cancel");
						Intent intent=new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_OK,intent);
						finish();
		             }
				}
			}
			break;
		case FAULT_ACTIVITY_5:
			{
				
				if(resultCode==RESULT_OK)
				{
					Bundle b=data.getExtras();
					String m=b.getString("status");
					if(m.equalsIgnoreCase("done"))
					{
						restoration_done=b.getBoolean("restoration_done");
						restoration_string=b.getString("restoration_string");
		                Fault_5 fault_5 = new Fault_5();
		                fault_5=(Fault_5)b.getSerializable("Fault_5");
		                // Seven Fault_5 values joined by commas, a shorter layout than the Fault_2
		                // string, so the caller needs select_fault_code (5 here) to parse it.
		                fault_string = fault_5.getSubstation()+","+fault_5.getFrom_gis_pillar()+","+fault_5.getFault_type()+","+fault_5.getLayer_count()+","+fault_5.getLayer_string()+","+fault_5.getPhase_2()+","+fault_5.getRestoration_type();
		                Bundle bundle=new Bundle();
		            	bundle.putString("restoration_string", restoration_string);
						bundle.putString("new_cause_code", new_cause_code);
						bundle.putString("status",  "done");
						bundle.putString("fault_string", fault_string);
						bundle.putBoolean("restoration_done", restoration_done);
						bundle.putInt("select_fault_code", FAULT_ACTIVITY_5);
						Intent intent=new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}
					else if(m.equalsIgnoreCase("Cancel"))
					{
						restoration_done=false;
		            	fault_string="";
		            	restoration_string="";
		    			select_fault_code=0;
		    			new_cause_code="";
		            	Bundle bundle = new Bundle();
						bundle.putString("status",  "Cancel");
						Intent intent=new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_OK,intent);
						finish();
					}
				}
			}
			break;
		}
	}
}
