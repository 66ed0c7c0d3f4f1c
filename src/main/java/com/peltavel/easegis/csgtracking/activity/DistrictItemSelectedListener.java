/*
 * Shows the zone-wise activity's division graphics for the district picked in the district
 * spinner. On a real selection it first asks the activity to filter by the division spinner's
 * current item and the district. It then runs an asynchronous intersects query on the activity's
 * cab_servicetable for features whose NAME is that district. Each returned feature is drawn on
 * DIVISION_GRAPHICLAYER with a yellow fill and red outline, and mapView zooms to it. The
 * arcGisHelper, table, layer and map view all belong to the activity.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

class DistrictItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ZoneWiseActivity zoneWiseActivity;

    final Spinner spDistrict;

    final Spinner spDivision;

    DistrictItemSelectedListener(final ZoneWiseActivity zoneWiseActivity, final Spinner spDistrict, final Spinner spDivision) {
        this.zoneWiseActivity = zoneWiseActivity;
        this.spDistrict = spDistrict;
        this.spDivision = spDivision;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String district = spDistrict.getSelectedItem().toString();
        // The placeholder is matched with contains, so any item whose text includes the
        // placeholder label is ignored and triggers no filter or query.
        if (!district.contains("-- SELECT DISTRICT --")) {
            // Reads the division spinner at this moment, so its selected item must be non-null
            // when a district is chosen.
            zoneWiseActivity.filterOnDistrict(spDivision.getSelectedItem().toString(), district);
            // Single quotes are doubled so the district name stays a literal in the where clause
            String query = "NAME = '" + district.replace("'", "''") + "'";

            // The result arrives later through the GisQueryInterface callback, so the map updates
            // after this method has returned.
            zoneWiseActivity.arcGisHelper.getFeatureQueryParameter(query,
                    true,
                    QueryParameters.SpatialRelationship.INTERSECTS,
                    zoneWiseActivity.cab_servicetable, new GisQueryInterface() {
                        @Override
                        public void onSuccess(Object data) {
                            if (data != null) {
                                for (Object objFeature : (FeatureQueryResult) data) {
                                    if (objFeature instanceof Feature) {
                                        Feature feature = (Feature) objFeature;
                                        // The layer is cleared for each feature inside the loop.
                                        // With three matches, the first two graphics are removed
                                        // again, so only the last feature's shape and viewpoint
                                        // remain.
                                        if (zoneWiseActivity.DIVISION_GRAPHICLAYER != null && zoneWiseActivity.DIVISION_GRAPHICLAYER.getGraphics().size() > 0) {
                                            zoneWiseActivity.DIVISION_GRAPHICLAYER.getGraphics().clear();
                                        }
                                        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1));
                                        Graphic graphic = new Graphic(feature.getGeometry(), fillSymbol);
                                        zoneWiseActivity.DIVISION_GRAPHICLAYER.getGraphics().add(graphic);
                                        zoneWiseActivity.mapView.setViewpointAsync(new Viewpoint(feature.getGeometry().getExtent()));
                                    }
                                }
                            }

                        }

                        // A failed query is ignored: the filter from above still applies, but the
                        // map keeps its old graphics and viewpoint.
                        @Override
                        public void onFailed(String ex) {

                        }
                    });
        }
    }

    /**
     * Clearing the spinner selection leaves the filter and map as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
