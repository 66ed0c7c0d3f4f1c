/*
 * Holds ten string values, OID, Source, Dest, SourceSS, DestSS, Fdr, Comments, SAPFL, MeasuredLen
 * and RstnName, as a serializable bean. The only constructor sets all ten at once. Each getter and
 * setter reads or writes one field with no checks. MeasuredLen is text, so any numeric use needs
 * parsing by the caller.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

public class HtLtModel implements Serializable {
    /**
     * Field names start upper case, and the accessors reuse that spelling, as in getOID and
     * getSAPFL.
     */
    private String OID;
    private String Source;
    private String Dest;
    private String SourceSS;
    private String DestSS;
    private String Fdr;
    private String Comments;
    private String SAPFL;
    private String MeasuredLen;
    private String RstnName;

    /**
     * All ten arguments are Strings in the order OID, source, dest, sourceSS, destSS, fdr,
     * comments, SAPFL, measuredLen, rstnName, so a swapped pair compiles without error.
     */
    public HtLtModel(String OID, String source, String dest, String sourceSS, String destSS, String fdr,
                     String comments, String SAPFL, String measuredLen, String rstnName) {
        this.OID = OID;
        this.Source = source;
        this.Dest = dest;
        this.SourceSS = sourceSS;
        this.DestSS = destSS;
        this.Fdr = fdr;
        this.Comments = comments;
        this.SAPFL = SAPFL;
        this.MeasuredLen = measuredLen;
        this.RstnName = rstnName;
    }

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public String getDest() {
        return Dest;
    }

    public void setDest(String dest) {
        this.Dest = dest;
    }

    public String getFdr() {
        return Fdr;
    }

    public void setFdr(String fdr) {
        this.Fdr = fdr;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public String getSAPFL() {
        return SAPFL;
    }

    public void setSAPFL(String SAPFL) {
        this.SAPFL = SAPFL;
    }

    public String getMeasuredLen() {
        return MeasuredLen;
    }

    public void setMeasuredLen(String measuredLen) {
        this.MeasuredLen = measuredLen;
    }

    public String getSourceSS() {
        return SourceSS;
    }

    public void setSourceSS(String sourceSS) {
        this.SourceSS = sourceSS;
    }

    public String getDestSS() {
        return DestSS;
    }

    public void setDestSS(String destSS) {
        this.DestSS = destSS;
    }

    public String getRstnName() {
        return RstnName;
    }

    public void setRstnName(String rstnName) {
        this.RstnName = rstnName;
    }
}
