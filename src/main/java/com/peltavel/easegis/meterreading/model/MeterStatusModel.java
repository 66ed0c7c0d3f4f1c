/*
 * Carries a status code pair and its description. Only mtr_stat_2 decides equality and hashing,
 * and description is the text form.
 */
package com.peltavel.easegis.meterreading.model;

public class MeterStatusModel {

    /**
     * These fields are package-private, so classes in this package can read and write them without
     * using the accessors.
     */
    String mtr_stat_2;
    String sub_stat_2;
    String description;

    public MeterStatusModel() {
    }

    public MeterStatusModel(String mtr_stat_2, String sub_stat_2, String description) {
        this.mtr_stat_2 = mtr_stat_2;
        this.sub_stat_2 = sub_stat_2;
        this.description = description;
    }

    public String getMtr_stat_2() {
        return mtr_stat_2;
    }

    public void setMtr_stat_2(String mtr_stat_2) {
        this.mtr_stat_2 = mtr_stat_2;
    }

    public String getSub_stat_2() {
        return sub_stat_2;
    }

    public void setSub_stat_2(String sub_stat_2) {
        this.sub_stat_2 = sub_stat_2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        // Any non-MeterStatusModel, including null, is unequal.
        if(!(other instanceof MeterStatusModel))
            return false;
        MeterStatusModel item = (MeterStatusModel) other;
        // A non-null mtr_stat_2 alone decides equality: ("A","x","d1") equals ("A","y","d2") even
        // though sub_stat_2 and description differ.
        if(this.mtr_stat_2 != null && this.mtr_stat_2.equals(item.getMtr_stat_2()))
            return true;
        // When mtr_stat_2 is null or the codes differ, only the same instance is equal. So two
        // separate objects with null codes are never equal.
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes only mtr_stat_2, which matches equals: equal codes give equal hashes, and the
        // identity case trivially does.
        return mtr_stat_2 == null ? 0 : mtr_stat_2.hashCode();
    }

    @Override
    public String toString() {
        // The description may be null, for example after the no-argument constructor.
        return description;
    }
}
