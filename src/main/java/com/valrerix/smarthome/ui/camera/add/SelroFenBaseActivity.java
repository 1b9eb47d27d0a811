package com.valrerix.smarthome.ui.camera.add;

import android.os.Bundle;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;

/**
 * Base of the camera adding screens: each works on the camera whose QR code was scanned, handed
 * on under "Ez_Qr_Code_Info" (the saved state wins after a recreate). Without it the screen
 * closes before its subclass builds any view.
 */
public abstract class SelroFenBaseActivity<T extends AuthBasePresenter> extends AuthBaseActivity<T> {
    public static final String QR_CODE_INFO_KEY = "Ez_Qr_Code_Info";

    public EZQrCodeInfo qrCodeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra(QR_CODE_INFO_KEY)) {
            qrCodeInfo = getIntent().getParcelableExtra(QR_CODE_INFO_KEY);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(QR_CODE_INFO_KEY)) {
            qrCodeInfo = savedInstanceState.getParcelable(QR_CODE_INFO_KEY);
        }
        if (qrCodeInfo == null) {
            finish();
        }
    }
}
