package com.meldarix.probusdlmsandroid;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String KEY = "YOUR_KEY_HERE";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.meldarix.probusdlmsandroid";
}
