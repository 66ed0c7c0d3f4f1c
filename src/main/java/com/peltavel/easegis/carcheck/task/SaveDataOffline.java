/*
 * Saves one completed inspection from the entry screen into the local database in the background,
 * and first tries to send it to the server when online. makeContentValue builds the DailyEntry row
 * from the screen's views and picks its syncStatus. doInBackground then inserts that row and one
 * CheckList row per named criterion from the adapter's shared array. onPreExecute and
 * onPostExecute show progress and snackbars; on success the last entry date is stored and the
 * activity is closed.
 */
package com.peltavel.easegis.carcheck.task;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.InspectionListItemAdapter;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.model.InspCriteriaModel;
import com.peltavel.easegis.carcheck.ui.BaseActivity;
import com.peltavel.easegis.carcheck.utils.Constants;
import com.peltavel.easegis.carcheck.utils.GeneralUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class SaveDataOffline extends AsyncTask<Void, Void, long[]> {

	private final String TAG = SaveDataOffline.class.getSimpleName();

	private Context context;
	private CoordinatorLayout parentLayout;
	private ProgressBar mProgressBar;
	private ContentValues mDailyEntry;
	/**
	 * The primary key is the formatted date, "::", then the vehicle number, so date text D with
	 * vehicle AB12 gives D::AB12; mDate is reused as LAST_ENTRY_DATE on success.
	 */
	private String mDailyEntryPrimaryKey, mDate;
	private GeneralUtils mGeneralUtils;
	/**
	 * Sent to the server unchanged; this class never builds or edits it.
	 */
	private JSONObject mResponseObj;

	private TextView driverNameTv, vhTypeTV;
	private AutoCompleteTextView vhNoAutoTv;
	private EditText currentReadingEd, commentEd;

	public SaveDataOffline(Context mContext, CoordinatorLayout mParentLayout, ProgressBar mProgressBar, TextView driverNameTv, TextView vhTypeTV, AutoCompleteTextView vhNoAutoTv, EditText currentReadingEd, EditText commentEd, GeneralUtils mGeneralUtils, JSONObject responseObj) {
		this.context = mContext;
		this.parentLayout = mParentLayout;
		this.mProgressBar = mProgressBar;
		this.driverNameTv = driverNameTv;
		this.vhTypeTV = vhTypeTV;
		this.vhNoAutoTv = vhNoAutoTv;
		this.currentReadingEd = currentReadingEd;
		this.commentEd = commentEd;
		this.mGeneralUtils = mGeneralUtils;
		this.mResponseObj = responseObj;
	}

	@Override
	protected long[] doInBackground(Void... voids) {

		// Must come before the insert because it fills mDailyEntry and the uuid the CheckList rows
		// use; any server send also happens here on the worker thread.
		makeContentValue();
		long rowId = QueryHelper.insertData("DailyEntry", mDailyEntry);
		Log.i(TAG,"record_Id " + rowId);
		// A rowId of 0 or less is treated as a failed insert: no CheckList rows are written and
		// null reaches onPostExecute.
		if(rowId > 0) {

			// Sized for every criterion but filled only for named ones, so unused slots stay 0; 10
			// criteria with 8 named give 8 ids then two zeros.
			long[] record_Id = new long[InspectionListItemAdapter.mInsCriteriaArray.length];
			int index = 0;

			for(InspCriteriaModel model : InspectionListItemAdapter.mInsCriteriaArray) {
				// Criteria without a task name get no CheckList row.
				if(model.getTaskName() != null) {
					ContentValues mValues = new ContentValues();
					mValues.put("uuid", mDailyEntryPrimaryKey);
					mValues.put("tag",model.getTaskNameEnglish());
					mValues.put("value", model.getResponse());
					Log.i(TAG, " Content Value " + mDailyEntryPrimaryKey + "::" + model.getTaskNameEnglish() + "::" + model.getResponse());
					record_Id[index] = QueryHelper.insertData("CheckList", mValues);
					index++;
				}
			}
			return record_Id;
		} else {
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressBar.setVisibility(View.VISIBLE);
		Snackbar.make(parentLayout, context.getString(R.string.snackbar_saving_data), Snackbar.LENGTH_INDEFINITE).show();
	}

	@Override
	protected void onPostExecute(long[] rowId) {
		super.onPostExecute(rowId);

		mProgressBar.setVisibility(View.GONE);
		// null means the DailyEntry insert failed, so the stored date and the screen stay as they
		// are.
		if(rowId == null) {
			Snackbar.make(parentLayout, context.getString(R.string.snackbar_already_present), Snackbar.LENGTH_LONG).show();
		} else {
			// Written through BaseActivity's static editor and context, not this task's context.
			BaseActivity.mSpEditor.putString(BaseActivity.mBaseContext.getString(R.string.LAST_ENTRY_DATE),mDate);
			BaseActivity.mSpEditor.apply();
			((Activity)context).finish();
			Log.i(TAG, "After Insert " +  Arrays.toString(rowId));
		}
	}

	private void makeContentValue() {

		mDate = Constants.UUID_DATE_FORMAT.format(mGeneralUtils.getTime());
		// Two saves for the same vehicle that format to the same date text share one uuid.
		mDailyEntryPrimaryKey = mDate + "::" + vhNoAutoTv.getText().toString();
		String tempDriverName = driverNameTv.getText().toString();
		String tempVHType = vhTypeTV.getText().toString();
		String tempVHNo = vhNoAutoTv.getText().toString();
		String tempCurrentReading = currentReadingEd.getText().toString();
		String tempComment = commentEd.getText().toString();

		mDailyEntry = new ContentValues();
		mDailyEntry.put("uuid", mDailyEntryPrimaryKey);
		mDailyEntry.put("dateTime", mDate);
		mDailyEntry.put("driverName", tempDriverName);
		mDailyEntry.put("type", tempVHType);
		mDailyEntry.put("vehicleNo", tempVHNo);
		mDailyEntry.put("currentReading", tempCurrentReading);
		mDailyEntry.put("comment", tempComment);

		// A record already saved under this uuid is not sent again; its insert below fails.
		if(QueryHelper.fetchSpecificData("DailyEntry", mDailyEntryPrimaryKey).isEmpty() && mGeneralUtils.confirmActiveInternetConnection(context)) {
			SaveCarCheckRecordSoap sendRecordSoap = new SaveCarCheckRecordSoap();
			String status = sendRecordSoap.sendRecord(context, mResponseObj, tempComment);
			// status is only SUCCESS or LOCAL SAVED, so the sync tasks later retry just the LOCAL
			// SAVED rows.
			mDailyEntry.put("syncStatus", status);
		} else {
			// Offline saves and uuids already present are marked LOCAL SAVED without any network
			// call.
			mDailyEntry.put("syncStatus", "LOCAL SAVED");
		}
	}


}
