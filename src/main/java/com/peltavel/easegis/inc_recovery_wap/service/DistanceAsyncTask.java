/*
 * Downloads a JSON distance response over HTTPS on a background thread, then on the main thread
 * picks the element with the smallest distance value and reports that item and its index to the
 * listener. Elements in the response's single row are matched by position to the list passed to
 * the constructor, so the request must list destinations in that list's order. A failed download,
 * a failed parse, or a missing listener produces no callback; the exception is only printed.
 */
package com.peltavel.easegis.inc_recovery_wap.service;

import android.content.Context;
import android.os.AsyncTask;

import com.peltavel.easegis.inc_recovery_wap.Model.DistanceModel;
import com.peltavel.easegis.inc_recovery_wap.Model.DurationModel;
import com.peltavel.easegis.inc_recovery_wap.Model.ElementModel;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Utility.DistanceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class DistanceAsyncTask extends AsyncTask<String, Void, JSONObject>{
    private static final String TAG = "DistanceAsyncTask";

    /**
     * Stored but not read by the shown methods.
     */
    private Context mContext;
    private boolean isFirstTimeCall;
    private List<String> sourceList=new ArrayList<String>();
    private List<String> destinationList=new ArrayList<>();

    /**
     * Stays empty when the one-argument constructor is used, in which case picking a result throws
     * and is caught, so no callback fires.
     */
    private List<IncRecovery> unOrderedList=new ArrayList<>();

    private DistanceModel distanceModel;
    private DurationModel durationModel;
    private ElementModel elementModel;

    private DistanceListener mListener;

    public DistanceAsyncTask(Context context) {
        this.mContext = context;
    }

    public DistanceAsyncTask(Context context, List<IncRecovery> unOrderedList, boolean isFirstTimeCall) {
        this.mContext = context;
        this.unOrderedList = unOrderedList;
        this.isFirstTimeCall = isFirstTimeCall;
    }

    public void setListener(DistanceListener listener){
        mListener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        // For storing data from web service
        String data = "";
        URL url;
        HttpsURLConnection con = null;
        try {
            // Only the first argument is used, as the full request URL.
            url = new URL(strings[0]);
            con = (HttpsURLConnection) url.openConnection();
            con.connect();

            // Reading data from url
            InputStreamReader iStreamReader = new InputStreamReader(con.getInputStream());
            BufferedReader bReader = new BufferedReader(iStreamReader);
            StringBuilder sBuilder = new StringBuilder();

            String line = "";
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = bReader.readLine()) != null) {
                sBuilder.append(line);
            }

            data = sBuilder.toString();
            bReader.close();
            iStreamReader.close();
            JSONObject jsnObj = new JSONObject(data);

            return jsnObj;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting also closes the response stream, on the error path too.
            if (con != null) {
                con.disconnect();
            }
        }

        // Reached after any exception, including a non-success HTTP status or malformed JSON. Null
        // makes the post-execute step do nothing.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        bubbleSort(jsonObject);
    }

    /**
     * Not a sort: it makes one pass over the single row's elements to find the minimum distance
     * value.
     */
    private void bubbleSort(JSONObject jsonObject){

        if (jsonObject != null) {
            try {

                Map<String, Object> map = DistanceUtil.jsonToMap(jsonObject);

                    if(map.containsKey("origin_addresses")){
                        // These address lists are stored from the response but not used in
                        // choosing the result.
                        sourceList = (List<String>) map.get("origin_addresses");
                    }
                    if(map.containsKey("destination_addresses")){
                        destinationList = (List<String>) map.get("destination_addresses");
                    }

                    if (map.containsKey("rows")) {
                        List<Map<String, Object>> rows = (List<Map<String, Object>>) map.get("rows");
                        // Only a response with exactly one origin row is handled. Any other row
                        // count yields no callback.
                        if (rows != null && rows.size() == 1) {
                            IncRecovery lowestIncRec = unOrderedList.get(0);

                            // -1 marks that no distance has been seen yet, since real values are
                            // non-negative.
                            BigInteger lowestDistance = new BigInteger("-1");
                            Map<String, Object> data = rows.get(0);
                            List<Map<String, Object>> children = (List<Map<String, Object>>) data.get("elements");
                            int indexLowestDistance = 0;
                            int num=children.size();
                            for (int a = 0; a < children.size(); a++) {
                                data = children.get(a);
                                data = (Map<String, Object>) data.get("distance");
                                // An element without a distance map (no route) is skipped.
                                if (data == null) {
                                    continue;
                                }
                                BigInteger currentDistance = new BigInteger(data.get("value").toString());
                                // Strict comparison keeps the first of equal distances. For values
                                // [5200, no route, 3100, 3100], index 2 is chosen with 3100.
                                if (lowestDistance.compareTo(new BigInteger("-1")) == 0 || lowestDistance.compareTo(currentDistance) > 0) {
                                    indexLowestDistance = a;
                                    lowestDistance = currentDistance;
                                }
                            }

                            // If every element lacks a distance, the index stays 0 and the first
                            // item is reported.
                            lowestIncRec = unOrderedList.get(indexLowestDistance);
                            boolean istraversalComplete=true;
                            // num counts all elements, including skipped ones, so any request with
                            // more than one destination reports the traversal as incomplete.
                            if(num>1){
                                istraversalComplete=false;
                            }

                            // A null listener throws here; the exception is caught and only
                            // printed.
                            mListener.onSortDistancePostExecute(lowestIncRec, indexLowestDistance,istraversalComplete);
                        }

                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles a one-origin, one-destination response, turning its distance and duration into
     * models for the sequence callback. A missing distance or duration map throws and is caught,
     * so no callback fires.
     */
    private void getDistance(JSONObject jsonObject){
        if (jsonObject != null) {
            try {

                Map<String, Object> map = DistanceUtil.jsonToMap(jsonObject);

                    if (map.containsKey("rows")) {
                        List<Map<String, Object>> rows = (List<Map<String, Object>>) map.get("rows");
                        if (rows != null && rows.size() == 1) {
                            Map<String, Object> data = rows.get(0);
                            List<Map<String, Object>> children = (List<Map<String, Object>>) data.get("elements");
                            if( children != null && children.size()==1) {
                                data = children.get(0);
                                Map<String, Object> distanceData = (Map<String, Object>) data.get("distance");
                                Map<String, Object> durationData = (Map<String, Object>) data.get("duration");

                                distanceModel = new DistanceModel(distanceData.get("text").toString(),
                                        Long.parseLong(distanceData.get("value").toString()));
                                durationModel = new DurationModel(durationData.get("text").toString(),
                                        Long.parseLong(durationData.get("value").toString()));
                                elementModel=new ElementModel(distanceModel,durationModel);

                                mListener.onSequenceDistancePostExecute(elementModel);
                            }
                        }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The siteId argument receives the index of the chosen item in the constructor list, not an
     * identifier read from the item.
     */
    public interface DistanceListener{
        void onSortDistancePostExecute(IncRecovery lowestIncRec, int siteId,boolean check);
        void onSequenceDistancePostExecute(ElementModel elementModel);
    }


}
