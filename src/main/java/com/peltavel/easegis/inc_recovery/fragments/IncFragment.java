/*
 * Shows the orders of type "INC" from the local database in a list that the user can filter by
 * text and sort by start date, service number or MRU. onCreateView inflates the layout and binds
 * the views, then onViewCreated loads the data through setDataAdapter and wires the buttons. The
 * main floating button shows or hides the filter and sort buttons. The filter button swaps them
 * for a text box whose edits drive the adapter's filter. The sort button opens a reused dialog,
 * and the chosen column re-sorts the adapter's list in place.
 */
package com.peltavel.easegis.inc_recovery.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery.adapter.RecyclerAdapter;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class IncFragment extends Fragment {

    private RecyclerView rvInc;
    private FloatingActionButton fabSortFilter, fabFilter, fabSort;
    private EditText etFilter;
    private View layout;
    private Drawable sortFilterClear, sortFilterBy;
    private RecyclerAdapter recyclerAdapter;
    private AlertDialog dialog;
    /**
     * incRecoveryList holds the raw database result. incData keeps only the "INC" entries and is
     * the list handed to the adapter on first load; each reload clears and refills it rather than
     * replacing it.
     */
    private List<IncRecovery> incRecoveryList = new ArrayList<>();
    private List<IncRecovery> incData = new ArrayList<>();
    /**
     * orderBy picks the sort column (0 start date, 1 service number, 2 MRU) and order picks the
     * direction (0 ascending, anything else descending). Both start at 0, so the first load sorts
     * by start date ascending.
     */
    private int orderBy, order;
    // sort column -> next sort direction (0 ascending, 1 descending)
    private HashMap<Integer, Integer> sortArray = new HashMap<Integer, Integer>()      {{
        put(0,0);
        put(1,0);
        put(2,0);
    }};
    private DbhelperINCR dbhelperINCR;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static IncFragment newInstance() {
        Bundle args = new Bundle();
        IncFragment fragment = new IncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inc, container, false);
        // These two icons swap on the main button to show whether the filter and sort buttons are
        // currently open.
        sortFilterBy = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_sort_by_alpha_white_24dp);
        sortFilterClear = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_clear_white_24dp);
        // initView must run before the hide calls below, because it assigns the button fields.
        initView(view);

        //hide filter and sort buttons on init
        fabFilter.hide();
        fabSort.hide();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setDataAdapter();

        fabSortFilter.setOnClickListener(v -> {
            // The visibility of the two secondary buttons is the only toggle state, so one tap
            // opens them and the next closes them.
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

        // Filtering replaces all three buttons with the text box; they come back only through the
        // clear icon inside the box.
        fabFilter.setOnClickListener(v -> {
            fabSortFilter.hide();
            fabFilter.hide();
            fabSort.hide();
            etFilter.setVisibility(View.VISIBLE);
            etFilter.requestFocus();
            RecoveryFragment.toggleKeyboard(getActivity(), etFilter,true);
        });

        fabSort.setOnClickListener(v -> {

            // The dialog layout and the dialog are built on the first tap and reused afterwards.
            // The row listener uses the dialog field, which is assigned below before any row can
            // be tapped.
            if (layout == null) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_inc, null, false);
                TextView tvBasicStartDate = layout.findViewById(R.id.tv_basic_start_date);
                TextView tvServiceNo = layout.findViewById(R.id.tv_service_no);
                TextView tvMru = layout.findViewById(R.id.tv_mru);

                View.OnClickListener onClickListener = clickedView -> {
                    switch (clickedView.getId()) {
                        case R.id.tv_service_no:
                            orderBy = 1;
                            // For example, the first tap on Service No gives orderBy 1 and order
                            // 0, because sortArray starts with every column at 0.
                            order = sortArray.get(orderBy);
                            break;
                        case R.id.tv_mru:
                            orderBy = 2;
                            order = sortArray.get(orderBy);
                            break;
                        case R.id.tv_basic_start_date:
                        default:
                            orderBy = 0;
                            order = sortArray.get(orderBy);
                    }

                    int drawable;
                    if (order == 0) {
                        drawable = R.drawable.ic_arrow_drop_up;
                    } else {
                        drawable = R.drawable.ic_arrow_drop_down;
                    }
                    // Start-relative compound drawables exist only from API 17, so older devices
                    // place the arrow on the left instead. Only the tapped row's arrow changes.
                    if (Build.VERSION.SDK_INT >= 17) {
                        ((TextView) clickedView).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                    } else {
                        ((TextView) clickedView).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), drawable), null, null, null);
                    }
                    // Storing the opposite direction makes the next tap on the same column reverse
                    // the sort: service number runs ascending, then descending, then ascending
                    // again.
                    sortArray.put(orderBy, order == 0 ? 1 : 0);
                    dialog.dismiss();
                    // The sort runs in place on the list the adapter returns, using the orderBy
                    // and order just set, and then the adapter is told to redraw.
                    sortList(recyclerAdapter.getIncRecoveryList());
                    recyclerAdapter.notifyDataSetChanged();
                };
                tvBasicStartDate.setOnClickListener(onClickListener);
                tvServiceNo.setOnClickListener(onClickListener);
                tvMru.setOnClickListener(onClickListener);
            }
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
            } else {
                dialog.show();
            }
        });

        etFilter.setOnTouchListener((touchedView, motionEvent) -> {
            if (touchedView instanceof EditText) {
                EditText editText = (EditText) touchedView;
                // touch on the end drawable clears the text, or closes the filter when already empty
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() >= editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()) {
                    // With an empty box, the clear icon closes the filter and restores the main
                    // button with its sort icon; the secondary buttons stay hidden. The hit test
                    // uses the right-hand compound drawable (index 2), measured in from the right
                    // edge by its width.
                    if (TextUtils.isEmpty(editText.getText())) {
                        etFilter.setVisibility(View.GONE);
                        RecoveryFragment.toggleKeyboard(getActivity(), etFilter,false);
                        fabSortFilter.setImageDrawable(sortFilterBy);
                        fabSortFilter.show();
                    } else {
                        etFilter.setText(null);
                    }
                }
            }
            // Returning false lets the EditText still handle the touch as usual.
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
                // Every edit re-filters using the box's full current text.
                recyclerAdapter.getFilter().filter(editable);
            }
        });
    }

    /**
     * Sorts the given list in place using the current orderBy and order fields.
     */
    private void sortList(List<IncRecovery> incRecoveryList) {
        Collections.sort(incRecoveryList, (o1, o2) -> {
            int ans = 0;
            switch (orderBy) {
                // All three keys are compared as case-insensitive text; start dates are not parsed
                // as dates.
                case 0: ans = o1.getOrderStartDate().compareToIgnoreCase(o2.getOrderStartDate());
                    break;
                case 1: ans = o1.getServiceNo().compareToIgnoreCase(o2.getServiceNo());
                    break;
                case 2: ans = o1.getMru().compareToIgnoreCase(o2.getMru());
                    break;
            }
            // Negating reverses the result. For example, "A" against "B" gives a negative value,
            // which becomes positive when order is 1, so "B" sorts first.
            if (order != 0) ans = -ans;
            return ans;
        });
    }

    /**
     * Reloads the "INC" orders from the database, sorts them and refreshes the adapter. The method
     * is public, so it can run again after the view exists.
     */
    public void setDataAdapter(){
        try{

            // The host must be an IncRecActivity. Any other host throws a ClassCastException,
            // which the catch below only prints.
            IncRecActivity activity = (IncRecActivity)getActivity();

            dbhelperINCR = new DbhelperINCR(activity);
            incRecoveryList = new ArrayList<>();
            incRecoveryList = dbhelperINCR.getDashOrders("INC");
            incData.clear();

            // Only entries whose type equals "INC" are kept. A null type throws, and the catch
            // ends the load partway through.
            for (IncRecovery pj : incRecoveryList) {
                String detailRequestOrder = pj.getType();
                if (detailRequestOrder.equals("INC")){
                    incData.add(pj);
                }
            }

            // Sorting before the adapter sees the data means the first display already follows the
            // current column and direction.
            sortList(incData);

            // The layout manager and adapter are attached only on the first load for each view; later
            // calls just refresh the data.
            if(recyclerAdapter==null || rvInc.getAdapter()==null){
                LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvInc.setLayoutManager(linearLayoutManagers);
                recyclerAdapter = new RecyclerAdapter(getContext(), incData);
                rvInc.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            }

            // The shared-preference data is re-read on every call, including reloads after the
            // adapter exists, and is then redrawn.
            recyclerAdapter.getSharedPrefdata();
            recyclerAdapter.notifyDataSetChanged();


        }catch(Exception r){
            // Any failure is only logged, so the list keeps whatever it showed before.
            r.printStackTrace();
        }
    }

    /**
     * Refreshes the adapter's filtered list, then reapplies the text currently in the box so the
     * visible rows match it. Failures are only logged.
     */
    public void performFiltering(){
        try{
            recyclerAdapter.updateFilteredList();
            recyclerAdapter.getFilter().filter(etFilter.getText().toString());
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the list, the text box and the three buttons from the inflated view; every listener
     * set in onViewCreated depends on these fields.
     */
    private void initView(View v) {
        rvInc = v.findViewById(R.id.rv_inc);
        fabSortFilter = v.findViewById(R.id.fab_sort_filter);
        etFilter = v.findViewById(R.id.et_filter);
        fabSort = v.findViewById(R.id.fab_sort);
        fabFilter = v.findViewById(R.id.fab_filter);
    }
}
