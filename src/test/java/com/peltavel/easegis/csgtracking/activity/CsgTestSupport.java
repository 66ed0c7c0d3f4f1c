package com.peltavel.easegis.csgtracking.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.peltavel.easegis.row_egis.RowTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Signs in with the Asset Care tile granted and opens the tile; taps on the map views. */
final class CsgTestSupport {
    private CsgTestSupport() {
    }

    /** The Asset Care map as the home tile opens it, once its zone's data is loaded. */
    static CSGActivity openAssetCare() throws Exception {
        RowTestSupport.signIn("access_csg_tracking");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        CSGActivity map = (CSGActivity) RowTestSupport.tapTile("Asset Care");
        RowTestSupport.settleUntil(() -> !map.dialog.isShowing() && map.SitesGraphic.getGraphics().size() > 0);
        return map;
    }

    /** Waits until the zone's sites, incidents and revisits (CSG_View_Site) are in the offline tables,
     *  which the map refills on threads of their own. */
    static void mastersStored() throws InterruptedException {
        RowTestSupport.settleUntil(() -> CSGActivity.dbHelper.getBoundaryName().size() == 2
                && CSGActivity.dbHelper.getIncidents("SRN-WZ-0101").size() == 1
                && CSGActivity.dbHelper.getRevisitIncidents("CSG-INC-5001").size() == 2);
    }

    /** Opens a screen from the map's menu, as the user picks it, and lets it load. */
    static android.app.Activity openFromMenu(CSGActivity map, int itemId) throws Exception {
        shadowOf(map).clickMenuItem(itemId);
        return com.peltavel.easegis.AppRunner.follow(map);
    }

    /** Clicks row n of a list, laid out as on screen, and lets the app run. */
    static android.app.Activity clickRow(android.app.Activity screen, androidx.recyclerview.widget.RecyclerView list, int n) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        return com.peltavel.easegis.AppRunner.follow(screen);
    }

    /** The device's GPS reports this place. */
    static void gpsAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view, float x, float y, boolean twice) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        if (twice) {
            view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 140, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    /** Double-taps the map at a place and returns the dialog of actions the tap brings up. */
    static android.app.AlertDialog doubleTapAt(CSGActivity map, double latitude, double longitude) throws Exception {
        return tapAt(map, latitude, longitude, true);
    }

    /** Taps the map (once or twice) at a place and returns the dialog of actions the tap brings up. */
    static android.app.AlertDialog tapAt(CSGActivity map, double latitude, double longitude, boolean twice) throws Exception {
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        map.mapView.setViewpoint(new com.esri.arcgisruntime.mapping.Viewpoint(latitude, longitude, 2000));
        tapCentre(map, map.mapView, twice);
        com.peltavel.easegis.row_egis.RowTestSupport.settleUntil(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && !(d instanceof android.app.ProgressDialog);
        });
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the middle of the view, where the map's centre lies. */
    static void tapCentre(Activity activity, View view, boolean twice) {
        int w = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        tap(view, w / 2f, h / 2f, twice);
    }
}
