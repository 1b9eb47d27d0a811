/*
 * Login request fields: the account is passed through SdkConfig.isAccountAES when the object is
 * built. The password and sys are stored as given, and the password can be replaced later.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.config.SdkConfig;

public class Login {
    public String account;
    public String password;
    public String sys;
    /**
     * The value is read from UrlManganger.appType when each Login is created, so later changes
     * there don't reach logins already built.
     */
    public String appType = UrlManganger.appType;

    public Login(String account, String password, String sys) {
        this.account = SdkConfig.getInstance().isAccountAES(account);
        this.password = password;
        this.sys = sys;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
