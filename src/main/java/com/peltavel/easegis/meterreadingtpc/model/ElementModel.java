/*
 * Pairs one distance result with one duration result. DistanceAsyncTask builds an instance from
 * the sole element of a one-row response and hands it to onSequenceDistancePostExecute. The
 * setters let either half be replaced afterwards.
 */
package com.peltavel.easegis.meterreadingtpc.model;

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
