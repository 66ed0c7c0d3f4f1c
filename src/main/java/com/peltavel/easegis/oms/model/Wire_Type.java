/*
 * Holds one wire type as a description and a code. toString returns the description, so the object
 * displays as that text.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Wire_Type implements Serializable {

	String wire_type_desc;
	String wire_type_code;
	/**
	 * Takes the description first and the code second.
	 */
	public Wire_Type(String wire_type_desc, String wire_type_code) {
		super();
		this.wire_type_desc = wire_type_desc;
		this.wire_type_code = wire_type_code;
	}
	
	public String getWire_type_code() {
		return wire_type_code;
	}
	public void setWire_type_code(String wire_type_code) {
		this.wire_type_code = wire_type_code;
	}
	public String getWire_type_desc() {
		return wire_type_desc;
	}
	public void setWire_type_desc(String wire_type_desc) {
		this.wire_type_desc = wire_type_desc;
	}
	
	public String toString(){
		return wire_type_desc;
	}
}
