package com.peltavel.easegis.ltptwo.model;

/**
 * A material assigned to the team (meter, gateway, NIC, node or CT, told by its type): its number,
 * material code, posting date, whether it is used or rejected (and why), and its status. A list
 * shows it by its number.
 */
public class AssignedMaterials {
    private final String meter_no;
    private final String material_code;
    private final String transaction_date;
    private final boolean used;
    private final boolean rejected;
    private final String rejection_reason;
    private final String status;
    private final String type;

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

    @Override
    public String toString() {
        return meter_no;
    }
}
