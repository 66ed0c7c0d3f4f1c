/*
 * Pairs an order number with a mobile transaction date. Both are plain strings, stored as given
 * and replaceable through the setters.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

public class IncRecoverySubmitted {
    String order_no;
    String mobile_transaction_date;

    /**
     * No parsing or checks are done, so null or any date format is kept unchanged.
     */
    public IncRecoverySubmitted(String order_no, String mobile_transaction_date) {
        this.order_no = order_no;
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMobile_transaction_date() {
        return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }
}
