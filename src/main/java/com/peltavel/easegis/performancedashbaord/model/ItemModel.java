package com.peltavel.easegis.performancedashbaord.model;

import android.animation.TimeInterpolator;

import java.util.List;

/**
 * One section of the nearby-assets dialog: the asset type, its two colours, and per asset (by
 * position) the name, the raw record and the road distance in metres.
 */
public class ItemModel {
    public final String description;
    public final int colorId1;
    public final int colorId2;
    public final TimeInterpolator interpolator;
    public final List<String> names;
    public final List<List<String>> records;
    public final List<String> roadDistances;

    public ItemModel(String description, int colorId1, int colorId2, TimeInterpolator interpolator,
                     List<String> names, List<List<String>> records, List<String> roadDistances) {
        this.description = description;
        this.colorId1 = colorId1;
        this.colorId2 = colorId2;
        this.interpolator = interpolator;
        this.names = names;
        this.records = records;
        this.roadDistances = roadDistances;
    }
}
