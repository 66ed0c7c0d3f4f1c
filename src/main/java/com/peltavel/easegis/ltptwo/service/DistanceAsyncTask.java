/*
 * Fetches a JSON document from an HTTPS address on a background thread. Back on the main thread,
 * it picks, from the document's single row of elements, the one with the smallest distance value
 * and hands the record at the same position in the supplied list to the listener. The element
 * index is used directly as an index into that list, so the request's destinations must be in list
 * order. Every failure (network, parsing, missing keys, empty list, no listener) is printed and
 * ends without a callback.
 */
package com.peltavel.easegis.ltptwo.service;

import android.content.Context;
import android.os.AsyncTask;

import com.peltavel.easegis.inc_recovery_wap.Model.DistanceModel;
import com.peltavel.easegis.inc_recovery_wap.Model.DurationModel;
import com.peltavel.easegis.inc_recovery_wap.Model.ElementModel;
import com.peltavel.easegis.inc_recovery_wap.Utility.DistanceUtil;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class DistanceAsyncTask extends AsyncTask<String, Void, JSONObject> {
    private static final String TAG = "DistanceAsyncTask";
    private List<String> sourceList = new ArrayList<String>();
    private List<String> destinationList = new ArrayList<String>();
    private DistanceModel distanceModel;
    private DurationModel durationModel;
    private ElementModel elementModel;
    /**
     * Records to choose among; this stays empty with the one-argument constructor, and then no
     * result can be delivered.
     */
    private List<LTP2Recovery> unOrderedList = new ArrayList<>();
    private boolean isFirstTimeCall;
    private Context mContext;
    private DistanceListener mListener;

    public DistanceAsyncTask(Context context) {
        this.mContext = context;
    }

    public DistanceAsyncTask(Context context, List<LTP2Recovery> unOrderedList, boolean isFirstTimeCall) {
        this.mContext = context;
        this.unOrderedList = unOrderedList;
        this.isFirstTimeCall = isFirstTimeCall;
    }

    /**
     * Must be called before execute; a null listener throws inside the result handling's try
     * block, and the result is dropped.
     */
    public void setListener(DistanceListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        HttpsURLConnection connection = null;
        try {
            // Only the first argument is read; it must be an https URL, since any other connection
            // type fails the cast and yields null.
            URL url = new URL(strings[0]);
            connection = (HttpsURLConnection) url.openConnection();
            connection.connect();
            InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            // readLine drops line breaks, which is harmless for JSON.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            String jsonData = stringBuilder.toString();
            return new JSONObject(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting also closes the response stream, on the error path too.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A null result reaches onPostExecute, where the null check in the selection skips all
        // processing.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        super.onPostExecute(s);
        // Only the nearest-element selection runs on the fetched result.
        bubbleSort(s);
    }

    private void getDistance(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Map<String, Object> jsonMap = DistanceUtil.jsonToMap(jsonObject);
                if (jsonMap.containsKey("rows")) {
                    List<Map<String, Object>> mapList = (List<Map<String, Object>>) jsonMap.get("rows");
                    if (mapList != null && mapList.size() == 1) {
                        List<Map<String, Object>> elementsList = (List<Map<String, Object>>) mapList.get(0).get("elements");
                        if (elementsList != null && elementsList.size() == 1) {
                            Map<String, Object> elementMap = elementsList.get(0);
                            Map<String, Object> distanceMap = (Map<String, Object>) elementMap.get("distance");
                            Map<String, Object> durationMap = (Map<String, Object>) elementMap.get("duration");
                            distanceModel = new DistanceModel(distanceMap.get("text").toString(), Long.parseLong(distanceMap.get("value").toString()));
                            durationModel = new DurationModel(durationMap.get("text").toString(), Long.parseLong(durationMap.get("value").toString()));
                            elementModel = new ElementModel(distanceModel, durationModel);
                            mListener.onSequenceDistancePostExecute(elementModel);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bubbleSort(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Map<String, Object> objectMap = DistanceUtil.jsonToMap(jsonObject);
                if (objectMap.containsKey("origin_addresses")) {
                    sourceList = (List) objectMap.get("origin_addresses");
                }
                if (objectMap.containsKey("destination_addresses")) {
                    destinationList = (List) objectMap.get("destination_addresses");
                }
                if (objectMap.containsKey("rows")) {
                    List<Map<String, Object>> mapList = (List<Map<String, Object>>) objectMap.get("rows");
                    if (mapList != null && mapList.size() == 1) {
                        // -1 marks that no distance has been accepted yet, so the first element
                        // that has a distance is always taken.
                        BigInteger distance = new BigInteger("-1");
                        int selectedIndex = 0;
                        int distanceSizeCheck = 0;
                        // Throws for an empty list, which is caught, so no callback is made.
                        LTP2Recovery recovery = unOrderedList.get(0);
                        List<Map<String, Object>> elementsList = (List<Map<String, Object>>) mapList.get(0).get("elements");
                        // One element is reported as the initial call; more than one means a
                        // choice was made among several destinations.
                        distanceSizeCheck = elementsList.size();
                        // pick the element with the smallest distance value
                        for (int j = 0; j < elementsList.size(); j++) {
                            Map<String, Object> jsonDistance = (Map<String, Object>) elementsList.get(j).get("distance");
                            // Elements without a distance object are skipped; if every one is
                            // skipped, index 0 is reported.
                            if (jsonDistance == null) {
                                continue;
                            }
                            BigInteger currentDistance = new BigInteger((jsonDistance.get("value")).toString());
                            // The strict comparison keeps the earlier element on a tie: for values
                            // 5400, 3200, 3200, index 1 is chosen.
                            if ((distance.compareTo(new BigInteger("-1")) == 0) || distance.compareTo(currentDistance) > 0) {
                                selectedIndex = j;
                                distance = currentDistance;
                            }
                        }
                        recovery = unOrderedList.get(selectedIndex);
                        mListener.onSortDistancePostExecute(recovery, selectedIndex, distanceSizeCheck > 1 ? false : true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks run on the main thread. onSortDistancePostExecute receives the chosen record, its
     * index in the supplied list, and whether the response held at most one element.
     */
    public interface DistanceListener {
        void onSortDistancePostExecute(LTP2Recovery recovery, int i, boolean isInitialCall);

        void onSequenceDistancePostExecute(ElementModel elementModel);
    }
}
