/*
 * Picks the entry of a coordinate list nearest to a source point on a background thread and
 * reports it to a listener on the UI thread. doInBackground parses the source and each entry's
 * latitude and longitude strings and compares straight-line distances from Location.distanceTo in
 * metres. onPostExecute passes the winner, its index and whether the list held just one entry. A
 * parse error or an empty list yields null, and then the listener is not called.
 */
package com.peltavel.easegis.ltptwo.utils;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.peltavel.easegis.ltptwo.model.CoidLocModel;

import java.util.ArrayList;
import java.util.List;

public class LateralDistanceTask extends AsyncTask<Void, Void, CoidLocModel> {

    private final static String TAG = "LateralDistanceTask";
    private LateralDistanceListener mListener;
    private Context mContext;

    private List<CoidLocModel> unOrderedList = new ArrayList<>(); // user coordinate list : requiring to match source and destination to get distance
    private String srcLat, srcLng;

    /**
     * The list is kept by reference, and the coordinate strings are parsed only when the task
     * runs.
     */
    public LateralDistanceTask(Context context, List<CoidLocModel> newList, String src_lat, String src_lng) {
        mContext = context;
        unOrderedList = newList;
        srcLat = src_lat;
        srcLng = src_lng;
    }

    /**
     * Must be called before execute, because onPostExecute calls the listener with no null check.
     */
    public void setListener(LateralDistanceListener listener) {
        mListener = listener;
    }

    @Override
    protected CoidLocModel doInBackground(Void... voids) {
        try {
            Location fromLocation = new Location("A");
            fromLocation.setLatitude(Double.parseDouble(srcLat));
            fromLocation.setLongitude(Double.parseDouble(srcLng));
            // On an empty list get(0) throws, and the catch below returns null.
            CoidLocModel model = unOrderedList.get(0);
            double distance = -1;
            for (int i = 0; i < unOrderedList.size(); i++) {
                Location toLocation = new Location("B");
                toLocation.setLatitude(Double.parseDouble(unOrderedList.get(i).getCoidLat()));
                toLocation.setLongitude(Double.parseDouble(unOrderedList.get(i).getCoidLng()));
                double tempDist = fromLocation.distanceTo(toLocation);
                if (i == 0) {
                    distance = tempDist;
                    model = unOrderedList.get(i);
                } else if (tempDist <= distance) {
                    distance = tempDist;
                    model = unOrderedList.get(i);
                }
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(CoidLocModel result) {
        super.onPostExecute(result);
        if (result != null) {
            // indexOf returns the first element equal to the result, so a model that appears twice
            // reports its earlier position.
            mListener.onSortDistancePostExecuteNew(result, unOrderedList.indexOf(result), unOrderedList.size() <= 1);
        }
    }

    public interface LateralDistanceListener {
        void onSortDistancePostExecuteNew(CoidLocModel model, int index, boolean isResponseSingle);
    }
}
