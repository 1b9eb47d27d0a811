/*
 * Reports which vendor ROM the phone runs by testing the lowercased Build.MANUFACTURER and
 * Build.BRAND strings and the OSUtils checks. getRomInfo tries the checks in a fixed order and
 * takes the first that matches. The many paired boolean methods each return one of the vendor
 * checks unchanged.
 */
package com.valrerix.smarthome.baselibrary.utils;

import android.os.Build;

/**
 * Tells which vendor ROM the phone runs, from the build's manufacturer and brand. The paired
 * checks the screens make (type one/two, primary/secondary vendor ...) are the Huawei and the
 * Xiaomi ROM.
 */
public class RomUtils {

    /**
     * The ROM found on this phone.
     */
    public static class RomInfo {
        /**
         * The first getRomInfo check that matched, or OTHER when none did.
         */
        public OSUtils.RomType type;
        /**
         * Only the first branch of getRomInfo fills this from a system property; every other type
         * leaves it null.
         */
        public String versionName;

        public RomInfo(OSUtils.RomType type) {
            this.type = type;
        }
    }

    public static RomInfo getRomInfo() {
        RomInfo info;
        // Order matters: a phone that passes several checks gets the earliest one, so the OSUtils
        // check wins over the manufacturer-string checks below it.
        if (isMiui()) {
            info = new RomInfo(OSUtils.RomType.MIUI);
            info.versionName = OSUtils.getSystemProperty(OSUtils.MIUI_VERSION_NAME_PROP, null);
        } else if (isEmui() || isHuawei()) {
            info = new RomInfo(OSUtils.RomType.EMUI);
        } else if (isOppo()) {
            info = new RomInfo(OSUtils.RomType.OPPO);
        } else {
            info = new RomInfo(OSUtils.RomType.OTHER);
        }
        return info;
    }

    private static boolean vendorIs(String name) {
        // A null build field becomes "" so contains() never throws; lowercasing lets an upper-case
        // build value match the lower-case names passed in.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        // A substring of either field is enough, so a brand that only contains the name also
        // matches.
        return manufacturer.contains(name) || brand.contains(name);
    }

    public static boolean isHuawei() {
        return vendorIs("huawei") || vendorIs("honor");
    }

    public static boolean isXiaomi() {
        return vendorIs("xiaomi") || vendorIs("redmi");
    }

    public static boolean isVivo() {
        return vendorIs("vivo");
    }

    public static boolean isOppo() {
        // True when either the build strings or OSUtils recognise the vendor.
        return vendorIs("oppo") || OSUtils.isOppo();
    }

    public static boolean isMiui() {
        return OSUtils.isMiui();
    }

    public static boolean isEmui() {
        return OSUtils.isEmui();
    }

    /**
     * This method and the nine after it each return isHuawei, isXiaomi or isMiui unchanged, under
     * the names that different callers use.
     */
    public static boolean isRomTypeOne() {
        return isHuawei();
    }

    public static boolean isRomTypeTwo() {
        return isXiaomi();
    }

    public static boolean isPrimaryVendorRom() {
        return isHuawei();
    }

    public static boolean isSecondaryVendorRom() {
        return isXiaomi();
    }

    public static boolean isRomMatched() {
        return isHuawei();
    }

    public static boolean isRomVersionMatched() {
        return isXiaomi();
    }

    public static boolean isHiddenProtocolRom() {
        return isHuawei();
    }

    public static boolean isHiddenProtocolRomVariant() {
        return isXiaomi();
    }

    public static boolean isSpecialRom() {
        return isMiui();
    }
}
