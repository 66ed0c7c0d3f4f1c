/*
 * Shows the meter records that were updated by manual entry, loaded once from the database into a
 * RecyclerView, and lets the user filter them through a search field that a floating button
 * toggles. onCreate binds the views through initView, loads the list and, when it is empty, hides
 * the list and the search controls and shows a message that depends on whether an MRU is stored in
 * preferences. Showing or hiding the search field animates the root layout. When the button
 * container's transition ends, the keyboard is shown or hidden and the button icon swapped.
 * isKeyboardVisible keeps showKeyboard and hideSoftKeyboard from repeating a request, and every
 * edit to the search text is passed to the adapter's filter.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.adapter.MeterRecordAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.model.UpdatedMeter;

import java.util.List;

public class MeterRecordActivity extends AppCompatActivity {

    private static final String TAG = MeterRecordActivity.class.getSimpleName();

    private SharedPreferences ltp2Pref;
    /**
     * Name of the preferences file; the "MRU" key read from it only chooses which empty-state
     * message appears.
     */
    private final String ltp2MruPrefName = "LTP2_Log";

    private DbHelper mDbHelper;
    private RecyclerView rvMrUpdatedRecords;
    private LinearLayout llMrUpdatedRecordsData;
    private RelativeLayout rlNodata;
    private TextView tvNodata;
    private EditText etSearchMrUpdatedRecords;

    private MeterRecordAdapter mAdapter ;

    private LinearLayout llFabFull;
    private FloatingActionButton fabSearch;
    private RelativeLayout rlMrRoot;

    /**
     * Set by showKeyboard and cleared by hideSoftKeyboard, so it reflects only the requests made
     * through those two methods.
     */
    private boolean isKeyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_record);

        // initView must run first, because every later step dereferences the fields it assigns; an
        // exception here is printed and the activity stays open with whatever was set up so far.
        try {
            initView();

            mDbHelper = new DbHelper(MeterRecordActivity.this);

            rvMrUpdatedRecords.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MeterRecordActivity.this);
            rvMrUpdatedRecords.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(MeterRecordActivity.this,
                    layoutManager.getOrientation());
            rvMrUpdatedRecords.addItemDecoration(dividerItemDecoration);
            ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
            // Falls back to an empty string when no MRU is stored, which selects the "No Active
            // MRU Found." message below.
            String mru = ltp2Pref.getString("MRU","");

            List<UpdatedMeter> updatedManualMeterDataList = mDbHelper.getUpdatedManualMeterData();
            mAdapter = new MeterRecordAdapter(MeterRecordActivity.this, updatedManualMeterDataList);
            rvMrUpdatedRecords.setAdapter(mAdapter);
            // With zero rows, the button container is hidden along with the list, so search cannot
            // be opened. Example: no stored MRU gives "No Active MRU Found."; a stored MRU with
            // zero rows gives "No Data Found."
            if (updatedManualMeterDataList.size() == 0) {
                llFabFull.setVisibility(View.GONE);
                llMrUpdatedRecordsData.setVisibility(View.GONE);
                rvMrUpdatedRecords.setVisibility(View.GONE);
                rlNodata.setVisibility(View.VISIBLE);
                if (mru.isEmpty()) {
                    tvNodata.setText("No Active MRU Found.");
                } else {
                    tvNodata.setText("No Data Found.");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // %-200s left-justifies the hint and pads it with spaces to at least 200 characters,
            // so a 6-character hint gains 194 trailing spaces.
            etSearchMrUpdatedRecords.setHint(String.format("%-200s", etSearchMrUpdatedRecords.getHint()));
            Drawable cancelDrawable = AppCompatResources.getDrawable(MeterRecordActivity.this, R.drawable.ic_clear_white_24dp);
            Drawable searchDrawable = AppCompatResources.getDrawable(MeterRecordActivity.this, R.drawable.ic_search_white_24dp);
            // Relies on the root layout declaring a LayoutTransition; if none is set, the catch
            // below skips the whole search setup.
            LayoutTransition rlRootTransition = rlMrRoot.getLayoutTransition();
            // CHANGING also animates siblings whose bounds shift during layout, so the button
            // container moves smoothly when the search field appears or disappears.
            rlRootTransition.enableTransitionType(LayoutTransition.CHANGING);
            rlRootTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    try {
                        view.getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    try {
                        // Only the button container's end event acts, so focus and keyboard come
                        // after the field is laid out. The field's current visibility decides the
                        // result: visible gives focus, keyboard and the cancel icon; gone hides
                        // the keyboard and restores the search icon.
                        switch (view.getId()) {
                            case R.id.ll_fab_full:
                                if (etSearchMrUpdatedRecords.getVisibility() == View.VISIBLE) {
                                    showKeyboard(etSearchMrUpdatedRecords);
                                    fabSearch.setImageDrawable(cancelDrawable);
                                } else {
                                    hideSoftKeyboard();
                                    fabSearch.setImageDrawable(searchDrawable);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            fabSearch.setOnClickListener(v -> {
                try {
                    // Closing clears the text before hiding the field, so the filter receives an
                    // empty query through afterTextChanged.
                    if (etSearchMrUpdatedRecords.getVisibility() == View.GONE) {
                        etSearchMrUpdatedRecords.setVisibility(View.VISIBLE);
                    } else {
                        etSearchMrUpdatedRecords.setText("");
                        etSearchMrUpdatedRecords.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            etSearchMrUpdatedRecords.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.e(TAG, "beforeTextChanged " + charSequence);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.e(TAG, "onTextChanged " + charSequence);

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Log.e(TAG, "afterTextChanged " + editable);
                    try {
                        // Receives the whole current text rather than the changed part, so each
                        // keystroke starts a new filter pass over the adapter's data.
                        mAdapter.getFilter().filter(editable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Only looks up views; if a lookup throws, the exception is printed and the fields not yet
     * assigned stay null.
     */
    private void initView() {
        try {
            rvMrUpdatedRecords = findViewById(R.id.rv_mr_updated_records);
            llMrUpdatedRecordsData = findViewById(R.id.ll_mr_updated_records_data);
            rlNodata =  findViewById(R.id.rl_nodata);
            tvNodata = findViewById(R.id.tv_nodata);
            etSearchMrUpdatedRecords = findViewById(R.id.et_search_mr_updated_records);

            llFabFull = findViewById(R.id.ll_fab_full);
            fabSearch = findViewById(R.id.fab_search);
            rlMrRoot = findViewById(R.id.rl_mr_root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while isKeyboardVisible is set. On API 10 and below, focus is cleared first, so
     * requestFocus gives the view focus afresh before showSoftInput is called with no flags.
     */
    public void showKeyboard(View view) {
        try {
            if (!isKeyboardVisible) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    if (view.hasFocus()) {
                        view.clearFocus();
                    }
                }
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                isKeyboardVisible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when showKeyboard was the last call to succeed, then resets the flag.
     */
    public void hideSoftKeyboard() {
        try {
            if (isKeyboardVisible) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                // Fall back to the decor view's token when nothing has focus
                IBinder windowToken = getWindow().getDecorView().getWindowToken();
                imm.hideSoftInputFromWindow(getCurrentFocus() != null ? getCurrentFocus().getWindowToken() : windowToken, 0);
                isKeyboardVisible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
