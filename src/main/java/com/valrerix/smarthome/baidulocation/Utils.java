/*
 * Location constants: smoothing weights in ascending order, and the coordinate-type names given to
 * the location SDK.
 */
package com.valrerix.smarthome.baidulocation;

/**
 * 百度sdk定位服务相关的常量
 */
public class Utils {
    public static float[] FILTER_WEIGHTS = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f};

    public static final String COORD_TYPE_GCJ02 = "gcj02";
    public static final String COORD_TYPE_BD09LL = "bd09ll";
    public static final String COORD_TYPE_BD09 = "bd09";
}
