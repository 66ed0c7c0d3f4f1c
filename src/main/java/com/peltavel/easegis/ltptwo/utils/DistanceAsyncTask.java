package com.peltavel.easegis.ltptwo.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.peltavel.easegis.ltptwo.model.CoidLocModel;
import com.peltavel.easegis.ltptwo.model.DistanceModel;
import com.peltavel.easegis.ltptwo.model.DurationModel;
import com.peltavel.easegis.ltptwo.model.ElementModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Fetches JSON from the URL passed as the first execute argument. It then reports the destination
 * with the smallest distance value to the listener. Any failure ends with no callback.
 */
public class DistanceAsyncTask extends AsyncTask<String, Void, JSONObject> {

    private final static String TAG = "DistanceAsyncTask";
    private DistanceListener mListener;
    private Context mContext;
    private boolean isFirstTimeCall;

    private List<String> sourceList = new ArrayList<>();
    private List<String> destinationList = new ArrayList<>(); // google response (can be multiple if coordinates are more than 2)
    private List<CoidLocModel> unOrderedList = new ArrayList<>(); // user coordinate list : requiring to match source and destination to get distance

    private DistanceModel distanceModel;
    private DurationModel durationModel;
    private ElementModel elementModel;

    public DistanceAsyncTask(Context context) {
        mContext = context;
    }

    public DistanceAsyncTask(Context context, List<CoidLocModel> newList, boolean isFirst) {
        mContext = context;
        unOrderedList = newList;
        isFirstTimeCall = isFirst;
    }

    public void setListener(DistanceListener listener) {
        mListener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        HttpsURLConnection connection = null;
        try {
            // The cast requires an https URL. Any error, including a bad URL or non-JSON body,
            // returns null, and onPostExecute then does nothing.
            URL url = new URL(args[0]);
            connection = (HttpsURLConnection) url.openConnection();
            connection.connect();
            InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(streamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            streamReader.close();
            String result = stringBuilder.toString();
            return new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnecting also closes the response stream, on the error path too.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // This runs on the UI thread. mListener is not null-checked; if it is unset, the exception
        // is caught inside and no callback is made.
        bubbleSort(result);
    }

    /**
     * Picks the nearest destination out of the distance matrix response.
     *
     * <p>
     * [rows = list of elements
     * element = list (single element)
     * 0th element = distance (Map)
     * key-> text
     * value (meters)
     * 1st element = duration (Map)
     *
     * @param result JSONObject()
     */
    private void bubbleSort(JSONObject result) {
        if (result != null) {
            try {
                Map<String, Object> parseJSON = DistanceUtil.jsonToMap(result);
                // Set source and destination address
                {
                    // If a key is absent, the earlier list stays, which starts empty.
                    if (parseJSON.containsKey("origin_addresses")) {
                        sourceList = (List<String>) parseJSON.get("origin_addresses");
                    }
                    if (parseJSON.containsKey("destination_addresses")) {
                        destinationList = (List<String>) parseJSON.get("destination_addresses");
                    }
                }

                if (parseJSON.containsKey("rows")) {
                    List<Map<String, Object>> listElement = (List<Map<String, Object>>) parseJSON.get("rows");
                    if (listElement != null) {
                        CoidLocModel coidLocModel;

                        // Only when same source coordinate (POST API coordinates) responding destinations (Google API Response)
                        if (listElement.size() == 1) {
                            coidLocModel = unOrderedList.get(0);

                            // -1 means nothing has been seen yet; distances are never negative, so
                            // it can't clash. For values 500, 300, 300 the minimum is 300 at index
                            // 1, because the strict comparison keeps the first of equal values.
                            BigInteger minimum = new BigInteger("-1"); // escape initial condition
                            int index = 0;

                            Map<String, Object> mapElements = listElement.get(0);
                            List<Map<String, Object>> elementData = (List<Map<String, Object>>) mapElements.get("elements");
                            int destinationCount = elementData.size();
                            for (int i = 0; i < elementData.size(); i++) { // size = destinations coordinates size
                                Map<String, Object> element = elementData.get(i);
                                Map<String, Object> distanceMap = (Map<String, Object>) element.get("distance");
                                // An element without "distance" (no route) is skipped.
                                if (distanceMap == null) {
                                    continue;
                                }
                                // The value is parsed through toString so it works whether the map
                                // holds Integer or Long; BigInteger rules out overflow.
                                BigInteger value = new BigInteger(distanceMap.get("value").toString()); // get only value
                                if ((minimum.compareTo(new BigInteger("-1")) == 0)
                                        || (minimum.compareTo(value) > 0)) { // 'minimum' should be bigger then 'value'
                                    minimum = value;
                                    index = i;
                                }
                            }
                            // Element i maps to unOrderedList item i, so the list must be in the
                            // same order as the destinations in the request URL. A shorter list
                            // throws; the exception is caught and no callback follows.
                            coidLocModel = unOrderedList.get(index); // Retrieving smallest value equalent model out of unOrderedList
                            // (read as array of user coordinates)
                            // KEYS array indexes [1st value index to 0th model of unOrderedList, 2nd value index to 1st model of unOrderedList, and so on...]

                            mListener.onSortDistancePostExecute(coidLocModel, index, destinationCount <= 1);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Get Distance String from place A to place B
     *
     * @param result JSONObject()
     */
    private void getDistance(JSONObject result) {
        // Handles exactly one origin and one destination; both values must parse as long.
        if (result != null) {
            try {
                Map<String, Object> parseJSON = DistanceUtil.jsonToMap(result);
                if (parseJSON.containsKey("rows")) {
                    List<Map<String, Object>> listElement = (List<Map<String, Object>>) parseJSON.get("rows");
                    if (listElement != null && listElement.size() == 1) {
                        Map<String, Object> element = listElement.get(0);
                        List<Map<String, Object>> data = (List<Map<String, Object>>) element.get("elements");
                        if (data != null && data.size() == 1) {
                            Map<String, Object> map = data.get(0);
                            Map<String, Object> objDistance = (Map<String, Object>) map.get("distance");
                            Map<String, Object> objDuration = (Map<String, Object>) map.get("duration");
                            distanceModel = new DistanceModel(objDistance.get("text").toString(), Long.parseLong(objDistance.get("value").toString()));
                            durationModel = new DurationModel(objDuration.get("text").toString(), Long.parseLong(objDuration.get("value").toString()));
                            elementModel = new ElementModel(distanceModel, durationModel);
                            mListener.onSequenceDistancePostExecute(elementModel);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public interface DistanceListener {
        void onSortDistancePostExecute(CoidLocModel model, int index, boolean isResponseSingle);

        void onSequenceDistancePostExecute(ElementModel elementModel);
    }
}
