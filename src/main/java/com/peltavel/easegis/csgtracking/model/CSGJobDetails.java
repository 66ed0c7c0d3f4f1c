/*
 * Holds one job record as six mutable strings in a serializable bean. Nothing is checked or
 * derived, so each getter returns exactly what was last stored, null included.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

public class CSGJobDetails implements Serializable {
    private String jobId;
    private String zone;
    private String source;
    private String destn;
    private String scheme;
    private String buffer;

    /**
     * Leaves every field null, so the caller fills it through the setters.
     */
    public CSGJobDetails() {

    }

    /**
     * Sets five of the six fields; buffer is not a parameter and stays null until setBuffer is
     * called.
     */
    public CSGJobDetails(String jobId, String zone, String source, String destn, String scheme) {
        this.jobId = jobId;
        this.zone = zone;
        this.source = source;
        this.destn = destn;
        this.scheme = scheme;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestn() {
        return destn;
    }

    public void setDestn(String destn) {
        this.destn = destn;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getBuffer() {
        return buffer;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }
}
