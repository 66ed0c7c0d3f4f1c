/*
 * Holds named integer values from zero to eighteen, each field equal to the number its name
 * spells.
 */
package com.peltavel.easegis.inc_recovery_wap.constants;

public class CConstDefns
{
    /**
     * The fields are static but not final, so they are shared class-wide and are not compile-time
     * constants.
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
}
