/*
 * Builds the "D4" JSON for load readings. Comma-separated OBIS codes become the OBJECT array, and
 * each '#'-separated record of comma-separated values becomes one inner array of VALUE, so VALUE
 * is a table with one row per record. Scalar codes and values are appended separately, and
 * createLoadScalarMapping turns them into code-to-value JSON text kept in a static field. toJson
 * refreshes that field and findScalarValuesByObisCode reads it. All buffers accumulate across
 * setter calls until clear, and the static mapping is shared by every Load instance, apart from
 * the mappings in Instant and MidNight.
 */
package meldarix.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Load {
    public static final String TAG = "Load";

    /**
     * Static and shared by every Load. It is "" until the first toJson, then holds the mapping
     * from the latest call.
     */
    private static String scalarMapping = "";

    private StringBuilder rawObisCodeLoad = new StringBuilder();
    private StringBuilder rawValuesLoad = new StringBuilder();
    /**
     * Stores the array reference from the constructor or setLOAD, which getLOAD returns.
     */
    private String[] loadData;
    private StringBuilder scalarValuesLoad = new StringBuilder();
    private StringBuilder scalarValuesObisLoad = new StringBuilder();

    private String[] splitRawObisCodeLoad() {
        return !this.rawObisCodeLoad.toString().isEmpty() ? this.rawObisCodeLoad.toString().split(",") : new String[0];
    }

    private String[] splitRawValuesLoad() {
        return !this.rawValuesLoad.toString().isEmpty() ? this.rawValuesLoad.toString().split("#") : new String[0];
    }

    public static String getScalarMapping() {
        return scalarMapping;
    }

    public Load(String[] scalarValuesObisCurrentLoad) {
        this.loadData = scalarValuesObisCurrentLoad;
    }

    private String meterNo = "", timeOfReading = "", meterCategory = "", meterType = "", loadInterval = "";

    public void clear() {
        this.rawObisCodeLoad.setLength(0);
        this.rawValuesLoad.setLength(0);
        this.meterNo = null;
        this.timeOfReading = null;
        this.meterCategory = null;
        this.meterType = null;
        this.loadInterval = null;
        this.scalarValuesLoad.setLength(0);
        this.scalarValuesObisLoad.setLength(0);

    }

    /**
     * Matches codes and values by position: codes "A,B" with values "1#2" give {"A":"1","B":"2"}.
     * A code without a value at the same index is skipped by the inner catch, and surplus values
     * are ignored. A repeated code keeps its later value.
     */
    public String createLoadScalarMapping() {
        JSONObject jsonObject = new JSONObject();
        try {
            String[] arrLoadScalarDataObisCode = getScalarValuesObisLoad();
            String[] arrLoadScalarDataValues = getScalarValuesLoad();
            for (int i = 0; i <= arrLoadScalarDataObisCode.length; i++) {
                try {
                    jsonObject.put(arrLoadScalarDataObisCode[i], arrLoadScalarDataValues[i]);
                } catch (Exception e) {

                } // Put OBIS Code and Value in JSON as OBIS code is the key and value
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String[] getLOAD() {
        return loadData;
    }

    public String getLoadInterval() {
        return this.loadInterval;
    }

    public String getMeterCategory() {
        return this.meterCategory;
    }

    public String getMeterType() {
        return this.meterType;
    }

    public String getRawObisCodeLoad() {
        return rawObisCodeLoad.toString();
    }

    public String getRawValuesLoad() {
        return rawValuesLoad.toString();
    }

    /**
     * Scalar values are '#'-separated, while scalar codes are comma-separated.
     */
    public String[] getScalarValuesLoad() {
        return !this.scalarValuesLoad.toString().isEmpty() ? this.scalarValuesLoad.toString().split("#") : new String[0];
    }

    public String[] getScalarValuesObisLoad() {
        return !this.scalarValuesObisLoad.toString().isEmpty() ? this.scalarValuesObisLoad.toString().split(",") : new String[0];
    }

    public void setLOAD(String[] loadData) {
        this.loadData = loadData;
    }

    public void setLoadInterval(String loadInterval) {
        this.loadInterval = loadInterval;
    }

    public void setMeterCategory(String meterCategory) {
        this.meterCategory = meterCategory;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public void setRawObisCodeLoad(String rawObisCodeLoad) {
        this.rawObisCodeLoad.append(rawObisCodeLoad);
    }

    public void setRawValuesLoad(String rawValuesLoad) {
        this.rawValuesLoad.append(rawValuesLoad);
    }

    public void setScalarValuesLoad(String scalarValuesLoad) {
        this.scalarValuesLoad.append(scalarValuesLoad);
    }

    public void setScalarValuesObisLoad(String scalarValuesObisCurrentLoad) {
        this.scalarValuesObisLoad.append(scalarValuesObisCurrentLoad);
    }

    public void setTimeOfReading(String timeOfReading) {
        this.timeOfReading = timeOfReading;
    }


    public String toJson() {
        // Refreshed before the message is built and outside the try, so lookups see the new
        // mapping even if building fails.
        scalarMapping = createLoadScalarMapping();
        String[] splitRawObisCodeLoad = splitRawObisCodeLoad();
        String[] splitRawValues = splitRawValuesLoad();
        JSONObject root = new JSONObject();
        try {

            root.put("type", "D4");
            if (this.meterNo == null) {
                root.put("Meter_no", "");
            } else if (this.meterNo.isEmpty()) {
                root.put("Meter_no", "");
            } else {
                root.put("Meter_no", this.meterNo);
            }
            if (this.meterType == null) {
                root.put("meter_type", "");
            } else if (this.meterType.isEmpty()) {
                root.put("meter_type", "");
            } else {
                root.put("meter_type", this.meterType);
            }
            if (this.timeOfReading == null) {
                root.put("TOR", "");
            } else if (this.timeOfReading.isEmpty()) {
                root.put("TOR", "");
            } else {
                root.put("TOR", this.timeOfReading);
            }
            if (this.meterCategory == null) {
                root.put("meter_category", "");
            } else if (this.meterCategory.isEmpty()) {
                root.put("meter_category", "");
            } else {
                root.put("meter_category", this.meterCategory);
            }
            if (this.loadInterval == null) {
                root.put("load_interval", "");
            } else if (this.loadInterval.isEmpty()) {
                root.put("load_interval", "");
            } else {
                root.put("load_interval", this.loadInterval);
            }
            JSONObject dataObject = new JSONObject();
            // Attached to root before OBJECT and VALUE are added; the reference keeps them in the
            // output.
            root.put("DATA", dataObject);
            JSONArray jsonObisCodeArray = new JSONArray();
            if (splitRawObisCodeLoad.length != 0) {
                for (String anObisCodeLoad: splitRawObisCodeLoad) {
                    jsonObisCodeArray.put(anObisCodeLoad);
                }
            }
            dataObject.put("OBJECT", jsonObisCodeArray);
            JSONArray jsonObisCodeValueArray = new JSONArray();
            // Each record becomes one row: "1,2#3,4" gives [["1","2"],["3","4"]]. split drops
            // trailing empty pieces, so "1,2#" gives one row, "1,," gives ["1"], and a record of
            // only commas gives an empty row.
            if (splitRawValues.length != 0) {
                for (String anObisCodeValue: splitRawValues) {
                    JSONArray anObisCodeValueArray = new JSONArray();
                    String[] rawValuesSingleArray = anObisCodeValue.split(",");
                    if (rawValuesSingleArray.length != 0) {
                        for (String aValueArray: rawValuesSingleArray) {
                            anObisCodeValueArray.put(aValueArray);
                        }
                    }
                    jsonObisCodeValueArray.put(anObisCodeValueArray);
                }
            }
            dataObject.put("VALUE", jsonObisCodeValueArray);


        } catch (Exception exception) {
            // The stack trace is printed, and whatever was built is returned.
            exception.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Parses the static mapping on each call. Keys are unique, so the scan yields that code's
     * value as text, or "" if the code is absent, the mapping is unset, or it cannot be parsed.
     */
    public static String findScalarValuesByObisCode(String obisCodeToFind) {
        String scalarValuesResult = "";
        if (!scalarMapping.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(scalarMapping);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String currentObisCodeKey = keys.next();
                    String currentScalarValues = jsonObject.optString(currentObisCodeKey);
                    if (currentObisCodeKey.equals(obisCodeToFind)) {
                        scalarValuesResult = currentScalarValues;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return scalarValuesResult;
    }

}
