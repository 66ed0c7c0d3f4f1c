package com.peltavel.easegis.inc_recovery_wap.Model;

/**
 * A material assigned to the team (a meter, gateway, NIC or node, told by its type): its number, material code, posting date, whether it is used or rejected (and why), and its status.
 */
public class AssignedMaterials {
    private String meter_no;
    private String material_code;
    private String transaction_date;
    private boolean used;
    private boolean rejected;
    private String rejection_reason;
    private String status;
    private String type;

    public AssignedMaterials(String meter_no, String material_code, String transaction_date, boolean used, boolean rejected, String rejection_reason, String status, String type) {
        this.meter_no = meter_no;
        this.material_code = material_code;
        this.transaction_date = transaction_date;
        this.used = used;
        this.rejected = rejected;
        this.rejection_reason = rejection_reason;
        this.status = status;
        this.type = type;
    }

    public String getMeter_no() {
        return meter_no;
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

    public String getType() {
        return type;
    }

    /** Spinners and lists show the number. */
    @Override
    public String toString() {
        return meter_no;
    }
}
