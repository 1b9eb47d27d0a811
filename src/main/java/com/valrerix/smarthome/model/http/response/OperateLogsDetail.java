/*
 * Holds one entry of an operation-log list as a plain mutable bean that Gson fills from JSON.
 * There are no @SerializedName annotations, so each JSON key must equal a field name exactly,
 * snake_case included. Every field is public and is also reached through a getter and setter pair,
 * and both paths use the same storage, so nothing is checked or derived.
 */
package com.valrerix.smarthome.model.http.response;

/**
 * Gson builds the instance and sets the fields by reflection, so none of the setters below run
 * during parsing, and logic added to them would not apply to parsed data.
 */
public class OperateLogsDetail {
    /**
     * Ids and type codes are primitive int, so a key absent from the JSON leaves 0, which cannot
     * be told apart from a real zero sent by the server.
     */
    public int action_type;
    public int appid;
    public int client_type;
    /**
     * The creation time stays the raw string from the response; nothing here parses it, so callers
     * that sort or format entries must parse it themselves.
     */
    public String created_at;
    public int device_id;
    public int family_id;
    public int flag;
    public int floor_id;
    /**
     * String fields such as floor_name stay null when their key is missing, so callers should not
     * assume text is present.
     */
    public String floor_name;
    public String mobile;
    public int modify_type;
    public String name;
    public String nick;
    public int operate_type;
    public int room_id;
    public String room_name;
    public int status;
    public int sub_id;
    public int sub_type;
    /**
     * Unlike the other ids, user_id is a String, so compare it as text and not as a number.
     */
    public String user_id;


    public int getAction_type() {
        return action_type;
    }

    public int getAppid() {
        return appid;
    }

    public int getClient_type() {
        return client_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getFlag() {
        return flag;
    }

    public int getFloor_id() {
        return floor_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getModify_type() {
        return modify_type;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public int getOperate_type() {
        return operate_type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getStatus() {
        return status;
    }

    public int getSub_id() {
        return sub_id;
    }

    public int getSub_type() {
        return sub_type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters store any value as given, with no range or null checks.
     */
    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFloor_id(int floor_id) {
        this.floor_id = floor_id;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModify_type(int modify_type) {
        this.modify_type = modify_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOperate_type(int operate_type) {
        this.operate_type = operate_type;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
