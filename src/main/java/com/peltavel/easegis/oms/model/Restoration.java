/*
 * Stores one restoration option as a description, a code and a service status, all Strings, with
 * toString returning the description.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Restoration implements Serializable {

	/**
	 * These fields have no access modifier, so other classes in the same package can read and
	 * write them directly without the setters.
	 */
	String restoration_desc;
	String restoration_code;
	String service_status;
	
	public Restoration(String restoration_desc, String restoration_code,String service_status) {
		super();
		this.restoration_desc = restoration_desc;
		this.restoration_code = restoration_code;
		this.service_status = service_status;
	}
	/**
	 * Leaves service_status null, so getService_status returns null for objects built this way.
	 */
	public Restoration(String restoration_desc, String restoration_code) {
		super();
		this.restoration_desc = restoration_desc;
		this.restoration_code = restoration_code;
	}
	
	public String getRestoration_code() {
		return restoration_code;
	}
	public void setRestoration_code(String restoration_code) {
		this.restoration_code = restoration_code;
	}
	public String getRestoration_desc() {
		return restoration_desc;
	}
	public void setRestoration_desc(String restoration_desc) {
		this.restoration_desc = restoration_desc;
	}

	public String getService_status() { return service_status; }

	public void setService_status(String service_status) { this.service_status = service_status; }

	public String toString(){
		return restoration_desc;
	}
}
