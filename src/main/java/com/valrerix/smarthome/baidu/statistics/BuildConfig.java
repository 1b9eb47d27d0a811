package com.valrerix.smarthome.baidu.statistics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.valrerix.smarthome.baidu.statistics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "deliver";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.valrerix.smarthome.baidu.statistics";
}
