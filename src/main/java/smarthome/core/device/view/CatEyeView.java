package smarthome.core.device.view;

import app.fenmeno.dialog.LayoutProvider;

/**
 * 猫眼播放页: getLayoutId is the id of the peephole being played, so a doorbell push can tell
 * whether its device is the one on screen; it is showing until dismissed.
 */
public interface CatEyeView extends LayoutProvider {

    boolean isShowing();

    void dismiss();
}
