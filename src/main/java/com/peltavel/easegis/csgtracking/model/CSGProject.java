/*
 * Pairs a project number with a title, and optionally a site point. toString returns only the
 * title, so anything that prints the object shows the title and never the number.
 */
package com.peltavel.easegis.csgtracking.model;

public class CSGProject {
    String number;
    String title;
    String SearchKey;
    String SitePoint;

    /**
     * The two-argument form leaves SitePoint null.
     */
    public CSGProject(String number, String title) {
        this.number = number;
        this.title = title;
    }

    public CSGProject(String number, String title, String sitePoint) {
        this.number = number;
        this.title = title;
        SitePoint = sitePoint;
    }

    /**
     * The project_ accessors read and write the number and title fields, whose names differ from
     * the accessor names.
     */
    public String getProject_number() {
        return number;
    }

    public void setProject_number(String number) {
        this.number = number;
    }

    public String getProject_title() {
        return title;
    }

    public void setProject_title(String title) {
        this.title = title;
    }

    public String getSitePoint() {
        return SitePoint;
    }

    public void setSitePoint(String sitePoint) {
        SitePoint = sitePoint;
    }

    /**
     * Returns the title alone, which is null if the title was never set.
     */
    @Override
    public String toString() {
        return title;
    }
}
