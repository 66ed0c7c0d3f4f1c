/*
 * Carries twenty String values about a meter, each read and written through its own getter and
 * setter with no parsing, validation or conversion. Values go in one at a time through the setters
 * or all at once through the twenty-argument constructor, and come out only through the getters.
 * No method combines fields or checks one against another. Every field starts as an empty string,
 * so an instance built with the no-argument constructor reads back "" from every getter until
 * something is set.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class MeterDetailsModel {
    /**
     * The "" initialisers hold only until a setter or the full constructor runs; both store
     * whatever they are given, null included, and the getters return it unchanged.
     */
    private String reading = "";
    private String new_meter = "";
    private String is_series_meter = "";
    private String new_reading = "";
    private String load_inspection_r = "";
    private String load_inspection_y = "";
    private String load_inspection_b = "";
    private String load_inspection_n = "";
    private String load_unauthorised_r = "";
    private String load_unauthorised_y = "";
    private String load_unauthorised_b = "";
    private String load_unauthorised_n = "";
    /**
     * Counts and times are kept as text, so "12" and "twelve" are both accepted; any numeric check
     * or arithmetic has to happen in the caller.
     */
    private String revolution_pulse_count = "";
    private String revolution_pulse_time = "";

    /**
     * These four fields start with a capital letter, while their constructor and setter parameters
     * start lower case; that case difference is the only thing keeping the assignments below from
     * writing a parameter to itself.
     */
    private String MeterConstant = "";
    private String AccuCheck = "";
    private String MeterSeize = "";
    private String MeterReplaced = "";
    private String meterNo = "";
    private String meterFieldSave = "";

    /**
     * Leaves every field at its "" initialiser.
     */
    public MeterDetailsModel() {
    }

    /**
     * The parameter order (meterFieldSave and meterNo first) differs from the field declaration
     * order. All twenty parameters are Strings, so swapped arguments still compile and land in the
     * wrong fields silently.
     */
    public MeterDetailsModel(String meterFieldSave,String meterNo,
                             String reading,
                             String new_meter,
                             String Is_series_meter,
                             String new_reading,
                             String load_inspection_r,
                             String load_inspection_y,
                             String load_inspection_b,
                             String load_inspection_n,
                             String load_unauthorised_r,
                             String load_unauthorised_y,
                             String load_unauthorised_b,
                             String load_unauthorised_n,
                             String revolution_pulse_count,
                             String revolution_pulse_time,
                             String meterConstant,
                             String accuCheck,
                             String meterSeize,
                             String meterReplaced) {
        this.meterFieldSave = meterFieldSave;
        this.meterNo = meterNo;
        this.reading = reading;
        this.new_meter = new_meter;
        // No "this." is needed because the parameter Is_series_meter differs from the field
        // is_series_meter in case.
        is_series_meter = Is_series_meter;
        this.new_reading = new_reading;
        this.load_inspection_r = load_inspection_r;
        this.load_inspection_y = load_inspection_y;
        this.load_inspection_b = load_inspection_b;
        this.load_inspection_n = load_inspection_n;
        this.load_unauthorised_r = load_unauthorised_r;
        this.load_unauthorised_y = load_unauthorised_y;
        this.load_unauthorised_b = load_unauthorised_b;
        this.load_unauthorised_n = load_unauthorised_n;
        this.revolution_pulse_count = revolution_pulse_count;
        this.revolution_pulse_time = revolution_pulse_time;
        // If this parameter were renamed to MeterConstant, the line would assign the parameter to
        // itself and the field would keep "". The same holds for the three lines after it.
        MeterConstant = meterConstant;
        AccuCheck = accuCheck;
        MeterSeize = meterSeize;
        MeterReplaced = meterReplaced;
    }

    public String getMeterFieldSave() {
        return meterFieldSave;
    }

    public void setMeterFieldSave(String meterFieldSave) {
        this.meterFieldSave = meterFieldSave;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getMeterConstant() {
        return MeterConstant;
    }

    public void setMeterConstant(String meterConstant) {
        MeterConstant = meterConstant;
    }

    public String getAccuCheck() {
        return AccuCheck;
    }

    public void setAccuCheck(String accuCheck) {
        AccuCheck = accuCheck;
    }

    public String getMeterSeize() {
        return MeterSeize;
    }

    public void setMeterSeize(String meterSeize) {
        MeterSeize = meterSeize;
    }

    public String getMeterReplaced() {
        return MeterReplaced;
    }

    public void setMeterReplaced(String meterReplaced) {
        MeterReplaced = meterReplaced;
    }

    /**
     * Returns the stored value as is, with no null-to-empty substitution, so a null passed to
     * setReading or the constructor comes back as null.
     */
    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getNew_meter() {
        return new_meter;
    }

    public void setNew_meter(String new_meter) {
        this.new_meter = new_meter;
    }

    public String getIs_series_meter() {
        return is_series_meter;
    }

    /**
     * The parameter spelling differs from the field only in the first letter; "this." is kept here
     * even though the names do not collide.
     */
    public void setIs_series_meter(String Is_series_meter) {
        this.is_series_meter = Is_series_meter;
    }

    public String getNew_reading() {
        return new_reading;
    }

    public void setNew_reading(String new_reading) {
        this.new_reading = new_reading;
    }

    /**
     * The four load_inspection values (r, y, b, n) are stored independently; nothing here totals
     * them or requires all four to be set together.
     */
    public String getLoad_inspection_r() {
        return load_inspection_r;
    }

    public void setLoad_inspection_r(String load_inspection_r) {
        this.load_inspection_r = load_inspection_r;
    }

    public String getLoad_inspection_y() {
        return load_inspection_y;
    }

    public void setLoad_inspection_y(String load_inspection_y) {
        this.load_inspection_y = load_inspection_y;
    }

    public String getLoad_inspection_b() {
        return load_inspection_b;
    }

    public void setLoad_inspection_b(String load_inspection_b) {
        this.load_inspection_b = load_inspection_b;
    }

    public String getLoad_inspection_n() {
        return load_inspection_n;
    }

    public void setLoad_inspection_n(String load_inspection_n) {
        this.load_inspection_n = load_inspection_n;
    }

    /**
     * Same four-suffix layout as the load_inspection group, also held with no link between the
     * values.
     */
    public String getLoad_unauthorised_r() {
        return load_unauthorised_r;
    }

    public void setLoad_unauthorised_r(String load_unauthorised_r) {
        this.load_unauthorised_r = load_unauthorised_r;
    }

    public String getLoad_unauthorised_y() {
        return load_unauthorised_y;
    }

    public void setLoad_unauthorised_y(String load_unauthorised_y) {
        this.load_unauthorised_y = load_unauthorised_y;
    }

    public String getLoad_unauthorised_b() {
        return load_unauthorised_b;
    }

    public void setLoad_unauthorised_b(String load_unauthorised_b) {
        this.load_unauthorised_b = load_unauthorised_b;
    }

    public String getLoad_unauthorised_n() {
        return load_unauthorised_n;
    }

    public void setLoad_unauthorised_n(String load_unauthorised_n) {
        this.load_unauthorised_n = load_unauthorised_n;
    }

    public String getRevolution_pulse_count() {
        return revolution_pulse_count;
    }

    public void setRevolution_pulse_count(String revolution_pulse_count) {
        this.revolution_pulse_count = revolution_pulse_count;
    }

    public String getRevolution_pulse_time() {
        return revolution_pulse_time;
    }

    public void setRevolution_pulse_time(String revolution_pulse_time) {
        this.revolution_pulse_time = revolution_pulse_time;
    }
}
