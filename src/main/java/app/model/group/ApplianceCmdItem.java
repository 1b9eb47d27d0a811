/*
 * ApplianceCmdInfoEntity with two extra fields: a list position (order) and a checked flag. Each
 * constructor passes a value and name, an existing entity or a socket ApplianceCmdInfo to the
 * parent.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;

public class ApplianceCmdItem extends ApplianceCmdInfoEntity {
    public int order = 0;
    public boolean checked = false;

    public ApplianceCmdItem(int order, int value, String name) {
        super(value, name);
        this.order = order;
    }

    /**
     * Every constructor except the first leaves order at 0, and checked always starts false.
     */
    public ApplianceCmdItem(int value, String name) {
        super(value, name);
    }

    public ApplianceCmdItem(ApplianceCmdInfoEntity old) {
        super(old);
    }

    public ApplianceCmdItem(ApplianceCmdInfo m) {
        super(m);
    }
}
