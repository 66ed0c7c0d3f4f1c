/*
 * Handles the create-incident dialog button. If the activity reports no active incident near the
 * current location, it opens CSGCreateIncident with the device position and the tapped site's
 * number as extras. The nearby check is given null, and the message shown on refusal names a 50 m
 * radius.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.esri.arcgisruntime.mapping.view.Graphic;

class CreateIncidentClickListener implements DialogInterface.OnClickListener {

  private final CSGActivity activity;
  private final Graphic graphic;

  CreateIncidentClickListener(CSGActivity activity, Graphic graphic) {
    this.activity = activity;
    this.graphic = graphic;
  }

  public void onClick(DialogInterface dialog, int id) {
    String SITE_NUMBER = graphic.getAttributes().get("SITE_NUMBER").toString();
    if (activity.isIncidentNearMyLocation(null)) {
      Toast.makeText(activity, "There is an active incident within 50m. Cannot create new incident.", Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(activity, CSGCreateIncident.class);
      // Latitude comes from the point's Y and longitude from its X, so mylocPoint must already
      // hold a location when the button is pressed.
      intent.putExtra("latitude", activity.mylocPoint.getY());
      intent.putExtra("longitude", activity.mylocPoint.getX());
      intent.putExtra("SITE_NUMBER", SITE_NUMBER);
      activity.startActivity(intent);
    }
  }
  
}
