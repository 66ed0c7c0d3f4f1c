/*
 * Pairs a DistanceModel with a DurationModel in one Serializable object. Serializing an instance
 * also serializes both models it refers to, so each must be serializable as well, or writeObject
 * throws NotSerializableException.
 */
package com.peltavel.easegis.newconnection.model;

import java.io.Serializable;

public class ElementModel implements Serializable {
    /**
     * Either reference may be null; nothing here checks.
     */
    private DistanceModel distanceModel;
    private DurationModel durationModel;

    public ElementModel(DistanceModel distanceModel, DurationModel durationModel) {
        this.distanceModel = distanceModel;
        this.durationModel = durationModel;
    }

    public DistanceModel getDistanceModel() {
        return distanceModel;
    }

    public void setDistanceModel(DistanceModel distanceModel) {
        this.distanceModel = distanceModel;
    }

    public DurationModel getDurationModel() {
        return durationModel;
    }

    public void setDurationModel(DurationModel durationModel) {
        this.durationModel = durationModel;
    }
}
