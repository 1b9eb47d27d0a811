/*
 * Quick-login reply: the base fields plus an access key and an access token.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;

/**
 * description :  快速登录返回
 */
public class QicukLogin extends BaseObtain {
    public String access_key;
    public String access_token;
}
