/*
 * Pairs a fault type's description with its code, plus an optional service status; string
 * conversion shows the description.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_Type implements Serializable{
	/**
	 * These field names start with a capital letter, so the lowercase parameter names below differ
	 * in case and the assignments reach the fields without `this.`.
	 */
	String Fault_type_desc,Fault_type_code,service_status;

	public Fault_Type(String fault_type_desc, String fault_type_code, String service_status) {
		super();
		Fault_type_desc = fault_type_desc;
		Fault_type_code = fault_type_code;
		this.service_status = service_status;
	}
	
	/**
	 * Leaves service_status null; getService_status then returns null.
	 */
	public Fault_Type(String fault_type_desc, String fault_type_code) {
		super();
		Fault_type_desc = fault_type_desc;
		Fault_type_code = fault_type_code;
	}

	public String getFault_type_desc() {
		return Fault_type_desc;
	}

	public void setFault_type_desc(String fault_type_desc) {
		Fault_type_desc = fault_type_desc;
	}

	public String getFault_type_code() {
		return Fault_type_code;
	}

	public void setFault_type_code(String fault_type_code) {
		Fault_type_code = fault_type_code;
	}

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}
	/**
	 * Only the description is returned, not the code or the status.
	 */
	@Override
	public String toString() {
		return Fault_type_desc;
	}	
}
