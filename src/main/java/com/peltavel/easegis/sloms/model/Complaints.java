/*
 * Holds one record of 83 String values, each in its own private field, with a no-argument
 * constructor, five positional constructors and a getter and setter for every field. The
 * positional constructors fill growing sets of fields: 15, then 79, 80, 82 and finally all 83.
 * From 79 upward each form keeps the previous parameter list and appends new fields at its end,
 * while the 15-argument form uses its own order. Whatever a constructor skips stays null until its
 * setter runs. No method derives one field from another, validates, trims or parses a value, so
 * each getter returns exactly what was last stored. Implementing Serializable lets Java object
 * serialization write the whole field set together.
 */
package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * Java serialization writes every field, since none is transient. It derives this class's version
 * id from the class structure, so adding, removing or retyping a field or member changes that id,
 * and bytes written before such a change no longer read back. Every setter mutates the instance
 * and no method synchronizes, so callers that share one instance between threads must coordinate
 * access themselves. equals and hashCode are inherited from Object, so two instances holding
 * identical values still compare unequal and hash apart.
 */
public class Complaints implements Serializable {

    /**
     * Each field starts as null. The declaration order differs from the constructor parameter
     * order. AREA_CODE is the fourth field declared but the seventh parameter of the long
     * constructors. RELC_TROUBLE_CODE is the thirteenth field but follows RELC_REGISTEREDBY in the
     * long parameter lists. Every value is a String, so swapping two positional arguments still
     * compiles and silently stores each value in the other's field.
     */
    private String INCIDENT_ID, RELC_COMPLAINT_NO, POLENUMBER, AREA_CODE, AREA_NAME, REMARK, ASSIGN_EMPLOYEE_ID,
            RELG_TIME_ATTEND, RELG_TIME_RESTORED, RELG_TIME_CREATED, FAULT_TYPE_CODE, NOTIFICATION_NO,
            RELC_TROUBLE_CODE, CAUSE, FAULT_REMARKS,PARRENT_RELC_COMPLAINT_NO,DIVISION,UNIT,
            MOBILE_NO,COMPLAINANT_EMPLOYEE_ID,ATTEND_ACTION,MATERIAL_CODE,MATERIAL_QUANTITY,
            RELG_TIME_ASSIGN,STATUS,WARD_NAME,DEPOT_NAME,LAMP_STATUS,PRIORITY,STREET_LIGHT_PART,
            STREET_LIGHT_OBJECT,STREET_LIGHT_DAMAGE,ROAD_DESCRIPTION,STREET_LIGHT_CAUSE,STREET_LIGHT_ACTION,
            MAKE_OF_LAMP,MESSAGE,LOGIN_USER_ID,LOGIN_USER_NAME,MATERIAL_CODE_MAPPING,REGION,DAKC_REMARKS,
            RELC_TROUBLE,OMS_FLAG,LANDMARK,RELC_ACTUAL_NAME,RELC_ACTUAL_ADDRESS1,RELC_ACTUAL_ADDRESS2,
            RELC_MOBILE_NO,RELC_TELEPHONE_NO,RELC_SUBSTATION,RELC_RCC_CODE,CUSTOMER_ACCOUNT,RELC_BP_TYPE,
            RELC_CA_NUMBER,RELC_CALLER_TYPE,RELC_CLERK_ID,RELC_CON_OBJ_NO,RELC_EXPECTED_ATTEND_TIME,RELC_HWC,
            RELC_METER,RELC_REGISTEREDBY,RELC_VIP_CAT_TEXT,RELC_PRIORITY,RELC_PRIORITIZED_DATE,CRM_CLOSE_FLAG,
            CABLE_FAULT_FUN_LOC_CODE,CABLE_FAULT_SECTION_CODE,FAULT_SOURCE_NO,FAULT_DESTINATION_NO,
            CABLE_SIZE_CODE,CABLE_TYPE,PHASE_CODE,FAULT_STATUS,CUBICLE_NO,CUBICLE_NEAREST_POLE_NO,
            RELG_GISPILLARFLG,NOTIF_CONFIRMATION_FLAG,WMS_FLAG,ATTENED_BY, CustomerName, CustomerContactNo,
        STREET_LIGHT_ACTION_NAME;

    /**
     * Leaves all 83 fields null. Values then arrive one at a time through the setters, which is
     * the only way to build an instance here without passing arguments by position.
     */
    public Complaints() {
    }

    /**
     * Sets 79 fields and leaves ATTENED_BY, CustomerName, CustomerContactNo and
     * STREET_LIGHT_ACTION_NAME null. Its parameter list is the shared prefix of the 80-, 82- and
     * 83-argument constructors, so a call site can move to a longer form by appending arguments
     * without reordering. Every parameter is a String, so argument count alone picks the overload.
     * A call with 78 or 81 arguments does not compile, because no overload of that count exists.
     */
    public Complaints(String INCIDENT_ID, String RELC_COMPLAINT_NO, String POLENUMBER,String PARRENT_RELC_COMPLAINT_NO,String DIVISION,
                      String UNIT,String AREA_CODE, String AREA_NAME,String MOBILE_NO, String REMARK, String COMPLAINANT_EMPLOYEE_ID, String ASSIGN_EMPLOYEE_ID, String RELG_TIME_ATTEND, String RELG_TIME_RESTORED,
                      String RELG_TIME_CREATED,String ATTEND_ACTION, String FAULT_TYPE_CODE, String MATERIAL_CODE, String MATERIAL_QUANTITY,String RELG_TIME_ASSIGN,String STATUS,String WARD_NAME,
                      String DEPOT_NAME,String LAMP_STATUS,String PRIORITY,String STREET_LIGHT_PART,String STREET_LIGHT_OBJECT,String STREET_LIGHT_DAMAGE,
                      String ROAD_DESCRIPTION,String STREET_LIGHT_CAUSE,String STREET_LIGHT_ACTION,String MAKE_OF_LAMP,
                      String NOTIFICATION_NO, String MESSAGE, String LOGIN_USER_ID, String LOGIN_USER_NAME,String MATERIAL_CODE_MAPPING, String REGION,
                      String DAKC_REMARKS,String RELC_TROUBLE,String OMS_FLAG,String LANDMARK, String RELC_ACTUAL_NAME,String RELC_ACTUAL_ADDRESS1,
                      String RELC_ACTUAL_ADDRESS2, String RELC_MOBILE_NO,String RELC_TELEPHONE_NO,String RELC_SUBSTATION,String RELC_RCC_CODE, String CUSTOMER_ACCOUNT,
                      String RELC_BP_TYPE,String RELC_CA_NUMBER, String RELC_CALLER_TYPE,String RELC_CLERK_ID, String RELC_CON_OBJ_NO, String RELC_EXPECTED_ATTEND_TIME,String RELC_HWC,String RELC_METER,
                      String RELC_REGISTEREDBY, String RELC_TROUBLE_CODE, String RELC_VIP_CAT_TEXT,String RELC_PRIORITY, String RELC_PRIORITIZED_DATE, String CAUSE, String CRM_CLOSE_FLAG,
                      String CABLE_FAULT_FUN_LOC_CODE, String CABLE_FAULT_SECTION_CODE, String FAULT_SOURCE_NO,String FAULT_DESTINATION_NO ,String CABLE_SIZE_CODE,String CABLE_TYPE,
                      String PHASE_CODE,String FAULT_STATUS, String FAULT_REMARKS,String CUBICLE_NO,String CUBICLE_NEAREST_POLE_NO,String RELG_GISPILLARFLG,String NOTIF_CONFIRMATION_FLAG,
                      String WMS_FLAG) {
        // Each parameter shadows the field of the same name, so this. is what makes the assignment
        // reach the field. Without it, the parameter would be assigned to itself and the field
        // would stay null. A null argument is stored as null.
        this.INCIDENT_ID = INCIDENT_ID;
        this.RELC_COMPLAINT_NO = RELC_COMPLAINT_NO;
        this.POLENUMBER = POLENUMBER;
        // The parent number is stored as given. Nothing checks that it differs from
        // RELC_COMPLAINT_NO or that any record carries that number.
        this.PARRENT_RELC_COMPLAINT_NO=PARRENT_RELC_COMPLAINT_NO;
        this.DIVISION=DIVISION;
        this.UNIT=UNIT;
        this.AREA_CODE = AREA_CODE;
        this.AREA_NAME = AREA_NAME;
        // MOBILE_NO, RELC_MOBILE_NO and CustomerContactNo are three separate fields. Filling one
        // leaves the others untouched, so a caller that wants them to agree must pass the same
        // text to each.
        this.MOBILE_NO=MOBILE_NO;
        this.REMARK = REMARK;
        this.COMPLAINANT_EMPLOYEE_ID=COMPLAINANT_EMPLOYEE_ID;
        this.ASSIGN_EMPLOYEE_ID = ASSIGN_EMPLOYEE_ID;
        // The RELG_TIME_* values are kept as text with no parsing, time zone or ordering check. A
        // restored time earlier than the created time, or an empty string, is stored exactly as
        // passed.
        this.RELG_TIME_ATTEND = RELG_TIME_ATTEND;
        this.RELG_TIME_RESTORED = RELG_TIME_RESTORED;
        this.RELG_TIME_CREATED = RELG_TIME_CREATED;
        this.ATTEND_ACTION=ATTEND_ACTION;
        this.FAULT_TYPE_CODE = FAULT_TYPE_CODE;
        this.MATERIAL_CODE=MATERIAL_CODE;
        // The quantity is kept as a String. Values such as "0", "-3", "1.5" or "" all pass through
        // unchanged, and no arithmetic or range check happens here.
        this.MATERIAL_QUANTITY=MATERIAL_QUANTITY;
        this.RELG_TIME_ASSIGN=RELG_TIME_ASSIGN;
        // STATUS, LAMP_STATUS and FAULT_STATUS are independent fields. Setting any one of them has
        // no effect on the other two.
        this.STATUS=STATUS;
        this.WARD_NAME=WARD_NAME;
        this.DEPOT_NAME=DEPOT_NAME;
        this.LAMP_STATUS=LAMP_STATUS;
        this.PRIORITY=PRIORITY;
        this.STREET_LIGHT_PART=STREET_LIGHT_PART;
        this.STREET_LIGHT_OBJECT=STREET_LIGHT_OBJECT;
        this.STREET_LIGHT_DAMAGE=STREET_LIGHT_DAMAGE;
        this.ROAD_DESCRIPTION=ROAD_DESCRIPTION;
        this.STREET_LIGHT_CAUSE=STREET_LIGHT_CAUSE;
        this.STREET_LIGHT_ACTION=STREET_LIGHT_ACTION;
        this.MAKE_OF_LAMP=MAKE_OF_LAMP;
        this.NOTIFICATION_NO = NOTIFICATION_NO;
        this.MESSAGE=MESSAGE;
        this.LOGIN_USER_ID=LOGIN_USER_ID;
        this.LOGIN_USER_NAME=LOGIN_USER_NAME;
        this.MATERIAL_CODE_MAPPING=MATERIAL_CODE_MAPPING;
        this.REGION=REGION;
        this.DAKC_REMARKS=DAKC_REMARKS;
        this.RELC_TROUBLE=RELC_TROUBLE;
        this.OMS_FLAG=OMS_FLAG;
        this.LANDMARK=LANDMARK;
        this.RELC_ACTUAL_NAME=RELC_ACTUAL_NAME;
        this.RELC_ACTUAL_ADDRESS1=RELC_ACTUAL_ADDRESS1;
        this.RELC_ACTUAL_ADDRESS2=RELC_ACTUAL_ADDRESS2;
        this.RELC_MOBILE_NO=RELC_MOBILE_NO;
        this.RELC_TELEPHONE_NO=RELC_TELEPHONE_NO;
        this.RELC_SUBSTATION=RELC_SUBSTATION;
        this.RELC_RCC_CODE=RELC_RCC_CODE;
        this.CUSTOMER_ACCOUNT=CUSTOMER_ACCOUNT;
        this.RELC_BP_TYPE = RELC_BP_TYPE;
        this.RELC_CA_NUMBER = RELC_CA_NUMBER;
        this.RELC_CALLER_TYPE = RELC_CALLER_TYPE;
        this.RELC_CLERK_ID = RELC_CLERK_ID;
        this.RELC_CON_OBJ_NO = RELC_CON_OBJ_NO;
        this.RELC_EXPECTED_ATTEND_TIME = RELC_EXPECTED_ATTEND_TIME;
        this.RELC_HWC = RELC_HWC;
        this.RELC_METER = RELC_METER;
        this.RELC_REGISTEREDBY = RELC_REGISTEREDBY;
        // RELC_TROUBLE_CODE comes after RELC_REGISTEREDBY in this list, but it is the thirteenth
        // argument of the 15-argument constructor. A call moved between the two forms must move
        // this argument too.
        this.RELC_TROUBLE_CODE= RELC_TROUBLE_CODE;
        this.RELC_VIP_CAT_TEXT = RELC_VIP_CAT_TEXT;
        this.RELC_PRIORITY = RELC_PRIORITY;
        this.RELC_PRIORITIZED_DATE = RELC_PRIORITIZED_DATE;
        // CAUSE is the fourteenth argument of the 15-argument constructor but sits after
        // RELC_PRIORITIZED_DATE here. Its position must be changed when a call switches between
        // those constructors.
        this.CAUSE = CAUSE;
        this.CRM_CLOSE_FLAG = CRM_CLOSE_FLAG;
        this.CABLE_FAULT_FUN_LOC_CODE = CABLE_FAULT_FUN_LOC_CODE;
        this.CABLE_FAULT_SECTION_CODE = CABLE_FAULT_SECTION_CODE;
        this.FAULT_SOURCE_NO = FAULT_SOURCE_NO;
        this.FAULT_DESTINATION_NO= FAULT_DESTINATION_NO;
        this.CABLE_SIZE_CODE = CABLE_SIZE_CODE;
        this.CABLE_TYPE= CABLE_TYPE;
        this.PHASE_CODE= PHASE_CODE;
        this.FAULT_STATUS= FAULT_STATUS;
        // FAULT_REMARKS is the last argument of the 15-argument constructor but falls near the end
        // of the cable and fault group here. This is another position that changes between the
        // forms.
        this.FAULT_REMARKS = FAULT_REMARKS;
        this.CUBICLE_NO= CUBICLE_NO;
        this.CUBICLE_NEAREST_POLE_NO = CUBICLE_NEAREST_POLE_NO;
        this.RELG_GISPILLARFLG= RELG_GISPILLARFLG;
        this.NOTIF_CONFIRMATION_FLAG= NOTIF_CONFIRMATION_FLAG;
        this.WMS_FLAG= WMS_FLAG;

    }

    /**
     * Fills 15 fields and leaves the other 68 null. Its parameters follow the field declaration
     * order, not the order of the longer constructors. Worked case: with arguments (id, no, "P1",
     * "A9", ...), "P1" lands in POLENUMBER and "A9" in AREA_CODE here. The same leading arguments
     * given to the 79-argument form would put "A9" into PARRENT_RELC_COMPLAINT_NO instead.
     */
    public Complaints(String INCIDENT_ID, String RELC_COMPLAINT_NO, String pole, String areacode, String areaname, String remark, String assignempid, String timeattend, String timerestored, String timecreated, String faultcode, String notification, String troublecode, String cause, String faultremark) {
        this.INCIDENT_ID = INCIDENT_ID;
        this.RELC_COMPLAINT_NO = RELC_COMPLAINT_NO;
        // The lowercase parameter names such as pole and areacode do not match any field, so this.
        // only clarifies these assignments. The values still go to POLENUMBER, AREA_CODE and the
        // rest.
        this.POLENUMBER = pole;
        this.AREA_CODE = areacode;
        this.AREA_NAME = areaname;
        this.REMARK = remark;
        this.ASSIGN_EMPLOYEE_ID = assignempid;
        this.RELG_TIME_ATTEND = timeattend;
        this.RELG_TIME_RESTORED = timerestored;
        this.RELG_TIME_CREATED = timecreated;
        this.FAULT_TYPE_CODE = faultcode;
        this.NOTIFICATION_NO = notification;
        this.RELC_TROUBLE_CODE = troublecode;
        this.CAUSE = cause;
        this.FAULT_REMARKS = faultremark;
    }

    /**
     * Sets the same 79 fields as the 79-argument form, with ATTENED_BY added as the final
     * argument. CustomerName, CustomerContactNo and STREET_LIGHT_ACTION_NAME stay null. The body
     * repeats every assignment instead of calling this(...), so any change to how one field is
     * stored has to be made in each constructor separately.
     */
    public Complaints(String INCIDENT_ID, String RELC_COMPLAINT_NO, String POLENUMBER, String PARRENT_RELC_COMPLAINT_NO, String DIVISION,
                      String UNIT, String AREA_CODE, String AREA_NAME, String MOBILE_NO, String REMARK, String COMPLAINANT_EMPLOYEE_ID, String ASSIGN_EMPLOYEE_ID, String RELG_TIME_ATTEND, String RELG_TIME_RESTORED,
                      String RELG_TIME_CREATED, String ATTEND_ACTION, String FAULT_TYPE_CODE, String MATERIAL_CODE, String MATERIAL_QUANTITY, String RELG_TIME_ASSIGN, String STATUS, String WARD_NAME,
                      String DEPOT_NAME, String LAMP_STATUS, String PRIORITY, String STREET_LIGHT_PART, String STREET_LIGHT_OBJECT, String STREET_LIGHT_DAMAGE,
                      String ROAD_DESCRIPTION, String STREET_LIGHT_CAUSE, String STREET_LIGHT_ACTION, String MAKE_OF_LAMP,
                      String NOTIFICATION_NO, String MESSAGE, String LOGIN_USER_ID, String LOGIN_USER_NAME, String MATERIAL_CODE_MAPPING, String REGION,
                      String DAKC_REMARKS, String RELC_TROUBLE, String OMS_FLAG, String LANDMARK, String RELC_ACTUAL_NAME, String RELC_ACTUAL_ADDRESS1,
                      String RELC_ACTUAL_ADDRESS2, String RELC_MOBILE_NO, String RELC_TELEPHONE_NO, String RELC_SUBSTATION, String RELC_RCC_CODE, String CUSTOMER_ACCOUNT,
                      String RELC_BP_TYPE, String RELC_CA_NUMBER, String RELC_CALLER_TYPE, String RELC_CLERK_ID, String RELC_CON_OBJ_NO, String RELC_EXPECTED_ATTEND_TIME, String RELC_HWC, String RELC_METER,
                      String RELC_REGISTEREDBY, String RELC_TROUBLE_CODE, String RELC_VIP_CAT_TEXT, String RELC_PRIORITY, String RELC_PRIORITIZED_DATE, String CAUSE, String CRM_CLOSE_FLAG,
                      String CABLE_FAULT_FUN_LOC_CODE, String CABLE_FAULT_SECTION_CODE, String FAULT_SOURCE_NO, String FAULT_DESTINATION_NO, String CABLE_SIZE_CODE, String CABLE_TYPE,
                      String PHASE_CODE, String FAULT_STATUS, String FAULT_REMARKS, String CUBICLE_NO, String CUBICLE_NEAREST_POLE_NO, String RELG_GISPILLARFLG, String NOTIF_CONFIRMATION_FLAG,
                      String WMS_FLAG, String ATTENED_BY) {
        this.INCIDENT_ID = INCIDENT_ID;
        this.RELC_COMPLAINT_NO = RELC_COMPLAINT_NO;
        this.POLENUMBER = POLENUMBER;
        this.PARRENT_RELC_COMPLAINT_NO = PARRENT_RELC_COMPLAINT_NO;
        this.DIVISION = DIVISION;
        this.UNIT = UNIT;
        this.AREA_CODE = AREA_CODE;
        this.AREA_NAME = AREA_NAME;
        this.MOBILE_NO = MOBILE_NO;
        this.REMARK = REMARK;
        this.COMPLAINANT_EMPLOYEE_ID = COMPLAINANT_EMPLOYEE_ID;
        this.ASSIGN_EMPLOYEE_ID = ASSIGN_EMPLOYEE_ID;
        this.RELG_TIME_ATTEND = RELG_TIME_ATTEND;
        this.RELG_TIME_RESTORED = RELG_TIME_RESTORED;
        this.RELG_TIME_CREATED = RELG_TIME_CREATED;
        this.ATTEND_ACTION = ATTEND_ACTION;
        this.FAULT_TYPE_CODE = FAULT_TYPE_CODE;
        this.MATERIAL_CODE = MATERIAL_CODE;
        this.MATERIAL_QUANTITY = MATERIAL_QUANTITY;
        this.RELG_TIME_ASSIGN = RELG_TIME_ASSIGN;
        this.STATUS = STATUS;
        this.WARD_NAME = WARD_NAME;
        this.DEPOT_NAME = DEPOT_NAME;
        this.LAMP_STATUS = LAMP_STATUS;
        this.PRIORITY = PRIORITY;
        this.STREET_LIGHT_PART = STREET_LIGHT_PART;
        this.STREET_LIGHT_OBJECT = STREET_LIGHT_OBJECT;
        this.STREET_LIGHT_DAMAGE = STREET_LIGHT_DAMAGE;
        this.ROAD_DESCRIPTION = ROAD_DESCRIPTION;
        this.STREET_LIGHT_CAUSE = STREET_LIGHT_CAUSE;
        this.STREET_LIGHT_ACTION = STREET_LIGHT_ACTION;
        this.MAKE_OF_LAMP = MAKE_OF_LAMP;
        this.NOTIFICATION_NO = NOTIFICATION_NO;
        this.MESSAGE = MESSAGE;
        this.LOGIN_USER_ID = LOGIN_USER_ID;
        this.LOGIN_USER_NAME = LOGIN_USER_NAME;
        this.MATERIAL_CODE_MAPPING = MATERIAL_CODE_MAPPING;
        this.REGION = REGION;
        this.DAKC_REMARKS = DAKC_REMARKS;
        this.RELC_TROUBLE = RELC_TROUBLE;
        this.OMS_FLAG = OMS_FLAG;
        this.LANDMARK = LANDMARK;
        this.RELC_ACTUAL_NAME = RELC_ACTUAL_NAME;
        this.RELC_ACTUAL_ADDRESS1 = RELC_ACTUAL_ADDRESS1;
        this.RELC_ACTUAL_ADDRESS2 = RELC_ACTUAL_ADDRESS2;
        this.RELC_MOBILE_NO = RELC_MOBILE_NO;
        this.RELC_TELEPHONE_NO = RELC_TELEPHONE_NO;
        this.RELC_SUBSTATION = RELC_SUBSTATION;
        this.RELC_RCC_CODE = RELC_RCC_CODE;
        this.CUSTOMER_ACCOUNT = CUSTOMER_ACCOUNT;
        this.RELC_BP_TYPE = RELC_BP_TYPE;
        this.RELC_CA_NUMBER = RELC_CA_NUMBER;
        this.RELC_CALLER_TYPE = RELC_CALLER_TYPE;
        this.RELC_CLERK_ID = RELC_CLERK_ID;
        this.RELC_CON_OBJ_NO = RELC_CON_OBJ_NO;
        this.RELC_EXPECTED_ATTEND_TIME = RELC_EXPECTED_ATTEND_TIME;
        this.RELC_HWC = RELC_HWC;
        this.RELC_METER = RELC_METER;
        this.RELC_REGISTEREDBY = RELC_REGISTEREDBY;
        this.RELC_TROUBLE_CODE = RELC_TROUBLE_CODE;
        this.RELC_VIP_CAT_TEXT = RELC_VIP_CAT_TEXT;
        this.RELC_PRIORITY = RELC_PRIORITY;
        this.RELC_PRIORITIZED_DATE = RELC_PRIORITIZED_DATE;
        this.CAUSE = CAUSE;
        this.CRM_CLOSE_FLAG = CRM_CLOSE_FLAG;
        this.CABLE_FAULT_FUN_LOC_CODE = CABLE_FAULT_FUN_LOC_CODE;
        this.CABLE_FAULT_SECTION_CODE = CABLE_FAULT_SECTION_CODE;
        this.FAULT_SOURCE_NO = FAULT_SOURCE_NO;
        this.FAULT_DESTINATION_NO = FAULT_DESTINATION_NO;
        this.CABLE_SIZE_CODE = CABLE_SIZE_CODE;
        this.CABLE_TYPE = CABLE_TYPE;
        this.PHASE_CODE = PHASE_CODE;
        this.FAULT_STATUS = FAULT_STATUS;
        this.FAULT_REMARKS = FAULT_REMARKS;
        this.CUBICLE_NO = CUBICLE_NO;
        this.CUBICLE_NEAREST_POLE_NO = CUBICLE_NEAREST_POLE_NO;
        this.RELG_GISPILLARFLG = RELG_GISPILLARFLG;
        this.NOTIF_CONFIRMATION_FLAG = NOTIF_CONFIRMATION_FLAG;
        this.WMS_FLAG = WMS_FLAG;
        // ATTENED_BY is the only field this constructor sets that the 79-argument form does not.
        // It is also the only extra argument at the end of the list.
        this.ATTENED_BY = ATTENED_BY;

    }

    /**
     * Appends customerName and customerContactNo after ATTENED_BY. Only STREET_LIGHT_ACTION_NAME
     * is left null after this constructor.
     */
    public Complaints(String INCIDENT_ID, String RELC_COMPLAINT_NO, String POLENUMBER, String PARRENT_RELC_COMPLAINT_NO, String DIVISION,
                      String UNIT, String AREA_CODE, String AREA_NAME, String MOBILE_NO, String REMARK, String COMPLAINANT_EMPLOYEE_ID, String ASSIGN_EMPLOYEE_ID, String RELG_TIME_ATTEND, String RELG_TIME_RESTORED,
                      String RELG_TIME_CREATED, String ATTEND_ACTION, String FAULT_TYPE_CODE, String MATERIAL_CODE, String MATERIAL_QUANTITY, String RELG_TIME_ASSIGN, String STATUS, String WARD_NAME,
                      String DEPOT_NAME, String LAMP_STATUS, String PRIORITY, String STREET_LIGHT_PART, String STREET_LIGHT_OBJECT, String STREET_LIGHT_DAMAGE,
                      String ROAD_DESCRIPTION, String STREET_LIGHT_CAUSE, String STREET_LIGHT_ACTION, String MAKE_OF_LAMP,
                      String NOTIFICATION_NO, String MESSAGE, String LOGIN_USER_ID, String LOGIN_USER_NAME, String MATERIAL_CODE_MAPPING, String REGION,
                      String DAKC_REMARKS, String RELC_TROUBLE, String OMS_FLAG, String LANDMARK, String RELC_ACTUAL_NAME, String RELC_ACTUAL_ADDRESS1,
                      String RELC_ACTUAL_ADDRESS2, String RELC_MOBILE_NO, String RELC_TELEPHONE_NO, String RELC_SUBSTATION, String RELC_RCC_CODE, String CUSTOMER_ACCOUNT,
                      String RELC_BP_TYPE, String RELC_CA_NUMBER, String RELC_CALLER_TYPE, String RELC_CLERK_ID, String RELC_CON_OBJ_NO, String RELC_EXPECTED_ATTEND_TIME, String RELC_HWC, String RELC_METER,
                      String RELC_REGISTEREDBY, String RELC_TROUBLE_CODE, String RELC_VIP_CAT_TEXT, String RELC_PRIORITY, String RELC_PRIORITIZED_DATE, String CAUSE, String CRM_CLOSE_FLAG,
                      String CABLE_FAULT_FUN_LOC_CODE, String CABLE_FAULT_SECTION_CODE, String FAULT_SOURCE_NO, String FAULT_DESTINATION_NO, String CABLE_SIZE_CODE, String CABLE_TYPE,
                      String PHASE_CODE, String FAULT_STATUS, String FAULT_REMARKS, String CUBICLE_NO, String CUBICLE_NEAREST_POLE_NO, String RELG_GISPILLARFLG, String NOTIF_CONFIRMATION_FLAG,
                      String WMS_FLAG, String ATTENED_BY, String customerName, String customerContactNo) {
        this.INCIDENT_ID = INCIDENT_ID;
        this.RELC_COMPLAINT_NO = RELC_COMPLAINT_NO;
        this.POLENUMBER = POLENUMBER;
        this.PARRENT_RELC_COMPLAINT_NO = PARRENT_RELC_COMPLAINT_NO;
        this.DIVISION = DIVISION;
        this.UNIT = UNIT;
        this.AREA_CODE = AREA_CODE;
        this.AREA_NAME = AREA_NAME;
        this.MOBILE_NO = MOBILE_NO;
        this.REMARK = REMARK;
        this.COMPLAINANT_EMPLOYEE_ID = COMPLAINANT_EMPLOYEE_ID;
        this.ASSIGN_EMPLOYEE_ID = ASSIGN_EMPLOYEE_ID;
        this.RELG_TIME_ATTEND = RELG_TIME_ATTEND;
        this.RELG_TIME_RESTORED = RELG_TIME_RESTORED;
        this.RELG_TIME_CREATED = RELG_TIME_CREATED;
        this.ATTEND_ACTION = ATTEND_ACTION;
        this.FAULT_TYPE_CODE = FAULT_TYPE_CODE;
        this.MATERIAL_CODE = MATERIAL_CODE;
        this.MATERIAL_QUANTITY = MATERIAL_QUANTITY;
        this.RELG_TIME_ASSIGN = RELG_TIME_ASSIGN;
        this.STATUS = STATUS;
        this.WARD_NAME = WARD_NAME;
        this.DEPOT_NAME = DEPOT_NAME;
        this.LAMP_STATUS = LAMP_STATUS;
        this.PRIORITY = PRIORITY;
        this.STREET_LIGHT_PART = STREET_LIGHT_PART;
        this.STREET_LIGHT_OBJECT = STREET_LIGHT_OBJECT;
        this.STREET_LIGHT_DAMAGE = STREET_LIGHT_DAMAGE;
        this.ROAD_DESCRIPTION = ROAD_DESCRIPTION;
        this.STREET_LIGHT_CAUSE = STREET_LIGHT_CAUSE;
        this.STREET_LIGHT_ACTION = STREET_LIGHT_ACTION;
        this.MAKE_OF_LAMP = MAKE_OF_LAMP;
        this.NOTIFICATION_NO = NOTIFICATION_NO;
        this.MESSAGE = MESSAGE;
        this.LOGIN_USER_ID = LOGIN_USER_ID;
        this.LOGIN_USER_NAME = LOGIN_USER_NAME;
        this.MATERIAL_CODE_MAPPING = MATERIAL_CODE_MAPPING;
        this.REGION = REGION;
        this.DAKC_REMARKS = DAKC_REMARKS;
        this.RELC_TROUBLE = RELC_TROUBLE;
        this.OMS_FLAG = OMS_FLAG;
        this.LANDMARK = LANDMARK;
        this.RELC_ACTUAL_NAME = RELC_ACTUAL_NAME;
        this.RELC_ACTUAL_ADDRESS1 = RELC_ACTUAL_ADDRESS1;
        this.RELC_ACTUAL_ADDRESS2 = RELC_ACTUAL_ADDRESS2;
        this.RELC_MOBILE_NO = RELC_MOBILE_NO;
        this.RELC_TELEPHONE_NO = RELC_TELEPHONE_NO;
        this.RELC_SUBSTATION = RELC_SUBSTATION;
        this.RELC_RCC_CODE = RELC_RCC_CODE;
        this.CUSTOMER_ACCOUNT = CUSTOMER_ACCOUNT;
        this.RELC_BP_TYPE = RELC_BP_TYPE;
        this.RELC_CA_NUMBER = RELC_CA_NUMBER;
        this.RELC_CALLER_TYPE = RELC_CALLER_TYPE;
        this.RELC_CLERK_ID = RELC_CLERK_ID;
        this.RELC_CON_OBJ_NO = RELC_CON_OBJ_NO;
        this.RELC_EXPECTED_ATTEND_TIME = RELC_EXPECTED_ATTEND_TIME;
        this.RELC_HWC = RELC_HWC;
        this.RELC_METER = RELC_METER;
        this.RELC_REGISTEREDBY = RELC_REGISTEREDBY;
        this.RELC_TROUBLE_CODE = RELC_TROUBLE_CODE;
        this.RELC_VIP_CAT_TEXT = RELC_VIP_CAT_TEXT;
        this.RELC_PRIORITY = RELC_PRIORITY;
        this.RELC_PRIORITIZED_DATE = RELC_PRIORITIZED_DATE;
        this.CAUSE = CAUSE;
        this.CRM_CLOSE_FLAG = CRM_CLOSE_FLAG;
        this.CABLE_FAULT_FUN_LOC_CODE = CABLE_FAULT_FUN_LOC_CODE;
        this.CABLE_FAULT_SECTION_CODE = CABLE_FAULT_SECTION_CODE;
        this.FAULT_SOURCE_NO = FAULT_SOURCE_NO;
        this.FAULT_DESTINATION_NO = FAULT_DESTINATION_NO;
        this.CABLE_SIZE_CODE = CABLE_SIZE_CODE;
        this.CABLE_TYPE = CABLE_TYPE;
        this.PHASE_CODE = PHASE_CODE;
        this.FAULT_STATUS = FAULT_STATUS;
        this.FAULT_REMARKS = FAULT_REMARKS;
        this.CUBICLE_NO = CUBICLE_NO;
        this.CUBICLE_NEAREST_POLE_NO = CUBICLE_NEAREST_POLE_NO;
        this.RELG_GISPILLARFLG = RELG_GISPILLARFLG;
        this.NOTIF_CONFIRMATION_FLAG = NOTIF_CONFIRMATION_FLAG;
        this.WMS_FLAG = WMS_FLAG;
        this.ATTENED_BY = ATTENED_BY;
        // The parameters customerName and customerContactNo differ in case from the fields
        // CustomerName and CustomerContactNo. Java treats these as distinct identifiers, so no
        // shadowing occurs and the assignment reaches the field with or without this.
        this.CustomerName = customerName;
        this.CustomerContactNo = customerContactNo;

    }

    /**
     * Sets all 83 fields. After this constructor, a getter returns null only if that argument was
     * itself null. STREET_LIGHT_ACTION_NAME is stored separately from STREET_LIGHT_ACTION, and
     * neither is derived from the other.
     */
    public Complaints(String INCIDENT_ID, String RELC_COMPLAINT_NO, String POLENUMBER, String PARRENT_RELC_COMPLAINT_NO, String DIVISION,
                      String UNIT, String AREA_CODE, String AREA_NAME, String MOBILE_NO, String REMARK, String COMPLAINANT_EMPLOYEE_ID, String ASSIGN_EMPLOYEE_ID, String RELG_TIME_ATTEND, String RELG_TIME_RESTORED,
                      String RELG_TIME_CREATED, String ATTEND_ACTION, String FAULT_TYPE_CODE, String MATERIAL_CODE, String MATERIAL_QUANTITY, String RELG_TIME_ASSIGN, String STATUS, String WARD_NAME,
                      String DEPOT_NAME, String LAMP_STATUS, String PRIORITY, String STREET_LIGHT_PART, String STREET_LIGHT_OBJECT, String STREET_LIGHT_DAMAGE,
                      String ROAD_DESCRIPTION, String STREET_LIGHT_CAUSE, String STREET_LIGHT_ACTION, String MAKE_OF_LAMP,
                      String NOTIFICATION_NO, String MESSAGE, String LOGIN_USER_ID, String LOGIN_USER_NAME, String MATERIAL_CODE_MAPPING, String REGION,
                      String DAKC_REMARKS, String RELC_TROUBLE, String OMS_FLAG, String LANDMARK, String RELC_ACTUAL_NAME, String RELC_ACTUAL_ADDRESS1,
                      String RELC_ACTUAL_ADDRESS2, String RELC_MOBILE_NO, String RELC_TELEPHONE_NO, String RELC_SUBSTATION, String RELC_RCC_CODE, String CUSTOMER_ACCOUNT,
                      String RELC_BP_TYPE, String RELC_CA_NUMBER, String RELC_CALLER_TYPE, String RELC_CLERK_ID, String RELC_CON_OBJ_NO, String RELC_EXPECTED_ATTEND_TIME, String RELC_HWC, String RELC_METER,
                      String RELC_REGISTEREDBY, String RELC_TROUBLE_CODE, String RELC_VIP_CAT_TEXT, String RELC_PRIORITY, String RELC_PRIORITIZED_DATE, String CAUSE, String CRM_CLOSE_FLAG,
                      String CABLE_FAULT_FUN_LOC_CODE, String CABLE_FAULT_SECTION_CODE, String FAULT_SOURCE_NO, String FAULT_DESTINATION_NO, String CABLE_SIZE_CODE, String CABLE_TYPE,
                      String PHASE_CODE, String FAULT_STATUS, String FAULT_REMARKS, String CUBICLE_NO, String CUBICLE_NEAREST_POLE_NO, String RELG_GISPILLARFLG, String NOTIF_CONFIRMATION_FLAG,
                      String WMS_FLAG, String ATTENED_BY, String customerName, String customerContactNo, String STREET_LIGHT_ACTION_NAME) {
        this.INCIDENT_ID = INCIDENT_ID;
        this.RELC_COMPLAINT_NO = RELC_COMPLAINT_NO;
        this.POLENUMBER = POLENUMBER;
        this.PARRENT_RELC_COMPLAINT_NO = PARRENT_RELC_COMPLAINT_NO;
        this.DIVISION = DIVISION;
        this.UNIT = UNIT;
        this.AREA_CODE = AREA_CODE;
        this.AREA_NAME = AREA_NAME;
        this.MOBILE_NO = MOBILE_NO;
        this.REMARK = REMARK;
        this.COMPLAINANT_EMPLOYEE_ID = COMPLAINANT_EMPLOYEE_ID;
        this.ASSIGN_EMPLOYEE_ID = ASSIGN_EMPLOYEE_ID;
        this.RELG_TIME_ATTEND = RELG_TIME_ATTEND;
        this.RELG_TIME_RESTORED = RELG_TIME_RESTORED;
        this.RELG_TIME_CREATED = RELG_TIME_CREATED;
        this.ATTEND_ACTION = ATTEND_ACTION;
        this.FAULT_TYPE_CODE = FAULT_TYPE_CODE;
        this.MATERIAL_CODE = MATERIAL_CODE;
        this.MATERIAL_QUANTITY = MATERIAL_QUANTITY;
        this.RELG_TIME_ASSIGN = RELG_TIME_ASSIGN;
        this.STATUS = STATUS;
        this.WARD_NAME = WARD_NAME;
        this.DEPOT_NAME = DEPOT_NAME;
        this.LAMP_STATUS = LAMP_STATUS;
        this.PRIORITY = PRIORITY;
        this.STREET_LIGHT_PART = STREET_LIGHT_PART;
        this.STREET_LIGHT_OBJECT = STREET_LIGHT_OBJECT;
        this.STREET_LIGHT_DAMAGE = STREET_LIGHT_DAMAGE;
        this.ROAD_DESCRIPTION = ROAD_DESCRIPTION;
        this.STREET_LIGHT_CAUSE = STREET_LIGHT_CAUSE;
        this.STREET_LIGHT_ACTION = STREET_LIGHT_ACTION;
        this.MAKE_OF_LAMP = MAKE_OF_LAMP;
        this.NOTIFICATION_NO = NOTIFICATION_NO;
        this.MESSAGE = MESSAGE;
        this.LOGIN_USER_ID = LOGIN_USER_ID;
        this.LOGIN_USER_NAME = LOGIN_USER_NAME;
        this.MATERIAL_CODE_MAPPING = MATERIAL_CODE_MAPPING;
        this.REGION = REGION;
        this.DAKC_REMARKS = DAKC_REMARKS;
        this.RELC_TROUBLE = RELC_TROUBLE;
        this.OMS_FLAG = OMS_FLAG;
        this.LANDMARK = LANDMARK;
        this.RELC_ACTUAL_NAME = RELC_ACTUAL_NAME;
        this.RELC_ACTUAL_ADDRESS1 = RELC_ACTUAL_ADDRESS1;
        this.RELC_ACTUAL_ADDRESS2 = RELC_ACTUAL_ADDRESS2;
        this.RELC_MOBILE_NO = RELC_MOBILE_NO;
        this.RELC_TELEPHONE_NO = RELC_TELEPHONE_NO;
        this.RELC_SUBSTATION = RELC_SUBSTATION;
        this.RELC_RCC_CODE = RELC_RCC_CODE;
        this.CUSTOMER_ACCOUNT = CUSTOMER_ACCOUNT;
        this.RELC_BP_TYPE = RELC_BP_TYPE;
        this.RELC_CA_NUMBER = RELC_CA_NUMBER;
        this.RELC_CALLER_TYPE = RELC_CALLER_TYPE;
        this.RELC_CLERK_ID = RELC_CLERK_ID;
        this.RELC_CON_OBJ_NO = RELC_CON_OBJ_NO;
        this.RELC_EXPECTED_ATTEND_TIME = RELC_EXPECTED_ATTEND_TIME;
        this.RELC_HWC = RELC_HWC;
        this.RELC_METER = RELC_METER;
        this.RELC_REGISTEREDBY = RELC_REGISTEREDBY;
        this.RELC_TROUBLE_CODE = RELC_TROUBLE_CODE;
        this.RELC_VIP_CAT_TEXT = RELC_VIP_CAT_TEXT;
        this.RELC_PRIORITY = RELC_PRIORITY;
        this.RELC_PRIORITIZED_DATE = RELC_PRIORITIZED_DATE;
        this.CAUSE = CAUSE;
        this.CRM_CLOSE_FLAG = CRM_CLOSE_FLAG;
        this.CABLE_FAULT_FUN_LOC_CODE = CABLE_FAULT_FUN_LOC_CODE;
        this.CABLE_FAULT_SECTION_CODE = CABLE_FAULT_SECTION_CODE;
        this.FAULT_SOURCE_NO = FAULT_SOURCE_NO;
        this.FAULT_DESTINATION_NO = FAULT_DESTINATION_NO;
        this.CABLE_SIZE_CODE = CABLE_SIZE_CODE;
        this.CABLE_TYPE = CABLE_TYPE;
        this.PHASE_CODE = PHASE_CODE;
        this.FAULT_STATUS = FAULT_STATUS;
        this.FAULT_REMARKS = FAULT_REMARKS;
        this.CUBICLE_NO = CUBICLE_NO;
        this.CUBICLE_NEAREST_POLE_NO = CUBICLE_NEAREST_POLE_NO;
        this.RELG_GISPILLARFLG = RELG_GISPILLARFLG;
        this.NOTIF_CONFIRMATION_FLAG = NOTIF_CONFIRMATION_FLAG;
        this.WMS_FLAG = WMS_FLAG;
        this.ATTENED_BY = ATTENED_BY;
        this.CustomerName = customerName;
        this.CustomerContactNo = customerContactNo;
        this.STREET_LIGHT_ACTION_NAME = STREET_LIGHT_ACTION_NAME;

    }

    /**
     * Every positional constructor sets this field as its first argument, so it is null only after
     * the no-argument constructor or an explicit null. The getter hands back the stored reference;
     * String is immutable, so callers cannot change the field through it.
     */
    public String getINCIDENT_ID() {
        return INCIDENT_ID;
    }

    /**
     * Like every setter in the class, this replaces the value with no check. null, an empty string
     * or surrounding spaces are kept and returned later unchanged.
     */
    public void setINCIDENT_ID(String INCIDENT_ID) {
        this.INCIDENT_ID = INCIDENT_ID;
    }

    /**
     * No uniqueness is enforced. Two instances may hold the same complaint number, and because
     * equals is Object's, they still count as different objects in sets and maps.
     */
    public String getRELC_COMPLAINT_NO() {
        return RELC_COMPLAINT_NO;
    }

    public void setRELC_COMPLAINT_NO(String RELC_COMPLAINT_NO) {
        this.RELC_COMPLAINT_NO = RELC_COMPLAINT_NO;
    }

    /**
     * INCIDENT_ID, RELC_COMPLAINT_NO and POLENUMBER are the only three arguments whose positions
     * match across all five positional constructors. From the fourth argument on, the 15-argument
     * form diverges.
     */
    public String getPOLENUMBER() {
        return POLENUMBER;
    }

    public void setPOLENUMBER(String POLENUMBER) {
        this.POLENUMBER = POLENUMBER;
    }

    /**
     * The 15-argument constructor has no parameter for this field, so it reads null after that
     * constructor until this setter or a longer constructor supplies it.
     */
    public String getPARRENT_RELC_COMPLAINT_NO() {
        return PARRENT_RELC_COMPLAINT_NO;
    }

    public void setPARRENT_RELC_COMPLAINT_NO(String PARRENT_RELC_COMPLAINT_NO) {
        this.PARRENT_RELC_COMPLAINT_NO = PARRENT_RELC_COMPLAINT_NO;
    }

    /**
     * DIVISION, UNIT, MOBILE_NO and COMPLAINANT_EMPLOYEE_ID are all absent from the 15-argument
     * constructor. Each reads null after it.
     */
    public String getDIVISION() {
        return DIVISION;
    }

    public void setDIVISION(String DIVISION) {
        this.DIVISION = DIVISION;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    /**
     * AREA_CODE and AREA_NAME are stored separately. Changing one through its setter never updates
     * the other, so callers that need them to match must set both.
     */
    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public String getMOBILE_NO() {
        return MOBILE_NO;
    }

    public void setMOBILE_NO(String MOBILE_NO) {
        this.MOBILE_NO = MOBILE_NO;
    }

    /**
     * REMARK, DAKC_REMARKS and FAULT_REMARKS are three independent text fields. Only REMARK and
     * FAULT_REMARKS are filled by the 15-argument constructor.
     */
    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getCOMPLAINANT_EMPLOYEE_ID() {
        return COMPLAINANT_EMPLOYEE_ID;
    }

    public void setCOMPLAINANT_EMPLOYEE_ID(String COMPLAINANT_EMPLOYEE_ID) {
        this.COMPLAINANT_EMPLOYEE_ID = COMPLAINANT_EMPLOYEE_ID;
    }

    /**
     * ASSIGN_EMPLOYEE_ID, COMPLAINANT_EMPLOYEE_ID and ATTENED_BY are unrelated as far as this
     * class goes. No method compares the assigned employee with the attending one.
     */
    public String getASSIGN_EMPLOYEE_ID() {
        return ASSIGN_EMPLOYEE_ID;
    }

    public void setASSIGN_EMPLOYEE_ID(String ASSIGN_EMPLOYEE_ID) {
        this.ASSIGN_EMPLOYEE_ID = ASSIGN_EMPLOYEE_ID;
    }

    /**
     * The attend time is separate from RELC_EXPECTED_ATTEND_TIME. No method compares the actual
     * and expected values.
     */
    public String getRELG_TIME_ATTEND() {
        return RELG_TIME_ATTEND;
    }

    public void setRELG_TIME_ATTEND(String RELG_TIME_ATTEND) {
        this.RELG_TIME_ATTEND = RELG_TIME_ATTEND;
    }

    public String getRELG_TIME_RESTORED() {
        return RELG_TIME_RESTORED;
    }

    public void setRELG_TIME_RESTORED(String RELG_TIME_RESTORED) {
        this.RELG_TIME_RESTORED = RELG_TIME_RESTORED;
    }

    /**
     * The created time is the tenth argument of the 15-argument constructor but the fifteenth of
     * the long ones. It is stored as text in either case.
     */
    public String getRELG_TIME_CREATED() {
        return RELG_TIME_CREATED;
    }

    public void setRELG_TIME_CREATED(String RELG_TIME_CREATED) {
        this.RELG_TIME_CREATED = RELG_TIME_CREATED;
    }

    /**
     * ATTEND_ACTION is independent of STREET_LIGHT_ACTION and STREET_LIGHT_ACTION_NAME. It reads
     * null after the 15-argument constructor.
     */
    public String getATTEND_ACTION() {
        return ATTEND_ACTION;
    }

    public void setATTEND_ACTION(String ATTEND_ACTION) {
        this.ATTEND_ACTION = ATTEND_ACTION;
    }

    /**
     * The 15-argument constructor fills this field from its parameter named faultcode, the
     * eleventh argument. In the long forms it is the seventeenth.
     */
    public String getFAULT_TYPE_CODE() {
        return FAULT_TYPE_CODE;
    }

    public void setFAULT_TYPE_CODE(String FAULT_TYPE_CODE) {
        this.FAULT_TYPE_CODE = FAULT_TYPE_CODE;
    }

    /**
     * MATERIAL_CODE and MATERIAL_CODE_MAPPING are separate fields. Neither setter touches the
     * other, and no lookup between them happens here.
     */
    public String getMATERIAL_CODE() {
        return MATERIAL_CODE;
    }

    public void setMATERIAL_CODE(String MATERIAL_CODE) {
        this.MATERIAL_CODE = MATERIAL_CODE;
    }

    /**
     * The getter returns the quantity text as stored. A caller needing a number must parse it and
     * handle null, empty or non-numeric text itself.
     */
    public String getMATERIAL_QUANTITY() {
        return MATERIAL_QUANTITY;
    }

    public void setMATERIAL_QUANTITY(String MATERIAL_QUANTITY) {
        this.MATERIAL_QUANTITY = MATERIAL_QUANTITY;
    }

    /**
     * The assign time is not part of the 15-argument constructor. Like the other time fields, it
     * is plain text with no ordering check against the created or attend times.
     */
    public String getRELG_TIME_ASSIGN() {
        return RELG_TIME_ASSIGN;
    }

    public void setRELG_TIME_ASSIGN(String RELG_TIME_ASSIGN) {
        this.RELG_TIME_ASSIGN = RELG_TIME_ASSIGN;
    }

    /**
     * STATUS accepts any text, since no set of allowed values exists in this class. A comparison
     * must use equals, because == on Strings compares references.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getWARD_NAME() {
        return WARD_NAME;
    }

    public void setWARD_NAME(String WARD_NAME) {
        this.WARD_NAME = WARD_NAME;
    }

    public String getDEPOT_NAME() {
        return DEPOT_NAME;
    }

    public void setDEPOT_NAME(String DEPOT_NAME) {
        this.DEPOT_NAME = DEPOT_NAME;
    }

    /**
     * LAMP_STATUS is not filled by the 15-argument constructor. It is stored separately from
     * STATUS and FAULT_STATUS.
     */
    public String getLAMP_STATUS() {
        return LAMP_STATUS;
    }

    public void setLAMP_STATUS(String LAMP_STATUS) {
        this.LAMP_STATUS = LAMP_STATUS;
    }

    /**
     * PRIORITY and RELC_PRIORITY are independent fields. Setting one leaves the other as it was.
     */
    public String getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    /**
     * STREET_LIGHT_PART, STREET_LIGHT_OBJECT, STREET_LIGHT_DAMAGE, STREET_LIGHT_CAUSE and
     * STREET_LIGHT_ACTION are filled together, in that order, by the long constructors. None of
     * them is filled by the 15-argument one.
     */
    public String getSTREET_LIGHT_PART() {
        return STREET_LIGHT_PART;
    }

    public void setSTREET_LIGHT_PART(String STREET_LIGHT_PART) {
        this.STREET_LIGHT_PART = STREET_LIGHT_PART;
    }

    public String getSTREET_LIGHT_OBJECT() {
        return STREET_LIGHT_OBJECT;
    }

    public void setSTREET_LIGHT_OBJECT(String STREET_LIGHT_OBJECT) {
        this.STREET_LIGHT_OBJECT = STREET_LIGHT_OBJECT;
    }

    public String getSTREET_LIGHT_DAMAGE() {
        return STREET_LIGHT_DAMAGE;
    }

    public void setSTREET_LIGHT_DAMAGE(String STREET_LIGHT_DAMAGE) {
        this.STREET_LIGHT_DAMAGE = STREET_LIGHT_DAMAGE;
    }

    public String getROAD_DESCRIPTION() {
        return ROAD_DESCRIPTION;
    }

    public void setROAD_DESCRIPTION(String ROAD_DESCRIPTION) {
        this.ROAD_DESCRIPTION = ROAD_DESCRIPTION;
    }

    public String getSTREET_LIGHT_CAUSE() {
        return STREET_LIGHT_CAUSE;
    }

    public void setSTREET_LIGHT_CAUSE(String STREET_LIGHT_CAUSE) {
        this.STREET_LIGHT_CAUSE = STREET_LIGHT_CAUSE;
    }

    /**
     * This field and STREET_LIGHT_ACTION_NAME are set separately. Only the 83-argument constructor
     * or the second field's setter fills STREET_LIGHT_ACTION_NAME, so it can be null while this
     * one holds a value.
     */
    public String getSTREET_LIGHT_ACTION() {
        return STREET_LIGHT_ACTION;
    }

    public void setSTREET_LIGHT_ACTION(String STREET_LIGHT_ACTION) {
        this.STREET_LIGHT_ACTION = STREET_LIGHT_ACTION;
    }

    public String getMAKE_OF_LAMP() {
        return MAKE_OF_LAMP;
    }

    public void setMAKE_OF_LAMP(String MAKE_OF_LAMP) {
        this.MAKE_OF_LAMP = MAKE_OF_LAMP;
    }

    /**
     * NOTIFICATION_NO is the twelfth argument of the 15-argument constructor, named notification
     * there. In the long forms it follows MAKE_OF_LAMP.
     */
    public String getNOTIFICATION_NO() {
        return NOTIFICATION_NO;
    }

    public void setNOTIFICATION_NO(String NOTIFICATION_NO) {
        this.NOTIFICATION_NO = NOTIFICATION_NO;
    }

    /**
     * MESSAGE is stored as free text and is not filled by the 15-argument constructor.
     */
    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    /**
     * LOGIN_USER_ID and LOGIN_USER_NAME are independent values. No method checks that they belong
     * together.
     */
    public String getLOGIN_USER_ID() {
        return LOGIN_USER_ID;
    }

    public void setLOGIN_USER_ID(String LOGIN_USER_ID) {
        this.LOGIN_USER_ID = LOGIN_USER_ID;
    }

    public String getLOGIN_USER_NAME() {
        return LOGIN_USER_NAME;
    }

    public void setLOGIN_USER_NAME(String LOGIN_USER_NAME) {
        this.LOGIN_USER_NAME = LOGIN_USER_NAME;
    }

    public String getMATERIAL_CODE_MAPPING() {
        return MATERIAL_CODE_MAPPING;
    }

    public void setMATERIAL_CODE_MAPPING(String MATERIAL_CODE_MAPPING) {
        this.MATERIAL_CODE_MAPPING = MATERIAL_CODE_MAPPING;
    }

    public String getREGION() {
        return REGION;
    }

    public void setREGION(String REGION) {
        this.REGION = REGION;
    }

    public String getDAKC_REMARKS() {
        return DAKC_REMARKS;
    }

    public void setDAKC_REMARKS(String DAKC_REMARKS) {
        this.DAKC_REMARKS = DAKC_REMARKS;
    }

    /**
     * RELC_TROUBLE and RELC_TROUBLE_CODE are separate fields. Only RELC_TROUBLE_CODE is filled by
     * the 15-argument constructor, so RELC_TROUBLE reads null after it.
     */
    public String getRELC_TROUBLE() {
        return RELC_TROUBLE;
    }

    public void setRELC_TROUBLE(String RELC_TROUBLE) {
        this.RELC_TROUBLE = RELC_TROUBLE;
    }

    /**
     * OMS_FLAG, CRM_CLOSE_FLAG, RELG_GISPILLARFLG, NOTIF_CONFIRMATION_FLAG and WMS_FLAG are
     * Strings, not booleans. Any text is accepted, and a caller testing a flag must use equals and
     * allow for null.
     */
    public String getOMS_FLAG() {
        return OMS_FLAG;
    }

    public void setOMS_FLAG(String OMS_FLAG) {
        this.OMS_FLAG = OMS_FLAG;
    }

    public String getLANDMARK() {
        return LANDMARK;
    }

    public void setLANDMARK(String LANDMARK) {
        this.LANDMARK = LANDMARK;
    }

    public String getRELC_ACTUAL_NAME() {
        return RELC_ACTUAL_NAME;
    }

    public void setRELC_ACTUAL_NAME(String RELC_ACTUAL_NAME) {
        this.RELC_ACTUAL_NAME = RELC_ACTUAL_NAME;
    }

    /**
     * RELC_ACTUAL_ADDRESS1 and RELC_ACTUAL_ADDRESS2 are stored separately and never joined. A
     * caller that wants one address line must combine them and handle either being null.
     */
    public String getRELC_ACTUAL_ADDRESS1() {
        return RELC_ACTUAL_ADDRESS1;
    }

    public void setRELC_ACTUAL_ADDRESS1(String RELC_ACTUAL_ADDRESS1) {
        this.RELC_ACTUAL_ADDRESS1 = RELC_ACTUAL_ADDRESS1;
    }

    public String getRELC_ACTUAL_ADDRESS2() {
        return RELC_ACTUAL_ADDRESS2;
    }

    public void setRELC_ACTUAL_ADDRESS2(String RELC_ACTUAL_ADDRESS2) {
        this.RELC_ACTUAL_ADDRESS2 = RELC_ACTUAL_ADDRESS2;
    }

    public String getRELC_MOBILE_NO() {
        return RELC_MOBILE_NO;
    }

    public void setRELC_MOBILE_NO(String RELC_MOBILE_NO) {
        this.RELC_MOBILE_NO = RELC_MOBILE_NO;
    }

    public String getRELC_TELEPHONE_NO() {
        return RELC_TELEPHONE_NO;
    }

    public void setRELC_TELEPHONE_NO(String RELC_TELEPHONE_NO) {
        this.RELC_TELEPHONE_NO = RELC_TELEPHONE_NO;
    }

    public String getRELC_SUBSTATION() {
        return RELC_SUBSTATION;
    }

    public void setRELC_SUBSTATION(String RELC_SUBSTATION) {
        this.RELC_SUBSTATION = RELC_SUBSTATION;
    }

    public String getRELC_RCC_CODE() {
        return RELC_RCC_CODE;
    }

    public void setRELC_RCC_CODE(String RELC_RCC_CODE) {
        this.RELC_RCC_CODE = RELC_RCC_CODE;
    }

    /**
     * CUSTOMER_ACCOUNT and RELC_CA_NUMBER are independent fields. Nothing copies or compares one
     * against the other.
     */
    public String getCUSTOMER_ACCOUNT() {
        return CUSTOMER_ACCOUNT;
    }

    public void setCUSTOMER_ACCOUNT(String CUSTOMER_ACCOUNT) {
        this.CUSTOMER_ACCOUNT = CUSTOMER_ACCOUNT;
    }

    public String getRELC_BP_TYPE() {
        return RELC_BP_TYPE;
    }

    public void setRELC_BP_TYPE(String RELC_BP_TYPE) {
        this.RELC_BP_TYPE = RELC_BP_TYPE;
    }

    public String getRELC_CA_NUMBER() {
        return RELC_CA_NUMBER;
    }

    public void setRELC_CA_NUMBER(String RELC_CA_NUMBER) {
        this.RELC_CA_NUMBER = RELC_CA_NUMBER;
    }

    public String getRELC_CALLER_TYPE() {
        return RELC_CALLER_TYPE;
    }

    public void setRELC_CALLER_TYPE(String RELC_CALLER_TYPE) {
        this.RELC_CALLER_TYPE = RELC_CALLER_TYPE;
    }

    public String getRELC_CLERK_ID() {
        return RELC_CLERK_ID;
    }

    public void setRELC_CLERK_ID(String RELC_CLERK_ID) {
        this.RELC_CLERK_ID = RELC_CLERK_ID;
    }

    public String getRELC_CON_OBJ_NO() {
        return RELC_CON_OBJ_NO;
    }

    public void setRELC_CON_OBJ_NO(String RELC_CON_OBJ_NO) {
        this.RELC_CON_OBJ_NO = RELC_CON_OBJ_NO;
    }

    /**
     * The expected attend time is text, like the RELG_TIME_* values. It is not checked against
     * RELG_TIME_ATTEND.
     */
    public String getRELC_EXPECTED_ATTEND_TIME() {
        return RELC_EXPECTED_ATTEND_TIME;
    }

    public void setRELC_EXPECTED_ATTEND_TIME(String RELC_EXPECTED_ATTEND_TIME) {
        this.RELC_EXPECTED_ATTEND_TIME = RELC_EXPECTED_ATTEND_TIME;
    }

    public String getRELC_HWC() {
        return RELC_HWC;
    }

    public void setRELC_HWC(String RELC_HWC) {
        this.RELC_HWC = RELC_HWC;
    }

    public String getRELC_METER() {
        return RELC_METER;
    }

    public void setRELC_METER(String RELC_METER) {
        this.RELC_METER = RELC_METER;
    }

    public String getRELC_REGISTEREDBY() {
        return RELC_REGISTEREDBY;
    }

    public void setRELC_REGISTEREDBY(String RELC_REGISTEREDBY) {
        this.RELC_REGISTEREDBY = RELC_REGISTEREDBY;
    }

    /**
     * Every positional constructor fills this getter's value. In the 15-argument constructor it is
     * the thirteenth argument; in the long ones it comes right after RELC_REGISTEREDBY.
     */
    public String getRELC_TROUBLE_CODE() {
        return RELC_TROUBLE_CODE;
    }

    public void setRELC_TROUBLE_CODE(String RELC_TROUBLE_CODE) {
        this.RELC_TROUBLE_CODE = RELC_TROUBLE_CODE;
    }

    public String getRELC_VIP_CAT_TEXT() {
        return RELC_VIP_CAT_TEXT;
    }

    public void setRELC_VIP_CAT_TEXT(String RELC_VIP_CAT_TEXT) {
        this.RELC_VIP_CAT_TEXT = RELC_VIP_CAT_TEXT;
    }

    /**
     * RELC_PRIORITY and RELC_PRIORITIZED_DATE are set independently. A priority without a date, or
     * a date without a priority, is stored as given.
     */
    public String getRELC_PRIORITY() {
        return RELC_PRIORITY;
    }

    public void setRELC_PRIORITY(String RELC_PRIORITY) {
        this.RELC_PRIORITY = RELC_PRIORITY;
    }

    public String getRELC_PRIORITIZED_DATE() {
        return RELC_PRIORITIZED_DATE;
    }

    public void setRELC_PRIORITIZED_DATE(String RELC_PRIORITIZED_DATE) {
        this.RELC_PRIORITIZED_DATE = RELC_PRIORITIZED_DATE;
    }

    /**
     * CAUSE and STREET_LIGHT_CAUSE are distinct fields. Only CAUSE is filled by the 15-argument
     * constructor.
     */
    public String getCAUSE() {
        return CAUSE;
    }

    public void setCAUSE(String CAUSE) {
        this.CAUSE = CAUSE;
    }

    public String getCRM_CLOSE_FLAG() {
        return CRM_CLOSE_FLAG;
    }

    public void setCRM_CLOSE_FLAG(String CRM_CLOSE_FLAG) {
        this.CRM_CLOSE_FLAG = CRM_CLOSE_FLAG;
    }

    /**
     * The cable fields (CABLE_FAULT_FUN_LOC_CODE, CABLE_FAULT_SECTION_CODE, CABLE_SIZE_CODE,
     * CABLE_TYPE) are filled only by the long constructors or their setters. After the 15-argument
     * constructor they read null.
     */
    public String getCABLE_FAULT_FUN_LOC_CODE() {
        return CABLE_FAULT_FUN_LOC_CODE;
    }

    public void setCABLE_FAULT_FUN_LOC_CODE(String CABLE_FAULT_FUN_LOC_CODE) {
        this.CABLE_FAULT_FUN_LOC_CODE = CABLE_FAULT_FUN_LOC_CODE;
    }

    public String getCABLE_FAULT_SECTION_CODE() {
        return CABLE_FAULT_SECTION_CODE;
    }

    public void setCABLE_FAULT_SECTION_CODE(String CABLE_FAULT_SECTION_CODE) {
        this.CABLE_FAULT_SECTION_CODE = CABLE_FAULT_SECTION_CODE;
    }

    /**
     * FAULT_SOURCE_NO and FAULT_DESTINATION_NO are adjacent arguments of the same String type.
     * Swapping them at a call site compiles and reverses the two values without any error.
     */
    public String getFAULT_SOURCE_NO() {
        return FAULT_SOURCE_NO;
    }

    public void setFAULT_SOURCE_NO(String FAULT_SOURCE_NO) {
        this.FAULT_SOURCE_NO = FAULT_SOURCE_NO;
    }

    public String getFAULT_DESTINATION_NO() {
        return FAULT_DESTINATION_NO;
    }

    public void setFAULT_DESTINATION_NO(String FAULT_DESTINATION_NO) {
        this.FAULT_DESTINATION_NO = FAULT_DESTINATION_NO;
    }

    public String getCABLE_SIZE_CODE() {
        return CABLE_SIZE_CODE;
    }

    public void setCABLE_SIZE_CODE(String CABLE_SIZE_CODE) {
        this.CABLE_SIZE_CODE = CABLE_SIZE_CODE;
    }

    public String getCABLE_TYPE() {
        return CABLE_TYPE;
    }

    public void setCABLE_TYPE(String CABLE_TYPE) {
        this.CABLE_TYPE = CABLE_TYPE;
    }

    public String getPHASE_CODE() {
        return PHASE_CODE;
    }

    public void setPHASE_CODE(String PHASE_CODE) {
        this.PHASE_CODE = PHASE_CODE;
    }

    /**
     * FAULT_STATUS is independent of STATUS and LAMP_STATUS. It is not filled by the 15-argument
     * constructor.
     */
    public String getFAULT_STATUS() {
        return FAULT_STATUS;
    }

    public void setFAULT_STATUS(String FAULT_STATUS) {
        this.FAULT_STATUS = FAULT_STATUS;
    }

    public String getFAULT_REMARKS() {
        return FAULT_REMARKS;
    }

    public void setFAULT_REMARKS(String FAULT_REMARKS) {
        this.FAULT_REMARKS = FAULT_REMARKS;
    }

    /**
     * CUBICLE_NO, CUBICLE_NEAREST_POLE_NO and POLENUMBER are three separate fields. Nothing links
     * the nearest pole number to POLENUMBER.
     */
    public String getCUBICLE_NO() {
        return CUBICLE_NO;
    }

    public void setCUBICLE_NO(String CUBICLE_NO) {
        this.CUBICLE_NO = CUBICLE_NO;
    }

    public String getCUBICLE_NEAREST_POLE_NO() {
        return CUBICLE_NEAREST_POLE_NO;
    }

    public void setCUBICLE_NEAREST_POLE_NO(String CUBICLE_NEAREST_POLE_NO) {
        this.CUBICLE_NEAREST_POLE_NO = CUBICLE_NEAREST_POLE_NO;
    }

    public String getRELG_GISPILLARFLG() {
        return RELG_GISPILLARFLG;
    }

    public void setRELG_GISPILLARFLG(String RELG_GISPILLARFLG) {
        this.RELG_GISPILLARFLG = RELG_GISPILLARFLG;
    }

    public String getNOTIF_CONFIRMATION_FLAG() {
        return NOTIF_CONFIRMATION_FLAG;
    }

    public void setNOTIF_CONFIRMATION_FLAG(String NOTIF_CONFIRMATION_FLAG) {
        this.NOTIF_CONFIRMATION_FLAG = NOTIF_CONFIRMATION_FLAG;
    }

    public String getWMS_FLAG() {
        return WMS_FLAG;
    }

    public void setWMS_FLAG(String WMS_FLAG) {
        this.WMS_FLAG = WMS_FLAG;
    }

    /**
     * Only the 80-, 82- and 83-argument constructors or this setter fill ATTENED_BY. After the 15-
     * or 79-argument constructor, the getter returns null.
     */
    public String getATTENED_BY() {
        return ATTENED_BY;
    }

    public void setATTENED_BY(String ATTENED_BY) {
        this.ATTENED_BY = ATTENED_BY;
    }

    /**
     * Under the JavaBeans naming rule, this getter names the property customerName. By the same
     * rule, getINCIDENT_ID names INCIDENT_ID, because a name whose first two letters are capitals
     * keeps its case. Tools that match properties by name therefore see both styles in one class.
     */
    public String getCustomerName() {
        return CustomerName;
    }

    /**
     * The parameter differs in case from the field, so it does not shadow it. The unqualified name
     * on the left refers to the field CustomerName.
     */
    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    /**
     * CustomerContactNo is filled only by the 82- and 83-argument constructors or this setter. It
     * is unrelated to MOBILE_NO and RELC_MOBILE_NO.
     */
    public String getCustomerContactNo() {
        return CustomerContactNo;
    }

    public void setCustomerContactNo(String customerContactNo) {
        CustomerContactNo = customerContactNo;
    }

    /**
     * Only the 83-argument constructor sets this field at construction time. After any other
     * constructor it reads null until the setter below runs.
     */
    public String getSTREET_LIGHT_ACTION_NAME() {
        return STREET_LIGHT_ACTION_NAME;
    }

    /**
     * Setting this field leaves STREET_LIGHT_ACTION unchanged. The two values can disagree, since
     * no method keeps them in step.
     */
    public void setSTREET_LIGHT_ACTION_NAME(String STREET_LIGHT_ACTION_NAME) {
        this.STREET_LIGHT_ACTION_NAME = STREET_LIGHT_ACTION_NAME;
    }
}
