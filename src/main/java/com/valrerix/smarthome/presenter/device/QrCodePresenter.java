package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.presenter.camera.SelroFenConfigWifiPresenter;
import com.valrerix.smarthome.ui.person.QrCodeActivity;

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
