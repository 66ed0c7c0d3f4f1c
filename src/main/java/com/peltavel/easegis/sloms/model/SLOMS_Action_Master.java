/*
 * Describes one action record as nine string fields. They are id, description, catalog,
 * code_group, noss, sap_code and three flag fields. The constructor sets all of them together, and
 * each has a getter/setter pair.
 */
package com.peltavel.easegis.sloms.model;

public class SLOMS_Action_Master {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCode_group() {
        return code_group;
    }

    public void setCode_group(String code_group) {
        this.code_group = code_group;
    }

    public String getNoss() {
        return noss;
    }

    public void setNoss(String noss) {
        this.noss = noss;
    }

    public String getSap_code() {
        return sap_code;
    }

    public void setSap_code(String sap_code) {
        this.sap_code = sap_code;
    }

    /**
     * The three flag fields are plain strings rather than booleans. This class gives no meaning to
     * their values, so any comparison is up to the caller.
     */
    public String getNotification_flag() {
        return notification_flag;
    }

    public void setNotification_flag(String notification_flag) {
        this.notification_flag = notification_flag;
    }

    public String getNoco_flag() {
        return noco_flag;
    }

    public void setNoco_flag(String noco_flag) {
        this.noco_flag = noco_flag;
    }


    public String getComplaint_open_flag() {
        return complaint_open_flag;
    }

    public void setComplaint_open_flag(String complaint_open_flag) {
        this.complaint_open_flag = complaint_open_flag;
    }


    /**
     * All fields are private, so after construction the accessors above are the only way to read
     * or change them.
     */
    private String id;
    private String description;
    private String catalog;
    private String code_group;
    private String noss;
    private String sap_code;
    private String notification_flag;
    private String noco_flag;
    private String complaint_open_flag;

    /**
     * The arguments are positional and all of type String, so swapping two of them still compiles.
     * The order must match the field list exactly: id, description, catalog, code_group, noss,
     * sap_code, notification_flag, noco_flag, complaint_open_flag. Each value is stored as given,
     * with no null or format checks.
     */
    public SLOMS_Action_Master(String id, String description, String catalog, String code_group, String noss, String sap_code, String notification_flag, String noco_flag, String complaint_open_flag){

        this.id=id;
        this.description=description;
        this.catalog=catalog;
        this.code_group=code_group;
        this.noss=noss;
        this.sap_code=sap_code;
        this.notification_flag=notification_flag;
        this.noco_flag=noco_flag;
        this.complaint_open_flag=complaint_open_flag;

    }
}
