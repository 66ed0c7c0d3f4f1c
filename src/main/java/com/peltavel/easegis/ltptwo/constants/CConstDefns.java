/*
 * Exposes the integers 0 through 18 as named static fields. N_ZERO has no initializer and so takes
 * Java's default int value 0. None of the fields is final, so an assignment anywhere changes the
 * value every reader sees.
 */
package com.peltavel.easegis.ltptwo.constants;

public class CConstDefns
{
    public static int N_ZERO;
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
