/*
 * Selectable wrapper around a SortRoomInfoEntity. Without the flag argument, selected starts
 * false.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

public class SortRoomItem {
    public SortRoomInfoEntity room;
    public boolean selected;

    public SortRoomItem(SortRoomInfoEntity r) {
        room = r;
    }

    public SortRoomItem(SortRoomInfoEntity r, boolean select) {
        room = r;
        selected = select;
    }
}
