/*
 * A mutable holder for a vehicle's number, driver and cleaner, filled through setters and read per
 * row by DriverUpdateAdapter. Each field is null until it is set.
 */
package com.peltavel.easegis.vms.model;

public class VehicleGetSet {

	private String vehicleno, vehicleDriver, vehicleCleaner;

	public String getVehicleno() {
		return vehicleno;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}

	public String getVehicleDriver() {
		return vehicleDriver;
	}

	public void setVehicleDriver(String vehicleDriver) {
		this.vehicleDriver = vehicleDriver;
	}

	public String getVehicleCleaner() {
		return vehicleCleaner;
	}

	public void setVehicleCleaner(String vehicleCleaner) {
		this.vehicleCleaner = vehicleCleaner;
	}
}
