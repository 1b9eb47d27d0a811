/*
 * Carries one LeakagePointEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.LeakagePointEntity;

public class LeakagePointEvent {

    public LeakagePointEntity point;

    public LeakagePointEvent(LeakagePointEntity point) {
        this.point = point;
    }
}
