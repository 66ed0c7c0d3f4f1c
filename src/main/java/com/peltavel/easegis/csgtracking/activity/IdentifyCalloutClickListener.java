/*
 * Handles a dialog button by finding the incident graphic at a tapped screen point and showing its
 * details in the given callout. It first runs an identify against the visited overlay. Only if
 * that finds nothing does it run a second identify against the incident overlay, started inside
 * the first done-listener so the two searches never overlap. The first hit's attributes are copied
 * into an ordered label-to-value table, which the activity turns into a view under a title line,
 * and the map then zooms to the callout. The callout's anchor comes from the graphic and map point
 * given at construction, not from the identified hit.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

class IdentifyCalloutClickListener implements DialogInterface.OnClickListener {

  private final CSGActivity activity;
  private final MapView mapView;
  /**
   * Screen position of the tap in pixels, used for both identify calls.
   */
  private final android.graphics.Point mapPoints;
  private final Graphic graphic;
  /**
   * Map point used with the stored graphic to work out where the callout attaches.
   */
  private final Point point;
  /**
   * Callout that receives the table, supplied by the caller rather than fetched from the map view
   * here.
   */
  private final Callout callout;

  IdentifyCalloutClickListener(CSGActivity activity, MapView mapView, android.graphics.Point mapPoints, Graphic graphic, Point point, Callout callout) {
    this.activity = activity;
    this.mapView = mapView;
    this.mapPoints = mapPoints;
    this.graphic = graphic;
    this.point = point;
    this.callout = callout;
  }

  public void onClick(DialogInterface dialog, int id) {
    // The dialog is dismissed before any search starts, so it closes whether or not a graphic is
    // found.
    dialog.dismiss();
    // Arguments are a 10-pixel tolerance, popups excluded and at most 2 graphics returned; only
    // the first graphic is used below.
    final ListenableFuture identifyLayersResults = mapView.identifyGraphicsOverlayAsync(activity.VisitedGraphicList, mapPoints, 10, false, 2);
    try {
      // The listener runs once the identify has completed, so the get call inside it does not
      // wait.
      identifyLayersResults.addDoneListener(() -> {
        IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult = null;
        try {
          // A failed or interrupted identify shows nothing.
          identifyGraphicsOverlayResult = (IdentifyGraphicsOverlayResult) identifyLayersResults.get();
        } catch (ExecutionException | InterruptedException e) {
          return;
        }
        List<Graphic> graphics = identifyGraphicsOverlayResult.getGraphics();
        // An empty result is the only path to the second search.
        if (graphics.size() > 0) {
          Graphic g = graphics.get(0);
          // Every attribute read here must be present on the graphic; a missing key makes get
          // return null and toString throw inside the listener, and no callout appears.
          String SITE_TITLE = g.getAttributes().get("SITE_TITLE").toString();
          String INCIDENT_NO = g.getAttributes().get("CSG_INCIDENT_ID").toString();
          String APPROX_EXCAVATION = g.getAttributes().get("APPROX_EXCAVATION").toString();
          String EXCAVATION_BY = g.getAttributes().get("EXCAVATION_BY").toString();
          String CABLE_LENGTH_EXPOSED = g.getAttributes().get("CABLE_LENGTH_EXPOSED").toString();
          String CABLE_EXPOSED = g.getAttributes().get("CABLE_EXPOSED").toString();
          String NO_HT_CABLE = g.getAttributes().get("NO_HT_CABLE").toString();
          String NO_LT_CABLE = g.getAttributes().get("NO_LT_CABLE").toString();
          String NO_OFC_CABLE = g.getAttributes().get("NO_OFC_CABLE").toString();
          String CABLE_DEPTH = g.getAttributes().get("CABLE_DEPTH").toString();
          String CREATION_USER = g.getAttributes().get("CREATION_USER").toString();
          String STREETLIGHT_POLE = g.getAttributes().get("STREETLIGHT_POLE").toString();
          String REVISIT_DATE = g.getAttributes().get("REVISIT_DATE").toString();
          String TRANSACTION_DATE = g.getAttributes().get("TRANSACTION_DATE").toString();
          String POSTING_PERSON = g.getAttributes().get("POSTING_PERSON").toString();
          String SURVEILLANCE_PERSON = g.getAttributes().get("SURVEILLANCE_PERSON").toString();

          // A LinkedHashMap keeps insertion order, so the table rows appear in exactly the order
          // of these puts rather than in hash order.
          HashMap<String, String> tableData = new LinkedHashMap<>();
          tableData.put("SITE NAME", SITE_TITLE);
          tableData.put("INCIDENT ID", INCIDENT_NO);
          tableData.put("CABLE EXPOSED", CABLE_EXPOSED);
          tableData.put("APPROX EXCAVATION", APPROX_EXCAVATION);
          // The trailing space is part of the key and therefore part of the label shown in the
          // table.
          tableData.put("CABLE LENGTH EXPOSED(MTRS) ", CABLE_LENGTH_EXPOSED);
          tableData.put("EXCAVATION BY", EXCAVATION_BY);
          tableData.put("NO OF HT CABLE", NO_HT_CABLE);
          tableData.put("NO OF LT CABLE", NO_LT_CABLE);
          tableData.put("NO OF OFC CABLE", NO_OFC_CABLE);
          tableData.put("CABLE DEPTH", CABLE_DEPTH);
          tableData.put("POSTING PERSON",POSTING_PERSON);
          tableData.put("SURVEILLANCE PERSON",SURVEILLANCE_PERSON);
          tableData.put("CREATION USER", CREATION_USER);
          tableData.put("STREETLIGHT POLE", STREETLIGHT_POLE);
          tableData.put("TRANSACTION DATE", TRANSACTION_DATE);
          tableData.put("REVISIT DATE", REVISIT_DATE);

          // The title is the site name and a dashed rule, each followed by the platform line
          // separator.
          String newLine = System.getProperty("line.separator");
          SpannableStringBuilder textBuilder = new SpannableStringBuilder();
          textBuilder.append("SITE NAME: " + SITE_TITLE);
          textBuilder.append(newLine);
          textBuilder.append("-----------------------------");
          textBuilder.append(newLine);

          // The title view is built with the application context, black text and a size of 12 sp.
          TextView calloutTitle = new TextView(activity.getApplicationContext());
          calloutTitle.setTextColor(Color.BLACK);
          calloutTitle.setText(textBuilder);
          calloutTitle.setTextSize(12);
          // computeCalloutLocation gives the map point where a callout attaches to the stored
          // graphic's geometry for the stored point.
          Point _mapPoint = graphic.computeCalloutLocation(point, mapView);
          // createTableView receives the title view and the ordered table, and the view it returns
          // replaces any earlier callout content.
          callout.setContent(activity.createTableView(activity, tableData, calloutTitle));
          callout.setLocation(_mapPoint);
          callout.show();
          // The map is centred on the callout point at scale 7500, animated over 3 seconds.
          Viewpoint targetViewpoint = new Viewpoint(_mapPoint, 7500);
          mapView.setViewpointAsync(targetViewpoint, 3f);
        } else {
          // Nothing among the visited incidents at this spot, so look among the incidents
          final ListenableFuture visitedOverlay = mapView.identifyGraphicsOverlayAsync(activity.IncidentGraphicList, mapPoints, 10, false, 2);
          try {
            visitedOverlay.addDoneListener(() -> {
              IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult2 = null;
              try {
                // A failed or interrupted identify shows nothing here either.
                identifyGraphicsOverlayResult2 = (IdentifyGraphicsOverlayResult) visitedOverlay.get();
              } catch (ExecutionException | InterruptedException e) {
                return;
              }
              List<Graphic> graphics2 = identifyGraphicsOverlayResult2.getGraphics();
              // When neither overlay has a graphic at the tap, nothing is shown and the map does
              // not move.
              if(graphics2.size() > 0) {
                Graphic g = graphics2.get(0);
                String SITE_TITLE = g.getAttributes().get("SITE_TITLE").toString();
                String INCIDENT_NO = g.getAttributes().get("CSG_INCIDENT_ID").toString();
                String APPROX_EXCAVATION = g.getAttributes().get("APPROX_EXCAVATION").toString();
                String EXCAVATION_BY = g.getAttributes().get("EXCAVATION_BY").toString();
                String CABLE_LENGTH_EXPOSED = g.getAttributes().get("CABLE_LENGTH_EXPOSED").toString();
                String CABLE_EXPOSED = g.getAttributes().get("CABLE_EXPOSED").toString();
                String NO_HT_CABLE = g.getAttributes().get("NO_HT_CABLE").toString();
                String NO_LT_CABLE = g.getAttributes().get("NO_LT_CABLE").toString();
                String NO_OFC_CABLE = g.getAttributes().get("NO_OFC_CABLE").toString();
                String CABLE_DEPTH = g.getAttributes().get("CABLE_DEPTH").toString();
                String CREATION_USER = g.getAttributes().get("CREATION_USER").toString();
                String STREETLIGHT_POLE = g.getAttributes().get("STREETLIGHT_POLE").toString();
                String REVISIT_DATE = g.getAttributes().get("REVISIT_DATE").toString();
                String TRANSACTION_DATE = g.getAttributes().get("TRANSACTION_DATE").toString();
                String POSTING_PERSON = g.getAttributes().get("POSTING_PERSON").toString();
                String SURVEILLANCE_PERSON = g.getAttributes().get("SURVEILLANCE_PERSON").toString();

                HashMap<String, String> tableData = new LinkedHashMap<>();
                // This key ends with a space that the first branch's "SITE NAME" key does not
                // have, so the first row's label differs slightly between the two branches.
                tableData.put("SITE NAME ", SITE_TITLE);
                tableData.put("INCIDENT ID", INCIDENT_NO);
                tableData.put("CABLE EXPOSED", CABLE_EXPOSED);
                tableData.put("APPROX EXCAVATION", APPROX_EXCAVATION);
                tableData.put("CABLE LENGTH EXPOSED(MTRS) ", CABLE_LENGTH_EXPOSED);
                tableData.put("EXCAVATION BY", EXCAVATION_BY);
                tableData.put("NO OF HT CABLE", NO_HT_CABLE);
                tableData.put("NO OF LT CABLE", NO_LT_CABLE);
                tableData.put("NO OF OFC CABLE", NO_OFC_CABLE);
                tableData.put("CABLE DEPTH", CABLE_DEPTH);
                tableData.put("POSTING PERSON",POSTING_PERSON);
                tableData.put("SURVEILLANCE PERSON",SURVEILLANCE_PERSON);
                tableData.put("CREATION USER", CREATION_USER);
                tableData.put("STREETLIGHT POLE", STREETLIGHT_POLE);
                tableData.put("TRANSACTION DATE", TRANSACTION_DATE);
                tableData.put("REVISIT DATE", REVISIT_DATE);

                String newLine = System.getProperty("line.separator");
                SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                textBuilder.append("SITE NAME: " + SITE_TITLE);
                textBuilder.append(newLine);
                textBuilder.append("-----------------------------");
                textBuilder.append(newLine);

                TextView calloutTitle = new TextView(activity.getApplicationContext());
                calloutTitle.setTextColor(Color.BLACK);
                calloutTitle.setText(textBuilder);
                calloutTitle.setTextSize(12);
                // The anchor, content and zoom steps are the same as in the visited branch.
                Point _mapPoint = graphic.computeCalloutLocation(point, mapView);
                callout.setContent(activity.createTableView(activity, tableData, calloutTitle));
                callout.setLocation(_mapPoint);
                callout.show();
                Viewpoint targetViewpoint = new Viewpoint(_mapPoint, 7500);
                mapView.setViewpointAsync(targetViewpoint, 3f);
              }
            });
          } catch (Exception errorFind) {

          }
        }
      });
    } catch (Exception errorFind) {

    }
  }
  
}
