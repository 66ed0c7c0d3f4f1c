/*
 * Holds shared string constants: a log folder name, two log file names and the name of a recorder
 * text file.
 */
package com.peltavel.easegis.mtd.constants;

public class Const {
	public static final String LOG_FOLDER_NAME = "logs";
	public static final String LOG_FILE_NAME =  "mr_error_log.txt";
	public static final String LOG_FILE_NAME_MR =  "mr_err_log_";
	public static final String METER_READER_RECORDER_FILE_NAME = "mtd.txt";
}
