package com.valrerix.smarthome.base.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.ui.camera.HistoricalVideoActivity;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;
import com.valrerix.smarthome.ui.widget.dialog.AlarmConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.LoadingTipPriorityDialog;

import app.core.notify.CodedResponse;
import app.update.ApkDownloader;
import app.util.DeviceUtils;
import com.valrerix.smarthome.ui.widget.dialog.ApkDownLoadDialog;

import java.io.File;
import app.event.AlarmPushHolder;
import app.core.notify.ProtocolCodes;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.service.MinaService;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen that needs a logged-in user. On top of BaseActivity it reacts to the
 * account-wide codes that GlobalEventManager queues (the account logged in elsewhere, the login
 * expired, logged out, authorisation deleted, password changed or wrong: back to the login
 * screen; the socket (re)connecting: a "connecting" dialog; a device alarm: the alarm dialog),
 * and it offers the logout, shortcut and command-wait dialogs that the screens call.
 */
public abstract class AuthBaseActivity<T extends AuthBasePresenter> extends BaseActivity<T> implements ApkDownloader.DownloadCallback {

    /** Shown while the socket connects to the server; closed by cancelConServiceDialog. */
    public LoadingTipPriorityDialog mConServiceDialog;
    public ConfirmDialog mExitDialog;
    public ConfirmDialog mCreateShortcutDialog;
    public AlarmConfirmDialog mAlarmDialog;

    /** The socket service stops itself when the UI is hidden; a logged-in screen in front starts it. */
    @Override
    public void onResume() {
        super.onResume();
        startService(new Intent(this, MinaService.class));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (isFinishing()) {
            return;
        }
        // Account-wide codes: each one ends the session on this device.
        Short[] loginCodes = {ProtocolCodes.CODE_1, ProtocolCodes.CODE_6, ProtocolCodes.CODE_204, ProtocolCodes.CODE_400,
                ProtocolCodes.CODE_401, ProtocolCodes.CODE_406};
        for (Short code : loginCodes) {
            CodedResponse response = isSupportShowLogOutDialog() ? getGlobalEvent(code) : null;
            if (response != null) {
                removeGlobalEvent(code);
                showToast(code.equals(ProtocolCodes.CODE_1) ? getString(R.string.hy_other_login_tip) : getString(R.string.hy_login_again_tip));
                logout();
                return;
            }
        }
        if (getGlobalEvent(ProtocolCodes.CODE_8) != null) {
            showConServiceDialog();
        }
        CodedResponse alarm = getGlobalEvent(ProtocolCodes.CODE_31);
        if (alarm != null) {
            removeGlobalEvent(ProtocolCodes.CODE_31);
            if (alarm.data instanceof AlarmPushHolder && ((AlarmPushHolder) alarm.data).alarmInfo != null) {
                showAlarmDialog(((AlarmPushHolder) alarm.data).alarmInfo);
            }
        }
    }

    /**
     * A device raised an alarm: what and where (the time as the server sends it, in seconds), with
     * the choice to release it (the server is told and the device's alarm state cleared).
     */
    public void showAlarmDialog(final DeviceAlarmInfo alarmInfo) {
        if (isFinishing()) {
            return;
        }
        if (mAlarmDialog == null) {
            mAlarmDialog = new AlarmConfirmDialog(this, DialogTypeConstant.dialogType6);
            mAlarmDialog.setCancelOnClickListener(v -> mAlarmDialog.dismiss());
        }
        mAlarmDialog.getMsgTv().setText(alarmInfo.getContent());
        mAlarmDialog.getRoomTv().setText(alarmInfo.getLocation());
        mAlarmDialog.getTimeTv().setText(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.getDefault()).format(new java.util.Date(alarmInfo.getTimestamp() * 1000)));
        mAlarmDialog.setOkOnClickListener(v -> {
            mAlarmDialog.dismiss();
            if (mPresenter != null) {
                mPresenter.releaseAlarm(alarmInfo, true);
            }
        });
        mAlarmDialog.show();
    }

    /**
     * Opens the "connecting to the server" dialog once; it stays until the connection is made.
     */
    public void showConServiceDialog() {
        if (isFinishing() || !isSupportShowConnectDialog()) {
            return;
        }
        if (mConServiceDialog == null) {
            mConServiceDialog = new LoadingTipPriorityDialog(this, DialogTypeConstant.dialogType2);
            mConServiceDialog.setTipText(R.string.hy_connecting_server);
        }
        if (!mConServiceDialog.isShowing()) {
            mConServiceDialog.show();
        }
    }

    /**
     * Screens over which the "connecting" dialog must not open (Wi-Fi set-up on a device's own
     * network, camera players, the user agreement) return false.
     */
    public boolean isSupportShowConnectDialog() {
        return true;
    }

    /**
     * Screens that return false leave the account-wide codes queued: the next screen that shows
     * ends the session.
     */
    public boolean isSupportShowLogOutDialog() {
        return true;
    }

    /**
     * Whether the phone-state permission, which the camera screens need, is granted.
     */
    public boolean hasReadPhoneStatePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /** Request code of the phone-state permission that the camera screen needs. */
    public static final int PERMISSION_OPEN_CAMERA_CODE = 81;

    /**
     * Opens a camera's screen. That screen closes at once without the phone-state permission, so
     * the permission is asked for first (as adding a camera does) and the camera is opened again.
     */
    public void requestOpenCameraActivity(SelroFenInfoEntity selroFenInfo) {
        if (hasReadPhoneStatePermission()) {
            HistoricalVideoActivity.launch(this, selroFenInfo);
        } else {
            EasyPermissions.requestPermissions(this, "查看摄像头，需要获取手机信息权限",
                    PERMISSION_OPEN_CAMERA_CODE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Hook for the screens that ask for the storage permission before downloading a new app
     * version; called by them once it is granted.
     */
    public void apkDownloadPermissionRequestSuccess() {
    }

    public void cancelConServiceDialog() {
        if (mConServiceDialog != null && mConServiceDialog.isShowing()) {
            mConServiceDialog.dismiss();
        }
    }

    /**
     * Asks before logging out; on OK the presenter tells the server and then calls logout().
     */
    public void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType3);
            mExitDialog.setTitleText(R.string.hy_exit_login);
            mExitDialog.setMsgText(getString(R.string.hy_exit_login_confirm));
            mExitDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExitDialog.dismiss();
                }
            });
            mExitDialog.setOkOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExitDialog.dismiss();
                    if (mPresenter != null) {
                        mPresenter.logout();
                    } else {
                        logout();
                    }
                }
            });
        }
        mExitDialog.show();
    }

    /**
     * Local logout: the socket stops authenticating and reconnecting, the next start asks for a
     * login, every authorised screen finishes and the login screen opens.
     */
    public void logout() {
        SmartHomeSocketManager.getInstance().setAuthenticated(false);
        SmartHomeSocketManager.getInstance().setKeepAlive(false);
        UserPrefs.getInstance().setNeedLogin(true);
        cancelConServiceDialog();
        Intent intent = new Intent(this, VerCodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        EventBus.getDefault().post(new AgainLoginEvent());
        finish();
    }

    /**
     * Asks whether to put a shortcut to this device on the home screen; on OK it is created with
     * the given icon.
     */
    public void showCreateShortcutDialog(final int iconResId, final ShortcutIconDto shortcut) {
        if (isFinishing()) {
            return;
        }
        if (mCreateShortcutDialog == null) {
            mCreateShortcutDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType5);
            mCreateShortcutDialog.setTitleText(R.string.hy_create_shortcut);
            mCreateShortcutDialog.setCancelOnClickListener(v -> mCreateShortcutDialog.dismiss());
        }
        mCreateShortcutDialog.setMsgText(getString(R.string.hy_create_shortcut_confirm, shortcut.name));
        mCreateShortcutDialog.setOkOnClickListener(v -> {
            mCreateShortcutDialog.dismiss();
            addShortcut(this, iconResId, shortcut);
        });
        mCreateShortcutDialog.show();
    }

    /** Closes the command dialog when no result came within its time limit. */
    public final Runnable cmdDialogTimeout = this::cancelCmdDialog;

    /**
     * Waits while an appliance learns a command: the text in the loading dialog, closed by
     * cancelCmdDialog when the result comes, or after timeoutMs at the latest.
     */
    public void showCmdStudyDialog(String text, int timeoutMs) {
        showLoadingDialog(text);
        mWeakHandler.removeCallbacks(cmdDialogTimeout);
        mWeakHandler.postDelayed(cmdDialogTimeout, timeoutMs);
    }

    /**
     * Closes the dialog that waits while a command is sent to or learned by a device.
     */
    public void cancelCmdDialog() {
        mWeakHandler.removeCallbacks(cmdDialogTimeout);
        cancelLoadingDialog();
    }

    /**
     * Hook called by AuthBasePresenter.openEzCamera once the camera SDK is ready; screens that
     * show a camera override it.
     */
    public void openEzCameraActivity() {
    }

    /**
     * The download of a new app version (the main and settings screens hand themselves to the
     * downloader): its progress dialog, and the install once the file is complete.
     */
    public ApkDownLoadDialog apkDownLoadDialog;

    @Override
    public void showApkDownLoadDialog(int progress, int total) {
        if (isFinishing()) {
            return;
        }
        if (apkDownLoadDialog == null) {
            apkDownLoadDialog = new ApkDownLoadDialog(this, DialogTypeConstant.dialogTypeNone);
            apkDownLoadDialog.setCancelable(false);
            apkDownLoadDialog.setCanceledOnTouchOutside(false);
        }
        apkDownLoadDialog.getProgressBar().setMax(total);
        apkDownLoadDialog.getProgressBar().setProgress(progress);
        apkDownLoadDialog.getProgressTv().setText((total > 0 ? progress * 100L / total : 0) + "%");
        if (!apkDownLoadDialog.isShowing()) {
            apkDownLoadDialog.show();
        }
    }

    @Override
    public void cancelApkDownLoad() {
        if (apkDownLoadDialog != null) {
            apkDownLoadDialog.dismiss();
        }
    }

    @Override
    public void installApk(File file) {
        DeviceUtils.installApk(this, file);
    }
}
