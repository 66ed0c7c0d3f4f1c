package com.peltavel.easegis.inc_recovery_wap.Model;

/**
 * A seal assigned to the team: its number, material code, posting date, whether it is used or rejected (and why), and its status.
 */
public class AssignedSeal {
    private String seal_no;
    private String material_code;
    private String transaction_date;
    private boolean used;
    private boolean rejected;
    private String rejection_reason;
    private String status;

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

    /** Spinners and lists show the number. */
    @Override
    public String toString() {
        return seal_no;
    }
}
