/*
 * The static entry points put extras on the intent: FOR_RESULT_KEY when the caller wants the text
 * back, or VIEW_TYPE with family or device info for the join and add flows. onCreate reads
 * forResult and builds a main-looper handler. An album pick travels through onActivityResult to
 * the presenter's parsePicQrCode, and a decoded text travels through the handler to imageDecode,
 * which returns it, forwards it to the presenter, or opens the home screen. A failure shows a
 * dialog whose close calls restartPreviewAfterDelay.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.camera.CameraManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.QrCodeActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.utils.GetImagePath;

import com.valrerix.smarthome.R;

/**
 * The scanner screen. A code is read from a picture of the album (this host has no camera
 * preview) by the presenter's decoders, or reaches getHandler() as a decoded text. Opened for a
 * result, it returns the text under "data"; else the home screen gets the text and acts on it
 * (join a family, add a device or camera). Screens opened from a scan answer with setResult
 * whether scanning goes on.
 */
public class CaptureActivity extends QrCodeActivity<QrCodeScanPresenter> {

    /**
     * onActivityResult treats every request code other than this one as the answer of a screen
     * opened after a scan.
     */
    public static final int REQUEST_CODE_ALBUM = 0x70;
    public static final String FOR_RESULT_KEY = "scan_for_result";
    /**
     * Key of the boolean that setResult writes and onActivityResult reads.
     */
    public static final String CONTINUE_SCAN_KEY = "continue_scan";
    /**
     * Passed under VIEW_TYPE like the inherited view types.
     */
    public static final int ADD_LEAK_WATER_NODE_TYPE = 4;

    public CameraManager cameraManager;
    public Handler handler;
    public View cropView;
    public TextView tipTv;
    /**
     * True only when the intent carried FOR_RESULT_KEY; imageDecode then returns the text instead
     * of acting on it.
     */
    public boolean forResult;
    /**
     * Built on the first failure and reused afterwards, so later failures only change its message.
     */
    public ConfirmDialog qrCodeDialog;

    /**
     * The decoded text comes back to the caller's onActivityResult under "data".
     */
    public static void startScanActivityForResult(Activity activity, int requestCode, boolean barCodeMode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(FOR_RESULT_KEY, true);
        intent.putExtra(IS_BAR_CODE_SCAN_MODE, barCodeMode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Any VIEW_TYPE extra makes imageDecode hand the text to the presenter's processQrCodeInfo
     * rather than to the home screen.
     */
    public static void startApplyJoinActivity(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(VIEW_TYPE, APPLY_JOIN_TYPE);
        activity.startActivity(intent);
    }

    public static void startInviteJoinActivity(Activity activity, FamilyInfoEntity familyInfo) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(VIEW_TYPE, INVITE_JOIN_TYPE);
        intent.putExtra(FAMILY_INFO, familyInfo);
        activity.startActivity(intent);
    }

    public static void startAddGasArmDeviceActivity(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(VIEW_TYPE, ADD_GAS_ARM_TYPE);
        intent.putExtra(DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

    public static void startAddLeakWaterNodeDeviceActivity(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(VIEW_TYPE, ADD_LEAK_WATER_NODE_TYPE);
        intent.putExtra(DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

    /**
     * Answer of a screen opened from a scan: true to scan again, false to close the scanner.
     */
    public static void setResult(Activity activity, boolean continueScan) {
        // RESULT_OK is required, because onActivityResult ignores CONTINUE_SCAN_KEY under any
        // other result code.
        Intent data = new Intent();
        data.putExtra(CONTINUE_SCAN_KEY, continueScan);
        activity.setResult(RESULT_OK, data);
    }

    @Override
    public QrCodeScanPresenter createPresenter() {
        return new QrCodeScanPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_capture);
        // A missing intent or a missing extra both mean false.
        forResult = getIntent() != null && getIntent().getBooleanExtra(FOR_RESULT_KEY, false);
        cameraManager = new CameraManager(this);
        // Messages run on the main thread, so imageDecode and the dialog may touch views whichever
        // thread posted them.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive once the screen is finishing are dropped, so no dialog or
                // result starts on a closing screen.
                if (isFinishing()) {
                    return;
                }
                // Only a String payload counts as success; a success message carrying anything
                // else is ignored.
                if (msg.what == R.id.hy_decode_succeeded && msg.obj instanceof String) {
                    imageDecode((String) msg.obj);
                } else if (msg.what == R.id.hy_decode_failed) {
                    restartPreviewAfterDelay();
                }
            }
        };
        cropView = findViewById(R.id.capture_crop_view);
        tipTv = findViewById(R.id.capture_tip_tv);
        tipTv.setText(isBarCodeScanMode ? R.string.hy_scan_bar_code_tip : R.string.hy_scan_qr_code_tip);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.album_btn).setOnClickListener(v -> openAlbum());
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            // With no app answering ACTION_PICK this throws; the exception is caught and a toast
            // is shown instead.
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (Exception e) {
            showToast(R.string.hy_no_album);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM) {
            // A cancelled pick or a missing Uri does nothing, and the screen stays open.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                // When no file path can be found for the Uri, the pick is dropped silently.
                String path = GetImagePath.getPath(this, uri);
                if (path != null) {
                    // The presenter takes an array of paths, here holding the single picked
                    // picture.
                    mPresenter.parsePicQrCode(new String[]{path});
                }
            }
        } else if (resultCode == RESULT_OK && data != null && data.hasExtra(CONTINUE_SCAN_KEY)) {
            if (data.getBooleanExtra(CONTINUE_SCAN_KEY, false)) {
                restartPreviewAfterDelay();
            } else {
                finish();
            }
        }
    }

    /** A code was read: hand its text on. */
    public void imageDecode(String result) {
        // A null or empty text shows the failure message for the current mode; closing that dialog
        // restarts scanning.
        if (TextUtils.isEmpty(result)) {
            showQrCodeDialog(getString(isBarCodeScanMode ? R.string.hy_scan_bar_code_failed : R.string.hy_scan_qr_code_failed));
            return;
        }
        // The checks run in order of priority: forResult first, then VIEW_TYPE, then the home
        // screen.
        if (forResult) {
            Intent data = new Intent();
            data.putExtra("data", result);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (getIntent().hasExtra(VIEW_TYPE)) { // opened to invite a member or to apply to join a family
            mPresenter.processQrCodeInfo(result);
            return;
        }
        // The home screen gets the text, and the scanner closes itself.
        MainActivity.startMainActivityWithQrCode(this, result);
        finish();
    }

    @Override
    public void showQrCodeDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (qrCodeDialog == null) {
            qrCodeDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType4);
            qrCodeDialog.setTitleText(R.string.hy_prompt);
            qrCodeDialog.setOkVisibility(View.GONE);
            // The ok button is hidden, so cancel is the only way out, and it both dismisses the
            // dialog and resumes scanning.
            qrCodeDialog.setCancelOnClickListener(v -> {
                qrCodeDialog.dismiss();
                restartPreviewAfterDelay();
            });
        }
        qrCodeDialog.setMsgText(message);
        qrCodeDialog.show();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** The scan frame on the screen; null until it is laid out. */
    public Rect getCropRect() {
        // Width is 0 before layout, so null tells callers the frame isn't known yet.
        if (cropView == null || cropView.getWidth() == 0) {
            return null;
        }
        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        // Window coordinates: a 600x600 frame at (60, 300) gives Rect(60, 300, 660, 900).
        return new Rect(location[0], location[1], location[0] + cropView.getWidth(), location[1] + cropView.getHeight());
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Pending messages are cleared so that none reaches imageDecode after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
