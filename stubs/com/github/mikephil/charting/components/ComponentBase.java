// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. Anything of a chart that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public boolean enabled = true;
    public float textSize = 10f;
    public int textColor = 0xff000000;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextSize(float size) { this.textSize = size; }
    public void setTextColor(int color) { this.textColor = color; }
}
