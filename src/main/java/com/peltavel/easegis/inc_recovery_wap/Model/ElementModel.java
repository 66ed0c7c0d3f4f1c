/*
 * Pairs one DistanceModel with one DurationModel in a Serializable holder.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import java.io.Serializable;

/**
 * Java serialization of this object succeeds only if each held model is itself Serializable or
 * null; otherwise it throws NotSerializableException.
 */
public class ElementModel implements Serializable {

    private DistanceModel distanceModel;
    private DurationModel durationModel;

    /**
     * Either argument may be null; nothing here checks.
     */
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
