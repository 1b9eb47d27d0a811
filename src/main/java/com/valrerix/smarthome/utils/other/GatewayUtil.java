/*
 * Classifies gateways by model-string prefix, pulls a number out of a model string and compares
 * dotted version strings. The prefix checks return false on a null model or name rather than
 * throwing. isSupportedShModel accepts SH00, SHA0 and the SH01 to SH03 family that isSh01To03Model
 * checks.
 */
package com.valrerix.smarthome.utils.other;

import android.text.TextUtils;

import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;

public class GatewayUtil {

    public static final String MODEL_SH02 = "H202-UK-SH02";
    public static final String MODEL_SH03 = "H202-UK-SH03";
    public static final String MODEL_SH00 = "H202-UK-SH00";
    public static final String MODEL_SHA0 = "H202-UK-SHA0";
    public static final String MODEL_HY13 = "HY13";
    public static final String MODEL_SH01 = "H202-UK-SH01";

    public static boolean isHy13Gateway(GatewayInfoEntity gateway) {
        if (gateway.getModel() == null) {
            return false;
        }
        return gateway.getModel().startsWith(MODEL_HY13);
    }


    public static boolean isHy13Gateway(GatewayInfo gateway) {
        if (gateway.getDeviceName() == null) {
            return false;
        }
        return gateway.getDeviceName().startsWith(MODEL_HY13);
    }

    /**
     * Null counts as false here, so a missing model is not treated as a non-SHA0 model.
     */
    public static boolean isNotShaModel(String model) {
        if (model == null) {
            return false;
        }
        return !model.startsWith(MODEL_SHA0);
    }

    public static boolean isSh01To03Model(String model) {
        if (model == null) {
            return false;
        }
        return model.startsWith(MODEL_SH01) || model.startsWith(MODEL_SH02) || model.startsWith(MODEL_SH03);
    }

    public static boolean isSupportedShModel(String model) {
        if (model == null) {
            return false;
        }
        return model.startsWith(MODEL_SH00) || model.startsWith(MODEL_SHA0) ||  isSh01To03Model(model);
    }


    public static Integer parseModelNumber(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        // Every non-digit is removed and the remaining digits are joined, so "H202-UK-SH02" gives
        // 20202. A model with no digits, or with too many to fit an int, makes parseInt throw and
        // the method returns null.
        String numStr = model.replaceAll("\\D", "");
        try {
            return Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 当前版本是否小于目标线上版本
     */
    public static boolean isVersionLessThan(String onlineVersion, String targetVersion) {
        // An empty target or an empty online version both give false, so a missing version never
        // reports as outdated.
        if (TextUtils.isEmpty(targetVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(onlineVersion)) {
            return false;
        } else {
            String requiredOnlineVersion = targetVersion;
            if (!targetVersion.startsWith("v") && !targetVersion.startsWith("V")) {
                requiredOnlineVersion = "v" + targetVersion;
            }
            // Compares each dot-separated part by its leading number, so "v1.10" sorts after "v1.9".
            // A target with no v prefix gets one added first; the prefix is ignored when comparing.
            int versionComparison = compareVersions(onlineVersion, requiredOnlineVersion);
            if (versionComparison < 0) {
                return true;
            }
        }
        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.replaceFirst("^[vV]", "").split("\\.");
        String[] pb = b.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? leadingNumber(pa[i]) : "";
            String y = i < pb.length ? leadingNumber(pb[i]) : "";
            // Leading zeros are already gone, so a longer digit string is the larger number and
            // strings of equal length compare as text, which avoids parsing and overflow. A
            // missing part is the empty string, so "v1.0" equals "v1".
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String leadingNumber(String part) {
        // Keeps the digits at the start after dropping leading zeros, and drops anything after
        // them. For example, "010rc" gives "10", while "0" and "beta" give the empty string.
        return part.replaceFirst("^0*(\\d*).*$", "$1");
    }




}
