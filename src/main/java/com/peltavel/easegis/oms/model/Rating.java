/*
 * Keeps one rating as a description, a code and a type, all Strings, serializable and changeable
 * through setters.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Rating implements Serializable {
	String rating_desc;
	String rating_code;
	String rating_type;
	public Rating(String rating_desc, String rating_code, String rating_type) {
		super();
		this.rating_desc = rating_desc;
		this.rating_code = rating_code;
		this.rating_type = rating_type;
	}
	public String getRating_desc() {
		return rating_desc;
	}
	public void setRating_desc(String rating_desc) {
		this.rating_desc = rating_desc;
	}
	public String getRating_code() {
		return rating_code;
	}
	public void setRating_code(String rating_code) {
		this.rating_code = rating_code;
	}
	/**
	 * Returns the description rather than the code, so string concatenation or String.valueOf
	 * shows the description text.
	 */
	public String toString(){
		return rating_desc;
	}
	public String getRating_type() {
		return rating_type;
	}
	public void setRating_type(String rating_type) {
		this.rating_type = rating_type;
	}
}
