/*
 * Groups three arrays, INCIDENTS, REVISIT and SITES, each bound by Gson to a JSON key of the same
 * name, so one JSON object with those keys maps to one instance. Getters return the stored arrays
 * themselves, not copies.
 */
package com.peltavel.easegis.csgtracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MasterTableModel implements Serializable {

    @SerializedName("INCIDENTS")
    @Expose
    private INCIDENTSModel[] INCIDENTS;

    @SerializedName("REVISIT")
    @Expose
    private REVISITModel[] REVISIT;

    @SerializedName("SITES")
    @Expose
    private SITESModel[] SITES;

    /**
     * The constructor takes SITES, INCIDENTS, REVISIT, which differs from the field declaration
     * order; the three array types differ, so a mix-up fails to compile.
     */
    public MasterTableModel(SITESModel[] SITES, INCIDENTSModel[] INCIDENTS, REVISITModel[] REVISIT) {
        this.SITES = SITES;
        this.INCIDENTS = INCIDENTS;
        this.REVISIT = REVISIT;
    }

    public SITESModel[] getSITES() {
        return SITES;
    }

    public void setSITES(SITESModel[] SITES) {
        this.SITES = SITES;
    }

    public INCIDENTSModel[] getINCIDENTS() {
        return INCIDENTS;
    }

    public void setINCIDENTS(INCIDENTSModel[] INCIDENTS) {
        this.INCIDENTS = INCIDENTS;
    }

    public REVISITModel[] getREVISIT() {
        return REVISIT;
    }

    public void setREVISIT(REVISITModel[] REVISIT) {
        this.REVISIT = REVISIT;
    }
}
