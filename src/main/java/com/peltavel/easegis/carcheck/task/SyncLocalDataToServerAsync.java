/*
 * Uploads, in the background, every local entry still marked LOCAL SAVED and flags each one the
 * server confirms as SUCCESS. For every such DailyEntry row it builds a JSON record from the row
 * and the current IMEI. It then attaches a CheckList array made from the row's stored checklist
 * items and calls SaveCarCheckRecordSoap with the row's comment. Once all rows are processed, the
 * main list adapter swaps in fresh data on the UI thread.
 */
package com.peltavel.easegis.carcheck.task;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.peltavel.easegis.carcheck.adapter.MainItemAdapter;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.utils.Constants;
import com.peltavel.easegis.carcheck.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncLocalDataToServerAsync extends AsyncTask<Void, Void, Void> {

	private GeneralUtils mGeneralUtils;
	private MainItemAdapter mMainItemAdapter;

	public SyncLocalDataToServerAsync(GeneralUtils generalUtils, MainItemAdapter mainItemAdapter) {
		this.mGeneralUtils = generalUtils;
		this.mMainItemAdapter = mainItemAdapter;
	}

	@Override
	protected Void doInBackground(Void... voids) {

		// Each row's send blocks this worker thread until the server replies or the 25000 ms
		// timeout passes.
		ArrayList<HashMap> mHashMapList = QueryHelper.fetchSpecificData("FetchUnSyncData", "LOCAL SAVED");
		for (HashMap tempMap : mHashMapList) {
			String uuid = (String) tempMap.get("uuid");
			String comment = (String) tempMap.get("comment");
			JSONObject responseObj = makeResponse(tempMap);
			addCheckedItems(responseObj,  QueryHelper.fetchSpecificData("CheckList", uuid));

			SaveCarCheckRecordSoap sendRecord = new SaveCarCheckRecordSoap();
			// Passing null as context works since sendRecord does not use it.
			String status = sendRecord.sendRecord(null, responseObj, comment);
			// sendRecord yields only SUCCESS or LOCAL SAVED, so rows stay unsynced unless the
			// server returned SyncStatus "1", and a later run retries them.
			if(!status.equals("LOCAL SAVED")) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("syncStatus", "SUCCESS");
				QueryHelper.updateSyncStatus(uuid, contentValues);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		// Called after the loop, so the list picks up every status change.
		mMainItemAdapter.swapData();
	}


	/**
	 * Any field absent from the row map is put as null, which org.json treats as removing the key,
	 * leaving it out of the record.
	 */
	private JSONObject makeResponse(HashMap<String, String> tempMap) {
		String driverName = tempMap.get("driverName");
		String dateTime =  tempMap.get("dateTime");
		String vehicleType = tempMap.get("type");
		String vehicleNo = tempMap.get("vehicleNo");
		String currentReading = tempMap.get("currentReading");

		JSONObject tempHashMap = new JSONObject();
		try {
			tempHashMap.put("Driver Name", driverName);
			tempHashMap.put("Date Time", dateTime);
			tempHashMap.put("Vehicle Type", vehicleType);
			tempHashMap.put("Vehicle No", vehicleNo);
			tempHashMap.put("Reading", currentReading);
			// Taken from the device when syncing, since the IMEI is not stored with the entry.
			tempHashMap.put("IMEI", mGeneralUtils.fetchIMEINumber());
		} catch(JSONException e){
		}
		return tempHashMap;
	}

	private void addCheckedItems(JSONObject mResponse, ArrayList<HashMap> checklist) {
		JSONArray tempArray = new JSONArray();
		for(HashMap tempMap : checklist) {
			String taskNameEnglish = (String) tempMap.get("tag");
			// The value column comes back as text and is parsed to int; equality with
			// Constants.OK_SELECTED maps to Ok, every other number to Not Ok.
			int response = Integer.valueOf((String)tempMap.get("value"));

			String value = (response == Constants.OK_SELECTED) ? "Ok" : "Not Ok";
			JSONObject tempObj = new JSONObject();
			try {
				tempObj.put("Parameter", taskNameEnglish);
				tempObj.put("Value", value);
				tempArray.put(tempObj);
			} catch (JSONException e) {
			}
		}
		try {
			// Put even when the checklist is empty, so each record carries a CheckList array.
			mResponse.put("CheckList", tempArray);
		} catch (JSONException inEx) {
		}
	}
}
