/*
 * Holds one customer row as plain strings, set once in the constructor and only read afterwards
 * through getters; no field is parsed or checked, so amount and status keep whatever text the
 * caller passed.
 */
package com.peltavel.easegis.newconnection.model;

/** A customer already served at the CO-ID of a meter (NEW_CON_getCOID_Customers_Information). */
public class ServiceRecordModel {
    private String caNo;
    private String customerName;
    private String customerAddress;
    private String meterNo;
    private String amount;
    private String status;

    public ServiceRecordModel(String caNo, String customerName, String customerAddress, String meterNo, String amount, String status) {
        this.caNo = caNo;
        this.customerName = customerName;
        this.customerAddress = customerAddress;
        this.meterNo = meterNo;
        this.amount = amount;
        this.status = status;
    }

    public String getCaNo() {
        return caNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    /**
     * The getters for meter number, amount and status carry a Customer prefix that their fields
     * lack.
     */
    public String getCustomerMeterNo() {
        return meterNo;
    }

    public String getCustomerAmount() {
        return amount;
    }

    public String getCustomerStatus() {
        return status;
    }
}
