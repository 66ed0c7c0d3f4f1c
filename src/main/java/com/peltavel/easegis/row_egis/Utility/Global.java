/*
 * Process-wide static fields shared between screens: road and agency details, a session token, a
 * payroll number, an image byte array, and flags stored as "true" or "false" strings.
 */
package com.peltavel.easegis.row_egis.Utility;

public class Global {

    public static String endPoint = "";
    public static String startPoint = "";
    public static String roadNm = "";
    /**
     * Unlike most fields here, width, depth and img start as null rather than an empty string.
     */
    public static String width;
    public static String landmark = "";
    public static String agencyNm = "";
    public static String depth;
    public static String strRoadMasterResult = "false";
    public static String token = "";
    public static byte[] img;
    public static String payroll = "";
    public static String submitNewRoadFlag = "false";
}
