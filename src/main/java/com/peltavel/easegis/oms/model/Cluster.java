/*
 * Pairs a cluster's display text with its code string; both are set by the constructor and can
 * later be replaced through setters.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Cluster implements Serializable {
    private String description;
    private String cluster_code;

    public Cluster(String description, String cluster_code) {
        this.description = description;
        this.cluster_code = cluster_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(String cluster_code) {
        this.cluster_code = cluster_code;
    }



    /**
     * Returns only the description, so the cluster code never appears when the object is shown as
     * text.
     */
    @Override
    public String toString() {
        return description;
    }
}
