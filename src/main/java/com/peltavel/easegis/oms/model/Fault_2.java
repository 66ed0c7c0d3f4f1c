/*
 * Records the details of one fault as twenty-two strings: the substation, from and to ends given
 * by fromGis/fromCkt and toGis/toCkt plus a meter number each, up to three via pillars, and phase,
 * fault type, cable size, fuse, restoration and section-length values. It can be built empty and
 * filled through setters, or built in one call with every value in declaration order. Nothing
 * converts or checks the values, so counts and lengths arrive and leave as text.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_2 implements Serializable {

    private String substation;
    /**
     * Each end is described by a Gis and Ckt pair, but every half has its own setter, so changing
     * one leaves its partner as it was.
     */
    private String fromGis;
    private String fromCkt;
    private String toGis;
    private String toCkt;
    /**
     * viaPillarCount is a string that is not tied to the three slots below. Nothing fills, clears
     * or counts the slots from it, so a reader must parse the count and decide which numbered
     * pairs to use. For example, a count of "1" with values still in slot 2 is kept as is.
     */
    private String viaPillarCount;
    /**
     * Slots 1 to 3 each hold a Gis and Ckt pair; there is room for at most three pillars, and no
     * list or array backs them.
     */
    private String viaPillarGis_1;
    private String viaPillarCkt_1;
    private String viaPillarGis_2;
    private String viaPillarCkt_2;
    private String viaPillarGis_3;
    private String viaPillarCkt_3;
    private String phase;
    private String fault_type;
    /**
     * CableSize and RestorationType start with a capital letter, unlike the other fields, while
     * their accessors still use the getCableSize and getRestorationType form.
     */
    private String CableSize;
    private String fuseBlown;
    private String fuseReplaced;
    private String fromMeterNo;
    private String toMeterNo;
    private String RestorationType;
    private String radio_meter_cabin_pillar;
    /**
     * Kept as text, so any length arithmetic needs parsing by the caller.
     */
    private String faultSectionLength;

    /**
     * Every field starts null; setters fill them one by one.
     */
    public Fault_2() {
    }

    /**
     * Takes twenty-two positional strings in field order, ending with radio_meter_cabin_pillar and
     * then faultSectionLength. Because all share one type, two swapped arguments compile and are
     * stored in the wrong fields without error.
     */
    public Fault_2(String substation, String fromGis, String fromCkt, String toGis, String toCkt, String viaPillarCount, String viaPillarGis_1, String viaPillarCkt_1, String viaPillarGis_2, String viaPillarCkt_2, String viaPillarGis_3, String viaPillarCkt_3, String phase, String fault_type, String cableSize, String fuseBlown, String fuseReplaced, String fromMeterNo, String toMeterNo, String restorationType, String radio_meter_cabin_pillar,String faultSectionLength) {
        this.substation = substation;
        this.fromGis = fromGis;
        this.fromCkt = fromCkt;
        this.toGis = toGis;
        this.toCkt = toCkt;
        this.viaPillarCount = viaPillarCount;
        this.viaPillarGis_1 = viaPillarGis_1;
        this.viaPillarCkt_1 = viaPillarCkt_1;
        this.viaPillarGis_2 = viaPillarGis_2;
        this.viaPillarCkt_2 = viaPillarCkt_2;
        this.viaPillarGis_3 = viaPillarGis_3;
        this.viaPillarCkt_3 = viaPillarCkt_3;
        this.phase = phase;
        this.fault_type = fault_type;
        CableSize = cableSize;
        this.fuseBlown = fuseBlown;
        this.fuseReplaced = fuseReplaced;
        this.fromMeterNo = fromMeterNo;
        this.toMeterNo = toMeterNo;
        RestorationType = restorationType;
        this.radio_meter_cabin_pillar = radio_meter_cabin_pillar;
        this.faultSectionLength = faultSectionLength;
    }

    public String getRadio_meter_cabin_pillar() {
        return radio_meter_cabin_pillar;
    }

    public void setRadio_meter_cabin_pillar(String radio_meter_cabin_pillar) {
        this.radio_meter_cabin_pillar = radio_meter_cabin_pillar;
    }

    public String getCableSize() {
        return CableSize;
    }

    public void setCableSize(String cableSize) {
        CableSize = cableSize;
    }

    public String getFault_type() {
        return fault_type;
    }

    public void setFault_type(String fault_type) {
        this.fault_type = fault_type;
    }

    public String getFromCkt() {
        return fromCkt;
    }

    public void setFromCkt(String fromCkt) {
        this.fromCkt = fromCkt;
    }

    public String getFromGis() {
        return fromGis;
    }

    public void setFromGis(String fromGis) {
        this.fromGis = fromGis;
    }

    public String getFuseBlown() {
        return fuseBlown;
    }

    public void setFuseBlown(String fuseBlown) {
        this.fuseBlown = fuseBlown;
    }

    public String getFuseReplaced() {
        return fuseReplaced;
    }

    public void setFuseReplaced(String fuseReplaced) {
        this.fuseReplaced = fuseReplaced;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getRestorationType() {
        return RestorationType;
    }

    public void setRestorationType(String restorationType) {
        RestorationType = restorationType;
    }

    public String getSubstation() {
        return substation;
    }

    public void setSubstation(String substation) {
        this.substation = substation;
    }

    public String getToCkt() {
        return toCkt;
    }

    public void setToCkt(String toCkt) {
        this.toCkt = toCkt;
    }

    public String getToGis() {
        return toGis;
    }

    public void setToGis(String toGis) {
        this.toGis = toGis;
    }

    public String getViaPillarCkt_1() {
        return viaPillarCkt_1;
    }

    public void setViaPillarCkt_1(String viaPillarCkt_1) {
        this.viaPillarCkt_1 = viaPillarCkt_1;
    }

    public String getViaPillarCkt_2() {
        return viaPillarCkt_2;
    }

    public void setViaPillarCkt_2(String viaPillarCkt_2) {
        this.viaPillarCkt_2 = viaPillarCkt_2;
    }

    public String getViaPillarCkt_3() {
        return viaPillarCkt_3;
    }

    public void setViaPillarCkt_3(String viaPillarCkt_3) {
        this.viaPillarCkt_3 = viaPillarCkt_3;
    }

    public String getViaPillarCount() {
        return viaPillarCount;
    }

    public void setViaPillarCount(String viaPillarCount) {
        this.viaPillarCount = viaPillarCount;
    }

    public String getViaPillarGis_1() {
        return viaPillarGis_1;
    }

    public void setViaPillarGis_1(String viaPillarGis_1) {
        this.viaPillarGis_1 = viaPillarGis_1;
    }

    public String getViaPillarGis_2() {
        return viaPillarGis_2;
    }

    public void setViaPillarGis_2(String viaPillarGis_2) {
        this.viaPillarGis_2 = viaPillarGis_2;
    }

    public String getViaPillarGis_3() {
        return viaPillarGis_3;
    }

    public void setViaPillarGis_3(String viaPillarGis_3) {
        this.viaPillarGis_3 = viaPillarGis_3;
    }

    public String getFromMeterNo() {
        return fromMeterNo;
    }

    public void setFromMeterNo(String fromMeterNo) {
        this.fromMeterNo = fromMeterNo;
    }

    public String getToMeterNo() {
        return toMeterNo;
    }

    public void setToMeterNo(String toMeterNo) {
        this.toMeterNo = toMeterNo;
    }

    /**
     * Named with a lower-case f after get, unlike the other accessors; callers must use this exact
     * spelling.
     */
    public String getfaultSectionLength() {
        return faultSectionLength;
    }

    /**
     * Also spelled with a lower-case f after set, matching its getter rather than the capitalised
     * form used elsewhere.
     */
    public void setfaultSectionLength(String FaultSectionLength) {
        this.faultSectionLength = FaultSectionLength;
    }
}
