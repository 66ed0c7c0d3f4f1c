/*
 * Carries one complaint update as seventeen fields. They hold the complaint and payroll numbers,
 * cause and status codes, dispatch remarks, a seal flag and three seal numbers, a signature, a
 * fault layout code and fault string, the restoration, a new cause code, update and assign times,
 * and where theft was observed. Every field except fault_layout_code is a String, so times and
 * codes are kept as text without parsing. It is filled either by the positional constructor or
 * built empty and filled through setters. It has no toString override, so printing it shows the
 * Object default.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class UpdatedComplaints implements Serializable{

	private String complaint_no;
	private String payroll_no;
	private String cause_code;
	private String status_code;
	private String RemarksDispatch;
	private String SealFlag;
	private String meter_seal_No;
	private String cut_out_seal_no;
	private String fuse_Unit_seal_no;
	private String signature;
	/**
	 * The only primitive field. It starts at 0 in an object from the no-arg constructor, so 0
	 * can't be told apart from a code that was set to 0.
	 */
	private int fault_layout_code;
	private String fault_string;
	private String restoration;
	private String new_cause_code;
	/**
	 * Kept as raw text, and this class neither checks its format nor compares it with
	 * comp_assign_time.
	 */
	private String comp_update_time;
	private String Theft_Observed_In;
	private String comp_assign_time;

	/**
	 * Stores each of the seventeen arguments by position. Because all but fault_layout_code are
	 * Strings, swapping two String arguments, such as comp_update_time and comp_assign_time, still
	 * compiles.
	 */
	public UpdatedComplaints(String complaint_no, String payroll_no, String cause_code, String status_code,
			String remarksDispatch, String sealFlag, String meter_seal_No, String cut_out_seal_no,
			String fuse_Unit_seal_no, String signature, int fault_layout_code, String fault_string, String restoration,
			String new_cause_code, String comp_update_time, String theft_Observed_In,
                             String comp_assign_time) {
		super();
		this.complaint_no = complaint_no;
		this.payroll_no = payroll_no;
		this.cause_code = cause_code;
		this.status_code = status_code;
		// RemarksDispatch, SealFlag and Theft_Observed_In start with an uppercase letter, so their
		// lowercase-first parameters can be assigned without this.
		RemarksDispatch = remarksDispatch;
		SealFlag = sealFlag;
		this.meter_seal_No = meter_seal_No;
		this.cut_out_seal_no = cut_out_seal_no;
		this.fuse_Unit_seal_no = fuse_Unit_seal_no;
		this.signature = signature;
		this.fault_layout_code = fault_layout_code;
		this.fault_string = fault_string;
		this.restoration = restoration;
		this.new_cause_code = new_cause_code;
		this.comp_update_time = comp_update_time;
		Theft_Observed_In = theft_Observed_In;
		this.comp_assign_time = comp_assign_time;
	}
	/**
	 * Leaves every String field null and fault_layout_code at 0.
	 */
	public UpdatedComplaints(){}
	
	/**
	 * new_cause_code is a separate field from cause_code, and setting one does not change the
	 * other.
	 */
	public String getNew_cause_code() {
		return new_cause_code;
	}
	public void setNew_cause_code(String new_cause_code) {
		this.new_cause_code = new_cause_code;
	}
	public String getFault_string() {
		return fault_string;
	}
	public void setFault_string(String fault_string) {
		this.fault_string = fault_string;
	}
	public int getFault_layout_code() {
		return fault_layout_code;
	}
	public void setFault_layout_code(int fault_layout_code) {
		this.fault_layout_code = fault_layout_code;
	}
	public String getRestoration() {
		return restoration;
	}
	public void setRestoration(String restoration) {
		this.restoration = restoration;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getCause_code() {
		return cause_code;
	}
	public void setCause_code(String cause_code) {
		this.cause_code = cause_code;
	}
	public String getComplaint_no() {
		return complaint_no;
	}
	public void setComplaint_no(String complaint_no) {
		this.complaint_no = complaint_no;
	}
	public String getCut_out_seal_no() {
		return cut_out_seal_no;
	}
	public void setCut_out_seal_no(String cut_out_seal_no) {
		this.cut_out_seal_no = cut_out_seal_no;
	}
	public String getFuse_Unit_seal_no() {
		return fuse_Unit_seal_no;
	}
	public void setFuse_Unit_seal_no(String fuse_Unit_seal_no) {
		this.fuse_Unit_seal_no = fuse_Unit_seal_no;
	}
	public String getMeter_seal_No() {
		return meter_seal_No;
	}
	public void setMeter_seal_No(String meter_seal_No) {
		this.meter_seal_No = meter_seal_No;
	}
	public String getPayroll_no() {
		return payroll_no;
	}
	public void setPayroll_no(String payroll_no) {
		this.payroll_no = payroll_no;
	}
	public String getRemarksDispatch() {
		return RemarksDispatch;
	}
	public void setRemarksDispatch(String remarksDispatch) {
		RemarksDispatch = remarksDispatch;
	}
	public String getSealFlag() {
		return SealFlag;
	}
	public void setSealFlag(String sealFlag) {
		SealFlag = sealFlag;
	}
	public String getStatus_code() {
		return status_code;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	public String getComp_update_time() {
		return comp_update_time;
	}
	public void setComp_update_time(String comp_update_time) {
		this.comp_update_time = comp_update_time;
	}
	public String getTheft_Observed_In() {
		return Theft_Observed_In;
	}
	public void setTheft_Observed_In(String theft_Observed_In) {
		Theft_Observed_In = theft_Observed_In;
	}
	public String getComp_assign_time() {
		return comp_assign_time;
	}
	public void setComp_assign_time(String comp_assign_time) {
		this.comp_assign_time = comp_assign_time;
	}
	
}
