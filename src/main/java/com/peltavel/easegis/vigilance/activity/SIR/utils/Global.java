/*
 * Mutable static flags and a findings string, shared process-wide by direct field access.
 */
package com.peltavel.easegis.vigilance.activity.SIR.utils;

public class Global {
    public static boolean saveEnabled = false;
    public static boolean pdfEnabled = false;
    public static String strOfFindings = "";
}
