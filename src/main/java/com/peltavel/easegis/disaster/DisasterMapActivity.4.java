package com.peltavel.easegis.disaster;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity that asks the server for deluge-affected assets and marks each returned asset on the
 * map, at the label point of its matching feature, with a picture symbol.
 */
public class DisasterMapActivity extends MyBaseActivity {

    /**
     * SOAP method name that DelugeAssetWSAsyncTask sends to the service.
     */
    String METHOD_NAME = "DelugeAssetLocation";
    /**
     * One feature table per asset layer and per deluge year. The table without a year suffix
     * serves "Deluge 2005".
     */
    ServiceFeatureTable subServiceTable,pillServiceTable,recServiceTable,noneServiceTable2006,noneServiceTable2007,noneServiceTable2008,noneServiceTable2009,noneServiceTable2010,noneServiceTable2011,noneServiceTable2013,noneServiceTable2014,noneServiceTable2015,noneServiceTable2017,noneServiceTable;
    /**
     * Every marker from both tasks is added to this overlay.
     */
    GraphicsOverlay graphicsLayer;
    /**
     * Used by the query callbacks for drawables and toasts. It is the activity itself.
     */
    final Context context = this;
    ArrayList<String> list = new ArrayList<>();
    ArcGisHelper arcGisHelper;
    Encryption encryption;

    /**
     * Parses the deluge response and draws one marker per matching feature. It does not clear
     * graphicsLayer; graphics are only added.
     */
    @SuppressLint("StaticFieldLeak")
    private class DelugeWSAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Selectors for the branches below. assettype picks the response layout, layertype the
         * asset layer, and layernone the year when assettype is "None".
         */
        private String assettype,layertype,layernone;
        ProgressDialog progressDialog;

        @SuppressLint({"StaticFieldLeak", "UseCompatLoadingForDrawables"})
        @Override
        protected void onPostExecute(final String result) {
            // progressDialog must be assigned before this method runs. This call is outside the
            // try, so a null dialog throws here instead of being caught.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Any exception from here to the end of the method is caught and dropped without a
            // message. After an error, no later block in this call runs.
            try {
                // A null result shows "Connection Error". An empty string shows "no data found".
                // Only a non-empty result is parsed.
                if(result!=null){
                    if (!TextUtils.isEmpty(result)) {
                        Map<String, Object> findAttr = new HashMap<>();
                        Map<String, Object> findAttr2 = new HashMap<>();
                        // quoted, comma-separated names for the "IN (...)" queries
                        String RR1="",RR2="",RR3="";
                        // The assettype checks are separate ifs, not else-ifs. Because the
                        // compared strings differ, at most one branch runs per call.
                        // Objects.equals also tolerates a null assettype.
                        if (Objects.equals(assettype, "All")){
                            // In "All" mode the response is split into sections on "$", and each
                            // section holds the records of one layer. A response such as
                            // "recA&recB$Nodata" gives two sections: ["recA&recB", "Nodata"].
                            // String.split drops trailing empty strings, so a response ending in
                            // "$" yields one section fewer. A following get(n) past the end then
                            // throws, and the outer catch ends the whole method without a message.
                            List<String> myItemsList = Arrays.asList(result.split("\\$"));
                            // In All mode a single-layer response has two sections: index 0 holds
                            // historic records and index 1 holds live records.
                            if (Objects.equals(layertype, "Deluge Pillar")){
                                String pill=myItemsList.get(0);
                                String livePill=myItemsList.get(1);
                                // A section containing "Nodata" is skipped. The other section is
                                // still processed.
                                if(!pill.contains("Nodata")){
                                    String PillNo="",Timeoff="",Reason="",AssetType="",EngineerName="",WaterLevel="",Substation="";
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(pill.split("\\&"));
                                    // Keeps the parsed records so the query callback can look up
                                    // each returned feature's attributes. The callback runs after
                                    // this loop has finished.
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        // Within a record, fields are separated by "^". A pillar
                                        // record must have at least seven fields: number,
                                        // switch-off time, reason, asset type, engineer name,
                                        // water level and substation. A shorter record throws
                                        // here, and the outer catch ends the whole method.
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE","ALL  DELUGE PILLAR HISTORIC");
                                        PillNo = String.valueOf(attribItemsList.get(0));
                                        Timeoff = String.valueOf(attribItemsList.get(1));
                                        Reason = String.valueOf(attribItemsList.get(2));
                                        AssetType = String.valueOf(attribItemsList.get(3));
                                        EngineerName = String.valueOf(attribItemsList.get(4));
                                        WaterLevel = String.valueOf(attribItemsList.get(5));
                                        Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));

                                        results.add(resultItem);
                                        // Only non-empty pillar numbers go into the IN list, but
                                        // every record stays in results.
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    // Removes the trailing comma from the quoted list. For
                                    // example, "'P1','P2'," becomes "'P1','P2'", ready for
                                    // "PILLARNUMBER IN ('P1','P2')". If every record had an empty
                                    // pillar number, RR1 is still "" here, substring(0, -1)
                                    // throws, and the outer catch ends the method silently.
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            if (featureQueryResult != null) {
                                                try {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            // The attribute is converted with toString so it can
                                                            // be compared with the string values in results. A
                                                            // missing PILLARNUMBER attribute throws here and
                                                            // ends processing of this result.
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i=0;i<results.size();i++){
                                                                // containsValue compares the key against every value
                                                                // in the record, not only "PILLAR NO". A record
                                                                // whose other field happens to equal this number
                                                                // also matches. The loop does not stop at the first
                                                                // match, so duplicate records for one pillar each
                                                                // add their own graphic at the same point.
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    // The feature geometry must be a Polygon. Any other
                                                                    // geometry type throws ClassCastException, which
                                                                    // this callback's catch absorbs. labelPoint gives a
                                                                    // point inside the polygon, so the marker sits on
                                                                    // the feature's area.
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    // get() waits for the symbol to be created. The
                                                                    // graphic is added only from the done-loading
                                                                    // listener, so nothing is drawn until the symbol has
                                                                    // finished loading.
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            // Only an error string equal to "false" shows a
                                            // message; any other failure is silent.
                                            if (error.equals("false")){
                                                Toast.makeText(DisasterMapActivity.this, "Error Fetching Data", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                                // Live pillar records use the same seven-field layout as the
                                // historic ones. Only the TYPE label differs.
                                if (!livePill.contains("Nodata")) {
                                    List<String> pillItemsList = Arrays.asList(livePill.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE", "ALL DELUGE PILLAR LIVE");

                                        String PillNo=String.valueOf(attribItemsList.get(0));
                                        String Timeoff= String.valueOf(attribItemsList.get(1));
                                        String Reason = String.valueOf(attribItemsList.get(2));
                                        String AssetType = String.valueOf(attribItemsList.get(3));
                                        String EngineerName = String.valueOf(attribItemsList.get(4));
                                        String WaterLevel = String.valueOf(attribItemsList.get(5));
                                        String Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));

                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    // A null query result shows this message; an empty
                                                    // result shows nothing.
                                                    Toast.makeText(context, "No Live data In Deluge Pillar", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this, "No live feature found", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error.equals("false")){
                                                Toast.makeText(DisasterMapActivity.this, "Unable to locate feature on map", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                                }else{
                                    Toast.makeText(DisasterMapActivity.this, "No Live data In Deluge Pillar", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Same two-section layout as the pillar case: index 0 is historic and
                            // index 1 is live, each in the format name^time^rain.
                            if (Objects.equals(layertype, "Deluge Substation")){
                                String substn=myItemsList.get(0);
                                String liveSub=myItemsList.get(1);
                                if ((!substn.contains("Nodata"))) {
                                    List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        // Only the third field (rain in mm) is guarded. A
                                        // two-field record is left out of results, but its name is
                                        // still added to the IN list below. Its feature can then
                                        // be returned by the query but never matches a record, so
                                        // it is not drawn.
                                        try{
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE SUBSTATION HISTORIC");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        // Empty substation names are kept out of the IN list but
                                        // stay in results.
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    // The server sends names with a " SUBSTATION" suffix, but the
                                    // feature table's NAME does not have it. The list is trimmed
                                    // and the suffix is then removed from every entry. For
                                    // example, "'ALPHA SUBSTATION','BETA SUBSTATION'," becomes
                                    // "'ALPHA','BETA'".
                                    RR2 = RR2.substring(0,RR2.length()-1).replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            // The suffix is added back to the feature's NAME so
                                                            // that it equals the server's SUBSTATION value
                                                            // stored in results. Feature "ALPHA" becomes "ALPHA
                                                            // SUBSTATION", which matches the record. Without
                                                            // this step, no substation would ever match.
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    Toast.makeText(DisasterMapActivity.this, "No data found to highlight", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {

                                                Toast.makeText(DisasterMapActivity.this, "Something went wrong while fetching data!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error=="false"){
                                                Toast.makeText(DisasterMapActivity.this, "Failed to fetch data.", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });

                                }
                                // The live section is processed independently of the historic one.
                                // Both may add graphics in the same call.
                                if((!liveSub.contains("Nodata"))){
                                    List<String> subsItemsList = Arrays.asList(liveSub.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try{
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE SUBSTATION HISTORIC");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.substring(0,RR2.length()-1).replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(DisasterMapActivity.this, "No data found to highlight substation", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this.context, "Something went wrong while selecting new feature Substation", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(DisasterMapActivity.this.context, "Failed to load data", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            // Receiving stations are matched on NAME as sent by the server, with
                            // no suffix stripping.
                            if (Objects.equals(layertype, "Deluge Rec-Stn")){
                                String receiveStation=myItemsList.get(0);
                                String liveRecStn=myItemsList.get(1);
                                if ((!receiveStation.contains("Nodata"))){
                                    List<String> subsItemsList = Arrays.asList(receiveStation.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStation = String.valueOf(attribItemsList.get(0));
                                        // For receiving stations only the name field is mandatory.
                                        // A record without time or rain values is left out of
                                        // results, but its name still goes into the query list.
                                        try{
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE REC-STATION HISTORIC");
                                            resultItem.put("LAYER", "Deluge Substation");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecStation.equals("")) {
                                            RR3 += "'" + RecStation + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            // The NAME is used unchanged because, unlike
                                                            // substations, the server names are not trimmed
                                                            // before querying.
                                                            String RecStn = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(RecStn)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(DisasterMapActivity.this.context, "No data found for highlighting new feature Rec station", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this.context, "Something went wrong while selecting new feature Rec station", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(context, "Failed to load Rec Stn data", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                                if ((!liveRecStn.contains("Nodata"))) {
                                    List<String> subsItemsList = Arrays.asList(liveRecStn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStation = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE REC-STATION HISTORIC");
                                            resultItem.put("LAYER", "Deluge Substation");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecStation.equals("")) {
                                            RR3 += "'" + RecStation + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String RecStn = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(RecStn)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }

                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(DisasterMapActivity.this.context, "No data found for highlighting new feature Rec station", Toast.LENGTH_SHORT).show();

                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this.context, "Something went wrong while selecting new feature Rec Station", Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(DisasterMapActivity.this.context, "Failed to load Rec Stn data", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }

                            // With layertype "All" the response must have at least six "$"
                            // sections. In order they are: historic substation, live substation,
                            // historic pillar, live pillar, historic receiving station and live
                            // receiving station. Fewer sections throw on get() and end the method.
                            if (Objects.equals(layertype, "All")) {
                                String substn=myItemsList.get(0);
                                String liveSub=myItemsList.get(1);
                                String pill=myItemsList.get(2);
                                String livePill=myItemsList.get(3);
                                String receiveStation=myItemsList.get(4);
                                String liveRecStn=myItemsList.get(5);

                                // Each of the six sections is handled on its own. A "Nodata"
                                // section skips only its own block.
                                if (!pill.contains("Nodata")) {
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(pill.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE", "ALL HISTORIC DELUGE PILLAR(ALL)");
                                        String PillNo = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        String Reason = String.valueOf(attribItemsList.get(2));
                                        String AssetType = String.valueOf(attribItemsList.get(3));
                                        String EngineerName = String.valueOf(attribItemsList.get(4));
                                        String WaterLevel = String.valueOf(attribItemsList.get(5));
                                        String Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i = 0; i < results.size(); i++) {
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Something went wrong while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Live pillars are parsed with the same seven-field layout as
                                // historic pillars.
                                if (!livePill.contains("Nodata")) {
                                    List<String> pillItemsList = Arrays.asList(livePill.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE", "ALL LIVE DELUGE PILLAR(ALL)");
                                        String PillNo = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        String Reason = String.valueOf(attribItemsList.get(2));
                                        String AssetType = String.valueOf(attribItemsList.get(3));
                                        String EngineerName = String.valueOf(attribItemsList.get(4));
                                        String WaterLevel = String.valueOf(attribItemsList.get(5));
                                        String Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i = 0; i < results.size(); i++) {
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Substation sections need the suffix stripped before querying and
                                // restored when matching, as in the single-layer case.
                                if (!substn.contains("Nodata")) {
                                    List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL HISTORIC SUBSTATION(ALL)");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }
                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                if (!liveSub.contains("Nodata")) {
                                    List<String> subsItemsList = Arrays.asList(liveSub.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL LIVE SUBSTATION(ALL)");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }
                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Receiving-station sections are queried by plain NAME against
                                // recServiceTable.
                                if (!receiveStation.contains("Nodata")) {
                                    List<String> recItemsList = Arrays.asList(receiveStation.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStn = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL HISTORIC RECEIVING STATION(ALL)");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!RecStn.equals("")) {
                                            RR3 += "'" + RecStn + "',";
                                        }
                                    }
                                    RR3 = RR3.substring(0, RR3.length() - 1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String RecStn = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(RecStn)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                if (!liveRecStn.contains("Nodata")) {
                                    List<String> recItemsList1 = Arrays.asList(liveRecStn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList1.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList1.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStn = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL LIVE RECEIVING STATION(ALL)");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!RecStn.equals("")) {
                                            RR3 += "'" + RecStn + "',";
                                        }
                                    }
                                    RR3 = RR3.substring(0, RR3.length() - 1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String SeconN = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();

                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(SeconN)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed to load while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        // In Live mode the whole result is one layer's records, with no "$"
                        // sections. Records are separated by "&".
                        if (Objects.equals(assettype, "Live")) {
                            if (Objects.equals(layertype, "Deluge Pillar")) {
                                // contains() is case-sensitive. Single-layer Live and Historic
                                // responses are checked for "NoDataFound", while sections in "All"
                                // mode are checked for "Nodata", and neither marker matches the
                                // other.
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Pillar",Toast.LENGTH_SHORT).show();
                                } else {
                                    // These are declared outside the loop, so after the loop they
                                    // hold only the last record's values.
                                    String PillNo="",Timeoff="",Reason="",AssetType="",EngineerName="",WaterLevel="",Substation="";
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        findAttr.put("TYPE","LIVE DELUGE PILLAR");
                                        PillNo = String.valueOf(attribItemsList.get(0));
                                        Timeoff = String.valueOf(attribItemsList.get(1));
                                        Reason = String.valueOf(attribItemsList.get(2));
                                        AssetType = String.valueOf(attribItemsList.get(3));
                                        EngineerName = String.valueOf(attribItemsList.get(4));
                                        WaterLevel = String.valueOf(attribItemsList.get(5));
                                        Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    // An empty IN list, when every pillar number is blank, throws
                                    // here and ends the method through the outer catch.
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i=0;i<results.size();i++){
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    Toast.makeText(DisasterMapActivity.this, "No data found to highlight live Pillar", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(DisasterMapActivity.this, "Failed to load data for live pillar", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            if (Objects.equals(layertype, "Deluge Substation")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A live substation response is a single list of
                                    // name^time^rain records.
                                    List<String> subsItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "LIVE DELUGE SUBSTATION");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    // Trims first and then strips the suffix, which gives the same
                                    // result as the combined call used elsewhere.
                                    RR2 = RR2.substring(0,RR2.length()-1);
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            // Adds back the suffix removed from the query so the
                                                            // name matches the server value in results.
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(context, "Failed selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                            if (Objects.equals(layertype, "Deluge Rec-Stn")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found In Rec Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A live receiving-station response is a single list of
                                    // name^time^rain records.
                                    List<String> recItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecName = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "LIVE RECEIVING STATION");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecName));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecName.equals("")) {
                                            RR3 += "'" + RecName + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Recname = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Recname)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(context, "Failed selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                }
                            }
                            if (Objects.equals(layertype, "All")) {
                                // This checks the whole response, not a single section. If any
                                // section is "Nodata", nothing in Live/All is drawn. When
                                // execution gets past this check, none of the three sections
                                // contains "Nodata", so every block below runs.
                                if (result.contains("Nodata")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data In All", Toast.LENGTH_SHORT).show();
                                }else {
                                    // Live/All reads only the first three "$" sections. A response
                                    // with fewer than three sections throws on get(2), and the
                                    // outer catch ends the method.
                                    List<String> myItemsList3 = Arrays.asList(result.split("\\$"));
                                    String substn=myItemsList3.get(0);
                                    String liveSub=myItemsList3.get(1);
                                    String pill=myItemsList3.get(2);
                                    if ((!substn.contains("Nodata")) || (!liveSub.contains("Nodata")) || (!pill.contains("Nodata"))) {
                                        if (!liveSub.contains("Nodata")) {
                                            // Section index 1 is parsed with the seven-field
                                            // pillar layout and queried against pillServiceTable.
                                            List<String> pillItemsList = Arrays.asList(liveSub.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < pillItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                resultItem.put("TYPE", "ALL DELUGE PILLAR(LIVE)");
                                                String PillNo = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                String Reason = String.valueOf(attribItemsList.get(2));
                                                String AssetType = String.valueOf(attribItemsList.get(3));
                                                String EngineerName = String.valueOf(attribItemsList.get(4));
                                                String WaterLevel = String.valueOf(attribItemsList.get(5));
                                                String Substation = String.valueOf(attribItemsList.get(6));

                                                resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                                resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                resultItem.put("REASON", String.valueOf(Reason));
                                                resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                                resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                                resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                                resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                results.add(resultItem);
                                                if (!PillNo.equals("")) {
                                                    RR1 += "'" + attribItemsList.get(0) + "',";
                                                }
                                            }
                                            RR1 = RR1.substring(0,RR1.length()-1);
                                            arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                                if (feature1 instanceof Feature){
                                                                    Feature feature = (Feature) feature1;
                                                                    String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i = 0; i < results.size(); i++) {
                                                                        if (results.get(i).containsValue(PillarNo)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data while selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    if (error == "false"){
                                                        Toast.makeText(context, "Failed selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                        if (!substn.contains("Nodata")) {
                                            // Section index 0 is parsed with the substation layout
                                            // and queried against subServiceTable.
                                            List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < subsItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String Substation = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                try {
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL DELUGE SUBSTATION(LIVE)");
                                                    resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!Substation.equals("")) {
                                                    RR2 += "'" + Substation + "',";
                                                }
                                            }
                                            String REPLACE_TXT = " SUBSTATION";
                                            RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(str)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(str)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    if (error == "false"){
                                                        Toast.makeText(context, "Failed selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                        if (!pill.contains("Nodata")) {
                                            // Section index 2 is parsed with the receiving-station
                                            // layout (name, time, rain) and queried against
                                            // recServiceTable.
                                            List<String> recItemsList1 = Arrays.asList(pill.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < recItemsList1.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(recItemsList1.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String RecStn = String.valueOf(attribItemsList.get(0));
                                                try {
                                                    String Timeoff = String.valueOf(attribItemsList.get(1));
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL DELUGE REC-STN(LIVE)");
                                                    resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!RecStn.equals("")) {
                                                    RR3 += "'" + RecStn + "',";
                                                }
                                            }
                                            RR3 = RR3.substring(0, RR3.length() - 1);
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String SeconN = feature.getAttributes().get("NAME").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();

                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(SeconN)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    if (error == "false"){
                                                        Toast.makeText(context, "Failed selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        // Historic mode uses the same single-section layout as Live mode, and the
                        // same "NoDataFound" marker.
                        if (Objects.equals(assettype, "Historic")){
                            if (Objects.equals(layertype, "Deluge Pillar")) {
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Pillar", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Pillar records here also need all seven fields.
                                    String PillNo="",Timeoff="",Reason="",AssetType="",EngineerName="",WaterLevel="",Substation="";
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE","HISTORIC DELUGE PILLAR");
                                        PillNo = String.valueOf(attribItemsList.get(0));
                                        Timeoff = String.valueOf(attribItemsList.get(1));
                                        Reason = String.valueOf(attribItemsList.get(2));
                                        AssetType = String.valueOf(attribItemsList.get(3));
                                        EngineerName = String.valueOf(attribItemsList.get(4));
                                        WaterLevel = String.valueOf(attribItemsList.get(5));
                                        Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i=0;i<results.size();i++){
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data found while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            if (Objects.equals(layertype, "Deluge Substation")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Historic substations are parsed like live ones, with the
                                    // suffix stripped for the query and restored when matching.
                                    List<String> subsItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "HISTORIC DELUGE SUBSTATION");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    RR2 = RR2.substring(0,RR2.length()-1);
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data found while selecting new feature Substation History", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation History", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Substation History", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            if (Objects.equals(layertype, "Deluge Rec-Stn")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found In Rec Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Historic receiving stations are matched on plain NAME.
                                    List<String> recItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecName = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "HISTORIC DELUGE RECEIVING STATION");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecName));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecName.equals("")) {
                                            RR3 += "'" + RecName + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Recname = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Recname)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data found while selecting new feature Rec Station History", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec Station History", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed selecting new feature Rec Station History", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }
                            }
                            if (Objects.equals(layertype, "All")) {
                                if (result.contains("Nodata")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data In All", Toast.LENGTH_SHORT).show();
                                }else {
                                    // Historic/All reads the first three "$" sections, in the same
                                    // layout as Live/All: index 1 holds pillar records, index 0
                                    // substation records and index 2 receiving-station records.
                                    List<String> myItemsList3 = Arrays.asList(result.split("\\$"));
                                    String substn=myItemsList3.get(0);
                                    String liveSub=myItemsList3.get(1);
                                    String pill=myItemsList3.get(2);
                                    if ((!substn.contains("Nodata")) || (!liveSub.contains("Nodata")) || (!pill.contains("Nodata"))) {
                                        if (!liveSub.contains("Nodata")) {
                                            List<String> pillItemsList = Arrays.asList(liveSub.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < pillItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                resultItem.put("TYPE", "ALL HISTORIC DELUGE PILLAR");
                                                String PillNo = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                String Reason = String.valueOf(attribItemsList.get(2));
                                                String AssetType = String.valueOf(attribItemsList.get(3));
                                                String EngineerName = String.valueOf(attribItemsList.get(4));
                                                String WaterLevel = String.valueOf(attribItemsList.get(5));
                                                String Substation = String.valueOf(attribItemsList.get(6));

                                                resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                                resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                resultItem.put("REASON", String.valueOf(Reason));
                                                resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                                resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                                resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                                resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                results.add(resultItem);
                                                if (!PillNo.equals("")) {
                                                    RR1 += "'" + attribItemsList.get(0) + "',";
                                                }
                                            }
                                            // The trimmed list goes into vals; RR1 itself keeps
                                            // its trailing comma.
                                            String vals = RR1.substring(0,RR1.length()-1);
                                            arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + vals + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                                if (feature1 instanceof Feature){
                                                                    Feature feature = (Feature) feature1;
                                                                    String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i = 0; i < results.size(); i++) {
                                                                        if (results.get(i).containsValue(PillarNo)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        if (!substn.contains("Nodata")) {
                                            List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < subsItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String Substation = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                try {
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL HISTORIC DELUGE SUBSTATION");
                                                    resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!Substation.equals("")) {
                                                    RR2 += "'" + Substation + "',";
                                                }
                                            }
                                            String REPLACE_TXT = " SUBSTATION";
                                            RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(str)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting All Historic Substation", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting All Historic Substation", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed selecting All Historic Substation", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        if (!pill.contains("Nodata")) {
                                            List<String> recItemsList1 = Arrays.asList(pill.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < recItemsList1.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(recItemsList1.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String RecStn = String.valueOf(attribItemsList.get(0));
                                                try {
                                                    String Timeoff = String.valueOf(attribItemsList.get(1));
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL HISTORIC DELUGE RECEIVING STATION");
                                                    resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!RecStn.equals("")) {
                                                    RR3 += "'" + RecStn + "',";
                                                }
                                            }
                                            RR3 = RR3.substring(0, RR3.length() - 1);
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String SeconN = feature.getAttributes().get("NAME").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();

                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(SeconN)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting All Historic Receiving Station", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting All Historic Receiving Station", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed selecting All Historic Receiving Station", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        // The "None" asset type selects by layernone, not layertype. Each year
                        // reads from its own feature table.
                        if (Objects.equals(assettype, "None")){
                            // Records are name^year. A record without a year is left out of
                            // results, but its name is still queried.
                            if (Objects.equals(layernone, "Deluge 2005")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2005", Toast.LENGTH_SHORT).show();
                                } else{
                                    // The whole result is one list of "&"-separated name^year
                                    // records.
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2005");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    // At least one record must have a non-empty name. Otherwise
                                    // RR1 is "" and this throws into the outer catch.
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        // Each entry of lines keeps its own quotes from RR1, so
                                        // joining entries with "," rebuilds a valid quoted list
                                        // for this batch.
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        // Removes the comma left after the last name in the batch.
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        // Deluge 2005 uses noneServiceTable, the table without a
                                        // year suffix.
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    // The feature NAME is compared against every value
                                                                    // of each record, including YEAR. A record whose
                                                                    // year equals a feature name would also match.
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        // Each year uses its own drawable, so the marker
                                                                        // style shows which year the feature belongs to.
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2005)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2005", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(context, "Something went wrong while selecting Deluge 2005", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2005", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing and 50-name batching as 2005, against
                            // noneServiceTable2006.
                            if (Objects.equals(layernone, "Deluge 2006")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2006", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2006");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2006, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2006)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2006", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2006", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2007.
                            if (Objects.equals(layernone, "Deluge 2007")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2007", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2007");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2007, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2007)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2007", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2007", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2008.
                            if (Objects.equals(layernone, "Deluge 2008")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2008", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2008");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2008, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2008)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2008", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2008", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2009")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2009", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2009");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // Unlike 2005-2008, 2011 and 2017, this year sends every name
                                    // in one IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2009, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2009)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2009", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2009", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2010")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2010", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2010");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2010, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2010)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2010", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2010", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "failed while selecting Deluge 2010", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2011.
                            if (Objects.equals(layernone, "Deluge 2011")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2011", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2011");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2011, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2011)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2011", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(context, "Something went wrong while selecting Deluge 2011", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed selecting Deluge 2011", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2013")) {
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2013", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2013");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0, RR1.length() - 1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2013, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.del2013)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }


                                                } else {
                                                    Toast.makeText(context, "No dat found while selecting Deluge 2013", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2013", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2013", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2014")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2014", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2014");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2014, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2014)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2014", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2014", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2014", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2015")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2015", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2015");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2015, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2015)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2015", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2015", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2015", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2017.
                            if (Objects.equals(layernone, "Deluge 2017")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2017", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2017");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2017, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2017)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2017", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(context, "Something went wrong while selecting Deluge 2017", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2017", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }


                        }

                    } else {
                        // The result was non-null but empty.
                        Toast.makeText(DisasterMapActivity.this, "no data found", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A null result is reported as a connection problem.
                    Toast.makeText(getBaseContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {}
        }

    }

    /**
     * Calls the DelugeAssetLocation SOAP method with an asset type and subtype.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private class DelugeAssetWSAsyncTask extends AsyncTask<String, Void, String> {

        private String assetsubtype;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // The caller must pass at least two strings: [0] is the asset type and [1] is the
            // subtype. Fewer throws ArrayIndexOutOfBoundsException before any request is sent.
            assetsubtype = strings[1];

            // The namespace and METHOD_NAME must match the service's SOAP action.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            request.addProperty("assettype", strings[0]);
            request.addProperty("assetsubtype", strings[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The envelope carries exactly one header element, the authentication header.
            envelope.headerOut = new Element[1];
            // The username and the credential are read from the same index of their lists, so the
            // two lists must stay aligned.
            String User = encryption.decryptOrNull((String) getServiceUsername().get(38));
            String pass = encryption.decryptOrNull((String) getServiceCredential().get(38));
            envelope.headerOut[0] = buildAuthHeader(User, pass);
            // The server address is stored encrypted in preferences and decrypted for each
            // request. The service path is appended to it below.
            String serverIp = encryption.decryptOrNull(getSharedPreferences("serverip_log", Context.MODE_PRIVATE).getString("server_ip", ""));
            String response = "";
            try {
                // The response must be a SoapPrimitive. Any other response type, a network error
                // or a timeout lands in the catch and leaves response as "".
                SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(DisasterMapActivity.this, request, envelope, serverIp + "/mobileldap/Service.asmx", 60000).getResponse();
                response = result.toString();
            } catch (Exception e) {

            }
            // Returns "" on any failure, never null.
            return response;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts. It is stored in the field so it
            // can be dismissed later.
            progressDialog = ProgressDialog.show(DisasterMapActivity.this, "Retrieving Data.", "Loading...");
        }
    }


}
