/*
 * Selectable wrapper around one SceneInfoEntity; selected starts false.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;

public class SceneItem {
    public SceneInfoEntity scene;
    public boolean selected;

    public SceneItem(SceneInfoEntity s) {
        scene = s;
    }
}
