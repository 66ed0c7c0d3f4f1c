/*
 * Passes an asynchronous identify operation's result to the activity: when run, it reads the
 * future and hands the layer result, with the tapped point, to handleIdentifyResults_callout.
 */
package com.peltavel.easegis.editportal.activity;

import android.util.Log;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;

import java.util.concurrent.ExecutionException;

/**
 * Passes the finished identify result for the tapped point to the activity's callout handler.
 */
class IdentifyResultsRunnable implements Runnable {

    private final EditPortalActivity activity;
    private final ListenableFuture identifyLayerResultsFuture;
    private final Point point;

    IdentifyResultsRunnable(EditPortalActivity activity, ListenableFuture identifyLayerResultsFuture, Point point) {
        this.activity = activity;
        this.identifyLayerResultsFuture = identifyLayerResultsFuture;
        this.point = point;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the identify finishes, so running this before completion stalls
            // the calling thread. A result of another type throws ClassCastException, which is not
            // caught here.
            activity.handleIdentifyResults_callout((IdentifyLayerResult) identifyLayerResultsFuture.get(), point);
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a failed identify is only logged, and the callout handler is not
            // called.
            Log.e("EditGraphicElements", "Error identifying results: " + e.getMessage());
        }
    }
}
