package com.peltavel.easegis.mtd.model;

/** A row of the MTD master of an RTC (meter clock) status a tested meter can be given. */
public class RTC_Status_Master {
    private String id;
    private String description;

    public RTC_Status_Master(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }
}
