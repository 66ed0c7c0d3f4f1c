/*
 * Pairs a seal status text with its code. The only constructor takes both values, and toString
 * returns the text, so the object displays as its status.
 */
package com.peltavel.easegis.oms.model;

public class SealStatus {
    private String seal_status;
    private String seal_status_code;

    public SealStatus(String seal_status, String seal_status_code){
        this.seal_status = seal_status;
        this.seal_status_code = seal_status_code;
    }

    public String getSeal_status() {
        return seal_status;
    }

    public void setSeal_status(String seal_status) {
        this.seal_status = seal_status;
    }

    public String getSeal_status_code() {
        return seal_status_code;
    }

    public void setSeal_status_code(String seal_status_code) {
        this.seal_status_code = seal_status_code;
    }

    @Override
    public String toString() {
        return seal_status;
    }
}
