package com.peltavel.easegis.oms.model;

import java.io.Serializable;

/**
 * Pairs a cutout rating description with its rate code. Code "0" is the "SELECT" placeholder.
 */
public class CutoutRating implements Serializable {
    private String rating;
    private String rate_code;

    public CutoutRating(String rating, String rate_code) {
        this.rating = rating;
        this.rate_code = rate_code;
    }

    public String getRating() {
        return rating;
    }

    public String getRate_code() {
        return rate_code;
    }

    /**
     * The spinners show the description.
     */
    @Override
    public String toString() {
        return rating;
    }
}
