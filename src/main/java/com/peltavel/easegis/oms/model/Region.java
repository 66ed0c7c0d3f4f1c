/*
 * Keeps a region's name, code and zone code as Strings, and toString returns the name.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Region implements Serializable {
	private String region_code;
	private String region_Name;
	private String zone_code;

	/**
	 * Leaves all three fields null until setters fill them.
	 */
	public Region(){}
	
	/**
	 * Takes the name first and the code second, the reverse of the field order, and leaves
	 * zone_code null.
	 */
	public Region(String region_Name, String region_code) {
		this.region_Name = region_Name;
		this.region_code = region_code;
	}
	public Region(String region_Name, String region_code, String zone_code) {
		this.region_Name = region_Name;
		this.region_code = region_code;
		this.zone_code = zone_code;
	}

	public String getRegion_code()
	{
		return region_code;
	}
	public void setRegion_code(String region_code)
	{
		this.region_code = region_code;
	}
	public String getRegion_Name() {
		return region_Name;
	}
	public void setRegion_Name(String region_Name) {
		this.region_Name = region_Name;
	}
	public String toString()
	{
		return region_Name;
	}

	public String getZone_code() {	return zone_code; }

	public void setZone_code(String zone_code) { this.zone_code = zone_code; }
}
