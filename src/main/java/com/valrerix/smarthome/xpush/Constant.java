/*
 * Holds the scope string used when requesting the Huawei push token.
 */
package com.valrerix.smarthome.xpush;

public class Constant {
    /**
     * 华为推送获取token时使用的scope
     */
    public static final String HCM_SCOPE = "HCM";
}
