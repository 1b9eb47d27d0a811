/*
 * Pairs a device serial with the account being added as a sharing user, plus the app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :添加授权用户
 */
public class AdminPartners {

    /**
     * The constructor stands above the field declarations, but the appType initializer still runs
     * before this body.
     */
    public AdminPartners(String equipment_sn, String account) {
        this.equipment_sn = equipment_sn;
        this.account = account;
    }
    /**
     * appType ：应用标识
     */
    public String appType= UrlManganger.appType;
    /**
     *   equipment_sn：设备的唯一ID
     */
    public String equipment_sn;
    /**
     *   account：分享用户的用户名账号
     */
    public String account;


}
