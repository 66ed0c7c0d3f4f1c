/*
 * Holds one archived complaint as six plain strings, filled once through the constructor and then
 * read or replaced one field at a time through matching getters and setters. No method checks or
 * converts any value, and as a Serializable class an instance can be written out with Java
 * serialization.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class ArchiveComplaints implements Serializable {

    /**
     * These fields have package-private access, so other classes in this package can read and
     * write them directly without going through the setters.
     */
    String Incident_id;
    String Complaint_no;
    String Address;
    String Name;
    String Substation;
    String TimeRestored;


    /**
     * Takes the complaint number before the incident id, the reverse of the field order above, so
     * positional callers must pass them in this order; every argument is stored as given, null
     * included.
     */
    public ArchiveComplaints(String Complaint_no, String Incident_id, String name, String address, String substation, String timeRestored) {
        this.Complaint_no = Complaint_no;
        this.Incident_id = Incident_id;
        Name = name;
        Address = address;
        Substation = substation;
        TimeRestored = timeRestored;
    }


    public String getIncident_id() {
        return Incident_id;
    }

    public void setIncident_id(String incident_id) {
        Incident_id = incident_id;
    }

    public String getComplaint_no() {
        return Complaint_no;
    }

    public void setComplaint_no(String complaint_no) {
        Complaint_no = complaint_no;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSubstation() {
        return Substation;
    }

    public void setSubstation(String substation) {
        Substation = substation;
    }

    public String getTimeRestored() {
        return TimeRestored;
    }

    public void setTimeRestored(String timeRestored) {
        TimeRestored = timeRestored;
    }
}
