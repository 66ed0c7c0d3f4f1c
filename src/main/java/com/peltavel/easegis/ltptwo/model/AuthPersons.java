/*
 * Holds one authorised person's payroll number, name, face image string, verification mode and
 * face-available flag as mutable strings, with no validation.
 */
package com.peltavel.easegis.ltptwo.model;

public class AuthPersons {
    private String payroll_no;
    /**
     * The field name is capitalised, so the constructors and setName assign it as Name = name
     * without this., because the parameter name differs only in case.
     */
    private String Name;
    private String faceImage;
    private String verification_mode;
    private String face_available_flag;

    public String getFace_available_flag() {
        return face_available_flag;
    }

    public void setFace_available_flag(String face_available_flag) {
        this.face_available_flag = face_available_flag;
    }

    public AuthPersons(String payroll_no, String name, String faceImage, String verification_mode, String face_available_flag) {
        this.payroll_no = payroll_no;
        Name = name;
        this.faceImage = faceImage;
        this.verification_mode = verification_mode;
        this.face_available_flag = face_available_flag;
    }

    /**
     * This four-argument form leaves face_available_flag null until setFace_available_flag is
     * called.
     */
    public AuthPersons(String payroll_no, String name, String faceImage, String verification_mode) {
        this.payroll_no = payroll_no;
        Name = name;
        this.faceImage = faceImage;
        this.verification_mode = verification_mode;
    }

    public String getPayroll_no() {
        return payroll_no;
    }

    public void setPayroll_no(String payroll_no) {
        this.payroll_no = payroll_no;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getVerification_mode() {
        return verification_mode;
    }

    public void setVerification_mode(String verification_mode) {
        this.verification_mode = verification_mode;
    }
}
