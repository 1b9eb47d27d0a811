/*
 * Event carrying a list of Activity classes; addActivity appends to it with no check, so
 * duplicates and null entries are kept.
 */
package com.valrerix.smarthome.event;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityFinishEvent {
    public List<Class<? extends Activity>> activityClasses = new ArrayList<>();

    public void addActivity(Class<? extends Activity> activityClasses) {
        this.activityClasses.add(activityClasses);
    }
}
