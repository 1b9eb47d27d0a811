/*
 * Event with a public SceneInfo field, set by one constructor and left null by the other.
 */
package com.valrerix.smarthome.event;

import com.valrerix.smarthome.socket.entity.nano.SceneInfo;

public class SceneUpdateEvent {

    public SceneInfo sceneInfo;

    public SceneUpdateEvent(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public SceneUpdateEvent(){

    }
}
