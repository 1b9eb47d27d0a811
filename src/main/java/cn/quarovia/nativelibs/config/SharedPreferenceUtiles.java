/*
 * Wraps one SharedPreferences file per app type behind a lazily created singleton. Typed getters
 * and saveObj funnel into getParam and setParam, which pick the storage call from the value's
 * runtime class name; Strings are AES-encrypted before writing and decrypted after reading, while
 * Integer, Boolean, Float and Long values are stored as they are.
 */
package cn.quarovia.nativelibs.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quarovia.nativelibs.utils.Encryption.AESUtiles;
import cn.quarovia.nativelibs.utils.NetLibApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SharedPreferenceUtiles {
    public static SharedPreferenceUtiles sharedPreferenceUtiles;
    public SharedPreferences mshardPreferences=null;


    public static SharedPreferenceUtiles getInstance() {
        if (sharedPreferenceUtiles == null) {
            sharedPreferenceUtiles = new SharedPreferenceUtiles();
            sharedPreferenceUtiles.init();
        }
        return sharedPreferenceUtiles;
    }
    private void init()
    {
        if (NetLibApplication.getInstance().getAppContext() == null) {
            // Fails fast when NetLibApplication has no context yet, since the preferences file
            // cannot be opened without it.
            throw new NullPointerException("必须要在Application中创建NetLibApplication的init()方法");
        }
        // The file name follows the current app type, e.g. cmcc_preferences.
        mshardPreferences = NetLibApplication.getInstance().getAppContext().getSharedPreferences(SdkConfig.getInstance().getAppType()+"_preferences", Context.MODE_MULTI_PROCESS);
    }
    /**
     * 获取Gson对象
     */
    public Gson getGson() {
        return new GsonBuilder().create();
    }
    public SharedPreferences getSharedPreference()
    {
        // Re-runs init on every access, so a later change of app type switches to that type's
        // file.
        sharedPreferenceUtiles.init();
     return mshardPreferences;
    }

    public void saveObj(String key,Object o)
    {
        setParam(key,o);
    }

    public String getString(String key,String defValue)
    {
        return (String) getParam(key,defValue);
    }
    public int getInt(String key,int defValue)
    {
        // The cast unboxes the result; it works because the boxed default routes getParam to the
        // matching getter.
        return (int) getParam(key,defValue);
    }
    public boolean getBoolean(String key,boolean defValue)
    {
        return (boolean) getParam(key,defValue);
    }
    public float getFloat(String key,float defValue)
    {
      return   (float)getParam(key,defValue);
    }
    public long getLong(String key,int defValue)
    {
       // The int default is widened to long so getParam takes the Long branch.
       return (long) getParam(key,(long) defValue);
    }

    /**
     * 清空数据
     */
    public boolean clearData() {
        // commit writes synchronously and returns whether it succeeded, unlike the apply used for
        // saves.
        return getSharedPreference().edit().clear().commit();
    }


    public void setParam(String key, Object object) {

        // Dispatch is by simple class name: a null object throws NullPointerException, and any
        // other type, such as Double, writes nothing.
        String objType = object.getClass().getSimpleName();
        SharedPreferences.Editor editor = getSharedPreference().edit();

        if ("String".equals(objType)) {
            editor.putString(key,  AESUtiles.Encrypt(String.valueOf(object)));
        }
        else if ("Integer".equals(objType)) {
            editor.putInt(key, (Integer) object);
        }
        else if ("Boolean".equals(objType)) {
            editor.putBoolean(key, (Boolean) object);
        }
        else if ("Float".equals(objType)) {
            editor.putFloat(key, (Float) object);
        }
        else if ("Long".equals(objType)) {
            editor.putLong(key, (Long) object);
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public  Object getParam(String key, Object defaultObject) {
        String objType = defaultObject.getClass().getSimpleName();
        if ("String".equals(objType)) {
         // When the key is missing, the default itself is passed through Decrypt too.
         return   AESUtiles.Decrypt(
              getSharedPreference().getString(key, (String) defaultObject));
        }
        else if ("Integer".equals(objType)) {
            return getSharedPreference().getInt(key, (Integer) defaultObject);
        }
        else if ("Boolean".equals(objType)) {
            return getSharedPreference().getBoolean(key, (Boolean) defaultObject);
        }
        else if ("Float".equals(objType)) {
            return getSharedPreference().getFloat(key, (Float) defaultObject);
        }
        else if ("Long".equals(objType)) {
            return getSharedPreference().getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
