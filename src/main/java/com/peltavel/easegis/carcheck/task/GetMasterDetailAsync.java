/*
 * Fetches master details for a payroll id from the SOAP service in the background and stores them
 * on the device. A reply is used only when its GetMasterDetailsResult object has an empty
 * ErrorMsg. In that case, the user name and role are written to shared preferences and the
 * VehicleDetails table is replaced with the returned vehicles. Nothing is returned and no view is
 * touched.
 */
package com.peltavel.easegis.carcheck.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.utils.GeneralUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMasterDetailAsync extends AsyncTask<Void, Void, Void> {

	private final String TAG = GetMasterDetailAsync.class.getSimpleName();

	/**
	 * Both stay null until getSharedPreference runs, which doInBackground calls before
	 * fetchDataFromString because that method writes through mSpEditor.
	 */
	private SharedPreferences mShredPrefs;
	private SharedPreferences.Editor mSpEditor;

	private Context context;
	private String payroll;
	private GeneralUtils mGenUtils;

	private final String GET_MASTER_DETAIL_RESULT = "GetMasterDetailsResult";
	private final String ERROR_MSG = "ErrorMsg";

	public GetMasterDetailAsync(Context context, String payroll) {
		this.context = context;
		this.payroll = payroll;
		this.mGenUtils = new GeneralUtils(context);
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			JSONObject tempObj = new GetMasterDetailSoap().getMasterDetails(context, mGenUtils, payroll);
			// A null reply skips all work; a reply lacking the result object or ErrorMsg throws
			// JSONException, which is logged below.
			if((tempObj != null) && (((JSONObject )tempObj.get(GET_MASTER_DETAIL_RESULT)).getString(ERROR_MSG).isEmpty())){
				getSharedPreference(context);
				fetchDataFromString((JSONObject )tempObj.get(GET_MASTER_DETAIL_RESULT));
			}
		} catch (JSONException jsonEx){
			Log.e(TAG, "Unable to read master details response", jsonEx);
		}
		return null;
	}

	private void fetchDataFromString(JSONObject tempObj) {
		try {
			String driverName = tempObj.getString("UserName");
			mSpEditor.putString(context.getString(R.string.DRIVER_NAME), driverName);
			String userRole = tempObj.getString("UserRole");
			mSpEditor.putString(context.getString(R.string.USER_ROLE), userRole);
			// Name and role are applied before the vehicle list is read, so they are kept even if
			// the vehicle part throws.
			mSpEditor.apply();

			JSONArray jsonArray = tempObj.getJSONArray("VehicleDetails");
			// The old vehicles are cleared only when at least one new vehicle came back, so an
			// empty list keeps the previous rows.
			if(jsonArray.length() > 0) {
				QueryHelper.clearLocalData("VehicleDetails", null, null);
			}
			// Each element needs VehicleNo and VehicleType; a missing key throws, ending the loop
			// with the vehicles inserted so far kept.
			for (int index = 0; index < jsonArray.length(); index++) {
				String regNo = ((JSONObject) jsonArray.get(index)).getString("VehicleNo");
				String type = ((JSONObject) jsonArray.get(index)).getString("VehicleType");

				ContentValues contentValues = new ContentValues();
				contentValues.put("regNo", regNo);
				contentValues.put("type", type);
				QueryHelper.insertData("VehicleDetails", contentValues);
			}
		} catch (Exception e){
		}

	}

	private void getSharedPreference(Context context){
		mShredPrefs = context.getSharedPreferences(context.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE);
		mSpEditor = mShredPrefs.edit();
		// No writes are pending here; the real values are applied later in fetchDataFromString.
		mSpEditor.apply();
	}

}
