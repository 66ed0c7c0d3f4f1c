/*
 * Holds a substation, a starting pillar, a fault type, a layer count with its layer text, and a
 * restoration type with an MCB rating and quantity. Each value is stored as given and returned
 * unchanged.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_6 implements Serializable{
	String substation;
	/**
	 * mcb_rating and quantity are text, so a numeric quantity must be parsed by whoever uses it,
	 * and any string, including empty, is accepted.
	 */
	String from_pillar,restoration_type,fault_type,mcb_rating,quantity;
	/**
	 * Starts at 0 after the no-argument constructor, and nothing ties it to layer_string.
	 */
	int layer_count;
	String layer_string;
	public Fault_6() {
	}
	
	/**
	 * restoration_type, mcb_rating and quantity come after layer_string here, although
	 * restoration_type is declared before fault_type. Since they are all Strings, passing them in
	 * the wrong order still compiles.
	 */
	public Fault_6(String substation, String from_pillar, String fault_type, int layer_count, String layer_string,
			String restoration_type, String mcb_rating, String quantity) {
		super();
		this.substation=substation;
		this.from_pillar = from_pillar;
		this.fault_type = fault_type;
		this.layer_count = layer_count;
		this.layer_string = layer_string;
		this.restoration_type = restoration_type;
		this.mcb_rating = mcb_rating;
		this.quantity = quantity;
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

	public String getMcb_rating() {
		return mcb_rating;
	}

	public void setMcb_rating(String mcb_rating) {
		this.mcb_rating = mcb_rating;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRestoration_type() {
		return restoration_type;
	}

	public void setRestoration_type(String restoration_type) {
		this.restoration_type = restoration_type;
	}
	
	
}
