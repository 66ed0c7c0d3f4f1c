/*
 * Holds one reading record as plain String values: METER_NO, PAYROLL, time and date strings, and
 * numbered groups of six for the CKWHPM, MDPM, CKWHT, MDCMT and TARIFF series. Each MD-prefixed
 * value has OT and OD companions. Values enter through the single all-arguments constructor or
 * through per-field setters, and leave through matching getters. Nothing is parsed, validated or
 * derived. The class is Serializable, and toString yields only METER_NO, so wherever an instance
 * is turned into text it shows as its meter number.
 */
package com.peltavel.easegis.meterreading.model;

import java.io.Serializable;

/**
 * Every field is a String, so numeric-looking and date-looking values are kept exactly as
 * supplied, including null or empty text; any arithmetic or date comparison must convert them
 * first. Java's default serialization writes every field, and the derived serial version depends
 * on the class's members, so adding, removing or renaming a field makes earlier serialized
 * instances unreadable.
 */
public class Meter implements Serializable {

    /**
     * Returned by toString; the constructor and setter accept null here, and toString then returns
     * null too.
     */
    private String METER_NO;
    private String PAYROLL;
    private String CKWH;
    /**
     * MD, MDOT and MDOD form a value/OT/OD triplet, a layout that repeats for every MDPM and MDCMT
     * slot. The three are independent fields, so nothing keeps their values consistent with each
     * other.
     */
    private String MD;
    private String MDOT;
    private String MDOD;
    /**
     * Time and date are separate strings in whatever format the producer used; no format is
     * enforced, and SUBMIT_DATE is likewise free text.
     */
    private String METER_TIME;
    private String METER_DATE;
    private String SUBMIT_DATE;
    /**
     * Six numbered slots from 1 to 6, held as separate fields rather than an array. Code that
     * walks them must name each accessor, for example getCKWHPM1() through getCKWHPM6().
     */
    private String CKWHPM1;
    private String CKWHPM2;
    private String CKWHPM3;
    private String CKWHPM4;
    private String CKWHPM5;
    private String CKWHPM6;

    /**
     * MDPM slots follow the MD triplet layout per number; for example, MDPM3, MDPM3OT and MDPM3OD
     * together make slot 3.
     */
    private String MDPM1;
    private String MDPM1OT;
    private String MDPM1OD;
    private String MDPM2;
    private String MDPM2OT;
    private String MDPM2OD;
    private String MDPM3;
    private String MDPM3OT;
    private String MDPM3OD;
    private String MDPM4;
    private String MDPM4OT;
    private String MDPM4OD;
    private String MDPM5;
    private String MDPM5OT;
    private String MDPM5OD;
    private String MDPM6;
    private String MDPM6OT;
    private String MDPM6OD;

    /**
     * CKWHT slots use the same 1 to 6 numbering as CKWHPM but have no OT/OD companions.
     */
    private String CKWHT1;
    private String CKWHT2;
    private String CKWHT3;
    private String CKWHT4;
    private String CKWHT5;
    private String CKWHT6;

    /**
     * MDCMT slots repeat the MDPM triplet layout for numbers 1 to 6.
     */
    private String MDCMT1;
    private String MDCMT1OT;
    private String MDCMT1OD;
    private String MDCMT2;
    private String MDCMT2OT;
    private String MDCMT2OD;
    private String MDCMT3;
    private String MDCMT3OT;
    private String MDCMT3OD;
    private String MDCMT4;
    private String MDCMT4OT;
    private String MDCMT4OD;
    private String MDCMT5;
    private String MDCMT5OT;
    private String MDCMT5OD;
    private String MDCMT6;
    private String MDCMT6OT;
    private String MDCMT6OD;

    /**
     * TARIFF1 to TARIFF6 end the field list and are also the last six constructor arguments.
     */
    private String TARIFF1;
    private String TARIFF2;
    private String TARIFF3;
    private String TARIFF4;
    private String TARIFF5;
    private String TARIFF6;

    /**
     * This is the only constructor, so every instance must be built with all 63 values in exactly
     * this positional order. The count is 9 leading values, 6 CKWHPM, 18 MDPM triplet values, 6
     * CKWHT, 18 MDCMT and 6 TARIFF. Because every parameter is a String, swapping two arguments
     * compiles without warning and silently stores data in the wrong field.
     */
    public Meter(String METER_NO, String PAYROLL, String CKWH, String MD, String MDOT,
                 String MDOD, String METER_TIME, String METER_DATE, String SUBMIT_DATE,
                 String CKWHPM1, String CKWHPM2, String CKWHPM3, String CKWHPM4,
                 String CKWHPM5, String CKWHPM6, String MDPM1, String MDPM1OT,
                 String MDPM1OD, String MDPM2, String MDPM2OT, String MDPM2OD, String MDPM3,
                 String MDPM3OT, String MDPM3OD, String MDPM4, String MDPM4OT,
                 String MDPM4OD, String MDPM5, String MDPM5OT, String MDPM5OD,
                 String MDPM6, String MDPM6OT, String MDPM6OD, String CKWHT1, String CKWHT2,
                 String CKWHT3, String CKWHT4, String CKWHT5, String CKWHT6, String MDCMT1,
                 String MDCMT1OT, String MDCMT1OD, String MDCMT2, String MDCMT2OT,
                 String MDCMT2OD, String MDCMT3, String MDCMT3OT, String MDCMT3OD,
                 String MDCMT4, String MDCMT4OT, String MDCMT4OD, String MDCMT5,
                 String MDCMT5OT, String MDCMT5OD, String MDCMT6, String MDCMT6OT,
                 String MDCMT6OD, String TARIFF1, String TARIFF2,String TARIFF3,String TARIFF4,String TARIFF5,String TARIFF6) {
        // Arguments are stored as given, with no trimming or null checks; since Strings are
        // immutable, later changes can only come through the setters.
        this.METER_NO = METER_NO;
        this.PAYROLL = PAYROLL;
        this.CKWH = CKWH;
        this.MD = MD;
        this.MDOT = MDOT;
        this.MDOD = MDOD;
        this.METER_TIME = METER_TIME;
        this.METER_DATE = METER_DATE;
        this.SUBMIT_DATE = SUBMIT_DATE;
        // Assignments follow the parameter order group by group. A field added to the parameter
        // list also needs its line here, or it stays null.
        this.CKWHPM1 = CKWHPM1;
        this.CKWHPM2 = CKWHPM2;
        this.CKWHPM3 = CKWHPM3;
        this.CKWHPM4 = CKWHPM4;
        this.CKWHPM5 = CKWHPM5;
        this.CKWHPM6 = CKWHPM6;
        this.MDPM1 = MDPM1;
        this.MDPM1OT = MDPM1OT;
        this.MDPM1OD = MDPM1OD;
        this.MDPM2 = MDPM2;
        this.MDPM2OT = MDPM2OT;
        this.MDPM2OD = MDPM2OD;
        this.MDPM3 = MDPM3;
        this.MDPM3OT = MDPM3OT;
        this.MDPM3OD = MDPM3OD;
        this.MDPM4 = MDPM4;
        this.MDPM4OT = MDPM4OT;
        this.MDPM4OD = MDPM4OD;
        this.MDPM5 = MDPM5;
        this.MDPM5OT = MDPM5OT;
        this.MDPM5OD = MDPM5OD;
        this.MDPM6 = MDPM6;
        this.MDPM6OT = MDPM6OT;
        this.MDPM6OD = MDPM6OD;
        // CKWHT assignments start here, after the last MDPM triplet, matching their position in
        // the parameter list.
        this.CKWHT1 = CKWHT1;
        this.CKWHT2 = CKWHT2;
        this.CKWHT3 = CKWHT3;
        this.CKWHT4 = CKWHT4;
        this.CKWHT5 = CKWHT5;
        this.CKWHT6 = CKWHT6;
        this.MDCMT1 = MDCMT1;
        this.MDCMT1OT = MDCMT1OT;
        this.MDCMT1OD = MDCMT1OD;
        this.MDCMT2 = MDCMT2;
        this.MDCMT2OT = MDCMT2OT;
        this.MDCMT2OD = MDCMT2OD;
        this.MDCMT3 = MDCMT3;
        this.MDCMT3OT = MDCMT3OT;
        this.MDCMT3OD = MDCMT3OD;
        this.MDCMT4 = MDCMT4;
        this.MDCMT4OT = MDCMT4OT;
        this.MDCMT4OD = MDCMT4OD;
        this.MDCMT5 = MDCMT5;
        this.MDCMT5OT = MDCMT5OT;
        this.MDCMT5OD = MDCMT5OD;
        this.MDCMT6 = MDCMT6;
        this.MDCMT6OT = MDCMT6OT;
        this.MDCMT6OD = MDCMT6OD;
        // The TARIFF values are the final six arguments, so a caller that passes too few would
        // fail to compile rather than leave these null.
        this.TARIFF1 = TARIFF1;
        this.TARIFF2 = TARIFF2;
        this.TARIFF3 = TARIFF3;
        this.TARIFF4 = TARIFF4;
        this.TARIFF5 = TARIFF5;
        this.TARIFF6 = TARIFF6;
    }

    /**
     * Getter and setter pairs for every field follow. None of them validates or transforms, so
     * after construction a setter can overwrite any value, including with null.
     */
    public String getMETER_NO() {
        return METER_NO;
    }

    public void setMETER_NO(String METER_NO) {
        this.METER_NO = METER_NO;
    }

    public String getPAYROLL() {
        return PAYROLL;
    }

    public void setPAYROLL(String PAYROLL) {
        this.PAYROLL = PAYROLL;
    }

    public String getCKWH() {
        return CKWH;
    }

    public void setCKWH(String CKWH) {
        this.CKWH = CKWH;
    }

    public String getMD() {
        return MD;
    }

    public void setMD(String MD) {
        this.MD = MD;
    }

    public String getMDOT() {
        return MDOT;
    }

    public void setMDOT(String MDOT) {
        this.MDOT = MDOT;
    }

    public String getMDOD() {
        return MDOD;
    }

    public void setMDOD(String MDOD) {
        this.MDOD = MDOD;
    }

    public String getMETER_TIME() {
        return METER_TIME;
    }

    public void setMETER_TIME(String METER_TIME) {
        this.METER_TIME = METER_TIME;
    }

    public String getMETER_DATE() {
        return METER_DATE;
    }

    public void setMETER_DATE(String METER_DATE) {
        this.METER_DATE = METER_DATE;
    }

    public String getSUBMIT_DATE() {
        return SUBMIT_DATE;
    }

    public void setSUBMIT_DATE(String SUBMIT_DATE) {
        this.SUBMIT_DATE = SUBMIT_DATE;
    }

    /**
     * The fields are private, so these getters are the only read access to the numbered slots from
     * outside the class.
     */
    public String getCKWHPM1() {
        return CKWHPM1;
    }

    public void setCKWHPM1(String CKWHPM1) {
        this.CKWHPM1 = CKWHPM1;
    }

    public String getCKWHPM2() {
        return CKWHPM2;
    }

    public void setCKWHPM2(String CKWHPM2) {
        this.CKWHPM2 = CKWHPM2;
    }

    public String getCKWHPM3() {
        return CKWHPM3;
    }

    public void setCKWHPM3(String CKWHPM3) {
        this.CKWHPM3 = CKWHPM3;
    }

    public String getCKWHPM4() {
        return CKWHPM4;
    }

    public void setCKWHPM4(String CKWHPM4) {
        this.CKWHPM4 = CKWHPM4;
    }

    public String getCKWHPM5() {
        return CKWHPM5;
    }

    public void setCKWHPM5(String CKWHPM5) {
        this.CKWHPM5 = CKWHPM5;
    }

    public String getCKWHPM6() {
        return CKWHPM6;
    }

    public void setCKWHPM6(String CKWHPM6) {
        this.CKWHPM6 = CKWHPM6;
    }

    /**
     * Each MDPM slot has three getter/setter pairs, one per member of its triplet; updating a slot
     * fully means calling all three setters.
     */
    public String getMDPM1() {
        return MDPM1;
    }

    public void setMDPM1(String MDPM1) {
        this.MDPM1 = MDPM1;
    }

    public String getMDPM1OT() {
        return MDPM1OT;
    }

    public void setMDPM1OT(String MDPM1OT) {
        this.MDPM1OT = MDPM1OT;
    }

    public String getMDPM1OD() {
        return MDPM1OD;
    }

    public void setMDPM1OD(String MDPM1OD) {
        this.MDPM1OD = MDPM1OD;
    }

    public String getMDPM2() {
        return MDPM2;
    }

    public void setMDPM2(String MDPM2) {
        this.MDPM2 = MDPM2;
    }

    public String getMDPM2OT() {
        return MDPM2OT;
    }

    public void setMDPM2OT(String MDPM2OT) {
        this.MDPM2OT = MDPM2OT;
    }

    public String getMDPM2OD() {
        return MDPM2OD;
    }

    public void setMDPM2OD(String MDPM2OD) {
        this.MDPM2OD = MDPM2OD;
    }

    public String getMDPM3() {
        return MDPM3;
    }

    public void setMDPM3(String MDPM3) {
        this.MDPM3 = MDPM3;
    }

    public String getMDPM3OT() {
        return MDPM3OT;
    }

    public void setMDPM3OT(String MDPM3OT) {
        this.MDPM3OT = MDPM3OT;
    }

    public String getMDPM3OD() {
        return MDPM3OD;
    }

    public void setMDPM3OD(String MDPM3OD) {
        this.MDPM3OD = MDPM3OD;
    }

    public String getMDPM4() {
        return MDPM4;
    }

    public void setMDPM4(String MDPM4) {
        this.MDPM4 = MDPM4;
    }

    public String getMDPM4OT() {
        return MDPM4OT;
    }

    public void setMDPM4OT(String MDPM4OT) {
        this.MDPM4OT = MDPM4OT;
    }

    public String getMDPM4OD() {
        return MDPM4OD;
    }

    public void setMDPM4OD(String MDPM4OD) {
        this.MDPM4OD = MDPM4OD;
    }

    public String getMDPM5() {
        return MDPM5;
    }

    public void setMDPM5(String MDPM5) {
        this.MDPM5 = MDPM5;
    }

    public String getMDPM5OT() {
        return MDPM5OT;
    }

    public void setMDPM5OT(String MDPM5OT) {
        this.MDPM5OT = MDPM5OT;
    }

    public String getMDPM5OD() {
        return MDPM5OD;
    }

    public void setMDPM5OD(String MDPM5OD) {
        this.MDPM5OD = MDPM5OD;
    }

    public String getMDPM6() {
        return MDPM6;
    }

    public void setMDPM6(String MDPM6) {
        this.MDPM6 = MDPM6;
    }

    public String getMDPM6OT() {
        return MDPM6OT;
    }

    public void setMDPM6OT(String MDPM6OT) {
        this.MDPM6OT = MDPM6OT;
    }

    public String getMDPM6OD() {
        return MDPM6OD;
    }

    public void setMDPM6OD(String MDPM6OD) {
        this.MDPM6OD = MDPM6OD;
    }

    /**
     * CKWHT accessors come in one pair per slot, with no OT/OD variants.
     */
    public String getCKWHT1() {
        return CKWHT1;
    }

    public void setCKWHT1(String CKWHT1) {
        this.CKWHT1 = CKWHT1;
    }

    public String getCKWHT2() {
        return CKWHT2;
    }

    public void setCKWHT2(String CKWHT2) {
        this.CKWHT2 = CKWHT2;
    }

    public String getCKWHT3() {
        return CKWHT3;
    }

    public void setCKWHT3(String CKWHT3) {
        this.CKWHT3 = CKWHT3;
    }

    public String getCKWHT4() {
        return CKWHT4;
    }

    public void setCKWHT4(String CKWHT4) {
        this.CKWHT4 = CKWHT4;
    }

    public String getCKWHT5() {
        return CKWHT5;
    }

    public void setCKWHT5(String CKWHT5) {
        this.CKWHT5 = CKWHT5;
    }

    public String getCKWHT6() {
        return CKWHT6;
    }

    public void setCKWHT6(String CKWHT6) {
        this.CKWHT6 = CKWHT6;
    }

    /**
     * MDCMT accessors mirror the MDPM triplet accessors slot for slot.
     */
    public String getMDCMT1() {
        return MDCMT1;
    }

    public void setMDCMT1(String MDCMT1) {
        this.MDCMT1 = MDCMT1;
    }

    public String getMDCMT1OT() {
        return MDCMT1OT;
    }

    public void setMDCMT1OT(String MDCMT1OT) {
        this.MDCMT1OT = MDCMT1OT;
    }

    public String getMDCMT1OD() {
        return MDCMT1OD;
    }

    public void setMDCMT1OD(String MDCMT1OD) {
        this.MDCMT1OD = MDCMT1OD;
    }

    public String getMDCMT2() {
        return MDCMT2;
    }

    public void setMDCMT2(String MDCMT2) {
        this.MDCMT2 = MDCMT2;
    }

    public String getMDCMT2OT() {
        return MDCMT2OT;
    }

    public void setMDCMT2OT(String MDCMT2OT) {
        this.MDCMT2OT = MDCMT2OT;
    }

    public String getMDCMT2OD() {
        return MDCMT2OD;
    }

    public void setMDCMT2OD(String MDCMT2OD) {
        this.MDCMT2OD = MDCMT2OD;
    }

    public String getMDCMT3() {
        return MDCMT3;
    }

    public void setMDCMT3(String MDCMT3) {
        this.MDCMT3 = MDCMT3;
    }

    public String getMDCMT3OT() {
        return MDCMT3OT;
    }

    public void setMDCMT3OT(String MDCMT3OT) {
        this.MDCMT3OT = MDCMT3OT;
    }

    public String getMDCMT3OD() {
        return MDCMT3OD;
    }

    public void setMDCMT3OD(String MDCMT3OD) {
        this.MDCMT3OD = MDCMT3OD;
    }

    public String getMDCMT4() {
        return MDCMT4;
    }

    public void setMDCMT4(String MDCMT4) {
        this.MDCMT4 = MDCMT4;
    }

    public String getMDCMT4OT() {
        return MDCMT4OT;
    }

    public void setMDCMT4OT(String MDCMT4OT) {
        this.MDCMT4OT = MDCMT4OT;
    }

    public String getMDCMT4OD() {
        return MDCMT4OD;
    }

    public void setMDCMT4OD(String MDCMT4OD) {
        this.MDCMT4OD = MDCMT4OD;
    }

    public String getMDCMT5() {
        return MDCMT5;
    }

    public void setMDCMT5(String MDCMT5) {
        this.MDCMT5 = MDCMT5;
    }

    public String getMDCMT5OT() {
        return MDCMT5OT;
    }

    public void setMDCMT5OT(String MDCMT5OT) {
        this.MDCMT5OT = MDCMT5OT;
    }

    public String getMDCMT5OD() {
        return MDCMT5OD;
    }

    public void setMDCMT5OD(String MDCMT5OD) {
        this.MDCMT5OD = MDCMT5OD;
    }

    public String getMDCMT6() {
        return MDCMT6;
    }

    public void setMDCMT6(String MDCMT6) {
        this.MDCMT6 = MDCMT6;
    }

    public String getMDCMT6OT() {
        return MDCMT6OT;
    }

    public void setMDCMT6OT(String MDCMT6OT) {
        this.MDCMT6OT = MDCMT6OT;
    }

    public String getMDCMT6OD() {
        return MDCMT6OD;
    }

    public void setMDCMT6OD(String MDCMT6OD) {
        this.MDCMT6OD = MDCMT6OD;
    }

    /**
     * TARIFF2's accessors are declared before TARIFF1's; method declaration order has no effect on
     * behaviour.
     */
    public String getTARIFF2() {
        return TARIFF2;
    }

    public void setTARIFF2(String TARIFF2) {
        this.TARIFF2 = TARIFF2;
    }

    public String getTARIFF1() {
        return TARIFF1;
    }

    public void setTARIFF1(String TARIFF1) {
        this.TARIFF1 = TARIFF1;
    }

    public String getTARIFF3() {
        return TARIFF3;
    }

    public void setTARIFF3(String TARIFF3) {
        this.TARIFF3 = TARIFF3;
    }

    public String getTARIFF4() {
        return TARIFF4;
    }

    public void setTARIFF4(String TARIFF4) {
        this.TARIFF4 = TARIFF4;
    }

    public String getTARIFF5() {
        return TARIFF5;
    }

    public void setTARIFF5(String TARIFF5) {
        this.TARIFF5 = TARIFF5;
    }

    public String getTARIFF6() {
        return TARIFF6;
    }

    public void setTARIFF6(String TARIFF6) {
        this.TARIFF6 = TARIFF6;
    }

    /**
     * Returns METER_NO alone, so two meters with the same number look identical as text even if
     * every other field differs. equals and hashCode are not overridden here, so object identity
     * still decides equality.
     */
    @Override
    public String toString() {
        return METER_NO;
    }
}
