/*
 * Static accessors for the login token, user id, account and TMS address in the shared preference
 * store, where SharedPreferenceUtiles AES-encrypts each String on save and decrypts it on read.
 */
package cn.quarovia.nativelibs.config;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.utils.Encryption.AESUtiles;

/**
 * @description 网络配置保存
 */
public class NetConfig extends SharedPreferenceUtiles {
     public final static String header_app_token ="header_app_token";
     public final static String header_app_user_id ="header_app_user_id";
     public final static String TMS_ADDRESS ="tms_address";

    public final static String account ="account_native";


    public static String getHeaderAppToken()
    {
       return getInstance().getString(header_app_token, "");
    }

    public static void setHeaderAppToken(String token)
    {
        getInstance().saveObj(header_app_token, token);
    }

    public static String getHeaderAppUserId()
    {
      return getInstance().getString(header_app_user_id, "");
    }

    public static String getUserId()
    {
        if (UrlManganger.appType.equals(SdkConfig.cmcc)) {
            // For cmcc the stored id, already decrypted once by getString, is AES-decrypted a
            // second time.
            return AESUtiles.Decrypt(getInstance().getString(header_app_user_id, ""));
        }
        return getInstance().getString(header_app_user_id, "");
    }



    public static void setHeaderAppUserId(String userId)
    {
        // Appending an empty string stores a null id as the text null.
        getInstance().saveObj(header_app_user_id, userId+"");
    }

    public static String getTmsAddress()
    {
      // The key is prefixed with the app type, so each app type keeps its own address.
      return getInstance().getString(SdkConfig.getInstance().getAppType()+TMS_ADDRESS, "");
    }

    public static void setTmsAddress(String address)
    {
        getInstance().saveObj(SdkConfig.getInstance().getAppType()+TMS_ADDRESS, address+"");
    }


    /*获取用户
    登录账号
    * */
    public static String getUserAccount()
    {

        // Returns the account re-encrypted for cmcc, the same form the request beans send.
        return   SdkConfig.getInstance().isAccountAES( getInstance().getString(account, ""));
    }



    /**
     * 保存用户名进去config
     * @param account
     */
    public static void setSaveUserAccount(String account)
    {
        getInstance().saveObj(NetConfig.account, account+"");
    }
}
