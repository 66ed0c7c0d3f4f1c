/*
 * Pairs a DistanceModel with a DurationModel as one serializable element. The only constructor
 * takes both, either may be null, and the setters can replace them later. Serializing an instance
 * works only if both referenced types are serializable too.
 */
package com.peltavel.easegis.inc_recovery.Model;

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
