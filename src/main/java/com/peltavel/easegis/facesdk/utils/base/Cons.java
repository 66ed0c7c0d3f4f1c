/*
 * One string serves as both the PNG image file name and the extra key.
 */
package com.peltavel.easegis.facesdk.utils.base;

public class Cons {
    public static final String IMG_FILE = "image.png";
    public static final String IMG_EXTRA_KEY = IMG_FILE;
}
