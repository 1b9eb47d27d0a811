package app.event;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

/**
 * An appliance entity changed (or its command failed) on the given screen.
 */
public class DeviceEntityChangedEvent extends ApplianceEntityHolder {
    public Class sourceClass;
    public ApplianceInfoEntity applianceEntity;

    public DeviceEntityChangedEvent(Class sourceClass, ApplianceInfoEntity applianceEntity) {
        super(sourceClass, applianceEntity);
        this.sourceClass = sourceClass;
        this.applianceEntity = applianceEntity;
    }
}
