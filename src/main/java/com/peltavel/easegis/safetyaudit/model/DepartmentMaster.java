package com.peltavel.easegis.safetyaudit.model;

/**
 * One row of SAFETY_AUDIT_DEPARTMENT_MASTER: SRNO and DESCRIPTION.
 */
public class DepartmentMaster {
    private String id;
    private String description;

    public DepartmentMaster(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    /**
     * The department spinner shows this text.
     */
    @Override
    public String toString() {
        return description;
    }
}
