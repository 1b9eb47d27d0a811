package com.valrerix.smarthome.presenter.device;

import com.google.zxing.utils.QrCodeUtils;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.QrCodeInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.presenter.camera.SelroFenConfigWifiPresenter;
import com.valrerix.smarthome.ui.device.GasAddGasArmDeviceActivity;
import com.valrerix.smarthome.ui.device.add.DeviceAddActivity;
import com.valrerix.smarthome.ui.person.QrCodeActivity;
import com.valrerix.smarthome.ui.scan.InvalidQrCodeContentActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;

/**
 * Screens that scan QR codes: adds the camera whose code was scanned (serial, verification
 * token and the name the user gave) to the current family. Without a name the user is asked for
 * one first.
 */
public class QrCodePresenter<T extends QrCodeActivity> extends AuthBasePresenter<T> {

    public QrCodePresenter(T activity) {
        super(activity);
    }

    /**
     * A camera's code adds the camera (QrCodeActivity.addYSDevice); opened from a gas detector to add an
     * arm, a device's code opens that detector's arm add for the device, else the add screen of the
     * devices found under its id. A family code (a user's id and
     * family, as the user's own QR code holds them): opened to invite, its user is invited to the current
     * family as an ordinary member (2); else the user applies to join its family. The screen closes once
     * the cloud takes it. A scanned text that no flow takes opens the invalid-code screen.
     */
    public void processQrCodeInfo(String text) {
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        QrCodeInfo info = null;
        try {
            info = QrCodeUtils.parseContent(text);
        } catch (Exception e) {
            // not a code the app reads
        }
        if (info != null && info.ezInfo != null) {
            activity.addYSDevice(info.ezInfo);
            return;
        }
        if (info != null && info.deviceInfo != null && activity.mViewType == QrCodeActivity.ADD_GAS_ARM_TYPE && activity.getDeviceInfo() != null) {
            GasAddGasArmDeviceActivity.start(activity, activity.getDeviceInfo(), Long.parseLong(info.deviceInfo.qrCode));
            return;
        }
        if (info != null && info.deviceInfo != null) {
            DeviceAddActivity.startForResult(activity, QrCodeActivity.ADD_DEVICE_REQUEST_CODE, Long.parseLong(info.deviceInfo.qrCode));
            return;
        }
        if (info == null || info.familyInfo == null) {
            InvalidQrCodeContentActivity.start(activity, text);
            return;
        }
        Message message = activity.isInviteJoinType() ? MessageFactory.buildInviteJoinFamily(2, info.familyInfo.getFamilyId())
                : MessageFactory.buildApplyJoinFamily(info.familyInfo.getVersion());
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(message), new OnResponseListener<Message>() {
            @Override
            public void onSuccess(Message result) {
                T activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Message result) {
                procFailure(result);
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }
        });
    }

    public void addYSDevice(final EZQrCodeInfo info) {
        T activity = getActivity();
        if (activity == null || info == null) {
            return;
        }
        if (info.getDeviceName() == null || info.getDeviceName().trim().isEmpty()) {
            activity.showRenameConfirmDialog(info);
            return;
        }
        SelroFenConfigWifiPresenter.addCamera(this, info, new Runnable() {
            @Override
            public void run() {
                T activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
