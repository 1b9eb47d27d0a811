/*
 * Identifies a device for a details lookup, carrying its ID under two field names along with the
 * app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :获取设备详情
 */
public class EquipmentDetaile {
    /**
     * Copies deviceId into both fields, so they start equal; being public, they can diverge
     * afterwards.
     */
    public EquipmentDetaile(String deviceId) {
        this.deviceId=deviceId;
        this.equipment_sn=deviceId;
    }

    /**
     * appType ：应用标识
     */
    public String appType = UrlManganger.appType;
    /**
     *  equipment_sn：设备唯一的ID
     */
    public String equipment_sn;
   public String deviceId;


}
