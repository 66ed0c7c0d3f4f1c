/*
 * Loads recovery orders from the local database, keeps those whose type is "INC", and shows them
 * in a RecyclerView with a text filter, a sort dialog and two switches for priority-only and held
 * orders. Each reload in setDataAdapter reads the last known location from IncRecActivity. When
 * that location exists, a nearest-neighbour walk stores cumulative route distances on the items.
 * The list is then sorted by the chosen key and finally by custom position, and the adapter is
 * created or refreshed. The sort key, the per-key direction and the priority limit are fields
 * shared by the dialog, the switches and the reload.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.RecyclerAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class IncFragment extends Fragment {
    private RecyclerView rvInc;
    private FloatingActionButton fabSortFilter;
    private EditText etFilter;
    private FloatingActionButton fabSort;
    private FloatingActionButton fabFilter;
    public SwitchCompat scPriorityOrders;
    public SwitchCompat scHoldOrders;
    private RecyclerAdapter recyclerAdapter;
    private DbhelperINCR dbhelperINCR;
    private Drawable sortFilterBy;
    private Drawable sortFilterClear;
    private AlertDialog dialog;
    private View layout;
    /**
     * Direction applied by sortList: 0 keeps the comparator result (ascending), and 1 negates it
     * (descending).
     */
    private int order;
    private Location currentLoc;
    /**
     * Reset to 0 before each route walk; the walk recurses while the count of placed items differs
     * from this value.
     */
    private int sizeWithCoordinates;
    /**
     * Item most recently placed by the route walk; the next step measures distances from its
     * coordinates.
     */
    private IncRecovery incRecovery;
    /**
     * Running route length; each placed item receives the sum so far, not its own leg.
     */
    private double totalDistance;
    /**
     * When 1, the priority switch is shown and its checked state is passed to the query; any other
     * value hides it and disables priority filtering.
     */
    private int EASEGIS_PRIORITY_VISIBILITY = 1;

    private List<IncRecovery> incRecoveryList = new ArrayList<>();

    private List<IncRecovery> incData = new ArrayList<>();

    /**
     * Keys are sort codes: 0 start date, 1 service number, 2 MRU, 3 distance, 4 GIS priority, 5
     * custom position. Each value is the direction the next tap on that label will use, and it
     * flips after every tap.
     */
    private HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>() {{
        put(0, 0); // ASC: 0, DESC: 1
        put(1, 0);
        put(2, 0);
        put(3, 0);
        put(4, 0);
        put(5, 0);
    }};

    /**
     * -1 until a sort label is tapped; sortList's default branch handles -1, so the first load
     * sorts ascending by GIS priority.
     */
    private int orderBy = -1;
    /**
     * Indices into incData already placed by the route walk.
     */
    private List<Integer> completedIndex = new ArrayList<>();
    //Sharedpreferance
    SharedPreferences wapConfigPref;
    /**
     * Row limit passed to getDashOrders, replaced from preferences in onCreateView and again when
     * the priority switch changes.
     */
    private int MAX_PRIORITY_ORDER_COUNT = 50;
    String key = "EASEGIS_PRIORITY_COUNT_AEML";

    public static IncFragment newInstance() {
        Bundle args = new Bundle();
        IncFragment fragment = new IncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IncFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inc, container, false);
        // The main button toggles between these two icons as it shows and hides the sort and
        // filter buttons.
        sortFilterBy = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_sort_by_alpha_white_24dp);
        sortFilterClear = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_clear_white_24dp);
        initView(view);
        fabFilter.hide();
        fabSort.hide();
        wapConfigPref = getActivity().getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
        SharedPreferences userPref = getActivity().getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // A null result skips the prefix test and selects the vendor key in the else branch.
        String empNo = Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(userPref.getString("Payroll_no", ""));
        if (empNo != null && (empNo.startsWith("40") || empNo.startsWith("41") || empNo.startsWith("27"))) { // AEML users: 40*, 41*, 27*
            key = "EASEGIS_PRIORITY_COUNT_AEML";
        } else {
            key = "EASEGIS_PRIORITY_COUNT_VENDOR";
        }
        // Integer.parseInt throws NumberFormatException if the stored text is not a whole number,
        // and nothing here catches it.
        MAX_PRIORITY_ORDER_COUNT = Integer.parseInt(wapConfigPref.getString(key, "50"));
        EASEGIS_PRIORITY_VISIBILITY = Integer.parseInt(wapConfigPref.getString("EASEGIS_PRIORITY_VISIBILITY", "1"));
        scPriorityOrders.setVisibility(EASEGIS_PRIORITY_VISIBILITY == 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDataAdapter();
        // Both sub-buttons are shown or hidden together, so checking both isShown values tells
        // which state the menu is in.
        fabSortFilter.setOnClickListener(view1 -> {
            if (fabFilter.isShown() && fabSort.isShown()) {
                fabSortFilter.setImageDrawable(sortFilterBy);
                fabFilter.hide();
                fabSort.hide();
            } else {
                fabSortFilter.setImageDrawable(sortFilterClear);
                fabFilter.show();
                fabSort.show();
            }
        });
        // Filtering hides every button; they come back only when the filter box is closed through
        // its right-hand icon.
        fabFilter.setOnClickListener(view12 -> {
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, true);
        });
        fabSort.setOnClickListener(view13 -> {
            // The dialog view and its listeners are built once and reused, so the arrow icons and
            // sortArray directions survive between openings.
            if (layout == null) {
                layout = (LayoutInflater.from(getActivity())).inflate(R.layout.dialog_sort_inc, null, false);
                TextView tvStartDate = layout.findViewById(R.id.tv_basic_start_date);
                TextView tvServiceNo = layout.findViewById(R.id.tv_service_no);
                TextView tvMru = layout.findViewById(R.id.tv_mru);
                TextView tvDistance = layout.findViewById(R.id.tv_distance);
                TextView tvGisPriority = layout.findViewById(R.id.tv_gis_priority);
                TextView tvCustomPosn = layout.findViewById(R.id.tv_gis_custom_position);
                // Example: the first tap on MRU reads sortArray(2)=0, sorts ascending and shows
                // the up arrow, then stores 1. The next tap sorts descending with the down arrow.
                View.OnClickListener listener = view131 -> {
                    switch (view131.getId()) {
                        case R.id.tv_service_no:
                            orderBy = 1;
                            order = sortArray.get(orderBy);
                            break;
                        case R.id.tv_mru:
                            orderBy = 2;
                            order = sortArray.get(orderBy);
                            break;
                        case R.id.tv_distance:
                            orderBy = 3;
                            order = sortArray.get(orderBy);
                            break;
                        case R.id.tv_gis_custom_position:
                            orderBy = 5;
                            order = sortArray.get(orderBy);
                            // Code 5 keeps the order set by arrangeOrderList; sortList is not
                            // applied to it.
                            recyclerAdapter.arrangeOrderList();
                            break;
                        // The start-date label and any other unmatched view fall through to code
                        // 0.
                        default:
                            orderBy = 0;
                            order = sortArray.get(orderBy);
                            break;
                        case R.id.tv_gis_priority:
                            orderBy = 4;
                            order = sortArray.get(orderBy);
                            break;
                    }
                    // The arrow shows the direction just applied, not the one the next tap will
                    // use.
                    int drawableId = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                    // Relative drawables put the arrow on the start side in right-to-left layouts;
                    // older platforms only have the left-side form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) view131).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawableId), null, null, null);
                    } else {
                        ((TextView) view131).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawableId), null, null, null);
                    }
                    // Flipped after order is read, so repeated taps alternate between ascending
                    // and descending.
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    // Sorts the adapter's own list in place before the redraw.
                    if (orderBy != 5) sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                };
                tvStartDate.setOnClickListener(listener);
                tvServiceNo.setOnClickListener(listener);
                tvMru.setOnClickListener(listener);
                tvDistance.setOnClickListener(listener);
                tvGisPriority.setOnClickListener(listener);
                tvCustomPosn.setOnClickListener(listener);
            }
            // show() both builds and displays the dialog the first time; later taps redisplay the
            // same instance.
            if (dialog == null) {
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Sort by")
                        .setView(layout)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                dialog.show();
            }
        });
        etFilter.setOnTouchListener((view141, motionEvent) -> {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the clear icon
            // at the end of the box.
            final int DRAWABLE_RIGHT = 2;
            if (view141 instanceof EditText) {
                EditText editText = (EditText) view141;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release inside the rightmost icon-width strip counts as a tap on the
                    // clear icon.
                    if (motionEvent.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (TextUtils.isEmpty(editText.getText())) {
                            etFilter.setVisibility(View.GONE);
                            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, false);
                            fabSortFilter.setImageDrawable(sortFilterBy);
                            fabSortFilter.show();
                        } else {
                            // Clearing the text fires afterTextChanged, which re-filters with an
                            // empty string; a second tap then closes the box.
                            etFilter.setText(null);
                        }
                    }
                }
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            return false;
        });
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the adapter filter with the full current text.
                recyclerAdapter.getFilter().filter(editable);
            }
        });
        scPriorityOrders.setOnCheckedChangeListener((compoundButton, b) -> {
            // The limit is re-read so a changed preference takes effect on the next query.
            MAX_PRIORITY_ORDER_COUNT = Integer.parseInt(wapConfigPref.getString(key, "50"));
            setDataAdapter();
        });
        scHoldOrders.setOnCheckedChangeListener((compoundButton, b) -> {
            setDataAdapter();
        });
    }

    private void sortList(List<IncRecovery> incRecoveryList) {
        // Ties on the main key fall back to MRU and then COID, except where distance is unknown.
        Collections.sort(incRecoveryList, (o1, o2) -> {
            int result = 0;
            switch (orderBy) {
                case 0:
                    // Dates are compared as text, not parsed, so the result follows the string
                    // format.
                    result = o1.getOrderStartDate().compareToIgnoreCase(o2.getOrderStartDate());
                    if (result == 0)
                        result = o1.getMru().compareToIgnoreCase(o2.getMru());
                    if (result == 0)
                        result = o1.getCoid().compareToIgnoreCase(o2.getCoid());
                    break;
                case 1:
                    result = o1.getServiceNo().compareToIgnoreCase(o2.getServiceNo());
                    if (result == 0)
                        result = o1.getMru().compareToIgnoreCase(o2.getMru());
                    if (result == 0)
                        result = o1.getCoid().compareToIgnoreCase(o2.getCoid());
                    break;
                case 2:
                    result = o1.getMru().compareToIgnoreCase(o2.getMru());
                    if (result == 0)
                        result = o1.getCoid().compareToIgnoreCase(o2.getCoid());
                    break;
                case 3:
                    // -1 marks an unknown distance. Unknown distances compare after known ones,
                    // and two unknowns compare equal, so the stable sort keeps their order.
                    if (o1.getDistance() != -1 && o2.getDistance() != -1) {
                        result = Double.compare(o1.getDistance(), o2.getDistance());
                        if (result == 0)
                            result = o1.getMru().compareToIgnoreCase(o2.getMru());
                        if (result == 0)
                            result = o1.getCoid().compareToIgnoreCase(o2.getCoid());
                    } else if (o1.getDistance() != -1 || o2.getDistance() != -1) {
                        // Exactly one distance is unknown here: the unknown one sorts after the
                        // known one. Descending order negates this, so unknown distances come
                        // first.
                        result = o1.getDistance() == -1 ? 1 : -1;
                    }
                    break;
                // Covers code 4, code 5 and the initial -1.
                default:
                    // GIS priority rank, lower ranks first
                    String p1 = o1.getGis_priority();
                    String p2 = o2.getGis_priority();
                    // Rank order is A*, A, B*, C*, B, C, then anything else. Example: "B*" maps to
                    // 3 and "A" to 2, so the "A" order sorts first in ascending order.
                    switch (p1) {
                        case "A*":
                            p1 = "1";
                            break;
                        case "B*":
                            p1 = "3";
                            break;
                        case "C*":
                            p1 = "4";
                            break;
                        case "A":
                            p1 = "2";
                            break;
                        case "B":
                            p1 = "5";
                            break;
                        case "C":
                            p1 = "6";
                            break;
                        default:
                            p1 = "7";
                            break;
                    }
                    switch (p2) {
                        case "A*":
                            p2 = "1";
                            break;
                        case "B*":
                            p2 = "3";
                            break;
                        case "C*":
                            p2 = "4";
                            break;
                        case "A":
                            p2 = "2";
                            break;
                        case "B":
                            p2 = "5";
                            break;
                        case "C":
                            p2 = "6";
                            break;
                        default:
                            p2 = "7";
                            break;
                    }
                    int pr = Integer.compare(Integer.parseInt(p1), Integer.parseInt(p2));
                    result = pr == 0 ? o1.getMru().compareToIgnoreCase(o2.getMru()) : pr;
                    if (result == 0)
                        result = o1.getCoid().compareToIgnoreCase(o2.getCoid());
                    break;
            }
            // Negating for descending also reverses every tie-break, so MRU and COID run
            // descending too.
            return order == 0 ? result : result * -1;
        });
    }

    public void setDataAdapter(Boolean isCleared) {
        // Any exception ends the refresh and is logged, leaving incData in whatever state it had
        // reached.
        try {
            IncRecActivity incRecActivity = (IncRecActivity) getActivity();
            currentLoc = incRecActivity.getLastKnowLocation();
            dbhelperINCR = new DbhelperINCR(incRecActivity);
            incRecoveryList = new ArrayList<>();
            // Priority limiting applies only when the switch is visible and checked; held orders
            // are included according to the hold switch.
            incRecoveryList = dbhelperINCR.getDashOrders("INC", EASEGIS_PRIORITY_VISIBILITY == 1 && scPriorityOrders.isChecked(), MAX_PRIORITY_ORDER_COUNT, scHoldOrders.isChecked());
            // incData is refilled in place and the adapter is built from this same object, so
            // later reloads reuse the reference held by the adapter.
            incData.clear();
            // When isCleared is true, the list is only emptied; the adapter is not notified and
            // the tab count is not updated.
            if (isCleared) {
                Log.d("ClearTagInfo: ", "No Data as it got cleared.");
            } else {
                for (IncRecovery incRecovery : incRecoveryList) {
                    if (incRecovery.getType().equals("INC")) incData.add(incRecovery);
                }
                // A longitude of exactly 0.0 is treated as no location fix, so no route distances
                // are assigned.
                if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
                    sizeWithCoordinates = 0;
                    totalDistance = 0.0;
                    completedIndex = new ArrayList<>();
                    sortItemInList(false);
                }
                sortList(incData);
                // Collections.sort is stable, so items with equal custom positions keep the order
                // sortList gave them. Custom position therefore decides the final order.
                Collections.sort(incData, new Comparator<IncRecovery>() {
                    @Override
                    public int compare(IncRecovery o1, IncRecovery o2) {
                        return o1.getCustomPosition() - o2.getCustomPosition();
                    }
                });
                // A new adapter is also made when the RecyclerView has none, for example after the
                // view was recreated.
                if (recyclerAdapter == null || rvInc.getAdapter() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                    rvInc.setLayoutManager(linearLayoutManager);
                    // The adapter's callback value is passed straight to putOrderOnHold in the
                    // database.
                    recyclerAdapter = new RecyclerAdapter(getContext(), incData, s -> {
                        dbhelperINCR.putOrderOnHold(s);
                    });
                    rvInc.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                }
                recyclerAdapter.getSharedPrefdata();
                recyclerAdapter.notifyDataSetChanged();
                // Tab 0 shows the count of INC orders after type filtering, before any text
                // filter.
                incRecActivity.UpdateTabCount(0, String.valueOf(incData.size()));
                EASEGIS_PRIORITY_VISIBILITY = Integer.parseInt(wapConfigPref.getString("EASEGIS_PRIORITY_VISIBILITY", "1"));
                scPriorityOrders.setVisibility(EASEGIS_PRIORITY_VISIBILITY == 1 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Log.e("IncFragment", "Failed to refresh INC orders", e);
        }
    }

    /**
     * Same reload as setDataAdapter(Boolean) with isCleared false; exceptions are caught and
     * logged the same way.
     */
    public void setDataAdapter() {
        try {
            IncRecActivity incRecActivity = (IncRecActivity) getActivity();
            currentLoc = incRecActivity.getLastKnowLocation();
            dbhelperINCR = new DbhelperINCR(incRecActivity);
            incRecoveryList = new ArrayList<>();
            incRecoveryList = dbhelperINCR.getDashOrders("INC", EASEGIS_PRIORITY_VISIBILITY == 1 && scPriorityOrders.isChecked(), MAX_PRIORITY_ORDER_COUNT, scHoldOrders.isChecked());
            incData.clear();
            for (IncRecovery incRecovery : incRecoveryList) {
                if (incRecovery.getType().equals("INC")) incData.add(incRecovery);
            }
            // Route distances are recomputed on each reload from the fresh location, with the
            // running total and visited indices reset first.
            if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
                sizeWithCoordinates = 0;
                totalDistance = 0.0;
                completedIndex = new ArrayList<>();
                sortItemInList(false);
            }
            // sortList runs first only to order items that share a custom position.
            sortList(incData);
            Collections.sort(incData, new Comparator<IncRecovery>() {
                @Override
                public int compare(IncRecovery o1, IncRecovery o2) {
                    return o1.getCustomPosition() - o2.getCustomPosition();
                }
            });
            if (recyclerAdapter == null || rvInc.getAdapter() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rvInc.setLayoutManager(linearLayoutManager);
                recyclerAdapter = new RecyclerAdapter(getContext(), incData, s -> {
                    dbhelperINCR.putOrderOnHold(s);
                });
                rvInc.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            }
            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();
            // Runs after the adapter refresh, so the tab count matches the list just bound.
            incRecActivity.UpdateTabCount(0, String.valueOf(incData.size()));
            EASEGIS_PRIORITY_VISIBILITY = Integer.parseInt(wapConfigPref.getString("EASEGIS_PRIORITY_VISIBILITY", "1"));
            scPriorityOrders.setVisibility(EASEGIS_PRIORITY_VISIBILITY == 1 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Log.e("IncFragment", "Failed to refresh INC orders", e);
        }
    }

    /**
     * Rebuilds the adapter's filter source and then re-applies the current text, so outside data
     * changes respect an active filter.
     */
    public void performFiltering() {
        try {
            recyclerAdapter.updateFilteredList();
            recyclerAdapter.getFilter().filter(etFilter.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        rvInc = view.findViewById(R.id.rv_inc);
        fabSortFilter = view.findViewById(R.id.fab_sort_filter);
        etFilter = view.findViewById(R.id.et_filter);
        fabSort = view.findViewById(R.id.fab_sort);
        fabFilter = view.findViewById(R.id.fab_filter);
        scPriorityOrders = view.findViewById(R.id.sc_priority_orders);
        scHoldOrders = view.findViewById(R.id.sc_hold_orders);
    }

    // Orders items by nearest-neighbour route: first from the current location, then from the last picked item
    private void sortItemInList(boolean isSecondTime) {
        // -1 in both values means no candidate was found, which ends the walk.
        double distance = -1;
        int index = -1;
        if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
            boolean flag = false;
            for (int i = 0; i < incData.size(); i++) {
                // Items whose latitude is "empty" have no coordinates and are never placed.
                if (!incData.get(i).getLatitude().equals("empty") && !completedIndex.contains(i)) {
                    Location fromLoc = currentLoc;
                    // The first step measures from the device location; later steps measure from
                    // the last placed item.
                    if (isSecondTime) {
                        fromLoc = new Location("");
                        fromLoc.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                        fromLoc.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                    }
                    if (!flag) {
                        index = i;
                        distance = calculateAerial(fromLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                        flag = true;
                    } else {
                        double distanceTemp = calculateAerial(fromLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                        // A strict comparison keeps the earlier index on equal distances.
                        if (distance > distanceTemp) {
                            distance = distanceTemp;
                            index = i;
                        }
                    }
                }
            }
        }
        // Example: X lies 100 m from the device and Y 300 m, and Y lies 250 m from X. X is placed
        // with 100, then Y with 350.
        if (distance != -1 && index != -1) {
            totalDistance += distance;
            incData.get(index).setDistance(totalDistance);
            incRecovery = incData.get(index);
            completedIndex.add(index);
            // Each placed item adds one recursion level. The walk also stops when a step finds no
            // unplaced item with coordinates.
            if (completedIndex.size() != sizeWithCoordinates) sortItemInList(true);
        }
    }

    /**
     * Straight-line distance in metres via Location.distanceTo; parseDouble throws on non-numeric
     * coordinates.
     */
    private double calculateAerial(Location locOne, String nextLat, String nextLong) {
        Location location = new Location("");
        location.setLatitude(Double.parseDouble(nextLat));
        location.setLongitude(Double.parseDouble(nextLong));
        return locOne.distanceTo(location);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setDataAdapter(false);
        setDataAdapter();
    }
}
