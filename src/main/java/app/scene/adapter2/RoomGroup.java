/*
 * Holds one room for a scene list together with the scene items in it and a checked flag.
 */
package app.scene.adapter2;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import app.model.group.SceneItem;

import java.util.ArrayList;

public class RoomGroup {

    public SortRoomInfoEntity room;

    /**
     * Starts false in both constructors, and changes only through setChecked or direct assignment.
     */
    public boolean checked = false;

    /**
     * Both constructors and setItems store the caller's list itself, so later changes to it are
     * seen here.
     */
    public ArrayList<SceneItem> items;

    public RoomGroup(SortRoomInfoEntity room, String groupName, boolean checked, ArrayList<SceneItem> items) {
        this.room = room;
        this.items = items;
    }

    public void setRoom(SortRoomInfoEntity room) {
        this.room = room;
    }

    public SortRoomInfoEntity getRoom() {
        return room;
    }

    public boolean isChecked() {
        return checked;
    }

    public ArrayList<SceneItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SceneItem> items) {
        this.items = items;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public RoomGroup(SortRoomInfoEntity room, String groupName, ArrayList<SceneItem> items) {
        this.room = room;
        this.items = items;
    }
}
