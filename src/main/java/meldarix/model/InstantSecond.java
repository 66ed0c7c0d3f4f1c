/*
 * Builds a "D2" JSON message, the same type tag Instant uses, from header fields and '#'-separated
 * key=value records appended through setInstantSecondRawData. The raw buffer grows across appends
 * until clear resets it, so clear must come between readings. Null or empty header fields are
 * written as "", and parsed pairs go under DATA.D2.
 */
package meldarix.model;

import android.util.Log;

import org.json.JSONObject;

public class InstantSecond {

    private static final String logTag = "InstantSecond";
    /**
     * Appended chunks are joined with no separator, so each chunk must end its records with '#' to
     * keep them apart.
     */
    private StringBuffer rawData = new StringBuffer();
    private String meterNo = "", timeOfReading = "", meterCategory = "", meterType = "";

    /**
     * split drops trailing empty pieces, so "V=230#" gives one record, and an empty buffer gives
     * none.
     */
    private String[] splitRawData() {
        return !this.rawData.toString().isEmpty() ? this.rawData.toString().split("#") : new String[0];
    }

    public void clear() {
        this.rawData.setLength(0);
        this.meterNo = null;
        this.timeOfReading = null;
        this.meterCategory = null;
        this.meterType = null;
    }

    public String getMeterCategory() {
        return this.meterCategory;
    }

    public String getMeterType() {
        return this.meterType;
    }

    public void setInstantSecondRawData(String rawData) {
        this.rawData.append(rawData);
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

    public void setTimeOfReading(String tOR) {
        this.timeOfReading = tOR;
    }


    public String toJson() {
        String[] splitRawData = splitRawData();
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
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
            // Attached before it is filled; the reference keeps the later puts visible in the
            // output.
            root.put("DATA", data);
            JSONObject dataObject = new JSONObject();
            if (splitRawData.length != 0) {
                for (String dataArray : splitRawData) {
                    if (dataArray.length() != 0) {
                        String[] splitInternalDataArray = dataArray.split("=");
                        // Only exact two-part pairs are kept: "V=230" adds V:"230", while "V=2=3"
                        // is dropped. A repeated key keeps its last value. Unlike General, no
                        // device time is added.
                        if (splitInternalDataArray.length == 2) {
                            dataObject.put(splitInternalDataArray[0], splitInternalDataArray[1]);
                        }
                    }
                    // Re-put for every record, including empty ones, so D2 appears (possibly as
                    // {}) whenever the buffer holds anything.
                    data.put("D2", dataObject);
                }
            }
        } catch (Exception e) {
            // Failures are logged, and the partial message is returned.
            Log.e(logTag, "toJson: " + e.getMessage());
        }
        return root.toString();
    }
}
