/*
 * Collects an event reading as delimited text that is appended piece by piece, then renders it as
 * a JSON document of type D5 with meter fields and a DATA object. Unlike the billing form, OBJECT
 * is nested: raw codes are split on # into groups and each group on commas. VALUE holds six
 * entries, one for each of six raw value buffers, and each entry is split on # into rows and then
 * on commas. toJson also rebuilds a static code-to-scalar map, which findScalarValuesByObisCode
 * reads, so lookups reflect the latest toJson on any Event and return empty until one runs.
 */
package meldarix.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    public static final String TAG = "Event";
    private String[] eVENT;
    /**
     * Appended to by setObisCodeEventScalar and read as comma-separated codes; these pair by
     * position with the #-separated entries in eventScalarValue.
     */
    private StringBuilder obisCodeEventScalar = new StringBuilder();
    private StringBuilder eventScalarValue = new StringBuilder();
    /**
     * This buffer and the six value buffers are emptied by clear(). Their setters append, so
     * repeated calls concatenate and callers supply the separators.
     */
    private StringBuilder rawObisCodeEvent = new StringBuilder();
    private StringBuilder rawValuesEvent0 = new StringBuilder();
    private StringBuilder rawValuesEvent1 = new StringBuilder();
    private StringBuilder rawValuesEvent2 = new StringBuilder();
    private StringBuilder rawValuesEvent3 = new StringBuilder();
    private StringBuilder rawValuesEvent4 = new StringBuilder();
    private StringBuilder rawValuesEvent5 = new StringBuilder();
    private String meterNo = "";
    private String timeOfReading = "";
    private String meterCategory = "";
    private String meterType = "";

    public Event(String[] eVENT) {
        this.eVENT = eVENT;
    }

    /**
     * Unlike the raw buffers, the two scalar buffers are not reset here, so text appended to them
     * before clear() still feeds the mapping built by the next toJson. Meter fields become null,
     * and toJson writes null as an empty string.
     */
    public void clear() {
        rawObisCodeEvent.setLength(0);
        rawValuesEvent0.setLength(0);
        rawValuesEvent1.setLength(0);
        rawValuesEvent2.setLength(0);
        rawValuesEvent3.setLength(0);
        rawValuesEvent4.setLength(0);
        rawValuesEvent5.setLength(0);
        meterNo = null;
        timeOfReading = null;
        meterCategory = null;
        meterType = null;
    }

    /**
     * Pairs codes and values by index, e.g. codes "A,B" with values "10#20" give
     * {"A":"10","B":"20"}. Any put that throws, such as when a code has no value at its index, is
     * skipped. Outer failures are swallowed without printing, and whatever pairs were already
     * added are returned.
     */
    public String createEventScalarMapping() {
        JSONObject scalarMappingObject = new JSONObject();
        try {
            String[] scalar = getObisCodeEventScalar();
            String[] scalarValue = getEventScalarValue();

            for (int i = 0; i <= scalar.length; i++) {
                try {
                    scalarMappingObject.put(scalar[i], scalarValue[i]);
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {
        }
        return scalarMappingObject.toString();
    }

    public String[] getEVENT() {
        return eVENT;
    }

    /**
     * The empty guard avoids the single empty element that splitting an empty string yields; split
     * drops trailing empty pieces, so "10#" gives one value.
     */
    public String[] getEventScalarValue() {
        if (eventScalarValue.toString().isEmpty()) {
            return new String[0];
        }
        return eventScalarValue.toString().split("#");
    }

    public String getMeterCategory() {
        return meterCategory;
    }

    public String getMeterType() {
        return meterType;
    }

    public String[] getObisCodeEventScalar() {
        if (obisCodeEventScalar.toString().isEmpty()) {
            return new String[0];
        }
        return obisCodeEventScalar.toString().split(",");
    }

    public void setEVENT(String[] event) {
        this.eVENT = event;
    }

    public void setEventScalarValue(String eventScalarValue) {
        this.eventScalarValue.append(eventScalarValue);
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

    public void setObisCodeEventScalar(String obisCodeEventScalar) {
        this.obisCodeEventScalar.append(obisCodeEventScalar);
    }

    public void setRawObisCodeEvent(String rawObisCodeEvent) {
        this.rawObisCodeEvent.append(rawObisCodeEvent);
    }

    public void setRawValuesEvent0(String rawValuesEvent) {
        this.rawValuesEvent0.append(rawValuesEvent);
    }

    public void setRawValuesEvent1(String rawValuesEvent) {
        this.rawValuesEvent1.append(rawValuesEvent);
    }

    public void setRawValuesEvent2(String rawValuesEvent) {
        this.rawValuesEvent2.append(rawValuesEvent);
    }

    public void setRawValuesEvent3(String rawValuesEvent) {
        this.rawValuesEvent3.append(rawValuesEvent);
    }

    public void setRawValuesEvent4(String rawValuesEvent) {
        this.rawValuesEvent4.append(rawValuesEvent);
    }

    public void setRawValuesEvent5(String rawValuesEvent) {
        this.rawValuesEvent5.append(rawValuesEvent);
    }

    public void setTimeOfReading(String timeOfReading) {
        this.timeOfReading = timeOfReading;
    }

    /**
     * Raw codes use # between groups, unlike the flat comma list in Billing; the commas inside
     * each group are split later in toJson.
     */
    private String[] splitRawObisCodeEvent() {
        if (rawObisCodeEvent.toString().isEmpty()) {
            return new String[0];
        }
        return rawObisCodeEvent.toString().split("#");
    }

    /**
     * This splitter and the five after it return an empty array for an empty buffer, so toJson
     * adds an empty array to VALUE rather than one holding a blank row.
     */
    private String[] splitRawValuesEvent0() {
        if (rawValuesEvent0.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesEvent0.toString().split("#");
    }

    private String[] splitRawValuesEvent1() {
        if (rawValuesEvent1.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesEvent1.toString().split("#");
    }

    private String[] splitRawValuesEvent2() {
        if (rawValuesEvent2.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesEvent2.toString().split("#");
    }

    private String[] splitRawValuesEvent3() {
        if (rawValuesEvent3.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesEvent3.toString().split("#");
    }

    private String[] splitRawValuesEvent4() {
        if (rawValuesEvent4.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesEvent4.toString().split("#");
    }

    private String[] splitRawValuesEvent5() {
        if (rawValuesEvent5.toString().isEmpty()) {
            return new String[0];
        }
        return rawValuesEvent5.toString().split("#");
    }

    /**
     * Global variable for scalar mapping
     */
    private static String scalarMapping = "";

    /**
     * Returns the JSON text stored by the last Event toJson call, kept apart from the Billing
     * mapping, or an empty string before any call.
     */
    public static String getScalarMapping() {
        return scalarMapping;
    }

    /**
     * Refreshes the static mapping before building the output, so a failure later in this method
     * still leaves the new mapping in place. Exceptions are printed and the partly built JSON is
     * returned.
     */
    public String toJson() {
        scalarMapping = createEventScalarMapping();
        String[] objectCode = splitRawObisCodeEvent();
        String[] values0 = splitRawValuesEvent0();
        String[] values1 = splitRawValuesEvent1();
        String[] values2 = splitRawValuesEvent2();
        String[] values3 = splitRawValuesEvent3();
        String[] values4 = splitRawValuesEvent4();
        String[] values5 = splitRawValuesEvent5();
        JSONObject finalAppObj;
        JSONObject dataAppObj;
        JSONArray appObjectCode;
        JSONArray appValues;

        finalAppObj = new JSONObject();
        dataAppObj = new JSONObject();
        try {
            finalAppObj.put("type", "D5");
            // Null and empty meter fields both become empty strings, so each key is present even
            // after clear().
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
            // and VALUE added below appear in the output.
            finalAppObj.put("DATA", dataAppObj);

            appObjectCode = new JSONArray();
            // Example: raw codes "A,B#C" give OBJECT [["A","B"],["C"]].
            if (objectCode.length != 0) {
                for (String obCode : objectCode) {
                    JSONArray objectCodeObj = new JSONArray();
                    String[] objCode = obCode.split(",");
                    if (objCode.length != 0) {
                        for (String o : objCode) {
                            objectCodeObj.put(o);
                        }
                    }
                    appObjectCode.put(objectCodeObj);
                }
            }
            dataAppObj.put("OBJECT", appObjectCode);

            // VALUE holds one array per raw event buffer, in buffer order
            appValues = new JSONArray();
            // Example: buffer 0 holding "t1,c1#t2,c2" gives [["t1","c1"],["t2","c2"]], and an
            // empty buffer gives [].
            int values0Size = values0.length;
            JSONArray array0 = new JSONArray();
            if (values0Size != 0) {
                for (String value : values0) {
                    JSONArray valueObj0 = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length != 0) {
                        for (String v : val) {
                            valueObj0.put(v);
                        }
                    }
                    array0.put(valueObj0);
                }
            }

            // Buffers 1 to 5 repeat the same two-level split as buffer 0, each into its own array.
            int values1Size = values1.length;
            JSONArray array1 = new JSONArray();
            if (values1Size != 0) {
                for (String value : values1) {
                    JSONArray valueObj1 = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length != 0) {
                        for (String v : val) {
                            valueObj1.put(v);
                        }
                    }
                    array1.put(valueObj1);
                }
            }

            int values2Size = values2.length;
            JSONArray array2 = new JSONArray();
            if (values2Size != 0) {
                for (String value : values2) {
                    JSONArray valueObj2 = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length != 0) {
                        for (String v : val) {
                            valueObj2.put(v);
                        }
                    }
                    array2.put(valueObj2);
                }
            }

            int values3Size = values3.length;
            JSONArray array3 = new JSONArray();
            if (values3Size != 0) {
                for (String value : values3) {
                    JSONArray valueObj3 = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length != 0) {
                        for (String v : val) {
                            valueObj3.put(v);
                        }
                    }
                    array3.put(valueObj3);
                }
            }

            int values4Size = values4.length;
            JSONArray array4 = new JSONArray();
            if (values4Size != 0) {
                for (String value : values4) {
                    JSONArray valueObj4 = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length != 0) {
                        for (String v : val) {
                            valueObj4.put(v);
                        }
                    }
                    array4.put(valueObj4);
                }
            }

            int values5Size = values5.length;
            JSONArray array5 = new JSONArray();
            if (values5Size != 0) {
                for (String value : values5) {
                    JSONArray valueObj5 = new JSONArray();
                    String[] val = value.split(",");
                    if (val.length != 0) {
                        for (String v : val) {
                            valueObj5.put(v);
                        }
                    }
                    array5.put(valueObj5);
                }
            }
            // All six arrays are added even when empty, so with only buffer 2 filled VALUE is
            // [[],[],[...],[],[],[]] and positions never shift.
            appValues.put(array0);
            appValues.put(array1);
            appValues.put(array2);
            appValues.put(array3);
            appValues.put(array4);
            appValues.put(array5);
            dataAppObj.put("VALUE", appValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return finalAppObj.toString();
    }

    /**
     * To find out the scalar values by using obis code
     */
    public static String findScalarValuesByObisCode(String obisCode) {
        // Parses the mapping on each call and matches keys exactly, case included; an unknown
        // code, an empty mapping or a parse error returns an empty string.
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
