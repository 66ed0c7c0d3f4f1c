/*
 * Holds a module name, a days value and standalone_cdf_flag, all as strings. It is Serializable so
 * it can be passed through Java serialization.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

public class ModuleNamesModel implements Serializable {
    private String moduleName;
    private String days;
    private String standalone_cdf_flag;

    public ModuleNamesModel(String moduleName, String days, String standalone_cdf_flag) {
        this.moduleName = moduleName;
        this.days = days;
        this.standalone_cdf_flag = standalone_cdf_flag;
    }

    /**
     * Accessor names keep the field name in lower case right after get or set, as in
     * getmoduleName, and callers must use these exact names.
     */
    public String getmoduleName() {
        return moduleName;
    }

    public void setmoduleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getdays() {
        return days;
    }

    public void setdays(String days) {
        this.days = days;
    }

    public String getstandalone_cdf_flag() {
        return standalone_cdf_flag;
    }

    public void setstandalone_cdf_flag(String standalone_cdf_flag) {
        this.standalone_cdf_flag = standalone_cdf_flag;
    }
}
