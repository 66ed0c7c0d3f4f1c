/*
 * Deletes locally stored entries older than a cutoff in the background, then refreshes the main
 * list adapter on the UI thread. The cutoff is the given current date minus 31 days, formatted
 * with UUID_DATE_FORMAT and passed to a QueryHelper query. Each uuid it returns is removed from
 * the CheckList and DailyEntry tables.
 */
package com.peltavel.easegis.carcheck.task;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.carcheck.adapter.MainItemAdapter;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.utils.Constants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DeleteOldDataAsync extends AsyncTask<Void, Void, Void> {

	private SharedPreferences mShredPrefs;
	private SharedPreferences.Editor mSpEditor;
	private MainItemAdapter mMainAdapter;
	private Date mCurrentDate;

	public DeleteOldDataAsync(SharedPreferences shredPrefs, SharedPreferences.Editor spEditor, MainItemAdapter mAdapter, String currentDate) {
		mShredPrefs = shredPrefs;
		mSpEditor = spEditor;
		mMainAdapter = mAdapter;
		try {
			// If the text does not parse, mCurrentDate stays null; setTime in dateTime then
			// throws, the catch there prints it, nothing is deleted, and the adapter is still
			// refreshed.
			mCurrentDate = Constants.COMPARE_FORMAT.parse(currentDate);
		} catch (ParseException e) {
		}
	}

	@Override
	protected Void doInBackground(Void... voids) {
		// Database deletes run here on the worker thread, never on the UI thread.
		dateTime();
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// Runs after every delete has finished, so the swapped data no longer holds removed
		// entries.
		mMainAdapter.swapData();
		super.onPostExecute(aVoid);
	}

	private void dateTime() {
		try {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTime(mCurrentDate); // Date calculated from current date
			mCalendar.add(Calendar.DATE, -31);   // 31 days before the current date

			// UUID_DATE_FORMAT is the same format SaveDataOffline uses for the dateTime column and
			// the uuid prefix.
			String compareDate = Constants.UUID_DATE_FORMAT.format(mCalendar.getTime());

			// Entries older than the compare date
			ArrayList<HashMap> hashMap = QueryHelper.fetchSpecificData("FetchDataToDelete", compareDate);

			for (HashMap record : hashMap) {
				String uuid = (String) record.get("uuid");
				// CheckList rows go before the DailyEntry row of the same uuid; any exception ends
				// the whole loop in the catch below.
				QueryHelper.clearLocalData("CheckList", "uuid =?", new String[]{uuid});
				QueryHelper.clearLocalData("DailyEntry", "uuid =?", new String[]{uuid});
			}
			hashMap.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
