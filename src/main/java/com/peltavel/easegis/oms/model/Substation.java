/*
 * Carries a substation's description and code together with its cluster description, cluster code
 * and zone, all as Strings. The object prints as its description.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Substation implements Serializable {
	private String description;
	private String substation_code; 
	private String cluster_desc;
	private String cluster_code;
	private String zone;
	
	/**
	 * Takes the five values by position, with the description before the code and the cluster
	 * description before the cluster code.
	 */
	public Substation(String description, String substation_code,String cluster_desc,String cluster_code, String zone) {
		super();
		this.description = description;
		this.substation_code = substation_code;
		this.cluster_desc = cluster_desc;
		this.cluster_code = cluster_code;
		this.zone=zone;
	}
	/**
	 * Sets only the description and code, leaving cluster_desc, cluster_code and zone null.
	 */
	public Substation(String description, String substation_code) {
		super();
		this.description = description;
		this.substation_code = substation_code;
	}
	
	public String getCluster_code() {
		return cluster_code;
	}
	public void setCluster_code(String cluster_code) {
		this.cluster_code = cluster_code;
	}
	public String getCluster_desc() {
		return cluster_desc;
	}
	public void setCluster_desc(String cluster_desc) {
		this.cluster_desc = cluster_desc;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSubstation_code() {
		return substation_code;
	}
	public void setSubstation_code(String substation_code) {
		this.substation_code = substation_code;
	}
	
	/**
	 * Returns description, which is null if it was built or set with null.
	 */
	public String toString(){
		return description;
	}

	public String getZone() { return zone; }
	public void setZone(String zone) { this.zone = zone; }
}
