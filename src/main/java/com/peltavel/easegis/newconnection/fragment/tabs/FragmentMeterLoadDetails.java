/*
 * Runs the meter and load tab of a new-connection order. It restores the order's saved form values
 * from the local database. It lets the user build a list of loads, pick a job type and a job
 * service type, choose a substation/pillar entry and check a meter number against a SOAP service.
 * Loads live as parallel '*'-terminated strings in static fields, split into MeterLoadModel rows
 * for a RecyclerView; being static lets delete_load edit the same rows without a fragment
 * instance. A successful meter check starts two more SOAP calls, for the substation/pillar list
 * and for cycle/book, and each writes its result through DBHelper.updateConnectionData. Saving
 * rebuilds the strings from the rows, checks the form, adds or removes the BOM tab, stores the map
 * and moves the pager on.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.activity.ServiceRecordDetailsActivity;
import com.peltavel.easegis.newconnection.adapter.MeterLoadAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.CircuitNoModel;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.model.MeterLoadModel;
import com.peltavel.easegis.newconnection.utils.BarcodeEditText;
import com.peltavel.easegis.newconnection.utils.GenericMethods;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentMeterLoadDetails extends Fragment
{
    /**
     * Request codes handed to the two barcode fields and matched again in onActivityResult, so a
     * scan result reaches the field that started it; the two values must stay different.
     */
    public static final int REQUEST_CODE1 = 4543;
    public static final int REQUEST_CODE2 = 12235;
    EditText edtLoadOnMeter,edtNoofMeter;
    Button btnAddLoad;
    BarcodeEditText barcodeEditText1,barcodeEditText2;
    ImageView imgerr,imgErrforEdittext,imgArrow,imgError,imgValidateMeter,imgDispServiceRecord;
    Spinner spnPhase,spnUnit,spnPillarNo,spncircuit_no;
    Spinner spn_substationName;
    /**
     * Accumulated load columns, each value followed by '*', for example "A*B*" after two loads.
     * They are static so delete_load can reset them, and they hold only the rows added since the
     * last restore or delete.
     */
    public static String getPhase ="",getUnit ="",getLoadonMeter ="",getNoofMeter="";
    Encryption encryption;
    TextView txtPillarType,spn_jobType,txtCycle,txtBook,txtService,txtNearestMeterNo;
    /**
     * Results of splitting the four accumulated strings on '*'; index j across all four arrays
     * makes one load row, so the arrays must have equal length.
     */
    private static String[] arrofPhase,arrofUnit,arrofLoadMeter,arrofNoofMeter;
    static RecyclerView rcvLoads;
    static LinearLayout ll_loadmeter;
    /**
     * loadModelArrayList is the list the RecyclerView shows. arrListforStoreload holds the rows
     * left after a delete, which each later add puts back before appending the rows parsed from
     * the strings.
     */
    public static ArrayList<MeterLoadModel> loadModelArrayList = new ArrayList<>();
    public static ArrayList<MeterLoadModel> arrListforStoreload = new ArrayList<>();
    /**
     * Replaced by a new adapter on every change, with the static rcvLoads and ll_loadmeter
     * pointing at the views of the latest inflated layout.
     */
    static MeterLoadAdapter adapter;
    String selectedPillar;
    AutoCompleteTextView autoSubstationNm;
    ProgressBar pgAutoSTN;
    EditText edtSubstationType;
    LinearLayout lltoDisplayDynamicSubstation;
    Spinner spn_loadType;
    RadioGroup rdg_Jobtyp;
    /**
     * Host activity cast in onAttach; it supplies the order number, the pager and the tab
     * add/remove calls used when saving.
     */
    public Main2Activity activity;
    DBHelper dbHelper;
    String orderNo = "",selectedJobType;
    Button btnMeterLoadDetails;
    List<MasterModel> listOfJobType = new ArrayList<>();
    /**
     * Backing list of the substation spinner's adapter; several paths clear or edit it in place
     * and then notify the adapter, so the adapter must keep referring to this same list.
     */
    ArrayList<ConnectionModel> modelArrayList = new ArrayList<>();
    List<String> listOfDBJobType = new ArrayList<>();
    ArrayAdapter<String> adapterSubSTN,adapterDynamicPillar;
    GenericMethods genericMethods;
    ArrayAdapter<ConnectionModel> adapterSubstationName;
    /**
     * In-memory copy of the saved form for this order, read when restoring views, updated by the
     * job type and job service type pickers and read again on save.
     */
    HashMap<String,String> data;
    ArrayList<String> itemArray = new ArrayList<>();
    ArrayList<ConnectionModel> substationList = new ArrayList<>();
    List<CircuitNoModel> arrMasterCircuiList = new ArrayList<>();
    List<MasterModel> arrCircuiList = new ArrayList<>();

    View root,viewLine;
    /**
     * Set only by a touch on the substation spinner, so selections made by setSelection in code do
     * not open the OTHERS dialog; it is reset as soon as one selection is handled.
     */
    boolean userSelect = false;
    /**
     * Index preselected in the job service type dialog; if no stored value matches, it keeps
     * whatever it held from the last time the dialog was opened.
     */
    int checkedItem = 0;
    ArrayList<String> arraydynamicPillarNo = new ArrayList<>();
    boolean isAutoComplSubSTN = false;
    private ArrayList<String> arraydynamicSubstation = new ArrayList<>();
    private ArrayList<String> arrDynamicSubstnCode = new ArrayList<>();

    /**
     * The cast means this fragment can only be attached to Main2Activity; a different host throws
     * ClassCastException. The order number is read once here and used by every later database and
     * network call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();

    }

    String list_ss_pillat_pillartype = "";

    /**
     * Removes the row at position, copies the remaining rows into arrListforStoreload and gives
     * the list a new adapter; an empty list hides the load section. Any exception, such as an
     * index outside the list or views not yet created, is swallowed.
     */
    public static void delete_load(Context context, int position) {
        try {
            // Cleared before the size check, so a delete on an empty list leaves no stale stored
            // rows either.
            arrListforStoreload.clear();
            if (loadModelArrayList.size() > 0) {
                loadModelArrayList.remove(position);
                arrListforStoreload.addAll(loadModelArrayList);
                adapter = new MeterLoadAdapter(context, loadModelArrayList);
                rcvLoads.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (loadModelArrayList.size() <= 0) {
                rcvLoads.setVisibility(View.GONE);
                ll_loadmeter.setVisibility(View.GONE);
            }

            // Resetting the strings is what stops rows from being counted twice: the next add
            // starts its strings from empty and takes the earlier rows from arrListforStoreload
            // instead.
            getPhase = "";
            getUnit = "";
            getLoadonMeter = "";
            getNoofMeter = "";

            arrofPhase = null;
            arrofUnit = null;
            arrofLoadMeter = null;
            arrofNoofMeter = null;
        } catch (Exception e) {

        }
    }

    /**
     * With setRetainInstance the same fragment object, and its field values, is kept across
     * configuration changes while onCreateView and init run again on a fresh layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_meter_and_loaddetails,
                container, false);
        // This Encryption instance is what the three network tasks use to decrypt the service
        // credentials and the stored server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        setRetainInstance(true);
        init(root);
        return root;
    }

    /**
     * Binds views, restores the saved values for the order, fills the spinners and radio buttons
     * and attaches every listener. It relies on activity, dbHelper and orderNo from onAttach.
     */
    public void init(View v) {
        genericMethods = new GenericMethods(activity);
        spn_substationName = (Spinner) v.findViewById(R.id.spn_substationName);
        spncircuit_no = (Spinner) v.findViewById(R.id.spn_circuit_no);
        // Cleared because a retained instance can run init again with these lists still filled,
        // which would duplicate spinner items.
        modelArrayList.clear();
        itemArray.clear();
        substationList.clear();

        barcodeEditText1 = (BarcodeEditText) v.findViewById(R.id.txt_meter2);
        barcodeEditText2 = (BarcodeEditText) v.findViewById(R.id.txt_meter_count2);
        rdg_Jobtyp = (RadioGroup) v.findViewById(R.id.rdgforJob);
        imgError = v.findViewById(R.id.imgError);

        spn_jobType = v.findViewById(R.id.spn_jobType);
        imgArrow = v.findViewById(R.id.imgArrow);
        viewLine = v.findViewById(R.id.viewJobType);
        // The job service type picker starts hidden and is shown only when a job type other than
        // "Tapping" is checked.
        spn_jobType.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);

        edtSubstationType = (EditText) v.findViewById(R.id.edt_substationName);
        rcvLoads = v.findViewById(R.id.rcvLoads);
        rcvLoads.setHasFixedSize(true);

        edtLoadOnMeter = (EditText) v.findViewById(R.id.edt_load_meter);
        edtNoofMeter = (EditText) v.findViewById(R.id.edt_no_of_meter);
        btnAddLoad = (Button) v.findViewById(R.id.btnaddLoad);
        spnPhase = (Spinner) v.findViewById(R.id.spn_phase_type);
        spnUnit = (Spinner) v.findViewById(R.id.spn_unit);
        imgerr = (ImageView) v.findViewById(R.id.imgErr);
        imgErrforEdittext = (ImageView) v.findViewById(R.id.imgErr1);
        ll_loadmeter = (LinearLayout) v.findViewById(R.id.ll_applied_load);
        lltoDisplayDynamicSubstation = (LinearLayout) v.findViewById(R.id.llforDynamicSubstation);

        // for autocomplete substation
        autoSubstationNm = (AutoCompleteTextView) v.findViewById(R.id.autoComplSubstation);

        txtPillarType = v.findViewById(R.id.txt_PillarType);
        spnPillarNo = (Spinner) v.findViewById(R.id.spn_PillarNo);
        txtNearestMeterNo = (TextView) v.findViewById(R.id.txtmeterno);
        lltoDisplayDynamicSubstation.setVisibility(View.GONE);
        pgAutoSTN = v.findViewById(R.id.pgAutoSubSTN);
        imgValidateMeter = v.findViewById(R.id.imgVerifyMeter);
        txtCycle = v.findViewById(R.id.txtCycle);
        txtBook = v.findViewById(R.id.txtBook);
        txtService = v.findViewById(R.id.txtService);
        imgDispServiceRecord = v.findViewById(R.id.imgDispServiceRecord);

        // Each tap reloads the job service types from master data and opens the single-choice
        // dialog.
        spn_jobType.setOnClickListener(view -> {
            setJobTypedata();
        });

            // The fixed keys go into the request with empty values next to those collected from
            // the views, so getFormData is asked for them as well; the map it returns becomes
            // data.
            HashMap<String, String> androidViews = genericMethods.findViews(v);
            androidViews.put("JOB_TYPE", "");
            androidViews.put("JOB_SERVICE_TYPE", "");
            androidViews.put("CIRCUIT_NO", "");

            androidViews.put("SUBSTATION_PILLAR_PILLARTYPE", "");
            androidViews.put("LIST_SS_PILLAR_PILLARTYPE", "");

            androidViews.put("PHASE_TYPE", "");
            androidViews.put("UNIT_TYPE", "");
            androidViews.put("LOAD_METER", "");
            androidViews.put("METER_COUNT", "");
            androidViews.put("SYSTEM_CONDITION", "");
            androidViews.put("NEIGHBOUR_CA_METER_TYPE", "");

            data = dbHelper.getFormData(androidViews, activity.getOrderNo());
            try {
                // Each stored entry is a comma-separated list, so entries "X,Y" and "Z" give three
                // spinner items. A NullPointerException leaves the lists empty and the free-text
                // field in its layout state.
                substationList = dbHelper.getLIST_Piller_PillerType(activity.getOrderNo());
                if (substationList.size() > 0) {
                    for (int i = 0; i < substationList.size(); i++) {
                        String[] items = substationList.get(i).getGis_list_ss_piller_pillertype().split(",");
                        itemArray.addAll(Arrays.asList(items));
                    }
                    for (String item : itemArray) {
                        ConnectionModel model = new ConnectionModel(item);
                        modelArrayList.add(model);
                    }
                    // Only a non-empty stored list swaps the free-text substation field for the
                    // spinner.
                    spn_substationName.setVisibility(View.VISIBLE);
                    edtSubstationType.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
            }

            // The adapter is built even for an empty list so later code that notifies it or edits
            // modelArrayList always has one.
            adapterSubstationName = new ArrayAdapter<ConnectionModel>(activity, R.layout.multiline_spinner_item, modelArrayList);
            spn_substationName.setAdapter(adapterSubstationName);
            adapterSubstationName.notifyDataSetChanged();
            // Preselects the item equal, ignoring case, to the saved SUBSTATION_PILLAR_PILLARTYPE;
            // with no match the spinner stays on its first item.
            for (int i = 0; i < modelArrayList.size(); i++) {
                if (modelArrayList.get(i).getGis_list_ss_piller_pillertype().equalsIgnoreCase(data.get("SUBSTATION_PILLAR_PILLARTYPE"))) {
                    spn_substationName.setSelection(i, true);
                    adapterSubstationName.notifyDataSetChanged();
                    break;
                }
            }

            arrMasterCircuiList = dbHelper.getCircuitNoforMeterLoad("CIRCUIT_MASTER");

            // Spinner labels come from CircuitNoModel.toString, while the restore below matches
            // the saved CIRCUIT_NO against getCircuittype.
            ArrayAdapter<CircuitNoModel> adapterCircuitNo = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, arrMasterCircuiList);
            spncircuit_no.setAdapter(adapterCircuitNo);

            try {
                // The list is emptied and attached even when nothing is saved, so an add made
                // later always has a bound RecyclerView.
                loadModelArrayList.clear();
                adapter = new MeterLoadAdapter(activity, loadModelArrayList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                rcvLoads.setLayoutManager(linearLayoutManager);
                rcvLoads.setAdapter(adapter);

                // Loads are restored only when a phase column was saved; the other three columns
                // are read on the same '*' layout.
                if(data.get("PHASE_TYPE") != null && !data.get("PHASE_TYPE").isEmpty()) {
                    rcvLoads.setVisibility(View.VISIBLE);
                    ll_loadmeter.setVisibility(View.VISIBLE);

                    arrofUnit = null;
                    arrofNoofMeter = null;
                    arrofLoadMeter = null;
                    arrofPhase = null;
                    loadModelArrayList.clear();

                    // The strings are set to the saved values, which already end in '*', so a
                    // later add can append directly. arrListforStoreload is cleared because every
                    // restored row now comes from the strings.
                    getPhase = "";
                    getUnit = "";
                    getLoadonMeter = "";
                    getNoofMeter = "";
                    arrListforStoreload.clear();

                    getPhase = getPhase + data.get("PHASE_TYPE");
                    getUnit = getUnit + data.get("UNIT_TYPE");
                    getLoadonMeter = getLoadonMeter + data.get("LOAD_METER");
                    getNoofMeter = getNoofMeter + data.get("METER_COUNT");

                    arrofPhase = getPhase.split("\\*");
                    arrofUnit = getUnit.split("\\*");
                    arrofLoadMeter = getLoadonMeter.split("\\*");
                    arrofNoofMeter = getNoofMeter.split("\\*");

                    // Saved "A*B*" splits to ["A", "B"] because split drops trailing empty
                    // strings, giving two rows. A column with fewer entries throws on the index;
                    // the catch leaves the rows built so far.
                    for (int j = 0; j < arrofPhase.length; j++) {
                        loadModelArrayList.add(new MeterLoadModel(arrofPhase[j], arrofUnit[j], arrofLoadMeter[j], arrofNoofMeter[j]));
                    }
                    adapter = new MeterLoadAdapter(activity, loadModelArrayList);
                    rcvLoads.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){}

            try {
                String wsdl_validate_flg = dbHelper.getValidateMeterMessage(orderNo);
                // A stored "false" from an earlier meter check marks the meter field as invalid
                // again when the tab is rebuilt; a null value throws and is ignored.
                if (wsdl_validate_flg.equalsIgnoreCase("false")) {
                    barcodeEditText1.setError("Enter valid meter no");
                }
            }catch (Exception e){}

            try{
                selectedPillar = data.get("SUBSTATION_PILLAR_PILLARTYPE");
                // A saved custom entry takes the place of the spinner's last item and is copied
                // into the free-text field; with an empty list the index -1 throws and the catch
                // skips the notify.
                if(selectedPillar.contains("OTHERS")){
                    modelArrayList.set(modelArrayList.size() - 1, new ConnectionModel(selectedPillar));
                    edtSubstationType.setText(selectedPillar);
                }
                adapterSubstationName.notifyDataSetChanged();
            }catch(Exception e){}

        try {
            for (int i = 0; i < spncircuit_no.getCount(); i++) {
                // Restores the circuit selection by a case-insensitive match against each item's
                // circuit type; a null saved value throws and leaves the default selection.
                if (data.get("CIRCUIT_NO").equalsIgnoreCase(adapterCircuitNo.getItem(i).getCircuittype())){
                    spncircuit_no.setSelection(i, true);
                    break;
                }
            }
        }catch (Exception e){}

        try {
            selectedJobType = data.get("JOB_TYPE");// previous selection as stored in the DB
            // The first master row is dropped and one radio button is made per remaining job type.
            ArrayList<MasterModel> list = new ArrayList<>(dbHelper.getMasterData("JOB_TYPE"));
            list.remove(0);
            addRadioButtons(list.size(), list);
        }catch (Exception e){}

        // Opens the service record screen for the typed meter number, falling back to the meter
        // number shown after a successful check; with neither present it marks the meter field.
        imgDispServiceRecord.setOnClickListener(v1 ->{
            if(txtNearestMeterNo.getText().toString().length() > 0 || barcodeEditText1.getText().toString().length() >0) {
                barcodeEditText1.setError(null);
                Intent intent = new Intent(activity, ServiceRecordDetailsActivity.class);
                if(barcodeEditText1.getText().toString().length() > 0)
                    intent.putExtra("sMeterNo1", barcodeEditText1.getText().toString());
                else
                    intent.putExtra("sMeterNo1", txtNearestMeterNo.getText().toString());
                startActivity(intent);
            }else{
                if(barcodeEditText1.getText().toString().length() <= 0)
                    barcodeEditText1.setError("Add Meter no");
            }
        });

        // The check needs a typed meter number. The order's work center is read here on the UI
        // thread and passed to the task with the current text.
        imgValidateMeter.setOnClickListener(view14 -> {
            if(barcodeEditText1.getText() == null || barcodeEditText1.getText().toString().isEmpty())
                barcodeEditText1.setError("Please enter");
            else{
                String workCenter = dbHelper.getWorkCenter(orderNo);
                new AsyncCallForValidateMeterNo(workCenter,barcodeEditText1.getText().toString()).execute();
            }
        });

        // Also fires when addRadioButtons checks a button in code. The checked id is a row index
        // given in addRadioButtons, so the button is found by that id and its label becomes
        // selectedJobType.
        rdg_Jobtyp.setOnCheckedChangeListener((radioGroup, i) -> {
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                final RadioButton radioButton = (RadioButton) activity.findViewById(i); //here i is id
                selectedJobType = radioButton.getText().toString();

                imgError.setVisibility(View.GONE);
                // here we set the value being selected from the radioButtons
                if (selectedJobType.equals("Tapping")) {
                    spn_jobType.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    imgArrow.setVisibility(View.GONE);
                    // Choosing Tapping also empties the job service type in data, so a later save
                    // stores it empty.
                    data.put("JOB_SERVICE_TYPE", "");
                    spn_jobType.setHint("--Select Job Service Type--");
                    spn_jobType.setText("");
                } else {
                    spn_jobType.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    imgArrow.setVisibility(View.GONE);
                }
            }
        });

        // The meter text watcher below is attached after this call, so any text set here does not
        // trigger its list clearing.
        genericMethods.setView(v, data, activity.getOrderNo());

        barcodeEditText1.setREQUEST_CODE(REQUEST_CODE1);
        barcodeEditText2.setREQUEST_CODE(REQUEST_CODE2);

        // Typing in the meter field can make the stored substation list stale. The list stays only
        // when a checked meter number is shown and a list is already stored; otherwise the spinner
        // is reset to "--Select--" and the stored list is emptied in the database.
        barcodeEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the reset to a focusable meter field.
                if(barcodeEditText1.isFocusable()) {
                    if (txtNearestMeterNo.getText() != null && !txtNearestMeterNo.getText().toString().isEmpty()) {
                        String j = data.get("LIST_SS_PILLAR_PILLARTYPE");
                        if (j == null || j.isEmpty()) {
                            substationList.clear();
                            modelArrayList.clear();
                            modelArrayList.add(new ConnectionModel("--Select--"));
                            adapterSubstationName.notifyDataSetChanged();
                            spn_substationName.setSelection(0, true);

                            HashMap<String, String> meterNo = new HashMap<>();
                            meterNo.put("LIST_SS_PILLAR_PILLARTYPE", "");
                            dbHelper.updateConnectionData(meterNo, orderNo, false);
                        }
                    } else {
                        substationList.clear();
                        modelArrayList.clear();
                        modelArrayList.add(new ConnectionModel("--Select--"));
                        adapterSubstationName.notifyDataSetChanged();
                        spn_substationName.setSelection(0, true);

                        HashMap<String, String> meterNo = new HashMap<>();
                        meterNo.put("LIST_SS_PILLAR_PILLARTYPE", "");
                        dbHelper.updateConnectionData(meterNo, orderNo, false);
                    }
                }
                // The free-text substation value is cleared on every edit while that field is
                // shown, whatever the branch above did.
                if(edtSubstationType.getVisibility() == View.VISIBLE)
                    edtSubstationType.getText().clear();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returning false lets the spinner handle the touch normally; the flag only marks the next
        // selection as made by the user.
        spn_substationName.setOnTouchListener((v1, event) -> {
            userSelect = true;
            return false;
        });

        spn_substationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                String selectedName = adapterView.getSelectedItem().toString();
                if (userSelect) {
                    userSelect = false;
                    // An item containing "OTHERS" asks for a free value and replaces the chosen
                    // item with "OTHERS-" plus that value, so "P12" becomes "OTHERS-P12". An empty
                    // entry leaves the item unchanged.
                    if (selectedName.contains("OTHERS")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.alertdialg_spinner, null);

                        final EditText edtOtherValue = dialogView.findViewById(R.id.edtofOther);
                        edtOtherValue.setHint("Enter Pillar No/Circuit No");

                        builder.setView(dialogView).setPositiveButton("OK", (dialogInterface, i1) -> {
                            if (edtOtherValue.getText().toString().length() > 0) {
                                String enterValue = edtOtherValue.getText().toString();
                                modelArrayList.set(i, new ConnectionModel("OTHERS-"+enterValue));
                                adapterSubstationName.notifyDataSetChanged();
                                dialogInterface.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                        Utility.hideKeyboard(activity);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Adds one load row from the phase, unit, load and meter-count inputs. Each missing pair
        // shows its own error icon and stops before any list change.
        btnAddLoad.setOnClickListener(view1 -> {

            if (spnPhase.getSelectedItem().toString() == null || spnPhase.getSelectedItem().toString().equalsIgnoreCase("Select") || spnUnit.getSelectedItem().toString() == null || spnUnit.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                imgerr.setVisibility(View.VISIBLE);
                return;
            } else {
                imgerr.setVisibility(View.GONE);
            }

            if (edtLoadOnMeter.getText().toString().isEmpty() || edtNoofMeter.getText().toString().isEmpty()) {
                imgErrforEdittext.setVisibility(View.VISIBLE);
                return;
            } else {
                imgErrforEdittext.setVisibility(View.GONE);
            }

            rcvLoads.setVisibility(View.VISIBLE);
            ll_loadmeter.setVisibility(View.VISIBLE);
            arrofUnit = null;
            arrofNoofMeter = null;
            arrofLoadMeter = null;
            arrofPhase = null;
            // The displayed list is rebuilt from scratch: rows kept after the last delete first,
            // then every row parsed from the accumulated strings.
            loadModelArrayList.clear();

            loadModelArrayList.addAll(arrListforStoreload);

            // For example, after a delete leaves two stored rows and empty strings, adding phase
            // "P" makes getPhase "P*", which yields one new row after the two stored ones.
            getPhase = getPhase + spnPhase.getSelectedItem().toString() + "*";
            getUnit = getUnit + spnUnit.getSelectedItem().toString() + "*";
            getLoadonMeter = getLoadonMeter + edtLoadOnMeter.getText().toString() + "*";
            getNoofMeter = getNoofMeter + edtNoofMeter.getText().toString() + "*";

            arrofPhase = getPhase.split("\\*");
            arrofUnit = getUnit.split("\\*");
            arrofLoadMeter = getLoadonMeter.split("\\*");
            arrofNoofMeter = getNoofMeter.split("\\*");

            for (int j = 0; j < arrofPhase.length; j++) {
                loadModelArrayList.add(new MeterLoadModel(arrofPhase[j], arrofUnit[j], arrofLoadMeter[j], arrofNoofMeter[j]));
            }

            adapter = new MeterLoadAdapter(activity, loadModelArrayList);
            rcvLoads.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The inputs are reset so the next load starts blank.
            spnPhase.setSelection(0);
            spnUnit.setSelection(0);
            edtNoofMeter.setText("");
            edtLoadOnMeter.setText("");
            Utility.hideKeyboard(activity);

        });

        btnMeterLoadDetails = (Button) v.findViewById(R.id.btnMeterLoadDetails);
        btnMeterLoadDetails.setOnClickListener(view12 -> {
            belowIsMeterLoadDetails(v);
        });
    }

    /**
     * Creates one radio button per job type, its id set to the row index that the checked-change
     * listener looks up. The first button is checked by default.
     */
    public void addRadioButtons(int number,ArrayList<MasterModel> list) {
        for (int row = 0; row < number; row++) {
            RadioButton rdbtn = new RadioButton(activity);
            rdbtn.setId(row);
            rdbtn.setText(list.get(row).getDescription());
            rdg_Jobtyp.addView(rdbtn);
        }

        ((RadioButton) rdg_Jobtyp.getChildAt(0)).setChecked(true);
        // SYSTEM_CONDITION "1" checks the first button, anything else the second and defaults the
        // job type to "Service" when none was saved. A null value throws after the buttons were
        // added; the caller's catch absorbs it.
        if (data.get("SYSTEM_CONDITION").equals("1")) {
            ((RadioButton) rdg_Jobtyp.getChildAt(0)).setChecked(true);  // 0 is for tapping
        } else {
            ((RadioButton) rdg_Jobtyp.getChildAt(1)).setChecked(true); // 1 is for service
            if (selectedJobType == null || selectedJobType.isEmpty()) {
                selectedJobType = "Service";
                spn_jobType.setSelected(false);
            }
        }

        // TO CHECK WHICH RADIO BUTTON HAS BEEN CHECKED
        if (selectedJobType != null && !selectedJobType.isEmpty()) {
            // A saved job type overrides the choice above by matching the button text, ignoring
            // case, and sets the service type views to match.
            if (selectedJobType.equalsIgnoreCase("Tapping")) {
                ((RadioButton) rdg_Jobtyp.getChildAt(0)).setChecked(true);
                spn_jobType.setSelected(false);
                spn_jobType.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                imgArrow.setVisibility(View.GONE);
            } else if (selectedJobType.equalsIgnoreCase("Service")) {
                ((RadioButton) rdg_Jobtyp.getChildAt(1)).setChecked(true);
                spn_jobType.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                imgArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The list is reloaded from master data on each call, with its first row dropped just as for
     * the radio buttons.
     */
    private void setJobTypedata() {
        ArrayList<MasterModel> list = new ArrayList<>();
        listOfJobType= dbHelper.getMasterData("JOB_SERVICE_TYPE");
        listOfJobType.remove(0);
        showAlertDialog();
    }

    /**
     * Preselects the stored job service type by matching each option's description, ignoring case.
     * The choice only updates the text view and data; it reaches the database when the tab is
     * saved.
     */
    private void showAlertDialog() {
        try {
        // Redefining checked Item to display the radio button which is selected previously
            for (int i = 0; i < listOfJobType.size(); i++) {
                if(data.get("JOB_SERVICE_TYPE") != null && data.get("JOB_SERVICE_TYPE").length() >0) {
                    if (data.get("JOB_SERVICE_TYPE").equalsIgnoreCase(listOfJobType.get(i).getDescription())) {
                        checkedItem = i;
                    }
                }
            }
        }catch (Exception e){}
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Job Service Type");
        String[] jobType = new String[listOfJobType.size()];
        for (int i = 0; i < listOfJobType.size(); i++) {
            // Labels come from each model's toString, while the match above uses getDescription,
            // so the two must agree for the preselection to apply.
            jobType[i] = String.valueOf(listOfJobType.get(i));
        }

        builder.setSingleChoiceItems(jobType, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedItem = jobType[which];
                spn_jobType.setText(selectedItem);
                data.put("JOB_SERVICE_TYPE", selectedItem);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same effect as the substation spinner's touch listener: marks the next selection as made by
     * the user.
     */
    public boolean onTouch(View v, MotionEvent event) {
        userSelect = true;
        return false;
    }

    /**
     * Saves the tab. It collects the view values, adds the job type, the joined load strings and
     * the substation entry, runs the form checks and, only if all pass, updates the BOM tab,
     * writes the map and moves the pager on.
     */
    private void belowIsMeterLoadDetails(View v) {
        HashMap<String, String> androidViews = genericMethods.findViews(v);
        androidViews.put("TAB3SAVE_METERLOAD", "0");

        // With no job type chosen, "Tapping" is used.
        if(selectedJobType == null || selectedJobType.isEmpty())
            selectedJobType = "Tapping";

        androidViews.put("JOB_TYPE", selectedJobType);

        String p = "";
        String u = "";
        String l = "";
        String n = "";

        // storing information in string values and passing to other table
        for (int i = 0; i < loadModelArrayList.size(); i++) {
            if (loadModelArrayList.get(i).getPhase() != null) {
                p = p + loadModelArrayList.get(i).getPhase() + "*";
                u = u + loadModelArrayList.get(i).getUnit() + "*";
                l = l + loadModelArrayList.get(i).getLoad() + "*";
                n = n + loadModelArrayList.get(i).getNoofMeter() + "*";
            }
        }

        androidViews.put("PHASE_TYPE", p);
        androidViews.put("UNIT_TYPE", u);
        androidViews.put("LOAD_METER", l);
        androidViews.put("METER_COUNT", n);

        // Free text must split on '-' into exactly three parts, as "S1-P2-T3"; otherwise the field
        // shows an error and the key is left out, which by itself does not change the save
        // decision.
        if(edtSubstationType.getVisibility() == View.VISIBLE){
            if(edtSubstationType.getText().toString().split("-").length == 3) {
                androidViews.put("SUBSTATION_PILLAR_PILLARTYPE", edtSubstationType.getText().toString());
            }else{
                edtSubstationType.setError("Please enter in proper format");
            }
        }else {
            androidViews.put("SUBSTATION_PILLAR_PILLARTYPE", spn_substationName.getSelectedItem().toString());
        }

        // All three checks must pass for saving; a failed text view check also shows both load
        // error icons.
        boolean validateSpinner = GenericMethods.checkTouchablesSpinner(v);
        boolean validateEditText = GenericMethods.checkTouchableEdittext(v);
        boolean validateTextView = GenericMethods.checkTouchablTextView(androidViews);

        if (!validateEditText) {
            validateSpinner = false;
        }

        if (!validateTextView) {
            validateSpinner = false;
            imgerr.setVisibility(View.VISIBLE);
            imgErrforEdittext.setVisibility(View.VISIBLE);
        }

        // The job service type comes from data, where the dialog stored it, and is required only
        // when the job type is "Service".
        String jobServiceType = data.get("JOB_SERVICE_TYPE");
        androidViews.put("JOB_SERVICE_TYPE", jobServiceType == null ? "" : jobServiceType);
        try {
            if (selectedJobType != null) {
                if(selectedJobType.equalsIgnoreCase("Service")){
                    if(androidViews.get("JOB_SERVICE_TYPE").isEmpty()){
                        validateSpinner = false;
                        imgError.setVisibility(View.VISIBLE);
                    }else{
                        imgError.setVisibility(View.GONE);
                    }
                }
            }else{
                validateSpinner = false;
                imgError.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}

        if (validateSpinner) {
            // On success the tab is marked saved and the substation list key is removed from the
            // map, so this save does not write that column.
            androidViews.put("TAB3SAVE_METERLOAD", "1");
            androidViews.remove("LIST_SS_PILLAR_PILLARTYPE");

            // Compares the previously stored job type with the new one. Moving to "Tapping" from
            // anything else removes tab 7; a job type other than "Tapping" adds BOM at 7 unless
            // the previous one was "Service". For example "Tapping" to "Service" adds it, and an
            // empty stored value counts as no change.
            String sitevsitremark = dbHelper.getSITEVSITREMARK(orderNo, "JOB_TYPE");
            try {
                if (sitevsitremark == null || sitevsitremark.isEmpty()) {
                    sitevsitremark = selectedJobType;
                }
                // CREATE BOM TAB ONLY WHEN CHANGE HAS BEEN OCCURRED
                if (selectedJobType.equalsIgnoreCase("Tapping")) {
                    if (!sitevsitremark.equalsIgnoreCase("Tapping")) {
                        activity.removeTab(7);
                    }
                } else if (!sitevsitremark.equalsIgnoreCase("Service")) {
                    activity.addTab("BOM", 7);
                }
            } catch (Exception e) {
                if (selectedJobType.equalsIgnoreCase("Tapping")) {
                    if (!selectedJobType.equalsIgnoreCase("Tapping")) {
                        activity.removeTab(7);
                    }
                } else if (!selectedJobType.equalsIgnoreCase("Service")) {
                    activity.addTab("BOM", 7);
                }
            }

            // Written only after every check passed; a failed save leaves the database untouched
            // and stays on this page.
            dbHelper.updateConnectionData(androidViews, orderNo, false);
            activity.setCurrentItem();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends a scan result to the barcode field whose request code matches; any failure is shown as
     * a toast instead of propagating.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE1) {
                barcodeEditText1.onScanningResult(requestCode, resultCode, data);
            }
            if (requestCode == REQUEST_CODE2) {
                barcodeEditText2.onScanningResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the encrypted user names from resources; the tasks decrypt the same index from this
     * array and from getServiceCredential, so the two arrays must stay aligned.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(serviceUsername));
    }

    public ArrayList<String> getServiceCredential() {
        String[] servicePass = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(servicePass));
    }

    /**
     * Checks the meter number on the server: a progress dialog shows on the UI thread, the SOAP
     * call runs in the background and the result is handled back on the UI thread. The meter
     * number is captured at click time, so later edits do not change the request.
     */
    private class AsyncCallForValidateMeterNo extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;
        SoapPrimitive resultString = null;
        String workcenter,meterNo;
        public AsyncCallForValidateMeterNo(String workCenter, String meterNo){
            workcenter= workCenter;
            this.meterNo = meterNo;
        }
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(activity);
            progressBar.setMessage("Validating Meter No");
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String MethodName = "NEW_CON_Validate_Meter_No_1";
            return validateMeterNo(MethodName);
        }

        /**
         * Sends the order number, meter number and work center. Any exception, or no envelope from
         * NetworkHelper.call, leaves the response as "", which onPostExecute reports as a failed
         * check.
         */
        private String validateMeterNo(String methodName) {
            String getResponse = "";
            try {
                SoapObject Request = new SoapObject("http://tempuri.org/", methodName);

                Request.addProperty("Order_No", orderNo);
                Request.addProperty("sMeter_No", meterNo);
                Request.addProperty("Work_Center", workcenter);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // HEADER PARAMETERS
                Element[] header = new Element[1];
                envelope.headerOut = header;
                // The same index is read from both resource arrays and decrypted before building
                // the authentication header.
                String username = encryption.decryptOrNull(getServiceUsername().get(23));
                String password = encryption.decryptOrNull(getServiceCredential().get(23));

                header[0] = WebServiceDetails.buildAuthHeader(username, password);

                // The server base address is stored encrypted in shared preferences and decrypted
                // here; the service path is appended to it.
                SharedPreferences ip = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String siteInfo = encryption.decryptOrNull(ip.getString("server_ip", ""));

                String url = siteInfo + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapSerializationEnvelope envelope1 = NetworkHelper.call(activity, Request, envelope,
                        url, 6000000);
                if(envelope1 != null){
                    resultString = (SoapPrimitive) envelope1.getResponse();
                    getResponse = resultString.toString();
                }
            } catch (Exception ex) {
            }
            return getResponse;
        }

        /**
         * A "false" answer stores that flag, limits pager swiping to the left and shows the server
         * text as the field error. Any other non-empty answer clears the error, shows the meter as
         * the checked number, stores "true" and empties ARREARS_FOUND.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

                // Only the text before the first '*' is checked. An empty response, also returned
                // when the call fails, shows an error and stores no flag.
                String[] getData = result.split("\\*");
                String wsdl_msg = getData[0];
                if (wsdl_msg != null && !wsdl_msg.isEmpty()) {
                    if (wsdl_msg.equalsIgnoreCase("false")) {

                        HashMap<String, String> validateMap = new HashMap<>();
                        validateMap.put("WSDL_VALIDATE_METER_NO_FLAG", "false");
                        dbHelper.updateConnectionData(validateMap, orderNo, false);
                        activity.viewPager.setAllowedSwipeDirection(Utility.SwipeDirection.left);
                        barcodeEditText1.setError(wsdl_msg);
                    } else {
                        HashMap<String, String> validateMap = new HashMap<>();
                        barcodeEditText1.setError(null);
                        // Read before the label is overwritten on the next line, so the comparison
                        // below sees the previously checked meter number.
                        String previousMeterNo = txtNearestMeterNo.getText() == null ? "" : txtNearestMeterNo.getText().toString();
                        txtNearestMeterNo.setText(barcodeEditText1.getText().toString());
                        validateMap.put("WSDL_VALIDATE_METER_NO_FLAG", "true");
                        validateMap.put("ARREARS_FOUND", "");
                        dbHelper.updateConnectionData(validateMap, orderNo, false);

                        // The list and cycle/book are fetched unless this meter was already shown
                        // and a list is stored; for a different meter both are fetched regardless.
                        if (!previousMeterNo.isEmpty() && previousMeterNo.equals(meterNo)) {
                            String j = data.get("LIST_SS_PILLAR_PILLARTYPE");
                            if (j == null || j.isEmpty()) {
                                new AsyncGetSubstationPillarTypeList(meterNo).execute();
                                new AsyncGetCycleBookService().execute();
                            }
                        } else {
                            new AsyncGetSubstationPillarTypeList(meterNo).execute();
                            new AsyncGetCycleBookService().execute();
                        }
                    }
                } else {
                    barcodeEditText1.setError("Unable to validate meter no");
                }
            } catch (Exception e) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }
    }

    /**
     * Fetches cycle and book for the meter without showing a progress dialog. The meter number is
     * read in onPreExecute because views are touched only on the UI thread, not in doInBackground.
     */
    private class AsyncGetCycleBookService extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;
        SoapPrimitive resultString = null;
        String meterNo = "";
        @Override
        protected void onPreExecute() {
            meterNo = barcodeEditText1.getText().toString();
        }

        @Override
        protected String doInBackground(String... params) {
            String MethodName = "NEW_CON_getCycle_Book_Service";
            return getCycleBookService(MethodName);
        }

        /**
         * Sends the order number and meter number; failures and missing envelopes give "", which
         * onPostExecute reports as not found.
         */
        private String getCycleBookService(String methodName) {
            String getResponse = "";
            try {
                SoapObject Request = new SoapObject("http://tempuri.org/", methodName);

                Request.addProperty("Order_No", orderNo);
                Request.addProperty("sMeter_No", meterNo);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // HEADER PARAMETERS
                Element[] header = new Element[1];
                envelope.headerOut = header;
                String username = encryption.decryptOrNull(getServiceUsername().get(23));
                String password = encryption.decryptOrNull(getServiceCredential().get(23));

                header[0] = WebServiceDetails.buildAuthHeader(username, password);

                SharedPreferences ip = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String siteInfo = encryption.decryptOrNull(ip.getString("server_ip", ""));

                String url = siteInfo + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapSerializationEnvelope envelope1 = NetworkHelper.call(activity, Request, envelope,
                        url, 6000000);
                if (envelope1 != null) {
                    resultString = (SoapPrimitive) envelope1.getResponse();
                    getResponse = resultString.toString();
                }
            } catch (Exception ex) {
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The response is "cycle*book"; "C1*B2" stores and shows both values, "C1" only
                // the cycle. An empty response or "error" only shows a toast and stores nothing.
                if(result == null || result.isEmpty() || result.equalsIgnoreCase("error")){
                    Toast.makeText(activity, "Cycle/Book/Service not found", Toast.LENGTH_LONG).show();
                }else{
                    String[] value = result.split("\\*");
                    if(value.length > 0){
                        HashMap<String, String> cycleMap = new HashMap<>();
                        if(value[0].length() > 0){
                            cycleMap.put("CYCLE", value[0]);
                            txtCycle.setText(value[0]);
                        }
                        if(value.length > 1 && value[1].length() > 0){
                            cycleMap.put("BOOK", value[1]);
                            txtBook.setText(value[1]);
                        }
                        // Only the values that were present are stored; an empty first part with a
                        // book part stores the book alone.
                        dbHelper.updateConnectionData(cycleMap, orderNo, false);
                    }
                }
            }catch (Exception e){}
        }
    }

        /**
         * Fetches the substation/pillar list for a meter and rebuilds the substation spinner from
         * it. The progress dialog is cancelable, while the result is still applied whenever the
         * call returns.
         */
        private class AsyncGetSubstationPillarTypeList extends AsyncTask<String, String, String> {
            ProgressDialog progressBar;
            String meter_number;
            SoapPrimitive resultString = null;
            private AsyncGetSubstationPillarTypeList(String meter_number) {
                this.meter_number = meter_number;
            }

            @Override
            protected void onPreExecute() {
                progressBar = new ProgressDialog(activity);
                progressBar.setCancelable(true);
                progressBar.setMessage("Getting substation list");
                progressBar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                String MethodName = "NEW_CON_getSubstation_Pillar_PillarType";
                return getPillarType(MethodName);
            }

            /**
             * Sends only the meter number; as with the other calls, any failure returns "".
             */
            private String getPillarType(String methodName) {
                String getResponse = "";
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", methodName);

                    Request.addProperty("sMeter_No", meter_number);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                    // HEADER PARAMETERS
                    Element[] header = new Element[1];
                    envelope.headerOut = header;
                    String username = encryption.decryptOrNull(getServiceUsername().get(23));
                    String password = encryption.decryptOrNull(getServiceCredential().get(23));

                    header[0] = WebServiceDetails.buildAuthHeader(username, password);

                    SharedPreferences ip = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                    String siteInfo = encryption.decryptOrNull(ip.getString("server_ip", ""));

                    String url = siteInfo + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                    SoapSerializationEnvelope envelope1 = NetworkHelper.call(activity, Request, envelope,
                            url, 6000000);
                    if (envelope1 != null) {
                        resultString = (SoapPrimitive) envelope1.getResponse();
                        getResponse = resultString.toString();
                    }
                } catch (Exception ex) {
                }
                return getResponse;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    // Empty, "false" or "error" means no list: the lists are emptied, and the
                    // spinner is hidden in favour of a cleared free-text field.
                    if(result == null || result.isEmpty() || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error")){
                        Toast.makeText(activity, "Substation list not found", Toast.LENGTH_LONG).show();
                        substationList.clear();
                        itemArray.clear();
                        modelArrayList.clear();
                        adapterSubstationName.notifyDataSetChanged();
                        spn_substationName.setSelection(0, true);

                        spn_substationName.setVisibility(View.GONE);
                        edtSubstationType.setVisibility(View.VISIBLE);
                        edtSubstationType.getText().clear();
                    }else{
                        HashMap<String, String> piller = new HashMap<>();
                        // The raw response is stored first and then read back through
                        // getLIST_Piller_PillerType, so the spinner shows what the database holds,
                        // with NEW_LIST_FLAG set to "1".
                        piller.put("LIST_SS_PILLAR_PILLARTYPE", result);
                        piller.put("NEW_LIST_FLAG", "1");
                        dbHelper.updateConnectionData(piller, orderNo, false);

                        try {
                            // The lists are cleared before reloading so the new items do not add
                            // to the old ones.
                            substationList.clear();
                            itemArray.clear();
                            modelArrayList.clear();
                            substationList = dbHelper.getLIST_Piller_PillerType(activity.getOrderNo());
                            // Here more than one stored entry is needed to show the spinner, while
                            // init shows it for one or more; with a single entry the free-text
                            // field is used instead.
                            if (substationList.size() > 1) {
                                for (int i = 0; i < substationList.size(); i++) {
                                    String[] items = substationList.get(i).getGis_list_ss_piller_pillertype().split(",");
                                    itemArray.addAll(Arrays.asList(items));
                                }
                                for (String item : itemArray) {
                                    ConnectionModel model = new ConnectionModel(item);
                                    modelArrayList.add(model);
                                }
                                spn_substationName.setVisibility(View.VISIBLE);
                                edtSubstationType.setVisibility(View.GONE);
                            }else{
                                spn_substationName.setVisibility(View.GONE);
                                edtSubstationType.setVisibility(View.VISIBLE);
                            }
                        } catch (NullPointerException e) {
                        }

                        // A fresh adapter is bound to the rebuilt list, so the spinner shows the
                        // new items or the list left empty when the free-text field is shown.
                        adapterSubstationName = new ArrayAdapter<ConnectionModel>(activity, R.layout.multiline_spinner_item, modelArrayList);
                        spn_substationName.setAdapter(adapterSubstationName);
                        adapterSubstationName.notifyDataSetChanged();
                    }
                }catch (Exception e){}
            }
        }
}
