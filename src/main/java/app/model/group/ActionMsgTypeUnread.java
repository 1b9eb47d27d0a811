/*
 * Serializable unread summary for one message type, built from a socket message: the type, its
 * unread count, and the message in msg.actionMsg wrapped as a FamilyActionMsgDto.
 */
package app.model.group;

import com.valrerix.smarthome.model.dto.FamilyActionMsgDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgTypeUnreadInfo;

import java.io.Serializable;

public class ActionMsgTypeUnread implements Serializable {
    public int type;
    public int count;
    public FamilyActionMsgDto detail;

    public ActionMsgTypeUnread(FamilyActionMsgTypeUnreadInfo msg) {
        type = msg.getType();
        count = msg.getUnreadCount();
        detail = new FamilyActionMsgDto(msg.actionMsg);
    }
}
