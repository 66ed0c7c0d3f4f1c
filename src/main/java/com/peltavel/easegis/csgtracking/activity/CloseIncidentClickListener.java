/*
 * Handles the confirm button of a close-incident dialog for one incident graphic. It deletes the
 * incident's row through the shared database helper, then inserts a CSG_REVISIT_DATA row holding
 * the same incident id and a closed code. Only when that insert succeeds does it move the graphic
 * from the visited overlay to the incident overlay.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.HashMap;

class CloseIncidentClickListener implements DialogInterface.OnClickListener {

  private final CSGActivity activity;
  private final Graphic graphic;
  private final AlertDialog.Builder closeDialogBuilder;

  CloseIncidentClickListener(CSGActivity activity, Graphic graphic, AlertDialog.Builder closeDialogBuilder) {
    this.activity = activity;
    this.graphic = graphic;
    this.closeDialogBuilder = closeDialogBuilder;
  }

  public void onClick(DialogInterface dialog, int id) {
    boolean status;
    CSGActivity.dbHelper.deleteIncident(graphic.getAttributes().get("CSG_INCIDENT_ID").toString());
    HashMap<String, String> incidentValues = new HashMap<>();
    incidentValues.put("CSG_INCIDENT_ID", graphic.getAttributes().get("CSG_INCIDENT_ID").toString());

    // The code is "1" when VIEW_INCIDENT_FLAG is "0" (case ignored) and "3" for any other flag
    // value.
    if (activity.VIEW_INCIDENT_FLAG.equalsIgnoreCase("0")) {
      incidentValues.put("ISCLOSED",  "1");
    } else {
      incidentValues.put("ISCLOSED",  "3");
    }
    status = CSGActivity.dbHelper.insertData("CSG_REVISIT_DATA", incidentValues);

    if (status) {
      // The removal runs inside its own try, so an exception there still lets the graphic be added
      // to the incident overlay.
      try {
        activity.VisitedGraphicList.getGraphics().remove(graphic);
      } catch (Exception ee) {

      }
      activity.IncidentGraphicList.getGraphics().add(graphic);
      closeDialogBuilder.create().dismiss();
    }
  }
  
}
