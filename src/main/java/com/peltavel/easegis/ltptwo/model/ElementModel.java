/*
 * Pairs a DistanceModel with a DurationModel in one Serializable object. Java serialization also
 * writes both held objects, so each must itself be serializable or writing an ElementModel throws
 * NotSerializableException.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

public class ElementModel implements Serializable {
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
