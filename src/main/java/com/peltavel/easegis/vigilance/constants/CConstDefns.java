/*
 * Holds shared UI message strings, a date-time pattern and small integers as public static fields.
 * The fields are not final, so every reader sees whatever value was last assigned anywhere.
 */
package com.peltavel.easegis.vigilance.constants;

/**
 * Defining all the constant static class variables.
 */

public class CConstDefns {

    /**
     * The message strings are shown to users as-is, with their trailing spaces and dots.
     */
    public static String STR_PROCESSING_TEXT = "Processing ....";
    public static String STR_EMPTY = "";
    public static String STR_WHITESPACE = " ";

    public static String STR_QR_SCAN_PROMPT = "Scanning in Process ....";

    public static String STR_WAIT_TEXT = "Please Wait ....";

    public static String STR_CURRENT_LOC_NOT_FOUND = "Current location not found";

    public static String STR_DATA_SUBMISSION_TEXT = "Data Submission in process";

    /**
     * HH is the 24-hour clock, so afternoon hours print as 13 to 23. MM is the month, while mm is
     * minutes.
     */
    public static String STR_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * N_ZERO through N_EIGHTEEN each hold the number their name spells.
     */
    public static int N_ZERO = 0;
    public static int N_ONE = 1;
    public static int N_TWO = 2;
    public static int N_THREE = 3;
    public static int N_FOUR = 4;
    public static int N_FIVE = 5;
    public static int N_SIX = 6;
    public static int N_SEVEN = 7;
    public static int N_EIGHT = 8;
    public static int N_NINE = 9;
    public static int N_TEN = 10;
    public static int N_ELEVEN = 11;
    public static int N_TWELVE = 12;
    public static int N_THIRTEEN = 13;
    public static int N_FOURTEEN = 14;
    public static int N_FIFTEEN = 15;
    public static int N_SIXTEEN = 16;
    public static int N_SEVENTEEN = 17;
    public static int N_EIGHTEEN = 18;

    public static int N_TIMEOUT_5000 = 5000;
}
