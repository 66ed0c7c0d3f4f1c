/*
 * Pairs an employee's name with a payroll number; toString yields only the name, so anything that
 * renders this object as text shows the name while the payroll number stays attached.
 */
package com.peltavel.easegis.sloms.model;

public class SLOMSEmployeeModel {

    private String Name;
    private String Payroll_No;

    public SLOMSEmployeeModel(String name, String payroll_no) {
        this.Name = name;
        this.Payroll_No = payroll_no;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPayroll_No() {
        return Payroll_No;
    }

    public void setPayroll_No(String payroll_No) {
        Payroll_No = payroll_No;
    }

    /**
     * Passes getName through unchanged, so a null name gives a null string here.
     */
    @Override
    public String toString() {
        return getName();
    }
}
