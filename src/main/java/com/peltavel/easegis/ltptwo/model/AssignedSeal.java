package com.peltavel.easegis.ltptwo.model;

/**
 * A seal assigned to the team: its number, material code (device category), posting date,
 * whether it is used or rejected (and why), and its status. A list shows it by its number.
 */
public class AssignedSeal {
    private final String seal_no;
    private final String material_code;
    private final String transaction_date;
    private final boolean used;
    private final boolean rejected;
    private final String rejection_reason;
    private final String status;

    public AssignedSeal(String seal_no, String material_code, String transaction_date, boolean used, boolean rejected, String rejection_reason, String status) {
        this.seal_no = seal_no;
        this.material_code = material_code;
        this.transaction_date = transaction_date;
        this.used = used;
        this.rejected = rejected;
        this.rejection_reason = rejection_reason;
        this.status = status;
    }

    public String getSeal_no() {
        return seal_no;
    }

    public String getMaterial_code() {
        return material_code;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isRejected() {
        return rejected;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return seal_no;
    }
}
