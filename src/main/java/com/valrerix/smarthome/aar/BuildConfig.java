package com.valrerix.smarthome.aar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrerix.smarthome.aar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "deliverPhone";
  public static final int VERSION_CODE = 960;
  public static final String VERSION_NAME = "4.5.0";
  public static final String FLAVOR_CHANNEL = "deliver";
  public static final String FLAVOR_DIMENSION = "phone";

  public static final String DEFAULT_STRING = "";
  public static final String PARENT_APPLICATION_ID = "com.valrerix.smarthome";
  public static final String UPDATE_CHANNEL = "dc_deliver_beta";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.valrerix.smarthome.aar";
  public static final boolean FEATURE_FLAG = false;
}
