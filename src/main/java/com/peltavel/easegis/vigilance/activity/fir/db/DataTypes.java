/*
 * Holds the SQL type and constraint pieces joined into the CREATE TABLE strings. Each starts with
 * a space, and dates are stored as TEXT.
 */
package com.peltavel.easegis.vigilance.activity.fir.db;

public class DataTypes {

    public static String DATA_TYPE_TEXT = " TEXT";
    public static String DATA_TYPE_INT = " INTEGER";
    public static String DATA_TYPE_DATE = " TEXT";
    public static String PRIMARY_KEY = " PRIMARY KEY";
    public static String AUTO_INCREMENT = " AUTOINCREMENT";
}
