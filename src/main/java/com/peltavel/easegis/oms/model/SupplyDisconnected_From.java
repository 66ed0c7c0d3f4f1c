/*
 * Holds one supply-disconnection source as a description and a code, and prints as the
 * description.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class SupplyDisconnected_From implements Serializable {

	String SupplyDisconnected_From_desc;
	String SupplyDisconnected_From_code;

	public SupplyDisconnected_From(String supplyDisconnected_From_desc, String supplyDisconnected_From_code) {
		super();
		// The parameters differ from the uppercase-first fields only in their first letter, which
		// is why these assignments need no this. Renaming a parameter to the field's exact name
		// would make it assign to itself.
		SupplyDisconnected_From_desc = supplyDisconnected_From_desc;
		SupplyDisconnected_From_code = supplyDisconnected_From_code;
	}

	public String getSupplyDisconnected_From_code() {
		return SupplyDisconnected_From_code;

	}

	public void setSupplyDisconnected_From_code(String supplyDisconnected_From_code) {
		SupplyDisconnected_From_code = supplyDisconnected_From_code;
	}

	public String getSupplyDisconnected_From_desc() {
		return SupplyDisconnected_From_desc;
	}

	public void setSupplyDisconnected_From_desc(String supplyDisconnected_From_desc) {
		SupplyDisconnected_From_desc = supplyDisconnected_From_desc;
	}

	public String toString(){
		return SupplyDisconnected_From_desc;
	}
}
