package com.peltavel.easegis.safetyaudit.model;

/**
 * A junior authorised person (payroll number set) or a vendor (empty payroll number) from SAFETY_AUDIT_JUNIOR_AUTHORISED_PERSON.
 */
public class JuniorAuthorisedPerson {
    private String empId;
    private String empName;

    public JuniorAuthorisedPerson(String empId, String empName) {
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
