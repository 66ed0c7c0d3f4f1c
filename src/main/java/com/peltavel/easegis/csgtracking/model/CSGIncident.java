/*
 * Holds one incident record as twenty-two String values in a Serializable bean, set all at once by
 * the constructor and then read or replaced one at a time through getters and setters. No value is
 * parsed, checked or derived; each getter returns exactly what was last stored, null included.
 * Because it is Serializable, an instance can be passed whole through Java serialization, such as
 * a Bundle or Intent extra.
 */
package com.peltavel.easegis.csgtracking.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or renaming a field makes data serialized under the old shape unreadable.
 */
public class CSGIncident implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors. Every value is text, so any ordering is lexical unless the caller parses first:
     * "10" sorts before "9".
     */
    String srno, nature_of_work, utility, utility_contractor_name, utility_contractor_supervisor, util_con_supervisors_no,
            cable_exposed, cablesexposedtype, approxexcavationlength, cablelengthexposed, safeguardingrequired, cable_section,
            payroll_no,record_id, csg_incident_id,scheme_id,pocket_access,action_status,reported_by,reported_by_number,user_zone,transaction_date;

    /**
     * All 22 parameters are Strings in one fixed order, so swapping two arguments still compiles
     * and stores each value in the other field; check call sites against this order.
     */
    public CSGIncident(String srno, String nature_of_work, String utility, String utility_contractor_name,
                       String utility_contractor_supervisor, String util_con_supervisors_no, String cable_exposed,
                       String cablesexposedtype, String approxexcavationlength, String cablelengthexposed,
                       String safeguardingrequired, String cable_section, String payroll_no,String record_id, String csg_incident_id,
                       String scheme_id, String pocket_access, String action_status, String reported_by,
                       String reported_by_number, String user_zone, String transaction_date) {
        // Each assignment copies one parameter to its same-named field, with no defaulting,
        // trimming or null check.
        this.srno = srno;
        this.nature_of_work = nature_of_work;
        this.utility = utility;
        this.utility_contractor_name = utility_contractor_name;
        this.utility_contractor_supervisor = utility_contractor_supervisor;
        this.util_con_supervisors_no = util_con_supervisors_no;
        this.cable_exposed = cable_exposed;
        this.cablesexposedtype = cablesexposedtype;
        this.approxexcavationlength = approxexcavationlength;
        this.cablelengthexposed = cablelengthexposed;
        this.safeguardingrequired = safeguardingrequired;
        this.cable_section = cable_section;
        this.payroll_no = payroll_no;
        this.record_id = record_id;
        this.csg_incident_id = csg_incident_id;
        this.scheme_id = scheme_id;
        this.pocket_access = pocket_access;
        this.action_status = action_status;
        this.reported_by = reported_by;
        this.reported_by_number = reported_by_number;
        this.user_zone = user_zone;
        this.transaction_date = transaction_date;
    }

    /**
     * scheme_id's accessors come first although the field is sixteenth in the declaration; method
     * order has no effect on behaviour or serialization.
     */
    public String getScheme_id() {
        return scheme_id;
    }

    /**
     * Setters overwrite without validation; passing null clears the value, and the matching getter
     * then returns null.
     */
    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getNature_of_work() {
        return nature_of_work;
    }

    public void setNature_of_work(String nature_of_work) {
        this.nature_of_work = nature_of_work;
    }

    public String getUtility() {
        return utility;
    }

    public void setUtility(String utility) {
        this.utility = utility;
    }

    public String getUtility_contractor_name() {
        return utility_contractor_name;
    }

    public void setUtility_contractor_name(String utility_contractor_name) {
        this.utility_contractor_name = utility_contractor_name;
    }

    public String getUtility_contractor_supervisor() {
        return utility_contractor_supervisor;
    }

    public void setUtility_contractor_supervisor(String utility_contractor_supervisor) {
        this.utility_contractor_supervisor = utility_contractor_supervisor;
    }

    /**
     * Accessor names keep the underscores of the fields, so bean introspection yields property
     * names such as util_con_supervisors_no rather than camel case.
     */
    public String getUtil_con_supervisors_no() {
        return util_con_supervisors_no;
    }

    public void setUtil_con_supervisors_no(String util_con_supervisors_no) {
        this.util_con_supervisors_no = util_con_supervisors_no;
    }

    public String getCable_exposed() {
        return cable_exposed;
    }

    public void setCable_exposed(String cable_exposed) {
        this.cable_exposed = cable_exposed;
    }

    public String getCablesexposedtype() {
        return cablesexposedtype;
    }

    public void setCablesexposedtype(String cablesexposedtype) {
        this.cablesexposedtype = cablesexposedtype;
    }

    public String getApproxexcavationlength() {
        return approxexcavationlength;
    }

    public void setApproxexcavationlength(String approxexcavationlength) {
        this.approxexcavationlength = approxexcavationlength;
    }

    public String getCablelengthexposed() {
        return cablelengthexposed;
    }

    public void setCablelengthexposed(String cablelengthexposed) {
        this.cablelengthexposed = cablelengthexposed;
    }

    public String getSafeguardingrequired() {
        return safeguardingrequired;
    }

    public void setSafeguardingrequired(String safeguardingrequired) {
        this.safeguardingrequired = safeguardingrequired;
    }

    public String getCable_section() {
        return cable_section;
    }

    public void setCable_section(String cable_section) {
        this.cable_section = cable_section;
    }

    public String getPayroll_no() {
        return payroll_no;
    }

    public void setPayroll_no(String payroll_no) {
        this.payroll_no = payroll_no;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * CSGIncidentOfflineModel in the same package also has a CSG_INCIDENT_ID field, but neither
     * class converts to the other, so copying between them is up to the caller.
     */
    public String getCsg_incident_id() {
        return csg_incident_id;
    }

    public void setCsg_incident_id(String csg_incident_id) {
        this.csg_incident_id = csg_incident_id;
    }

    public String getPocket_access() {
        return pocket_access;
    }

    public void setPocket_access(String pocket_access) {
        this.pocket_access = pocket_access;
    }

    public String getAction_status() {
        return action_status;
    }

    public void setAction_status(String action_status) {
        this.action_status = action_status;
    }

    public String getReported_by() {
        return reported_by;
    }

    public void setReported_by(String reported_by) {
        this.reported_by = reported_by;
    }

    public String getReported_by_number() {
        return reported_by_number;
    }

    public void setReported_by_number(String reported_by_number) {
        this.reported_by_number = reported_by_number;
    }

    public String getUser_zone() {
        return user_zone;
    }

    public void setUser_zone(String user_zone) {
        this.user_zone = user_zone;
    }

    /**
     * The text is kept exactly as given with no format enforced, so the same moment written two
     * ways compares as two different strings.
     */
    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }
}
