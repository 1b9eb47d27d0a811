/*
 * Groups a scene's id, name, description and enabled flag with the list of rooms it covers. The
 * three-argument constructor is for a group without an id: sceneId stays 0 and enabled is set
 * false. The five-argument form takes every field. The rooms list is stored and returned by
 * reference, so changes made through getRooms show in this object and in the caller's list.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import java.util.ArrayList;

public class SceneTempGroupEntity {

    public int sceneId;
    public String name;
    public String description;
    public boolean enabled;

    /**
     * Null when the object is built with the no-argument constructor, until setRooms is called.
     */
    public ArrayList<SortRoomInfoEntity> rooms;

    public SceneTempGroupEntity() {
    }

    public SceneTempGroupEntity(String name, String description, ArrayList<SortRoomInfoEntity> rooms) {
        this.name = name;
        this.description = description;
        this.rooms = rooms;
        this.enabled = false;
    }

    public SceneTempGroupEntity(int sceneId, String name, String description, boolean enabled, ArrayList<SortRoomInfoEntity> rooms) {
        this.sceneId = sceneId;
        this.name = name;
        this.description = description;
        this.enabled = enabled;
        this.rooms = rooms;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public ArrayList<SortRoomInfoEntity> getRooms() {
        return rooms;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRooms(ArrayList<SortRoomInfoEntity> rooms) {
        this.rooms = rooms;
    }
}
