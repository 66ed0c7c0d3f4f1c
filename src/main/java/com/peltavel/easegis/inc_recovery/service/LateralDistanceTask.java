/*
 * Picks, off the main thread, the IncRecovery whose latitude and longitude are closest in
 * straight-line distance to a source point, using Location.distanceTo. It reports that entry and
 * its list position through LateralDistanceListener. Coordinates arrive as strings and are parsed
 * in doInBackground. Any failure yields null and no callback.
 */
package com.peltavel.easegis.inc_recovery.service;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.peltavel.easegis.inc_recovery.Model.IncRecovery;

import java.util.ArrayList;
import java.util.List;

public class LateralDistanceTask extends AsyncTask<Void, Void, IncRecovery> {

    private final static String TAG = "LateralDistanceTask";
    private Context mContext;
    private List<IncRecovery> unOrderedList = new ArrayList<IncRecovery>();
    private LateralDistanceListener mListener;
    private String srcLat;
    private String srcLng;

    public LateralDistanceTask(Context context, List<IncRecovery> unOrderedList, String srcLat, String srcLng) {
        this.mContext = context;
        this.unOrderedList = unOrderedList;
        this.srcLat = srcLat;
        this.srcLng = srcLng;
    }

    public void setListener(LateralDistanceListener listener) {
        this.mListener = listener;
    }

    /**
     * Scans every entry once, keeping the smallest distance in metres seen so far.
     */
    @Override
    protected IncRecovery doInBackground(Void... voids) {
        IncRecovery lowDistanceIncRecovery = null;
        try {
            Location locationA = new Location("A");
            locationA.setLatitude(Double.parseDouble(srcLat));
            locationA.setLongitude(Double.parseDouble(srcLng));
            // An empty list throws here; the catch returns null, so onPostExecute skips the
            // callback.
            lowDistanceIncRecovery = unOrderedList.get(0);
            double saveDistance = -1;
            float distance = 0;
            for (int i = 0; i < unOrderedList.size(); i++) {
                Location locationB = new Location("B");
                locationB.setLatitude(Double.parseDouble(unOrderedList.get(i).getLatitude()));
                locationB.setLongitude(Double.parseDouble(unOrderedList.get(i).getLongitude()));
                // The first entry seeds the running minimum, which makes the -1 initial value
                // irrelevant.
                if(i == 0)
                {
                    saveDistance = locationA.distanceTo(locationB);
                    lowDistanceIncRecovery = unOrderedList.get(i);
                }
                else
                {
                    distance = locationA.distanceTo(locationB);
                    // The comparison uses <=, so on a tie the later entry wins. For example,
                    // distances 500, 300 and 300 select the third entry.
                    if(distance <= saveDistance)
                    {
                        saveDistance = (double) distance;
                        lowDistanceIncRecovery = unOrderedList.get(i);
                    }
                }

            }
        } catch (Exception e) {
            // Unparsable or null coordinates in the source or in any entry end the whole scan with
            // null.
            e.printStackTrace();
            return null;
        }
        return lowDistanceIncRecovery;
    }

    @Override
    protected void onPostExecute(IncRecovery incRecovery) {
        super.onPostExecute(incRecovery);
        // The listener must already be set, because this call is outside any try block.
        if (incRecovery != null) {
            int destList = unOrderedList.size();
            boolean destinationChanged = false;
            // The flag is true only when the list holds one entry or fewer.
            if (destList > 1)
                destinationChanged = false;
            else
                destinationChanged = true;
            // indexOf returns the first element equal to the result, so if the list contains equal
            // entries the reported index can be earlier than the one chosen.
            int index = unOrderedList.indexOf(incRecovery);
            mListener.onSortDistancePostExecuteNew(incRecovery,index,destinationChanged);
        }
    }

    public interface LateralDistanceListener {
        void onSortDistancePostExecuteNew(IncRecovery incRecovery, int sortIndex, boolean destinationChanged);
    }
}
