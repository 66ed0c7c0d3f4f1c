/*
 * Builds the "D6" JSON for midnight readings with the same layout as Load, minus load_interval.
 * Comma-separated OBIS codes fill OBJECT, and each '#'-separated record of comma-separated values
 * becomes one row of VALUE. Scalar codes and values, appended separately, are paired by position
 * into JSON text kept in a static field; toJson refreshes it and findScalarValuesByObisCode reads
 * it. Every buffer grows across setter calls until clear, and the static mapping is shared by all
 * MidNight instances.
 */
package meldarix.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MidNight {
    public static final String TAG = Load.class.getSimpleName();

    /**
     * Static. It is "" until the first toJson, and afterwards holds the mapping from the most
     * recent call by any instance.
     */
    private static String scalarMapping = "";

    private StringBuilder rawObisCode = new StringBuilder();
    private StringBuilder rawValues = new StringBuilder();
    /**
     * Array reference from the constructor, read back by getMID_NIGHT_LOAD.
     */
    private String[] midNightLoad;
    private StringBuilder scalarValues = new StringBuilder();
    private StringBuilder scalarObis = new StringBuilder();

    private String[] splitRawObisCode() {
        return !this.rawObisCode.toString().isEmpty() ? this.rawObisCode.toString().split(",") : new String[0];
    }

    private String[] splitRawValues() {
        return !this.rawValues.toString().isEmpty() ? this.rawValues.toString().split("#") : new String[0];
    }

    public static String getScalarMapping() {
        return scalarMapping;
    }

    public MidNight(String[] scalarObisCurrentMidNight) {
        this.midNightLoad = scalarObisCurrentMidNight;
    }

    private String meterNo = "", timeOfReading = "", meterCategory = "", meterType = "";

    public void clear() {
        this.rawObisCode.setLength(0);
        this.rawValues.setLength(0);
        // Header fields are nulled rather than reset to ""; toJson writes both as "".
        this.meterNo = null;
        this.timeOfReading = null;
        this.meterCategory = null;
        this.meterType = null;
        this.scalarValues.setLength(0);
        this.scalarObis.setLength(0);
    }

    public String createMidNightLoadScalarMapping() {
        JSONObject jsonObject = new JSONObject();
        try {
            String[] arrMidNightScalarDataObisCode = getScalarObis();
            String[] arrMidNightScalarDataValues = getScalarValues();
            // Codes "A,B" with values "5#7" give {"A":"5","B":"7"}. A code lacking a value at its
            // index is skipped by the inner catch, surplus values are ignored, and a repeated code
            // keeps the later value.
            for (int i = 0; i <= arrMidNightScalarDataObisCode.length; i++) {
                try {
                    jsonObject.put(arrMidNightScalarDataObisCode[i], arrMidNightScalarDataValues[i]);
                } catch (Exception e) {

                } // Put OBIS Code and Value in JSON as OBIS code is the key and value
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String[] getMID_NIGHT_LOAD() {
        return this.midNightLoad;
    }

    public String getMeterCategory() {
        return this.meterCategory;
    }

    public String getMeterType() {
        return this.meterType;
    }

    public String getRawObisCode() {
        return rawObisCode.toString();
    }

    public String getRawValues() {
        return rawValues.toString();
    }

    /**
     * Splits on commas, while getScalarValues splits on '#', so inputs must use those separators
     * for the two to line up by index.
     */
    public String[] getScalarObis() {
        return !this.scalarObis.toString().isEmpty() ? this.scalarObis.toString().split(",") : new String[0];
    }

    public String[] getScalarValues() {
        return !this.scalarValues.toString().isEmpty() ? this.scalarValues.toString().split("#") : new String[0];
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

    public void setRawObisCode(String rawObisCode) {
        this.rawObisCode.append(rawObisCode);
    }

    public void setRawValues(String rawValues) {
        this.rawValues.append(rawValues);
    }

    public void setScalarObis(String scalarObis) {
        this.scalarObis.append(scalarObis);
    }

    public void setScalarValues(String scalarValues) {
        this.scalarValues.append(scalarValues);
    }

    public void setTimeOfReading(String timeOfReading) {
        this.timeOfReading = timeOfReading;
    }

    public String toJson() {
        // Runs before the try, so the mapping changes even when building the message fails.
        scalarMapping = createMidNightLoadScalarMapping();
        String[] splitRawObisCode = splitRawObisCode();
        String[] splitRawValues = splitRawValues();
        JSONObject root = new JSONObject();
        try {

            root.put("type", "D6");
            if (this.meterNo == null) {
                root.put("Meter_no", "");
            } else if (this.meterNo.isEmpty()) {
                root.put("Meter_no", "");
            } else {
                root.put("Meter_no", this.meterNo);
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
            if (this.meterType == null) {
                root.put("meter_type", "");
            } else if (this.meterType.isEmpty()) {
                root.put("meter_type", "");
            } else {
                root.put("meter_type", this.meterType);
            }
            JSONObject dataObject = new JSONObject();
            // DATA is attached first; OBJECT and VALUE, added later, still appear through the
            // shared reference.
            root.put("DATA", dataObject);
            JSONArray jsonObisCodeArray = new JSONArray();
            if (splitRawObisCode.length != 0) {
                for (String anObisCodeLoad: splitRawObisCode) {
                    jsonObisCodeArray.put(anObisCodeLoad);
                }
            }
            dataObject.put("OBJECT", jsonObisCodeArray);
            JSONArray jsonObisCodeValueArray = new JSONArray();
            // For "10,20#30,40", VALUE is [["10","20"],["30","40"]]. A trailing '#' adds no row,
            // because split drops trailing empty pieces.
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
            // Errors print a stack trace, and the partial message is returned.
            exception.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Rebuilds a JSONObject from the static text on every call. It returns the matching key's
     * value as text, or "" when the key is absent, no toJson has run, or parsing fails.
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
