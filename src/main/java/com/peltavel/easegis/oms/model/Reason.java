package com.peltavel.easegis.oms.model;

import java.io.Serializable;

/**
 * A reason description with its code, and the service status codes it applies to (null when
 * built from the two-value constructor, as the readers do).
 */
public class Reason implements Serializable {
    private String reason_desc;
    private String reason_code;
    private String service_status;

    public Reason(String reason_desc, String reason_code) {
        this.reason_desc = reason_desc;
        this.reason_code = reason_code;
    }

    public Reason(String reason_desc, String reason_code, String service_status) {
        this(reason_desc, reason_code);
        this.service_status = service_status;
    }

    public String getReason_desc() {
        return reason_desc;
    }

    public String getReason_code() {
        return reason_code;
    }

    public String getService_status() {
        return service_status;
    }

    /**
     * The spinners show the description.
     */
    @Override
    public String toString() {
        return reason_desc;
    }
}
