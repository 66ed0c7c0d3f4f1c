/*
 * Collects one fault entry for a substation and hands it back to the calling screen as an activity
 * result; nothing is saved here. onCreate reads a bundle with a cause code, a default substation
 * code and a zone, fills spinners from the local database, and wires listeners that write each
 * choice into one shared Fault_6 object and into fields such as substation_code, check_condition
 * and restoration_string. Layers are built as groups of "$"-separated values: each is confirmed
 * with Add, and OK adds the current selection as one more. Some restoration types open
 * RestorationTypeActivity, whose answer returns through onActivityResult. OK checks the choices in
 * a fixed order and finishes with status "done", while Cancel finishes with status "Cancel".
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import com.peltavel.easegis.oms.model.Fault_6;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Rating;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.RestorationType;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Fault_Activity_6 extends MyBaseActivity {
	/**
	 * Number of layers put into layer_string so far. The Add dialog and every successful OK path
	 * each add one, so it always matches the number of five-value groups in layer_string.
	 */
	int layer_count = 0;
	/**
	 * Layers as "$"-separated groups of serial no, rating description, rating code, phase
	 * description and phase code. Each group is appended with a trailing "$", and OK removes only
	 * the final one.
	 */
	String layer_string = "";

	String zone = "";
	/**
	 * Both values come from the caller's "BUNDLE" extra. The cause code picks the fault and
	 * restoration type lists, and the default substation code picks the substation preselected on
	 * open.
	 */
	String cause_code;
	String default_sub_code;
	/**
	 * Code of the substation currently chosen, or "" when none is chosen. OK refuses to go on
	 * while it is empty. Any edit to the substation text clears it, so it stays set only after a
	 * pick from the dropdown or the preselection in onCreate.
	 */
	String substation_code = "";

	/**
	 * Request code for RestorationTypeActivity. onActivityResult ignores results that carry any
	 * other code.
	 */
	public static final int RESTORATION_ACTIVITY = 0;

	/**
	 * Comma-separated restoration details built in onActivityResult. Each new restoration type
	 * pick resets it to "", so it only holds details for the latest pick that returned "done".
	 */
	String restoration_string = "";
	/**
	 * Sent back with the result. The fault type listener sets it to true for code "172" and to
	 * false for any other non-zero code, and some OK branches set it again before finishing.
	 */
	Boolean restoration_done = false;

	/**
	 * Chooses which validation path OK follows. It starts at 0, and the fault type listener sets
	 * it to 1 for code "172" or to 2 for any other non-zero code. The switch in OK has no case for
	 * 0, so OK does nothing while it is 0.
	 */
	int check_condition = 0;

	// sharedPreference

	private static SharedPreferences LoginDetails;
	// Key Name
	private static String user_log_prefs = "User_Log";

	LinearLayout linearLayout_Layers_Layout, linearLayout_Restoration_Type;

	LinearLayout linearLayout_mcb_rating;

	AutoCompleteTextView auco_substation;

	EditText et_fromGIS_PILLAR, et_mcb_quantity;

	Spinner spinner_from_GIS, spinner_Restoration_Type, spinner_Fault_Type,
			spinner_serial_no, spinner_mcb_rating, spinner_mcb_rating_2,
			spinner_phase;

	Button ok_button, cancel_button, add_button;

	String[] circuit_code;

	String[] all_ckts;
	// For Toast
	Toast toast;

	/**
	 * Lookup lists loaded from DBHelper in onCreate. Each backs one spinner or the substation
	 * dropdown through its own ArrayAdapter.
	 */
	ArrayList<Substation> substations = new ArrayList<>();

	ArrayList<CutoutPhase> cutoutPhases = new ArrayList<>();

	ArrayList<Fault_Fuse> fault_fuses = new ArrayList<>();

	ArrayList<Rating> ratingArrayList = new ArrayList<>();

	ArrayList<String> serial_noArrayList = new ArrayList<>();

	Encryption encryption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_6);


		// One result object shared by all listeners below. Each selection writes its field at
		// once, and OK fills in the layer fields last before putting the object into the result
		// bundle.
		final Fault_6 fault_6 = new Fault_6();

		// Show Toast
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		// Showing and then at once cancelling an empty toast leaves the toast field non-null, so
		// setMessage can read its state on the first call.
		toast.show();
		// Cancel Toast
		toast.cancel();
		// The same helper is captured by the listeners below, so the pillar list is reread from
		// the database each time a substation is picked.
		DBHelper dbHelper = new DBHelper(getApplicationContext());

		// Used only by the background tasks, to decrypt the stored service URLs and credentials
		// before a request is built.
		encryption=Encryption.getDefault("Key", "Salt", new byte[16]);

		// Getting SharedPreferences
		LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);

		// Getting Application Language
		String Appliation_Lang = LoginDetails.getString("lang", null);
		// Applies the language saved under "lang" before any view text is read, so later
		// getResources().getString calls use that language.
		Locale myLocale = new Locale(Appliation_Lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		// Stretches the window to the full screen size in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The caller must send a "BUNDLE" extra holding "cause_code", "default_sub_code" and
		// "zone". The zone is compared with "" at once, so it has to be present.
		Bundle bundle_from_Main = getIntent().getBundleExtra("BUNDLE");

		cause_code = bundle_from_Main.getString("cause_code");

		default_sub_code = bundle_from_Main.getString("default_sub_code");

		zone = bundle_from_Main.getString("zone");
		// A non-empty zone limits the substation list to that zone. An empty zone loads every
		// substation.
		if (!zone.equals("")) {
			substations = dbHelper.read_Data_Substation_Table(zone);
		}else{
			substations = dbHelper.read_Data_Substation_Table();
		}
		cutoutPhases = dbHelper.read_Data_Cutout_Phase_Table();
		fault_fuses = dbHelper.read_Data_Fault_Fuse_Table();
		ratingArrayList = dbHelper.read_Data_Rating_Table("MCB");
		serial_noArrayList = dbHelper.read_Data_Serial_No_Table();
		// The circuit code and all-circuit arrays are read from resources here, next to the
		// database lists.
		circuit_code = getResources().getStringArray(R.array.circuit_code);

		linearLayout_Restoration_Type = (LinearLayout) findViewById(R.id.linearLayout_Restoration_Type);
		linearLayout_mcb_rating = (LinearLayout) findViewById(R.id.linearLayout_mcb_rating);
		linearLayout_Layers_Layout = (LinearLayout) findViewById(R.id.linearLayout_Layers_Layout);
		auco_substation = (AutoCompleteTextView) findViewById(R.id.auco_substation);
		spinner_from_GIS = (Spinner) findViewById(R.id.spinner_from_GIS);
		spinner_Fault_Type = (Spinner) findViewById(R.id.spinner_Fault_Type);
		spinner_serial_no = (Spinner) findViewById(R.id.spinner_serial_no);
		spinner_mcb_rating = (Spinner) findViewById(R.id.spinner_mcb_rating);
		spinner_phase = (Spinner) findViewById(R.id.spinner_phase);
		spinner_Restoration_Type = (Spinner) findViewById(R.id.spinner_Restoration_Type);

		spinner_mcb_rating_2 = (Spinner) findViewById(R.id.spinner_mcb_rating_2);
		et_mcb_quantity = (EditText) findViewById(R.id.et_mcb_quantity);

		ok_button = (Button) findViewById(R.id.ok_button);
		cancel_button = (Button) findViewById(R.id.cancel_button);

		add_button = (Button) findViewById(R.id.add_button);

		et_fromGIS_PILLAR = (EditText) findViewById(R.id.et_fromGIS_PILLAR);
		all_ckts = getResources().getStringArray(R.array.all_ckts);

		// The serial number spinner shows plain strings. The checks later compare its selected
		// item with "SELECT NO" to tell whether a real number was chosen.
		ArrayAdapter<String> serialNoAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,
				serial_noArrayList);
		spinner_serial_no.setAdapter(serialNoAdapter);
		ArrayAdapter<Rating> mcbRatingAdapter = new ArrayAdapter<Rating>(this,
				android.R.layout.simple_spinner_dropdown_item, ratingArrayList);
		spinner_mcb_rating.setAdapter(mcbRatingAdapter);

		// Both MCB rating spinners share one adapter, so they always show the same list. The first
		// is for layers; the second is for restoration code "17".
		spinner_mcb_rating_2.setAdapter(mcbRatingAdapter);

		ArrayAdapter<CutoutPhase> phaseAdapter = new ArrayAdapter<CutoutPhase>(this,
				android.R.layout.simple_spinner_dropdown_item, cutoutPhases);
		spinner_phase.setAdapter(phaseAdapter);

		ArrayAdapter<Substation> substationArrayAdapter_1 = new ArrayAdapter<Substation>(
				Fault_Activity_6.this, android.R.layout.simple_spinner_dropdown_item,
				substations);

		auco_substation.setAdapter(substationArrayAdapter_1);

		// Preselects the substation whose code equals default_sub_code. It sets the text, the code
		// and the Fault_6 substation as "description,code", and loads that substation's pillars.
		// Entries with a null description are skipped. An exception ends the preselection without
		// a message.
		try {
			for (Substation substation : substations) {
				if (substation.getDescription() != null) {
					if (substation.getSubstation_code().equals(default_sub_code)) {
						substation_code = substation.getSubstation_code();

						auco_substation.setText(substation.getDescription());
						fault_6.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());

						ArrayList<Pillar> arrayList = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);

						ArrayAdapter<Pillar> pillarNumberAdapter = new ArrayAdapter<Pillar>(Fault_Activity_6.this,
								android.R.layout.simple_spinner_dropdown_item, arrayList);
						spinner_from_GIS.setAdapter(pillarNumberAdapter);
					}
				}
			}
		} catch (Exception e) {
		}

		// Picking a substation from the dropdown does the same work as the preselection above.
		// AutoCompleteTextView replaces the text before it calls this listener, so substation_code
		// is set here after the text watcher has cleared it.
		auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				Substation substation = (Substation) adapterView.getItemAtPosition(i);
				substation_code = substation.getSubstation_code();
				fault_6.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());

				ArrayList<Pillar> arrayList = dbHelper.read_Data_Pillar_from_Sapcode(substation_code);

				ArrayAdapter<Pillar> pillarNumberAdapter = new ArrayAdapter<Pillar>(Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item, arrayList);
				spinner_from_GIS.setAdapter(pillarNumberAdapter);
			}
		});

		// Added after the preselection on purpose. Added earlier, the setText call above would
		// fire it and clear the default substation_code.
		auco_substation.addTextChangedListener(new MYTextWatcher());

		// Shows the extra "From Pillar" field only for pillars of subtype 1. Every subtype,
		// including 1, empties the field, so text typed for one pillar never carries over to the
		// next.
		spinner_from_GIS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Pillar pillarNumber = (Pillar) arg0.getItemAtPosition(position);

				if (pillarNumber.getSubtype() == 1) {
					et_fromGIS_PILLAR.setVisibility(View.VISIBLE);
					et_fromGIS_PILLAR.setText("");
				} else if (pillarNumber.getSubtype() == 2) {
					et_fromGIS_PILLAR.setVisibility(View.GONE);
					et_fromGIS_PILLAR.setText("");
				} else if (pillarNumber.getSubtype() == 3) {
					et_fromGIS_PILLAR.setVisibility(View.GONE);
					et_fromGIS_PILLAR.setText("");

				} else if (pillarNumber.getSubtype() == 4) {
					et_fromGIS_PILLAR.setVisibility(View.GONE);
					et_fromGIS_PILLAR.setText("");

				} else if (pillarNumber.getSubtype() == 5) {
					et_fromGIS_PILLAR.setVisibility(View.GONE);
					et_fromGIS_PILLAR.setText("");

				} else if (pillarNumber.getSubtype() == 0) {
					et_fromGIS_PILLAR.setVisibility(View.GONE);
					et_fromGIS_PILLAR.setText("");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Stores the chosen fault type as "description,code" and sets the OK path. Code "172" sets
		// path 1, marks restoration done and hides the restoration section. Any other non-zero
		// code sets path 2 and shows it. Code "0" changes only the stored fault type.
		spinner_Fault_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Fault_Type faultType = (Fault_Type) arg0.getItemAtPosition(position);
				fault_6.setFault_type(faultType.getFault_type_desc() + ","
						+ faultType.getFault_type_code());
				if (!faultType.getFault_type_code().equals("0")) {
					if (faultType.getFault_type_code().equals("172")) {
						restoration_done = true;
						check_condition = 1;
						linearLayout_Restoration_Type
								.setVisibility(View.GONE);

					} else {
						check_condition = 2;
						restoration_done = false;
						linearLayout_Restoration_Type
								.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Stores the second MCB rating as "description,code". A non-zero rating disables the
		// restoration and fault type spinners, and nothing in this class enables them again, so
		// both choices stay fixed from then on.
		spinner_mcb_rating_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Rating mcb_rating = (Rating) arg0.getItemAtPosition(position);
				fault_6.setMcb_rating(mcb_rating.getRating_desc() + ","
						+ mcb_rating.getRating_code());
				if (!mcb_rating.getRating_code().equals("0")) {
					spinner_Restoration_Type.setEnabled(false);
					spinner_Fault_Type.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Handles each restoration type pick. Code "17" shows the MCB rating and quantity inputs.
		// A code in restoration_codes opens RestorationTypeActivity. Every other code, "0"
		// included, hides those inputs. Each branch resets the second rating to its first item and
		// clears the quantity.
		spinner_Restoration_Type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Restoration codes that need more details. Only these open
					// RestorationTypeActivity; any other non-zero code other than "17" just hides
					// the MCB inputs.
					String[] restoration_codes = { "1", "2", "3", "5", "6", "7", "8" };

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int position, long arg3) {

						Restoration restoration = (Restoration) arg0.getItemAtPosition(position);
						fault_6.setRestoration_type(restoration.getRestoration_desc()
								+ "," + restoration.getRestoration_code());
						// Clears details from an earlier pick, so OK never sends details that
						// belong to a different restoration type.
						restoration_string = "";
						if (!restoration.getRestoration_code().equals("0")) {
							if (restoration.getRestoration_code().equals("17")) {
								linearLayout_mcb_rating
										.setVisibility(View.VISIBLE);
								spinner_mcb_rating_2.setSelection(0);
								et_mcb_quantity.setText("");
							} else {

								if (Arrays.asList(restoration_codes).contains(restoration.getRestoration_code())) {
									// restoration screen
									Intent restoration_allActivity = new Intent(
											getApplicationContext(),
											RestorationTypeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("restoration_code", restoration.getRestoration_code());
									bundle.putString("restoration_desc", restoration.getRestoration_desc());
									restoration_allActivity.putExtra("BUNDLE", bundle);
									// The result comes back to onActivityResult under
									// RESTORATION_ACTIVITY. A "done" status fills
									// restoration_string, and "cancel" sets this spinner back to
									// its first item.
									startActivityForResult(restoration_allActivity, RESTORATION_ACTIVITY);
								}
								linearLayout_mcb_rating
										.setVisibility(View.GONE);
								spinner_mcb_rating_2.setSelection(0);
								et_mcb_quantity.setText("");
							}
						} else {
							linearLayout_mcb_rating.setVisibility(View.GONE);
							spinner_mcb_rating_2.setSelection(0);
							et_mcb_quantity.setText("");
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Both lists depend on cause_code. The adapters are set after the listeners, so the first
		// selection a spinner reports already goes through the listeners above.
		ArrayList<Restoration> arrayList = dbHelper.read_Data_Restoration_type(cause_code);
		ArrayAdapter<Restoration> arrayAdapter = new ArrayAdapter<Restoration>(Fault_Activity_6.this,
				android.R.layout.simple_spinner_dropdown_item, arrayList);
		spinner_Restoration_Type.setAdapter(arrayAdapter);

		ArrayList<Fault_Type> arrayList2 = dbHelper.read_Data_Fault_type(cause_code);
		ArrayAdapter<Fault_Type> arrayAdapter2 = new ArrayAdapter<Fault_Type>(Fault_Activity_6.this,
				android.R.layout.simple_spinner_dropdown_item, arrayList2);
		spinner_Fault_Type.setAdapter(arrayAdapter2);

		// Add checks serial no, MCB rating and phase in that order and shows a message for the
		// first one missing. With all three set, it asks for confirmation before adding the layer.
		add_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The selections are read once and captured as finals, so the dialog adds the
				// values shown at click time even if a spinner changes while the dialog is open.
				final String selected_spinner_serial_no = (String) spinner_serial_no.getSelectedItem();
				final CutoutPhase selected_spinner_phase = (CutoutPhase) spinner_phase.getSelectedItem();
				final Rating selected_rating = (Rating) spinner_mcb_rating.getSelectedItem();

				if (spinner_serial_no.getSelectedItem() != null) {
					// "SELECT NO" stands for no serial number chosen. Ratings and phases use code
					// "0" the same way in the next checks.
					if (!selected_spinner_serial_no.equals("SELECT NO")) {

						if (spinner_mcb_rating.getSelectedItem() != null) {
							if (!selected_rating.getRating_code().equals("0")) {

								if (spinner_phase.getSelectedItem() != null) {
									if (!selected_spinner_phase.getPhase_code().equals("0")) {


										AlertDialog.Builder alert = new AlertDialog.Builder(Fault_Activity_6.this);
										alert.setTitle("Add Layer");
										alert.setMessage("Do You Want To Add Layer?");

										// The negative button has no listener, so declining only
										// closes the dialog and leaves the layer count and
										// layer_string as they were.
										alert.setNegativeButton(getResources().getString(R.string.logout_message_4), null);

										alert.setPositiveButton(getResources().getString(R.string.logout_message_5), new
												DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {

														// Layer fields are joined with "$", and the group
														// ends with "$" so the next group can follow
														// directly. For example, serial "1", rating "10A"
														// code "3", phase "R" code "1" makes "1$10A$3$R$1$".
														layer_count = layer_count + 1;
														layer_string = layer_string
																+ selected_spinner_serial_no
																+ "$"
																+ selected_rating.getRating_desc()
																+ "$"
																+ selected_rating.getRating_code()
																+ "$"
																+ selected_spinner_phase
																.getDescription()
																+ "$"
																+ selected_spinner_phase
																.getPhase_code() + "$";
														// Add_layer shows the new layer and resets the three
														// layer spinners, so the next Add or OK starts from
														// the placeholders.
														Add_layer(selected_spinner_serial_no,
																selected_rating.getRating_desc(),
																selected_spinner_phase.getDescription());
													}
												});

										AlertDialog alertDialog = alert.create();
										alertDialog.show();
									} else {
										setMessage("Select Phase");
									}
								} else {
									setMessage("Select Phase");
								}

							} else {
								setMessage("Select MCB Rating");
							}
						} else {
							setMessage("Select MCB Rating");
						}

					} else {
						setMessage("Select Serial No");
					}
				} else {
					setMessage("Select Serial No");
				}

			}
		});

		// Cancel still returns RESULT_OK. The caller has to read the "status" extra to tell a
		// cancel from a finished entry.
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Bundle bundle = new Bundle();
				bundle.putString("status", "Cancel");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		// OK checks, in order, substation, pillar, From Pillar text for subtype 1, and fault type.
		// It then follows check_condition to check serial no, MCB rating, phase and, on path 2,
		// restoration. On success it adds the current selection as the last layer and returns the
		// result. The first failed check shows a message and keeps the screen open.
		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Pillar pillarNumber = (Pillar) spinner_from_GIS
						.getSelectedItem();

				Fault_Type fault_type = (Fault_Type) spinner_Fault_Type
						.getSelectedItem();
				String serial_no = (String) spinner_serial_no
						.getSelectedItem();

				CutoutPhase cutoutPhase = (CutoutPhase) spinner_phase
						.getSelectedItem();
				Rating mcb_rating = (Rating) spinner_mcb_rating
						.getSelectedItem();

				Rating mcb_rating_2 = (Rating) spinner_mcb_rating_2
						.getSelectedItem();
				Restoration restoration_type = (Restoration) spinner_Restoration_Type
						.getSelectedItem();

				// (from pillar., fault type,serial no , phase ,mcb rating
				if (!substation_code.equals("")) {
					// substation_code is non-empty here, so a substation came from the dropdown or
					// the preselection. Next a pillar has to be selected, other than the "SELECT
					// PILLAR" entry.
					if (spinner_from_GIS.getSelectedItem() != null) {
						if (!pillarNumber.getPillar_no().equals(
								"SELECT PILLAR")) {

							// Subtype 1 needs the extra text. Subtypes 2 to 5 take the pillar
							// number alone. Subtype 0 or any other value matches neither branch,
							// so OK then shows no message and does nothing.
							if (pillarNumber.getSubtype() == 1) {
								// The typed pillar needs more than 7 characters. For example
								// "12345678" passes, while "1234567" shows "Please Enter From
								// Pillar". The stored From Pillar is "pillar number,typed text".
								if (et_fromGIS_PILLAR.getText().toString()
										.length() > 7) {
									fault_6.setFrom_pillar(pillarNumber
											.getPillar_no()
											+ ","
											+ et_fromGIS_PILLAR.getText()
													.toString());
									if (spinner_Fault_Type.getSelectedItem() != null) {
										if (!fault_type.getFault_type_code()
												.equals("0")) {

											// Path 1 is fault type "172", which needs no
											// restoration. Path 2 also reads the restoration type
											// and, for code "17", the second MCB rating and a
											// quantity.
											switch (check_condition) {
												case 1:
													if (spinner_serial_no.getSelectedItem() != null) {
														if (!serial_no.equals("SELECT NO")) {
															if (spinner_mcb_rating.getSelectedItem() != null) {
																if (!mcb_rating.getRating_code().equals("0")) {

																	 if (spinner_phase.getSelectedItem() != null) {
																		if (!cutoutPhase.getPhase_code().equals("0")) {
																			// add serial no selected-->sn_selected
																			layer_count = layer_count + 1;
																			// OK always adds the current selection as one more
																			// layer, on top of any layers added with Add. For
																			// example, after one Add layer_string is
																			// "1$10A$3$R$1$", and OK with serial "2", rating
																			// "16A" code "4", phase "Y" code "2" gives
																			// "1$10A$3$R$1$2$16A$4$Y$2$" before the trim below.
																			layer_string = layer_string
																					+ serial_no
																					+ "$"
																					+ mcb_rating.getRating_desc()
																					+ "$"
																					+ mcb_rating.getRating_code()
																					+ "$"
																					+ cutoutPhase.getDescription()
																					+ "$"
																					+ cutoutPhase.getPhase_code() + "$";
																			// Removes only the final "$", so groups stay joined
																			// by "$" with no separator at either end. In the
																			// example above the result is
																			// "1$10A$3$R$1$2$16A$4$Y$2" with layer_count 2.
																			layer_string = layer_string.substring(0, layer_string.length() - 1);

																			fault_6.setLayer_count(layer_count);
																			fault_6.setLayer_string(layer_string);
																			// Path 1 carries no restoration, so the restoration
																			// type and MCB rating are set to an empty
																			// "description,code" pair (",") and the quantity to
																			// "0". Any values stored earlier by the listeners
																			// are overwritten.
																			fault_6.setRestoration_type(",");
																			fault_6.setMcb_rating(",");
																			fault_6.setQuantity("0");
																			// Every successful OK returns the same four extras:
																			// status "done", the Fault_6 object,
																			// restoration_string (possibly "") and
																			// restoration_done.
																			Bundle bundle = new Bundle();
																			bundle.putString("status", "done");
																			bundle.putSerializable("Fault_6", fault_6);
																			bundle.putString("restoration_string", restoration_string);
																			bundle.putBoolean("restoration_done",
																					restoration_done);
																			Intent intent = new Intent();
																			intent.putExtras(bundle);
																			setResult(Activity.RESULT_OK, intent);
																			finish();
																		} else {
																			setMessage("Select Phase");
																		}
																	} else {
																		setMessage("Select Phase");
																	}
																} else {
																	setMessage("Select MCB Rating");
																}
															} else {
																setMessage("Select MCB Rating");
															}

														} else {
															setMessage("Select Serial No");
														}
													} else {
														setMessage("Select Serial No");
													}
													break;
												case 2:
													if (spinner_serial_no.getSelectedItem() != null) {
														if (!serial_no.equals("SELECT NO")) {
															if (spinner_mcb_rating.getSelectedItem() != null) {
																if (!mcb_rating.getRating_code().equals("0")) {

																	if (spinner_phase.getSelectedItem() != null) {
																		if (!cutoutPhase.getPhase_code().equals("0")) {
																			// A null restoration type means the restoration
																			// spinner has no items. That case is handled below
																			// as no restoration.
																			if (restoration_type != null) {
																				if (!restoration_type.getRestoration_code().equals("0")) {
																					// Code "17" means restoration by MCB replacement.
																					// The second rating must be non-zero and the
																					// quantity a positive whole number, for example "2".
																					// An empty field and "0" both show "Please Enter MCB
																					// Quantity".
																					if (restoration_type.getRestoration_code().equals("17")) {
																						if (mcb_rating_2 != null) {
																							if (!mcb_rating_2.getRating_code().equals("0")) {

																								if (!et_mcb_quantity.getText().toString().equals("")) {
																									if (Integer.parseInt(et_mcb_quantity.getText().toString()) > 0) {
																										layer_count = layer_count + 1;
																										layer_string = layer_string
																												+ serial_no
																												+ "$"
																												+ mcb_rating.getRating_desc()
																												+ "$"
																												+ mcb_rating.getRating_code()
																												+ "$"
																												+ cutoutPhase.getDescription()
																												+ "$"
																												+ cutoutPhase.getPhase_code() + "$";
																										layer_string = layer_string.substring(0, layer_string.length() - 1);
																										// The quantity is stored exactly as typed. The MCB
																										// rating is left as the second rating listener
																										// stored it, and the restoration type as the
																										// restoration listener stored it with code "17".
																										fault_6.setQuantity(et_mcb_quantity.getText().toString());
																										fault_6.setLayer_count(layer_count);
																										fault_6.setLayer_string(layer_string);
																										Bundle bundle = new Bundle();
																										bundle.putString("status", "done");
																										bundle.putSerializable("Fault_6", fault_6);
																										bundle.putString("restoration_string", restoration_string);
																										bundle.putBoolean("restoration_done", restoration_done);
																										Intent intent = new Intent();
																										intent.putExtras(bundle);
																										setResult(Activity.RESULT_OK, intent);
																										finish();
																									} else {
																										setMessage("Please Enter MCB Quantity");
																									}
																								} else {
																									setMessage("Please Enter MCB Quantity");
																								}
																							} else {
																								setMessage("Please Select MCb Rating");
																							}
																						} else {
																							setMessage("Please Select MCb Rating");
																						}
																					} else {
																						// restoration selected -->re_selected

																						layer_count = layer_count + 1;
																						// Any non-zero code other than "17" keeps the
																						// restoration type stored by its listener and clears
																						// the MCB rating. restoration_done is set to true,
																						// and restoration_string holds details only if
																						// RestorationTypeActivity returned "done".
																						layer_string = layer_string
																								+ serial_no
																								+ "$"
																								+ mcb_rating.getRating_desc()
																								+ "$"
																								+ mcb_rating.getRating_code()
																								+ "$"
																								+ cutoutPhase.getDescription()
																								+ "$"
																								+ cutoutPhase.getPhase_code() + "$";
																						layer_string = layer_string.substring(0, layer_string.length() - 1);
																						fault_6.setQuantity("0");
																						fault_6.setLayer_count(layer_count);
																						fault_6.setLayer_string(layer_string);
																						Bundle bundle = new Bundle();
																						fault_6.setMcb_rating(",");
																						// The outer check already ruled out code "0", so
																						// only the first branch runs here.
																						if (!restoration_type
																								.getRestoration_code()
																								.equals("0")) {
																							restoration_done = true;
																						} else {
																							fault_6.setRestoration_type(",");
																							restoration_done = false;
																						}

																						bundle.putString("status", "done");
																						bundle.putSerializable("Fault_6", fault_6);
																						bundle.putString("restoration_string", restoration_string);
																						bundle.putBoolean("restoration_done", restoration_done);
																						Intent intent = new Intent();
																						intent.putExtras(bundle);
																						setResult(Activity.RESULT_OK, intent);
																						finish();
																					}
																				} else {
																					// no restoration selected-->nr_selected

																					layer_count = layer_count + 1;
																					// Restoration code "0" means no restoration. The
																					// stored restoration type still holds its
																					// "description,0" value, while the MCB rating is
																					// cleared and the quantity set to "0".
																					// restoration_done keeps the value the fault type
																					// listener gave it.
																					layer_string = layer_string
																							+ serial_no
																							+ "$"
																							+ mcb_rating.getRating_desc()
																							+ "$"
																							+ mcb_rating.getRating_code()
																							+ "$"
																							+ cutoutPhase.getDescription()
																							+ "$"
																							+ cutoutPhase.getPhase_code() + "$";

																					layer_string = layer_string.substring(0, layer_string.length() - 1);
																					fault_6.setLayer_count(layer_count);
																					fault_6.setLayer_string(layer_string);
																					fault_6.setMcb_rating(",");
																					fault_6.setQuantity("0");
																					Bundle bundle = new Bundle();
																					bundle.putString("status", "done");
																					bundle.putSerializable("Fault_6", fault_6);
																					bundle.putString("restoration_string",
																							restoration_string);
																					bundle.putBoolean("restoration_done",
																							restoration_done);
																					Intent intent = new Intent();
																					intent.putExtras(bundle);
																					setResult(Activity.RESULT_OK, intent);
																					finish();
																				}
																			} else {
																				// no restoration selected
																				layer_count = layer_count + 1;
																				// Reached when the restoration spinner has no
																				// selection. The layer string and the MCB fields are
																				// handled as in the code "0" case.
																				layer_string = layer_string
																						+ serial_no
																						+ "$"
																						+ mcb_rating.getRating_desc()
																						+ "$"
																						+ mcb_rating.getRating_code()
																						+ "$"
																						+ cutoutPhase.getDescription()
																						+ "$"
																						+ cutoutPhase.getPhase_code() + "$";
																				layer_string = layer_string.substring(0, layer_string.length() - 1);
																				fault_6.setLayer_count(layer_count);
																				fault_6.setLayer_string(layer_string);
																				fault_6.setMcb_rating(",");
																				fault_6.setQuantity("0");
																				Bundle bundle = new Bundle();
																				bundle.putString("status", "done");
																				bundle.putSerializable("Fault_6", fault_6);
																				bundle.putString("restoration_string", restoration_string);
																				bundle.putBoolean("restoration_done", restoration_done);
																				Intent intent = new Intent();
																				intent.putExtras(bundle);
																				setResult(Activity.RESULT_OK, intent);
																				finish();
																			}
																		} else {
																			setMessage("Please Select Phase");
																		}
																	} else {
																		setMessage("Please Select Phase");
																	}
																} else {
																	setMessage("Please Select MCB Rating");
																}
															} else {
																setMessage("Please Select MCB Rating");
															}

														} else {
															setMessage("Please Select Serial No");
														}
													} else {
														setMessage("Please Select Serial No");
													}
													break;
											}
										} else {
											setMessage("Please Select Fault Type");
										}
									} else {
										setMessage("Please Select Fault Type");
									}

								} else {
									setMessage("Please Enter From Pillar");
								}

							} else if (pillarNumber.getSubtype() == 2
									|| pillarNumber.getSubtype() == 3
									|| pillarNumber.getSubtype() == 4
									|| pillarNumber.getSubtype() == 5) {
								// Subtypes 2 to 5 need no typed text, so From Pillar becomes the
								// pillar number with an empty second part, for example "P-12,".
								// The checks after this match the subtype 1 branch; only the
								// message wording differs.
								fault_6.setFrom_pillar(pillarNumber
										.getPillar_no() + ",");
								if (spinner_Fault_Type.getSelectedItem() != null) {
									if (!fault_type.getFault_type_code()
											.equals("0")) {
										// Same two paths as the subtype 1 branch above. Each
										// success ends in finish(), and each failure leaves
										// layer_count and layer_string unchanged.
										switch (check_condition) {
											case 1:
												if (spinner_serial_no.getSelectedItem() != null) {
													if (!serial_no.equals("SELECT NO")) {
														if (spinner_mcb_rating.getSelectedItem() != null) {
															if (!mcb_rating.getRating_code().equals("0")) {
																if (spinner_phase.getSelectedItem() != null) {
																	if (!cutoutPhase.getPhase_code().equals("0")) {
																		// add serial no selected-->sn_selected

																		layer_count = layer_count + 1;
																		layer_string = layer_string
																				+ serial_no
																				+ "$"
																				+ mcb_rating.getRating_desc()
																				+ "$"
																				+ mcb_rating.getRating_code()
																				+ "$"
																				+ cutoutPhase.getDescription()
																				+ "$"
																				+ cutoutPhase.getPhase_code() + "$";
																		layer_string = layer_string.substring(0, layer_string.length() - 1);

																		fault_6.setLayer_count(layer_count);
																		fault_6.setLayer_string(layer_string);
																		fault_6.setRestoration_type(",");
																		fault_6.setMcb_rating(",");
																		fault_6.setQuantity("0");
																		Bundle bundle = new Bundle();
																		bundle.putString("status", "done");
																		bundle.putSerializable("Fault_6", fault_6);
																		bundle.putString("restoration_string", restoration_string);
																		bundle.putBoolean("restoration_done", restoration_done);
																		Intent intent = new Intent();
																		intent.putExtras(bundle);
																		setResult(Activity.RESULT_OK, intent);
																		finish();
																	} else {
																		setMessage("SELECT PHASE");
																	}
																} else {
																	setMessage("SELECT PHASE");
																}
															} else {
																setMessage("SELECT MCB RATING");
															}
														} else {
															setMessage("SELECT MCB RATING");
														}

													} else {
														setMessage("SELECT SERIAL NO");
													}
												} else {
													setMessage("SELECT SERIAL NO");
												}
												break;
											case 2:
												if (spinner_serial_no.getSelectedItem() != null) {
													if (!serial_no.equals("SELECT NO")) {
														if (spinner_mcb_rating.getSelectedItem() != null) {
															if (!mcb_rating.getRating_code().equals("0")) {
																if (spinner_phase.getSelectedItem() != null) {
																	if (!cutoutPhase.getPhase_code().equals("0")) {
																		if (restoration_type != null) {
																			if (!restoration_type
																					.getRestoration_code().equals("0")) {
																				if (restoration_type
																						.getRestoration_code()
																						.equals("17")) {
																					if (mcb_rating_2 != null) {
																						if (!mcb_rating_2
																								.getRating_code()
																								.equals("0")) {
																							// add restored with mcb
																							// code etc..

																							if (!et_mcb_quantity.getText().toString().equals("")) {
																								if (Integer.parseInt(et_mcb_quantity.getText().toString()) > 0) {
																									layer_count = layer_count + 1;
																									// Same layer append and trailing "$" trim as in the
																									// subtype 1 branch. The quantity is stored as typed
																									// once it parses above zero.
																									layer_string = layer_string
																											+ serial_no
																											+ "$"
																											+ mcb_rating.getRating_desc()
																											+ "$"
																											+ mcb_rating.getRating_code()
																											+ "$"
																											+ cutoutPhase.getDescription()
																											+ "$"
																											+ cutoutPhase.getPhase_code() + "$";
																									layer_string = layer_string.substring(0, layer_string.length() - 1);
																									fault_6.setQuantity(et_mcb_quantity.getText().toString());
																									fault_6.setLayer_count(layer_count);
																									fault_6.setLayer_string(layer_string);
																									Bundle bundle = new Bundle();
																									bundle.putString("status", "done");
																									bundle.putSerializable("Fault_6", fault_6);
																									bundle.putString("restoration_string", restoration_string);
																									bundle.putBoolean("restoration_done", restoration_done);
																									Intent intent = new Intent();
																									intent.putExtras(bundle);
																									setResult(Activity.RESULT_OK, intent);
																									finish();
																								} else {
																									setMessage("PLEASE ENTER MCB QUANTITY");
																								}
																							} else {
																								setMessage("PLEASE ENTER MCB QUANTITY");
																							}
																						} else {
																							setMessage("PLEASE SELETC MCB RATING");
																						}
																					} else {
																						setMessage("PLEASE SELETC MCB RATING");
																					}
																				} else {
																					// restoration selected -->
																					// re_selected
																					layer_count = layer_count + 1;
																					// Restoration types other than "17" behave as in the
																					// subtype 1 branch: MCB rating cleared, quantity
																					// "0", restoration_done true.
																					layer_string = layer_string
																							+ serial_no
																							+ "$"
																							+ mcb_rating.getRating_desc()
																							+ "$"
																							+ mcb_rating.getRating_code()
																							+ "$"
																							+ cutoutPhase.getDescription()
																							+ "$"
																							+ cutoutPhase.getPhase_code() + "$";
																					layer_string = layer_string.substring(0, layer_string.length() - 1);
																					fault_6.setQuantity("0");
																					fault_6.setLayer_count(layer_count);
																					fault_6.setLayer_string(layer_string
																					);
																					Bundle bundle = new Bundle();
																					fault_6.setMcb_rating(",");
																					if (!restoration_type
																							.getRestoration_code()
																							.equals("0")) {

																						restoration_done = true;
																					} else {
																						fault_6.setRestoration_type(",");
																						restoration_done = false;
																					}
																					bundle.putString("status", "done");
																					bundle.putSerializable("Fault_6", fault_6);
																					bundle.putString("restoration_string", restoration_string);
																					bundle.putBoolean("restoration_done", restoration_done);
																					Intent intent = new Intent();
																					intent.putExtras(bundle);
																					setResult(Activity.RESULT_OK, intent);
																					finish();
																				}
																			} else {
																				// no restoration selected
																				layer_count = layer_count + 1;
																				// No restoration, either code "0" or an empty
																				// restoration spinner. The restoration type stays as
																				// its listener last stored it.
																				layer_string = layer_string + serial_no + "$"
																						+ mcb_rating.getRating_desc() + "$"
																						+ mcb_rating.getRating_code() + "$"
																						+ cutoutPhase.getDescription() + "$"
																						+ cutoutPhase.getPhase_code() + "$";
																				layer_string = layer_string.substring(0, layer_string.length() - 1);
																				fault_6.setLayer_count(layer_count);
																				fault_6.setLayer_string(layer_string);
																				fault_6.setMcb_rating(",");
																				fault_6.setQuantity("0");
																				Bundle bundle = new Bundle();
																				bundle.putString("status", "done");
																				bundle.putSerializable("Fault_6", fault_6);
																				bundle.putString("restoration_string",
																						restoration_string);
																				bundle.putBoolean("restoration_done",
																						restoration_done);
																				Intent intent = new Intent();
																				intent.putExtras(bundle);
																				setResult(Activity.RESULT_OK, intent);
																				finish();
																			}
																		} else {
																			// no restoration selected
																			layer_count = layer_count + 1;
																			layer_string = layer_string + serial_no + "$"
																					+ mcb_rating.getRating_desc() + "$"
																					+ mcb_rating.getRating_code() + "$"
																					+ cutoutPhase.getDescription() + "$"
																					+ cutoutPhase.getPhase_code() + "$";
																			layer_string = layer_string.substring(0, layer_string.length() - 1);
																			fault_6.setLayer_count(layer_count);
																			fault_6.setLayer_string(layer_string);
																			fault_6.setMcb_rating(",");
																			fault_6.setQuantity("0");
																			Bundle bundle = new Bundle();
																			bundle.putString("status", "done");
																			bundle.putSerializable("Fault_6", fault_6);
																			bundle.putString("restoration_string", restoration_string);
																			bundle.putBoolean("restoration_done", restoration_done);
																			Intent intent = new Intent();
																			intent.putExtras(bundle);
																			setResult(Activity.RESULT_OK, intent);
																			finish();
																		}
																	} else {
																		setMessage("SELECT PHASE");
																	}
																} else {
																	setMessage("SELECT PHASE");
																}
															} else {
																setMessage("SELECT MCB RATING");
															}
														} else {
															setMessage("SELECT MCB RATING");
														}

													} else {
														setMessage("SELECT SERIAL NO");
													}
												} else {
													setMessage("SELECT SERIAL NO");
												}

												break;
										}
									} else {
										setMessage("PLEASE SELECT FAULT TYPE");
									}
								} else {
									setMessage("PLEASE SELECT FAULT TYPE");
								}
							}
						} else {
							setMessage("Please Select Pillar");
						}
					} else {
						setMessage("Please Select Pillar");
					}

				} else {
					setMessage("Please Select Substation From List");
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns without calling the superclass for the back key, so the default back handling
		// never starts and back does not close the screen. The user has to leave through Cancel or
		// OK, which both set a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Any change to the substation text, typed or from a dropdown pick, empties substation_code.
	 * Only a later dropdown pick or the preselection sets it again.
	 */
	private class MYTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {

			substation_code = "";
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

	}

	/**
	 * Loads fault types for a service status code from the SOAP service. The code is passed as the
	 * first execute argument. onPreExecute puts the placeholder first, doInBackground adds the
	 * server rows, and onPostExecute, on the UI thread, sets the spinner adapter whatever the
	 * outcome.
	 */
	private class getFault_Type extends AsyncTask<String, Void, String> {
		/**
		 * Filled on two threads in turn: the placeholder on the UI thread before the task runs,
		 * then server rows in the background, then read on the UI thread after.
		 */
		ArrayList<Fault_Type> fault_typeArrayList = new ArrayList<Fault_Type>();
		@Override
		protected String doInBackground(String... params) {

			// The service URLs are stored encrypted in the same preferences file as the login
			// details. Return_OMS_URL chooses between them, and its answer "Error" means no usable
			// URL, so no request is sent.
			SharedPreferences user_LogDetails = getSharedPreferences(
					user_log_prefs, Activity.MODE_PRIVATE);
			String oMS_URL_1 = encryption.decryptOrNull(user_LogDetails.getString("OMS_URL_1", "")) ;
			String oMS_URL_2 =encryption.decryptOrNull(user_LogDetails.getString("OMS_URL_2", ""));

			String omsURLString = ServiceDetails
					.Return_OMS_URL(oMS_URL_1, oMS_URL_2);
			if (omsURLString.equals("Error")) {
				return "false";
			} else {
				String URL = omsURLString + "/Service.asmx";

				String Method_Name = "OMS_App_Fault_GetFaultType";

				// One SOAP 1.1 request whose only parameter is the first task argument. The auth
				// header is built from a decrypted user name and credential, read from entry 31 of
				// each list.
				SoapObject Request = new SoapObject("http://tempuri.org/",
						Method_Name);
				Request.addProperty("sServiceStatusCode", params[0]);

				SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				soapSerializationEnvelope.headerOut = new Element[1];
				soapSerializationEnvelope.headerOut[0] = WebServiceDetails
						.buildAuthHeader(encryption.decryptOrNull(getServiceUsername()
								.get(31)), encryption.decryptOrNull(getServiceCredential()
								.get(31)));

				try {

					SoapObject result1;
					// Any exception from the call or from reading the reply goes to the catch
					// below, and the task reports "false".
					SoapEnvelope envelope = NetworkHelper.call(Fault_Activity_6.this,Request, soapSerializationEnvelope, URL, 40000);
					result1 = (SoapObject) envelope.bodyIn;


					// The reply is read by position: property 0 of the body, then property 1 of
					// that, holds the rows. When that property prints as "anyType{}" there are no
					// rows, and the task reports "false".
					SoapObject object = (SoapObject) result1.getProperty(0);

					SoapObject fault_Detail_SoapObject = (SoapObject) object.getProperty(1);
					if (fault_Detail_SoapObject.toString().equals(
							"anyType{}")) {
						return "false";
					} else {
						SoapObject FaultArrayObject = (SoapObject) fault_Detail_SoapObject
								.getProperty(0);
						// Each row gives a description at property 0 and a code at property 1.
						// They are added after the placeholder in server order.
						for (int i = 0; i < FaultArrayObject.getPropertyCount(); i++) {
							SoapObject soapObject_pile = (SoapObject) FaultArrayObject
									.getProperty(i);
							fault_typeArrayList.add(new Fault_Type(soapObject_pile.getProperty(0)
									.toString(), soapObject_pile
									.getProperty(1).toString()));
						}
						return "true";
					}
				} catch (Exception e) {
					return "false";
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The placeholder has code "0", which the fault type checks treat as nothing chosen.
			// So the spinner starts on an entry that OK refuses.
			fault_typeArrayList.add(new Fault_Type("SELECT FAULT", "0"));
		}

		@Override
		protected void onPostExecute(String result) {

			// The adapter is set in both cases, so on failure the spinner still shows at least the
			// placeholder, and a message is shown too.
			if (result.equals("true")) {
				ArrayAdapter<Fault_Type> adapter = new ArrayAdapter<Fault_Type>(
						Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item,
						fault_typeArrayList);
				spinner_Fault_Type.setAdapter(adapter);
			} else {
				ArrayAdapter<Fault_Type> adapter = new ArrayAdapter<Fault_Type>(
						Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item,
						fault_typeArrayList);
				spinner_Fault_Type.setAdapter(adapter);
				setMessage("Unable To Fetch Fault Type");
			}
		}

	}

	/**
	 * Loads restoration types for a service status code. It follows the same request and parse
	 * steps as the fault type task but calls a different service method. Its placeholder "SELECT
	 * RESTORATION" has code "0", so the restoration listener treats it as no restoration.
	 */
	private class getRestoration_Type extends
			AsyncTask<String, Void, String> {
		ArrayList<Restoration> restorationArrayList = new ArrayList<Restoration>();
		@Override
		protected String doInBackground(String... params) {

			SharedPreferences user_LogDetails = getSharedPreferences(
					user_log_prefs, Activity.MODE_PRIVATE);
			String oMS_URL_1 = encryption.decryptOrNull(user_LogDetails.getString("OMS_URL_1", "")) ;
			String oMS_URL_2 =encryption.decryptOrNull(user_LogDetails.getString("OMS_URL_2", ""));

			String omsURLString = ServiceDetails
					.Return_OMS_URL(oMS_URL_1, oMS_URL_2);
			if (omsURLString.equals("Error")) {
				return "false";
			} else {
				String URL = omsURLString + "/Service.asmx";

				String Method_Name = "OMS_App_Fault_GetRestorationType";

				SoapObject Request = new SoapObject("http://tempuri.org/",
						Method_Name);
				Request.addProperty("sServiceStatusCode", params[0]);

				SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				soapSerializationEnvelope.headerOut = new Element[1];
				soapSerializationEnvelope.headerOut[0] = WebServiceDetails
						.buildAuthHeader();
				soapSerializationEnvelope.headerOut[0] = WebServiceDetails
						.buildAuthHeader(encryption.decryptOrNull(getServiceUsername()
								.get(31)), encryption.decryptOrNull(getServiceCredential()
								.get(31)));

				try {

					SoapObject result1;
					SoapEnvelope envelope = NetworkHelper.call(Fault_Activity_6.this,Request, soapSerializationEnvelope, URL, 40000);
					result1 = (SoapObject) envelope.bodyIn;


					SoapObject object = (SoapObject) result1.getProperty(0);

					SoapObject fault_Detail_SoapObject = (SoapObject) object.getProperty(1);
					if (fault_Detail_SoapObject.toString().equals(
							"anyType{}")) {
						return "false";
					} else {
						SoapObject FaultArrayObject = (SoapObject) fault_Detail_SoapObject
								.getProperty(0);
						// Each row is read as two primitives, the description at property 0 and
						// the code at property 1, giving a Restoration with description first and
						// code second, the order the restoration listener later reads.
						for (int i = 0; i < FaultArrayObject.getPropertyCount(); i++) {
							SoapObject soapObject_pile = (SoapObject) FaultArrayObject
									.getProperty(i);
							SoapPrimitive item_desc = (SoapPrimitive) soapObject_pile
									.getProperty(0);
							SoapPrimitive item_code = (SoapPrimitive) soapObject_pile
									.getProperty(1);
							restorationArrayList.add(new Restoration(item_desc.toString(),
									item_code.toString()));
						}
						return "true";
					}
				} catch (Exception e) {
					restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
					return "false";
				}
			}
		}

		@Override
		protected void onPreExecute() {
			restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
		}

		@Override
		protected void onPostExecute(String result) {

			// Both outcomes set the spinner adapter. Setting it resets the selection, and the
			// restoration listener then runs for the new first item.
			if (result.equals("true")) {
				ArrayAdapter<Restoration> adapter = new ArrayAdapter<Restoration>(
						Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item,
						restorationArrayList);
				spinner_Restoration_Type.setAdapter(adapter);
			} else {
				ArrayAdapter<Restoration> adapter = new ArrayAdapter<Restoration>(
						Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item,
						restorationArrayList);
				spinner_Restoration_Type.setAdapter(adapter);
				setMessage("Unable To Fetch Restoration Type");
			}
		}

	}

	// method to show pillar number in an array list
	private class getPillarNumber extends AsyncTask<String, Void, String> {
		/**
		 * Loads the pillars of a substation, passed as the first execute argument and sent as
		 * "sFunctionalLocation_SS". Four fixed entries always come first, then the rows the server
		 * returns.
		 */
		ArrayList<Pillar> PillarNumbers = new ArrayList<Pillar>();
		@Override
		protected String doInBackground(String... arg0) {

			SharedPreferences user_LogDetails = getSharedPreferences(
					user_log_prefs, Activity.MODE_PRIVATE);
			String oMS_URL_1 = encryption.decryptOrNull(user_LogDetails.getString("OMS_URL_1", "")) ;
			String oMS_URL_2 =encryption.decryptOrNull(user_LogDetails.getString("OMS_URL_2", ""));

			String omsURLString = ServiceDetails
					.Return_OMS_URL(oMS_URL_1, oMS_URL_2);
			if (omsURLString.equals("Error")) {
				return "false";
			} else {
				String URL = omsURLString + "/Service.asmx";

				String Method_Name = "OMS_App_Fault_GetPillarNo";

				SoapObject Request = new SoapObject("http://tempuri.org/",
						Method_Name);
				Request.addProperty("sFunctionalLocation_SS", arg0[0]);

				SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				soapSerializationEnvelope.headerOut = new Element[1];
				soapSerializationEnvelope.headerOut[0] = WebServiceDetails
						.buildAuthHeader();
				soapSerializationEnvelope.headerOut[0] = WebServiceDetails
						.buildAuthHeader(encryption.decryptOrNull(getServiceUsername()
								.get(31)), encryption.decryptOrNull(getServiceCredential()
								.get(31)));

				try {
					SoapObject result1;
					SoapEnvelope envelope = NetworkHelper.call(Fault_Activity_6.this,Request, soapSerializationEnvelope, URL, 40000);
					result1 = (SoapObject) envelope.bodyIn;


					SoapObject object = (SoapObject) result1.getProperty(0);

					SoapObject fault_Detail_SoapObject = (SoapObject) object.getProperty(1);
					// An empty reply ("anyType{}") still reports "true", so only the four fixed
					// entries are shown. Only an exception gives "false".
					if (!fault_Detail_SoapObject.toString().equals(
							"anyType{}")) {
						SoapObject FaultArrayObject = (SoapObject) fault_Detail_SoapObject
								.getProperty(0);
						for (int i = 0; i < FaultArrayObject.getPropertyCount(); i++) {
							SoapObject soapObject_pile = (SoapObject) FaultArrayObject
									.getProperty(i);
							// Each row gives three primitives: description, number and subtype.
							// The subtype later decides whether OK needs typed From Pillar text.
							SoapPrimitive pillar_desc = (SoapPrimitive) soapObject_pile
									.getProperty(0);
							SoapPrimitive pillar_number = (SoapPrimitive) soapObject_pile
									.getProperty(1);
							SoapPrimitive pillar_subtype = (SoapPrimitive) soapObject_pile
									.getProperty(2);
							PillarNumbers.add(new Pillar(pillar_desc.toString(),
									pillar_number.toString(), pillar_subtype.toString()));

						}
					}
					return "true";
				} catch (Exception e) {
					return "false";
				}

			}

		}

		@Override
		protected void onPreExecute() {
			// The first entry is the "SELECT PILLAR" placeholder. The other three are fixed
			// choices offered for every substation, ahead of the server rows.
			PillarNumbers.add(new Pillar("SELECT PILLAR", "0", "0"));
			PillarNumbers.add(new Pillar("N/A in GIS", "1", "0"));
			PillarNumbers.add(new Pillar("N/A on Site", "5", "0"));
			PillarNumbers.add(new Pillar("Not Visible", "5", "0"));
		}

		@Override
		protected void onPostExecute(String result) {

			// On success the new list replaces the spinner adapter, and the pillar listener then
			// runs for the first entry and hides the extra field.
			if (result.equals("true")) {
				ArrayAdapter<Pillar> adapter = new ArrayAdapter<Pillar>(
						Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item,
						PillarNumbers);
				spinner_from_GIS.setAdapter(adapter);
			} else {
				ArrayAdapter<Pillar> adapter = new ArrayAdapter<Pillar>(
						Fault_Activity_6.this,
						android.R.layout.simple_spinner_dropdown_item,
						PillarNumbers);
				setMessage("Unable To Fetch Pillar Numbers");
			}
		}
	}

	// for toast
	private void setMessage(String str) {
		// Only one message shows at a time: a toast still on screen is cancelled before the new
		// one is shown, so quick failed checks do not pile up. Both branches replace the toast
		// field with the new toast.
		if (toast.getView() != null && toast.getView().isShown()) {
			toast.cancel();
			toast = Toast.makeText(Fault_Activity_6.this, str,
					Toast.LENGTH_LONG);
			toast.show();

		} else {
			toast = Toast.makeText(Fault_Activity_6.this, str,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Handles the answer from RestorationTypeActivity. Only results with RESULT_OK and this
	 * request code are read. The "status" extra decides whether the details are kept or the
	 * restoration pick is undone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == RESTORATION_ACTIVITY) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle_ReArr = intent.getExtras();
				String status = bundle_ReArr.getString("status");
				// The status is compared without regard to case. A status other than "done" or
				// "cancel" leaves restoration_string as the last pick cleared it, which is "".
				if (status.equalsIgnoreCase("done")) {
					RestorationType restorationType = new RestorationType();
					restorationType = (RestorationType) bundle_ReArr.getSerializable("RestorationType");
					// restoration_string is sixteen comma-separated values in this fixed order,
					// starting with the restoration code. A comma inside any value would shift
					// every later field. It is set only by a "done" result, cleared by each
					// restoration type pick, and sent unchanged from OK.
					restoration_string = restorationType.getRestoration_code() + ","
									+ restorationType.getRestorationBy() + ","
									+ restorationType.getRestoration_Substation_MeterCabin() + ","
									+ restorationType.getRestoration_substation() + ","
									+ restorationType.getPillarGis() + ","
									+ restorationType.getCircuit() + ","
									+ restorationType.getPhase() + ","
									+ restorationType.getCableType() + ","
									+ restorationType.getCableLength() + ","
									+ restorationType.getJointType() + ","
									+ restorationType.getJointTypeQuantity() + ","
									+ restorationType.getGlandType() + ","
									+ restorationType.getGlandTypeQuantity() + ","
									+ restorationType.getHDPEpipe() + ","
									+ restorationType.getPartial_Supply_Restored() + ","
									+ restorationType.getThree_Phase_Affected();

				}else if(status.equalsIgnoreCase("cancel")){
					// A cancelled detail screen undoes the restoration pick. The string is emptied
					// and the spinner goes back to its first item, which also runs the restoration
					// listener for that item.
					restoration_string = "";
					spinner_Restoration_Type.setSelection(0);
					Log.i("restoration_String", restoration_string);
				}
			}
		}

	}

	/**
	 * Shows an added layer at the top of the layer list with a separator line above it, then
	 * resets the layer spinners. It is called only after the Add dialog is confirmed, once
	 * layer_count and layer_string already hold the layer.
	 */
	private void Add_layer(String serial_no, String rating, String phase) {

		View view_line = getLayoutInflater().inflate(
				R.layout.layout_horizontal_line, null);
		// The layer list is made visible on the first added layer and stays visible from then on.
		linearLayout_Layers_Layout.setVisibility(View.VISIBLE);
		View view = getLayoutInflater().inflate(
				R.layout.fault_activity_6_layer_layout_dummy, null);
		// Both views go in at index 0, the row first and then the line, so the newest layer sits
		// on top with its line above it. For example, after two adds the order is line, row 2,
		// line, row 1.
		linearLayout_Layers_Layout.addView(view, 0);
		linearLayout_Layers_Layout.addView(view_line, 0);
		// The text views are found through the whole activity. With the new row first among the
		// list's children, the first matching ids found belong to that row, so only the new row's
		// values are set.
		final TextView serial_no_value = (TextView) findViewById(R.id.serial_no_value);
		TextView mcb_rating_value = (TextView) findViewById(R.id.mcb_rating_value);
		TextView phase_value = (TextView) findViewById(R.id.phase_value);

		serial_no_value.setText(serial_no);
		mcb_rating_value.setText(rating);
		phase_value.setText(phase);
		// Resetting to the placeholders means OK cannot add the same layer a second time unless
		// the user selects it again.
		spinner_serial_no.setSelection(0);
		spinner_mcb_rating.setSelection(0);
		spinner_phase.setSelection(0);
	}

}
