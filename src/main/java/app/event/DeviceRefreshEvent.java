package app.event;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;

/**
 * Asks a list to redraw the rows of one entity; only the field of that entity is set.
 */
public class DeviceRefreshEvent {
    public Class clazz;
    public DeviceInfoEntity deviceInfo;
    public SceneInfoEntity sceneInfo;
    public GroupInfoEntity groupInfo;
    public ApplianceInfoEntity applianceInfo;

    public DeviceRefreshEvent(Class clazz, GroupInfoEntity groupInfo) {
        this.clazz = clazz;
        this.groupInfo = groupInfo;
    }
}
