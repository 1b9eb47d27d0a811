/*
 * Holds a FamilyApplyInviteMsgEntity, storing the reference given at construction.
 */
package app.event;

import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;

public class FamilyApplyInviteHolder {

    public FamilyApplyInviteMsgEntity invite;

    public FamilyApplyInviteHolder(FamilyApplyInviteMsgEntity invite) {
        this.invite = invite;
    }
}
