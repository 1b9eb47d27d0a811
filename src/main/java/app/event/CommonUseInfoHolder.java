/*
 * Wraps one CommonUseInfoEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.CommonUseInfoEntity;

public class CommonUseInfoHolder {

    public CommonUseInfoEntity info;

    public CommonUseInfoHolder(CommonUseInfoEntity info) {
        this.info = info;
    }
}
