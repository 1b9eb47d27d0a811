/*
 * Holds a list of device strings that both constructors create, the one-argument form seeding it
 * with one entry, so addDevice finds a list unless the public field is later set to null.
 */
package com.valrerix.smarthome.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控设备列表更新事件
 */
public class SelroFenListUpdatedEvent {

    public List<String> deviceList;

    public void addDevice(String deviceSn) {
        deviceList.add(deviceSn);
    }

    public SelroFenListUpdatedEvent(String deviceSn) {
        deviceList = new ArrayList<>();
        deviceList.add(deviceSn);
    }

    public SelroFenListUpdatedEvent(){
        deviceList = new ArrayList<>();
    }

}
