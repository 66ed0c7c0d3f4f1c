/*
 * Holds the inspection team as plain Strings: an officer's name, payroll and designation, three
 * team members and two witnesses. Values are set either all at once through the eight-argument
 * constructor or one at a time through setters, and are read back unchanged.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class InspectionTeamModel {

    /**
     * No field has an initializer, so after the no-arg constructor every getter returns null until
     * the matching setter is called.
     */
    private String ao_name;
    private String ao_payroll;
    private String ao_designation;
    private String team_member_1;
    private String team_member_2;
    private String team_member_3;
    private String witness_1;
    private String witness_2;


    public InspectionTeamModel() {
    }

    /**
     * Arguments are positional in the order officer name, payroll, designation, three team
     * members, then two witnesses. Swapping any two Strings compiles but stores them in the wrong
     * fields.
     */
    public InspectionTeamModel(String ao_name,String ao_payroll,String ao_designation, String team_member_1, String team_member_2, String team_member_3, String witness_1, String witness_2) {
        this.ao_name = ao_name;
        this.ao_payroll = ao_payroll;
        this.ao_designation = ao_designation;
        this.team_member_1 = team_member_1;
        this.team_member_2 = team_member_2;
        this.team_member_3 = team_member_3;
        this.witness_1 = witness_1;
        this.witness_2 = witness_2;
    }


    /**
     * Returns the stored value as-is, including null. Unlike LoadListDetailsDataModel, no
     * placeholder is substituted.
     */
    public String getAo_name() {
        return ao_name;
    }

    public String getAo_payroll() {
        return ao_payroll;
    }

    public void setAo_payroll(String ao_payroll) {
        this.ao_payroll = ao_payroll;
    }

    public void setAo_name(String ao_name) {
        this.ao_name = ao_name;
    }

    public String getTeam_member_1() {
        return team_member_1;
    }

    public void setTeam_member_1(String team_member_1) {
        this.team_member_1 = team_member_1;
    }

    public String getTeam_member_2() {
        return team_member_2;
    }

    public void setTeam_member_2(String team_member_2) {
        this.team_member_2 = team_member_2;
    }

    public String getTeam_member_3() {
        return team_member_3;
    }

    public void setTeam_member_3(String team_member_3) {
        this.team_member_3 = team_member_3;
    }

    public String getWitness_1() {
        return witness_1;
    }

    public void setWitness_1(String witness_1) {
        this.witness_1 = witness_1;
    }

    public String getWitness_2() {
        return witness_2;
    }

    public void setWitness_2(String witness_2) {
        this.witness_2 = witness_2;
    }

    public String getAo_designation() {
        return ao_designation;
    }

    public void setAo_designation(String ao_designation) {
        this.ao_designation = ao_designation;
    }


}
