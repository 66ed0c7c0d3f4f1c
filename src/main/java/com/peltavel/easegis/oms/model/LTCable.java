/*
 * Holds one cable's co_id_obj_id, object_id, source, destination, size, length and phase, all as
 * text, set through the constructor or the setters.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class LTCable implements Serializable{
	/**
	 * length and cable_size are Strings, so numeric comparisons need parsing by the caller, and
	 * empty or non-numeric text is accepted.
	 */
	private String co_id_obj_id,object_id,source,destination,cable_size,length,phase;

	/**
	 * All seven arguments are positional Strings; source comes before destination, and swapping
	 * them, or length with cable_size, still compiles.
	 */
	public LTCable(String co_id_obj_id, String object_id, String source, String destination, String cable_size,
			String length, String phase) {
		super();
		this.co_id_obj_id = co_id_obj_id;
		this.object_id = object_id;
		this.source = source;
		this.destination = destination;
		this.cable_size = cable_size;
		this.length = length;
		this.phase = phase;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getCo_id_obj_id() {
		return co_id_obj_id;
	}

	public void setCo_id_obj_id(String co_id_obj_id) {
		this.co_id_obj_id = co_id_obj_id;
	}

	public String getCable_size() {
		return cable_size;
	}

	public void setCable_size(String cable_size) {
		this.cable_size = cable_size;
	}

}
