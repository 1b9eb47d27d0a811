/*
 * Groups custom appliance models under a CustomApplianceBrandDto with a display label and an
 * enabled flag. The two constructors differ only in whether enabled is passed in or defaults to
 * false.
 */
package app.model.group;

import com.valrerix.smarthome.model.dto.CustomApplianceBrandDto;
import com.valrerix.smarthome.model.dto.CustomApplianceModelDto;

import java.util.ArrayList;

public class CustomApplianceGroup {

    public CustomApplianceGroup(final CustomApplianceBrandDto brand, final String label, final boolean enabled, final ArrayList<CustomApplianceModelDto> models) {
        this.brand = brand;
        this.label = label;
        this.enabled = enabled;
        // Keeps the caller's models list by reference; it is not copied.
        this.models = models;
    }

    /**
     * Without an enabled argument the group always starts disabled.
     */
    public CustomApplianceGroup(final CustomApplianceBrandDto brand, final String label, final ArrayList<CustomApplianceModelDto> models) {
        this.brand = brand;
        this.label = label;
        this.models = models;
        this.enabled = false;
    }

    public boolean enabled;
    public String label;
    public CustomApplianceBrandDto brand;
    public ArrayList<CustomApplianceModelDto> models;

    public void setBrand(CustomApplianceBrandDto brand) {
        this.brand = brand;
    }

    public String getLabel() {
        return label;
    }

    public CustomApplianceBrandDto getBrand() {
        return brand;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter this group's models.
     */
    public ArrayList<CustomApplianceModelDto> getModels() {
        return models;
    }

    public void setModels(ArrayList<CustomApplianceModelDto> models) {
        this.models = models;
    }
}
