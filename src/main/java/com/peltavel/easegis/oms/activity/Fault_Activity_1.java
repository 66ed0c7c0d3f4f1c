/*
 * Collects the details of one fault in a form opened by another screen, which passes a cause code,
 * zone and default substation in an extra bundle named "BUNDLE". onCreate loads substations,
 * clusters, cutout ratings, cable sizes and cutout phases from DBHelper into dropdowns, and the
 * cause code picks one of three form layouts, stored in check_conditions. Selection listeners copy
 * each pick into the shared Fault_1 as "description,code" text, while substation_code records
 * whether a substation was picked from the list. Submit checks the inputs for the chosen layout
 * and returns the Fault_1 with status "done"; cancel returns status "Cancel", and both return
 * RESULT_OK.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.Cluster;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.CutoutRating;
import com.peltavel.easegis.oms.model.Fault_1;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Locale;

public class Fault_Activity_1  extends Activity{
	
	AutoCompleteTextView substation_auto_complete;
	Spinner clusters_spinner,cable_size_spinner,cutout_rating_spinner,cutout_phase_spinner;
	LinearLayout cable_size_layout,cable_rating_layout,main_ind_layout,cut_phase_layout ;
	RadioGroup radio_group;
	RadioButton main_radio, ind_radio;
	Button submit_button,cancel_button;
	
	/**
	 * Holds the code of the substation picked from the autocomplete list. It is non-empty only
	 * after a pick with no later edit, and every submit path rejects an empty value with
	 * fault_error_1.
	 */
	String substation_code = "";
	
	/**
	 * Filled step by step by the listeners below and by the submit checks, then sent back whole as
	 * the "Fault_1" extra. Each field is either "description,code" text or "0" for an input that
	 * does not apply.
	 */
	Fault_1 fault1 = new Fault_1();
	
	
	ArrayList<Substation> substations = new ArrayList<Substation>();
	ArrayList<Cluster> clusters = new ArrayList<Cluster>();
	ArrayList<CutoutRating> cutoutRatings = new ArrayList<CutoutRating>();
	ArrayList<CableSize> cableSizes = new ArrayList<CableSize>();
	ArrayList<CutoutPhase> cutoutPhases = new ArrayList<CutoutPhase>();
	
	/**
	 * zone, cause_code and the defaults come from the caller's bundle in onCreate; zone "" means
	 * the substation list is not filtered.
	 */
	String zone = "", cause_code,default_sub_code,default_cluster;
	private static String user_log_prefs = "User_Log"; 
	/**
	 * Static, so it is shared by every instance of this screen and is reassigned on each onCreate.
	 */
	private static SharedPreferences LoginDetails;
	
	/**
	 * Chooses the validation branch in submit: 1, 2 or 3 as set from the cause code. Any other
	 * cause code leaves it at 0, which matches no case in the submit switch, so submit then does
	 * nothing.
	 */
	int check_conditions;	 
	
	/**
	 * Keeps the last toast shown, so a new error message can cancel the one still on screen
	 * instead of queuing behind it.
	 */
	private Toast t  = null;
	
		 
	// Clears the chosen substation code whenever the typed text changes.
	private class MYTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any change to the text drops the earlier pick; only the list's item click sets the
			// code again. Typing a full name by hand therefore never counts as a choice.
			substation_code = "";
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
	}
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_fault_1);
		
		// The stored "lang" value selects the locale applied a few lines below.
		LoginDetails = Fault_Activity_1.this.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
		DBHelper dbHelper = new DBHelper(getApplicationContext());
		
		//Perform Localization onCreate process.
		String lang = Fault_Activity_1.LoginDetails.getString("lang", null);
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Updates the base context's resources, so resources looked up through it afterwards
		// resolve for the stored language.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		// Stretches the window to the full width and height of the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		substation_auto_complete = (AutoCompleteTextView) findViewById(R.id.auco_substation);
		clusters_spinner = (Spinner) findViewById(R.id.spinner_cluster);
		cable_size_spinner = (Spinner) findViewById(R.id.spinner_cable_size);
		cutout_rating_spinner = (Spinner) findViewById(R.id.spinner_cutout_rating);
		cutout_phase_spinner = (Spinner) findViewById(R.id.spinner_cutout_phase);	
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		main_radio = (RadioButton) findViewById(R.id.radiomain);
		ind_radio = (RadioButton) findViewById(R.id.radioind);
		submit_button = (Button) findViewById(R.id.ok_button);
		cancel_button = (Button) findViewById(R.id.cancel_button);
		main_ind_layout = (LinearLayout) findViewById(R.id.linearLayout_main_ind);
		cable_size_layout = (LinearLayout) findViewById(R.id.linearLayout_cable_size);
		cable_rating_layout = (LinearLayout) findViewById(R.id.linearLayout_cut_rating);
		cut_phase_layout = (LinearLayout) findViewById(R.id.linearLayout_cut_phase);
		
		t = Toast.makeText(this, "blah", Toast.LENGTH_SHORT);
		
		// The caller must supply this bundle with "cause_code", "zone" and "default_sub_code";
		// cause_code and zone are dereferenced right away.
		final Bundle dataBundle = getIntent().getBundleExtra("BUNDLE");
		cause_code = dataBundle.getString("cause_code");
		default_sub_code = dataBundle.getString("default_sub_code");
		default_cluster = dataBundle.getString("default_cluster");
		
		// Assigns zone and tests it in one step. A non-empty zone limits the substations to that
		// zone, and an empty one loads them all.
		if(!(zone = dataBundle.getString("zone")).equals("")){
			
			substations = dbHelper.read_Data_Substation_Table(zone);		
		}else{
			
			substations = dbHelper.read_Data_Substation_Table();
		}
		
		clusters = dbHelper.read_Data_Cluster_Table();		
		cutoutRatings = dbHelper.read_Data_Cutout_Rating_Table();
		cableSizes = dbHelper.read_Data_Cable_Sizes_Table();
		cutoutPhases = dbHelper.read_Data_Cutout_Phase_Table();
		
		// Each ArrayAdapter shows its model objects through their toString text, and spinner
		// positions match list indexes, which the cluster preselection relies on.
		ArrayAdapter<Substation> substation_adapter = new ArrayAdapter<Substation>(this, android.R.layout.simple_spinner_dropdown_item, substations);
		substation_auto_complete.setAdapter(substation_adapter);
	
		ArrayAdapter<Cluster> cluster_adapter = new ArrayAdapter<Cluster>(this,android.R.layout.simple_spinner_dropdown_item, clusters);
		clusters_spinner.setAdapter(cluster_adapter);
		
		ArrayAdapter<CutoutRating> cutoutRating_adapter = new ArrayAdapter<CutoutRating>(this,android.R.layout.simple_spinner_dropdown_item, cutoutRatings);
		cutout_rating_spinner.setAdapter(cutoutRating_adapter);
		
		ArrayAdapter<CableSize> cableSize_adapter = new ArrayAdapter<CableSize>(this,android.R.layout.simple_spinner_dropdown_item, cableSizes);
		cable_size_spinner.setAdapter(cableSize_adapter);
		
		 ArrayAdapter<CutoutPhase> cutoutPhase_adapter = new ArrayAdapter<CutoutPhase>(this,android.R.layout.simple_spinner_dropdown_item, cutoutPhases);
		 cutout_phase_spinner.setAdapter(cutoutPhase_adapter);
		 
		// The cause code decides which inputs are shown and which checks apply on submit.
		if(cause_code.equals("16")){
			
			// Layout 1 asks for cutout rating and cable size and hides the main/individual choice.
			// Submit then checks substation, cluster, cable size, rating and, if shown, phase.
			check_conditions = 1;
			cable_rating_layout.setVisibility(View.VISIBLE);
			cable_size_layout.setVisibility(View.VISIBLE);
			main_ind_layout.setVisibility(View.GONE);			
		}else if(cause_code.equals("18") || cause_code.equals("19") || cause_code.equals("20") || cause_code.equals("73") || cause_code.equals("74")
				 || cause_code.equals("75") || cause_code.equals("76") ){ 
			
			// Layout 2 hides the rating and offers main or individual, starting on main. The radio
			// listener is attached further down, so this setChecked call runs none of its code.
			check_conditions = 2;
			cable_rating_layout.setVisibility(View.GONE);
			main_ind_layout.setVisibility(View.VISIBLE);
			main_radio.setChecked(true);
			
		}else if(cause_code.equals("72") || cause_code.equals("17")){
			
			// Layout 3 hides every cable and cutout input; only substation and cluster are
			// checked, and the other codes are sent as "0".
			check_conditions = 3;
			
			
			cable_rating_layout.setVisibility(View.GONE);
			cable_size_layout.setVisibility(View.GONE);
			main_ind_layout.setVisibility(View.GONE);
			cut_phase_layout.setVisibility(View.GONE);
			
		}
		
		// Prefills the text with the description of the substation whose code equals
		// default_sub_code. This sets no substation_code, so the user must still pick from the
		// list. An exception, such as a null code, ends the loop silently.
		try {
			for (Substation substation : substations) {
				if (substation.getDescription()!=null && substation.getSubstation_code().equals(default_sub_code)) {
					substation_auto_complete.setText(substation.getDescription());
				}
				
			}
		}catch (Exception e){
			
			
		}
		
		radio_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Main shows the cable size again and returns it to the first entry. Individual
				// hides both the size and the phase inputs, so the phase cannot stay visible
				// without a size.
				if(main_radio.isChecked()){
	
					cable_size_layout.setVisibility(View.VISIBLE);
					cable_size_spinner.setSelection(0);
					
				}else if (ind_radio.isChecked()){
					
					cable_size_layout.setVisibility(View.GONE);
					cut_phase_layout.setVisibility(View.GONE);
					
				}
				
			}
		});
		
		// Starts the three spinners at their first entries. The spinners report their current
		// selection to the listeners added below, so fault1 starts with those entries' values.
		cable_size_spinner.setSelection(0);
		cutout_phase_spinner.setSelection(0);
		cutout_rating_spinner.setSelection(0);
		
		cable_size_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				CableSize cableSize = (CableSize) parent.getItemAtPosition(position);
				
				// Cable codes 3 to 11 need a cutout phase.
				if(cableSize.getCable_code().equals("3") || cableSize.getCable_code().equals("4") 
						|| cableSize.getCable_code().equals("5") || cableSize.getCable_code().equals("6") 
						|| cableSize.getCable_code().equals("7") || cableSize.getCable_code().equals("8")
						|| cableSize.getCable_code().equals("9")|| cableSize.getCable_code().equals("10") 
						|| cableSize.getCable_code().equals("11")){
					
					fault1.setCable_size_code(cableSize.getDescription() + "," + cableSize.getCable_code());
					cutout_phase_spinner.setSelection(0);
					cut_phase_layout.setVisibility(View.VISIBLE);
					
				}else{
					
					// Both branches store the same size text; the code only decides whether the
					// phase input is shown. The phase spinner is reset to its first entry either
					// way, so a phase picked for an earlier size is not kept.
					cutout_phase_spinner.setSelection(0);
					cut_phase_layout.setVisibility(View.GONE);
					fault1.setCable_size_code(cableSize.getDescription() + "," + cableSize.getCable_code());
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
	
		});
	
		clusters_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				Cluster cluster = (Cluster) parent.getItemAtPosition(position);
				// Example: a cluster described "North" with code "5" is stored as "North,5".
				fault1.setCluster_code(cluster.getDescription() + "," + cluster.getCluster_code());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
		cutout_phase_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				CutoutPhase cutoutPhase = (CutoutPhase) parent.getItemAtPosition(position);
				// A phase pick is stored only while the cable size input is visible. With it
				// hidden, as in individual mode, the earlier value stays until submit writes "0".
				if(cable_size_layout.getVisibility() == View.VISIBLE){
					fault1.setCutout_phase_code(cutoutPhase.getDescription() + "," + cutoutPhase.getPhase_code());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
		cutout_rating_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				CutoutRating cutoutRating = (CutoutRating) parent.getItemAtPosition(position);
				// Uses the rating value rather than a description, for example rating "63" with
				// code "2" gives "63,2".
				fault1.setCutout_rating_code(cutoutRating.getRating() + "," + cutoutRating.getRate_code());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Added after the prefill above, so setting the default text did not go through it.
		substation_auto_complete.addTextChangedListener(new MYTextWatcher());
		
		substation_auto_complete.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				Substation mySub = (Substation) parent.getItemAtPosition(position);
						
				// The plain code decides validity in submit, while fault1 gets the
				// "description,code" form sent back to the caller.
				substation_code = mySub.getSubstation_code();
				fault1.setSubstation_code(mySub.getDescription() + "," + mySub.getSubstation_code());
				
				// Preselect the cluster that belongs to the chosen substation.
				try {
					// A cluster description of "Empty" selects the first cluster entry. Otherwise
					// the spinner moves to each cluster with a matching description, so the last
					// match wins. A null description throws and is caught, leaving the cluster
					// selection as it was.
					if (mySub.getCluster_desc().equals("Empty")) {
						clusters_spinner.setSelection(0);
					} else {
						for (Cluster cluster : clusters) {
							if (cluster.getDescription().equals(mySub.getCluster_desc())) {
								clusters_spinner.setSelection(clusters.indexOf(cluster));
							}
						}
					}
				}catch (Exception e){

				}
				
			}
			
		});
		
	
		
		cancel_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cancel also returns RESULT_OK, so the caller must read "status" to tell it from
				// a submit.
				Bundle bundle = new Bundle();
    			bundle.putString("status", "Cancel");
    			Intent returnIntent = new Intent();
    			returnIntent.putExtras(bundle);
    			setResult(RESULT_OK,returnIntent);
    			finish();
				
			}
		});
		
		
		submit_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The checks use the items the spinners show now. The values sent back are the
				// strings the listeners wrote into fault1.
				final Cluster selected_cluster = (Cluster) clusters_spinner.getSelectedItem();
				final CableSize selected_cable_size = (CableSize) cable_size_spinner.getSelectedItem();
				final CutoutRating selected_cutout_rating = (CutoutRating) cutout_rating_spinner.getSelectedItem();
				final CutoutPhase selected_cutout_phase = (CutoutPhase) cutout_phase_spinner.getSelectedItem();
				
				// Checks run in a fixed order and stop at the first failure, each with its own
				// message: substation (fault_error_1), cluster (fault_error_2), cable size
				// (fault_error_3), cutout rating (fault_error_4) and cutout phase (fault_error_5).
				// A code of "0" counts as not chosen.
				switch (check_conditions) {
				
				case 1:
					
					if(!substation_code.equals("")){
						
						if(!selected_cluster.getCluster_code().equals("0")){
							
							if(!selected_cable_size.getCable_code().equals("0")){
								
								if(!selected_cutout_rating.getRate_code().equals("0")){
									
									// Phase is checked only when its input is visible, which the
									// cable size listener decides from the size code.
									if(cut_phase_layout.getVisibility() == View.VISIBLE){
										
										if(!selected_cutout_phase.getPhase_code().equals("0")){
											
											Bundle bundle = new Bundle();
							    			bundle.putString("status", "done");  
							    			
							    			bundle.putSerializable("Fault_1", fault1);
							    			Intent returnIntent = new Intent();
							    			returnIntent.putExtras(bundle);
							    			setResult(RESULT_OK,returnIntent);
							    			finish();
											
										}else{
											
											// If the previous toast is still showing it is
											// cancelled first, so only the newest message is
											// shown. The toast made in onCreate gives t a value
											// before the first check.
											if (t.getView() != null && t.getView().isShown()) {
												t.cancel();
												t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_5, Toast.LENGTH_SHORT);
												t.show();
											} else {
												t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_5, Toast.LENGTH_SHORT);
												t.show();
											}	
										}
										
									}else{
										
										// A hidden phase input is sent as "0" rather than as
										// whatever phase was last stored.
										fault1.setCutout_phase_code("0");
										
										Bundle bundle = new Bundle();
						    			bundle.putString("status", "done");  
						    			
						    			bundle.putSerializable("Fault_1", fault1);
						    			Intent returnIntent = new Intent();
						    			returnIntent.putExtras(bundle);
						    			setResult(RESULT_OK,returnIntent);
						    			finish();
									}
									
								}else{
									
									if (t.getView() != null && t.getView().isShown()) {
										t.cancel();
										t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_4, Toast.LENGTH_SHORT);
										t.show();
									} else {
										t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_4, Toast.LENGTH_SHORT);
										t.show();
									}									
								}
								
							}else{
								
								if (t.getView() != null && t.getView().isShown()) {
									t.cancel();
									t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_3, Toast.LENGTH_SHORT);
									t.show();
								} else {
									t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_3, Toast.LENGTH_SHORT);
									t.show();
								}								
							}						
							
						}else{
							
							if (t.getView() != null && t.getView().isShown()) {
								t.cancel();
								t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_2, Toast.LENGTH_SHORT);
								t.show();
							} else {
								t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_2, Toast.LENGTH_SHORT);
								t.show();
							}
						}						
						
					}else{
						
						if (t.getView() != null && t.getView().isShown()) {
							t.cancel();
							t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_1, Toast.LENGTH_SHORT);
							t.show();
						} else {
							t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_1, Toast.LENGTH_SHORT);
							t.show();
						}											
					}	
						break;
						
				case 2:
					
					if(!substation_code.equals("")){
						
						if(!selected_cluster.getCluster_code().equals("0")){
							
							// Main requires a cable size, and a phase when it is shown. The rating
							// input is hidden in this layout, so it is always sent as "0".
							if(main_radio.isChecked()){
								
								if(!selected_cable_size.getCable_code().equals("0")){
									
									if(cut_phase_layout.getVisibility() == View.VISIBLE){
										
										if(!selected_cutout_phase.getPhase_code().equals("0")){
											
											fault1.setCutout_rating_code("0");
											
											Bundle bundle = new Bundle();
										    bundle.putString("status", "done");
										    
										    bundle.putSerializable("Fault_1", fault1);
										    Intent returnIntent = new Intent();
										    returnIntent.putExtras(bundle);
										    setResult(RESULT_OK,returnIntent);
										    finish();
											
									    }else{											
											
											if (t.getView() != null && t.getView().isShown()) {
												t.cancel();
												t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_5, Toast.LENGTH_SHORT);
												t.show();
											} else {
												t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_5, Toast.LENGTH_SHORT);
												t.show();
											}												
										}
										
									}else{
										
										fault1.setCutout_rating_code("0");
										fault1.setCutout_phase_code("0");
										
										Bundle bundle = new Bundle();
									    bundle.putString("status", "done");
									    
									    bundle.putSerializable("Fault_1", fault1);
									    Intent returnIntent = new Intent();
									    returnIntent.putExtras(bundle);
									    setResult(RESULT_OK,returnIntent);
									    finish();
									}									
											
								
							}else{
								
								if (t.getView() != null && t.getView().isShown()) {
									t.cancel();
									t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_3, Toast.LENGTH_SHORT);
									t.show();
								} else {
									t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_3, Toast.LENGTH_SHORT);
									t.show();
								}						
							}							
							
						}else if(ind_radio.isChecked()){
							
							// Individual needs no cable details; all three codes are reset to "0"
							// so earlier picks are not sent back.
							fault1.setCable_size_code("0");
							fault1.setCutout_phase_code("0");
							fault1.setCutout_rating_code("0");
							
							Bundle bundle = new Bundle();
						    bundle.putString("status", "done");
						    
						    bundle.putSerializable("Fault_1", fault1);
						    Intent returnIntent = new Intent();
						    returnIntent.putExtras(bundle);
						    setResult(RESULT_OK,returnIntent);
						    finish();
							 
						}						
						
					}else{
						
						if (t.getView() != null && t.getView().isShown()) {
							t.cancel();
							t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_2, Toast.LENGTH_SHORT);
							t.show();
						} else {
							t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_2, Toast.LENGTH_SHORT);
							t.show();
						}
					}						
							
						}else{
							
							if (t.getView() != null && t.getView().isShown()) {
								t.cancel();
								t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_1, Toast.LENGTH_SHORT);
								t.show();
							} else {
								t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_1, Toast.LENGTH_SHORT);
								t.show();
							}						
						}	
					 break;
					
				case 3:
					
					if(!substation_code.equals("")){
						
						if(!selected_cluster.getCluster_code().equals("0")){
							
							// Values the listeners stored while the hidden spinners held their
							// first entries are replaced with "0" here.
							fault1.setCable_size_code("0");
							fault1.setCutout_rating_code("0");
							fault1.setCutout_phase_code("0");
							
							Bundle bundle = new Bundle();
						    bundle.putString("status", "done");
						    
						    bundle.putSerializable("Fault_1", fault1);
						    Intent returnIntent = new Intent();
						    returnIntent.putExtras(bundle);
						    setResult(RESULT_OK,returnIntent);
						    finish();
							
						}else{
							
							if (t.getView() != null && t.getView().isShown()) {
								t.cancel();
								t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_2, Toast.LENGTH_SHORT);
								t.show();
							} else {
								t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_2, Toast.LENGTH_SHORT);
								t.show();
							}
						}						
						
					}else{
						
						if (t.getView() != null && t.getView().isShown()) {
							t.cancel();
							t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_1, Toast.LENGTH_SHORT);
							t.show();
						} else {
							t = Toast.makeText(Fault_Activity_1.this,R.string.fault_error_1, Toast.LENGTH_SHORT);
							t.show();
						}
					}						

						break;
				}	
					 
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is ignored; the dialog closes through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Returns without calling the superclass, so the back key does not close the screen;
			// the result is only set by the cancel and submit buttons.
			return false;
			
		}else{

		// All other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
		
		}
	}	
}
