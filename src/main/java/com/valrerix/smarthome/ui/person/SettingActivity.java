/*
 * Drives the settings screen: onCreate binds the views, runs dependency injection and wires each
 * row either to another screen or to a stored preference, while onResumeUpdate drains pending
 * coded events and turns them into UI changes. The update flow runs from a version-check result
 * (global code 227) into latestVersionResult and showUpdateDialog, and on confirmation into
 * apkDownloadPermissionRequestSuccess, which gets storage access and hands that result to
 * ApkDownloader. The gateway switch keeps UserPrefs, an EnabledEvent on the EventBus and mDNS
 * discovery in step. Red-point state is read from AppVersionRedPointPref on create and on code
 * 205, and a refresh event is posted to other screens on every stop.
 */
package com.valrerix.smarthome.ui.person;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.exception.FoundSDCardException;
import com.valrerix.smarthome.baselibrary.exception.MemoryInsufficientException;
import com.valrerix.smarthome.baselibrary.utils.OSUtils;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.event.SettingRedPointUpdateEvent;
import com.valrerix.smarthome.mdns.MdnsManager;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.presenter.person.SettingPresenter;
import com.valrerix.smarthome.ui.widget.dialog.AppUpdateDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.di.component.DaggerAppComponent;
import app.event.EnabledEvent;
import app.event.IntValueHolder;
import app.event.AppVersionCheckEvent;
import app.search.CameraAlarmManager;
import app.search.CameraSettingManager;
import app.search.JiDongCloudWeatherApi;
import app.search.TaoBaoIPApi;
import app.prefs.UserPrefs;
import app.update.ApkDownloader;
import app.download.StatusCodeRuntimeException;
import app.core.notify.CodedResponse;
import app.core.notify.GlobalEventManager;
import app.core.notify.ProtocolCodes;
import app.di.factory.ActivityModule;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Bound to SettingPresenter, which createPresenter builds and the listeners below reach through
 * mPresenter.
 */
public class SettingActivity extends AuthBaseActivity<SettingPresenter> {

    /**
     * Launches this screen from the given activity with no extras; onCreate reads nothing from the
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public LinearLayout versionLayout;
    public TextView versionUpdateTipText;
    public View versionUpdateTip;
    public LinearLayout deviceLayout;
    public LinearLayout shareLayout;
    public LinearLayout rightsLayout;
    public LinearLayout aboutUsLayout;
    public LinearLayout loginLayout;
    public LinearLayout gatewayTestLayout;
    public LinearLayout extraLayout;
    public TextView gatewayDeviceNumText; // 网关发现数量
    public TextView versionNameText; // 版本
    public LinearLayout userProtocolLayoutOne; // 用户协议
    public LinearLayout userProtocolLayoutTwo; // 用户协议
    public LinearLayout deleteUserDataLayout; // 清除用户数据
    public LinearLayout clearUserLayout; // 清除用户数据

    public LinearLayout spareLayout; // 备用布局

    /**
     * Bound in onCreate; its listener persists the value and starts or stops discovery, and
     * programmatic updates go through setGatewaySwitchChecked.
     */
    public SwitchButton gatewaySwitch;
    public SwitchButton topSwitch;
    public SwitchButton experienceSwitch; // 体验版开关
    public SwitchButton spareSwitch, spareSwitchTwo;

    public int state = 0;

    /**
     * These injected fields are filled by the inject call in onCreate, so they are null until
     * then.
     */
    @Inject
    public JiDongCloudWeatherApi cloudWeatherApi;

    @Inject
    public TaoBaoIPApi taoBaoIPApi;

    @Inject
    public CameraSettingManager cameraSettingManager;

    public CameraSettingManager getCameraSettingManager() {
        return cameraSettingManager;
    }

    public JiDongCloudWeatherApi getCloudWeatherApi() {
        return cloudWeatherApi;
    }

    @Inject
    public CameraAlarmManager cameraAlarmManager;

    /**
     * Shared by the runtime permission request, the all-files settings intent and the
     * AfterPermissionGranted annotation, so a grant for this code re-enters
     * apkDownloadPermissionRequestSuccess.
     */
    public static final int APK_PERMISSION_REQUEST_CODE = 103; // 请求更新APP权限

    // 确定对话框
    public ConfirmDialog confirmDialog;

    private void showClearDataDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
        }

        confirmDialog.setTitleText(R.string.hy_permission_dialog_title);
        confirmDialog.setMsgText("清除数据后,程序会退出,请确认操作！");
        confirmDialog.setCancelText(R.string.hy_cancel);
        confirmDialog.setOkText(R.string.hy_ok);

        // 取消事件
        confirmDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    manager.clearApplicationUserData();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * 同步网关控制数据
     */
    public void syncGatewaySwitch() {
        // Reads the flag the gateway listener last saved, so reopening the screen shows the stored
        // state.
        boolean check = UserPrefs.getInstance().isGatewaySwitch();
        setGatewaySwitchChecked(check);
    }

    /**
     * 修改布置设备顶部开关状态
     */
    public void toggleTopSwitch() {
        boolean check = topSwitch.isChecked();
        setTopSwitchChecked(!check);
    }

    /**
     * Created on the first showUpdateDialog call and reused after that; onResumeUpdate dismisses
     * it when code 300 arrives.
     */
    public AppUpdateDialog updateDialog;

    /**
     * Set from the last successful code 227 result before the dialog opens; the download step
     * needs it non-null with a non-empty URL, otherwise it shows a retry toast instead of
     * downloading.
     */
    public AppCheckVersionResult latestVersionResult;

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_setting);

        initStatusBarColor();
        // Views are looked up first because injection aside, every listener and state call below
        // dereferences them.
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        versionLayout = findViewById(R.id.version_ll);
        versionUpdateTipText = findViewById(R.id.version_update_tip1);
        versionUpdateTip = findViewById(R.id.version_update_tip);
        deviceLayout = findViewById(R.id.device_ll);
        shareLayout = findViewById(R.id.share_ll);
        rightsLayout = findViewById(R.id.rights_ll);
        clearUserLayout = findViewById(R.id.clear_user_ll);
        versionNameText = findViewById(R.id.version_name_tv);
        userProtocolLayoutOne = findViewById(R.id.user_protocol_ll_one);
        userProtocolLayoutTwo = findViewById(R.id.user_protocol_ll_two);
        deleteUserDataLayout = findViewById(R.id.delete_user_data);
        aboutUsLayout = findViewById(R.id.about_us_ll);
        loginLayout = findViewById(R.id.login_ll);
        gatewayTestLayout = findViewById(R.id.gateway_test_ll);
        gatewaySwitch = findViewById(R.id.gateway_sw_btn);

        gatewayDeviceNumText = findViewById(R.id.gateway_device_num_tv);
        experienceSwitch = findViewById(R.id.experience_sw_btn);

        //注入依赖
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleText.setText(R.string.hy_setting_more);
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserPrefs.getInstance().isExperience()) {
                    mPresenter.checkVersion(getPackageName());
                } else {
                    mPresenter.checkVersion(getPackageName());
                }
            }
        });

        // Persists the choice before anything else, then broadcasts EnabledEvent so other
        // subscribers see the new state, then starts or stops mDNS discovery.
        gatewaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                UserPrefs.getInstance().setGatewaySwitch(isChecked);
                EventBus.getDefault().post(new EnabledEvent(isChecked));

                // Switching off resets both this label and the app-wide presenter count to 0;
                // switching on leaves the count to be refreshed by code 405 events in
                // onResumeUpdate.
                if (isChecked) {
                    MdnsManager.getInstance().startServiceDiscovery();
                } else {
                    MdnsManager.getInstance().stopServiceDiscovery();
                    gatewayDeviceNumText.setText("0");
                    ValreRixAppManager.instance().getPresenter().setGatewayDeviceNum(0);
                }
            }
        });

        //开关开启事件
        experienceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the new state straight to the presenter on every user toggle.
                if (isChecked) {
                    mPresenter.joinExperience(true);
                } else {
                    mPresenter.joinExperience(false);
                }
            }
        });

        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ShareDeviceManagerActivity.class);
                startActivity(intent);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ThirdShareActivity.class);
                startActivity(intent);
            }
        });
        rightsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, RightsManagerActivity.class);
                startActivity(intent);
            }
        });

        clearUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, DeleteUserActivity.class);
                startActivity(intent);
            }
        });

        userProtocolLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SettingActivity.this, UserProtocolActivity.class);
                // The type extra is all that tells the protocol rows apart: this row sends user1,
                // while the second row sends user or user2 depending on the ROM check below.
                intent.putExtra("type", "user1");
                startActivity(intent);
            }
        });

        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ContactUsActivity.class));
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, LoginManagerActivity.class));
            }
        });

        // The callback may run after the synchronous visibility block below; whichever runs last
        // decides the first row's visibility, and the second row gets its click listener only in
        // this callback.
        OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
            @Override
            public void accept(RomUtils.RomInfo info) {
                // On the ROMs this check matches, the first row is always hidden and the second
                // opens type user; elsewhere the first row follows the app setting and the second
                // opens type user2.
                if (RomUtils.isHiddenProtocolRom() || RomUtils.isHiddenProtocolRomVariant()) {
                    userProtocolLayoutOne.setVisibility(View.GONE);
                    userProtocolLayoutTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SettingActivity.this, UserProtocolActivity.class);
                            intent.putExtra("type", "user");
                            startActivity(intent);
                        }
                    });
                } else {
                    userProtocolLayoutOne.setVisibility(ValreRixAppManager.instance().getAppSettings().isShowUserProtocol()
                            ? View.VISIBLE : View.GONE);
                    userProtocolLayoutTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SettingActivity.this, UserProtocolActivity.class);
                            intent.putExtra("type", "user2");
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        // 显示用户协议的隐私政策
        if (ValreRixAppManager.instance().getAppSettings().isShowUserProtocol()) {
            // Applies the same ROM rule as the callback, so on those ROMs the first row stays
            // hidden even when the setting allows it; the second row's visibility depends only on
            // the setting.
            if (!(RomUtils.isHiddenProtocolRom() || RomUtils.isHiddenProtocolRomVariant())) {
                userProtocolLayoutOne.setVisibility(View.VISIBLE);
            }
            userProtocolLayoutTwo.setVisibility(View.VISIBLE);
        } else {
            userProtocolLayoutOne.setVisibility(View.GONE);
            userProtocolLayoutTwo.setVisibility(View.GONE);
        }

        // Only family type 1 unhides the shared-device row; any other value leaves it as the
        // layout defines it.
        if (UserPrefs.getInstance().getFamilyType() == 1) {
            deviceLayout.setVisibility(View.VISIBLE);
        }

        // Seeds the label from the app-wide presenter so the count is right before any code 405
        // event is handled.
        int num = ValreRixAppManager.instance().getPresenter().getGatewayDeviceNum();
        gatewayDeviceNumText.setText(num + "");

        boolean isExperience = UserPrefs.getInstance().isExperience();
        // Presets the experience switch from the saved flag with the no-event setter, so loading
        // the screen does not send a join request.
        experienceSwitch.setCheckedImmediatelyNoEvent(isExperience);

        // Runs after the gateway listener is attached and restores the saved state through
        // setGatewaySwitchChecked.
        syncGatewaySwitch();

        // Both run once on create; the red point is refreshed again only when code 205 shows up in
        // onResumeUpdate.
        showVersionName();
        updateVersionRedPoint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes any unconsumed code 227 version result from the global store when this screen
        // goes away, so a later instance does not handle it.
        GlobalEventManager.getInstance().remove(ProtocolCodes.CODE_227);
    }

    /**
     * Each block checks for one code and removes it before acting, so each event is handled once:
     * codes 205, 330 and 300 come from this screen's events, and codes 405, 203 and 227 from the
     * global store.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse event = getEvent(ProtocolCodes.CODE_205);
        if (event != null) {

            removeEvent(ProtocolCodes.CODE_205);

            // Code 205 only re-reads the red-point preference; the event's payload is not used.
            updateVersionRedPoint();

        }

        CodedResponse event330 = getEvent(ProtocolCodes.CODE_330);
        if (event330 != null) {
            removeEvent(ProtocolCodes.CODE_330);

            // Code 330 asks the presenter to reload the switch states.
            mPresenter.loadSwitchState();

        }

        CodedResponse event300 = getEvent(ProtocolCodes.CODE_300);
        if (event300 != null) {
            removeEvent(ProtocolCodes.CODE_300);
            // Code 300 closes an open update dialog; the null check covers a screen where no
            // dialog has been created yet.
            if (updateDialog != null) {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        }


        CodedResponse e405 = getGlobalEvent(ProtocolCodes.CODE_405);
        if (e405 != null) {
            removeGlobalEvent(ProtocolCodes.CODE_405);
            // If several IntValueHolder items are present, each overwrites the label, so the last
            // one wins.
            for (Object object : e405.items) {
                if (object instanceof IntValueHolder) {
                    IntValueHolder holder = (IntValueHolder) object;
                    int value = holder.getValue();
                    gatewayDeviceNumText.setText("" + value);
                }
            }
        }

        // The presenter reports a release no newer than this build as no version (203).
        if (getGlobalEvent(ProtocolCodes.CODE_203) != null) {
            removeGlobalEvent(ProtocolCodes.CODE_203);
            showToast("已是最新版本了");
        }

        CodedResponse globalResponse227 = getGlobalEvent(ProtocolCodes.CODE_227);

        if (globalResponse227 != null) {
            removeGlobalEvent(ProtocolCodes.CODE_227);
            for (Object object : globalResponse227.items) {
                if (object instanceof AppVersionCheckEvent) {
                    AppVersionCheckEvent event227 = (AppVersionCheckEvent) object;
                    // Three outcomes: a zero error code with a result, a non-zero error code, or a
                    // zero code with no result, which is only recorded as an exception through the
                    // statistics adapter.
                    if (event227.errorCode == 0 && event227.result != null) {
                        latestVersionResult = event227.result;
                        int latestVersionCode = event227.result.getVersion_code();
                        // A release counts as newer only if its code is above 960, the same bound
                        // updateVersionRedPoint uses; for example 961 opens the dialog while 960
                        // gives the up-to-date toast.
                        if (latestVersionCode > 960) {
                            showUpdateDialog(event227.result);
                        } else {
                            showToast("已是最新版本了");
                        }
                    } else if (event227.errorCode != 0) {
                        // An IOException is reported as a network failure; any other throwable,
                        // null included, gets the generic retry toast.
                        if (event227.throwable instanceof IOException) {
                            showToast("网络异常，检查更新失败");
                        } else {
                            showToast("检查失败，请稍后重试");
                        }
                    } else {
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),
                                new StatusCodeRuntimeException(event227.errorCode, event227.toString()));
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Posted on every stop so other screens refresh their red point after the user may have
        // seen the version state here.
        EventBus.getDefault().post(new SettingRedPointUpdateEvent());
    }

    /**
     * Marks the stored latest version code as viewed, then shows the dot only if that code is
     * above 960; for example a stored 970 is recorded as viewed and still shows the dot while this
     * screen is open.
     */
    public void updateVersionRedPoint() {
        int remindCode = AppVersionRedPointPref.getInstance().getLastVersionCode();

        // 版本红点提示
        AppVersionRedPointPref.getInstance().setViewVersionCode(remindCode);
        if (remindCode > 960) {
            versionUpdateTip.setVisibility(View.VISIBLE);
        } else {
            versionUpdateTip.setVisibility(View.GONE);
        }
    }

    public void showVersionName() {
        // The label is a fixed string and is not read from the installed package.
        versionNameText.setText("v4.5.0");
    }


    public void setTopSwitchChecked(boolean checked) {
        DeviceUtils.setSwitchCheckedSilently(topSwitch, checked);
    }

    public void setGatewaySwitchChecked(boolean checked) {
        DeviceUtils.setSwitchCheckedSilently(gatewaySwitch, checked);
    }

    /**
     * Entered from the update dialog's update button, and again through the annotation once
     * storage permissions are granted. On Android 11 and later it needs all-files access and
     * otherwise opens that system setting; earlier versions need read and write storage
     * permissions. Both paths then download latestVersionResult into ApkDownloader's directory.
     */
    @Override
    @AfterPermissionGranted(APK_PERMISSION_REQUEST_CODE)
    public void apkDownloadPermissionRequestSuccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Uses the same request code as the runtime request, and this branch starts no
                // download.
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, APK_PERMISSION_REQUEST_CODE);
            } else {

                try {
                    // getDownloadDir can throw for low free space or missing storage, and the
                    // catches turn these into toasts before any download starts.
                    File file = ApkDownloader.getDownloadDir(this);

                    Log.i("info", latestVersionResult+"===getVersion===="+(latestVersionResult == null || TextUtils.isEmpty(latestVersionResult.getUrl())));

                    // Guards against an update tap without a usable check result: with no result
                    // or an empty URL nothing is downloaded.
                    if (latestVersionResult != null && !TextUtils.isEmpty(latestVersionResult.getUrl())) {
                        ApkDownloader apkDownloader = new ApkDownloader(this);
                        apkDownloader.startDownload(file, latestVersionResult);
                    } else {
                        showToast("检查app版本失败，请重试");
                    }
                } catch (MemoryInsufficientException e1) {
                    showToast("内存卡可用空间过小，请清理后再更新app");
                } catch (FoundSDCardException e1) {
                    showToast("内存卡未找到，无法保存更新文件");
                }

            }
        } else {
            // Before Android 11 both read and write storage permissions must already be held
            // before the same download steps run.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                try {
                    File file = ApkDownloader.getDownloadDir(this);

                    Log.i("info", latestVersionResult+"===getVersion===="+(latestVersionResult == null || TextUtils.isEmpty(latestVersionResult.getUrl())));

                    if (latestVersionResult != null && !TextUtils.isEmpty(latestVersionResult.getUrl())) {
                        ApkDownloader apkDownloader = new ApkDownloader(this);
                        apkDownloader.startDownload(file, latestVersionResult);
                    } else {
                        showToast("检查app版本失败，请重试");
                    }
                } catch (MemoryInsufficientException e1) {
                    showToast("内存卡可用空间过小，请清理后再更新app");
                } catch (FoundSDCardException e1) {
                    showToast("内存卡未找到，无法保存更新文件");
                }
            } else {
                // Asks for both permissions with a rationale; on grant the annotation calls this
                // method again, and on denial nothing more happens here.
                EasyPermissions.requestPermissions(this,
                        "没有\"读写手机存储\"权限，暂无法下载，请到应用权限管理里允许 “获取手机信息” 权限",
                        APK_PERMISSION_REQUEST_CODE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }



    /**
     * 显示app更新对话框
     */
    public void showUpdateDialog(final AppCheckVersionResult result) {
        // An existing dialog is dismissed and reused, so the screen keeps a single update dialog
        // whose listeners are replaced with ones bound to the new result.
        if (updateDialog != null) updateDialog.dismiss();
        if (updateDialog == null) {
            updateDialog = new AppUpdateDialog(this, DialogTypeConstant.APP_UPDATE);
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(false);
        }
        updateDialog.setAppCheckVersionResult(result);
        updateDialog.setNextTimeTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                // Records the offered version code as deferred and posts a red-point refresh so
                // other screens update.
                AppVersionRedPointPref.getInstance().setNextTimeViewCode(result.getVersion_code());

                EventBus.getDefault().post(new SettingRedPointUpdateEvent());
            }
        });

        updateDialog.setNewUpdateTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }

                // Logs the update tap to statistics before the permission and download path
                // starts.
                BaiduStatisticsAdapter.trackSettingApkLoad(ValreRixAppManager.instance().application());

                apkDownloadPermissionRequestSuccess();

            }
        });

        updateDialog.show();
    }




    @TargetApi(26)
    private void createUpdateNotificationChannel(Context context, NotificationManager notificationManager) {
        String channelId = "channel_id";
        String channelName = "update_app";

        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        // 指示通道_标志上是否显示光
        channel.enableLights(false);
        // 是否震动
        channel.enableVibration(true);
        // 设置指示灯颜色
        channel.setLightColor(Color.BLUE);
        // 指示此通道应如何显示在锁定屏幕上。
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // 是否为此频道发布的通知显示标志。
        channel.setShowBadge(false);
        // 此通道是否应绕过“不打扰”模式
        channel.setBypassDnd(false);

        notificationManager.createNotificationChannel(channel);
    }
}
