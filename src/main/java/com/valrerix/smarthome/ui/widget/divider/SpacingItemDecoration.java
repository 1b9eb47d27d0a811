package com.valrerix.smarthome.ui.widget.divider;

import com.valrerix.smarthome.ui.widget.view.SpacingItemDecoration1;

/**
 * The item spacing of SpacingItemDecoration1, under the name the scene lists import.
 */
public class SpacingItemDecoration extends SpacingItemDecoration1 {

    public SpacingItemDecoration(int spacing, boolean isTopSpacing) {
        super(spacing, isTopSpacing);
    }
}
