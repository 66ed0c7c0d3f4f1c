/*
 * Shows, validates and saves the trench section of one job's record: road name, landmark, start
 * and end points, trench size, planned dates and services damaged during digging. onAttach takes
 * the host activity and job id, onCreateView inflates and wires the views, loads the row through
 * DBHelper, then populateData fills each field with stored values or defaults. The selected
 * services live in strCheckboxValue as a comma-terminated list that the checkbox listeners edit
 * and onClick saves. Saving writes a key-value map through updateData, moves the host pager on,
 * and refreshes tab states in FragmentEngineerDetails. A static instance lets other code reach the
 * live fragment.
 */
package com.peltavel.easegis.row_egis.fragment;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.Utility.GenericMethods;
import com.peltavel.easegis.row_egis.Utility.Global;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements OnTouchListener so that each touch on the road-name field reloads its suggestion list
 * from the road master table.
 */
public class FragmentTrenchDetails extends Fragment implements View.OnTouchListener {

    MainActivity activity;
    /**
     * Selected service names, each followed by a comma, e.g. "MTL,Others,". Listeners add and
     * remove entries as "name,", so the trailing comma must stay until save strips it.
     */
    String strCheckboxValue="";
    String checkedValue="";
    /**
     * Replaced as a whole, with a fresh adapter, on every reload rather than updated in place.
     */
    List<String> arrRoadName = new ArrayList<>();
    ArrayAdapter<String> adapterRoadName;

    private AutoCompleteTextView actvnameofRoad;
    public EditText editDate1;
    public TextView txtTotalLength, txtDateCompletion;
    ImageView imgDate1;
    private Spinner spnCompletionDays;
    public EditText editLandmark, editStartingPoint, editEndPoint, editTrenchWidth, editTrenchDepth;
    String jobID;
    EditText editOthers;
    DBHelper dbHelper;
    RowModel model, modelJobData;
    Button btnSaveTrenchDetails;
    DatePickerDialog.OnDateSetListener datePicker;
    /**
     * Holds the last date picked; the start-date dialog opens on it and it starts as the current
     * time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    LinearLayout ll1CheckBox, ll2checkBox,llMainCheckbox,llLayoutRoad;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that window.
     */
    private static FragmentTrenchDetails instance;
    ArrayList<String> arrCompletionDays = new ArrayList<>();
    public static FragmentTrenchDetails getInstance(){
        return instance;
    }
    GenericMethods genericMethods;
    boolean spnRoadNameSelect=false;
    TextView txtLoadingRoadData;
    /**
     * Row count from checkRoadMasterDataExist; under 5000 the road loading notice is shown.
     */
    int roadDataCount=0;
    /**
     * Ends up as the last checkbox built in populateData; checkDataFills puts the "no service
     * chosen" error on it.
     */
    CheckBox cb = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance= this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's own reference is released; a newer instance stays in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be found before listeners attach to them, and dbHelper
        // must exist before the row is fetched; activity and jobID are already set by onAttach.
        // Any exception from populateData is caught, so the view is still returned with whatever
        // was filled so far.
        View view = inflater.inflate(R.layout.fragment_trench_details, container, false);
        initViews(view);
        initListeners();
        dbHelper = new DBHelper(activity);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData=dbHelper.fetchJobIdDetails(jobID);
        genericMethods=new GenericMethods(activity);
        try {
            populateData();
        }catch (Exception e){}

        return view;
    }
    private void initViews(View v) {
        actvnameofRoad = v.findViewById(R.id.autoCompleteNameofRoad);
        editLandmark = v.findViewById(R.id.edtLandmark);
        editStartingPoint = v.findViewById(R.id.edtStartingPoint);
        editEndPoint = v.findViewById(R.id.edtEndPoint);
        editTrenchWidth = v.findViewById(R.id.edtTrenchWidth);
        editTrenchDepth = v.findViewById(R.id.edtTrenchDepth);
        txtTotalLength = v.findViewById(R.id.txtTotalLength);
        editDate1 = v.findViewById(R.id.editDate1);
        txtDateCompletion = v.findViewById(R.id.txtDateCompletion);
        imgDate1 = v.findViewById(R.id.imgDate1);
        spnCompletionDays = v.findViewById(R.id.spnCompletionDays);
        btnSaveTrenchDetails = v.findViewById(R.id.btnSaveTrenchDetails);
        ll1CheckBox = v.findViewById(R.id.ll1Checkbox);
        ll2checkBox = v.findViewById(R.id.ll2Checkbox);
        llMainCheckbox=v.findViewById(R.id.llMainCheckbox);
        editOthers = v.findViewById(R.id.edtOthers);
        llLayoutRoad=v.findViewById(R.id.llLayoutRoad);
        txtLoadingRoadData=v.findViewById(R.id.txtroadLoading);

    }

    /**
     * Refetches the row first so the ward ID is current, then rebuilds the road suggestions for
     * that ward and installs a new adapter.
     */
    public void populateAutocompleteData(){
        model = dbHelper.fetchAllRowDetails(jobID);

        arrRoadName.clear();
        arrRoadName= dbHelper.getRoadDataMaster(model.getWardID());
        adapterRoadName = new ArrayAdapter<String>(activity,R.layout.multiline_dropdown_item,arrRoadName);
        actvnameofRoad.setAdapter(adapterRoadName);
        actvnameofRoad.setHint("Enter road name here");
        actvnameofRoad.setThreshold(0);
        adapterRoadName.notifyDataSetChanged();
    }

    /**
     * Both clicks go to onClick, which branches on the view id.
     */
    private void initListeners() {
        btnSaveTrenchDetails.setOnClickListener(view -> onClick(view));
        imgDate1.setOnClickListener(view -> onClick(view));
        actvnameofRoad.setOnTouchListener(this);
    }

    private void populateData() throws ParseException {

        // Index i gives checkbox id i+1 and column: even indices go to the first column, odd to
        // the second. The free-text handling below treats any stored value not equal to one of
        // these strings as text for "Others".
        String[] serviceVal = {"MTL", "MTNL", "WaterPipelined", "SewagePipelined", "Fiber optic network", "RCOM network", "Others"};
        // The start date is set to today first because getCalculatedDate parses editDate1. The
        // spinner has no adapter yet here, so the selected item is null and the 7-day default
        // applies.
        String dateNow = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        editDate1.setText(dateNow);
        if (spnCompletionDays.getSelectedItem() == null || spnCompletionDays.getSelectedItem().toString().equals("--Select--")) {
            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", 7));
        } else {
            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", Integer.parseInt(spnCompletionDays.getSelectedItem().toString())));
        }

        arrRoadName.clear();
        arrRoadName= dbHelper.getRoadDataMaster(model.getWardID());
        adapterRoadName = new ArrayAdapter<String>(activity,R.layout.multiline_dropdown_item,arrRoadName);
        actvnameofRoad.setAdapter(adapterRoadName);
        actvnameofRoad.setHint("Enter road name here");
        actvnameofRoad.setThreshold(0);
        adapterRoadName.notifyDataSetChanged();

        // "--Select--" sits at position 0 and "1" to "15" follow, so item "n" is at position n.
        arrCompletionDays.clear();
        arrCompletionDays.add("--Select--");
        for(int i=1;i<=15;i++){
            arrCompletionDays.add(String.valueOf(i));
        }
        ArrayAdapter<String> adapterpconDays = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,arrCompletionDays);
        adapterpconDays.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCompletionDays.setAdapter(adapterpconDays);

        try{
            if(model.getCompletion_days()!=null && !model.getCompletion_days().isEmpty()){
                // A stored value such as "10" is found at position 10 and selected.
                int position = adapterpconDays.getPosition(model.getCompletion_days());
                spnCompletionDays.setSelection(position);
            }else{
                // With nothing stored, the loop finds "7", which is position 7, as the default.
                if(arrCompletionDays.size()>0){
                    for(int i=0;i<arrCompletionDays.size();i++){
                        if(arrCompletionDays.get(i).equals("7")){
                            spnCompletionDays.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){}

        // The count is taken again on each touch in onTouch, so the notice can change later.
        roadDataCount=dbHelper.checkRoadMasterDataExist();
        if(roadDataCount<5000){
            txtLoadingRoadData.setVisibility(View.VISIBLE);
        }else{
            txtLoadingRoadData.setVisibility(View.GONE);
        }


        // All of the field filling below runs only when a row was loaded.
        if (model != null) {

            try{
                // A stored new road name wins over a stored road ID; an ID is turned into its
                // description before being shown.
                if(model.getNewRoadName()!=null && !model.getNewRoadName().isEmpty()){
                    actvnameofRoad.setText(model.getNewRoadName());
                }else if(model.getNameofroad()!=null && !model.getNameofroad().isEmpty()){
                    String roadName="";
                    roadName= dbHelper.getRoadDescription(model.getNameofroad());
                    actvnameofRoad.setText(roadName);
                }
                adapterRoadName.notifyDataSetChanged();
            }catch (Exception e){}

             // Each selection recomputes the completion date from the current start date;
             // "--Select--" falls back to 7 days. Parse failures are ignored and leave the old
             // text.
             spnCompletionDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        String selected = parent.getSelectedItem().toString();
                        if(!selected.equals("--Select--")) {
                            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", Integer.parseInt(selected)));
                        }else{
                            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", 7));
                        }
                    }catch (Exception e){}
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Seven checkboxes, one per entry of serviceVal, are created and placed in two
            // columns; each is checked against the stored service list.
            for(int i=0;i<7;i++)
            {
                cb = new CheckBox(activity);
                if(i%2==0){
                    cb.setId(i+1);
                    cb.setText(serviceVal[i]);
                    ll1CheckBox.addView(cb);
                }else{
                    cb.setId(i+1);
                    cb.setText(serviceVal[i]);
                    ll2checkBox.addView(cb);
                }

                try {
                    // The stored list gets a trailing comma so every entry, the last included, has
                    // the "name," form used by the removal below and by the listeners. The value
                    // is rebuilt the same way on each of the seven passes.
                    if (model.getServices_damaged_duringexcavation() != null && !model.getServices_damaged_duringexcavation().isEmpty()) {
                        strCheckboxValue = "";
                        strCheckboxValue += model.getServices_damaged_duringexcavation() + ",";
                        String[] values = strCheckboxValue.split(",");

                        // Checks this box when its label appears among the stored values; any
                        // "Others" entry also reveals the free-text field.
                        for (int j = 0; j < values.length; j++) {
                            if (serviceVal[i].equals(values[j])) {
                                cb.setChecked(true);
                            }
                            if (values[j].equalsIgnoreCase("Others")) {
                                editOthers.setVisibility(View.VISIBLE);
                            }
                        }

                        // Values outside the fixed service list are free-text entries for "Others"
                        Set<String> set1 = new HashSet<String>(Arrays.asList(values));
                        // Example: stored "MTL,Others,gas main" leaves {gas main} here, so
                        // strCheckboxValue becomes "MTL,Others," and the free-text field shows
                        // "gas main". Several leftovers are joined with commas in HashSet order.
                        set1.removeAll(Arrays.asList(serviceVal));
                        if (set1.size() > 0) {
                            String otherVal = "";
                            Iterator itr = set1.iterator();
                            while (itr.hasNext()) {
                                String val = (String) itr.next();
                                otherVal += val + ",";
                                strCheckboxValue = strCheckboxValue.replace(val + ",", "");
                            }
                            editOthers.setVisibility(View.VISIBLE);
                            editOthers.setText(otherVal.replaceAll(",$", ""));
                        }
                    }
                } catch (Exception e) {
                }

                // Checking appends the label and a comma unless the text is already present;
                // unchecking removes "label,". Unchecking "Others" also drops the free-text entry
                // from the list and hides and clears its field.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked)
                        {
                            if (buttonView.getText().toString().contains("Others")) {
                                editOthers.setVisibility(View.VISIBLE);
                            }
                            if (!strCheckboxValue.contains(buttonView.getText()))
                                strCheckboxValue += buttonView.getText() + ",";
                        }
                        else
                        {
                            if (buttonView.getText().toString().contains("Others")) {
                                if (editOthers.getText().toString().length() > 0) {
                                    // The free text is removed from the list before the field is
                                    // cleared, because save appends it again from the field.
                                    strCheckboxValue = strCheckboxValue.replace(editOthers.getText().toString() + ",", "");
                                }
                                editOthers.getText().clear();
                                editOthers.setVisibility(View.GONE);
                            }
                            strCheckboxValue = strCheckboxValue.replace(buttonView.getText() + ",", "");
                        }

                        // Clears the error that checkDataFills put on cb once any service is
                        // recorded.
                        if(!strCheckboxValue.isEmpty()){
                            cb.setError(null);
                        }

                    }
                });
            }

        // Created here, so the date icon can only use it after populateData has run. A pick is
        // stored in myCalendar, written as dd/MM/yyyy, and the completion date is recomputed from
        // the spinner.
        datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                view.setMinDate(System.currentTimeMillis() - 1000);
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                editDate1.setText(sdf.format(myCalendar.getTime()));
                try {
                    if (spnCompletionDays.getSelectedItem().toString().equals("--Select--")) {
                        txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", 7));
                    } else {
                        txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", Integer.parseInt(spnCompletionDays.getSelectedItem().toString())));
                    }
                } catch (ParseException e) {

                }
            }

        };

        // Stored values override the defaults: width 0.45, depth 0.9 and length 0 when empty. The
        // start and completion dates replace the computed ones only when stored.
        editLandmark.setText(model.getNearestlandmark());
        editStartingPoint.setText(model.getExactlocation_of_startingpoint());
        editEndPoint.setText(model.getExactlocation_of_endpoint());

        if (model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty())
        {
            editTrenchWidth.setText(model.getWidth_oftrench());
        }else
        {
            editTrenchWidth.setText("0.45");
        }

        if (model.getDepth_oftrench() != null && !model.getDepth_oftrench().isEmpty())
        {
            editTrenchDepth.setText(model.getDepth_oftrench());
        }else
        {
            editTrenchDepth.setText("0.9");
        }

        if (model.getTotallength() != null && !model.getTotallength().isEmpty())
        {
            txtTotalLength.setText(model.getTotallength());
        }else
        {
            txtTotalLength.setText("0");
        }

        if (model.getProposed_start() != null && !model.getProposed_start().isEmpty())
        {
            editDate1.setText(model.getProposed_start());
        }
        if (model.getProposed_completion() != null && !model.getProposed_completion().isEmpty())
        {
            txtDateCompletion.setText(model.getProposed_completion());
        }


        }
    }

    /**
     * Save branch: validation runs first and marks every failing field. When the road text is "Add
     * new" (any case), checkTouchableEdittext on the road layout must also pass; otherwise the
     * road check passes. On failure the section flag is written empty. Either way the tab states
     * are refreshed afterwards.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.btnSaveTrenchDetails) {
            String SelectedRoadID="";
            boolean roadNameCheck=false;
            HashMap<String, String> hashMap = new HashMap<>();
            boolean isValid = checkDataFills(actvnameofRoad,editLandmark, spnCompletionDays,  strCheckboxValue);
            if(actvnameofRoad.getText().toString().equalsIgnoreCase("Add new")){
                roadNameCheck=genericMethods.checkTouchableEdittext(llLayoutRoad);
            }else{
                roadNameCheck=true;
            }

                if (isValid && roadNameCheck) {
                    // Text that matches a master road name is saved as ROADID; text with no match
                    // is saved as NEW_ROAD_NAME.
                    SelectedRoadID = dbHelper.getRoadID(actvnameofRoad.getText().toString());
                    if (SelectedRoadID != null && !SelectedRoadID.isEmpty()) {
                        hashMap.put("ROADID", SelectedRoadID);
                    } else {
                        hashMap.put("NEW_ROAD_NAME", actvnameofRoad.getText().toString());
                    }

                    hashMap.put("LANDMARK", editLandmark.getText().toString());
                    hashMap.put("STARTPOINT", editStartingPoint.getText().toString());
                    hashMap.put("ENDPOINT", editEndPoint.getText().toString());
                    // Empty width or depth falls back to the same defaults used when loading.
                    if (editTrenchWidth.getText().toString().length() > 0) {
                        hashMap.put("WIDTH", editTrenchWidth.getText().toString());
                    } else {
                        hashMap.put("WIDTH", "0.45");
                    }

                    if (editTrenchDepth.getText().toString().length() > 0) {
                        hashMap.put("DEPTH", editTrenchDepth.getText().toString());
                    } else {
                        hashMap.put("DEPTH", "0.9");
                    }
                    hashMap.put("LENGTH", txtTotalLength.getText().toString());

                    hashMap.put("STARTDATE", editDate1.getText().toString());

                    if (!spnCompletionDays.getSelectedItem().toString().equalsIgnoreCase("--Select--")) {
                        hashMap.put("COMPLETION_DAYS", spnCompletionDays.getSelectedItem().toString());
                    } else {
                        hashMap.put("COMPLETION_DAYS", "");
                    }
                    hashMap.put("ENDDATE", txtDateCompletion.getText().toString());
                    // The free text is appended only if it is not already an exact element, so
                    // saving twice does not add it twice. Example: "MTL,Others," plus "gas main"
                    // is saved as "MTL,Others,gas main".
                    if (editOthers.getText().toString().length() > 0) {
                        if (!Arrays.asList(strCheckboxValue.split(",")).contains(editOthers.getText().toString())) {
                            strCheckboxValue += editOthers.getText().toString() + ",";
                        }
                    }
                    hashMap.put("SERVICEDETAILS", strCheckboxValue.replaceAll(",$", ""));

                    // "1" marks this section complete; the pager then moves to item 4.
                    hashMap.put("TAB4_TRENCH_DETAILS", "1");
                    dbHelper.updateData(hashMap, jobID, false);
                    activity.setCurrentItem(4, true);
                } else {
                    hashMap.put("TAB4_TRENCH_DETAILS", "");
                    dbHelper.updateData(hashMap, jobID, false);
                }
                FragmentEngineerDetails.getInstance().populteTabsState();
        }
        if (v.getId() == R.id.imgDate1) {
            // The dialog opens on myCalendar, and its minimum date is set just before now so
            // earlier days cannot be picked.
            DatePickerDialog dialog = new DatePickerDialog(activity, datePicker,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        jobID = activity.getJOBID();
    }

    /**
     * Parses the start date from editDate1 with the given pattern, adds the days and formats the
     * result. Calendar.add rolls into the next month or year, e.g. day 28 of a 30-day month plus 7
     * gives day 5 of the next month. Text that does not match the pattern throws ParseException.
     */
    public String getCalculatedDate(String dateFormat, int days) throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.setTime(s.parse(editDate1.getText().toString()));
        cal.add(Calendar.DAY_OF_MONTH, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Every check runs without stopping early, so all errors show at once, and focus ends on the
     * last failing field. Road text of the literal "null" counts as empty. For the spinner, the
     * shown item is relabelled "Select" in red. An empty service list puts the error on cb.
     */
    private boolean checkDataFills(AutoCompleteTextView roadName,EditText editLandmark, Spinner conDay,  String service) {
        boolean isValid = true;
        String RoadName = roadName.getText().toString();

        if (RoadName.equals("null") || RoadName.isEmpty()) {
            roadName.setError("Enter roadname");
            roadName.requestFocus();
            isValid = false;
        }

        if (editLandmark.getText().toString().isEmpty()) {
            editLandmark.setError("Enter landmark");
            editLandmark.requestFocus();
            isValid = false;
        }

        if (conDay.getSelectedItem().toString().equals("--Select--")) {
            TextView errorText = (TextView) conDay.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText("Select");
            conDay.requestFocus();
            isValid = false;
        }


        if (service.isEmpty()) {
            cb.setError("Select");
            cb.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    int rows=dbHelper.checkJobIDExistsorNot(Utils.globalJobID);
                    if (rows <= 0) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    PackageManager pm = activity.getPackageManager();
                                    Intent launchIntent = pm.getLaunchIntentForPackage("com.aeml.wms");
                                    String openapp = "com.aeml.wms";// package name of the app
                                    if (launchIntent != null) {
                                        launchIntent.setComponent(new ComponentName(openapp, "com.aeml.wms.ui.activity.SplashActivity"));
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(launchIntent);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    activity.finish();

                                }).show();
                    }
                } else {
                    getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(view.getId()==R.id.autoCompleteNameofRoad){
            try{
                if(Global.strRoadMasterResult.equals("true")){
                    txtLoadingRoadData.setVisibility(View.GONE);
                }
            }catch (Exception e){}

                roadDataCount=dbHelper.checkRoadMasterDataExist();
                if(roadDataCount<5000){
                    txtLoadingRoadData.setVisibility(View.VISIBLE);
                    arrRoadName.clear();
                    arrRoadName= dbHelper.getRoadDataMaster(model.getWardID());
                    adapterRoadName = new ArrayAdapter<String>(activity,R.layout.multiline_dropdown_item,arrRoadName);
                    actvnameofRoad.setThreshold(0);
                    actvnameofRoad.setAdapter(adapterRoadName);
                    adapterRoadName.notifyDataSetChanged();
                }else{
                    txtLoadingRoadData.setVisibility(View.GONE);
                    arrRoadName.clear();
                    arrRoadName= dbHelper.getRoadDataMaster(model.getWardID());
                    adapterRoadName = new ArrayAdapter<String>(activity,R.layout.multiline_dropdown_item,arrRoadName);
                    actvnameofRoad.setThreshold(0);
                    actvnameofRoad.setAdapter(adapterRoadName);
                    adapterRoadName.notifyDataSetChanged();
                }
        }
        return false;
    }
}
