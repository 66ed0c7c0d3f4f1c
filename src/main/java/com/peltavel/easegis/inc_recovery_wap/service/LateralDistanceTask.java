/*
 * Finds, on a background thread, the item whose coordinates are closest in straight-line distance
 * to the given source point, and reports that item, its index and whether it was the only
 * candidate to the listener. Coordinates are held as strings and parsed at run time. Any parse
 * error or an empty list ends the task without a callback.
 */
package com.peltavel.easegis.inc_recovery_wap.service;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;

import java.util.ArrayList;
import java.util.List;

public class LateralDistanceTask extends AsyncTask<Void, Void, IncRecovery> {
    private static final String TAG = "LateralDistanceTask";

    private Context mContext;

    private List<IncRecovery> unOrderedList=new ArrayList<>();

    private LateralDistanceListener mListener;

    private String srcLat,srcLng;

    public LateralDistanceTask(Context context, List<IncRecovery> unOrderedList, String lat1, String lng1) {
        this.mContext = context;
        this.unOrderedList = unOrderedList;
        this.srcLat = lat1;
        this.srcLng = lng1;
    }

    public void setListener(LateralDistanceListener listener){
        mListener = listener;
    }

    @Override
    protected IncRecovery doInBackground(Void... voids) {
        try {
            Location A = new Location("A");
            A.setLatitude(Double.parseDouble(srcLat));
            A.setLongitude(Double.parseDouble(srcLng));

            double lateralDistance = -1;

            // get(0) throws on an empty list, and the catch below turns that into a null result.
            IncRecovery lowestIncRec = unOrderedList.get(0);

            for (int i = 0; i < unOrderedList.size(); i++) {
                Location B = new Location("B");
                B.setLatitude(Double.parseDouble(unOrderedList.get(i).getLatitude()));
                B.setLongitude(Double.parseDouble(unOrderedList.get(i).getLongitude()));

                // distanceTo returns the ellipsoid distance in metres between the two points, not
                // the road distance.
                double currentLateralDistance = A.distanceTo(B);

                if (i == 0) {
                    lowestIncRec = unOrderedList.get(i);
                    lateralDistance = currentLateralDistance;
                } else if (currentLateralDistance <= lateralDistance) {
                    lowestIncRec = unOrderedList.get(i);
                    lateralDistance = currentLateralDistance;
                }
            }
            return lowestIncRec;
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(IncRecovery incRecovery) {
        super.onPostExecute(incRecovery);
        if (incRecovery != null) {
            boolean istraversalComplete=true;
            if(unOrderedList.size()>1){
                istraversalComplete=false;
            }
            // indexOf reports the first position holding an element equal to the result, which can
            // be earlier than the winning position if the list has equal items. The traversal is
            // complete only when one item was given.
            mListener.onSortDistancePostExecuteNew(incRecovery, unOrderedList.indexOf(incRecovery),istraversalComplete);
        }
    }

    public interface LateralDistanceListener{
        void onSortDistancePostExecuteNew(IncRecovery lowestIncRec, int siteId,boolean istraversalComplete);
    }


}
