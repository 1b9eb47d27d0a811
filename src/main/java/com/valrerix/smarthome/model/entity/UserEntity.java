/*
 * Holds one user's profile as plain public fields. An instance is filled in one of three ways:
 * field by field, left empty, or copied from one of two server response beans. Both bean
 * constructors map the same seventeen fields and differ only in how each bean names them: one bean
 * exposes appId and familyId as fields with camel-case getters, the other uses snake-case getters
 * such as getSign_info. The getters and setters read and write those same public fields, so a
 * setter call and a direct field write have the same effect. Nothing here validates values or
 * fills in defaults.
 */
package com.valrerix.smarthome.model.entity;

import com.valrerix.smarthome.model.http.response.GetUserInfoResult;
import com.valrerix.smarthome.model.http.response.UserInfoResult;

public class UserEntity {
    /**
     * Long rather than long, so an absent id stays null instead of turning into 0.
     */
    public Long userId;//用户ID
    public Long appId;//应用ID
    
    public String mobile;//手机号码
    public String name;//用户姓名
    public String nickname;//昵称
    public String domain;//域名
    public String gender;//性别
    /**
     * Copied unchanged from whichever bean is passed in; no unit conversion happens here.
     */
    public Long birth;//出生日期

    public String email;//邮件地址
    public String avatar;//头像地址
    public String background;//背景地址
    public Integer status;//用户状态
    public Integer type;//用户类型
    public Integer role;//用户角色
    public String signInfo;//用户个性签名
    /**
     * Integer, unlike the Long userId and appId, so a family id must fit in 32 bits.
     */
    public Integer familyId;//当前家庭ID
    public String wxAvatar;//微信用户头像

    /**
     * Arguments follow the field declaration order. Several neighbouring parameters are Strings,
     * so swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public UserEntity(Long userId, Long appId, String mobile, String name, String nickname, String domain, String gender, Long birth, String email, String avatar, String background, Integer status, Integer type, Integer role, String signInfo, Integer familyId, String wxAvatar) {
        this.userId = userId;
        this.appId = appId;
        this.mobile = mobile;
        this.name = name;
        this.nickname = nickname;
        this.domain = domain;
        this.gender = gender;
        this.birth = birth;
        this.email = email;
        this.avatar = avatar;
        this.background = background;
        this.status = status;
        this.type = type;
        this.role = role;
        this.signInfo = signInfo;
        this.familyId = familyId;
        this.wxAvatar = wxAvatar;
    }

    /**
     * Leaves every field null, because all of them are reference types; callers fill them through
     * setters or direct writes.
     */
    public UserEntity() {

    }


    /**
     * Reads appId and familyId straight from bean fields and the rest through getters; the bean's
     * nick value lands in nickname. A null bean throws NullPointerException on the first read.
     */
    public UserEntity(GetUserInfoResult.UserBean userBean) {
        appId = userBean.appId;
        userId = userBean.getUid();
        mobile = userBean.getMobile();
        name = userBean.getName();
        nickname = userBean.getNick();
        domain = userBean.getDomain();
        gender = userBean.getGender();
        birth = userBean.getBirth();
        email = userBean.getEmail();
        avatar = userBean.getAvatar();
        background = userBean.getBackground();
        status = userBean.getStatus();
        type = userBean.getType();
        role = userBean.getRole();
        signInfo = userBean.getSignInfo();
        familyId = userBean.familyId;
        wxAvatar = userBean.getWxAvatar();
    }


    /**
     * Same mapping as the other bean constructor, but through this bean's differently named
     * getters (getAppid, getSign_info, getFamily_id, getWx_avatar). A field added to one mapping
     * needs the matching line in the other.
     */
    public UserEntity(UserInfoResult.UserBean userBean) {
        appId = userBean.getAppid();
        userId = userBean.getUid();
        mobile = userBean.getMobile();
        name = userBean.getName();
        nickname = userBean.getNick();
        domain = userBean.getDomain();
        gender = userBean.getGender();
        birth = userBean.getBirth();
        email = userBean.getEmail();
        avatar = userBean.getAvatar();
        background = userBean.getBackground();
        status = userBean.getStatus();
        type = userBean.getType();
        role = userBean.getRole();
        signInfo = userBean.getSign_info();
        familyId = userBean.getFamily_id();
        wxAvatar = userBean.getWx_avatar();
    }

    public Long getAppId() {
        return appId;
    }

    public void setBirth(Long birth) {
        this.birth = birth;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getBirth() {
        return birth;
    }

    public String getDomain() {
        return domain;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getRole() {
        return role;
    }

    public String getSignInfo() {
        return signInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public String getWxAvatar() {
        return wxAvatar;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public Integer getFamilyId() {
        return familyId;
    }

    public String getGender() {
        return gender;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    public void setWxAvatar(String wxAvatar) {
        this.wxAvatar = wxAvatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setFamilyId(Integer familyId) {
        this.familyId = familyId;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    // Members that the screens and presenters use.

    // Members that the screens and presenters use.
    public String avatarExtra;

    /**
     * Neither constructor sets avatarExtra and no setter exists for it, so it stays null unless
     * code writes the public field directly.
     */
    public String getAvatarExtra() {
        return this.avatarExtra;
    }
}
