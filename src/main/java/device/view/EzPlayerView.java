/*
 * The contract a player screen implements: start and stop playback, expose its device data and
 * serial, send PTZ commands with a speed, and report on picture and video folders.
 */
package device.view;

import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.videogo.openapi.EZConstants;

import java.io.File;

public interface EzPlayerView {
    void startPlayback();
    void stopPlayback();
    SelroFenInfoEntity getSelroFenInfo();
    String getDeviceSerial();
    void controlPtz(EZConstants.EZPTZCommand cmd, EZConstants.EZPTZAction action,int speed,int periodIndex);
    boolean hasPicture(File pictureDir);
    boolean hasVideo(File videoDir);

}
