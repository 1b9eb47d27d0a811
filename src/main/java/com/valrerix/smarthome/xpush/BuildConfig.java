package com.valrerix.smarthome.xpush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valrerix.smarthome.xpush";
  @Deprecated
  public static final String APPLICATION_ID = "com.valrerix.smarthome.xpush";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "deliver";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean IS_TEST_BUILD = false;
  public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
  public static final String MI_APP_ID = "YOUR_MI_APP_ID";
  public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
  public static final Boolean IS_DEBUG_BUILD = false;
}
