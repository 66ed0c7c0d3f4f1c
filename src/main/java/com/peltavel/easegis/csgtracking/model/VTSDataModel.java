package com.peltavel.easegis.csgtracking.model;

/**
 * One trip of a patroller's vehicle as calculateDistance_New reports it: from and to time and the
 * distance covered (a number of km, or a word such as "NO DATA" or "INACTIVE").
 */
public class VTSDataModel {
    private final String fromTime, toTime, distanceCovered;

    public VTSDataModel(String fromTime, String toTime, String distanceCovered) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.distanceCovered = distanceCovered;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getDistanceCovered() {
        return distanceCovered;
    }
}
