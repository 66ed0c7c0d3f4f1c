/*
 * Lists recovery orders of type "RCV" in a RecyclerView, with a sort dialog, a text filter and a
 * switch that opens the same orders on a map screen. setDataAdapter is the refresh path, run from
 * onViewCreated and on every setUserVisibleHint call: it reads orders from DbhelperINCR and keeps
 * the "RCV" ones in rcvData. When a location fix exists, it gives each located order a cumulative
 * route distance by a nearest-neighbour walk, then sorts the list and attaches or redraws the
 * adapter. The fields orderBy and order are shared state that the comparator in sortList reads,
 * and sortArray keeps one direction toggle per sort option.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecMapsActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.RecyclerAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecoveryFragment extends Fragment {

    SwitchCompat switchOnOff;
    TextView tvSwitchYes, tvSwitchNo;
    SharedPreferences share;
    SharedPreferences.Editor editor;
    RecyclerAdapter recyclerAdapter;
    private FloatingActionButton fabSortFilter, fabFilter, fabSort;
    final CharSequence[] sortArr = {"Name", "Amount", "Order Number", "MRU", "Priority"};
    /**
     * Direction read by the comparator in sortList: 0 keeps the comparison result (ascending), any
     * other value negates it (descending).
     */
    int order;
    /**
     * Sort key read by the comparator: 0 name, 1 amount, 2 order number, 3 MRU, 4 priority, 5
     * distance; 6 selects the custom position, which sortList has no case for, so there every pair
     * compares equal.
     */
    int orderBy;
    /**
     * True while the filter and sort buttons are shown under fabSortFilter; the filter field's
     * clear icon resets it to false when it hides the field.
     */
    boolean fabVisible = false;
    AlertDialog dialog;
    View layout;
    Context context;
    DbhelperINCR dbhelperINCR;
    /**
     * Raw result of the database query; only its "RCV" entries are copied into rcvData.
     */
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    /**
     * The list the adapter is built over and the one passed to the map screen; setDataAdapter
     * clears and refills this same object instead of replacing it.
     */
    List<IncRecovery> rcvData = new ArrayList<>();
    private RecyclerView rvRecovery;
    private EditText etFilter;
    /**
     * One entry per sort option key 0 to 6, holding the direction the next click on that option
     * will use; each click reads it and then flips it between 0 and 1.
     */
    HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>() {{
        put(0, 0);
        put(1, 0);
        put(2, 0);
        put(3, 0);
        put(4, 0);
        put(5, 0);
        put(6, 0);
    }};

    // gps
    private Location currentLoc;
    /**
     * Indices in rcvData already visited by the nearest-neighbour walk, so each located order is
     * picked at most once.
     */
    private List<Integer> completedIndex = new ArrayList<>();
    /**
     * Reset to 0 before each walk; with 0 the size check in sortItemInList stays true after every
     * pick, so the walk ends only when no unvisited located order remains.
     */
    private int sizeWithCoordinates;
    /**
     * Running route length in metres; each visited order stores the value reached when it is
     * picked.
     */
    private double totalDistance;
    /**
     * Order picked last by the walk; its coordinates are the starting point for the next step.
     */
    private IncRecovery incRecovery;
    Encryption encryption;
    SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";


    /**
     * Builds the fragment with an empty arguments bundle; no values are read back from it.
     */
    public static RecoveryFragment newInstance() {
        Bundle args = new Bundle();
        RecoveryFragment fragment = new RecoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows or hides the soft keyboard for editText; does nothing when activity or the input
     * service is null.
     */
    public static void toggleKeyboard(Activity activity, EditText editText, boolean show) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (show) {
                    // SHOW_IMPLICIT asks for the keyboard without forcing it, which suits a field
                    // that has just taken focus.
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Hiding needs the window token of the field's window, so editText must
                    // already be attached to a window.
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context is stored once and reused by every listener below, including for the
        // Activity casts in the switch handler.
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_recovery, container, false);
        initView(view);

        // The secondary sort and filter buttons start hidden, matching fabVisible being false.
        fabFilter.hide();
        fabSort.hide();

        share = context.getSharedPreferences("INC_MAP", Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        // The listener only fires on a change, so the initial switch state set by the layout does
        // not trigger navigation.
        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                editor = share.edit();
                // The map flag is saved as text, "1" for the map view and "0" for the list, and
                // commit writes it synchronously before the screen changes.
                String switch_flag = switchOnOff.isChecked() ? "1" : "0";
                editor.putString("Map_Flag", switch_flag);
                editor.commit();

                if (switchOnOff.isChecked()) {

                    tvSwitchYes.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvSwitchNo.setTextColor(ContextCompat.getColor(context, R.color.blue));

                    // The map screen receives rcvData as a Serializable extra, in its current
                    // order, together with the payroll number read from the login preferences.
                    Intent intent = new Intent(context, IncRecMapsActivity.class);
                    intent.putExtra("EXTRA_FILTERED_LIST", (Serializable) rcvData);
                    intent.putExtra("Payroll_No", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();

                } else {
                    editor = share.edit();
                    // Both branches of this condition give "0", so the list view flag is written
                    // again here.
                    editor.putString("Map_Flag", switchOnOff.isChecked() ? "0" : "0");
                    editor.commit();

                    // Returns to the list activity; unlike the map branch, the current activity is
                    // not finished here.
                    Intent intent = new Intent(context, IncRecActivity.class);
                    context.startActivity(intent);

                    // The selected label is drawn white and the other blue, the reverse of the map
                    // branch.
                    tvSwitchYes.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    tvSwitchNo.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first refresh runs after onCreateView has found every view through initView.
        setDataAdapter();

        fabSortFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabVisible) {
                    fabFilter.hide();
                    fabSort.hide();
                    fabSortFilter.setImageResource(R.drawable.ic_sort_by_alpha_white_24dp);
                } else {
                    fabFilter.show();
                    fabSort.show();
                    fabSortFilter.setImageResource(R.drawable.ic_clear_white_24dp);
                }
                // Flipped after the branch, so each click alternates between showing and hiding
                // the two secondary buttons.
                fabVisible = !fabVisible;
            }
        });

        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three buttons hide while the filter field is open; the clear icon handler in
                // the touch listener brings fabSortFilter back.
                fabSortFilter.hide();
                fabFilter.hide();
                fabSort.hide();
                etFilter.setVisibility(View.VISIBLE);
                etFilter.requestFocus();
                // Focus is requested first so the keyboard attaches to the filter field.
                toggleKeyboard(getActivity(), etFilter, true);
            }
        });

        fabSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort dialog's layout and listeners are built on the first click only; later
                // clicks reuse them through the cached dialog.
                if (layout == null) {
                    layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc_recovery_all, null, false);
                    TextView tvName = layout.findViewById(R.id.tv_name);
                    TextView tvAmount = layout.findViewById(R.id.tv_amount);
                    TextView tvOrderNo = layout.findViewById(R.id.tv_order_no);
                    TextView tvMru = layout.findViewById(R.id.tv_mru);
                    TextView tvPriority = layout.findViewById(R.id.tv_priority);
                    TextView tvDistance = layout.findViewById(R.id.tv_distance);
                    TextView tvGisCustomPosition = layout.findViewById(R.id.tv_gis_custom_position);


                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each option handler follows the same steps: set the key, read its
                            // stored direction, show an up arrow for ascending or a down arrow for
                            // descending, flip the stored direction, then sort.
                            orderBy = 0;
                            order = sortArray.get(0);
                            // For example, the first click on Name reads 0, so the list sorts
                            // ascending with an up arrow and 1 is stored; the next click reads 1
                            // and sorts descending with a down arrow.
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            // From API 17 the arrow is set as a start drawable, so it follows the
                            // text direction; older versions place it on the left.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }
                            sortArray.put(0, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            // The adapter's own list is sorted in place, so the notify call
                            // afterwards is what redraws the rows in the new order.
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    tvAmount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderBy = 1;
                            order = sortArray.get(1);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(1, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    tvOrderNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderBy = 2;
                            order = sortArray.get(2);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(2, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    tvMru.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderBy = 3;
                            order = sortArray.get(3);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(3, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    tvPriority.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderBy = 4;
                            order = sortArray.get(4);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(4, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    tvDistance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Distance sorting uses the cumulative route distances written by
                            // sortItemInList, so ascending order follows the visiting order of the
                            // walk.
                            orderBy = 5;
                            order = sortArray.get(5);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(5, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    tvGisCustomPosition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This option toggles its arrow and direction like the others, but
                            // arrangeOrderList on the adapter does the reordering instead of
                            // sortList.
                            orderBy = 6;
                            order = sortArray.get(6);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(6, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            recyclerAdapter.arrangeOrderList();
                        }
                    });

                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();

                            orderBy = 4;
                            order = sortArray.get(4);
                            int drawable = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                            }

                            sortArray.put(4, order == 0 ? 1 : 0);
                            dialog.dismiss();
                            sortList(recyclerAdapter.getIncRecoveryList());
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    };
                }

                // The dialog is created and shown once, then kept; later clicks only call show on
                // the same instance, whose view is the cached layout.
                if (dialog == null)
                    dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Sort by")
                            .setView(layout)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                else
                    dialog.show();
            }
        });


        // Handles touches on the field's end icon: an empty field closes the filter and restores
        // the main button, while a non-empty one is only cleared.
        etFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable; a touch
                        // counts as hitting it when its x lies within that drawable's width from
                        // the right edge.
                        if (event.getX() >= editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()) {
                            if (TextUtils.isEmpty(editText.getText())) {
                                etFilter.setVisibility(View.GONE);
                                toggleKeyboard(getActivity(), etFilter, false);
                                fabVisible = false;
                                fabSortFilter.setImageResource(R.drawable.ic_sort_by_alpha_white_24dp);
                                fabSortFilter.show();
                            } else {
                                // Clearing the text fires afterTextChanged with an empty value,
                                // which filters the adapter again with an empty query.
                                etFilter.setText(null);
                            }
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so normal cursor placement and
                // focus still happen.
                return false;
            }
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
                // Each edit passes the full current text to the adapter's filter.
                recyclerAdapter.getFilter().filter(s);
            }
        });
    }

    /**
     * Sorts the given list in place by the current orderBy and order fields; Collections.sort is
     * stable, so orders that compare equal keep their relative order.
     */
    private void sortList(List<IncRecovery> incRecoveryList) {
        Collections.sort(incRecoveryList, new Comparator<IncRecovery>() {
            @Override
            public int compare(IncRecovery o1, IncRecovery o2) {
                int value = 0;
                switch (orderBy) {
                    case 0: // name
                        value = o1.getName().compareToIgnoreCase(o2.getName());
                        break;

                    case 1: // amount
                        // Amount is compared as a number when it parses, with numbers before
                        // other text; order number, MRU and priority are compared as text,
                        // ignoring case.
                        Double a1 = parseAmount(o1.getAmount());
                        Double a2 = parseAmount(o2.getAmount());
                        if (a1 != null && a2 != null)
                            value = Double.compare(a1, a2);
                        else if (a1 == null && a2 == null)
                            value = o1.getAmount().compareToIgnoreCase(o2.getAmount());
                        else
                            value = a1 != null ? -1 : 1;
                        break;

                    case 2: // order no
                        value = o1.getOrder_no().compareToIgnoreCase(o2.getOrder_no());
                        break;

                    case 3: // mru
                        value = o1.getMru().compareToIgnoreCase(o2.getMru());
                        break;

                    case 4: // priority
                        value = o1.getPriority().compareToIgnoreCase(o2.getPriority());
                        break;

                    case 5: // distance
                        // Items at -1 (no distance) come after those with a distance, before any
                        // reversal by order.
                        if (o1.getDistance() != -1 && o2.getDistance() != -1)
                            value = Double.compare(o1.getDistance(), o2.getDistance());
                        else
                            value = Boolean.compare(o1.getDistance() == -1, o2.getDistance() == -1);
                        break;
                }

                // The direction is applied after the key comparison, so a descending sort reverses
                // every case, including where numbers or located orders come first.
                if (order == 0)
                    return value;
                else
                    return value * -1;
            }
        });
    }

    /**
     * Returns null instead of throwing when the trimmed text is not a number, which lets the
     * amount case tell numeric and non-numeric values apart.
     */
    private static Double parseAmount(String amount) {
        try {
            return Double.valueOf(amount.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reloads and redraws the list; a failure at any step is caught, so a partial refresh leaves
     * rcvData as filled so far.
     */
    public void setDataAdapter() {

        try {
            // The host must be IncRecActivity; any other host, or a missing view, throws, and the
            // catch ends the refresh, attaching the list with what rcvData holds.
            IncRecActivity activity = (IncRecActivity) getActivity();
            currentLoc = activity.getLastKnowLocation();

            dbhelperINCR = new DbhelperINCR(activity);
            // The new empty list is replaced at once by the query result.
            incRecoveryList = new ArrayList<>();
            incRecoveryList = dbhelperINCR.getDashOrders("RCV", false, 50, false);
            rcvData.clear();
            for (IncRecovery inc : incRecoveryList) {
                // The type check is case-sensitive, so only an exact "RCV" is kept.
                if (inc.getType().equals("RCV")) {
                    rcvData.add(inc);
                }
            }
            // A null fix or a longitude of exactly 0.0 is taken as no location, so the walk is
            // skipped and distances keep what the orders already hold.
            if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
                sizeWithCoordinates = 0;
                totalDistance = 0;
                completedIndex = new ArrayList<>();
                // The walk state is reset first, so distances start from the current location and
                // never add to the previous refresh's total.
                sortItemInList(false);
            }

            // Sorting by the current key and then, stably, by custom position means custom
            // position decides the order, and the key only orders entries that share a position.
            sortList(rcvData);
            Collections.sort(rcvData, new Comparator<IncRecovery>() {
                @Override
                public int compare(IncRecovery o1, IncRecovery o2) {
                    // Subtraction of the two positions gives negative, zero or positive, ordering
                    // smaller positions first.
                    return o1.getCustomPosition() - o2.getCustomPosition();
                }
            });

            // The adapter is created only when none exists or the view has none attached;
            // otherwise the existing adapter is reused and just notified.
            if (recyclerAdapter == null || rvRecovery.getAdapter() == null) {
                LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rvRecovery.setLayoutManager(linearLayout);
                // The callback reads the dbhelperINCR field when it runs, so it uses the helper
                // made by the most recent refresh.
                recyclerAdapter = new RecyclerAdapter(getContext(), rcvData, s -> dbhelperINCR.putOrderOnHold(s));
                rvRecovery.setAdapter(recyclerAdapter);
            }

            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback attaches an adapter over rcvData when none is attached yet; with
            // rvRecovery null, as when this runs before the view exists, it is skipped.
            if (rvRecovery != null && (recyclerAdapter == null || rvRecovery.getAdapter() == null)) {
                rvRecovery.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerAdapter = new RecyclerAdapter(getContext(), rcvData, s -> dbhelperINCR.putOrderOnHold(s));
                rvRecovery.setAdapter(recyclerAdapter);
            }
            if (recyclerAdapter != null)
                recyclerAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {

        rvRecovery = view.findViewById(R.id.rv_recovery);
        fabSortFilter = view.findViewById(R.id.fab_sort_filter);
        etFilter = view.findViewById(R.id.et_filter);
        fabSort = view.findViewById(R.id.fab_sort);
        fabFilter = view.findViewById(R.id.fab_filter);
        tvSwitchYes = view.findViewById(R.id.tvSwitchYes);
        tvSwitchNo = view.findViewById(R.id.tvSwitchNo);
        switchOnOff = view.findViewById(R.id.switchOnOff);

    }

    // Nearest-neighbour walk: each step picks the closest unvisited point with coordinates and
    // stores the cumulative route distance on it.
    private void sortItemInList(boolean isSecondTime) {
        // -1 marks that no candidate has been found yet; index -1 means the same for the position.
        double initDist = -1;
        int index = -1;

        if (currentLoc != null && currentLoc.getLongitude() != 0.0) {
            boolean firstTimeLoop = false;
            for (int i = 0; i < rcvData.size(); i++) {
                // A latitude of "empty" marks an order without coordinates; such orders, and
                // already visited ones, are never candidates.
                if (!rcvData.get(i).getLatitude().equals("empty") && !completedIndex.contains(i)) {
                    // The first eligible order seeds the minimum; later ones replace it only when
                    // strictly closer, so ties keep the lower index.
                    if (!firstTimeLoop) {
                        firstTimeLoop = true;
                        // On the first call the distance is measured from the device location;
                        // recursive calls measure from the order picked last.
                        if (isSecondTime) {
                            Location _myLocation = new Location("");
                            _myLocation.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                            _myLocation.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                            initDist = calculateAerial(_myLocation, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        } else {
                            initDist = calculateAerial(currentLoc, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        }
                        index = i;
                    } else {
                        double dist;
                        if (isSecondTime) {
                            Location _myLocation = new Location("");
                            _myLocation.setLatitude(Double.parseDouble(incRecovery.getLatitude()));
                            _myLocation.setLongitude(Double.parseDouble(incRecovery.getLongitude()));
                            dist = calculateAerial(_myLocation, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        } else {
                            dist = calculateAerial(currentLoc, rcvData.get(i).getLatitude(), rcvData.get(i).getLongitude());
                        }
                        if (initDist > dist) {
                            initDist = dist;
                            index = i;
                        }
                    }
                }
            }
        }

        // For example, with the device at the start, A at 300 m and B at 100 m, B is picked first
        // and stores 100; from B, A at 250 m is picked next and stores 350.
        if (initDist != -1 && index != -1) {
            totalDistance += initDist;
            rcvData.get(index).setDistance(totalDistance);
            // The picked order becomes the origin for the next recursive step, and recursion depth
            // grows by one per located order.
            incRecovery = rcvData.get(index);
            completedIndex.add(index);
            if (completedIndex.size() != sizeWithCoordinates)
                sortItemInList(true);
        }
    }

    /**
     * Builds a Location from the text coordinates and returns the distance from myLocation in
     * metres; text that does not parse throws NumberFormatException, which the catch in
     * setDataAdapter absorbs.
     */
    private double calculateAerial(Location myLocation, String latitude, String longitude) {
        Location _temp = new Location("");
        _temp.setLatitude(Double.parseDouble(latitude));
        _temp.setLongitude(Double.parseDouble(longitude));

        return myLocation.distanceTo(_temp);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setDataAdapter();
    }
}
