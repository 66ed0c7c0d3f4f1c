/*
 * Pairs an MRU number with a count. The count is kept as a String, so callers must parse it before
 * doing arithmetic.
 */
package com.peltavel.easegis.ltptwo.model;

public class MRUSummary {
    private String MRU_No;
    private String count;

    public MRUSummary(String MRU_No, String count) {
        this.MRU_No = MRU_No;
        this.count = count;
    }

    public String getMRU_No() {
        return MRU_No;
    }

    public void setMRU_No(String MRU_No) {
        this.MRU_No = MRU_No;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
