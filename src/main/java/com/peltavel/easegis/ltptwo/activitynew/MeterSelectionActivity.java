/*
 * Lists the manual meters that match the launch intent's title and coid extras, lets the user
 * narrow them with a search field, and after a confirmation dialog stores the chosen meter in the
 * LTP2_Log preferences and opens LtpMeterReadingNewActivity. onCreate reads the extras and calls
 * initViews, which sets up the RecyclerView, the search FAB and a layout-transition listener.
 * onResume then calls setData, so the list is queried again each time the screen comes back to the
 * foreground. setData builds a fresh MeterSelectionAdapter around mListener and reapplies the
 * current search text, and the text watcher filters whichever adapter is current. The FAB toggles
 * the search field, and the transition listener finishes that toggle by showing or hiding the
 * keyboard and swapping the FAB icon.
 */
package com.peltavel.easegis.ltptwo.activitynew;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import com.peltavel.easegis.ltptwo.adapter.MeterSelectionAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.model.MruMeterModel;

import java.util.ArrayList;
import java.util.List;

public class MeterSelectionActivity extends AppCompatActivity
{

    /**
     * Name of the preferences file that the PROCEED button writes the selected meter's details
     * into.
     */
    private final String ltp2MruPrefName = "LTP2_Log";
    private static final String TAG = MeterSelectionActivity.class.getSimpleName();
    /**
     * Intent extra keys read in onCreate: the title picks which query setData runs, and the coid
     * is its argument when the title starts with "coid".
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_COID = "EXTRA_COID";
    private SharedPreferences ltp2Pref;
    private SharedPreferences loginPref;
    private DbHelper mDbHelper;
    private LinearLayout llMtrSelection, llFabFull;
    private RelativeLayout rlMtrRoot, rlNoData;
    private TextView tvNoData;
    private RecyclerView rvMeters;
    /**
     * Starts as an empty list and is replaced by each setData load; the adapter is built on the
     * list returned by that load.
     */
    List<MruMeterModel> manualMeters = new ArrayList<>();
    private MeterSelectionAdapter mAdapter;
    private FloatingActionButton fabSearch;
    private EditText etSearchMeter;
    String title = "", coid = "";
    /**
     * Tracks only the keyboard state set by showKeyboard and hideSoftKeyboard, so each of them
     * does nothing when the flag already matches.
     */
    private boolean isKeyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e(TAG, "inside onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_selection);
        try
        {
            mDbHelper = new DbHelper(this);
            Intent intent = getIntent();
            if (intent != null)
            {
                title = intent.getStringExtra(EXTRA_TITLE);
                coid = intent.getStringExtra(EXTRA_COID);
            }
            if (getSupportActionBar() != null)
            {
                // Underscores are replaced only in the displayed title; the raw title is kept for
                // the prefix checks in setData, e.g. "Total_Meters" is shown as "Total Meters".
                getSupportActionBar().setTitle(title.replaceAll("_", " "));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            initViews();
            Log.e(TAG, "exiting onCreate()");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        Log.e(TAG, "inside onStart()");
        super.onStart();
        Log.e(TAG, "exiting onStart()");
    }

    @Override
    protected void onResume()
    {
        Log.e(TAG, "inside onResume()");
        super.onResume();
        // Loading here rather than in onCreate reruns the query each time the activity resumes,
        // including on return from the reading screen.
        setData();
        Log.e(TAG, "exiting onResume()");
    }

    private void setData()
    {
        try
        {
            // The prefix check ignores case, so "COID_X" and "coid_x" both load by coid; a title
            // starting with "total" queries pending meters with a null argument, and any other
            // title is passed to the query as is.
            if (title.toLowerCase().startsWith("coid"))
            {
                manualMeters = mDbHelper.getManualMeterByCoid(coid);
            } else if (title.toLowerCase().startsWith("total"))
            {
                manualMeters = mDbHelper.getPendingManualMeters(null);
            } else
            {
                manualMeters = mDbHelper.getPendingManualMeters(title);
            }
            // A null or empty result hides the list, the search row and the FAB container and
            // shows the no-data view instead.
            if (manualMeters != null && !manualMeters.isEmpty())
            {
                llFabFull.setVisibility(View.VISIBLE);
                llMtrSelection.setVisibility(View.VISIBLE);
                rvMeters.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                // A new adapter is built on every load, so text already in the search field is
                // applied to it straight away.
                mAdapter = new MeterSelectionAdapter(this, manualMeters, mListener);
                rvMeters.setAdapter(mAdapter);
                mAdapter.getFilter().filter(etSearchMeter.getText());
            } else
            {
                llFabFull.setVisibility(View.GONE);
                llMtrSelection.setVisibility(View.GONE);
                rvMeters.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("No Data Found.");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initViews()
    {
        llMtrSelection = findViewById(R.id.ll_mtr_selection);
        rvMeters = findViewById(R.id.rv_meters);
        rlNoData = findViewById(R.id.rl_nodata);
        tvNoData = findViewById(R.id.tv_nodata);
        llFabFull = findViewById(R.id.ll_fab_full);
        fabSearch = findViewById(R.id.fab_search);
        etSearchMeter = findViewById(R.id.et_search_meter);
        rlMtrRoot = findViewById(R.id.rl_mtr_root);
        try
        {
            rvMeters.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvMeters.setLayoutManager(layoutManager);
            DividerItemDecoration verticalDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
            rvMeters.addItemDecoration(verticalDecoration);
            // Left-justifies the hint into a 200-character string, padding it with trailing
            // spaces.
            etSearchMeter.setHint(String.format("%-200s", etSearchMeter.getHint()));
            Drawable clear_search = AppCompatResources.getDrawable(this, R.drawable.ic_clear_white_24dp);
            Drawable open_search = AppCompatResources.getDrawable(this, R.drawable.ic_search_white_24dp);
            // getLayoutTransition is non-null only when the root layout animates its changes; if
            // it is null, the exception is caught and the FAB and search listeners below are never
            // attached.
            LayoutTransition layoutTransition = rlMtrRoot.getLayoutTransition();
            // CHANGING is off by default, and enabling it also animates containers whose bounds
            // change because a child appeared or disappeared, such as when the search field is
            // shown.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener()
            {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container,
                                            View view, int transitionType)
                {
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container,
                                          View view, int transitionType)
                {
                    // Runs once the animation for the FAB container finishes, so the keyboard and
                    // the icon follow the field's final visibility: if visible, the keyboard opens
                    // and the clear icon is shown; if gone, the keyboard closes and the search
                    // icon returns.
                    if (view.getId() == R.id.ll_fab_full)
                    {
                        if (etSearchMeter.getVisibility() == View.VISIBLE)
                        {
                            showKeyboard(etSearchMeter);
                            fabSearch.setImageDrawable(clear_search);
                        } else
                        {
                            hideSoftKeyboard();
                            fabSearch.setImageDrawable(open_search);
                        }
                    }
                }
            });

            // The click only changes visibility; the keyboard and the icon are updated later by
            // endTransition above.
            fabSearch.setOnClickListener(view ->
            {
                if (etSearchMeter.getVisibility() == View.GONE)
                {
                    etSearchMeter.setVisibility(View.VISIBLE);
                } else
                {
                    // Clearing the text before hiding the field fires afterTextChanged with an
                    // empty string, which filters the adapter back to the full list.
                    etSearchMeter.setText("");
                    etSearchMeter.setVisibility(View.GONE);
                }
            });
            etSearchMeter.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                    Log.e(TAG, "beforeTextChanged " + charSequence);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                    Log.e(TAG, "onTextChanged " + charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    Log.e(TAG, "afterTextChanged " + editable);
                    try
                    {
                        // mAdapter is null until setData finds at least one meter; the empty catch
                        // swallows the exception that filtering would then raise.
                        mAdapter.getFilter().filter(editable);
                    } catch (Exception e)
                    {

                    }
                }
            });

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Assigned as a field initializer, so it is set at construction, before setData first passes
     * it to an adapter.
     */
    private MeterSelectionAdapter.MeterClickListener mListener = new MeterSelectionAdapter.MeterClickListener()
    {
        @Override
        public void onClick(MruMeterModel meter, int id)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(MeterSelectionActivity.this);
            builder.setMessage("Are you sure you want to start reading for meter no: " + meter.getMtrNo())
                    .setCancelable(true)
                    .setTitle("Meter Reading")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setPositiveButton("PROCEED", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Refreshing LTP2_Log data
                            ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so the three values are already readable when the
                            // next activity starts in this process.
                            SharedPreferences.Editor ltp2Editor = ltp2Pref.edit();
                            ltp2Editor.putString("METERNO", meter.getMtrNo());
                            ltp2Editor.putString("COIDNO", meter.getConObj());
                            ltp2Editor.putString("MRU", meter.getMru());
                            ltp2Editor.apply();
                            // The new activity gets no extras; the meter is passed only through
                            // the preferences written above.
                            Intent intent = new Intent(getApplicationContext(), LtpMeterReadingNewActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // After finish, control still falls through to the superclass call below.
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void showKeyboard(View view)
    {
        try
        {
            if (!isKeyboardVisible)
            {
                // On API 10 and older, focus already held is cleared first, so requestFocus below
                // makes a fresh focus change.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && view.hasFocus())
                {
                    view.clearFocus();
                }
                view.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flags 0 asks for the soft input with no extra options; the flag is set whether
                // or not the system actually shows the keyboard.
                inputMgr.showSoftInput(view, 0);
                isKeyboardVisible = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void hideSoftKeyboard()
    {
        try
        {
            if (isKeyboardVisible)
            {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View view = getWindow().getDecorView();
                IBinder windowToken = view.getWindowToken();
                // Uses the focused view's window token, falling back to the decor view's token
                // when nothing has focus.
                inputMgr.hideSoftInputFromWindow(
                        getCurrentFocus() != null ? getCurrentFocus().getWindowToken() : windowToken, 0);
                isKeyboardVisible = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
