/*
 * Holds an id string and three value strings, all given to the only constructor; the accessors
 * read and replace them without checks.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

public class MapTableModel implements Serializable {

    private String tvTextId;
    private String tvTextVal1;
    private String tvTextVal2;
    private String tvTextVal3;

    /**
     * Takes the id first, then the three values in numbered order; a caller with fewer values must
     * still pass something, such as null, for each remaining slot.
     */
    public MapTableModel(String tvTextId, String tvTextVal1, String tvTextVal2, String tvTextVal3) {
        this.tvTextId = tvTextId;
        this.tvTextVal1 = tvTextVal1;
        this.tvTextVal2 = tvTextVal2;
        this.tvTextVal3 = tvTextVal3;
    }

    public String getTvTextId() {
        return tvTextId;
    }

    public void setTvTextId(String tvTextId) {
        this.tvTextId = tvTextId;
    }

    public String getTvTextVal1() {
        return tvTextVal1;
    }

    public void setTvTextVal1(String tvTextVal1) {
        this.tvTextVal1 = tvTextVal1;
    }

    public String getTvTextVal2() {
        return tvTextVal2;
    }

    public void setTvTextVal2(String tvTextVal2) {
        this.tvTextVal2 = tvTextVal2;
    }

    public String getTvTextVal3() {
        return tvTextVal3;
    }

    public void setTvTextVal3(String tvTextVal3) {
        this.tvTextVal3 = tvTextVal3;
    }
}
