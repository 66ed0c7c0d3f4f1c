/*
 * Describes a pillar by its number, an int subtype and a total circuit value held as text.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_Pillar implements Serializable{
	String pillar_no;
	int subtype;
	/**
	 * total_circuit is a String, unlike subtype, so any numeric use requires parsing by the
	 * caller.
	 */
	String total_circuit;
	public Fault_Pillar(String pillar_no, int subtype, String total_circuit) {
		super();
		this.pillar_no = pillar_no;
		this.subtype = subtype;
		this.total_circuit = total_circuit;
	}
	public String getPillar_no() {
		return pillar_no;
	}
	public void setPillar_no(String pillar_no) {
		this.pillar_no = pillar_no;
	}
	public int getSubtype() {
		return subtype;
	}
	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
	public String getTotal_circuit() {
		return total_circuit;
	}
	public void setTotal_circuit(String total_circuit) {
		this.total_circuit = total_circuit;
	}
	/**
	 * String conversion yields only pillar_no; subtype and total_circuit are not shown.
	 */
	@Override
	public String toString() {
		return pillar_no;
	}
	
}
