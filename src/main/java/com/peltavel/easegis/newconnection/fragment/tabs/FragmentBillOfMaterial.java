/*
 * Builds, fills and saves the bill-of-materials tab for the order that the hosting Main2Activity
 * reports. init loads each dropdown from a category of the NEW_CONN_BOM_MASTER table and reads the
 * order's saved values. It rebuilds the "others" material rows from star-separated strings and
 * shows or hides sections by job service type. Picking a cable reveals its linked gland, joint and
 * SFU. Added "others" rows go through a confirm dialog, and submit rebuilds the strings from the
 * rows, blanks hidden sections and writes the map back. Static fields hold the others-row state
 * and the row adapter, so init resets them on every run.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.adapter.RecyclerBOMAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.BOMModel;
import com.peltavel.easegis.newconnection.model.BOMOthersTypeModel;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.utils.GenericMethods;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Must be hosted by Main2Activity, because onAttach casts the context to it, and init relies on
 * onAttach having set activity and dbHelper.
 */
public class FragmentBillOfMaterial extends Fragment {
    Main2Activity activity;
    DBHelper dbHelper;
    GenericMethods genericMethods;
    /**
     * Set true by setUserVisibleHint when the tab is shown and read by onResume to run
     * checkJobType; checkJobType sets it false again after handling a Tapping job.
     */
    boolean isvisible;
    View root;
    String orderNo = "";
    private ArrayAdapter<String> adapter;
    Toast toast;
    EditText edt_gland_toAppli, edt_gland_toComp, edt_sfu_toComp, edt_joint_toAppli, edt_joint_toComp, edt_cable_toAppli, edt_cable_toComp;
    TextView txtJoint, txtGland;
    Spinner spnSFU, spEarthing, spNeutral, spElcb, spElcbEncl, spnMCB, spnMCBEncl, spnRowFoo, spnRowRoad, spnMBox, spCable;
    NestedScrollView nestedScrollView;
    LinearLayout llJoint, llgland, llEarthing, llCable, llNeutral, llElcb, ll_ElcbEnclosure, llMCGM_Footpath, llMCGM_Road, llMeterBox, llSFU;
    LinearLayout ll_Layers_Layout;
    List<BOMModel> arrListCable = new ArrayList<>();
    /**
     * Materials linked to the currently selected cable, cleared and refilled on each cable
     * selection.
     */
    List<BOMModel> arrListParentSap = new ArrayList<>();
    String getcableValue = "";
    /**
     * Saved form values for this order, keyed by field name; submit replaces it with the map it is
     * about to save, so checkVisibility blanks keys in that map.
     */
    HashMap<String, String> data;
    RecyclerView lv;
    Button btnAddLayer, btnsubmit_BOMDetails;
    /**
     * layer_string holds one "type*applicant*company$" group per others row, appended on add and
     * rebuilt from the rows on submit.
     */
    public static String layer_string = "", layer_strAppli = "", layer_strComp = "", layer_strText = "";
    public static List<HashMap<String, String>> hashMapList = new ArrayList<HashMap<String, String>>();
    String others_type = "", others_applicant = "", others_company = "";
    List<MasterModel> listOfJobType = new ArrayList<>();
    List<MasterModel> arraySFU = new ArrayList<>();
    /**
     * Running accumulators that end with '*', e.g. type "A*B*" with appliQty "2*1*"; add and load
     * split them on '*' so index i of each array describes row i.
     */
    static String type = "", appliQty = "", compQty = "", getTypefromSR = "";
    static String[] strType, strappliQty, strcompQty;
    /**
     * arrayListType is the list handed to the row adapter; arrayListAppli holds the rows kept
     * after add_layer removed one, and the add dialog starts from it.
     */
    private static ArrayList<BOMOthersTypeModel> arrayListType = new ArrayList<>(), arrayListAppli = new ArrayList<>();
    Spinner spnOthers;
    EditText edtAppli_qty, edtComp_qty;
    /**
     * cableQty is the saved company cable quantity and val the minimum allowed after taking off
     * the configurable percentage; both stay 0 if init cannot parse them.
     */
    float cableQty, val;

    /**
     * Static so the static add_layer can refresh it; init assigns it and onDestroy clears it, so
     * add_layer depends on init having run.
     */
    static RecyclerBOMAdapter adapterLayer;

    /**
     * Removes the others row at pos; pos must index arrayListType or remove throws
     * IndexOutOfBoundsException. The string accumulators are reset because they still name the
     * removed row, and the remaining rows are copied into arrayListAppli. The next add therefore
     * rebuilds from those kept rows plus only the newly typed one. E.g. rows A, B, C with pos 1
     * leave A, C in both lists and empty accumulators.
     */
    public static void add_layer(int pos) {
        arrayListAppli.clear();
        type = "";
        appliQty = "";
        compQty = "";
        strType = null;
        strappliQty = null;
        strcompQty = null;
        // arrayListAppli was cleared above, so after this removal it receives exactly the
        // remaining rows and nothing stale.
        arrayListType.remove(pos);
        arrayListAppli.addAll(arrayListType);
        adapterLayer.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        root = inflater.inflate(R.layout.fragment_bill_of_material, container, false);

        init(root);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException is thrown here if the host is not Main2Activity.
        dbHelper = new DBHelper(context);
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();
    }

    public void init(View v) {
        genericMethods = new GenericMethods(activity);
        nestedScrollView = v.findViewById(R.id.nestedScrollView);
        ll_Layers_Layout = v.findViewById(R.id.linearLayout_Layers_Layout);
        lv = v.findViewById(R.id.listViewOthers);
        lv.setHasFixedSize(true);

        llCable = v.findViewById(R.id.ll_cable);
        llgland = v.findViewById(R.id.ll_gland);
        llJoint = v.findViewById(R.id.ll_joint);
        llEarthing = v.findViewById(R.id.ll_earthing);
        llSFU = v.findViewById(R.id.ll_sfu);
        llNeutral = v.findViewById(R.id.ll_neutral);
        llElcb = v.findViewById(R.id.ll_elcb);
        ll_ElcbEnclosure = v.findViewById(R.id.ll_elcb_enclosure);
        llMCGM_Footpath = v.findViewById(R.id.ll_mcgm_footpath);
        llMCGM_Road = v.findViewById(R.id.ll_mcgm_road);
        llMeterBox = v.findViewById(R.id.ll_meterBox);
        edt_gland_toAppli = v.findViewById(R.id.edt_gland_toAppli);
        edt_gland_toComp = v.findViewById(R.id.edt_gland_toComp);
        edt_sfu_toComp = v.findViewById(R.id.edt_sfu_toComp);
        edt_joint_toAppli = v.findViewById(R.id.edt_joint_toAppli);
        edt_joint_toComp = v.findViewById(R.id.edt_joint_toComp);
        edt_cable_toAppli = v.findViewById(R.id.edt_cable_toAppli);
        edt_cable_toComp = v.findViewById(R.id.edt_cable_toComp);

        edtAppli_qty = v.findViewById(R.id.edt_others_toAppli);
        edtComp_qty = v.findViewById(R.id.edt_others_tocomp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setLayoutManager(layoutManager);
        // The adapter receives arrayListType itself, which is cleared and refilled in place
        // elsewhere, so each change is followed by notifyDataSetChanged.
        adapterLayer = new RecyclerBOMAdapter(activity, arrayListType, FragmentBillOfMaterial.this);

        lv.setAdapter(adapterLayer);
        spCable = v.findViewById(R.id.spn_cable);
        arrListCable = dbHelper.getBOM_mastersList("NEW_CONN_BOM_MASTER", "LT CABLE");
        // The spinner's items are the MasterModel objects for "LT CABLE"; the cable listener reads
        // the chosen one back through adapterCable.getItem(i).
        ArrayAdapter<MasterModel> adapterCable = new ArrayAdapter<MasterModel>(activity, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "LT CABLE"));
        spCable.setAdapter(adapterCable);
        txtGland = v.findViewById(R.id.spn_gland);
        txtJoint = v.findViewById(R.id.spn_joint);
        spnSFU = v.findViewById(R.id.spn_sfu);
        // Kept as a field so the cable listener can search it by description to find the SFU
        // spinner position.
        arraySFU = dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "SFU");

        ArrayAdapter<MasterModel> adapterSFU = new ArrayAdapter<MasterModel>(activity, android.R.layout.simple_spinner_dropdown_item,
                arraySFU);
        spnSFU.setAdapter(adapterSFU);
        spEarthing = v.findViewById(R.id.spn_earthing);
        ArrayAdapter<MasterModel> adapterEarthing = new ArrayAdapter<MasterModel>(activity, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "EARTHING"));
        spEarthing.setAdapter(adapterEarthing);
        spNeutral = v.findViewById(R.id.spn_neutral);
        ArrayAdapter<MasterModel> adapterNeutral = new ArrayAdapter<MasterModel>(activity, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "NEUTRAL"));
        spNeutral.setAdapter(adapterNeutral);
        spElcb = v.findViewById(R.id.spn_elcb);
        ArrayAdapter<MasterModel> adapterElcb = new ArrayAdapter<MasterModel>(activity, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "ELCB"));
        spElcb.setAdapter(adapterElcb);
        spElcbEncl = v.findViewById(R.id.spn_elcb_encl);
        ArrayAdapter<MasterModel> adapterElcbEncl = new ArrayAdapter<MasterModel>(activity, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "ENCLOSURE-ELCB"));
        spElcbEncl.setAdapter(adapterElcbEncl);
        spnMCB = v.findViewById(R.id.spn_mcb);
        // From here on the spinners use the app's multiline item layout instead of the platform
        // dropdown item.
        ArrayAdapter<MasterModel> adapterMCB = new ArrayAdapter<MasterModel>(activity, R.layout.multiline_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "MCB"));
        spnMCB.setAdapter(adapterMCB);
        spnMCBEncl = v.findViewById(R.id.spn_mcb_encl);
        ArrayAdapter<MasterModel> adapterMCBEncl = new ArrayAdapter<MasterModel>(activity, R.layout.multiline_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "ENCLOSURE-MCB"));
        spnMCBEncl.setAdapter(adapterMCBEncl);
        spnRowFoo = v.findViewById(R.id.spn_mcgm_permit_footpath);
        ArrayAdapter<MasterModel> adapterROWFoo = new ArrayAdapter<MasterModel>(activity, R.layout.multiline_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "ROW-FOOTPATH"));
        spnRowFoo.setAdapter(adapterROWFoo);
        spnRowRoad = v.findViewById(R.id.spn_mcgm_permit_road);
        ArrayAdapter<MasterModel> adapterROWRoad = new ArrayAdapter<MasterModel>(activity, R.layout.multiline_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "ROW-ROAD"));
        spnRowRoad.setAdapter(adapterROWRoad);
        spnMBox = v.findViewById(R.id.spn_mbox);
        ArrayAdapter<MasterModel> adapterMbox = new ArrayAdapter<MasterModel>(activity, R.layout.multiline_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "METER BOX"));
        spnMBox.setAdapter(adapterMbox);

        spnOthers = v.findViewById(R.id.spn_others);
        ArrayAdapter<MasterModel> adapterOthers = new ArrayAdapter<MasterModel>(activity, R.layout.multiline_dropdown_item,
                dbHelper.getBOM_masters("NEW_CONN_BOM_MASTER", "OTHERS"));
        spnOthers.setAdapter(adapterOthers);

        // The keys from findViews plus the extra keys added below are passed to getFormData, which
        // returns this order's saved values for them.
        HashMap<String, String> map = genericMethods.findViews(v);
        map.put("JOB_SERVICE_TYPE", "");
        map.put("JOB_TYPE", "");
        map.put("BOM_OTHERS_TYPE", "");
        map.put("BOM_OTHERS_APPLICANT_QUANTITY", "");
        map.put("BOM_OTHERS_COMPANY_QUANTITY", "");
        map.put("BOM_OTHERS_ALL", "");
        map.put("BOM_GLAND_APPLICANT_QUANTITY", "");
        map.put("BOM_GLAND_COMPANY_QUANTITY", "");
        data = dbHelper.getFormData(map, activity.getOrderNo());

        try {
            data.get("JOB_TYPE").equalsIgnoreCase("Tapping");
        } catch (Exception ee) {
        }

        try {

            // A non-empty drawn cable length replaces the saved company cable quantity when the
            // company field reads "0", so the limits below and later reads of data use it.
            String drawnCableLen = dbHelper.getCustomData(orderNo, "DRAWN_CABLE_LENGTH");

            if (drawnCableLen.length() > 0 && edt_cable_toComp.getText().toString().equals("0")) {
                data.put("BOM_CABLE_COMPANY_QUANTITY", drawnCableLen);
            }

            // minimum allowed cable quantity: company quantity reduced by the configurable percentage
            float configurableLength = Float.parseFloat(dbHelper.getConfigurableLength("VALUE", "CONFIGURABLE MEASURED LENGTH").replace("%", ""));
            cableQty = Float.parseFloat(data.get("BOM_CABLE_COMPANY_QUANTITY"));
            // E.g. company quantity 100 and configured "10%": configurableLength is 10, val = 100
            // - 0.10 * 100 = 90. A missing or non-numeric value throws into the catch and leaves
            // cableQty and val unchanged.
            val = (cableQty - (configurableLength / 100) * cableQty);
        } catch (Exception ee) {
        }

        try {

            // The static accumulators and lists outlive this instance and survive the detach and
            // attach in setUserVisibleHint, so they are cleared before loading this order's rows.
            type = "";
            appliQty = "";
            compQty = "";
            arrayListType.clear();
            strType = null;
            strcompQty = null;
            strappliQty = null;
            getTypefromSR = "";
            arrayListAppli.clear();
            if (data.get("BOM_OTHERS_TYPE") != null && !data.get("BOM_OTHERS_TYPE").isEmpty()) {

                lv.setVisibility(View.VISIBLE);
                String strOthersType = data.get("BOM_OTHERS_TYPE");
                appliQty = appliQty + data.get("BOM_OTHERS_APPLICANT_QUANTITY");
                compQty = compQty + data.get("BOM_OTHERS_COMPANY_QUANTITY");
                // E.g. saved type "c1*c2*", applicant "2*1*" and company "3*0*" split into two
                // parts each, because split drops the trailing empty string. Each code is turned
                // back into its description, giving rows (desc1,2,3) and (desc2,1,0). If a
                // quantity string has fewer parts, the index throws and the catch keeps the rows
                // built so far.
                strType = strOthersType.split("\\*");
                strappliQty = appliQty.split("\\*");
                strcompQty = compQty.split("\\*");
                for (int i = 0; i < strType.length; i++) {
                    // type collects descriptions, not codes, so a later add that rebuilds from the
                    // accumulators shows the same labels as this load.
                    type = type + dbHelper.getDescriptionforBOMData(strType[i]) + "*";
                    getTypefromSR = dbHelper.getDescriptionforBOMData(strType[i]);
                    arrayListType.add(new BOMOthersTypeModel(getTypefromSR, strappliQty[i], strcompQty[i]));
                }


                adapterLayer.notifyDataSetChanged();
            }

        } catch (Exception ee) {
        }
        try {
            // The first master entry is removed, then descriptions are compared by position, with
            // indices up to 9. A shorter list throws, and the catch leaves the remaining
            // visibility rules unapplied.
            listOfJobType = dbHelper.getMasterData("JOB_SERVICE_TYPE");
            listOfJobType.remove(0);
            // Read from map, not data, so the branch below runs only when map holds a non-empty
            // JOB_SERVICE_TYPE at this point; otherwise the else shows the default sections.
            String jobServiceType = map.get("JOB_SERVICE_TYPE");
            if (jobServiceType != null && !jobServiceType.isEmpty()) {
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(3).getDescription()) ||
                        jobServiceType.equalsIgnoreCase(listOfJobType.get(4).getDescription())) {
                    llCable.setVisibility(View.GONE);
                    llgland.setVisibility(View.GONE);
                    llJoint.setVisibility(View.GONE);
                    llEarthing.setVisibility(View.GONE);
                }
                // Later checks override earlier ones for the same type. Index 4 hides cable,
                // gland, joint and earthing but shows SFU, and index 3 also hides SFU and neutral.
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(4).getDescription())) {
                    llSFU.setVisibility(View.VISIBLE);
                    spnSFU.setSelection(0);
                    spnSFU.setSelected(true);
                }
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(3).getDescription())) {
                    llSFU.setVisibility(View.GONE);
                    llNeutral.setVisibility(View.GONE);
                }
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(1).getDescription()) ||
                        jobServiceType.equalsIgnoreCase(listOfJobType.get(2).getDescription())) {
                    llElcb.setVisibility(View.VISIBLE);
                    ll_ElcbEnclosure.setVisibility(View.VISIBLE);
                }
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(1).getDescription()) ||
                        jobServiceType.equalsIgnoreCase(listOfJobType.get(5).getDescription())) {
                    llMCGM_Road.setVisibility(View.VISIBLE);
                    llMCGM_Footpath.setVisibility(View.VISIBLE);
                }
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(0).getDescription()) ||
                        jobServiceType.equalsIgnoreCase(listOfJobType.get(7).getDescription()) ||
                        jobServiceType.equalsIgnoreCase(listOfJobType.get(8).getDescription()) ||
                        jobServiceType.equalsIgnoreCase(listOfJobType.get(9).getDescription())) {
                    llMeterBox.setVisibility(View.VISIBLE);
                }
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(7).getDescription())) {
                    llElcb.setVisibility(View.GONE);
                    ll_ElcbEnclosure.setVisibility(View.GONE);
                    llMCGM_Road.setVisibility(View.GONE);
                    llMCGM_Footpath.setVisibility(View.GONE);
                }
                // Index 8 hides ELCB and its enclosure yet shows both permit sections, while
                // indices 7 and 9 hide all four.
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(8).getDescription())) {
                    llElcb.setVisibility(View.GONE);
                    ll_ElcbEnclosure.setVisibility(View.GONE);
                    llMCGM_Road.setVisibility(View.VISIBLE);
                    llMCGM_Footpath.setVisibility(View.VISIBLE);
                }
                if (jobServiceType.equalsIgnoreCase(listOfJobType.get(9).getDescription())) {
                    llElcb.setVisibility(View.GONE);
                    ll_ElcbEnclosure.setVisibility(View.GONE);
                    llMCGM_Road.setVisibility(View.GONE);
                    llMCGM_Footpath.setVisibility(View.GONE);
                }
            } else {
                // With no service type, the ELCB, enclosure, both permit and meter box sections
                // are shown.
                llElcb.setVisibility(View.VISIBLE);
                ll_ElcbEnclosure.setVisibility(View.VISIBLE);
                llMCGM_Footpath.setVisibility(View.VISIBLE);
                llMCGM_Road.setVisibility(View.VISIBLE);
                llMeterBox.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


        // Each linked material of the chosen cable is handled. A gland or joint shows its section
        // with the description, and an SFU selects the matching SFU entry. A cable with no links
        // hides all three sections. Choosing "--Select--" leaves every section as it was.
        spCable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                arrListParentSap.clear();
                try {
                    getcableValue = adapterCable.getItem(i).getDescription();
                    if (!getcableValue.equalsIgnoreCase("--Select--")) {
                        String binId = dbHelper.getBOMBINID(getcableValue);
                        arrListParentSap = dbHelper.getBOMParentBINID(binId);
                        if (arrListParentSap.size() > 0) {
                            for (BOMModel model : arrListParentSap) {
                                if (model.getMaterial().equalsIgnoreCase("GLAND")) {
                                    llgland.setVisibility(View.VISIBLE);
                                    txtGland.setText(model.getDescription());
                                }
                                if (model.getMaterial().equalsIgnoreCase("LT JOINT")) {
                                    llJoint.setVisibility(View.VISIBLE);
                                    txtJoint.setText(model.getDescription());
                                }
                                if (model.getMaterial().equalsIgnoreCase("SFU")) {
                                    // Linear search over the SFU list; if several descriptions
                                    // match, the last one stays selected.
                                    for (int in = 0; in < arraySFU.size(); in++) {
                                        if (arraySFU.get(in).getDescription().equalsIgnoreCase(model.getDescription())) {
                                            spnSFU.setSelection(in);
                                            spnSFU.setSelected(true);
                                            llSFU.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else {
                            llgland.setVisibility(View.GONE);
                            llJoint.setVisibility(View.GONE);
                            llSFU.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ee) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnAddLayer = v.findViewById(R.id.add_BOMlayer);

        btnAddLayer.setOnClickListener(view ->
        {
            // Checks run in order: type chosen, applicant quantity, company quantity; only the
            // first failure is reported and no dialog opens.
            String typeStr = spnOthers.getSelectedItem().toString();
            String apliQty = edtAppli_qty.getText().toString();
            String cmpQty = edtComp_qty.getText().toString();
            if (typeStr == null || typeStr.equals("--Select--")) {
                setMessage("Select Type");
            } else if (apliQty.length() <= 0) {
                setMessage("Add Applicant Qty");
            } else if (cmpQty.length() <= 0) {
                setMessage("Add Company Qty");
            } else {
                AlertDialog dialg = new AlertDialog.Builder(activity).setTitle("Add Material").setMessage("Do You Want To Add Material?").setNegativeButton(getResources().getString(R.string.logout_message_4), null).
                        setPositiveButton(getResources().getString(R.string.logout_message_5), (dialogInterface, i) ->
                        {
                            // Each added entry is appended as "type*applicant*company$", e.g.
                            // "X*2*3$". Submit rebuilds the string from the rows in the list
                            // before saving it as BOM_OTHERS_ALL.
                            layer_string = layer_string + typeStr + "*" + apliQty + "*" + cmpQty + "$";
                            try {
                                // The list is rebuilt from the rows kept by add_layer, then one
                                // row per accumulator entry. The accumulators include every row
                                // loaded or added since the last reset. E.g. loaded "A*" 2/3 plus
                                // new B 1/1 gives "A*B*", "2*1*" and "3*1*", hence rows A and B.
                                arrayListType.clear();
                                strType = null;
                                strappliQty = null;
                                strcompQty = null;
                                arrayListType.addAll(arrayListAppli);
                                lv.setVisibility(View.VISIBLE);
                                layer_string.split("\\$");
                                type = type + typeStr + "*";
                                appliQty = appliQty + apliQty + "*";
                                compQty = compQty + cmpQty + "*";
                                strType = type.split("\\*");
                                strappliQty = appliQty.split("\\*");
                                strcompQty = compQty.split("\\*");
                                for (int i1 = 0; i1 < strType.length; i1++) {
                                    arrayListType.add(new BOMOthersTypeModel(strType[i1], strappliQty[i1], strcompQty[i1]));
                                }


                                adapterLayer.notifyDataSetChanged();
                            } catch (Exception ee) {
                            }
                            // The inputs are reset only after the user confirms, and even if
                            // rebuilding the rows threw.
                            spnOthers.setSelection(0);
                            edtAppli_qty.setText("");
                            edtComp_qty.setText("");
                        }).create();
                dialg.show();
            }

        });

        genericMethods.setView(v, data, activity.getOrderNo());
        // Validates the company cable quantity on each edit against the limits derived in init.
        edt_cable_toComp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String value = "0.0";
                    // The max check is skipped while cableQty is 0, whose string form is "0.0".
                    // E.g. with cableQty 100 and val 90, 105 gets the max error, 85 the min error
                    // and 95 none. Empty or non-numeric text throws into the catch and sets no
                    // error.
                    if (!(String.valueOf(cableQty).equals(value))) {
                        if (Float.parseFloat(s.toString()) > cableQty) {
                            edt_cable_toComp.setError("Not allow to add max qty");
                        }
                    }
                    if (Float.parseFloat(s.toString()) < val) {
                        edt_cable_toComp.setError("Not allow to add min qty");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnsubmit_BOMDetails = v.findViewById(R.id.btnsubmit_BOM);
        // Submit rebuilds every others string from the rows now in arrayListType. Descriptions are
        // turned back into codes for BOM_OTHERS_TYPE, while layer_string keeps the descriptions.
        // E.g. rows (A,2,3) and (B,1,0) give applicant "2*1*", company "3*0*" and all
        // "A*2*3$B*1*0$".
        btnsubmit_BOMDetails.setOnClickListener(view -> {
            others_type = "";
            others_applicant = "";
            others_company = "";
            layer_string = "";
            HashMap<String, String> map11 = genericMethods.findViews(v);
            map11.put("BOM_OTHERS_ALL", "");
            try {
                for (int i = 0; i < arrayListType.size(); i++) {

                    if (arrayListType.get(i).getOther_type() != null) {
                        others_type = others_type + dbHelper.getSRNOforBOMData(arrayListType.get(i).getOther_type()) + "*";
                        others_applicant = others_applicant + arrayListType.get(i).getOthers_applicant() + "*";
                        others_company = others_company + arrayListType.get(i).getOthers_quantity() + "*";
                        layer_string = layer_string + arrayListType.get(i).getOther_type() + "*" + arrayListType.get(i).getOthers_applicant() + "*" + arrayListType.get(i).getOthers_quantity() + "$";
                    }
                }

            } catch (Exception ee) {
            }
            map11.put("BOM_OTHERS_TYPE", others_type);
            map11.put("BOM_OTHERS_APPLICANT_QUANTITY", others_applicant);
            map11.put("BOM_OTHERS_COMPANY_QUANTITY", others_company);
            map11.put("BOM_OTHERS_ALL", layer_string);
            // Stays "0" unless every spinner and text check passes and the cable field has no
            // error; an incomplete form is still saved with "0" and the tab does not advance.
            map11.put("TAB6SAVE_BOM", "0");

            boolean isFilled = GenericMethods.checkTouchablesSpinner(v);
            boolean isField = GenericMethods.checkTouchableEdittext(v);
            if (isFilled && isField) {
                // When the cable field shows a limit error it only takes focus and nothing is
                // saved.
                if (edt_cable_toComp.getError() != null && edt_cable_toComp.getError() != "") {
                    edt_cable_toComp.requestFocus();
                }else {
                    map11.put("TAB6SAVE_BOM", "1");
                    // checkVisibility blanks the hidden sections in data, so data is the map saved here.
                    data = map11;
                    checkVisibility(v);
                    // checkVisibility runs first so the blanked hidden sections are part of what
                    // is written, and the tab then moves on through setCurrentItem.
                    dbHelper.updateConnectionData(map11, orderNo, false);
                    activity.setCurrentItem();
                }

            } else {
                dbHelper.updateConnectionData(map11, orderNo, false);
            }

            Utility.hideKeyboard(activity);
        });
    }

    /**
     * Each GONE section has its keys in data set to ""; cable, gland, SFU and joint also have
     * their on-screen inputs reset. Visible sections are left untouched. Before saving, submit
     * points data at its own map.
     */
    public void checkVisibility(View v) {
        if (llCable.getVisibility() == View.GONE) {
            data.put("BOM_CABLE_TYPE", "");
            edt_cable_toComp.setText("");
            edt_cable_toAppli.setText("");
            data.put("BOM_CABLE_APPLICANT_QUANTITY", "");
            data.put("BOM_CABLE_COMPANY_QUANTITY", "");
        }

        if (llgland.getVisibility() == View.GONE) {
            txtGland.setText("");
            edt_gland_toAppli.setText("");
            edt_gland_toComp.setText("");
            data.put("BOM_GLAND_TYPE", "");
            data.put("BOM_GLAND_APPLICANT_QUANTITY", "");
            data.put("BOM_GLAND_COMPANY_QUANTITY", "");
        }

        if (llSFU.getVisibility() == View.GONE) {
            spnSFU.setSelection(0);
            spnSFU.setSelected(true);
            edt_sfu_toComp.setText("");
            data.put("BOM_SFU_TYPE", "");
            data.put("BOM_SFU_COMPANY_QUANTITY", "");
        }
        if (llJoint.getVisibility() == View.GONE) {
            txtJoint.setText("");
            edt_joint_toAppli.setText("");
            edt_joint_toComp.setText("");
            data.put("BOM_JOINT_TYPE", "");
            data.put("BOM_JOINT_APPLICANT_QUANTITY", "");
            data.put("BOM_JOINT_COMPANY_QUANTITY", "");
        }
        if (llEarthing.getVisibility() == View.GONE) {
            data.put("BOM_EARTHING_TYPE", "");
            data.put("BOM_EARTHING_COMPANY_QUANTITY", "");
        }
        if (llNeutral.getVisibility() == View.GONE) {
            data.put("BOM_NEUTRAL_TYPE", "");
            data.put("BOM_NEUTRAL_COMPANY_QUANTITY", "");
        }
        if (llElcb.getVisibility() == View.GONE) {
            data.put("BOM_ELCB_TYPE", "");
            data.put("BOM_ELCB_COMPANY_QUANTITY", "");
        }
        if (ll_ElcbEnclosure.getVisibility() == View.GONE) {
            data.put("BOM_ELCB_ENCL_TYPE", "");
            data.put("BOM_ELCB_ENCL_COMPANY_QUANTITY", "");
        }
        if (llMCGM_Footpath.getVisibility() == View.GONE) {
            data.put("BOM_ROW_FOO_TYPE", "");
            data.put("BOM_ROW_FOO_APPLICANT_QUANTITY", "");
            data.put("BOM_ROW_FOO_COMPANY_QUANTITY", "");
        }
        if (llMCGM_Road.getVisibility() == View.GONE) {
            data.put("BOM_ROW_ROA_TYPE", "");
            data.put("BOM_ROW_ROA_APPLICANT_QUANTITY", "");
            data.put("BOM_ROW_ROA_COMPANY_QUANTITY", "");
        }
        if (llMeterBox.getVisibility() == View.GONE) {
            data.put("BOM_MBOX_TYPE", "");
            data.put("BOM_MBOX_APPLICANT_QUANTITY", "");
            data.put("BOM_MBOX_COMPANY_QUANTITY", "");
        }
    }

    /**
     * A toast still on screen is cancelled before the new one is shown, so messages replace each
     * other instead of queuing. When there is no toast or getView returns null, the else branch
     * just shows the new one.
     */
    private void setMessage(String msg) {
        if (toast != null && toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
            toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void initilizeSpinner() {
    }

    /**
     * Becoming visible detaches and reattaches this fragment so the view is rebuilt and init
     * reloads the saved values. commitAllowingStateLoss lets that run even after the state is
     * saved. activity and dbHelper are refreshed from getActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isvisible = isVisibleToUser;
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commitAllowingStateLoss();
            activity = (Main2Activity) getActivity();
            dbHelper = new DBHelper(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs after setUserVisibleHint marked the tab visible.
        if (isvisible) {
            checkJobType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static adapter was built with this fragment, so clearing it drops that reference
        // once the fragment is destroyed.
        adapterLayer = null;
    }

    /**
     * For a "Tapping" job type (any case), it reloads the form values and sets the others fields
     * to empty type and "0" quantities. It clears the order's BOM records, reinitialises the view
     * and shows a non-cancelable alert whose OK moves to the next tab. Any other type, or any
     * exception, leaves the tab as it is.
     */
    private void checkJobType() {
        try {
            genericMethods = new GenericMethods(activity);
            String jobType = dbHelper.getJobType(Utility.orderNo);
            if (jobType != null && !jobType.isEmpty()) {
                if (jobType.equalsIgnoreCase("Tapping")) {
                    View view;
                    // Without a created view, a freshly inflated layout stands in so findViews
                    // still has views to read the keys from.
                    if (root == null) {
                        view = getLayoutInflater().inflate(R.layout.fragment_bill_of_material, null);
                    } else {
                        view = root;
                    }

                    HashMap<String, String> mapKeys = genericMethods.findViews(view);
                    data = dbHelper.getFormData(mapKeys, Utility.orderNo);
                    data.put("BOM_OTHERS_TYPE", "");
                    data.put("BOM_OTHERS_APPLICANT_QUANTITY", "0");
                    data.put("BOM_OTHERS_COMPANY_QUANTITY", "0");
                    dbHelper.clearBOMRecords(data, orderNo);
                    // Reset before init so the next onResume does not repeat the clearing and the
                    // alert.
                    isvisible = false;
                    init(view);
                    AlertDialog.Builder finishAlert = new AlertDialog.Builder(activity)
                            .setTitle("Alert")
                            .setMessage("You are not able to add Bill of material for Tapping job type")
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    activity.setCurrentItem();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false);
                    finishAlert.show();
                }
            }
        } catch (Exception ee) {
        }
    }

    /**
     * Puts the cable spinner back on its first entry and both cable quantities to "0".
     */
    public void clearInputFields() {
        spCable.setSelection(0);
        spCable.setSelected(false);
        edt_cable_toComp.setText("0");
        edt_cable_toAppli.setText("0");
    }
}
