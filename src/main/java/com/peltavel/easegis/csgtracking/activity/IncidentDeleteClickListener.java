/*
 * Deletes an incident. It removes the incident record through dbHelper.deleteIncident, then
 * inserts a CSG_REVISIT_DATA row with status 2, and only when that insert succeeds removes the
 * graphic from the incident overlay.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.HashMap;

class IncidentDeleteClickListener implements DialogInterface.OnClickListener {
    final CSGMapTouchListener outer;
    private final Graphic selectedGraphic;

    private final AlertDialog.Builder incidentCloseBuilder;

    IncidentDeleteClickListener(CSGMapTouchListener outer, Graphic selectedGraphic, AlertDialog.Builder incidentCloseBuilder) {
        this.outer = outer;
        this.selectedGraphic = selectedGraphic;
        this.incidentCloseBuilder = incidentCloseBuilder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface1, int i) {

        Toast.makeText(outer.csgActivity,"Testing Deleted",Toast.LENGTH_SHORT).show();

        // The outcome of this delete is not checked. If the following insert fails, the deletion
        // still stands while the graphic stays on the map.
        CSGActivity.dbHelper.deleteIncident(selectedGraphic.getAttributes().get("CSG_INCIDENT_ID").toString());

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("CSG_INCIDENT_ID", selectedGraphic.getAttributes().get("CSG_INCIDENT_ID").toString());
        // Status 2 marks a deletion, which keeps it apart from codes 1 and 3 written by
        // IncidentCloseConfirmListener.
        dataMap.put("ISCLOSED", "2");
        boolean check = CSGActivity.dbHelper.insertData("CSG_REVISIT_DATA", dataMap);
        if (check) {
            try {
                outer.csgActivity.IncidentGraphicList.getGraphics().remove(selectedGraphic);
            } catch (Exception ignored) {
            }
            incidentCloseBuilder.create().dismiss();
        }
    }
}
