package com.peltavel.easegis.safetyaudit.model;

/**
 * A senior authorised person: payroll number and name from SAFETY_AUDIT_SENIOR_AUTHORISED_PERSON.
 */
public class SeniorAuthorisedPerson {
    private String empId;
    private String empName;

    public SeniorAuthorisedPerson(String empId, String empName) {
        this.empId = empId;
        this.empName = empName;
    }

    public String getEmpId() {
        return empId;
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
