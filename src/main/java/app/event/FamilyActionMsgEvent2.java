/*
 * Wraps a FamilyActionMsgNotification so family action messages can be posted as their own event
 * type.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;

public class FamilyActionMsgEvent2 {
    public FamilyActionMsgNotification actionMsg;

    public FamilyActionMsgEvent2(FamilyActionMsgNotification actionMsg) {
        this.actionMsg = actionMsg;
    }
}
