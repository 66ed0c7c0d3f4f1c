/*
 * Holds a date and who visited as two plain strings; unlike the JSON models it has no Gson
 * annotations and is not Serializable.
 */
package com.peltavel.easegis.csgtracking.model;

public class ViewRevisitModel
{
    private String Date;
    private String VisitedBy;

    public ViewRevisitModel(String Date, String VisitedBy)
    {
        this.Date = Date;
        this.VisitedBy = VisitedBy;

    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getVisitedBy() {
        return VisitedBy;
    }

    public void setVisitedBy(String visitedBy) {
        VisitedBy = visitedBy;
    }
}
