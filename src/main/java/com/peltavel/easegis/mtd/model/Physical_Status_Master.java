package com.peltavel.easegis.mtd.model;

/** A row of the MTD master of a physical status a tested meter can be given. */
public class Physical_Status_Master {
    private String id;
    private String description;

    public Physical_Status_Master(String id, String description) {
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
