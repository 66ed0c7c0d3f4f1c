/*
 * Edits the carriageway and footpath surface rows of one job record and saves them back through
 * DBHelper. onAttach takes the host activity and job id, and onCreateView loads the record and
 * fills both suggestion lists from the surface master for the record's agency. It then binds the
 * row adapters and calls populateData, which rebuilds the rows from the stored comma-separated
 * surface IDs and lengths. The add icons move a typed surface from its suggestion list into a row
 * list after a total-length check, and the delete methods move it back. Saving joins IDs and
 * lengths into hashMap, writes it and turns the pager to page 2.
 */
package com.peltavel.easegis.row.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row.Utility.GenericMethods;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.adapter.SurfaceCarriageAdapter;
import com.peltavel.easegis.row.adapter.SurfaceFootpathAdapter;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;
import com.peltavel.easegis.row.model.SurfaceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentSurfaceDetails extends Fragment {

    AutoCompleteTextView autoCompleteCarriage,autoCompleteFootpath;
    EditText edtCarriageWay,edtFootpath;
    ImageView imgAdd_Carriage,imgAdd_Footpath;
    Button btnSaveSurfaceDetails;
    RecyclerView rcvCarriageWay,rcvFootpath;
    /**
     * Row lists handed to the two adapters by reference, so changes here show up after
     * notifyDataSetChanged. Carriage rows fill only the first two SurfaceModel fields and footpath
     * rows only the last two.
     */
    ArrayList<SurfaceModel> modelCarriageArrayList = new ArrayList<>();
    ArrayList<SurfaceModel> modelFootpathArrayList = new ArrayList<>();
    SurfaceFootpathAdapter footpathAdapter;
    SurfaceCarriageAdapter surfaceAdapter;
    LinearLayout llParentCarriage,llParentFootpath,layoutFootpath;
    ArrayAdapter<String> arrlistAdpatCarriage,arrlistAdaptFootpath;
    /**
     * Suggestion lists for the two autocomplete fields. A surface is removed when it becomes a row
     * and added back when its row is deleted, so each surface can be added once.
     */
    List<String> strCarriageList = new ArrayList<>();
    List<String> strFootpathList = new ArrayList<>();
    MainActivity activity;
    DBHelper dbHelper;
    View root;
    RowModel model;
    /**
     * Reused across saves; each save overwrites the same four keys before calling updateData.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Comma-joined accumulators, reset at the start of every save so repeated saves do not append
     * to old values.
     */
    String carriageTotalSurface = "",carriageTotalLength = "";
    String footpathTotalSurface = "",footpathTotalLength = "";
    /**
     * jobID is set in onAttach before the view exists. checkAgency holds the raw agency name from
     * the model, not its description.
     */
    String jobID,checkAgency="";
    /**
     * Replaced by the group's limit in populateData when the model has a group code. A null or
     * empty value makes onClick skip the length check entirely.
     */
    String limitLength = "0";
    GenericMethods genericMethods;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views must exist before listeners are set, and dbHelper needs the
        // activity stored by onAttach.
        root = inflater.inflate(R.layout.fragment_surface_details, container, false);
        initViews(root);
        initListeners();
        dbHelper = new DBHelper(activity);
         // The record for this job; a null model leaves both suggestion lists and both row lists
         // empty.
         model = dbHelper.fetchAllRowDetails(jobID);
         strCarriageList.clear();
        try {
            String agency = "";
            if (model != null) {
                // The model stores an agency ID, which is turned into its description because the
                // surface master is queried by description.
                if (!model.getAgencyname().isEmpty()){
                    agency = dbHelper.getAgencyDescripfromID(model.getAgencyname());
                }

                // Replaces the list object rather than filling it, so the clear above only empties
                // the old list. Any DB failure here is swallowed and leaves the suggestions empty.
                strCarriageList = dbHelper.getSurfaceMaster("CARRIAGEWAY",agency);
                arrlistAdpatCarriage = new ArrayAdapter<String>(activity, R.layout.multiline_dropdown_item, strCarriageList);
                autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);

                strFootpathList.clear();
                strFootpathList = dbHelper.getSurfaceMaster("FOOTPATH",agency);
                arrlistAdaptFootpath = new ArrayAdapter<String>(activity, R.layout.multiline_dropdown_item, strFootpathList);
                autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
            }
        }catch (Exception e){}
        // Adapters get this fragment so they can call back into it, and they share the row lists
        // created at field initialisation.
        surfaceAdapter = new SurfaceCarriageAdapter(activity, modelCarriageArrayList, this);
        rcvCarriageWay.setAdapter(surfaceAdapter);

        footpathAdapter = new SurfaceFootpathAdapter(activity,modelFootpathArrayList, this);
        rcvFootpath.setAdapter(footpathAdapter);

        /*The footpath section is hidden for the MBMC agency*/
        try {
            // For agency MBMC the footpath section is hidden, and the save rule later only asks
            // for a carriageway row.
            if (model != null) {
                checkAgency = model.getAgencyname();
                if (checkAgency.equalsIgnoreCase("MBMC")){
                    layoutFootpath.setVisibility(View.GONE);
                }else {
                    layoutFootpath.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){}

        // Runs after the adapters are set because populateData notifies them.
        populateData();


        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, otherwise this cast throws. The job id is read here,
        // before onCreateView uses it.
        activity = (MainActivity) context;
        jobID = activity.getJOBID();
    }

    private void initViews(View v) {
        // Relies on activity having been set in onAttach.
        genericMethods = new GenericMethods(activity);

        autoCompleteCarriage = v.findViewById(R.id.autoCarriageWay);
        edtCarriageWay = v.findViewById(R.id.edtCarriage_length);
        imgAdd_Carriage = v.findViewById(R.id.imgAdd_carriageWay);
        btnSaveSurfaceDetails = v.findViewById(R.id.btnSaveSurfaceDetails);
        rcvCarriageWay = v.findViewById(R.id.recyclerCarriageWay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rcvCarriageWay.setLayoutManager(layoutManager);
        llParentCarriage = v.findViewById(R.id.llrcvCarriageWay);

        imgAdd_Footpath = v.findViewById(R.id.imgAdd_footpath);
        autoCompleteFootpath = v.findViewById(R.id.autoFootpath);
        edtFootpath = v.findViewById(R.id.edtFootpath_length);
        rcvFootpath = v.findViewById(R.id.recyclerFootpath);
        llParentFootpath = v.findViewById(R.id.llrcvFootpath);
        layoutFootpath = v.findViewById(R.id.layoutFootpath);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rcvFootpath.setLayoutManager(linearLayoutManager);

        rcvCarriageWay.addItemDecoration(new DividerItemDecoration(rcvCarriageWay.getContext(), DividerItemDecoration.VERTICAL));
        rcvFootpath.addItemDecoration(new DividerItemDecoration(rcvFootpath.getContext(),DividerItemDecoration.VERTICAL));
        // Drop-down widths are in pixels, so 1500 may be wider or narrower than the field
        // depending on the screen.
        autoCompleteCarriage.setDropDownWidth(1500);
        autoCompleteFootpath.setDropDownWidth(1500);
    }

    private void initListeners() {
        // All three buttons share onClick, which dispatches on the clicked view's id.
        imgAdd_Carriage.setOnClickListener(this::onClick);
        imgAdd_Footpath.setOnClickListener(this::onClick);
        btnSaveSurfaceDetails.setOnClickListener(this::onClick);
    }

    private void populateData() {
        try {
            SQLiteDatabase ordersDB = dbHelper.getOrdersDB();
            if (model != null) {
                /*Get surface maximum length limitation*/
                try {
                    // Without a group code the limit keeps its current value.
                    if (model.getGropuCode() != null && !model.getGropuCode().isEmpty()) {
                        limitLength = dbHelper.getMaxLengthLimitation(model.getGropuCode());
                    }
                }catch (Exception e){}

                // Stored surfaces are comma-separated IDs with lengths at the same positions. For
                // IDs "3,7" and lengths "120,40", ID 3 found in CARRIAGEWAY becomes a carriage row
                // of length 120. ID 7 then becomes a footpath row of length 40.
                if (!model.getTotalSurface().isEmpty() && model.getTotalSurface() != null){
                    modelCarriageArrayList.clear();
                    modelFootpathArrayList.clear();
                    String[] totalSurfaceLength = model.getTotalSurfaceLength().split(",");
                    String[] totalSurface = model.getTotalSurface().split(",");
                    // If the lengths string has fewer entries than the IDs, indexing throws and
                    // the outer catch ends the loop with only the rows added so far.
                    for (int i=0;i<totalSurface.length;i++){
                        // An ID is a carriageway only if the CARRIAGEWAY table has it; every other
                        // ID is treated as a footpath.
                        Cursor cursor = ordersDB.query("CARRIAGEWAY",null,"ID=?"
                                ,new String[]{totalSurface[i]},null,null,null);
                        int count = cursor.getCount();
                        cursor.close();
                        if (count > 0 ){
                            String s = dbHelper.getSurfaceNameFromID(totalSurface[i],"CARRIAGEWAY");
                            modelCarriageArrayList.add(new SurfaceModel(s,totalSurfaceLength[i],"",""));
                            // Removing the name from the suggestions keeps an existing row from
                            // being added again.
                            strCarriageList.remove(s);
                        }else {
                            String s = dbHelper.getSurfaceNameFromID(totalSurface[i],"FOOTPATH");
                            modelFootpathArrayList.add(new SurfaceModel("","",s,totalSurfaceLength[i]));
                            strFootpathList.remove(s);
                        }
                    }
                    // Only sections that received rows are shown; the save button later reads this
                    // visibility.
                    if (modelCarriageArrayList.size() > 0){
                        llParentCarriage.setVisibility(View.VISIBLE);
                        surfaceAdapter.notifyDataSetChanged();
                    }
                    if (modelFootpathArrayList.size() > 0){
                        llParentFootpath.setVisibility(View.VISIBLE);
                        footpathAdapter.notifyDataSetChanged();
                    }
                }
            }

        }catch (Exception e){}
    }

    public void onClick(View v) {

        // Adds a carriageway row: validate both inputs, find the typed name among the suggestions,
        // check the total length, then move the name out of the suggestions.
        if (v.getId() == R.id.imgAdd_carriageWay) {

            try {
                Animation alphaimgClick = AnimationUtils.loadAnimation(activity, R.anim.alphaimg_click);
                imgAdd_Carriage.startAnimation(alphaimgClick);
                // checkDataFills shows its own toast when the inputs are rejected.
                if (checkDataFills(autoCompleteCarriage, edtCarriageWay)) {
                    if (strCarriageList.size() > 0) {
                        // The match is case-insensitive on the trimmed text, but the row stores
                        // the suggestion's own spelling.
                        for (int n = 0; n < strCarriageList.size(); n++) {
                            if (autoCompleteCarriage.getText().toString().trim().equalsIgnoreCase(strCarriageList.get(n)))
                            {
                                autoCompleteCarriage.setError(null);
                                // The limit applies to carriageway and footpath together, so both
                                // row lists are summed.
                                int carriageAlreadyAddedLength = 0;
                                int footpathAlreadyAddedLength = 0;
                                if (modelCarriageArrayList.size() > 0) {
                                    for (int p = 0; p<modelCarriageArrayList.size(); p++){
                                        carriageAlreadyAddedLength += Integer.parseInt(modelCarriageArrayList.get(p).getCarriageLength());
                                    }
                                }

                                if (modelFootpathArrayList.size() > 0) {
                                    for (int p = 0; p<modelFootpathArrayList.size(); p++){
                                        footpathAlreadyAddedLength += Integer.parseInt(modelFootpathArrayList.get(p).getFootpathLength());
                                    }
                                }

                                try{
                                    // Total after this add. With carriage rows 120, footpath rows
                                    // 40, input 50 and limit "200", the total is 210 and the else
                                    // branch shows 210 against 200.
                                    int lengthentered = Integer.parseInt(edtCarriageWay.getText().toString()) + footpathAlreadyAddedLength + carriageAlreadyAddedLength;

                                    if (limitLength == null || limitLength.isEmpty()){
                                        modelCarriageArrayList.add(new SurfaceModel(
                                                strCarriageList.get(n)
                                                , edtCarriageWay.getText().toString()
                                                , "", ""));
                                        llParentCarriage.setVisibility(View.VISIBLE);
                                        surfaceAdapter.notifyDataSetChanged();
                                        // get(n) is used before remove(n), and a new ArrayAdapter
                                        // is set because the suggestion list has changed.
                                        strCarriageList.remove(n);
                                        arrlistAdpatCarriage = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, strCarriageList);
                                        autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);
                                        arrlistAdpatCarriage.notifyDataSetChanged();
                                        // Clearing both inputs stops the same entry being added
                                        // twice by a second click.
                                        autoCompleteCarriage.getText().clear();
                                        edtCarriageWay.getText().clear();
                                    }else if (lengthentered <= Integer.parseInt(limitLength)){
                                        modelCarriageArrayList.add(new SurfaceModel(
                                                strCarriageList.get(n)
                                                , edtCarriageWay.getText().toString()
                                                , "", ""));
                                        llParentCarriage.setVisibility(View.VISIBLE);
                                        surfaceAdapter.notifyDataSetChanged();
                                        strCarriageList.remove(n);
                                        arrlistAdpatCarriage = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, strCarriageList);
                                        autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);
                                        arrlistAdpatCarriage.notifyDataSetChanged();
                                        autoCompleteCarriage.getText().clear();
                                        edtCarriageWay.getText().clear();
                                    }else {
                                        Toast.makeText(activity, "Total length entered : "+lengthentered+"\n Length Limitation is : "+limitLength, Toast.LENGTH_LONG).show();
                                    }


                                }catch (Exception e){
                                    // Reached when the typed length or limitLength is not an
                                    // integer; nothing is added.
                                    Toast.makeText(activity, "Please enter a valid length", Toast.LENGTH_SHORT).show();
                                }
                                // Stops the search at the first match, so the removal at n does
                                // not disturb the loop and no error is set afterwards.
                                break;
                            }
                            else {
                                // Set for every non-matching entry before a match. It is cleared
                                // on a match, so it stays only when no suggestion matches.
                                autoCompleteCarriage.setError("Invalid surface");
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Any other failure in this branch, for example a stored row length that does not
                // parse, ends here.
                Toast.makeText(activity, "Group code didn't match", Toast.LENGTH_SHORT).show();
            }

        }

        // Mirrors the carriageway branch for footpath rows, with the same combined length limit.
        if (v.getId() == R.id.imgAdd_footpath) {

            try {
                Animation alphaimgClick = AnimationUtils.loadAnimation(activity, R.anim.alphaimg_click);
                imgAdd_Footpath.startAnimation(alphaimgClick);
                if (checkDataFills(autoCompleteFootpath, edtFootpath)) {
                    if (strFootpathList.size() > 0) {
                        for (int n = 0; n < strFootpathList.size(); n++) {
                            if (autoCompleteFootpath.getText().toString().trim().equalsIgnoreCase(strFootpathList.get(n)))
                            {
                                autoCompleteFootpath.setError(null);

                                int footpathAlreadyAddedLength = 0;
                                int carriageAlreadyAddedLength = 0;
                                if (modelFootpathArrayList.size() > 0) {
                                    for (int p = 0; p<modelFootpathArrayList.size(); p++){
                                        footpathAlreadyAddedLength += Integer.parseInt(modelFootpathArrayList.get(p).getFootpathLength());
                                    }
                                }

                                if (modelCarriageArrayList.size() > 0) {
                                    for (int p = 0; p<modelCarriageArrayList.size(); p++){
                                        carriageAlreadyAddedLength += Integer.parseInt(modelCarriageArrayList.get(p).getCarriageLength());
                                    }
                                }

                                try{
                                    // Same combined total as the carriageway branch; only the
                                    // order of the two sums differs.
                                    int lengthentered = Integer.parseInt(edtFootpath.getText().toString()) + carriageAlreadyAddedLength + footpathAlreadyAddedLength;
                                    if (limitLength == null || limitLength.isEmpty()){
                                        modelFootpathArrayList.add(new SurfaceModel("",""
                                                ,strFootpathList.get(n)
                                                ,edtFootpath.getText().toString()));

                                        llParentFootpath.setVisibility(View.VISIBLE);
                                        footpathAdapter.notifyDataSetChanged();
                                        // The chosen footpath name leaves the suggestions so it
                                        // cannot be added twice.
                                        strFootpathList.remove(n);
                                        arrlistAdaptFootpath = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, strFootpathList);
                                        autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
                                        arrlistAdaptFootpath.notifyDataSetChanged();
                                        autoCompleteFootpath.getText().clear();
                                        edtFootpath.getText().clear();
                                    }else if (lengthentered <= Integer.parseInt(limitLength)){
                                        modelFootpathArrayList.add(new SurfaceModel("",""
                                                ,strFootpathList.get(n)
                                                ,edtFootpath.getText().toString()));

                                        llParentFootpath.setVisibility(View.VISIBLE);
                                        footpathAdapter.notifyDataSetChanged();
                                        strFootpathList.remove(n);
                                        arrlistAdaptFootpath = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, strFootpathList);
                                        autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
                                        arrlistAdaptFootpath.notifyDataSetChanged();
                                        autoCompleteFootpath.getText().clear();
                                        edtFootpath.getText().clear();
                                    }else {
                                        Toast.makeText(activity, "Total length entered : "+lengthentered+"\n Length Limitation is : "+limitLength, Toast.LENGTH_LONG).show();
                                    }

                                }catch (Exception e){
                                    Toast.makeText(activity, "Please enter a valid length", Toast.LENGTH_SHORT).show();
                                }
                                // Stops at the first matching footpath suggestion.
                                break;
                            }
                            else {
                                autoCompleteFootpath.setError("Invalid surface");
                            }
                        }
                    }
                }
            }catch (Exception e){
                Toast.makeText(activity, "Group code didn't match", Toast.LENGTH_SHORT).show();
            }
        }

        // Builds the saved values from the current rows, not from the text fields.
        if(v.getId() == R.id.btnSaveSurfaceDetails){
            // Resetting first keeps a second save from appending to the previous save's strings.
            carriageTotalSurface = "";
            carriageTotalLength = "";
            footpathTotalLength = "";
            footpathTotalSurface = "";

                if (modelCarriageArrayList.size() > 0){
                    for (int i=0;i<modelCarriageArrayList.size(); i++){
                        // Every entry gets a trailing comma; the final one is stripped before
                        // saving.
                        carriageTotalSurface += modelCarriageArrayList.get(i).getCarriagewaySurface() + ",";
                        carriageTotalLength += modelCarriageArrayList.get(i).getCarriageLength() + ",";
                    }
                }
                if (modelFootpathArrayList.size() > 0){
                    for (int i=0;i<modelFootpathArrayList.size(); i++){
                        footpathTotalSurface += modelFootpathArrayList.get(i).getFootpathSurface()+",";
                        footpathTotalLength += modelFootpathArrayList.get(i).getFootpathLength()+",";
                    }
                }

            String id_carriage = "",id_footpath = "";
            if (modelCarriageArrayList.size() > 0){
                for (int j=0;j<modelCarriageArrayList.size();j++){
                    // Row names are mapped back to IDs, because populateData reads IDs.
                    id_carriage += dbHelper.getIDofSurface(modelCarriageArrayList.get(j).getCarriagewaySurface()) + ",";
                }
            }
            if (modelFootpathArrayList.size() > 0){
                for (int k=0;k<modelFootpathArrayList.size();k++){
                    id_footpath += dbHelper.getIDofFootpath(modelFootpathArrayList.get(k).getFootpathSurface())+",";
                }
            }
            if (!id_footpath.isEmpty()){
                // Carriage IDs come first and footpath IDs after, the same order as the lengths
                // below. This lets populateData pair each ID with its length by position.
                id_carriage = id_carriage + id_footpath;
            }
            String surfaceDetails;
            if (footpathTotalLength.isEmpty()){
                surfaceDetails = carriageTotalLength;
            }else {
                surfaceDetails = carriageTotalLength+footpathTotalLength;
            }
            /*Sum of all entered lengths; stops at the first unparsable value*/
            int hundredth = 0;
            try {
                if (!surfaceDetails.isEmpty()) {
                    String[] f = surfaceDetails.split(",");
                    for (int i = 0; i < f.length; i++) {
                        hundredth += Integer.parseInt(f[i]);
                    }
                }
            }catch (Exception e){}

            // The regex removes only the single trailing comma.
            hashMap.put("SURFACE_ID", id_carriage.replaceAll(",$", ""));
            hashMap.put("SURFACE_LENGTH", surfaceDetails.replaceAll(",$", ""));
            hashMap.put("LENGTH",String.valueOf(hundredth));
            // "1" marks this tab's details as filled. It is reset to "" below when no section has
            // rows.
            hashMap.put("TAB2_SURFACE_DETAILS", "1");

            boolean isCarriageAdded = false;
            boolean isFootpathadded = false;

            // Section visibility stands in for "has rows", because the add and delete paths show
            // and hide the sections as rows change.
            if (llParentCarriage.getVisibility() == View.VISIBLE){
                isCarriageAdded = true;
            }
            if (llParentFootpath.getVisibility() == View.VISIBLE){
                isFootpathadded = true;
            }
            try {
                // Other agencies need at least one carriageway or footpath row, while MBMC needs a
                // carriageway row. In both cases an empty save still writes the map with an empty
                // flag.
                if (!checkAgency.equalsIgnoreCase("MBMC")){
                    if (!isCarriageAdded && !isFootpathadded){
                        hashMap.put("TAB2_SURFACE_DETAILS", "");
                        dbHelper.updateData(hashMap, jobID, false);
                        Toast.makeText(activity, "Please add value to list by clicking Add icon", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        autoCompleteCarriage.getText().clear();
                        autoCompleteFootpath.getText().clear();
                        edtFootpath.getText().clear();
                        edtCarriageWay.getText().clear();
                        dbHelper.updateData(hashMap, jobID,false);
                        // Moves the host pager to page 2 after a successful write.
                        activity.setCurrentItem(2, true);
                    }
                }else {
                    if (!isCarriageAdded){
                        hashMap.put("TAB2_SURFACE_DETAILS", "");
                        dbHelper.updateData(hashMap, jobID, false);
                        Toast.makeText(activity, "Please add value to list by clicking Add icon", Toast.LENGTH_SHORT).show();
                    }else {
                        // Unlike the other-agency branch, the input fields are not cleared here
                        // before moving on.
                        dbHelper.updateData(hashMap, jobID,false);
                        activity.setCurrentItem(2, true);
                    }
                }
            }catch (Exception e){}
        }
    }

    /**
     * Returns false for an empty or "--Select--" surface, an empty length, or a length starting
     * with "0" such as "0" or "05". The zero case takes its own message and only one toast is
     * shown.
     */
    private boolean checkDataFills(AutoCompleteTextView carriage, EditText edtCarriage) {
        boolean status = true;
        String carriageValue = carriage.getText().toString();
        String carriageLengthVal = edtCarriage.getText().toString();
        String msg = "Please add value first";

        if (carriageValue.equals("--Select--") || carriageValue.isEmpty()){
            status = false;
        }
        if (carriageLengthVal.isEmpty()){
            status = false;
        }
        if (carriageLengthVal.startsWith("0")){
            msg = "Not allowed to add 0";
            status = false;
        }

        if (!status){
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        return status;
    }

    /**
     * Called with a surface name and its row index. The name is appended to the end of the
     * suggestions, not returned to its old place. An index outside the row list throws, since the
     * removal is not guarded.
     */
    public void deleteCarriageWay(String surface, int delete) {
        strCarriageList.add(surface);
        arrlistAdpatCarriage = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, strCarriageList);
        autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);
        arrlistAdpatCarriage.notifyDataSetChanged();
        modelCarriageArrayList.remove(delete);
        surfaceAdapter.notifyDataSetChanged();
        try {
            if (modelCarriageArrayList.isEmpty()){
                // Hiding the empty section also makes the save treat the carriageway as not added.
                llParentCarriage.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }



    /**
     * Footpath counterpart of deleteCarriageWay, with the same append-to-end and index rules.
     */
    public void deleteFootpathEntry(String footpathSurface, int delete) {
        strFootpathList.add(footpathSurface);
        arrlistAdaptFootpath = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, strFootpathList);
        autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
        arrlistAdaptFootpath.notifyDataSetChanged();
        modelFootpathArrayList.remove(delete);
        footpathAdapter.notifyDataSetChanged();
        try {
            if (modelFootpathArrayList.isEmpty()){
                llParentFootpath.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){

            modelCarriageArrayList.clear();
            modelFootpathArrayList.clear();
            try{
                // If this runs before onCreateView, dbHelper is still null and the catch swallows
                // the failure.
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()){
                    int id = dbHelper.checkJobIDExistsorNot(Utils.globalJobID);
                    // A non-positive result means the job record no longer exists. The dialog
                    // cannot be cancelled and its only button ends the activity.
                    if (id <= 0){
                        new AlertDialog.Builder(activity)
                                .setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    // Tries to open another installed app at its splash activity.
                                    // A toast is shown if that package is absent, and this
                                    // activity finishes either way.
                                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (launchIntent != null) {
                                        launchIntent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(launchIntent);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    activity.finish();
                                }).show();
                    }else {
                        // Reloads using the jobID taken in onAttach, not the global id checked
                        // above.
                        model = dbHelper.fetchAllRowDetails(jobID);
                        // Both sections are hidden first and populateData shows again only those
                        // that get rows.
                        llParentCarriage.setVisibility(View.GONE);
                        llParentFootpath.setVisibility(View.GONE);
                        surfaceAdapter.notifyDataSetChanged();
                        footpathAdapter.notifyDataSetChanged();
                        populateData();
                    }
                }else {
                    // Without a global job id, the fragment is detached and reattached to rebuild
                    // its view. commitAllowingStateLoss lets this run even after the host state is
                    // saved.
                    getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            }catch (Exception e){}
        }
    }
}
