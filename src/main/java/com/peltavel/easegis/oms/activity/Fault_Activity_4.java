/*
 * Collects where a fault lies and which fuse groups it touched, and returns the result to the
 * calling screen as a Fault_4. The user picks a substation, which loads that substation's pillars
 * from the local database. The chosen pillar's subtype decides which circuits can be picked. The
 * user then adds any number of "layers", each a circuit, phase, blown fuse and replaced fuse.
 * Confirmed layers pile up in layer_string and layer_count. OK validates the current choices,
 * appends them as the final layer, and returns status "done" with the filled Fault_4; Cancel
 * returns status "Cancel" only.
 */
package com.peltavel.easegis.oms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.Fault_4;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Full-window screen whose button listeners, set up in onCreate, share and update the fields below
 * until OK or Cancel finishes it.
 */
public class Fault_Activity_4 extends MyBaseActivity{

	/**
	 * Preferences file read here for the chosen language ("lang") and the encrypted service URLs
	 * ("OMS_URL_1", "OMS_URL_2").
	 */
	private static String user_log_prefs ="User_Log";
	private static SharedPreferences LoginDetails;
	/**
	 * Comes from the launching bundle; an empty value loads every substation, anything else loads
	 * only that zone's substations.
	 */
	String zone ="";
	Toast toast;

	/**
	 * Filled in step by step: the substation when one is picked, then the from-pillar, layer count
	 * and layer string on OK; it is then put into the result bundle as a Serializable.
	 */
	Fault_4 fault_4 = new Fault_4();
	/**
	 * An empty substation_code means no substation is currently chosen from the list; OK refuses
	 * to continue in that state.
	 */
	String substation_code ="",cause_code;

	//spinners
	AutoCompleteTextView auco_substation;
	Spinner spinner_pillar,spinner_ckt,spinner_phase,spinner_fuse_blown,spinner_fuse_replaced;

	EditText et_fromGIS_PILLAR;
	
	ArrayList<Substation> substations = new ArrayList<Substation>();
	ArrayList<CutoutPhase> cutoutPhases = new ArrayList<CutoutPhase>();
	ArrayList<Fault_Fuse> fault_fuses = new ArrayList<Fault_Fuse>();

	/**
	 * Circuit choices offered for a subtype 3 pillar; all_ckts below supplies the list for
	 * subtypes 1 and 5.
	 */
	String[] circuit_code;
	String[] all_ckts;
	Button ok_button,cancel_button,add_button;
	/**
	 * Counts layers confirmed through the Add dialog; OK reports one more than this, because the
	 * current spinner choices become the last layer.
	 */
	int layer_count = 0;
	/**
	 * Grows by seven '$'-terminated fields per layer, in the order circuit, phase description,
	 * phase code, blown fuse description and code, replaced fuse description and code.
	 */
	String layer_string="";

	LinearLayout linearLayout_Layers_Layout;
	Encryption encryption;
	String default_sub_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_4);
        // A toast is shown and cancelled at once so that the field is never null when setMessage
        // first calls toast.getView().
        toast = Toast.makeText(getApplicationContext(),"", Toast.LENGTH_SHORT);toast.show();toast.cancel();

		DBHelper dbHelper = new DBHelper(getApplicationContext());
		encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
		LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
		// Applies the saved language to the resources, so the string arrays and dialog labels
		// fetched later in this method come back in that language.
		String lang = LoginDetails.getString("lang",null);

		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());

		getWindow().setLayout(LayoutParams.MATCH_PARENT,	LayoutParams.MATCH_PARENT);

		// The launching intent must carry a bundle under "BUNDLE" with a non-null zone, since
		// zone.equals is called on it below.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		cause_code=bundle.getString("cause_code");
		default_sub_code=bundle.getString("default_sub_code");
		zone=bundle.getString("zone");

		if (!zone.equals("")){
			substations=dbHelper.read_Data_Substation_Table(zone);
		}else{
			substations=dbHelper.read_Data_Substation_Table();
		}
		cutoutPhases=dbHelper.read_Data_Cutout_Phase_Table();
		fault_fuses=dbHelper.read_Data_Fault_Fuse_Table();
		circuit_code=getResources().getStringArray(R.array.circuit_code);

		linearLayout_Layers_Layout=(LinearLayout) findViewById(R.id.linearLayout_Layers_Layout);

		auco_substation=(AutoCompleteTextView)findViewById(R.id.auco_substation);
		spinner_pillar=(Spinner) findViewById(R.id.spinner_pillar);
		spinner_ckt=(Spinner) findViewById(R.id.spinner_ckt);
		spinner_phase=(Spinner)findViewById(R.id.spinner_phase);
		spinner_fuse_blown=(Spinner) findViewById(R.id.spinner_fuse_blown);
		spinner_fuse_replaced=(Spinner)findViewById(R.id.spinner_fuse_replaced);
		et_fromGIS_PILLAR=(EditText)findViewById(R.id.et_fromGIS_PILLAR);
		ok_button=(Button)findViewById(R.id.ok_button);
		cancel_button=(Button)findViewById(R.id.cancel_button);
		add_button=(Button)findViewById(R.id.add_button);
		all_ckts =getResources().getStringArray(R.array.all_ckts);

		// Rebuilds the circuit list whenever a pillar is chosen. Subtype 1 shows the free-text GIS
		// pillar field and lists all_ckts. Subtype 2 numbers circuits from the pillar's total.
		// Subtype 3 uses circuit_code, subtype 4 offers 00 to 02, subtype 5 lists all_ckts, and
		// subtype 0 leaves only the placeholder.
		spinner_pillar.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				ArrayList<String> stringArray = new ArrayList<String>();
				Pillar myPillar = (Pillar) arg0.getItemAtPosition(arg2);
				stringArray.add("SELECT CIRCUIT");
				ArrayAdapter<String> dataAdapter;
				if (myPillar.getSubtype()==1){
					et_fromGIS_PILLAR.setVisibility(View.VISIBLE);
					et_fromGIS_PILLAR.setText("");
					// Replaces the list outright, so the "SELECT CIRCUIT" placeholder added above
					// is dropped here and for subtype 5.
					stringArray =new ArrayList<String>(Arrays.asList(all_ckts));
					
				}
					else if (myPillar.getSubtype()==2){
					et_fromGIS_PILLAR.setVisibility(View.GONE);et_fromGIS_PILLAR.setText("");
					// The total must be a decimal string, or parseInt throws inside the listener;
					// the loop runs from 0 up to and including the total, so "3" yields 00, 01,
					// 02, 03 after the placeholder.
					int i1 =Integer.parseInt(myPillar.getTotal_circuits());
					for (int a=0;a<=i1;a++){
						// Pads single digits to two characters, so 7 becomes "07" while 12 stays
						// "12".
						if (a<10){
							stringArray.add("0"+a);
						}else{
							stringArray.add(""+a);
						}
					}
				}
				else if (myPillar.getSubtype()==3){
					et_fromGIS_PILLAR.setVisibility(View.GONE);et_fromGIS_PILLAR.setText("");
					for (String value:circuit_code){
						stringArray.add(value);
					}
					
				}else if (myPillar.getSubtype()==4){
					et_fromGIS_PILLAR.setVisibility(View.GONE);et_fromGIS_PILLAR.setText("");
					stringArray.add("00");stringArray.add("01");stringArray.add("02");
				}else if (myPillar.getSubtype()==5){
					et_fromGIS_PILLAR.setVisibility(View.GONE);et_fromGIS_PILLAR.setText("");
					stringArray =new ArrayList<String>(Arrays.asList(all_ckts));
				}else if (myPillar.getSubtype()==0){
					et_fromGIS_PILLAR.setVisibility(View.GONE);et_fromGIS_PILLAR.setText("");
				}
				 // A fresh adapter is set on each pillar choice, so the circuit spinner goes back
				 // to its first entry.
				 dataAdapter = new ArrayAdapter<String>(Fault_Activity_4.this,android.R.layout.simple_spinner_dropdown_item,(List<String>)stringArray); 

				spinner_ckt.setAdapter(dataAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// One adapter serves both fuse spinners, so both always offer the same fuse list; code "0"
		// is treated as the unselected entry during validation.
		ArrayAdapter<Fault_Fuse> dataAdapter = null;
		dataAdapter = new ArrayAdapter<Fault_Fuse>(this,android.R.layout.simple_spinner_dropdown_item,fault_fuses);
		spinner_fuse_blown.setAdapter(dataAdapter);
		spinner_fuse_replaced.setAdapter(dataAdapter);

		//phases
		ArrayAdapter<CutoutPhase> phaseAdapter = new ArrayAdapter<CutoutPhase>(this,android.R.layout.simple_spinner_dropdown_item,cutoutPhases);
		spinner_phase.setAdapter(phaseAdapter);

		//substations
		ArrayAdapter<Substation> auco_dataAdapter = new ArrayAdapter<Substation>(this,android.R.layout.simple_spinner_dropdown_item,substations);
		auco_substation.setAdapter(auco_dataAdapter);

		// Preselects the substation whose code equals default_sub_code, sets its text, code and
		// "description,code" label, and loads its pillars. This runs before the text watcher is
		// attached, so the setText here does not clear substation_code. Any exception in this
		// lookup is caught and ignored.
		try{
		for (Substation substation:substations){
			// Substations without a description are skipped, so they cannot be preselected.
			if (substation.getDescription()!=null){
				if (substation.getSubstation_code().equals(default_sub_code)){
					auco_substation.setText(substation.getDescription());
					substation_code=substation.getSubstation_code();
					fault_4.setSubstation(substation.getDescription()+","+ substation.getSubstation_code());
					ArrayList<Pillar> pillar0=dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
					ArrayAdapter<Pillar> auco_dataAdapter1 = new ArrayAdapter<Pillar>	(this,android.R.layout.simple_spinner_dropdown_item,pillar0);
					spinner_pillar.setAdapter(auco_dataAdapter1);
					
				}
			}
		}}
		catch(Exception e){}

		// Picking from the dropdown records the code and "description,code" label and reloads the
		// pillars. This listener runs after the dropdown has replaced the text, so the code set
		// here outlasts the watcher that clears it.
		auco_substation.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				
				Substation substation1 = (Substation) parent.getItemAtPosition(position);
				substation_code=substation1.getSubstation_code();
				fault_4.setSubstation(substation1.getDescription()+","+ substation1.getSubstation_code());
				
				ArrayList<Pillar> pillar=dbHelper.read_Data_Pillar_from_Sapcode(substation_code);
				ArrayAdapter<Pillar> auco_dataAdapter = new ArrayAdapter<Pillar>(Fault_Activity_4.this,android.R.layout.simple_spinner_dropdown_item,pillar);
				spinner_pillar.setAdapter(auco_dataAdapter);
			}
		});
		// Any typing in the substation box clears substation_code, so edited text must be
		// confirmed by choosing from the list again before OK accepts it.
		auco_substation.addTextChangedListener(new MYTextWatcher());
		add_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation goes in order: circuit, phase, blown fuse, replaced fuse. The first
				// failing check shows its message, and nothing is added until all four pass.
				final String selected_spinner_ckt = (String) spinner_ckt.getSelectedItem();
				final CutoutPhase selected_spinner_phase= (CutoutPhase) spinner_phase.getSelectedItem();
				final Fault_Fuse selected_spinner_fuse_blown= (Fault_Fuse) spinner_fuse_blown.getSelectedItem();
				final Fault_Fuse selected_spinner_fuse_replaced= (Fault_Fuse) spinner_fuse_replaced.getSelectedItem();

				if (spinner_ckt.getSelectedItem()==null || selected_spinner_ckt.equals("SELECT CIRCUIT"))
				{
					setMessage("Please Select Circuit");
				}
				else if (spinner_phase.getSelectedItem()==null || selected_spinner_phase.getPhase_code().equals("0"))
				{
					setMessage("Please Select Phase");
				}
				else if (spinner_fuse_blown.getSelectedItem()==null || selected_spinner_fuse_blown.getFuse_code().equals("0"))
				{
					setMessage("Please Select Fuse Blown");
				}
				else if (spinner_fuse_replaced.getSelectedItem()==null ||selected_spinner_fuse_replaced.getFuse_code().equals("0"))
				{
					setMessage("Please Select Fuse Replaced");
				}
				else{
					// The confirmation dialog holds the work; pressing the negative button adds
					// nothing and changes nothing.
					AlertDialog dialog = new AlertDialog.Builder(Fault_Activity_4.this)
					.setTitle("Add Layer")
					.setMessage("Do You Want To Add Layer?")
				    .setNegativeButton(getResources().getString(R.string.logout_message_4), null)
					.setPositiveButton(getResources().getString(R.string.logout_message_5),
							new DialogInterface.OnClickListener() {
						@Override
					    public void onClick(DialogInterface dialog, int which) {

								// Locks substation and pillar after the first added layer, so
								// every layer in the result belongs to the same location.
								auco_substation.setEnabled(false);
								spinner_pillar.setEnabled(false);

								layer_count++;
								// A layer with circuit c and codes as shown appends
								// "c$phaseDesc$phaseCode$blownDesc$blownCode$replacedDesc$replacedCode$",
								// each field closed by '$'.
								layer_string = layer_string+
										selected_spinner_ckt +"$" +
										selected_spinner_phase.getDescription() +"$" +
										selected_spinner_phase.getPhase_code() +"$" +
										selected_spinner_fuse_blown.getFuse_desc() +"$" +
										selected_spinner_fuse_blown.getFuse_code() +"$" +
										selected_spinner_fuse_replaced.getFuse_desc() +"$" +
										selected_spinner_fuse_replaced.getFuse_code() +"$";
								
								// Shows the layer on screen using descriptions only; the codes
								// exist only in layer_string.
								Add_layer(selected_spinner_ckt,
										selected_spinner_phase.getDescription(),
										selected_spinner_fuse_blown.getFuse_desc(),
										selected_spinner_fuse_replaced.getFuse_desc());
						}
				    }).create();
				dialog.show();
			}
		}});
		ok_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK checks the substation first, then the pillar, then branches on the pillar's
				// subtype before checking the layer spinners.
				Pillar selected_spinner_pillar = (Pillar) spinner_pillar.getSelectedItem();
				final String selected_spinner_ckt = (String) spinner_ckt.getSelectedItem();
				final CutoutPhase selected_spinner_phase= (CutoutPhase) spinner_phase.getSelectedItem();
				final Fault_Fuse selected_spinner_fuse_blown= (Fault_Fuse) spinner_fuse_blown.getSelectedItem();
				final Fault_Fuse selected_spinner_fuse_replaced= (Fault_Fuse) spinner_fuse_replaced.getSelectedItem();
				
				if (substation_code.equals(""))
				{
					setMessage("Please Select Substation");
				}
				else if (spinner_pillar.getSelectedItem()==null ||selected_spinner_pillar.getPillar_no().equals("SELECT PILLAR"))
				{
					setMessage("Please Select From Pillar");
				}
				
				else if (selected_spinner_pillar.getSubtype() ==1){
					if( et_fromGIS_PILLAR.getText().toString().length()>7){
						fault_4.setFrom_pillar(selected_spinner_pillar.getPillar_no()+","+et_fromGIS_PILLAR.getText().toString());
						if (spinner_ckt.getSelectedItem()==null || selected_spinner_ckt.equals("SELECT CIRCUIT"))
						{
							setMessage("Please Select Circuit");
						}
						else if (spinner_phase.getSelectedItem()==null ||selected_spinner_phase.getPhase_code().equals("0"))
						{
							setMessage("Please Select Phase");
						}
						else if (spinner_fuse_blown.getSelectedItem()==null ||selected_spinner_fuse_blown.getFuse_code().equals("0"))
						{
							setMessage("Please Select Fuse Blown");
						}
						else if (spinner_fuse_replaced.getSelectedItem()==null ||selected_spinner_fuse_replaced.getFuse_code().equals("0"))
						{
							setMessage("Please Select Fuse Replaced");
						}else{
							layer_string = layer_string+
									selected_spinner_ckt +"$" +
									selected_spinner_phase.getDescription() +"$" +
									selected_spinner_phase.getPhase_code() +"$" +
									selected_spinner_fuse_blown.getFuse_desc() +"$" +
									selected_spinner_fuse_blown.getFuse_code() +"$" +
									selected_spinner_fuse_replaced.getFuse_desc() +"$" +
									selected_spinner_fuse_replaced.getFuse_code() +"$";
							
							// The current spinner choices are always the final layer, so two added
							// layers give a reported count of 3.
							fault_4.setLayer_count(layer_count+1);
							
							//to remove last "$"
							layer_string=layer_string.substring(0, (layer_string.length()-1));
							
							fault_4.setLayer_string(layer_string);

							// The caller reads "status" to tell a finished fault ("done") from a
							// cancelled one.
							Bundle bundle = new Bundle();bundle.putString("status", "done");bundle.putSerializable("Fault_4",fault_4);
							Intent intent = new Intent();intent.putExtras(bundle);setResult(RESULT_OK, intent); finish();
						}
						
					}else{
						// Shown when the GIS field has seven characters or fewer; in that case
						// none of the layer checks in this branch run.
						setMessage("Please Enter From Pillar");
					}
				}
				else if (selected_spinner_pillar.getSubtype() ==2 || selected_spinner_pillar.getSubtype() ==3 || selected_spinner_pillar.getSubtype() ==4 || selected_spinner_pillar.getSubtype() ==5){
					fault_4.setFrom_pillar(selected_spinner_pillar.getPillar_no()+","); 
					if (spinner_ckt.getSelectedItem()==null || selected_spinner_ckt.equals("SELECT CIRCUIT"))
					{
						setMessage("Please Select Circuit");
					}
					else if (spinner_phase.getSelectedItem()==null ||selected_spinner_phase.getPhase_code().equals("0"))
					{
						setMessage("Please Select Phase");
					}
					else if (spinner_fuse_blown.getSelectedItem()==null ||selected_spinner_fuse_blown.getFuse_code().equals("0"))
					{
						setMessage("Please Select Fuse Blown");
					}
					else if (spinner_fuse_replaced.getSelectedItem()==null ||selected_spinner_fuse_replaced.getFuse_code().equals("0"))
					{
						setMessage("Please Select Fuse Replaced");
					}else{
						layer_string = layer_string+
								selected_spinner_ckt +"$" +
								selected_spinner_phase.getDescription() +"$" +
								selected_spinner_phase.getPhase_code() +"$" +
								selected_spinner_fuse_blown.getFuse_desc() +"$" +
								selected_spinner_fuse_blown.getFuse_code() +"$" +
								selected_spinner_fuse_replaced.getFuse_desc() +"$" +
								selected_spinner_fuse_replaced.getFuse_code() +"$";
						
						fault_4.setLayer_count(layer_count+1);
						
						//to remove last "$"
						layer_string=layer_string.substring(0, (layer_string.length()-1));
						
						fault_4.setLayer_string(layer_string);
						
						Bundle bundle = new Bundle();bundle.putString("status", "done");bundle.putSerializable("Fault_4",fault_4);
						Intent intent = new Intent();intent.putExtras(bundle);setResult(RESULT_OK, intent); finish();
					}
				}

            }});
		cancel_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel still returns RESULT_OK; only the "status" value tells the caller that
				// nothing was recorded.
				Bundle bundle = new Bundle();bundle.putString("status", "Cancel");
				Intent intent = new Intent();intent.putExtras(bundle);setResult(RESULT_OK, intent); finish();
			}});

	}
	/**
	 * The back key skips the superclass handling, so the screen stays open; it can be left only
	 * through OK or Cancel.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	return false;
	    } 
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Only onTextChanged does anything: it resets substation_code on every edit, including the
	 * text the dropdown writes.
	 */
	private class MYTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			substation_code="";
		}
}
	/**
	 * Cancels a toast that is still showing before making the new one, so a newer message replaces
	 * an older one instead of waiting behind it.
	 */
	private void setMessage(String value){
		if (toast.getView()!=null && toast.getView().isShown()) {
		    toast.cancel();toast = Toast.makeText(this, value, Toast.LENGTH_LONG);toast.show();
		}else{
			toast = Toast.makeText(this, value, Toast.LENGTH_LONG);toast.show();
		}
	}
	/**
	 * Fetches pillar numbers for one functional location, passed as urls[0], from the SOAP
	 * service. The four fixed entries added first stay at the head of the list whether or not the
	 * call succeeds.
	 */
	private class getPillarNumber extends AsyncTask<String, Void, String>{
		ArrayList<Pillar> PillarNumbers = new ArrayList<Pillar>();
		@Override
		protected void onPreExecute() {
			PillarNumbers.add(new Pillar("SELECT PILLAR","0","0"));
			PillarNumbers.add(new Pillar("N/A in GIS","1","0"));
			PillarNumbers.add(new Pillar("N/A on Site","5","0"));
			PillarNumbers.add(new Pillar("Not Visible","5","0"));
		}
		@Override
		protected String doInBackground(String... urls) {
			SharedPreferences settings = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

			// Both stored URLs are decrypted and handed to ServiceDetails; its "Error" reply ends
			// the task early with "false".
			String OMS_URL_1 = encryption.decryptOrNull(settings.getString("OMS_URL_1", ""));
			String OMS_URL_2 = encryption.decryptOrNull(settings.getString("OMS_URL_2", ""));
			String url= ServiceDetails.Return_OMS_URL(OMS_URL_1,OMS_URL_2);
			if (url.equals("Error")){
				return "false";
			}
			String OPERATION_NAME = "OMS_App_Fault_GetPillarNo";
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			String SOAP_ADDRESS = url+"/Service.asmx";

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
			request.addProperty("sFunctionalLocation_SS",urls[0]);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.headerOut = new Element[1];
			// The outgoing SOAP header carries credentials decrypted from the base activity's
			// lists before the request is sent.
			envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

			try{
				SoapObject responseOut = null;
				// The service call gets 40000 as its timeout argument; any failure in the call or
				// in parsing its reply lands in the catch below.
				responseOut = (SoapObject) (NetworkHelper.call(Fault_Activity_4.this, request, envelope,
						SOAP_ADDRESS, 40000)
						.bodyIn);

				// The reply is walked as body, then property 0, then property 1. "anyType{}" there
				// means no rows, which still counts as success with only the fixed entries.
				SoapObject soap_response = (SoapObject) responseOut.getProperty(0);
				SoapObject cc=(SoapObject) soap_response.getProperty(1);

				SoapObject dd;
				if (!cc.toString().equals("anyType{}")){
					dd=(SoapObject) cc.getProperty(0);

					// Each row supplies pillar number, pillar type and total circuits in its first
					// three properties, which become one Pillar appended after the fixed entries.
					for (int ii = 0; ii < dd.getPropertyCount(); ii++) {
						SoapObject outputs=(SoapObject) dd.getProperty(ii);
						SoapPrimitive  Pillar_number=(SoapPrimitive )outputs.getProperty(0);
						SoapPrimitive  Pillar_type=(SoapPrimitive )outputs.getProperty(1);
						SoapPrimitive  Total_circuits=(SoapPrimitive )outputs.getProperty(2);
						PillarNumbers.add(new Pillar(Pillar_number.toString(),Pillar_type.toString(),Total_circuits.toString()));
					}
				}
				return "true";
			} catch (Exception e) {

			}
			return "false";
		}
		@Override
		protected void onPostExecute(String result) {
			// Both outcomes set the same adapter, so after a failure the spinner still offers the
			// fixed entries, and a message is shown as well.
			if (result.equals("true")){
				ArrayAdapter<Pillar> dataAdapter = new ArrayAdapter<Pillar>(Fault_Activity_4.this,android.R.layout.simple_spinner_dropdown_item,PillarNumbers);
				spinner_pillar.setAdapter(dataAdapter);
			}else{
				ArrayAdapter<Pillar> dataAdapter = new ArrayAdapter<Pillar>(Fault_Activity_4.this,android.R.layout.simple_spinner_dropdown_item,PillarNumbers);
				spinner_pillar.setAdapter(dataAdapter);
				setMessage("Unable to fetch Pillar Numbers");
			}           
		}
	}
	/**
	 * Inserts a new row and a divider line at the top of the layers area, fills the row from the
	 * given descriptions, then resets the layer spinners.
	 */
	private void Add_layer(String selected_spinner_ckt, String selected_spinner_phase,
			String selected_spinner_fuse_blown, String selected_spinner_fuse_replaced){

		View horizontal_line = getLayoutInflater().inflate(R.layout.layout_horizontal_line, null);
		linearLayout_Layers_Layout.setVisibility(View.VISIBLE);
		View view = getLayoutInflater().inflate(R.layout.fault_activity_4_layer_layout_dummy, null);
		// The row is added at index 0 and the line is added above it. The newest row comes before
		// older ones, so the activity-wide findViewById calls below reach its text views and not
		// an older row's.
		linearLayout_Layers_Layout.addView(view,0);
		linearLayout_Layers_Layout.addView(horizontal_line,0);
		
		TextView spinner_ckt_text = (TextView) findViewById(R.id.spinner_ckt_text);
		TextView spinner_phase_text = (TextView) findViewById(R.id.spinner_phase_text);
		TextView spinner_fuse_blown_text = (TextView) findViewById(R.id.spinner_fuse_blown_text);
		TextView spinner_fuse_replaced_text = (TextView) findViewById(R.id.spinner_fuse_replaced_text);

		spinner_ckt_text.setText(selected_spinner_ckt);
		spinner_phase_text.setText(selected_spinner_phase);
		spinner_fuse_blown_text.setText(selected_spinner_fuse_blown);
		spinner_fuse_replaced_text.setText(selected_spinner_fuse_replaced);
		
		// Index 0 holds each spinner's unselected entry, so the next Add or OK needs fresh
		// choices; the phase spinner passes only if its first entry has phase code "0".
		spinner_ckt.setSelection(0);
		spinner_phase.setSelection(0);
		spinner_fuse_blown.setSelection(0);
		spinner_fuse_replaced.setSelection(0);

	}

}
