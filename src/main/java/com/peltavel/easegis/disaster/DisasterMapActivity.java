package com.peltavel.easegis.disaster;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.utils.Encryption;
import java.util.ArrayList;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class DisasterMapActivity extends MyBaseActivity {
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * This is a path only, with no host.
     */
    public static final String URL_NEW = "/mobileldap/Service.asmx";

    final Context context = this;

    /**
     * WKID 102100 is Web Mercator and 4326 is WGS84 longitude/latitude, so points move between
     * these two systems.
     */
    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);

    String val = "Live";
    String durl = "https://gis.example/arcgis/rest/services/RELGIS_proddb1_all_Mobile/MapServer";
    /**
     * Sublayers are addressed by appending "/" and their index to the MapServer URL, for example
     * durl + "/22" for the pillar layer.
     */
    String pillar = durl + "/22";
    String sub_url = durl + "/23";
    String rec_url = durl + "/25";
    String delnon_url = "https://gis.example/arcgis/rest/services/RELGIS_proddb1_all/MapServer";

    /**
     * Each year's layer is a sublayer index on the non-mobile service. The index falls as the year
     * rises, for example 2005 is "/57" and 2017 is "/47", so a new year cannot be given the next
     * number without checking the service.
     */
    String del2005_url = delnon_url + "/57";
    String del2006_url = delnon_url + "/56";
    String del2007_url = delnon_url + "/55";
    String del2008_url = delnon_url + "/54";
    String del2009_url = delnon_url + "/53";
    String del2010_url = delnon_url + "/52";
    String del2011_url = delnon_url + "/51";
    String del2013_url = delnon_url + "/50";
    String del2014_url = delnon_url + "/49";
    String del2015_url = delnon_url + "/48";
    String del2017_url = delnon_url + "/47";
    ArrayList<String> list = new ArrayList<>();

    /**
     * Each SOAP action is NAMESPACE followed by its method name, so changing the namespace or a
     * method name means changing its paired action string too.
     */
    String SOAP_ACTION = "http://tempuri.org/DelugeAssetLocation";
    String METHOD_NAME = "DelugeAssetLocation";
    String SOAP_ACTION1 = "http://tempuri.org/HDelugeAssetLocation";
    String METHOD_NAME1 = "HDelugeAssetLocation";
    String SOAP_ACTION2 = "http://tempuri.org/WeatherApp";
    String METHOD_NAME2 = "WeatherApp";


    ArcGisHelper arcGisHelper;
    Encryption encryption;

    ServiceFeatureTable pillServiceTable;
    FeatureLayer pillFeatureLayer;

    ServiceFeatureTable subServiceTable;
    FeatureLayer subFeatureLayer;

    ServiceFeatureTable noneServiceTable;
    FeatureLayer noneFeatureLayer;

    ServiceFeatureTable noneServiceTable2006;
    FeatureLayer noneFeatureLayer2006;

    ServiceFeatureTable noneServiceTable2007;
    FeatureLayer noneFeatureLayer2007;

    ServiceFeatureTable noneServiceTable2008;
    FeatureLayer noneFeatureLayer2008;

    ServiceFeatureTable noneServiceTable2009;
    FeatureLayer noneFeatureLayer2009;

    ServiceFeatureTable noneServiceTable2010;
    FeatureLayer noneFeatureLayer2010;

    ServiceFeatureTable noneServiceTable2011;
    FeatureLayer noneFeatureLayer2011;

    ServiceFeatureTable noneServiceTable2013;
    FeatureLayer noneFeatureLayer2013;

    ServiceFeatureTable noneServiceTable2014;
    FeatureLayer noneFeatureLayer2014;

    ServiceFeatureTable noneServiceTable2015;
    FeatureLayer noneFeatureLayer2015;

    ServiceFeatureTable noneServiceTable2017;
    FeatureLayer noneFeatureLayer2017;


    ServiceFeatureTable recServiceTable;
    FeatureLayer recFeatureLayer;

    Callout callout;

    TextView tvc1, tvc2, tvc3, tvLoc1, tvLoc2, tvLoc3;

    private int mYear, mMonth, mDay, mHour, mMinute;

    TextView Htvmaxc, Htvminc, Htvmaxm, Htvminm, Htvmaxs, Htvmins;
    TextView Wtvmaxc, Wtvminc, Wtvmaxm, Wtvminm, Wtvmaxs, Wtvmins;
    TextView Ttvmaxc, Ttvminc, Ttvmaxm, Ttvminm, Ttvmaxs, Ttvmins;
    TextView Rtvmaxc, Rtvminc, Rtvmaxm, Rtvminm, Rtvmaxs, Rtvmins;

    TextView date1, date2, date3;
    ImageView imgmira, imgsahar, imgcharkop;
    Button button, to, from, hide, clear;

    LinearLayout third, fourth, linearLayout1;

    MapView mapView;

    Spinner layer;
    String[] Layer = {"All", "Deluge Substation", "Deluge Pillar", "Deluge Service Point", "Deluge Rec-Stn", "Deluge Area"};

    String[] Layer1 = {"Deluge 2005", "Deluge 2006", "Deluge 2007", "Deluge 2008", "Deluge 2009", "Deluge 2010", "Deluge 2011", "Deluge 2012", "Deluge 2013", "Deluge 2014", "Deluge 2015", "Deluge 2017"};

    GraphicsOverlay graphicsLayer;

    String gdatefrm, gdateto;

    PopupWindow popupWindow;


    /**
     * To Make SOAP Header
     */
    public static Element buildAuthHeader(String UserName, String Password) {

        // The header and both child elements use NAMESPACE so the service matches them. UserName
        // is added before Password, so that is the order of the children in the header.
        Element h = new Element().createElement(NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(NAMESPACE, "UserName");
        username.addChild(Node.TEXT, UserName);
        h.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(NAMESPACE, "Password");
        password.addChild(Node.TEXT, Password);
        h.addChild(Node.ELEMENT, password);
        return h;
    }

}
