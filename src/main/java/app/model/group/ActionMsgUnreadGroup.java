/*
 * Serializable unread summary for a family's action messages. It turns each per-type entry of the
 * socket message into an ActionMsgTypeUnread and keeps them in one list.
 */
package app.model.group;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgTypeUnreadInfo;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgUnreadInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionMsgUnreadGroup implements Serializable {
    public ArrayList<ActionMsgTypeUnread> items;
    public int total;

    public ActionMsgUnreadGroup(FamilyActionMsgUnreadInfo nano) {
        total = nano.getType();
        items = new ArrayList<>();
        // Adds one ActionMsgTypeUnread per entry of typeInfos, in the same order; an empty
        // typeInfos array gives an empty items list.
        for (FamilyActionMsgTypeUnreadInfo typeNano : nano.typeInfos) {
            items.add(new ActionMsgTypeUnread(typeNano));
        }
    }
}
