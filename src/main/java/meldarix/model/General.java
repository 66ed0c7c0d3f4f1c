/*
 * Turns one meter reading into a JSON string tagged "D1": the header fields plus '#'-separated
 * key=value records. Callers set the header fields, append raw text with setGeneralRawData, then
 * call toJson. The raw buffer keeps growing across appends until clear empties it, so clear must
 * run between readings. A header field that is null or empty is written as "", so every header key
 * is always present in the output.
 */
package meldarix.model;

import android.util.Log;

import org.json.JSONObject;

import meldarix.util.DateUtil;

public class General {

    private static final String logTag = "General";
    /**
     * Only ever appended to, and emptied only by clear. Chunks are joined with no separator, so a
     * chunk that does not end in '#' merges its last record with the next chunk's first record.
     */
    private StringBuffer rawData = new StringBuffer();
    private String meterNo = "", timeOfReading = "", meterCategory = "", meterType = "", loadInterval = "";

    /**
     * String.split drops trailing empty pieces, so "A=1#B=2#" gives two records. An empty buffer
     * yields no records rather than one empty record.
     */
    private String[] splitRawData() {
        return !this.rawData.toString().isEmpty() ? this.rawData.toString().split("#") : new String[0];
    }

    public void clear() {
        this.rawData.setLength(0);
        // Null here differs from the initial "", but toJson writes both the same way.
        this.meterNo = null;
        this.timeOfReading = null;
        this.meterCategory = null;
        this.meterType = null;
        this.loadInterval = null;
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

    public void setGeneralRawData(String rawData) {
        this.rawData.append(rawData);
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

    public void setTimeOfReading(String tOR) {
        this.timeOfReading = tOR;
    }


    public String toJson() {
        String[] splitRawData = splitRawData();
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            root.put("type", "D1");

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
            if (this.loadInterval == null) {
                root.put("load_interval", "");
            } else if (this.loadInterval.isEmpty()) {
                root.put("load_interval", "");
            } else {
                root.put("load_interval", this.loadInterval);
            }
            // DATA is attached before it is filled. The JSONObject holds a reference, so records
            // added below still appear in the result.
            root.put("DATA", data);
            JSONObject dataObject = new JSONObject();
            if (splitRawData.length != 0) {
                for (String dataArray : splitRawData) {
                    // Empty records, such as the one before a leading '#', are skipped.
                    if (dataArray.length() != 0) {
                        String[] splitInternalDataArray = dataArray.split("=");
                        // The device time is stamped for each non-empty record, and each stamp
                        // overwrites the last, so the output holds the time of the final record.
                        // The stamp appears even when no record parses.
                        dataObject.put("DEVICE_RTC", DateUtil.getCurrentDateTime("dd-MM-yyyy HH:mm:ss"));
                        // Only exact key=value pairs are kept: "KWH=12.5" adds KWH:"12.5", while
                        // "A=B=C" (three parts) or "A" (one part) is dropped. A repeated key keeps
                        // its last value.
                        if (splitInternalDataArray.length == 2) {
                            dataObject.put(splitInternalDataArray[0], splitInternalDataArray[1]);
                        }
                    }
                    data.put("D1", dataObject);
                }
            }
        } catch (Exception e) {
            // Any JSON failure is logged, and the fields written so far are still returned.
            Log.e(logTag, "toJson: " + e.getMessage());
        }
        return root.toString();
    }
}
