/*
 * Shows the LT2 recovery orders in a list that can be filtered, sorted by several keys and, when a
 * device location is known, ordered along a nearest-next route. setDataAdapter reads orders from
 * DbHelperLtp using the priority and hold switches and a priority cap taken from preferences. It
 * keeps only type LT2 records in incData, chains their cumulative route distances through
 * sortItemInList, sorts them with sortList and hands them to a single reused RecyclerAdapter. The
 * floating buttons open a text filter or a sort dialog, and the dialog's choice sets the shared
 * orderBy and order fields that sortList reads. onCreateView must run first, since it binds the
 * views and loads the preference key, cap and visibility flag that setDataAdapter uses.
 */
package com.peltavel.easegis.ltptwo.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.ltptwo.activity.LtpTwoRecActivity;
import com.peltavel.easegis.ltptwo.adapter.RecyclerAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class IncFragment extends Fragment {

    private RecyclerView rvInc;
    private FloatingActionButton fabSortFilter, fabSort, fabFilter;
    private EditText etFilter;
    private View layout;
    private AlertDialog dialog;
    private DbHelperLtp dbHelperLtp;
    private RecyclerAdapter recyclerAdapter;
    /**
     * incRecoveryList holds the raw database result; incData holds only the LT2 rows and is
     * cleared and refilled in place rather than reassigned, so the list object passed to the
     * adapter when it was created stays the same one.
     */
    private List<LTP2Recovery> incRecoveryList = new ArrayList<>(),incData = new ArrayList<>();
    /**
     * Last record picked by sortItemInList; its coordinates are the origin of the next leg of the
     * route chain.
     */
    private LTP2Recovery incRecovery;

    // Location parameters
    private Location currentLoc;
    /**
     * Reset to 0 before each chaining pass and not changed elsewhere here, so the size check in
     * sortItemInList always passes and the chain ends only when no unvisited record with
     * coordinates is left.
     */
    private int sizeWithCoordinates;
    /**
     * Running sum of leg distances in metres; each picked record stores the sum so far, not its
     * own leg.
     */
    private double totalDistance;
    /**
     * Maps each sort column code to the direction its next tap will use (0 ascending, 1
     * descending); the onClickListener reads the value, then flips it.
     */
    private HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>(){{
        put(0, 0); // default
        put(1, 0); // service number
        put(2, 0); // MRU
        put(3, 0); // distance
        put(4, 0); // gis priority
        put(5, 0); // custom position
    }};
    /**
     * orderBy starts at -1, which sortList's switch sends to the GIS priority ranking; order 0
     * returns the comparator result as is, any other value negates it.
     */
    private int order, orderBy = -1;
    private Drawable sortFilterBy, sortFilterClear;
    /**
     * Indices into incData already placed on the route chain, so each record is picked at most
     * once.
     */
    private List<Integer> completedIndex = new ArrayList<>();

    public SwitchCompat scPriorityOrders, scHoldOrders;
    /**
     * The cap is passed to getDashOrders; the visibility flag is 1 when the priority switch should
     * be shown and honoured.
     */
    private int MAX_PRIORITY_ORDER_COUNT = 50,EASEGIS_PRIORITY_VISIBILITY=1;
   SharedPreferences wapConfigPref ;
   /**
    * Preference key for the cap; onCreateView replaces it based on the decrypted payroll number.
    */
   String key = "EASEGIS_PRIORITY_COUNT_AEML";

    public IncFragment() {
    }

    public static IncFragment newInstance() {
        Bundle bundle = new Bundle();
        IncFragment incFragment = new IncFragment();
        incFragment.setArguments(bundle);
        return incFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inc, container, false);

        // Icons swapped on fabSortFilter: the sort icon when the sub-buttons are hidden, the clear
        // icon while they are shown.
        sortFilterBy = AppCompatResources.getDrawable(getActivity(),R.drawable.ic_sort_by_alpha_white_24dp);
        sortFilterClear = AppCompatResources.getDrawable(getActivity(),R.drawable.ic_clear_white_24dp);
        // initView must run before the hide calls and the switch visibility below, which use the
        // fields it binds.
        initView(v);
        fabFilter.hide();
        fabSort.hide();
        wapConfigPref = getActivity().getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
        SharedPreferences settings;
        String PREFS_NAME = "User_Log";
        settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String p_no = settings.getString("Payroll_no", "");
        // decryptOrNull may yield null; the null check below then selects the vendor key.
        p_no = Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(p_no);
        // A payroll number starting with one of these three prefixes selects the first key;
        // anything else, including a failed decryption, selects the vendor key.
        if(p_no != null && (p_no.startsWith("40") || p_no.startsWith("41") || p_no.startsWith("27"))){
            key = "EASEGIS_PRIORITY_COUNT_AEML";
        }else{
            key = "EASEGIS_PRIORITY_COUNT_VENDOR";
        }
        // Both values are stored as strings and parsed here; a stored value that is not an integer
        // makes parseInt throw out of onCreateView.
        MAX_PRIORITY_ORDER_COUNT=Integer.parseInt(wapConfigPref.getString(key,"50"));
        EASEGIS_PRIORITY_VISIBILITY=Integer.parseInt(wapConfigPref.getString("EASEGIS_PRIORITY_VISIBILITY","1"));
        scPriorityOrders.setVisibility(EASEGIS_PRIORITY_VISIBILITY==1?View.VISIBLE:View.GONE);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the list once the views exist; the switch listeners below reload it the same way.
        setDataAdapter();

        // Toggles the sort and filter buttons together, changing the main icon to match.
        fabSortFilter.setOnClickListener( v -> {
            if(fabFilter.isShown() && fabSort.isShown()) {
                fabSortFilter.setImageDrawable(sortFilterBy);
                fabFilter.hide();
                fabSort.hide();
            }else {
                fabSortFilter.setImageDrawable(sortFilterClear);
                fabFilter.show();
                fabSort.show();
            }
        });

        // Opening the filter hides all three buttons and shows the text field with the keyboard;
        // the field's clear icon brings the main button back.
        fabFilter.setOnClickListener( v -> {
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, true);
        });

        fabSort.setOnClickListener( v -> {
            // The dialog layout and its listener are built once on first tap and reused, so
            // sortArray keeps each column's direction between openings.
            if(layout == null) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc, null, false);
                TextView tv_basic_start_date =  layout.findViewById(R.id.tv_basic_start_date);
                TextView tv_service_no =  layout.findViewById(R.id.tv_service_no);
                TextView tv_mru =  layout.findViewById(R.id.tv_mru);
                TextView tv_distance =  layout.findViewById(R.id.tv_distance);
                TextView tv_gis_priority =  layout.findViewById(R.id.tv_gis_priority);
                TextView tv_gis_custom_position =  layout.findViewById(R.id.tv_gis_custom_position);

                // One listener serves all six rows; the tapped view's id picks the column, and the
                // start date row falls to the default branch, column 0.
                View.OnClickListener onClickListener = cv -> {
                    switch (cv.getId()) {
                        case R.id.tv_service_no:
                            orderBy = 1;
                            order = sortArray.get(1);
                            break;
                        case R.id.tv_mru:
                            orderBy = 2;
                            order = sortArray.get(2);
                            break;
                        case R.id.tv_distance:
                            orderBy = 3;
                            order = sortArray.get(3);
                            break;
                        case R.id.tv_gis_priority:
                            orderBy = 4;
                            order = sortArray.get(4);
                            break;
                        case R.id.tv_gis_custom_position:
                            orderBy = 5;
                            order = sortArray.get(5);
                            // Custom position keeps the order set by arrangeOrderList; sortList is
                            // not applied to it.
                            recyclerAdapter.arrangeOrderList();
                            break;
                        default:
                            orderBy = 0;
                            order = sortArray.get(0);
                            break;
                    }

                    // Arrow shows the direction just applied: up for ascending (order 0), down for
                    // descending. For example, the first tap on MRU reads 0, sorts ascending with
                    // an up arrow and stores 1, so the next tap sorts descending.
                    int drawableRes = (order == 0) ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) cv).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawableRes), null, null, null);
                    } else {
                        ((TextView) cv).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawableRes), null, null, null);
                    }
                    sortArray.put(orderBy, (order == 0) ? 1 : 0);
                    dialog.dismiss();
                    // Sorts the adapter's list, not incData, before redrawing.
                    if (orderBy != 5) sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                };

                tv_basic_start_date.setOnClickListener(onClickListener);
                tv_service_no.setOnClickListener(onClickListener);
                tv_mru.setOnClickListener(onClickListener);
                tv_distance.setOnClickListener(onClickListener);
                tv_gis_priority.setOnClickListener(onClickListener);
                tv_gis_custom_position.setOnClickListener(onClickListener);
            }

            // The dialog is created with the cached layout on first use and only re-shown
            // afterwards.
            if(dialog == null) {
                dialog = new AlertDialog.Builder(getActivity()).setTitle("Sort by").setView(layout).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                dialog.show();
            }
        });

        // Detects a tap on the field's right-hand compound drawable: index 2 of
        // getCompoundDrawables is the right side, and the tap counts when its x is within that
        // drawable's width of the right edge.
        etFilter.setOnTouchListener( (v, event) -> {
            if(v instanceof EditText) {
                EditText editText = ((EditText)v);
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getX() >= ((editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))) {
                        // An empty field closes the filter; otherwise the text is cleared, which
                        // fires afterTextChanged and resets the filter.
                        if(TextUtils.isEmpty(editText.getText())) {
                            etFilter.setVisibility(View.GONE);
                            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, false);
                            fabSortFilter.setImageDrawable(sortFilterBy);
                            fabSortFilter.show();
                        } else {
                            etFilter.setText(null);
                        }
                        // Returning false lets the EditText still handle the touch normally.
                        return false;
                    }
                }
            }
            return false;
        });

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the adapter with the full current text.
                recyclerAdapter.getFilter().filter(s);
            }
        });

        scPriorityOrders.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Re-reads the cap with the key chosen in onCreateView before reloading, so a changed
            // preference takes effect on the next toggle.
            MAX_PRIORITY_ORDER_COUNT=Integer.parseInt(wapConfigPref.getString(key,"50"));
            setDataAdapter();
        });

        scHoldOrders.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setDataAdapter();
        });

    }

    /**
     * Sorts the list in place using the orderBy and order fields set by the sort dialog; each key
     * falls back to MRU then coid to break ties.
     */
    private void sortList(List<LTP2Recovery> list) {
        Collections.sort(list, (inc1, inc2) -> {
            int result = 0, tempOrder;
            switch (orderBy) {
                case 1:
                    result = inc1.getServiceNo().compareToIgnoreCase(inc2.getServiceNo());
                    if(result == 0) {
                        result = inc1.getMru().compareToIgnoreCase(inc2.getMru());
                    }
                    if(result == 0) {
                        result = inc1.getCoid().compareToIgnoreCase(inc2.getCoid());
                    }
                    break;
                case 2:
                    result = inc1.getMru().compareToIgnoreCase(inc2.getMru());
                    if(result == 0) {
                        result = inc1.getCoid().compareToIgnoreCase(inc2.getCoid());
                    }
                    break;
                case 3:
                    // A record with distance -1 is placed after one with a distance.
                    result = Boolean.compare(inc1.getDistance() == -1, inc2.getDistance() == -1);
                    // When both distances are -1 the result stays 0 and no tie-breakers are tried.
                    if (result == 0 && inc1.getDistance() != -1) {
                        result = Double.compare(inc1.getDistance(), inc2.getDistance());
                        if(result == 0) {
                            result = inc1.getMru().compareToIgnoreCase(inc2.getMru());
                        }
                        if(result == 0) {
                            result = inc1.getCoid().compareToIgnoreCase(inc2.getCoid());
                        }
                    }
                    break;
                // Handles orderBy 4, 5 and the initial -1. Each priority is ranked A*=1, A=2,
                // B*=3, C*=4, B=5, C=6, anything else 7, and inc2's rank is subtracted from
                // inc1's; for example inc1 "A" (2) against inc2 "C*" (4) gives -2, so inc1 comes
                // first in ascending order.
                default:
                    switch (inc1.getGis_priority()) {
                        case "A*":
                            tempOrder = 1;
                            break;
                        case "A":
                            tempOrder = 2;
                            break;
                        case "B*":
                            tempOrder = 3;
                            break;
                        case "C*":
                            tempOrder = 4;
                            break;
                        case "B":
                            tempOrder = 5;
                            break;
                        case "C":
                            tempOrder = 6;
                            break;
                        default:
                            tempOrder = 7;
                            break;
                    }
                    switch (inc2.getGis_priority()) {
                        case "A*":
                            tempOrder -= 1;
                            break;
                        case "A":
                            tempOrder -= 2;
                            break;
                        case "B*":
                            tempOrder -= 3;
                            break;
                        case "C*":
                            tempOrder -= 4;
                            break;
                        case "B":
                            tempOrder -= 5;
                            break;
                        case "C":
                            tempOrder -= 6;
                            break;
                        default:
                            tempOrder -= 7;
                            break;
                    }
                    if(tempOrder == 0) {
                        tempOrder = inc1.getMru().compareToIgnoreCase(inc2.getMru());
                    }
                    if(tempOrder == 0) {
                        tempOrder = inc1.getCoid().compareToIgnoreCase(inc2.getCoid());
                    }
                    // Reduces the rank difference or string comparison to -1, 0 or 1 before the
                    // direction is applied.
                    result = Integer.compare(tempOrder, 0);
                    break;
                case 0:
                    result = inc1.getOrderStartDate().compareToIgnoreCase(inc2.getOrderStartDate());
                    if(result == 0) {
                        result = inc1.getMru().compareToIgnoreCase(inc2.getMru());
                    }
                    if(result == 0) {
                        result = inc1.getCoid().compareToIgnoreCase(inc2.getCoid());
                    }
                    break;
            }
            // Direction is applied once to whichever key decided the comparison.
            if (order == 0)
                return result;
            else
                return -result;
        } );
    }
    /**
     * Same refresh as setDataAdapter(), except that when isClear is true only incData is emptied;
     * the adapter, tab count and switch visibility are left as they were.
     */
    public void setDataAdapter(Boolean isClear){
        try {
            LtpTwoRecActivity ltpTwoRecActivity = ((LtpTwoRecActivity) getActivity());
            currentLoc = ltpTwoRecActivity.getLastKnowLocation();

            dbHelperLtp = new DbHelperLtp(ltpTwoRecActivity);
            incRecoveryList = new ArrayList<>();
            // The priority switch is honoured only when the visibility flag is 1; otherwise false
            // is passed.
            incRecoveryList = dbHelperLtp.getDashOrders("LT2",(EASEGIS_PRIORITY_VISIBILITY==1)? scPriorityOrders.isChecked():false, MAX_PRIORITY_ORDER_COUNT, scHoldOrders.isChecked());
            incData.clear();

            if (isClear) {
                Log.d("ClearTagInfo: ", "No Data as it got cleared.");
            }
            else {
                for (LTP2Recovery incRecovery : incRecoveryList) {
                    if (incRecovery.getType().equals("LT2")) {
                        incData.add(incRecovery);
                    }
                }

                // A longitude of exactly 0 is treated as no location, and route distances are then
                // left as the records hold them.
                if(currentLoc != null && currentLoc.getLongitude() != 0) {
                    // Sort List from Closest Point on the basis Of current Lat & Long then on later basis of last point
                    sizeWithCoordinates=0;
                    totalDistance=0;
                    completedIndex = new ArrayList<>();
                    sortItemInList(false);
                }
                sortList(incData);

                if (recyclerAdapter == null || rvInc.getAdapter() == null) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                    rvInc.setLayoutManager(layoutManager);
                    recyclerAdapter = new RecyclerAdapter(getContext(), incData, s -> dbHelperLtp.putOrderOnHold(s));
                    rvInc.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                }
                recyclerAdapter.getSharedPrefdata();
                recyclerAdapter.notifyDataSetChanged();

                ltpTwoRecActivity.UpdateTabCount(0, String.valueOf(incData.size()));

                EASEGIS_PRIORITY_VISIBILITY=Integer.parseInt(wapConfigPref.getString("EASEGIS_PRIORITY_VISIBILITY","1"));
                scPriorityOrders.setVisibility(EASEGIS_PRIORITY_VISIBILITY==1?View.VISIBLE:View.GONE);
            }
        } catch (Exception ex){
            ex.getMessage();
        }
    }
    /**
     * Reloads orders for the current switch states, keeps the LT2 rows, computes route distances
     * if a location exists, sorts by the current column and updates the adapter and the first
     * tab's count.
     */
    public void setDataAdapter(){
        try {

            LtpTwoRecActivity ltpTwoRecActivity = ((LtpTwoRecActivity) getActivity());
            currentLoc = ltpTwoRecActivity.getLastKnowLocation();

            dbHelperLtp = new DbHelperLtp(ltpTwoRecActivity);
            incRecoveryList = new ArrayList<>();
            incRecoveryList = dbHelperLtp.getDashOrders("LT2",(EASEGIS_PRIORITY_VISIBILITY==1)? scPriorityOrders.isChecked():false, MAX_PRIORITY_ORDER_COUNT, scHoldOrders.isChecked());
            incData.clear();
            for (LTP2Recovery incRecovery : incRecoveryList) {
                if(incRecovery.getType().equals("LT2")) {
                    incData.add(incRecovery);
                }
            }
            // Counters are reset so each refresh builds a fresh chain starting from the device
            // location.
            if(currentLoc != null && currentLoc.getLongitude() != 0) {
                // Sort List from Closest Point on the basis Of current Lat & Long then on later basis of last point
                sizeWithCoordinates=0;
                totalDistance=0;
                completedIndex = new ArrayList<>();
                sortItemInList(false);
            }
            sortList(incData);

            // The adapter is created only when missing; its hold callback reads the dbHelperLtp
            // field when it runs, so it uses the helper created by the latest refresh.
            if (recyclerAdapter == null || rvInc.getAdapter() == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rvInc.setLayoutManager(layoutManager);
                recyclerAdapter = new RecyclerAdapter(getContext(), incData, s -> dbHelperLtp.putOrderOnHold(s));
                rvInc.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            }
            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();

            ltpTwoRecActivity.UpdateTabCount(0, String.valueOf(incData.size()));

            // Visibility is re-read from preferences on each refresh, not only in onCreateView.
            EASEGIS_PRIORITY_VISIBILITY=Integer.parseInt(wapConfigPref.getString("EASEGIS_PRIORITY_VISIBILITY","1"));
            scPriorityOrders.setVisibility(EASEGIS_PRIORITY_VISIBILITY==1?View.VISIBLE:View.GONE);


        } catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Rebuilds the adapter's filter source, then reapplies whatever text is in the filter field;
     * failures are printed and otherwise ignored.
     */
    public void performFiltering() {
        try {
            recyclerAdapter.updateFilteredList();
            recyclerAdapter.getFilter().filter(etFilter.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View v) {
        rvInc = v.findViewById(R.id.rv_inc);
        fabSortFilter = v.findViewById(R.id.fab_sort_filter);
        etFilter = v.findViewById(R.id.et_filter);
        fabSort = v.findViewById(R.id.fab_sort);
        fabFilter = v.findViewById(R.id.fab_filter);

        scPriorityOrders = v.findViewById(R.id.sc_priority_orders);
        scHoldOrders = v.findViewById(R.id.sc_hold_orders);
    }

    /**
     * Builds a greedy nearest-next route: the first call measures from the device location, and
     * each recursive call measures from the record picked last. Records whose latitude is "empty"
     * or already in completedIndex are skipped. Each pick adds its leg to totalDistance and stores
     * the sum, so legs of 120 m then 80 m give distances 120 and 200. The recursion depth equals
     * the number of records with coordinates.
     */
    private void sortItemInList(boolean isSecondTime) {
        double currentDistance,currentLowestDistance = -1;
        int i,currentIndex=-1;
        if(currentLoc != null && currentLoc.getLongitude() != 0) {
            boolean isFirst = false;
            for (i = 0; i < incData.size(); i++) {
                if (!incData.get(i).getLatitude().equals("empty") && !completedIndex.contains(i)) {
                    if (!isFirst) {
                        isFirst = true;
                        if (isSecondTime) {
                            Location curLoc = new Location("");
                            curLoc.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                            curLoc.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                            currentLowestDistance = calculateAerial(curLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                        } else {
                            currentLowestDistance = calculateAerial(currentLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                        }
                        currentIndex = i;
                    } else {
                        if (isSecondTime) {
                            Location curLoc = new Location("");
                            curLoc.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                            curLoc.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                            currentDistance = calculateAerial(curLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                        } else {
                            currentDistance = calculateAerial(currentLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                        }
                        // Strict comparison keeps the earliest index when two records are equally
                        // close.
                        if (currentLowestDistance > currentDistance) {
                            currentLowestDistance = currentDistance;
                            currentIndex = i;
                        }
                    }
                }
            }
        }

        // -1 in either value means no unvisited record with coordinates was found, which ends the
        // chain.
        if(currentLowestDistance != -1 && currentIndex != -1) {
            totalDistance+=currentLowestDistance;
            incData.get(currentIndex).setDistance(totalDistance);
            incRecovery = incData.get(currentIndex);
            completedIndex.add(currentIndex);
            if (completedIndex.size() != sizeWithCoordinates) {
                sortItemInList(true);
            }
        }
    }

    /**
     * Parses the stored coordinate strings and returns the straight-line distance in metres from
     * Location.distanceTo; a non-numeric string makes parseDouble throw.
     */
    private double calculateAerial(Location currentLoc, String lat, String lng) {
        Location endPoint=new Location("");
        endPoint.setLatitude(Double.parseDouble(lat));
        endPoint.setLongitude(Double.parseDouble(lng));
        return currentLoc.distanceTo(endPoint);
    }

}
