/*
 * Holds a substation, a starting pillar, a fault type, a layer count with its layer text, phase_2
 * and a restoration type. The values are stored and returned without any checking, and unset
 * Strings stay null.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_5 implements Serializable {
	String substation;
	String from_gis_pillar,phase_2,restoration_type,fault_type;
	/**
	 * Starts at 0 when the no-argument constructor is used; nothing keeps it consistent with
	 * layer_string.
	 */
	int layer_count;
	String layer_string;
	public Fault_5() {
	}
	/**
	 * The argument order differs from the field order: fault_type comes third, then layer_count
	 * and layer_string, and phase_2 and restoration_type come last. Because most arguments are
	 * Strings, a swapped pair still compiles.
	 */
	public Fault_5(String substation, String from_gis_pillar, String fault_type, int layer_count, String layer_string,String phase_2, String restoration_type) {
		super();
		this.substation=substation;
		this.from_gis_pillar = from_gis_pillar;
		this.fault_type=fault_type;
		this.layer_count = layer_count;
		this.layer_string = layer_string;
		this.phase_2 = phase_2;
		this.restoration_type = restoration_type;
	}
	public String getFault_type() {
		return fault_type;
	}
	public void setFault_type(String fault_type) {
		this.fault_type = fault_type;
	}
	public String getSubstation() {
		return substation;
	}
	public void setSubstation(String substation) {
		this.substation = substation;
	}
	public String getFrom_gis_pillar() {
		return from_gis_pillar;
	}
	public void setFrom_gis_pillar(String from_gis_pillar) {
		this.from_gis_pillar = from_gis_pillar;
	}
	public int getLayer_count() {
		return layer_count;
	}
	public void setLayer_count(int layer_count) {
		this.layer_count = layer_count;
	}
	public String getLayer_string() {
		return layer_string;
	}
	public void setLayer_string(String layer_string) {
		this.layer_string = layer_string;
	}
	public String getPhase_2() {
		return phase_2;
	}
	public void setPhase_2(String phase_2) {
		this.phase_2 = phase_2;
	}
	public String getRestoration_type() {
		return restoration_type;
	}
	public void setRestoration_type(String restoration_type) {
		this.restoration_type = restoration_type;
	}
	
}
