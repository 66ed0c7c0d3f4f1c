package com.peltavel.easegis.newconnection.model;

/** One applied-load line of an order: phase, unit, load on the meter and number of meters. */
public class MeterLoadModel {
    private String phase;
    private String unit;
    private String load;
    private String noofMeter;

    public MeterLoadModel(String phase, String unit, String load, String noofMeter) {
        this.phase = phase;
        this.unit = unit;
        this.load = load;
        this.noofMeter = noofMeter;
    }

    public String getPhase() {
        return phase;
    }

    public String getUnit() {
        return unit;
    }

    public String getLoad() {
        return load;
    }

    public String getNoofMeter() {
        return noofMeter;
    }
}
