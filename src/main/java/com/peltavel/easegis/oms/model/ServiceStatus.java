/*
 * Describes one service status with a description, a code, a group, an incident code and a Marathi
 * description. The full constructor fills all five, while the short one sets only the description
 * and code. toString returns the description.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class ServiceStatus implements Serializable {

	private String service_status_desc;
	private String service_status_code; 
	private String service_status_group; 
	private String service_status_incident_code;
	private String service_status_desc_marathi;
	/**
	 * Assigns the Marathi description through its setter while the other four go straight to
	 * fields. Both routes are the same plain assignment.
	 */
	public ServiceStatus(String service_status_desc, String service_status_code,
			String service_status_group,
			String service_status_incident_code,
			String service_status_desc_marathi) {
		super();
		this.service_status_desc = service_status_desc;
		this.service_status_code = service_status_code;
		this.service_status_group = service_status_group;
		this.service_status_incident_code = service_status_incident_code;
		this.setService_status_desc_marathi(service_status_desc_marathi);
	}
	/**
	 * Leaves the group, incident code and Marathi description null, so callers reading them from
	 * an object built this way get null.
	 */
	public ServiceStatus(String service_status_desc, String service_status_code) {
		super();
		this.service_status_desc = service_status_desc;
		this.service_status_code = service_status_code;
	}
	public String getService_status_desc_marathi() {
		return service_status_desc_marathi;
	}
	public void setService_status_desc_marathi(String service_status_desc_marathi) {
		this.service_status_desc_marathi = service_status_desc_marathi;
	}
	public String getService_status_code() {
		return service_status_code;
	}
	public void setService_status_code(String service_status_code) {
		this.service_status_code = service_status_code;
	}
	public String getService_status_desc() {
		return service_status_desc;
	}
	public void setService_status_desc(String service_status_desc) {
		this.service_status_desc = service_status_desc;
	}
	public String getService_status_group() {
		return service_status_group;
	}
	public void setService_status_group(String service_status_group) {
		this.service_status_group = service_status_group;
	}
	public String getService_status_incident_code() {
		return service_status_incident_code;
	}
	public void setService_status_incident_code(String service_status_incident_code) {
		this.service_status_incident_code = service_status_incident_code;
	} 
	
	/**
	 * Returns service_status_desc even when a Marathi description is present. The Marathi text is
	 * only available through its getter.
	 */
	public String toString(){
		return service_status_desc;
	}
}
