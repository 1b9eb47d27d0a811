package smarthome.core.device.view;

import app.fenmeno.dialog.LayoutProvider;
import app.fenmeno.dialog.PopupController;

/**
 * 猫眼播放页: getLayoutId is the id of the peephole being played, so a doorbell push can tell
 * whether its device is the one on screen; it is showing until dismissed, and shown again with
 * show2 (the PopupController the push receivers and the settings screen look for).
 */
public interface CatEyeView extends LayoutProvider, PopupController {
}
