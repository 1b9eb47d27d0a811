/*
 * Holds one action of a scene. The message constructor and updateFromInfo copy the same fields out
 * of a SceneActionInfo, and cloneWithInfo joins a shallow copy of an existing entity with a
 * refresh from a new message. parentId, mode and enabled are not read from the message; they come
 * from setters, the full constructor or a parcel. writeToParcel and the Parcel constructor move
 * the core fields through an Android Parcel in one fixed order, and CREATOR lets the framework
 * rebuild an entity from it.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;

/**
 * Scene action model built from a SceneActionInfo message, parcelable so it can pass between
 * Android components. Equality uses sceneId and actionId, the hash sceneId alone.
 */
public class SceneActionEntity implements Parcelable, Cloneable {
    /**
     * Nullable link to a parent row. writeValue can encode null, so a null parentId comes back as
     * null. Neither the message constructor nor updateFromInfo sets it.
     */
    public Long parentId;

    /**
     * The caller supplies this id rather than the message; together with sceneId it decides
     * equality.
     */
    public long actionId;

    public long sceneId;

    public int actionType;

    public long deviceId;

    public int delay;

    public int subType;

    public int status;

    public int order;

    public int channel;

    public String content;

    /**
     * time, repeat, mode and duration start at 0. mode stays 0 on an entity built from a message
     * until setMode is called.
     */
    public int time = 0;

    public int repeat = 0;

    public int mode = 0;

    public int duration = 0;

    /**
     * This flag is not in the message or the parcel, so it stays false unless setEnable,
     * setEnabled or the full constructor sets it.
     */
    public boolean enabled;

    public SceneActionEntity(long actionId, SceneActionInfo actionInfo) {
        // The id comes from the caller and every other assigned field comes from the message.
        // updateFromInfo repeats this same list, so a field added here must be added there too.
        this.actionId = actionId;
        this.sceneId = actionInfo.getSceneId();
        this.actionType = actionInfo.getActionType();
        this.deviceId = actionInfo.getDeviceId();
        this.delay = actionInfo.getDelay();
        this.subType = actionInfo.getSubType();
        this.status = actionInfo.getStatus();
        this.order = actionInfo.getOrder();
        this.channel = actionInfo.getChannel();
        this.content = actionInfo.getContent();

        this.time = actionInfo.getTime();
        this.repeat = actionInfo.getRepeat();
        this.duration = actionInfo.getExtra(); // the dimmer's section (0 brightness, 1 colour temperature, 2 RGB), sent in extra
    }


    /**
     * Returns a new entity and leaves this one unchanged. Message fields are replaced, while
     * parentId, mode, enabled and the fields declared near the end of the class carry over from
     * this entity.
     */
    public SceneActionEntity cloneWithInfo(long actionId, SceneActionInfo actionInfo) {
        SceneActionEntity temp;
        try {
            // super.clone copies each field by value, so the content String reference is shared.
            // For a class implementing Cloneable it does not throw; the fallback would build an
            // entity without the carried-over fields.
            temp = (SceneActionEntity) this.clone();
            temp.updateFromInfo(actionId, actionInfo);
        } catch (CloneNotSupportedException e) {
            temp = new SceneActionEntity(actionId, actionInfo);
        }
        return temp;
    }


    /**
     * Overwrites the message fields in place and leaves parentId, mode, enabled and the
     * later-declared fields untouched. Use cloneWithInfo when the old entity must stay as it was.
     */
    public void updateFromInfo(long actionId, SceneActionInfo actionInfo) {
        this.actionId = actionId;
        this.sceneId = actionInfo.getSceneId();
        this.actionType = actionInfo.getActionType();
        this.deviceId = actionInfo.getDeviceId();
        this.delay = actionInfo.getDelay();
        this.subType = actionInfo.getSubType();
        this.status = actionInfo.getStatus();
        this.order = actionInfo.getOrder();
        this.channel = actionInfo.getChannel();
        this.content = actionInfo.getContent();

        this.time = actionInfo.getTime();
        this.repeat = actionInfo.getRepeat();
        this.duration = actionInfo.getExtra();
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * sceneId and actionId are compared, so two tasks of one scene ticked on a task list are
     * both selected. The exact class check keeps subclasses unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            if (SceneActionEntity.class == o.getClass()) {
                SceneActionEntity that = (SceneActionEntity) o;
                return this.sceneId == that.sceneId && this.actionId == that.actionId;
            }
        }
        return false;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public Long getParentId() {
        return parentId;
    }


    /**
     * Same folding as Long.hashCode. For example, sceneId 0x100000002 gives 1 ^ 2 = 3, consistent
     * with equals on sceneId and actionId.
     */
    @Override
    public int hashCode() {
        return (int) (sceneId ^ (sceneId >>> 32));
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getSceneId() {
        return sceneId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public int getActionType() {
        return actionType;
    }

    public long getActionId() {
        return actionId;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field, or every
        // later value lands in the wrong field. The boxed parentId uses writeValue so that null
        // can be encoded.
        dest.writeValue(this.parentId);
        dest.writeLong(this.actionId);
        dest.writeLong(this.sceneId);
        dest.writeInt(this.actionType);
        dest.writeLong(this.deviceId);
        dest.writeInt(this.delay);
        dest.writeInt(this.subType);
        dest.writeInt(this.status);
        dest.writeInt(this.order);
        dest.writeInt(this.channel);
        dest.writeString(this.content);

        dest.writeInt(this.time);
        dest.writeInt(this.repeat);
        dest.writeInt(this.mode);
        dest.writeInt(this.duration);
    }

    public int getOrder() {
        return order;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getTime() {
        return time;
    }

    public int getSubType() {
        return subType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDuration() {
        return duration;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getContent() {
        return content;
    }

    public SceneActionEntity() {
    }

    public SceneActionEntity(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. Fields that are not written, such as
        // enabled, uid, familyId and flowType, keep their defaults.
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.actionId = in.readLong();
        this.sceneId = in.readLong();
        this.actionType = in.readInt();
        this.deviceId = in.readLong();
        this.delay = in.readInt();
        this.subType = in.readInt();
        this.status = in.readInt();
        this.order = in.readInt();
        this.channel = in.readInt();
        this.content = in.readString();

        this.time = in.readInt();
        this.repeat = in.readInt();
        this.mode = in.readInt();
        this.duration = in.readInt();
    }

    /**
     * Lets Android rebuild entities from a Parcel. newArray only allocates, so every slot starts
     * as null.
     */
    public static final Creator<SceneActionEntity> CREATOR = new Creator<SceneActionEntity>() {
        @Override
        public SceneActionEntity createFromParcel(Parcel source) {
            return new SceneActionEntity(source);
        }

        @Override
        public SceneActionEntity[] newArray(int size) {
            return new SceneActionEntity[size];
        }
    };


    /**
     * Unlike the message constructor, this one also takes parentId, mode and enabled. priority,
     * type, value, subId, uid, familyId and flowType stay 0.
     */
    public SceneActionEntity(Long parentId, long actionId, long sceneId, int actionType, long deviceId, int delay, int subType, int status, int order, int channel, String content, int time, int repeat, int mode, int duration, boolean enabled) {
        this.parentId = parentId;
        this.actionId = actionId;
        this.sceneId = sceneId;
        this.actionType = actionType;
        this.deviceId = deviceId;
        this.delay = delay;
        this.subType = subType;
        this.status = status;
        this.order = order;
        this.channel = channel;
        this.content = content;

        this.time = time;
        this.repeat = repeat;
        this.mode = mode;
        this.duration = duration;
        this.enabled = enabled;
    }

    // Members that the screens and presenters use.
    public int priority;
    /**
     * Like priority, the type, value and subId fields are set only by direct assignment. No
     * constructor, message copy or parcel fills them, though cloneWithInfo carries them over.
     */
    public int type;
    public int value;
    public int subId;

    public int getSubId() {
        return this.subId;
    }

    // Members that the screens and presenters use.

    public void setEnable(int enable) {
        // Maps the integer flag to a boolean. Any non-zero value, such as 1 or -1, enables; only 0
        // disables.
        this.enabled = enable != 0;
    }

    /** The user, family and flow (scene type) that the scene list request stored the row for. */
    public long uid;
    public int familyId;
    public int flowType;
}
