// Stand-in for the outside picker library's animation choice (not served by the registry): a
// picker at the bottom slides up in and down out; anywhere else it fades.
package com.jock.pickerview.utils;

import android.view.Gravity;

import com.valrerix.smarthome.R;

public class PickerViewAnimateUtil {

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.hy_picker_slide_in_bottom : R.anim.hy_picker_slide_out_bottom;
        }
        return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
