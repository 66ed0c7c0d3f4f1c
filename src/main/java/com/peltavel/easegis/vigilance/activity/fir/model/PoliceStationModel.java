package com.peltavel.easegis.vigilance.activity.fir.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A police station name, mapped from the JSON key NAME of vigi_digi_getPoliceStation.
 */
public class PoliceStationModel {

    @Expose
    @SerializedName("NAME")
    private String name;

    public PoliceStationModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
