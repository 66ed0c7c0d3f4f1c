package com.peltavel.easegis;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.peltavel.easegis";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 531;
  public static final String VERSION_NAME = "1.0.28.43";
}
