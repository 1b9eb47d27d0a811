/*
 * Holds one key position: its sort index, creation and update times and an enabled flag. Identity
 * for equals and hashCode is posId alone.
 */
package com.valrerix.smarthome.model.entity;

public class CustomApplianceKeyPosEntity {

    public Long posId;

    /**
     * 编号
     */
    public int sortIndex;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 更新时间
     */
    public long updateTime;

    /**
     * 是否可用
     */
    public boolean enabled = true;

    /**
     * This constructor and the posId one leave enabled true through its initializer; only the full
     * constructor or setEnabled can make it false.
     */
    public CustomApplianceKeyPosEntity() {
    }

    public CustomApplianceKeyPosEntity(Long posId) {
        this.posId = posId;
    }
    public CustomApplianceKeyPosEntity(Long posId,int sortIndex,long createTime, long updateTime, boolean enabled) {
        this.posId = posId;
        this.sortIndex = sortIndex;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.enabled = enabled;
    }

    /**
     * Compares posId with Long.equals, so a null posId on this object throws NullPointerException,
     * while a null posId on the other object just gives false.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || CustomApplianceKeyPosEntity.class != other.getClass()) {
            return false;
        }
        CustomApplianceKeyPosEntity otherEntity = (CustomApplianceKeyPosEntity) other;
        return posId.equals(otherEntity.posId);
    }

    /**
     * Throws NullPointerException when posId is null, as equals does.
     */
    @Override
    public int hashCode() {
        return posId.hashCode();
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
