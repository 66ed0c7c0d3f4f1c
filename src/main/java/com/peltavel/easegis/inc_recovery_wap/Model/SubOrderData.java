/*
 * Carries one sub-order as fifty-eight text fields and is Serializable, so the whole record can be
 * passed as one value. Nothing here parses, trims, checks or defaults a value: each getter returns
 * exactly what the constructor or a setter stored, null included. Only some fields have setters;
 * the rest keep whatever the full constructor gave them, or null after the empty one. Readings,
 * amounts, loads, dates and flags are all held as text in whatever form the caller supplies.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import java.io.Serializable;

/**
 * One sub-order of an order, as stored in the sub-order table: the constructor takes the table's columns in order; the no-argument form starts an empty sub-order that the screen fills in.
 */
public class SubOrderData implements Serializable {
    /**
     * The sub-order number can only be set through the full constructor, as no setter covers it.
     */
    private String SUB_ORDER_NO;
    private String SUB_ORDER_TYPE;
    private String SUB_APP_ORDER_REMARKS;
    private String SUB_CA_NUMBER;
    private String SUB_APPLICATION_NO;
    private String SUB_CANCELLATION_REASON;
    private String SUB_NAME;
    private String SUB_ADDRESS;
    private String SUB_COID;
    private String SUB_CONTRACT;
    private String SUB_ACTIVITY_TYPE;
    /**
     * The SUP_ fields sit among the SUB_ ones. SUP_NEAREST_METER_NO and SUB_NEAREST_METER_NO are
     * different fields holding separate values, and only the SUB_ one has a setter.
     */
    private String SUP_NO_METERS_FOR_LIGHTNING;
    private String SUP_NO_METERS_FOR_POWER;
    private String SUP_APPLIED_LOAD_IN_KWH;
    private String SUP_NEAREST_METER_NO;
    private String SUP_NEAREST_CONSUMER_NO;
    private String SUB_CUSTOMER_CONTACT;
    private String SUB_EXISTING_METER_NO;
    private String SUB_INSTALLATION;
    private String SUB_INSTALLATION_TYPE;
    private String SUB_LAST_PAYMENT_DONE;
    private String SUB_LAST_PAYMENT_DONE_DATE;
    private String SUB_OLD_METER;
    private String SUB_OLD_METER_MAKE;
    private String SUB_OLD_METER_SIZE;
    private String SUB_METER_MAKE;
    private String SUB_METER_NO;
    /**
     * Held as text, so a reading such as "00452" keeps its leading zeros, which a numeric field
     * would drop.
     */
    private String SUB_METER_READING;
    private String SUB_METER_SIZE;
    private String SUB_MOVE_IN_DATE;
    private String SUB_MOVE_OUT_DATE;
    private String SUB_MRU;
    private String SUB_OVERDUE_AMOUNT;
    private String SUB_PREMISES;
    private String SUB_PURPOSE_OF_SUPPLY;
    private String SUB_RATE_CATEGORY;
    private String SUB_REASON_FOR_METER_REMOVAL;
    private String SUB_REASON_FOR_PENDING;
    private String SUB_SAP_EXECUTION;
    private String SUB_SERVICE_NO;
    /**
     * Text like every other field; setSUB_SIGNATURE replaces the whole value.
     */
    private String SUB_SIGNATURE;
    private String SUB_MCB;
    private String SUB_TERMINAL_COVER;
    private String SUB_TYPE_OF_PREMISES;
    private String SUB_VOLTAGE_LEVEL;
    private String SUB_ZBAPI_MESSAGE;
    private String SUB_PURPOSE_OF_INSTALLATION;
    private String SUB_NEAREST_METER_NO;
    private String SUB_READING_AT_REMOVAL;
    private String SUB_ACK_BY;
    /**
     * The submit flag is text, so it holds whatever marker the caller writes; no value is assumed
     * here.
     */
    private String SUB_FLAG_SUBMIT;
    private String SUB_PHOTO;
    private String SUB_FLAG_METER_REMOVED;
    private String SUB_HOUSE_NO;
    private String SUB_SRNO;
    private String SUB_BILL_CLASS;
    private String SUB_LOAD_HP;
    private String SUB_LOAD_KW;

    /**
     * All fifty-eight fields start null, so a getter on a field that no setter has filled returns
     * null.
     */
    public SubOrderData() {
    }

    /**
     * Arguments map to fields strictly by position: the eleventh goes to SUB_ACTIVITY_TYPE and the
     * twelfth to SUP_NO_METERS_FOR_LIGHTNING. Every parameter is a String, so an argument in the
     * wrong place still compiles and lands in the wrong field.
     */
    public SubOrderData(String SUB_ORDER_NO, String SUB_ORDER_TYPE, String SUB_APP_ORDER_REMARKS, String SUB_CA_NUMBER, String SUB_APPLICATION_NO, String SUB_CANCELLATION_REASON, String SUB_NAME, String SUB_ADDRESS, String SUB_COID, String SUB_CONTRACT, String SUB_ACTIVITY_TYPE, String SUP_NO_METERS_FOR_LIGHTNING, String SUP_NO_METERS_FOR_POWER, String SUP_APPLIED_LOAD_IN_KWH, String SUP_NEAREST_METER_NO, String SUP_NEAREST_CONSUMER_NO, String SUB_CUSTOMER_CONTACT, String SUB_EXISTING_METER_NO, String SUB_INSTALLATION, String SUB_INSTALLATION_TYPE, String SUB_LAST_PAYMENT_DONE, String SUB_LAST_PAYMENT_DONE_DATE, String SUB_OLD_METER, String SUB_OLD_METER_MAKE, String SUB_OLD_METER_SIZE, String SUB_METER_MAKE, String SUB_METER_NO, String SUB_METER_READING, String SUB_METER_SIZE, String SUB_MOVE_IN_DATE, String SUB_MOVE_OUT_DATE, String SUB_MRU, String SUB_OVERDUE_AMOUNT, String SUB_PREMISES, String SUB_PURPOSE_OF_SUPPLY, String SUB_RATE_CATEGORY, String SUB_REASON_FOR_METER_REMOVAL, String SUB_REASON_FOR_PENDING, String SUB_SAP_EXECUTION, String SUB_SERVICE_NO, String SUB_SIGNATURE, String SUB_MCB, String SUB_TERMINAL_COVER, String SUB_TYPE_OF_PREMISES, String SUB_VOLTAGE_LEVEL, String SUB_ZBAPI_MESSAGE, String SUB_PURPOSE_OF_INSTALLATION, String SUB_NEAREST_METER_NO, String SUB_READING_AT_REMOVAL, String SUB_ACK_BY, String SUB_FLAG_SUBMIT, String SUB_PHOTO, String SUB_FLAG_METER_REMOVED, String SUB_HOUSE_NO, String SUB_SRNO, String SUB_BILL_CLASS, String SUB_LOAD_HP, String SUB_LOAD_KW) {
        // References are stored as passed, so a null argument leaves that field null.
        this.SUB_ORDER_NO = SUB_ORDER_NO;
        this.SUB_ORDER_TYPE = SUB_ORDER_TYPE;
        this.SUB_APP_ORDER_REMARKS = SUB_APP_ORDER_REMARKS;
        this.SUB_CA_NUMBER = SUB_CA_NUMBER;
        this.SUB_APPLICATION_NO = SUB_APPLICATION_NO;
        this.SUB_CANCELLATION_REASON = SUB_CANCELLATION_REASON;
        this.SUB_NAME = SUB_NAME;
        this.SUB_ADDRESS = SUB_ADDRESS;
        this.SUB_COID = SUB_COID;
        this.SUB_CONTRACT = SUB_CONTRACT;
        this.SUB_ACTIVITY_TYPE = SUB_ACTIVITY_TYPE;
        this.SUP_NO_METERS_FOR_LIGHTNING = SUP_NO_METERS_FOR_LIGHTNING;
        this.SUP_NO_METERS_FOR_POWER = SUP_NO_METERS_FOR_POWER;
        this.SUP_APPLIED_LOAD_IN_KWH = SUP_APPLIED_LOAD_IN_KWH;
        this.SUP_NEAREST_METER_NO = SUP_NEAREST_METER_NO;
        this.SUP_NEAREST_CONSUMER_NO = SUP_NEAREST_CONSUMER_NO;
        this.SUB_CUSTOMER_CONTACT = SUB_CUSTOMER_CONTACT;
        this.SUB_EXISTING_METER_NO = SUB_EXISTING_METER_NO;
        this.SUB_INSTALLATION = SUB_INSTALLATION;
        this.SUB_INSTALLATION_TYPE = SUB_INSTALLATION_TYPE;
        this.SUB_LAST_PAYMENT_DONE = SUB_LAST_PAYMENT_DONE;
        this.SUB_LAST_PAYMENT_DONE_DATE = SUB_LAST_PAYMENT_DONE_DATE;
        this.SUB_OLD_METER = SUB_OLD_METER;
        this.SUB_OLD_METER_MAKE = SUB_OLD_METER_MAKE;
        this.SUB_OLD_METER_SIZE = SUB_OLD_METER_SIZE;
        this.SUB_METER_MAKE = SUB_METER_MAKE;
        this.SUB_METER_NO = SUB_METER_NO;
        this.SUB_METER_READING = SUB_METER_READING;
        this.SUB_METER_SIZE = SUB_METER_SIZE;
        this.SUB_MOVE_IN_DATE = SUB_MOVE_IN_DATE;
        this.SUB_MOVE_OUT_DATE = SUB_MOVE_OUT_DATE;
        this.SUB_MRU = SUB_MRU;
        this.SUB_OVERDUE_AMOUNT = SUB_OVERDUE_AMOUNT;
        this.SUB_PREMISES = SUB_PREMISES;
        this.SUB_PURPOSE_OF_SUPPLY = SUB_PURPOSE_OF_SUPPLY;
        this.SUB_RATE_CATEGORY = SUB_RATE_CATEGORY;
        this.SUB_REASON_FOR_METER_REMOVAL = SUB_REASON_FOR_METER_REMOVAL;
        this.SUB_REASON_FOR_PENDING = SUB_REASON_FOR_PENDING;
        this.SUB_SAP_EXECUTION = SUB_SAP_EXECUTION;
        this.SUB_SERVICE_NO = SUB_SERVICE_NO;
        this.SUB_SIGNATURE = SUB_SIGNATURE;
        this.SUB_MCB = SUB_MCB;
        this.SUB_TERMINAL_COVER = SUB_TERMINAL_COVER;
        this.SUB_TYPE_OF_PREMISES = SUB_TYPE_OF_PREMISES;
        this.SUB_VOLTAGE_LEVEL = SUB_VOLTAGE_LEVEL;
        this.SUB_ZBAPI_MESSAGE = SUB_ZBAPI_MESSAGE;
        this.SUB_PURPOSE_OF_INSTALLATION = SUB_PURPOSE_OF_INSTALLATION;
        this.SUB_NEAREST_METER_NO = SUB_NEAREST_METER_NO;
        this.SUB_READING_AT_REMOVAL = SUB_READING_AT_REMOVAL;
        this.SUB_ACK_BY = SUB_ACK_BY;
        this.SUB_FLAG_SUBMIT = SUB_FLAG_SUBMIT;
        this.SUB_PHOTO = SUB_PHOTO;
        this.SUB_FLAG_METER_REMOVED = SUB_FLAG_METER_REMOVED;
        this.SUB_HOUSE_NO = SUB_HOUSE_NO;
        this.SUB_SRNO = SUB_SRNO;
        this.SUB_BILL_CLASS = SUB_BILL_CLASS;
        this.SUB_LOAD_HP = SUB_LOAD_HP;
        this.SUB_LOAD_KW = SUB_LOAD_KW;
    }

    /**
     * The SUP_ getters return the constructor's values; with no setters, these stay fixed after
     * construction.
     */
    public String getSUP_NO_METERS_FOR_POWER() {
        return SUP_NO_METERS_FOR_POWER;
    }

    public String getSUP_NO_METERS_FOR_LIGHTNING() {
        return SUP_NO_METERS_FOR_LIGHTNING;
    }

    public String getSUP_APPLIED_LOAD_IN_KWH() {
        return SUP_APPLIED_LOAD_IN_KWH;
    }

    public String getSUP_NEAREST_METER_NO() {
        return SUP_NEAREST_METER_NO;
    }

    public String getSUP_NEAREST_CONSUMER_NO() {
        return SUP_NEAREST_CONSUMER_NO;
    }

    public String getSUB_ORDER_TYPE() {
        return SUB_ORDER_TYPE;
    }

    public String getSUB_APP_ORDER_REMARKS() {
        return SUB_APP_ORDER_REMARKS;
    }

    /**
     * Remarks, like the other fields with setters, can change after construction; the last call
     * wins.
     */
    public void setSUB_APP_ORDER_REMARKS(String SUB_APP_ORDER_REMARKS) {
        this.SUB_APP_ORDER_REMARKS = SUB_APP_ORDER_REMARKS;
    }

    public String getSUB_CA_NUMBER() {
        return SUB_CA_NUMBER;
    }

    /**
     * Overwrites the account number given to the constructor, if any.
     */
    public void setSUB_CA_NUMBER(String SUB_CA_NUMBER) {
        this.SUB_CA_NUMBER = SUB_CA_NUMBER;
    }

    public String getSUB_APPLICATION_NO() {
        return SUB_APPLICATION_NO;
    }

    public String getSUB_NAME() {
        return SUB_NAME;
    }

    public String getSUB_ADDRESS() {
        return SUB_ADDRESS;
    }

    public String getSUB_CUSTOMER_CONTACT() {
        return SUB_CUSTOMER_CONTACT;
    }

    public void setSUB_CUSTOMER_CONTACT(String SUB_CUSTOMER_CONTACT) {
        this.SUB_CUSTOMER_CONTACT = SUB_CUSTOMER_CONTACT;
    }

    public String getSUB_INSTALLATION_TYPE() {
        return SUB_INSTALLATION_TYPE;
    }

    public void setSUB_INSTALLATION_TYPE(String SUB_INSTALLATION_TYPE) {
        this.SUB_INSTALLATION_TYPE = SUB_INSTALLATION_TYPE;
    }

    public String getSUB_METER_NO() {
        return SUB_METER_NO;
    }

    /**
     * Replaces the meter number; the old one is not kept anywhere in this object.
     */
    public void setSUB_METER_NO(String SUB_METER_NO) {
        this.SUB_METER_NO = SUB_METER_NO;
    }

    public String getSUB_METER_READING() {
        return SUB_METER_READING;
    }

    /**
     * Stored exactly as given, with no check that it is numeric.
     */
    public void setSUB_METER_READING(String SUB_METER_READING) {
        this.SUB_METER_READING = SUB_METER_READING;
    }

    public String getSUB_MRU() {
        return SUB_MRU;
    }

    public String getSUB_PREMISES() {
        return SUB_PREMISES;
    }

    public String getSUB_PURPOSE_OF_SUPPLY() {
        return SUB_PURPOSE_OF_SUPPLY;
    }

    /**
     * A setter exists, so this field can be filled on an empty instance after construction.
     */
    public void setSUB_PURPOSE_OF_SUPPLY(String SUB_PURPOSE_OF_SUPPLY) {
        this.SUB_PURPOSE_OF_SUPPLY = SUB_PURPOSE_OF_SUPPLY;
    }

    public String getSUB_RATE_CATEGORY() {
        return SUB_RATE_CATEGORY;
    }

    public String getSUB_REASON_FOR_METER_REMOVAL() {
        return SUB_REASON_FOR_METER_REMOVAL;
    }

    public void setSUB_REASON_FOR_METER_REMOVAL(String SUB_REASON_FOR_METER_REMOVAL) {
        this.SUB_REASON_FOR_METER_REMOVAL = SUB_REASON_FOR_METER_REMOVAL;
    }

    public String getSUB_REASON_FOR_PENDING() {
        return SUB_REASON_FOR_PENDING;
    }

    /**
     * Pending reason, changeable after construction; null until the constructor or this setter
     * gives a value.
     */
    public void setSUB_REASON_FOR_PENDING(String SUB_REASON_FOR_PENDING) {
        this.SUB_REASON_FOR_PENDING = SUB_REASON_FOR_PENDING;
    }

    public String getSUB_SERVICE_NO() {
        return SUB_SERVICE_NO;
    }

    public String getSUB_SIGNATURE() {
        return SUB_SIGNATURE;
    }

    public void setSUB_SIGNATURE(String SUB_SIGNATURE) {
        this.SUB_SIGNATURE = SUB_SIGNATURE;
    }

    public String getSUB_MCB() {
        return SUB_MCB;
    }

    public void setSUB_MCB(String SUB_MCB) {
        this.SUB_MCB = SUB_MCB;
    }

    public String getSUB_TERMINAL_COVER() {
        return SUB_TERMINAL_COVER;
    }

    public void setSUB_TERMINAL_COVER(String SUB_TERMINAL_COVER) {
        this.SUB_TERMINAL_COVER = SUB_TERMINAL_COVER;
    }

    public String getSUB_PURPOSE_OF_INSTALLATION() {
        return SUB_PURPOSE_OF_INSTALLATION;
    }

    public void setSUB_PURPOSE_OF_INSTALLATION(String SUB_PURPOSE_OF_INSTALLATION) {
        this.SUB_PURPOSE_OF_INSTALLATION = SUB_PURPOSE_OF_INSTALLATION;
    }

    public String getSUB_NEAREST_METER_NO() {
        return SUB_NEAREST_METER_NO;
    }

    /**
     * Writes SUB_NEAREST_METER_NO only; SUP_NEAREST_METER_NO keeps its constructor value.
     */
    public void setSUB_NEAREST_METER_NO(String SUB_NEAREST_METER_NO) {
        this.SUB_NEAREST_METER_NO = SUB_NEAREST_METER_NO;
    }

    public String getSUB_READING_AT_REMOVAL() {
        return SUB_READING_AT_REMOVAL;
    }

    /**
     * The reading taken when the meter is removed, stored as text apart from SUB_METER_READING.
     */
    public void setSUB_READING_AT_REMOVAL(String SUB_READING_AT_REMOVAL) {
        this.SUB_READING_AT_REMOVAL = SUB_READING_AT_REMOVAL;
    }

    public String getSUB_ACK_BY() {
        return SUB_ACK_BY;
    }

    public void setSUB_ACK_BY(String SUB_ACK_BY) {
        this.SUB_ACK_BY = SUB_ACK_BY;
    }

    public String getSUB_FLAG_SUBMIT() {
        return SUB_FLAG_SUBMIT;
    }

    /**
     * Accepts any text, including null, with no check against a fixed set of flag values.
     */
    public void setSUB_FLAG_SUBMIT(String SUB_FLAG_SUBMIT) {
        this.SUB_FLAG_SUBMIT = SUB_FLAG_SUBMIT;
    }

    public String getSUB_PHOTO() {
        return SUB_PHOTO;
    }

    /**
     * Like the signature, the photo is one text value replaced as a whole.
     */
    public void setSUB_PHOTO(String SUB_PHOTO) {
        this.SUB_PHOTO = SUB_PHOTO;
    }

    /**
     * Writes the removal flag independently of the reason and reading fields; setting one does not
     * touch the others.
     */
    public void setSUB_FLAG_METER_REMOVED(String SUB_FLAG_METER_REMOVED) {
        this.SUB_FLAG_METER_REMOVED = SUB_FLAG_METER_REMOVED;
    }

    /**
     * This getter and the rest to the end of the class have no setters, so they return the
     * constructor's values, or null on an empty instance.
     */
    public String getSUB_HOUSE_NO() {
        return SUB_HOUSE_NO;
    }

    public String getSUB_SRNO() {
        return SUB_SRNO;
    }

    public String getSUB_BILL_CLASS() {
        return SUB_BILL_CLASS;
    }

    public String getSUB_LOAD_HP() {
        return SUB_LOAD_HP;
    }

    /**
     * Load values are text, so "5" and "5.0" are kept as two different strings.
     */
    public String getSUB_LOAD_KW() {
        return SUB_LOAD_KW;
    }
}
