/*
 * Carries a substation, a starting pillar, and a layer count with its layer text as one
 * serializable record; every value is stored and returned unchanged.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_4 implements Serializable{
	String substation;
	String from_pillar;
	/**
	 * Starts at 0 after the no-argument constructor. Nothing ties it to layer_string, so a caller
	 * that changes one must update the other itself.
	 */
	int layer_count;
	String layer_string;
	public Fault_4() {
	}

	public Fault_4(String substation,String from_pillar, int layer_count, String layer_string) {
		super();
		this.substation=substation;
		this.from_pillar = from_pillar;
		this.layer_count = layer_count;
		this.layer_string = layer_string;
	}

	public String getFrom_pillar() {
		return from_pillar;
	}

	public void setFrom_pillar(String from_pillar) {
		this.from_pillar = from_pillar;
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

	public String getSubstation() {
		return substation;
	}

	public void setSubstation(String substation) {
		this.substation = substation;
	}
	
}
