/*
 * Carries the text fields of one saved daily entry row for the main list, with plain getters and
 * setters and no checks.
 */
package com.peltavel.easegis.carcheck.model;

public class RowDetailsModel {

	/**
	 * Every field starts null until its setter runs, and none is parsed, so date-time and sync
	 * status keep whatever text the caller gives.
	 */
	private String uuid, vhNo, dateTime, driverName, syncStatus;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getVhNo() {
		return vhNo;
	}

	public void setVhNo(String vhNo) {
		this.vhNo = vhNo;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

}
