/*
 * Holds one field visit record as strings that Gson maps to and from JSON through the key in each
 * @SerializedName annotation, so the wire format follows those keys and not the Java field names.
 * Every field is a String, including coordinates, year, month and the values whose keys end in
 * _ID, so nothing here parses, converts or validates them; callers must write and read the text in
 * the form the other side expects. Instances come from Gson through the empty constructor or from
 * one of two positional constructors. After that, the getters and setters read and replace single
 * fields, and no field's value depends on another's.
 */
package com.peltavel.easegis.pmp.model;

import com.google.gson.annotations.SerializedName;

public class AddVisitModel {

    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * without the setters; Gson reaches them by reflection whatever their access.
     */
    @SerializedName("ID")
    String id;

    @SerializedName("CA_NUMBER")
    String ca_number;

    /**
     * Gson matches keys exactly, case included, so a payload that spells this key, or any other
     * key here, differently leaves the field null.
     */
    @SerializedName("DISVISION")
    String disvision;


    @SerializedName("ACCOUNT_MANAGER")
    String account_manager;

    @SerializedName("FUNCTION")
    String function;

    @SerializedName("DEPARTMENT")
    String department;

    @SerializedName("LASTVISIT")
    String lastvisit;

    @SerializedName("RESCHEDULE")
    String reschedule;

    /**
     * APP_REGISTER here and APPLICATION_REGISTER below are separate keys bound to separate fields.
     * Gson rejects a class in which two fields declare the same serialized name, so every key in
     * this class must stay distinct when one is added or renamed.
     */
    @SerializedName("APP_REGISTER")
    String app_register;

    @SerializedName("REVERS_MIGRATION")
    String revers_migration;

    @SerializedName("STATUS")
    String status;

    @SerializedName("CONTACTPERSON")
    String contactperson;

    @SerializedName("DESIGNATION")
    String designation;

    @SerializedName("MOBILE")
    String mobile;

    @SerializedName("TELEPHONE")
    String telephone;

    @SerializedName("EXPECTEDDATE")
    String expecteddate;

    @SerializedName("DISCUSSION")
    String discussion;

    @SerializedName("FEEDBACK")
    String feedback;


    @SerializedName("EMAIL")
    String email;


    /**
     * Year and month are kept as text, so a value such as "2" or "02" passes through exactly as
     * given, with no padding and no range check.
     */
    @SerializedName("YEAR")
    String year;

    @SerializedName("MONTH")
    String month;

    @SerializedName("APPLICATION_REGISTER")
    String application_register;


    @SerializedName("FLAG")
    String flag;

    @SerializedName("VISIT_TYPE")
    String visit_type;

    @SerializedName("NEXT_VISIT_TYPE")
    String next_visit_type;


    @SerializedName("ACTIVITY_ONSITE")
    String activity_onsite;


    @SerializedName("PLANNED_DATE")
    String planned_date;

    /**
     * Coordinates are stored as strings, so their precision and format are whatever the caller
     * supplied; nothing here rounds or converts them.
     */
    @SerializedName("LATITUDE")
    String latitude;


    @SerializedName("LONGITUDE")
    String longitude;

    /**
     * This field and all those after it are set only by the 41-argument constructor, by Gson or by
     * their setters; the 29-argument constructor leaves them null.
     */
    @SerializedName("POPULAR_SOCIETY_NAME")
    String popularSocityName;


    @SerializedName("CUSTOMER_INTERESTED_STATUS")
    String customerInterested;


    /**
     * The field name and its key differ in wording; Gson uses CUSTOMER_INTERESTED_DATE in JSON,
     * while the getter and setter follow the field name.
     */
    @SerializedName("CUSTOMER_INTERESTED_DATE")
    String customerRemarkDate;



    /**
     * ViewVisitModel binds a field of this same name to CUSTOMER_EXPECTED_TIMELINE, without _ID,
     * so the same Java name carries a different key in the two classes.
     */
    @SerializedName("CUSTOMER_EXPECTED_TIMELINE_ID")
    String timelineForReceiptOfApplication;

    @SerializedName("CUSTOMER_NEEDS_TIME_STATUS")
    String customerNeedTime;

    /**
     * This customerRemark reads CUSTOMER_YES_NO_REASON_ID, while ViewVisitModel binds its
     * customerRemark to CUSTOMER_OTHER_REMARK, which in this class feeds otherRemarks instead.
     */
    @SerializedName("CUSTOMER_YES_NO_REASON_ID")
    String customerRemark;



    @SerializedName("CUSTOMER_NEED_TIME_REASON_ID")
    String customerReason;



    /**
     * ViewVisitModel uses CUSTOMER_IN_DISC_STATUS for its discussion status, so JSON written from
     * one class does not fill the matching field of the other.
     */
    @SerializedName("CUSTOMER_IN_DISCUSSION_STATUS")
    String discussionRB;



    @SerializedName("CUSTOMER_IN_DISCUSSION_REASON_ID")
    String discussionStatu;



    @SerializedName("CUSTOMER_OTHER_REMARK")
    String otherRemarks;



    @SerializedName("CUSTOMER_OTHER_REASON")
    String otherReasons;




    @SerializedName("PREMISE_ACTIVITY_CLOSED")
    String premiseActivityClosed;



    /**
     * Gson can call this constructor before it sets fields from JSON, so every field starts null
     * and stays null when its key is missing from the payload.
     */
    public AddVisitModel() {
    }

    /**
     * Takes the first 29 fields in declaration order and leaves popularSocityName through
     * premiseActivityClosed null. All parameters are Strings, so swapping two arguments still
     * compiles and quietly stores the values in the wrong fields.
     */
    public AddVisitModel(String id, String ca_number, String disvision, String account_manager, String function, String department, String lastvisit, String reschedule, String app_register, String revers_migration, String status, String contactperson, String designation, String mobile, String telephone, String expecteddate, String discussion, String feedback, String email, String year, String month, String application_register, String flag, String visit_type, String next_visit_type, String activity_onsite, String planned_date, String latitude, String longitude) {
        this.id = id;
        this.ca_number = ca_number;
        this.disvision = disvision;
        this.account_manager = account_manager;
        this.function = function;
        this.department = department;
        this.lastvisit = lastvisit;
        this.reschedule = reschedule;
        this.app_register = app_register;
        this.revers_migration = revers_migration;
        this.status = status;
        this.contactperson = contactperson;
        this.designation = designation;
        this.mobile = mobile;
        this.telephone = telephone;
        this.expecteddate = expecteddate;
        this.discussion = discussion;
        this.feedback = feedback;
        this.email = email;
        this.year = year;
        this.month = month;
        this.application_register = application_register;
        this.flag = flag;
        this.visit_type = visit_type;
        this.next_visit_type = next_visit_type;
        this.activity_onsite = activity_onsite;
        this.planned_date = planned_date;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Takes all 41 fields. Its first 29 parameters match the shorter constructor in order, and the
     * last 12 follow the field declarations from POPULAR_SOCIETY_NAME to PREMISE_ACTIVITY_CLOSED.
     */
    public AddVisitModel(String id, String ca_number, String disvision, String account_manager, String function, String department, String lastvisit, String reschedule, String app_register, String revers_migration, String status, String contactperson, String designation, String mobile, String telephone, String expecteddate, String discussion, String feedback, String email, String year, String month, String application_register, String flag, String visit_type, String next_visit_type, String activity_onsite, String planned_date, String latitude, String longitude, String popularSocityName, String customerInterested, String customerRemarkDate, String timelineForReceiptOfApplication, String customerNeedTime, String customerRemark, String customerReason, String discussionRB, String discussionStatu, String otherRemarks, String otherReasons, String premiseActivityClosed) {
        this.id = id;
        this.ca_number = ca_number;
        this.disvision = disvision;
        this.account_manager = account_manager;
        this.function = function;
        this.department = department;
        this.lastvisit = lastvisit;
        this.reschedule = reschedule;
        this.app_register = app_register;
        this.revers_migration = revers_migration;
        this.status = status;
        this.contactperson = contactperson;
        this.designation = designation;
        this.mobile = mobile;
        this.telephone = telephone;
        this.expecteddate = expecteddate;
        this.discussion = discussion;
        this.feedback = feedback;
        this.email = email;
        this.year = year;
        this.month = month;
        this.application_register = application_register;
        this.flag = flag;
        this.visit_type = visit_type;
        this.next_visit_type = next_visit_type;
        this.activity_onsite = activity_onsite;
        this.planned_date = planned_date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.popularSocityName = popularSocityName;
        this.customerInterested = customerInterested;
        this.customerRemarkDate = customerRemarkDate;
        this.timelineForReceiptOfApplication = timelineForReceiptOfApplication;
        this.customerNeedTime = customerNeedTime;
        this.customerRemark = customerRemark;
        this.customerReason = customerReason;
        this.discussionRB = discussionRB;
        this.discussionStatu = discussionStatu;
        this.otherRemarks = otherRemarks;
        this.otherReasons = otherReasons;
        this.premiseActivityClosed = premiseActivityClosed;
    }

    /**
     * The accessors below return and store values as given, with no null check or trimming, so
     * passing null to a setter clears that field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCa_number() {
        return ca_number;
    }

    public void setCa_number(String ca_number) {
        this.ca_number = ca_number;
    }

    public String getDisvision() {
        return disvision;
    }

    public void setDisvision(String disvision) {
        this.disvision = disvision;
    }

    public String getAccount_manager() {
        return account_manager;
    }

    public void setAccount_manager(String account_manager) {
        this.account_manager = account_manager;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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

    public String getApp_register() {
        return app_register;
    }

    public void setApp_register(String app_register) {
        this.app_register = app_register;
    }

    public String getRevers_migration() {
        return revers_migration;
    }

    public void setRevers_migration(String revers_migration) {
        this.revers_migration = revers_migration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContactperson() {
        return contactperson;
    }

    public void setContactperson(String contactperson) {
        this.contactperson = contactperson;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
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

    public String getExpecteddate() {
        return expecteddate;
    }

    public void setExpecteddate(String expecteddate) {
        this.expecteddate = expecteddate;
    }

    public String getDiscussion() {
        return discussion;
    }

    public void setDiscussion(String discussion) {
        this.discussion = discussion;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getApplication_register() {
        return application_register;
    }

    public void setApplication_register(String application_register) {
        this.application_register = application_register;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getNext_visit_type() {
        return next_visit_type;
    }

    public void setNext_visit_type(String next_visit_type) {
        this.next_visit_type = next_visit_type;
    }

    public String getActivity_onsite() {
        return activity_onsite;
    }

    public void setActivity_onsite(String activity_onsite) {
        this.activity_onsite = activity_onsite;
    }

    public String getPlanned_date() {
        return planned_date;
    }

    public void setPlanned_date(String planned_date) {
        this.planned_date = planned_date;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPopularSocityName() {
        return popularSocityName;
    }

    public void setPopularSocityName(String popularSocityName) {
        this.popularSocityName = popularSocityName;
    }

    public String getCustomerInterested() {
        return customerInterested;
    }

    public void setCustomerInterested(String customerInterested) {
        this.customerInterested = customerInterested;
    }

    public String getCustomerRemarkDate() {
        return customerRemarkDate;
    }

    public void setCustomerRemarkDate(String customerRemarkDate) {
        this.customerRemarkDate = customerRemarkDate;
    }

    public String getTimelineForReceiptOfApplication() {
        return timelineForReceiptOfApplication;
    }

    public void setTimelineForReceiptOfApplication(String timelineForReceiptOfApplication) {
        this.timelineForReceiptOfApplication = timelineForReceiptOfApplication;
    }

    public String getCustomerNeedTime() {
        return customerNeedTime;
    }

    public void setCustomerNeedTime(String customerNeedTime) {
        this.customerNeedTime = customerNeedTime;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public String getCustomerReason() {
        return customerReason;
    }

    public void setCustomerReason(String customerReason) {
        this.customerReason = customerReason;
    }

    public String getDiscussionRB() {
        return discussionRB;
    }

    /**
     * Accessor names follow the field names, not the JSON keys; for example, setDiscussionRB
     * stores the value that Gson reads and writes as CUSTOMER_IN_DISCUSSION_STATUS.
     */
    public void setDiscussionRB(String discussionRB) {
        this.discussionRB = discussionRB;
    }

    public String getDiscussionStatu() {
        return discussionStatu;
    }

    public void setDiscussionStatu(String discussionStatu) {
        this.discussionStatu = discussionStatu;
    }

    public String getOtherRemarks() {
        return otherRemarks;
    }

    public void setOtherRemarks(String otherRemarks) {
        this.otherRemarks = otherRemarks;
    }

    public String getOtherReasons() {
        return otherReasons;
    }

    public void setOtherReasons(String otherReasons) {
        this.otherReasons = otherReasons;
    }

    /**
     * Gson works on fields directly, so none of these accessors, this last pair included, takes
     * part when Gson converts this class.
     */
    public String getPremiseActivityClosed() {
        return premiseActivityClosed;
    }

    public void setPremiseActivityClosed(String premiseActivityClosed) {
        this.premiseActivityClosed = premiseActivityClosed;
    }
}
