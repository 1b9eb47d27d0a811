/*
 * Request body holding the app type and an account that SdkConfig.isAccountAES encrypts when the
 * app type is cmcc.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.config.SdkConfig;

public class Security {
    public String account;
    public String appType = UrlManganger.appType;

    public Security(String account) {
        this.account = SdkConfig.getInstance().isAccountAES(account);
    }
}
