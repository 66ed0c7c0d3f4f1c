package com.peltavel.easegis.safetyaudit.model;

/**
 * One row of SAFETY_AUDIT_JOB_TYPE: JOB_ID and JOB_NAME.
 */
public class JobType {
    private String jobId;
    private String jobName;

    public JobType(String jobId, String jobName) {
        this.jobId = jobId;
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    /**
     * The job spinner shows this text.
     */
    @Override
    public String toString() {
        return jobName;
    }
}
