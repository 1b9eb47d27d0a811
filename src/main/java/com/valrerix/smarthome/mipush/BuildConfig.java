package com.valrerix.smarthome.mipush;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrerix.smarthome.mipush";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "deliver";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  /** @deprecated This field has been renamed to APPLICATION_ID. Use that instead. */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.valrerix.smarthome.mipush";
}
