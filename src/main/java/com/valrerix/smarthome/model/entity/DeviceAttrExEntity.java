/*
 * Holds a set of integer attributes and a sub-device list for one deviceId. setValue copies every
 * attribute from another instance under a new deviceId, and both the copy constructor and the
 * clone overload rely on it. Every copy path keeps the subdevice list by reference, so changes to
 * it show through all entities holding it. Equality rests on deviceId alone.
 */
package com.valrerix.smarthome.model.entity;

import java.util.List;

public class DeviceAttrExEntity implements Cloneable {
    /**
     * 设备id
     */
    public Long deviceId;

    public int screen;

    public int key;

    public int pird;

    public int rgb;

    public int temp;

    public int illu;

    public int dtype;

    /**
     * 背光强度
     */
    public int backlight;

    public int onoff;

    /**
     * 亮度
     */
    public int light;

    /**
     * 色温
     */
    public int cw;

    public int wrgb;

    /**
     * 标识符
     */
    public int tag;

    /**
     * 附加设备属性
     */
    public List<AttrExSubDevice> subdevice;

    public DeviceAttrExEntity(){

    }
    /**
     * Widens the int id to long and boxes it; every attribute stays 0 and subdevice stays null.
     */
    public DeviceAttrExEntity(int deviceId){
        this.deviceId = (long)deviceId;
    }

    public DeviceAttrExEntity(Long deviceId, int screen, int key, int pird, int rgb, int temp,
                              int illu, int dtype, int backlight, int onoff, int light, int cw,
                              int wrgb, int tag, List<AttrExSubDevice> subdevice) {
        this.deviceId = deviceId;
        this.screen = screen;
        this.key = key;
        this.pird = pird;
        this.rgb = rgb;
        this.temp = temp;
        this.illu = illu;
        this.dtype = dtype;
        this.backlight = backlight;
        this.onoff = onoff;
        this.light = light;
        this.cw = cw;
        this.wrgb = wrgb;
        this.tag = tag;
        this.subdevice = subdevice;
    }

    /**
     * Produces a copy of the given entity under deviceId. setValue overwrites all fifteen fields,
     * so the clone of this object contributes only its runtime class, and the fallback yields the
     * same field values.
     */
    public DeviceAttrExEntity clone(long deviceId,DeviceAttrExEntity deviceAttrExEntity){
        DeviceAttrExEntity receiveData;
        try {
            receiveData = (DeviceAttrExEntity)clone();
            receiveData.setValue(deviceId,deviceAttrExEntity);
        } catch (CloneNotSupportedException ex) {
            receiveData = new DeviceAttrExEntity();
            receiveData.setValue(deviceId,deviceAttrExEntity);
        }
        return receiveData;
    }

    /**
     * Builds a copy of the given entity with deviceId replaced; a null entity throws
     * NullPointerException in setValue.
     */
    public DeviceAttrExEntity(long deviceId,DeviceAttrExEntity deviceAttrExEntity) {
        setValue(deviceId,deviceAttrExEntity);
    }

    /**
     * Copies every attribute from the given entity through its getters, replacing only deviceId.
     * The subdevice list is stored by reference, not copied. Passing this object itself leaves
     * every attribute except deviceId unchanged, since each field is read before it is written.
     */
    public void setValue(long deviceId,DeviceAttrExEntity deviceAttrExEntity) {
        this.deviceId = deviceId;
        this.screen = deviceAttrExEntity.getScreen();
        this.key = deviceAttrExEntity.getKey();
        this.pird = deviceAttrExEntity.getPird();
        this.rgb = deviceAttrExEntity.getRgb();
        this.temp = deviceAttrExEntity.getTemp();
        this.illu = deviceAttrExEntity.getIllu();
        this.dtype = deviceAttrExEntity.getDtype();
        this.backlight = deviceAttrExEntity.getBacklight();
        this.onoff = deviceAttrExEntity.getOnoff();
        this.light = deviceAttrExEntity.getLight();
        this.cw = deviceAttrExEntity.getCw();
        this.wrgb = deviceAttrExEntity.getWrgb();
        this.tag = deviceAttrExEntity.getTag();
        this.subdevice = deviceAttrExEntity.getSubdevice();
    }

    /**
     * Shallow copy: the clone and this object share one subdevice list.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Equality by deviceId; a null deviceId on this object throws NullPointerException, while a
     * null on the other object gives false.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || DeviceAttrExEntity.class != other.getClass()) {
            return false;
        }
        DeviceAttrExEntity otherEntity = (DeviceAttrExEntity) other;
        return deviceId.equals(otherEntity.deviceId);
    }

    /**
     * Returns 0 for a null deviceId instead of throwing.
     */
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    public int getBacklight() {
        return backlight;
    }

    public int getCw() {
        return cw;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public int getDtype() {
        return dtype;
    }

    public int getIllu() {
        return illu;
    }

    public int getKey() {
        return key;
    }

    public int getLight() {
        return light;
    }

    public int getOnoff() {
        return onoff;
    }

    public int getPird() {
        return pird;
    }

    public int getRgb() {
        return rgb;
    }

    public int getScreen() {
        return screen;
    }

    public List<AttrExSubDevice> getSubdevice() {
        return subdevice;
    }

    public int getTag() {
        return tag;
    }

    public int getTemp() {
        return temp;
    }

    public int getWrgb() {
        return wrgb;
    }

    public void setBacklight(int backlight) {
        this.backlight = backlight;
    }

    public void setCw(int cw) {
        this.cw = cw;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setIllu(int illu) {
        this.illu = illu;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public void setPird(int pird) {
        this.pird = pird;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setSubdevice(List<AttrExSubDevice> subdevice) {
        this.subdevice = subdevice;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setWrgb(int wrgb) {
        this.wrgb = wrgb;
    }
}
