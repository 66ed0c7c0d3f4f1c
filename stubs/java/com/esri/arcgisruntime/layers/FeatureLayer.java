// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.Task;

import java.util.ArrayList;
import java.util.List;

/** A layer showing a feature table; selection keeps the features the code selects. */
public class FeatureLayer extends Layer {
    public enum SelectionMode {
        NEW
    }

    private final FeatureTable featureTable;
    private final List<Feature> selected = new ArrayList<>();

    public FeatureLayer(FeatureTable featureTable) {
        this.featureTable = featureTable;
    }

    public FeatureTable getFeatureTable() {
        return featureTable;
    }

    /**
     * The mode argument is ignored, and every call replaces the selection as NEW does in the SDK;
     * the SDK's ADD and SUBTRACT modes are absent here.
     */
    public ListenableFuture<FeatureQueryResult> selectFeaturesAsync(QueryParameters query, SelectionMode mode) {
        ListenableFuture<FeatureQueryResult> future = featureTable.queryFeaturesAsync(query);
        Task<FeatureQueryResult> done = new Task<>();
        future.addDoneListener(() -> {
            try {
                FeatureQueryResult result = future.get();
                synchronized (selected) {
                    selected.clear();
                    for (Feature f : result) {
                        selected.add(f);
                    }
                }
                done.complete(result, null);
            } catch (Exception e) {
                done.complete(null, e.getCause() != null ? e.getCause() : e);
            }
        });
        return done;
    }

    public void clearSelection() {
        synchronized (selected) {
            selected.clear();
        }
    }
}
