/*
 * Carries five strings for one details record, set by the constructor and open both as public
 * fields and through getter and setter pairs.
 */
package com.peltavel.easegis.row_egis.model;

import androidx.annotation.NonNull;

public class DetailsModel {

  public String getAgencyName() {
    return agencyName;
  }

  public String getWarnName() {
    return warnName;
  }

  public String getWardID() {
    return wardID;
  }

  public String getAddress() {
    return address;
  }

  public void setAgencyName(String agencyName) {
    this.agencyName = agencyName;
  }

  public void setWarnName(String warnName) {
    this.warnName = warnName;
  }

  public void setWardID(String wardID) {
    this.wardID = wardID;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  /**
   * Sets every field from its argument in the same order as the parameters; nothing is checked, so
   * nulls are stored as given.
   */
  public DetailsModel(String agencyName, String warnName, String wardID, String address, String pvt_address) {
    this.agencyName = agencyName;
    this.warnName = warnName;
    this.wardID = wardID;
    this.address = address;
    this.pvt_address = pvt_address;
  }

  public String agencyName;
  public String warnName;
  public String wardID;
  public String address;
  public String pvt_address;

  public String getPvt_address() {
    return pvt_address;
  }

  public void setPvt_address(String pvt_address) {
    this.pvt_address = pvt_address;
  }

  /**
   * Delegates to Object.toString, so the text is the class name and hash code, not any of the
   * field values.
   */
  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
