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
        // Prefix match, so any model starting with HY13 counts.
        return gateway.getModel().startsWith(MODEL_HY13);
    }


    public static boolean isHy13Gateway(GatewayInfo gateway) {
        if (gateway.getDeviceName() == null) {
            return false;
        }
        return gateway.getDeviceName().startsWith(MODEL_HY13);
    }

    /**
     * A null model returns false, so null is treated as an SHA model here.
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
        // Strips every non-digit and joins what is left; "H202-UK-SH02" gives 20202. A model with
        // no digits parses "" and returns null.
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
            // Compares as plain strings, not numbers, so "v1.10" sorts before "v1.9". A target
            // with no v prefix gets one added first.
            int versionComparison = onlineVersion.toLowerCase().compareTo(requiredOnlineVersion.toLowerCase());
            if (versionComparison < 0) {
                return true;
            }
        }
        return false;
    }




}
