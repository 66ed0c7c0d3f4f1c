package com.peltavel.easegis.csgtracking.model;

/** A stored incident notification: incident id, message and its seen flag ("0" unseen, "1" seen). */
public class NotificationMessage {
    private final String incidentId, message, seenFlag;

    public NotificationMessage(String incidentId, String message, String seenFlag) {
        this.incidentId = incidentId;
        this.message = message;
        this.seenFlag = seenFlag;
    }
}
