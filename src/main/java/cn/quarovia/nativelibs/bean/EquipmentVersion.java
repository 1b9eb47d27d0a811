/*
 * Names one device whose version is requested, plus the app type copied at construction.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :设备版本
 */
public class EquipmentVersion {
    /**
     * appType ：应用标识
     */
    public String appType = UrlManganger.appType;
    /**
     *   equipment_sn：设备的唯一ID
     */
    public String equipment_sn;

    /**
     * Stores the serial unchecked.
     */
    public EquipmentVersion(String equipment_sn) {
        this.equipment_sn = equipment_sn;
    }

}
