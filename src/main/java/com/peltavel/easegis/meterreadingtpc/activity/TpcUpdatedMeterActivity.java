/*
 * Loads the updated meters from DbHelper once in onCreate and shows them in a divided list, or
 * shows a "No Data Found." panel when there are none. A floating button toggles a search field
 * whose text feeds the adapter's filter. When the search row's layout transition ends, the soft
 * keyboard is shown or hidden and the button icon is swapped. The list is not reloaded on resume,
 * so it reflects the database as it was when the screen was created.
 */
package com.peltavel.easegis.meterreadingtpc.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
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
import com.peltavel.easegis.meterreadingtpc.adapter.TpcUpdatedMeterAdapter;
import com.peltavel.easegis.meterreadingtpc.dbhelper.DbHelper;
import com.peltavel.easegis.meterreadingtpc.model.TpcUpdatedMeterData;

import java.util.ArrayList;
import java.util.List;

public class TpcUpdatedMeterActivity extends AppCompatActivity {

    private static final String TAG = "TpcUpdatedMeterActivity";

    private RecyclerView rvUpdatedMeters;
    private LinearLayout llUpdatedMeters;
    private RelativeLayout rlNodata;
    private TextView tvNodata;
    private EditText etFabSearch;
    private LinearLayout llFabFull;
    private FloatingActionButton fabSearch;
    private RelativeLayout rlUpdatedMeter;

    /**
     * The empty list assigned first is replaced by the query result before it is used.
     */
    private List<TpcUpdatedMeterData> updatedMeters;
    private TpcUpdatedMeterAdapter mAdapter;
    private DbHelper mDbHelper;
    /**
     * Guards showKeyboard and hideSoftKeyboard so that each one acts only when the keyboard is in
     * the opposite state.
     */
    private boolean isKeyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpc_updated_meter);

        updatedMeters = new ArrayList<>();
        mDbHelper = new DbHelper(this);

        // Must run before the RecyclerView setup below, because the view fields are null until it
        // does.
        initViews();

        rvUpdatedMeters.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvUpdatedMeters.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        rvUpdatedMeters.addItemDecoration(dividerItemDecoration);

        updatedMeters = mDbHelper.getUpdatedMeters();

        // With no rows, the search row and the list are hidden and the message panel is shown. The
        // adapter is still built below with the empty list, so mAdapter is set before the text
        // watcher can fire.
        if (updatedMeters.size() == 0) {
            llFabFull.setVisibility(View.GONE);
            llUpdatedMeters.setVisibility(View.GONE);
            rvUpdatedMeters.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
            tvNodata.setText("No Data Found.");
        }

        mAdapter = new TpcUpdatedMeterAdapter(TpcUpdatedMeterActivity.this, updatedMeters);
        rvUpdatedMeters.setAdapter(mAdapter);

        // Pads the hint with trailing spaces to 200 characters.
        etFabSearch.setHint(String.format("%-200s", etFabSearch.getHint()));

        final Drawable drawbale_clear = AppCompatResources.getDrawable(this, R.drawable.ic_clear_white_24dp);
        final Drawable drawbale_search = AppCompatResources.getDrawable(this, R.drawable.ic_search_white_24dp);

        // rl_updated_meter must have a LayoutTransition. CHANGING makes its remaining children
        // animate their size changes.
        LayoutTransition transition = rlUpdatedMeter.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                view.getId();
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Fires at the end of the search row's animation, so the field's final visibility
                // decides whether the keyboard opens and which icon the button shows.
                int id = view.getId();

                if (id == R.id.ll_fab_full) {
                    if (etFabSearch.getVisibility() == View.VISIBLE) {
                        showKeyboard(etFabSearch);
                        fabSearch.setImageDrawable(drawbale_clear);
                    } else {
                        hideSoftKeyboard();
                        fabSearch.setImageDrawable(drawbale_search);
                    }
                }
            }
        });

        // Hiding the field first clears its text, which triggers one more filter pass with an
        // empty query and restores the full list.
        fabSearch.setOnClickListener(view -> {
            if (etFabSearch.getVisibility() == View.GONE) {
                etFabSearch.setVisibility(View.VISIBLE);
            } else {
                etFabSearch.setText("");
                etFabSearch.setVisibility(View.GONE);
            }
        });

        etFabSearch.addTextChangedListener(new TextWatcher() {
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
                // Each edit starts an asynchronous filter pass on the adapter.
                mAdapter.getFilter().filter(editable);
            }
        });

    }

    /**
     * Only looks up views; the list setup and the listeners are done afterwards in onCreate.
     */
    private void initViews() {
        rvUpdatedMeters = findViewById(R.id.rv_updated_meter);
        llUpdatedMeters = findViewById(R.id.ll_updated_meter);
        rlNodata = findViewById(R.id.rl_nodata);
        tvNodata = findViewById(R.id.tv_nodata);

        etFabSearch = findViewById(R.id.et_fab_search);
        llFabFull = findViewById(R.id.ll_fab_full);
        fabSearch = findViewById(R.id.fab_search);
        rlUpdatedMeter = findViewById(R.id.rl_updated_meter);
    }

    /**
     * On API 10 and below, existing focus is dropped before it is requested again. The flag is set
     * after showSoftInput is called, whatever its result.
     */
    public void showKeyboard(View targetview) {
        try {
            if (!isKeyboardVisible) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && targetview.hasFocus() == true) {
                    targetview.clearFocus();
                }
                targetview.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) targetview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(targetview, 0);

                isKeyboardVisible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the focused view's window token when there is one, else the decor view's token, then
     * clears the flag.
     */
    public void hideSoftKeyboard() {
        try {
            if (isKeyboardVisible) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                IBinder windowToken = this.getWindow().getDecorView().getWindowToken();

                if (null != this.getCurrentFocus()) {
                    windowToken = this.getCurrentFocus().getWindowToken();
                }

                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);

                isKeyboardVisible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
