// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

/** What a query asks for: where clause, filter geometry, order and output settings. */
public class QueryParameters {
    /**
     * Only INTERSECTS exists here, while the SDK's enum also has CONTAINS, WITHIN, TOUCHES,
     * CROSSES, OVERLAPS, DISJOINT and EQUALS.
     */
    public enum SpatialRelationship {
        INTERSECTS
    }

    public enum SortOrder {
        ASCENDING, DESCENDING
    }

    public static final class OrderBy {
        private final String fieldName;
        private final SortOrder sortOrder;

        public OrderBy(String fieldName, SortOrder sortOrder) {
            this.fieldName = fieldName;
            this.sortOrder = sortOrder;
        }

        public String getFieldName() {
            return fieldName;
        }

        public SortOrder getSortOrder() {
            return sortOrder;
        }
    }

    private String whereClause = "";
    private Geometry geometry;
    private SpatialRelationship spatialRelationship = SpatialRelationship.INTERSECTS;
    private boolean returnGeometry = true;
    private SpatialReference outSpatialReference;
    private final List<OrderBy> orderByFields = new ArrayList<>();

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause == null ? "" : whereClause;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public SpatialRelationship getSpatialRelationship() {
        return spatialRelationship;
    }

    public void setSpatialRelationship(SpatialRelationship spatialRelationship) {
        this.spatialRelationship = spatialRelationship;
    }

    public boolean isReturnGeometry() {
        return returnGeometry;
    }

    public void setReturnGeometry(boolean returnGeometry) {
        this.returnGeometry = returnGeometry;
    }

    public SpatialReference getOutSpatialReference() {
        return outSpatialReference;
    }

    public void setOutSpatialReference(SpatialReference outSpatialReference) {
        this.outSpatialReference = outSpatialReference;
    }

    public List<OrderBy> getOrderByFields() {
        return orderByFields;
    }
}
