package app.util;

import android.view.animation.AnimationSet;

/**
 * The detector screens' search animation; the screen cancels it when it is destroyed.
 */
public class DetectorAnimation extends AnimationSet {
    public DetectorAnimation() {
        super(true);
    }
}
