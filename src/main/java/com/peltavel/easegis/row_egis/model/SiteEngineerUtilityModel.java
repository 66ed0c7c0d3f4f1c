/*
 * Holds one person record as plain strings, set once by a constructor and read through getters,
 * with no setters. The ten-argument constructor chains to the one-argument one, so the name is
 * assigned in one place. The name-only form leaves every other field null. toString returns only
 * the name, so anything that renders the object through toString shows just the name.
 */
package com.peltavel.easegis.row_egis.model;

/**
 * One site engineer (HT/LT master: the name only) or one utility contact (UTILITY master: name,
 * designation, address, mobile and telephone numbers, unit), as the DBHelper reads them.
 */
public class SiteEngineerUtilityModel {
    private String empName, designation, street1, street2, area, city, postalcode, mobile, telephoneNo, unitNo;

    public SiteEngineerUtilityModel(String empName) {
        this.empName = empName;
    }

    public SiteEngineerUtilityModel(String empName, String designation, String street1, String street2, String area,
                                    String city, String postalcode, String mobile, String telephoneNo, String unitNo) {
        this(empName);
        this.designation = designation;
        this.street1 = street1;
        this.street2 = street2;
        this.area = area;
        this.city = city;
        this.postalcode = postalcode;
        this.mobile = mobile;
        this.telephoneNo = telephoneNo;
        this.unitNo = unitNo;
    }

    public String getEmpName() {
        return empName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getStreet1() {
        return street1;
    }

    public String getStreet2() {
        return street2;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    @Override
    public String toString() {
        // Returns null when the name passed to the constructor was null.
        return empName;
    }
}
