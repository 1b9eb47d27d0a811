/*
 * Carries the values for one device-verification call in public fields, with appType copied from
 * UrlManganger.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :  验证设备类
 */
public class AddEquipment {
    /**
     * appType ：应用标识
     */
    public String appType = UrlManganger.appType;
    /**
     *   equipment_sn：设备唯一的ID和用户名用:锁孔(admin)隔开
     */
    public String equipment_sn;
    /**
     *   account：用户名默认admin
     */
    public String account;
    /**
     *  " utc":"时区",
     */
    public String utc;
    /**
     *  userId：用户Id
     */
    public String userId;

    /**
     * The appType initializer runs before this body, so each object keeps the UrlManganger.appType
     * value current at construction; the arguments are stored as given, nulls included.
     */
    public AddEquipment(String equipment_sn, String account,String utc,String userId) {
        this.equipment_sn= equipment_sn;
        this.account= account;
        this.utc= utc;
        this.userId= userId;
    }
}
