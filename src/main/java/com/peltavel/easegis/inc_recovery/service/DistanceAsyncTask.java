/*
 * Fetches a JSON distance response from an HTTPS URL off the main thread and reports the result
 * through DistanceListener. doInBackground reads the whole response body into a JSONObject, or
 * returns null on any failure. onPostExecute passes that object to bubbleSort, which expects a
 * single row of elements and treats element i as describing unOrderedList entry i. bubbleSort then
 * reports the nearest entry and its index. getDistance reads a response with one element into an
 * ElementModel for the second callback. The listener must be set before the task finishes, or the
 * callback throws inside the catch and is only printed.
 */
package com.peltavel.easegis.inc_recovery.service;

import android.content.Context;
import android.os.AsyncTask;

import com.peltavel.easegis.inc_recovery.Model.DistanceModel;
import com.peltavel.easegis.inc_recovery.Model.DurationModel;
import com.peltavel.easegis.inc_recovery.Model.ElementModel;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.Utility.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class DistanceAsyncTask extends AsyncTask<String, Void, JSONObject> {
    private final static String TAG = "DistanceAsyncTask";
    private Context mContext;
    /**
     * Replaced by the response's origin_addresses list when that key is present; it starts empty
     * so it is never null before then.
     */
    private List<String> sourceList = new ArrayList<String>();
    private List<String> destinationList = new ArrayList<String>();
    /**
     * Candidate entries in the same order as the response elements; bubbleSort turns the winning
     * element index into an entry from this list.
     */
    private List<IncRecovery> unOrderedList = new ArrayList<IncRecovery>();
    private DistanceListener mListener;
    /**
     * This field and the next two are filled only by getDistance, each time it parses a response
     * with one element.
     */
    private ElementModel elementModel;
    private DurationModel durationModel;
    private DistanceModel distanceModel;
    private boolean isFirstTimeCall;

    /**
     * With this constructor unOrderedList stays empty, so bubbleSort's get(0) throws, the
     * exception is printed, and no callback is made.
     */
    public DistanceAsyncTask(Context context) {
        this.mContext = context;
    }

    public DistanceAsyncTask(Context context, List<IncRecovery> unorderedList, boolean isFirstTimeCall) {
        this.mContext = context;
        this.unOrderedList = unorderedList;
        this.isFirstTimeCall = isFirstTimeCall;

    }

    public void setListener(DistanceListener listener) {
        this.mListener = listener;
    }

    /**
     * Only strings[0] is read, as the full request URL. The body is parsed as JSON, and null is
     * returned on any failure.
     */
    @Override
    protected JSONObject doInBackground(String... strings) {
        HttpsURLConnection con = null;
        BufferedReader br = null;
        try {
            URL url = null;
            url = new URL(strings[0]);
            // The cast needs an https URL; any other scheme throws ClassCastException, which is
            // caught and gives null.
            con = (HttpsURLConnection) url.openConnection();

            con.connect();
            InputStream is = con.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String aux = null;
            // Lines are joined without line breaks, which does not affect the JSON that is parsed.
            while ((aux = br.readLine()) != null) {
                sb.append(aux);
            }
            br.close();
            isr.close();
            is.close();
            JSONObject jsonObject = null;
            String s = sb.toString();

            // A body that is not a JSON object throws JSONException here, so the method falls
            // through to return null.
            jsonObject = new JSONObject(s);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader may already be closed by the try block; closing it again has no effect.
            // Disconnecting releases the connection on both success and failure.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread, so both listener callbacks are delivered there.
     */
    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        bubbleSort(jsonObject);
    }

    /**
     * Finds the entry with the smallest distance value by one linear scan of the first row, then
     * reports it with its index and the destinationChanged flag. It does nothing if the object is
     * null or the row count is not exactly one.
     */
    private void bubbleSort(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Map<String, Object> jsonMap = DistanceUtil.jsonToMap(jsonObject);
                if (jsonMap.containsKey("origin_addresses")) {
                    sourceList = (List<String>) jsonMap.get("origin_addresses");
                }
                if (jsonMap.containsKey("destination_addresses")) {
                    destinationList = (List<String>) jsonMap.get("destination_addresses");
                }
                if (jsonMap.containsKey("rows")) {
                    List<Object> tbList = (List<Object>) jsonMap.get("rows");
                    // Exactly one row is required, meaning one origin; with zero or several rows
                    // no callback is made.
                    if (tbList != null && tbList.size() == 1) {
                        IncRecovery lowDistanceIncRecovery = unOrderedList.get(0);
                        // -1 marks "no distance seen yet", so the first element that has a
                        // distance is always taken.
                        BigInteger lowDistanceValue = new BigInteger("-1");
                        Map<String, Object> elements = (Map<String, Object>) tbList.get(0);
                        List<Object> aList = (List<Object>) elements.get("elements");
                        // An empty elements list leaves index at 0, so entry 0 of the list is
                        // reported. An element without "distance" (no route) is skipped; a
                        // missing "value" throws and abandons the callback.
                        int listSize = aList.size();
                        int index = 0;
                        for (int i = 0; i < aList.size(); i++) {
                            Map<String, Object> distance = (Map<String, Object>) aList.get(i);
                            Map<String, Object> temp = (Map<String, Object>) distance.get("distance");
                            if (temp == null) {
                                continue;
                            }
                            BigInteger distanceVal = new BigInteger(temp.get("value").toString());

                            // A later element wins only if it is strictly smaller, so ties keep
                            // the earlier index. For example, values 500, 300 and 300 select index
                            // 1.
                            if (lowDistanceValue.compareTo(new BigInteger("-1")) == 0
                                    || lowDistanceValue.compareTo(distanceVal) > 0) {
                                lowDistanceValue = distanceVal;
                                index = i;
                            }
                        }
                        // If the response has more elements than unOrderedList, this throws
                        // IndexOutOfBoundsException; it is caught and no callback is made.
                        lowDistanceIncRecovery = unOrderedList.get(index);
                        boolean destinationChanged = false;
                        // With 0 or 1 elements the flag is true; with 2 or more it is false.
                        if (listSize > 1)
                            destinationChanged = false;
                        else
                            destinationChanged = true;
                        mListener.onSortDistancePostExecute(lowDistanceIncRecovery, index, destinationChanged);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects exactly one row holding exactly one element. Both the distance and duration maps
     * must carry text and value, or a NullPointerException is caught and no callback is made.
     */
    private void getDistance(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Map<String, Object> jsonMap = DistanceUtil.jsonToMap(jsonObject);
                if (jsonMap.containsKey("rows")) {
                    List<Object> tbList = (List<Object>) jsonMap.get("rows");
                    if (tbList != null && tbList.size() == 1) {
                        Map<String, Object> elements = (Map<String, Object>) tbList.get(0);
                        List<Object> aList = (List<Object>) elements.get("elements");
                        if (aList != null && aList.size() == 1) {
                            Map<String, Object> listItem = (Map<String, Object>) aList.get(0);
                            Map<String, Object> distanceMap = (Map<String, Object>) listItem.get("distance");
                            Map<String, Object> durationMap = (Map<String, Object>) listItem.get("duration");
                            // value is read through toString and parsed as a long, so a value that
                            // is not a whole number throws and abandons the callback.
                            distanceModel = new DistanceModel(distanceMap.get("text").toString(),
                                    Long.parseLong(distanceMap.get("value").toString()));
                            durationModel = new DurationModel(durationMap.get("text").toString(),
                                    Long.parseLong(durationMap.get("value").toString()));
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

    /**
     * Both callbacks are invoked from the task's main-thread code path.
     */
    public interface DistanceListener {
        void onSortDistancePostExecute(IncRecovery incRecovery, int sortIndex, boolean destinationChanged);

        void onSequenceDistancePostExecute(ElementModel data);
    }
}
