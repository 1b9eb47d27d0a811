/*
 * Wraps one SortFloorInfoEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;

public class SortFloorInfoHolder {

    public SortFloorInfoEntity info;

    public SortFloorInfoHolder(SortFloorInfoEntity info) {
        this.info = info;
    }
}
