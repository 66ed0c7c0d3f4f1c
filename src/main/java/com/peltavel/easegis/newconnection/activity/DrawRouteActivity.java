/*
 * Lets the engineer mark an order's cable route on an ArcGIS map and returns the route as a
 * picture. onCreate loads the service-point layer from the stored NEWCON_MAPURL, centres the map
 * on the order's LAT / LNG and reads the order's GIS key. Once the layer is done loading, the
 * order's service point is selected, and if nothing has been tapped yet its location becomes the
 * route's first point. Each tap appends to routePoints, Undo drops the last point, and drawRoute
 * redraws the red line from that shared collection. Save needs at least two points and returns the
 * PNG from routeBitmap together with the key.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Marks the cable route of an order on the GIS map, opened at the order's place: the service
 * points (the map URL New Connection fetched at start, NEWCON_MAPURL) are shown and the order's
 * service point is selected; each tap adds a bend of the route. Save returns the route drawn as a PNG
 * ("bytearray_route", "status_route" "done") and the service point's key ("key_no").
 */
public class DrawRouteActivity extends AppCompatActivity {

    ProgressDialog dialog;
    FeatureLayer ServicePointFeatureLayer;
    private MapView mapView;
    /**
     * A single overlay for the screen. drawRoute clears and refills it, so it only holds the
     * current line.
     */
    private final GraphicsOverlay routeOverlay = new GraphicsOverlay();
    /**
     * The route's bends in tap order. drawRoute, Undo, saveRoute and routeBitmap all read this one
     * collection.
     */
    private PointCollection routePoints;
    private TextView tvRouteInfo;
    /**
     * The order's service-point key, read in onCreate. highlightFeature treats null or empty as
     * nothing to select, and saveRoute returns the value as it is.
     */
    private String keyNo = "";
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread. onDestroy removes
     * whatever is still pending.
     */
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_route);
        mapView = findViewById(R.id.map_view_route);
        tvRouteInfo = findViewById(R.id.tv_route_info);
        Button btnUndo = findViewById(R.id.btn_route_undo);
        Button btnSave = findViewById(R.id.btn_route_save);

        ArcGISMap map = new ArcGISMap();
        routePoints = new PointCollection(map.getSpatialReference());
        SharedPreferences loginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        String mapUrl = loginDetails.getString("NEWCON_MAPURL", "");
        // Utility.orderNo must already hold the order, as set by the screen that opened the order
        // form.
        keyNo = new DBHelper(this).getGISKey_no(Utility.orderNo);

        ServicePointFeatureLayer = new FeatureLayer(new ServiceFeatureTable(mapUrl));
        map.getOperationalLayers().add(ServicePointFeatureLayer);
        mapView.setMap(map);
        mapView.getGraphicsOverlays().add(routeOverlay);
        // the map opens at the order's place (its LAT / LNG as downloaded), where the engineer marks the route
        HashMap<String, String> place = new HashMap<>();
        place.put("LAT", "");
        place.put("LNG", "");
        place = new DBHelper(this).getFormData(place, Utility.orderNo);
        // The viewpoint is only set when both values were read and LAT is not empty; the third
        // argument is the map scale, 1:2000. Otherwise the map keeps its default view.
        if (place.get("LAT") != null && place.get("LNG") != null && !place.get("LAT").isEmpty()) {
            mapView.setViewpoint(new Viewpoint(Double.parseDouble(place.get("LAT")), Double.parseDouble(place.get("LNG")), 2000));
        }

        // The dialog can be cancelled by hand. It is closed when the service-point lookup ends, or
        // by the delayed task below.
        dialog = ProgressDialog.show(this, "Please wait", "Loading map...", true, true);
        // The done-loading listener fires whether the load succeeded or failed.
        // LayerLoadStatusCheck is then run on the UI thread.
        ServicePointFeatureLayer.addDoneLoadingListener(() -> runOnUiThread(new LayerLoadStatusCheck(this)));
        ServicePointFeatureLayer.loadAsync();
        // the dialog never outstays a slow map
        dialogHandler.postDelayed(new DialogDismissTask(this), 15000);

        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Converts the tap's pixel position to a map point. addRoutePoint ignores a null
                // result.
                addRoutePoint(mapView.screenToLocation(new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()))));
                // Returning true consumes the tap, so the default single-tap handling does not
                // also run.
                return true;
            }
        });
        btnUndo.setOnClickListener(v -> {
            // Undo on an empty route does nothing. With one point left, drawRoute shows no line,
            // only the count.
            if (!routePoints.isEmpty()) {
                routePoints.remove(routePoints.size() - 1);
                drawRoute();
            }
        });
        btnSave.setOnClickListener(v -> saveRoute());
        // Draws once at start so the info text shows 0 points before any tap.
        drawRoute();
    }

    /** Selects the order's service point (its KEY_NO) once the layer has loaded. */
    void highlightFeature() {
        // Without a key nothing can be selected, so the dialog is just closed and the route starts
        // from the engineer's taps.
        if (keyNo == null || keyNo.isEmpty()) {
            if (dialog.isShowing()) dialog.dismiss();
            return;
        }
        QueryParameters query = new QueryParameters();
        // Single quotes in the key are doubled so the value stays one string literal: the key O'12
        // becomes KEY_NO = 'O''12'.
        query.setWhereClause("KEY_NO = '" + keyNo.replace("'", "''") + "'");
        // NEW replaces any earlier selection on the layer with the features that match.
        ListenableFuture<FeatureQueryResult> future = ServicePointFeatureLayer.selectFeaturesAsync(query, FeatureLayer.SelectionMode.NEW);
        future.addDoneListener(() -> runOnUiThread(() -> {
            try {
                for (Feature feature : future.get()) {
                    // A point geometry is used only while the route is still empty. So only the
                    // first match is added, and a tap made before the query finished keeps its
                    // place as the start.
                    if (feature.getGeometry() instanceof Point && routePoints.isEmpty()) {
                        addRoutePoint((Point) feature.getGeometry());
                    }
                }
            } catch (Exception ignored) {
                // the point is not on the map: the route starts where the engineer taps
            }
            // Reached after both success and failure, so the dialog closes either way.
            if (dialog.isShowing()) dialog.dismiss();
        }));
    }

    void addRoutePoint(Point point) {
        // A null location is skipped, so routePoints never holds null.
        if (point != null) {
            routePoints.add(point);
            drawRoute();
        }
    }

    private void drawRoute() {
        // Clears first so each call leaves at most one line. With 0 or 1 point there is no line,
        // only the count text.
        routeOverlay.getGraphics().clear();
        if (routePoints.size() > 1) {
            routeOverlay.getGraphics().add(new Graphic(new Polyline(routePoints),
                    new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 4f)));
        }
        tvRouteInfo.setText(routePoints.size() + " point(s) on the route");
    }

    private void saveRoute() {
        // A line needs two points. This check also keeps routeBitmap from running on an empty
        // collection, where the bounds would stay at ±MAX_VALUE.
        if (routePoints.size() < 2) {
            Toast.makeText(this, "Mark the route on the map", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        routeBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("status_route", "done");
        bundle.putByteArray("bytearray_route", out.toByteArray());
        bundle.putString("key_no", keyNo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The route scaled into a 600 x 600 picture. */
    private Bitmap routeBitmap() {
        int size = 600, margin = 30;
        // The bounds start at the extremes so the first point sets all four of them.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Point p : routePoints) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
        }
        // One scale for both axes keeps the route's shape, and the larger span fills the 540
        // pixels inside the margins. For example, points (0,0) and (100,50) give span 100 and
        // scale 5.4, and are drawn at (30,570) and (570,300). The 1e-9 floor avoids dividing by
        // zero when all points coincide.
        double scale = (size - 2 * margin) / Math.max(Math.max(maxX - minX, maxY - minY), 1e-9);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4f);
        for (int i = 1; i < routePoints.size(); i++) {
            Point a = routePoints.get(i - 1), b = routePoints.get(i);
            // Y is flipped (size - margin - ...) because map Y grows upward while bitmap Y grows
            // downward.
            canvas.drawLine((float) (margin + (a.getX() - minX) * scale), (float) (size - margin - (a.getY() - minY) * scale),
                    (float) (margin + (b.getX() - minX) * scale), (float) (size - margin - (b.getY() - minY) * scale), paint);
        }
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused and resumed together with the activity.
        mapView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.resume();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending 15-second dismiss so it cannot run after the activity is gone. A
        // dialog that is still showing is closed here so its window is not left behind.
        dialogHandler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
        // Releases the map view's resources; this is the last use of mapView.
        mapView.dispose();
    }
}
