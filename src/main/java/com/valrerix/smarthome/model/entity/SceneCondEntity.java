/*
 * Holds one condition of a scene. Both the message constructor and cloneWithInfo go through
 * updateFromInfo, which copies its fields from a SceneCondInfo. parentId is set only by a setter,
 * the full constructor or a parcel, and uid, familyId and flowType only by assignment or a parcel.
 * Equality and the hash use sceneId alone, so all conditions of one scene compare equal.
 * writeToParcel and the Parcel constructor share one field order, ending with uid, familyId and
 * flowType.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;

public class SceneCondEntity implements Parcelable, Cloneable {
    public Long parentId;

    /**
     * The caller supplies this id; it plays no part in equals.
     */
    public long condId;

    public long sceneId;

    public int condType;

    public long deviceId;

    public int subType;

    public int param;

    public String expression;

    public int order;

    public int status;

    public int channel;

    public String unit;

    public int time;

    public int repeat;

    public int mode;

    /**
     * Delegates to updateFromInfo, so building from a message and refreshing in place copy exactly
     * the same fields.
     */
    public SceneCondEntity(long condId, SceneCondInfo condInfo) {
        updateFromInfo(condId, condInfo);
    }

    /**
     * Returns a shallow clone refreshed from the message, keeping this entity's parentId, uid,
     * familyId and flowType. super.clone does not throw for a Cloneable class; the fallback would
     * build a fresh entity without those values.
     */
    public SceneCondEntity cloneWithInfo(long condId, SceneCondInfo condInfo) {
        SceneCondEntity temp;
        try {
            temp = (SceneCondEntity) this.clone();
            temp.updateFromInfo(condId, condInfo);
        } catch (CloneNotSupportedException e) {
            temp = new SceneCondEntity(condId, condInfo);
        }
        return temp;
    }

    /**
     * Overwrites only the fields read from the message. parentId, uid, familyId and flowType keep
     * their current values.
     */
    public void updateFromInfo(long condId, SceneCondInfo condInfo) {
        this.condId = condId;
        this.sceneId = condInfo.getSceneId();
        this.condType = condInfo.getCondType();
        this.deviceId = condInfo.getDeviceId();
        this.subType = condInfo.getSubType();
        this.param = condInfo.getParam();
        this.expression = condInfo.getExpression();

        this.order = condInfo.getOrder();
        this.status = condInfo.getStatus();
        this.channel = condInfo.getChannel();
        this.unit = condInfo.getUnit();


        this.time = condInfo.getTime();
        this.repeat = condInfo.getRepeat();
        this.mode = condInfo.getMode();
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int hashCode() {
        // Folds sceneId as Long.hashCode does, and agrees with equals, which also looks only at
        // sceneId.
        return (int) (sceneId ^ (sceneId >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            if (SceneCondEntity.class == o.getClass()) {
                SceneCondEntity that = (SceneCondEntity) o;
                // Only sceneId is compared. A HashSet or a contains check therefore treats two
                // different conditions of the same scene as one element.
                return this.sceneId == that.sceneId;
            }
        }
        return false;
    }

    public Long getParentId() {
        return parentId;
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

    public int getCondType() {
        return condType;
    }

    public long getCondId() {
        return condId;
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
        // Written in the order the Parcel constructor reads. A new field must go at the same
        // position in both, or every later value is read into the wrong field.
        dest.writeValue(this.parentId);
        dest.writeLong(this.condId);
        dest.writeLong(this.sceneId);
        dest.writeInt(this.condType);
        dest.writeLong(this.deviceId);
        dest.writeInt(this.subType);
        dest.writeInt(this.param);
        dest.writeString(this.expression);

        dest.writeInt(this.order);
        dest.writeInt(this.status);
        dest.writeInt(this.channel);
        dest.writeString(this.unit);
        dest.writeInt(this.time);
        dest.writeInt(this.repeat);
        dest.writeInt(this.mode);
        // uid, familyId and flowType are parcelled here, although only the Parcel constructor sets
        // them among the constructors.
        dest.writeLong(this.uid);
        dest.writeInt(this.familyId);
        dest.writeInt(this.flowType);
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getParam() {
        return param;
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

    public void setTime(int time) {
        this.time = time;
    }

    public int getSubType() {
        return subType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Sets every field except uid, familyId and flowType, which stay 0.
     */
    public SceneCondEntity(Long parentId, long condId, long sceneId, int condType, long deviceId, int subType, int param, String expression, int order, int status, int channel, String unit, int time, int repeat, int mode) {
        this.parentId = parentId;
        this.condId = condId;
        this.sceneId = sceneId;
        this.condType = condType;
        this.deviceId = deviceId;
        this.subType = subType;
        this.param = param;
        this.expression = expression;

        this.order = order;
        this.status = status;
        this.channel = channel;
        this.unit = unit;
        this.time = time;
        this.repeat = repeat;
        this.mode = mode;
    }

    public void setCondId(long condId) {
        this.condId = condId;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getUnit() {
        return unit;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public SceneCondEntity() {
    }

    public SceneCondEntity(Parcel in) {
        // Reads back in writeToParcel's order. readValue with Long's class loader restores a null
        // parentId as null.
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.condId = in.readLong();
        this.sceneId = in.readLong();
        this.condType = in.readInt();
        this.deviceId = in.readLong();
        this.subType = in.readInt();
        this.param = in.readInt();
        this.expression = in.readString();

        this.order = in.readInt();
        this.status = in.readInt();
        this.channel = in.readInt();
        this.unit = in.readString();

        this.time = in.readInt();
        this.repeat = in.readInt();
        this.mode = in.readInt();
        this.uid = in.readLong();
        this.familyId = in.readInt();
        this.flowType = in.readInt();
    }

    /**
     * Framework hook for rebuilding entities from a Parcel. newArray returns an array of nulls.
     */
    public static final Creator<SceneCondEntity> CREATOR = new Creator<SceneCondEntity>() {
        @Override
        public SceneCondEntity createFromParcel(Parcel source) {
            return new SceneCondEntity(source);
        }

        @Override
        public SceneCondEntity[] newArray(int size) {
            return new SceneCondEntity[size];
        }
    };

    /** The user, family and flow (scene type) that the scene list request stored the row for. */
    public long uid;
    public int familyId;
    public int flowType;
}
