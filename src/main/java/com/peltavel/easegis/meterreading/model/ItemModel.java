package com.peltavel.easegis.meterreading.model;

import android.animation.TimeInterpolator;

import java.util.ArrayList;

/**
 * One expandable section of a meter's parsed reading: its title, its colours, how it opens, and
 * the slice [start_index, end_index] of the parsed values it shows.
 */
public class ItemModel {
    public final String description;
    public final int colorId1;
    public final int colorId2;
    public final TimeInterpolator interpolator;
    public final ArrayList<String> datas;
    public final int start_index;
    public final int end_index;

    public ItemModel(String description, int colorId1, int colorId2, TimeInterpolator interpolator, ArrayList<String> datas, int start_index, int end_index) {
        this.description = description;
        this.colorId1 = colorId1;
        this.colorId2 = colorId2;
        this.interpolator = interpolator;
        this.datas = datas;
        this.start_index = start_index;
        this.end_index = end_index;
    }
}
