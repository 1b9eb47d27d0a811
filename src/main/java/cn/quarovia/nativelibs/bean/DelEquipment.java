/*
 * Holds the device serial and the account for a device deletion, plus the app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :删除设备里面的参数
 */
public class DelEquipment {


    /**
     * appType ：应用标识
     */
    public String appType= UrlManganger.appType;
    /**
     *   equipment_sn：设备唯一的ID和用户名用:admin锁孔隔开
     */
    public String equipment_sn;
    /**
     *   account：admin, 或者其他共享用户的账号
     */
    public String account;

    /**
     * Both values are stored as given, and appType reflects UrlManganger at construction time.
     */
    public DelEquipment(String equipment_sn, String account) {
        this.equipment_sn=equipment_sn;
        this.account = account;
    }
}
