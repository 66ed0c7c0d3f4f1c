/*
 * Mutable record of one meter assignment. It holds string identifiers and codes, two boolean state
 * flags, and the rejection detail. The constructor sets all eleven fields. The fields are
 * package-private, so code in this package can read or change them without the accessors.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

public class AssignedMeter {
    String meter_no;
    String material_code;
    String transaction_date ;
    /**
     * This flag and rejected are independent booleans; nothing here stops both being true at once.
     */
    boolean used;
    boolean rejected;
    /**
     * Stored as given; nothing ties it to the rejected flag, so it can be set while rejected is
     * false or be null while rejected is true.
     */
    String rejection_reason;
    String new_meter_type;
    String mtr_rdg;
    String work_center;
    String depot_id;
    String plant;

    /**
     * Arguments are positional and mostly Strings, so swapping two of them compiles silently. Keep
     * the call order in step with this parameter list.
     */
    public AssignedMeter(String meter_no, String material_code, String transaction_date, boolean used, boolean rejected, String rejection_reason, String new_meter_type, String mtr_rdg, String work_center, String depot_id, String plant) {
        this.meter_no = meter_no;
        this.material_code = material_code;
        this.transaction_date = transaction_date;
        this.used = used;
        this.rejected = rejected;
        this.rejection_reason = rejection_reason;
        this.new_meter_type = new_meter_type;
        this.mtr_rdg = mtr_rdg;
        this.work_center = work_center;
        this.depot_id = depot_id;
        this.plant = plant;
    }

    public String getMeter_no() {
        return meter_no;
    }

    public void setMeter_no(String meter_no) {
        this.meter_no = meter_no;
    }

    public String getMaterial_code() {
        return material_code;
    }

    public void setMaterial_code(String material_code) {
        this.material_code = material_code;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public void setRejection_reason(String rejection_reason) {
        this.rejection_reason = rejection_reason;
    }

    public String getNew_meter_type() {
        return new_meter_type;
    }

    public void setNew_meter_type(String new_meter_type) {
        this.new_meter_type = new_meter_type;
    }

    /**
     * This accessor pair keeps the field's lower-case spelling, unlike the other accessors, so
     * callers must use getmtr_rdg and setmtr_rdg exactly.
     */
    public String getmtr_rdg() {
        return mtr_rdg;
    }

    public void setmtr_rdg(String mtr_rdg) {
        this.mtr_rdg = mtr_rdg;
    }

    public String getWork_center() {
        return work_center;
    }

    public void setWork_center(String work_center) {
        this.work_center = work_center;
    }

    public String getDepot_id() {
        return depot_id;
    }

    public void setDepot_id(String depot_id) {
        this.depot_id = depot_id;
    }

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }
}
