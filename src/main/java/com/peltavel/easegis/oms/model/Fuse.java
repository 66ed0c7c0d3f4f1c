/*
 * Holds five text values for one fuse: co_id_obj_id, object_id, pillar, circuit and position. Each
 * is set by the constructor and can be replaced through the setters.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fuse implements Serializable{
	/**
	 * These fields are private, so access is only through the accessors.
	 */
	private String co_id_obj_id,object_id,pillar,circuit,position;

	/**
	 * This is the only constructor, so every instance created with `new` supplies all five values.
	 * No toString override exists, so string conversion gives Object's default form.
	 */
	public Fuse(String co_id_obj_id, String object_id, String pillar, String circuit, String position) {
		super();
		this.co_id_obj_id = co_id_obj_id;
		this.object_id = object_id;
		this.pillar = pillar;
		this.circuit = circuit;
		this.position = position;
	}

	public String getCircuit() {
		return circuit;
	}

	public void setCircuit(String circuit) {
		this.circuit = circuit;
	}

	public String getCo_id_obj_id() {
		return co_id_obj_id;
	}

	public void setCo_id_obj_id(String co_id_obj_id) {
		this.co_id_obj_id = co_id_obj_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getPillar() {
		return pillar;
	}

	public void setPillar(String pillar) {
		this.pillar = pillar;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

}
