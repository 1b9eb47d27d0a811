/*
 * Carries one GasArmBindingEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.GasArmBindingEntity;

public class GasArmBindingEvent {
    public GasArmBindingEntity binding;

    public GasArmBindingEvent(GasArmBindingEntity binding) {
        this.binding = binding;
    }
}
