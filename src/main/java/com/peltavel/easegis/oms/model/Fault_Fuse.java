/*
 * Pairs a fuse description with its code; string conversion yields the description alone.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Fault_Fuse implements Serializable{
	String fuse_desc,fuse_code;

	/**
	 * Because this is the only constructor, `new Fault_Fuse` always needs both values, and neither
	 * is checked.
	 */
	public Fault_Fuse(String fuse_desc, String fuse_code) {
		super();
		this.fuse_code = fuse_code;
		this.fuse_desc = fuse_desc;
	}

	public String getFuse_desc() {
		return fuse_desc;
	}

	public void setFuse_desc(String fuse_desc) {
		this.fuse_desc = fuse_desc;
	}

	public String getFuse_code() {
		return fuse_code;
	}

	public void setFuse_code(String fuse_code) {
		this.fuse_code = fuse_code;
	}

	/**
	 * The code is left out, so printing or concatenating this object shows only fuse_desc.
	 */
	@Override
	public String toString() {
		return fuse_desc;
	}
	
	
}
