/*
 * Pairs a service order number with its contract account number, mapped from the JSON keys named
 * in SerializedName. Both values are plain Strings.
 */
package com.peltavel.easegis.vigilance.activity.fir.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderNumberModel {

    @Expose
    @SerializedName("SERVICE_ORDER_NO")
    private String service_order_no;

    @Expose
    @SerializedName("CONTRACTACCT_NO")
    private String contract_acct_no;

    public OrderNumberModel(String service_order_no, String contract_acct_no) {
        this.service_order_no = service_order_no;
        this.contract_acct_no = contract_acct_no;
    }

    public String getService_order_no() {
        return service_order_no;
    }

    public void setService_order_no(String service_order_no) {
        this.service_order_no = service_order_no;
    }

    public String getContract_acct_no() {
        return contract_acct_no;
    }

    public void setContract_acct_no(String contract_acct_no) {
        this.contract_acct_no = contract_acct_no;
    }

    /**
     * String conversion gives only the service order number, so wherever this object is shown as
     * text the contract account number is left out, and a null number gives null.
     */
    @Override
    public String toString() {
        return service_order_no;
    }
}
