/*
 * Describes one push event from a device: its name, ID, DID, type, password, event kind and time.
 * The event-kind strings are kept as static fields. Instances are Serializable, so they can be
 * passed around as serialized data.
 */
package cn.quarovia.nativelibs.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape, and changing the
 * fields changes it, which makes older serialized forms fail to deserialize.
 */
public class PushInfo implements Serializable {
    /**
     * These are static and not final, so any code can reassign them, and because they are static
     * they are not part of an instance's serialized state.
     */
    public static String EVENT_HOME = "event_home";         // 在家
    public static String EVENT_TYPE_CALL = "event_type_call";      // 有人按门铃
    public static String EVENT_TYPE_DESCRIBE = "event_type_describe";    // 描述推送
    public static String EVENT_TYPE_IR = "event_type_ir";              // 有人经过
    public static String EVENT_TYPE_THEFT = "event_type_theft";         // 有人试图拆机

    public String devName;
    public String devId;
    public String devDID;
    public String event;
    public String time;
    public String devType;
    /**
     * The six-argument constructor does not set this field, so it stays null unless setDevPwd is
     * called.
     */
    public String devPwd;

    /**
     * Leaves every field null so that setters can fill them in.
     */
    public PushInfo() {
    }


    public String getDevDID() {
        return devDID;
    }

    public void setDevDID(String devDID) {
        this.devDID = devDID;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevPwd() {
        return devPwd;
    }

    public void setDevPwd(String devPwd) {
        this.devPwd = devPwd;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * event is taken as a plain String, so any text is accepted, not only the EVENT_ constants.
     */
    public PushInfo(String devName, String devId, String devDID, String event, String time, String devType) {
        this.devName= devName;
        this.devId= devId;
        this.devDID= devDID;
        this.event= event;
        this.time= time;
        this.devType= devType;
    }
}
