/*
 * Defines the SQLite schema for SIR inspection records and their lookup lists, as string constants
 * only. Each nested class names one table and its columns, and holds a CREATE TABLE statement and
 * a DROP TABLE IF EXISTS statement. Each statement is built by joining column names with the
 * shared type suffixes declared at the top; the leading space in each suffix keeps a name and its
 * type apart. Nothing here opens a database, so other code must run a create string before writing
 * rows. Because plain CREATE TABLE fails when the table already exists, that code must run the
 * matching drop string before creating the table again. The sir_generation table keeps one row per
 * CA_NUMBER, while the load list and findings tables can hold many rows carrying the same
 * CA_NUMBER, LEAD_ORDERNO and SIR_ORDERNO values, with no foreign key joining them.
 */
package com.peltavel.easegis.vigilance.activity.SIR.database;

import android.provider.BaseColumns;

/**
 * Has no state and only groups the nested entry classes. Each entry implements BaseColumns, which
 * adds the _ID and _COUNT name constants, but no create statement here declares an _id column, so
 * rows in these tables carry only SQLite's implicit rowid.
 */
public final class SIRGenContract {

    /**
     * Gives NUMERIC affinity under SQLite's type-name rules, because "NUMBER" contains none of
     * INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB. A value written as the string "3" is
     * therefore stored as the integer 3, while "abc" stays text.
     */
    private static final String NUMBER_TYPE = " NUMBER";

    //General Data Type
    private static String DATA_TYPE_TEXT = " TEXT";
    /**
     * Gives INTEGER affinity because the name contains INT. In this contract only the load list's
     * SRNO column uses it; every other serial-number column is text.
     */
    private static String DATA_TYPE_INT =  " INTEGER";
    /**
     * SQLite has no date storage class, so date columns built with this suffix have text affinity
     * and keep whatever string is written. SQLite's date functions only understand the strings
     * when they are in forms such as YYYY-MM-DD or YYYY-MM-DD HH:MM:SS.
     */
    private static String DATA_TYPE_DATE = " TEXT";
    private static String PRIMARY_KEY = " PRIMARY KEY";

    /**
     * Private, so the class can't be instantiated and its members are reached only through the
     * class name.
     */
    private SIRGenContract(){}

    //Sir Gen Master Table
    public static class SIRGenEntry implements BaseColumns {

        //Meta Data
        public static final String TABLE_NAME = "sir_generation";
        /**
         * Stored as text with no uniqueness of its own. In this table, uniqueness comes only from
         * CA_NUMBER.
         */
        public static final String COLUMN_SRNO =            "SRNO";
        public static final String COLUMN_PDF_FORMAT =      "PDF_FORMAT";
        /**
         * Declared among the first constants but placed last in the create statement. It is filled
         * with the local time only when an insert leaves it out.
         */
        public static final String COLUMN_MOBILE_TRANSACTION_DATE = "MOBILE_TRANSACTION_DATE";

        //Common Columns
        public static final String COLUMN_LEAD_ORDERNO = "LEAD_ORDERNO";
        public static final String COLUMN_SIR_ORDERNO = "SIR_ORDERNO";
        /**
         * This is the table's uniqueness key. An insert whose CA_NUMBER already exists is skipped
         * without an error and the older row stays unchanged. SQLite does not treat NULLs as
         * equal, so any number of rows with a NULL CA_NUMBER can coexist.
         */
        public static final String COLUMN_CA_NUMBER = "CA_NUMBER";
        public static final String COLUMN_METER_NO = "METER_NO";
        public static final String COLUMN_RATE_CATEGORY = "RATE_CATEGORY";
        public static final String COLUMN_CUSTOMER_NAME = "CUSTOMER_NAME";
        public static final String COLUMN_ADDRESS1 = "ADDRESS1";
        public static final String COLUMN_ADDRESS2 = "ADDRESS2";
        public static final String COLUMN_ADDRESS3 = "ADDRESS3";
        public static final String COLUMN_PIN = "PIN";
        public static final String COLUMN_CUSTOMER_CONTACT_NUMBER = "CUSTOMER_CONTACT_NUMBER";
        public static final String COLUMN_PM_ACTIVITY_TYPE = "PM_ACTIVITY_TYPE";
        public static final String COLUMN_SIR_NUMBER = "SIR_NUMBER";
        public static final String COLUMN_OCCUPIER_NAME = "OCCUPIER_NAME";
        public static final String COLUMN_OCCUPIER_CONTACT_NUMBER = "OCCUPIER_CONTACT_NUMBER";
        public static final String COLUMN_OCCUPIER_CONTACT_NUMBER2 = "OCCUPIER_CONTACT_NUMBER2";
        public static final String COLUMN_ACKNOWLEDGED_BY = "ACKNOWLEDGED_BY";
        public static final String COLUMN_RELATION_WITH_CUSTOMER = "RELATION_WITH_CUSTOMER";
        public static final String COLUMN_GENDER = "GENDER";
        public static final String COLUMN_AGE_CATEGORY = "AGE_CATEGORY";
        public static final String COLUMN_SIR_STATUS = "SIR_STATUS";
        public static final String COLUMN_FINDING_TEXT = "FINDING_TEXT";
        public static final String COLUMN_METER_FIELD = "METER_FIELD";
        public static final String COLUMN_IRREGULARITY = "IRREGULARITY";
        public static final String COLUMN_VIGILANCE_SEAL_5 = "VIGILANCE_SEAL_5";
        public static final String COLUMN_VIGILANCE_SEAL_6 = "VIGILANCE_SEAL_6";
        public static final String COLUMN_VIGILANCE_SEAL_7 = "VIGILANCE_SEAL_7";
        public static final String COLUMN_VIGILANCE_SEAL_8 = "VIGILANCE_SEAL_8";
        /**
         * Each *_CHECKED column is plain text with no check constraint. It holds exactly the
         * string a caller writes, so readers must agree with writers on the values used for
         * checked and unchecked.
         */
        public static final String COLUMN_PANCHANAMA_DONE = "PANCHANAMA_DONE_CHECKED";
        public static final String COLUMN_EVIDENCE_SEIZED = "EVIDENCE_SEIZED_CHECKED";
        public static final String COLUMN_POLICE_COMPLAINT_DONE = "POLICE_COMPLAINT_DONE_CHECKED";
        public static final String COLUMN_PHOTOGRAPH_TAKEN = "PHOTOGRAPH_TAKEN_CHECKED";
        public static final String COLUMN_PHOTOGRAPH_TAKEN_TYPE = "PHOTOGRAPH_TAKEN_TYPE";
        public static final String COLUMN_BY_ARTIFICAL_MEANS = "BY_ARTIFICAL_MEANS_CHECKED";
        public static final String COLUMN_BYMEANSNOTAUTBYLIC = "BYMEANSNOTAUTBYLIC_CHECKED";
        public static final String COLUMN_THROUGHTAMPEREDMETER = "THROUGHTAMPEREDMETER_CHECKED";
        /**
         * The stored column name is the string value, not the constant's name, and the two differ
         * here. Editing the value changes the schema only for tables created afterwards, so
         * existing tables keep the old name and queries built from the new value would fail on
         * them.
         */
        public static final String COLUMN_PURPOSE_OTHER_THANAUTBYLIC = "PURPOSE_OTHER_LIC_CHECKED";
        public static final String COLUMN_PA_OTHER_AUTHBYLIC = "PA_OTHER_AUTHBYLIC_CHECKED";
        public static final String COLUMN_ANY_OTHER = "ANY_OTHER_CHECKED";
        public static final String COLUMN_METER_SEIZED = "METER_SEIZED_CHECKED";
        public static final String COLUMN_METER_REPLACED = "METER_REPLACED_CHECKED";
        public static final String COLUMN_METER_CONSTANT = "METER_CONSTANT";
        public static final String COLUMN_ACCUCHECK = "ACCUCHECK";
        public static final String COLUMN_SECTION_APPLICABLE = "SECTION_APPLICABLE";
        public static final String COLUMN_SIR_DATE = "SIR_DATE";
        public static final String COLUMN_AO_NAME = "AO_NAME";
        public static final String COLUMN_AO_PAYROLL = "AO_PAYROLL";
        public static final String COLUMN_AO_DESIGNATION = "AO_DESIGNATION";
        public static final String COLUMN_TEAM_MEMBER_1 = "TEAM_MEMBER_1";
        public static final String COLUMN_TEAM_MEMBER_2 = "TEAM_MEMBER_2";
        public static final String COLUMN_TEAM_MEMBER_3 = "TEAM_MEMBER_3";
        public static final String COLUMN_WITNESS_1 = "WITNESS_1";
        public static final String COLUMN_WITNESS_2 = "WITNESS_2";
        public static final String COLUMN_DETECTION_DATE = "DETECTION_DATE";
        public static final String COLUMN_NEW_SIR_NUMBER = "NEW_SIR_NUMBER";
        public static final String COLUMN_INSPECTION_START_TIME = "INSPECTION_START_TIME";
        public static final String COLUMN_INSPECTION_END_TIME = "INSPECTION_END_TIME";
        public static final String COLUMN_DISCONNECTION_DATE = "DISCONNECTION_DATE";
        public static final String COLUMN_DISCONNECTION_TIME = "DISCONNECTION_TIME";
        public static final String COLUMN_LOGBOOK_NUMBER = "LOGBOOK_NUMBER";
        public static final String COLUMN_METER_SEAL_1 = "METER_SEAL_1";
        public static final String COLUMN_METER_SEAL_2 = "METER_SEAL_2";
        public static final String COLUMN_METER_SEAL_3 = "METER_SEAL_3";
        public static final String COLUMN_VIGILANCE_SEAL_1 = "VIGILANCE_SEAL_1";
        public static final String COLUMN_VIGILANCE_SEAL_2 = "VIGILANCE_SEAL_2";
        public static final String COLUMN_VIGILANCE_SEAL_3 = "VIGILANCE_SEAL_3";
        public static final String COLUMN_VIGILANCE_SEAL_4 = "VIGILANCE_SEAL_4";
        public static final String COLUMN_ACTIVITY_TYPE_CODE = "ACTIVITY_TYPE_CODE";
        public static final String COLUMN_ACTIVITY_TYPE_DESCRIPTION = "ACTIVITY_TYPE_DESCRIPTION";
        public static final String COLUMN_FIRM_NAME = "FIRM_NAME";
        public static final String COLUMN_FIRM_EMPLOYEES_COUNT = "FIRM_EMPLOYEES_COUNT";
        public static final String COLUMN_APPLICABLE_TARIFF = "APPLICABLE_TARIFF";
        public static final String COLUMN_PRESENT_TARIFF = "PRESENT_TARIFF";
        public static final String COLUMN_PREMISE_TYPE = "PREMISE_TYPE";
        public static final String COLUMN_PREMISE_SIZE = "PREMISE_SIZE";
        public static final String COLUMN_PREMISE_MAKEOFMETER = "MAKE_OF_METER";
        public static final String COLUMN_READING = "READING";
        public static final String COLUMN_NEW_METER = "NEW_METER";
        public static final String COLUMN_IS_SERIES_METER = "IS_SERIES_METER_CHECKED";
        public static final String COLUMN_NEW_READING = "NEW_READING";
        public static final String COLUMN_LOAD_INSPECTION_R = "LOAD_INSPECTION_R";
        public static final String COLUMN_LOAD_INSPECTION_Y = "LOAD_INSPECTION_Y";
        public static final String COLUMN_LOAD_INSPECTION_B = "LOAD_INSPECTION_B";
        public static final String COLUMN_LOAD_INSPECTION_N = "LOAD_INSPECTION_N";
        public static final String COLUMN_LOAD_UNAUTHORISED_R = "LOAD_UNAUTHORISED_R";
        public static final String COLUMN_LOAD_UNAUTHORISED_Y = "LOAD_UNAUTHORISED_Y";
        public static final String COLUMN_LOAD_UNAUTHORISED_B = "LOAD_UNAUTHORISED_B";
        public static final String COLUMN_LOAD_UNAUTHORISED_N = "LOAD_UNAUTHORISED_N";
        public static final String COLUMN_REVOLUTION_PULSE_COUNT = "REVOLUTION_PULSE_COUNT";
        public static final String COLUMN_REVOLUTION_PULSE_TIME = "REVOLUTION_PULSE_TIME";
        public static final String COLUMN_AO_SIGNATURE = "AO_SIGNATURE";
        /**
         * The column name in the database is the string shown here, which differs from the
         * constant's name. Code that writes raw SQL must use the string value, or preferably this
         * constant.
         */
        public static final String COLUMN_CONSUMER_SIGNATURE = "CUSOMER_SIGNATURE";
        public static final String COLUMN_TRANSACTION_DATE = "TRANSACTION_DATE";
        /**
         * Maps to MOBILE_PAYROLL_NO and is a separate column from AO_PAYROLL.
         */
        public static final String COLUMN_PAYROLL = "MOBILE_PAYROLL_NO";
        public static final String COLUMN_METER_HANGED = "METER_HANGED_CHECKED";
        public static final String COLUMN_METER_HANGED_DATE = "METER_HANGED_DATE_CHECKED";
        public static final String COLUMN_METER_HANGED_TIME = "METER_HANGED_TIME_CHECKED";
        public static final String COLUMN_METER_NOT_HANGED = "METER_NOT_HANGED_CHECKED";
        public static final String COLUMN_METER_NOT_HANGED_DATE = "METER_NOT_HANGED_DATE_CHECKED";
        public static final String COLUMN_METER_NOT_HANGED_TIME = "METER_NOT_HANGED_TIME_CHECKED";
        public static final String COLUMN_METER_NOT_HANGED_LAST = "METER_NOT_HANGED_LAST_CHECKED";
        public static final String COLUMN_METER_RTC_FOUND = "METER_RTC_FOUND_CHECKED";
        public static final String COLUMN_METER_HANGED_FIRST = "METER_HANGED_FIRST_CHECKED";
        public static final String COLUMN_METER_HANGED_SECOND = "METER_HANGED_SECOND_CHECKED";
        public static final String COLUMN_METER_HANGED_FOUR = "METER_HANGED_FOUR_CHECKED";
        public static final String COLUMN_METER_HANGED_THIRD = "METER_HANGED_THIRD_CHECKED";
        public static final String COLUMN_METER_HANGED_ACUTAL_DT = "METER_HANGED_ACUTAL_DT_CHECKED";
        public static final String COLUMN_METER_HANGED_ACUTAL_TM = "METER_HANGED_ACUTAL_TM_CHECKED";
        public static final String COLUMN_METER_NOT_HANGED_ACUTAL_DT = "METER_NOT_HANGED_ACUTAL_DT_CHECKED";
        public static final String COLUMN_METER_NOT_HANGED_ACUTAL_TM = "METER_NOT_HANGED_ACUTAL_TM_CHECKED";
        /**
         * Has NUMERIC affinity through NUMBER_TYPE, while PHOTO_1 to PHOTO_10 are text. Nothing in
         * the schema ties the count to how many of those ten slots are filled.
         */
        public static final String COLUMN_PHOTO_COUNT = "PHOTO_COUNT";
        public static final String COLUMN_PHOTO_1 = "PHOTO_1";
        public static final String COLUMN_PHOTO_2 = "PHOTO_2";
        public static final String COLUMN_PHOTO_3 = "PHOTO_3";
        public static final String COLUMN_PHOTO_4 = "PHOTO_4";
        public static final String COLUMN_PHOTO_5 = "PHOTO_5";
        public static final String COLUMN_PHOTO_6 = "PHOTO_6";
        public static final String COLUMN_PHOTO_7 = "PHOTO_7";
        public static final String COLUMN_PHOTO_8 = "PHOTO_8";
        public static final String COLUMN_PHOTO_9 = "PHOTO_9";
        public static final String COLUMN_PHOTO_10 = "PHOTO_10";
        public static final String COLUMN_PDF = "PDF";
        public static final String COLUMN_PHOTO = "PHOTO";
        /**
         * SAP_FLAG and SIR_FLAG get NUMERIC affinity, so a written "1" is stored as the integer 1
         * and compares equal to 1. ISU_CONFIRM_SENT_FLAG and MOBILE_DELETE_FLAG are text, where
         * "1" and 1 are stored differently.
         */
        public static final String COLUMN_SAP_FLAG = "SAP_FLAG";
        public static final String COLUMN_SIR_FLAG = "SIR_FLAG";
        /**
         * The table gives this column a default of the empty string. A row inserted without it
         * therefore holds '' rather than NULL, and a test for unsent rows has to use = '' rather
         * than IS NULL. A row that is given an explicit NULL still stores NULL.
         */
        public static final String COLUMN_SENT_FLAG = "ISU_CONFIRM_SENT_FLAG";
        public static final String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
        /**
         * Defaults to the text 'Create' when an insert omits it. The column is plain text, so any
         * other value a caller writes is stored as is.
         */
        public static final String COLUMN_SAVEBUTTON_FLAG = "SAVE_BUTTON_FLAG";
        /**
         * Latitude and longitude are stored as text. Comparing or sorting them without a CAST
         * compares characters, so "9.5" sorts after "12.3".
         */
        public static final String COLUMN_LAT = "LATITUDE";
        public static final String COLUMN_LONG = "LONGITUDE";

        /**
         * Builds the table by concatenation. The column order differs from the order of the
         * constants: FINDING_TEXT, METER_FIELD and PDF_FORMAT come near the end, and
         * MOBILE_TRANSACTION_DATE comes last. Reading a cursor by position, or inserting without a
         * column list, must follow this statement's order. The closing UNIQUE clause uses ON
         * CONFLICT IGNORE, which applies to updates too: an update that would give a row a
         * CA_NUMBER already held by another row leaves that row unchanged without an error.
         */
        public static final String SQL_CREATE_SIR_MASTER_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                        COLUMN_SRNO + DATA_TYPE_TEXT + "," +
                        COLUMN_LEAD_ORDERNO + DATA_TYPE_TEXT + "," +
                        COLUMN_SIR_ORDERNO + DATA_TYPE_TEXT + "," +
                        COLUMN_CA_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_NO + DATA_TYPE_TEXT + "," +
                        COLUMN_RATE_CATEGORY + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_NAME + DATA_TYPE_TEXT + "," +
                        COLUMN_ADDRESS1 + DATA_TYPE_TEXT + "," +
                        COLUMN_ADDRESS2 + DATA_TYPE_TEXT + "," +
                        COLUMN_ADDRESS3 + DATA_TYPE_TEXT + "," +
                        COLUMN_PIN + DATA_TYPE_TEXT + "," +
                        COLUMN_CUSTOMER_CONTACT_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_PM_ACTIVITY_TYPE + DATA_TYPE_TEXT + "," +
                        COLUMN_SIR_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_OCCUPIER_NAME + DATA_TYPE_TEXT + "," +
                        COLUMN_OCCUPIER_CONTACT_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_OCCUPIER_CONTACT_NUMBER2 + DATA_TYPE_TEXT + "," +
                        COLUMN_ACKNOWLEDGED_BY + DATA_TYPE_TEXT + "," +
                        COLUMN_RELATION_WITH_CUSTOMER + DATA_TYPE_TEXT + "," +
                        COLUMN_GENDER + DATA_TYPE_TEXT + "," +
                        COLUMN_AGE_CATEGORY + DATA_TYPE_TEXT + "," +
                        COLUMN_SIR_STATUS + DATA_TYPE_TEXT + "," +
                        COLUMN_IRREGULARITY + DATA_TYPE_TEXT + "," +

                        COLUMN_VIGILANCE_SEAL_5 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_6 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_7 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_8 + DATA_TYPE_TEXT + "," +

                        COLUMN_PANCHANAMA_DONE + DATA_TYPE_TEXT + "," +
                        COLUMN_EVIDENCE_SEIZED + DATA_TYPE_TEXT + "," +
                        COLUMN_POLICE_COMPLAINT_DONE + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTOGRAPH_TAKEN + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTOGRAPH_TAKEN_TYPE + DATA_TYPE_TEXT + "," +
                        COLUMN_BY_ARTIFICAL_MEANS + DATA_TYPE_TEXT + "," +
                        COLUMN_BYMEANSNOTAUTBYLIC + DATA_TYPE_TEXT + "," +
                        COLUMN_THROUGHTAMPEREDMETER + DATA_TYPE_TEXT + "," +
                        COLUMN_PURPOSE_OTHER_THANAUTBYLIC + DATA_TYPE_TEXT + "," +
                        COLUMN_PA_OTHER_AUTHBYLIC + DATA_TYPE_TEXT + "," +
                        COLUMN_ANY_OTHER + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_SEIZED + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_REPLACED + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_CONSTANT + DATA_TYPE_TEXT + "," +
                        COLUMN_ACCUCHECK + DATA_TYPE_TEXT + "," +

                        COLUMN_SECTION_APPLICABLE + DATA_TYPE_TEXT + "," +
                        COLUMN_SIR_DATE + DATA_TYPE_DATE + "," +
                        COLUMN_AO_NAME + DATA_TYPE_TEXT + "," +
                        COLUMN_AO_PAYROLL + DATA_TYPE_TEXT + "," +
                        COLUMN_AO_DESIGNATION + DATA_TYPE_TEXT + "," +
                        COLUMN_TEAM_MEMBER_1 + DATA_TYPE_TEXT + "," +
                        COLUMN_TEAM_MEMBER_2 + DATA_TYPE_TEXT + "," +
                        COLUMN_TEAM_MEMBER_3 + DATA_TYPE_TEXT + "," +
                        COLUMN_WITNESS_1 + DATA_TYPE_TEXT + "," +
                        COLUMN_WITNESS_2 + DATA_TYPE_TEXT + "," +

                        COLUMN_DETECTION_DATE + DATA_TYPE_DATE + "," +
                        COLUMN_NEW_SIR_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_INSPECTION_START_TIME + DATA_TYPE_TEXT + "," +
                        COLUMN_INSPECTION_END_TIME + DATA_TYPE_TEXT + "," +
                        COLUMN_DISCONNECTION_DATE + DATA_TYPE_DATE + "," +
                        COLUMN_DISCONNECTION_TIME + DATA_TYPE_TEXT + "," +
                        COLUMN_LOGBOOK_NUMBER + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_SEAL_1 + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_SEAL_2 + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_SEAL_3 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_1 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_2 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_3 + DATA_TYPE_TEXT + "," +
                        COLUMN_VIGILANCE_SEAL_4 + DATA_TYPE_TEXT + "," +

                        COLUMN_ACTIVITY_TYPE_CODE + DATA_TYPE_TEXT + "," +
                        COLUMN_ACTIVITY_TYPE_DESCRIPTION + DATA_TYPE_TEXT + "," +
                        COLUMN_FIRM_NAME + DATA_TYPE_TEXT + "," +
                        COLUMN_FIRM_EMPLOYEES_COUNT + DATA_TYPE_TEXT + "," +
                        COLUMN_APPLICABLE_TARIFF + DATA_TYPE_TEXT + "," +
                        COLUMN_PRESENT_TARIFF + DATA_TYPE_TEXT + "," +
                        COLUMN_PREMISE_TYPE + DATA_TYPE_TEXT + "," +
                        COLUMN_PREMISE_SIZE + DATA_TYPE_TEXT + "," +
                        COLUMN_PREMISE_MAKEOFMETER + DATA_TYPE_TEXT + "," +
                        COLUMN_READING + DATA_TYPE_TEXT + "," +
                        COLUMN_NEW_METER + DATA_TYPE_TEXT + "," +
                        COLUMN_IS_SERIES_METER + DATA_TYPE_TEXT + "," +

                        COLUMN_NEW_READING+ DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_INSPECTION_R + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_INSPECTION_Y + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_INSPECTION_B + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_INSPECTION_N + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_UNAUTHORISED_R + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_UNAUTHORISED_Y + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_UNAUTHORISED_B + DATA_TYPE_TEXT + "," +
                        COLUMN_LOAD_UNAUTHORISED_N + DATA_TYPE_TEXT + "," +
                        COLUMN_REVOLUTION_PULSE_COUNT + DATA_TYPE_TEXT + "," +
                        COLUMN_REVOLUTION_PULSE_TIME + DATA_TYPE_TEXT + "," +

                        COLUMN_AO_SIGNATURE + DATA_TYPE_TEXT + "," +
                        COLUMN_CONSUMER_SIGNATURE + DATA_TYPE_TEXT + "," +
                        COLUMN_TRANSACTION_DATE + DATA_TYPE_DATE + "," +
                        COLUMN_PAYROLL + DATA_TYPE_TEXT + "," +

                        COLUMN_PHOTO_1 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_2 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_3 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_4 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_5 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_6 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_7 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_8 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_9 + DATA_TYPE_TEXT + "," +
                        COLUMN_PHOTO_10 + DATA_TYPE_TEXT + "," +

                        COLUMN_PHOTO_COUNT + NUMBER_TYPE + "," +
                        COLUMN_PDF + DATA_TYPE_TEXT + "," +
                        COLUMN_PDF_FORMAT + DATA_TYPE_TEXT + "," +
                        COLUMN_SAP_FLAG + NUMBER_TYPE + "," +
                        COLUMN_SIR_FLAG + NUMBER_TYPE + "," +

                        COLUMN_FINDING_TEXT + DATA_TYPE_TEXT + "," +
                        COLUMN_METER_FIELD + DATA_TYPE_TEXT + "," +
                        COLUMN_MOBILE_DELETE_FLAG + DATA_TYPE_TEXT + "," +
                        COLUMN_SENT_FLAG + DATA_TYPE_TEXT + " DEFAULT ''," +
                        COLUMN_SAVEBUTTON_FLAG + DATA_TYPE_TEXT + " DEFAULT 'Create'," +

                        COLUMN_LAT + DATA_TYPE_TEXT + "," +
                        COLUMN_LONG + DATA_TYPE_TEXT + "," +

                        COLUMN_MOBILE_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime'))," +
                        "UNIQUE  ("+COLUMN_CA_NUMBER +") ON CONFLICT IGNORE )";

        /**
         * The table name is written out as a literal rather than taken from TABLE_NAME, so
         * renaming the table means changing both strings.
         */
        public static final String SQL_DELETE_SIR_MASTER_TABLE = "DROP TABLE IF EXISTS sir_generation";

    }

    /**
     * These fields are public static but not final, so any code can reassign them. The create and
     * drop strings are built once, when the class is initialized, so reassigning a column or table
     * name later does not change those strings. The table has no uniqueness constraint, so one
     * CA_NUMBER can hold many load rows.
     */
    public static class LoadListEntry implements BaseColumns {

        public static String TABLE_NAME = "loadlist";
        /**
         * The only INTEGER column in the contract. A written "7" is stored as the integer 7 and
         * sorts numerically, unlike the text SRNO columns in the other tables.
         */
        public static String COLUMN_SRNO = "SRNO";
        public static String COLUMN_CA_NUMBER ="CA_NUMBER";
        public static String COLUMN_LEAD_ORDERNO ="LEAD_ORDERNO";
        public static String COLUMN_SIR_ORDERNO ="SIR_ORDERNO";
        public static String COLUMN_CONNECTED_LOADTYPE ="CONNECTED_LOADTYPE";
        public static String COLUMN_APPLICATION_ID ="APPLICATION_ID";
        public static String COLUMN_DESCRIPTION ="DESCRIPTION";
        /**
         * WATTAGE, COUNT and TOTAL_WATTAGE are all text, and nothing here derives the total from
         * wattage and count. Sorting them in SQL compares characters, so "100" comes before "20"
         * unless the query casts them.
         */
        public static String COLUMN_WATTAGE ="WATTAGE";
        public static String COLUMN_COUNT ="COUNT";
        public static String COLUMN_NO1 ="NO1";
        public static String COLUMN_MONTHLY_CONSUMPTION ="MONTHLY_CONSUMPTION";
        public static String COLUMN_TOTAL_WATTAGE ="TOTAL_WATTAGE";
        public static String COLUMN_LFDF = "LFDF";
        public static String COLUMN_LOAD_TYPE = "LOAD_TYPE";
        /**
         * Text with no default, so rows inserted without it hold NULL.
         */
        public static String COLUMN_MOBILE_DELETE_FLAG = "MOBILE_DELETE_FLAG";
        public static String COLUMN_MOBILE_TRANSACTION_DATE = "MOBILE_TRANSACTION_DATE";

        /**
         * Has no key or uniqueness clause, so inserting the same load twice stores two rows.
         * MOBILE_TRANSACTION_DATE gets the local time when an insert leaves it out.
         */
        public static String SQL_CREATE_LOAD_LIST_MASTER_TABLE = "CREATE TABLE "+ TABLE_NAME + " ("
                + COLUMN_SRNO + DATA_TYPE_INT + ","
                + COLUMN_CA_NUMBER + DATA_TYPE_TEXT+","
                + COLUMN_LEAD_ORDERNO + DATA_TYPE_TEXT + ","
                + COLUMN_SIR_ORDERNO + DATA_TYPE_TEXT+","
                + COLUMN_CONNECTED_LOADTYPE + DATA_TYPE_TEXT+","
                + COLUMN_APPLICATION_ID + DATA_TYPE_TEXT+","
                + COLUMN_DESCRIPTION + DATA_TYPE_TEXT + ","
                + COLUMN_WATTAGE + DATA_TYPE_TEXT+","
                + COLUMN_COUNT + DATA_TYPE_TEXT+","
                + COLUMN_NO1 + DATA_TYPE_TEXT+","
                + COLUMN_MONTHLY_CONSUMPTION + DATA_TYPE_TEXT+","
                + COLUMN_TOTAL_WATTAGE + DATA_TYPE_TEXT+","
                + COLUMN_LFDF + DATA_TYPE_TEXT+","
                + COLUMN_LOAD_TYPE + DATA_TYPE_TEXT+","
                + COLUMN_MOBILE_DELETE_FLAG + DATA_TYPE_TEXT+","
                + COLUMN_MOBILE_TRANSACTION_DATE + " DATETIME DEFAULT (datetime('now','localtime'))"+ ")";
        /**
         * Unlike the other drop strings, this one is built from TABLE_NAME, so it reads the
         * field's value at class initialization.
         */
        public static String SQL_DELETE_LOAD_LIST_MASTER_TABLE =  "DROP TABLE IF EXISTS "+TABLE_NAME;
    }

    //Consumer Relationship Master
    public static class ConsumerRelationshipentry implements BaseColumns {

        public static final String COLUMN_SRNO = "SRNO";
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";

        public static final String TABLE_CONSUMER_RELATIONSHIP = "consumer_relationship";

        /**
         * Both columns are text and have no constraint, so running the same seed insert twice
         * leaves duplicate rows in this lookup list.
         */
        public static final String SQL_CREATE_RELATIONWITHCONSUMER_MASTER_TABLE = "CREATE TABLE "+ TABLE_CONSUMER_RELATIONSHIP + "(" + COLUMN_SRNO +  DATA_TYPE_TEXT + "," + COLUMN_DESCRIPTION + DATA_TYPE_TEXT+ ")";

        /**
         * The literal repeats TABLE_CONSUMER_RELATIONSHIP's value, so renaming the table means
         * changing both strings.
         */
        public static final String SQL_DELETE_RELATIONWITHCONSUMER_MASTER_TABLE = "DROP TABLE IF EXISTS consumer_relationship";
    }

    //Finding Master
    public static class InspectionFindingsEntry implements BaseColumns {

        /**
         * Holds many rows per inspection, tied to the sir_generation row only by matching
         * CA_NUMBER and order-number text. No constraint stops duplicate or orphaned rows.
         */
        public static final String TABLE_FINDINGS_TYPE = "findings_type";

        /**
         * Uses the name SR_NO, while the load list and sir_generation tables use SRNO. Queries
         * against this table must use this spelling.
         */
        public static final String COLUMN_SR_NO = "SR_NO";
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_SUBDESCRIPTION = "SUBDESCRIPTION";
        public static final String COLUMN_STATE = "STATE";
        public static final String COLUMN_CA_NUMBER = "CA_NUMBER";
        public static final String COLUMN_LEAD_ORDERNO = "LEAD_ORDERNO";
        public static final String COLUMN_SIR_ORDERNO = "SIR_ORDERNO";
        /**
         * The meter date and time and the actual date and time are four separate text columns. Any
         * comparison between them has to be done by the caller.
         */
        public static final String COLUMN_METERDT = "METER_DATE";
        public static final String COLUMN_METERTM = "METER_TIME";
        public static final String COLUMN_ACTUALDT = "ACTUAL_DATE";
        public static final String COLUMN_ACTUALTM = "ACTUAL_TIME";
        /**
         * Holds, as free text, whatever the caller stores for the sub-option's radio button, with
         * no default.
         */
        public static final String COLUMN_SUBRADIO = "RADIO_CHECKED";


        /**
         * Declares the twelve columns in the same order as the constants above, which fixes the
         * cursor positions for a SELECT *. The table has no key.
         */
        public static final String SQL_CREATE_FINDINGS_TYPE_MASTER_TABLE = "CREATE TABLE "+ TABLE_FINDINGS_TYPE + "(" + COLUMN_SR_NO +  DATA_TYPE_TEXT + "," + COLUMN_DESCRIPTION +  DATA_TYPE_TEXT +"," + COLUMN_SUBDESCRIPTION+  DATA_TYPE_TEXT +"," + COLUMN_STATE + DATA_TYPE_TEXT +"," +  COLUMN_CA_NUMBER+  DATA_TYPE_TEXT +"," +  COLUMN_LEAD_ORDERNO+  DATA_TYPE_TEXT +"," + COLUMN_SIR_ORDERNO+  DATA_TYPE_TEXT +"," + COLUMN_METERDT+  DATA_TYPE_TEXT + "," + COLUMN_METERTM+  DATA_TYPE_TEXT + "," + COLUMN_ACTUALDT+  DATA_TYPE_TEXT +"," + COLUMN_ACTUALTM+  DATA_TYPE_TEXT +"," + COLUMN_SUBRADIO+  DATA_TYPE_TEXT  + ")";
        /**
         * The literal repeats TABLE_FINDINGS_TYPE's value, so renaming the table means changing
         * both strings.
         */
        public static final String SQL_DELETE_FINDINGDS_TYPE_MASTER_TABLE = "DROP TABLE IF EXISTS findings_type";
    }

    //Inspection Performed Table
    public static class InspectionPMActivity implements BaseColumns {

        public static final String TABLE_PMACTIVITY_TYPE = "pmactivity_type";

        /**
         * The column is named ID, not _id, and is text, so it is not linked to BaseColumns._ID or
         * to the rowid.
         */
        public static final String COLUMN_ID = "ID";
        public static final String COLUMN_PMDESCRIPTION = "DESCRIPTION";


        /**
         * Two text columns with no constraint. Entries are told apart only by the values stored in
         * ID.
         */
        public static final String SQL_CREATE_PMACTIVITY_TYPE_MASTER_TABLE = "CREATE TABLE "+ TABLE_PMACTIVITY_TYPE + "(" + COLUMN_ID +  DATA_TYPE_TEXT + "," + COLUMN_PMDESCRIPTION +  DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_PMACTIVITY_TYPE_MASTER_TABLE = "DROP TABLE IF EXISTS pmactivity_type";
    }

    //Make of Meter Inspection Master
    public static class PremiseMakeOfMeterEntry implements BaseColumns {

        /**
         * A lookup list of meter makes with a serial number and a description.
         */
        public static final String TABLE_PREMISE_MAKEOFMETER = "premise_makeofmeter";

        public static final String COLUMN_METER_SR_NO = "SR_NO";
        public static final String COLUMN_METER_DESCRIPTION = "DESCRIPTION";

        /**
         * SR_NO is first and DESCRIPTION second, so cursor index 0 is the serial number. The
         * tariff and premise-size tables below use the opposite order.
         */
        public static final String SQL_CREATE_PREMISE_MAKEOFMETER_MASTER_TABLE = "CREATE TABLE "+ TABLE_PREMISE_MAKEOFMETER + "(" + COLUMN_METER_SR_NO +  DATA_TYPE_TEXT + "," + COLUMN_METER_DESCRIPTION +  DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_PREMISE_MAKEOFMETER_MASTER_TABLE = "DROP TABLE IF EXISTS premise_makeofmeter";
    }

    //Connected Load List Master
    public static class ConnectedLoadListEntry implements BaseColumns {

        /**
         * Written in mixed case, but SQLite table names are case-insensitive, so
         * "connected_loadlist" refers to the same table.
         */
        public static final String TABLE_CONNECTED_LOADlIST = "Connected_Loadlist";

        public static final String COLUMN_LOAD_SR_NO = "SR_NO";
        public static final String COLUMN_LOAD_DESCRIPTION = "DESCRIPTION";

        /**
         * Two text columns, SR_NO then DESCRIPTION, with no constraint.
         */
        public static final String SQL_CREATE_TABLE_CONNECTED_LOADlIST = "CREATE TABLE "+ TABLE_CONNECTED_LOADlIST + "(" + COLUMN_LOAD_SR_NO +  DATA_TYPE_TEXT + "," + COLUMN_LOAD_DESCRIPTION +  DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_TABLE_CONNECTED_LOADlIST = "DROP TABLE IF EXISTS Connected_Loadlist";
    }

    //Premise Size Inspection Master
    public static class PremiseSizeEntry implements BaseColumns {

        public static final String TABLE_PREMISE_SIZE = "premise_size";

        public static final String COLUMN_SIZE_SRNO = "SRNO";
        /**
         * The description constant's value is PREMISE_SIZE, so the column shares its name with the
         * premise-size column in sir_generation.
         */
        public static final String COLUMN_SIZE_DESCRIPTION = "PREMISE_SIZE";

        /**
         * The description column is declared before SRNO, so in a SELECT * cursor index 0 is the
         * size text and index 1 is the serial number.
         */
        public static final String SQL_CREATE_PREMISE_SIZE_MASTER_TABLE = "CREATE TABLE "+ TABLE_PREMISE_SIZE + "(" + COLUMN_SIZE_DESCRIPTION +  DATA_TYPE_TEXT + "," + COLUMN_SIZE_SRNO +  DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_PREMISE_SIZE_MASTER_TABLE = "DROP TABLE IF EXISTS premise_size";
    }

    //Present tariff Inspection Master
    public static class PresentTariffEntry implements BaseColumns {

        public static final String TABLE_PRESENT_TARIFF = "present_tariff";

        public static final String COLUMN_SRNO = "SRNO";
        public static final String COLUMN_PRESENT_TARIFF = "PRESENT_TARIFF";

        /**
         * As with premise size, the tariff text comes first and SRNO second, so positional reads
         * must use index 0 for the tariff.
         */
        public static final String SQL_CREATE_PRESENT_TARIFF_MASTER_TABLE = "CREATE TABLE "+ TABLE_PRESENT_TARIFF + "(" + COLUMN_PRESENT_TARIFF +  DATA_TYPE_TEXT + "," + COLUMN_SRNO +  DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_PRESENT_TARIFF_MASTER_TABLE = "DROP TABLE IF EXISTS present_tariff";
    }

    //Applicable tariff Inspection Master
    public static class ApplicableTariffEntry implements BaseColumns {

        public static final String TABLE_APPLICABLE_TARIFF = "applicable_tariff";

        public static final String COLUMN_SRNO = "SRNO";
        public static final String COLUMN_APPLICABLE_TARIFF = "APPLICABLE_TARIFF";

        /**
         * The applicable-tariff text is at position 0 and SRNO at position 1. This mirrors the
         * present-tariff table, but the two tables are separate and can hold different lists.
         */
        public static final String SQL_CREATE_APPLICABLE_TARIFF_MASTER_TABLE = "CREATE TABLE "+ TABLE_APPLICABLE_TARIFF + "(" + COLUMN_APPLICABLE_TARIFF +  DATA_TYPE_TEXT + "," + COLUMN_SRNO +  DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_APPLICABLE_TARIFF_MASTER_TABLE = "DROP TABLE IF EXISTS applicable_tariff";
    }

    public static class PremiseTypeEntry implements BaseColumns {

        public static final String TABLE_PREMISE_TYPE = "premise_type";

        /**
         * Has no serial-number column. Rows are identified only by the sector, short-name and
         * description text.
         */
        public static final String COLUMN_INDUSTRY_SECTOR = "INDUSTRY_SECTOR";
        public static final String COLUMN_SHORT_NAME = "SHORT_NAME";
        public static final String COLUMN_DESCRIPTION = "DESCRIPTION";

        /**
         * Declares the three text columns in constant order, with no key, so the same premise type
         * inserted twice appears twice in lookups.
         */
        public static final String SQL_CREATE_PREMISE_TYPE_MASTER_TABLE = "CREATE TABLE "+ TABLE_PREMISE_TYPE + "(" + COLUMN_INDUSTRY_SECTOR +  DATA_TYPE_TEXT + "," + COLUMN_SHORT_NAME +  DATA_TYPE_TEXT +","+COLUMN_DESCRIPTION+ DATA_TYPE_TEXT+ ")";
        public static final String SQL_DELETE_PREMISE_TYPE_MASTER_TABLE = "DROP TABLE IF EXISTS premise_type";
    }

    public static class AODesignation implements BaseColumns {

        public static final String TABLE_AO_DESIGNATION = "ao_designation";

        /**
         * Uses SRNO as the column name, matching most tables here, while the constant's own name
         * says SR_NO.
         */
        public static final String COLUMN_AO_SR_NO = "SRNO";
        public static final String COLUMN_CODE = "CODE";
        public static final String COLUMN_AO_DESCRIPTION = "DESCRIPTION";

        /**
         * Declares SRNO, CODE and DESCRIPTION in that order, all text and with no uniqueness, so
         * the code values are not guaranteed distinct.
         */
        public static final String SQL_CREATE_AO_DESIGNATION_MASTER_TABLE = "CREATE TABLE "+ TABLE_AO_DESIGNATION + "("
                + COLUMN_AO_SR_NO +  DATA_TYPE_TEXT + ","
                + COLUMN_CODE +  DATA_TYPE_TEXT +","
                + COLUMN_AO_DESCRIPTION+ DATA_TYPE_TEXT+ ")";
        /**
         * The literal repeats TABLE_AO_DESIGNATION's value, so renaming the table means changing
         * both strings.
         */
        public static final String SQL_DELETE_AO_DESIGNATION_MASTER_TABLE = "DROP TABLE IF EXISTS ao_designation";
    }



}
