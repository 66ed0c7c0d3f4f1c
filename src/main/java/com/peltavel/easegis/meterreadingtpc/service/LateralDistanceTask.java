/*
 * Finds, on a background thread, the entry of unOrderedList closest in straight-line distance to
 * the source coordinates, using Location.distanceTo. It then reports that entry and its list index
 * on the main thread. An empty list, or any coordinate string that does not parse as a double,
 * makes doInBackground return null, and no callback is made.
 */
package com.peltavel.easegis.meterreadingtpc.service;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.peltavel.easegis.meterreadingtpc.model.CoidLocModel;

import java.util.ArrayList;
import java.util.List;

public class LateralDistanceTask extends AsyncTask<Void, Void, CoidLocModel> {

	private static final String TAG = LateralDistanceTask.class.getSimpleName();

	private LateralDistanceListener mListener;
	private Context mContext;
	private List<CoidLocModel> unOrderedList = new ArrayList<>();
	private String srcLat;
	private String srcLng;

	public void setListener(LateralDistanceListener listener) {
		this.mListener = listener;
	}

	public LateralDistanceTask(Context context, List<CoidLocModel> unOrderedList, String srcLat, String srcLng) {
		this.mContext = context;
		this.unOrderedList = unOrderedList;
		this.srcLat = srcLat;
		this.srcLng = srcLng;
	}

	@Override
	protected CoidLocModel doInBackground(Void... voids) {

		try {

			Location locationSrc = new Location("A");
			locationSrc.setLatitude(Double.parseDouble(srcLat));
			locationSrc.setLongitude(Double.parseDouble(srcLng));

			double tempOld = -1;
			CoidLocModel coidLocModel = unOrderedList.get(0);

			// nearest straight-line location; ties go to the later entry
			for (int i = 0; i < unOrderedList.size(); i++) {

				Location locationDest = new Location("B");
				locationDest.setLatitude(Double.parseDouble(unOrderedList.get(i).getCoidLat()));
				locationDest.setLongitude(Double.parseDouble(unOrderedList.get(i).getCoidLng()));

				double dist = locationSrc.distanceTo(locationDest);

				// The first entry seeds tempOld, so the initial -1 is never used in a comparison.
				if (i == 0) {

					coidLocModel = unOrderedList.get(i);

					tempOld = dist;

				} else {

					if (dist <= tempOld) {

						coidLocModel = unOrderedList.get(i);

						tempOld = dist;

					}

				}

			}

			return coidLocModel;

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		}

	}

	@Override
	protected void onPostExecute(CoidLocModel jsonObject) {
		super.onPostExecute(jsonObject);

		if (jsonObject != null) {
			// indexOf compares with equals, which CoidLocModel does not override, so this finds
			// the first position of that same object. setListener must be called beforehand, since
			// there is no null check here.
			mListener.onSortDistancePostExecuteNew(jsonObject, unOrderedList.indexOf(jsonObject), (unOrderedList.size() <= 1) ? true : false);
		}

	}

	public interface LateralDistanceListener {
		public void onSortDistancePostExecuteNew(CoidLocModel coidLocModel, int positionSort, boolean isSingleCoid);
	}

}
