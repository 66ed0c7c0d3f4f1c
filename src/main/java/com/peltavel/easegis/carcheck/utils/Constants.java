/*
 * Holds the fixed layout of the inspection checklist and the shared date formats. Each
 * INSPECTION_LIST entry is a DELIMITER-joined string whose string resource id is appended as
 * decimal text. Header entries carry an index into mHeader, and row entries end with one of the
 * selection codes. mDrawable lines up with INSPECTION_LIST position by position, so one index
 * reads both the entry and its icon.
 */
package com.peltavel.easegis.carcheck.utils;

import com.peltavel.easegis.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Contains the constant that will be require to run this application.
 */
public class Constants {
    public static final String ROW = "ROW";
    public static final String HEADER = "HEADER";
    /**
     * Separator that joins the fields of each INSPECTION_LIST entry; splitting a row on it gives
     * four fields, and splitting a header gives two.
     */
    public static final String DELIMITER = "::";
    public static final String UUID = "UUID";
    public static final String SYNC_STATUS_SUCCESS = "SUCCESS";
    public static final String SYNC_STATUS_LOCAL_SAVED = "LOCAL SAVED";
    /**
     * Selection codes kept as the last field of each row entry in INSPECTION_LIST.
     */
    public static final int NOTHING_SELECTED = 0;
    public static final int NOT_OK_SELECTED = 1;
    public static final int OK_SELECTED = 2;
    /**
     * Header titles, indexed by the number after HEADER:: in INSPECTION_LIST, from 0 to 3.
     */
    public static final int[] mHeader = new int[]{
            R.string.h_zero_vehicle_condition,
            R.string.h_one_vehicle_interior_exterior,
            R.string.h_two_driver,
            R.string.h_three_safety
    };
    /**
     * Has the same length as INSPECTION_LIST (21 entries) and matches it by position. Where the
     * list has a header, this array holds that header's index instead of a drawable id. Example:
     * position 6 is HEADER::1 and holds 1, and position 7 is the cleanliness row and holds the
     * broom icon.
     */
    public static final int[] mDrawable = new int[]{
            0, //mHeader 0
            R.drawable.ic_oil_level_black_24dp,
            R.drawable.ic_coolant_level_black_24dp,
            R.drawable.ic_battery_two_black_24dp,
            R.drawable.ic_tyre_two_black_24dp,
            R.drawable.ic_document_two_black_24dp,
            1, //mHeader 1
            R.drawable.ic_broom_black_24dp,
            R.drawable.ic_cushion_black_24dp,
            R.drawable.ic_water_bottle_black_24dp,
            R.drawable.ic_car_body_24dp,
            2, //mHeader 2
            R.drawable.ic_uniform_two_black_24dp,
            R.drawable.ic_shoes_black_24dp,
            R.drawable.ic_shave_black_24dp,
            R.drawable.ic_id_black_24dp,
            R.drawable.ic_driving_licesence_two_black_24dp,
            3, // mHeader 3
            R.drawable.ic_seat_belt_two_black_24dp,
            R.drawable.ic_fire_black_24dp,
            R.drawable.ic_first_aid_two_black_24dp
    };
    public static final int[] mTintColor = new int[]{
      R.color.tint_circle_700,
      R.color.tint_circle_500,
      R.color.tint_circle_300
    };
    // Row entries: ROW::header index::string resource id::selection state
    public static final String[] INSPECTION_LIST = new String[]{
            HEADER + DELIMITER + "0",
            ROW + DELIMITER + "0" + DELIMITER + R.string.cc_oil_level + DELIMITER + NOTHING_SELECTED,
            ROW + DELIMITER + "0" + DELIMITER + R.string.cc_coolant_level + DELIMITER + NOT_OK_SELECTED,
            ROW + DELIMITER + "0" + DELIMITER + R.string.cc_battery + DELIMITER + OK_SELECTED,
            ROW + DELIMITER + "0" + DELIMITER + R.string.cc_tyre + DELIMITER + NOTHING_SELECTED,
            ROW + DELIMITER + "0" + DELIMITER + R.string.cc_documents + DELIMITER + NOT_OK_SELECTED,

            HEADER + DELIMITER + "1",
            ROW + DELIMITER + "1" + DELIMITER + R.string.cc_cleanliness + DELIMITER + OK_SELECTED,
            ROW + DELIMITER + "1" + DELIMITER + R.string.cc_seat_cushion + DELIMITER + NOTHING_SELECTED,
            ROW + DELIMITER + "1" + DELIMITER + R.string.cc_drinking_water + DELIMITER + NOT_OK_SELECTED,
            ROW + DELIMITER + "1" + DELIMITER + R.string.cc_car_body + DELIMITER + OK_SELECTED,

            HEADER + DELIMITER + "2",
            ROW + DELIMITER + "2" + DELIMITER + R.string.cc_uniform + DELIMITER + NOTHING_SELECTED,
            ROW + DELIMITER + "2" + DELIMITER + R.string.cc_shoes + DELIMITER + NOT_OK_SELECTED,
            ROW + DELIMITER + "2" + DELIMITER + R.string.cc_shaved + DELIMITER + OK_SELECTED,
            ROW + DELIMITER + "2" + DELIMITER + R.string.cc_id_card + DELIMITER + NOTHING_SELECTED,
            ROW + DELIMITER + "2" + DELIMITER + R.string.cc_driving_licence + DELIMITER + NOT_OK_SELECTED,

            HEADER + DELIMITER + "3",
            ROW + DELIMITER + "3" + DELIMITER + R.string.cc_seat_belt + DELIMITER + OK_SELECTED,
            ROW + DELIMITER + "3" + DELIMITER + R.string.cc_fire_extinguisher + DELIMITER + NOTHING_SELECTED,
            ROW + DELIMITER + "3" + DELIMITER + R.string.cc_first_aid + DELIMITER + NOT_OK_SELECTED,
    };
    /**
     * Locale.ENGLISH keeps digits and month names fixed even after setLocale changes the default
     * locale, so stored and compared dates keep one form. COMPARE_FORMAT compares whole days,
     * UUID_DATE_FORMAT parses the stored last-entry timestamp, and CARD_FORMAT gives day, short
     * month and a 12-hour time with an AM/PM marker.
     */
    public static final SimpleDateFormat COMPARE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat CARD_FORMAT = new SimpleDateFormat("dd MMM hh:mm aa", Locale.ENGLISH);
    public static final SimpleDateFormat UUID_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.ENGLISH);
    /**
     * A negative count of 31 days.
     */
    public static final int NUMBER_OF_DAYS_DATA = -31;
}
