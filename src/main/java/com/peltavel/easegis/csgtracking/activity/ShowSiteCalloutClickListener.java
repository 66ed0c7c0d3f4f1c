/*
 * Handles a dialog button by showing a site's details in the map view's own callout and zooming to
 * it. Any callout already open is dismissed first. The table and title are then built from the
 * tapped graphic's attributes, with the site title split at its '@' characters into a short title
 * and a road name. Rows appear in insertion order because the table is a LinkedHashMap.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.HashMap;
import java.util.LinkedHashMap;

class ShowSiteCalloutClickListener implements DialogInterface.OnClickListener {

  private final CSGActivity activity;
  private final MapView mapView;
  private final Graphic graphic;
  private final Point point;

  ShowSiteCalloutClickListener(CSGActivity activity, MapView mapView, Graphic graphic, Point point) {
    this.activity = activity;
    this.mapView = mapView;
    this.graphic = graphic;
    this.point = point;
  }

  public void onClick(DialogInterface dialog, int id) {
    // cancel is used rather than dismiss, so any cancel listener set on the dialog also runs
    // before it closes.
    dialog.cancel();
    Callout callout = mapView.getCallout();
    if (callout.isShowing()) {
      callout.dismiss();
    }
    String SITE_NUMBER = graphic.getAttributes().get("SITE_NUMBER").toString();
    String SITE_TITLE = graphic.getAttributes().get("SITE_TITLE").toString();
    String EXCAVATION_FROM = graphic.getAttributes().get("EXCAVATION_FROM").toString();
    graphic.getAttributes().get("EXCAVATION_TO").toString();
    String AREA = graphic.getAttributes().get("AREA").toString();
    String ZONE = graphic.getAttributes().get("ZONE").toString();

    // The site title holds '@'-separated parts; the road name sits between the second and third '@'
    HashMap<String, String> tabledata = new LinkedHashMap<>();
    // The short title is everything before the second '@'. For "A@B@Main Rd@X",
    // ordinalIndexOf(..., 2) is 3, which gives "A@B".
    tabledata.put("SITE TITLE", SITE_TITLE.substring(0, org.apache.commons.lang3.StringUtils.ordinalIndexOf(SITE_TITLE, "@", 2)));
    tabledata.put("SITE NUMBER", SITE_NUMBER);
    tabledata.put("EXCAVATION FROM", EXCAVATION_FROM);
    // For "A@B@Main Rd@X" the range runs from index 4 up to 11, giving "Main Rd". A title with
    // fewer than three '@' makes ordinalIndexOf return -1, and substring then throws.
    tabledata.put("ROAD NAME", SITE_TITLE.substring(org.apache.commons.lang3.StringUtils.ordinalIndexOf(SITE_TITLE, "@", 2) + 1, org.apache.commons.lang3.StringUtils.ordinalIndexOf(SITE_TITLE, "@", 3)));
    tabledata.put("AREA", AREA);
    tabledata.put("ZONE", ZONE);

    String newLine = System.getProperty("line.separator");
    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
    textBuilder.append("SITE TITLE: " + SITE_TITLE.substring(0, org.apache.commons.lang3.StringUtils.ordinalIndexOf(SITE_TITLE, "@", 2)));
    textBuilder.append(newLine);
    textBuilder.append("-----------------------------");
    textBuilder.append(newLine);

    TextView calloutTitle = new TextView(activity.getApplicationContext());
    calloutTitle.setTextColor(Color.BLACK);
    calloutTitle.setText(textBuilder);
    calloutTitle.setTextSize(12);
    // The anchor and zoom follow the same steps as the incident callouts: the map reaches scale
    // 7500 over 3 seconds.
    Point _mapPoint = graphic.computeCalloutLocation(point, mapView);
    callout.setContent(activity.createTableView(activity, tabledata, calloutTitle));
    callout.setLocation(_mapPoint);
    callout.show();
    Viewpoint targetViewpoint = new Viewpoint(_mapPoint, 7500);
    mapView.setViewpointAsync(targetViewpoint, 3f);
  }
  
}
