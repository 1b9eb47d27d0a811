/*
 * Event holding a UserDeviceCfgInfo; the no-argument constructor leaves that field null, so
 * receivers must check it before use.
 */
package com.valrerix.smarthome.event;

import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;

public class CommonUseUpdateEvent {

    //用户常用信息
    public UserDeviceCfgInfo userDeviceCfgInfo;

    public CommonUseUpdateEvent(UserDeviceCfgInfo userDeviceCfgInfo) {
        this.userDeviceCfgInfo = userDeviceCfgInfo;
    }

    public CommonUseUpdateEvent(){

    }
}
