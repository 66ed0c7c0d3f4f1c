/*
 * Holds a substation, a from point and circuit, a to point and circuit, an activity, an employee,
 * a department and a radio_notRequire_require value, all as text. The values are stored and
 * returned without checks.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_8 implements Serializable{
	/**
	 * These fields are private, so other classes in the package can reach them only through the
	 * getters and setters below.
	 */
	private String substation,fromGis,fromCkt,toGis,toCkt,activity,employee,department,
	radio_notRequire_require;

	/**
	 * All nine arguments are Strings matched by position; the from pair (fromGis, fromCkt) comes
	 * before the to pair (toGis, toCkt), and swapping them still compiles.
	 */
	public Fault_8(String substation, String fromGis, String fromCkt, String toGis, String toCkt, String activity,
			String employee, String department, String radio_notRequire_require) {
		super();
		this.substation=substation;
		this.fromGis = fromGis;
		this.fromCkt = fromCkt;
		this.toGis = toGis;
		this.toCkt = toCkt;
		this.activity = activity;
		this.employee = employee;
		this.department = department;
		this.radio_notRequire_require = radio_notRequire_require;
	}
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public Fault_8() {
	}
	
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getEmployee() {
		return employee;
	}
	public void setEmployee(String employee) {
		this.employee = employee;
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
	/**
	 * Returns the raw text; no interpretation of the value happens here.
	 */
	public String getRadio_notRequire_require() {
		return radio_notRequire_require;
	}
	public void setRadio_notRequire_require(String radio_notRequire_require) {
		this.radio_notRequire_require = radio_notRequire_require;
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

	
}
