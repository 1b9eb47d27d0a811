/*
 * Holds curtain constants: code 501 and a position range of 0 to 100.
 */
package com.valrerix.smarthome.utils.other;

public class CurtainUtil {

    public static final int CODE_501 = 501;
    public static final int MIN_POSITION = 0;
    public static final int MAX_POSITION = 100;



}
