package com.peltavel.easegis.vigilance.activity.SIR.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class Constants {
    public static String SERVER_IP = "http://203.0.113.10";

    public static final String SERVER_IP_EXTERNAL = "http://203.0.113.10";
    public static final String INTERNAL_SERVER_URL = "http://203.0.113.20/mobileldap_test/Service.asmx";
    public final static String SERVER_IP_INTERNAL = "http://203.0.113.20";
    public final static String SERVER_URL1 = SERVER_IP_EXTERNAL + "/mobileldap_test/Service.asmx";

    public static String SERVER_URL = SERVER_IP_EXTERNAL + "/mobileldap_test/Service.asmx";

    public static final String SOAP_NAMESPACE = "http://tempuri.org/";

    public static final String server_url = "";

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the authentication header from the given credentials.
     * @return Returns the authentication headers to be sent along with other
     * soap information.
     */
    public static Element buildAuthHeader(String uname,String pass)
    {
        Element h = new Element().createElement(Constants.SOAP_NAMESPACE, "SOAPHeaderContent");

        Element h2 = new Element().createElement(Constants.SOAP_NAMESPACE, "UserName");
        h2.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, h2);

        h2 = new Element().createElement(Constants.SOAP_NAMESPACE, "Password");
        h2.addChild(Node.TEXT, pass);
        h.addChild(Node.ELEMENT, h2);

        return h;

    }
}
