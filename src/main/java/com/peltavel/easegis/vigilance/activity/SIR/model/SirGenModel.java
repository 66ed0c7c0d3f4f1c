/*
 * Holds one flat record of text fields plus a list of LoadListModel entries, almost every field
 * tied to an upper-case JSON key through Gson's @SerializedName and marked @Expose. Values come in
 * three ways: Gson fills the fields directly after the no-argument constructor, callers use the
 * setters, or callers use one of two long positional constructors. Values go out through the
 * getters or through Gson serialization. Most getters turn a null field into "", the *_CHECKED
 * flag getters plus getPa_any_other and getIs_series_meter turn it into "0", and a smaller set
 * returns the raw value, which may be null. srno and is_series_meter lose everything from their
 * last dot onward, is_series_meter1 is derived from is_series_meter, and an empty load list is
 * reported as null. The one call order the code needs is that is_series_meter be set before
 * setIs_series_meter1 runs, because that setter reads it.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SirGenModel {
    /**
     * This key is the Java field name itself, unlike the upper-case keys of the other fields, so
     * Gson reads and writes the list as a JSON array under "loadListModelArrayList". The field can
     * hold null, an empty list (from the positional constructors or Gson) or a filled list.
     */
    @Expose
    @SerializedName("loadListModelArrayList")
    private ArrayList<LoadListModel> loadListModelArrayList;

    /**
     * Gson writes this field by reflection and never calls setSrno, so a parsed value such as
     * "12.0" stays "12.0" in the field and is only trimmed when read through getSrno. Serializing
     * such an instance writes the untrimmed string back out.
     */
    @Expose
    @SerializedName("SRNO")
    private String srno;
    @Expose
    @SerializedName("LEAD_ORDERNO")
    private String lead_orderno;
    @Expose
    @SerializedName("SIR_ORDERNO")
    private String sir_orderno;
    @Expose
    @SerializedName("CA_NUMBER")
    private String ca_number;
    @Expose
    @SerializedName("METER_NO")
    private String meter_no;
    @Expose
    @SerializedName("RATE_CATEGORY")
    private String rate_category;
    @Expose
    @SerializedName("CUSTOMER_NAME")
    private String customer_name;
    @Expose
    @SerializedName("ADDRESS1")
    private String address1;
    @Expose
    @SerializedName("ADDRESS2")
    private String address2;
    @Expose
    @SerializedName("ADDRESS3")
    private String address3;
    @Expose
    @SerializedName("PIN")
    private String pin;
    @Expose
    @SerializedName("CUSTOMER_CONTACT_NUMBER")
    private String customer_contact_number;
    @Expose
    @SerializedName("PM_ACTIVITY_TYPE")
    private String pm_activity_type;
    @Expose
    @SerializedName("SIR_NUMBER")
    private String sir_number;
    @Expose
    @SerializedName("OCCUPIER_NAME")
    private String occupier_name;
    @Expose
    @SerializedName("OCCUPIER_CONTACT_NUMBER")
    private String occupier_contact_number;
    /**
     * Only the second constructor and setOccupier_contact_number2 fill this field; an instance
     * from the first constructor leaves it null, and its getter then reads "".
     */
    @Expose
    @SerializedName("OCCUPIER_CONTACT_NUMBER2")
    private String occupier_contact_number2;
    @Expose
    @SerializedName("ACKNOWLEDGED_BY")
    private String acknowledged_by;
    @Expose
    @SerializedName("RELATION_WITH_CUSTOMER")
    private String relation_with_customer;
    @Expose
    @SerializedName("GENDER")
    private String gender;
    @Expose
    @SerializedName("AGE_CATEGORY")
    private String age_category;
    @Expose
    @SerializedName("SIR_STATUS")
    private String sir_status;
    @Expose
    @SerializedName("SIR_DATE")
    private String sir_date;
    @Expose
    @SerializedName("AO_NAME")
    private String ao_name;
    @Expose
    @SerializedName("TEAM_MEMBER_1")
    private String team_member_1;
    @Expose
    @SerializedName("TEAM_MEMBER_2")
    private String team_member_2;
    @Expose
    @SerializedName("TEAM_MEMBER_3")
    private String team_member_3;
    @Expose
    @SerializedName("WITNESS_1")
    private String witness_1;
    @Expose
    @SerializedName("WITNESS_2")
    private String witness_2;
    @Expose
    @SerializedName("DETECTION_DATE")
    private String detection_date;
    @Expose
    @SerializedName("NEW_SIR_NUMBER")
    private String new_sir_number;
    @Expose
    @SerializedName("INSPECTION_START_TIME")
    private String inspection_start_time;
    @Expose
    @SerializedName("INSPECTION_END_TIME")
    private String inspection_end_time;
    @Expose
    @SerializedName("DISCONNECTION_DATE")
    private String disconnection_date;
    @Expose
    @SerializedName("DISCONNECTION_TIME")
    private String disconnection_time;
    @Expose
    @SerializedName("LOGBOOK_NUMBER")
    private String logbook_number;
    @Expose
    @SerializedName("METER_SEAL_1")
    private String meter_seal_1;
    @Expose
    @SerializedName("METER_SEAL_2")
    private String meter_seal_2;
    @Expose
    @SerializedName("METER_SEAL_3")
    private String meter_seal_3;
    @Expose
    @SerializedName("VIGILANCE_SEAL_1")
    private String vigilance_seal_1;
    @Expose
    @SerializedName("VIGILANCE_SEAL_2")
    private String vigilance_seal_2;
    @Expose
    @SerializedName("VIGILANCE_SEAL_3")
    private String vigilance_seal_3;
    @Expose
    @SerializedName("VIGILANCE_SEAL_4")
    private String vigilance_seal_4;
    @Expose
    @SerializedName("VIGILANCE_SEAL_5")
    private String vigilance_seal_5;
    @Expose
    @SerializedName("VIGILANCE_SEAL_6")
    private String vigilance_seal_6;
    @Expose
    @SerializedName("VIGILANCE_SEAL_7")
    private String vigilance_seal_7;
    @Expose
    @SerializedName("VIGILANCE_SEAL_8")
    private String vigilance_seal_8;
    @Expose
    @SerializedName("IRREGULARITY")
    private String irregularity;
    /**
     * The Java name drops the APPLICABLE part of its key, so getSection and setSection read and
     * write the SECTION_APPLICABLE value.
     */
    @Expose
    @SerializedName("SECTION_APPLICABLE")
    private String section;
    /**
     * This opens a run of string flags whose keys end in _CHECKED. Their getters return "0"
     * instead of "" for a null field, so a record that never received a flag reads as "0". The
     * field keeps whatever string arrives; nothing in this class checks it against a fixed set of
     * values.
     */
    @Expose
    @SerializedName("PANCHANAMA_DONE_CHECKED")
    private String panchanama_done;
    @Expose
    @SerializedName("EVIDENCE_SEIZED_CHECKED")
    private String evidence_seized;
    @Expose
    @SerializedName("POLICE_COMPLAINT_DONE_CHECKED")
    private String police_complaint_done;
    @Expose
    @SerializedName("PHOTOGRAPH_TAKEN_CHECKED")
    private String photograph_taken;
    @Expose
    @SerializedName("BY_ARTIFICAL_MEANS_CHECKED")
    private String by_artifical_means;
    @Expose
    @SerializedName("BYMEANSNOTAUTBYLIC_CHECKED")
    private String bymeansnotautbylic;
    @Expose
    @SerializedName("THROUGHTAMPEREDMETER_CHECKED")
    private String throughtamperedmeter;
    @Expose
    @SerializedName("PURPOSE_OTHER_LIC_CHECKED")
    private String purpose_other_thanautbylic;
    @Expose
    @SerializedName("PA_OTHER_AUTHBYLIC_CHECKED")
    private String pa_other_authbylic;
    /**
     * Unlike its neighbours this key has no _CHECKED suffix, yet getPa_any_other still falls back
     * to "0" rather than "" for null.
     */
    @Expose
    @SerializedName("PA_ANY_OTHER")
    private String pa_any_other;
    @Expose
    @SerializedName("ACTIVITY_TYPE_CODE")
    private String activity_type_code;
    @Expose
    @SerializedName("ACTIVITY_TYPE_DESCRIPTION")
    private String activity_type_description;
    @Expose
    @SerializedName("FIRM_NAME")
    private String firm_name;
    @Expose
    @SerializedName("FIRM_EMPLOYEES_COUNT")
    private String firm_employees_count;
    @Expose
    @SerializedName("APPLICABLE_TARIFF")
    private String applicable_tariff;
    /**
     * reading and new_reading are kept as text and never parsed here, so "12.50" and "12.5" stay
     * distinct strings and a blank reading is simply "".
     */
    @Expose
    @SerializedName("READING")
    private String reading;
    @Expose
    @SerializedName("NEW_METER")
    private String new_meter;
    private String is_series_meter;
    /**
     * As a primitive int this starts at 0 and stays 0 when the JSON lacks IS_SERIES_METER_CHECKED.
     * Gson sets it directly without touching is_series_meter; only the constructors and
     * setIs_series_meter1 link the two.
     */
    @Expose
    @SerializedName("IS_SERIES_METER_CHECKED")
    private int is_series_meter1;
    @Expose
    @SerializedName("NEW_READING")
    private String new_reading;
    /**
     * The eight LOAD_* fields are plain strings whose getters return "" for null; nothing here
     * converts them to numbers or combines the inspection and unauthorised groups.
     */
    @Expose
    @SerializedName("LOAD_INSPECTION_R")
    private String load_inspection_r;
    @Expose
    @SerializedName("LOAD_INSPECTION_Y")
    private String load_inspection_y;
    @Expose
    @SerializedName("LOAD_INSPECTION_B")
    private String load_inspection_b;
    @Expose
    @SerializedName("LOAD_INSPECTION_N")
    private String load_inspection_n;
    @Expose
    @SerializedName("LOAD_UNAUTHORISED_R")
    private String load_unauthorised_r;
    @Expose
    @SerializedName("LOAD_UNAUTHORISED_Y")
    private String load_unauthorised_y;
    @Expose
    @SerializedName("LOAD_UNAUTHORISED_B")
    private String load_unauthorised_b;
    @Expose
    @SerializedName("LOAD_UNAUTHORISED_N")
    private String load_unauthorised_n;
    /**
     * The revolution count, revolution time and meter constant are kept as text and no arithmetic
     * is done on them here; each getter returns "" when the field is null.
     */
    @Expose
    @SerializedName("REVOLUTION_PULSE_COUNT")
    private String revolution_pulse_count;
    @Expose
    @SerializedName("REVOLUTION_PULSE_TIME")
    private String revolution_pulse_time;
    @Expose
    @SerializedName("METER_CONSTANT")
    private String meter_constant;
    @Expose
    @SerializedName("ACCUCHECK")
    private String accucheck;
    @Expose
    @SerializedName("METER_SEIZED_CHECKED")
    private String meter_seized;
    @Expose
    @SerializedName("METER_REPLACED_CHECKED")
    private String meter_replaced;
    /**
     * Both signature fields hold opaque strings whose getters return "" for null. The Java name
     * consumer_signature maps to the key CUSTOMER_SIGNATURE, so searching the JSON for "consumer"
     * finds nothing.
     */
    @Expose
    @SerializedName("AO_SIGNATURE")
    private String ao_signature;
    @Expose
    @SerializedName("CUSTOMER_SIGNATURE")
    private String consumer_signature;
    /**
     * transaction_date and mobile_transaction_date keep whatever text the source supplies; nothing
     * here parses, formats or compares them.
     */
    @Expose
    @SerializedName("TRANSACTION_DATE")
    private String transaction_date;
    @Expose
    @SerializedName("MOBILE_TRANSACTION_DATE")
    private String mobile_transaction_date;
    /**
     * The getters for all ten PHOTO_* fields return the stored value unchanged, so an unset photo
     * reads as null, not "". The first constructor fills only photo_1 to photo_5; photo_6 to
     * photo_10 come from the second constructor or their setters.
     */
    @Expose
    @SerializedName("PHOTO_1")
    private String photo_1;
    @Expose
    @SerializedName("PHOTO_2")
    private String photo_2;
    @Expose
    @SerializedName("PHOTO_3")
    private String photo_3;
    @Expose
    @SerializedName("PHOTO_4")
    private String photo_4;
    @Expose
    @SerializedName("PHOTO_5")
    private String photo_5;
    @Expose
    @SerializedName("PHOTO_6")
    private String photo_6;
    @Expose
    @SerializedName("PHOTO_7")
    private String photo_7;
    @Expose
    @SerializedName("PHOTO_8")
    private String photo_8;
    @Expose
    @SerializedName("PHOTO_9")
    private String photo_9;
    @Expose
    @SerializedName("PHOTO_10")
    private String photo_10;
    /**
     * photo_count is set on its own and nothing here counts the non-null photo fields to fill or
     * check it.
     */
    @Expose
    @SerializedName("PHOTO_COUNT")
    private String photo_count;

    /**
     * Latitude and longitude are stored as strings; their getters return null for an unset value
     * and no numeric parsing happens in this class.
     */
    @Expose
    @SerializedName("LATITUDE")
    private String latitude;
    @Expose
    @SerializedName("LONGITUDE")
    private String longitude;
    /**
     * The Java name Uniquekey maps to the JSON key COLUMN_SAVEBUTTON_FLAG, so JSON consumers see
     * that key and never "Uniquekey".
     */
    @Expose
    @SerializedName("COLUMN_SAVEBUTTON_FLAG")
    private String Uniquekey;
    /**
     * Only the second constructor and setPhotograph_taken_type fill this, and
     * getPhotograph_taken_type returns it raw, so the first constructor's instances read null
     * here.
     */
    @Expose
    @SerializedName("PHOTOGRAPH_TAKEN_TYPE")
    private String photograph_taken_type;

    /**
     * This leaves every String field and the list null and is_series_meter1 at 0. Gson uses this
     * constructor before filling fields, so a key absent from the JSON leaves its field null and
     * the getter's own fallback ("", "0" or none) decides what callers see.
     */
    public SirGenModel() {
    }

    /**
     * This returns the field as stored, so an unset flag reads as null; the first constructor has
     * no parameter for this value.
     */
    public String getMobile_delete_flag() {
        return mobile_delete_flag;
    }

    public void setMobile_delete_flag(String mobile_delete_flag) {
        this.mobile_delete_flag = mobile_delete_flag;
    }

    /**
     * Java lets a field be declared after the methods that use it, so this placement changes
     * nothing for the accessors above or for Gson.
     */
    @Expose
    @SerializedName("MOBILE_DELETE_FLAG")
    private String mobile_delete_flag;

    /**
     * This returns the raw value, so callers get null when neither a constructor nor setUniquekey
     * supplied one.
     */
    public String getUniquekey() {
        return Uniquekey;
    }

    /**
     * The parameter differs from the field only by its capital U, so the left side names the field
     * and the lowercase name is the argument.
     */
    public void setUniquekey(String uniquekey) {
        Uniquekey = uniquekey;
    }

    /**
     * Only the second constructor and setPdf fill this field; getPdf hands back null when it was
     * never set.
     */
    @Expose
    @SerializedName("PDF")
    private String pdf;
    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    /**
     * The coordinate comes back as the raw string, possibly null; a caller that needs a number
     * must parse it and handle null and non-numeric text itself.
     */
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

    /**
     * Returns "" in place of null, so a caller can call isEmpty or equals on the result without a
     * null check.
     */
    public String getMobile_transaction_date() {
        if (mobile_transaction_date == null)
            return "";
        else
            return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getPhotograph_taken_type() {
        return photograph_taken_type;
    }

    public void setPhotograph_taken_type(String photograph_taken_type) {
        this.photograph_taken_type = photograph_taken_type;
    }


    /**
     * These three fields are filled only by the second constructor or their setters, and their
     * getters return them raw, so the first constructor's instances read null for all three.
     */
    @Expose
    @SerializedName("MOBILE_PAYROLL_NO")
    private String mobile_payroll_no;
    @Expose
    @SerializedName("PRESENT_TARIFF")
    private String present_tariff;
    @Expose
    @SerializedName("SAP_FLAG")
    private String sap_flag;

    public String getMobile_payroll_no() {
        return mobile_payroll_no;
    }

    public void setMobile_payroll_no(String mobile_payroll_no) {
        this.mobile_payroll_no = mobile_payroll_no;
    }

    public String getPresent_tariff() {
        return present_tariff;
    }

    public void setPresent_tariff(String present_tariff) {
        this.present_tariff = present_tariff;
    }

    public String getSap_flag() {
        return sap_flag;
    }

    public void setSap_flag(String sap_flag) {
        this.sap_flag = sap_flag;
    }

    /**
     * ao_designation is filled only by the second constructor or setAo_designation; its getter
     * does not replace null.
     */
    @Expose
    @SerializedName("AO_DESIGNATION")
    private String ao_designation;

    public String getAo_designation() {
        return ao_designation;
    }

    public void setAo_designation(String ao_designation) {
        this.ao_designation = ao_designation;
    }

    /**
     * img_count (key IMG_COUNT) and photo_count (key PHOTO_COUNT) are separate fields; no code
     * here keeps them in step with each other or with the photo fields.
     */
    public String getImg_count() {
        return img_count;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    @Expose
    @SerializedName("IMG_COUNT")
    private String img_count;


    /**
     * A missing signature reads as "", so a caller can test it with isEmpty without guarding
     * against null.
     */
    public String getAo_signature() {
        if (ao_signature == null)
            return "";
        else
            return ao_signature;
    }

    public void setAo_signature(String ao_signature) {
        this.ao_signature = ao_signature;
    }

    public String getConsumer_signature() {
        if (consumer_signature == null)
            return "";
        else
            return consumer_signature;
    }

    public void setConsumer_signature(String consumer_signature) {
        this.consumer_signature = consumer_signature;
    }

    /**
     * premise_Type, premise_size and make_of_meter are filled only by the second constructor or
     * their setters, and their getters return null when unset.
     */
    @Expose
    @SerializedName("PREMISE_TYPE")
    private String premise_Type;
    @Expose
    @SerializedName("PREMISE_SIZE")
    private String premise_size;
    @Expose
    @SerializedName("MAKE_OF_METER")
    private String make_of_meter;


    /**
     * AO_Payroll is stored under AO_PAYROLL, a key separate from MOBILE_PAYROLL_NO; nothing here
     * copies one into the other.
     */
    @Expose
    @SerializedName("AO_PAYROLL")
    private String AO_Payroll;

    /**
     * Returns "" for null; otherwise the text is cut at the last dot, so "12.0" gives "12",
     * "1.2.3" gives "1.2", "45" stays "45" and "." gives "". Repeating the cut here, after the
     * setter's cut, covers values Gson wrote straight into the field.
     */
    public String getSrno() {
        if (srno != null) {
            // strip the decimal part
            if (srno.contains(".")) {
                // lastIndexOf removes only the part after the final dot. The contains check
                // ensures the index is not -1, which substring would reject.
                return srno.substring(0, srno.lastIndexOf("."));
            } else return srno;
        } else return "";
    }

    /**
     * Null becomes "" and "7.0" becomes "7" before storing. Because the getter cuts again, "3.5.0"
     * is stored as "3.5" here and then read back as "3".
     */
    public void setSrno(String srno) {
        if (srno == null) {
            srno = "";
        } else if (srno.contains(".")) {
            srno = srno.substring(0, srno.lastIndexOf("."));
        }

        this.srno = srno;
    }

    /**
     * Unlike getSrno, this returns the text untouched, so a value such as "100.0" keeps its
     * decimal part; only null is replaced, by "".
     */
    public String getLead_orderno() {
        if (lead_orderno == null)
            return "";
        else
            return lead_orderno;
    }

    public void setLead_orderno(String lead_orderno) {
        this.lead_orderno = lead_orderno;
    }

    /**
     * sir_orderno and lead_orderno are independent fields under separate keys; nothing here
     * derives one from the other.
     */
    public String getSir_orderno() {
        if (sir_orderno == null)
            return "";
        else
            return sir_orderno;
    }

    public void setSir_orderno(String sir_orderno) {
        this.sir_orderno = sir_orderno;
    }

    /**
     * getCa_number never returns null, so a result of "" is the only sign that no value was
     * supplied.
     */
    public String getCa_number() {
        if (ca_number == null)
            return "";
        else
            return ca_number;
    }

    public void setCa_number(String ca_number) {
        this.ca_number = ca_number;
    }

    public String getMeter_no() {
        if (meter_no == null)
            return "";
        else
            return meter_no;
    }

    public void setMeter_no(String meter_no) {
        this.meter_no = meter_no;
    }

    public String getRate_category() {
        if (rate_category == null)
            return "";
        else
            return rate_category;
    }

    public void setRate_category(String rate_category) {
        this.rate_category = rate_category;
    }

    /**
     * The name is returned exactly as stored, with no trimming or case change; only null becomes
     * "".
     */
    public String getCustomer_name() {
        if (customer_name == null)
            return "";
        else
            return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getAddress1() {
        if (address1 == null)
            return "";
        else
            return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        if (address2 == null)
            return "";
        else
            return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        if (address3 == null)
            return "";
        else
            return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getPin() {
        if (pin == null)
            return "";
        else
            return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCustomer_contact_number() {
        if (customer_contact_number == null)
            return "";
        else
            return customer_contact_number;
    }

    public void setCustomer_contact_number(String customer_contact_number) {
        this.customer_contact_number = customer_contact_number;
    }

    public String getPm_activity_type() {
        if (pm_activity_type == null)
            return "";
        else
            return pm_activity_type;
    }

    public void setPm_activity_type(String pm_activity_type) {
        this.pm_activity_type = pm_activity_type;
    }

    /**
     * sir_number and new_sir_number sit under separate keys, and no code here copies or compares
     * them.
     */
    public String getSir_number() {
        if (sir_number == null)
            return "";
        else
            return sir_number;
    }

    public void setSir_number(String sir_number) {
        this.sir_number = sir_number;
    }

    public String getOccupier_name() {
        if (occupier_name == null)
            return "";
        else
            return occupier_name;
    }

    public void setOccupier_name(String occupier_name) {
        this.occupier_name = occupier_name;
    }

    public String getOccupier_contact_number() {
        if (occupier_contact_number == null)
            return "";
        else
            return occupier_contact_number;
    }

    public void setOccupier_contact_number(String occupier_contact_number) {
        this.occupier_contact_number = occupier_contact_number;
    }

    /**
     * For instances built by the first constructor this field is never assigned, so this getter
     * yields "" unless setOccupier_contact_number2 ran.
     */
    public String getOccupier_contact_number2() {
        if (occupier_contact_number2 == null)
            return "";
        else
            return occupier_contact_number2;
    }

    public void setOccupier_contact_number2(String occupier_contact_number2) {
        this.occupier_contact_number2 = occupier_contact_number2;
    }

    public String getAcknowledged_by() {
        if (acknowledged_by == null)
            return "";
        else
            return acknowledged_by;
    }

    public void setAcknowledged_by(String acknowledged_by) {
        this.acknowledged_by = acknowledged_by;
    }

    public String getRelation_with_customer() {
        if (relation_with_customer == null)
            return "";
        else
            return relation_with_customer;
    }

    public void setRelation_with_customer(String relation_with_customer) {
        this.relation_with_customer = relation_with_customer;
    }

    public String getGender() {
        if (gender == null)
            return "";
        else
            return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge_category() {
        if (age_category == null)
            return "";
        else
            return age_category;
    }

    public void setAge_category(String age_category) {
        this.age_category = age_category;
    }

    /**
     * Because null becomes "", a call like getSir_status().equals(x) cannot throw
     * NullPointerException on an unset status.
     */
    public String getSir_status() {
        if (sir_status == null)
            return "";
        else
            return sir_status;
    }

    public void setSir_status(String sir_status) {
        this.sir_status = sir_status;
    }

    /**
     * The date is whatever text arrived, with no parsing or format check; an unset date reads as
     * "".
     */
    public String getSir_date() {
        if (sir_date == null)
            return "";
        else
            return sir_date;
    }

    public void setSir_date(String sir_date) {
        this.sir_date = sir_date;
    }

    /**
     * ao_name is independent of ao_designation and AO_Payroll; this getter replaces null with ""
     * while those two getters do not.
     */
    public String getAo_name() {
        if (ao_name == null)
            return "";
        else
            return ao_name;
    }

    public void setAo_name(String ao_name) {
        this.ao_name = ao_name;
    }

    public String getTeam_member_1() {
        if (team_member_1 == null)
            return "";
        else
            return team_member_1;
    }

    public void setTeam_member_1(String team_member_1) {
        this.team_member_1 = team_member_1;
    }

    public String getTeam_member_2() {
        if (team_member_2 == null)
            return "";
        else
            return team_member_2;
    }

    public void setTeam_member_2(String team_member_2) {
        this.team_member_2 = team_member_2;
    }

    public String getTeam_member_3() {
        if (team_member_3 == null)
            return "";
        else
            return team_member_3;
    }

    public void setTeam_member_3(String team_member_3) {
        this.team_member_3 = team_member_3;
    }

    /**
     * Each witness field is separate and returns "" when unset; nothing requires witness_1 to be
     * filled before witness_2.
     */
    public String getWitness_1() {
        if (witness_1 == null)
            return "";
        else
            return witness_1;
    }

    public void setWitness_1(String witness_1) {
        this.witness_1 = witness_1;
    }

    public String getWitness_2() {
        if (witness_2 == null)
            return "";
        else
            return witness_2;
    }

    public void setWitness_2(String witness_2) {
        this.witness_2 = witness_2;
    }

    public String getDetection_date() {
        if (detection_date == null)
            return "";
        else
            return detection_date;
    }

    public void setDetection_date(String detection_date) {
        this.detection_date = detection_date;
    }

    public String getNew_sir_number() {
        if (new_sir_number == null)
            return "";
        else
            return new_sir_number;
    }

    public void setNew_sir_number(String new_sir_number) {
        this.new_sir_number = new_sir_number;
    }

    /**
     * The start and end times are independent strings; nothing here checks their order or computes
     * a duration.
     */
    public String getInspection_start_time() {
        if (inspection_start_time == null)
            return "";
        else
            return inspection_start_time;
    }

    public void setInspection_start_time(String inspection_start_time) {
        this.inspection_start_time = inspection_start_time;
    }

    public String getInspection_end_time() {
        if (inspection_end_time == null)
            return "";
        else
            return inspection_end_time;
    }

    public void setInspection_end_time(String inspection_end_time) {
        this.inspection_end_time = inspection_end_time;
    }

    public String getDisconnection_date() {
        if (disconnection_date == null)
            return "";
        else
            return disconnection_date;
    }

    public void setDisconnection_date(String disconnection_date) {
        this.disconnection_date = disconnection_date;
    }

    public String getDisconnection_time() {
        if (disconnection_time == null)
            return "";
        else
            return disconnection_time;
    }

    public void setDisconnection_time(String disconnection_time) {
        this.disconnection_time = disconnection_time;
    }

    public String getLogbook_number() {
        if (logbook_number == null)
            return "";
        else
            return logbook_number;
    }

    public void setLogbook_number(String logbook_number) {
        this.logbook_number = logbook_number;
    }

    /**
     * Three METER_SEAL fields and eight VIGILANCE_SEAL fields each return "" for null, and both
     * constructors take all eleven by position.
     */
    public String getMeter_seal_1() {
        if (meter_seal_1 == null)
            return "";
        else
            return meter_seal_1;
    }

    public void setMeter_seal_1(String meter_seal_1) {
        this.meter_seal_1 = meter_seal_1;
    }

    public String getMeter_seal_2() {
        if (meter_seal_2 == null)
            return "";
        else
            return meter_seal_2;
    }

    public void setMeter_seal_2(String meter_seal_2) {
        this.meter_seal_2 = meter_seal_2;
    }

    public String getMeter_seal_3() {
        if (meter_seal_3 == null)
            return "";
        else
            return meter_seal_3;
    }

    public void setMeter_seal_3(String meter_seal_3) {
        this.meter_seal_3 = meter_seal_3;
    }

    /**
     * The eight vigilance seals have one getter and setter each; their accessors are split into
     * two groups within the class, so all eight stay in use even though seals 5 to 8 are declared
     * further down.
     */
    public String getVigilance_seal_1() {
        if (vigilance_seal_1 == null)
            return "";
        else
            return vigilance_seal_1;
    }

    public void setVigilance_seal_1(String vigilance_seal_1) {
        this.vigilance_seal_1 = vigilance_seal_1;
    }

    public String getVigilance_seal_2() {
        if (vigilance_seal_2 == null)
            return "";
        else
            return vigilance_seal_2;
    }

    public void setVigilance_seal_2(String vigilance_seal_2) {
        this.vigilance_seal_2 = vigilance_seal_2;
    }

    public String getVigilance_seal_3() {
        if (vigilance_seal_3 == null)
            return "";
        else
            return vigilance_seal_3;
    }

    public void setVigilance_seal_3(String vigilance_seal_3) {
        this.vigilance_seal_3 = vigilance_seal_3;
    }

    public String getVigilance_seal_4() {
        if (vigilance_seal_4 == null)
            return "";
        else
            return vigilance_seal_4;
    }

    public void setVigilance_seal_4(String vigilance_seal_4) {
        this.vigilance_seal_4 = vigilance_seal_4;
    }


    /**
     * The activity code and its description are stored side by side with no lookup between them;
     * setting one leaves the other unchanged.
     */
    public String getActivity_type_code() {
        if (activity_type_code == null)
            return "";
        else
            return activity_type_code;
    }

    public void setActivity_type_code(String activity_type_code) {
        this.activity_type_code = activity_type_code;
    }

    public String getActivity_type_description() {
        if (activity_type_description == null)
            return "";
        else
            return activity_type_description;
    }

    public void setActivity_type_description(String activity_type_description) {
        this.activity_type_description = activity_type_description;
    }

    public String getFirm_name() {
        if (firm_name == null)
            return "";
        else
            return firm_name;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    /**
     * The employee count stays a string and is never parsed here, so "" means unset and
     * non-numeric text is accepted.
     */
    public String getFirm_employees_count() {
        if (firm_employees_count == null)
            return "";
        else
            return firm_employees_count;
    }

    public void setFirm_employees_count(String firm_employees_count) {
        this.firm_employees_count = firm_employees_count;
    }


    /**
     * applicable_tariff defaults to "" when null, while present_tariff, held under a separate key,
     * is returned raw by its getter.
     */
    public String getApplicable_tariff() {
        if (applicable_tariff == null)
            return "";
        else
            return applicable_tariff;
    }

    public void setApplicable_tariff(String applicable_tariff) {
        this.applicable_tariff = applicable_tariff;
    }

    /**
     * This and the two getters below return null for unset values, unlike most getters here; only
     * the second constructor and these setters fill them.
     */
    public String getPremise_Type() {
        return premise_Type;
    }

    public void setPremise_Type(String premise_Type) {
        this.premise_Type = premise_Type;
    }

    public String getPremise_size() {
        return premise_size;
    }

    public void setPremise_size(String premise_size) {
        this.premise_size = premise_size;
    }

    public String getMake_of_meter() {
        return make_of_meter;
    }

    public void setMake_of_meter(String make_of_meter) {
        this.make_of_meter = make_of_meter;
    }

    /**
     * reading and new_reading are read through separate getters, both returning "" when null.
     */
    public String getReading() {
        if (reading == null)
            return "";
        else
            return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getNew_meter() {
        if (new_meter == null)
            return "";
        else
            return new_meter;
    }

    public void setNew_meter(String new_meter) {
        this.new_meter = new_meter;
    }

    /**
     * Falls back to "0" rather than "" for null, then cuts at the last dot: "1.0" gives "1", ""
     * stays "" and "2.5.0" gives "2.5". Trimming here as well covers a value that reached the
     * field without passing through the setter.
     */
    public String getIs_series_meter() {
        if (is_series_meter == null)
            return "0";
        if (is_series_meter.contains(".")) {
            return is_series_meter.substring(0, is_series_meter.lastIndexOf("."));
        } else return is_series_meter;
    }

    /**
     * Null is stored as "0" and "2.0" as "2". This setter does not update is_series_meter1, so
     * setIs_series_meter1 must run afterwards for the int to follow.
     */
    public void setIs_series_meter(String is_series_meter) {
        if (is_series_meter == null) {
            is_series_meter = "0";
        } else if (is_series_meter.contains(".")) {
            is_series_meter = is_series_meter.substring(0, is_series_meter.lastIndexOf("."));
        }

        this.is_series_meter = is_series_meter;
    }

    public String getNew_reading() {
        if (new_reading == null)
            return "";
        else
            return new_reading;
    }

    public void setNew_reading(String new_reading) {
        this.new_reading = new_reading;
    }

    /**
     * The R, Y, B and N inspection values each sit in their own field with a getter returning ""
     * for null.
     */
    public String getLoad_inspection_r() {
        if (load_inspection_r == null)
            return "";
        else
            return load_inspection_r;
    }

    public void setLoad_inspection_r(String load_inspection_r) {
        this.load_inspection_r = load_inspection_r;
    }

    public String getLoad_inspection_y() {
        if (load_inspection_y == null)
            return "";
        else
            return load_inspection_y;
    }

    public void setLoad_inspection_y(String load_inspection_y) {
        this.load_inspection_y = load_inspection_y;
    }

    public String getLoad_inspection_b() {
        if (load_inspection_b == null)
            return "";
        else
            return load_inspection_b;
    }

    public void setLoad_inspection_b(String load_inspection_b) {
        this.load_inspection_b = load_inspection_b;
    }

    public String getLoad_inspection_n() {
        if (load_inspection_n == null)
            return "";
        else
            return load_inspection_n;
    }

    public void setLoad_inspection_n(String load_inspection_n) {
        this.load_inspection_n = load_inspection_n;
    }

    /**
     * The unauthorised-load fields mirror the inspection-load fields one for one and are likewise
     * stored as text.
     */
    public String getLoad_unauthorised_r() {
        if (load_unauthorised_r == null)
            return "";
        else
            return load_unauthorised_r;
    }

    public void setLoad_unauthorised_r(String load_unauthorised_r) {
        this.load_unauthorised_r = load_unauthorised_r;
    }

    public String getLoad_unauthorised_y() {
        if (load_unauthorised_y == null)
            return "";
        else
            return load_unauthorised_y;
    }

    public void setLoad_unauthorised_y(String load_unauthorised_y) {
        this.load_unauthorised_y = load_unauthorised_y;
    }

    public String getLoad_unauthorised_b() {
        if (load_unauthorised_b == null)
            return "";
        else
            return load_unauthorised_b;
    }

    public void setLoad_unauthorised_b(String load_unauthorised_b) {
        this.load_unauthorised_b = load_unauthorised_b;
    }

    public String getLoad_unauthorised_n() {
        if (load_unauthorised_n == null)
            return "";
        else
            return load_unauthorised_n;
    }

    public void setLoad_unauthorised_n(String load_unauthorised_n) {
        this.load_unauthorised_n = load_unauthorised_n;
    }

    /**
     * revolution_pulse_count and revolution_pulse_time are kept as separate strings; nothing here
     * divides or otherwise combines them.
     */
    public String getRevolution_pulse_count() {
        if (revolution_pulse_count == null)
            return "";
        else
            return revolution_pulse_count;
    }

    public void setRevolution_pulse_count(String revolution_pulse_count) {
        this.revolution_pulse_count = revolution_pulse_count;
    }

    public String getRevolution_pulse_time() {
        if (revolution_pulse_time == null)
            return "";
        else
            return revolution_pulse_time;
    }

    public void setRevolution_pulse_time(String revolution_pulse_time) {
        this.revolution_pulse_time = revolution_pulse_time;
    }


    /**
     * Returns "" for null, like getMobile_transaction_date; the two dates are independent fields.
     */
    public String getTransaction_date() {
        if (transaction_date == null)
            return "";
        else return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    // an empty list is reported as no list
    public ArrayList<LoadListModel> getLoadListModelArrayList() {
        // An unset field also returns null. Callers must treat a null return as "no load entries". A
        // non-empty list is returned as the stored instance, not a copy, so changes to it change
        // this model.
        if (loadListModelArrayList == null || loadListModelArrayList.isEmpty()) {
            // This isEmpty branch matters for lists stored by the constructors or by Gson, which
            // skip the setter's step that turns an empty list into null.
            return null;
        } else {
            return loadListModelArrayList;
        }
    }

    /**
     * After this call the field holds either null or a non-empty list. The list is kept by
     * reference, so later additions to the caller's list also appear here.
     */
    public ArrayList<LoadListModel> setLoadListModelArrayList(ArrayList<LoadListModel> loadListModelArrayList) {
        // The argument must not be null, since isEmpty is called on it directly and a null
        // argument throws NullPointerException.
        if (loadListModelArrayList.isEmpty()) {
            this.loadListModelArrayList = null;
        } else {
            this.loadListModelArrayList = loadListModelArrayList;
        }
        // This returns the argument, not the field: passing an empty list gives back that same
        // empty list even though the field now holds null.
        return loadListModelArrayList;

    }

    /**
     * Vigilance seals 5 to 8 behave like seals 1 to 4: each getter returns "" when the field is
     * null.
     */
    public String getVigilance_seal_5() {
        if (vigilance_seal_5 == null)
            return "";
        else
            return vigilance_seal_5;
    }

    public void setVigilance_seal_5(String vigilance_seal_5) {
        this.vigilance_seal_5 = vigilance_seal_5;
    }

    public String getVigilance_seal_6() {
        if (vigilance_seal_6 == null)
            return "";
        else
            return vigilance_seal_6;
    }

    public void setVigilance_seal_6(String vigilance_seal_6) {
        this.vigilance_seal_6 = vigilance_seal_6;
    }

    public String getVigilance_seal_7() {
        if (vigilance_seal_7 == null)
            return "";
        else
            return vigilance_seal_7;
    }

    public void setVigilance_seal_7(String vigilance_seal_7) {
        this.vigilance_seal_7 = vigilance_seal_7;
    }

    public String getVigilance_seal_8() {
        if (vigilance_seal_8 == null)
            return "";
        else
            return vigilance_seal_8;
    }

    public void setVigilance_seal_8(String vigilance_seal_8) {
        this.vigilance_seal_8 = vigilance_seal_8;
    }

    /**
     * The irregularity text comes back unchanged, or as "" when unset.
     */
    public String getIrregularity() {
        if (irregularity == null)
            return "";
        else
            return irregularity;
    }

    public void setIrregularity(String irregularity) {
        this.irregularity = irregularity;
    }

    public String getSection() {
        if (section == null)
            return "";
        else
            return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Returns "0" for null, like the other flag getters below, so a caller can compare the result
     * with "1" without a null check.
     */
    public String getPanchanama_done() {
        if (panchanama_done == null)
            return "0";
        else
            return panchanama_done;
    }

    public void setPanchanama_done(String panchanama_done) {
        this.panchanama_done = panchanama_done;
    }

    /**
     * evidence_seized follows the same rule: null reads as "0" and any stored string is returned
     * unchanged.
     */
    public String getEvidence_seized() {
        if (evidence_seized == null)
            return "0";
        else
            return evidence_seized;

    }

    public void setEvidence_seized(String evidence_seized) {
        this.evidence_seized = evidence_seized;
    }

    public String getPolice_complaint_done() {
        if (police_complaint_done == null)
            return "0";
        else
            return police_complaint_done;
    }

    public void setPolice_complaint_done(String police_complaint_done) {
        this.police_complaint_done = police_complaint_done;
    }

    /**
     * photograph_taken reads "0" when unset, while photograph_taken_type has its own getter that
     * returns null when unset.
     */
    public String getPhotograph_taken() {
        if (photograph_taken == null)
            return "0";
        else
            return photograph_taken;
    }

    public void setPhotograph_taken(String photograph_taken) {
        this.photograph_taken = photograph_taken;
    }

    public String getBy_artifical_means() {
        if (by_artifical_means == null)
            return "0";
        else
            return by_artifical_means;
    }

    public void setBy_artifical_means(String by_artifical_means) {
        this.by_artifical_means = by_artifical_means;
    }

    public String getBymeansnotautbylic() {
        if (bymeansnotautbylic == null)
            return "0";
        else
            return bymeansnotautbylic;
    }

    public void setBymeansnotautbylic(String bymeansnotautbylic) {
        this.bymeansnotautbylic = bymeansnotautbylic;
    }


    public String getThroughtamperedmeter() {
        if (throughtamperedmeter == null)
            return "0";
        else
            return throughtamperedmeter;
    }

    public void setThroughtamperedmeter(String throughtamperedmeter) {
        this.throughtamperedmeter = throughtamperedmeter;
    }

    public String getPurpose_other_thanautbylic() {
        if (purpose_other_thanautbylic == null)
            return "0";
        else
            return purpose_other_thanautbylic;
    }

    public void setPurpose_other_thanautbylic(String purpose_other_thanautbylic) {
        this.purpose_other_thanautbylic = purpose_other_thanautbylic;
    }

    public String getPa_other_authbylic() {
        if (pa_other_authbylic == null)
            return "0";
        else
            return pa_other_authbylic;
    }

    public void setPa_other_authbylic(String pa_other_authbylic) {
        this.pa_other_authbylic = pa_other_authbylic;
    }

    /**
     * Although PA_ANY_OTHER has no _CHECKED suffix, this getter still falls back to "0".
     */
    public String getPa_any_other() {
        if (pa_any_other == null)
            return "0";
        else
            return pa_any_other;
    }

    public void setPa_any_other(String pa_any_other) {
        this.pa_any_other = pa_any_other;
    }


    /**
     * meter_constant is a string; a caller needing a number must parse it and handle "".
     */
    public String getMeter_constant() {
        if (meter_constant == null)
            return "";
        else
            return meter_constant;
    }

    public void setMeter_constant(String meter_constant) {
        this.meter_constant = meter_constant;
    }

    /**
     * accucheck returns "" for null, not "0", so it is not grouped with the flag getters around
     * it.
     */
    public String getAccucheck() {
        if (accucheck == null)
            return "";
        else
            return accucheck;
    }

    public void setAccucheck(String accucheck) {
        this.accucheck = accucheck;
    }

    /**
     * meter_seized and meter_replaced are separate flags, each returning "0" when null; nothing
     * here ties one to the other.
     */
    public String getMeter_seized() {
        if (meter_seized == null)
            return "0";
        else
            return meter_seized;
    }

    public void setMeter_seized(String meter_seized) {
        this.meter_seized = meter_seized;
    }

    public String getMeter_replaced() {
        if (meter_replaced == null)
            return "0";
        else
            return meter_replaced;
    }

    public void setMeter_replaced(String meter_replaced) {
        this.meter_replaced = meter_replaced;
    }


    /**
     * This returns the int as a constructor, setIs_series_meter1 or Gson last left it. It does not
     * re-read is_series_meter, so a later setIs_series_meter has no effect on it until
     * setIs_series_meter1 runs again.
     */
    public int getIs_series_meter1() {
        return is_series_meter1;
    }

    // the argument is ignored; the value is derived from is_series_meter
    public void setIs_series_meter1(int is_series_meter1) {
        // A null or "" is_series_meter gives 0; for example, an instance from the no-argument
        // constructor has a null string and so gets 0 here.
        if (is_series_meter == null || is_series_meter.isEmpty()) {
            this.is_series_meter1 = 0;
        } else {
            // This needs is_series_meter to hold a plain integer such as "1". setIs_series_meter
            // has already removed a ".0" part, but text like "yes", or "1.5.0" (trimmed to "1.5"),
            // makes parseInt throw NumberFormatException, which this method does not catch, unlike
            // the constructors.
            this.is_series_meter1 = Integer.parseInt(is_series_meter);
        }
    }


    /**
     * The photo getters return the stored string or null, never "", so callers must handle null
     * for any photo not supplied.
     */
    public String getPhoto_1() {
        return photo_1;
    }

    public void setPhoto_1(String photo_1) {
        this.photo_1 = photo_1;
    }

    public String getPhoto_2() {
        return photo_2;
    }

    public void setPhoto_2(String photo_2) {
        this.photo_2 = photo_2;
    }

    public String getPhoto_3() {
        return photo_3;
    }

    public void setPhoto_3(String photo_3) {
        this.photo_3 = photo_3;
    }

    public String getPhoto_4() {
        return photo_4;
    }

    public void setPhoto_4(String photo_4) {
        this.photo_4 = photo_4;
    }

    public String getPhoto_5() {
        return photo_5;
    }

    public void setPhoto_5(String photo_5) {
        this.photo_5 = photo_5;
    }

    /**
     * photo_count comes back raw and may be null; it is a string, not a number, and nothing here
     * derives it from the photo fields.
     */
    public String getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(String photo_count) {
        this.photo_count = photo_count;
    }

    /**
     * Returns null when unset; the first constructor has no parameter for this field.
     */
    public String getAO_Payroll() {

        return AO_Payroll;
    }

    public void setAO_Payroll(String AO_Payroll) {
        this.AO_Payroll = AO_Payroll;
    }

    /**
     * photo_6 to photo_10 are assigned only by the second constructor or their setters, so
     * first-constructor instances read null for all five.
     */
    public String getPhoto_6() {
        return photo_6;
    }

    public void setPhoto_6(String photo_6) {
        this.photo_6 = photo_6;
    }

    public String getPhoto_7() {
        return photo_7;
    }

    public void setPhoto_7(String photo_7) {
        this.photo_7 = photo_7;
    }

    public String getPhoto_8() {
        return photo_8;
    }

    public void setPhoto_8(String photo_8) {
        this.photo_8 = photo_8;
    }

    public String getPhoto_9() {
        return photo_9;
    }

    public void setPhoto_9(String photo_9) {
        this.photo_9 = photo_9;
    }

    public String getPhoto_10() {
        return photo_10;
    }

    public void setPhoto_10(String photo_10) {
        this.photo_10 = photo_10;
    }

    /**
     * Positional constructor for the core fields. It has no parameters for
     * occupier_contact_number2, ao_designation, AO_Payroll, photograph_taken_type, premise_Type,
     * premise_size, make_of_meter, img_count, mobile_payroll_no, photo_6 to photo_10, pdf,
     * present_tariff, sap_flag or mobile_delete_flag, so these stay null. Arguments match by
     * position only, so two adjacent strings swapped at a call site still compile and land in the
     * wrong fields.
     */
    public SirGenModel(String srno, String lead_orderno, String sir_orderno, String ca_number, String meter_no,
                       String rate_category, String customer_name, String address1, String address2, String address3,
                       String pin, String customer_contact_number, String pm_activity_type, String sir_number,
                       String occupier_name, String occupier_contact_number, String acknowledged_by,
                       String relation_with_customer, String gender, String age_category, String sir_status,
                       String sir_date, String ao_name, String team_member_1, String team_member_2, String team_member_3,
                       String witness_1, String witness_2, String detection_date, String new_sir_number,
                       String inspection_start_time, String inspection_end_time, String disconnection_date,
                       String disconnection_time, String logbook_number, String meter_seal_1, String meter_seal_2,
                       String meter_seal_3, String vigilance_seal_1, String vigilance_seal_2, String vigilance_seal_3,
                       String vigilance_seal_4, String vigilance_seal_5, String vigilance_seal_6, String vigilance_seal_7,
                       String vigilance_seal_8,
                       String irregularity, String section, String panchanama_done,
                       String evidence_seized, String police_complaint_done, String photograph_taken, String by_artifical_means,
                       String bymeansnotautbylic, String throughtamperedmeter, String purpose_other_thanautbylic,
                       String pa_other_authbylic, String pa_any_other,
                       String activity_type_code, String activity_type_description, String firm_name,
                       String firm_employees_count, String applicable_tariff,
                       String reading, String new_meter, String is_series_meter, String new_reading,
                       String load_inspection_r, String load_inspection_y, String load_inspection_b,
                       String load_inspection_n, String load_unauthorised_r, String load_unauthorised_y,
                       String load_unauthorised_b, String load_unauthorised_n, String revolution_pulse_count,
                       String revolution_pulse_time, String meter_constant,
                       String accucheck, String meter_seized, String meter_replaced, String ao_signature,
                       String consumer_signature, String transaction_date, String mobile_transaction_date,
                       String photo_1, String photo_2, String photo_3, String photo_4, String photo_5,
                       String photo_count, String Latitude, String Longitude, String Uniquekey,
                       ArrayList<LoadListModel> loadListModelArrayList)

    {

        // srno must not be null here because contains is called on it directly, unlike setSrno,
        // which maps null to "". For example, "101.0" is stored as "101".
        if (srno.contains(".")) {
            srno = srno.substring(0, srno.lastIndexOf("."));
        }
        this.srno = srno;

        // Apart from srno and is_series_meter, arguments are stored exactly as given, nulls
        // included; the "" and "0" defaults apply only when a value is read through its getter.
        this.lead_orderno = lead_orderno;
        this.sir_orderno = sir_orderno;
        this.ca_number = ca_number;
        this.meter_no = meter_no;
        this.rate_category = rate_category;
        this.customer_name = customer_name;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.pin = pin;
        this.customer_contact_number = customer_contact_number;
        this.pm_activity_type = pm_activity_type;
        this.sir_number = sir_number;
        this.occupier_name = occupier_name;
        this.occupier_contact_number = occupier_contact_number;
        this.acknowledged_by = acknowledged_by;
        this.relation_with_customer = relation_with_customer;
        this.gender = gender;
        this.age_category = age_category;
        this.sir_status = sir_status;
        this.sir_date = sir_date;
        this.ao_name = ao_name;
        this.team_member_1 = team_member_1;
        this.team_member_2 = team_member_2;
        this.team_member_3 = team_member_3;
        this.witness_1 = witness_1;
        this.witness_2 = witness_2;
        this.detection_date = detection_date;
        this.new_sir_number = new_sir_number;
        this.inspection_start_time = inspection_start_time;
        this.inspection_end_time = inspection_end_time;
        this.disconnection_date = disconnection_date;
        this.disconnection_time = disconnection_time;
        this.logbook_number = logbook_number;

        this.meter_seal_1 = meter_seal_1;
        this.meter_seal_2 = meter_seal_2;
        this.meter_seal_3 = meter_seal_3;

        this.vigilance_seal_1 = vigilance_seal_1;
        this.vigilance_seal_2 = vigilance_seal_2;
        this.vigilance_seal_3 = vigilance_seal_3;
        this.vigilance_seal_4 = vigilance_seal_4;
        this.vigilance_seal_5 = vigilance_seal_5;
        this.vigilance_seal_6 = vigilance_seal_6;
        this.vigilance_seal_7 = vigilance_seal_7;
        this.vigilance_seal_8 = vigilance_seal_8;

        this.irregularity = irregularity;
        this.section = section;
        this.panchanama_done = panchanama_done;
        this.evidence_seized = evidence_seized;
        this.police_complaint_done = police_complaint_done;
        this.photograph_taken = photograph_taken;
        this.by_artifical_means = by_artifical_means;
        this.bymeansnotautbylic = bymeansnotautbylic;
        this.throughtamperedmeter = throughtamperedmeter;
        this.purpose_other_thanautbylic = purpose_other_thanautbylic;
        this.pa_other_authbylic = pa_other_authbylic;
        this.pa_any_other = pa_any_other;
        this.activity_type_code = activity_type_code;
        this.activity_type_description = activity_type_description;
        this.firm_name = firm_name;
        this.firm_employees_count = firm_employees_count;
        this.applicable_tariff = applicable_tariff;
        this.reading = reading;
        this.new_meter = new_meter;
        // This is the same normalization as setIs_series_meter, written inline: null becomes "0",
        // "3.0" becomes "3" and text without a dot is kept.
        if (is_series_meter == null) {
            this.is_series_meter = "0";
        } else if (is_series_meter.contains(".")) {
            this.is_series_meter = is_series_meter.substring(0, is_series_meter.lastIndexOf("."));
        } else {
            this.is_series_meter = is_series_meter;
        }

        // a value that is not a plain integer counts as 0
        try {
            // The test reads the parameter, not the normalized field. A null argument gives 0 (the
            // field already holds "0"), and "" gives 0 while the field keeps "".
            if (is_series_meter == null || is_series_meter.isEmpty()) {
                this.is_series_meter1 = 0;
            } else {
                // This parses the normalized field, so an argument of "2.0" becomes "2" and then
                // 2.
                this.is_series_meter1 = Integer.parseInt(this.is_series_meter);
            }
        } catch (Exception e) {
            // Any parse failure, such as "abc", or "1.5.0" trimmed to "1.5", leaves
            // is_series_meter1 at 0 while is_series_meter keeps the unparsed text.
            this.is_series_meter1 = 0;
        }

        // The remaining load, revolution and meter fields are copied as given, with no conversion
        // or null replacement.
        this.new_reading = new_reading;
        this.load_inspection_r = load_inspection_r;
        this.load_inspection_y = load_inspection_y;
        this.load_inspection_b = load_inspection_b;
        this.load_inspection_n = load_inspection_n;
        this.load_unauthorised_r = load_unauthorised_r;
        this.load_unauthorised_y = load_unauthorised_y;
        this.load_unauthorised_b = load_unauthorised_b;
        this.load_unauthorised_n = load_unauthorised_n;
        this.revolution_pulse_count = revolution_pulse_count;
        this.revolution_pulse_time = revolution_pulse_time;
        this.meter_constant = meter_constant;
        this.accucheck = accucheck;
        this.meter_seized = meter_seized;
        this.meter_replaced = meter_replaced;
        this.ao_signature = ao_signature;
        this.consumer_signature = consumer_signature;
        this.transaction_date = transaction_date;
        this.mobile_transaction_date = mobile_transaction_date;
        // Only five photo parameters exist here; photo_count is taken as given and is not compared
        // with how many of them are non-null.
        this.photo_1 = photo_1;
        this.photo_2 = photo_2;
        this.photo_3 = photo_3;
        this.photo_4 = photo_4;
        this.photo_5 = photo_5;
        this.photo_count = photo_count;
        // The capitalised parameters Latitude and Longitude fill the lowercase fields; the names
        // differ only in case.
        this.latitude = Latitude;
        this.longitude = Longitude;
        this.Uniquekey=Uniquekey;
        // The list is stored as passed, by reference and without the setter's empty-to-null step;
        // getLoadListModelArrayList still reports an empty list as null.
        this.loadListModelArrayList = loadListModelArrayList;

    }


    /**
     * Positional constructor that assigns every field of the class. Its argument order differs
     * from the first constructor's: occupier_contact_number2 follows occupier_contact_number,
     * ao_designation and AO_Payroll follow ao_name, photograph_taken_type follows
     * photograph_taken, the premise and meter-make values come before reading, and img_count and
     * mobile_payroll_no follow mobile_transaction_date. Argument lists therefore cannot be moved
     * from one constructor to the other unchanged.
     */
    public SirGenModel(String srno, String lead_orderno, String sir_orderno, String ca_number, String meter_no,
                       String rate_category, String customer_name, String address1, String address2, String address3,
                       String pin, String customer_contact_number, String pm_activity_type, String sir_number,
                       String occupier_name, String occupier_contact_number, String occupier_contact_number2,
                       String acknowledged_by,
                       String relation_with_customer, String gender, String age_category, String sir_status,
                       String sir_date, String ao_name, String ao_designation, String AO_Payroll, String team_member_1,
                       String team_member_2, String team_member_3,
                       String witness_1, String witness_2, String detection_date, String new_sir_number,
                       String inspection_start_time, String inspection_end_time, String disconnection_date,
                       String disconnection_time, String logbook_number, String meter_seal_1, String meter_seal_2,
                       String meter_seal_3, String vigilance_seal_1, String vigilance_seal_2, String vigilance_seal_3,
                       String vigilance_seal_4, String vigilance_seal_5, String vigilance_seal_6, String vigilance_seal_7,
                       String vigilance_seal_8,
                       String irregularity, String section, String panchanama_done,
                       String evidence_seized, String police_complaint_done, String photograph_taken,
                       String photograph_taken_type,
                       String by_artifical_means,
                       String bymeansnotautbylic, String throughtamperedmeter, String purpose_other_thanautbylic,
                       String pa_other_authbylic, String pa_any_other,
                       String activity_type_code, String activity_type_description, String firm_name,
                       String firm_employees_count, String applicable_tariff,
                       String premise_Type, String premise_size, String make_of_meter, String reading, String new_meter,
                       String is_series_meter, int is_series_meter1,
                       String new_reading,
                       String load_inspection_r, String load_inspection_y, String load_inspection_b,
                       String load_inspection_n, String load_unauthorised_r, String load_unauthorised_y,
                       String load_unauthorised_b, String load_unauthorised_n, String revolution_pulse_count,
                       String revolution_pulse_time, String meter_constant,
                       String accucheck, String meter_seized, String meter_replaced, String ao_signature,
                       String consumer_signature, String transaction_date, String mobile_transaction_date,
                       String img_count, String mobile_payroll_no,
                       String photo_1, String photo_2, String photo_3, String photo_4, String photo_5, String photo_6,
                       String photo_7, String photo_8, String photo_9, String photo_10,
                       String photo_count, String pdf, String present_tariff, String sap_flag,
                       String mobile_delete_flag,
                       String Latitude, String Longitude, String Uniquekey,
                       ArrayList<LoadListModel> loadListModelArrayList)
    {

        // As in the first constructor, srno must be non-null; "55.0" is stored as "55".
        if (srno.contains(".")) {
            srno = srno.substring(0, srno.lastIndexOf("."));
        }
        this.srno = srno;

        // These assignments store the arguments as given; nulls remain null in the fields until a
        // getter substitutes its default.
        this.lead_orderno = lead_orderno;
        this.sir_orderno = sir_orderno;
        this.ca_number = ca_number;
        this.meter_no = meter_no;
        this.rate_category = rate_category;
        this.customer_name = customer_name;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.pin = pin;
        this.customer_contact_number = customer_contact_number;
        this.pm_activity_type = pm_activity_type;
        this.sir_number = sir_number;
        this.occupier_name = occupier_name;
        this.occupier_contact_number = occupier_contact_number;
        this.acknowledged_by = acknowledged_by;
        this.relation_with_customer = relation_with_customer;
        this.gender = gender;
        this.age_category = age_category;
        this.sir_status = sir_status;
        this.sir_date = sir_date;
        this.ao_name = ao_name;
        this.team_member_1 = team_member_1;
        this.team_member_2 = team_member_2;
        this.team_member_3 = team_member_3;
        this.witness_1 = witness_1;
        this.witness_2 = witness_2;
        this.detection_date = detection_date;
        this.new_sir_number = new_sir_number;
        this.inspection_start_time = inspection_start_time;
        this.inspection_end_time = inspection_end_time;
        this.disconnection_date = disconnection_date;
        this.disconnection_time = disconnection_time;
        this.logbook_number = logbook_number;

        this.meter_seal_1 = meter_seal_1;
        this.meter_seal_2 = meter_seal_2;
        this.meter_seal_3 = meter_seal_3;

        this.vigilance_seal_1 = vigilance_seal_1;
        this.vigilance_seal_2 = vigilance_seal_2;
        this.vigilance_seal_3 = vigilance_seal_3;
        this.vigilance_seal_4 = vigilance_seal_4;
        this.vigilance_seal_5 = vigilance_seal_5;
        this.vigilance_seal_6 = vigilance_seal_6;
        this.vigilance_seal_7 = vigilance_seal_7;
        this.vigilance_seal_8 = vigilance_seal_8;

        this.irregularity = irregularity;
        this.section = section;
        this.panchanama_done = panchanama_done;
        this.evidence_seized = evidence_seized;
        this.police_complaint_done = police_complaint_done;
        this.photograph_taken = photograph_taken;
        this.by_artifical_means = by_artifical_means;
        this.bymeansnotautbylic = bymeansnotautbylic;
        this.throughtamperedmeter = throughtamperedmeter;
        this.purpose_other_thanautbylic = purpose_other_thanautbylic;
        this.pa_other_authbylic = pa_other_authbylic;
        this.pa_any_other = pa_any_other;
        this.activity_type_code = activity_type_code;
        this.activity_type_description = activity_type_description;
        this.firm_name = firm_name;
        this.firm_employees_count = firm_employees_count;
        this.applicable_tariff = applicable_tariff;
        this.reading = reading;
        this.new_meter = new_meter;
        // Same inline normalization as the first constructor: null becomes "0" and the part from
        // the last dot onward is removed.
        if (is_series_meter == null) {
            this.is_series_meter = "0";
        } else if (is_series_meter.contains(".")) {
            this.is_series_meter = is_series_meter.substring(0, is_series_meter.lastIndexOf("."));
        } else {
            this.is_series_meter = is_series_meter;
        }

        // a value that is not a plain integer counts as 0
        try {
            // Checks the raw parameter, so "" yields 0 even though the stored string stays "".
            if (is_series_meter == null || is_series_meter.isEmpty()) {
                this.is_series_meter1 = 0;
            } else {
                // The normalized string is parsed, so "1.0" gives 1 and "0" gives 0.
                this.is_series_meter1 = Integer.parseInt(this.is_series_meter);
            }
        } catch (Exception e) {
            // A value parseInt rejects, for example "N" or "2.5" left after trimming "2.5.0", sets
            // the int to 0 without affecting the stored string.
            this.is_series_meter1 = 0;
        }

        this.new_reading = new_reading;
        this.load_inspection_r = load_inspection_r;
        this.load_inspection_y = load_inspection_y;
        this.load_inspection_b = load_inspection_b;
        this.load_inspection_n = load_inspection_n;
        this.load_unauthorised_r = load_unauthorised_r;
        this.load_unauthorised_y = load_unauthorised_y;
        this.load_unauthorised_b = load_unauthorised_b;
        this.load_unauthorised_n = load_unauthorised_n;
        this.revolution_pulse_count = revolution_pulse_count;
        this.revolution_pulse_time = revolution_pulse_time;
        this.meter_constant = meter_constant;
        this.accucheck = accucheck;
        this.meter_seized = meter_seized;
        this.meter_replaced = meter_replaced;
        this.ao_signature = ao_signature;
        this.consumer_signature = consumer_signature;

        this.transaction_date = transaction_date;
        this.mobile_transaction_date = mobile_transaction_date;
        // All ten photo fields are filled here, unlike the first constructor, which stops at
        // photo_5.
        this.photo_1 = photo_1;
        this.photo_2 = photo_2;
        this.photo_3 = photo_3;
        this.photo_4 = photo_4;
        this.photo_5 = photo_5;
        this.photo_6 = photo_6;
        this.photo_7 = photo_7;
        this.photo_8 = photo_8;
        this.photo_9 = photo_9;
        this.photo_10 = photo_10;
        this.photo_count = photo_count;
        this.latitude = Latitude;
        this.longitude = Longitude;
        // The list is kept by reference, so changes to the caller's list after construction also
        // appear in this model.
        this.loadListModelArrayList = loadListModelArrayList;
        this.Uniquekey=Uniquekey;
        // The fields that only this constructor sets come last; none of these assignments reads
        // another field, so their order does not change the result.
        this.AO_Payroll=AO_Payroll;
        this.occupier_contact_number2 = occupier_contact_number2;
        this.ao_designation = ao_designation;
        this.photograph_taken_type = photograph_taken_type;
        this.premise_Type = premise_Type;
        this.premise_size = premise_size;
        this.make_of_meter = make_of_meter;
        this.img_count = img_count;
        this.mobile_payroll_no = mobile_payroll_no;
        this.pdf = pdf;
        this.present_tariff = present_tariff;
        this.sap_flag = sap_flag;
        // mobile_delete_flag is filled only here or through its setter, and its getter returns the
        // value raw, possibly null.
        this.mobile_delete_flag = mobile_delete_flag;


    }

}
