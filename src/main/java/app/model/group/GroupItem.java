/*
 * Selectable wrapper around one GroupInfoEntity; selected starts false.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.GroupInfoEntity;

public class GroupItem {
    public GroupInfoEntity group;
    public boolean selected;

    public GroupItem(GroupInfoEntity groupInfoEntity) {
        group = groupInfoEntity;
    }
}
