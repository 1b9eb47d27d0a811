package app.event;

import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;

/**
 * Wraps exactly one entity kind; only the field matching the constructor used is set, all others
 * stay null.
 */
public class ApplianceEntityHolder {

    /**
     * Set by every constructor except the one taking only an appliance command, where it stays
     * null.
     */
    public Class clazz;
    /** The screen the holder is meant for, under the name the setting presenters read. */
    public Class hostClass;

    public SelroFenInfoEntity selroFen;

    public GroupInfoEntity group;

    public SceneInfoEntity scene;

    public DeviceInfoEntity device;

    public ApplianceInfoEntity appliance;

    public SceneActionEntity sceneAction;

    public ApplianceCmdInfoEntity applianceCmd;

    public ApplianceEntityHolder(Class clazz, SelroFenInfoEntity selroFen) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.selroFen = selroFen;
    }

    public ApplianceEntityHolder(Class clazz, GroupInfoEntity group) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.group = group;
    }

    public ApplianceEntityHolder(Class clazz, SceneInfoEntity scene) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.scene = scene;
    }

    public ApplianceEntityHolder(Class clazz, DeviceInfoEntity device) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.device = device;
    }

    public ApplianceEntityHolder(Class clazz, ApplianceInfoEntity appliance) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.appliance = appliance;
    }

    public ApplianceEntityHolder(Class clazz, SceneActionEntity sceneAction) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.sceneAction = sceneAction;
    }

    /**
     * Leaves clazz null, so readers that branch on clazz must handle that case.
     */
    public ApplianceEntityHolder(ApplianceCmdInfoEntity applianceCmd) {
        this.applianceCmd = applianceCmd;
    }

    public ApplianceEntityHolder(Class clazz, ApplianceCmdInfoEntity applianceCmd) {
        this.clazz = clazz;
        this.hostClass = clazz;
        this.applianceCmd = applianceCmd;
    }

}
