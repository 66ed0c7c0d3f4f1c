/*
 * String constants for the module: key names, the folder layout under the app's files directory
 * that FileUtility writes into, the error log file prefix and remote method names.
 */
package com.peltavel.easegis.ltptwo.utils;

public class Constants {

    public static final String KEY_GMAP_KEY = "GMAP_KEY";

    public final static String KEY_MOBILE = "mobile_no";
    public final static String KEY_ACTIVE_MRU = "MRU";

    // Create a folder for logging mru files
    public final static String LTP2_FOLDER_NAME = "ltp2";
    /**
     * Both subfolders are built from LTP2_FOLDER_NAME, so changing it moves them as well as the
     * log folder.
     */
    public final static String MRU_FOLDER_NAME = LTP2_FOLDER_NAME + "/mru";
    public final static String MELDARIX_FOLDER_NAME = LTP2_FOLDER_NAME + "/standalone";
    public final static String LTP2_PREF_NAME = "LTP2_Log";

    /**
     * Values differ from the constant names (suffixes such as _NEW and _New_2), so code should
     * refer to the constants rather than retype the names.
     */
    public static final String Method_Meldarix_Get_Master = "Meldarix_Get_Master_NEW";
    public static final String Method_Meldarix_Save_File = "Meldarix_Save_File_New_2";
    public final static String KEY_LAST_SYNC_DATE = "LAST_SYNC_DATE";
    public final static String KEY_DAYS = "KEY_DAYS";
    public final static String KEY_STANDALONE_CDF_FLAG = "STANDALONE_CDF_FLAG";
    public final static String KEY_LTP2_FLAG = "LTP2_FLAG";
    public final static String KEY_LTP2_CDF_FLAG = "LTP2_CDF_FLAG";

    // Logging
    public final static String LOG_FOLDER_NAME = LTP2_FOLDER_NAME + "/logs";
    /**
     * FileUtility.writeLog adds the day, month and year joined by underscores plus .txt, which
     * gives one error log per day.
     */
    public final static String LOG_FILE_NAME_MR = "ltp2_err_log_";

    public final static String KEY_PAYROLL_NO = "Payroll_no";
    public final static String KEY_COID_NO = "COIDNO";
    public final static String KEY_METER_NO = "METERNO";

    public static final String METHOD_PendingReasonMaster = "LTP2_Get_Pending_Reasons";
    public static final String METHOD_AccessCode = "LTP2_AccessCode";
    public static final String METHOD_SUBMIT_FILE = "LTP2_Submit_Files_New_2";
    public static final String METHOD_SUBMIT_MRU = "LTP2_Submit_MRU";
    public static final String METHOD_STORE_LTP2_LOG_FILE = "LTP2_SubmitLOG";
    public static final String METHOD_FETCH_MRU = "LTP2_Fetch_MRU";


}
