/*
 * Confirms closing an incident shown as a map graphic. It inserts a CSG_REVISIT_DATA row holding
 * the incident id and a closed status; only when that insert succeeds does it move the incident
 * from the incident overlay to the visited overlay, drawn with a completion pin. The status is 1
 * when VIEW_INCIDENT_FLAG is "0" and 3 otherwise.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.peltavel.easegis.R;

import java.util.HashMap;

class IncidentCloseConfirmListener implements DialogInterface.OnClickListener {
    final CSGMapTouchListener outer;
    private final Graphic selectedGraphic;

    private final AlertDialog.Builder incidentCloseBuilder;

    IncidentCloseConfirmListener(CSGMapTouchListener outer, Graphic selectedGraphic, AlertDialog.Builder incidentCloseBuilder) {
        this.outer = outer;
        this.selectedGraphic = selectedGraphic;
        this.incidentCloseBuilder = incidentCloseBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        HashMap<String, String> dataMap = new HashMap<>();
        // The graphic must carry a CSG_INCIDENT_ID attribute; if it is absent, calling toString on
        // null throws before anything is stored.
        dataMap.put("CSG_INCIDENT_ID", selectedGraphic.getAttributes().get("CSG_INCIDENT_ID").toString());
        if (outer.csgActivity.VIEW_INCIDENT_FLAG.equalsIgnoreCase("0")) {
            dataMap.put("ISCLOSED", "1");
        } else {
            dataMap.put("ISCLOSED", "3");
        }
        // If the insert reports failure, the map is left unchanged and the dialog is not touched.
        boolean check = CSGActivity.dbHelper.insertData("CSG_REVISIT_DATA", dataMap);
        if (check) {

            try {
                PictureMarkerSymbol pinStarBlueSymbol;
                // get() blocks until the symbol is created. If it throws, the catch swallows the
                // error and skips the removal below, so the incident stays on its original
                // overlay.
                pinStarBlueSymbol = (PictureMarkerSymbol) PictureMarkerSymbol
                        .createAsync(new BitmapDrawable(outer.csgActivity.getResources(), CSGActivity.getBitmapFromVectorDrawable(outer.csgActivity, R.drawable.ic_pin_complete))).get();
                pinStarBlueSymbol.loadAsync();
                PictureMarkerSymbol finalPinStarBlueSymbol_ = pinStarBlueSymbol;
                // The replacement graphic copies the original's geometry and attributes. It is
                // added only after the symbol loads, whereas the removal below runs at once, so
                // briefly the incident appears on neither overlay.
                pinStarBlueSymbol.addDoneLoadingListener(() -> {
                    // create a graphic with the completed pin symbol
                    Graphic graphic = new Graphic(selectedGraphic.getGeometry(), selectedGraphic.getAttributes(), finalPinStarBlueSymbol_);

                    // add the graphic to the visited graphics overlay
                    outer.csgActivity.VisitedGraphicList.getGraphics().add(graphic);
                });
                outer.csgActivity.IncidentGraphicList.getGraphics().remove(selectedGraphic);
            } catch (Exception ignored) {
            }
            incidentCloseBuilder.create().dismiss();
        }
    }
}
