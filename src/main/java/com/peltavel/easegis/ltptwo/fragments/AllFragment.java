/*
 * Shows the orders returned by getDashOrders("ALL", ...) in a RecyclerView, with a sort dialog, a
 * text filter and an optional route-distance calculation. setDataAdapter loads rows from
 * DbHelperLtp into incData and applies the current sort. When a location fix exists, it walks a
 * nearest-neighbour route that stamps each located order with its cumulative distance, then sorts
 * again. The sort dialog writes the chosen column to orderBy and the direction to order, and
 * sortList reads both on every later reload. The filter field sends each edit to the adapter's
 * filter, and one floating button expands into separate sort and filter buttons.
 */
package com.peltavel.easegis.ltptwo.fragments;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.LtpTwoRecActivity;
import com.peltavel.easegis.ltptwo.adapter.RecyclerAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AllFragment extends Fragment {

    private RecyclerView rvInc;
    private FloatingActionButton fabSortFilter, fabFilter, fabSort;
    private EditText etFilter;
    private LTP2Recovery incRecovery;
    private DbHelperLtp dbHelperLtp;
    RecyclerAdapter recyclerAdapter;
    /**
     * Icons swapped on the main floating button: the sort icon while collapsed, the clear icon
     * while the sort and filter buttons are showing.
     */
    private Drawable sortFilterBy, sortFilterClear;
    private Location currentLoc;

    /**
     * orderBy holds the view id of the last column picked in the sort dialog; it is 0 until then,
     * which matches no case, so the stable sort keeps the database order. order is 0 for ascending
     * and 1 for descending.
     */
    int orderBy, order;
    /**
     * Direction for the next tap on each column, keyed by the dialog's view ids; each tap reads
     * the value as the direction to use and stores the opposite. Example: the first tap on name
     * reads 0, sorts A to Z with an up arrow and stores 1; the second tap reads 1 and sorts Z to A
     * with a down arrow. Every id wired in the dialog must be present, because the lookup is
     * unboxed to int.
     */
    HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>() {
        {
            put(R.id.tv_name, 0);
            put(R.id.tv_amount, 0);
            put(R.id.tv_order_no, 0);
            put(R.id.tv_mru, 0);
            put(R.id.tv_priority, 0);
            put(R.id.tv_distance, 0);
            put(R.id.tv_basic_start_date, 0);
            put(R.id.tv_service_no, 0);
            put(R.id.tv_gis_priority, 0);
            put(R.id.tv_gis_custom_position, 0);
        }
    };

    private List<LTP2Recovery> incRecoveryList = new ArrayList<>();
    /**
     * incData is the list object the adapter is built on; incRecoveryList only holds the latest
     * query result before it is copied in.
     */
    private List<LTP2Recovery> incData = new ArrayList<>();

    /**
     * Built on the first tap of the sort button and reused afterwards, so the arrow icons set on
     * the dialog's columns persist between openings.
     */
    AlertDialog dialog;
    private View layout;

    public static AllFragment newInstance() {
        Bundle bundle = new Bundle();
        AllFragment allFragment = new AllFragment();
        allFragment.setArguments(bundle);
        return allFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inc, container, false);
        sortFilterBy = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_sort_by_alpha_white_24dp);
        sortFilterClear = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_clear_white_24dp);
        initView(view);
        // Starts collapsed, with only the combined sort/filter button visible, and the
        // priority-orders card hidden for this list.
        fabFilter.hide();
        fabSort.hide();
        view.findViewById(R.id.card_priority_orders).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFilter.setHint("enter order type, name, amount, order no, mru, meter no, co id, activity type");
        setDataAdapter();
        fabSortFilter.setOnClickListener(view1 -> {
            // Both sub-buttons showing means the menu is open, so this tap closes it and restores
            // the sort icon; otherwise it opens the menu and shows the clear icon.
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

        fabFilter.setOnClickListener(view1 -> {
            // Filter mode hides all three buttons; the main one returns only through the end icon
            // of the filter field when the field is empty.
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            RecoveryFragment.toggleKeyboard(getActivity(), etFilter, true);
        });

        fabSort.setOnClickListener(view1 -> {
            View.OnClickListener onClickListener;

            // Inflated once; later taps skip straight to showing the existing dialog.
            if (layout == null) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc_recovery_all, null, false);

                TextView tvName = layout.findViewById(R.id.tv_name);
                TextView tvAmount = layout.findViewById(R.id.tv_amount);
                TextView tvOrderNo = layout.findViewById(R.id.tv_order_no);
                TextView tvPriority = layout.findViewById(R.id.tv_priority);
                TextView tvDistance = layout.findViewById(R.id.tv_distance);
                TextView tvBasicStartDate = layout.findViewById(R.id.tv_basic_start_date);
                TextView tvServiceNo = layout.findViewById(R.id.tv_service_no);
                TextView tvMru = layout.findViewById(R.id.tv_mru);
                TextView tvGisPriority = layout.findViewById(R.id.tv_gis_priority);
                TextView tvGisCustomPosition = layout.findViewById(R.id.tv_gis_custom_position);

                // Shared by nine columns. It records the column and direction, marks the tapped
                // label with an up (ascending) or down (descending) arrow, and flips the stored
                // direction. It then closes the dialog and re-sorts the adapter's list in place
                // before refreshing it.
                onClickListener = view2 -> {
                    try {
                        order = sortArray.get(view2.getId());
                        orderBy = view2.getId();
                        int drawable;
                        if (order == 0) {
                            drawable = R.drawable.ic_arrow_drop_up;
                        } else {
                            drawable = R.drawable.ic_arrow_drop_down;
                        }

                        // Relative drawables put the arrow at the start edge, which follows layout
                        // direction; below API 17 it goes on the left edge.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) view2).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                        } else {
                            ((TextView) view2).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                        }

                        sortArray.put(orderBy, order == 0 ? 1 : 0);

                        dialog.dismiss();
                        // Sorts the list the adapter returns, so the on-screen order changes at
                        // once; the same orderBy and order are reapplied to incData on the next
                        // reload.
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };

                tvName.setOnClickListener(onClickListener);
                tvAmount.setOnClickListener(onClickListener);
                tvOrderNo.setOnClickListener(onClickListener);
                tvPriority.setOnClickListener(onClickListener);
                tvDistance.setOnClickListener(onClickListener);
                tvBasicStartDate.setOnClickListener(onClickListener);
                tvServiceNo.setOnClickListener(onClickListener);
                tvMru.setOnClickListener(onClickListener);
                tvGisPriority.setOnClickListener(onClickListener);
                // The custom-position column keeps the same direction bookkeeping and arrow but
                // hands the reordering to the adapter's arrangeOrderList. sortList has no case for
                // this id, so on reload every pair compares equal and the current order is kept.
                tvGisCustomPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        try {
                            order = sortArray.get(view2.getId());
                            orderBy = view2.getId();
                            int drawable;
                            if (order == 0) {
                                drawable = R.drawable.ic_arrow_drop_up;
                            } else {
                                drawable = R.drawable.ic_arrow_drop_down;
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) view2).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) view2).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(orderBy, order == 0 ? 1 : 0);

                            dialog.dismiss();
                            recyclerAdapter.arrangeOrderList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            if (dialog == null) {
                // The first opening builds and shows the dialog in one chain; the Cancel handler's
                // parameter shadows the field and dismisses the same dialog.
                dialog = new AlertDialog.Builder(getActivity()).setTitle("Sort by").setView(layout).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                dialog.show();
            }

        });



        // An ACTION_UP whose x lies within the width of the right compound drawable counts as a
        // tap on that end icon; a right drawable must be set on the field or the bounds lookup
        // fails. Returning false lets the EditText still handle the touch normally.
        etFilter.setOnTouchListener((v, event) -> {
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (et.getRight() - et.getCompoundDrawables()[2].getBounds().width())) {
                        // With nothing typed, the icon leaves filter mode: the field is hidden,
                        // toggleKeyboard gets false, and the main button returns with its sort
                        // icon. With text present, it only clears the text, which fires the
                        // watcher and refilters with an empty query.
                        if (TextUtils.isEmpty(et.getText())) {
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
                // Every change, including clearing, runs the adapter's filter with the full
                // current text.
                recyclerAdapter.getFilter().filter(editable);
            }
        });

    }

    /**
     * Sorts the given list in place with a stable sort keyed by orderBy; ties keep their earlier
     * order. All cases except distance and GIS priority compare strings ignoring case, so amounts,
     * dates and numbers order character by character, e.g. "100" before "9".
     */
    private void sortList(List<LTP2Recovery> incRecoveryList) {
        Collections.sort(incRecoveryList, (incRecovery1, incRecovery2) -> {
            int compare = 0;
            switch (orderBy) {
                case R.id.tv_name:
                    compare = incRecovery1.getName().compareToIgnoreCase(incRecovery2.getName());
                    break;
                case R.id.tv_amount:
                    compare = incRecovery1.getAmount().compareToIgnoreCase(incRecovery2.getAmount());
                    break;
                case R.id.tv_order_no:
                    compare = incRecovery1.getOrder_no().compareToIgnoreCase(incRecovery2.getOrder_no());
                    break;
                case R.id.tv_priority:
                    compare = incRecovery1.getPriority().compareToIgnoreCase(incRecovery2.getPriority());
                    break;
                case R.id.tv_distance:
                    // A distance of -1 sorts after any other distance in ascending order, and two
                    // distances of -1 compare as equal.
                    if (incRecovery1.getDistance() != -1 && incRecovery2.getDistance() != -1) {
                        compare = Double.compare(incRecovery1.getDistance(), incRecovery2.getDistance());
                    } else {
                        compare = Boolean.compare(incRecovery1.getDistance() == -1, incRecovery2.getDistance() == -1);
                    }
                    break;
                case R.id.tv_basic_start_date:
                    compare = incRecovery1.getOrderStartDate().compareToIgnoreCase(incRecovery2.getOrderStartDate());
                    break;
                case R.id.tv_service_no:
                    compare = incRecovery1.getServiceNo().compareToIgnoreCase(incRecovery2.getServiceNo());
                    break;
                case R.id.tv_gis_priority:
                    int incRec1, incRec2;
                    // Ranks GIS priority as A, B*, C*, B, C, then anything else, so "B*" sorts
                    // ahead of plain "B".
                    switch (incRecovery1.getGis_priority()) {
                        case "A": incRec1 = 1; break;
                        case "B*": incRec1 = 2; break;
                        case "C*": incRec1 = 3; break;
                        case "B": incRec1 = 4; break;
                        case "C": incRec1 = 5; break;
                        default: incRec1 = 6; break;
                    }
                    switch (incRecovery2.getGis_priority()) {
                        case "A": incRec2 = 1; break;
                        case "B*": incRec2 = 2; break;
                        case "C*": incRec2 = 3; break;
                        case "B": incRec2 = 4; break;
                        case "C": incRec2 = 5; break;
                        default: incRec2 = 6; break;
                    }

                    compare = Integer.compare(incRec1, incRec2);
                    break;
                case R.id.tv_mru:
                    compare = incRecovery1.getMru().compareToIgnoreCase(incRecovery2.getMru());
                    break;
            }

            // An order of 1 negates every comparison, which gives descending order.
            return order == 0 ? compare : -compare;
        });
    }

    /**
     * Reloads orders from the database and recomputes distances. The adapter is created once per
     * view and keeps receiving the same incData list.
     */
    public void setDataAdapter() {

        try {

            // Requires the host activity to be LtpTwoRecActivity; a failed cast or query error
            // falls through to the catch below.
            currentLoc = ((LtpTwoRecActivity) getActivity()).getLastKnowLocation();

            dbHelperLtp = new DbHelperLtp(((LtpTwoRecActivity) getActivity()));

            incRecoveryList = new ArrayList<>();
            incRecoveryList = dbHelperLtp.getDashOrders("ALL", false, 50, false);

            // Filled in place instead of reassigned, because incData is the list object passed to
            // the adapter constructor.
            incData.clear();
            incData.addAll(incRecoveryList);
            // Applies the user's last chosen sort to the fresh rows.
            sortList(incData);

            // A longitude of exactly 0 counts as no fix. The route state is reset before the walk,
            // and the list is sorted again afterwards because distances were rewritten.
            if (currentLoc != null && currentLoc.getLongitude() != 0) {
                sizeWithCoordinates = 0;
                totalDistance = 0;
                completedIndex = new ArrayList<>();
                sortItemInList(false);
                sortList(incData);
            }

            // A new adapter is made when none exists or the RecyclerView has lost it; otherwise
            // the existing one is refreshed over the updated incData. The callback hands the
            // adapter's string argument to putOrderOnHold.
            if (recyclerAdapter == null || rvInc.getAdapter() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvInc.setLayoutManager(linearLayoutManager);
                recyclerAdapter = new RecyclerAdapter(getContext(), incData, s -> {
                    dbHelperLtp.putOrderOnHold(s);
                });
                rvInc.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            }

            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // On failure, an adapter is still attached over whatever incData holds, but only if
            // the view exists and no adapter has been made yet.
            if (recyclerAdapter == null && rvInc != null) {
                rvInc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerAdapter = new RecyclerAdapter(getContext(), incData, s -> {
                    dbHelperLtp.putOrderOnHold(s);
                });
                rvInc.setAdapter(recyclerAdapter);
            }
        }

    }

    /**
     * Refreshes the adapter's source via updateFilteredList, then reapplies the text in the filter
     * field so an active query still holds. Failures, such as a call before the adapter exists,
     * are printed and ignored.
     */
    public void performFiltering() {
        try {
            recyclerAdapter.updateFilteredList();
            recyclerAdapter.getFilter().filter(etFilter.getText().toString());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView(View view) {
        rvInc = view.findViewById(R.id.rv_inc);
        fabSortFilter = view.findViewById(R.id.fab_sort_filter);
        etFilter = view.findViewById(R.id.et_filter);
        fabSort = view.findViewById(R.id.fab_sort);
        fabFilter = view.findViewById(R.id.fab_filter);
    }

    //sorting list to shortest distance
    private int sizeWithCoordinates;
    /**
     * Route walk state: totalDistance is the running route length in metres, and completedIndex
     * holds the incData positions already visited. These indices stay valid only because incData
     * is not reordered during the walk.
     */
    private double totalDistance;
    private List<Integer> completedIndex = new ArrayList<>();

    /**
     * Greedy nearest-neighbour walk. Each call scans unvisited items with coordinates, measuring
     * from currentLoc on the first call and from the previously visited item (incRecovery) after
     * that, and keeps the closest; the earliest index wins ties. That item gets the cumulative
     * distance, becomes the next origin and is marked visited, then the method recurses. Example:
     * current to A is 100 m and A to B is 50 m, so A gets 100 and B gets 150.
     */
    private void sortItemInList(boolean isSecondTime) {

        int shortestIndex = -1;
        double shortestDistance = -1;
        boolean doOnce = false;

        if (currentLoc != null && currentLoc.getLongitude() != 0) {
            for (int i = 0; i < incData.size(); i++) {
                // Items whose latitude is "empty" have no coordinates and keep whatever distance
                // they were loaded with.
                if (!(incData.get(i).getLatitude().equals("empty"))) {
                    if (!completedIndex.contains(i)) {

                        if (!doOnce) {
                            if (isSecondTime) {
                                Location loc1 = new Location("");
                                loc1.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                                loc1.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                                shortestDistance = calculateAerial(loc1, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                            } else {
                                shortestDistance = calculateAerial(currentLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                            }
                            doOnce = true;
                            shortestIndex = i;
                        } else {

                            double a;
                            if (isSecondTime) {
                                Location loc1 = new Location("");
                                loc1.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                                loc1.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                                a = calculateAerial(loc1, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                            } else {
                                a = calculateAerial(currentLoc, incData.get(i).getLatitude(), incData.get(i).getLongitude());
                            }

                            if (shortestDistance > a) {
                                shortestDistance = a;
                                shortestIndex = i;
                            }
                        }
                    }

                }
            }
        }

        // The -1 sentinel survives only when no candidate was found, since a measured distance is
        // never negative. Recursion ends then, or when the visited count equals
        // sizeWithCoordinates, so its depth grows with the number of located items.
        if (shortestDistance != -1 && shortestIndex != -1) {
            totalDistance += shortestDistance;
            incData.get(shortestIndex).setDistance(totalDistance);
            incRecovery = incData.get(shortestIndex);
            completedIndex.add(shortestIndex);
            if (completedIndex.size() == sizeWithCoordinates)
                return;
            else {
                sortItemInList(true);
            }
        }

    }

    /**
     * Straight-line distance in metres from the source to the parsed coordinate strings, via
     * Location.distanceTo. A non-numeric string throws NumberFormatException, which the catch in
     * setDataAdapter absorbs.
     */
    private double calculateAerial(Location sourceLocation, String lat, String lon) {
        Location loc1 = new Location("");
        loc1.setLatitude(Double.parseDouble(lat));
        loc1.setLongitude(Double.parseDouble(lon));
        return sourceLocation.distanceTo(loc1);
    }

}
