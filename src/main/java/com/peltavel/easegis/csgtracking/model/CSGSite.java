/*
 * Holds a site number and title; toString returns only the title, so anything printing the object
 * shows the title rather than the number.
 */
package com.peltavel.easegis.csgtracking.model;

public class CSGSite {

    String site_title;
    String site_number;

    /**
     * Takes the number first and the title second, the reverse of the field declaration order.
     */
    public CSGSite(String site_number, String site_title) {
        this.site_number = site_number;
        this.site_title = site_title;
    }

    public String getSite_number() {
        return site_number;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }

    public String getSite_title() {
        return site_title;
    }

    public void setSite_title(String site_title) {
        this.site_title = site_title;
    }

    @Override
    public String toString() {
        return site_title;
    }

}
