package smarthome.core.device.view;

/**
 * 猫眼播放页 (peephole viewer screen) contract; the presenter talks to the screen itself.
 */
public interface CatEyeView {
}
