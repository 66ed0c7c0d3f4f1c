/*
 * Holds string constants naming two files, a log file name prefix and a log folder.
 */
package com.peltavel.easegis.meterreading.constants;

public class Const {

    public final static String LOG_FILE_NAME = "mr_error_log.txt";
    public final static String METER_READER_RECORDER_FILE_NAME = "meter_reading.txt";
    public final static String LOG_FILE_NAME_MR = "mr_err_log_";
    public final static String LOG_FOLDER_NAME = "logs";
}
