/*
 * Collects the details of one restoration as sixteen String fields, covering who restored it and
 * where, the circuit and phase, cable, joint, gland and pipe entries, and two flags. Values are
 * stored exactly as given, with no parsing or checks, so lengths and quantities stay text. An
 * object is built either empty and filled by setters, or in one step by the sixteen-argument
 * constructor.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class RestorationType implements Serializable {

	/**
	 * Every field is package-private, so code in the same package can bypass the accessors.
	 */
	String restoration_code;
	String restorationBy;
	String restoration_Substation_MeterCabin;
	String restoration_substation;
	String pillarGis;
	String circuit;
	String phase;
	String cableType;
	/**
	 * Held as a String, like jointTypeQuantity and glandTypeQuantity. Any arithmetic needs the
	 * caller to parse it, and a non-numeric value is accepted here unchanged.
	 */
	String cableLength;
	String jointType;
	String jointTypeQuantity;
	String glandType;
	String glandTypeQuantity;
	String HDPEpipe;
	String Partial_Supply_Restored;
	String Three_Phase_Affected;

	/**
	 * Leaves all sixteen fields null.
	 */
	public RestorationType(){};

	/**
	 * Every parameter is a String and is stored by position. Swapping two arguments, for example
	 * cableType and cableLength, still compiles and silently stores each value in the other field.
	 */
	public RestorationType(String restoration_code, String restorationBy,
                           String restoration_Substation_MeterCabin, String restoration_substation,
                           String pillarGis, String circuit, String phase, String cableType,
                           String cableLength, String jointType, String jointTypeQuantity,
                           String glandType, String glandTypeQuantity, String HDPEpipe,
                           String Partial_Supply_Restored, String Three_Phase_Affected) {
		super();
		this.restoration_code = restoration_code;
		this.restorationBy = restorationBy;
		// restoration_Substation_MeterCabin and restoration_substation are separate fields, taken
		// from the third and fourth arguments, and each has its own getter and setter.
		this.restoration_Substation_MeterCabin = restoration_Substation_MeterCabin;
		this.restoration_substation = restoration_substation;
		this.pillarGis = pillarGis;
		this.circuit = circuit;
		this.phase = phase;
		this.cableType = cableType;
		this.cableLength= cableLength;
		this.jointType = jointType;
		this.jointTypeQuantity = jointTypeQuantity;
		this.glandType = glandType;
		this.glandTypeQuantity= glandTypeQuantity;
		this.HDPEpipe = HDPEpipe;
		this.Partial_Supply_Restored=Partial_Supply_Restored;
		this.Three_Phase_Affected=Three_Phase_Affected;
	}

	public String getRestoration_code() {
		return restoration_code;
	}
	public void setRestoration_code(String restoration_code) {
		this.restoration_code = restoration_code;
	}

	public String getRestorationBy() {
		return restorationBy;
	}

	public void setRestorationBy(String restorationBy) {
		this.restorationBy = restorationBy;
	}

	public String getRestoration_Substation_MeterCabin() {
		return restoration_Substation_MeterCabin;
	}

	public void setRestoration_Substation_MeterCabin(String restoration_Substation_MeterCabin) {
		this.restoration_Substation_MeterCabin = restoration_Substation_MeterCabin;
	}

	public String getPillarGis() {
		return pillarGis;
	}

	public void setPillarGis(String pillarGis) {
		this.pillarGis = pillarGis;
	}

	public String getCircuit() {
		return circuit;
	}

	public void setCircuit(String circuit) {
		this.circuit = circuit;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getCableType() {
		return cableType;
	}

	public void setCableType(String cableType) {
		this.cableType = cableType;
	}

	public String getCableLength() {
		return cableLength;
	}

	public void setCableLength(String cableLength) {
		this.cableLength = cableLength;
	}

	public String getJointType() {
		return jointType;
	}

	public void setJointType(String jointType) {
		this.jointType = jointType;
	}

	public String getJointTypeQuantity() {
		return jointTypeQuantity;
	}

	public void setJointTypeQuantity(String jointTypeQuantity) {
		this.jointTypeQuantity = jointTypeQuantity;
	}

	public String getGlandType() {
		return glandType;
	}

	public void setGlandType(String glandType) {
		this.glandType = glandType;
	}

	public String getGlandTypeQuantity() {
		return glandTypeQuantity;
	}

	public void setGlandTypeQuantity(String glandTypeQuantity) {
		this.glandTypeQuantity = glandTypeQuantity;
	}

	public String getHDPEpipe() {
		return HDPEpipe;
	}

	public void setHDPEpipe(String HDPEpipe) {
		this.HDPEpipe = HDPEpipe;
	}

	public String getRestoration_substation() {
		return restoration_substation;
	}

	public void setRestoration_substation(String restoration_substation) {
		this.restoration_substation = restoration_substation;
	}

	public String getPartial_Supply_Restored() {
		return Partial_Supply_Restored;
	}

	public void setPartial_Supply_Restored(String partial_Supply_Restored) {
		// The parameter starts with a lowercase letter and the field with an uppercase one, so
		// this assignment reaches the field without this. Giving the parameter the field's exact
		// name would turn it into a self-assignment that leaves the field unchanged.
		Partial_Supply_Restored = partial_Supply_Restored;
	}

	public String getThree_Phase_Affected() {
		return Three_Phase_Affected;
	}

	public void setThree_Phase_Affected(String three_Phase_Affected) {
		Three_Phase_Affected = three_Phase_Affected;
	}
}
