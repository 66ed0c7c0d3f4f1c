/*
 * Holds an intimation number with two PDF-related strings, exposed both as public fields and
 * through accessors.
 */
package com.peltavel.easegis.row_egis.model;

import androidx.annotation.NonNull;

public class IntimationModel {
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

  public String pdfFile;
  public String intimationNo;

  /**
   * Sets only intimationNo and pdfString; pdfFile stays null until setPdfFile is called.
   */
  public IntimationModel( String intimationNo, String pdfString) {
    this.intimationNo = intimationNo;
    this.pdfString = pdfString;
  }

  public String pdfString;

  /**
   * Returns Object's default text, not the intimation number.
   */
  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
