/*
 * Plain mutable holder whose five string fields start as null and are filled through setters;
 * PillarListAdapter reads them through the getters to fill one list row.
 */
package com.peltavel.easegis.pillarstencil.model;

/**
 * One circuit row of a pillar's stencil details: circuit, size, type, details and status.
 */
public class PillarTable {
    /**
     * Values are kept exactly as given, with nothing checked or converted; a null one reaches the
     * row's TextView, which shows it as empty.
     */
    private String ckt;
    private String size;
    private String type;
    private String details;
    private String status;

    public String getCkt() {
        return ckt;
    }

    public void setCkt(String ckt) {
        this.ckt = ckt;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
