/*
 * Runs a registration form for FIR, PC and NOPCFIR records. It saves each submitted record to a
 * local DBHelper table and posts it with PostFIRAsync, deleting the local copy when the server
 * answers "true". Police stations come from the local cache or from GetPoliceStationsAsync and
 * fill a spinner through the shared policeStationsList. Order numbers are entered in dynamically
 * added table rows that fetch suggestions with GetOrderNoAsync and check a picked entry with
 * ValidateOrderNoAsync. At start, and from the toolbar sync action, records still stored locally
 * are posted again. A single rotateAnimation is shared by the two sync icons, and isSpinner
 * records which icon last used it.
 */
package com.peltavel.easegis.vigilance.activity.fir;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.fir.adapter.OrderNoAdapter;
import com.peltavel.easegis.vigilance.activity.fir.db.DBHelper;
import com.peltavel.easegis.vigilance.activity.fir.fragment.FIRHistoryBottomSheet;
import com.peltavel.easegis.vigilance.activity.fir.model.FIRModel;
import com.peltavel.easegis.vigilance.activity.fir.model.OrderNumberModel;
import com.peltavel.easegis.vigilance.activity.fir.model.PoliceStationModel;
import com.peltavel.easegis.vigilance.activity.fir.network.GetOrderNoAsync;
import com.peltavel.easegis.vigilance.activity.fir.network.GetPoliceStationsAsync;
import com.peltavel.easegis.vigilance.activity.fir.network.PostFIRAsync;
import com.peltavel.easegis.vigilance.activity.fir.network.ValidateOrderNoAsync;
import com.peltavel.easegis.vigilance.activity.fir.utils.DatePickerTextInputLayout;
import com.peltavel.easegis.common.ui.EmptyStateTextInputLayout;
import com.peltavel.easegis.vigilance.activity.fir.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click and checked-change listener, so onClick and onCheckedChanged dispatch on
 * the id of the view that fired.
 */
public class FIRRegistrationActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = FIRRegistrationActivity.class.getSimpleName();

    private Dialog yearDialog;
    /**
     * Decrypted in onCreate and passed to every PostFIRAsync call and to the history sheet, so it
     * stays empty until onCreate has read the preferences.
     */
    private String payrollNo = "";

    private Context context;
    public static final String KEY_PAYROLL = "key_payroll";
    /**
     * Name of the preferences file from which onCreate reads the encrypted "Name" and "Payroll_no"
     * values.
     */
    public static final String user_log_prefs = "User_Log";
    private Encryption encryption;
    private DBHelper db;
    /**
     * Built as day/month/year from mDay, mMonth and mYear, with 1 added to Calendar's zero-based
     * month; saveData takes its date from etDate instead.
     */
    private String dateStr = "";
    /**
     * Backs policeStationsArrayAdapter and is only changed in place, so notifyDataSetChanged sees
     * the edits; assigning a new list here would detach it from the spinner.
     */
    private List<String> policeStationsList = new ArrayList<>();
    ArrayAdapter policeStationsArrayAdapter;
    private Animation rotateAnimation;
    /**
     * True while the animation being started or stopped belongs to ivSyncPoliceStations; the
     * animation listener reads it to decide whether to toggle the spinner.
     */
    private boolean isSpinner = false;
    /**
     * Seeded in onCreate with one empty entry so OrderNoAdapter starts with a single blank order
     * line.
     */
    List<String> orderNoList;
    private EmptyStateTextInputLayout tilFirNo, tilName, tilPayrollNo, tilPoliceComplaintNo, tilDistributorName, tilDistributorCount, tilIoName;
    private DatePickerTextInputLayout tilDate;
    private TextInputEditText etFirNo, etName, etPayrollNo, etPoliceComplaintNo, etDate, etDistributorName, etDistributorCount, etIoName;
    private RecyclerView rvOrders;
    private ImageButton ibAddOrderNo;
    /**
     * Each child is a TableRow whose first child is a LinearLayout whose first child is the order
     * AutoCompleteTextView; isOrderEmpty, the remove handler and saveData all depend on this
     * nesting.
     */
    private TableLayout tlOrderNos;
    private Spinner spPoliceStation;
    private RadioButton rbPoliceComplaint, rbFir, rbFirIndividual, rbFirMass, rbNoPcFir;
    private Button btnAdd, btnClear;
    private ProgressBar pbAdd;
    private TextView tvPoliceStationLoadError, tvOrderNoError;
    private ImageView ivSyncPoliceStations;
    private CoordinatorLayout clFir;
    private LinearLayout llFir;

    OrderNoAdapter orderNoAdapter;

    /**
     * Date parts, with mMonth zero-based as Calendar returns it; set by setDateForDatePicker and
     * by the clear button.
     */
    int mYear, mMonth, mDay;

    /**
     * Order matters: initView must run before any view field is used, db must exist before
     * populatePoliceStations and uploadLocalData, and the spinner adapter must be set before
     * populatePoliceStations notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fir_registration);
        context = this;

        initView();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A null date makes the picker fields hold the current day.
        setDateForDatePicker(null);
        dateStr = Utils.buildString(String.valueOf(mDay), 2, true) + "/" + Utils.buildString(String.valueOf(mMonth + 1), 2, true) + "/" + mYear;

        ibAddOrderNo.setOnClickListener(this);

        db = new DBHelper(context);

        btnAdd.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        // The fields take whatever decryptOrNull returns for the stored preference strings;
        // payrollNo keeps that value for later uploads.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences sharedPreferences = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("Name", "");
        etName.setText(encryption.decryptOrNull(name));
        payrollNo = encryption.decryptOrNull(sharedPreferences.getString("Payroll_no", ""));
        etPayrollNo.setText(payrollNo);

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
        // Disables the police-station spinner while its sync icon spins and enables it again when
        // the animation ends; the isSpinner check keeps the toolbar sync icon from touching the
        // spinner.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isSpinner)
                    spPoliceStation.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isSpinner)
                    spPoliceStation.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        policeStationsArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, policeStationsList);
        spPoliceStation.setAdapter(policeStationsArrayAdapter);

        // false reuses cached stations when the local table has any, and only goes to the network
        // when the table is empty.
        populatePoliceStations(false);

        ivSyncPoliceStations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true forces a network fetch that replaces the cached stations once a non-empty
                // list arrives.
                populatePoliceStations(true);
            }
        });

        // Quiet upload of pending local records: with no view there is no spinning icon, no
        // connectivity check and no snackbar.
        uploadLocalData(false, null);

        orderNoList = new ArrayList<>();
        orderNoList.add("");
        // Item clicks only show a toast with the position; a removal asks the RecyclerView to lay
        // out again.
        orderNoAdapter = new OrderNoAdapter(context, orderNoList, new OrderNoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(context, position + " clicked.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemRemoved() {
                rvOrders.requestLayout();
            }
        });
        rvOrders.setLayoutManager(new LinearLayoutManager(context));
        rvOrders.setHasFixedSize(true);
        rvOrders.setAdapter(orderNoAdapter);

        // Listeners are attached before setChecked(true), so onCheckedChanged runs for the initial
        // choice and shows the complaint-number field while hiding the FIR section.
        rbPoliceComplaint.setOnCheckedChangeListener(this);
        rbFir.setOnCheckedChangeListener(this);
        rbNoPcFir.setOnCheckedChangeListener(this);

        rbPoliceComplaint.setChecked(true);
        // Passing 0 hides the remove button, so the first order row can never be deleted; rows
        // added later with -1 keep it visible.
        addEmptyOrderTableRow(0);

    }

    /**
     * Posts every stored record in one batch. The visible mode (animate with a view) spins the
     * icon, stops early when offline and reports by snackbar. Any result other than "true" keeps
     * the records for a later attempt.
     */
    private void uploadLocalData(final boolean animate, final View view) {
        if (animate && view != null) {
            animateSync(view, true);
            if (!Utils.isOnline(context)) {
                Snackbar.make(clFir, "Please check your internet connection.", Snackbar.LENGTH_SHORT).show();
                animateSync(view, false);
                return;
            }
        }

        // Taken before the request so the success message can report how many records were sent,
        // for example "3 FIR uploaded successfully." when three were stored.
        final int count = db.countFIRs();

        if (count > 0) {
            new PostFIRAsync(context, payrollNo, db.getAllFIRs(), new PostFIRAsync.AsyncResponse() {
                @Override
                public void processStarted() {

                }

                @Override
                public void processFinish(final String result) {
                    if (result != null) {
                        if (animate && view != null) {
                            animateSync(view, false);
                            switch (result) {
                                case "true":
                                    if (count == 0) {
                                        Snackbar.make(clFir, "No data to upload.", Snackbar.LENGTH_SHORT).show();
                                    } else if (count > 0) {
                                        Snackbar.make(clFir, count + " FIR uploaded successfully.", Snackbar.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        }
                        // Runs in both modes: a "true" result clears the whole local FIR table.
                        switch (result) {
                            case "true":
                                db.deleteAllFIRs();
                                break;
                        }
                    }
                }
            }).execute();
        } else if (animate && view != null) {
            animateSync(view, false);
            Snackbar.make(clFir, "No data to upload.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets isSpinner on every call, so the shared animation's listener acts for whichever view
     * called last. Stopping only sets the repeat count to 0, which lets the current turn finish
     * and then fires onAnimationEnd, where the spinner is re-enabled.
     */
    private void animateSync(View view, boolean animate) {
        isSpinner = view.equals(ivSyncPoliceStations);
        if (animate) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.setRepeatCount(0);
        }

    }

    /**
     * Fetches from the network when the cache is empty or clean is true; otherwise appends cached
     * names to policeStationsList. The error label is hidden first and shown again only on
     * failure.
     */
    private void populatePoliceStations(final boolean clean) {
        tvPoliceStationLoadError.setVisibility(View.INVISIBLE);
        if (db.countPoliceStations() == 0 || clean) {

            new GetPoliceStationsAsync(context, new GetPoliceStationsAsync.AsyncResponse() {
                @Override
                public void processStarted() {
                    animateSync(ivSyncPoliceStations, true);
                }

                @Override
                public void processFinish(String result, List<PoliceStationModel> output) {
                    // A "false" or "error" result shows the error label and leaves the current
                    // list and cache unchanged.
                    if (result.equals("false") || result.equals("error")) {
                        tvPoliceStationLoadError.setVisibility(View.VISIBLE);
                    } else {
                        if (output != null && !output.isEmpty()) {
                            // Old stations are cleared only after a non-empty successful response,
                            // so a failed refresh never empties the spinner.
                            if (clean) {
                                db.removeAllPoliceStations();
                                policeStationsList.clear();
                            }
                            // Each name is added to the spinner list and each model is stored in
                            // the cache, in the order the response gave them.
                            for (PoliceStationModel p : output) {
                                policeStationsList.add(p.getName());
                                db.insertPoliceStation(p);
                            }
                            policeStationsArrayAdapter.notifyDataSetChanged();
                            tvPoliceStationLoadError.setVisibility(View.INVISIBLE);
                        } else {
                            tvPoliceStationLoadError.setVisibility(View.VISIBLE);
                        }
                    }

                    // Stops the icon after every outcome, success or failure.
                    animateSync(ivSyncPoliceStations, false);
                }
            }).execute();

        } else {
            // Cache path: names are appended without clearing; onCreate calls this while the list
            // is still empty.
            for (PoliceStationModel p : db.getPoliceStations()) {
                policeStationsList.add(p.getName());
            }
            policeStationsArrayAdapter.notifyDataSetChanged();
            tvPoliceStationLoadError.setVisibility(View.INVISIBLE);
            // No animation was started on this path; the call only sets isSpinner and a repeat
            // count of 0.
            animateSync(ivSyncPoliceStations, false);
        }
    }

    /**
     * Copies year, zero-based month and day from the given date, or from now when it is null, into
     * the date fields.
     */
    private void setDateForDatePicker(Date date) {
        final Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_add:
                saveData();
                break;

            // Resets name, FIR number, date parts, distributor name, spinner position, FIR
            // category and three error states. Payroll, complaint number, order rows, distributor
            // count and IO name keep their values, and etDate itself is not touched.
            case R.id.btn_clear:
                etName.setText(null);
                etFirNo.setText(null);
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                dateStr = Utils.buildString(String.valueOf(mDay), 2, true) + "/" + Utils.buildString(String.valueOf(mMonth + 1), 2, true) + "/" + mYear;
                etDistributorName.setText(null);
                spPoliceStation.setSelection(0);
                rbFirIndividual.setChecked(true);
                tilName.setErrorEnabled(false);
                tilFirNo.setErrorEnabled(false);
                tilDistributorName.setErrorEnabled(false);
                break;

            // A new row is added only when the last row already has text; otherwise the "fill
            // previous" message is shown.
            case R.id.ib_add_order_no:
                if (!isOrderEmpty()) {
                    addEmptyOrderTableRow(-1);
                } else {
                    tvOrderNoError.setText(R.string.fill_previous);
                    tvOrderNoError.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Looks only at the last order row. count is that row's index, so 0 means one row, which picks
     * the "at least one required" text; more rows pick "fill previous". It hides the error label,
     * and callers show it when this returns true. It relies on a row existing, which the
     * undeletable first row ensures.
     */
    private boolean isOrderEmpty() {
        final int TABLE_ROW = 0, LIN_LAY = 0;

        int count = tlOrderNos.getChildCount() - 1;
        TableRow tableRow = (TableRow) tlOrderNos.getChildAt(count);
        LinearLayout linearLayout = (LinearLayout) tableRow.getChildAt(TABLE_ROW);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayout.getChildAt(LIN_LAY);

        tvOrderNoError.setVisibility(View.INVISIBLE);

        if (count == 0) {
            tvOrderNoError.setText(R.string.atleast_1_required);
        } else {
            tvOrderNoError.setText(R.string.fill_previous);
        }

        return TextUtils.isEmpty(autoCompleteTextView.getText());
    }

    /**
     * The argument only decides whether the remove button is shown (0 hides it). The method
     * inflates item_order_no into a new row and wires up removal, suggestions and validation
     * before appending the row.
     */
    private void addEmptyOrderTableRow(int count) {
        final TableRow tr = new TableRow(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tr.setLayoutParams(params);
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_no, tr, false);

        final AutoCompleteTextView actvOrderNo = view.findViewById(R.id.actv_order_no);
        final ProgressBar pbOrderNo = view.findViewById(R.id.pb_order_no);
        final TextView tvCaNo = view.findViewById(R.id.tv_ca_no);

        ImageButton ibRemove = view.findViewById(R.id.ib_remove);
        ibRemove.setVisibility(View.VISIBLE);
        // After removing the row, focus moves to the field in the last remaining row and the error
        // label is hidden; any exception while walking the rows is ignored.
        ibRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tlOrderNos.removeView(tr);
                try {
                    int count = tlOrderNos.getChildCount() - 1;
                    final int TABLE_ROW = 0, LIN_LAY = 0;
                    TableRow tableRow = (TableRow) tlOrderNos.getChildAt(count);
                    LinearLayout linearLayout = (LinearLayout) tableRow.getChildAt(TABLE_ROW);
                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayout.getChildAt(LIN_LAY);
                    autoCompleteTextView.requestFocus();
                    tvOrderNoError.setVisibility(View.INVISIBLE);
                } catch (Exception ignored) {
                }
            }
        });

        if (count == 0) {
            ibRemove.setVisibility(View.GONE);
        } else {
            ibRemove.setVisibility(View.VISIBLE);
        }

        // Starts with an empty suggestion list; every successful lookup replaces the whole
        // adapter.
        List<OrderNumberModel> arrOrderNo = new ArrayList<>();
        ArrayAdapter<OrderNumberModel> autoOrderNoAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, arrOrderNo);
        // Threshold 1 lets the dropdown filter from the first character, but network lookups only
        // start at four characters.
        actvOrderNo.setThreshold(1);
        actvOrderNo.setAdapter(autoOrderNoAdapter);

        // Picking a suggestion shows its contract account number beside the field, then validates
        // its service order number. Only a non-null result other than "error", "false" or "true"
        // becomes the field's error, and saveData refuses to save while any row carries one.
        actvOrderNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String acctNo = ((OrderNumberModel) actvOrderNo.getAdapter().getItem(position)).getContract_acct_no();
                    String serviceNo = ((OrderNumberModel) actvOrderNo.getAdapter().getItem(position)).getService_order_no();
                    tvCaNo.setText(acctNo);

                    new ValidateOrderNoAsync(context, serviceNo, new ValidateOrderNoAsync.AsyncResponse() {
                        @Override
                        public void processStarted() {
                            pbOrderNo.setVisibility(View.VISIBLE);
                            actvOrderNo.setError(null);
                        }

                        @Override
                        public void processFinish(String result) {
                            pbOrderNo.setVisibility(View.GONE);
                            if (result != null) {
                                switch (result) {
                                    case "error":
                                    case "false":
                                    case "true":
                                        break;
                                    default:
                                        actvOrderNo.setError(result);
                                        break;
                                }
                            }
                        }
                    }).execute();

                } catch (Exception ignored) {

                }
            }
        });

        actvOrderNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Choosing a suggestion writes the text programmatically; this guard stops that
                // write from starting another lookup for the chosen value.
                if (!actvOrderNo.isPerformingCompletion()) {
                    // Every change at four or more characters starts its own request, so typing
                    // "12345" queries both "1234" and "12345".
                    if (s.length() >= 4) {
                        new GetOrderNoAsync(context, new GetOrderNoAsync.AsyncResponse() {
                            @Override
                            public void processStarted() {
                                pbOrderNo.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void processFinish(String result, List<OrderNumberModel> output) {
                                pbOrderNo.setVisibility(View.GONE);
                                // "error", "nodata" and "false" leave the current suggestions in
                                // place; any other result installs output as a new adapter and
                                // opens the dropdown.
                                switch (result) {
                                    case "error":
                                    case "nodata":
                                    case "false":
                                        break;
                                    default:
                                        actvOrderNo.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, output));
                                        actvOrderNo.showDropDown();
                                        break;
                                }
                            }
                        }).execute(s.toString());
                    }
                }
            }
        });

        // The row is appended to the table, then the new field takes focus and the soft keyboard
        // is requested for it.
        tr.addView(view, params);
        tlOrderNos.addView(tr, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        actvOrderNo.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(actvOrderNo, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The button is disabled and the progress bar shown at once; every early return restores both.
     * Save and post run in sequence: insert locally, post that single record, delete it on "true".
     * The activity finishes without waiting for the reply, so a failed post leaves the record for
     * uploadLocalData.
     */
    private void saveData() {
        btnAdd.setEnabled(false);
        pbAdd.setVisibility(View.VISIBLE);
        String name = etName.getText().toString();
        String firNo, firCategory, distributorName, payroll, policeComplintNo, policeStation, orders, distributorCount, ioName, date;
        firNo = firCategory = distributorName = policeComplintNo = orders = distributorCount = ioName = date = null;

        if (spPoliceStation.getSelectedItem() == null) {
            Snackbar.make(clFir, "Please select a police station.", Snackbar.LENGTH_SHORT).show();
            pbAdd.setVisibility(View.GONE);
            btnAdd.setEnabled(true);
            return;
        }
        policeStation = spPoliceStation.getSelectedItem().toString();
        // "FIR" is the default. It changes to "PC" when the complaint radio is checked, and to
        // "NOPCFIR" when neither of the first two is checked.
        String type = "FIR";

        if (rbPoliceComplaint.isChecked()) {
            policeComplintNo = etPoliceComplaintNo.getText().toString();
            type = "PC";
        } else if (rbFir.isChecked()) {
            firNo = etFirNo.getText().toString();
            // With neither category button checked, firCategory stays null.
            if (rbFirIndividual.isChecked()) {
                firCategory = "INDIVIDUAL";
            } else if (rbFirMass.isChecked()) {
                firCategory = "MASS";
            }
        } else {
            type = "NOPCFIR";
        }

        distributorName = etDistributorName.getText().toString();
        payroll = etPayrollNo.getText().toString();
        date = etDate.getText().toString();
        // Row texts are joined with a trailing comma that the substring below removes; rows "A1"
        // and "B2" give "A1,B2," and then "A1,B2".
        orders = "";
        try {
            for (int i = 0; i < tlOrderNos.getChildCount(); i++) {
                TableRow tableRow = (TableRow) tlOrderNos.getChildAt(i);
                LinearLayout linearLayout = (LinearLayout) tableRow.getChildAt(0);
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayout.getChildAt(0);
                if (autoCompleteTextView.getError() != null) {
                    Snackbar.make(clFir, "Please check order numbers.", Snackbar.LENGTH_SHORT).show();
                    pbAdd.setVisibility(View.GONE);
                    btnAdd.setEnabled(true);
                    return;
                }
                orders += autoCompleteTextView.getText().toString() + ",";
            }
        } catch (Exception ignored) {

        }

        orders = orders.substring(0, orders.length() - 1);
        Log.d(TAG, "saveData: " + orders);

        distributorCount = etDistributorCount.getText().toString();
        ioName = etIoName.getText().toString();

        // Checked after the orders are collected; only the last row is tested, and the message it
        // prepared is made visible here.
        if (isOrderEmpty()) {
            tvOrderNoError.setVisibility(View.VISIBLE);
            pbAdd.setVisibility(View.GONE);
            btnAdd.setEnabled(true);
            return;
        }

        // Fields this form does not collect are passed as null.
        FIRModel firModel = new FIRModel(null, null, name, null, policeStation, firNo, firCategory, distributorName, null,
                payroll, policeComplintNo, null, orders, distributorCount, null, ioName, date, type);

        long insertID = db.insertFIR(firModel);

        // -1 is treated as a failed insert; the success toast appears only for any other id.
        if (insertID != -1) {
            Toast.makeText(context, "FIR registered successfully.", Toast.LENGTH_SHORT).show();
        }

        pbAdd.setVisibility(View.GONE);
        pbAdd.setEnabled(true);
        List<FIRModel> firModelList = new ArrayList<>();
        firModelList.clear();
        // The stored row is read back by its id, so the posted record is exactly what was saved.
        firModelList.add(db.getFIR(insertID));

        new PostFIRAsync(context, payrollNo, firModelList, new PostFIRAsync.AsyncResponse() {
            @Override
            public void processStarted() {

            }

            @Override
            public void processFinish(String result) {
                if (result != null) {
                    switch (result) {
                        case "true":
                            // The local copy is removed only on a "true" reply, matched by the
                            // same insert id.
                            db.deleteFIR(String.valueOf(insertID));
                            break;
                    }
                }
            }
        }).execute();
        // Runs right after the request starts; the callback above still runs later and deletes the
        // row.
        finish();
    }

    /**
     * Checks OrderNoAdapter's list rather than the table rows. It returns true when the last entry
     * is empty and shows or hides the error label to match.
     */
    private boolean validate() {
        List<String> arrOrderNos = orderNoAdapter.getAllOrderNos();
        boolean orderEmpty = arrOrderNos.get(arrOrderNos.size() - 1).isEmpty();

        if (orderEmpty) {
            tvOrderNoError.setText(getString(R.string.atleast_1_required));
            tvOrderNoError.setVisibility(View.VISIBLE);
        } else {
            tvOrderNoError.setVisibility(View.INVISIBLE);
        }


        return orderEmpty;
    }

    /**
     * The sync item uses its action view as the click target; that view is passed to
     * uploadLocalData so the visible mode spins it and reports by snackbar. If the item has no
     * action view, no listener is set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fir, menu);
        MenuItem item = menu.findItem(R.id.action_fir_sync);
        ImageView imgView = (ImageView) item.getActionView();
        if (imgView != null) {
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    uploadLocalData(true, view);
                }
            });
        }
        return true;
    }

    /**
     * Home goes back, the history item opens FIRHistoryBottomSheet for payrollNo, and the
     * activities item starts VigilanceActivitiesWeb; each case then falls through to the super
     * call, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_fir_prev:
                FIRHistoryBottomSheet firHistoryBottomSheet = FIRHistoryBottomSheet.newInstance(payrollNo);
                firHistoryBottomSheet.show(getSupportFragmentManager(), firHistoryBottomSheet.getTag());
                break;

            case R.id.action_vigi_activities:
                startActivity(new Intent(context, VigilanceActivitiesWeb.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView so every lookup finds its view in the inflated layout.
     */
    private void initView() {
        tilName = findViewById(R.id.til_name);
        etName = findViewById(R.id.et_name);

        tilFirNo = findViewById(R.id.til_fir_no);
        etFirNo = findViewById(R.id.et_fir_no);

        spPoliceStation = findViewById(R.id.sp_police_station);

        rbFirIndividual = findViewById(R.id.rb_fir_individual);
        rbFirMass = findViewById(R.id.rb_fir_mass);

        btnAdd = findViewById(R.id.btn_add);
        pbAdd = findViewById(R.id.pb_add);
        btnClear = findViewById(R.id.btn_clear);

        tvPoliceStationLoadError = findViewById(R.id.tv_police_station_load_error);
        ivSyncPoliceStations = findViewById(R.id.iv_sync_police_stations);

        clFir = findViewById(R.id.cl_fir);

        tilPayrollNo = findViewById(R.id.til_payroll_no);
        etPayrollNo = findViewById(R.id.et_payroll_no);

        tilPoliceComplaintNo = findViewById(R.id.til_police_complaint_no);
        etPoliceComplaintNo = findViewById(R.id.et_police_complaint_no);

        tilDate = findViewById(R.id.til_date);
        etDate = findViewById(R.id.et_date);

        tilDistributorName = findViewById(R.id.til_distributor_name);
        etDistributorName = findViewById(R.id.et_distributor_name);

        tilDistributorCount = findViewById(R.id.til_distributor_count);
        etDistributorCount = findViewById(R.id.et_distributor_count);

        tilIoName = findViewById(R.id.til_io_name);
        etIoName = findViewById(R.id.et_io_name);

        ibAddOrderNo = findViewById(R.id.ib_add_order_no);
        tlOrderNos = findViewById(R.id.tl_order_no);

        rvOrders = findViewById(R.id.rv_orders);

        tvOrderNoError = findViewById(R.id.tv_order_no_error);

        rbPoliceComplaint = findViewById(R.id.rb_police_complaint);
        rbFir = findViewById(R.id.rb_fir);
        rbNoPcFir = findViewById(R.id.rb_no_pc_fir);

        llFir = findViewById(R.id.ll_fir);
    }

    /**
     * Only the newly checked button is handled, so the unchecked callback from the previous choice
     * changes nothing. Complaint shows its number field and hides the FIR section, FIR does the
     * reverse, and NOPCFIR hides both.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int id = buttonView.getId();
            switch (id) {
                case R.id.rb_police_complaint:
                    tilPoliceComplaintNo.setVisibility(View.VISIBLE);
                    llFir.setVisibility(View.GONE);
                    break;
                case R.id.rb_fir:
                    tilPoliceComplaintNo.setVisibility(View.GONE);
                    llFir.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_no_pc_fir:
                    tilPoliceComplaintNo.setVisibility(View.GONE);
                    llFir.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
