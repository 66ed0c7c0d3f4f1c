/*
 * Holds fixed string constants so other code can use them by name instead of repeating the literal
 * text. Each is public static final with a literal value, so the compiler copies the value into
 * every class that uses it, and changing a value means recompiling those classes.
 */
package com.peltavel.easegis.meterreadingtpc.utils;

public class Constants {

    public static final String TPC_PREF_NAME = "TPC_PREF";
    public static final String KEY_ACTIVE_TPC_MTRNO = "ACTIVE_TPC_MTRNO";
    public static final String KEY_ACTIVE_AEML_MTRNO = "ACTIVE_AEML_MTRNO";
    public static final String KEY_ACTIVE_MRU = "ACTIVE_MRU";
    public static final String KEY_TPC_READING_ACCESS = "TPC_READING_ACCESS";
    public static final String KEY_GMAP_API = "GMAP_API";
    public static final String KEY_LAST_SYNC_DATE = "LAST_SYNC_DATE";
    public static final String USER_PREF_NAME = "User_Log";
    public static final String KEY_PAYROLL_NO = "Payroll_no";
    public static final String KEY_ACTIVE_COID ="ACTIVE_COID";


}
