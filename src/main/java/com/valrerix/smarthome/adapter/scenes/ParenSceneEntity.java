/*
 * Holds a name and a list of RoomGroup values in public fields with plain getters and setters,
 * applying no validation, copying or defaults.
 */
package com.valrerix.smarthome.adapter.scenes;

import app.scene.adapter2.RoomGroup;

import java.util.ArrayList;

public class ParenSceneEntity {

    public String name;
    public ArrayList<RoomGroup> devices ;
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<RoomGroup> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<RoomGroup> devices) {
        this.devices = devices;
    }
}
