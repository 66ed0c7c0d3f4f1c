/*
 * Lets the user build two lists of road surface entries for the current job, carriageway and
 * footpath, each entry pairing a surface name with a length, and stores them on the job's row as
 * comma-joined surface IDs and lengths. When the view is created, the job's row is read through
 * DBHelper, each autocomplete is filled with the surface names for the row's agency, and
 * populateData rebuilds any saved entries and takes their names out of the suggestions. The add
 * icons move a typed name from a suggestion list into an entry list, subject to an optional cap on
 * the combined length. The row adapters receive this fragment, and the two delete methods move a
 * name back into the suggestions. Saving writes the joined values plus a tab-completion flag,
 * advances the host's pager and refreshes tab states through FragmentEngineerDetails.
 */
package com.peltavel.easegis.row_egis.fragment;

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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.Utility.GenericMethods;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.adapter.SurfaceCarriageAdapter;
import com.peltavel.easegis.row_egis.adapter.SurfaceFootpathAdapter;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;
import com.peltavel.easegis.row_egis.model.SurfaceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentSurfaceDetails extends Fragment {

    MainActivity activity;
    View root;
    /**
     * Set in onCreate and read through getInstance by other classes, which get null after
     * onDestroy until the next onCreate.
     */
    private static FragmentSurfaceDetails instance;
    ImageView imgAdd_Carriage,imgAdd_Footpath;
    Button btnSaveSurfaceDetails;
    EditText edtCarriageWay,edtFootpath;
    AutoCompleteTextView autoCompleteCarriage,autoCompleteFootpath;
    ArrayAdapter<String> arrlistAdpatCarriage, arrlistAdaptFootpath;
    RecyclerView rcvCarriageWay,rcvFootpath;
    SurfaceCarriageAdapter surfaceAdapter;
    SurfaceFootpathAdapter footpathAdapter;
    /**
     * These list objects are passed to the row adapters, and every change made to them here is
     * followed by notifyDataSetChanged on the matching adapter.
     */
    ArrayList<SurfaceModel> modelCarriageArrayList = new ArrayList<>();
    ArrayList<SurfaceModel> modelFootpathArrayList = new ArrayList<>();

    /**
     * Names still offered in each dropdown. Adding an entry removes its name, and deleting an
     * entry appends it again, so a surface already in an entry list is not offered a second time.
     */
    List<String> strCarriageList = new ArrayList<>();
    List<String> strFootpathList = new ArrayList<>();
    /**
     * Column values for dbHelper.updateData; the same map is reused on each save and its keys are
     * overwritten.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    DBHelper dbHelper;
    /**
     * Comma-joined strings rebuilt on every save; checkAgency holds the row's agency code, which
     * selects the footpath visibility and the save rule.
     */
    String carriageTotalSurface = "",carriageTotalLength ="",footpathTotalSurface ="",footpathTotalLength ="",checkAgency = "";
    /**
     * Read from the host in onAttach, which runs before onCreateView uses it.
     */
    String jobID;
    /**
     * A null or empty value means no cap. While it stays "0", any positive total fails the cap
     * check in onClick, e.g. 0 + 0 + 25 = 25 > 0.
     */
    String limitLength = "0";
    RowModel model;
    LinearLayout llParentCarriage, llParentFootpath,layoutFootpath;
    GenericMethods genericMethods;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static FragmentSurfaceDetails getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's own reference is released; a newer instance stays in place.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Runs after onAttach, so activity and jobID are already set for initViews and the database
     * calls.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_surface_details, container, false);
        initViews(root);
        initListeners();
        dbHelper = new DBHelper(activity);

        // A null row skips the dropdowns, the footpath toggle and the saved entries alike, but the
        // adapters are still created below.
        model = dbHelper.fetchAllRowDetails(jobID);
        strCarriageList.clear();
        try {
            if(model != null){
                String agencyName = "";
                // With no agency ID on the row, an empty agency name is passed to
                // getSurfaceMaster.
                if(!model.getAgencyname().isEmpty()){
                    agencyName = dbHelper.getAgencyDescripfromID(model.getAgencyname());
                }

                // Assigns a new list object, so the clear() above empties only the previous one;
                // any exception in this block leaves the dropdowns without adapters.
                strCarriageList = dbHelper.getSurfaceMaster("CARRIAGEWAY",agencyName);
                arrlistAdpatCarriage = new ArrayAdapter<>(activity, R.layout.multiline_dropdown_item, strCarriageList);
                autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);

                strFootpathList.clear();
                strFootpathList = dbHelper.getSurfaceMaster("FOOTPATH",agencyName);
                arrlistAdaptFootpath = new ArrayAdapter<>(activity, R.layout.multiline_dropdown_item, strFootpathList);
                autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
            }
        }catch (Exception e){}
        // The adapters are created whether or not the row loaded, so the add, delete and save
        // paths always have one to notify.
        surfaceAdapter = new SurfaceCarriageAdapter(activity,modelCarriageArrayList,this);
        rcvCarriageWay.setAdapter(surfaceAdapter);

        footpathAdapter = new SurfaceFootpathAdapter(activity,modelFootpathArrayList,this);
        rcvFootpath.setAdapter(footpathAdapter);

        try{
            if(model != null){
                checkAgency = model.getAgencyname();
                // For this one agency code the whole footpath section is hidden; the save branch
                // for it checks only the carriageway list.
                if(checkAgency.equalsIgnoreCase("MBMC")){
                    layoutFootpath.setVisibility(View.GONE);
                }else {
                    layoutFootpath.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){}
        // Must run after the suggestion lists are built, because it removes already-saved names
        // from them.
        populateData();

        return root;
    }

    /**
     * Repeats the dropdown setup from onCreateView, re-reading the row so a changed agency yields
     * a new set of names. populateData is not called here, so names already present in the entry
     * lists are not removed from the new suggestions.
     */
    public void setAutoCompleteEditText(){
        model = dbHelper.fetchAllRowDetails(jobID);
        strCarriageList.clear();
        try {
            if(model != null){
                String agencyName = "";
                if(!model.getAgencyname().isEmpty()){
                    agencyName = dbHelper.getAgencyDescripfromID(model.getAgencyname());
                }

                strCarriageList = dbHelper.getSurfaceMaster("CARRIAGEWAY",agencyName);
                arrlistAdpatCarriage = new ArrayAdapter<>(activity, R.layout.multiline_dropdown_item, strCarriageList);
                autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);

                strFootpathList.clear();
                strFootpathList = dbHelper.getSurfaceMaster("FOOTPATH",agencyName);
                arrlistAdaptFootpath = new ArrayAdapter<>(activity, R.layout.multiline_dropdown_item, strFootpathList);
                autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
            }
        }catch (Exception e){}
    }

    /**
     * The host must be a MainActivity; any other Context makes this cast throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((MainActivity) context);
        jobID = activity.getJOBID();
    }

    /**
     * Requires activity to be set already, since both layout managers and GenericMethods are built
     * with it.
     */
    private void initViews(View rootView) {
        genericMethods = new GenericMethods(activity);
        autoCompleteCarriage = rootView.findViewById(R.id.autoCarriageWay);
        edtCarriageWay = rootView.findViewById(R.id.edtCarriage_length);
        imgAdd_Carriage = rootView.findViewById(R.id.imgAdd_carriageWay);
        btnSaveSurfaceDetails = rootView.findViewById(R.id.btnSaveSurfaceDetails);
        rcvCarriageWay = rootView.findViewById(R.id.recyclerCarriageWay);
        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        rcvCarriageWay.setLayoutManager(llManager);
        llParentCarriage = rootView.findViewById(R.id.llrcvCarriageWay);

        imgAdd_Footpath= rootView.findViewById(R.id.imgAdd_footpath);
        autoCompleteFootpath= rootView.findViewById(R.id.autoFootpath);
        edtFootpath= rootView.findViewById(R.id.edtFootpath_length);
        rcvFootpath= rootView.findViewById(R.id.recyclerFootpath);
        llParentFootpath = rootView.findViewById(R.id.llrcvFootpath);
        layoutFootpath = rootView.findViewById(R.id.layoutFootpath);
        LinearLayoutManager llFootpath = new LinearLayoutManager(activity);
        rcvFootpath.setLayoutManager(llFootpath);

        // The vertical dividers are added once per created view.
        rcvCarriageWay.addItemDecoration(new DividerItemDecoration(rcvCarriageWay.getContext(), DividerItemDecoration.VERTICAL));
        rcvFootpath.addItemDecoration(new DividerItemDecoration(rcvFootpath.getContext(), DividerItemDecoration.VERTICAL));
        autoCompleteCarriage.setDropDownWidth(1500);
        autoCompleteFootpath.setDropDownWidth(1500);
    }

    /**
     * All three views share onClick, which branches on the id of the clicked view.
     */
    private void initListeners() {
        imgAdd_Carriage.setOnClickListener(this::onClick);
        imgAdd_Footpath.setOnClickListener(this::onClick);
        btnSaveSurfaceDetails.setOnClickListener(this::onClick);
    }

    /**
     * Rebuilds both entry lists from the row's saved IDs and lengths, sorting each ID into the
     * carriageway or footpath list and showing each container that ends up non-empty. Any
     * exception stops the rebuild, leaving the lists as far as they got.
     */
    private void populateData() {
        try{
            SQLiteDatabase db = dbHelper.getOrdersDB();
            if (model != null) {
                try {
                    // If the lookup throws, the previous limit is kept.
                    if (model.getGropuCode() != null && !model.getGropuCode().isEmpty()) {
                        limitLength = dbHelper.getMaxLengthLimitation(model.getGropuCode());
                    }
                }catch (Exception e){}

                // The row stores two parallel comma lists, e.g. IDs "3,7" with lengths "120,40"
                // give surface 3 with length 120 and surface 7 with length 40. The length list
                // needs at least as many items as the ID list, otherwise the index below throws
                // and the outer catch ends the rebuild.
                if(!model.getTotalSurface().isEmpty() && model.getTotalSurface() != null){
                    modelCarriageArrayList.clear();
                    modelFootpathArrayList.clear();
                    String[] length = model.getTotalSurfaceLength().split(",");
                    String[] surfaceID = model.getTotalSurface().split(",");
                    for (int i = 0; i < surfaceID.length; i++) {
                        // IDs present in the CARRIAGEWAY table are carriageway surfaces, the rest are footpaths
                        Cursor cursor = db.query("CARRIAGEWAY",
                                null,
                                "ID=?",
                                new String[]{surfaceID[i]},
                                null,
                                null,
                                null);
                        // The cursor is closed before the branch, so only the row count is kept.
                        int count = cursor.getCount();
                        cursor.close();
                        if (count > 0) {
                            String surfaceName = dbHelper.getSurfaceNameFromID(surfaceID[i],"CARRIAGEWAY");
                            // Carriageway entries fill the first two constructor arguments and
                            // leave the footpath pair empty; footpath entries do the reverse.
                            modelCarriageArrayList.add(new SurfaceModel(surfaceName,length[i],"",""));
                            // Removing the name keeps a saved surface from being offered and added
                            // again.
                            strCarriageList.remove(surfaceName);
                        }else {
                            String surfaceName = dbHelper.getSurfaceNameFromID(surfaceID[i],"FOOTPATH");
                            modelFootpathArrayList.add(new SurfaceModel("","",surfaceName,length[i]));
                            strFootpathList.remove(surfaceName);
                        }
                    }

                    // A container is only shown here; hiding it is left to setUserVisibleHint and
                    // the delete methods.
                    if(modelCarriageArrayList.size()>0){
                        llParentCarriage.setVisibility(View.VISIBLE);
                        surfaceAdapter.notifyDataSetChanged();
                    }
                    if(modelFootpathArrayList.size()>0){
                        llParentFootpath.setVisibility(View.VISIBLE);
                        footpathAdapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){}
    }

    /**
     * Handles the two add icons and the save button, distinguished by view id.
     */
    public void onClick(View view) {
        if(view.getId() == R.id.imgAdd_carriageWay){
           try {
               Animation anim = AnimationUtils.loadAnimation(activity,R.anim.alphaimg_click);
               imgAdd_Carriage.startAnimation(anim);
               // checkDataFills has already shown a message when this fails, so nothing more is
               // done here.
               if(checkDataFills(autoCompleteCarriage,edtCarriageWay)){
                   if (strCarriageList.size()>0) {
                       // Searches the remaining suggestions for a case-insensitive match of the
                       // trimmed text; only a listed name can be added.
                       for (int i = 0; i < strCarriageList.size(); i++) {
                           if (autoCompleteCarriage.getText().toString().trim().equalsIgnoreCase(strCarriageList.get(i))) {
                               autoCompleteCarriage.setError(null);
                               int remaining_length = 0;
                               if(modelCarriageArrayList.size() >0){
                                   for(int j=0;j<modelCarriageArrayList.size();j++){
                                       // Stored lengths are parsed as int; a non-numeric stored
                                       // value throws to the outer catch, which shows the
                                       // group-code message.
                                       remaining_length += Integer.parseInt(modelCarriageArrayList.get(j).getCarriageLength());
                                   }
                               }
                               int footpath_length =0;
                               if(modelFootpathArrayList.size()>0){
                                   for(int j=0;j<modelFootpathArrayList.size();j++){
                                       footpath_length += Integer.parseInt(modelFootpathArrayList.get(j).getFootpathLength());
                                   }
                               }
                               try{
                                   // The cap applies to both lists together, e.g. carriageway 100
                                   // and footpath 50 plus a new 30 gives 180, which passes a limit
                                   // of "200" and fails a limit of "150".
                                   int total_length = footpath_length + remaining_length + Integer.parseInt(edtCarriageWay.getText().toString());
                                   // Without a limit the entry is added with no total check.
                                   if (limitLength == null || limitLength.isEmpty()) {
                                       modelCarriageArrayList.add(new SurfaceModel(strCarriageList.get(i),edtCarriageWay.getText().toString(),"",""));
                                       llParentCarriage.setVisibility(View.VISIBLE);
                                       surfaceAdapter.notifyDataSetChanged();
                                       // The loop must break right after this removal because
                                       // indices past i shift and the matched name is gone from
                                       // the list.
                                       strCarriageList.remove(i);
                                       arrlistAdpatCarriage = new ArrayAdapter<>(activity,
                                               R.layout.multiline_spinner_item, strCarriageList);
                                       autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);
                                       arrlistAdpatCarriage.notifyDataSetChanged();

                                       // Clearing the inputs leaves the form ready for the next
                                       // entry.
                                       autoCompleteCarriage.getText().clear();
                                       edtCarriageWay.getText().clear();
                                       break;
                                   } else {
                                       if (total_length <= Integer.parseInt(limitLength)) {
                                           modelCarriageArrayList.add(new SurfaceModel(strCarriageList.get(i), edtCarriageWay.getText().toString(), "", ""));
                                           llParentCarriage.setVisibility(View.VISIBLE);
                                           surfaceAdapter.notifyDataSetChanged();
                                           strCarriageList.remove(i);
                                           arrlistAdpatCarriage = new ArrayAdapter<>(activity,
                                                   R.layout.multiline_spinner_item, strCarriageList);
                                           autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);
                                           arrlistAdpatCarriage.notifyDataSetChanged();

                                           autoCompleteCarriage.getText().clear();
                                           edtCarriageWay.getText().clear();
                                           break;
                                       }else {
                                           // Over the cap: the entry is not added and the inputs
                                           // keep their text so the length can be edited.
                                           Toast.makeText(activity,"Total length entered : "+total_length+"\n Length Limitation is : "+limitLength,Toast.LENGTH_LONG).show();
                                           break;
                                       }
                                   }
                               }catch (Exception ee) {
                                   // Reached when the new length text is not an int, e.g. "12.5";
                                   // the loop then goes on to the remaining names.
                                   Toast.makeText(activity, "Please enter a valid length", Toast.LENGTH_SHORT).show();
                               }
                           }else {
                               // Set for each non-matching name passed over; a match found later
                               // in the list clears it again before the add.
                               autoCompleteCarriage.setError("Invalid surface");
                           }
                       }
                   }
               }
           }catch (Exception e){
               Toast.makeText(activity,"Group code didn't match",Toast.LENGTH_SHORT).show();
           }
        }
        // Footpath add: same steps as the carriageway branch with the two lists swapped, still
        // checked against the combined total.
        if(view.getId() == R.id.imgAdd_footpath){
           try {
               Animation anim = AnimationUtils.loadAnimation(activity,R.anim.alphaimg_click);
               imgAdd_Footpath.startAnimation(anim);
               if(checkDataFills(autoCompleteFootpath,edtFootpath)){
                   if (strFootpathList.size()>0) {
                       for (int i = 0; i < strFootpathList.size(); i++) {
                           if (autoCompleteFootpath.getText().toString().trim().equalsIgnoreCase(strFootpathList.get(i))) {
                               autoCompleteFootpath.setError(null);
                               int remaining_length = 0;
                               if(modelFootpathArrayList.size() >0){
                                   for(int j=0;j<modelFootpathArrayList.size();j++){
                                       remaining_length += Integer.parseInt(modelFootpathArrayList.get(j).getFootpathLength());
                                   }
                               }
                               int carriage_length =0;
                               if(modelCarriageArrayList.size()>0){
                                   for(int j=0;j<modelCarriageArrayList.size();j++){
                                       carriage_length += Integer.parseInt(modelCarriageArrayList.get(j).getCarriageLength());
                                   }
                               }
                               try{
                                   int total_length = carriage_length + remaining_length + Integer.parseInt(edtFootpath.getText().toString());
                                   if (limitLength == null || limitLength.isEmpty()) {
                                       modelFootpathArrayList.add(new SurfaceModel("","",strFootpathList.get(i),edtFootpath.getText().toString()));
                                       llParentFootpath.setVisibility(View.VISIBLE);
                                       footpathAdapter.notifyDataSetChanged();
                                       strFootpathList.remove(i);
                                       arrlistAdaptFootpath = new ArrayAdapter<>(activity,
                                               R.layout.multiline_spinner_item, strFootpathList);
                                       autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
                                       arrlistAdaptFootpath.notifyDataSetChanged();

                                       autoCompleteFootpath.getText().clear();
                                       edtFootpath.getText().clear();
                                       break;
                                   } else {
                                       if (total_length <= Integer.parseInt(limitLength)) {
                                           modelFootpathArrayList.add(new SurfaceModel("", "", strFootpathList.get(i), edtFootpath.getText().toString()));
                                           llParentFootpath.setVisibility(View.VISIBLE);
                                           footpathAdapter.notifyDataSetChanged();
                                           strFootpathList.remove(i);
                                           arrlistAdaptFootpath = new ArrayAdapter<>(activity,
                                                   R.layout.multiline_spinner_item, strFootpathList);
                                           autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
                                           arrlistAdaptFootpath.notifyDataSetChanged();

                                           autoCompleteFootpath.getText().clear();
                                           edtFootpath.getText().clear();
                                           break;
                                       }else {
                                           Toast.makeText(activity,"Total length entered : "+total_length+"\n Length Limitation is : "+limitLength,Toast.LENGTH_LONG).show();
                                           break;
                                       }
                                   }
                               }catch (Exception ee) {
                                   Toast.makeText(activity, "Please enter a valid length", Toast.LENGTH_SHORT).show();
                               }
                           }else {
                               autoCompleteFootpath.setError("Invalid surface");
                           }
                       }
                   }
               }
           }catch (Exception e){
               Toast.makeText(activity,"Group code didn't match",Toast.LENGTH_SHORT).show();
           }
        }
        if(view.getId() == R.id.btnSaveSurfaceDetails){
            // These are fields built with +=, so they must be reset or a second save would append
            // to the first.
            carriageTotalSurface = "";
            carriageTotalLength ="";
            footpathTotalLength ="";
            footpathTotalSurface ="";

            String surfaceIDs = "";
            if(modelCarriageArrayList.size()>0){
                for(int i =0;i<modelCarriageArrayList.size();i++){
                    carriageTotalSurface += modelCarriageArrayList.get(i).getCarriagewaySurface()+",";
                    carriageTotalLength += modelCarriageArrayList.get(i).getCarriageLength()+",";
                    // Each name is turned back into its ID by a database lookup, keeping the list
                    // order.
                    surfaceIDs += dbHelper.getIDofSurface(modelCarriageArrayList.get(i).getCarriagewaySurface())+",";
                }
            }

            String footpathIDs = "";
            if(modelFootpathArrayList.size()>0){
                for(int i =0;i<modelFootpathArrayList.size();i++){
                    footpathTotalSurface += modelFootpathArrayList.get(i).getFootpathSurface()+",";
                    footpathTotalLength += modelFootpathArrayList.get(i).getFootpathLength()+",";
                    footpathIDs += dbHelper.getIDofFootpath(modelFootpathArrayList.get(i).getFootpathSurface())+",";
                }
            }

            if(!footpathIDs.isEmpty()){
                // Carriageway IDs come first and footpath IDs after, matching the order of the
                // lengths joined below, so position i of each list describes the same entry when
                // populateData splits them again.
                surfaceIDs = surfaceIDs+footpathIDs;
            }

            // E.g. carriageway lengths "100,40," and footpath "30," give "100,40,30,"; the sum is
            // 170 and the trailing comma is removed when stored.
            String total_length = carriageTotalLength;
            if(footpathTotalLength.isEmpty()){
                total_length = carriageTotalLength;
            }else {
                total_length = carriageTotalLength+footpathTotalLength;
            }

            int total_sum = 0;
            try {
                if(!total_length.isEmpty()){
                    // split drops the trailing empty piece left by the final comma, so only
                    // numbers are parsed.
                    String[] values = total_length.split(",");
                    for (String value : values) {
                        total_sum += Integer.parseInt(value);
                    }
                }
            }catch (Exception e){
            }

            // The ",$" pattern strips a single trailing comma, so an empty list stores an empty
            // string.
            hashMap.put("SURFACE_ID",surfaceIDs.replaceAll(",$",""));
            hashMap.put("SURFACE_LENGTH",total_length.replaceAll(",$",""));
            hashMap.put("LENGTH",String.valueOf(total_sum));
            hashMap.put("TAB2_SURFACE_DETAILS","1");

            int carriageWaySize = 0;
            // Container visibility stands in for "list is non-empty": adding or rebuilding shows
            // it, and deleting the last entry hides it.
            if(llParentCarriage.getVisibility() == View.VISIBLE){
                carriageWaySize = 1;
            }
            int footpathSize = 0;
            if(llParentFootpath.getVisibility() == View.VISIBLE){
                footpathSize = 1;
            }

            try{
                // For other agencies at least one of the two lists must have entries. When both
                // are empty the values are still written, but with an empty tab flag, so the tab
                // stays incomplete and the pager does not move.
                if(!checkAgency.equalsIgnoreCase("MBMC")){
                    if (carriageWaySize == 0 && footpathSize == 0) {
                        hashMap.put("TAB2_SURFACE_DETAILS", "");
                        dbHelper.updateData(hashMap, jobID,false);
                        Toast.makeText(activity, "Please add value to list by clicking Add icon", Toast.LENGTH_SHORT).show();
                    } else {
                        autoCompleteCarriage.getText().clear();
                        autoCompleteFootpath.getText().clear();
                        edtFootpath.getText().clear();
                        edtCarriageWay.getText().clear();
                        dbHelper.updateData(hashMap, jobID,false);
                        // Moves the host's pager to the page at index 2 with animation, after the
                        // form is cleared and the row is written.
                        activity.setCurrentItem(2, true);
                    }
                }else {
                    // For this agency only the carriageway list counts, since its footpath section
                    // is hidden.
                    if(carriageWaySize != 0) {
                        dbHelper.updateData(hashMap, jobID,false);
                        activity.setCurrentItem(2, true);
                    }else{
                        hashMap.put("TAB2_SURFACE_DETAILS", "");
                        dbHelper.updateData(hashMap, jobID,false);
                        Toast.makeText(activity,"Please add value to list by clicking Add icon",Toast.LENGTH_SHORT).show();
                    }
                }
                // Refreshes the tab states after the write; if that fragment has no live instance,
                // the exception is swallowed.
                FragmentEngineerDetails.getInstance().populteTabsState();
            }catch (Exception e){}

        }
    }

    /**
     * Returns false and shows a message when the surface text is empty or the placeholder
     * "--Select--", or the length is empty or starts with "0". A leading zero, e.g. "0" or "05",
     * gets the more specific message because it is tested last.
     */
    private boolean checkDataFills(AutoCompleteTextView s,EditText e) {
        boolean flag = true;
        String str = s.getText().toString();
        String length = e.getText().toString();
        String msg = "Please add value first";
        if(str.equals("--Select--") || str.isEmpty()){
            flag = false;
        }
        if(length.isEmpty()){
            flag = false;
        }
        if(length.startsWith("0")){
            flag = false;
            msg = "Not allowed to add 0";
        }
        if(!flag) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Appends the name to the end of the suggestions, so suggestion order can change, then removes
     * the entry at position, which must be a valid index into the carriageway list.
     */
    public void deleteCarriageWay(String strDeleteCarriageway, int position) {
        strCarriageList.add(strDeleteCarriageway);
        arrlistAdpatCarriage = new ArrayAdapter<>(activity,
                R.layout.multiline_spinner_item, strCarriageList);
        autoCompleteCarriage.setAdapter(arrlistAdpatCarriage);
        arrlistAdpatCarriage.notifyDataSetChanged();
        modelCarriageArrayList.remove(position);
        surfaceAdapter.notifyDataSetChanged();

        try{
            if(modelCarriageArrayList.isEmpty()){
                // Hiding the empty container also makes the save step treat this list as empty.
                llParentCarriage.setVisibility(View.GONE);
            }
        }catch (Exception ee){ }

    }

    /**
     * Footpath counterpart of deleteCarriageWay: returns the name to the footpath suggestions and
     * removes the entry at position.
     */
    public void deleteFootpathEntry(String strFootpath, int position) {
        strFootpathList.add(strFootpath);
        arrlistAdaptFootpath = new ArrayAdapter<>(activity,
                R.layout.multiline_spinner_item, strFootpathList);
        autoCompleteFootpath.setAdapter(arrlistAdaptFootpath);
        arrlistAdaptFootpath.notifyDataSetChanged();
        modelFootpathArrayList.remove(position);
        footpathAdapter.notifyDataSetChanged();

        try{
            if(modelFootpathArrayList.isEmpty()){
                llParentFootpath.setVisibility(View.GONE);
            }
        }catch (Exception ee){ }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Both entry lists are emptied each time the tab becomes visible, then refilled from
            // the database.
            modelCarriageArrayList.clear();
            modelFootpathArrayList.clear();

            try {
                // With a global job ID, a count of zero means that job's row no longer exists, so
                // the user can only leave: OK tries to open another installed app at a fixed
                // activity and then finishes this one.
                if(Utils.globalJobID != null && !Utils.globalJobID.isEmpty()){
                    int count = dbHelper.checkJobIDExistsorNot(Utils.globalJobID);
                    if(count <= 0){
                        new AlertDialog.Builder(activity)
                                .setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                                    dialog.dismiss();
                                    String packageToLaunch = "com.aeml.wms";
                                    // getLaunchIntentForPackage returns null when that package is
                                    // not installed, which leads to the toast instead.
                                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageToLaunch);
                                    if (intent != null) {
                                        intent.setComponent(new ComponentName(packageToLaunch,
                                                "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app",
                                                Toast.LENGTH_LONG).show();
                                    }
                                    // Runs whether or not the other app was started, so the dialog
                                    // always ends this activity.
                                    activity.finish();
                                }).show();
                    }else {
                        // The containers are hidden first and the cleared lists pushed to the
                        // adapters, so populateData shows again only the containers that get
                        // entries.
                        model = dbHelper.fetchAllRowDetails(jobID);
                        llParentCarriage.setVisibility(View.GONE);
                        llParentFootpath.setVisibility(View.GONE);
                        surfaceAdapter.notifyDataSetChanged();
                        footpathAdapter.notifyDataSetChanged();
                        populateData();
                    }
                }else {
                    // Without a global job ID the fragment is detached and reattached, rebuilding
                    // its view through onCreateView; commitAllowingStateLoss lets this commit
                    // after the state has been saved.
                    getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            }catch (Exception ee){}

        }
    }
}
