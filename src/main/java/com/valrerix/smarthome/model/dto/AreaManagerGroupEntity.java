/*
 * A mutable holder for one area group: its id, name and code, visible and selected flags, and the
 * list of rooms it holds. All of these are reached through plain getters and setters.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import java.util.ArrayList;

public class AreaManagerGroupEntity {

    public int groupId;
    public String name;
    public String code;
    /**
     * Starts as true in every constructor, since none of them assigns it.
     */
    public boolean visible = true;
    public boolean selected;
    /**
     * The constructors and setRooms store the caller's list by reference, so later changes to that
     * list show up here. The field stays null after the no-arg constructor.
     */
    public ArrayList<SortRoomInfoEntity> rooms;

    public AreaManagerGroupEntity()
    {

    }
    public  void setGroupId(int roomGroupId)
    {
        groupId = roomGroupId;
    }
    public  int getGroupId()
    {
        return  groupId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AreaManagerGroupEntity(int groupId,String name, String code, boolean selected, ArrayList<SortRoomInfoEntity> rooms) {
        this.groupId = groupId;
        this.name = name;
        this.code = code;
        this.selected = selected;
        this.rooms = rooms;
    }
    /**
     * Leaves groupId at 0 and visible at true; selected is set to false explicitly, which matches
     * its default.
     */
    public AreaManagerGroupEntity(String name, String code, ArrayList<SortRoomInfoEntity> rooms) {
        this.name = name;
        this.code = code;
        this.rooms = rooms;
        this.selected = false;
    }
    public ArrayList<SortRoomInfoEntity> getRooms() {
        return rooms;
    }

    public void setSelected(boolean isSet) {
        selected = isSet;
    }
    public void setRooms(ArrayList<SortRoomInfoEntity> rooms) {
        this.rooms = rooms;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
