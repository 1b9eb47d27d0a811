/*
 * Named, labelled list of appliances with an enabled flag. The constructors differ only in whether
 * enabled is passed in or starts false.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import java.util.ArrayList;

public class ApplianceGroup {

    public ApplianceGroup(final String name, final String label, final boolean enabled, final ArrayList<ApplianceInfoEntity> appliances) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
        // Stores the caller's list reference without copying it, so later changes to that list
        // show through the group.
        this.appliances = appliances;
    }

    /**
     * The three-argument form always starts the group disabled.
     */
    public ApplianceGroup(final String name, final String label, final ArrayList<ApplianceInfoEntity> appliances) {
        this.name = name;
        this.label = label;
        this.appliances = appliances;
        this.enabled = false;
    }

    public boolean enabled;
    public String label;
    public String name;
    public ArrayList<ApplianceInfoEntity> appliances;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the stored list itself, so edits to the result change the group's contents.
     */
    public ArrayList<ApplianceInfoEntity> getAppliances() {
        return appliances;
    }

    public void setAppliances(ArrayList<ApplianceInfoEntity> appliances) {
        this.appliances = appliances;
    }
}
