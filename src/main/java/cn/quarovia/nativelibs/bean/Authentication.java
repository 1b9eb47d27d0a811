/*
 * Wraps a user token together with the app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :  授权类
 */
public class Authentication {
    /**
     * appType ：应用标识
     */
    public String appType = UrlManganger.appType;
    /**
     *   token：用户登录获取的ID
     */
    public String token;

    /**
     * Stores the token unchecked; appType is copied before this body runs.
     */
    public Authentication(String token) {
        this.token= token;
    }
}
