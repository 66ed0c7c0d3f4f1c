/*
 * Finds, on a background thread, the record in the supplied list that is nearest in a straight
 * line to a source latitude and longitude given as strings, using Location.distanceTo on each
 * record's coordinates. It reports that record with its list position to the listener on the main
 * thread. An empty list, or any coordinate that fails to parse, yields null and no callback.
 */
package com.peltavel.easegis.ltptwo.service;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.List;

public class LateralDistanceTask extends AsyncTask<Void, Void, LTP2Recovery> {
    private static final String TAG = "LateralDistanceTask";
    private List<LTP2Recovery> unOrderedList = new ArrayList<>();
    private String srcLat, srcLng;
    private Context mContext;
    private LateralDistanceListener mListener;

    public LateralDistanceTask(Context context,
                               List<LTP2Recovery> unOrderedList, String srcLat,
                               String srcLng) {
        this.mContext = context;
        this.unOrderedList = unOrderedList;
        this.srcLat = srcLat;
        this.srcLng = srcLng;
    }

    /**
     * Must be set before execute, because onPostExecute calls it without a null check.
     */
    public void setListener(LateralDistanceListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected LTP2Recovery doInBackground(Void... params) {
        try {
            double minDistanceInMeters = -1;
            Location sourceLocation = new Location("A");
            sourceLocation.setLatitude(Double.parseDouble(srcLat));
            sourceLocation.setLongitude(Double.parseDouble(srcLng));
            LTP2Recovery orderedList = unOrderedList.get(0);
            for (int i = 0; i < unOrderedList.size(); i++) {
                Location destinationLocation = new Location("B");
                destinationLocation.setLatitude(Double.parseDouble(unOrderedList.get(i).getLatitude()));
                destinationLocation.setLongitude(Double.parseDouble(unOrderedList.get(i).getLongitude()));
                double distance = sourceLocation.distanceTo(destinationLocation);
                if (i == 0) {
                    minDistanceInMeters = distance;
                    orderedList = unOrderedList.get(i);
                } else if (distance <= minDistanceInMeters) {
                    minDistanceInMeters = distance;
                    orderedList = unOrderedList.get(i);
                }
            }
            return orderedList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(LTP2Recovery object) {
        super.onPostExecute(object);
        if (object != null) {
            // The index comes from indexOf, which returns the first position matching the chosen
            // record; the flag is true when the list holds at most one record.
            mListener.onSortDistancePostExecuteNew(object,
                    unOrderedList.indexOf(object),
                    unOrderedList.size() > 1 ? false : true);
        }
    }

    public interface LateralDistanceListener {
        void onSortDistancePostExecuteNew(LTP2Recovery recovery,
                                          int i, boolean isInitialCall);
    }
}
