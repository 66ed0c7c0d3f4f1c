package com.peltavel.easegis.csgtracking.model;

/** Last known location of one patrolling staff member (CSG_Staff_Location). */
public class StaffLocationDetails {
    private final String payrollNo, latitude, longitude;

    public StaffLocationDetails(String payrollNo, String latitude, String longitude) {
        this.payrollNo = payrollNo;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
