package com.peltavel.easegis.safetyaudit.model;

/**
 * One row of SAFETY_AUDIT_ZONE_MASTER: the zone code, its name and its colour string (such as
 * "#1E88E5"), which colours the zone's card and the audit screen opened from it.
 */
public class ZoneMaster {
    private String zoneCode;
    private String zoneName;
    private String zoneString;

    public ZoneMaster(String zoneCode, String zoneName, String zoneString) {
        this.zoneCode = zoneCode;
        this.zoneName = zoneName;
        this.zoneString = zoneString;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getZoneString() {
        return zoneString;
    }
}
