/*
 * Pairs a device serial with an account for a query of authorized users, plus the app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :查询授权用户
 */
public class AdminQueryPartners {

    /**
     * The fields match AdminPartners exactly, and appType is copied from UrlManganger before this
     * body runs.
     */
    public AdminQueryPartners(String equipment_sn, String account) {
        this.equipment_sn = equipment_sn;
        this.account = account;
    }

    /**
     * appType ：应用标识
     */
    public String appType = UrlManganger.appType;
    /**
     * equipment_sn：设备的唯一ID
     */
    public String equipment_sn;
    /**
     *   account：管理员的用户名账号
     */
    public String account;

}
