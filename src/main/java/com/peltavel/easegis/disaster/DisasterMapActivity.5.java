package com.peltavel.easegis.disaster;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The activity holds the graphics overlay that the deluge task fills with one marker per parsed
 * record.
 */
public class DisasterMapActivity extends MyBaseActivity {


    GraphicsOverlay graphicsLayer;
    /**
     * Activity reference used to load marker drawables from inside the task.
     */
    final Context context = this;
    ArrayList<String> list = new ArrayList<String>();


    // Parses deluge asset records ('&' between records, '^' between fields) for the
    // current asset subtype and adds a marker per record to the graphics layer.
    private class DelugeAssetWSAsyncTask extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        private String assetsubtype;

        @Override
        protected void onPostExecute(String s) {

            // progressDialog must be assigned before this runs. This call is outside the try, so a
            // null dialog would fail before any toast.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // A null result and an empty result are told apart: null gives the connection
                // toast, "" gives the no-data toast. Neither adds markers.
                if (s == null) {
                    Toast.makeText(getBaseContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(s)) {
                    Toast.makeText(DisasterMapActivity.this, "no data found", Toast.LENGTH_SHORT).show();

                } else {

                    // The subtype blocks are separate ifs rather than else-ifs, but only one can
                    // match because each compares against a different literal. Objects.equals
                    // accepts a null assetsubtype without throwing. An unknown subtype adds no
                    // markers and shows no toast.
                    if (Objects.equals(assetsubtype, "REL")) {

                        // The '^' separator must be escaped because it is a regex anchor; the
                        // escape on '&' only keeps both splits in the same form. String.split
                        // drops trailing empty strings, so a trailing '&' adds no empty record. A
                        // leading '&' makes the first record "", and its get(1) throws.
                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            // Trailing empty fields are dropped too. For example, "a^b^^" gives
                            // two elements, not four, so a record whose last fields are blank
                            // fails its index reads. REL needs at least 12 fields; extra fields
                            // are ignored.
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String SAP = String.valueOf(asset_info.get(0));
                            String location = String.valueOf(asset_info.get(1));
                            String division = String.valueOf(asset_info.get(2));
                            String pumptype = String.valueOf(asset_info.get(3));
                            String manufacturer = String.valueOf(asset_info.get(4));
                            String pumps = String.valueOf(asset_info.get(5));
                            String name = String.valueOf(asset_info.get(6));
                            String number = String.valueOf(asset_info.get(7));
                            String tpnname = String.valueOf(asset_info.get(8));
                            String tpnnum = String.valueOf(asset_info.get(9));
                            String latitude = String.valueOf(asset_info.get(10));
                            String longitude = String.valueOf(asset_info.get(11));


                            // A non-numeric coordinate throws NumberFormatException here. Like
                            // every failure in this loop, it reaches the catch below, which stops
                            // all later records. Markers already queued for earlier records still
                            // appear.
                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            // Point takes x then y, so longitude goes first even though the record
                            // stores latitude before it.
                            Point pointRel = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointRelM = (Point) GeometryEngine.project(pointRel, SpatialReferences.getWgs84());


                            attr.put("TYPE", "REL");
                            attr.put("SAPFL", String.valueOf(SAP));
                            attr.put("LOCATON", String.valueOf(location));
                            attr.put("DIVISION", String.valueOf(division));
                            attr.put("PUMPTYPE", String.valueOf(pumptype));
                            attr.put("MANU", String.valueOf(manufacturer));
                            attr.put("PUMPS", String.valueOf(pumps));
                            attr.put("NAME", String.valueOf(name));
                            attr.put("NUMBER", String.valueOf(number));
                            attr.put("TPNNAME", String.valueOf(tpnname));
                            attr.put("TPNNUM", String.valueOf(tpnnum));
                            // The stored value is the parsed double, not the raw field. For
                            // example, "19" is stored as "19.0" and "19.070" as "19.07".
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));


                            // get() waits for the symbol future on this thread. Its checked
                            // exceptions are caught below. The cast requires the resource to
                            // inflate to a BitmapDrawable; any other drawable type throws
                            // ClassCastException, which ends in the same error toast.
                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.rel_pump)).get();

                            bluePinSymbol.loadAsync();
                            // The graphic is added only when the symbol has finished loading, so
                            // markers appear after this method returns. Exceptions thrown inside
                            // this listener are not caught by the try around the loop.
                            // graphicsLayer must already be set by then.
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                // pointRelM, attr and bluePinSymbol are declared inside the loop.
                                // Each listener therefore captures its own record's values.
                                Graphic pumppointGraphic = new Graphic(pointRelM, attr, bluePinSymbol);


                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });
                        }

                    }
                    if (Objects.equals(assetsubtype, "MCGM")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            // MCGM records put latitude and longitude first (fields 0 and 1),
                            // unlike the other subtypes. At least 9 fields are needed.
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String ward_name = String.valueOf(asset_info.get(2));
                            String division = String.valueOf(asset_info.get(3));
                            String ward_unit = String.valueOf(asset_info.get(4));
                            String location = String.valueOf(asset_info.get(5));
                            String number = String.valueOf(asset_info.get(6));
                            String capacity = String.valueOf(asset_info.get(7));
                            String mobile = String.valueOf(asset_info.get(8));

                            String latitude = String.valueOf(asset_info.get(0));
                            String longitude = String.valueOf(asset_info.get(1));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "MCGM");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("WARD", String.valueOf(ward_name));
                            attr.put("DIVISION", String.valueOf(division));
                            attr.put("UNIT", String.valueOf(ward_unit));
                            attr.put("LOCATION", String.valueOf(location));
                            attr.put("NO", String.valueOf(number));
                            attr.put("CAPACITY", String.valueOf(capacity));
                            attr.put("MOBILE", String.valueOf(mobile));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.mcgm_pump_green)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    }

                    if (Objects.equals(assetsubtype, "DG SET")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String VehicleNo = String.valueOf(asset_info.get(0));
                            String VehicleStatus = String.valueOf(asset_info.get(1));
                            String BookStatus = String.valueOf(asset_info.get(2));
                            String RefilStatus = String.valueOf(asset_info.get(3));
                            String VehicleType = String.valueOf(asset_info.get(4));
                            String KVARating = String.valueOf(asset_info.get(5));
                            String Time = String.valueOf(asset_info.get(6));
                            // Field 7 is upper-cased so the "NO" test below matches "no" or "No"
                            // as well. This field only picks the icon and is not stored in attr.
                            // DG SET records need at least 10 fields.
                            String book = String.valueOf(asset_info.get(7)).toUpperCase();

                            String latitude = String.valueOf(asset_info.get(8));
                            String longitude = String.valueOf(asset_info.get(9));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "DG SET");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("VEHICLE NO", String.valueOf(VehicleNo));
                            attr.put("VEHICLE STATUS", String.valueOf(VehicleStatus));
                            attr.put("BOOK STATUS", String.valueOf(BookStatus));
                            attr.put("REFIL STATUS", String.valueOf(RefilStatus));
                            attr.put("VEHICLE TYPE", String.valueOf(VehicleType));
                            attr.put("KVA RATING", String.valueOf(KVARating));
                            attr.put("TIME", String.valueOf(Time));


                            // "NO" selects orange_top_neww. Every other value, including an empty
                            // field, selects blue_top_car_neww.
                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    String.valueOf(book).equals("NO") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.orange_top_neww) : (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.blue_top_car_neww)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    }

                    if (Objects.equals(assetsubtype, "SITE")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String VehicleNo = String.valueOf(asset_info.get(0));
                            String VehicleStatus = String.valueOf(asset_info.get(1));
                            String BookStatus = String.valueOf(asset_info.get(2));
                            String RefilStatus = String.valueOf(asset_info.get(3));
                            String VehicleType = String.valueOf(asset_info.get(4));
                            String KVARating = String.valueOf(asset_info.get(5));
                            String Time = String.valueOf(asset_info.get(6));

                            // SITE reads fields 8 and 9 for coordinates and never reads field 7,
                            // so a record still needs at least 10 fields.
                            String latitude = String.valueOf(asset_info.get(8));
                            String longitude = String.valueOf(asset_info.get(9));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "SITE");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("VEHICLE NO", String.valueOf(VehicleNo));
                            attr.put("VEHICLE STATUS", String.valueOf(VehicleStatus));
                            attr.put("BOOK STATUS", String.valueOf(BookStatus));
                            attr.put("REFIL STATUS", String.valueOf(RefilStatus));
                            attr.put("VEHICLE TYPE", String.valueOf(VehicleType));
                            attr.put("KVA RATING", String.valueOf(KVARating));
                            attr.put("TIME", String.valueOf(Time));


                            // The vehicle type is matched exactly and case-sensitively. For
                            // example, "T407" and "TEMPO" share blue_top_car_neww, while "jeep"
                            // falls through to the default blue icon.
                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    String.valueOf(VehicleType).equals("TESTING VAN") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.testing) :
                                            (String.valueOf(VehicleType).equals("T407") || String.valueOf(VehicleType).equals("TEMPO")) ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.blue_top_car_neww) :
                                                    String.valueOf(VehicleType).equals("CAR") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.dgset_car_new) :
                                                            String.valueOf(VehicleType).equals("JEEP") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.jeep_car_newww) :
                                                                    String.valueOf(VehicleType).equals("PICK-UP") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.car_neww) :
                                                                            String.valueOf(VehicleType).equals("HYDRAULIC BOOM") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.hydrolicboom) :
                                                                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.blue)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // sITE

                    if (Objects.equals(assetsubtype, "HT")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            // HT and LT records share one layout of 7 fields, with latitude and
                            // longitude at 5 and 6. Field 2 is stored under "MOBILE NO".
                            String an = String.valueOf(asset_info.get(0));
                            String name = String.valueOf(asset_info.get(1));
                            String assignedloc = String.valueOf(asset_info.get(2));
                            String s_start = String.valueOf(asset_info.get(3));
                            String s_end = String.valueOf(asset_info.get(4));
                            String latitude = String.valueOf(asset_info.get(5));
                            String longitude = String.valueOf(asset_info.get(6));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "HT");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("DEPARTMENT", String.valueOf(an));
                            attr.put("NAME", String.valueOf(name));
                            attr.put("MOBILE NO", String.valueOf(assignedloc));
                            attr.put("SHIFT_START", String.valueOf(s_start));
                            attr.put("SHIFT_END", String.valueOf(s_end));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.crew_ht)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // HT

                    if (Objects.equals(assetsubtype, "LT")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String an = String.valueOf(asset_info.get(0));
                            String name = String.valueOf(asset_info.get(1));
                            String assignedloc = String.valueOf(asset_info.get(2));
                            String s_start = String.valueOf(asset_info.get(3));
                            String s_end = String.valueOf(asset_info.get(4));
                            String latitude = String.valueOf(asset_info.get(5));
                            String longitude = String.valueOf(asset_info.get(6));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "LT");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("DEPARTMENT", String.valueOf(an));
                            attr.put("NAME", String.valueOf(name));
                            attr.put("MOBILE NO", String.valueOf(assignedloc));
                            attr.put("SHIFT_START", String.valueOf(s_start));
                            attr.put("SHIFT_END", String.valueOf(s_end));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.crew_lt)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // LT


                    if (Objects.equals(assetsubtype, "REC_STN")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            // REC_STN records have 6 fields. Field 1 is stored under "STANDBYLOC"
                            // and field 2 under "SHIFT_START", whatever the local names say.
                            String an = String.valueOf(asset_info.get(0));
                            String name = String.valueOf(asset_info.get(1));
                            String assignedloc = String.valueOf(asset_info.get(2));
                            String s_end = String.valueOf(asset_info.get(3));
                            String latitude = String.valueOf(asset_info.get(4));
                            String longitude = String.valueOf(asset_info.get(5));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "REC_STN");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("DEPARTMENT", String.valueOf(an));
                            attr.put("STANDBYLOC", String.valueOf(name));
                            attr.put("SHIFT_START", String.valueOf(assignedloc));
                            attr.put("SHIFT_END", String.valueOf(s_end));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.crew_recstn)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // recstn

                    if (Objects.equals(assetsubtype, "REL_STN")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            // REL_STN records have 8 fields, with the weather values in fields 1
                            // to 5. All of them are stored as the raw strings, without parsing.
                            String recname = String.valueOf(asset_info.get(0));
                            String rain_in_mm = String.valueOf(asset_info.get(1));
                            String temp = String.valueOf(asset_info.get(2));
                            String wind = String.valueOf(asset_info.get(3));
                            String humidity = String.valueOf(asset_info.get(4));
                            String weatherdate = String.valueOf(asset_info.get(5));
                            String latitude = String.valueOf(asset_info.get(6));
                            String longitude = String.valueOf(asset_info.get(7));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "REL_STN");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("RECNAME", String.valueOf(recname));
                            attr.put("RAIN_IN_MM", String.valueOf(rain_in_mm));
                            attr.put("TEMPC", String.valueOf(temp));
                            attr.put("WIND_KPH", String.valueOf(wind));
                            attr.put("HUMIDITY", String.valueOf(humidity));
                            attr.put("WEATHERDATE", String.valueOf(weatherdate));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.rainfall_recstn)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    }
                }

            } catch (Exception e) {
                // A single malformed record ends parsing for the whole response, not just for that
                // record.
                Toast.makeText(DisasterMapActivity.this, "Error in getting deluge data", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
