/*
 * Binds the shared fault-drawing map to this module. loadJob fills model, modelJobData and
 * division_name from the row_egis DBHelper, and highlightJob then reads those fields to choose
 * what to highlight, so loadJob has to run first. saveFault writes through the same helper. The
 * three callback methods hand the map this package's query callbacks.
 */
package com.peltavel.easegis.row_egis.activity;

import android.text.TextUtils;

import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fault-drawing map of row.activity.DrawFaultActivity for the ROW (EGIS) intimations: the job
 * comes from and goes back to this module's tables, and this package's highlight and search
 * callbacks answer the map.
 */
public class DrawFaultActivity extends com.peltavel.easegis.row.activity.DrawFaultActivity {
    /**
     * Both are set by loadJob for jobID: model from the row details, and modelJobData from the
     * job-id details.
     */
    RowModel model, modelJobData;

    @Override
    protected void loadJob() {
        DBHelper dbHelper = new DBHelper(this);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        // A null zone gives an empty division_name, which makes highlightJob skip the division
        // step.
        division_name = modelJobData.getZone() == null ? "" : dbHelper.getDivisionIDFromZoneCode(modelJobData.getZone());
    }

    @Override
    protected boolean saveFault(HashMap<String, String> values) {
        return new DBHelper(this).updateData(values, jobID, false);
    }

    @Override
    protected void highlightJob() {
        // Only the first non-empty key wins, in this order: key number, previous intimation
        // number, pillar, substation, division. For example, an empty key number and previous
        // number with pillar P12 registers only the pillar listener.
        if (!TextUtils.isEmpty(model.getKeyno())) {
            rowIntimationFeatureLayer.addDoneLoadingListener(new RowIntimationKeynoHighlighter(this));
        } else if (!TextUtils.isEmpty(model.getPreviousIntimationNo())) {
            rowIntimationFeatureLayer.addDoneLoadingListener(new PreviousIntimationNoHighlighter(this));
        } else if (!TextUtils.isEmpty(modelJobData.getPillarno())) {
            pillarFeatureLayer.addDoneLoadingListener(new PillarHighlighter(this));
        } else if (!TextUtils.isEmpty(modelJobData.getSubstationfl())) {
            substationFeatureLayer.addDoneLoadingListener(new SubstationHighlighter(this));
        } else if (!TextUtils.isEmpty(division_name)) {
            divisonfeatureTable.addDoneLoadingListener(new DivisionCodeHighlighter(this));
        } else {
            runOnUiThread(new DismissDialogRunnable(this));
        }
    }

    @Override
    protected GisQueryInterface pillarNoCallback(QueryGetPillarNo query, ArrayList<String> pillarNumbers) {
        return new PillarNoCallback(query, pillarNumbers);
    }

    @Override
    protected GisQueryInterface substationNameCallback(QueryGetSubstationName query) {
        return new SubstationNameCallback(query);
    }

    @Override
    protected GisQueryInterface zoomCallback(QueryPickedFeature query, boolean pillar) {
        return new FeatureZoomCallback(query);
    }
}
