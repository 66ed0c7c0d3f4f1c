/*
 * Shows the recovery orders of type "LT2" read from the local database as a list that can be
 * sorted and filtered. setDataAdapter runs from onViewCreated. It fills rcvData and, when a
 * location fix exists, walks the located items nearest-first so that each one gets a running route
 * distance. Then it sorts by the current column and attaches the adapter. The sort dialog's
 * options set the shared orderBy and order fields, which the comparator in sortList reads, and
 * flip the stored direction for that column. The filter field passes each text change to the
 * adapter's filter.
 */
package com.peltavel.easegis.ltptwo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecoveryFragment extends Fragment {

    /**
     * Views looked up in initView; they are valid only after onCreateView has run.
     */
    private RecyclerView rvRecovery;
    private FloatingActionButton fabSortFilter, fabFilter, fabSort;
    private EditText etFilter;
    RecyclerAdapter recyclerAdapter;
    /**
     * Shared with the comparator in sortList: orderBy picks the column (0 name to 5 distance) and
     * order the direction (0 ascending). Both must be set before sortList is called. They start at
     * 0, so the first load sorts by name ascending.
     */
    int order, orderBy;
    /**
     * Stays 0 in the code shown. sortItemInList compares the count of visited items against it
     * after each step.
     */
    private int sizeWithCoordinates;
    /**
     * Running route length in metres, added to at each nearest-neighbour step and written into
     * each visited item.
     */
    private double totalDistance;
    private Location currentLoc;
    /**
     * The item visited last by sortItemInList. Its coordinates are the origin for the next step.
     */
    private LTP2Recovery incRecovery;
    DbHelperLtp dbHelperLtp;
    /**
     * The sort dialog and its content view are built on the first sort click and reused
     * afterwards, so the listeners are attached only once.
     */
    AlertDialog dialog;
    View layout;
    final CharSequence[] sortArr = {"Name", "Amount", "Order Number", "MRU", "Priority"};
    /**
     * incRecoveryList receives everything the database query returns. rcvData keeps only the "LT2"
     * entries and is the list handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    List<LTP2Recovery> incRecoveryList = new ArrayList<>(), rcvData = new ArrayList<>();
    /**
     * True while the sort and filter buttons are shown. The main button toggles it, and closing
     * the filter resets it.
     */
    boolean fabVisible = false;

    // Sort direction per column: 0 = ascending, 1 = descending
    HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>() {
        {
            put(0, 0);
            put(1, 0);
            put(2, 0);
            put(3, 0);
            put(4, 0);
            put(5, 0);
            put(6, 0);
        }
    };

    /**
     * Indexes into rcvData that the nearest-neighbour walk has already placed, so each item is
     * visited once.
     */
    private List<Integer> completedIndex = new ArrayList<>();

    public static RecoveryFragment newInstance() {
        // The arguments bundle is empty; the fragment reads all its data from the host activity
        // and the database.
        Bundle args = new Bundle();

        RecoveryFragment fragment = new RecoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RecoveryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // The two secondary buttons start hidden, which matches fabVisible starting as false.
        View view = inflater.inflate(R.layout.fragment_recovery, container, false);
        initView(view);
        fabFilter.hide();
        fabSort.hide();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the data first, so recyclerAdapter exists before any of the listeners below can
        // use it.
        setDataAdapter();

        // Toggles the sort and filter buttons and switches the main icon between a sort icon and a
        // close icon.
        fabSortFilter.setOnClickListener(v -> {
            if (fabVisible) {
                fabFilter.hide();
                fabSort.hide();
                fabSortFilter.setImageResource(R.drawable.ic_sort_by_alpha_white_24dp);
            } else {
                fabFilter.show();
                fabSort.show();
                fabSortFilter.setImageResource(R.drawable.ic_clear_white_24dp);
            }
            fabVisible = !fabVisible;
        });

        // Opening the filter hides all three buttons. Only closing the field through its end icon
        // brings the main button back.
        fabFilter.setOnClickListener(v -> {
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            toggleKeyboard(getActivity(), etFilter, true);

        });

        fabSort.setOnClickListener(view1 -> {
            if (layout == null) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc_recovery_all, null, false);
                TextView tvName = layout.findViewById(R.id.tv_name);
                TextView tvAmount = layout.findViewById(R.id.tv_amount);
                TextView tvOrderNo = layout.findViewById(R.id.tv_order_no);
                TextView tvMru = layout.findViewById(R.id.tv_mru);
                TextView tvPriority = layout.findViewById(R.id.tv_priority);
                TextView tvDistance = layout.findViewById(R.id.tv_distance);
                TextView tvGisCustomPosition = layout.findViewById(R.id.tv_gis_custom_position);

                // Each option reads the column's stored direction, shows an up arrow for ascending
                // or a down arrow for descending, and then flips the stored value for next time.
                // For example, the first Name tap sorts A–Z with an up arrow, and the second sorts
                // Z–A with a down arrow.
                tvName.setOnClickListener(v -> {
                    orderBy = 0;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    // Relative drawables put the arrow at the start side in right-to-left layouts;
                    // the plain call is for platform versions before that API.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    // The adapter's current list is sorted in place, so the RecyclerView has to be
                    // notified afterwards.
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                });

                // Same flow as Name, using column 1; amounts are compared as numbers when they
                // parse.
                tvAmount.setOnClickListener(v -> {
                    orderBy = 1;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                });

                // Same flow, using column 2, with order numbers compared as text ignoring case.
                tvOrderNo.setOnClickListener(v -> {
                    orderBy = 2;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                });

                // Same flow, using column 3, with MRU compared as text ignoring case.
                tvMru.setOnClickListener(v -> {
                    orderBy = 3;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                });

                // Same flow, using column 4, with priority compared as text ignoring case.
                tvPriority.setOnClickListener(v -> {
                    orderBy = 4;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                });

                // Sorts by the cumulative route distance that sortItemInList stored. Ascending
                // order therefore follows the nearest-first walk.
                tvDistance.setOnClickListener(v -> {
                    orderBy = 5;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                });

                // This option flips its stored direction but does not use sortList. It hands the
                // ordering to the adapter's arrangeOrderList, and no notifyDataSetChanged is
                // called here.
                tvGisCustomPosition.setOnClickListener(v -> {
                    orderBy = 6;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    recyclerAdapter.arrangeOrderList();
                });
                View.OnClickListener listener = v -> {
                    v.getId();

                    orderBy = 4;
                    order = sortArray.get(orderBy);
                    Drawable drawable;
                    if (order == 0) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                };
            }
            // The Cancel button only dismisses the dialog; the same instance is shown again on
            // later clicks.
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

        etFilter.setOnTouchListener((v, event) -> {
            if (v instanceof EditText) {
                EditText biometricPinEditText = (EditText) v;
                // Tap on the end drawable: clear the text, or close the filter when already empty
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= (biometricPinEditText.getWidth() - biometricPinEditText.getCompoundDrawables()[2].getBounds().width())) {
                    if (TextUtils.isEmpty(biometricPinEditText.getText())) {
                        // Closing the filter also hides the keyboard and returns the buttons to
                        // their collapsed state.
                        etFilter.setVisibility(View.GONE);
                        toggleKeyboard(getActivity(), etFilter, false);
                        fabVisible = false;
                        fabSortFilter.setImageResource(R.drawable.ic_sort_by_alpha_white_24dp);
                        fabSortFilter.show();
                    } else {
                        // Clearing the text fires afterTextChanged with empty text, which resets
                        // the adapter filter. A second tap on the icon then closes the field.
                        etFilter.setText(null);
                    }
                }
            }
            // Returning false lets the EditText handle the touch as usual, for example to place
            // the cursor.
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
                // Runs on every edit, so the list narrows as the user types.
                recyclerAdapter.getFilter().filter(s);
            }
        });
    }

    private void sortList(final List<LTP2Recovery> incRecoveryList) {
        Collections.sort(incRecoveryList, new Comparator<LTP2Recovery>() {
            @Override
            public int compare(LTP2Recovery o1, LTP2Recovery o2) {
                int results = 0;
                // Only columns 0 to 5 are handled. Any other value leaves results at 0, and the
                // stable sort then keeps the current order.
                switch (orderBy) {
                    case 0:
                        results = o1.getName().compareToIgnoreCase(o2.getName());
                        break;
                    case 1:
                        // Amount is compared as a number when it parses, with numbers before
                        // other text; order number, MRU and priority are compared as text.
                        Double a1 = parseAmount(o1.getAmount());
                        Double a2 = parseAmount(o2.getAmount());
                        if (a1 != null && a2 != null)
                            results = Double.compare(a1, a2);
                        else if (a1 == null && a2 == null)
                            results = o1.getAmount().compareToIgnoreCase(o2.getAmount());
                        else
                            results = a1 != null ? -1 : 1;
                        break;
                    case 2:
                        results = o1.getOrder_no().compareToIgnoreCase(o2.getOrder_no());
                        break;
                    case 3:
                        results = o1.getMru().compareToIgnoreCase(o2.getMru());
                        break;
                    case 4:
                        results = o1.getPriority().compareToIgnoreCase(o2.getPriority());
                        break;
                    case 5:
                        // -1 marks an item without a computed distance. In ascending order such
                        // items come after those with a distance and keep their relative order
                        // among themselves, since Collections.sort is stable.
                        if (o1.getDistance() != -1 && o2.getDistance() != -1) {
                            results = Double.compare(o1.getDistance(), o2.getDistance());
                        } else if (o1.getDistance() != o2.getDistance()) {
                            results = o1.getDistance() == -1 ? 1 : -1;
                        }
                        break;
                }
                // Descending order is produced by negating the ascending result, so the placement
                // rules above are reversed too.
                if (order != 0) {
                    results *= -1;
                }
                return results;
            }
        });
    }

    /**
     * Returns null for text that is not a number, so the comparator can put numbers first. " 12.5
     * " parses to 12.5 after trimming, while "N/A" returns null.
     */
    private static Double parseAmount(String amount) {
        try {
            return Double.valueOf(amount.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Does nothing when the fragment has no activity, for example after it has been detached.
     */
    public static void toggleKeyboard(Activity activity, EditText view, boolean show) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                if (show) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    public void setDataAdapter() {
        try {
            // Assumes the host activity is LtpTwoRecActivity; any other host throws and falls into
            // the catch below.
            LtpTwoRecActivity activity = ((LtpTwoRecActivity) getActivity());
            currentLoc = activity.getLastKnowLocation();
            dbHelperLtp = new DbHelperLtp(activity);

            incRecoveryList = new ArrayList<>();
            incRecoveryList = dbHelperLtp.getDashOrders("RCV", false, 50, false);

            rcvData.clear();
            for (LTP2Recovery list : incRecoveryList) {
                // Only orders of type "LT2" are shown.
                if (list.getType().equals("LT2")) {
                    rcvData.add(list);
                }
            }
            // A longitude of exactly 0.0 is treated as having no fix. In that case distances are
            // not computed and keep their earlier values.
            if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
                // The walk state is reset on each load, so reloading recomputes distances from the
                // current position.
                sizeWithCoordinates = 0;
                totalDistance = 0;
                completedIndex = new ArrayList<>();
                sortItemInList(false);
            }
            // Sorts by whichever column was chosen last; on first load that is name ascending.
            sortList(rcvData);
            // A new adapter is created only when none is attached; later reloads refill rcvData,
            // which the existing adapter was given.
            if (recyclerAdapter == null || rvRecovery.getAdapter() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rvRecovery.setLayoutManager(manager);
                // The callback passes the order number it receives to the database helper's
                // putOrderOnHold.
                recyclerAdapter = new RecyclerAdapter(getContext(), rcvData, order_no_db -> dbHelperLtp.putOrderOnHold(order_no_db));
                rvRecovery.setAdapter(recyclerAdapter);
            }

            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception stops the load at that point. That includes a host activity that is
            // not LtpTwoRecActivity, a database error, or unparsable coordinates. The list is
            // still attached and refreshed with what rcvData holds.
            Log.e("RecoveryFragment", "Could not load recovery list", e);
            // rvRecovery is null if the view was never created, so this step is skipped in that
            // case.
            if (rvRecovery != null && (recyclerAdapter == null || rvRecovery.getAdapter() == null)) {
                rvRecovery.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerAdapter = new RecyclerAdapter(getContext(), rcvData, order_no_db -> dbHelperLtp.putOrderOnHold(order_no_db));
                rvRecovery.setAdapter(recyclerAdapter);
            }
            if (recyclerAdapter != null)
                recyclerAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View v) {
        // Each ID must exist in fragment_recovery; a missing view gives null here and fails later
        // in onViewCreated.
        rvRecovery = v.findViewById(R.id.rv_recovery);
        fabSortFilter = v.findViewById(R.id.fab_sort_filter);
        etFilter = v.findViewById(R.id.et_filter);
        fabSort = v.findViewById(R.id.fab_sort);
        fabFilter = v.findViewById(R.id.fab_filter);
    }

    // Nearest-neighbour route: repeatedly picks the closest unvisited item and stores the running distance
    private void sortItemInList(boolean forSecondTime) {
        // A min of -1 with minIndex -1 means no unvisited item with coordinates was found, which
        // ends the walk.
        double min = -1;
        int minIndex = -1;
        if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
            boolean isAssign = false;
            for (int i = 0; i < rcvData.size(); i++) {
                double dis;
                // Items whose latitude is the text "empty" have no coordinates and never get a
                // route distance.
                if (!rcvData.get(i).getLatitude().equals("empty") && !completedIndex.contains(i)) {
                    if (!isAssign) {
                        // The first step measures from the device location; later steps measure
                        // from the item visited last.
                        if (forSecondTime) {
                            Location tempLoc = new Location("");
                            tempLoc.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                            tempLoc.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                            dis = calculateAerial(tempLoc, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        } else {
                            dis = calculateAerial(currentLoc, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        }


                        // The first candidate seeds the minimum, and the remaining ones replace it
                        // only if they are closer.
                        min = dis;
                        minIndex = i;

                        isAssign = true;
                    } else {
                        if (forSecondTime) {
                            Location tempLoc = new Location("");
                            tempLoc.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                            tempLoc.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                            dis = calculateAerial(tempLoc, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        } else {
                            dis = calculateAerial(currentLoc, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());

                        }

                        // A strict comparison means that when two items are equally close, the
                        // earlier index wins.
                        if (min > dis) {
                            min = dis;
                            minIndex = i;
                        }
                    }
                }
            }
        }
        if (min != -1 && minIndex != -1) {
            // Distances add up along the route. For example, device to A at 100 m, then A to B at
            // 50 m, gives A 100 and B 150.
            totalDistance += min;

            rcvData.get(minIndex).setDistance(totalDistance);
            incRecovery = rcvData.get(minIndex);
            completedIndex.add(minIndex);
            // Each call places one item and recurses. The chain stops once a call finds no
            // candidate left, so the recursion depth equals the number of located items.
            if (completedIndex.size() != sizeWithCoordinates) {
                sortItemInList(true);
            }
        }
    }

    /**
     * Returns the straight-line distance in metres from Location.distanceTo. The coordinate
     * strings must parse as doubles, or NumberFormatException is thrown.
     */
    private double calculateAerial(Location fromLoc, String rcvLatitude, String rcvLongitude) {
        Location locationToComapre = new Location("");
        locationToComapre.setLatitude(Double.parseDouble(rcvLatitude));
        locationToComapre.setLongitude(Double.parseDouble(rcvLongitude));
        return fromLoc.distanceTo(locationToComapre);
    }
}
