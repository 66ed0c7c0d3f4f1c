/*
 * Records a submitted order by its order number and a mobile transaction date, both kept as text.
 * Unlike the other models here it is not Serializable, and its package-private fields can be read
 * and written within the package without the accessors.
 */
package com.peltavel.easegis.inc_recovery.Model;

public class IncRecoverySubmitted {
    String order_no;
    String mobile_transaction_date;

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
