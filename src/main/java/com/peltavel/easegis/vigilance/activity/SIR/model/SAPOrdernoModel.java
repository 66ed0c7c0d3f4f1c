/*
 * Pairs a SIR number with an order number as two strings, set through the constructor or the
 * setters, with no JSON mapping.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class SAPOrdernoModel {

    private String sirNumber;

    private String siroOrderno;

    public SAPOrdernoModel(String sirNumber, String siroOrderno) {
        this.sirNumber = sirNumber;
        this.siroOrderno = siroOrderno;
    }

    public String getSirNumber() {
        return sirNumber;
    }

    public void setSirNumber(String sirNumber) {
        this.sirNumber = sirNumber;
    }

    public String getSiroOrderno() {
        return siroOrderno;
    }

    public void setSiroOrderno(String siroOrderno) {
        this.siroOrderno = siroOrderno;
    }

    /**
     * Defers to Object, so the text is the class name and hash code, not either stored number.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
