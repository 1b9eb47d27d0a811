/*
 * Carries one FamilyInfoEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.FamilyInfoEntity;

public class FamilyInfoEvent {

    public FamilyInfoEntity info;

    public FamilyInfoEvent(FamilyInfoEntity info) {
        this.info = info;
    }

}
