/*
 * Holds one visit record, mostly as Gson-mapped strings, plus a numeric id and an isUploaded flag.
 * Those two carry no @SerializedName and so are read and written under their own field names by
 * default. Many keys match AddVisitModel, but the timeline, remark and discussion status fields
 * here use different keys, so the two classes do not read those values from the same JSON. The
 * 16-argument constructor fills the first fifteen fields and the flag, the empty one leaves every
 * field at its default, and the getters and setters then change single fields without checks.
 */
package com.peltavel.easegis.pmp.model;

import com.google.gson.annotations.SerializedName;

public class ViewVisitModel {

    /**
     * When Gson reads JSON with no id key, this stays 0.
     */
    int id;

    @SerializedName("CA_NUMBER")
    String ca_number;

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

    @SerializedName("LASTVISIT")
    String lastvisit;

    @SerializedName("RESCHEDULE")
    String reschedule;

    @SerializedName("APP_REGISTER")
    String app_register;

    @SerializedName("VISIT_TYPE")
    String visit_type;

    @SerializedName("NEXT_VISIT_TYPE")
    String next_visit_type;


    /**
     * This field and the four after it are not set by the 16-argument constructor; they stay null
     * until a setter or Gson fills them.
     */
    @SerializedName("CUSTOMER_INTERESTED_STATUS")
    String customerInterested;



    /**
     * The key here has no _ID suffix, unlike the same-named field in AddVisitModel, so a value
     * written under CUSTOMER_EXPECTED_TIMELINE_ID leaves this field null.
     */
    @SerializedName("CUSTOMER_EXPECTED_TIMELINE")
    String timelineForReceiptOfApplication;


    /**
     * This key is the one AddVisitModel binds to otherRemarks, not to its own customerRemark.
     */
    @SerializedName("CUSTOMER_OTHER_REMARK")
    String customerRemark;


    @SerializedName("CUSTOMER_IN_DISC_STATUS")
    String discussionStatus;


    @SerializedName("PREMISE_ACTIVITY_CLOSED")
    String premiseActivityClosed;



    /**
     * False by default on every path except when the long constructor is passed true. Gson calls
     * the empty constructor, which runs this initializer, so the flag stays false unless the JSON
     * carries an isUploaded key. Since the flag is not transient, Gson also writes it out when
     * serializing.
     */
    boolean isUploaded = false;

    public ViewVisitModel(int id, String ca_number, String contactperson, String designation, String mobile, String telephone, String expecteddate, String discussion, String feedback, String email, String lastvisit, String reschedule, String app_register, String visit_type, String next_visit_type, boolean isUploaded) {
        this.id = id;
        this.ca_number = ca_number;
        this.contactperson = contactperson;
        this.designation = designation;
        this.mobile = mobile;
        this.telephone = telephone;
        this.expecteddate = expecteddate;
        this.discussion = discussion;
        this.feedback = feedback;
        this.email = email;
        this.lastvisit = lastvisit;
        this.reschedule = reschedule;
        this.app_register = app_register;
        this.visit_type = visit_type;
        this.next_visit_type = next_visit_type;
        this.isUploaded = isUploaded;
    }

    /**
     * Gson can use this constructor; the strings start null, id starts at 0 and isUploaded starts
     * false.
     */
    public ViewVisitModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCa_number() {
        return ca_number;
    }

    public void setCa_number(String ca_number) {
        this.ca_number = ca_number;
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

    /**
     * The pair follows the boolean bean style, isUploaded and setUploaded; Gson ignores both and
     * binds the field directly.
     */
    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getCustomerInterested() {
        return customerInterested;
    }

    public void setCustomerInterested(String customerInterested) {
        this.customerInterested = customerInterested;
    }

    public String getTimelineForReceiptOfApplication() {
        return timelineForReceiptOfApplication;
    }

    public void setTimelineForReceiptOfApplication(String timelineForReceiptOfApplication) {
        this.timelineForReceiptOfApplication = timelineForReceiptOfApplication;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public String getDiscussionStatus() {
        return discussionStatus;
    }

    public void setDiscussionStatus(String discussionStatus) {
        this.discussionStatus = discussionStatus;
    }

    /**
     * Each setter touches only its own field, so storing new visit data never changes isUploaded;
     * it changes only through setUploaded, the long constructor or Gson.
     */
    public String getPremiseActivityClosed() {
        return premiseActivityClosed;
    }

    public void setPremiseActivityClosed(String premiseActivityClosed) {
        this.premiseActivityClosed = premiseActivityClosed;
    }
}
