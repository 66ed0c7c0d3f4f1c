/*
 * Shows and saves the trench details step of a job form, backed by a local database through
 * DBHelper. onAttach takes the hosting MainActivity and its job ID, and it must run before
 * onCreateView, which uses both to load the saved row and job records and then fill the widgets in
 * populateData. The save button checks the required fields in checkDataFills, writes a
 * column-keyed map through updateData and moves the activity's pager to item 4. The checkbox
 * listeners, populateData and onClick all share strCheckboxValue, a comma-terminated list of the
 * checked service names. The road name box reloads its suggestion list from the database on each
 * touch.
 */
package com.peltavel.easegis.row.fragment;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row.Utility.GenericMethods;
import com.peltavel.easegis.row.Utility.Global;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FragmentTrenchDetails extends Fragment implements View.OnTouchListener {
    public TextView txtDateCompletion, txtTotalLength;
    public EditText editStartingPoint, editEndPoint, editLandmark, editDate1, editTrenchWidth, editTrenchDepth;
    CheckBox cb = null;
    /**
     * Comma-terminated list of checked service names plus any custom names, such as "MTL,Others,";
     * the trailing comma lets one name be removed with replace(name + ",", "").
     */
    String strCheckboxValue = "";
    DatePickerDialog.OnDateSetListener datePicker;
    /**
     * Holds the last date picked, so the next dialog opens on that date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    DBHelper dbHelper;
    MainActivity activity;
    ImageView imgDate1;
    RowModel model;
    RowModel modelJobData;
    ArrayList<String> arrCompletionDays = new ArrayList<>();
    private Spinner spnCompletionDays;
    boolean spnRoadNameSelect = false;
    String checkedValue = "";
    List<String> arrRoadName = new ArrayList<>();
    LinearLayout ll1CheckBox, ll2checkBox, llMainCheckbox, llLayoutRoad;
    /**
     * Number of road master rows found locally; below 5000 the loading notice stays visible.
     */
    int roadDataCount = 0;
    TextView txtLoadingRoadData;
    String jobID;
    private AutoCompleteTextView actvnameofRoad;
    EditText editOthers;
    ArrayAdapter<String> adapterRoadName;
    GenericMethods genericMethods;
    Button btnSaveTrenchDetails;

    public FragmentTrenchDetails() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trench_details, container, false);
        initViews(view);
        initListeners();
        // Built here rather than in onAttach, so any member that uses dbHelper needs onCreateView
        // to have run first.
        dbHelper = new DBHelper(activity);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        genericMethods = new GenericMethods(activity);
        // Any exception while filling the widgets is swallowed, so the view is still returned,
        // partly filled.
        try {
            populateData();
        } catch (Exception e) {
        }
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
        llMainCheckbox = v.findViewById(R.id.llMainCheckbox);
        editOthers = v.findViewById(R.id.edtOthers);
        llLayoutRoad = v.findViewById(R.id.llLayoutRoad);
        txtLoadingRoadData = v.findViewById(R.id.txtroadLoading);
    }

    private void initListeners() {
        // Both the save button and the date icon go to the one onClick, which branches on view ID.
        btnSaveTrenchDetails.setOnClickListener(this::onClick);
        imgDate1.setOnClickListener(this::onClick);
        // The fragment itself handles touches on the road box, reloading its suggestions in
        // onTouch.
        actvnameofRoad.setOnTouchListener(this);
    }

    private void populateData() throws ParseException {
        // Labels for the seven service checkboxes; the index plus one becomes each checkbox's view
        // ID.
        String[] strUnits = {"MTL", "MTNL", "WaterPipelined", "SewagePipelined", "Fiber optic network", "RCOM network", "Others"};
        String strDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        editDate1.setText(strDate);
        // No adapter is set on the spinner yet, so getSelectedItem is null here and the completion
        // date is the start date plus 7 days.
        if (spnCompletionDays.getSelectedItem() == null || spnCompletionDays.getSelectedItem().toString().equals("--Select--")) {
            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", 7));
        } else {
            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", Integer.parseInt(spnCompletionDays.getSelectedItem().toString())));
        }

        //Road Name
        arrRoadName.clear();
        // Road suggestions are limited to the ward of the saved row.
        arrRoadName = dbHelper.getRoadDataMaster(model.getWardID());
        adapterRoadName = new ArrayAdapter<String>(activity, R.layout.multiline_dropdown_item, arrRoadName);
        actvnameofRoad.setAdapter(adapterRoadName);
        actvnameofRoad.setHint("Enter road name here");
        // A threshold of 0 is requested so that suggestions can appear before anything is typed.
        actvnameofRoad.setThreshold(0);
        adapterRoadName.notifyDataSetChanged();
        //Completion days
        arrCompletionDays.clear();
        // Index 0 is the "--Select--" placeholder, so index n holds the string for n days, from 1
        // to 15.
        arrCompletionDays.add("--Select--");
        for (int i = 1; i <= 15; i++)
            arrCompletionDays.add(String.valueOf(i));
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arrCompletionDays);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCompletionDays.setAdapter(dataAdapter4);
        try {
            if (model.getCompletion_days() != null && !model.getCompletion_days().isEmpty()) {
                // getPosition returns -1 if the saved value is not in the list, for example a
                // value above 15.
                int spinnerPosition = dataAdapter4.getPosition(model.getCompletion_days());
                spnCompletionDays.setSelection(spinnerPosition);
            } else {
                // With nothing saved, the loop finds "7" at index 7, which matches the 7-day
                // default used for the date.
                if (arrCompletionDays.size() > 0) {
                    for (int i = 0; i < arrCompletionDays.size(); i++) {
                        if (arrCompletionDays.get(i).equals("7")) {
                            spnCompletionDays.setSelection(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        roadDataCount = dbHelper.checkRoadMasterDataExist();
        if (roadDataCount < 5000)
            txtLoadingRoadData.setVisibility(View.VISIBLE);
        else
            txtLoadingRoadData.setVisibility(View.GONE);

        if (model != null) {
            try {
                // A road name typed by the user and saved as new takes priority; otherwise the
                // saved road ID is turned back into its description.
                if (model.getNewRoadName() != null && !model.getNewRoadName().isEmpty()) {
                    actvnameofRoad.setText(model.getNewRoadName());
                } else {
                    if (model.getNameofroad() != null && !model.getNameofroad().isEmpty()) {
                        String roadname = dbHelper.getRoadDescription(model.getNameofroad());
                        actvnameofRoad.setText(roadname);
                    }
                }
                adapterRoadName.notifyDataSetChanged();
            } catch (Exception e) {
            }

            spnCompletionDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String spinnerValue = parent.getSelectedItem().toString();
                        // Choosing the placeholder falls back to 7 days, the same default as the
                        // other date paths.
                        if (!spinnerValue.equals("--Select--")) {
                            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", Integer.parseInt(spinnerValue)));
                        } else {
                            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", 7));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //service details checkboxes
            for (int i = 0; i < 7; i++) {
                cb = new CheckBox(activity);
                // Even indices (0, 2, 4, 6) go to the first column and odd ones to the second,
                // giving columns of four and three boxes.
                if ((i % 2) == 0) {
                    cb.setId(i + 1);
                    cb.setText(strUnits[i]);
                    ll1CheckBox.addView(cb);
                } else {
                    cb.setId(i + 1);
                    cb.setText(strUnits[i]);
                    ll2checkBox.addView(cb);
                }
                // mark the saved service details as checked
                try {
                    if (model.getServices_damaged_duringexcavation() != null && !model.getServices_damaged_duringexcavation().isEmpty()) {
                        String additionalOthers = "";
                        // Rebuilt from the saved value on every pass of the outer loop, so the
                        // result is the same each time and only the current box is checked.
                        strCheckboxValue = "";
                        strCheckboxValue += model.getServices_damaged_duringexcavation() + ",";
                        // The added trailing comma does not leave an empty last element, since
                        // split drops trailing empty strings.
                        String[] strArrCheckboxValue = strCheckboxValue.split(",");
                        for (int j = 0; j < strArrCheckboxValue.length; j++) {
                            if ((strUnits[i].equals(strArrCheckboxValue[j]))) {
                                cb.setChecked(true);
                            }
                            // Showing the text box for any saved "Others" entry lets its custom
                            // text be edited again.
                            if (strArrCheckboxValue[j].equalsIgnoreCase("Others")) {
                                editOthers.setVisibility(View.VISIBLE);
                            }
                        }
                        //check for additional value
                        Set<String> set1 = new HashSet<>(Arrays.asList(strArrCheckboxValue));
                        // What is left after removing the seven labels are custom names typed into
                        // the Others box. For example, saved "MTL,Pipe X" leaves {Pipe X}: the box
                        // shows "Pipe X" and strCheckboxValue becomes "MTL,", so on save the text
                        // is appended once more rather than twice.
                        set1.removeAll(Arrays.asList(strUnits));
                        if (set1.size() > 0) {
                            for (String str : set1) {
                                additionalOthers = additionalOthers + str + ",";
                                strCheckboxValue = strCheckboxValue.replace(str + ",", "");
                            }
                            editOthers.setVisibility(View.VISIBLE);
                            additionalOthers = additionalOthers.replaceAll(",$", "");
                            editOthers.setText(additionalOthers);
                        }
                    }
                } catch (Exception e) {
                }
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // contains is used here, so any label containing "Others" shows the
                            // custom text box.
                            if (buttonView.getText().toString().contains("Others")) {
                                editOthers.setVisibility(View.VISIBLE);
                            }
                            // Adds the label with its trailing comma only when it is not already
                            // in the list.
                            if (!strCheckboxValue.contains(buttonView.getText()))
                                strCheckboxValue = strCheckboxValue + buttonView.getText() + ",";
                        } else {
                            if (buttonView.getText().toString().contains("Others")) {
                                // Unchecking Others also removes the custom text's entry from the
                                // list and clears the box, so hidden text is never saved.
                                if (editOthers.getText().toString().length() > 0) {
                                    strCheckboxValue = strCheckboxValue.replace(editOthers.getText().toString() + ",", "");
                                }
                                editOthers.getText().clear();
                                editOthers.setVisibility(View.GONE);
                            }
                            strCheckboxValue = strCheckboxValue.replace(buttonView.getText() + ",", "");
                        }
                        if (!strCheckboxValue.isEmpty()) {
                            // cb is the field, so after the loop this clears the error on the last
                            // box created, which is the box checkDataFills marks when no service
                            // is chosen.
                            cb.setError(null);
                        }
                    }
                });
            }
            datePicker = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Setting a minimum one second before now keeps today selectable while past
                    // days are blocked.
                    view.setMinDate(System.currentTimeMillis() - 1000);
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    editDate1.setText(sdf.format(myCalendar.getTime()));
                    try {
                        // The completion date is recomputed from the new start date;
                        // getCalculatedDate reads editDate1, so it must run after the text is set
                        // above.
                        if (spnCompletionDays.getSelectedItem().toString().equals("--Select--")) {
                            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", 7));
                        } else {
                            txtDateCompletion.setText(getCalculatedDate("dd/MM/yyyy", Integer.parseInt(spnCompletionDays.getSelectedItem().toString())));
                        }
                    } catch (ParseException e) {
                    }
                }
            };
            editLandmark.setText(model.getNearestlandmark());
            editStartingPoint.setText(model.getExactlocation_of_startingpoint());
            editEndPoint.setText(model.getExactlocation_of_endpoint());
            // An empty saved width or depth shows the defaults "0.45" and "0.9"; onClick uses the
            // same defaults when the field is left blank.
            editTrenchWidth.setText(model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty() ? model.getWidth_oftrench() : "0.45");
            editTrenchDepth.setText(model.getDepth_oftrench() != null && !model.getDepth_oftrench().isEmpty() ? model.getDepth_oftrench() : "0.9");
            if (model.getTotallength() != null && !model.getTotallength().isEmpty()) {
                txtTotalLength.setText(model.getTotallength());
            } else {
                txtTotalLength.setText("0");
            }
            // Saved start and completion dates replace the computed ones, so the computed values
            // only show on a new record.
            if (model.getProposed_start() != null && !model.getProposed_start().isEmpty()) {
                editDate1.setText(model.getProposed_start());
            }
            if (model.getProposed_completion() != null && !model.getProposed_completion().isEmpty()) {
                txtDateCompletion.setText(model.getProposed_completion());
            }
        }
    }

    private void onClick(View v) {
        if (v.getId() == R.id.btnSaveTrenchDetails) {
            HashMap<String, String> map = new HashMap<>();
            // All four required checks run before the Add new check, so each missing field is
            // marked at once.
            boolean isValidated = checkDataFills(actvnameofRoad, editLandmark, spnCompletionDays, strCheckboxValue);
            boolean istextTouchable = true;
            // If the user picked "Add new" as the road, genericMethods.checkTouchableEdittext on
            // the road layout must also pass before saving.
            if (actvnameofRoad.getText().toString().equalsIgnoreCase("Add new")) {
                istextTouchable = genericMethods.checkTouchableEdittext(llLayoutRoad);
            }
            if (isValidated && (istextTouchable)) {
                // A name that matches a known road is stored as its ID; any other text is stored
                // as a new road name.
                String roadID = dbHelper.getRoadID(actvnameofRoad.getText().toString());
                if (roadID != null && !roadID.isEmpty()) {
                    map.put("ROADID", roadID);
                } else {
                    map.put("NEW_ROAD_NAME", actvnameofRoad.getText().toString());
                }
                map.put("LANDMARK", editLandmark.getText().toString());
                map.put("STARTPOINT", editStartingPoint.getText().toString());
                map.put("ENDPOINT", editEndPoint.getText().toString());
                if (editTrenchWidth.getText().toString().length() > 0)
                    map.put("WIDTH", editTrenchWidth.getText().toString());
                else
                    map.put("WIDTH", "0.45");
                if (editTrenchDepth.getText().toString().length() > 0)
                    map.put("DEPTH", editTrenchDepth.getText().toString());
                else
                    map.put("DEPTH", "0.9");
                // The total length is read from the text view as shown, with no check here.
                map.put("LENGTH", txtTotalLength.getText().toString());
                map.put("STARTDATE", editDate1.getText().toString());
                if (!spnCompletionDays.getSelectedItem().toString().equalsIgnoreCase("--Select--"))
                    map.put("COMPLETION_DAYS", spnCompletionDays.getSelectedItem().toString());
                else
                    map.put("COMPLETION_DAYS", "");
                map.put("ENDDATE", (txtDateCompletion.getText().toString()));
                // The custom Others text is appended once, even when it is already in the list
                // after a reload. For example, "MTL,Others," with "Pipe X" becomes
                // "MTL,Others,Pipe X,", and the trailing comma is removed below before storing.
                if (editOthers.getText().toString().length() > 0 && !Arrays.asList(strCheckboxValue.split(",")).contains(editOthers.getText().toString())) {
                    strCheckboxValue = strCheckboxValue + editOthers.getText().toString() + ",";
                }
                map.put("SERVICEDETAILS", strCheckboxValue.replaceAll(",$",""));
                // The "1" flag marks this tab as done; a failed save below writes an empty flag.
                map.put("TAB4_TRENCH_DETAILS", "1");
                dbHelper.updateData(map, jobID, false);
                // Moves the host's pager to item 4, meaning the next step is shown only after a
                // valid save.
                activity.setCurrentItem(4, true);
            } else {
                // Only the tab flag is written on a failed check, so other saved fields are left
                // as they were.
                map.put("TAB4_TRENCH_DETAILS", "");
                dbHelper.updateData(map, jobID, false);
            }
        }
        if (v.getId() == R.id.imgDate1) {
            DatePickerDialog dp = new DatePickerDialog(activity, datePicker, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // The dialog's own picker gets the same lower limit of one second before now as
            // onDateSet.
            dp.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
            dp.show();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is always a MainActivity; any other host throws a
        // ClassCastException.
        activity = (MainActivity) context;
        jobID = activity.getJOBID();
    }

    /**
     * Parses editDate1 with the given pattern, adds the days and formats the result in the same
     * pattern. Calendar rolls into the next month, so day 28 of a 30-day month plus 7 gives day 5
     * of the next month. An unparseable start date throws ParseException.
     */
    public String getCalculatedDate(String dateFormat, int days) throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.setTime(s.parse(editDate1.getText().toString()));
        cal.add(Calendar.DAY_OF_MONTH, days);
        return s.format(new java.util.Date(cal.getTimeInMillis()));
    }

    private boolean checkDataFills(AutoCompleteTextView act, EditText edtText, Spinner spn, String cbCheckboxData) {
        // Each check sets an error without returning early, so every failing field is marked and
        // focus ends on the last one that fails.
        boolean isValidated = true;
        // The literal text "null" is treated the same as an empty road name.
        if (act.getText().toString().equals("null") || act.getText().toString().isEmpty()) {
            act.setError("Enter roadname");
            act.requestFocus();
            isValidated = false;
        }
        if (edtText.getText().toString().isEmpty()) {
            edtText.setError("Enter landmark");
            edtText.requestFocus();
            isValidated = false;
        }
        if (spn.getSelectedItem().toString().equals("--Select--")) {
            // The spinner's selected row is a TextView here, so it is marked with an error, turned
            // red and relabelled "Select".
            TextView errorText = (TextView) spn.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Select");
            spn.requestFocus();
            isValidated = false;
        }
        // An empty list means no service was chosen; the error is shown on the last checkbox
        // created.
        if (cbCheckboxData.isEmpty()) {
            cb.setError("Select");
            cb.requestFocus();
            isValidated = false;
        }
        return isValidated;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // A set global job ID with no matching local record means the job has already been
                // submitted.
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    int dataExist = dbHelper.checkJobIDExistsorNot(Utils.globalJobID);
                    if (dataExist <= 0) {
                        new androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    // The launch intent is null when that package is not
                                    // installed, so the toast shows instead; either way the
                                    // activity then finishes.
                                    Intent i = activity.getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (i != null) {
                                        // The component is replaced so that the other app opens on
                                        // its splash screen rather than on its default launcher
                                        // entry.
                                        i.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(i);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    activity.finish();
                                })
                                .show();
                    }
                } else {
                    // With no global job ID, detaching and reattaching the fragment rebuilds its
                    // view, which reruns onCreateView and reloads its data.
                    getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.autoCompleteNameofRoad) {
            try {
                // Hides the loading notice when the global result is "true"; the count check below
                // then sets it again either way.
                if (Global.strRoadMasterResult.equals("true")) {
                    txtLoadingRoadData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            roadDataCount = dbHelper.checkRoadMasterDataExist();
            // Both branches reload the ward's road list; only the loading notice differs, showing
            // while fewer than 5000 road rows are stored locally.
            if (roadDataCount < 5000) {
                txtLoadingRoadData.setVisibility(View.VISIBLE);
                arrRoadName.clear();
                arrRoadName = dbHelper.getRoadDataMaster(model.getWardID());
                adapterRoadName = new ArrayAdapter<String>(activity, R.layout.multiline_dropdown_item, arrRoadName);
                actvnameofRoad.setThreshold(0);
                actvnameofRoad.setAdapter(adapterRoadName);
                adapterRoadName.notifyDataSetChanged();
            } else {
                txtLoadingRoadData.setVisibility(View.GONE);
                arrRoadName.clear();
                arrRoadName = dbHelper.getRoadDataMaster(model.getWardID());
                adapterRoadName = new ArrayAdapter<String>(activity, R.layout.multiline_dropdown_item, arrRoadName);
                actvnameofRoad.setThreshold(0);
                actvnameofRoad.setAdapter(adapterRoadName);
                adapterRoadName.notifyDataSetChanged();
            }
        }
        // Returning false leaves the touch unconsumed, so the box still handles it normally.
        return false;
    }
}
