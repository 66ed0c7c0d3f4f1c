/*
 * Process-wide mutable values shared between screens through static fields; flags are held as the
 * strings "true" or "false", text fields start empty, and img, depth and width start null until
 * set.
 */
package com.peltavel.easegis.row.Utility;

public class Global {
    public static String payroll="";
    public static String strRoadMasterResult="false";
    public static String submitNewRoadFlag="false";
    public static String token="";
    public static String roadNm="";
    public static String agencyNm="";
    public static String startPoint="";
    public static String endPoint="";
    public static String landmark="";
    public static byte[] img;
    public static String depth;
    public static String width;
}
