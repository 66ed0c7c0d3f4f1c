/*
 * Shows the manual meters stored under one coid in a divided list, with a floating button that
 * opens a search field to filter that list. The calling intent supplies a title and a coid.
 * onCreate wires the views once, and onResume reloads the list from DbHelper each time the screen
 * comes to the front. Tapping a meter records it in the "TPC_PREF" shared preferences and opens
 * TpcOpticalReadingActivity; a long press opens a TpcConsumerDetailsDialog. The soft keyboard is
 * shown or hidden when the search row's layout transition ends, and one flag tracks whether it is
 * up.
 */
package com.peltavel.easegis.meterreadingtpc.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.peltavel.easegis.meterreadingtpc.adapter.TpcConsumerDetailsDialog;
import com.peltavel.easegis.meterreadingtpc.adapter.TpcMeterSelectionAdapter;
import com.peltavel.easegis.meterreadingtpc.dbhelper.DbHelper;
import com.peltavel.easegis.meterreadingtpc.model.TpcMeterData;

import java.util.ArrayList;
import java.util.List;

public class TpcCoidActivity extends AppCompatActivity {

    private static final String TAG = "TpcCoidActivity";
    /**
     * Intent extra keys read in onCreate; the title extra also decides in setData whether any
     * meters are queried.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_COID = "EXTRA_COID";

    private TextView tvError;

    private LinearLayout llMeterSelection;
    private RecyclerView rvMeterSelection;
    private RelativeLayout rlMeterSelection;

    private EditText etFabSearch;
    private LinearLayout llFabFull;
    private FloatingActionButton fabSearch;

    /**
     * Starts as an empty list, so the error text is shown when the title does not start with
     * "coid"; otherwise it is replaced by the query result, which setData also checks for null.
     */
    List<TpcMeterData> manualMeters;

    /**
     * Overwritten in onCreate by the intent extras whenever an intent is present.
     */
    String title = "";
    String coid = "";

    private TpcMeterSelectionAdapter mAdapter;
    private DbHelper mDbHelper;

    /**
     * Set by showKeyboard and cleared by hideSoftKeyboard, so a repeated show or hide call does
     * nothing until the other call has run.
     */
    private boolean isKeyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "inside onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpc_coid);
        manualMeters = new ArrayList<>();

        mDbHelper = new DbHelper(this);

        Intent callingIntent = getIntent();
        if (callingIntent != null) {
            title = callingIntent.getStringExtra(EXTRA_TITLE);
            coid = callingIntent.getStringExtra(EXTRA_COID);
        }

        // Enables the Up arrow; onOptionsItemSelected closes the screen when it is pressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        initViews();

        Log.e(TAG, "exiting onCreate()");
    }

    @Override
    protected void onStart() {
        Log.e(TAG, "inside onStart()");
        super.onStart();
        Log.e(TAG, "exiting onStart()");
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "inside onResume()");
        super.onResume();

        // Runs on every resume, not just the first, so the list is rebuilt, for example after
        // returning from the reading screen.
        setData();
        Log.e(TAG, "exiting onResume()");
    }

    private void setData() {
        // The check ignores case: "COID 1234" loads meters for the stored coid, while "MRU 12"
        // leaves manualMeters as it was.
        if (title.toLowerCase().startsWith("coid")) {
            manualMeters = mDbHelper.getManualMeterByCoid(coid);
        }

        if (manualMeters != null && !manualMeters.isEmpty()) {
            tvError.setVisibility(View.GONE);
            rvMeterSelection.setVisibility(View.VISIBLE);
            llMeterSelection.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.VISIBLE);
            rvMeterSelection.setVisibility(View.GONE);
            llMeterSelection.setVisibility(View.GONE);
            // Returning here skips building an adapter, so mAdapter keeps the value from any
            // earlier call.
            return;
        }

        // A fresh adapter is built on each call, so text already in the search field is not
        // applied to the new list until it is edited again.
        mAdapter = new TpcMeterSelectionAdapter(this, manualMeters, mListener);
        rvMeterSelection.setAdapter(mAdapter);
    }

    /**
     * Name of the private preferences file in which the tapped meter is recorded.
     */
    private final String tpcMruPrefName = "TPC_PREF";

    /**
     * Row callbacks, handed to every adapter that setData builds.
     */
    private TpcMeterSelectionAdapter.OnMeterSelectionClick mListener = new TpcMeterSelectionAdapter.OnMeterSelectionClick() {

        @Override
        public void onMeterItemClick(TpcMeterData meter, int position) {
            // The four ACTIVE_* keys are overwritten on each tap, so only the last tapped meter is
            // held. apply() updates memory at once and writes to disk in the background, before
            // the next screen starts.
            ltp2Pref = getSharedPreferences(tpcMruPrefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor ltp2Editor = ltp2Pref.edit();
            ltp2Editor.putString("ACTIVE_MRU", meter.getMru());
            ltp2Editor.putString("ACTIVE_COID", meter.getConObj());
            ltp2Editor.putString("ACTIVE_TPC_MTRNO", meter.getTpcMeterNo());
            ltp2Editor.putString("ACTIVE_AEML_MTRNO", meter.getAemlMeterNo());
            ltp2Editor.apply();

            Intent intent = new Intent(TpcCoidActivity.this, TpcOpticalReadingActivity.class);
            startActivity(intent);
        }

        @Override
        public void onMeterLongClick(TpcMeterData meter, int position) {
            // Order matters: MRU, CA number, name, then address, passed to the dialog by position.
            String mruCaNameAddress[] = new String[] {
                    meter.getMru(), meter.getCaNumber(), meter.getName(), meter.getAddress()};

            new TpcConsumerDetailsDialog(TpcCoidActivity.this, mruCaNameAddress).show();
        }
    };

    private SharedPreferences ltp2Pref;
    private SharedPreferences loginPref;

    /**
     * Called once from onCreate, before the first setData, so every view field is set before
     * onResume uses it.
     */
    private void initViews() {

        tvError = findViewById(R.id.tvError);

        llMeterSelection = findViewById(R.id.ll_meters_selection);
        rvMeterSelection = findViewById(R.id.rv_meters_selection);

        rlMeterSelection = findViewById(R.id.rl_meters_selection);

        etFabSearch = findViewById(R.id.et_fab_search);
        llFabFull = findViewById(R.id.ll_fab_full);
        fabSearch = findViewById(R.id.fab_search);

        //recycler view
        rvMeterSelection.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMeterSelection.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        rvMeterSelection.addItemDecoration(dividerItemDecoration);

        // Left-justifies the hint to 200 characters with trailing spaces, e.g. a hint of "Search"
        // becomes "Search" followed by 194 spaces.
        etFabSearch.setHint(String.format("%-200s", etFabSearch.getHint()));

        final Drawable drawbale_clear = AppCompatResources.getDrawable(this, R.drawable.ic_clear_white_24dp);
        final Drawable drawbale_search = AppCompatResources.getDrawable(this, R.drawable.ic_search_white_24dp);

        // Needs the layout to carry a LayoutTransition. CHANGING is enabled so that size changes
        // of the siblings animate along with the field appearing or disappearing.
        LayoutTransition transition = rlMeterSelection.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                view.getId();
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Acts only when the search row's animation ends. By then the field's visibility
                // matches the button's last toggle, so the keyboard and the button icon follow it.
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

        // Clearing the text before hiding fires afterTextChanged with empty text, which resets the
        // filter to the full list.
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
                // Runs on every edit; Filter.filter works in the background and publishes results
                // to the adapter when done.
                mAdapter.getFilter().filter(editable);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // Up finishes the activity; control still passes on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * On API 10 and below, a field that already has focus is cleared first so that requestFocus
     * takes effect again. An exception is printed and leaves the flag unchanged.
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
     * Hides using the focused view's window token when a view has focus, and the decor view's
     * token otherwise.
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
