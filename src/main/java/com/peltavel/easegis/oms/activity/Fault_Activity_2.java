package com.peltavel.easegis.oms.activity;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.Fault_2;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Substation;

import java.util.ArrayList;

public class Fault_Activity_2 extends MyBaseActivity {

    /**
     * A compile-time constant, so other classes copy its value in and must be recompiled if it
     * changes.
     */
    public static final int RESTORATION_ACTIVITY = 0;
    TextView tv_meterno;
    EditText tv_fault_section;
    String zone = "";
    String meter_no = "";

    Spinner spinner_FROM_GIS, spinner_TOCIRCUIT,
            spinner_Fault_Type, spinner_Restoration_Type, spinner_FROMCIRCUIT, spinner_TOGIS,
            spinner_Cable_Size,spinner_Fuse_Blown, spinner_Fuse_Replaced, spinner_Phase,
            spinner_VIA_CIRCUIT_GIS1, spinner_VIA_CIRCUIT_GIS2, spinner_VIA_CIRCUIT_GIS3,
            spinner_VIA_PILLAR_COUNT, spinner_VIA_PILLAR_GIS1, spinner_VIA_PILLAR_GIS2, spinner_VIA_PILLAR_GIS3;

    ArrayList<Fault_Fuse> fault_fuses = new ArrayList<>();

    /**
     * substation_code starts as an empty string, but default_sub_code stays null until it is
     * assigned.
     */
    String substation_code = "", default_sub_code;
    ArrayList<Substation> substations=new ArrayList<>();
    ArrayList<CableSize> cableSizes=new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases=new ArrayList<>();

    CheckBox from_ckt_checkbox_1,from_ckt_checkbox_2,via_1_ckt_checkbox_1, via_1_ckt_checkbox_2, via_2_ckt_checkbox_1,via_2_ckt_checkbox_2
            , via_3_ckt_checkbox_1,via_3_ckt_checkbox_2,to_ckt_checkbox_1,to_ckt_checkbox_2;
    EditText et_from_meter_no, et_Fault_section, et_fromGIS_PILLAR, et_toGIS_PILLAR, et_viaGIS1_PILLAR, et_viaGIS2_PILLAR, et_viaGIS3_PILLAR, et_to_meter_no;

    LinearLayout linearLayout_From_GIS, linearLayout_To_GIS, linearLayout_Via_Pillar_Gis1,
                    linearLayout_Via_Pillar_Gis2,linearLayout_Via_Pillar_Gis3, linearLayout_From_Circuit, linearLayout_To_Circuit, linear_layout_pillar_metercabin,
            linearLayout_Via_Pillar_Circuit1, linearLayout_Via_Pillar_Circuit2, linearLayout_Via_Pillar_Circuit3,
    linearLayout_From_Meter_No, linearLayout_To_Meter_No,linearLayout_Fault_section, linearLayout_Fuse_Blown, linearLayout_Fuse_Replaced,
    linearLayout_Fault_Type, linearLayout_Restoration_Type,linearLayout_Cable_Size,linearLayout_Phase;


    String[] all_ckts;
    String[] circuit_code;

    RadioGroup radio_group_pillar_meter_cabin;
    int check_conditions;
    LinearLayout linear_layout_sub_head, linearLayout_select_sub;
    AutoCompleteTextView auco_substation;
    LinearLayout linearLayout_Via_Pillar_Count;
    Button ok_button,cancel_button;


    String cause_code;

    Encryption encryption;
    Toast toast;
    private static String user_log_prefs="User_Log";
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    private static SharedPreferences LoginDetails;
    Fault_2 fault_2=new Fault_2();
    /**
     * Exactly four choices, 0 to 3, one per possible via pillar; there are only three via pillar
     * spinner and layout groups, so a higher count has nowhere to go.
     */
    String[] pillar_count_array={"0","1","2","3"};
    String restoration_string="";
    /**
     * Boxed, but it starts as false, so unboxing it is safe unless null is assigned later.
     */
    Boolean restoration_done=false;
    DBHelper dbHelper;
}
