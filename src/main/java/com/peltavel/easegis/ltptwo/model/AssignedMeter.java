/*
 * Holds one assigned meter record as plain mutable fields: its number, material code, transaction
 * date, used and rejected flags, rejection reason, new meter type, mtr_rdg, work center, depot
 * name and plant. Values enter through the eleven-argument constructor or the setters and leave
 * through the getters, with no checks, so any string may be null.
 */
package com.peltavel.easegis.ltptwo.model;

public class AssignedMeter {
    String meter_no, material_code, transaction_date;

    /**
     * getMtr_rdg/setMtr_rdg and getmtr_rdg/setmtr_rdg are two accessor pairs over the same mtr_rdg
     * field, so a value set through either pair is read back by both.
     */
    public String getMtr_rdg() {
        return mtr_rdg;
    }

    public void setMtr_rdg(String mtr_rdg) {
        this.mtr_rdg = mtr_rdg;
    }

    /**
     * This is an ordinary instance field even though it is declared after methods; its position in
     * the class has no effect.
     */
    String mtr_rdg;
    boolean used, rejected;
    String rejection_reason, new_meter_type;
    String work_center,depot_name,plant;


    /**
     * Parameter order differs from field declaration order. mtr_rdg is the eighth argument, after
     * new_meter_type, and the booleans used and rejected come fourth and fifth, before the reason.
     */
    public AssignedMeter(String meter_no, String material_code, String transaction_date, boolean used, boolean rejected, String rejection_reason, String new_meter_type, String mtr_rdg, String work_center, String depot_name, String plant) {
        this.meter_no = meter_no;
        this.material_code = material_code;
        this.transaction_date = transaction_date;
        this.used = used;
        this.rejected = rejected;
        this.rejection_reason = rejection_reason;
        this.new_meter_type = new_meter_type;
        this.mtr_rdg = mtr_rdg;
        this.work_center = work_center;
        this.depot_name = depot_name;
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

    public String getDepot_name() {
        return depot_name;
    }

    public void setDepot_name(String depot_name) {
        this.depot_name = depot_name;
    }

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }
}
