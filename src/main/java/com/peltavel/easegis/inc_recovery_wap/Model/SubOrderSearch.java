/*
 * Mutable record for one sub-order search result: house number, consumer name and whether it has
 * been submitted, all set by the constructor and changed through plain setters with no checks on
 * the values.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

public class SubOrderSearch {
    String house_no;
    String consumer_name;
    boolean submitted;

    public SubOrderSearch(String house_no, String consumer_name, boolean submitted) {
        this.house_no = house_no;
        this.consumer_name = consumer_name;
        this.submitted = submitted;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getConsumer_name() {
        return consumer_name;
    }

    public void setConsumer_name(String consumer_name) {
        this.consumer_name = consumer_name;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
