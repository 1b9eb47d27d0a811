package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.socket.entity.nano.AddSelroFenRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.QrCodeActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.response.AddSelroFenResponseMessage;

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
     * A scanned text that no flow of this screen takes is shown to the user as it is.
     */
    public void processQrCodeInfo(String text) {
        T activity = getActivity();
        if (activity != null) {
            activity.showQrCodeDialog(text);
        }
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
        AddSelroFenRequest request = new AddSelroFenRequest();
        request.setDeviceSerial(info.getQrCode());
        request.setVerifyCode(info.getQrCodeToken() == null ? "" : info.getQrCodeToken());
        request.setDeviceName(info.getDeviceName());
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildAddSelroFen(request)),
                new OnResponseListener<AddSelroFenResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(AddSelroFenResponseMessage result) {
                        T activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(AddSelroFenResponseMessage result) {
                        procFailure(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }
}
