/*
 * Models a login response: body and msg come from BaseObtain, and data holds a DataBean tree.
 * DataBean carries the account and token plus three nested parts: cloud settings in CloudBean, the
 * user record in UserBean and a list of DevBean devices. Every member is a public field with a
 * matching getter and setter, and no accessor copies or checks anything. So a null field reads
 * back as null, and a returned object or list is the live one. Numeric fields read zero when never
 * set, which looks the same as a received zero.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;

import java.util.List;

/**
 * description :  登录返回解析类
 */
public class LoginObtain extends BaseObtain {

    /**
     * Null until set; every DataBean value is reached through this field.
     */
    public DataBean data;

    /**
     * body and msg are not declared in this class, so these accessors read and write fields
     * inherited from BaseObtain.
     */
    public String getBody() {
        return body;
    }

    /**
     * Replaces the inherited body value without any check.
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the held object itself, so changes made through it show up in this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean; passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A static nested class, so it can be created without a LoginObtain instance and holds no
     * reference to one.
     */
    public static class DataBean {

        /**
         * This account is separate from UserBean.userName, and nothing here keeps the two in step.
         */
        public String account;
        /**
         * Null until set; getCloud returns it without creating a default.
         */
        public CloudBean cloud;
        /**
         * Kept as a plain String; nothing here checks its form.
         */
        public String token;
        public UserBean user;
        /**
         * A null list and an empty list are different states, and getDev returns whichever one was
         * set.
         */
        public List<DevBean> dev;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public CloudBean getCloud() {
            return cloud;
        }

        public void setCloud(CloudBean cloud) {
            this.cloud = cloud;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Returns the list itself rather than a copy, so adding or removing elements through it
         * changes this DataBean.
         */
        public List<DevBean> getDev() {
            return dev;
        }

        /**
         * Stores the given reference, so later changes to the caller's list show up here.
         */
        public void setDev(List<DevBean> dev) {
            this.dev = dev;
        }

        /**
         * Groups the cloud settings: AWS key ID and secret, bucket, region, domain name and two
         * record flags, with a result code and a time.
         */
        public static class CloudBean {

            /**
             * The key ID and the secret are plain public Strings, readable by any code that holds
             * this object.
             */
            public String awsAccessKeyId;
            public String awsBucketName;
            public String awsSecretAccessKey;
            public String domainName;
            /**
             * The record flags are Strings rather than booleans, so callers must compare text
             * values themselves.
             */
            public String picRecordEnable;
            public String region;
            /**
             * An int that reads 0 when never set, the same as a received 0.
             */
            public int result;
            /**
             * A long that reads 0 when never set; this class does not fix its unit.
             */
            public long time;
            public String vencRecordEnable;

            public String getAwsAccessKeyId() {
                return awsAccessKeyId;
            }

            public void setAwsAccessKeyId(String awsAccessKeyId) {
                this.awsAccessKeyId = awsAccessKeyId;
            }

            public String getAwsBucketName() {
                return awsBucketName;
            }

            public void setAwsBucketName(String awsBucketName) {
                this.awsBucketName = awsBucketName;
            }

            public String getAwsSecretAccessKey() {
                return awsSecretAccessKey;
            }

            public void setAwsSecretAccessKey(String awsSecretAccessKey) {
                this.awsSecretAccessKey = awsSecretAccessKey;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public String getPicRecordEnable() {
                return picRecordEnable;
            }

            public void setPicRecordEnable(String picRecordEnable) {
                this.picRecordEnable = picRecordEnable;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getVencRecordEnable() {
                return vencRecordEnable;
            }

            public void setVencRecordEnable(String vencRecordEnable) {
                this.vencRecordEnable = vencRecordEnable;
            }
        }

        /**
         * Holds the user record, with identity, contact fields, password, login time and MAC
         * address.
         */
        public static class UserBean {

            /**
             * An int defaulting to 0, while AddEquipment and EquipmentQuery take the user ID as a
             * String, so passing this value there needs a conversion such as String.valueOf.
             */
            public int userID;
            public String userName;
            public String mail;
            public String phone;
            public String userPassword;
            /**
             * loginTime is a String but createTime is a long, so the two times use different
             * representations.
             */
            public String loginTime;
            public String macAddr;
            public long createTime;
            /**
             * Typed Object, so any value can be stored here, and callers must check its type
             * before use.
             */
            public Object appleSound;

            /**
             * Returns the int as stored, 0 if it was never set.
             */
            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMail() {
                return mail;
            }

            public void setMail(String mail) {
                this.mail = mail;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUserPassword() {
                return userPassword;
            }

            public void setUserPassword(String userPassword) {
                this.userPassword = userPassword;
            }

            public String getLoginTime() {
                return loginTime;
            }

            public void setLoginTime(String loginTime) {
                this.loginTime = loginTime;
            }

            public String getMacAddr() {
                return macAddr;
            }

            public void setMacAddr(String macAddr) {
                this.macAddr = macAddr;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public Object getAppleSound() {
                return appleSound;
            }

            public void setAppleSound(Object appleSound) {
                this.appleSound = appleSound;
            }
        }

        /**
         * Describes one entry in the device list; many fields are typed Object, so they accept any
         * value and readers must test with instanceof before casting.
         */
        public static class DevBean {

            /**
             * sn, did and didcheck are separate Strings, and nothing here keeps them consistent
             * with each other or with equipment_sn in the request beans.
             */
            public String sn;
            public String initString;
            public String did;
            public String equipment_password;
            /**
             * own is an int, as are battery and ownerId below; all default to 0, so an unset value
             * cannot be told apart from a received 0.
             */
            public int own;
            public String devType;
            public Object openPwd;
            public String equipment_name;
            public String didcheck;
            public int battery;
            public int ownerId;
            public long createTime;
            /**
             * A String, the same type as the utc parameter of AddEquipment.
             */
            public String utc;
            /**
             * From here to the end of the field list, every field is Object and its getter returns
             * it uncast.
             */
            public Object loginTime;
            public Object loginSecond;
            public Object status;
            public Object appUnlockKey;
            public Object gateway;
            public Object buildingName;
            public Object subDistrictName;
            public Object communityName;
            public Object unitName;
            public Object bindingId;
            public Object device_key;
            public Object addKey;
            public Object remark;
            public Object identity;
            /**
             * By JavaBeans rules the accessors getBSIR and getBUnlockPush name the properties BSIR
             * and BUnlockPush, because Introspector leaves a name whose first two letters are
             * capitals unchanged; mappers that work by property and mappers that work by field see
             * different names.
             */
            public Object bSIR;
            public Object bUnlockPush;
            public Object snType;

            /**
             * The accessors below return and store the fields directly, and every setter accepts
             * null.
             */
            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getInitString() {
                return initString;
            }

            public void setInitString(String initString) {
                this.initString = initString;
            }

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public String getEquipment_password() {
                return equipment_password;
            }

            public void setEquipment_password(String equipment_password) {
                this.equipment_password = equipment_password;
            }

            public int getOwn() {
                return own;
            }

            public void setOwn(int own) {
                this.own = own;
            }

            public String getDevType() {
                return devType;
            }

            public void setDevType(String devType) {
                this.devType = devType;
            }

            /**
             * openPwd is Object, unlike the String equipment_password, so its type is not fixed.
             */
            public Object getOpenPwd() {
                return openPwd;
            }

            public void setOpenPwd(Object openPwd) {
                this.openPwd = openPwd;
            }

            public String getEquipment_name() {
                return equipment_name;
            }

            public void setEquipment_name(String equipment_name) {
                this.equipment_name = equipment_name;
            }

            public String getDidcheck() {
                return didcheck;
            }

            public void setDidcheck(String didcheck) {
                this.didcheck = didcheck;
            }

            public int getBattery() {
                return battery;
            }

            public void setBattery(int battery) {
                this.battery = battery;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUtc() {
                return utc;
            }

            public void setUtc(String utc) {
                this.utc = utc;
            }

            public Object getLoginTime() {
                return loginTime;
            }

            public void setLoginTime(Object loginTime) {
                this.loginTime = loginTime;
            }

            public Object getLoginSecond() {
                return loginSecond;
            }

            public void setLoginSecond(Object loginSecond) {
                this.loginSecond = loginSecond;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getAppUnlockKey() {
                return appUnlockKey;
            }

            public void setAppUnlockKey(Object appUnlockKey) {
                this.appUnlockKey = appUnlockKey;
            }

            public Object getGateway() {
                return gateway;
            }

            public void setGateway(Object gateway) {
                this.gateway = gateway;
            }

            public Object getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(Object buildingName) {
                this.buildingName = buildingName;
            }

            public Object getSubDistrictName() {
                return subDistrictName;
            }

            public void setSubDistrictName(Object subDistrictName) {
                this.subDistrictName = subDistrictName;
            }

            public Object getCommunityName() {
                return communityName;
            }

            public void setCommunityName(Object communityName) {
                this.communityName = communityName;
            }

            public Object getUnitName() {
                return unitName;
            }

            public void setUnitName(Object unitName) {
                this.unitName = unitName;
            }

            public Object getBindingId() {
                return bindingId;
            }

            public void setBindingId(Object bindingId) {
                this.bindingId = bindingId;
            }

            public Object getDevice_key() {
                return device_key;
            }

            public void setDevice_key(Object device_key) {
                this.device_key = device_key;
            }

            public Object getAddKey() {
                return addKey;
            }

            public void setAddKey(Object addKey) {
                this.addKey = addKey;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getIdentity() {
                return identity;
            }

            public void setIdentity(Object identity) {
                this.identity = identity;
            }

            /**
             * Returns the same reference that setBSIR stored, with no cast or copy.
             */
            public Object getBSIR() {
                return bSIR;
            }

            public void setBSIR(Object bSIR) {
                this.bSIR = bSIR;
            }

            public Object getBUnlockPush() {
                return bUnlockPush;
            }

            public void setBUnlockPush(Object bUnlockPush) {
                this.bUnlockPush = bUnlockPush;
            }

            /**
             * None of these nested classes defines equals or hashCode, so two instances compare
             * equal only when they are the same object.
             */
            public Object getSnType() {
                return snType;
            }

            public void setSnType(Object snType) {
                this.snType = snType;
            }
        }
    }
}
