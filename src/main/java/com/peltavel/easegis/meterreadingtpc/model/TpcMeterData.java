/*
 * Read-only record of one meter entry. It holds the meter identifiers, the current and previous
 * readings with their dates, the rate category and unit, customer and reader details, location
 * coordinates and an integer updatedFlag. Every value is set once by the constructor and exposed
 * through a getter. There are no setters, so a changed entry means building a new object.
 */
package com.peltavel.easegis.meterreadingtpc.model;

public class TpcMeterData {

    private int id;
    private String tpcMeterNo;
    private String aemlMeterNo;
    private String makeType;
    private String caNumber;
    private String installation;
    private String conObj;
    private String mru;
    private String serviceNo;
    /**
     * Readings and their dates are kept as raw strings. Nothing here parses or checks them, so
     * callers must convert them before doing arithmetic or date comparisons.
     */
    private String tpcCurrentRdg;
    private String tpcPreviousRdg;
    private String tpcRdgCurrentDate;
    private String tpcRdgPreviousDate;
    private String rateCategory;
    private String unit;
    private String name;
    private String address;
    private String readerName;
    private String readerPayroll;
    /**
     * Coordinates are strings here too, just as in CoidLocModel, and must parse as doubles
     * wherever a distance is computed from them.
     */
    private String coidLat;
    private String coidLng;
    /**
     * An int rather than a boolean; this class gives its values no meaning and never reads it.
     */
    private int updatedFlag;

	/**
	 * The 22 parameters follow field order, and 20 of them are String. Swapping two string
	 * arguments compiles without error but silently stores the values in the wrong fields, so keep
	 * every call site in declaration order.
	 */
	public TpcMeterData(int id, String tpcMeterNo, String aemlMeterNo, String makeType, String caNumber, String installation, String conObj, String mru, String serviceNo, String tpcCurrentRdg, String tpcPreviousRdg, String tpcRdgCurrentDate, String tpcRdgPreviousDate, String rateCategory, String unit, String name, String address, String readerName, String readerPayroll, String coidLat, String coidLng, int updatedFlag) {
		this.id = id;
		this.tpcMeterNo = tpcMeterNo;
		this.aemlMeterNo = aemlMeterNo;
		this.makeType = makeType;
		this.caNumber = caNumber;
		this.installation = installation;
		this.conObj = conObj;
		this.mru = mru;
		this.serviceNo = serviceNo;
		this.tpcCurrentRdg = tpcCurrentRdg;
		this.tpcPreviousRdg = tpcPreviousRdg;
		this.tpcRdgCurrentDate = tpcRdgCurrentDate;
		this.tpcRdgPreviousDate = tpcRdgPreviousDate;
		this.rateCategory = rateCategory;
		this.unit = unit;
		this.name = name;
		this.address = address;
		this.readerName = readerName;
		this.readerPayroll = readerPayroll;
		this.coidLat = coidLat;
		this.coidLng = coidLng;
		this.updatedFlag = updatedFlag;
	}

	public int getId() {
		return id;
	}

	public String getTpcMeterNo() {
		return tpcMeterNo;
	}

	public String getAemlMeterNo() {
		return aemlMeterNo;
	}

	public String getMakeType() {
		return makeType;
	}

	public String getCaNumber() {
		return caNumber;
	}

	public String getInstallation() {
		return installation;
	}

	public String getConObj() {
		return conObj;
	}

	public String getMru() {
		return mru;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public String getTpcCurrentRdg() {
		return tpcCurrentRdg;
	}

	public String getTpcPreviousRdg() {
		return tpcPreviousRdg;
	}

	public String getTpcRdgCurrentDate() {
		return tpcRdgCurrentDate;
	}

	public String getTpcRdgPreviousDate() {
		return tpcRdgPreviousDate;
	}

	public String getRateCategory() {
		return rateCategory;
	}

	public String getUnit() {
		return unit;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getReaderName() {
		return readerName;
	}

	public String getReaderPayroll() {
		return readerPayroll;
	}

	public String getCoidLat() {
		return coidLat;
	}

	public String getCoidLng() {
		return coidLng;
	}

	public int getUpdatedFlag() {
		return updatedFlag;
	}
}
