/*
 * Holds a vehicle's registration number and type as two plain strings, set and read through
 * getters and setters with no checks.
 */
package com.peltavel.easegis.carcheck.model;

public class VehicleDetailsModel {

	private String registrationNo, vehicleType;

	public String getRegistrationNo() {
		return registrationNo;
	}

	public void setRegistrationNo(String registrationNo) {
		this.registrationNo = registrationNo;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
}
