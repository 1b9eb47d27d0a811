package com.valrerix.smarthome.utils;

/**
 * The MIME type of the image types Tools.detectImageType names; null for any other.
 */
public class MineTypeUtils {

    public static String getMimeType(String imageType) {
        if (imageType == null) {
            return null;
        }
        switch (imageType) {
            case "jpg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "bmp":
                return "image/bmp";
            default:
                return null;
        }
    }
}
