/*
 * Holds the SDK's global settings on top of UrlManganger's static URL fields: a lazily created
 * singleton exposes push and firmware-file naming options and whether the app type is cmcc.
 * initSdkConfig sets the static app type, host, port and API version, derives the TMS address and
 * base URL from them, and restarts NetLibApplication; isAccountAES encrypts accounts only for
 * cmcc.
 */
package cn.quarovia.nativelibs.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.utils.Encryption.AESUtiles;
import cn.quarovia.nativelibs.utils.NetLibApplication;

public class SdkConfig extends UrlManganger {
    public  String SDK_SUFFIX=".bin";
    public  String SDK_PREFIX="";
    public   boolean IS_PUSH=false;
    public   String PUSH_PATH="";
    public static final String cmcc="cmcc";

    public static SdkConfig instance;

    public  static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public boolean isAccountAES=false;

    public  boolean IS_PUSH() {
        return IS_PUSH;
    }

    public void setIS_PUSH(boolean IS_PUSH) {
        this.IS_PUSH = IS_PUSH;
    }

    public  String getPUSH_PATH() {
        return PUSH_PATH;
    }

    public void setPushPath(String pushPath) {
        PUSH_PATH = pushPath;
    }

    public String getAppType() {
        return appType;
    }


    public  String getSDK_SUFFIX() {
        return SDK_SUFFIX;
    }

    /**
     * 更改升级文件前缀
     */
    public String setSDK_PREFIX(String SDK_PREFIX) {
        this.SDK_PREFIX = SDK_PREFIX;
        return SDK_PREFIX;
    }

    public   String getSDK_PREFIX() {
        if (TextUtils.isEmpty(SDK_PREFIX)) {
            // Default when no prefix is set, e.g. app type cmcc gives my_cmcc_hisi_.
            return "my_"+appType+"_hisi_";
        }
        return SDK_PREFIX;
    }

    /**
     * 设置基础地址
     */
    public void setBaseUrl()
    {
        baseUrl="http://"+deviceTMSAddress+"/"+appType+"/api/"+apiVersion+"/";
    }

    /**
     * 设置前缀地址
     */

    public void setDeviceTMSAddress() {
        deviceTMSAddress=host_ip+":"+host_number;
    }

    /**
     * 对应暴露的参数和对象
     */
    public void initSdkConfig(@NonNull String appType , @NonNull String host_ip, @NonNull String host_number, @NonNull String apiVersion) {
        UrlManganger.appType = appType;
        UrlManganger.host_ip = host_ip;
        UrlManganger.host_number = host_number;
        UrlManganger.apiVersion = apiVersion;
        setDeviceTMSAddress();
        setBaseUrl();
        // Runs after appType is assigned, because the preference key is prefixed with it.
        NetConfig.setTmsAddress(host_ip);
        checkType();
        NetLibApplication.getInstance().onDestroy();
        NetLibApplication.getInstance().init(NetLibApplication.getInstance().getAppContext());
    }


    public boolean isZhongYi() {
        if (appType.equals(cmcc)) {
            return true;
        }
        return false;
    }
    public String isAccountAES(String account) {

        // Null or empty accounts are returned unchanged even for cmcc.
        if(isZhongYi()&&!TextUtils.isEmpty(account))
        {
            String encrypt = AESUtiles.Encrypt(account);
            return encrypt;
        }
        return account;
    }
}
