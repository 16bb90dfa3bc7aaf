package com.minetia.com;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.minetia.com";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1002034;
  public static final String VERSION_NAME = "1.2.34";
}
