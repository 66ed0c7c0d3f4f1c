/*
 * Holds a substation, a starting point, and two independent layer groups, each a count with its
 * text. A restoration type and a link count sit between the two groups. All values are stored as
 * given and returned unchanged.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_7 implements Serializable{
	/**
	 * link_count is text, while the two layer counts are ints, so only the layer counts get a
	 * default of 0 and type checking.
	 */
	String substation,fromGis,layer_string_1,restoration_type,link_count,layer_string_2;
	/**
	 * The _1 and _2 pairs are separate; nothing here keeps either count consistent with its
	 * string, or one pair consistent with the other.
	 */
	int layer_count_1,layer_count_2;
	/**
	 * In each pair the count comes before its string. restoration_type and link_count sit between
	 * the first and second pairs, so the String arguments there are easy to swap unnoticed.
	 */
	public Fault_7(String substation, String fromGis, int layer_count_1, String layer_string_1,
			String restoration_type, String link_count, int layer_count_2, String layer_string_2) {
		super();
		this.substation=substation;
		this.fromGis = fromGis;
		this.layer_count_1 = layer_count_1;
		this.layer_string_1 = layer_string_1;
		this.restoration_type = restoration_type;
		this.link_count = link_count;
		this.layer_count_2 = layer_count_2;
		this.layer_string_2 = layer_string_2;
	}
	
	/**
	 * Leaves both layer counts at 0 and every String field null until the setters fill them.
	 */
	public Fault_7() {
	}
	
	public String getFromGis() {
		return fromGis;
	}
	public void setFromGis(String fromGis) {
		this.fromGis = fromGis;
	}
	public int getLayer_count_1() {
		return layer_count_1;
	}
	public void setLayer_count_1(int layer_count_1) {
		this.layer_count_1 = layer_count_1;
	}
	public int getLayer_count_2() {
		return layer_count_2;
	}
	public void setLayer_count_2(int layer_count_2) {
		this.layer_count_2 = layer_count_2;
	}
	public String getLayer_string_1() {
		return layer_string_1;
	}
	public void setLayer_string_1(String layer_string_1) {
		this.layer_string_1 = layer_string_1;
	}
	public String getLayer_string_2() {
		return layer_string_2;
	}
	public void setLayer_string_2(String layer_string_2) {
		this.layer_string_2 = layer_string_2;
	}
	public String getLink_count() {
		return link_count;
	}
	public void setLink_count(String link_count) {
		this.link_count = link_count;
	}
	public String getRestoration_type() {
		return restoration_type;
	}
	public void setRestoration_type(String restoration_type) {
		this.restoration_type = restoration_type;
	}

	public String getSubstation() {
		return substation;
	}

	public void setSubstation(String substation) {
		this.substation = substation;
	}
	
	
}
