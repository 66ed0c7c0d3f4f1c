/*
 * Data-binding ID holder whose sole entry, zero, is named _all.
 */
package com.peltavel.easegis;

public class BR {
    public static final int _all = 0;

}
