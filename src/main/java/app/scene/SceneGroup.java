package app.scene;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;

import java.util.ArrayList;

/**
 * A named section of scenes (shown scenes, hidden scenes). The list passed in is stored by
 * reference, not copied.
 */
public class SceneGroup {
    public String name;
    public String code;
    public ArrayList<SceneInfoEntity> scenes;
    public boolean enabled = true;

    public SceneGroup(final String name, final String code, final ArrayList<SceneInfoEntity> scenes) {
        this.name = name;
        this.code = code;
        this.scenes = scenes;
    }

    public String getName() {
        return name;
    }

    public ArrayList<SceneInfoEntity> getScenes() {
        return scenes;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
