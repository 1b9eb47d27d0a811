/*
 * Holds one group of rules for GroupedRuleAdapter: a title shown in the header, a subtitle, an
 * expanded flag and the child rules. The adapter reads the children list by reference, so edits to
 * it appear once rows are rebound.
 */
package app.adapter.timer;

import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;

import java.util.ArrayList;

public class RuleGroup {

    public String title;
    public String subtitle;
    public boolean expanded;
    /**
     * GroupedRuleAdapter calls size on this list, so it must not be null for a group that is
     * shown. An empty list hides the group entirely.
     */
    public ArrayList<DeviceRuleSettingInfo> children;

    public RuleGroup(String title, String subtitle, boolean expanded, ArrayList<DeviceRuleSettingInfo> children) {
        this.title = title;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.children = children;
    }

    /**
     * Same as the full constructor, but the group always starts collapsed.
     */
    public RuleGroup(String title, String subtitle, ArrayList<DeviceRuleSettingInfo> children) {
        this.title = title;
        this.subtitle = subtitle;
        this.children = children;
        this.expanded = false;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<DeviceRuleSettingInfo> getChildren() {
        return children;
    }

    /**
     * Replaces the list reference without telling any adapter, so the caller must notify for the
     * change to show.
     */
    public void setChildren(ArrayList<DeviceRuleSettingInfo> children) {
        this.children = children;
    }
}
