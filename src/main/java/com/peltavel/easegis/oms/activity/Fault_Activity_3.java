/*
 * Collects the cause-specific details of a service fault on one screen and returns them to the
 * calling activity as a serialized Fault_3 in the result bundle. onCreate loads lookup lists from
 * DBHelper and reads cause_code, meter number, default substation code, zone and an int flag from
 * the "BUNDLE" extra. It then shows only the rows that cause uses and stores a branch number in
 * check_conditions. Spinner, radio-group, checkbox and text listeners copy each choice into the
 * shared fault_3 and into substation_code, restoration_done and restoration_string as the user
 * edits. The OK handler validates the branch chosen by check_conditions, writes placeholders into
 * the fields that branch does not collect and finishes with status "done"; Cancel finishes with
 * status "Cancel". RestorationTypeActivity is started from the restoration spinner and answers
 * through onActivityResult, and three AsyncTask classes can refill the fault type, restoration and
 * reason spinners from a SOAP service.
 */
package com.peltavel.easegis.oms.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.Fault_3;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Rating;
import com.peltavel.easegis.oms.model.Reason;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.RestorationType;
import com.peltavel.easegis.oms.model.Substation;
import com.peltavel.easegis.oms.model.SupplyDisconnected_From;
import com.peltavel.easegis.oms.model.Wire_Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Holds one Fault_3 that every listener writes into as the user edits, along with the substation
 * code and two pieces of restoration state, all read again when OK is tapped. check_conditions
 * links the onCreate branch that chose the visible rows to the OK branch that validates them. A
 * new cause code therefore needs both a visibility block in onCreate and a matching case in the OK
 * handler.
 */
public class Fault_Activity_3 extends MyBaseActivity {


    /**
     * Name of the private SharedPreferences file read in onCreate for "lang" and in each
     * background task for the two encrypted URL parts "OMS_URL_1" and "OMS_URL_2".
     */
    private static String user_log_prefs = "User_Log";

    /**
     * Used only by the three background tasks, to decrypt the stored URL parts and the service
     * user name and credential before a SOAP call.
     */
    Encryption encryption;

    /**
     * Row containers whose visibility the cause branches and the listeners switch. A spinner or
     * radio group keeps its value while its row is hidden, so several listeners reset a selection
     * to its first entry whenever they show or hide a row.
     */
    LinearLayout linearLayout_Wire_Type_Section, linear_layout_sub_head, linearLayout_select_sub, linearLayout_Meter_No, linearLayout_Radio_Group_Position, linearLayout_Radio_Group_Normal_SFU, linearLayout_Radio_Group_Phase, linearLayout_Radio_Group_General_Type;
    LinearLayout linearLayout_Radio_Group_Tripped_Burnt, linearLayout_Radio_Group_Main_Individual, linearLayout_Fault_Type, linearLayout_Cut_Out_Phase, linearlayout_SupplyDisconnected_From, linearLayout_Fuse_Blown;
    LinearLayout linearLayout_Reason, linearLayout_Rating, linearLayout_Cable_Size, linearLayout_Wire_Type, linearLayout_Restoration_Type, linearLayout_Fuse_Replaced, linearLayout_Check_box_Group_Made_Found_Direct, linearLayout_Tata_Meter_Data, linearLayout_Reliance_Meter_Data, linearlayour_Position, linearLayout_Meters_Disconnected;

    /**
     * Most of these spinners hold lookup objects whose code "0" marks the prompt entry, and the OK
     * handler treats a null selection or code "0" as nothing chosen. The position and section
     * spinners hold fixed strings instead, with the prompt at index 0.
     */
    Spinner spinner_Fault_Type, spinner_Rating, spinner_Cable_Size, spinner_Cut_Out_Phase, spinner_Wire_Type, spinner_Reason, spinner_Restoration_Type, spinner_fuse_blown, spinner_fuse_replaced, spinner_Position, spinner_Wire_Type_section, spinner_SupplyDisconnected_From, spinner_MeterDisconnected;
    /**
     * Each group's listener writes "1", "2" or "3" for the checked button and "0" when the check
     * is cleared (-1). Radio_Group_Position is the exception and ignores a cleared check. The OK
     * handler still reads getCheckedRadioButtonId directly to require a choice.
     */
    RadioGroup Radio_Group_Normal_SFU, Radio_Group_1_3_Phase, Radio_Group_General_Type, Radio_Group_Tripped_Burnt, Radio_Group_Main_Individual, Radio_Group_Position;
    CheckBox checkbox_Made_Direct, checkbox_Found_Direct;
    EditText et_meter_no, EditText_Reliance_Meter_No, EditText_Reliance_Meter_Count, EditText_Tata_Meter_No, EditText_Tata_Meter_Count;
    Button cancel_button, ok_button;
    AutoCompleteTextView auco_substation;
    TextView tv_cut_out_phase;
    RadioButton radio_wire_type_position1, radio_wire_type_position2;
    Toast toast;
    /**
     * check_conditions is the branch number 1 to 8 set from cause_code in onCreate. For any other
     * cause it stays 0, and the OK handler's switch has no case for 0, so OK does nothing. The
     * second int, read from the bundle, decides which meter group receives the incoming meter
     * number for cause 10.
     */
    int check_conditions, tata_or_r;
    /**
     * meter_no holds the incoming number or the literal "Empty". substation_code is non-empty only
     * after a list pick or a default match, and typing in the field clears it. restoration_string
     * becomes non-empty only from a "done" answer of the details screen.
     */
    String meter_no = "", zone = "", substation_code = "", cause_code, default_sub_code, restoration_string = "";
    /**
     * Sent back under "restoration_done". It is written by the restoration listener, by
     * onActivityResult and by OK branches 4, 6 and 7.
     */
    Boolean restoration_done = false;
    /**
     * One mutable record shared by every listener and the OK handler. It is serialized into the
     * result only when a branch passes, so fields written during a failed tap are simply written
     * again on the next one.
     */
    Fault_3 fault_3 = new Fault_3();
    /**
     * Lookup lists filled in onCreate and wrapped directly by their spinner or auto-complete
     * adapters.
     */
    ArrayList<Substation> substations = new ArrayList<Substation>();
    ArrayList<Rating> ratingArrayList = new ArrayList<Rating>();
    ArrayList<CableSize> cableSizes = new ArrayList<CableSize>();
    ArrayList<CutoutPhase> cutoutPhases = new ArrayList<CutoutPhase>();
    ArrayList<Wire_Type> wire_types = new ArrayList<Wire_Type>();
    ArrayList<SupplyDisconnected_From> supplyDisconnected_From = new ArrayList<SupplyDisconnected_From>();
    ArrayList<Fault_Fuse> fault_fuses = new ArrayList<Fault_Fuse>();

    private static SharedPreferences LoginDetails;

    /**
     * Request code for RestorationTypeActivity; onActivityResult ignores any other request code.
     */
    public static final int RESTORATION_ACTIVITY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_3);

        // Creating, showing and cancelling an empty toast leaves toast non-null before any message
        // is shown, so setMessage can call getView on it from the very first validation failure.
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.show();
        toast.cancel();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // One helper serves every lookup in onCreate. Rating ("MCB" rows first), cable sizes,
        // cut-out phases, wire types, supply-disconnected-from and fuse entries are read here.
        // Substations, fault types, restorations and reasons are read after the bundle, because
        // they depend on zone or cause_code.
        DBHelper db = new DBHelper(getApplicationContext());

        //reading Rating Table
        ratingArrayList = db.read_Data_Rating_Table("MCB");

        //reading Cable_Size table
        cableSizes = db.read_Data_Cable_Sizes_Table();

        //reading Cutout_Phase table
        cutoutPhases = db.read_Data_Cutout_Phase_Table();

        //reading wire_type tables
        wire_types = db.read_Data_Wire_Type_Table();

        //reading supplyDisconnected_From table
        supplyDisconnected_From = db.read_Data_Supply_DisconnectedFrom_Table();

        //reading Fault Fuse table
        fault_fuses = db.read_Data_Fault_Fuse_Table();

        // Kept in the static LoginDetails field; in this class only "lang" is read from it.
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        // The stored language becomes the process default locale and is pushed into the base
        // context's resources. An entry under "lang" is expected, since its value goes straight
        // into the Locale constructor.
        String Lang = LoginDetails.getString("lang", null);
        Locale locale = new Locale(Lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Stretches the window to the full screen width and height.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Every id looked up below must exist in activity_fault_3, because each result is cast and
        // used without a null check.
        linear_layout_sub_head = (LinearLayout) findViewById(R.id.linear_layout_sub_head);
        linearLayout_select_sub = (LinearLayout) findViewById(R.id.linearLayout_select_sub);
        auco_substation = (AutoCompleteTextView) findViewById(R.id.auco_substation);

        linearLayout_Meter_No = (LinearLayout) findViewById(R.id.linearLayout_Meter_No);
        et_meter_no = (EditText) findViewById(R.id.et_meter_no);

        linearLayout_Radio_Group_Normal_SFU = (LinearLayout) findViewById(R.id.linearLayout_Radio_Group_Normal_SFU);
        linearLayout_Radio_Group_Phase = (LinearLayout) findViewById(R.id.linearLayout_Radio_Group_Phase);
        linearLayout_Check_box_Group_Made_Found_Direct = (LinearLayout) findViewById(R.id.linearLayout_Check_box_Group_Made_Found_Direct);
        linearLayout_Radio_Group_General_Type = (LinearLayout) findViewById(R.id.linearLayout_Radio_Group_General_Type);


        linearLayout_Radio_Group_Main_Individual = (LinearLayout) findViewById(R.id.linearLayout_Radio_Group_Main_Individual);
        linearLayout_Radio_Group_Tripped_Burnt = (LinearLayout) findViewById(R.id.linearLayout_Radio_Group_Tripped_Burnt);
        linearLayout_Fault_Type = (LinearLayout) findViewById(R.id.linearLayout_Fault_Type);
        spinner_Fault_Type = (Spinner) findViewById(R.id.spinner_Fault_Type);
        linearLayout_Rating = (LinearLayout) findViewById(R.id.linearLayout_Rating);
        spinner_Rating = (Spinner) findViewById(R.id.spinner_Rating);

        linearLayout_Wire_Type_Section = (LinearLayout) findViewById(R.id.linearLayout_Wire_Type_Section);
        spinner_Wire_Type_section = (Spinner) findViewById(R.id.spinner_Wire_Type_section);

        linearLayout_Radio_Group_Position = (LinearLayout) findViewById(R.id.linearLayout_Radio_Group_Position);
        Radio_Group_Position = (RadioGroup) findViewById(R.id.Radio_Group_Position);
        radio_wire_type_position1 = (RadioButton) findViewById(R.id.radio_wire_type_position1);
        radio_wire_type_position2 = (RadioButton) findViewById(R.id.radio_wire_type_position2);

        linearlayour_Position = (LinearLayout) findViewById(R.id.linearlayour_Position);
        spinner_Position = (Spinner) findViewById(R.id.spinner_Position);
        linearlayout_SupplyDisconnected_From = (LinearLayout)findViewById(R.id.linearLayout_SupplyDisconnected_From);
        spinner_SupplyDisconnected_From = (Spinner) findViewById(R.id.spinner_SupplyDisconnected_From);
        // The burnt-position choices are fixed strings rather than database rows, with the prompt
        // at index 0. The OK handler rejects index 0 and maps the chosen text to a code:
        // "Incoming" gives "7", "Outgoing" gives "8", and any other text, which here can only be
        // "Entire", gives "9".
        ArrayList<String> burnt_data = new ArrayList<String>();
        burnt_data.add("Select Position");
        burnt_data.add("Incoming");
        burnt_data.add("Outgoing");
        burnt_data.add("Entire");
        ArrayAdapter<String> burnt_data_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, burnt_data);
        spinner_Position.setAdapter(burnt_data_adapter);

        linearLayout_Cable_Size = (LinearLayout) findViewById(R.id.linearLayout_Cable_Size);
        spinner_Cable_Size = (Spinner) findViewById(R.id.spinner_Cable_Size);
        linearLayout_Cut_Out_Phase = (LinearLayout) findViewById(R.id.linearLayout_Cut_Out_Phase);
        spinner_Cut_Out_Phase = (Spinner) findViewById(R.id.spinner_Cut_Out_Phase);
        tv_cut_out_phase = (TextView) findViewById(R.id.tv_cut_out_phase);
        linearLayout_Fuse_Blown = (LinearLayout) findViewById(R.id.linearLayout_fuse_blown);
        spinner_fuse_blown = (Spinner) findViewById(R.id.spinner_fuse_blown);
        linearLayout_Fuse_Replaced = (LinearLayout) findViewById(R.id.linearLayout_fuse_replaced);
        spinner_fuse_replaced = (Spinner) findViewById(R.id.spinner_fuse_replaced);
        linearLayout_Wire_Type = (LinearLayout) findViewById(R.id.linearLayout_Wire_Type);
        spinner_Wire_Type = (Spinner) findViewById(R.id.spinner_Wire_Type);

        checkbox_Made_Direct = (CheckBox) findViewById(R.id.checkbox_Made_Direct);
        checkbox_Found_Direct = (CheckBox) findViewById(R.id.checkbox_Found_Direct);

        Radio_Group_Normal_SFU = (RadioGroup) findViewById(R.id.Radio_Group_Normal_SFU);
        Radio_Group_1_3_Phase = (RadioGroup) findViewById(R.id.Radio_Group_1_3_Phase);
        Radio_Group_General_Type = (RadioGroup) findViewById(R.id.Radio_Group_General_Type);
        Radio_Group_Tripped_Burnt = (RadioGroup) findViewById(R.id.Radio_Group_Tripped_Burnt);
        Radio_Group_Main_Individual = (RadioGroup) findViewById(R.id.Radio_Group_Main_Individual);

        linearLayout_Tata_Meter_Data = (LinearLayout) findViewById(R.id.linearLayout_Tata_Meter_Data);
        linearLayout_Reliance_Meter_Data = (LinearLayout) findViewById(R.id.linearLayout_Reliance_Meter_Data);
        EditText_Reliance_Meter_No = (EditText) findViewById(R.id.EditText_Reliance_Meter_No);
        EditText_Reliance_Meter_Count = (EditText) findViewById(R.id.EditText_Reliance_Meter_Count);
        EditText_Tata_Meter_No = (EditText) findViewById(R.id.EditText_Tata_Meter_No);
        EditText_Tata_Meter_Count = (EditText) findViewById(R.id.EditText_Tata_Meter_Count);

        linearLayout_Reason = (LinearLayout) findViewById(R.id.linearLayout_Reason);
        spinner_Reason = (Spinner) findViewById(R.id.spinner_Reason);
        linearLayout_Restoration_Type = (LinearLayout) findViewById(R.id.linearLayout_Restoration_Type);
        spinner_Restoration_Type = (Spinner) findViewById(R.id.spinner_Restoration_Type);
        linearLayout_Meters_Disconnected = (LinearLayout) findViewById(R.id.linearLayout_Meters_Disconnected);
        spinner_MeterDisconnected = (Spinner) findViewById(R.id.spinner_MeterDisconnected);
        ok_button = (Button) findViewById(R.id.ok_button);
        cancel_button = (Button) findViewById(R.id.cancel_button);

        // All inputs arrive in a nested Bundle under "BUNDLE". cause_code selects the branch,
        // meter_no may be the literal "Empty" for no number, and default_sub_code preselects a
        // substation. cause_code and zone are compared with equals directly, so the caller must
        // send both.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        cause_code = bundle.getString("cause_code");
        meter_no = bundle.getString("meter_no");
        default_sub_code = bundle.getString("default_sub_code");
        tata_or_r = bundle.getInt("tataorr");

        // An empty zone loads every substation; any other value loads only that zone's substations
        // through the overloaded reader.
        zone = bundle.getString("zone");
        if (!zone.equals("")) {
            substations = db.read_Data_Substation_Table(zone);
        } else {
            substations = db.read_Data_Substation_Table();
        }
        // Fault types, restorations and reasons are read per cause_code, so each cause sees its
        // own lists. The adapters are set for every cause, even though only some causes show these
        // rows.
        ArrayList<Fault_Type> fault_types = db.read_Data_Fault_type(cause_code);
        ArrayAdapter<Fault_Type> fault_typeArrayAdapter = new ArrayAdapter<Fault_Type>(this, android.R.layout.simple_spinner_dropdown_item, fault_types);
        spinner_Fault_Type.setAdapter(fault_typeArrayAdapter);

        ArrayList<Restoration> restorations = db.read_Data_Restoration_type(cause_code);
        ArrayAdapter<Restoration> restorationArrayAdapter = new ArrayAdapter<Restoration>(this, android.R.layout.simple_spinner_dropdown_item, restorations);
        spinner_Restoration_Type.setAdapter(restorationArrayAdapter);


        ArrayList<Reason> reasons = db.read_Data_Reason(cause_code);
        ArrayAdapter<Reason> reasonArrayAdapter = new ArrayAdapter<Reason>(this, android.R.layout.simple_spinner_dropdown_item, reasons);
        spinner_Reason.setAdapter(reasonArrayAdapter);


        // Each recognised cause shows its own rows, copies the incoming meter number and fixes
        // check_conditions for the OK handler. For example, cause "120" shows only the meter
        // number and wire type rows and sets 2. A cause not listed here changes no row and leaves
        // check_conditions at 0.
        if (cause_code.equals("119")) {

            linear_layout_sub_head.setVisibility(View.VISIBLE);
            linearLayout_select_sub.setVisibility(View.VISIBLE);
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
            linearLayout_Radio_Group_Tripped_Burnt.setVisibility(View.VISIBLE);
            linearLayout_Radio_Group_Main_Individual.setVisibility(View.VISIBLE);
            linearLayout_Rating.setVisibility(View.VISIBLE);
            check_conditions = 1;

            // The sentinel "Empty" stands for no meter number and becomes an empty field; any
            // other value is shown as received.
            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }

        }
        else if (cause_code.equals("120")) {

            // Cause 120 shows no substation rows, and its OK branch stores "," as the substation
            // instead of requiring a pick.
            check_conditions = 2;
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
            linearLayout_Wire_Type.setVisibility(View.VISIBLE);

            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }
        }
        else if (cause_code.equals("121")) {
            // Cause 121 differs from 119 by asking for the fuse blown, burn or bridge missing
            // group instead of tripped or burnt. Both validate rating, cable size, cut-out phase
            // and burnt position the same way.
            check_conditions = 3;
            linear_layout_sub_head.setVisibility(View.VISIBLE);
            linearLayout_select_sub.setVisibility(View.VISIBLE);
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
            linearLayout_Radio_Group_General_Type.setVisibility(View.VISIBLE);
            linearLayout_Radio_Group_Main_Individual.setVisibility(View.VISIBLE);
            linearLayout_Rating.setVisibility(View.VISIBLE);

            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }
        }
        else if (cause_code.equals("122")) {
            // Cause 122 asks for a meter number, a 1 or 3 phase choice and the optional made or
            // found direct checkboxes. Its OK branch is the only one that rejects an empty meter
            // number.
            check_conditions = 4;
            linear_layout_sub_head.setVisibility(View.VISIBLE);
            linearLayout_select_sub.setVisibility(View.VISIBLE);
            linearLayout_Radio_Group_Phase.setVisibility(View.VISIBLE);
            linearLayout_Check_box_Group_Made_Found_Direct.setVisibility(View.VISIBLE);
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }

        }
        else if (cause_code.equals("10")) {
            // Cause 10 collects numbers and counts for two meter groups instead of using
            // et_meter_no. It also asks for cable size, reason and the two disconnection spinners,
            // and its OK branch stores an empty meter number.
            linearLayout_Cable_Size.setVisibility(View.VISIBLE);
            linearlayout_SupplyDisconnected_From.setVisibility(View.VISIBLE);
            linearLayout_Meters_Disconnected.setVisibility(View.VISIBLE);
            check_conditions = 5;

            // A positive flag puts the incoming number into one group's number field, and zero or
            // a negative flag puts it into the other's. "Empty" fills neither.
            if (!meter_no.equals("Empty")) {
                if (tata_or_r > 0) {
                    EditText_Tata_Meter_No.setText(meter_no);
                } else {
                    EditText_Reliance_Meter_No.setText(meter_no);
                }
            }
            linear_layout_sub_head.setVisibility(View.VISIBLE);
            linearLayout_select_sub.setVisibility(View.VISIBLE);
            linearLayout_Tata_Meter_Data.setVisibility(View.VISIBLE);
            linearLayout_Reliance_Meter_Data.setVisibility(View.VISIBLE);
            linearLayout_Reason.setVisibility(View.VISIBLE);

        }
        else if (cause_code.equals("124")) {

            // Cause 124 relabels the cut-out phase header as "Phase" and swaps the rating list to
            // the "FUSEUNIT" rows. The adapter built here is replaced later in onCreate by one
            // built from ratingArrayList, which by then also holds the "FUSEUNIT" rows, so the
            // spinner shows them either way.
            tv_cut_out_phase.setText("Phase");
            check_conditions = 6;


            ratingArrayList = db.read_Data_Rating_Table("FUSEUNIT");
            ArrayAdapter<Rating> ratingArrayAdapter = new ArrayAdapter<Rating>(this, android.R.layout.simple_spinner_dropdown_item, ratingArrayList);
            spinner_Rating.setAdapter(ratingArrayAdapter);

            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }


            linear_layout_sub_head.setVisibility(View.VISIBLE);
            linearLayout_select_sub.setVisibility(View.VISIBLE);
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
            linearLayout_Radio_Group_Normal_SFU.setVisibility(View.VISIBLE);
            linearLayout_Fault_Type.setVisibility(View.VISIBLE);
            linearLayout_Rating.setVisibility(View.VISIBLE);
            linearLayout_Restoration_Type.setVisibility(View.VISIBLE);


        }
        else if (cause_code.equals("125")) {

            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }
            // Cause 125 shows the substation picker without its header row and asks for cable
            // size, reason and restoration type. The cable size listener leaves the cut-out phase
            // row alone for this cause.
            check_conditions = 7;
            linearLayout_select_sub.setVisibility(View.VISIBLE);
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
            linearLayout_Reason.setVisibility(View.VISIBLE);
            linearLayout_Cable_Size.setVisibility(View.VISIBLE);
            linearLayout_Restoration_Type.setVisibility(View.VISIBLE);

        }
        else if (cause_code.equals("11")) {
            if (meter_no.equals("Empty")) {
                et_meter_no.setText("");
            } else {
                et_meter_no.setText(meter_no);
            }
            // Cause 11 shows only the meter number, and its OK branch accepts the form without any
            // check.
            check_conditions = 8;
            linearLayout_Meter_No.setVisibility(View.VISIBLE);
        }

        // The substation field's suggestions come from this adapter, so they are exactly the list
        // chosen by zone above.
        ArrayAdapter<Substation> substationArrayAdapter = new ArrayAdapter<Substation>(this, android.R.layout.simple_spinner_dropdown_item, substations);
        auco_substation.setAdapter(substationArrayAdapter);

        // Runs before MYTextWatcher is attached, so the setText here does not clear the
        // substation_code set beside it. Every entry whose code equals default_sub_code overwrites
        // the text, code and fault_3 substation, so with duplicate codes the last match wins.
        // Entries with a null description are skipped, and an exception ends the scan with
        // whatever was already set.
        try {
            for (Substation substation : substations) {
                if (substation.getDescription() != null) {
                    if (substation.getSubstation_code().equals(default_sub_code)) {
                        auco_substation.setText(substation.getDescription());
                        substation_code = substation.getSubstation_code();
                        fault_3.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());
                    }
                }
            }
        } catch (Exception e) {
        }

        // Apart from the default match, choosing a suggestion is the only way to make
        // substation_code non-empty. fault_3 gets the description, a comma, then the code.
        auco_substation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Substation substation = (Substation) parent.getItemAtPosition(position);
                substation_code = substation.getSubstation_code();
                fault_3.setSubstation(substation.getDescription() + "," + substation.getSubstation_code());
            }
        });
        // Any typing in the field clears substation_code. A user who edits the text after picking
        // must pick again before OK accepts the substation.
        auco_substation.addTextChangedListener(new MYTextWatcher());

        // Both fuse spinners share one adapter over fault_fuses, so they list the same entries.
        // Each listener copies its own choice's code and description into separate blown and
        // replaced fields of fault_3.
        ArrayAdapter<Fault_Fuse> fuseArrayAdapter = new ArrayAdapter<Fault_Fuse>(this, android.R.layout.simple_spinner_dropdown_item, fault_fuses);
        spinner_fuse_blown.setAdapter(fuseArrayAdapter);
        spinner_fuse_blown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Fault_Fuse fault_fuse = (Fault_Fuse) spinner_fuse_blown.getSelectedItem();
                fault_3.setFuse_blown_code(fault_fuse.getFuse_code());
                fault_3.setFuse_blown_desc(fault_fuse.getFuse_desc());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_fuse_replaced.setAdapter(fuseArrayAdapter);
        spinner_fuse_replaced.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Fault_Fuse fault_fuse = (Fault_Fuse) spinner_fuse_replaced.getSelectedItem();
                fault_3.setFuse_replaced_code(fault_fuse.getFuse_code());
                fault_3.setFuse_replaced_desc(fault_fuse.getFuse_desc());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ArrayAdapter<CableSize> cableSizeArrayAdapter = new ArrayAdapter<CableSize>(this, android.R.layout.simple_spinner_dropdown_item, cableSizes);
        spinner_Cable_Size.setAdapter(cableSizeArrayAdapter);
        spinner_Cable_Size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Every pick stores "description,code", even for the prompt entry, so fault_3
                // follows the spinner's current position. OK branches that do not collect cable
                // size overwrite it with ",".
                CableSize cableSize = (CableSize) parent.getItemAtPosition(position);

                fault_3.setCable_size(cableSize.getDescription() + "," + cableSize.getCable_code());

                // Causes 125 and 10 ask no cut-out phase, so the cable choice leaves that row as
                // it is.
                if (cause_code.equals("125") || cause_code.equals("10")) {

                } else {
                    // For the other causes, every cable change resets the cut-out phase to its
                    // first entry, and the row shows only for codes other than "0", "1" and "2".
                    // For example, code "2" hides it and OK then skips the phase check, while code
                    // "3" shows it and OK requires a phase whose code is not "0".
                    if (cableSize.getCable_code().equals("0")) {
                        spinner_Cut_Out_Phase.setSelection(0);
                        linearLayout_Cut_Out_Phase.setVisibility(View.GONE);
                    } else {
                        if (cableSize.getCable_code().equals("2") || cableSize.getCable_code().equals("1")) {
                            spinner_Cut_Out_Phase.setSelection(0);
                            linearLayout_Cut_Out_Phase.setVisibility(View.GONE);
                        } else {

                            spinner_Cut_Out_Phase.setSelection(0);
                            linearLayout_Cut_Out_Phase.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Built after the cause branch, so it wraps the "FUSEUNIT" list read there for cause 124
        // and the "MCB" list for every other cause. Each pick stores "description,code" in
        // fault_3.
        ArrayAdapter<Rating> ratingArrayAdapter = new ArrayAdapter<Rating>(this, android.R.layout.simple_spinner_dropdown_item, ratingArrayList);
        spinner_Rating.setAdapter(ratingArrayAdapter);
        spinner_Rating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Rating rating = (Rating) parent.getItemAtPosition(position);
                fault_3.setRating(rating.getRating_desc() + "," + rating.getRating_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Cut-out phase picks are stored as "description,code". Cause 124's OK branch replaces the
        // description with "N/A" when the fault type is not "173".
        ArrayAdapter<CutoutPhase> cutoutPhaseArrayAdapter = new ArrayAdapter<CutoutPhase>(this, android.R.layout.simple_spinner_dropdown_item, cutoutPhases);
        spinner_Cut_Out_Phase.setAdapter(cutoutPhaseArrayAdapter);
        spinner_Cut_Out_Phase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                CutoutPhase cutoutPhase = (CutoutPhase) parent.getItemAtPosition(position);
                fault_3.setCutout_phase(cutoutPhase.getDescription() + "," + cutoutPhase.getPhase_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The wire type code decides which follow-up rows appear. "0" hides both rows, "1" asks
        // for a section and then a position, and "2" asks for neither and stores N/A placeholders.
        // "3" to "5" ask for a position, with button labels that depend on the code, and any other
        // code leaves the rows as they were. The wire type itself is not stored here; the OK
        // handler writes it.
        ArrayAdapter<Wire_Type> wire_typeArrayAdapter = new ArrayAdapter<Wire_Type>(this, android.R.layout.simple_spinner_dropdown_item, wire_types);
        spinner_Wire_Type.setAdapter(wire_typeArrayAdapter);
        spinner_Wire_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Wire_Type wire_type = (Wire_Type) parent.getItemAtPosition(position);
                switch (wire_type.getWire_type_code()) {
                    case "0":
                        linearLayout_Wire_Type_Section.setVisibility(View.GONE);
                        linearLayout_Radio_Group_Position.setVisibility(View.GONE);

                        break;
                    case "1":
                        linearLayout_Wire_Type_Section.setVisibility(View.VISIBLE);
                        // The section spinner goes back to its first entry, and the position row
                        // is hidden and cleared until a real section is chosen.
                        spinner_Wire_Type_section.setSelection(0);
                        linearLayout_Radio_Group_Position.setVisibility(View.GONE);
                        Radio_Group_Position.clearCheck();

                        break;
                    // Code "2" needs no section or position, so placeholders go in at once. The
                    // burnt position stays "N/A" with code "0", because the OK branch for this
                    // entry does not touch it, while that branch overwrites the section with ",".
                    case "2":
                        linearLayout_Wire_Type_Section.setVisibility(View.GONE);
                        linearLayout_Radio_Group_Position.setVisibility(View.GONE);
                        fault_3.setWire_type_section("N/A");
                        fault_3.setWire_type_section_code("0");
                        fault_3.setBurnt_position("N/A");
                        fault_3.setBurnt_position_code("0");
                        break;

                    // The button texts must match the strings in getWire_type_Position_Code, since
                    // the position listener derives the stored code from the checked button's
                    // text. For example, "At Meter end" maps to "3" and "At Consumer Side DP/MCB
                    // end" maps to "5". clearCheck drops any earlier choice so that one of the new
                    // labels has to be chosen.
                    case "3":
                        linearLayout_Wire_Type_Section.setVisibility(View.GONE);
                        radio_wire_type_position1.setText("At Meter end");
                        radio_wire_type_position2.setText("At Consumer Side DP/MCB end");
                        linearLayout_Radio_Group_Position.setVisibility(View.VISIBLE);
                        Radio_Group_Position.clearCheck();
                        break;
                    // Code "4" offers the neutral link end, which maps to "4", and the meter end,
                    // which maps to "3".
                    case "4":
                        linearLayout_Wire_Type_Section.setVisibility(View.GONE);
                        radio_wire_type_position1.setText("At neutral Link end");
                        radio_wire_type_position2.setText("At Meter end");
                        linearLayout_Radio_Group_Position.setVisibility(View.VISIBLE);
                        Radio_Group_Position.clearCheck();
                        break;
                    case "5":
                        linearLayout_Wire_Type_Section.setVisibility(View.GONE);
                        radio_wire_type_position1.setText("At Meter end");
                        radio_wire_type_position2.setText("At Consumer Side DP/MCB end");
                        linearLayout_Radio_Group_Position.setVisibility(View.VISIBLE);
                        Radio_Group_Position.clearCheck();
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Section entries are fixed strings, with the prompt at position 0. Choosing 1 or 2 stores
        // the entry text as the section with code "1" or "2", clears the position choice and
        // relabels the two buttons for that section.
        ArrayList<String> wire_conn_section = new ArrayList<String>();
        wire_conn_section.add("SELECT SECTION");
        wire_conn_section.add("Main CutOut/MCB To Supply CutOut/MCB");
        wire_conn_section.add("Supply CutOut/MCB To Meter");
        ArrayAdapter<String> wire_conn_section_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, wire_conn_section);
        spinner_Wire_Type_section.setAdapter(wire_conn_section_adapter);
        spinner_Wire_Type_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Going back to the prompt hides the position row but leaves the section and
                // position already stored in fault_3. OK in branch 2 rejects section position 0 in
                // any case.
                switch (position) {
                    case 0:
                        linearLayout_Radio_Group_Position.setVisibility(View.GONE);
                        break;
                    case 1:
                        fault_3.setWire_type_section(spinner_Wire_Type_section.getSelectedItem().toString());
                        fault_3.setWire_type_section_code("1");
                        Radio_Group_Position.clearCheck();
                        linearLayout_Radio_Group_Position.setVisibility(View.VISIBLE);
                        radio_wire_type_position1.setText("At Main CutOut/MCB end");
                        radio_wire_type_position2.setText("At Supply CutOut/MCB end");
                        break;
                    // Section 2's labels map to "3" for the meter end and "2" for the supply
                    // cut-out end, through getWire_type_Position_Code.
                    case 2:
                        fault_3.setWire_type_section(spinner_Wire_Type_section.getSelectedItem().toString());
                        fault_3.setWire_type_section_code("2");
                        Radio_Group_Position.clearCheck();
                        linearLayout_Radio_Group_Position.setVisibility(View.VISIBLE);
                        radio_wire_type_position1.setText("At Meter end");
                        radio_wire_type_position2.setText("At Supply CutOut/MCB end");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Stores the checked button's text as the burnt position and its code from
        // getWire_type_Position_Code. A clearCheck call fires this with no button checked, which
        // matches no case, so fault_3 keeps the previous position until a new one is chosen. OK in
        // branch 2 guards against that by requiring a checked button.
        Radio_Group_Position.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (Radio_Group_Position.getCheckedRadioButtonId()) {

                    case R.id.radio_wire_type_position1:

                        fault_3.setBurnt_position(radio_wire_type_position1.getText().toString());
                        fault_3.setBurnt_position_code(getWire_type_Position_Code(radio_wire_type_position1.getText().toString()));
                        break;
                    case R.id.radio_wire_type_position2:

                        fault_3.setBurnt_position(radio_wire_type_position2.getText().toString());
                        fault_3.setBurnt_position_code(getWire_type_Position_Code(radio_wire_type_position2.getText().toString()));
                        break;
                }
            }
        });


        // Stores "description,code" and shows the cut-out phase row and both fuse rows only for
        // fault type "173". Any other type hides all three rows, and cause 124's OK branch then
        // stores N/A descriptions for them.
        spinner_Fault_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Fault_Type fault_type = (Fault_Type) parent.getItemAtPosition(position);
                fault_3.setFault_type(fault_type.getFault_type_desc() + "," + fault_type.getFault_type_code());

                switch (fault_type.getFault_type_code()) {

                    case "173":
                        linearLayout_Cut_Out_Phase.setVisibility(View.VISIBLE);
                        linearLayout_Fuse_Blown.setVisibility(View.VISIBLE);
                        linearLayout_Fuse_Replaced.setVisibility(View.VISIBLE);
                        break;
                    default:
                        linearLayout_Cut_Out_Phase.setVisibility(View.GONE);
                        linearLayout_Fuse_Blown.setVisibility(View.GONE);
                        linearLayout_Fuse_Replaced.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reason picks are stored as "description,code". OK branches 5 and 7 keep this value,
        // while the other branches overwrite it with ",".
        spinner_Reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Reason reason = (Reason) parent.getItemAtPosition(position);
                fault_3.setReason(reason.getReason_desc() + "," + reason.getReason_code());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Supply-disconnected-from has no listener; OK branch 5 reads the selected entry directly
        // and rejects code "0".
        ArrayAdapter<SupplyDisconnected_From> supplyDisconnected_fromArrayAdapter = new ArrayAdapter<SupplyDisconnected_From>(this, android.R.layout.simple_spinner_dropdown_item, supplyDisconnected_From);
        spinner_SupplyDisconnected_From.setAdapter(supplyDisconnected_fromArrayAdapter);

        spinner_Restoration_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Restoration codes in this list open RestorationTypeActivity to collect details. The
            // only exception is code "3" when the cause is "124". Codes outside the list clear
            // restoration_string and, apart from "16" under cause "125", leave restoration_done
            // as an earlier pick or result left it.
            String[] partial_restoration_codes = new String[]{"1", "2", "3", "5", "6", "7", "8"};

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Runs for every pick, including the prompt, so fault_3 always holds the current
                // "description,code". OK branches 1 to 5 and 8 replace it with ",", and branches 6
                // and 7 do so only when the code is "0".
                Restoration restoration = (Restoration) parent.getItemAtPosition(position);
                fault_3.setRestoration_type(restoration.getRestoration_desc() + "," + restoration.getRestoration_code());
                // Code "0" is the prompt entry, and choosing it clears both restoration results.
                if (restoration.getRestoration_code().equals("0")) {
                    restoration_done = false;
                    restoration_string = "";
                } else {
                    //If the selected restoration code is one of these codes,
                    // open the restoration type activity for the details
                    if (Arrays.asList(partial_restoration_codes).contains(restoration.getRestoration_code())) {

                        // Under cause 124, code "3" is kept without a details screen and counts as
                        // not restored. OK branch 6 also leaves restoration_done untouched for
                        // code "3".
                        if (restoration.getRestoration_code().equals("3") && cause_code.equals("124")) {
                            restoration_done = false;
                            restoration_string = "";
                        } else {
                            // Starts RestorationTypeActivity for a result under
                            // RESTORATION_ACTIVITY, passing the chosen code and description in a
                            // "BUNDLE" extra. restoration_done and restoration_string change only
                            // when its answer reaches onActivityResult, and a cancel there resets
                            // this spinner to its first entry. For example, cause 125 with code
                            // "5" opens the screen, and a "done" answer fills restoration_string
                            // with sixteen joined fields.
                            Intent intent = new Intent(getApplicationContext(), RestorationTypeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("restoration_code", restoration.getRestoration_code());
                            bundle.putString("restoration_desc", restoration.getRestoration_desc());
                            intent.putExtra("BUNDLE", bundle);
                            startActivityForResult(intent, RESTORATION_ACTIVITY);
                        }
                    } else {
                        // Code "16" under cause "125" counts as restored at once, with no details
                        // screen and an empty restoration_string.
                        restoration_string = "";
                        if (restoration.getRestoration_code().equals("16") && cause_code.equals("125")) {
                            restoration_done = true;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maps Normal to "1", SFU to "2" and a cleared group to "0". Only cause 124 shows this
        // group, and its OK branch keeps the value while every other branch forces "0".
        Radio_Group_Normal_SFU.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (Radio_Group_Normal_SFU.getCheckedRadioButtonId()) {
                    case R.id.radioNormal:
                        fault_3.setRadio_normal_SFU("1");
                        break;
                    case R.id.radioSFU:
                        fault_3.setRadio_normal_SFU("2");
                        break;
                    case -1:
                        fault_3.setRadio_normal_SFU("0");
                        break;
                }
            }
        });
        // Maps 1 phase to "1", 3 phase to "2" and no choice to "0". Only OK branch 4 keeps this
        // value; all other branches force "0".
        Radio_Group_1_3_Phase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (Radio_Group_1_3_Phase.getCheckedRadioButtonId()) {

                    case R.id.radio_1_Phase:
                        fault_3.setRadio_1_3_phase("1");
                        break;
                    case R.id.radio_3_Phase:
                        fault_3.setRadio_1_3_phase("2");
                        break;
                    case -1:
                        fault_3.setRadio_1_3_phase("0");
                        break;
                }
            }
        });
        // The two checkboxes act as an optional either-or pair: checking one unchecks the other,
        // and both may stay unchecked. Unchecking fires the other listener with false, which does
        // nothing, so the pair cannot call each other in a loop.
        checkbox_Made_Direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && checkbox_Found_Direct.isChecked()) {
                    checkbox_Found_Direct.setChecked(false);
                }

            }
        });
        checkbox_Found_Direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && checkbox_Made_Direct.isChecked()) {
                    checkbox_Made_Direct.setChecked(false);
                }

            }
        });
        // Only Burn shows the burnt position spinner; the other choices hide it. The codes are
        // fuse blown "1", burn "2", bridge missing "3" and none "0". OK branch 3 keeps this value
        // and requires a position only for Burn.
        Radio_Group_General_Type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (Radio_Group_General_Type.getCheckedRadioButtonId()) {

                    case R.id.radio_Bridge_Missing:
                        linearlayour_Position.setVisibility(View.GONE);
                        fault_3.setRadio_blown_burnt_brdgeMissing("3");
                        break;

                    case R.id.radio_Burn:
                        linearlayour_Position.setVisibility(View.VISIBLE);
                        fault_3.setRadio_blown_burnt_brdgeMissing("2");
                        break;

                    case R.id.radio_Fuse_Blown:
                        linearlayour_Position.setVisibility(View.GONE);
                        fault_3.setRadio_blown_burnt_brdgeMissing("1");
                        break;
                    case -1:
                        fault_3.setRadio_blown_burnt_brdgeMissing("0");
                        break;
                }

            }
        });
        // Burnt shows the position spinner and Tripped hides it. The codes are tripped "1", burnt
        // "2" and none "0", and OK branch 1 keeps this value.
        Radio_Group_Tripped_Burnt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (Radio_Group_Tripped_Burnt.getCheckedRadioButtonId()) {

                    case R.id.radio_Tripped:
                        linearlayour_Position.setVisibility(View.GONE);
                        fault_3.setRadio_tripped_brunt("1");
                        break;

                    case R.id.radio_Burnt:
                        linearlayour_Position.setVisibility(View.VISIBLE);
                        fault_3.setRadio_tripped_brunt("2");
                        break;
                    case -1:
                        fault_3.setRadio_tripped_brunt("0");
                        break;
                }

            }
        });

        // Switching between Main and Individual resets both cable size and cut-out phase to their
        // first entries and hides the cut-out row, so a changed answer needs fresh picks. Main
        // shows the cable size row and stores "1"; Individual hides it and stores "2". On the
        // Individual path, OK then writes "," for cable size and cut-out phase.
        Radio_Group_Main_Individual.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (Radio_Group_Main_Individual.getCheckedRadioButtonId()) {

                    case R.id.radio_Main:
                        linearLayout_Cable_Size.setVisibility(View.VISIBLE);
                        spinner_Cable_Size.setSelection(0);
                        linearLayout_Cut_Out_Phase.setVisibility(View.GONE);
                        spinner_Cut_Out_Phase.setSelection(0);
                        fault_3.setRadio_main_individual("1");
                        break;

                    case R.id.radio_Individual:
                        linearLayout_Cable_Size.setVisibility(View.GONE);
                        spinner_Cable_Size.setSelection(0);
                        linearLayout_Cut_Out_Phase.setVisibility(View.GONE);
                        spinner_Cut_Out_Phase.setSelection(0);
                        fault_3.setRadio_main_individual("2");
                        break;
                    case -1:
                        fault_3.setRadio_main_individual("0");
                        break;
                }
            }
        });

        // Finishes with RESULT_OK in both outcomes. The caller tells Cancel from OK by the
        // "status" string, here "Cancel", and receives no Fault_3.
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("status", "Cancel");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Reads every widget once at tap time, then switches on check_conditions. A failed check
        // shows a message and returns without finishing, so the screen stays open. Values written
        // to fault_3 before the failure stay there and are rewritten on the next tap. Every
        // passing path ends with the same result bundle and finish.
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position_radio_sfu = Radio_Group_Normal_SFU.getCheckedRadioButtonId();
                int radio_phase = Radio_Group_1_3_Phase.getCheckedRadioButtonId();
                int radio_general_type = Radio_Group_General_Type.getCheckedRadioButtonId();
                int radio_tripped_burnt = Radio_Group_Tripped_Burnt.getCheckedRadioButtonId();
                int radio_main_individual = Radio_Group_Main_Individual.getCheckedRadioButtonId();
                Fault_Type fault_type = (Fault_Type) spinner_Fault_Type.getSelectedItem();
                Rating rating = (Rating) spinner_Rating.getSelectedItem();
                CableSize cableSize = (CableSize) spinner_Cable_Size.getSelectedItem();
                CutoutPhase cutoutPhase = (CutoutPhase) spinner_Cut_Out_Phase.getSelectedItem();
                Wire_Type wire_type = (Wire_Type) spinner_Wire_Type.getSelectedItem();
                Reason reason = (Reason) spinner_Reason.getSelectedItem();
                Restoration restoration = (Restoration) spinner_Restoration_Type.getSelectedItem();
                int position_wire_type = Radio_Group_Position.getCheckedRadioButtonId();
                SupplyDisconnected_From supplyDisconnected_from=(SupplyDisconnected_From)spinner_SupplyDisconnected_From.getSelectedItem();
                Fault_Fuse fuse_blown = (Fault_Fuse) spinner_fuse_blown.getSelectedItem();
                Fault_Fuse fuse_replaced = (Fault_Fuse) spinner_fuse_replaced.getSelectedItem();
                // Becomes true only once a required burnt position is present or none is needed.
                // The finishing step of branches 1 and 3 runs only when it is true.
                Boolean value = false;

                switch (check_conditions) {
                    // Branch 1, cause 119: substation, tripped or burnt, and main or individual
                    // are checked in that order, and each failure stops at its own message.
                    case 1:
                        if (substation_code.equals("")) {
                            setMessage("Please Select Substation From List");
                        } else {

                            if (radio_tripped_burnt == -1) {
                                setMessage("Please Select Tripped Or Burnt");
                            } else if (radio_main_individual == -1) {
                                setMessage("Please Select Main Or Individual");
                            } else {
                                // Main needs rating and cable size, plus a cut-out phase unless
                                // the cable code is "1" or "2". Individual needs only the rating.
                                // Both need a burnt position when Burnt is checked.
                                switch (radio_main_individual) {

                                    case R.id.radio_Main:

                                        if (rating == null) {
                                            setMessage("Please Select Rating");
                                        } else {
                                            if (rating.getRating_code().equals("0")) {
                                                setMessage("Please Select Rating");
                                            } else {
                                                if (cableSize == null) {
                                                    setMessage("Please Select Cable Size");
                                                } else {
                                                    if (cableSize.getCable_code().equals("0")) {
                                                        setMessage("Please Select Cable Size");
                                                    } else {
                                                        // Cable codes "1" and "2" skip the cut-out phase,
                                                        // matching the cable size listener, which hides that
                                                        // row for them.
                                                        if (cableSize.getCable_code().equals("2") || cableSize.getCable_code().equals("1")) {
                                                            if (radio_tripped_burnt == R.id.radio_Burnt) {
                                                                // Index 0 is the "Select Position" prompt. For
                                                                // example, choosing "Outgoing" stores that text with
                                                                // code "8".
                                                                if (spinner_Position.getSelectedItemPosition() == 0) {
                                                                    setMessage("Please Select Position");
                                                                } else {
                                                                    fault_3.setBurnt_position(spinner_Position.getSelectedItem().toString());
                                                                    if (spinner_Position.getSelectedItem().toString().equals("Incoming")) {
                                                                        fault_3.setBurnt_position_code("7");
                                                                    } else if (spinner_Position.getSelectedItem().toString().equals("Outgoing")) {
                                                                        fault_3.setBurnt_position_code("8");
                                                                    } else {
                                                                        fault_3.setBurnt_position_code("9");
                                                                    }
                                                                    value = true;
                                                                }
                                                            } else {
                                                                fault_3.setBurnt_position("N/A");
                                                                fault_3.setBurnt_position_code("0");
                                                                value = true;
                                                            }

                                                            // Placeholders for the fields cause 119 does not
                                                            // collect: "0" for radio fields, "," for
                                                            // description-and-code pairs, "" for wire type and
                                                            // meter numbers, and "0" for counts. Substation,
                                                            // rating, cable size, tripped or burnt, and main or
                                                            // individual keep what the listeners stored.
                                                            if (value) {
                                                                fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                                                fault_3.setRadio_normal_SFU("0");
                                                                fault_3.setRadio_1_3_phase("0");
                                                                fault_3.setRadio_made_found_direct("0");
                                                                fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                                                fault_3.setFault_type(",");
                                                                fault_3.setCutout_phase(",");
                                                                fault_3.setWire_type("");
                                                                fault_3.setR_meter_no("");
                                                                fault_3.setR_count("0");
                                                                fault_3.setT_meter_no("");
                                                                fault_3.setT_count("0");
                                                                fault_3.setReason(",");
                                                                fault_3.setRestoration_type(",");

                                                                // Result keys read by the caller are "status",
                                                                // "Fault_3", "restoration_string" and
                                                                // "restoration_done"; every passing branch sends the
                                                                // same four.
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("status", "done");
                                                                bundle.putSerializable("Fault_3", fault_3);
                                                                bundle.putString("restoration_string", restoration_string);
                                                                bundle.putBoolean("restoration_done", restoration_done);
                                                                Intent intent = new Intent();
                                                                intent.putExtras(bundle);
                                                                setResult(RESULT_OK, intent);
                                                                finish();
                                                            }
                                                        } else {
                                                            // Other cable codes need a cut-out phase whose code
                                                            // is not "0" before the burnt position is checked.
                                                            // The phase value itself stays as its listener
                                                            // stored it.
                                                            if (cutoutPhase == null) {
                                                                setMessage("Please Select Cutout Phase");
                                                            } else {
                                                                if (cutoutPhase.getPhase_code().equals("0")) {
                                                                    setMessage("Please Select Cutout Phase");
                                                                } else {
                                                                    if (radio_tripped_burnt == R.id.radio_Burnt) {
                                                                        if (spinner_Position.getSelectedItemPosition() == 0) {
                                                                            setMessage("Please Select Position");
                                                                        } else {
                                                                            fault_3.setBurnt_position(spinner_Position.getSelectedItem().toString());
                                                                            if (spinner_Position.getSelectedItem().toString().equals("Incoming")) {
                                                                                fault_3.setBurnt_position_code("7");
                                                                            } else if (spinner_Position.getSelectedItem().toString().equals("Outgoing")) {
                                                                                fault_3.setBurnt_position_code("8");
                                                                            } else {
                                                                                fault_3.setBurnt_position_code("9");
                                                                            }
                                                                            value = true;
                                                                        }
                                                                    } else {
                                                                        fault_3.setBurnt_position("N/A");
                                                                        fault_3.setBurnt_position_code("0");
                                                                        value = true;
                                                                    }
                                                                    if (value) {
                                                                        fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                                                        fault_3.setRadio_normal_SFU("0");
                                                                        fault_3.setRadio_1_3_phase("0");
                                                                        fault_3.setRadio_made_found_direct("0");
                                                                        fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                                                        fault_3.setFault_type(",");
                                                                        fault_3.setWire_type("");
                                                                        fault_3.setR_meter_no("");
                                                                        fault_3.setR_count("0");
                                                                        fault_3.setT_meter_no("");
                                                                        fault_3.setT_count("0");
                                                                        fault_3.setReason(",");
                                                                        fault_3.setRestoration_type(",");

                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("status", "done");
                                                                        bundle.putSerializable("Fault_3", fault_3);
                                                                        bundle.putString("restoration_string", restoration_string);
                                                                        bundle.putBoolean("restoration_done", restoration_done);
                                                                        Intent intent = new Intent();
                                                                        intent.putExtras(bundle);
                                                                        setResult(RESULT_OK, intent);
                                                                        finish();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                        break;

                                    // Individual skips cable size and cut-out phase, so both are
                                    // written as "," below.
                                    case R.id.radio_Individual:

                                        if (rating == null) {
                                            setMessage("Please Select Rating");
                                        } else {
                                            if (rating.getRating_code().equals("0")) {
                                                setMessage("Please Select Rating");
                                            } else {
                                                if (radio_tripped_burnt == R.id.radio_Burnt) {
                                                    if (spinner_Position.getSelectedItemPosition() == 0) {
                                                        setMessage("Please Select Position");
                                                    } else {
                                                        fault_3.setBurnt_position(spinner_Position.getSelectedItem().toString());
                                                        if (spinner_Position.getSelectedItem().toString().equals("Incoming")) {
                                                            fault_3.setBurnt_position_code("7");
                                                        } else if (spinner_Position.getSelectedItem().toString().equals("Outgoing")) {
                                                            fault_3.setBurnt_position_code("8");
                                                        } else {
                                                            fault_3.setBurnt_position_code("9");
                                                        }
                                                        value = true;
                                                    }
                                                } else {
                                                    fault_3.setBurnt_position("N/A");
                                                    fault_3.setBurnt_position_code("0");
                                                    value = true;
                                                }

                                                if (value) {
                                                    fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                                    fault_3.setRadio_normal_SFU("0");
                                                    fault_3.setRadio_1_3_phase("0");
                                                    fault_3.setRadio_made_found_direct("0");
                                                    fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                                    fault_3.setFault_type(",");
                                                    fault_3.setCable_size(",");
                                                    fault_3.setCutout_phase(",");
                                                    fault_3.setWire_type("");
                                                    fault_3.setR_meter_no("");
                                                    fault_3.setR_count("0");
                                                    fault_3.setT_meter_no("");
                                                    fault_3.setT_count("0");
                                                    fault_3.setReason(",");
                                                    fault_3.setRestoration_type(",");

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("status", "done");
                                                    bundle.putSerializable("Fault_3", fault_3);
                                                    bundle.putString("restoration_string", restoration_string);
                                                    bundle.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(bundle);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        break;
                    // Branch 2, cause 120: the wire type must be past its prompt. The substation
                    // is not asked and is stored as ",".
                    case 2:
                        if (spinner_Wire_Type.getSelectedItemPosition() == 0) {
                            Toast.makeText(Fault_Activity_3.this, "Please Select Wire Type", Toast.LENGTH_LONG).show();
                        } else {
                            // ArrayAdapter reports an item's id as its position, so these tests
                            // compare list positions. Position 1 needs a section and a position,
                            // position 2 needs neither, and any other position needs a position
                            // choice. They line up with the listener's code cases only while the
                            // entry at position n carries code n.
                            if (spinner_Wire_Type.getSelectedItemId() == 1) {
                                if (spinner_Wire_Type_section.getSelectedItemPosition() == 0) {
                                    Toast.makeText(Fault_Activity_3.this, "Please Select Section", Toast.LENGTH_LONG).show();
                                } else {

                                    if (position_wire_type == -1) {
                                        Toast.makeText(Fault_Activity_3.this, "Please Select Position", Toast.LENGTH_LONG).show();

                                    } else {

                                        fault_3.setSubstation(",");
                                        fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                        fault_3.setRadio_normal_SFU("0");
                                        fault_3.setRadio_1_3_phase("0");
                                        fault_3.setRadio_made_found_direct("0");
                                        fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                        fault_3.setRadio_tripped_brunt("0");
                                        fault_3.setRadio_main_individual("0");
                                        fault_3.setFault_type(",");
                                        fault_3.setRating(",");
                                        fault_3.setCable_size(",");
                                        fault_3.setCutout_phase(",");
                                        // The wire type is joined with "$", not the comma used by
                                        // the other description-and-code pairs.
                                        fault_3.setWire_type(wire_type.getWire_type_desc() + "$" + wire_type.getWire_type_code());
                                        fault_3.setR_meter_no("");
                                        fault_3.setR_count("0");
                                        fault_3.setT_meter_no("");
                                        fault_3.setT_count("0");
                                        fault_3.setReason(",");
                                        fault_3.setRestoration_type(",");

                                        Bundle bundle = new Bundle();
                                        bundle.putString("status", "done");
                                        bundle.putSerializable("Fault_3", fault_3);
                                        bundle.putString("restoration_string", restoration_string);
                                        bundle.putBoolean("restoration_done", restoration_done);
                                        Intent intent = new Intent();
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                }
                            } else if (spinner_Wire_Type.getSelectedItemId() == 2) {

                                // No section or position is asked here, so the section is stored
                                // as "," with code "0". The burnt position keeps the "N/A" and "0"
                                // that the wire type listener stored.
                                fault_3.setSubstation(",");
                                fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                fault_3.setRadio_normal_SFU("0");
                                fault_3.setRadio_1_3_phase("0");
                                fault_3.setRadio_made_found_direct("0");
                                fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                fault_3.setRadio_tripped_brunt("0");
                                fault_3.setRadio_main_individual("0");
                                fault_3.setFault_type(",");
                                fault_3.setRating(",");
                                fault_3.setCable_size(",");
                                fault_3.setCutout_phase(",");
                                fault_3.setWire_type(wire_type.getWire_type_desc() + "$" + wire_type.getWire_type_code());
                                fault_3.setR_meter_no("");
                                fault_3.setR_count("0");
                                fault_3.setT_meter_no("");
                                fault_3.setT_count("0");
                                fault_3.setReason(",");
                                fault_3.setRestoration_type(",");
                                fault_3.setWire_type_section(",");
                                fault_3.setWire_type_section_code("0");


                                Bundle bundle = new Bundle();
                                bundle.putString("status", "done");
                                bundle.putSerializable("Fault_3", fault_3);
                                bundle.putString("restoration_string", restoration_string);
                                bundle.putBoolean("restoration_done", restoration_done);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();

                            } else {
                                // Positions 3 and above ask for a position but no section. The
                                // section is stored as "," with code "0", and the burnt position
                                // comes from the position listener.
                                if (position_wire_type == -1) {
                                    Toast.makeText(Fault_Activity_3.this, "Please Select Position", Toast.LENGTH_LONG).show();

                                } else {

                                    fault_3.setSubstation(",");

                                    fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                    fault_3.setRadio_normal_SFU("0");
                                    fault_3.setRadio_1_3_phase("0");
                                    fault_3.setRadio_made_found_direct("0");
                                    fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                    fault_3.setRadio_tripped_brunt("0");
                                    fault_3.setRadio_main_individual("0");
                                    fault_3.setFault_type(",");
                                    fault_3.setRating(",");
                                    fault_3.setCable_size(",");
                                    fault_3.setCutout_phase(",");
                                    fault_3.setWire_type(wire_type.getWire_type_desc() + "$" + wire_type.getWire_type_code());
                                    fault_3.setR_meter_no("");
                                    fault_3.setR_count("0");
                                    fault_3.setT_meter_no("");
                                    fault_3.setT_count("0");
                                    fault_3.setReason(",");
                                    fault_3.setRestoration_type(",");
                                    fault_3.setWire_type_section(",");
                                    fault_3.setWire_type_section_code("0");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("status", "done");
                                    bundle.putSerializable("Fault_3", fault_3);
                                    bundle.putString("restoration_string", restoration_string);
                                    bundle.putBoolean("restoration_done", restoration_done);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                            }
                        }

                        break;
                    // Branch 3, cause 121: same structure as branch 1, with the fuse blown, burn
                    // or bridge missing group in place of tripped or burnt. A burnt position is
                    // required when Burn is checked.
                    case 3:
                        if (substation_code.equals("")) {
                            setMessage("Please Select Substation From List");
                        } else {

                            if (radio_general_type == -1) {
                                setMessage("Please Select Fuse Blown Brunt Brdge Missing");
                            } else if (radio_main_individual == -1) {
                                setMessage("Please Select Main Or Individual");
                            } else {
                                switch (radio_main_individual) {

                                    case R.id.radio_Main:

                                        if (rating == null) {
                                            setMessage("Please Select Rating");
                                        } else {
                                            if (rating.getRating_code().equals("0")) {
                                                setMessage("Please Select Rating");
                                            } else {
                                                if (cableSize == null) {
                                                    setMessage("Please Select Cable Size");
                                                } else {
                                                    if (cableSize.getCable_code().equals("0")) {
                                                        setMessage("Please Select Cable Size");
                                                    } else {
                                                        if (cableSize.getCable_code().equals("2") || cableSize.getCable_code().equals("1")) {
                                                            if (radio_general_type == R.id.radio_Burn) {
                                                                if (spinner_Position.getSelectedItemPosition() == 0) {
                                                                    setMessage("Please Select Position");
                                                                } else {
                                                                    fault_3.setBurnt_position(spinner_Position.getSelectedItem().toString());
                                                                    if (spinner_Position.getSelectedItem().toString().equals("Incoming")) {
                                                                        fault_3.setBurnt_position_code("7");
                                                                    } else if (spinner_Position.getSelectedItem().toString().equals("Outgoing")) {
                                                                        fault_3.setBurnt_position_code("8");
                                                                    } else {
                                                                        fault_3.setBurnt_position_code("9");
                                                                    }
                                                                    value = true;
                                                                }
                                                            } else {
                                                                fault_3.setBurnt_position("N/A");
                                                                fault_3.setBurnt_position_code("0");
                                                                value = true;
                                                            }

                                                            if (value) {
                                                                // Keeps the general type code from its listener and
                                                                // forces tripped or burnt to "0", the reverse of
                                                                // branch 1.
                                                                fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                                                fault_3.setRadio_normal_SFU("0");
                                                                fault_3.setRadio_1_3_phase("0");
                                                                fault_3.setRadio_made_found_direct("0");
                                                                fault_3.setRadio_tripped_brunt("0");
                                                                fault_3.setFault_type(",");
                                                                fault_3.setCutout_phase(",");
                                                                fault_3.setWire_type("");
                                                                fault_3.setR_meter_no("");
                                                                fault_3.setR_count("0");
                                                                fault_3.setT_meter_no("");
                                                                fault_3.setT_count("0");
                                                                fault_3.setReason(",");
                                                                fault_3.setRestoration_type(",");

                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("status", "done");
                                                                bundle.putSerializable("Fault_3", fault_3);
                                                                bundle.putString("restoration_string", restoration_string);
                                                                bundle.putBoolean("restoration_done", restoration_done);
                                                                Intent intent = new Intent();
                                                                intent.putExtras(bundle);
                                                                setResult(RESULT_OK, intent);
                                                                finish();
                                                            }
                                                        } else {
                                                            if (cutoutPhase == null) {
                                                                setMessage("Please Select Phase");
                                                            } else {
                                                                if (cutoutPhase.getPhase_code().equals("0")) {
                                                                    setMessage("Please Select Phase");
                                                                } else {
                                                                    if (radio_general_type == R.id.radio_Burn) {
                                                                        if (spinner_Position.getSelectedItemPosition() == 0) {
                                                                            setMessage("Please Select Position");
                                                                        } else {
                                                                            fault_3.setBurnt_position(spinner_Position.getSelectedItem().toString());
                                                                            if (spinner_Position.getSelectedItem().toString().equals("Incoming")) {
                                                                                fault_3.setBurnt_position_code("7");
                                                                            } else if (spinner_Position.getSelectedItem().toString().equals("Outgoing")) {
                                                                                fault_3.setBurnt_position_code("8");
                                                                            } else {
                                                                                fault_3.setBurnt_position_code("9");
                                                                            }
                                                                            value = true;
                                                                        }
                                                                    } else {
                                                                        fault_3.setBurnt_position("N/A");
                                                                        fault_3.setBurnt_position_code("0");
                                                                        value = true;
                                                                    }
                                                                    if (value) {
                                                                        fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                                                        fault_3.setRadio_normal_SFU("0");
                                                                        fault_3.setRadio_1_3_phase("0");
                                                                        fault_3.setRadio_made_found_direct("0");
                                                                        fault_3.setRadio_tripped_brunt("0");
                                                                        fault_3.setFault_type(",");
                                                                        fault_3.setWire_type("");
                                                                        fault_3.setR_meter_no("");
                                                                        fault_3.setR_count("0");
                                                                        fault_3.setT_meter_no("");
                                                                        fault_3.setT_count("0");
                                                                        fault_3.setReason(",");
                                                                        fault_3.setRestoration_type(",");

                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("status", "done");
                                                                        bundle.putSerializable("Fault_3", fault_3);
                                                                        bundle.putString("restoration_string", restoration_string);
                                                                        bundle.putBoolean("restoration_done", restoration_done);
                                                                        Intent intent = new Intent();
                                                                        intent.putExtras(bundle);
                                                                        setResult(RESULT_OK, intent);
                                                                        finish();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                        break;

                                    case R.id.radio_Individual:

                                        if (rating == null) {
                                            setMessage("Please Select Rating");
                                        } else {
                                            if (rating.getRating_code().equals("0")) {
                                                setMessage("Please Select Rating");
                                            } else {
                                                if (radio_general_type == R.id.radio_Burn) {
                                                    if (spinner_Position.getSelectedItemPosition() == 0) {
                                                        setMessage("Please Select Position");
                                                    } else {
                                                        fault_3.setBurnt_position(spinner_Position.getSelectedItem().toString());
                                                        if (spinner_Position.getSelectedItem().toString().equals("Incoming")) {
                                                            fault_3.setBurnt_position_code("7");
                                                        } else if (spinner_Position.getSelectedItem().toString().equals("Outgoing")) {
                                                            fault_3.setBurnt_position_code("8");
                                                        } else {
                                                            fault_3.setBurnt_position_code("9");
                                                        }
                                                        value = true;
                                                    }
                                                } else {
                                                    fault_3.setBurnt_position("N/A");
                                                    fault_3.setBurnt_position_code("0");
                                                    value = true;
                                                }

                                                if (value) {
                                                    fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                                    fault_3.setRadio_normal_SFU("0");
                                                    fault_3.setRadio_1_3_phase("0");
                                                    fault_3.setRadio_made_found_direct("0");
                                                    fault_3.setRadio_tripped_brunt("0");
                                                    fault_3.setFault_type(",");
                                                    fault_3.setCable_size(",");
                                                    fault_3.setCutout_phase(",");
                                                    fault_3.setWire_type("");
                                                    fault_3.setR_meter_no("");
                                                    fault_3.setR_count("0");
                                                    fault_3.setT_meter_no("");
                                                    fault_3.setT_count("0");
                                                    fault_3.setReason(",");
                                                    fault_3.setRestoration_type(",");

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("status", "done");
                                                    bundle.putSerializable("Fault_3", fault_3);
                                                    bundle.putString("restoration_string", restoration_string);
                                                    bundle.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(bundle);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        }


                        break;
                    // Branch 4, cause 122: substation, a non-blank meter number and a phase choice
                    // are required; the checkboxes are optional.
                    case 4:

                        if (substation_code.equals("")) {
                            setMessage("Please Select Substation From List");
                        } else {

                            // The trimmed text must be non-empty, yet the meter number stored
                            // below is the untrimmed text in upper case.
                            String meterno = et_meter_no.getText().toString().trim();
                            if (meterno.equals("") && TextUtils.isEmpty(meterno)) {
                                setMessage("Please Enter Meter Nos.");
                            } else {

                                if (radio_phase == -1) {
                                    setMessage("Please Select 1 Phase and 3 Phase");
                                } else {

                                    // Made direct stores "1" and marks the supply restored, and
                                    // found direct stores "2" and marks it not restored. With
                                    // neither checked, "0" is stored and restoration_done is left
                                    // unchanged.
                                    if (checkbox_Made_Direct.isChecked()) {
                                        fault_3.setRadio_made_found_direct("1");
                                        restoration_done = true;
                                    } else if (checkbox_Found_Direct.isChecked()) {
                                        fault_3.setRadio_made_found_direct("2");
                                        restoration_done = false;
                                    } else {
                                        fault_3.setRadio_made_found_direct("0");
                                    }
                                    fault_3.setMeter_no(et_meter_no.getText().toString().toUpperCase());
                                    fault_3.setRadio_normal_SFU("0");
                                    fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                    fault_3.setRadio_tripped_brunt("0");
                                    fault_3.setRadio_main_individual("0");
                                    fault_3.setFault_type(",");
                                    fault_3.setRating(",");
                                    fault_3.setCable_size(",");
                                    fault_3.setCutout_phase(",");
                                    fault_3.setWire_type("");
                                    fault_3.setR_meter_no("");
                                    fault_3.setR_count("0");
                                    fault_3.setT_meter_no("");
                                    fault_3.setT_count("0");
                                    fault_3.setReason(",");
                                    fault_3.setRestoration_type(",");
                                    fault_3.setBurnt_position("N/A");
                                    fault_3.setBurnt_position_code("0");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("status", "done");
                                    bundle.putSerializable("Fault_3", fault_3);
                                    bundle.putString("restoration_string", restoration_string);
                                    bundle.putBoolean("restoration_done", restoration_done);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            }
                        }

                        break;
                    // Branch 5, cause 10: needs a substation, a reason past its prompt, a
                    // disconnected-from entry other than code "0", and a meters-disconnected
                    // choice other than "SELECT". The checks run in that order, but the messages
                    // for the last two sit in the inner else blocks.
                    case 5: if (substation_code.equals("")) {
                        setMessage("Please Select Substation From List");
                    } else {
                        if (spinner_Reason.getSelectedItem() == null) {
                            setMessage("Please Select Reason ");
                        } else {
                            if (reason.getReason_code().equals("0")) {
                                setMessage("Please Select Reason ");
                            } else {
                                if (!(supplyDisconnected_from.getSupplyDisconnected_From_code().equals("0"))) {
                                    if (!(spinner_MeterDisconnected.getSelectedItem().toString().equals("SELECT"))) {

                                        // et_meter_no is not shown for this cause, so the meter
                                        // number is stored empty. The two groups' numbers and
                                        // counts go in as typed, with no check, so an empty count
                                        // stays an empty string. Cable size and reason keep their
                                        // listener values.
                                        fault_3.setMeter_no("");
                                        fault_3.setRadio_normal_SFU("0");
                                        fault_3.setRadio_1_3_phase("0");
                                        fault_3.setRadio_made_found_direct("0");
                                        fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                        fault_3.setRadio_tripped_brunt("0");
                                        fault_3.setRadio_main_individual("0");
                                        fault_3.setFault_type(",");
                                        fault_3.setRating(",");
                                        fault_3.setCutout_phase(",");
                                        fault_3.setWire_type("");
                                        fault_3.setR_meter_no(EditText_Reliance_Meter_No.getText().toString());
                                        fault_3.setR_count(EditText_Reliance_Meter_Count.getText().toString());
                                        fault_3.setT_meter_no(EditText_Tata_Meter_No.getText().toString());
                                        fault_3.setT_count(EditText_Tata_Meter_Count.getText().toString());
                                        fault_3.setRestoration_type(",");
                                        fault_3.setBurnt_position("N/A");
                                        fault_3.setBurnt_position_code("0");
                                        fault_3.setSupplydisconnected_from_desc(supplyDisconnected_from.getSupplyDisconnected_From_desc());
                                        fault_3.setSupplydisconnected_from_code(supplyDisconnected_from.getSupplyDisconnected_From_code());
                                        fault_3.setMeter_disconnected(spinner_MeterDisconnected.getSelectedItem().toString());

                                        Bundle bundle = new Bundle();
                                        bundle.putString("status", "done");
                                        bundle.putSerializable("Fault_3", fault_3);
                                        bundle.putString("restoration_string", restoration_string);
                                        bundle.putBoolean("restoration_done", restoration_done);
                                        Intent intent = new Intent();
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();

                                    } else {
                                        setMessage("Please Select Meter Disconnected ");
                                    }

                                } else {
                                    setMessage("Please Select Disconnected From ");
                                }
                            }
                        }
                    }
                        break;
                    // Branch 6, cause 124: substation, Normal or SFU, fault type and rating are
                    // required in that order. Fault type "173" then adds fuse and cut-out phase
                    // checks.
                    case 6:
                        if (substation_code.equals("")) {
                            setMessage("Please Select Substation From List");
                        } else {

                            if (position_radio_sfu == -1) {
                                setMessage("Please Select Normal Or SFU");
                            } else {
                                if (fault_type == null) {
                                    setMessage("Please Select Fault Type");
                                } else {
                                    if (fault_type.getFault_type_code().equals("0")) {
                                        setMessage("Please Select Fault Type");
                                    } else {
                                        if (rating == null) {
                                            setMessage("Please Select Rating ");
                                        } else {
                                            if (rating.getRating_code().equals("0")) {
                                                setMessage("Please Select Rating ");
                                            } else {
                                                // The meter number is stored as typed here, without
                                                // the upper-casing that branches 1 to 4 apply.
                                                fault_3.setMeter_no(et_meter_no.getText().toString());
                                                fault_3.setRadio_1_3_phase("0");
                                                fault_3.setRadio_made_found_direct("0");
                                                fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                                fault_3.setRadio_tripped_brunt("0");
                                                fault_3.setRadio_main_individual("0");
                                                fault_3.setCable_size(",");
                                                fault_3.setWire_type("");
                                                fault_3.setR_meter_no("");
                                                fault_3.setR_count("0");
                                                fault_3.setT_meter_no("");
                                                fault_3.setT_count("0");
                                                fault_3.setReason(",");

                                                // No restoration, or code "0", means not restored.
                                                // Code "3", which the listener handles without a
                                                // details screen, leaves restoration_done as it
                                                // stood. Any other code marks the supply restored;
                                                // for example, code "5" gives true here whatever the
                                                // details screen returned.
                                                if (restoration == null) {
                                                    fault_3.setRestoration_type(",");
                                                    restoration_done = false;
                                                } else {
                                                    if (restoration.getRestoration_code().equals("0")) {
                                                        fault_3.setRestoration_type(",");
                                                        restoration_done = false;
                                                    } else {
                                                        if (!restoration.getRestoration_code().equals("3")) {
                                                            restoration_done = true;
                                                        }

                                                    }
                                                }

                                                fault_3.setBurnt_position("N/A");
                                                fault_3.setBurnt_position_code("0");

                                                // Set to true by any missing fuse or phase choice.
                                                // Each miss shows its own short toast, so up to
                                                // three can appear before the form stays open.
                                                boolean set_values = false;

                                                if (fault_type.getFault_type_code().equals("173")) {

                                                    if (fuse_blown.getFuse_code().equals("0")) {
                                                        Toast.makeText(Fault_Activity_3.this, "Please select fuse blown", Toast.LENGTH_SHORT).show();
                                                        set_values = true;
                                                    }

                                                    if (fuse_replaced.getFuse_code().equals("0")) {
                                                        Toast.makeText(Fault_Activity_3.this, "Please select fuse replaced", Toast.LENGTH_SHORT).show();
                                                        set_values = true;
                                                    }

                                                    if (cutoutPhase.getPhase_code().equals("0")) {
                                                        Toast.makeText(Fault_Activity_3.this, "Please select cutout phase", Toast.LENGTH_SHORT).show();
                                                        set_values = true;
                                                    }

                                                    if (!set_values) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("status", "done");
                                                        bundle.putSerializable("Fault_3", fault_3);
                                                        bundle.putString("restoration_string", restoration_string);
                                                        bundle.putBoolean("restoration_done", restoration_done);
                                                        Intent intent = new Intent();
                                                        intent.putExtras(bundle);
                                                        setResult(RESULT_OK, intent);
                                                        finish();
                                                    }

                                                } else {
                                                    // For other fault types the three rows are hidden,
                                                    // so the descriptions become "N/A" while the codes
                                                    // keep the current selections. For example, a
                                                    // cut-out phase entry with code "0" is stored as
                                                    // "N/A,0".
                                                    fault_3.setCutout_phase("N/A," + cutoutPhase.getPhase_code());
                                                    fault_3.setFuse_blown_desc("N/A");
                                                    fault_3.setFuse_blown_code(fuse_blown.getFuse_code());
                                                    fault_3.setFuse_replaced_desc("N/A");
                                                    fault_3.setFuse_replaced_code(fuse_replaced.getFuse_code());

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("status", "done");
                                                    bundle.putSerializable("Fault_3", fault_3);
                                                    bundle.putString("restoration_string", restoration_string);
                                                    bundle.putBoolean("restoration_done", restoration_done);
                                                    Intent intent = new Intent();
                                                    intent.putExtras(bundle);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        break;
                    // Branch 7, cause 125: substation, cable size and reason are required; the
                    // restoration choice is optional.
                    case 7:
                        if (substation_code.equals("")) {
                            setMessage("Please Select Substation From List");
                        } else {
                            if (cableSize == null) {
                                setMessage("Please Select Cable Size");
                            } else {
                                if (cableSize.getCable_code().equals("0")) {
                                    setMessage("Please Select Cable Size");
                                } else {
                                    if (reason == null) {
                                        setMessage("Please Select Reason");
                                    } else {
                                        if (reason.getReason_code().equals("0")) {
                                            setMessage("Please Select Reason");
                                        } else {
                                            fault_3.setMeter_no(et_meter_no.getText().toString());
                                            fault_3.setRadio_normal_SFU("0");
                                            fault_3.setRadio_1_3_phase("0");
                                            fault_3.setRadio_made_found_direct("0");
                                            fault_3.setRadio_blown_burnt_brdgeMissing("0");
                                            fault_3.setRadio_tripped_brunt("0");
                                            fault_3.setRadio_main_individual("0");
                                            fault_3.setFault_type(",");
                                            fault_3.setRating(",");
                                            fault_3.setCutout_phase(",");
                                            fault_3.setWire_type("");
                                            fault_3.setR_meter_no("");
                                            fault_3.setR_count("0");
                                            fault_3.setT_meter_no("");
                                            fault_3.setT_count("0");
                                            // A non-zero restoration code marks the supply
                                            // restored and keeps the restoration type the listener
                                            // stored. Code "0" stores "," and marks it not
                                            // restored.
                                            if (!restoration.getRestoration_code().equals("0")) {
                                                restoration_done = true;
                                            } else {
                                                fault_3.setRestoration_type(",");
                                                restoration_done = false;
                                            }

                                            fault_3.setBurnt_position("N/A");
                                            fault_3.setBurnt_position_code("0");

                                            Bundle bundle = new Bundle();
                                            bundle.putString("status", "done");
                                            bundle.putSerializable("Fault_3", fault_3);
                                            bundle.putString("restoration_string", restoration_string);
                                            bundle.putBoolean("restoration_done", restoration_done);
                                            Intent intent = new Intent();
                                            intent.putExtras(bundle);
                                            setResult(RESULT_OK, intent);
                                            finish();

                                        }
                                    }
                                }
                            }

                        }
                        break;
                    // Branch 8, cause 11: nothing is checked. The meter number is stored as typed,
                    // and every other field written here gets its placeholder.
                    case 8:
                        fault_3.setSubstation(",");

                        fault_3.setMeter_no(et_meter_no.getText().toString());
                        fault_3.setRadio_normal_SFU("0");
                        fault_3.setRadio_1_3_phase("0");
                        fault_3.setRadio_made_found_direct("0");
                        fault_3.setRadio_blown_burnt_brdgeMissing("0");
                        fault_3.setRadio_tripped_brunt("0");
                        fault_3.setRadio_main_individual("0");
                        fault_3.setFault_type(",");
                        fault_3.setRating(",");
                        fault_3.setCable_size(",");
                        fault_3.setCutout_phase(",");
                        fault_3.setWire_type("");
                        fault_3.setR_meter_no("");
                        fault_3.setR_count("0");
                        fault_3.setT_meter_no("");
                        fault_3.setT_count("0");
                        fault_3.setReason(",");
                        fault_3.setRestoration_type(",");

                        fault_3.setBurnt_position("N/A");
                        fault_3.setBurnt_position_code("0");

                        Bundle bundle = new Bundle();
                        bundle.putString("status", "done");
                        bundle.putSerializable("Fault_3", fault_3);
                        bundle.putString("restoration_string", restoration_string);
                        bundle.putBoolean("restoration_done", restoration_done);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows msg as a long toast. If the previous toast is still on screen it is cancelled first,
     * so repeated failed taps replace the message instead of queueing it. Relies on toast being
     * non-null, which onCreate ensures.
     */
    private void setMessage(String msg) {
        if (toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Watches the substation field only to invalidate the pick: any text change clears the
     * substation_code that an item click or the default match set.
     */
    private class MYTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            substation_code = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESTORATION_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String status = bundle.getString("status");
                if (status.equalsIgnoreCase("done")) {
                    // A "done" answer takes restoration_done from the details screen and flattens
                    // its RestorationType into restoration_string.
                    restoration_done = bundle.getBoolean("restoration_done");
                    RestorationType restorationType=new RestorationType();
                    restorationType=(RestorationType)bundle.getSerializable("RestorationType");
                    // Sixteen getter values joined by commas in a fixed order, starting with the
                    // restoration code. That order is the string's layout, so adding or moving a
                    // field changes what the caller receives. A null getter result appears as the
                    // text "null".
                    restoration_string=restorationType.getRestoration_code()+","+restorationType.getRestorationBy()+","+restorationType.getRestoration_Substation_MeterCabin()+","+restorationType.getRestoration_substation()+","+restorationType.getPillarGis()+","+restorationType.getCircuit()+","+restorationType.getPhase()+","+restorationType.getCableType()+","+restorationType.getCableLength()+","+restorationType.getJointType()+","+restorationType.getJointTypeQuantity()+","+restorationType.getGlandType()+","+restorationType.getGlandTypeQuantity()+","+restorationType.getHDPEpipe()+","+restorationType.getPartial_Supply_Restored()+","+restorationType.getThree_Phase_Affected();
                } else if (status.equalsIgnoreCase("cancel")) {
                    // A cancelled details screen clears both results and returns the restoration
                    // spinner to its first entry.
                    restoration_string = "";
                    restoration_done = false;
                    spinner_Restoration_Type.setSelection(0);
                    Log.i("restoration_String", restoration_string);
                }
            }
        }
    }

    /**
     * Loads fault types for a service status code from the SOAP method OMS_App_Fault_GetFaultType
     * and replaces the fault type spinner's adapter. The list starts with a "SELECT FAULT" entry
     * with code "0", so the OK handler's code "0" check still applies. onPostExecute sets the same
     * adapter whatever the result, so a failed call leaves the prompt plus any rows read before
     * the failure.
     */
    private class getFault_Type extends AsyncTask<String, Void, String> {
        ArrayList<Fault_Type> fault_typeArrayList = new ArrayList<Fault_Type>();
        @Override
        protected String doInBackground(String... params) {
            // The service URL comes from ServiceDetails.Return_OMS_URL, given the two decrypted
            // URL parts. Its "Error" result stops the task with "false".
            SharedPreferences preferences=getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(preferences.getString("OMS_URL_1","")),
                    encryption.decryptOrNull(preferences.getString("OMS_URL_2","")));
            if (url.equals("Error")){
                return "false";
            }
            // params[0] is sent as sServiceStatusCode, so execute needs one argument.
            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_App_Fault_GetFaultType");

            request.addProperty("sServiceStatusCode", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // A single outgoing SOAP 1.1 header carries the decrypted service user name and
            // credential from the lists the base activity provides.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31)));


            try {
                String ServiceURL = url + "/Service.asmx";
                // The response is read by position: body property 0, then its property 1, whose
                // literal text "anyType{}" means no rows. Otherwise, property 0 of that object
                // holds one child per row, and each row's properties 0 and 1 become a Fault_Type.
                // Any exception, including a failed cast, returns "false".
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_3.this, request, envelope, ServiceURL, 40000).bodyIn;
                SoapObject two = (SoapObject) response.getProperty(0);

                SoapObject three = (SoapObject) two.getProperty(1);

                if (three.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    SoapObject two1 = (SoapObject) three.getProperty(0);

                    for (int in = 0; in < two1.getPropertyCount(); in++) {

                        SoapObject category = (SoapObject) two1.getProperty(in);
                        fault_typeArrayList.add(new Fault_Type(
                                category.getProperty(0).toString(),
                                category.getProperty(1).toString()
                        ));
                    }
                    return "true";
                }
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the prompt is always at index 0.
            fault_typeArrayList.add(new Fault_Type("SELECT FAULT", "0"));
        }

        @Override
        protected void onPostExecute(String resultCode) {
            if (resultCode.equals("true")) {
                ArrayAdapter<Fault_Type> fault_typesAdapter = new ArrayAdapter<Fault_Type>(Fault_Activity_3.this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
                spinner_Fault_Type.setAdapter(fault_typesAdapter);
            } else {
                ArrayAdapter<Fault_Type> fault_typesAdapter = new ArrayAdapter<Fault_Type>(Fault_Activity_3.this, android.R.layout.simple_spinner_dropdown_item, fault_typeArrayList);
                spinner_Fault_Type.setAdapter(fault_typesAdapter);
            }

        }
    }

    /**
     * Same request and parsing pattern as getFault_Type, for OMS_App_Fault_GetRestorationType and
     * the restoration spinner. Unlike the other two tasks, an empty "anyType{}" result still
     * returns "true", which leaves only the "SELECT RESTORATION" prompt.
     */
    private class getRestoration_Type extends AsyncTask<String, Void, String> {
        ArrayList<Restoration> restorationArrayList = new ArrayList<Restoration>();

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences preferences=getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(preferences.getString("OMS_URL_1","")),
                    encryption.decryptOrNull(preferences.getString("OMS_URL_2","")));
            if (url.equals("Error")){
                return "false";
            }
            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_App_Fault_GetRestorationType");

            request.addProperty("sServiceStatusCode", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31)));


            try {
                String ServiceURL = url + "/Service.asmx";
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_3.this, request, envelope, ServiceURL, 40000).bodyIn;
                SoapObject two = (SoapObject) response.getProperty(0);

                SoapObject three = (SoapObject) two.getProperty(1);

                if (!three.toString().equals("anyType{}")) {

                    SoapObject two1 = (SoapObject) three.getProperty(0);

                    for (int in = 0; in < two1.getPropertyCount(); in++) {

                        SoapObject category = (SoapObject) two1.getProperty(in);
                        // Each row's first two properties are cast to SoapPrimitive. A row whose
                        // fields arrive as nested objects throws, and the task ends with "false".
                        SoapPrimitive restoration_code = (SoapPrimitive) category.getProperty(0);
                        SoapPrimitive restoration_desc = (SoapPrimitive) category.getProperty(1);
                        restorationArrayList.add(new Restoration(
                                restoration_code.toString(),
                                restoration_desc.toString()
                        ));
                    }

                }
                return "true";
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPreExecute() {
            restorationArrayList.add(new Restoration("SELECT RESTORATION", "0"));
        }

        @Override
        protected void onPostExecute(String resultCode) {
            if (resultCode.equals("true")) {
                ArrayAdapter<Restoration> restorationListAdapter = new ArrayAdapter<Restoration>(Fault_Activity_3.this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(restorationListAdapter);
            } else {
                ArrayAdapter<Restoration> restorationListAdapter = new ArrayAdapter<Restoration>(Fault_Activity_3.this, android.R.layout.simple_spinner_dropdown_item, restorationArrayList);
                spinner_Restoration_Type.setAdapter(restorationListAdapter);
            }

        }
    }

    /**
     * Same pattern again for OMS_App_Fault_GetReasonType, filling the reason spinner behind a
     * "SELECT REASON" prompt with code "0".
     */
    private class getReason_Type extends AsyncTask<String, Void, String> {
        ArrayList<Reason> reasonArrayList = new ArrayList<Reason>();

        @Override
        protected String doInBackground(String... params) {

            SharedPreferences preferences=getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(preferences.getString("OMS_URL_1","")),
                    encryption.decryptOrNull(preferences.getString("OMS_URL_2","")));
            if (url.equals("Error")){
                return "false";
            }
            SoapObject request = new SoapObject("http://tempuri.org/", "OMS_App_Fault_GetReasonType");

            request.addProperty("sServiceStatusCode", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31)));

            try {
                String ServiceURL = url + "/Service.asmx";
                SoapObject response = (SoapObject) NetworkHelper.call(Fault_Activity_3.this, request, envelope, ServiceURL, 40000).bodyIn;
                SoapObject two = (SoapObject) response.getProperty(0);

                SoapObject three = (SoapObject) two.getProperty(1);

                if (three.toString().equals("anyType{}")) {
                    return "false";
                } else {
                    SoapObject two1 = (SoapObject) three.getProperty(0);

                    for (int in = 0; in < two1.getPropertyCount(); in++) {

                        SoapObject category = (SoapObject) two1.getProperty(in);
                        reasonArrayList.add(new Reason(
                                category.getProperty(0).toString(),
                                category.getProperty(1).toString()
                        ));
                    }
                    return "true";
                }
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPreExecute() {
            reasonArrayList.add(new Reason("SELECT REASON", "0"));

        }

        @Override
        protected void onPostExecute(String resultCode) {
            if (resultCode.equals("true")) {
                ArrayAdapter<Reason> reasonArrayAdapter = new ArrayAdapter<Reason>(Fault_Activity_3.this, android.R.layout.simple_spinner_dropdown_item, reasonArrayList);
                spinner_Reason.setAdapter(reasonArrayAdapter);

            } else {
                ArrayAdapter<Reason> reasonArrayAdapter = new ArrayAdapter<Reason>(Fault_Activity_3.this, android.R.layout.simple_spinner_dropdown_item, reasonArrayList);
                spinner_Reason.setAdapter(reasonArrayAdapter);
            }
        }
    }

    /**
     * Turns a position button's label into the code stored as burnt_position_code. The labels must
     * match those set by the wire type and section listeners exactly, including case. For example,
     * "At neutral Link end" gives "4".
     */
    public String getWire_type_Position_Code(String wire_type_Position_desc) {
        String wire_type_code;
        switch (wire_type_Position_desc) {
            case "At Main CutOut/MCB end":
                wire_type_code = "1";
                break;
            case "At Supply CutOut/MCB end":
                wire_type_code = "2";
                break;
            case "At Meter end":
                wire_type_code = "3";
                break;
            case "At neutral Link end":
                wire_type_code = "4";
                break;
            case "At Consumer Side DP/MCB end":
                wire_type_code = "5";
                break;
            // Any label not listed above gives "0".
            default:
                wire_type_code = "0";
                break;
        }
        return wire_type_code;
    }
}
