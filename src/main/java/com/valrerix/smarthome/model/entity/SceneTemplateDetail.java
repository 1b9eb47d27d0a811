/*
 * Holds one template entry. Gson fills it from JSON through the SerializedName keys, and it can
 * travel in a Parcel. compareTo orders entries by their order field, so sorting puts the smallest
 * order first. writeToParcel and the Parcel constructor share one field order.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class SceneTemplateDetail implements Comparable<SceneTemplateDetail>, Parcelable {

    /**
     * The JSON key is id while the Java field is templateId; only this annotation links them.
     */
    @SerializedName("id")
    public int templateId;

    @SerializedName("type")
    public int type;

    @SerializedName("region_type")
    public int regionType;

    @SerializedName("name")
    public String name;

    @SerializedName("rule")
    public String rule;

    @SerializedName("order")
    public int order;

    @SerializedName("desc")
    public String desc;

    @SerializedName("icon_id")
    public int iconId;

    public String getDesc() {
        return desc;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRule() {
        return rule;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getOrder() {
        return order;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(@NonNull SceneTemplateDetail detail) {
        // Subtracts the order values. Order 3 against 5 gives -2, so 3 sorts first; equal orders
        // give 0, and the stable Collections.sort or Arrays.sort then keeps their input order.
        return this.order - detail.getOrder();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor's reads, starting with templateId,
        // type and regionType.
        out.writeInt(templateId);
        out.writeInt(type);
        out.writeInt(regionType);
        out.writeString(name);
        out.writeString(rule);
        out.writeInt(order);
        out.writeString(desc);
        out.writeInt(iconId);
    }

    public static final Creator<SceneTemplateDetail> CREATOR = new Creator<SceneTemplateDetail>() {
        public SceneTemplateDetail createFromParcel(Parcel in) {
            return new SceneTemplateDetail(in);
        }

        public SceneTemplateDetail[] newArray(int size) {
            return new SceneTemplateDetail[size];
        }
    };

    /**
     * The only declared constructor; it reads the fields in writeToParcel's order.
     */
    public SceneTemplateDetail(Parcel in) {
        templateId = in.readInt();
        type = in.readInt();
        regionType = in.readInt();
        name = in.readString();
        rule = in.readString();
        order = in.readInt();
        desc = in.readString();
        iconId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
