/*
 * Holds one fault report as plain strings. The record is filled either all at once through the
 * thirty-argument constructor, or field by field through the setters after the no-argument
 * constructor. Nothing here checks, converts or links the values, so each getter returns exactly
 * what was last stored, and a field that was never set stays null. Every field is a String, which
 * lets an instance be written and read back with the standard Java object streams without extra
 * code.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

/**
 * The fields have no access modifier, so any class in com.peltavel.easegis.oms.model can read or
 * overwrite them directly and bypass the setters.
 */
public class Fault_3 implements Serializable {
	String substation;
	/**
	 * Counts and meter numbers such as r_count and t_count are kept as text, so a caller that
	 * needs arithmetic must parse them, and empty or non-numeric text is stored without complaint.
	 * Each _desc field and its _code partner are separate fields, so setting one never changes the
	 * other; to keep a pair matching, set both.
	 */
	String radio_normal_SFU,radio_1_3_phase,radio_made_found_direct,radio_blown_burnt_brdgeMissing,radio_tripped_brunt,radio_main_individual
	,fault_type,rating,cable_size,cutout_phase,wire_type,r_meter_no,r_count,t_meter_no,t_count,reason,meter_no,restoration_type,burnt_position,
	burnt_position_code,wire_type_section,wire_type_section_code,supplydisconnected_from_desc,supplydisconnected_from_code,
	fuse_blown_desc,fuse_blown_code,fuse_replaced_desc,fuse_replaced_code ,meter_disconnected;
	

	/**
	 * All thirty arguments are positional Strings, so the compiler cannot catch two swapped
	 * values. meter_no is the second parameter even though its field is declared after reason, and
	 * restoration_type follows reason directly. Each argument, including null, is stored as given.
	 */
	public Fault_3(String substation,String meter_no, String radio_normal_SFU, String radio_1_3_phase,
			String radio_made_found_direct, String radio_blown_burnt_brdgeMissing, String radio_tripped_brunt,
			String radio_main_individual, String fault_type, String rating, String cable_size, String cutout_phase,
			String wire_type, String r_meter_no, String r_count, String t_meter_no, String t_count, String reason,
			String restoration_type, String burnt_position, String burnt_position_code, String wire_type_section,
			String wire_type_section_code, String supplydisconnected_from_desc, String supplydisconnected_from_code,
			String fuse_blown_desc, String fuse_blown_code, String fuse_replaced_desc, String fuse_replaced_code,
			String meter_disconnected) {
		// This explicitly calls Object's constructor; removing it would change nothing, because
		// Java inserts the same call.
		super();
		this.substation=substation;
		this.radio_normal_SFU = radio_normal_SFU;
		this.radio_1_3_phase = radio_1_3_phase;
		this.radio_made_found_direct = radio_made_found_direct;
		this.radio_blown_burnt_brdgeMissing = radio_blown_burnt_brdgeMissing;
		this.radio_tripped_brunt = radio_tripped_brunt;
		this.radio_main_individual = radio_main_individual;
		this.fault_type = fault_type;
		this.rating = rating;
		this.cable_size = cable_size;
		this.cutout_phase = cutout_phase;
		this.wire_type = wire_type;
		this.r_meter_no = r_meter_no;
		this.r_count = r_count;
		this.t_meter_no = t_meter_no;
		this.t_count = t_count;
		this.reason = reason;
		// The value comes from the second argument, not from the place after reason where meter_no
		// sits among the field declarations.
		this.meter_no = meter_no;
		this.restoration_type = restoration_type;
		this.burnt_position = burnt_position;
		this.burnt_position_code = burnt_position_code;
		this.wire_type_section = wire_type_section;
		this.wire_type_section_code = wire_type_section_code;
		this.supplydisconnected_from_desc = supplydisconnected_from_desc;
		this.supplydisconnected_from_code = supplydisconnected_from_code;
		this.fuse_blown_desc = fuse_blown_desc;
		this.fuse_blown_code = fuse_blown_code;
		this.fuse_replaced_desc = fuse_replaced_desc;
		this.fuse_replaced_code = fuse_replaced_code;
		this.meter_disconnected = meter_disconnected;
	}
	/**
	 * Leaves every field null, so code reading an instance built this way must handle null for any
	 * value the setters have not yet filled.
	 */
	public Fault_3() {
	}
	public String getCable_size() {
		return cable_size;
	}


	public void setCable_size(String cable_size) {
		this.cable_size = cable_size;
	}


	public String getWire_type() {
		return wire_type;
	}


	public void setWire_type(String wire_type) {
		this.wire_type = wire_type;
	}


	/**
	 * Returns the stored text unchanged; a caller that compares counts numerically must parse it
	 * first and allow for null.
	 */
	public String getR_count() {
		return r_count;
	}


	public void setR_count(String r_count) {
		this.r_count = r_count;
	}


	public String getR_meter_no() {
		return r_meter_no;
	}


	public void setR_meter_no(String r_meter_no) {
		this.r_meter_no = r_meter_no;
	}


	public String getT_count() {
		return t_count;
	}


	public void setT_count(String t_count) {
		this.t_count = t_count;
	}


	public String getT_meter_no() {
		return t_meter_no;
	}


	public void setT_meter_no(String t_meter_no) {
		this.t_meter_no = t_meter_no;
	}


	public String getCutout_phase() {
		return cutout_phase;
	}


	public void setCutout_phase(String cutout_phase) {
		this.cutout_phase = cutout_phase;
	}


	public String getFault_type() {
		return fault_type;
	}


	public void setFault_type(String fault_type) {
		this.fault_type = fault_type;
	}


	/**
	 * Returns meter_no, which is separate from r_meter_no and t_meter_no; setting one of the three
	 * never updates the others.
	 */
	public String getMeter_no() {
		return meter_no;
	}


	public void setMeter_no(String meter_no) {
		this.meter_no = meter_no;
	}


	public String getRadio_1_3_phase() {
		return radio_1_3_phase;
	}


	public void setRadio_1_3_phase(String radio_1_3_phase) {
		this.radio_1_3_phase = radio_1_3_phase;
	}


	public String getRadio_blown_burnt_brdgeMissing() {
		return radio_blown_burnt_brdgeMissing;
	}


	public void setRadio_blown_burnt_brdgeMissing(String radio_blown_burnt_brdgeMissing) {
		this.radio_blown_burnt_brdgeMissing = radio_blown_burnt_brdgeMissing;
	}


	public String getRadio_made_found_direct() {
		return radio_made_found_direct;
	}


	public void setRadio_made_found_direct(String radio_made_found_direct) {
		this.radio_made_found_direct = radio_made_found_direct;
	}


	public String getRadio_main_individual() {
		return radio_main_individual;
	}


	public void setRadio_main_individual(String radio_main_individual) {
		this.radio_main_individual = radio_main_individual;
	}


	public String getRadio_normal_SFU() {
		return radio_normal_SFU;
	}


	public void setRadio_normal_SFU(String radio_normal_SFU) {
		this.radio_normal_SFU = radio_normal_SFU;
	}


	public String getRadio_tripped_brunt() {
		return radio_tripped_brunt;
	}


	public void setRadio_tripped_brunt(String radio_tripped_brunt) {
		this.radio_tripped_brunt = radio_tripped_brunt;
	}


	public String getRating() {
		return rating;
	}


	public void setRating(String rating) {
		this.rating = rating;
	}


	public String getReason() {
		return reason;
	}


	public void setReason(String reason) {
		this.reason = reason;
	}


	public String getRestoration_type() {
		return restoration_type;
	}


	public void setRestoration_type(String restoration_type) {
		this.restoration_type = restoration_type;
	}


	public String getSubstation() {
		return substation;
	}


	public void setSubstation(String substation) {
		this.substation = substation;
	}


	public String getBurnt_position() {
		return burnt_position;
	}


	public void setBurnt_position(String burnt_position) {
		this.burnt_position = burnt_position;
	}


	/**
	 * The code is kept apart from burnt_position; this getter does not derive one from the other,
	 * and nothing here keeps the two in step.
	 */
	public String getBurnt_position_code() {
		return burnt_position_code;
	}


	public void setBurnt_position_code(String burnt_position_code) {
		this.burnt_position_code = burnt_position_code;
	}


	public String getWire_type_section() {
		return wire_type_section;
	}


	public void setWire_type_section(String wire_type_section) {
		this.wire_type_section = wire_type_section;
	}


	public String getWire_type_section_code() {
		return wire_type_section_code;
	}


	public void setWire_type_section_code(String wire_type_section_code) {
		this.wire_type_section_code = wire_type_section_code;
	}


	public String getSupplydisconnected_from_desc() {
		return supplydisconnected_from_desc;
	}


	public void setSupplydisconnected_from_desc(String supplydisconnected_from_desc) {
		this.supplydisconnected_from_desc = supplydisconnected_from_desc;
	}


	/**
	 * As with the other _code fields, this value is independent of its _desc partner, so each
	 * setter updates only its own field.
	 */
	public String getSupplydisconnected_from_code() {
		return supplydisconnected_from_code;
	}


	public void setSupplydisconnected_from_code(String supplydisconnected_from_code) {
		this.supplydisconnected_from_code = supplydisconnected_from_code;
	}


	public String getFuse_blown_desc() {
		return fuse_blown_desc;
	}


	public void setFuse_blown_desc(String fuse_blown_desc) {
		this.fuse_blown_desc = fuse_blown_desc;
	}


	public String getFuse_blown_code() {
		return fuse_blown_code;
	}


	public void setFuse_blown_code(String fuse_blown_code) {
		this.fuse_blown_code = fuse_blown_code;
	}


	public String getFuse_replaced_desc() {
		return fuse_replaced_desc;
	}


	public void setFuse_replaced_desc(String fuse_replaced_desc) {
		this.fuse_replaced_desc = fuse_replaced_desc;
	}


	public String getFuse_replaced_code() {
		return fuse_replaced_code;
	}


	public void setFuse_replaced_code(String fuse_replaced_code) {
		this.fuse_replaced_code = fuse_replaced_code;
	}


	/**
	 * meter_disconnected is plain text rather than a boolean, so whatever value was stored,
	 * including null, comes back unchanged.
	 */
	public String getMeter_disconnected() {
		return meter_disconnected;
	}


	public void setMeter_disconnected(String meter_disconnected) {
		this.meter_disconnected = meter_disconnected;
	}
	
	
}
