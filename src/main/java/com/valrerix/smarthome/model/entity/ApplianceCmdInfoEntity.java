/*
 * Stores one appliance command record built from an ApplianceCmdInfo message plus two extra
 * numbers passed in as id and ga. withInfo copies the current object with clone and then
 * overwrites its command data through applyInfo, so the fields applyInfo does not set, id and
 * applianceId, carry over from the template. The constructors offer other starting points: the
 * message alone, another entity, or every field given explicitly.
 */
package com.valrerix.smarthome.model.entity;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;

public class ApplianceCmdInfoEntity implements  Cloneable{
    public Long id;
    public long time;
    public int command;
    public int status;
    public int value;
    public int extra;
    public int timeout;
    public int mode;
    public String text;
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    /**
     * Returns a new object and leaves this one unchanged; if clone fails, the fallback constructor
     * runs applyInfo on a fresh object, so id stays null and applianceId 0 instead of being kept
     * from this one.
     */
    public ApplianceCmdInfoEntity withInfo(Long id, Integer ga, ApplianceCmdInfo cmdInfo){
        ApplianceCmdInfoEntity info = null;
        try
        {
            info = (ApplianceCmdInfoEntity)clone();//浅拷贝
            info.applyInfo(id,ga,cmdInfo);
        }
        catch (CloneNotSupportedException e)
        {
            info = new ApplianceCmdInfoEntity(id,ga,cmdInfo);
        }
        return info;
    }

    /**
     * Puts the id argument into time and ga into command, leaving the id field untouched; a null
     * id or ga throws NullPointerException when unboxed into these primitive fields.
     */
    public void applyInfo(Long id, Integer ga, ApplianceCmdInfo cmdInfo){
        this.time = id;
        this.command = ga;
        this.status = cmdInfo.getStatus();
        this.value = cmdInfo.getValue();
        this.extra = cmdInfo.getExtra();
        this.timeout = cmdInfo.getTimeout();
        this.mode = (int) cmdInfo.getMode();
        this.text = cmdInfo.getText();
    }

    public ApplianceCmdInfoEntity(){
    }
    /**
     * Takes the same message fields as applyInfo but leaves time and command at 0 and id null.
     */
    public ApplianceCmdInfoEntity(ApplianceCmdInfo cmdInfo){
        this.status = cmdInfo.getStatus();
        this.value = cmdInfo.getValue();
        this.extra = cmdInfo.getExtra();
        this.timeout = cmdInfo.getTimeout();
        this.mode = (int) cmdInfo.getMode();
        this.text = cmdInfo.getText();
    }
    public ApplianceCmdInfoEntity(int extra ,String text){
        this.extra = extra;
        this.text = text;
    }
    /**
     * Copies only status, value, extra, timeout, mode and text; id, time, command and applianceId
     * of the new object keep their defaults.
     */
    public ApplianceCmdInfoEntity(ApplianceCmdInfoEntity info){
        this.status = info.getStatus();
        this.value = info.getValue();
        this.extra = info.getExtra();
        this.timeout = info.getTimeout();
        this.mode = info.getMode();
        this.text = info.getText();
    }
    public ApplianceCmdInfoEntity(Long id, Integer ga, ApplianceCmdInfo cmdInfo){
        applyInfo(id,ga,cmdInfo);
    }

    public ApplianceCmdInfoEntity(Long id, long time, int command, int status, int value, int extra, int timeout, int mode, String text) {
        this.id = id;
        this.time = time;
        this.command = command;
        this.status = status;
        this.value = value;
        this.extra = extra;
        this.timeout = timeout;
        this.mode = mode;
        this.text = text;
    }

    public int getCommand() {
        return command;
    }

    public int getStatus() {
        return status;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }


    public int getExtra() {
        return extra;
    }

    public Long getId() {
        return this.id;
    }

    public int getMode() {
        return this.mode;
    }

    public long getTime(){
        return this.time;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setCommand(int command) {
        this.command = command;
    }

    public String getText() {
        return this.text;
    }

    // Members that the screens and presenters use.
    public int applianceId;

    /**
     * applianceId is not copied by the entity copy constructor, but withInfo keeps it because
     * clone copies every field.
     */
    public void setApplianceId(int value) {
        this.applianceId = value;
    }
}
