/*
 * Holds an intimationNo together with two PDF-related strings, pdfString and pdfFile. They are
 * exposed both as public fields and through plain accessors.
 */
package com.peltavel.easegis.row.model;

public class IntimationModel {

    public String intimationNo;
    public String pdfString;
    public String pdfFile;

    /**
     * Only intimationNo and pdfString are set here. pdfFile stays null until setPdfFile runs, so
     * callers of getPdfFile must handle null.
     */
    public IntimationModel(String intimationNo, String pdfString) {
        this.intimationNo = intimationNo;
        this.pdfString = pdfString;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getIntimationNo() {
        return intimationNo;
    }

    public void setIntimationNo(String intimationNo) {
        this.intimationNo = intimationNo;
    }

    public String getPdfString() {
        return pdfString;
    }

    public void setPdfString(String pdfString) {
        this.pdfString = pdfString;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
