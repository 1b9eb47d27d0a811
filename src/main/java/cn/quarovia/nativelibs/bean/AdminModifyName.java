/*
 * Carries a device serial and its new name for a rename call, plus the app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :设备改名
 */
public class AdminModifyName {


    /**
     * appType ：应用标识
     */
    public String appType = UrlManganger.appType;
    /**
     *  equipment_name：设备的新名称
     */
    public String equipment_name;
    /**
     *   equipment_sn：设备的唯一ID
     */
    public String equipment_sn;

    /**
     * appType is captured when the object is built, and both arguments are stored without checks.
     */
    public AdminModifyName(String equipment_name, String equipment_sn) {
        this.equipment_name=equipment_name;
        this.equipment_sn=equipment_sn;
    }
}
