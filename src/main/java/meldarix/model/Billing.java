/*
 * Collects a meter reading as delimited text that is appended piece by piece, then renders it as a
 * JSON document of type D3. The document carries the meter fields and a DATA object holding OBJECT
 * codes and VALUE rows. Raw codes are split on commas; raw values are split on # into rows and
 * each row on commas. toJson also rebuilds a static code-to-scalar map, which
 * findScalarValuesByObisCode reads, so lookups see the mapping from the latest toJson on any
 * Billing instance. clear() empties every buffer so one instance can be reused.
 */
package meldarix.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing {
    public static final String TAG = "Billing";
    private String[] bILLING;
    /**
     * The setters for this buffer and the next three append rather than replace, so repeated calls
     * concatenate and callers must supply their own separators or call clear() first.
     */
    private StringBuffer rawObisCodeBilling = new StringBuffer();
    private StringBuffer rawValuesBilling = new StringBuffer();
    private StringBuilder billingObisCodeScalar = new StringBuilder();
    private StringBuilder billingScalarValues = new StringBuilder();
    private String meterNo = "";
    private String timeOfReading = "";
    private String meterCategory = "";
    private String meterType = "";

    public Billing(String[] bILLING) {
        this.bILLING = bILLING;
    }

    /**
     * The empty check matters because splitting an empty string in Java yields one empty element,
     * which would become a blank code; split also drops trailing empty pieces, so "A,B," gives two
     * codes.
     */
    private String[] splitRawObisCodeBilling() {
        if (rawObisCodeBilling.toString().isEmpty()) {
            return new String[0];
        }
        return rawObisCodeBilling.toString().split(",");
    }

    private String[] splitRawValuesBilling() {
        if (rawValuesBilling.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesBilling.toString().split("#");
    }

    /**
     * Global variable for scalar mapping
     */
    private static String scalarMapping = "";

    /**
     * Returns the JSON text stored by the last toJson call on any Billing, or an empty string if
     * none has run yet.
     */
    public static String getScalarMapping() {
        return scalarMapping;
    }

    /**
     * Meter fields become null rather than empty, and toJson writes null as an empty string; the
     * static scalar mapping keeps its value until the next toJson.
     */
    public void clear() {
        billingObisCodeScalar.setLength(0);
        billingScalarValues.setLength(0);
        rawObisCodeBilling.setLength(0);
        rawValuesBilling.setLength(0);
        meterNo = null;
        timeOfReading = null;
        meterCategory = null;
        meterType = null;
    }

    /**
     * Pairs scalar codes with values by position, so codes "A,B" and values "10#20" give
     * {"A":"10","B":"20"}. A put that throws, such as when a position has no value, is skipped by
     * the inner catch and the loop carries on.
     */
    public String createBillingScalarMapping() {
        JSONObject scalarMappingObject = new JSONObject();
        try {
            String[] scalar = getBillingObisCodeScalar();
            String[] scalarValue = getBillingScalarValues();

            for (int i = 0; i <= scalar.length; i++) {
                try {
                    scalarMappingObject.put(scalar[i], scalarValue[i]);
                } catch (Exception ex) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scalarMappingObject.toString();
    }

    public String[] getBILLING() {
        return bILLING;
    }

    public String[] getBillingObisCodeScalar() {
        if (billingObisCodeScalar.toString().isEmpty()) {
            return new String[0];
        }
        return billingObisCodeScalar.toString().split(",");
    }

    /**
     * Values are split on # while the codes above are split on commas, so both buffers must be
     * built with matching separators for positions to line up.
     */
    public String[] getBillingScalarValues() {
        if (billingScalarValues.toString().isEmpty()) {
            return new String[0];
        }
        return billingScalarValues.toString().split("#");
    }

    public String getMeterCategory() {
        return meterCategory;
    }

    public String getMeterType() {
        return meterType;
    }

    public String getRawObisCodeBilling() {
        return rawObisCodeBilling.toString();
    }

    public String getRawValuesBilling() {
        return rawValuesBilling.toString();
    }

    public void setBILLING(String[] billing) {
        this.bILLING = billing;
    }

    public void setBillingObisCodeScalar(String obisCode) {
        billingObisCodeScalar.append(obisCode);
    }

    public void setBillingScalarValues(String scalarValues) {
        billingScalarValues.append(scalarValues);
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

    public void setRawObisCodeBilling(String rawObisCode) {
        rawObisCodeBilling.append(rawObisCode);
    }

    public void setRawValuesBilling(String rawValues) {
        rawValuesBilling.append(rawValues);
    }

    public void setTimeOfReading(String timeOfReading) {
        this.timeOfReading = timeOfReading;
    }

    /**
     * Refreshes the static scalar mapping first, so findScalarValuesByObisCode reflects this
     * instance once the call returns. Exceptions are printed and the partly built JSON is returned
     * rather than thrown.
     */
    public String toJson() {
        scalarMapping = createBillingScalarMapping();
        String[] objectCode = splitRawObisCodeBilling();
        String[] values = splitRawValuesBilling();
        JSONObject finalAppObj;
        JSONObject dataAppObj;
        JSONArray appObjectCode;
        JSONArray appValues;

        finalAppObj = new JSONObject();
        dataAppObj = new JSONObject();
        try {
            finalAppObj.put("type", "D3");
            // Null and empty meter fields are both written as empty strings, so each key appears
            // even when unset.
            if (meterNo == null)
                finalAppObj.put("Meter_no", "");
            else if (meterNo.isEmpty())
                finalAppObj.put("Meter_no", "");
            else
                finalAppObj.put("Meter_no", meterNo);

            if (timeOfReading == null)
                finalAppObj.put("TOR", "");
            else if (timeOfReading.isEmpty())
                finalAppObj.put("TOR", "");
            else
                finalAppObj.put("TOR", timeOfReading);

            if (meterCategory == null)
                finalAppObj.put("meter_category", "");
            else if (meterCategory.isEmpty())
                finalAppObj.put("meter_category", "");
            else
                finalAppObj.put("meter_category", meterCategory);

            if (meterType == null)
                finalAppObj.put("meter_type", "");
            else if (meterType.isEmpty())
                finalAppObj.put("meter_type", "");
            else
                finalAppObj.put("meter_type", meterType);
            // DATA is attached before it is filled; org.json holds the same object, so the OBJECT
            // and VALUE added below still appear in the output.
            finalAppObj.put("DATA", dataAppObj);

            appObjectCode = new JSONArray();
            if (objectCode.length > 0) {
                for (String obCode : objectCode) {
                    appObjectCode.put(obCode);
                }
            }
            dataAppObj.put("OBJECT", appObjectCode);

            // Each #-separated group becomes its own array, e.g. raw values "1,2#3,4" give
            // [["1","2"],["3","4"]].
            appValues = new JSONArray();
            if (values.length > 0) {
                for (String value : values) {
                    JSONArray valueObj = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length > 0) {
                        for (String v : val) {
                            valueObj.put(v);
                        }
                    }
                    appValues.put(valueObj);
                }
            }
            dataAppObj.put("VALUE", appValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return finalAppObj.toString();
    }

    @Override
    public String toString() {
        return "Billing{" +
                "rawObisCodeBilling=" + rawObisCodeBilling +
                ", rawValuesBilling=" + rawValuesBilling +
                ", meterNo='" + meterNo + '\'' +
                ", timeOfReading='" + timeOfReading + '\'' +
                '}';
    }

    /**
     * To find out the scalar values by using obis code
     */
    public static String findScalarValuesByObisCode(String obisCode) {
        // Parses the stored mapping on every call and compares keys case-sensitively; an unknown
        // code, an empty mapping or a parse failure all return an empty string.
        String scalarValues = "";
        if (!scalarMapping.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(scalarMapping);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    if (key.equals(obisCode)) {
                        scalarValues = value;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return scalarValues;
    }
}
