/*
 * Singleton store for the signed-in user's session, family, permissions, push token and assorted
 * app settings, backed by an AppSharedPrefs file named user_info. init must run before any
 * accessor, because each accessor goes through prefs. Most identity getters read a key once and
 * keep it in a nullable cache field. The login and family setters write the preferences and update
 * those caches together, so later reads agree. Unset numeric ids use -1 as a sentinel that is
 * returned but not cached, so each call retries the store; clear2 wipes the file and resets the
 * identity and token caches.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.model.dto.TDUserDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.socket.entity.nano.FamilyInfo;

import app.util.AppSharedPrefs;

import java.util.StringTokenizer;

public class UserPrefs {
    public static final String USER_INFO_PREFS = "user_info"; // 用户信息

    /**
     * 用户信息缓存
     */
    public static final String APP_ID = "app_id";
    public static final String UID = "uid"; // 用户id
    public static final String PHONE_NUM = "phone_num"; // 手机号
    public static final String PASSWD = "passwd"; // 密码
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ACCESS_ADDR = "access_addr"; // 接入服务器地址
    public static final String FAMILY_ID = "family_id"; // 家庭id，登录成功后，必须要让有个值
    public static final String FAMILY_NAME = "family_name";
    public static final String FAMILY_TYPE = "family_type"; // 家庭类型，登录成功后，必须一定要有一个值
    public static final String VERSION_CODE = "version_Code";
    public static final String PHONE_MODEL = "phoneModel";
    public static final String PUSH_TOKEN = "push_token";
    public static final String CHANGE_COLOR = "change_color";
    public static final String ALL_DEVICE_BYTES = "all_device_bytes";
    public static final String USER_DATA = "user_data";
    public static final String LOCATION = "location";
    public static final String IS_EXPERIENCE = "is_experience";//是否有体验码
    public static final String IS_EXPERIENCE_DIALOG = "is_experience_dialog";
    public static final String IS_TABLET = "is_tablet";//是否可使用平板电脑：true可使用，false不可使用
    public static final String IS_FORCE_UPDATE = "is_force_update";
    public static final String FILTRATION_VERSION = "filtration_version";
    public static final String DEFAULT_ICONS_VERSION = "default_icons_version";
    public static final String LOGIN_TYPE = "login_type";
    public static final String GATEWAY_SWITCH = "gateway_switch";//网关版本切换
    public static final String CAPTCHAR_CHECK = "captchar_check";
    public static final String THIRD_PARTY_LOGIN_TOKEN = "third_party_login_token";
    public static final String OPENID = "openid";
    public static final String THEME_STRING_ID = "theme_string_id";
    public static final String NEED_LOGIN = "need_login";
    public static final String TOKEN_EXPIRED_TIME = "token_expired_time";
    public static final String DEVICE_SYNC_TIME = "device_sync_time";
    public static final String VISITOR_TOKEN = "visitor_token";
    public static final String ROLE_ID = "role_id"; // 角色id
    public static final String ROLE_NAME = "role_name"; // 角色名称
    public static final String DEVICE_MANAGE = "device_manage";
    public static final String REGION_MANAGE = "region_manage";
    public static final String MEMBER_MANAGE = "member_manage";
    public static final String LENGTH = "length";
    public static final String RADIUS = "radius";
    public static final String AREA = "area";
    public static final String ROOM = "room";
    public static final String POINTS = "points";
    public static final String SWITCH = "switch";
    public static final String DURATION = "duration";

    public static final String THIRD_PARTY_TD_USER = "third_party_td_user";

    /**
     * Null until init; every accessor below reads or writes through it.
     */
    public AppSharedPrefs prefs;
    public Context context;
    public volatile static UserPrefs instance;

    /**
     * 用户信息
     */

    public boolean cachedFlag;
    /**
     * In these nullable caches, null means not loaded yet, so the getter falls back to the
     * preferences; the login saves fill them and clear2 empties them.
     */
    public Long appIdCache;
    public Long uidCache;
    public Integer familyIdCache;
    public String phoneNumCache;
    public Integer familyTypeCache;
    public String passwdCache;
    public String accessTokenCache;
    public String accessAddrCache;
    public Boolean needLoginCache;
    /**
     * The role and rights fields are overwritten by their getters on every call rather than served
     * from here; savePermission writes only the preferences.
     */
    public long roleId;
    public String roleName;
    public boolean deviceManage;
    public boolean memberManage;
    public boolean regionManage;
    public String pushTokenCache;
    public String changeColorCache;
    // -1 means the version code has not been read from the preferences yet
    public int versionCode = -1;
    public TDUserDto tdUser;
    public String thirdPartyLoginToken;

    /**
     * Double-checked locking: the volatile instance lets the unlocked first check see a fully
     * built object, and the locked second check keeps two threads from each creating one.
     */
    public static UserPrefs getInstance() {
        if (null == instance) {
            synchronized (UserPrefs.class) {
                if (null == instance) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * The write goes through apply, which is asynchronous, and the cache is updated at once, so
     * getPushToken sees the new value before the disk write finishes.
     */
    private void savePushToken(String pushToken) {
        prefs.edit().putString(PUSH_TOKEN, pushToken).apply();
        pushTokenCache = pushToken;
    }

    public String getPhoneModel() {
        return prefs.getString(PHONE_MODEL, "");
    }

    /**
     * A stored null is not cached, so while no phone number is saved each call reads the
     * preferences again.
     */
    public String getPhoneNum() {
        return phoneNumCache == null
                ? (phoneNumCache = prefs.getString(PHONE_NUM, null))
                : phoneNumCache;
    }

    public String getPushToken() {
        return pushTokenCache == null
                ? (pushTokenCache = prefs.getString(PUSH_TOKEN, null))
                : pushTokenCache;
    }

    /**
     * Reads the store on every call and mirrors the value into regionManage; the role and other
     * right getters follow the same pattern.
     */
    public boolean isRegionManage() {
        return regionManage = prefs.getBoolean(REGION_MANAGE, false);
    }

    public long getRoleId() {
        return roleId = prefs.getLong(ROLE_ID, 0);
    }

    public String getRoleName() {
        return roleName = prefs.getString(ROLE_NAME, "");
    }

    /**
     * Returns the object kept by saveTdUser if there is one; otherwise it parses the stored JSON
     * on each call without keeping the result. Missing or empty JSON gives null, and JSON that
     * Gson cannot parse is logged and also gives null.
     */
    public TDUserDto getTdUser() {
        if (tdUser != null) {
            return tdUser;
        }
        String json = prefs.getString(THIRD_PARTY_TD_USER, "");
        if (json.length() > 0) {
            try {
                TDUserDto data = new Gson().fromJson(json, TDUserDto.class);
                return data;
            } catch (Exception e) {
                Log.e("TDUserDto", "TDUserDto=" + json);
                return null;
            }
        }
        return null;
    }

    public String getThemeStringId() {
        return prefs.getString(THEME_STRING_ID, "");
    }

    public String getThirdPartyLoginToken() {
        return thirdPartyLoginToken == null
                ? (thirdPartyLoginToken = prefs.getString(THIRD_PARTY_LOGIN_TOKEN, null))
                : thirdPartyLoginToken;
    }

    /**
     * The expiry is kept as a string, and "0" is returned when none was saved.
     */
    public String getTokenExpiredTime() {
        return prefs.getString(TOKEN_EXPIRED_TIME, "0");
    }

    /**
     * Example: with no UID saved, getLong gives -1, so the cache is set back to null and -1L is
     * returned, and the next call reads again. A saved uid such as 42 stays cached until clear2.
     */
    public Long getUid() {
        if (uidCache == null) {
            uidCache = prefs.getLong(UID, -1);
            if (uidCache == -1) {
                uidCache = null;
                return -1L;
            }
        }
        return uidCache;
    }

    public boolean isUserData() {
        return prefs.getBoolean(USER_DATA, false);
    }

    /**
     * -1 is both the not-loaded marker and the default, so while no version code is stored every
     * call reads the preferences.
     */
    public int getVersionCode() {
        return versionCode != -1
                ? versionCode
                : (versionCode = prefs.getInt(VERSION_CODE, -1));
    }

    public String getVisitorToken() {
        return prefs.getString(VISITOR_TOKEN, "");
    }

    public boolean isExperience() {
        return prefs.getBoolean(IS_EXPERIENCE, false);
    }

    public boolean isExperienceDialog() {
        return prefs.getBoolean(IS_EXPERIENCE_DIALOG, false);
    }

    public boolean isForceUpdate() {
        return prefs.getBoolean(IS_FORCE_UPDATE, false);
    }

    /**
     * Family type 1 marks the owner; an unset type returns -1 and so counts as not owner.
     */
    public boolean isFamilyOwner() {
        return getFamilyType() == 1;
    }

    /**
     * Null until the first read, after which it holds the stored value or false.
     */
    public boolean isNeedLogin() {
        return needLoginCache != null
                ? needLoginCache
                : (needLoginCache = prefs.getBoolean(NEED_LOGIN, false));
    }

    public boolean isTablet() {
        return prefs.getBoolean(IS_TABLET, false);
    }

    /**
     * Throws RuntimeException unless uid, family id and family type are all set (not -1) and the
     * phone number and access token are non-empty. When the login type is "password", which is
     * also the default, a stored password is required too; any other type skips that check.
     */
    public void checkLoginState() {
        if (getLoginType().equals("password")) {
            if (getUid() == -1 || getFamilyId() == -1 || getFamilyType() == -1 || TextUtils.isEmpty(getPhoneNum())
                    || TextUtils.isEmpty(getPasswd()) || TextUtils.isEmpty(getAccessToken())) {
                throw new RuntimeException("Login state exception");
            }
        } else {
            if (getUid() == -1 || getFamilyId() == -1 || getFamilyType() == -1 || TextUtils.isEmpty(getPhoneNum())
                    || TextUtils.isEmpty(getAccessToken())) {
                throw new RuntimeException("Login state exception");
            }
        }
    }

    public void init(Context context) {
        this.context = context;
        // Mode 0 opens the user_info file in private mode.
        this.prefs = new AppSharedPrefs(context, USER_INFO_PREFS, 0);
    }

    public void setAllDeviceBytes(String bytes) {
        prefs.edit().putString(ALL_DEVICE_BYTES, bytes).apply();
    }

    /**
     * The cache is updated with the write, so getChangeColor and getColorMode return the new value
     * at once.
     */
    public void setChangeColor(String color) {
        prefs.edit().putString(CHANGE_COLOR, color).apply();
        changeColorCache = color;
    }

    public String getAllDeviceBytes() {
        return prefs.getString(ALL_DEVICE_BYTES, "");
    }

    public void setFiltrationVersion(String version) {
        prefs.edit().putString(FILTRATION_VERSION, version).apply();
    }

    /**
     * Null stores an empty string. Otherwise the token gets a vendor prefix and a "1" field, e.g.
     * "abc" becomes "HW:1:abc"; the OP, VI and MI setters follow the same shape.
     */
    public void setHwPushToken(String pushToken) {
        if (pushToken == null) {
            savePushToken("");
        } else {
            savePushToken("HW:" + "1" + ":" + pushToken);
        }
    }

    public void setJpPushToken(String pushToken) {
        if (pushToken == null) {
            savePushToken("");
        } else {
            // Example: "abc" is stored as "JP:abc", without the middle "1" field the other vendors
            // use.
            savePushToken("JP:" + pushToken);
        }
    }

    /**
     * Area, duration, length, points, radius and room are stored as plain strings and read back as
     * "" when unset.
     */
    public void setArea(String version) {
        prefs.edit().putString(AREA, version).apply();
    }

    public void setDuration(String version) {
        prefs.edit().putString(DURATION, version).apply();
    }

    public void setLength(String version) {
        prefs.edit().putString(LENGTH, version).apply();
    }

    public void setPoints(String version) {
        prefs.edit().putString(POINTS, version).apply();
    }

    public void setRadius(String version) {
        prefs.edit().putString(RADIUS, version).apply();
    }

    public void setRoom(String version) {
        prefs.edit().putString(ROOM, version).apply();
    }

    /**
     * checkLoginState compares the stored value with "password" to decide whether a saved password
     * is required.
     */
    public void setLoginType(String phoneNum) {
        prefs.edit().putString(LOGIN_TYPE, phoneNum).apply();
    }

    public String getArea() {
        return prefs.getString(AREA, "");
    }

    public void setOpPushToken(String pushToken) {
        if (pushToken == null) {
            savePushToken("");
        } else {
            savePushToken("OP:" + "1" + ":" + pushToken);
        }
    }

    public String getLength() {
        return prefs.getString(LENGTH, "");
    }

    public String getPoints() {
        return prefs.getString(POINTS, "");
    }

    public String getRadius() {
        return prefs.getString(RADIUS, "");
    }

    public String getRoom() {
        return prefs.getString(ROOM, "");
    }

    public boolean isSwitch() {
        return prefs.getBoolean(SWITCH, false);
    }

    public void setViPushToken(String pushToken) {
        if (pushToken == null) {
            savePushToken("");
        } else {
            savePushToken("VI:" + "1" + ":" + pushToken);
        }
    }

    public void setMiPushToken(String pushToken) {
        if (pushToken == null) {
            savePushToken("");
        } else {
            savePushToken("MI:" + "1" + ":" + pushToken);
        }
    }

    public boolean isMemberManage() {
        return memberManage = prefs.getBoolean(MEMBER_MANAGE, false);
    }

    /**
     * A missing password stays null and is not cached, so each call reads again;
     * saveThirdPartyLogin clears this cache to force a fresh read.
     */
    public String getPasswd() {
        if (passwdCache != null) {
            return passwdCache;
        }
        return passwdCache = prefs.getString(PASSWD, null);
    }

    public void setExperience(boolean is_experience) {
        prefs.edit().putBoolean(IS_EXPERIENCE, is_experience).apply();
    }

    public void setForceUpdate(boolean isForceUpdate) {
        prefs.edit().putBoolean(IS_FORCE_UPDATE, isForceUpdate).apply();
    }

    public void setGatewaySwitch(boolean version) {
        prefs.edit().putBoolean(GATEWAY_SWITCH, version).apply();
    }

    public void setSwitch(boolean on) {
        prefs.edit().putBoolean(SWITCH, on).apply();
    }

    /**
     * Defaults to "1" when nothing is stored, and that default is then cached.
     */
    public String getChangeColor() {
        return changeColorCache != null
                ? changeColorCache
                : (changeColorCache = prefs.getString(CHANGE_COLOR, "1"));
    }

    /**
     * Defaults to "1.000" when unset, the same default getFiltrationVersion uses.
     */
    public String getDefaultIconsVersion() {
        return prefs.getString(DEFAULT_ICONS_VERSION, "1.000");
    }

    public void setNeedLogin(boolean needLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NEED_LOGIN, needLogin);
        editor.apply();
        this.needLoginCache = needLogin;
    }

    /**
     * Expects at least 32 comma-separated integers, as setDeviceSyncTime writes for a 32-element
     * array. Fewer tokens make nextToken throw NoSuchElementException, and a non-number makes
     * parseInt throw NumberFormatException. With nothing stored it returns 32 zeros.
     */
    public int[] getDeviceSyncTime() {
        String timeStr = prefs.getString(DEVICE_SYNC_TIME, "");
        Log.i("info", "getDeviceSyncTime---" + timeStr);
        if (!TextUtils.isEmpty(timeStr)) {
            StringTokenizer st = new StringTokenizer(timeStr, ",");
            // Tokens after the 32nd are ignored.
            int[] deviceSyncTime = new int[32];
            for (int i = 0; i < 32; i++) {
                deviceSyncTime[i] = Integer.parseInt(st.nextToken());
            }
            return deviceSyncTime;
        } else {
            return new int[32];
        }
    }

    public void setUserData(boolean is_experience) {
        prefs.edit().putBoolean(USER_DATA, is_experience).apply();
    }

    /**
     * Same sentinel handling as getUid: -1 is returned but not cached.
     */
    public int getFamilyType() {
        if (familyTypeCache != null) {
            return familyTypeCache;
        }
        familyTypeCache = prefs.getInt(FAMILY_TYPE, -1);
        if (familyTypeCache == -1) {
            familyTypeCache = null;
            return -1;
        }
        return familyTypeCache;
    }

    public String getFiltrationVersion() {
        return prefs.getString(FILTRATION_VERSION, "1.000");
    }

    /**
     * Unlike the other flags, this one defaults to true when never set.
     */
    public boolean isGatewaySwitch() {
        return prefs.getBoolean(GATEWAY_SWITCH, true);
    }

    public void setOpenid(String openid) {
        prefs.edit().putString(OPENID, openid).apply();
    }

    public String getDuration() {
        return prefs.getString(DURATION, "");
    }

    public void setPhoneModel(String version) {
        prefs.edit().putString(PHONE_MODEL, version).apply();
    }

    /**
     * commit writes synchronously, so the theme id is on disk when this returns; its boolean
     * result is ignored.
     */
    public void setThemeStringId(String id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(THEME_STRING_ID, id);
        editor.commit();
    }

    public void setThirdPartyLoginToken(String thirdLoginToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(THIRD_PARTY_LOGIN_TOKEN, thirdLoginToken);
        editor.apply();
        this.thirdPartyLoginToken = thirdLoginToken;
    }

    public void setTokenExpiredTime(String tokenExpiredTime) {
        prefs.edit().putString(TOKEN_EXPIRED_TIME, tokenExpiredTime).apply();
    }

    public void setVisitorToken(String visitorToken) {
        prefs.edit().putString(VISITOR_TOKEN, visitorToken).apply();
    }

    public boolean isLocation() {
        return prefs.getBoolean(LOCATION, false);
    }

    /**
     * Defaults to "password", so a user who never set a type gets the password checks in
     * checkLoginState.
     */
    public String getLoginType() {
        return prefs.getString(LOGIN_TYPE, "password");
    }

    /**
     * Same effect as saveAccessToken: the token is written and cached together.
     */
    public void setAccessToken(String accessToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.apply();
        this.accessTokenCache = accessToken;
    }

    /**
     * Joins every element with a trailing comma, e.g. {5, 7} becomes "5,7,"; StringTokenizer skips
     * the empty tail when it is read back. getDeviceSyncTime needs at least 32 values, so a
     * shorter array cannot be read back.
     */
    public void setDeviceSyncTime(int[] deviceSyncTime) {
        String str = "";
        for (int i = 0; i < deviceSyncTime.length; i++) {
            str = str + deviceSyncTime[i] + ",";
        }
        Log.i("info", "setDeviceSyncTime---" + str);
        prefs.edit().putString(DEVICE_SYNC_TIME, str).apply();
    }

    /**
     * Resetting the cache to -1 after the synchronous commit makes the next getVersionCode load
     * the value just written.
     */
    public void setVersionCode(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(VERSION_CODE, versionCode);
        editor.commit();
        this.versionCode = -1;
    }

    public void setExperienceDialog(boolean isShow) {
        prefs.edit().putBoolean(IS_EXPERIENCE_DIALOG, isShow).apply();
    }

    public void setDefaultIconsVersion(String version) {
        prefs.edit().putString(DEFAULT_ICONS_VERSION, version).apply();
    }

    /**
     * Same -1 sentinel handling as getUid.
     */
    public Long getAppId() {
        if (appIdCache != null) {
            return appIdCache;
        }
        appIdCache = prefs.getLong(APP_ID, -1);
        if (appIdCache == -1) {
            appIdCache = null;
            return -1L;
        }
        return appIdCache;
    }

    public boolean isCaptcharCheck() {
        return prefs.getBoolean(CAPTCHAR_CHECK, false);
    }

    public void setMemberManage(boolean canMember) {
        prefs.edit().putBoolean(MEMBER_MANAGE, canMember).apply();
    }

    /**
     * Returns -1, not null, when no family id is stored, and the cache stays empty so a later
     * stored value is picked up.
     */
    public Integer getFamilyId() {
        if (familyIdCache != null) {
            return familyIdCache;
        }
        familyIdCache = prefs.getInt(FAMILY_ID, -1);
        if (familyIdCache == -1) {
            familyIdCache = null;
            return -1;
        }
        return familyIdCache;
    }

    public String getOpenid() {
        return prefs.getString(OPENID, "");
    }

    public String getAccessToken() {
        return accessTokenCache != null
                ? accessTokenCache
                : (accessTokenCache = prefs.getString(ACCESS_TOKEN, null));
    }

    public void setLocation(boolean location) {
        prefs.edit().putBoolean(LOCATION, location).apply();
    }

    public boolean isDeviceManage() {
        return deviceManage = prefs.getBoolean(DEVICE_MANAGE, false);
    }

    public String getAccessAddr() {
        return accessAddrCache != null
                ? accessAddrCache
                : (accessAddrCache = prefs.getString(ACCESS_ADDR, null));
    }

    public void setTablet(boolean isTablet) {
        prefs.edit().putBoolean(IS_TABLET, isTablet).apply();
    }

    public void setCaptcharCheck(boolean captcharCheck) {
        prefs.edit().putBoolean(CAPTCHAR_CHECK, captcharCheck).apply();
    }

    public void saveAccessToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ACCESS_TOKEN, token);
        editor.apply();
        this.accessTokenCache = token;
    }

    /**
     * Writes the ids, phone number, access token, third-party id and access address in one apply,
     * then fills the matching caches. No password is written, and clearing passwdCache makes the
     * next getPasswd read PASSWD from the store again.
     */
    public void saveThirdPartyLogin(UserInfoResult.UserBean userBean, String thirdPartyId, String accessToken, String addr) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(APP_ID, userBean.appid);
        editor.putLong(UID, userBean.uid);
        editor.putInt(FAMILY_ID, userBean.family_id);
        editor.putString(PHONE_NUM, userBean.mobile);
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.putString(THIRD_PARTY_LOGIN_TOKEN, thirdPartyId);
        editor.putString(ACCESS_ADDR, addr);
        editor.apply();

        appIdCache = userBean.appid;
        uidCache = userBean.uid;
        familyIdCache = userBean.family_id;
        phoneNumCache = userBean.mobile;
        accessAddrCache = addr;
        accessTokenCache = accessToken;
        thirdPartyLoginToken = thirdPartyId;
        passwdCache = null;
    }

    /**
     * Serialises with Gson; the kept object is what getTdUser returns until clear2 drops it.
     */
    public void saveTdUser(TDUserDto tdUser) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(THIRD_PARTY_TD_USER, new Gson().toJson(tdUser));
        editor.apply();
        this.tdUser = tdUser;
    }

    /**
     * Ownership here comes from the given entity's state rather than the stored family type; state
     * 1 returns true.
     */
    public boolean isFamilyEntityOwner(FamilyInfoEntity info) {
        return info.getState() == 1;
    }


    public boolean isFamilyInfoOwner(FamilyInfo info) {
        return info.status == 1;
    }


    public void setFamilyType(int familyType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(FAMILY_TYPE, familyType);
        editor.apply();
        this.familyTypeCache = familyType;
    }

    /**
     * familyId is unboxed for putInt, so a null argument throws NullPointerException.
     */
    public void setFamilyId(Integer familyId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(FAMILY_ID, familyId);
        editor.apply();
        this.familyIdCache = familyId;
    }

    /**
     * Both keys go in a single apply, so the family id and type are written together.
     */
    public void setFamilyIdAndType(Integer familyId, int familyType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(FAMILY_ID, familyId);
        editor.putInt(FAMILY_TYPE, familyType);
        editor.apply();
        this.familyIdCache = familyId;
        this.familyTypeCache = familyType;
    }

    /**
     * Rights go only to the preferences; isDeviceManage and the other right getters reread them on
     * each call.
     */
    public void savePermission(UserInfoResult.UserBean userBean) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(ROLE_ID, userBean.role_id);
        editor.putString(ROLE_NAME, userBean.role_name);
        editor.putBoolean(DEVICE_MANAGE, userBean.device_manage);
        editor.putBoolean(REGION_MANAGE, userBean.region_manage);
        editor.putBoolean(MEMBER_MANAGE, userBean.member_manage);

        Log.i("info", userBean.device_manage + "===savePermission===" + userBean.role_name);
        editor.apply();
    }

    /**
     * Like saveThirdPartyLogin, except that it stores the password and leaves the third-party
     * token alone. A password login needs all of these values to pass checkLoginState.
     */
    public void saveLogin(UserInfoResult.UserBean userBean, String passwd, String accessToken, String addr) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(APP_ID, userBean.appid);
        editor.putLong(UID, userBean.uid);
        editor.putInt(FAMILY_ID, userBean.family_id);
        editor.putString(PHONE_NUM, userBean.mobile);
        editor.putString(PASSWD, passwd);
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.putString(ACCESS_ADDR, addr);
        editor.apply();
        familyIdCache = userBean.family_id;
        appIdCache = userBean.appid;
        uidCache = userBean.uid;
        phoneNumCache = userBean.mobile;
        passwdCache = passwd;
        accessAddrCache = addr;
        accessTokenCache = accessToken;
    }

    public void clear2() {
        // commit runs synchronously, so every key in the file, push token and theme included, is
        // gone before the caches are reset.
        prefs.edit().clear().commit();
        uidCache = null;
        phoneNumCache = null;
        passwdCache = null;
        accessAddrCache = null;
        accessTokenCache = null;
        familyIdCache = null;
        needLoginCache = null;
        familyTypeCache = null;
        appIdCache = null;
        thirdPartyLoginToken = null;
        tdUser = null;
        pushTokenCache = null;
    }

    // The same settings under the other names that the callers use.
    public static UserPrefs instance() {
        return getInstance();
    }

    public Long getUserId() {
        return getUid();
    }

    public Long getSUid() {
        return getUid();
    }

    /** The user's type in the current family (getFamilyType): 1 the owner, 2 a member. */
    public int getRole() {
        return getFamilyType();
    }

    /**
     * Whether the user may manage the family's devices. The family types say no more than owner (1) or not: a
     * transfer leaves the former owner 2, the type a login starts with, so 2 is a plain member's. The appliance
     * screens beside the one that asks this show the delete button on the device-manage right.
     */
    public boolean isAdmin() {
        return isDeviceManage();
    }

    public String getColorMode() {
        return getChangeColor();
    }

    public void setColorMode(String colorMode) {
        setChangeColor(colorMode);
    }

    public void saveFamily(int familyId, int familyOriginalId) {
        // Goes through setFamilyId, which updates both the store and the cache.
        setFamilyId(familyId);
    }

    /** Keeps the signed-in user's ids, family and rights from a user-info answer. */
    public void saveUser(UserInfoResult.UserBean userBean) {
        // Ids and phone number go in one apply, and savePermission then writes the rights in a
        // second apply; the access token and password are left as they were.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(APP_ID, userBean.appid);
        editor.putLong(UID, userBean.uid);
        editor.putInt(FAMILY_ID, userBean.family_id);
        editor.putString(PHONE_NUM, userBean.mobile);
        editor.apply();
        familyIdCache = userBean.family_id;
        appIdCache = userBean.appid;
        uidCache = userBean.uid;
        phoneNumCache = userBean.mobile;
        savePermission(userBean);
    }

    public boolean hasFamily() {
        // getFamilyId gives -1 when unset, so only a stored positive id counts as having a family.
        Integer familyId = getFamilyId();
        return familyId != null && familyId > 0;
    }

    /** The owner and a member allowed to manage members can add members. */
    public boolean canAddMember() {
        // getRole returns the family type, so the owner (1) passes whatever the member-manage
        // right says.
        return getRole() == 1 || isMemberManage();
    }
}
