/*
 * Serializable pairing of an id with the unread summary built from a family's action message.
 */
package app.model.group;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgUnreadInfo;

import java.io.Serializable;

public class FamilyActionUnread implements Serializable {
    public int id;
    public ActionMsgUnreadGroup unreadDetail;

    public FamilyActionUnread(int id, FamilyActionMsgUnreadInfo action) {
        this.id = id;
        // The ActionMsgUnreadGroup constructor converts the socket message into per-type unread
        // entries.
        unreadDetail = new ActionMsgUnreadGroup(action);
    }
}
