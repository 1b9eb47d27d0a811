package com.valrerix.smarthome;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrerix.smarthome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "deliverPhone";
  public static final int VERSION_CODE = 960;
  public static final String VERSION_NAME = "4.5.0";
  public static final String FLAVOR_CHANNEL = "deliver";
  public static final String FLAVOR_DIMENSION = "phone";

}
