/*
 * Shows the recovery orders in a list that can be filtered by text and sorted by a field the user
 * picks. setDataAdapter loads the orders from DbhelperINCR into incData. When a device location is
 * known, sortItemInList walks the orders nearest-first and stores a running distance on each. The
 * list is then sorted with sortList and reordered by custom position before the RecyclerAdapter
 * shows it. The floating buttons switch between a text filter, which feeds the adapter's filter,
 * and a sort dialog. The dialog's taps set the shared order and orderBy fields that sortList
 * reads.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.RecyclerAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AllFragment extends Fragment{
    /**
     * Direction codes kept in sortArray and order; sortList returns the comparator result as is
     * for ORDER_ASC and negates it otherwise.
     */
    private static final int ORDER_ASC = 0;
    private static final int ORDER_DESC = 1;
    // recycler view
    private RecyclerView rvInc;
    RecyclerAdapter recyclerAdapter;
    // fabs
    private FloatingActionButton fabFilter,fabSort,fabSortFilter,fab_sort1;
    // sort drawable
    private Drawable sortFilterBy, sortFilterClear;
    // edit text
    private EditText etFilter;
    private View layout;
    AlertDialog dialog;
    private DbhelperINCR dbhelperINCR;
    /**
     * Written by the sort dialog and read by the sortList comparator. Until a field is tapped,
     * orderBy is 0, which matches no case, so every comparison returns 0 and the list keeps its
     * loaded order.
     */
    int order ,orderBy;
    private  int sizeWithCoordinates;
    /**
     * Running distance for the nearest-first walk, in metres from Location.distanceTo;
     * setDataAdapter resets it to 0 before each walk.
     */
    private double totalDistance;
    private Location currentLoc;
    /**
     * The order picked last by sortItemInList; the next step measures from its coordinates.
     */
    private IncRecovery incRecovery;

    /**
     * Maps each sort field's view id to the direction its next tap applies. All start at
     * ascending, and each tap flips the stored value, so the same field alternates between
     * ascending and descending.
     */
    HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>() {{
        put(R.id.tv_name, ORDER_ASC);
        put(R.id.tv_amount, ORDER_ASC);
        put(R.id.tv_order_no, ORDER_ASC);
        put(R.id.tv_mru,ORDER_ASC);
        put(R.id.tv_priority,ORDER_ASC);
        put(R.id.tv_distance,ORDER_ASC);
        put(R.id.tv_basic_start_date,ORDER_ASC);
        put(R.id.tv_service_no,ORDER_ASC);
        put(R.id.tv_gis_priority,ORDER_ASC);
        put(R.id.tv_gis_custom_position,ORDER_ASC);
    }};
    private List<IncRecovery> incRecoveryList;
    private List<IncRecovery> incData= new ArrayList<>();
    /**
     * Positions in incData that the distance walk has already picked, so no order is counted
     * twice.
     */
    private List<Integer> completedIndex = new ArrayList<>();

    public AllFragment() {
        this.incRecoveryList = new ArrayList<>();
    }

    public static AllFragment newInstance() {
        Bundle args = new Bundle();
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inc, container, false);
        sortFilterBy = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_sort_by_alpha_white_24dp);
        sortFilterClear = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_clear_white_24dp);
        // init view components
        initView(v);
        // The sort and filter buttons start hidden; fabSortFilter shows or hides them.
        fabFilter.hide();
        fabSort.hide();
        fab_sort1.hide();
        (v.findViewById(R.id.card_priority_orders)).setVisibility(View.GONE);
        return v;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFilter.setHint("enter order type, name, amount, order no, mru, meter no, co id, activity type");
         // Runs before the listeners are set, because the filter and sort handlers below act on
         // recyclerAdapter.
         setDataAdapter();
        // sort and filter on click
        fabSortFilter.setOnClickListener((View fab) -> {
            // Works as a toggle. If both buttons are showing, it hides all three and restores the
            // sort icon. Otherwise it shows them and switches to the clear icon.
            if(fabFilter.isShown() && fabSort.isShown()) {
                fabSortFilter.setImageDrawable(sortFilterBy);
                fabFilter.hide();
                fabSort.hide();
                fab_sort1.hide();
            } else {
                fabSortFilter.setImageDrawable(sortFilterClear);
                fabFilter.show();
                fabSort.show();
                fab_sort1.show();
            }
        });
        // filter fab on click
        fabFilter.setOnClickListener((View fab) -> {
            // Enters filter mode. Every button is hidden, including fabSortFilter, until the
            // filter's clear drawable is tapped on an empty field.
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            fab_sort1.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, true);
        });

        // sort fab on click
        fabSort.setOnClickListener((View fab) -> {
            // The dialog layout and its listeners are built only on the first tap and then reused.
            // The arrow icons and the sortArray directions therefore carry over between openings.
            if(layout == null) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc_recovery_all, null, false);
                TextView tvName = layout.findViewById(R.id.tv_name);
                TextView tvPaidAmount = layout.findViewById(R.id.tv_amount);
                TextView tvOrderNo = layout.findViewById(R.id.tv_order_no);
                TextView tvPriority = layout.findViewById(R.id.tv_priority);
                TextView tvDistance = layout.findViewById(R.id.tv_distance);
                TextView tvBsp_startdate = layout.findViewById(R.id.tv_basic_start_date);
                TextView tvService_no = layout.findViewById(R.id.tv_service_no);
                TextView tvMru = layout.findViewById(R.id.tv_mru);
                TextView tv_gis_priority = layout.findViewById(R.id.tv_gis_priority);
                TextView tv_gis_custom_position = layout.findViewById(R.id.tv_gis_custom_position);
                View.OnClickListener listener =(View sortView) -> {
                    try {
                        // Reads the direction for this tap before flipping it. For example, the
                        // first tap on tv_name gets ORDER_ASC and an up arrow, and stores
                        // ORDER_DESC for the next tap.
                        order = sortArray.get(sortView.getId());
                        orderBy = sortView.getId();
                        int drawable = (order == ORDER_ASC) ? R.drawable.ic_arrow_drop_up: R.drawable.ic_arrow_drop_down;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView)sortView).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable),
                                    null,null, null);
                        } else {
                            ((TextView)sortView).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable),
                                    null,null, null);
                        }
                        // The flip is stored, the dialog closes, and the adapter's current list is
                        // re-sorted in place and redrawn.
                        sortArray.put(orderBy, (order == ORDER_ASC) ? ORDER_DESC: ORDER_ASC);
                        dialog.dismiss();
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                tvName.setOnClickListener(listener);
                tvPaidAmount.setOnClickListener(listener);
                tvOrderNo.setOnClickListener(listener);
                tvPriority.setOnClickListener(listener);
                tvDistance.setOnClickListener(listener);
                tvBsp_startdate.setOnClickListener(listener);
                tvService_no.setOnClickListener(listener);
                tvMru.setOnClickListener(listener);
                tv_gis_priority.setOnClickListener(listener);
                // Custom position has no case in sortList. The direction is still flipped, but the
                // reordering is left to the adapter's arrangeOrderList.
                tv_gis_custom_position.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            order = sortArray.get(view.getId());
                            orderBy = view.getId();
                            int drawable = (order == ORDER_ASC) ? R.drawable.ic_arrow_drop_up: R.drawable.ic_arrow_drop_down;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView)view).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable),
                                        null,null, null);
                            } else {
                                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable),
                                        null,null, null);
                            }
                            sortArray.put(orderBy, (order == ORDER_ASC) ? ORDER_DESC: ORDER_ASC);
                            dialog.dismiss();
                            recyclerAdapter.arrangeOrderList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Built once on the first tap and shown again after that. Cancel only dismisses it and
            // leaves the sort as it was.
            if(dialog == null) {
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Sort by")
                        .setView(layout)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            } else {
                dialog.show();
            }
        });

        etFilter.setOnTouchListener((View touchedView, MotionEvent event) -> {
            if(touchedView instanceof EditText){
                EditText edittext = ((EditText) touchedView);
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the end-side icon.
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Acts only when the finger lifts within the right drawable's width from the
                    // field's right edge.
                    if(event.getX() >= (edittext.getRight() - edittext.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                         // On an empty field the tap leaves filter mode and brings back
                         // fabSortFilter. Otherwise it just clears the text, and the text watcher
                         // then re-filters with an empty query.
                         if(TextUtils.isEmpty(edittext.getText())) {
                            etFilter.setVisibility(View.GONE);
                            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, false);
                            fabSortFilter.setImageDrawable(sortFilterBy);
                            fabSortFilter.show();
                        } else {
                            etFilter.setText(null);
                         }
                    }
                }
            }
            // Returning false lets the EditText still handle the touch, such as cursor placement
            // and focus.
            return false;
        });
        // text watcher attached with edit text
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter's filter runs again with the whole current text on every edit.
                recyclerAdapter.getFilter().filter(editable);
            }
        });
    }

    private void sortList(List<IncRecovery> recoveryList) {
        // Compares by the field in orderBy. String fields use case-insensitive comparison, so
        // amounts, dates and numbers sort by characters, not by value.
        Collections.sort(recoveryList, (IncRecovery o1, IncRecovery o2) -> {
            int returnValue = 0;
            switch(orderBy) {
                case R.id.tv_name:
                    returnValue = o1.getName().compareToIgnoreCase(o2.getName());
                    break;
                case R.id.tv_amount:
                    returnValue = o1.getAmount().compareToIgnoreCase(o2.getAmount());
                    break;
                case R.id.tv_order_no:
                    returnValue = o1.getOrder_no().compareToIgnoreCase(o2.getOrder_no());
                    break;
                case R.id.tv_mru:
                    returnValue = o1.getMru().compareToIgnoreCase(o2.getMru());
                    break;
                case R.id.tv_priority:
                    returnValue = o1.getPriority().compareToIgnoreCase(o2.getPriority());
                    break;
                case R.id.tv_distance:
                    // -1.0 marks an order with no computed distance; such orders sort after those
                    // with one and compare equal among themselves.
                    if(o1.getDistance()!=-1.0 && o2.getDistance()!=-1.0){
                        returnValue = Double.compare(o1.getDistance(), o2.getDistance());
                    } else {
                        returnValue = Boolean.compare(o1.getDistance()==-1.0, o2.getDistance()==-1.0);
                    }
                     break;
                case R.id.tv_basic_start_date:
                    returnValue = o1.getOrderStartDate().compareToIgnoreCase(o2.getOrderStartDate());
                    break;
                case R.id.tv_service_no:
                    returnValue = o1.getServiceNo().compareToIgnoreCase(o2.getServiceNo());
                    break;
                case R.id.tv_gis_priority:
                    int a1, b1;
                    // Maps GIS priority to a rank: A=1, B*=2, C*=3, B=4, C=5, anything else 6. For
                    // example, "B" (4) against "C*" (3) gives a positive result, so C* comes first
                    // in ascending order.
                    switch (o1.getGis_priority()) {
                        case "A":
                            a1 = 1;
                            break;
                        case "B*":
                            a1 = 2;
                            break;
                        case "C*":
                            a1 = 3;
                            break;
                        case "B":
                            a1 = 4;
                            break;
                        case "C":
                            a1 = 5;
                            break;
                        default:
                            a1 = 6;
                            break;
                    }
                    switch (o2.getGis_priority()) {
                        case "A":
                            b1 = 1;
                            break;
                        case "B*":
                            b1 = 2;
                            break;
                        case "C*":
                            b1 = 3;
                            break;
                        case "B":
                            b1 = 4;
                            break;
                        case "C":
                            b1 = 5;
                            break;
                        default:
                            b1 = 6;
                            break;
                    }
                    returnValue = Integer.compare(a1, b1);
                    break;
                default:
                    break;
            }
             // Descending order negates the result. An ascending -1 becomes 1, and ties stay 0.
             return order == ORDER_ASC ? returnValue : returnValue * -1;
        });
    }

    public void setDataAdapter() {
        try {
            // Needs the host to be IncRecActivity. A different host, or calling this before the
            // view exists, throws and ends in the catch below without any change to the list.
            IncRecActivity incRecActivity = (IncRecActivity) getActivity();
            currentLoc = incRecActivity.getLastKnowLocation();
            // getting data from database
            dbhelperINCR = new DbhelperINCR(incRecActivity);
            incRecoveryList = new ArrayList<>();
            // Builds a new list each load, and incData is refilled from it, so repeated loads do
            // not duplicate rows.
            incRecoveryList = dbhelperINCR.getDashOrders("ALL",false,50,false);
            incData.clear();
            incData.addAll(incRecoveryList);
            //setting distance on basis of location
            if (currentLoc!=null && currentLoc.getLongitude()!=0) {
                sizeWithCoordinates=0;
                totalDistance=0;
                completedIndex = new ArrayList<>();
                sortItemInList(false);
            }
            // Applies the user's last chosen sort first, so it survives a reload.
            sortList(incData);
            // Collections.sort is stable, so custom position decides the final order and the
            // earlier sortList order only breaks ties between equal positions.
            Collections.sort(incData, new Comparator<IncRecovery>() {
                @Override
                public int compare(IncRecovery first, IncRecovery second) {
                    return first.getCustomPosition() - second.getCustomPosition();
                }
            });
            // The layout manager and adapter are created once per view; later reloads just refresh
            // through notifyDataSetChanged.
            if(recyclerAdapter == null || rvInc.getAdapter() == null) {
                // linear layout for recycler view
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL,false);
                rvInc.setLayoutManager(layoutManager);
                // The callback passes the adapter's item to putOrderOnHold.
                recyclerAdapter = new RecyclerAdapter(getContext(), incData, data -> {
                    dbhelperINCR.putOrderOnHold(data);
                });
                rvInc.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            }
            // Runs on every load, including the first one, after the adapter is created.
            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Any failure is absorbed here; the list keeps what it showed before.
            ex.getMessage();
        }
    }
    /**
     * Rebuilds the adapter's filtered list, then reapplies the text still in etFilter so the
     * visible rows match the query.
     */
    public void performFiltering() {
        try{
            recyclerAdapter.updateFilteredList();
            recyclerAdapter.getFilter().filter(etFilter.getText().toString());
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void initView(View v) {
        rvInc = (RecyclerView) v.findViewById(R.id.rv_inc);
        fabSortFilter = (FloatingActionButton) v.findViewById(R.id.fab_sort_filter);
        etFilter = (EditText) v.findViewById(R.id.et_filter);
        fabSort = (FloatingActionButton) v.findViewById(R.id.fab_sort);
        fab_sort1 = (FloatingActionButton) v.findViewById(R.id.fab_sort1);
        fabFilter = (FloatingActionButton) v.findViewById(R.id.fab_filter);

    }

    // below method walks the orders with coordinates nearest-first and stores the cumulative distance on each
    private void sortItemInList(boolean newArray) {
        // Both start at -1 as markers for "nothing found yet". The check further down relies on
        // them to stop the walk.
        int startIndex = -1;
        double addVal = -1;
        double diff;
         if (currentLoc!=null && currentLoc.getLongitude()!=0) {
            boolean isStartIndexAssigned = false;
            for (int j = 0; j < incData.size(); j++) {
                // Skips orders whose latitude is the text "empty" and orders already picked.
                if (!incData.get(j).getLatitude().equals("empty") && (!completedIndex.contains(j))) {
                    // later passes measure from the previously picked order
                    Location fromLocation = currentLoc;
                    // The first pass measures from the device location; later passes measure from
                    // the order picked last.
                    if (newArray) {
                        fromLocation = new Location("");
                        fromLocation.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                        fromLocation.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                    }
                    if(!isStartIndexAssigned){
                        addVal = calculateAerial(fromLocation,
                                incData.get(j).getLatitude(),incData.get(j).getLongitude());
                        isStartIndexAssigned = true;
                        startIndex = j;
                    } else {
                        diff = calculateAerial(fromLocation,
                                incData.get(j).getLatitude(),incData.get(j).getLongitude());
                        // The strict comparison means that when two distances are equal, the order
                        // with the lower index is kept.
                        if(addVal > diff){
                            addVal = diff ;
                            startIndex = j;
                        }
                    }
                }
            }
        }
         // The nearest order's distance is added to the total and stored on it. For example, if
         // the device is 100 m from A and A is 250 m from B, A gets 100 and B gets 350.
         if(addVal!=-1 && startIndex!=-1){
            totalDistance = totalDistance + addVal;
            incData.get(startIndex).setDistance(totalDistance);
             incRecovery = incData.get(startIndex);
        completedIndex.add(startIndex);
        // Recurses once for each order picked. The walk ends when a pass finds no unvisited order
        // with coordinates, which leaves addVal at -1.
        if(completedIndex.size()!=sizeWithCoordinates){
            sortItemInList(true);
        }
    }
    }
    /**
     * Straight-line distance in metres from the given location to the coordinates, which are
     * parsed from strings. Text that is not a number throws NumberFormatException.
     */
    private double calculateAerial(Location currentLocation, String latitude, String longitude) {
        Location mLocation = new Location("");
        mLocation.setLatitude(Double.parseDouble(latitude));
        mLocation.setLongitude(Double.parseDouble(longitude));
        return currentLocation.distanceTo(mLocation);
    }

    /**
     * Reloads the list each time the visibility hint changes, whether it becomes true or false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setDataAdapter();
    }
}
