/*
 * Serves as a base for activities that scan codes to add devices or join families. Subclasses
 * supply showQrCodeDialog, and the preview-restart hooks do nothing here. onCreate reads the join
 * type, device, family and scan-mode extras from the intent and lets saved state override them.
 * Adding a camera goes addYSDevice, then requestAddYsDevice, which first needs READ_PHONE_STATE
 * and then an app key and token; if either is missing, a token refresh runs and its success
 * repeats the presenter call. The rename dialog builds a new EZQrCodeInfo carrying the typed name
 * and sends it the same way.
 */
package com.valrerix.smarthome.ui.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.component.EZSDK;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.device.QrCodePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;

import app.event.MessageHolder;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加二维码设备组件
 */
public abstract class QrCodeActivity<T extends QrCodePresenter> extends AuthBaseActivity<T> {

    public static final int PERMISSION_READ_PHONE_STATE_CODE = 80;
    public static final String VIEW_TYPE = "join_type";                //加入类型
    public static final String DEVICE_INFO = "gas_device_info";        //带进来的可燃气设备信息

    // 加入类型
    public static final int APPLY_JOIN_TYPE = 1;
    public static final int INVITE_JOIN_TYPE = 2;
    public static final int ADD_GAS_ARM_TYPE = 3;

    /** Request code of the device add screen a scanned device code opens. */
    public static final int ADD_DEVICE_REQUEST_CODE = 0x71;

    //家庭信息
    public static final String FAMILY_INFO = "family_info";
    public static final String IS_BAR_CODE_SCAN_MODE = "is_bar_code_scan_mode";

    // 初始化参数
    public int mViewType = APPLY_JOIN_TYPE;
    public DeviceInfoEntity mDeviceInfo;

    public FamilyInfoEntity mFamilyInfo;
    public ConfirmEditDialog mEZQodeConfirmDialog;
    /**
     * Latest scan result. requestAddYsDevice reads it, including from inside the asynchronous
     * refresh callback, so a newer scan that arrives before the refresh finishes changes which
     * device gets added.
     */
    public EZQrCodeInfo mEZQrCodeInfo;
    public boolean isBarCodeScanMode = false;


    public abstract void showQrCodeDialog(String qrcode);

    /**
     * Empty hooks for subclasses to override.
     */
    public void restartPreviewAfterDelay() {
    }

    public void restartPreviewAfterDelay(long delayMS) {
    }

    /**
     * The field must be stored before the request, because both the direct call and the permission
     * re-entry read it rather than taking an argument.
     */
    public void addYSDevice(EZQrCodeInfo ezQrCodeInfo) {
        mEZQrCodeInfo = ezQrCodeInfo;
        requestAddYsDevice();
    }

    public DeviceInfoEntity getDeviceInfo() {
        return mDeviceInfo;
    }

    public FamilyInfoEntity getFamilyInfo() {
        return mFamilyInfo;
    }

    public boolean isApplyJoinType() {
        return mViewType == APPLY_JOIN_TYPE;
    }

    public boolean isInviteJoinType() {
        return mViewType == INVITE_JOIN_TYPE;
    }

    public boolean isBarCodeScanMode() {
        return isBarCodeScanMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(DEVICE_INFO)) {
                mDeviceInfo = intent.getParcelableExtra(DEVICE_INFO);
            }
            /* 加入类型 */
            if (intent.hasExtra(VIEW_TYPE)) {
                mViewType = intent.getIntExtra(VIEW_TYPE, APPLY_JOIN_TYPE);
            }
            if (intent.hasExtra(FAMILY_INFO)) {
                mFamilyInfo = intent.getParcelableExtra(FAMILY_INFO);
            }

            if (intent.hasExtra(IS_BAR_CODE_SCAN_MODE)) {
                isBarCodeScanMode = intent.getBooleanExtra(IS_BAR_CODE_SCAN_MODE, false);
            }
        }

        // Saved values win over the intent. onSaveInstanceState writes only the view type and the
        // scan mode.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DEVICE_INFO)) {
                mDeviceInfo = savedInstanceState.getParcelable(DEVICE_INFO);
            }
            if (savedInstanceState.containsKey(VIEW_TYPE)) {
                mViewType = savedInstanceState.getInt(VIEW_TYPE, APPLY_JOIN_TYPE);
            }
            if (savedInstanceState.containsKey(FAMILY_INFO)) {
                mFamilyInfo = savedInstanceState.getParcelable(FAMILY_INFO);
            }
            if (savedInstanceState.containsKey(IS_BAR_CODE_SCAN_MODE)) {
                isBarCodeScanMode = savedInstanceState.getBoolean(IS_BAR_CODE_SCAN_MODE, false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(VIEW_TYPE, mViewType);
        outState.putBoolean(IS_BAR_CODE_SCAN_MODE, isBarCodeScanMode);
        super.onSaveInstanceState(outState);
    }

    @AfterPermissionGranted(PERMISSION_READ_PHONE_STATE_CODE)
    public void requestAddYsDevice() {
        // Without the permission, the library asks the user, and the annotation calls this method
        // again after the permission is granted.
        if (EasyPermissions.hasPermissions((Context) this, Manifest.permission.READ_PHONE_STATE)) {
            String appKey = GlobalVarFactory.instance().getYsAppKey();
            String ysToken = GlobalVarFactory.instance().getYsToken();
            // Both values must be non-empty before the SDK is initialised and the presenter is
            // called.
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(ysToken)) {
                //初始化萤石云sdk
                EZSDK.instance().initEZSDK(appKey, ysToken);
                // 请求添加萤石云设备网络请求
                mPresenter.addYSDevice(mEZQrCodeInfo);
            } else {
                // The listener shows a loading dialog on start and hides it on completion.
                // isNotify returns true.
                ValreRixAppManager.instance().getAppComponent().getYsAccountService().refreshYsToken(new OnResponseListener() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public boolean isNotify() {
                        return true;
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //获取新的ysToken
                        String appKey = GlobalVarFactory.instance().getYsAppKey();
                        // The refreshed credentials are read again from GlobalVarFactory, not from
                        // the message.
                        String ysToken = GlobalVarFactory.instance().getYsToken();
                        //初始化萤石云sdk
                        EZSDK.instance().initEZSDK(appKey, ysToken);
                        // 请求添加萤石云设备网络请求
                        mPresenter.addYSDevice(mEZQrCodeInfo);
                    }

                    @Override
                    public void onFailure(Message message) {
                        // On failure, a MessageHolder is posted on the default EventBus and the
                        // add is not retried.
                        EventBus.getDefault().post(new MessageHolder("加载摄像头资源，请重\u8a66"));
                    }
                });
            }

        } else {
            EasyPermissions.requestPermissions(this, "添加摄像头，需要获取手机信息权限",
                    PERMISSION_READ_PHONE_STATE_CODE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * The dialog and its input filters are built once. The title, button texts and click listeners
     * are set on every call, so the sure button always uses this call's ezQrCodeInfo.
     */
    public void showRenameConfirmDialog(EZQrCodeInfo ezQrCodeInfo) {
        if (null == mEZQodeConfirmDialog) {
            mEZQodeConfirmDialog = new ConfirmEditDialog(QrCodeActivity.this, DialogTypeConstant.dialogType33);
            mEZQodeConfirmDialog.setCancelable(true);
            mEZQodeConfirmDialog.setCanceledOnTouchOutside(true);

            // Either emoji condition rejects input and shows the same toast.
            InputFilter[] filters = new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                @Override
                public void onInputRejected() {
                    showToast(R.string.hy_no_support_emoji_char);
                }
            }).addCondition(new Emoji1InputCondition() {
                @Override
                public void onInputRejected() {
                    showToast(R.string.hy_no_support_emoji_char);
                }
            })};
            mEZQodeConfirmDialog.getValueTv().setFilters(filters);
            // Caps the input at 32. When text is cut, the shortened value is written back and the
            // cursor moves to its end.
            mEZQodeConfirmDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onTextTruncated(String oldValue, String value) {
                    mEZQodeConfirmDialog.getValueTv().setText(value);
                    Editable editable = mEZQodeConfirmDialog.getValueTv().getText();
                    Selection.setSelection(editable, mEZQodeConfirmDialog.getValueTv().length());
                }

                @Override
                public void onTextAccepted(String oldValue, String value) {

                }
            }));
        }
        mEZQodeConfirmDialog.getTitleTv().setText(R.string.hy_ez_code);
        // The reused dialog keeps the text from its last use, so the cursor is placed after it.
        Selection.setSelection(mEZQodeConfirmDialog.getValueTv().getText(), mEZQodeConfirmDialog.getValueTv().length());

        mEZQodeConfirmDialog.getCancelTv().setText(R.string.hy_cancel);
        mEZQodeConfirmDialog.getSureTv().setText(R.string.hy_ok);

        mEZQodeConfirmDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEZQodeConfirmDialog.dismiss();
            }
        });
        mEZQodeConfirmDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before its field is read; the view still holds the text.
                mEZQodeConfirmDialog.dismiss();
                String smsCode = mEZQodeConfirmDialog.getValueTv().getText().toString().trim();
                final int length = smsCode.length();
                // Input is trimmed before checking its length, so "  " becomes "" and only
                // produces a toast.
                if (length > 0) {
                    // Only the code and token are copied into a new object, and the typed name is
                    // added, so the passed-in ezQrCodeInfo is not changed.
                    EZQrCodeInfo qrCodeInfo = new EZQrCodeInfo();
                    qrCodeInfo.setQrCode(ezQrCodeInfo.getQrCode());
                    qrCodeInfo.setQrCodeToken(ezQrCodeInfo.getQrCodeToken());
                    qrCodeInfo.setDeviceName(smsCode);
                    mPresenter.addYSDevice(qrCodeInfo);
                } else {
                    showToast("请输入验证码");
                }
            }
        });
        mEZQodeConfirmDialog.show();
    }
}
