package smarthome.core.device.view;

/**
 * 猫眼播放页回调: the user asks to refresh the picture.
 */
public interface CatEyeCallback {

    void onRefresh();
}
