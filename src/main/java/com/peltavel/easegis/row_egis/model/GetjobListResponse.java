package com.peltavel.easegis.row_egis.model;

import java.util.List;

/**
 * The reply of EASEGIS_ROW_GetData_GIS_MOB_OP, read with Gson: a status ("Failed" and "Exception"
 * mean no list), a message for the user and the jobs.
 */
public class GetjobListResponse {
    private String status;
    private String message;
    private List<GetDetails> jobList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetDetails> getJobList() {
        return jobList;
    }
}
