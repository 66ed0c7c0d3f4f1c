/*
 * Lists the "RCV" recovery rows loaded through DbhelperINCR and lets the user sort or filter them.
 * The main floating button expands into a sort button and a filter button. Sorting opens a dialog
 * of field rows. The chosen field and its direction go into orderBy and order, the comparator in
 * sortList reads them, and the adapter's list is sorted in place and redrawn. Filtering shows a
 * text field whose every edit is passed to the adapter's filter. onCreateView must bind the views
 * through initView before onViewCreated wires the listeners and loads the data.
 */
package com.peltavel.easegis.inc_recovery.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery.adapter.RecyclerAdapter;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecoveryFragment extends Fragment {
    private RecyclerView rvRecovery;

    RecyclerAdapter recyclerAdapter;
    private FloatingActionButton fabSortFilter,fabSort,fabFilter;
    private EditText etFilter;
    /**
     * Built on the first tap of the sort button and reused after that; each field row's handler
     * dismisses it.
     */
    AlertDialog dialog;
    /**
     * Inflated only once, so the row listeners are attached a single time and the same view is
     * handed to the dialog.
     */
    View layout;
    final CharSequence[] sortArr = new CharSequence[]{"Name", "Amount", "Order Number", "MRU", "Priority"};
    DbhelperINCR dbhelperINCR;
    /**
     * Shared with the comparator in sortList. orderBy picks the field (0 name, 1 amount, 2 order
     * number, 3 MRU, 4 priority), and order is 0 for ascending and anything else for descending.
     * Both start at 0, so the first load sorts by name ascending.
     */
    int order, orderBy;
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    /**
     * The list handed to the adapter when it is created; setDataAdapter clears and refills it
     * rather than reassigning it.
     */
    List<IncRecovery> rcvData = new ArrayList<>();
    /**
     * Records whether the sort and filter buttons are shown. The main button toggles it, and
     * closing the filter field resets it to false.
     */
    boolean fabVisible = false;

    /**
     * Holds, for each field key, the direction the next tap on that field will use (0 ascending, 1
     * descending). For example, the first tap on Amount reads 0, sorts ascending and stores 1; the
     * second tap reads 1, sorts descending and stores 0 again.
     */
    HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>() {{
        put(0, 0);
        put(1, 0);
        put(2, 0);
        put(3, 0);
        put(4, 0);
    }};
    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static RecoveryFragment newInstance() {
        Bundle args = new Bundle();
        RecoveryFragment fragment = new RecoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the soft keyboard for etFilter when b is true, otherwise hides it using the field's
     * window token. Does nothing when there is no activity or no input method service.
     */
    public static void toggleKeyboard(Activity activity, EditText etFilter, boolean b) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (b) {
                    inputMethodManager.showSoftInput(etFilter, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(etFilter.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recovery, container, false);
        initView(view);
        // Starts collapsed, matching fabVisible being false.
        fabFilter.hide();
        fabSort.hide();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because setDataAdapter needs rvRecovery, which initView has already bound.
        setDataAdapter();

        // Flips between expanded, with the clear icon on the main button, and collapsed, with the
        // sort icon.
        fabSortFilter.setOnClickListener(v -> {
            if(fabVisible){
                fabFilter.hide();
                fabSort.hide();
                fabSortFilter.setImageResource(R.drawable.ic_sort_by_alpha_white_24dp);
            }
            else {
                fabFilter.show();
                fabSort.show();
                fabSortFilter.setImageResource(R.drawable.ic_clear_white_24dp);
            }
            fabVisible=!fabVisible;

        });
        // Hides all three buttons while the filter field is open; only the clear-drawable tap in
        // the touch handler below brings the main button back.
        fabFilter.setOnClickListener(v -> {
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            toggleKeyboard(getActivity(), etFilter, true);

        });
        fabSort.setOnClickListener(v -> {
            // Builds the dialog content and its listeners only on the first tap; later taps just
            // show the existing dialog.
            if (layout == null) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc_recovery, null, false);
                TextView tvName = layout.findViewById(R.id.tv_name);

                TextView tvAmount = layout.findViewById(R.id.tv_amount);
                TextView tvOrderNo = layout.findViewById(R.id.tv_order_no);
                TextView tvMru = layout.findViewById(R.id.tv_mru);
                TextView tvPriority = layout.findViewById(R.id.tv_priority);

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row handler follows the same steps with its own key. It reads the
                        // stored direction, shows an up arrow for ascending or a down arrow for
                        // descending, stores the opposite direction for the next tap, then sorts
                        // and redraws.
                        int key = 0;
                        orderBy = 0;
                        order = sortArray.get(key);

                        int res = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                        // On API 17 and later the relative setter puts the arrow at the start
                        // edge, so it flips in right-to-left layouts. Older versions use the left
                        // edge.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        } else {
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        }
                        // The flip happens after order has been read, so sortList still sorts in
                        // the direction the arrow now shows.
                        sortArray.put(key, order == 0 ? 1 : 0);
                        dialog.dismiss();
                        // Sorts the list that the adapter returns, so the rows on screen are
                        // reordered rather than rcvData.
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
                tvAmount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the name row, using key 1, so sortList compares amounts
                        // numerically where they parse.
                        int key = 1;
                        orderBy = 1;
                        order = sortArray.get(key);

                        int res = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        } else {
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        }
                        sortArray.put(key, order == 0 ? 1 : 0);
                        dialog.dismiss();
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
                tvOrderNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the name row, using key 2 for the order number.
                        int key = 2;
                        orderBy = 2;
                        order = sortArray.get(key);

                        int res = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        } else {
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        }
                        sortArray.put(key, order == 0 ? 1 : 0);
                        dialog.dismiss();
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
                tvMru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the name row, using key 3 for MRU.
                        int key = 3;
                        orderBy = 3;
                        order = sortArray.get(key);

                        int res = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        } else {
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        }
                        sortArray.put(key, order == 0 ? 1 : 0);
                        dialog.dismiss();
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
                tvPriority.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the name row, using key 4 for priority.
                        int key = 4;
                        orderBy = 4;
                        order = sortArray.get(key);

                        int res = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        } else {
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        }
                        sortArray.put(key, order == 0 ? 1 : 0);
                        dialog.dismiss();
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });


                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        int key = 4;
                        orderBy = 4;
                        order = sortArray.get(key);

                        int res = order == 0 ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        } else {
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), res), null, null, null);
                        }
                        sortArray.put(key, order == 0 ? 1 : 0);
                        dialog.dismiss();
                        sortList(recyclerAdapter.getIncRecoveryList());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                };

            }
            // Created once with the inflated layout. The Cancel button only closes it, leaving
            // orderBy, order and sortArray unchanged.
            if (dialog == null) {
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

            } else dialog.show();
        });
        // Treats a touch that ends inside the right-hand compound drawable as a clear action.
        // Index 2 of getCompoundDrawables is the right drawable, and the hit test keeps x values
        // from width minus drawable width up to width.
        etFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view instanceof EditText) {
                    EditText etFill = (EditText) view;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() >= (etFill.getWidth() - etFill.getCompoundDrawables()[2].getBounds().width())) {
                            // With empty text, the tap closes the field: it hides the keyboard and
                            // restores the collapsed main button. With text present, the tap
                            // clears it, which fires afterTextChanged and re-filters with empty
                            // text.
                            if (TextUtils.isEmpty(etFill.getText())) {
                                etFilter.setVisibility(View.GONE);
                                toggleKeyboard(getActivity(), etFilter, false);
                                fabVisible = false;
                                fabSortFilter.setImageResource(R.drawable.ic_sort_by_alpha_white_24dp);
                                fabSortFilter.show();
                            } else etFilter.setText(null);
                        }
                    }
                }
                // Returns false so the EditText still handles the touch itself, for example to
                // place the cursor.
                return false;
            }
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
                // Filters on every edit with the full current text.
                recyclerAdapter.getFilter().filter(editable);
            }
        });

    }


    /**
     * Sorts in place by orderBy. The amount is compared as a number when it parses, with numbers
     * before other text; the other fields are compared
     * as strings, ignoring case, so digits order character by character: "100" comes before "20".
     * A descending sort negates each
     * result. An orderBy outside 0 to 4 gives 0 for every pair, and the stable sort then leaves
     * the list unchanged.
     */
    private void sortList(List<IncRecovery> incRecoveryList) {
        Collections.sort(incRecoveryList, new Comparator<IncRecovery>() {
            @Override
            public int compare(IncRecovery lhs, IncRecovery rhs) {
                int res = 0;
                switch (orderBy) {
                    case 0:
                        res = lhs.getName().compareToIgnoreCase(rhs.getName());
                        break;
                    case 1:
                        // Amounts that do not parse come back as null. For example, "9" and "10"
                        // compare as 9.0 against 10.0, so "9" comes first, whereas as strings "10"
                        // would come first.
                        Double a1 = parseAmount(lhs.getAmount());
                        Double a2 = parseAmount(rhs.getAmount());
                        if (a1 != null && a2 != null)
                            res = Double.compare(a1, a2);
                        else if (a1 == null && a2 == null)
                            res = lhs.getAmount().compareToIgnoreCase(rhs.getAmount());
                        else
                            res = a1 != null ? -1 : 1;
                        break;
                    case 2:
                        res = lhs.getOrder_no().compareToIgnoreCase(rhs.getOrder_no());
                        break;
                    case 3:
                        res = lhs.getMru().compareToIgnoreCase(rhs.getMru());
                        break;
                    case 4:
                        res = lhs.getPriority().compareToIgnoreCase(rhs.getPriority());
                        break;
                }
                // Direction is applied last, so all five fields share the same ascending and
                // descending rule.
                return order == 0 ? res : -1 * res;
            }
        });
    }

    /**
     * Trims before parsing, so " 42 " gives 42.0. Text that is not a number, including an empty
     * string, raises NumberFormatException and yields null, which the comparator treats as
     * non-numeric.
     */
    private static Double parseAmount(String amount) {
        try {
            return Double.valueOf(amount.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reloads "RCV" rows and sorts them by the current choice, which is name ascending until a row
     * is tapped. The adapter is only created on the first call, and each new view gets a layout
     * manager and the adapter. Any exception
     * is caught here, leaving rcvData in whatever state it reached.
     */
    public void setDataAdapter() {
        try {
            IncRecActivity activity = (IncRecActivity) getActivity();
            dbhelperINCR = new DbhelperINCR(activity);

            incRecoveryList = new ArrayList<>();
            // Replaces the freshly created list with the rows the helper returns for "RCV".
            incRecoveryList = dbhelperINCR.getDashOrders("RCV");

            rcvData.clear();
            // Keeps only rows whose type equals "RCV", so rcvData holds just those even if the
            // helper returns other types.
            for (IncRecovery incRecovery : incRecoveryList) {
                if (incRecovery.getType().equals("RCV")) {
                    rcvData.add(incRecovery);
                }
            }
            // Sorts with the current orderBy and order, so a reload keeps the last sort choice.
            sortList(rcvData);

            if (recyclerAdapter == null) {
                // Created once; later calls reuse it with the refilled rcvData.
                recyclerAdapter = new RecyclerAdapter(getContext(), rcvData);
            }
            // Attaches the layout manager and adapter only when this RecyclerView has no adapter
            // yet, as happens on a newly created view.
            if (rvRecovery.getAdapter() == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvRecovery.setLayoutManager(layoutManager);
                rvRecovery.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Must run before any listener setup or hide call, because all of them use the fields bound
     * here.
     */
    private void initView(View view) {
        rvRecovery = (RecyclerView) view.findViewById(R.id.rv_recovery);
        fabSortFilter = view.findViewById(R.id.fab_sort_filter);
        etFilter = view.findViewById(R.id.et_filter);
        fabSort = view.findViewById(R.id.fab_sort);
        fabFilter = view.findViewById(R.id.fab_filter);
    }

}
