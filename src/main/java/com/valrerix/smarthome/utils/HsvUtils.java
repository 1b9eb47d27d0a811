package com.valrerix.smarthome.utils;

/**
 * Distance between two colours in the HSV cone: hue is an angle, saturation times value the
 * radius and value the height, so greys of one brightness are close whatever their hue.
 */
public class HsvUtils {

    public static class HsvColor {
        public final float h;
        public final float s;
        public final float v;

        public HsvColor(float[] hsv) {
            h = hsv[0];
            s = hsv[1];
            v = hsv[2];
        }
    }

    public static double hsvDistance(HsvColor a, HsvColor b) {
        double ax = a.s * a.v * Math.cos(Math.toRadians(a.h));
        double ay = a.s * a.v * Math.sin(Math.toRadians(a.h));
        double bx = b.s * b.v * Math.cos(Math.toRadians(b.h));
        double by = b.s * b.v * Math.sin(Math.toRadians(b.h));
        double dz = a.v - b.v;
        return Math.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by) + dz * dz);
    }
}
