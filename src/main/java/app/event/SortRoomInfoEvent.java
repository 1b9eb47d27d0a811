/*
 * Carries one SortRoomInfoEntity, stored from the constructor in a public field.
 */
package app.event;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

public class SortRoomInfoEvent {
    public SortRoomInfoEntity roomInfo;

    public SortRoomInfoEvent(SortRoomInfoEntity roomInfo) {
        this.roomInfo = roomInfo;
    }
}
