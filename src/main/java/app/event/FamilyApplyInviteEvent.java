/*
 * Carries one FamilyApplyInviteMsgEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;

public class FamilyApplyInviteEvent {

    public FamilyApplyInviteMsgEntity invite;

    public FamilyApplyInviteEvent(FamilyApplyInviteMsgEntity invite) {
        this.invite = invite;
    }
}
