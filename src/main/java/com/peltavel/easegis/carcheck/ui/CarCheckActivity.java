/*
 * Shows a vehicle inspection form, either blank for a new entry or filled and read-only from a
 * stored record named by a "UUID" intent extra. onCreate builds the views, click handlers and list
 * adapter, then populateSavedData picks between the two modes. Saving goes through the toolbar
 * save item. validateData checks the adapter's static arrays and the vehicle and reading fields,
 * then makeRequestJSONString builds the payload that SaveDataOffline receives. State is shared
 * through statics: mSelectedVhNo here, and mContainsData, mInsCriteriaArray and
 * RadioBtnEnabledOrDisabled on InspectionListItemAdapter.
 */
package com.peltavel.easegis.carcheck.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.InspectionListItemAdapter;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.model.InspCriteriaModel;
import com.peltavel.easegis.carcheck.task.SaveDataOffline;
import com.peltavel.easegis.carcheck.utils.AutoCompleteVehicleDetails;
import com.peltavel.easegis.carcheck.utils.Constants;
import com.peltavel.easegis.carcheck.utils.GeneralUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCheckActivity extends BaseActivity {
    /**
     * Static, and read only by validateData, which requires the typed vehicle number to equal it
     * exactly; while it is empty, validation always fails.
     */
    public static String mSelectedVhNo = "";
    private final String TAG = CarCheckActivity.class.getSimpleName();
    private Context mContext;

    private TextInputLayout mCurrentReadingTil;
    private RecyclerView mInspectionListRv;
    private TextView mDriverName, mDateTimeTv;
    private CoordinatorLayout mParentLayoutCl;
    private LinearLayout mParentLinearLayout;
    private AutoCompleteTextView mVehicleNoAutoTv;
    private TextView mVehicleTypeTv;
    private TextInputLayout mCommentsTil;

    private InspectionListItemAdapter mInsItemAdapter;
    private ProgressBar mProgressBar;
    private PercentRelativeLayout mRideDetailsPrl;

    /**
     * Empty means a new entry. populateSavedData fills it from the intent extra, which makes the
     * detail fields read-only and makes onPrepareOptionsMenu disable saving.
     */
    private String UUID = "";
    /**
     * The detail views that the header click shows or hides, that validation shows again on
     * failure, and that saved-record mode makes read-only.
     */
    private View[] mView_HideArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carcheck_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //displays up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_car_check);
        mContext = this;
        mInsItemAdapter = new InspectionListItemAdapter(CarCheckActivity.this);
        initViews();
        initClicks();
        initAdapter();
        // Runs last, so the views and the adapter already exist when stored values are written
        // into them.
        populateSavedData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_check, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_save);
        // A record opened from storage shows the disabled icon and cannot be saved again.
        if (UUID.isEmpty()) {
            item.setIcon(R.drawable.ic_save_black_24dp);
            item.setEnabled(true);

        } else {
            item.setIcon(R.drawable.ic_save_black_disabled_24dp);
            item.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is consumed whether or not validation passes, because validateData already
        // shows its own snackbar and highlights on failure.
        if (item.getItemId() == R.id.action_save) {
            //check if all the mandatory fields are filled or not
            if (validateData())
                saveDataOffline();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mParentLayoutCl = findViewById(R.id.parent_layout_cl);
        mParentLinearLayout = findViewById(R.id.parent_linear_layout);
        mRideDetailsPrl = findViewById(R.id.driver_details_prl);
        mInspectionListRv = findViewById(R.id.inspection_list_rv);
        mDriverName = findViewById(R.id.driverName_tv);
        mDateTimeTv = findViewById(R.id.date_time_tv);
        mCommentsTil = findViewById(R.id.comments_til);
        mVehicleTypeTv = findViewById(R.id.vehicle_type_tv);
        mVehicleNoAutoTv = findViewById(R.id.vehicle_no_actv);
        mCurrentReadingTil = findViewById(R.id.current_reading_til);
        mProgressBar = findViewById(R.id.progress_bar);
        mView_HideArray = new View[]{mVehicleTypeTv, mVehicleNoAutoTv, mCurrentReadingTil, mCommentsTil};
    }

    private void initClicks() {
        mRideDetailsPrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the detail views and remembers the new state, so successive header
                // clicks alternate between hide and show.
                if (mCurrentVisibility == Card_Visibility.VISIBLE) {
                    viewOrHide(View.GONE);
                    mCurrentVisibility = Card_Visibility.GONE;
                } else {
                    mCurrentVisibility = Card_Visibility.VISIBLE;
                    viewOrHide(View.VISIBLE);
                }
            }
        });
        mVehicleNoAutoTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete key press clears the whole vehicle number, not just one character,
                // and resets the type text to its hint. Returning false still lets the view handle
                // the key normally.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    mVehicleTypeTv.setText(getString(R.string.hint_type));
                    mVehicleNoAutoTv.getText().clear();
                }
                return false;
            }
        });
    }

    private void viewOrHide(int visiblity) {
        for (View vw : mView_HideArray) {
            vw.setVisibility(visiblity);
        }
    }

    /**
     * Starts as VISIBLE, so the first header click hides the detail views.
     */
    private Card_Visibility mCurrentVisibility = Card_Visibility.VISIBLE;

    private enum Card_Visibility {VISIBLE, GONE}

    private void initAdapter() {
        // Set up the recycler view with its layout manager and adapter
        LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        mInspectionListRv.setLayoutManager(llManager);
        mInspectionListRv.setAdapter(mInsItemAdapter);
        // The adapter is fed the static inspection list, and populateInspectionList later uses
        // that same list's positions to index mInsCriteriaArray.
        mInsItemAdapter.swapData(Constants.INSPECTION_LIST);
        //For the auto complete text view
        mVehicleNoAutoTv.setAdapter(new AutoCompleteVehicleDetails(mContext,
                R.layout.vehicle_detail_row,
                QueryHelper.fetchVehicleDetails(), mVehicleTypeTv));
    }

    /**
     * Returns true only when every checklist card has data, the vehicle number is non-empty and
     * exactly equals mSelectedVhNo, and a reading is entered. Unanswered criteria are tinted red
     * on every call, whether or not it passes.
     */
    private Boolean validateData() {
        Boolean canProceed = false;
        //for checking card views which do not have any data
        if (!Arrays.asList(InspectionListItemAdapter.mContainsData).contains(null)) {
            //check for the vh, reading are filled data or not
            if (mVehicleNoAutoTv.getText().toString().equals(mSelectedVhNo)
                    && !mSelectedVhNo.isEmpty()
                    && !mCurrentReadingTil.getEditText().getText().toString().isEmpty()
            ) {
                canProceed = true;
            } else {
                //display the hidden detail views again
                viewOrHide(View.VISIBLE);
                // Only one message is shown, checked in order: empty number, number not equal to
                // the selected one, then missing reading. For example, typing "AB12" while
                // mSelectedVhNo is "AB123" takes the second branch and also clears the field.
                if (mVehicleNoAutoTv.getText().toString().isEmpty()) {
                    Snackbar.make(mParentLayoutCl, getString(R.string.snackbar_vh), Snackbar.LENGTH_SHORT).show();
                    //Request focus on the auto complete text view
                    mVehicleNoAutoTv.requestFocus();
                } else if (!mVehicleNoAutoTv.getText().toString().equals(mSelectedVhNo)) {
                    //Request focus on the auto complete text view
                    mVehicleNoAutoTv.requestFocus();
                    Snackbar.make(mParentLayoutCl, getString(R.string.snackbar_vh_incorrect), Snackbar.LENGTH_SHORT).show();
                    mVehicleNoAutoTv.setText("");
                } else if (mCurrentReadingTil.getEditText().getText().toString().isEmpty()) {
                    mCurrentReadingTil.getEditText().requestFocus();
                    Snackbar.make(mParentLayoutCl, getString(R.string.snackbar_current_reading), Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            // Reached when any entry of mContainsData is null, meaning some checklist card has no
            // answer yet.
            Snackbar.make(mParentLayoutCl, getString(R.string.snackbar_checklist), Snackbar.LENGTH_SHORT).show();
        }
        //to display red background
        for (InspCriteriaModel insLModel : InspectionListItemAdapter.mInsCriteriaArray) {
            // A criterion with no answer is marked false. Its parent card is tinted only when one
            // exists; rows without a card are just flagged.
            if (insLModel.getInputReceived() == null) {
                insLModel.setInputReceived(false);
                if (insLModel.getParentCardView() != null) // if there is parent card view for header then update the color else skip
                    insLModel.getParentCardView().setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.tint_error));
            }
        }
        return canProceed;
    }

    /**
     * Builds the payload with fixed keys. Each checklist row is added by parsing model.toString()
     * as JSON, so that string must be a JSON object. A JSONException stops filling, and the object
     * is still returned with only the keys put before it.
     */
    private JSONObject makeRequestJSONString() {
        JSONObject item = new JSONObject();
        try {

            JSONArray checkListJsonArray = new JSONArray();
            // The timestamp uses UUID_DATE_FORMAT, the same format populateDriverDetails parses
            // back from stored rows.
            String date_time = Constants.UUID_DATE_FORMAT.format(new GeneralUtils().getTime());
            item.put("Driver Name", mDriverName.getText().toString());
            item.put("Date Time", date_time);
            item.put("Vehicle Type", mVehicleTypeTv.getText().toString());
            item.put("Vehicle No", mVehicleNoAutoTv.getText().toString());
            item.put("Reading", mCurrentReadingTil.getEditText().getText().toString());
            item.put("IMEI", mGenUtils.fetchIMEINumber());
            for (InspCriteriaModel model : InspectionListItemAdapter.mInsCriteriaArray) {
                // Rows whose header is "HEADER" are section headings and are left out of the
                // checklist array.
                if (!model.getHeader().equals("HEADER"))
                    checkListJsonArray.put(new JSONObject(model.toString()));
            }
            item.put("CheckList", checkListJsonArray);
            Log.i(TAG, "Final : " + item.toString());
        } catch (JSONException e) {
        }
        return item;
    }

    private void saveDataOffline() {
        // The JSON is built before the task is created, so it captures the field values at the
        // moment save is pressed.
        new SaveDataOffline(CarCheckActivity.this,
                mParentLayoutCl, mProgressBar,
                mDriverName, mVehicleTypeTv,
                mVehicleNoAutoTv,
                mCurrentReadingTil.getEditText(), mCommentsTil.getEditText(),
                mGenUtils,
                makeRequestJSONString())
                .execute();
    }

    private void populateSavedData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Saved-record mode: the stored record is loaded instead of the preference driver
            // name.
            UUID = getIntent().getExtras().getString("UUID");
            //make the detail fields read-only
            for (View vw : mView_HideArray) {
                // The comments field is not disabled. Removing its key listener blocks typing
                // while leaving the view enabled. Every other detail view is disabled.
                if (vw.getId() == mCommentsTil.getId())
                    mCommentsTil.getEditText().setKeyListener(null);
                else
                    vw.setEnabled(false);
            }
            //Initialize
            populateDriverDetails();
            populateInspectionList();
        } else {
            // New-entry mode: the driver name comes from the preferences opened in
            // BaseActivity.onCreate and is empty when none is stored.
            String dName = BaseActivity.mShredPrefs.getString(getString(R.string.DRIVER_NAME), "");
            mDriverName.setText(dName);
        }
    }

    private void populateDriverDetails() {
        // Expects at least one DailyEntry row for this UUID and uses only the first.
        ArrayList<HashMap> alInspectionListDetail = QueryHelper.fetchSpecificData("DailyEntry", UUID);
        HashMap map = alInspectionListDetail.get(0);
        //Data from map
        String gmDriverName, gmType, gmVehNum, gmCurReading, gmComment, gmDateTime = null;
        gmDriverName = (String) map.get("driverName");
        gmType = (String) map.get("type");
        gmVehNum = (String) map.get("vehicleNo");
        gmCurReading = (String) map.get("currentReading");
        gmComment = (String) map.get("comment");

        try {
            // The stored dateTime is parsed with UUID_DATE_FORMAT and reformatted with CARD_FORMAT
            // for display. If parsing fails, gmDateTime stays null and the date view is set to
            // null text.
            gmDateTime = Constants.CARD_FORMAT.format(Constants.UUID_DATE_FORMAT.parse(String.valueOf(map.get("dateTime"))));
        } catch (ParseException e) {
        }
        //Setting values
        mDriverName.setText(gmDriverName);
        mDateTimeTv.setText(gmDateTime);
        mVehicleTypeTv.setText(gmType);
        mVehicleNoAutoTv.setText(gmVehNum);
        mCurrentReadingTil.getEditText().setText(gmCurReading);
        mCommentsTil.getEditText().setText(gmComment);
        alInspectionListDetail.clear();
    }

    /**
     * Fills mInsCriteriaArray from the stored CheckList rows. Each row's tag is matched against
     * the text of every inspection list entry, and a match sets that row's integer value as the
     * response at the entry's position.
     */
    private void populateInspectionList() {
        ArrayList<HashMap> alCheckList = QueryHelper.fetchSpecificData("CheckList", UUID);
        //it will prevent the clicks from happening / updates the arrays
        InspectionListItemAdapter.RadioBtnEnabledOrDisabled = false;
        for (String currentSevenDays : Constants.INSPECTION_LIST) {
            // indexOf gives the first position holding this text, which is the slot in
            // mInsCriteriaArray that receives the response.
            int mIndexBinding = Arrays.asList(Constants.INSPECTION_LIST).indexOf(currentSevenDays);
            for (HashMap map : alCheckList) {
                // For an entry containing "ROW", the third "::" field is parsed as an int and
                // resolved to an English string. The loop variable is replaced with that string,
                // so later rows are compared against the resolved text.
                if (currentSevenDays.contains("ROW")) {
                    int intDay = Integer.valueOf(currentSevenDays.split("::")[2]);
                    String longDay = GeneralUtils.getLocaleStringResource(new Locale("en"), intDay, mContext);
                    currentSevenDays = longDay;
                }

                String strTag = (String) map.get("tag");
                int intResponse = Integer.valueOf((String) map.get("value"));

                // This is a substring match, so a tag counts if it appears anywhere in the entry
                // text; for example, tag "Oil" would match "Engine Oil". Several matching rows
                // overwrite each other, and the last one wins.
                if (currentSevenDays.contains(strTag)) {
                    InspectionListItemAdapter.mInsCriteriaArray[mIndexBinding].setResponse(intResponse);
                }
            }
        }
    }
}
