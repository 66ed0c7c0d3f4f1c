/*
 * Holds one customer record as eight strings, filled together by the constructor and each readable
 * and replaceable through its own getter and setter. Nothing is checked or converted: values,
 * including null, are kept exactly as given.
 */
package com.peltavel.easegis.vigilance.model;

public class CModelPdcViewCustomer {

    /**
     * The fields are package-private, so classes in this package can change them without the
     * setters.
     */
    String m_strCaNo;
    String m_strName;
    String m_strAddress;
    String m_strStatus;
    String m_strSection;
    String m_strPreviousVigilance;
    /**
     * Kept as text; the allowed values are not defined here.
     */
    String m_strFIRDoneOrNot;
    /**
     * Stored as text, so any arithmetic needs parsing by the caller.
     */
    String m_strOverdueAmount;

    /**
     * Every parameter is a String, so passing two of them in swapped order still compiles and
     * silently stores them in the wrong fields.
     */
    public CModelPdcViewCustomer(String m_strCaNo, String m_strName, String m_strAddress,
                                 String m_strStatus, String m_strSection, String m_strPreviousVigilance,
                                 String m_strFIRDoneOrNot, String m_strOverdueAmount) {
        this.m_strCaNo = m_strCaNo;
        this.m_strName = m_strName;
        this.m_strAddress = m_strAddress;
        this.m_strStatus = m_strStatus;
        this.m_strSection = m_strSection;
        this.m_strPreviousVigilance = m_strPreviousVigilance;
        this.m_strFIRDoneOrNot = m_strFIRDoneOrNot;
        this.m_strOverdueAmount = m_strOverdueAmount;
    }

    public String getM_strCaNo() {
        return m_strCaNo;
    }

    public void setM_strCaNo(String m_strCaNo) {
        this.m_strCaNo = m_strCaNo;
    }

    public String getM_strName() {
        return m_strName;
    }

    public void setM_strName(String m_strName) {
        this.m_strName = m_strName;
    }

    public String getM_strAddress() {
        return m_strAddress;
    }

    public void setM_strAddress(String m_strAddress) {
        this.m_strAddress = m_strAddress;
    }

    public String getM_strStatus() {
        return m_strStatus;
    }

    public void setM_strStatus(String m_strStatus) {
        this.m_strStatus = m_strStatus;
    }

    public String getM_strSection() {
        return m_strSection;
    }

    public void setM_strSection(String m_strSection) {
        this.m_strSection = m_strSection;
    }

    public String getM_strPreviousVigilance() {
        return m_strPreviousVigilance;
    }

    public void setM_strPreviousVigilance(String m_strPreviousVigilance) {
        this.m_strPreviousVigilance = m_strPreviousVigilance;
    }

    public String getM_strFIRDoneOrNot() {
        return m_strFIRDoneOrNot;
    }

    public void setM_strFIRDoneOrNot(String m_strFIRDoneOrNot) {
        this.m_strFIRDoneOrNot = m_strFIRDoneOrNot;
    }

    public String getM_strOverdueAmount() {
        return m_strOverdueAmount;
    }

    public void setM_strOverdueAmount(String m_strOverdueAmount) {
        this.m_strOverdueAmount = m_strOverdueAmount;
    }
}
