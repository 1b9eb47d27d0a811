/*
 * Request body for registration; the constructor passes the account through
 * SdkConfig.isAccountAES, so it is AES-encrypted only when the app type is cmcc.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.config.SdkConfig;

public class Register {
    public String account;
    public String check;
    public String password;
    public String macAddr;
    /**
     * Read once per object, so it holds the app type set before construction.
     */
    public String appType = UrlManganger.appType;
    public String userName;


    public Register(String account, String check, String password, String macAddr, String userName) {
        this.account = SdkConfig.getInstance().isAccountAES(account);
        this.check = check;
        this.password = password;
        this.macAddr = macAddr;
        this.userName = userName;

    }

}
