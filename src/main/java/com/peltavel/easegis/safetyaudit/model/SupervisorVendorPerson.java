package com.peltavel.easegis.safetyaudit.model;

/**
 * A vendor supervisor from SAFETY_AUDIT_SUPERVISOR_VENDOR.
 */
public class SupervisorVendorPerson {
    private String empId;
    private String empName;

    public SupervisorVendorPerson(String empId, String empName) {
        this.empId = empId;
        this.empName = empName;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * The spinners show this text.
     */
    @Override
    public String toString() {
        return empName;
    }
}
