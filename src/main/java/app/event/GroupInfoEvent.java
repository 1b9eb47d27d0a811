/*
 * Carries one GroupInfoEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.GroupInfoEntity;

public class GroupInfoEvent {

    public GroupInfoEntity group;

    public GroupInfoEvent(GroupInfoEntity group) {
        this.group = group;
    }
}
