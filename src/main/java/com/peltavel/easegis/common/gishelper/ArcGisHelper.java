/*
 * Wraps ArcGIS Runtime feature queries, selections and edits in a callback style. Each method
 * builds QueryParameters from its arguments and starts an async call. When that call completes, it
 * reports through a GisQueryInterface: onSuccess gets a FeatureQueryResult or an edited object id,
 * and onFailed gets the literal "false". The edit methods first change the local table and then
 * call applyEditsAsync to send the change to the service, and they look only at the first edit
 * result. Every query callback writes its result into one shared field.
 */
package com.peltavel.easegis.common.gishelper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class ArcGisHelper {
    private static final String TAG = "ArcGisHelper";
    private Context context;

    /**
     * Overwritten by each completed query, so with overlapping queries it holds whichever finished
     * last.
     */
    private FeatureQueryResult result = null;

    public  ArcGisHelper(Context context){
        this.context = context;
    }

    /**
     * The where clause and geometry flag are always set; the spatial relationship is set only when
     * non-null, so null keeps the QueryParameters default. LOAD_ALL loads every field of each
     * feature.
     */
    public void getFeatureQueryParameter(String query, boolean isReturnGeometry, QueryParameters.SpatialRelationship spatialRelationship, ServiceFeatureTable serviceFeatureTable, GisQueryInterface gisQueryInterface) {
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setWhereClause(query);
        queryParameters.setReturnGeometry(isReturnGeometry);
        if (spatialRelationship != null) {
            queryParameters.setSpatialRelationship(spatialRelationship);
        }

       ListenableFuture<FeatureQueryResult> future =  serviceFeatureTable.queryFeaturesAsync(queryParameters,
               ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);

       // Runs on success or failure; future.get() rethrows a failed query as ExecutionException,
       // which becomes onFailed("false").
       future.addDoneListener(() -> {
           try {
                result = future.get();
                gisQueryInterface.onSuccess(result);
           } catch (ExecutionException | InterruptedException e) {
                gisQueryInterface.onFailed("false");
           }
       });

    }

    /**
     * Unlike getFeatureQueryParameter, the geometry flag is applied only when true, so false
     * leaves the default. A non-null spatialReference makes the returned geometry come back in
     * that reference.
     */
    public void getFeatureResultSpatialReference(String query, boolean isReturnGeometry, QueryParameters.SpatialRelationship spatialRelationship,ServiceFeatureTable serviceFeatureTable,SpatialReference spatialReference, GisQueryInterface gisQueryInterface){
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setWhereClause(query);
        if (isReturnGeometry) {
            queryParameters.setReturnGeometry(isReturnGeometry);
        }
        if (spatialRelationship != null) {
            queryParameters.setSpatialRelationship(spatialRelationship);
        }
        if (spatialReference != null) {
            queryParameters.setOutSpatialReference(spatialReference);
        }

        ListenableFuture<FeatureQueryResult> future = serviceFeatureTable.queryFeaturesAsync(queryParameters,
                ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        future.addDoneListener(() -> {
            try {
                result = future.get();
                gisQueryInterface.onSuccess(result);
            } catch (ExecutionException | InterruptedException e) {
                gisQueryInterface.onFailed("false");
            }
        });

    }


    /**
     * Adds one sort field in the given order. The query is run without LOAD_ALL, so the table's
     * default field loading applies.
     */
    public void getFeatureQuerySorted(String query, boolean isReturnGeometry, QueryParameters.SpatialRelationship spatialRelationship, ServiceFeatureTable serviceFeatureTable, String orderByField, QueryParameters.SortOrder orderByOrder,GisQueryInterface gisQueryInterface){
        QueryParameters.OrderBy orderBy = new QueryParameters.OrderBy(orderByField,orderByOrder);
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setWhereClause(query);
        queryParameters.setReturnGeometry(isReturnGeometry);
        queryParameters.getOrderByFields().add(orderBy);
        if (spatialRelationship != null) {
            queryParameters.setSpatialRelationship(spatialRelationship);
        }

        // A null orderByField or order is passed on to OrderBy unchecked.
        ListenableFuture<FeatureQueryResult> future =  serviceFeatureTable.queryFeaturesAsync(queryParameters);

        future.addDoneListener(() -> {
            try {
                 result = future.get();
                gisQueryInterface.onSuccess(result);
            } catch (ExecutionException | InterruptedException e) {
                gisQueryInterface.onFailed("false");
            }
        });

    }

    /**
     * Queries by geometry alone, with no where clause. The geometry flag is applied only when
     * false, the reverse of getFeatureResultSpatialReference, so true leaves the default.
     */
    public void getFeatureQueryParameterWithGeometry(ServiceFeatureTable serviceFeatureTable, Geometry geometry,
                                                     boolean getReturnGeometry, SpatialReference outSpatialReference,
                                                     QueryParameters.SpatialRelationship spatialRelationship, GisQueryInterface gisQueryInterface) {
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setGeometry(geometry);
        if (!getReturnGeometry) {
            queryParameters.setReturnGeometry(getReturnGeometry);
        }
        if (outSpatialReference != null) {
            queryParameters.setOutSpatialReference(outSpatialReference);
        }
        if (spatialRelationship != null) {
            queryParameters.setSpatialRelationship(spatialRelationship);
        }

        ListenableFuture<FeatureQueryResult> future= serviceFeatureTable.queryFeaturesAsync(queryParameters,
                ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        future.addDoneListener(() -> {
            try {
                result = future.get();
                gisQueryInterface.onSuccess(result);
            } catch (ExecutionException | InterruptedException e) {
                gisQueryInterface.onFailed("false");
            }
        });

    }

    /**
     * setReturnGeometry is a boxed Boolean and is unboxed at once, so null throws
     * NullPointerException before any query starts. The other optional arguments are applied only
     * when non-null.
     */
    public void getResultwithGeometryandReferences(ServiceFeatureTable serviceFeatureTable, String whereClause,
                                                   Boolean setReturnGeometry, SpatialReference setSpatialReference,
                                                   Geometry setGeometry, QueryParameters.SpatialRelationship spatialRelationship,
                                                   GisQueryInterface gisQueryInterface) {
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setWhereClause(whereClause);
        queryParameters.setReturnGeometry(setReturnGeometry);
        if (spatialRelationship != null) {
            queryParameters.setSpatialRelationship(spatialRelationship);
        }
        if (setSpatialReference != null) {
            queryParameters.setOutSpatialReference(setSpatialReference);
        }
        if (setGeometry != null) {
            queryParameters.setGeometry(setGeometry);
        }

        ListenableFuture<FeatureQueryResult> future = serviceFeatureTable.queryFeaturesAsync(queryParameters,
                ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        future.addDoneListener(() -> {
            try {
                result = future.get();
                gisQueryInterface.onSuccess(result);
            } catch (ExecutionException | InterruptedException e) {
                gisQueryInterface.onFailed("false");
            }
        });
    }

    /**
     * Adds the feature to the local table and then applies edits to the service. onSuccess
     * receives the object id of the first edit result.
     */
    public void applyEditsonFeature(ServiceFeatureTable FeatureTable, Feature Feature, GisQueryInterface gisQueryInterface){
        ListenableFuture<Void> addFeatureFuture = FeatureTable.addFeatureAsync(Feature);
        addFeatureFuture.addDoneListener(() -> {
            try {
                addFeatureFuture.get();
            } catch (InterruptedException | ExecutionException e) {
                gisQueryInterface.onFailed("false");
                return;
            }
            // Starts only once the add has succeeded.
            ListenableFuture<List<FeatureEditResult>> applyEditFuture = FeatureTable.applyEditsAsync();
            applyEditFuture.addDoneListener(() -> {
                try {
                    List<FeatureEditResult> applyEditResult = applyEditFuture.get();
                    // A null or empty edit list calls neither onSuccess nor onFailed.
                    if (applyEditResult != null && !applyEditResult.isEmpty()) {
                        if (applyEditResult.get(0).hasCompletedWithErrors()){
                            gisQueryInterface.onFailed("false");
                            return;
                        }
                        gisQueryInterface.onSuccess(applyEditResult.get(0).getObjectId());
                    }
                } catch (InterruptedException | ExecutionException e) {
                    gisQueryInterface.onFailed("false");
                }
            });
        });

    }

    /**
     * Selects matching features on the layer itself, so they show as selected on the map. The mode
     * decides how they combine with the current selection, and the callback gets the selected
     * features.
     */
    public void easegisselectFeatureAsync(FeatureLayer featureLayer,QueryParameters queryParameters, FeatureLayer.SelectionMode selectionMode, GisQueryInterface gisQueryInterface){
        ListenableFuture<FeatureQueryResult> future =  featureLayer.selectFeaturesAsync(queryParameters,selectionMode);

        future.addDoneListener(() -> {
            try {
                 result = future.get();
                gisQueryInterface.onSuccess(result);
            } catch (ExecutionException | InterruptedException e) {
                gisQueryInterface.onFailed("false");
            }
        });
    }

    /**
     * objectId is placed unquoted into the where clause, so it must be numeric text. The feature
     * is found through the layer's table but deleted from mFeatureTable. If nothing matches,
     * onFailed is called; if the edit list is empty, no callback fires.
     */
    public void applyDeleteFeature(String objectId, FeatureLayer mFeatureLayer, ServiceFeatureTable mFeatureTable, GisQueryInterface gisQueryInterface){
        QueryParameters query = new QueryParameters();
        // For example, "42" becomes OBJECTID = 42.
        query.setWhereClause(String.format("OBJECTID = %s", objectId));
        ListenableFuture<FeatureQueryResult> queryResultFuture = mFeatureLayer.getFeatureTable().queryFeaturesAsync(query);
        queryResultFuture.addDoneListener(() -> {
            try {
                // The future has already completed here, so the second get() below returns the
                // same result without blocking.
                if (queryResultFuture.get().iterator().hasNext()) {

                    ListenableFuture<Void> deleteFuture = mFeatureTable
                            .deleteFeatureAsync(queryResultFuture.get().iterator().next());
                    // Edits are applied as soon as the delete future finishes; the delete's own
                    // outcome is not read.
                    deleteFuture.addDoneListener(() -> {
                        ListenableFuture<List<FeatureEditResult>> editResult =
                                mFeatureTable.applyEditsAsync();
                         editResult.addDoneListener(()->{

                             try {
                               // Only the first edit result is examined; an empty list calls
                               // neither callback.
                               if (editResult.get().iterator().hasNext())   {
                                   FeatureEditResult deleterResult = editResult.get().iterator().next();

                                   if (deleterResult.hasCompletedWithErrors()) {
                                       // Shows the service's error message as a toast and logs it
                                       // before reporting failure.
                                       logToUser(true, deleterResult.getError().getMessage());
                                       gisQueryInterface.onFailed("false");
                                   } else {
                                       Long delectedId = deleterResult.getObjectId();
                                       logToUser(false, "Sucessfully Delete");
                                       gisQueryInterface.onSuccess(delectedId);

                                   }

                               }

                             }catch (InterruptedException | ExecutionException e) {
                                 logToUser(true, e.getCause().getMessage());
                                 gisQueryInterface.onFailed("false");
                             }

                         });

                    });
                } else {
                    gisQueryInterface.onFailed("false");
                }
            } catch (InterruptedException | ExecutionException e) {
                logToUser(true, e.getCause().getMessage());
                gisQueryInterface.onFailed("false");
            }
        });

    }

    /**
     * A result that completed with errors, or an empty result, reports onFailed. The outer catch
     * only logs and never calls back.
     */
    public void updateFeatureAttributes(ServiceFeatureTable featureTable, Feature feature, GisQueryInterface gisQueryInterface) {
        try {
            // This try covers only starting the update and registering the listener; failures
            // inside the callbacks are handled by the inner catch.
            ListenableFuture<Void> future = featureTable.updateFeatureAsync(feature);
            future.addDoneListener(() -> {
                // Edits are applied once the update future finishes, whatever its outcome.
                ListenableFuture<List<FeatureEditResult>> listListenableFuture = featureTable.applyEditsAsync();
                listListenableFuture.addDoneListener(()->{
                    try {
                        List<FeatureEditResult> edits = listListenableFuture.get();
                        if (!edits.isEmpty()) {
                            if (!edits.get(0).hasCompletedWithErrors()) {
                                Log.e(TAG, "Feature successfully updated");

                                gisQueryInterface.onSuccess(edits.get(0).getObjectId());
                            } else {
                                gisQueryInterface.onFailed("false");
                            }
                        } else {
                            Log.e(TAG, "The attribute type was not changed");
                            gisQueryInterface.onFailed("false");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "applying changes to the server failed: " + e.getMessage());
                        gisQueryInterface.onFailed("false");
                    }
                });
            });
        } catch (Exception e) {
            Log.e(TAG, "updating feature in the feature table failed: " + e.getMessage());

        }
    }

    public void setLicenseonmap(MapView mapView) {
        // setLicense is static, so this license applies to the whole process and not just this map
        // view.
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE_KEY");
        mapView.setAttributionTextVisible(false);

    }


    /**
     * Shows the message as a long toast and logs it at error or debug level. The tag is the simple
     * class name of the context.
     */
    private void logToUser(boolean isError, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        if (isError) {
            Log.e(context.getClass().getSimpleName(), message);
        } else {
            Log.d(context.getClass().getSimpleName(), message);
        }
    }

}
