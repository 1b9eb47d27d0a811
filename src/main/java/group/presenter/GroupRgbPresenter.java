/*
 * Sends device and group control requests for GroupRgbFragment through the app-wide presenter.
 * Both sendCommand overloads turn a device and command, with an optional value, into an
 * ApplianceControlCommand and forward it to sendRequest. switchDevice and setGroupInfo use the app
 * presenter's power and group-state calls. Only failures and errors get handling: the affected
 * device or group is posted back on EventBus under a screen class, and the problem then goes to
 * handleServerMessage or handleError. Success callbacks are all empty.
 */
package group.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbFragment;

import app.event.ApplianceEntityHolder;
import app.socket.command.ApplianceControlCommand;
import app.socket.command.ControlRequest;
import app.socket.response.CtrlDeviceResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 彩灯分组的presenter
 */
public class GroupRgbPresenter extends FragmentPresenter<GroupRgbFragment>{
    public GroupRgbPresenter(GroupRgbFragment fragment) {
        super(fragment);
    }
    public void sendCommand(DeviceInfoEntity device, int command)
    {
        // Nothing is sent once the fragment has gone away.
        GroupRgbFragment fragment = getFragment();
        if (fragment == null)
        {
            return;
        }
        // No value is attached here; the overload with three arguments adds one.
        ApplianceControlCommand applianceControlCommand = new ApplianceControlCommand(device, command);
        sendRequest(applianceControlCommand);
    }

    /**
     * 点击了某个指令
     *
     * @param device
     * @param command
     */
    public void sendCommand(DeviceInfoEntity device, int command,int value)
    {
        GroupRgbFragment fragment = getFragment();
        if (fragment == null)
        {
            return;
        }
        // After the same fragment check, the value goes into the command along with the device and
        // command.
        ApplianceControlCommand applianceControlCommand = new ApplianceControlCommand(device, command,value);
        sendRequest(applianceControlCommand);
    }

    /**
     * 发送控制请求
     * @param controlRequest 控制请求数据封装类 包含要控制的设备和对应的状态指令
     */
    public void sendRequest(final ControlRequest controlRequest)
    {
        ValreRixAppManager.instance()
                .getPresenter()
                .sendControlRequest(controlRequest, new OnResponseListener<CtrlDeviceResponseMessage>()
                {
                    @Override
                    public void onFailure(CtrlDeviceResponseMessage response)
                    {
                        // The device is reposted under DeviceBaseActivity before the failure
                        // message is handled, handing subscribers for that class the entity again.
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(DeviceBaseActivity.class, controlRequest.device));
                        handleServerMessage(response);
                    }

                    // Nothing is done on success.
                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage response)
                    {

                    }

                    @Override
                    public void onError(Exception e)
                    {
                        // An error reposts the device exactly like onFailure, then goes to
                        // handleError.
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(DeviceBaseActivity.class, controlRequest.device));
                        handleError(e);
                    }
                });
    }

    /**
     * 设备的开关接口
     *
     * @param deviceInfo
     */
    public void switchDevice(final DeviceInfoEntity deviceInfo)
    {
        // The first argument is true only for value 0: value 0 yields true, while value 1 or any
        // other number yields false.
        ValreRixAppManager.instance()
                .getPresenter()
                .sendDevicePower(deviceInfo.value == 0, deviceInfo, new OnResponseListener<CtrlDeviceResponseMessage>()
                {
                    // The empty override means no start step runs when switching power.
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onFailure(CtrlDeviceResponseMessage response)
                    {
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfo));
                        handleServerMessage(response);
                    }

                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage response)
                    {

                    }

                    @Override
                    public void onError(Exception e)
                    {
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfo));
                        handleError(e);
                    }
                });
    }

    /**
     * 设置分组信息
     *
     * @param groupId
     * @param groupInfo
     */
    public void setGroupInfo(long groupId,final GroupInfoEntity groupInfo,int type,int iconCode)
    {
        // groupId, groupInfo, type and iconCode are handed to sendGroupState as they are.
        ValreRixAppManager.instance()
                .getPresenter()
                .sendGroupState(groupId,groupInfo,type,iconCode, new OnResponseListener()
                {
                    @Override
                    public void onError(Exception e)
                    {
                        // For group errors the group is reposted under DeviceManagerActivity, not
                        // DeviceBaseActivity.
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                        handleError(e);
                    }

                    // Because the listener is raw, onFailure receives a plain Message.
                    @Override
                    public void onFailure(Message message)
                    {
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                        handleServerMessage(message);
                    }
                });
    }
}
