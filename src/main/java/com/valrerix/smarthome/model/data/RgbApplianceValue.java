package com.valrerix.smarthome.model.data;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The packed value of an RGB light appliance (type 33), decoded into its parts.
 * The int holds red, green and blue in its three high bytes and, in its low byte, the power
 * flag (bit 7) over the brightness 0-100 (bits 0-6). Example: red at brightness 100, on, is
 * 0xFF0000E4.
 */
public class RgbApplianceValue implements Parcelable {

    public int red;
    public int green;
    public int blue;
    /** Brightness in percent, 0 to 100. */
    public int brightness;
    /** 1 when on, 0 when off. */
    public int power;
    /** The same flag as power. */
    public int status;
    /** The same level as brightness. */
    public int RGBALB;
    /** Set when the user edited the value. */
    public boolean changed;

    public RgbApplianceValue() {
    }

    public static RgbApplianceValue fromValue(int value) {
        RgbApplianceValue v = new RgbApplianceValue();
        v.red = (value >>> 24) & 0xff;
        v.green = (value >>> 16) & 0xff;
        v.blue = (value >>> 8) & 0xff;
        v.setBrightness(value & 0x7f);
        v.setOn((value & 0x80) != 0);
        return v;
    }

    public static RgbApplianceValue parse(int value) {
        return fromValue(value);
    }

    public static RgbApplianceValue fromInt(int value) {
        return fromValue(value);
    }

    public static RgbApplianceValue getInstance(int value) {
        return fromValue(value);
    }

    public static RgbApplianceValue fromRgb(int red, int green, int blue) {
        return new RgbApplianceValue().setColor(Color.rgb(red, green, blue));
    }

    public int toValue() {
        int low = (brightness & 0x7f) | (power != 0 ? 0x80 : 0);
        return (red & 0xff) << 24 | (green & 0xff) << 16 | (blue & 0xff) << 8 | low;
    }

    public int toInt() {
        return toValue();
    }

    public int toIntValue() {
        return toValue();
    }

    public int getIntValue() {
        return toValue();
    }

    public int parseColor() {
        return toValue();
    }

    /** Takes the red, green and blue of a colour int; its alpha is not kept. */
    public RgbApplianceValue setColor(int color) {
        red = (color >> 16) & 0xff;
        green = (color >> 8) & 0xff;
        blue = color & 0xff;
        return this;
    }

    /** The opaque colour of the light. */
    public int getColor() {
        return Color.rgb(red, green, blue);
    }

    /** Brightness is kept between 0 and 100. */
    public RgbApplianceValue setBrightness(int brightness) {
        this.brightness = Math.max(0, Math.min(100, brightness));
        this.RGBALB = this.brightness;
        return this;
    }

    public RgbApplianceValue setOn(boolean on) {
        power = on ? 1 : 0;
        status = power;
        return this;
    }

    public RgbApplianceValue setPower(boolean on) {
        return setOn(on);
    }

    public RgbApplianceValue setPowerOn(boolean on) {
        return setOn(on);
    }

    public RgbApplianceValue setSwitchOn(boolean on) {
        return setOn(on);
    }

    public RgbApplianceValue turnOn(boolean on) {
        return setOn(on);
    }

    public RgbApplianceValue toggle() {
        return setOn(power == 0);
    }

    public RgbApplianceValue setChanged(boolean changed) {
        this.changed = changed;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toValue());
        dest.writeByte((byte) (changed ? 1 : 0));
    }

    public static final Creator<RgbApplianceValue> CREATOR = new Creator<RgbApplianceValue>() {
        @Override
        public RgbApplianceValue createFromParcel(Parcel in) {
            return fromValue(in.readInt()).setChanged(in.readByte() != 0);
        }

        @Override
        public RgbApplianceValue[] newArray(int size) {
            return new RgbApplianceValue[size];
        }
    };
}
