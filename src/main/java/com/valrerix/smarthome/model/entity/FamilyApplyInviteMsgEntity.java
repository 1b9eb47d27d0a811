/*
 * Holds one family apply or invite message as a Parcelable record. It can be built from a full
 * FamilyActionMsg, from a shorter FamilyActionMsgNotification that fills fewer fields, or from the
 * all-argument constructor. applyId is its identity in equals, hashCode and getMsgId. The getters
 * at the end give screen-level names to existing fields: the created time, the message id and the
 * user's phone.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;

public class FamilyApplyInviteMsgEntity implements Parcelable {
    /**
     * Boxed, but equals and hashCode dereference it and getMsgId unboxes it. It must therefore be
     * set before an entity is compared, hashed or asked for its id.
     */
    public Long applyId;//申请id
    public long familyId; //家庭id
    public int msgType; //消息类型
    public int applyStatus; //申请状态
    public String applicantName; //申请人名称
    public long applyTime; //申请时间
    public String applicantId; //申请人id
    public String familyName;//家庭名称
    public String familyAvatar;//家庭头像
    public long expireTime; //过期时间
    public String remark; //备注
    public String inviterName; //邀请人名称
    public String inviterId; //邀请人id
    public int status; //消息状态
    public String reason; //拒绝理由
    /**
     * Stored as an int. Both conversion constructors narrow their source value to int before
     * storing it.
     */
    public int createTime; //消息创建时间
    public int handleResult; //消息处理结果
    public int notifyType;//消息通知类型

    public FamilyApplyInviteMsgEntity() {
    }

    /**
     * Assigns each argument unchanged, in the order the fields are declared.
     */
    public FamilyApplyInviteMsgEntity(Long applyId, long familyId, int msgType, int applyStatus,
                                      String applicantName, long applyTime, String applicantId,
                                      String familyName, String familyAvatar,long expireTime, String remark,
                                      String inviterName, String inviterId, int status, String reason,
                                      int createTime,int handleResult,int notifyType) {
        this.applyId = applyId;
        this.familyId = familyId;
        this.msgType = msgType;
        this.applyStatus = applyStatus;
        this.applicantName = applicantName;
        this.applyTime = applyTime;
        this.applicantId = applicantId;
        this.familyName = familyName;
        this.familyAvatar = familyAvatar;
        this.expireTime = expireTime;
        this.remark = remark;
        this.inviterName = inviterName;
        this.inviterId = inviterId;
        this.status = status;
        this.reason = reason;
        this.createTime = createTime;
        this.handleResult = handleResult;
        this.notifyType = notifyType;
    }

    /**
     * Reads fields in the order writeToParcel writes them. applyId comes back through readValue,
     * so a null id stays null.
     */
    public FamilyApplyInviteMsgEntity(Parcel in) {
        applyId = (Long) in.readValue(Long.class.getClassLoader());
        msgType = in.readInt();
        applyStatus = in.readInt();
        applicantName = in.readString();
        applyTime = in.readLong();
        applicantId = in.readString();
        familyName = in.readString();
        familyAvatar = in.readString();
        expireTime = in.readLong();
        remark = in.readString();
        inviterName = in.readString();
        inviterId = in.readString();
        status = in.readInt();
        reason = in.readString();
        createTime = in.readInt();
        handleResult = in.readInt();
        notifyType = in.readInt();
    }

    public static final Creator<FamilyApplyInviteMsgEntity> CREATOR = new Creator<FamilyApplyInviteMsgEntity>() {
        @Override
        public FamilyApplyInviteMsgEntity createFromParcel(Parcel in) {
            return new FamilyApplyInviteMsgEntity(in);
        }

        @Override
        public FamilyApplyInviteMsgEntity[] newArray(int size) {
            return new FamilyApplyInviteMsgEntity[size];
        }
    };

    public int getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getFamilyAvatar() {
        return familyAvatar;
    }

    public void setFamilyAvatar(String familyAvatar) {
        this.familyAvatar = familyAvatar;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }


    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getApplyId() {
        return this.applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Fills every field from actionMsg except familyId, which comes from the argument; familyUid
     * stays 0. The value from getCreateTime is narrowed to int by the cast before it is stored.
     */
    public FamilyApplyInviteMsgEntity(long familyId, FamilyActionMsg actionMsg){
        super();
        this.familyId = familyId;
        setApplyId(actionMsg.getApplyId());
        setMsgType(actionMsg.getMsgType());
        setApplyStatus(actionMsg.getApplyStatus());
        setApplicantName(actionMsg.getApplicantName());
        setApplyTime(actionMsg.getApplyTime());
        setApplicantId(actionMsg.getApplicantId());
        setFamilyName(actionMsg.getFamilyName());
        setFamilyAvatar(actionMsg.getFamilyAvatar());
        setInviterName(actionMsg.getInviterName());
        setInviterId(actionMsg.getInviterId());
        setExpireTime(actionMsg.getExpireTime());
        setRemark(actionMsg.getRemark());
        setStatus(actionMsg.getStatus());
        setReason(actionMsg.getReason());
        setCreateTime((int) actionMsg.getCreateTime());
        setHandleResult(actionMsg.getHandleResult());
        setNotifyType(actionMsg.getNotifyType());
    }

    /**
     * The notification carries fewer fields, so familyName, familyAvatar, inviterName, inviterId,
     * reason, handleResult and notifyType stay null or 0. createTime is the current time in whole
     * seconds, not a value from the notification: 5,500 ms since the epoch gives 5.
     */
    public FamilyApplyInviteMsgEntity(long familyId, FamilyActionMsgNotification notification){
        super();
        this.familyId = familyId;
        setApplyId(notification.getApplyId());
        setMsgType(notification.getMsgType());
        setApplyStatus(notification.getApplyStatus());
        setApplicantName(notification.getApplicantName());
        setApplyTime(notification.getApplyTime());
        setApplicantId(notification.getApplicantId());
        setExpireTime(notification.getExpireTime());
        setRemark(notification.getRemark());
        setStatus(notification.getStatus());
        setCreateTime((int) (System.currentTimeMillis()/1000));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue adds a type tag, which lets a null applyId be written and matches readValue
        // in the Parcel constructor. The remaining writes must keep this order.
        dest.writeValue(applyId);
        dest.writeInt(msgType);
        dest.writeInt(applyStatus);
        dest.writeString(applicantName);
        dest.writeLong(applyTime);
        dest.writeString(applicantId);
        dest.writeString(familyName);
        dest.writeString(familyAvatar);
        dest.writeLong(expireTime);
        dest.writeString(remark);
        dest.writeString(inviterName);
        dest.writeString(inviterId);
        dest.writeInt(status);
        dest.writeString(reason);
        dest.writeInt(createTime);
        dest.writeInt(handleResult);
        dest.writeInt(notifyType);
    }

    @Override
    public int hashCode() {
        // Uses only applyId, consistent with equals, so two messages with the same applyId hash
        // alike whatever their status.
        return applyId.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if(this == object){
            return true;
        }
        // Matches the exact class, then compares applyId with Long.equals, so two separate objects
        // for the same apply id are equal.
        if(null != object && FamilyApplyInviteMsgEntity.class == object.getClass()){
            FamilyApplyInviteMsgEntity entity = (FamilyApplyInviteMsgEntity)object;
            return applyId.equals(entity.applyId);
        }
        return false;
    }

    // Members that the screens and presenters use. The message id is the apply id (the DAO's msgId key), the user's
    // phone the applicant id (an applicant's phone, or an inviter's).
    public long familyUid;

    /**
     * Reads createTime, the same value getCreateTime returns.
     */
    public int getCreated() {
        return this.createTime;
    }

    public long getFamilyUid() {
        return this.familyUid;
    }

    /**
     * Unboxes applyId into a primitive long.
     */
    public long getMsgId() {
        return this.applyId;
    }

    public String getUserPhone() {
        return this.applicantId;
    }
}
