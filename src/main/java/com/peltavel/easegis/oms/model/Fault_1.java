/*
 * Groups five code strings for a fault record: substation, cluster, cable size, cutout rating and
 * cutout phase. It can be built in one call or created empty and filled through setters. It stores
 * codes only, with no descriptions, and checks none of them.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_1 implements Serializable {
    private String substation_code;
    private String cluster_code;
    private String cable_size_code;
    private String cutout_rating_code;
    private String cutout_phase_code;

    /**
     * Parameters run in the same order as the fields; because all five are strings, swapping two
     * of them compiles without warning and stores each in the wrong field.
     */
    public Fault_1(String substation_code, String cluster_code, String cable_size_code, String cutout_rating_code, String cutout_phase_code) {
        this.substation_code = substation_code;
        this.cluster_code = cluster_code;
        this.cable_size_code = cable_size_code;
        this.cutout_rating_code = cutout_rating_code;
        this.cutout_phase_code = cutout_phase_code;
    }

    /**
     * Leaves all five codes null until their setters run.
     */
    public Fault_1() {

    }

    public String getCable_size_code() {
        return cable_size_code;
    }

    public void setCable_size_code(String cable_size_code) {
        this.cable_size_code = cable_size_code;
    }

    public String getCluster_code() {
        return cluster_code;
    }

    public void setCluster_code(String cluster_code) {
        this.cluster_code = cluster_code;
    }

    public String getCutout_phase_code() {
        return cutout_phase_code;
    }

    public void setCutout_phase_code(String cutout_phase_code) {
        this.cutout_phase_code = cutout_phase_code;
    }

    public String getCutout_rating_code() {
        return cutout_rating_code;
    }

    public void setCutout_rating_code(String cutout_rating_code) {
        this.cutout_rating_code = cutout_rating_code;
    }

    public String getSubstation_code() {
        return substation_code;
    }

    public void setSubstation_code(String substation_code) {
        this.substation_code = substation_code;
    }


}
