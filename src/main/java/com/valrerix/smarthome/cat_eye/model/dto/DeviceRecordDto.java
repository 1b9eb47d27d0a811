/*
 * Mutable holder for one device record: id, type, image and video names, a date-time string and a
 * playing flag. It is built empty and filled through setters, or copied field by field from a
 * library DeviceRecord. equals and hashCode depend only on dateTime, so two records with the same
 * date-time count as the same entry in sets and maps, whatever their other fields.
 */
package com.valrerix.smarthome.cat_eye.model.dto;

import cn.quarovia.nativelibs.bean.Device.DeviceRecord;

public class DeviceRecordDto {
    public int id;
    public int type;
    /**
     * The String fields start non-null, so equals and hashCode work for records made with the
     * no-arg constructor; the DeviceRecord copy replaces them with whatever the source returns.
     */
    public String imageName="";
    public String videoName="";
    public String dateTime="";
    public boolean playing;

    public DeviceRecordDto() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public int getType() {
        return type;
    }

    public String getVideoName() {
        return videoName;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj)return true;
        if(obj==null)return false;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a DeviceRecordDto.
        if(DeviceRecordDto.class!=obj.getClass())return false;
        DeviceRecordDto record= (DeviceRecordDto) obj;
        return dateTime.equals(record.dateTime);
    }

    public boolean isPlaying() {
        return playing;
    }


    @Override
    public int hashCode() {
        return dateTime.hashCode();
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public DeviceRecordDto(DeviceRecord re) {

        this.id=re.getId();
        this.type=re.getType();
        this.imageName=re.getImageName();
        this.videoName=re.getVideoName();
        this.dateTime=re.getDateTime();
        this.playing=re.isPlaying();

    }
}
