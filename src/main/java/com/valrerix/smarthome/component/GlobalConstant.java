/*
 * Holds fourteen string constants whose values are upper-case, space-separated words. As constant
 * variables they are copied into calling classes at compile time, so a changed value needs those
 * classes recompiled. illuUp and illuDown are separate keys from illumUp and illumDown, with
 * different text.
 */
package com.valrerix.smarthome.component;

public class GlobalConstant {

    public static final String tempUp = "TEMP UP";
    public static final String tempDown = "TEMP DOWN";
    public static final String humiUp = "HUMI UP";
    public static final String humiDown = "HUMI DOWN";
    public static final String illuUp = "ILLU UP";
    public static final String illuDown = "ILLU DOWN";
    public static final String pm25 = "PM25";
    public static final String airQuality = "AIR QUALITY";
    public static final String sunrise = "SUNRISE";
    public static final String sunset = "SUNSET";
    public static final String weather = "WEATHER";
    public static final String illumUp = "ILLUM UP";
    public static final String illumDown = "ILLUM DOWN";
    public static final String human = "HUMAN";
}
