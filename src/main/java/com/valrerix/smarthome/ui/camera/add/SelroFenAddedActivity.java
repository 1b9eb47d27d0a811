/*
 * Final screen of adding a known camera. It shows success only when the result code passed to
 * start is RESULT_OK; any other code, or none, shows failure. The camera is named by the scanned
 * QR code, which comes through the base class; the base class finishes the screen when that code
 * is missing.
 */
package com.valrerix.smarthome.ui.camera.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;

/**
 * Tells the user the outcome of adding a camera that was already known (RESULT_OK: configured and
 * added), naming the camera by its serial.
 */
public class SelroFenAddedActivity extends SelroFenBaseActivity<AuthBasePresenter<SelroFenAddedActivity>> {
    /**
     * Extra holding the result code; when it is missing the code counts as RESULT_CANCELED, so the
     * screen shows failure.
     */
    public static final String KEY_RESULT_CODE = "result_code";

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView deviceNameTv;

    public static void start(Activity activity, int resultCode, EZQrCodeInfo qrCodeInfo) {
        Intent intent = new Intent(activity, SelroFenAddedActivity.class);
        intent.putExtra(QR_CODE_INFO_KEY, qrCodeInfo);
        intent.putExtra(KEY_RESULT_CODE, resultCode);
        activity.startActivity(intent);
    }

    @Override
    public AuthBasePresenter<SelroFenAddedActivity> createPresenter() {
        return new AuthBasePresenter<>(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class has already called finish when no QR info was found; returning here skips
        // building views that would read the null qrCodeInfo.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.hy_activity_selrofen_added);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        deviceNameTv = findViewById(R.id.device_name_tv);
        boolean added = getIntent().getIntExtra(KEY_RESULT_CODE, Activity.RESULT_CANCELED) == Activity.RESULT_OK;
        nameTv.setText(added ? "添加成功" : "添加失败");
        deviceNameTv.setText(qrCodeInfo.getQrCode());
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
