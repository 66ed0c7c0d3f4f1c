/*
 * Holds one consumer row as Gson-mapped strings plus a numeric id, and defines equality by that id
 * together with the name. Each annotated field reads and writes the key in its annotation; id has
 * none, so by default Gson uses the key "id". The only constructor takes all seventeen values in
 * declaration order, and the getters and setters then change single fields without checks. Because
 * equals and hashCode read id and name through their getters, changing either on an object already
 * stored in a HashSet, or used as a HashMap key, leaves it filed under its old hash.
 */
package com.peltavel.easegis.pmp.model;

import com.google.gson.annotations.SerializedName;

public class PmpModel {


    /**
     * As an int, id is never null; when Gson reads JSON with no id key, it stays 0.
     */
    private int id;

    @SerializedName("TPC")
    private String tpcnumber;

    @SerializedName("CA_NUMBER")
    private String canumber;

    @SerializedName("CA_NAME")
    private String name;

    @SerializedName("RATE_CATEGORY")
    private String ratecategory;

    @SerializedName("NEW_UNIT")
    private String units;

    @SerializedName("EXPECTEDDATE")
    private String expecteddate;

    @SerializedName("LASTVISIT")
    private String lastvisit;

    @SerializedName("RESCHEDULE")
    private String reschedule;

    /**
     * The field name applicationreceived differs from its key APP_REGISTER; Gson goes by the key.
     */
    @SerializedName("APP_REGISTER")
    private String applicationreceived;

    @SerializedName("STATUS")
    private String status;

    @SerializedName("ANNUAL_MUS")
    private String annual_mus;

    @SerializedName("MOBILE")
    private String mobile;

    @SerializedName("TELEPHONE")
    private String telephone;

    @SerializedName("PLANNED_DATE")
    private String planned_date;

    @SerializedName("DEPARTMENT")
    private String department;

    @SerializedName("LEAD_DATE")
    private String lead_date;

    /**
     * With no empty constructor, Gson creates instances without calling this one and fills only
     * the keys present, leaving the other strings null and id 0.
     */
    public PmpModel(int id,String tpcnumber, String canumber, String name, String ratecategory, String units, String expecteddate, String lastvisit, String reschedule, String applicationreceived, String status, String annual_mus, String mobile, String telephone, String planned_date, String department, String lead_date) {
        this.id=id;
        this.tpcnumber = tpcnumber;
        this.canumber = canumber;
        this.name = name;
        this.ratecategory = ratecategory;
        this.units = units;
        this.expecteddate = expecteddate;
        this.lastvisit = lastvisit;
        this.reschedule = reschedule;
        this.applicationreceived = applicationreceived;
        this.status = status;
        this.annual_mus = annual_mus;
        this.mobile = mobile;
        this.telephone = telephone;
        this.planned_date = planned_date;
        this.department = department;
        this.lead_date = lead_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTpcnumber() {
        return tpcnumber;
    }

    public void setTpcnumber(String tpcnumber) {
        this.tpcnumber = tpcnumber;
    }

    public String getCanumber() {
        return canumber;
    }

    public void setCanumber(String canumber) {
        this.canumber = canumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatecategory() {
        return ratecategory;
    }

    public void setRatecategory(String ratecategory) {
        this.ratecategory = ratecategory;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getExpecteddate() {
        return expecteddate;
    }

    public void setExpecteddate(String expecteddate) {
        this.expecteddate = expecteddate;
    }

    public String getLastvisit() {
        return lastvisit;
    }

    public void setLastvisit(String lastvisit) {
        this.lastvisit = lastvisit;
    }

    public String getReschedule() {
        return reschedule;
    }

    public void setReschedule(String reschedule) {
        this.reschedule = reschedule;
    }

    public String getApplicationreceived() {
        return applicationreceived;
    }

    public void setApplicationreceived(String applicationreceived) {
        this.applicationreceived = applicationreceived;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnnual_mus() {
        return annual_mus;
    }

    public void setAnnual_mus(String annual_mus) {
        this.annual_mus = annual_mus;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPlanned_date() {
        return planned_date;
    }

    public void setPlanned_date(String planned_date) {
        this.planned_date = planned_date;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLead_date() {
        return lead_date;
    }

    public void setLead_date(String lead_date) {
        this.lead_date = lead_date;
    }

    /**
     * Equal only when both objects are exactly PmpModel (a subclass never matches because getClass
     * is compared), the ids match, and the names are both null or equal. The other fifteen fields
     * are ignored, so two rows with id 5 and name "A" but different CA numbers compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PmpModel pmpModel = (PmpModel) o;

        if (getId() != pmpModel.getId()) return false;
        return getName() != null ? getName().equals(pmpModel.getName()) : pmpModel.getName() == null;

    }

    @Override
    public int hashCode() {
        // Java masks an int shift distance to five bits, so getId() >>> 32 equals getId() and the
        // XOR gives 0. For example, id 7 gives 7 ^ 7 = 0, so the hash rests on the name alone,
        // which stays consistent with equals because equal objects share a name.
        int result = (int) (getId() ^ (getId() >>> 32));
        // A null name adds 0, so id 5 with a null name hashes to 31 * 0 + 0 = 0.
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }
}
