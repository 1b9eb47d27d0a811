/*
 * Holds one key of an appliance together with the appliance's name and alias, filled either field
 * by field or from an ApplianceKey. update and copyAndUpdate map the ApplianceKey onto fields with
 * different names. Identity for equals and hashCode rests on keyId alone, with null handled.
 */
package com.valrerix.smarthome.model.entity;

import com.valrerix.smarthome.socket.entity.nano.ApplianceKey;

public class CustomApplianceKeyEntity implements Cloneable {
    /**
     * 主键id
     */
    public Long keyId;

    /**
     * 按键代号
     */
    public String keyCode;

    /**
     * 按键名
     */
    public String keyName;

    public String keyType;

    /**
     * 所在设备逻辑名
     */
    public String applianceName;

    /**
     * 所在设备别名
     */
    public String applianceAlias;


    public CustomApplianceKeyEntity() {
    }

    public CustomApplianceKeyEntity(Long keyId, String keyCode, String keyName,String keyType, String applianceName,
                                    String applianceAlias) {
        this.keyId = keyId;
        this.keyCode = keyCode;
        this.keyName = keyName;
        this.keyType = keyType;
        this.applianceName = applianceName;
        this.applianceAlias = applianceAlias;
    }

    public CustomApplianceKeyEntity(String applianceName, String applianceAlias, ApplianceKey applianceKey) {
        update(applianceName,applianceAlias,applianceKey);
    }

    /**
     * keyId takes getKeyType cast to long and boxed, keyCode takes getKeyValue, keyName takes
     * getKeyName and keyType takes getKeyData. id, name and title are not touched.
     */
    public void update(String applianceName, String applianceAlias, ApplianceKey applianceKey) {
        this.keyId = (long) applianceKey.getKeyType();
        this.keyCode = applianceKey.getKeyValue();
        this.keyName = applianceKey.getKeyName();
        this.keyType = applianceKey.getKeyData();
        this.applianceName = applianceName;
        this.applianceAlias = applianceAlias;
    }

    /**
     * Copies this entity, then overwrites all six mapped fields. The fallback builds through the
     * same mapping, so the two branches differ only in id, name and title, which the clone keeps
     * and the fallback leaves at their defaults.
     */
    public CustomApplianceKeyEntity copyAndUpdate(String applianceName, String applianceAlias, ApplianceKey applianceKey){
        CustomApplianceKeyEntity entity;
        try {
            entity = (CustomApplianceKeyEntity) this.clone();
            entity.update(applianceName,applianceAlias,applianceKey);
        }catch (CloneNotSupportedException ex){
            entity = new CustomApplianceKeyEntity(applianceName,applianceAlias,applianceKey);
        }
        return entity;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Equality by keyId only; two entities whose keyId is null are equal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || CustomApplianceKeyEntity.class != other.getClass()) {
            return false;
        }
        CustomApplianceKeyEntity otherEntity = (CustomApplianceKeyEntity) other;
        return keyId != null ? keyId.equals(otherEntity.keyId) : otherEntity.keyId == null;
    }

    /**
     * 0 for a null keyId, matching equals.
     */
    @Override
    public int hashCode() {
        return keyId != null ? keyId.hashCode() : 0;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    public String getApplianceAlias() {
        return applianceAlias;
    }

    public void setApplianceAlias(String applianceAlias) {
        this.applianceAlias = applianceAlias;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) { this.keyType = keyType;}

    // Members that the screens and presenters use.
    public long id;
    /**
     * id, name and title are assigned only directly; no constructor, update or copy sets them, and
     * they play no part in equality.
     */
    public String name;
    public String title;
}
