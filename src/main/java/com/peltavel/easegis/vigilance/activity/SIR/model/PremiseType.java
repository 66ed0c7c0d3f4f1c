/*
 * Holds one premise type read through Gson, mapping the JSON keys INDUSTRY_SECTOR, SHORT_NAME and
 * DESCRIPTION onto fields that are set only through the constructor and exposed by getters.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the premise_type table: industry sector, short name and description.
 */
public class PremiseType {

    @SerializedName("INDUSTRY_SECTOR")
    private String industry_sector;
    @SerializedName("SHORT_NAME")
    private String short_name;
    @SerializedName("DESCRIPTION")
    private String description;

    public PremiseType(String industry_sector, String short_name, String description) {
        this.industry_sector = industry_sector;
        this.short_name = short_name;
        this.description = description;
    }

    public String getIndustry_sector() {
        return industry_sector;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns only the description, which is what an ArrayAdapter displays for each item.
     */
    @Override
    public String toString() {
        return description;
    }
}
