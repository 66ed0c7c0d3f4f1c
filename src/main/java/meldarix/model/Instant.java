/*
 * Builds the "D2" JSON for an instant reading from comma-separated OBIS codes and '#'-separated
 * value records. It also keeps a class-wide map from scalar OBIS codes to scalar values. Callers
 * append codes, values and scalar pairs through the setters, then call toJson, which first
 * rebuilds the static scalarMapping string and then assembles the message.
 * findScalarValuesByObisCode reads that static string, so it returns "" until some Instant has run
 * toJson, and afterwards it reflects the most recent call by any instance. The StringBuilders
 * accumulate across setter calls until clear resets them.
 */
package meldarix.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Instant {

    public static final String TAG = "Instant";

    /**
     * Static, so it is shared by every Instant. It holds JSON object text mapping each scalar OBIS
     * code to its value, and it is replaced on each toJson.
     */
    private static String scalarMapping = "";

    private StringBuilder instantObisCode = new StringBuilder();
    private StringBuilder instantValue = new StringBuilder();
    /**
     * Stores the caller's array reference. Only the constructor, getINSTANT and setINSTANT touch
     * it.
     */
    private String[] instantData;
    private StringBuilder instantScalarObis = new StringBuilder();
    private StringBuilder instantScalarValues = new StringBuilder();

    private String[] splitInstantObisCode() {
        return !this.instantObisCode.toString().isEmpty() ? this.instantObisCode.toString().split(",") : new String[0];
    }

    private String[] splitInstantValue() {
        return !this.instantValue.toString().isEmpty() ? this.instantValue.toString().split("#") : new String[0];
    }

    public static String getScalarMapping() {
        return scalarMapping;
    }

    public Instant(String[] instantData) {
        this.instantData = instantData;
    }

    private String meterNo = "", timeOfReading = "", meterCategory = "", meterType = "";

    public void clear() {
        this.instantObisCode.setLength(0);
        this.instantValue.setLength(0);
        this.instantScalarObis.setLength(0);
        this.instantScalarValues.setLength(0);
        // Header fields become null, which toJson writes as "", just like the initial empty
        // strings.
        this.timeOfReading = null;
        this.meterNo = null;
        this.meterCategory = null;
        this.meterType = null;
    }

    public String createLoadScalarMapping() {
        JSONObject jsonObject = new JSONObject();
        try {
            String[] arrLoadScalarDataObisCode = getInstantScalarObis();
            String[] arrLoadScalarDataValues = getInstantScalarValues();
            // Pairs the i-th scalar code with the i-th scalar value; for example, codes "A,B" and
            // values "10#20" give {"A":"10","B":"20"}. A code with no matching value is left out
            // by the inner catch rather than ending the loop. A repeated code keeps its later
            // value.
            for (int i = 0; i <= arrLoadScalarDataObisCode.length; i++) {
                try {
                    jsonObject.put(arrLoadScalarDataObisCode[i], arrLoadScalarDataValues[i]);
                } catch (Exception e) {

                } // Put OBIS Code and Value in JSON as OBIS code is the key and value
            }
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

    public String[] getINSTANT() {
        return this.instantData;
    }


    public String getInstantObisCode() {
        return instantObisCode.toString();
    }

    /**
     * Codes are comma-separated, but the values are '#'-separated; the two arrays line up only by
     * position.
     */
    public String[] getInstantScalarObis() {
        return !this.instantScalarObis.toString().isEmpty() ? this.instantScalarObis.toString().split(",") : new String[0];
    }

    public String[] getInstantScalarValues() {
        return !this.instantScalarValues.toString().isEmpty() ? this.instantScalarValues.toString().split("#") : new String[0];
    }

    public String getInstantValue() {
        return instantValue.toString();
    }

    public String getMeterCategory() {
        return this.meterCategory;
    }

    public String getMeterNo() {
        return this.meterNo;
    }

    public String getMeterType() {
        return this.meterType;
    }

    public String getTimeOfReading() {
        return this.timeOfReading;
    }

    public void setINSTANT(String[] instantData) {
        this.instantData = instantData;
    }


    public void setInstantObisCode(String instantObisCode) {
        this.instantObisCode.append(instantObisCode);
    }

    public void setInstantScalarObis(String instantScalarObis) {
        this.instantScalarObis.append(instantScalarObis);
    }

    public void setInstantScalarValues(String instantScalarValues) {
        this.instantScalarValues.append(instantScalarValues);
    }

    public void setInstantValue(String instantValue) {
        this.instantValue.append(instantValue);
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

    public void setTimeOfReading(String timeOfReading) {
        this.timeOfReading = timeOfReading;
    }


    public String toJson() {
        // Runs first and outside the try, so the static mapping is refreshed even if building the
        // message fails.
        scalarMapping = createLoadScalarMapping();
        JSONObject root = new JSONObject();
        try {

            root.put("type", "D2");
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
            JSONArray jsonObisCodeArray = new JSONArray();
            String[] rawObisCodeArray;
            // Each comma-separated code becomes one OBJECT entry, in order; for example, "A,B"
            // gives a two-element array.
            int rawObisCodeArrayLength = (rawObisCodeArray = splitInstantObisCode()).length;
            if (rawObisCodeArrayLength != 0) {
                for (String anObisCode: rawObisCodeArray) {
                    jsonObisCodeArray.put(anObisCode);
                }
            }
            JSONArray jsonValueArray = new JSONArray();
            String[] rawValueArray = splitInstantValue();
            if (rawValueArray.length != 0) {
                // Only the first '#'-separated record is sent
                String[] anObjectArray = rawValueArray[0].split(",");
                // For "230.1,5.2#231.0,5.0", VALUE is ["230.1","5.2"]. split returns an empty
                // array only when the record is nothing but commas.
                if (anObjectArray.length != 0) {
                    int objectArrayLength = anObjectArray.length;
                    for (int objectArrayIndex = 0; objectArrayIndex < objectArrayLength; objectArrayIndex++) {
                        String anObject = anObjectArray[objectArrayIndex];
                        jsonValueArray.put(anObject);
                    }
                }
            }
            // DATA is attached before VALUE and OBJECT are added; the shared reference keeps them
            // in the output.
            root.put("DATA", dataObject);
            dataObject.put("VALUE", jsonValueArray);
            dataObject.put("OBJECT", jsonObisCodeArray);
        } catch (Exception exception) {

        }

        // A failure in the try is swallowed, and the partial object is returned.
        return root.toString();
    }

    /**
     * Parses the static mapping on every call and scans all keys. JSON object keys are unique, so
     * at most one key matches. The result is that key's value as text, or "" when the code is
     * absent, when no toJson has run, or when the text fails to parse.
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
            }
        }
        return scalarValuesResult;
    }


}
