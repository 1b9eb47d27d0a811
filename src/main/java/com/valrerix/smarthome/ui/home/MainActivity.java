/*
 * Runs the app's main screen. Four tab fragments declared in the layout are switched by hiding and
 * showing them. A title bar carries the family name, the message badge and a popup menu, a sliding
 * left menu hosts its own fragment, and a tag-editing mode swaps the top and bottom bars. Launch
 * data (scanned text, a WeChat flag, a shortcut or push state) is read in onCreate and
 * onNewIntent, and handleShortcut opens the target when its family is current, otherwise it
 * switches family and keeps openState for MSG_OPEN_SHORTCUT to resolve later. Queued events are
 * drained in onResumeUpdate, and the presenter calls back into public methods such as
 * updateFamilyName, updateBadge and updateWeather.
 */
package com.valrerix.smarthome.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.adapter.AarAdapterCallback;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.exception.FoundSDCardException;
import com.valrerix.smarthome.baselibrary.exception.MemoryInsufficientException;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoVideoRecordListActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.event.SettingRedPointUpdateEvent;
import com.valrerix.smarthome.event.SubmitBaseInfoSuccessEvent;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.mdns.MdnsManager;
import com.valrerix.smarthome.model.dto.AppOpenBundleState;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.dto.JiDongWeatherDto;
import com.valrerix.smarthome.model.dto.ShareTokenUriParamDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.home.MainPresenter;
import com.valrerix.smarthome.push.PushDeviceAlarmInfoDto;
import com.valrerix.smarthome.push.PushVideoDoorbellEventDto;
import com.valrerix.smarthome.push.RingAlarmDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceActivity;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;
import com.valrerix.smarthome.ui.appliance.FallDownSensorActivity;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;
import com.valrerix.smarthome.ui.appliance.NewWindActivity;
import com.valrerix.smarthome.ui.appliance.PresenceSensorActivity;
import com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity;
import com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity;
import com.valrerix.smarthome.ui.appliance.SmartLightActivity;
import com.valrerix.smarthome.ui.appliance.add.ApplianceIrAddActivity;
import com.valrerix.smarthome.ui.appliance.add.CtrlPanelSelectActivity;
import com.valrerix.smarthome.ui.device.ClothesHangerActivity;
import com.valrerix.smarthome.ui.device.CurtainActivity;
import com.valrerix.smarthome.ui.device.DeviceSearchActivity;
import com.valrerix.smarthome.ui.device.DimmingLightActivity;
import com.valrerix.smarthome.ui.device.HydrovalveActivity;
import com.valrerix.smarthome.ui.device.OffOnLightActivity;
import com.valrerix.smarthome.ui.device.plug.SmartPlugActivity;
import com.valrerix.smarthome.ui.family.FamilyMemberActivity;
import com.valrerix.smarthome.ui.groups.GroupListActivity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;
import com.valrerix.smarthome.ui.person.QrCodeActivity;
import com.valrerix.smarthome.ui.person.SecurityAlarmActivity;
import com.valrerix.smarthome.ui.room.AreaManagerActivity;
import com.valrerix.smarthome.ui.room.RoomManagerActivity;
import com.valrerix.smarthome.ui.scenes.IntelligenceControlAddActivity;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;
import com.valrerix.smarthome.ui.widget.dialog.AppUpdateDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.LoadingTipPriorityDialog;
import com.valrerix.smarthome.ui.widget.dialog.ShareFamilyDescDialog;
import com.valrerix.smarthome.ui.widget.dialog.TagNameModifyDialog;
import com.valrerix.smarthome.ui.widget.view.RightBottomMenuView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.readystatesoftware.viewbadger.BadgeView;

import app.fenmeno.dialog.Dismissible;
import app.fenmeno.dialog.PopupController;
import app.model.group.ActionMsgUnreadGroup;
import app.model.group.FamilyActionUnread;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import app.search.JiDongCloudWeatherApi;
import app.di.component.MainActivityComponent;
import app.di.factory.ActivityModule;
import app.event.AppCheckVersionEvent;
import app.event.BoolHolder;
import app.event.DoorbellOrAlarmEvent;
import app.event.MessageHolder;
import app.download.StatusCodeRuntimeException;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.SmartHomeSocketManager;
import com.valrerix.smarthome.R;
import app.sync.ThreadGate;
import app.update.ApkDownloader;
import app.util.ActivityStack;
import app.util.ActivityTracker;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.shortcut.ShortcutHelper;
import app.wechat.login.WeChatLoginManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The presenter comes from createPresenter and is reached through mPresenter. The implemented
 * interfaces let the left menu, family list, person, index and control fragments call back into
 * this activity through methods such as onFamilyChosen, onAddTagRequested, onRefreshStateChanged
 * and onTabChanged.
 */
public class MainActivity extends QrCodeActivity<MainPresenter>
        implements MainLeftMenuFragment.LoadingDialogListener, FamilyChangeListFragment.LoadingDialogListener, MainPersonFragment.PersonCallback
        , MainIndexFragment.OnMainIndexListener, MainControlFragment.MainControlCallback {

    /**
     * Request codes for startActivityForResult and permission requests. REQUEST_CODE_STORAGE
     * equals the literal 1 used by the storage dialog, onActivityResult and
     * onRequestPermissionsResult. Those places compare against 1 directly, so changing this
     * constant alone would not reach them.
     */
    public static final int REQUEST_CODE_SCAN = 100;
    public static final int REQUEST_CODE_CAMERA = 101;
    public static final int REQUEST_CODE_LOCATION = 102;
    public static final int REQUEST_CODE_DOWNLOAD_APK = 103;
    public static final int REQUEST_CODE_STORAGE = 1;

    /**
     * Keys for intent extras. QR_CODE_TEXT_KEY is also the saved-state key, so scanned text that
     * has not been processed yet survives a recreation of the activity.
     */
    public static final String QR_CODE_TEXT_KEY = "qr_code_text";
    public static final String SHORTCUT_DATA_DTO_KEY = "shortcut_data_dto";
    public static final String SHORTCUT_DEVICE_INFO_DTO_KEY = "shortcut_device_info_dto";

    /**
     * Scanned text handed in by startMainActivityWithQrCode or restored from saved state. It waits
     * here until onResumeUpdate drains CODE_240, is passed to processQrCodeInfo if it is not
     * blank, and is then set to null so it is handled only once.
     */
    public String qrCodeText;
    /**
     * Read only from the launching intent in onCreate, where a true value shows the WeChat bind
     * prompt once; onNewIntent does not read this extra.
     */
    public boolean fromWx;

    /**
     * Worker that brackets a wait with BoolHolder(true) and BoolHolder(false) on the default
     * EventBus and then, if the activity is still usable, asks it to open the pending shortcut
     * target. It holds the activity through a WeakReference, so a destroyed screen can be
     * collected while the thread is still waiting on the latch.
     */
    public static class WaitThread extends Thread {
        public WeakReference<MainActivity> activityRef;
        public CountDownLatch latch;

        public WaitThread(MainActivity a, CountDownLatch l) {
            this.activityRef = new WeakReference<>(a);
            this.latch = l;
        }

        /**
         * Returns null when the activity has been collected or is finishing, so run skips the open
         * instead of starting screens from an activity that is going away.
         */
        public MainActivity getActivity() {
            MainActivity a = activityRef.get();
            if (a == null) {
                return null;
            }
            if (a.isFinishing()) {
                return null;
            }
            return a;
        }

        @Override
        public void run() {
            try {
                EventBus.getDefault().post(new BoolHolder(true));
                // await returns once the latch reaches zero or after ten seconds, and its boolean
                // result is ignored, so a timeout still leads to postShortcutOpen. Only an
                // interrupt skips the open, by throwing InterruptedException. Example: after
                // startWaitThread(2) and a single releaseWaitLatch call, the target opens at the
                // ten-second mark.
                latch.await(10, TimeUnit.SECONDS);
                MainActivity a = getActivity();
                if (a != null) {
                    a.postShortcutOpen();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Posted in finally, so BoolHolder(false) follows whether the wait completed,
                // timed out or was interrupted. Listeners that reacted to the opening true can
                // rely on this matching close.
                EventBus.getDefault().post(new BoolHolder(false));
            }
        }
    }

    /**
     * What codes for mWeakHandler messages that customHandleMessage handles. BACK_PRESS_INTERVAL
     * is the millisecond window in onBackPressed within which a second back press exits.
     */
    public static final int MSG_OPEN_SHORTCUT = 20;
    public static final int MSG_DELAY_REFRESH = 21;
    public static final int BACK_PRESS_INTERVAL = 800;

    /**
     * Binds the five entries of the more-menu layout. The holder is built only when the popup is
     * first created, and the listeners set on its views stay for the whole life of that popup.
     */
    public static class MoreMenuHolder {
        public View rootView;
        public LinearLayout scanButton;
        public LinearLayout addRoomButton;
        public LinearLayout addSceneButton;
        public LinearLayout addApplianceButton;
        public LinearLayout addGroupButton;

        public MoreMenuHolder(View rootView) {
            this.rootView = rootView;
            scanButton = (LinearLayout) rootView.findViewById(R.id.rqcode_scan);
            addRoomButton = (LinearLayout) rootView.findViewById(R.id.add_room);
            addSceneButton = (LinearLayout) rootView.findViewById(R.id.add_scene);
            addApplianceButton = (LinearLayout) rootView.findViewById(R.id.add_appliance);
            addGroupButton = (LinearLayout) rootView.findViewById(R.id.add_group);
        }
    }

    /**
     * Checked through hasPermissions before the icons and the sensitive-word list load in
     * onCreate, and requested by the storage dialog below Android 11. From Android 11 on,
     * requestStoragePermission checks all-files access instead of these two permissions.
     */
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Filled by the component's inject(this) call in onCreate, which runs after setContentView;
     * any code that runs before that line sees these fields as null.
     */
    @Inject
    public JiDongCloudWeatherApi weatherApi;
    @Inject
    public DisplayMetrics displayMetrics;
    @Inject
    public ThreadGate threadGate;
    @Inject
    public CameraAlarmManager cameraAlarmManager;
    public MainDeviceFragment deviceFragment;
    /**
     * The current WaitThread. startWaitThread replaces it, interruptWaitThread interrupts it and
     * drops it, and dismissLoadingDialog drops the reference without interrupting, so a dropped
     * thread can still post MSG_OPEN_SHORTCUT when its wait ends.
     */
    public WaitThread loadingWaitThread;

    public LoadingTipPriorityDialog loadingDialog;
    /**
     * Built on the first showMoreMenu call and reused after that; its item listeners are attached
     * only at that first build.
     */
    public PopupWindow moreMenuPopup;
    public PopupWindow secondaryPopup;
    public PopupWindow tertiaryPopup;
    /**
     * Last successful result from a CODE_228 version event. requestDownloadApk reads its URL, and
     * a null result or an empty URL shows the retry toast instead of starting a download.
     */
    public AppCheckVersionResult versionResult;
    /**
     * Stored by setPendingConfig and shown by updateBadge when SYS_MSG_UNREAD_CNT_UPDATED is
     * drained, so the badge shows whatever value was stored last.
     */
    public FamilyActionUnread actionUnread;
    public AppUpdateDialog appUpdateDialog;
    //首页顶部title
    public LinearLayout titleBar;
    public LinearLayout contentLayout;
    /**
     * These dialogs are created lazily on first show and then reused. Several of them set their
     * text and click listeners again on each show, so each listener captures the arguments of the
     * latest call.
     */
    public ConfirmDialog bindWxDialog;
    public ConfirmDialog storagePermissionDialog;
    public ConfirmDialog cameraPermissionDialog;
    public ConfirmDialog visitorDialog;
    public ConfirmDialog memberJoinDialog;
    public ConfirmDialog deviceShareDialog;
    public ConfirmDialog switchFamilyDialog;
    public ConfirmDialog deleteDeviceDialog;
    public ShareFamilyDescDialog shareFamilyDialog;
    public TagNameModifyDialog tagNameDialog;
    /**
     * Kept so showAddTagDialog can remove the watcher it added last time before it adds a new one.
     * Without the removal, each opening of the dialog would stack another length check on the same
     * field.
     */
    private LengthLimitWatcher tagNameWatcher;
    public LinearLayout familyNameLayout;
    //家庭名称
    public TextView familyNameTv;
    public LinearLayout buttonLayout;
    //消息
    public ImageView msgBtn;
    public ImageView numImage;
    //更多
    public ImageView moreBtn;
    public ImageView searchBtn;
    public ImageView familyArrow;
    //首页底部tab
    public LinearLayout bottomBar;
    public LinearLayout homeTab;
    public LinearLayout categoryTab;
    public LinearLayout dynamicTab;
    public LinearLayout personTab;
    public RightBottomMenuView rightBottomMenu;
    //标签顶部title
    public RelativeLayout tagTitleBar;
    //编辑下全选按钮
    public TextView selectTv;
    //标签编辑完成
    public ImageView sureIv;
    //底部编辑标签tab
    public LinearLayout editTagLayout;
    //底部编辑标签,删除
    public TextView deleteTv;
    //底部编辑标签,更改标签
    public TextView changeTv;
    public RelativeLayout rootLayout;

    public ConnectivityManager connectivityManager;

    public MainIndexFragment indexFragment;
    public MainControlFragment controlFragment;
    public FragmentManager fragmentManager;
    public MainPersonFragment personFragment;
    /**
     * Rebuilt by collectLocationPermissions; onCreate requests its contents only when the list is
     * not empty.
     */
    public ArrayList<String> permissionsToRequest = new ArrayList<>();
    public BadgeView badge;
    public BadgeView msgBadge;
    /**
     * Created in onCreate. onBackPressed closes the menu first when it is showing, before either
     * of its exit paths is considered.
     */
    public SlidingMenu slidingMenu = null;
    /**
     * Time of the last back press that reached the double-press path; the next press compares its
     * own time against this one using BACK_PRESS_INTERVAL.
     */
    public long lastBackPressTime = 0L;
    public boolean editMode;
    /**
     * Latch shared by startWaitThread, which creates it with a count, and releaseWaitLatch, which
     * counts it down.
     */
    public CountDownLatch countDownLatch;
    /**
     * Flipped by the select-all text. The new value is passed to the index fragment's
     * setCommonEditMode, and the label switches to the action that would undo it.
     */
    public boolean allSelected;
    /**
     * Index of the selected bottom tab. It is used both as a child index of bottomBar and as the
     * position given to showFragment, saved in onSaveInstanceState and restored in onCreate.
     */
    public int currentTab = 0;

    public float brightness = 1.0f;
    public String cameraId = "0";

    /**
     * The TAB_ values serve as child indexes of bottomBar and as positions for showFragment.
     * DEFAULT_TAB_INDEX is used differently: onTabChanged compares the control fragment's tab
     * position against it.
     */
    public static final String TAB_CURRENT_INDEX_KEY = "tab_current_index";
    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_DYNAMIC = 2;
    public static final int TAB_PERSON = 3;
    public static final int DEFAULT_TAB_INDEX = 1;
    public static final String WX_TYPE_KEY = "type_wx";

    /**
     * Pending launch target from a shortcut, a push or a ring alarm. It is cleared once handled.
     * When the target belongs to another family, it stays set while the presenter switches family,
     * and MSG_OPEN_SHORTCUT resolves it afterwards.
     */
    public AppOpenBundleState openState;
    public DeviceInfoDto shortcutDeviceInfo;


    /**
     * Order matters here. Extras and saved state are read first, and handleShortcut acts before
     * the layout exists. Then the view is set, dependencies are injected, views are bound,
     * fragments and the sliding menu are wired, and listeners are attached. Loads, permission
     * requests and a pending share token come last.
     */
    @Override
    @RequiresApi(api = 26)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when it is present, so a missing one leaves the field at its
        // default: null text, a false WeChat flag and no open state.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(QR_CODE_TEXT_KEY)) {
                qrCodeText = intent.getStringExtra(QR_CODE_TEXT_KEY);
            }
            if (intent.hasExtra(WX_TYPE_KEY)) {
                fromWx = intent.getBooleanExtra(WX_TYPE_KEY, false);
            }
            if (intent.hasExtra(SHORTCUT_DATA_DTO_KEY)) {
                openState = intent.getParcelableExtra(SHORTCUT_DATA_DTO_KEY);
            }
            if (intent.hasExtra(SHORTCUT_DEVICE_INFO_DTO_KEY)) {
                shortcutDeviceInfo = intent.getParcelableExtra(SHORTCUT_DEVICE_INFO_DTO_KEY);
            }
        }

        // Restored values override the intent, so a recreated activity keeps its tab and any
        // scanned text that was not processed yet.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(TAB_CURRENT_INDEX_KEY)) {
                currentTab = savedInstanceState.getInt(TAB_CURRENT_INDEX_KEY, TAB_HOME);
            }
            if (savedInstanceState.containsKey(QR_CODE_TEXT_KEY)) {
                qrCodeText = savedInstanceState.getString(QR_CODE_TEXT_KEY);
            }
        }

        // Black system bars with light-content flags. SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR needs
        // API 26, which matches the annotation on this method.
        Window window = getWindow();
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Runs before setContentView and before injection, so any screen it starts is launched
        // before this activity has its layout, and the injected fields are still null at this
        // point.
        handleShortcut(this, openState);

        // setContentView comes before injection and before every findViewById call. The component
        // is built from the app component plus this activity's module and fills the @Inject
        // fields.
        setContentView(R.layout.hy_activity_main);
        MainActivityComponent.builder().activityModule(new ActivityModule(this)).
                initialize(ValreRixAppManager.instance().getAppComponent()).
                appToolsModule(new AppToolsModule()).
                build().inject(this);

        // While the navigation bar is shown, the content's bottom padding equals the bar's height;
        // when the bar hides, the padding goes back to zero, so the bottom tabs are not covered.
        BaseActivity.isNavigationBarExist(this, new BaseActivity.NavigationBarListener() {
            @Override
            public void onNavigationBarChanged(boolean shown, int navigationHeight) {
                if (shown) {
                    getWindow().getDecorView().findViewById(android.R.id.content)
                            .setPadding(0, 0, 0, BaseActivity.getNavigationHeight(MainActivity.this));
                } else {
                    getWindow().getDecorView().findViewById(android.R.id.content)
                            .setPadding(0, 0, 0, 0);
                }
            }
        });

        rootLayout = (RelativeLayout) findViewById(R.id.root_rl);
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        familyNameLayout = (LinearLayout) findViewById(R.id.family_name_ll);
        familyNameTv = (TextView) findViewById(R.id.family_name_tv);
        familyArrow = (ImageView) findViewById(R.id.family_arrow_iv);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_ll);
        msgBtn = (ImageView) findViewById(R.id.msg_btn);
        numImage = (ImageView) findViewById(R.id.num_iv);
        moreBtn = (ImageView) findViewById(R.id.more_btn);
        searchBtn = (ImageView) findViewById(R.id.search_btn);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_rg);
        homeTab = (LinearLayout) findViewById(R.id.home_rb);
        categoryTab = (LinearLayout) findViewById(R.id.category_rb);
        dynamicTab = (LinearLayout) findViewById(R.id.dynamic_rb);
        personTab = (LinearLayout) findViewById(R.id.person_rb);
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);
        rightBottomMenu = (RightBottomMenuView) findViewById(R.id.right_bottom_menu_btn);
        tagTitleBar = (RelativeLayout) findViewById(R.id.tag_title_bar);
        selectTv = (TextView) findViewById(R.id.select_tv);
        sureIv = (ImageView) findViewById(R.id.sure_iv);
        editTagLayout = (LinearLayout) findViewById(R.id.edit_tag_ll);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        changeTv = (TextView) findViewById(R.id.change_tv);
        // Must come after rightBottomMenu is bound, because the registered callbacks show or hide
        // that view.
        setupAppCallbacks();
        // 设置统计的用户信息
        BaiduStatisticsAdapter.setUserId(this, UserPrefs.getInstance().getPhoneNum());
        // 声明Fragment
        fragmentManager = getSupportFragmentManager();
        // The four tab fragments are declared in the layout and found by id, and showFragment only
        // hides and shows them, so all four stay added. The left menu fragment is instead
        // committed below into the sliding menu's frame.
        indexFragment = (MainIndexFragment) fragmentManager.findFragmentById(R.id.index_frg);
        controlFragment = (MainControlFragment) fragmentManager.findFragmentById(R.id.room_frg);
        deviceFragment = (MainDeviceFragment) fragmentManager.findFragmentById(R.id.device_frg);
        personFragment = (MainPersonFragment) fragmentManager.findFragmentById(R.id.person_frg);
        // The sliding menu wraps the activity's content, and its menu layout is filled by a new
        // MainLeftMenuFragment placed in left_menu_frame.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.hy_main_left_menu_frame);
        fragmentManager.beginTransaction().replace(R.id.left_menu_frame, MainLeftMenuFragment.newInstance("", "")).commit();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A top padding equal to the status bar height keeps the title content below the status
        // bar.
        int height = DeviceUtils.getStatusBarHeight(this);
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.hy_status_bar_bg));
        titleBar.setPadding(0, height, 0, 0);

        // Reads the same saved value as the earlier block, here with 0, TAB_HOME, as the default.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(TAB_CURRENT_INDEX_KEY, 0);
        }

        // Each tab listener sets currentTab, selects the tab view and shows its fragment; the
        // three non-home tabs first check storage access and may open the storage dialog. Later in
        // onCreate, performClick on child currentTab runs one of these listeners, so a restored
        // index 3 reopens the person tab together with its storage check.
        homeTab.setOnClickListener(v -> selectHomeTab());

        categoryTab.setOnClickListener(v -> {
            requestStoragePermission();
            selectCategoryTab();
        });
        dynamicTab.setOnClickListener(v -> {
            requestStoragePermission();
            selectDynamicTab();
        });
        personTab.setOnClickListener(v -> {
            requestStoragePermission();
            selectPersonTab();
        });
        // Each tap flips allSelected and the label, then forwards the new state to the index
        // fragment if it is added. Example: the first tap sets allSelected to true and changes the
        // label to the cancel text.
        selectTv.setOnClickListener(v -> {
            if (!allSelected) {
                selectTv.setText("取消");
                allSelected = true;
            } else {
                selectTv.setText("全选");
                allSelected = false;
            }
            if (indexFragment != null && indexFragment.isAdded()) {
                indexFragment.setCommonEditMode(allSelected);
            }
        });

        // Leaves tag-edit mode. It restores the normal title and bottom bars, hides the edit bars
        // and asks the index fragment to save the device order. It is the counterpart of
        // onRefreshStateChanged(true).
        sureIv.setOnClickListener(v -> {
            editMode = false;
            titleBar.setVisibility(View.VISIBLE);
            editTagLayout.setVisibility(View.GONE);
            tagTitleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            tagTitleBar.setVisibility(View.GONE);
            if (indexFragment != null && indexFragment.isAdded()) {
                indexFragment.saveDeviceSortOrder();
            }
        });
        deleteTv.setOnClickListener(v -> {
            // scheduleCheck returns the devices picked in the index fragment. An empty list shows
            // the pick-first toast; otherwise the delete confirmation opens.
            List<DeviceInfoDto> result = indexFragment.scheduleCheck();
            if (result.size() == 0) {
                showToast("请先选择设备");
            } else {
                confirmDeleteDevices(result);
            }
        });
        changeTv.setOnClickListener(v -> {
            List<DeviceInfoDto> result = indexFragment.scheduleCheck();
            if (result.size() == 0) {
                showToast("请先选择设备");
            } else {
                // The cast requires scheduleCheck to return an ArrayList, because
                // DeviceChangeTagActivity.start takes that type together with the index fragment's
                // current tag id.
                ArrayList<DeviceInfoDto> resultArrayList = (ArrayList<DeviceInfoDto>) result;
                DeviceChangeTagActivity.start(MainActivity.this, indexFragment.getTagId(), resultArrayList);
            }
        });
        // The family picker opens only when the local store holds more than one family for the
        // logged-in uid; with a single family the tap does nothing.
        familyNameLayout.setOnClickListener(v -> {
            Long uid = UserPrefs.getInstance().getUid();
            UserPrefs.getInstance().getFamilyId();
            List<FamilyInfoEntity> familyInfoEntityList = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                    .where(FamilyInfoEntityDao.Properties.uid.eq(uid)).list();
            if (familyInfoEntityList.size() > 1) {
                showFragmentDialog(FamilyChangeListFragment.newInstance("", ""), "family_change_list_fragment");
            }
        });
        searchBtn.setOnClickListener(v -> DeviceSearchActivity.start(MainActivity.this, 1));
        msgBtn.setOnClickListener(v -> MsgAndAlarmListActivity.start(MainActivity.this));
        moreBtn.setOnClickListener(v -> showMoreMenu());
        mPresenter.loadCurrentFamily();
        mPresenter.loadCurrentFamily();
        // Queries system messages through the app-level presenter, with the same arguments that
        // are used when message events are drained in onResumeUpdate.
        ValreRixAppManager.instance().getPresenter().querySysMessages(0, 0, null);
        // Each of the following loads runs only when its app settings flag returns true.
        if (ValreRixAppManager.instance().getAppSettings().shouldRefreshHomeStatus()) {
            mPresenter.refreshHomeStatus();
        }
        if (ValreRixAppManager.instance().getAppSettings().shouldCheckActivityAttached()) {
            mPresenter.checkActivityAttached();
        }
        //检测新的版本
        if (ValreRixAppManager.instance().getAppSettings().shouldRequestOtaVersion()) {
            if (UserPrefs.getInstance().isExperience()) {
                mPresenter.checkVersion(getPackageName());
            } else {
                mPresenter.checkVersion(getPackageName());
            }
        }
        //获取所有的图标
        mPresenter.getAllIcons();
        // 触发布局改变，初始化显示
        bottomBar.getChildAt(currentTab).performClick();
        // 获取默认的icon
        if (hasPermissions(STORAGE_PERMISSIONS)) {
            mPresenter.checkFiltrationVersion();
            mPresenter.getAllDefaultIcons(this);
            loadSensitiveWords();
        }
        // Registered with ActivityStack here and with ActivityTracker as the last step of
        // onCreate.
        ActivityStack.getInstance().push(this);
        // The push token requests of some ROMs need the screen.
        app.push.PushManager.getInstance().attachActivity(this);
        // 启动mdns搜索
        MdnsManager.getInstance().initDiscovery(this);
        // The location request: the weather shows once the user answered it (onPermissionsGranted/Denied).
        collectLocationPermissions();
        // EasyPermissions asks only for the missing location permissions. The answer arrives in
        // onPermissionsGranted or onPermissionsDenied, and both of them refresh the home status.
        if (!permissionsToRequest.isEmpty()) {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_location_permission_desc), REQUEST_CODE_LOCATION,
                    permissionsToRequest.toArray(new String[0]));
        }
        requestHomeData();
        //查询家庭信息
        loadFamilyInfo();

        if (fromWx) {
            showWxBindDialog();
        }

        // A share token left with the app presenter is handled once here and then cleared. A
        // device share opens the device-share dialog. For other types the shared family is looked
        // up for this uid. If it is absent, visitor and wxInvite open their join dialogs and other
        // types do nothing. If it is the current family, a toast says so; otherwise the switch
        // dialog is offered with that family's code.
        ShareTokenUriParamDto shareTokenUriParamDto = ValreRixAppManager.instance().getPresenter().getShareToken();
        if (shareTokenUriParamDto != null) {
            int shareFamilyId = shareTokenUriParamDto.getFamilyId();
            FamilyInfoEntity familyInfoEntity = (FamilyInfoEntity) ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                    .where(FamilyInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                            FamilyInfoEntityDao.Properties.familyId.eq(shareFamilyId)).limit(1).unique();
            if (shareTokenUriParamDto.getType().equals("deviceShare")) {
                showDeviceShareDialog(shareTokenUriParamDto);
            } else {
                if (familyInfoEntity == null) {
                    if (shareTokenUriParamDto.getType().equals("visitor")) {
                        showVisitorDialog(shareTokenUriParamDto);
                    } else if (shareTokenUriParamDto.getType().equals("wxInvite")) {
                        //微信邀请家庭成员
                        showMemberJoinDialog(shareTokenUriParamDto);
                    }
                } else {
                    if (UserPrefs.getInstance().getFamilyId().intValue() == shareFamilyId) {
                        showToast("您已经是家庭成员");
                    } else {
                        showSwitchFamilyDialog(familyInfoEntity.familyCode, shareTokenUriParamDto.getFamilyName());
                    }
                }
            }
            // Clearing the token means a later CODE_241 in onResumeUpdate finds no token and does
            // not offer the same share again.
            ValreRixAppManager.instance().getPresenter().setShareToken(null);
        }
        // A home opened with a scanned text after the login gets no socket-login event: the text
        // is handled as on that event.
        if (qrCodeText != null && SmartHomeSocketManager.getInstance().isAuthenticated()) {
            setNeedUpdate(ProtocolCodes.CODE_240);
        }
        ActivityTracker.getInstance().push(this);
    }

    /**
     * 首页下更多菜单
     */
    public void showMoreMenu() {
        // Reads the screen width, builds the popup on first use, dims the window to alpha 0.8 and
        // shows the popup under moreBtn. The dismiss listener restores alpha 1.0, so closing the
        // popup, by an outside tap or an item tap, undoes the dimming.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (moreMenuPopup == null) {
            MoreMenuHolder holder = new MoreMenuHolder(LayoutInflater.from(this)
                    .inflate(R.layout.hy_item_main_more_popupwindow, null, false));

            // Width is half the screen and height is -2, which is WRAP_CONTENT. Focusable is true,
            // so the popup takes touches and back presses. Example: a 1080 px wide screen gives a
            // 540 px wide menu.
            moreMenuPopup = new PopupWindow(holder.rootView, width / 2, -2, true);
            moreMenuPopup.setAnimationStyle(R.style.hy_menu_bottom_bar);
            // A background drawable together with setOutsideTouchable lets an outside tap dismiss
            // the popup; older platform versions need a background for that to work.
            moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            moreMenuPopup.setOutsideTouchable(true);
            moreMenuPopup.setTouchable(true);
            moreMenuPopup.getContentView().measure(0, 0);

            moreMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = MainActivity.this.getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    MainActivity.this.getWindow().setAttributes(attributes);
                }
            });
            holder.scanButton.setOnClickListener(v -> {
                moreMenuPopup.dismiss();
                openScanQrCodeActivity();
            });
            holder.addRoomButton.setOnClickListener(v -> {
                Intent intent = new Intent(MainActivity.this, AreaManagerActivity.class);
                startActivity(intent);
                moreMenuPopup.dismiss();
            });
            holder.addSceneButton.setOnClickListener(v -> {
                moreMenuPopup.dismiss();
                Intent intent = new Intent(MainActivity.this, IntelligenceControlAddActivity.class);
                startActivity(intent);
            });
            holder.addApplianceButton.setOnClickListener(v -> {
                moreMenuPopup.dismiss();
                CtrlPanelSelectActivity.start(MainActivity.this);
            });
            holder.addGroupButton.setOnClickListener(v -> {
                moreMenuPopup.dismiss();
                Intent intent = new Intent(MainActivity.this, GroupListActivity.class);
                startActivity(intent);
            });
        }

        View contentView = moreMenuPopup.getContentView().findViewById(R.id.content_view);
        contentView.getMeasuredWidth();
        contentView.getMeasuredHeight();
        moreBtn.getWidth();
        int h = moreBtn.getHeight();
        int[] location = new int[2];
        //获得moreBtn在窗口中的绝对位置
        moreBtn.getLocationInWindow(location);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.8f;
        getWindow().setAttributes(attributes);
        // The popup's top-left corner is placed at x = width / 2 - 16 px and y = the bottom of
        // moreBtn in the window. Example: width 1080 and a button at y 100 with height 96 put the
        // menu at (524, 196), so its right edge is at 1064.
        moreMenuPopup.showAtLocation(moreBtn, Gravity.START | Gravity.TOP, width / 2 - 16, location[1] + h);
    }

    /**
     * 分享家庭
     */
    @Override
    public void onShareFamilyClick() {
        showShareFamilyDialog();
    }

    /**
     * 加入标签
     */
    @Override
    public void onAddTagRequested() {
        showAddTagDialog(MainActivity.this);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Runs on each return to this screen. It reloads the current family, applies the theme
     * background and, on the person tab, hides the title bar through setEditable(true).
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadCurrentFamily();
        // An empty theme id or theme1 uses the first background. An id that matches none of the
        // three keeps whatever background the root layout already has.
        String themeId = UserPrefs.getInstance().getThemeStringId();
        if (TextUtils.isEmpty(themeId)) {
            rootLayout.setBackgroundResource(R.drawable.hy_ic_main_theme_bg1);
        } else {
            if (themeId.equals("hy_ic_undertint_theme1")) {
                rootLayout.setBackgroundResource(R.drawable.hy_ic_main_theme_bg1);
            } else if (themeId.equals("hy_ic_undertint_theme2")) {
                rootLayout.setBackgroundResource(R.drawable.hy_ic_main_theme_bg2);
            } else if (themeId.equals("hy_ic_undertint_theme3")) {
                rootLayout.setBackgroundResource(R.drawable.hy_ic_main_theme_bg3);
            }
        }
        // 3 is TAB_PERSON; on any other tab the title bar is left as it is.
        if (currentTab == 3) {
            setEditable(true);
        }
    }

    /**
     * Drains queued events in a fixed order: scanned text, family reload, share, family switch,
     * push token, version, status refreshes, then messages. Each event is removed before its
     * action runs, so the next resume does not repeat it.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Once CODE_240 is present, text that is blank or only whitespace is skipped. The text is
        // cleared in either case, so it is not processed twice.
        if (getEvent(ProtocolCodes.CODE_240) != null) {
            removeEvent(ProtocolCodes.CODE_240);
            if (qrCodeText != null && qrCodeText.trim().length() != 0) {
                mPresenter.processQrCodeInfo(qrCodeText);
            }
            qrCodeText = null;
        }

        // Any of codes 51, 50 or 73 leads to one family reload. All three are removed together, so
        // several of them queued before a resume cost a single load.
        if (getEvent(ProtocolCodes.CODE_51) != null || getEvent(ProtocolCodes.CODE_50) != null || getEvent(ProtocolCodes.CODE_73) != null) {
            removeEvent(ProtocolCodes.CODE_51);
            removeEvent(ProtocolCodes.CODE_50);
            removeEvent(ProtocolCodes.CODE_73);
            mPresenter.loadCurrentFamily();
        }
        // Same share handling as in onCreate, except that the family lookup runs only for shares
        // that are not device shares.
        if (getEvent(ProtocolCodes.CODE_241) != null) {//收到分享
            removeEvent(ProtocolCodes.CODE_241);
            ShareTokenUriParamDto shareTokenUriParamDto = ValreRixAppManager.instance().getPresenter().getShareToken();
            if (shareTokenUriParamDto != null) {
                int shareFamilyId = shareTokenUriParamDto.getFamilyId();
                Log.i("info", "--------familyId---" + shareFamilyId);
                if (shareTokenUriParamDto.getType().equals("deviceShare")) {
                    showDeviceShareDialog(shareTokenUriParamDto);
                } else {
                    FamilyInfoEntity familyInfoEntity = (FamilyInfoEntity) ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                            .where(FamilyInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                                    FamilyInfoEntityDao.Properties.familyId.eq(shareFamilyId)).limit(1).unique();
                    if (familyInfoEntity == null) {
                        if (shareTokenUriParamDto.getType().equals("visitor")) {//访客分享
                            showVisitorDialog(shareTokenUriParamDto);
                        } else if (shareTokenUriParamDto.getType().equals("wxInvite")) {
                            //微信邀请家庭成员
                            showMemberJoinDialog(shareTokenUriParamDto);
                        }
                    } else {
                        if (UserPrefs.getInstance().getFamilyId().intValue() == shareFamilyId) {
                            showToast("您已经是家庭成员");
                        } else {
                            showSwitchFamilyDialog(familyInfoEntity.familyCode, shareTokenUriParamDto.getFamilyName());
                        }
                    }
                }
                ValreRixAppManager.instance().getPresenter().setShareToken(null);
            }
        }

        // Each Boolean item drives the switching overlay: true shows the loading tip with 10000 as
        // its timeout, and false dismisses it. Items of other types are ignored. With items [true,
        // false], the tip is shown and then dismissed in the same pass.
        CodedResponse response = getEvent(ProtocolCodes.CODE_170);
        //切换家庭
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_170);
            for (Object item : response.items) {
                if (item instanceof Boolean) {
                    if ((boolean) item) {
                        showLoadingTip("正在切换家庭……", 10000);
                    } else {
                        dismissLoadingDialog();
                    }
                }
            }
        }
        // The push token was renewed: the cloud binds it to this user.
        if (getGlobalEvent(ProtocolCodes.CODE_231) != null) {
            removeGlobalEvent(ProtocolCodes.CODE_231);
            app.push.PushManager.getInstance().uploadPushToken();
        }
        // Runs one version check for each Boolean item in the event, using the package name given
        // as the argument.
        response = getGlobalEvent(ProtocolCodes.CODE_225);
        if (response != null) {
            removeGlobalEvent(ProtocolCodes.CODE_225);
            for (Object data : response.items) {
                if (data instanceof Boolean) {
                    mPresenter.checkVersion("dc_deliver_beta");
                }
            }
        }
        // Items that are AppCheckVersionEvent are examined in order. A result with error code 0 is
        // stored in versionResult, but the dialog opens only for a version code above 960, and the
        // loop then stops. Example: code 961 opens the dialog, while 960 is stored and shows
        // nothing. A failed check is recorded to statistics as a StatusCodeRuntimeException
        // carrying the error code.
        response = getGlobalEvent(ProtocolCodes.CODE_228);
        if (response != null) {
            removeGlobalEvent(ProtocolCodes.CODE_228);
            for (Object data : response.items) {
                if (data instanceof AppCheckVersionEvent) {
                    AppCheckVersionEvent event = (AppCheckVersionEvent) data;
                    if (event.errorCode == 0 && event.result != null) {
                        versionResult = event.result;
                        if (versionResult.getVersion_code() > 960) {
                            showUpdateDialog(event.result);
                            break;
                        }
                    } else {
                        StatusCodeRuntimeException errorException = new StatusCodeRuntimeException(event.errorCode, event.toString());
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), errorException);
                    }
                }
            }
        }
        // These codes are checked one by one, unlike the 50/51/73 group. If 10, 71 and 72 are all
        // queued, they still cause three refreshHomeStatus calls.
        if (getEvent(ProtocolCodes.CODE_202) != null) {
            removeEvent(ProtocolCodes.CODE_202);
            mPresenter.refreshHomeStatus();
        }
        if (getEvent(ProtocolCodes.CODE_200) != null) {
            removeEvent(ProtocolCodes.CODE_200);
            mPresenter.loadCurrentFamily();
        }
        if (getEvent(ProtocolCodes.CODE_201) != null) {
            removeEvent(ProtocolCodes.CODE_201);
            refreshIndexFragment();
        }
        if (getEvent(ProtocolCodes.CODE_10) != null) {
            removeEvent(ProtocolCodes.CODE_10);
            mPresenter.refreshHomeStatus();
        }
        if (getEvent(ProtocolCodes.CODE_71) != null) {
            removeEvent(ProtocolCodes.CODE_71);
            mPresenter.refreshHomeStatus();
        }
        if (getEvent(ProtocolCodes.CODE_72) != null) {
            removeEvent(ProtocolCodes.CODE_72);
            mPresenter.refreshHomeStatus();
        }
        // The family's messages changed: their unread number is asked again, and its answer shown on the message button.
        if (getEvent(ProtocolCodes.MSG_CENTER_UPDATED) != null || getEvent(ProtocolCodes.MSG_UNREAD_UPDATED) != null) {
            removeEvent(ProtocolCodes.MSG_CENTER_UPDATED);
            removeEvent(ProtocolCodes.MSG_UNREAD_UPDATED);
            ValreRixAppManager.instance().getPresenter().querySysMessages(0, 0, null);
        }
        // Shows the unread total last stored by setPendingConfig; nothing is queried here.
        if (getEvent(ProtocolCodes.SYS_MSG_UNREAD_CNT_UPDATED) != null) {
            removeEvent(ProtocolCodes.SYS_MSG_UNREAD_CNT_UPDATED);
            updateBadge(actionUnread);
        }
    }

    /**
     * Interrupts any earlier wait, then starts a new thread on a fresh latch with the given count.
     * Example: a count of 3 needs three releaseWaitLatch calls, or the ten-second timeout, before
     * postShortcutOpen runs. A count of 0 lets the thread pass await at once.
     */
    public void startWaitThread(int count) {
        interruptWaitThread();
        countDownLatch = new CountDownLatch(count);
        loadingWaitThread = new WaitThread(this, countDownLatch);
        loadingWaitThread.start();
    }

    /**
     * The interrupt makes the thread's await throw, so the thread skips the open and only posts
     * BoolHolder(false). Dropping the reference makes releaseWaitLatch stop counting down.
     */
    public void interruptWaitThread() {
        if (loadingWaitThread != null && !loadingWaitThread.isInterrupted()) {
            loadingWaitThread.interrupt();
            loadingWaitThread = null;
        }
    }

    /**
     * Saves the tab and any unprocessed scanned text before calling super; onCreate reads both
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(TAB_CURRENT_INDEX_KEY, currentTab);
        outState.putString(QR_CODE_TEXT_KEY, qrCodeText);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts SubmitBaseInfoSuccessEvent on each start, including returns from other screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().post(new SubmitBaseInfoSuccessEvent());
    }

    @Override
    public void onDeviceSelected(DeviceInfoDto deviceInfoDto) {
        if (indexFragment != null) {
            indexFragment.isAdded();
        }
    }

    /**
     * Makes numImage visible for true and gone for false.
     */
    public void selectRoomIndicator(boolean state) {
        if (state) {
            numImage.setVisibility(View.VISIBLE);
        } else {
            numImage.setVisibility(View.GONE);
        }
    }

    /**
     * The wait thread is interrupted first, so it does not post into a destroyed activity. mDNS
     * discovery, which updateFamilyName may have started, is stopped before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        interruptWaitThread();
        releaseResources();
        MdnsManager.getInstance().stopServiceDiscovery();
        super.onDestroy();
    }

    /**
     * MSG_OPEN_SHORTCUT resolves openState after a family switch. If no device is found, the state
     * is cleared and the failure text is posted. A device with selroFenInfo goes to
     * requestOpenCameraActivity. Any other device goes through openDeviceActivity, and a false
     * result posts the same failure text. The state is cleared in each branch of this case.
     */
    @Override
    public void customHandleMessage(Message msg) {
        super.customHandleMessage(msg);
        switch (msg.what) {
            case MSG_OPEN_SHORTCUT:
                DeviceInfoDto deviceInfoDto = getShortcutDeviceInfo();
                if (deviceInfoDto == null) {
                    clearShortcutState();
                    EventBus.getDefault().post(new MessageHolder("打开设备失败，请先删除该快捷方式图标后重新创建。"));
                } else {
                    if (deviceInfoDto.selroFenInfo != null) {
                        requestOpenCameraActivity(deviceInfoDto.selroFenInfo);
                    } else {
                        boolean hasOpenDevice = openDeviceActivity(deviceInfoDto);
                        if (!hasOpenDevice) {
                            EventBus.getDefault().post(new MessageHolder("打开设备失败，请先删除该快捷方式图标后重新创建。"));
                        }
                    }
                    clearShortcutState();
                }
                break;
            // The left menu's family member item: the current family's member screen.
            case MSG_DELAY_REFRESH:
                // scheduleRefresh posts this message after its delay, so several quick calls end
                // in one family-info load.
                mPresenter.loadFamilyInfo();
                break;
        }
    }

    public void clearShortcutState() {
        openState = null;
    }

    /**
     * Acts on the first non-null part of the state, checked in this order: action, shortcut icon,
     * push message, ring alarm. A target in the current family opens at once and the state is
     * cleared. A target in another family starts switchFamilyWithProgress and keeps the state for
     * MSG_OPEN_SHORTCUT. A null state returns at once, and a state with none of these parts is
     * cleared.
     */
    public void handleShortcut(Context context, AppOpenBundleState state) {
        if (state == null) {
            return;
        }
        // A shortcut action opens one of six screens matched through ShortcutHelper; an unmatched
        // action shows the launch-error toast. The state is cleared in all of these cases.
        if (state.action != null) {
            if (ShortcutHelper.isScanAction(context, state.action)) {
                openScanQrCodeActivity();
            } else if (ShortcutHelper.isAddRoomAction(context, state.action)) {
                Intent intent = new Intent(this, RoomManagerActivity.class);
                startActivity(intent);
            } else if (ShortcutHelper.isAddSceneAction(context, state.action)) {
                Intent intent = new Intent(this, SceneListActivity.class);
                startActivity(intent);
            } else if (ShortcutHelper.isAddApplianceAction(context, state.action)) {
                ApplianceIrAddActivity.start(this);
            } else if (ShortcutHelper.isMyQrCodeAction(context, state.action)) {
                Intent intent = new Intent(this, MyQRCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (ShortcutHelper.isDeviceSearchAction(context, state.action)) {
                Intent intent = new Intent(this, DeviceSearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                showToast("启动方式错误");
            }
            clearShortcutState();
        } else if (state.shortcutIconDto != null) {
            // Device type 4 resolves an entry and opens it with requestOpenCameraActivity only
            // when its selroFenInfo is set. Types 1, 2 and 3 resolve an entry and go through
            // openDeviceActivity.
            ShortcutIconDto shortcutIconDto = state.shortcutIconDto;
            if (shortcutIconDto.deviceType == 4) {
                int currentFamilyId = UserPrefs.getInstance().getFamilyId();
                if (shortcutIconDto.familyId == currentFamilyId) {
                    DeviceInfoDto deviceInfoDto = findDeviceFromShortcut(shortcutIconDto);
                    if (deviceInfoDto != null && deviceInfoDto.selroFenInfo != null) {
                        requestOpenCameraActivity(deviceInfoDto.selroFenInfo);
                    } else {
                        EventBus.getDefault().post(new MessageHolder(MainActivity.class, "打开设备失败，请先删除该快捷方式图标后重新创建。"));
                    }
                    clearShortcutState();
                } else {
                    // For another family, the presenter switches with a progress indicator, and
                    // openState stays set so the target can be opened once the switch is done.
                    mPresenter.switchFamilyWithProgress(shortcutIconDto.familyId);
                }
            } else if (shortcutIconDto.deviceType == 1
                    || shortcutIconDto.deviceType == 2
                    || shortcutIconDto.deviceType == 3) {
                int currentFamilyId = UserPrefs.getInstance().getFamilyId();
                if (shortcutIconDto.familyId == currentFamilyId) {
                    DeviceInfoDto deviceInfoDto = findDeviceFromShortcut(shortcutIconDto);
                    if (deviceInfoDto != null) {
                        boolean hasOpenDevice = openDeviceActivity(deviceInfoDto);
                        if (!hasOpenDevice) {
                            EventBus.getDefault().post(new MessageHolder(MainActivity.class, "打开设备失败，请先删除该快捷方式图标后重新创建。"));
                        }
                    } else {
                        EventBus.getDefault().post(new MessageHolder(MainActivity.class, "打开设备失败，请先删除该快捷方式图标后重新创建。"));
                    }
                    clearShortcutState();
                } else {
                    mPresenter.switchFamilyWithProgress(shortcutIconDto.familyId);
                }
            }
        } else if (state.pushMsgInfo != null) {
            // A device alarm for the current family opens the security alarm screen; for another
            // family, a DoorbellOrAlarmEvent is posted instead. A missing alarm body is only
            // logged. In all these cases the state is cleared.
            if ("device_alarm".equals(state.pushMsgInfo.msgType)) {
                PushDeviceAlarmInfoDto devAlarmInfoDto = state.pushMsgInfo.deviceAlarmInfo;
                if (devAlarmInfoDto != null) {
                    if (devAlarmInfoDto.getFamilyId() == UserPrefs.getInstance().getFamilyId().intValue()) {
                        Intent intent = new Intent(this, SecurityAlarmActivity.class);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new DoorbellOrAlarmEvent(state.pushMsgInfo.deviceAlarmInfo));
                    }
                } else {
                    Log.e("push", "deviceAlarmInfoDto is empty!");
                }
                clearShortcutState();
            } else if ("video_doorbell_event".equals(state.pushMsgInfo.msgType)) {
                // A doorbell event with alarmType 1 follows the device-alarm rule. With alarmType
                // 24, the appliance is looked up by familyId and deviceId and opened when that
                // family is current; otherwise the family is switched and the state is kept.
                PushVideoDoorbellEventDto eventDto = state.pushMsgInfo.videoDoorbellEvent;
                if (eventDto != null) {
                    if (eventDto.alarmType == 1) {
                        int currentFamilyId = UserPrefs.getInstance().getFamilyId();
                        if (eventDto.familyId == currentFamilyId) {
                            Intent intent = new Intent(this, SecurityAlarmActivity.class);
                            startActivity(intent);
                        } else {
                            EventBus.getDefault().post(new DoorbellOrAlarmEvent(state.pushMsgInfo.videoDoorbellEvent));
                        }
                        clearShortcutState();
                    } else if (eventDto.alarmType == 24) {
                        int currentFamilyId = UserPrefs.getInstance().getFamilyId();
                        Long uid = UserPrefs.getInstance().getUid();
                        int familyId = state.pushMsgInfo.videoDoorbellEvent.familyId;
                        int applianceId = state.pushMsgInfo.videoDoorbellEvent.deviceId;
                        DeviceInfoDto deviceInfoDto = findApplianceInfo(uid, familyId, applianceId);
                        if (familyId == currentFamilyId) {
                            if (deviceInfoDto != null) {
                                boolean hasOpenDevice = openDeviceActivity(deviceInfoDto);
                                if (!hasOpenDevice) {
                                    EventBus.getDefault().post(new MessageHolder(MainActivity.class, "未找到设备，打开设备失败"));
                                }
                            } else {
                                EventBus.getDefault().post(new MessageHolder(MainActivity.class, "未找到设备，打开设备失败"));
                            }
                            clearShortcutState();
                        } else {
                            mPresenter.switchFamilyWithProgress(familyId);
                        }
                    }
                }
            } else {
                // Push messages of any other type are logged and cleared.
                Log.w("push", "pushDeviceAlarmInfoDto is empty!");
                clearShortcutState();
            }
        } else if (state.ringAlarmDto != null) {
            // Ring alarms follow the doorbell rule. The appliance found locally opens when its
            // family is current; otherwise the family is switched and the state is kept.
            int currentFamilyId = UserPrefs.getInstance().getFamilyId();
            Long uid = UserPrefs.getInstance().getUid();
            int familyId = state.ringAlarmDto.familyId;
            int applianceId = state.ringAlarmDto.applianceId;
            DeviceInfoDto deviceInfoDto = findApplianceInfo(uid, familyId, applianceId);
            if (familyId == currentFamilyId) {
                if (deviceInfoDto != null) {
                    boolean hasOpenDevice = openDeviceActivity(deviceInfoDto);
                    if (!hasOpenDevice) {
                        EventBus.getDefault().post(new MessageHolder(MainActivity.class, "打开设备失败"));
                    }
                } else {
                    EventBus.getDefault().post(new MessageHolder(MainActivity.class, "打开设备失败"));
                }
                clearShortcutState();
            } else {
                mPresenter.switchFamilyWithProgress(familyId);
            }
        } else {
            // A state with no action, icon, push or alarm part has nothing to open, so it is
            // cleared.
            clearShortcutState();
        }

    }

    /**
     * Reads the appliance from the presenter's local store and wraps it in a DTO. It returns null
     * when nothing is stored for that uid, family and appliance id.
     */
    private DeviceInfoDto findApplianceInfo(long uid, int familyId, int applianceId) {
        ApplianceInfoEntity infraredApplianceInfoEntity = mPresenter.getApplianceInfoFromLocal(uid, familyId, applianceId);
        if (infraredApplianceInfoEntity != null) {
            return new DeviceInfoDto(infraredApplianceInfoEntity);
        }
        return null;
    }

    /**
     * The lookup depends on the device type: type 1 uses deviceId and subId, type 3 uses
     * applianceId, and type 4 uses selroFenId, each scoped to the current uid and the icon's
     * family. Any other type, or a missing stored row, gives null.
     */
    private DeviceInfoDto findDeviceFromShortcut(ShortcutIconDto shortcutIconDto) {
        Long uid = UserPrefs.getInstance().getUid();
        if (shortcutIconDto.deviceType == 1) {
            DeviceInfoEntity deviceInfoEntity = mPresenter.getDeviceInfoFromLocal(uid.longValue(), shortcutIconDto.familyId, shortcutIconDto.deviceId, shortcutIconDto.subId);
            if (deviceInfoEntity != null) {
                return new DeviceInfoDto(deviceInfoEntity);
            }
        } else if (shortcutIconDto.deviceType == 3) {
            ApplianceInfoEntity applianceInfoEntity = mPresenter.getApplianceInfoFromLocal(uid.longValue(), shortcutIconDto.familyId, shortcutIconDto.applianceId);
            if (applianceInfoEntity != null) {
                return new DeviceInfoDto(applianceInfoEntity);
            }
        } else if (shortcutIconDto.deviceType == 4) {
            SelroFenInfoEntity selroFenInfoEntity = mPresenter.getSelroFenInfoFromLocal(uid.longValue(), shortcutIconDto.familyId, shortcutIconDto.selroFenId);
            if (selroFenInfoEntity != null) {
                return new DeviceInfoDto(selroFenInfoEntity);
            }
        }
        return null;
    }

    /**
     * Ring-alarm form of findApplianceInfo that reads the uid from prefs itself.
     */
    private DeviceInfoDto findDeviceFromAlarm(RingAlarmDto dto) {
        Long uid = UserPrefs.getInstance().getUid();
        ApplianceInfoEntity applianceInfoEntity = mPresenter.getApplianceInfoFromLocal(uid.longValue(), dto.familyId, dto.applianceId);
        if (applianceInfoEntity != null) {
            return new DeviceInfoDto(applianceInfoEntity);
        }
        return null;

    }

    /**
     * Resolves the pending target after a family switch. Only icon shortcuts, video doorbell
     * pushes and ring alarms resolve. Every other state returns null.
     */
    private DeviceInfoDto getShortcutDeviceInfo() {
        if (openState != null) {
            if (openState.shortcutIconDto != null) {
                return findDeviceFromShortcut(openState.shortcutIconDto);
            } else if (openState.pushMsgInfo != null) {
                Long uid = UserPrefs.getInstance().getUid();
                if (openState.pushMsgInfo.videoDoorbellEvent != null) {
                    int familyId = openState.pushMsgInfo.videoDoorbellEvent.familyId;
                    int applianceId = openState.pushMsgInfo.videoDoorbellEvent.deviceId;
                    return findApplianceInfo(uid.longValue(), familyId, applianceId);
                }
            } else if (openState.ringAlarmDto != null) {
                return findDeviceFromAlarm(openState.ringAlarmDto);
            }
        }
        return null;
    }


    /**
     * Only the shortcut extra is read from a new intent; scanned text and the WeChat flag reach
     * this screen through onCreate alone. Without the extra, openState keeps its earlier value,
     * which is null once handled, and handleShortcut then returns at once.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra(SHORTCUT_DATA_DTO_KEY)) {
                openState = intent.getParcelableExtra(SHORTCUT_DATA_DTO_KEY);
            }
            handleShortcut(this, openState);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * SINGLE_TOP lets a running MainActivity at the top of the task receive the intent in
     * onNewIntent instead of a second instance being created.
     */
    public static void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startMainActivityWx(Activity activity, boolean isWx) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(WX_TYPE_KEY, isWx);
        activity.startActivity(intent);
    }


    public static void startMainActivityWithState(Activity activity, AppOpenBundleState state) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SHORTCUT_DATA_DTO_KEY, state);
        activity.startActivity(intent);
    }


    /**
     * Adds the extra only for non-empty text and sets no SINGLE_TOP flag; this activity reads the
     * text only in onCreate.
     */
    public static void startMainActivityWithQrCode(Activity activity, String qrCodeText) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (!TextUtils.isEmpty(qrCodeText)) {
            intent.putExtra(QR_CODE_TEXT_KEY, qrCodeText);
        }
        activity.startActivity(intent);
    }

    /**
     * EasyPermissions calls this method again once REQUEST_CODE_CAMERA is granted, so the scanner
     * opens right after the grant; without the permission, the explanation dialog is shown first.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void openScanQrCodeActivity() {
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showCameraPermissionDialog();
        }
    }

    @Override
    public void showQrCodeDialog(String message) {
        showToast(message);
    }

    /**
     * A RESULT_OK from REQUEST_CODE_SCAN carries an int "data", defaulting to 0, which selects a
     * room in the index fragment. Request code 1 on Android 11 and up marks the return from the
     * all-files settings page, and the storage-based loads then run whatever the result code is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                int select = data.getIntExtra("data", 0);
                if (indexFragment != null) {
                    indexFragment.selectRoom(select);
                }
            }
        }
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 30) {//android11 图标库和敏感词库加载
            mPresenter.checkFiltrationVersion();
            mPresenter.getAllDefaultIcons(this);
            loadSensitiveWords();
        }
    }

    /**
     * An open sliding menu is closed first. Otherwise the screen exits at once if the app settings
     * say so, or else needs two presses within BACK_PRESS_INTERVAL. Example: presses at 0 ms and
     * 500 ms exit, while presses at 0 ms and 900 ms do not, and the second press starts a new
     * window.
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else if (ValreRixAppManager.instance().getAppSettings().shouldExitDirectly()) {
            super.onBackPressed();
        } else {
            long now = System.currentTimeMillis();
            boolean doExit = (now - lastBackPressTime) < BACK_PRESS_INTERVAL;
            if (doExit) {
                super.onBackPressed();
            }
            lastBackPressTime = now;
        }
    }

    /**
     * 选择tab
     */
    public void selectBottomTab(int position) {
        // Marks only the child at position as selected and deselects every other child, so the bar
        // shows a single active tab.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setSelected(i == position);
        }

    }

    /**
     * 展示fragment
     */
    private void showFragment(int position) {
        // Category shows the control fragment and person shows the person fragment. Any other
        // position, home and dynamic included, shows the index fragment. The device fragment is
        // hidden in all three branches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (position == TAB_CATEGORY) {
            transaction.hide(deviceFragment);
            transaction.hide(indexFragment);
            transaction.hide(personFragment);
            transaction.show(controlFragment);
        } else if (position == TAB_PERSON) {
            transaction.hide(indexFragment);
            transaction.hide(controlFragment);
            transaction.hide(deviceFragment);
            transaction.show(personFragment);
        } else {//默认首页
            transaction.hide(controlFragment);
            transaction.hide(deviceFragment);
            transaction.hide(personFragment);
            transaction.show(indexFragment);
        }
        transaction.commit();
    }

    /**
     * 首页分享家庭
     */
    public void showShareFamilyDialog() {
        // Built once, together with its click listeners. The two options request a share link with
        // share types 3 and 2, each with duration 1, and close the dialog; the presenter creates
        // the link.
        if (shareFamilyDialog == null) {
            shareFamilyDialog = new ShareFamilyDescDialog(this, R.style.hy_bottom_dialog);
            shareFamilyDialog.setCancelable(true);
            shareFamilyDialog.setCanceledOnTouchOutside(true);
            shareFamilyDialog.getOneItemTv().setText(R.string.hy_share_family_one_item);
            shareFamilyDialog.getOneDescTv().setText(R.string.hy_share_family_one_desc);
            shareFamilyDialog.getTwoDescTv().setText(R.string.hy_share_family_two_desc);
            shareFamilyDialog.getTwoItemTv().setText(R.string.hy_share_family_two_item);
            shareFamilyDialog.getOneLl().setOnClickListener(v -> {
                FamilyShareLinkTokenAddRequest addRequest = new FamilyShareLinkTokenAddRequest();
                addRequest.setShareType(3);
                addRequest.setDuration(1);
                mPresenter.createShareLink(addRequest);
                shareFamilyDialog.dismiss();
            });
            shareFamilyDialog.getTwoLl().setOnClickListener(v -> {
                FamilyShareLinkTokenAddRequest addRequest = new FamilyShareLinkTokenAddRequest();
                addRequest.setShareType(2);
                addRequest.setDuration(1);
                mPresenter.createShareLink(addRequest);
                shareFamilyDialog.dismiss();
            });
            shareFamilyDialog.getCloseIv().setOnClickListener(v -> {
                shareFamilyDialog.dismiss();
            });
        }
        shareFamilyDialog.show();
    }

    /**
     * 绑定微信提示
     */
    public void showWxBindDialog() {
        // Text and listeners are set on each call. Confirming closes the dialog and starts the
        // WeChat login from this activity.
        if (bindWxDialog == null) {
            bindWxDialog = new ConfirmDialog(MainActivity.this, DialogTypeConstant.CONFIRM_DIALOG);
            bindWxDialog.setCancelable(true);
            bindWxDialog.setCanceledOnTouchOutside(false);
        }
        bindWxDialog.getTitleTv().setText(R.string.hy_bind_wx);
        bindWxDialog.getMsgTv().setText(R.string.hy_bind_wx_tip);
        bindWxDialog.getCancelTv().setText(R.string.hy_cancel);
        bindWxDialog.getOkTv().setText(R.string.hy_wx_sure);
        bindWxDialog.getCancelTv().setOnClickListener(v -> {
            bindWxDialog.dismiss();
        });
        bindWxDialog.getOkTv().setOnClickListener(v -> {
            bindWxDialog.dismiss();
            WeChatLoginManager.getInstance().loginWeChat(MainActivity.this);
        });
        bindWxDialog.show();
    }

    /**
     * Only shows a prompt and does not stop the tab switch that follows it. On Android 11 and up
     * the test is all-files access; below that, the two runtime storage permissions.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showStoragePermissionDialog();
            }
        } else {
            boolean flag = hasPermissions(STORAGE_PERMISSIONS);
            if (!flag) {
                showStoragePermissionDialog();
            }
        }
    }

    /**
     * The confirm button either opens the all-files settings page for this package or asks for the
     * runtime permissions, both with request code 1. The return therefore lands in the storage
     * branch of onActivityResult or onRequestPermissionsResult.
     */
    public void showStoragePermissionDialog() {
        if (storagePermissionDialog == null) {
            storagePermissionDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            storagePermissionDialog.setCancelable(true);
            storagePermissionDialog.setCanceledOnTouchOutside(true);
            storagePermissionDialog.getTitleTv().setText(R.string.hy_prompt);
            storagePermissionDialog.getMsgTv().setText("为了更好地使用系统功能，需要保存相关配置文件，将获取设备存储权限！");
            storagePermissionDialog.getCancelTv().setText(R.string.hy_cancel);
            storagePermissionDialog.getOkTv().setText(R.string.hy_ok);
        }
        storagePermissionDialog.getCancelTv().setOnClickListener(v -> {
            storagePermissionDialog.dismiss();
        });
        storagePermissionDialog.getOkTv().setOnClickListener(v -> {
            storagePermissionDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1);
                }
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, MainActivity.STORAGE_PERMISSIONS, 1);
            }
        });
        storagePermissionDialog.show();
    }

    /**
     * Confirming asks for CAMERA with REQUEST_CODE_CAMERA; a grant reruns openScanQrCodeActivity
     * through its annotation.
     */
    public void showCameraPermissionDialog() {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            cameraPermissionDialog.setCancelable(true);
            cameraPermissionDialog.setCanceledOnTouchOutside(true);
            cameraPermissionDialog.getTitleTv().setText(R.string.hy_prompt);
            cameraPermissionDialog.getMsgTv().setText("为了使用系统扫码功能，需要获取设备存储和相机权限！");
            cameraPermissionDialog.getCancelTv().setText(R.string.hy_cancel);
            cameraPermissionDialog.getOkTv().setText(R.string.hy_ok);
        }
        cameraPermissionDialog.getCancelTv().setOnClickListener(v -> {
            cameraPermissionDialog.dismiss();
        });
        cameraPermissionDialog.getOkTv().setOnClickListener(v -> {
            cameraPermissionDialog.dismiss();
            EasyPermissions.requestPermissions(MainActivity.this, getString(R.string.hy_no_camera_permission_desc),
                    REQUEST_CODE_CAMERA, new String[]{Manifest.permission.CAMERA});
        });
        cameraPermissionDialog.show();
    }

    @Override
    public void onCameraPermissionDenied() {
        showCameraPermissionDialog();
    }

    /**
     * Each tab selector updates currentTab, then the selected tab view, then the visible fragment.
     */
    public void selectDynamicTab() {
        currentTab = TAB_DYNAMIC;
        selectBottomTab(currentTab);
        showFragment(currentTab);
    }

    public void selectCategoryTab() {
        currentTab = TAB_CATEGORY;
        selectBottomTab(currentTab);
        showFragment(currentTab);
    }

    public void selectPersonTab() {
        currentTab = TAB_PERSON;
        selectBottomTab(currentTab);
        showFragment(currentTab);
    }

    public void selectHomeTab() {
        currentTab = TAB_HOME;
        selectBottomTab(currentTab);
        showFragment(currentTab);
    }

    public void requestControlData() {
        mPresenter.refreshHomeStatus();
    }

    /**
     * 按标题栏剩余宽度调整家庭名称的宽度
     */
    public void adjustFamilyNameWidth() {
        // Measures with spec 0, which is MeasureSpec.UNSPECIFIED, then caps the name at the width
        // left after the buttons, the arrow and the offset. Example: a 1080 px screen with 300 px
        // of buttons, a 40 px arrow and an offset of 3 gives a 737 px limit. If even the
        // two-character sample does not fit, the name keeps at least that sample's width.
        titleBar.measure(0, 0);
        buttonLayout.measure(0, 0);
        int buttonWidth = buttonLayout.getMeasuredWidth();
        int arrowWidth = familyArrow.getMeasuredWidth();
        int remainWidth = displayMetrics.widthPixels - buttonWidth - arrowWidth;
        int offset = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);
        // Width of the sample text, rounded to the nearest pixel by adding 0.5 before the int cast
        // truncates it.
        int textWidth = (int) (familyNameTv.getPaint().measureText("家庭") + 0.5F);
        int maxWidth = remainWidth - offset;
        if (textWidth < maxWidth) {
            familyNameTv.setMaxWidth(maxWidth);
        } else {
            familyNameTv.setMinWidth(textWidth);
        }
    }

    /**
     * A family note longer than 8 characters is cut to its first 8. A null or empty note, or a
     * null entity, shows the default family name instead. Example: a 10-character note shows only
     * its first 8 characters.
     */
    public void updateFamilyName(FamilyInfoEntity familyInfoEntity) {
        if (familyInfoEntity != null && familyInfoEntity.familyNote != null && familyInfoEntity.familyNote.length() > 0) {
            if (familyInfoEntity.familyNote.length() > 8) {
                familyNameTv.setText(familyInfoEntity.familyNote.substring(0, 8));
            } else {
                familyNameTv.setText(familyInfoEntity.familyNote);
            }
        } else {
            familyNameTv.setText(R.string.hy_my_family);
        }
        // mDNS discovery starts only when the gateway switch preference is on; onDestroy stops it.
        if (UserPrefs.getInstance().isGatewaySwitch()) {
            MdnsManager.getInstance().startServiceDiscovery();
        }
    }

    public void setPendingConfig(FamilyActionUnread unread) {
        actionUnread = unread;
    }

    /**
     * Uses zero when the unread data or its detail is missing. The badge view is created on the
     * first call with the shared typeface. A positive count shows the number, and zero or less
     * hides the badge.
     */
    public void updateBadge(FamilyActionUnread unread) {
        int unreadNum = 0;
        if (unread != null) {
            ActionMsgUnreadGroup unreadDetail = unread.unreadDetail;
            if (unreadDetail != null) {
                unreadNum = unreadDetail.total;
            }
        }
        if (msgBadge == null) {
            Typeface typeface = GlobalVarFactory.instance().getTypeface();
            msgBadge = new BadgeView(this, msgBtn);
            msgBadge.setTypeface(typeface);
        }
        // The unread count on the message button, none when all are read.
        if (unreadNum > 0) {
            msgBadge.setText(String.valueOf(unreadNum));
            msgBadge.show();
        } else {
            msgBadge.hide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            mPresenter.checkFiltrationVersion();
            loadSensitiveWords();
            mPresenter.getAllDefaultIcons(this);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Needs storage to save the package. On Android 11 and up, missing all-files access opens the
     * settings page instead of downloading. Otherwise the download directory is resolved and the
     * download starts when versionResult has a URL. Low space and a missing card each end in their
     * own toast.
     */
    @AfterPermissionGranted(REQUEST_CODE_DOWNLOAD_APK)
    public void requestDownloadApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_APK);
            } else {
                try {
                    File file = ApkDownloader.getDownloadDir(this);
                    if (versionResult != null && !TextUtils.isEmpty(versionResult.getUrl())) {
                        new ApkDownloader(this).startDownload(file, versionResult);
                    } else {
                        showToast("检查app版本失败，请重试");
                    }
                } catch (MemoryInsufficientException e) {
                    showToast("内存卡可用空间过小，请清理后再更新app");
                } catch (FoundSDCardException e) {
                    showToast("内存卡未找到，无法保存更新文件");
                }
            }
        } else {
            // Below Android 11, a missing write permission is requested with
            // REQUEST_CODE_DOWNLOAD_APK. A grant reruns this method through its annotation, which
            // then finds the permission and downloads.
            if (EasyPermissions.hasPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                try {
                    File file = ApkDownloader.getDownloadDir(this);
                    if (versionResult != null && !TextUtils.isEmpty(versionResult.getUrl())) {
                        new ApkDownloader(this).startDownload(file, versionResult);
                    } else {
                        showToast("检查app版本失败，请重试");
                    }
                } catch (MemoryInsufficientException e) {
                    showToast("内存卡可用空间过小，请清理后再更新app");
                } catch (FoundSDCardException e) {
                    showToast("内存卡未找到，无法保存更新文件");
                }
            } else {
                EasyPermissions.requestPermissions(MainActivity.this,
                        "该应用需要读写内存的权限，保存下载的文件",
                        REQUEST_CODE_DOWNLOAD_APK,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * Both answers mark the location question as answered in prefs and refresh the home status,
     * which brings the weather. Neither one looks at requestCode, so any EasyPermissions answer,
     * camera and APK storage included, runs these lines.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        UserPrefs.getInstance().setLocation(true);
        mPresenter.refreshHomeStatus(); // the weather, now that the location request is answered
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        UserPrefs.getInstance().setLocation(true);
        mPresenter.refreshHomeStatus(); // the weather, now that the location request is answered
    }

    /**
     * A null or empty array counts as granted. Otherwise every permission is checked and the
     * results are ANDed together, so one missing permission gives false.
     */
    public boolean hasPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * From Android 6 on, only permissions not yet granted are added; below that, both location
     * permissions are added unconditionally.
     */
    public void collectLocationPermissions() {
        permissionsToRequest.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            UserPrefs.getInstance().isLocation();
        } else {
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            UserPrefs.getInstance().isLocation();
        }
    }

    /**
     * Called when CODE_201 is drained; it asks the index fragment to show its weather error state.
     */
    public void refreshIndexFragment() {
        if (indexFragment != null) {
            indexFragment.showWeatherError();
        }
    }

    /**
     * Acts only when the control fragment is added: position DEFAULT_TAB_INDEX opens the scene
     * filter, and any other position opens the group filter.
     */
    @Override
    public void onTabChanged(int position) {
        if (controlFragment != null && controlFragment.isAdded()) {
            if (position == DEFAULT_TAB_INDEX) {
                controlFragment.showSceneFilterDialog(this);
            } else {
                controlFragment.showGroupFilterDialog(this);
            }
        }
    }

    public void setIndexSearchText(String keyWord) {
        if (indexFragment != null) {
            indexFragment.setLocationName(keyWord);
        }
    }

    /**
     * 是否切换家庭
     */
    public void showSwitchFamilyDialog(int familyId, String familyName) {
        // Callers pass the family's code as familyId, and confirming switches to it silently. The
        // listeners are set again on each call, so the latest family is the one used.
        if (switchFamilyDialog == null) {
            switchFamilyDialog = new ConfirmDialog(this, DialogTypeConstant.SWITCH_FAMILY_DIALOG);
            switchFamilyDialog.setCancelable(true);
            switchFamilyDialog.setCanceledOnTouchOutside(true);
        }
        switchFamilyDialog.getTitleTv().setText(R.string.hy_prompt);
        switchFamilyDialog.getMsgTv().setText("是否要切换到(" + familyName + ")");
        switchFamilyDialog.getCancelTv().setText(R.string.hy_cancel);
        switchFamilyDialog.getOkTv().setText(R.string.hy_ok);
        switchFamilyDialog.getCancelTv().setOnClickListener(v -> {
            switchFamilyDialog.dismiss();
        });
        switchFamilyDialog.getOkTv().setOnClickListener(v -> {
            switchFamilyDialog.dismiss();
            mPresenter.switchFamilySilently(familyId);
        });
        switchFamilyDialog.show();
    }

    /**
     * The nickname comes from the local user row and is empty when that row is missing. memberType
     * 3 picks the administrator wording, and any other value picks the ordinary-member wording.
     * Confirming uses the share token with its type.
     */
    public void showMemberJoinDialog(ShareTokenUriParamDto shareTokenUriParamDto) {
        if (memberJoinDialog == null) {
            memberJoinDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG);
            memberJoinDialog.setCancelable(true);
            memberJoinDialog.setCanceledOnTouchOutside(false);
        }
        Long uid = UserPrefs.getInstance().getUid();
        UserEntity userInfoEntity = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(uid);
        String userName = "";
        if (userInfoEntity != null) {
            userName = userInfoEntity.getNickname();
        }
        memberJoinDialog.getTitleTv().setText(R.string.hy_prompt);
        if (shareTokenUriParamDto.getMemberType() == 3) {
            memberJoinDialog.getMsgTv().setText("尊敬的" + userName + ", 您是否以管理员身份加入" + shareTokenUriParamDto.getFamilyName());
        } else {
            memberJoinDialog.getMsgTv().setText("尊敬的" + userName + ", 您是否以普通成员身份加入" + shareTokenUriParamDto.getFamilyName());
        }
        memberJoinDialog.getCancelTv().setText(R.string.hy_cancel);
        memberJoinDialog.getOkTv().setText(R.string.hy_ok);
        memberJoinDialog.getCancelTv().setOnClickListener(v -> {
            memberJoinDialog.dismiss();
        });
        memberJoinDialog.getOkTv().setOnClickListener(v -> {
            memberJoinDialog.dismiss();
            mPresenter.useShareLink(shareTokenUriParamDto.getShare_token(), shareTokenUriParamDto.getType());
        });
        memberJoinDialog.show();
    }

    /**
     * Shows a fixed message; confirming uses the token with its type, the same way the join
     * dialogs do.
     */
    public void showDeviceShareDialog(ShareTokenUriParamDto shareTokenUriParamDto) {
        if (deviceShareDialog == null) {
            deviceShareDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG);
            deviceShareDialog.setCancelable(true);
            deviceShareDialog.setCanceledOnTouchOutside(false);
        }
        deviceShareDialog.getTitleTv().setText(R.string.hy_prompt);
        deviceShareDialog.getMsgTv().setText("接受设备分享");
        deviceShareDialog.getCancelTv().setText(R.string.hy_cancel);
        deviceShareDialog.getOkTv().setText(R.string.hy_ok);
        deviceShareDialog.getCancelTv().setOnClickListener(v -> {
            deviceShareDialog.dismiss();
        });
        deviceShareDialog.getOkTv().setOnClickListener(v -> {
            deviceShareDialog.dismiss();
            mPresenter.useShareLink(shareTokenUriParamDto.getShare_token(), shareTokenUriParamDto.getType());
        });
        deviceShareDialog.show();
    }

    /**
     * Visitor form of the join dialog, with the same nickname lookup and the same use of the
     * token.
     */
    public void showVisitorDialog(ShareTokenUriParamDto shareTokenUriParamDto) {
        if (visitorDialog == null) {
            visitorDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG);
            visitorDialog.setCancelable(true);
            visitorDialog.setCanceledOnTouchOutside(false);
        }
        Long uid = UserPrefs.getInstance().getUid();
        UserEntity userInfoEntity = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(uid);
        String userName = userInfoEntity != null ? userInfoEntity.getNickname() : "";
        visitorDialog.getTitleTv().setText(R.string.hy_prompt);
        visitorDialog.getMsgTv().setText("尊敬的" + userName + ", 您是否以访客身份加入" + shareTokenUriParamDto.getFamilyName());
        visitorDialog.getCancelTv().setText(R.string.hy_cancel);
        visitorDialog.getOkTv().setText(R.string.hy_ok);
        visitorDialog.getCancelTv().setOnClickListener(v -> {
            visitorDialog.dismiss();
        });
        visitorDialog.getOkTv().setOnClickListener(v -> {
            visitorDialog.dismiss();
            mPresenter.useShareLink(shareTokenUriParamDto.getShare_token(), shareTokenUriParamDto.getType());
        });
        visitorDialog.show();
    }

    /**
     * 进入标签编辑状态
     */
    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {
        // Only true enters tag-edit mode, replacing the normal bars with the tag bars. False
        // changes nothing here; leaving the mode goes through sureIv.
        if (isRefreshing) {
            editMode = true;
            bottomBar.setVisibility(View.GONE);
            editTagLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            tagTitleBar.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFamilyChosen(int familyId) {
        mPresenter.switchFamily(familyId);
    }

    /**
     * True hides the title bar and adds 80 px of top padding to the content, since setPadding
     * takes pixels. False restores the bar and removes the padding.
     */
    @Override
    public void setEditable(boolean isEdit) {
        if (isEdit) {
            titleBar.setVisibility(View.GONE);
            contentLayout.setPadding(0, 80, 0, 0);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }



    /**
     * Static accessors that let code outside this class read or set these fields; each setter
     * returns the value it assigns.
     */
    public static LinearLayout getEditTagLayout(MainActivity a) {
        return a.editTagLayout;
    }

    public static LinearLayout getBottomBar(MainActivity a) {
        return a.bottomBar;
    }

    public static LinearLayout getTitleBar(MainActivity a) {
        return a.titleBar;
    }

    public static RelativeLayout getTagTitleBar(MainActivity a) {
        return a.tagTitleBar;
    }

    public static TextView getSelectTv(MainActivity a) {
        return a.selectTv;
    }

    public static boolean isAllSelected(MainActivity a) {
        return a.allSelected;
    }

    public static boolean setAllSelected(MainActivity a, boolean flag) {
        return a.allSelected = flag;
    }

    public static boolean setEditMode(MainActivity a, boolean flag) {
        return a.editMode = flag;
    }

    /**
     * Returns false for a null DTO, for a DTO with neither deviceInfo nor applianceInfo, and for
     * an unlisted subType or appliance type; callers post a failure message in that case.
     * deviceInfo is checked before applianceInfo, so a DTO that has both opens a device screen.
     */
    public boolean openDeviceActivity(DeviceInfoDto deviceInfoDto) {
        if (deviceInfoDto == null) {
            return false;
        }
        // Each listed subType leads to one device screen; an unlisted subType falls through to
        // false.
        if (deviceInfoDto.deviceInfo != null) {
            if (deviceInfoDto.deviceInfo.subType == 5) {
                SmartPlugActivity.start(this, deviceInfoDto.deviceInfo);
                return true;
            } else if (deviceInfoDto.deviceInfo.subType == 3) {
                DimmingLightActivity.navigateToDevice(this, deviceInfoDto.deviceInfo, false);
                return true;
            } else if (deviceInfoDto.deviceInfo.subType == 4) {
                CurtainActivity.launch(this, deviceInfoDto.deviceInfo);
                return true;
            } else if (deviceInfoDto.deviceInfo.subType == 13) {
                HydrovalveActivity.start(this, deviceInfoDto.deviceInfo);
                return true;
            } else if (deviceInfoDto.deviceInfo.subType == 1) {
                OffOnLightActivity.startWithOption(this, deviceInfoDto.deviceInfo, false);
                return true;
            } else if (deviceInfoDto.deviceInfo.subType == 16) {
                ClothesHangerActivity.start(this, deviceInfoDto.deviceInfo);
                return true;
            }
        } else if (deviceInfoDto.applianceInfo != null) {
            // Each listed appliance type leads to its screen. Type 37 is further split on the
            // manufacturer string, and types 1 to 8 plus 16 to 20 share the control panel screen.
            if (deviceInfoDto.applianceInfo.type == 9) {
                SmartDoorLockActivity.start(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 32) {
                EPowerCurtainActivity.start9(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 35) {
                NewWindActivity.start(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 36) {
                FloorHeatActivity.launch(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 39) {
                SmartLightActivity.start15(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 37) {
                if (deviceInfoDto.applianceInfo.getManufacturer().equals("H404-UK-MI00")) {
                    PresenceSensorActivity.start(this, deviceInfoDto.applianceInfo);
                } else if (deviceInfoDto.applianceInfo.getManufacturer().equals("H404-UK-ST00")) {
                    FallDownSensorActivity.start10(this, deviceInfoDto.applianceInfo);
                }
            } else if (deviceInfoDto.applianceInfo.type == 33) {
                RgbLightApplianceActivity.launch(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 239) {
                CustomApplianceActivity.start(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 1 ||
                    deviceInfoDto.applianceInfo.type == 2 ||
                    deviceInfoDto.applianceInfo.type == 3 ||
                    deviceInfoDto.applianceInfo.type == 4 ||
                    deviceInfoDto.applianceInfo.type == 5 ||
                    deviceInfoDto.applianceInfo.type == 6 ||
                    deviceInfoDto.applianceInfo.type == 7 ||
                    deviceInfoDto.applianceInfo.type == 8 ||
                    deviceInfoDto.applianceInfo.type == 16 ||
                    deviceInfoDto.applianceInfo.type == 17 ||
                    deviceInfoDto.applianceInfo.type == 19 ||
                    deviceInfoDto.applianceInfo.type == 20 ||
                    deviceInfoDto.applianceInfo.type == 18) {
                CtrlPanelActivity.launch(this, deviceInfoDto.applianceInfo);
            } else if (deviceInfoDto.applianceInfo.type == 34) {
                // For type 34, if a record-list or play screen of this kind is already open, its
                // popup is dismissed and the screen is finished before a new play screen is
                // launched with launchFromContext; otherwise launch is used directly. A null from
                // findActivity fails both instanceof tests.
                Activity fenmeNoPlayActivity = ValreRixAppManager.instance().findActivity(FenmeNoPlayActivity.class);
                Activity fenmeNoVideoRecordListActivity = ValreRixAppManager.instance().findActivity(FenmeNoVideoRecordListActivity.class);
                if (fenmeNoVideoRecordListActivity instanceof Dismissible || fenmeNoPlayActivity instanceof PopupController) {
                    // 先关闭已打开的猫眼页面及其弹窗，再重新打开
                    if (fenmeNoVideoRecordListActivity instanceof Dismissible) {
                        Dismissible videoRecordList = (Dismissible) fenmeNoVideoRecordListActivity;
                        videoRecordList.dismissPopup();
                        fenmeNoVideoRecordListActivity.finish();
                    }
                    if (fenmeNoPlayActivity instanceof PopupController) {
                        PopupController controller = (PopupController) fenmeNoPlayActivity;
                        controller.dismissPopup();
                        fenmeNoPlayActivity.finish();
                    }
                    FenmeNoPlayActivity.launchFromContext(this, deviceInfoDto.applianceInfo);
                } else {
                    FenmeNoPlayActivity.launch(this, deviceInfoDto.applianceInfo);
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Dismisses the tip and drops the wait-thread reference without interrupting the thread, so
     * that thread can still post the pending open when its wait ends. Nothing happens if the
     * dialog was never created.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingWaitThread = null;
        }
    }

    public void releaseResources() {
    }

    public void updateWeather(JiDongWeatherDto weatherDto) {
        if (indexFragment != null) {
            indexFragment.showWeather(weatherDto);
        }
    }

    /**
     * Created once and reused; the version result and both listeners are set on each call. "Next
     * time" stores the shown version code and posts a red-point update, while "update" records a
     * statistics event and then calls requestDownloadApk.
     */
    public void showUpdateDialog(AppCheckVersionResult result) {
        if (appUpdateDialog == null) {
            appUpdateDialog = new AppUpdateDialog(this, DialogTypeConstant.APP_UPDATE_DIALOG);
        }
        appUpdateDialog.setCanceledOnTouchOutside(false);
        appUpdateDialog.setAppCheckVersionResult(result);
        appUpdateDialog.setNextTimeTvOnClickListener(v -> {
            if (appUpdateDialog != null) {
                appUpdateDialog.dismiss();
            }
            AppVersionRedPointPref.getInstance().setNextTimeViewCode(result.getVersion_code());
            EventBus.getDefault().post(new SettingRedPointUpdateEvent());
        });
        appUpdateDialog.setNewUpdateTvOnClickListener(v -> {
            if (appUpdateDialog != null) {
                appUpdateDialog.dismiss();
            }
            BaiduStatisticsAdapter.trackMainApkLoad(ValreRixAppManager.instance().application());
            requestDownloadApk();
        });
        appUpdateDialog.show();
    }

    public void openFamilyMembers(FamilyInfoEntity entity) {
        FamilyMemberActivity.start(this, new FamilyInfoDto(entity));
    }

    /**
     * The title is hidden. Confirming removes the selected devices from the index fragment's
     * current tag.
     */
    public void confirmDeleteDevices(List<DeviceInfoDto> devices) {
        if (deleteDeviceDialog == null) {
            deleteDeviceDialog = new ConfirmDialog(MainActivity.this, DialogTypeConstant.DELETE_CONFIRM_DIALOG);
            deleteDeviceDialog.setCancelable(true);
            deleteDeviceDialog.setCanceledOnTouchOutside(true);
        }
        deleteDeviceDialog.getTitleTv().setVisibility(View.GONE);
        deleteDeviceDialog.getMsgTv().setText("确认要删除设备吗？");
        deleteDeviceDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteDeviceDialog.getOkTv().setText(R.string.hy_ok);
        deleteDeviceDialog.getCancelTv().setOnClickListener(v -> {
            deleteDeviceDialog.dismiss();
        });
        deleteDeviceDialog.getOkTv().setOnClickListener(v -> {
            deleteDeviceDialog.dismiss();
            deleteCommonUseEntries(devices, indexFragment.getTagId());
        });

        deleteDeviceDialog.show();
    }

    /**
     * Loads the tag's rows for the current family, then compares every selected device with every
     * row. A row whose channel and scene id match the device's id and sub id first gives the DTO
     * its category from that row's status. The category then decides which id must equal the row's
     * channel, and the row's status must equal the category. All matches go to the presenter in
     * one deletion call.
     */
    private void deleteCommonUseEntries(List<DeviceInfoDto> result, long tagId) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        List<TagDeviceInfoEntity> infoEntities = ValreRixAppManager.instance().getAppComponent().getTagDeviceInfoEntityDao().queryBuilder()
                .where(TagDeviceInfoEntityDao.Properties.tag.eq(tagId),
                        TagDeviceInfoEntityDao.Properties.familyId.eq(familyId))
                .build().list();
        Log.i("info", "deleteCommonUse---");

        List<TagDeviceInfoEntity> deleteList = new ArrayList<>();
        for (DeviceInfoDto dto : result) {
            for (TagDeviceInfoEntity entity : infoEntities) {
                // A category set here also applies to the rows compared after it. Example:
                // deviceId 12 and subId 3 with a row of channel 12, sceneId 3 and status 4 set
                // category 4, and the category-4 branch then adds that same row.
                if (dto.deviceInfo != null && entity.channel == dto.deviceInfo.deviceId && entity.sceneId == dto.deviceInfo.subId) {
                    dto.category = entity.status; // the home lists devices without a kind: the one its row was picked as
                }
                if (dto.category == 2) {
                    if (entity.channel == dto.sceneInfo.id && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                } else if (dto.category == 4 || dto.category == 3) {
                    if (dto.deviceInfo != null) {
                        if (entity.channel == dto.deviceInfo.deviceId
                                && entity.getSceneId() == dto.deviceInfo.getSubId()
                                && entity.getStatus() == dto.category) {
                            deleteList.add(entity);
                        }
                    } else if (dto.applianceInfo != null && entity.channel == dto.applianceInfo.id
                            && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                } else if (dto.category == 1) {
                    if (entity.channel == dto.deviceInfo.deviceId
                            && entity.sceneId == dto.deviceInfo.subId
                            && entity.getStatus() == dto.category
                    ) {
                        deleteList.add(entity);
                    }

                } else if (dto.category == 250) {
                    if (entity.channel == dto.groupInfo.getGroupId() && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                } else if (dto.category == 5) {
                    if (entity.channel == dto.deviceInfo.deviceId && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                } else if (dto.category == 254) {
                    if (dto.applianceInfo != null) {
                        if (entity.channel == dto.applianceInfo.getId() && entity.getStatus() == dto.category) {
                            deleteList.add(entity);
                        }
                    } else if (dto.deviceInfo != null && entity.channel == dto.deviceInfo.getId()
                            && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                } else if (dto.category == 249) {
                    if (dto.deviceInfo != null && entity.channel == dto.deviceInfo.getId()
                            && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                    if (dto.applianceInfo != null && entity.channel == dto.applianceInfo.getId()
                            && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                    if (dto.selroFenInfo != null && entity.channel == dto.selroFenInfo.getDeviceId()
                            && entity.getStatus() == dto.category) {
                        deleteList.add(entity);
                    }
                }
            }
        }
        ((MainPresenter) mPresenter).deleteCommonUseDevice(0L, deleteList);
    }

    /**
     * The filters and the length watcher are attached again on each call; removing the previous
     * watcher first keeps a single length check on the field.
     */
    public void showAddTagDialog(MainActivity activity) {
        if (tagNameDialog == null) {
            tagNameDialog = new TagNameModifyDialog(MainActivity.this, DialogTypeConstant.TAG_NAME_DIALOG);
            tagNameDialog.setCancelable(true);
            tagNameDialog.setCanceledOnTouchOutside(true);
        }
        // Both emoji conditions show the same unsupported-character toast when input matches them.
        tagNameDialog.getNameEt().setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        })});
        tagNameDialog.getNameEt().removeTextChangedListener(tagNameWatcher);
        // 20 is the length limit. Past it, the field is replaced with the filtered value, the
        // cursor moves to the end and the over-length note is shown; within it, the note is
        // hidden.
        tagNameDialog.getNameEt().addTextChangedListener(tagNameWatcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthOk(String originValue, String filterValue) {
                tagNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }

            @Override
            public void onLengthExceeded(String originValue, String filterValue) {
                tagNameDialog.getNameEt().setText(filterValue);
                tagNameDialog.getNameEt().setSelection(tagNameDialog.getNameEt().length());
                tagNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }
        }));
        tagNameDialog.getTitleTv().setText("添加标签");
        tagNameDialog.getNameEt().setHint("请输入标签名称");
        tagNameDialog.getInputDeleteIv().setOnClickListener(v -> {
            tagNameDialog.getNameEt().setText("");
        });
        tagNameDialog.getCloseIv().setOnClickListener(v -> {
            tagNameDialog.dismiss();
        });
        // The dialog closes before the checks, so an empty or sensitive name ends in a toast and
        // the user has to open the dialog again. A valid trimmed name is added as a tag for the
        // current family.
        tagNameDialog.getSureTv().setOnClickListener(v -> {
            tagNameDialog.dismiss();
            String name = Objects.requireNonNull(tagNameDialog.getNameEt().getText()).toString().trim();
            if (!TextUtils.isEmpty(name)) {
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    mPresenter.addCommonUseTag(UserPrefs.getInstance().getFamilyId().intValue(), name);
                }
            } else {
                showToast("请输入标签名称");
            }
        });
        tagNameDialog.show();
    }


    @Override
    public void onDataReady() {

    }


    /**
     * 从应用文件目录加载敏感词库
     */
    public void loadSensitiveWords() {
        // The word list is loaded only if the file exists; otherwise nothing is loaded.
        String path = getFilesDir().getAbsolutePath() + "words.txt";
        File file = new File(path);
        if (file.exists()) {
            SensitiveWordUtil.loadFromFile(this, file.getPath());
        }
    }

    /**
     * Goes through mWeakHandler, so the open runs in customHandleMessage rather than on the
     * WaitThread that calls this.
     */
    public void postShortcutOpen() {
        Message message = mWeakHandler.obtainMessage(MSG_OPEN_SHORTCUT);
        mWeakHandler.sendMessage(message);
    }

    /**
     * Starts the launch activity with CLEAR_TOP, then kills this process.
     */
    public void restartApp() {
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reads an int field by name through reflection; any exception, such as a missing field, is
     * printed and gives -1.
     */
    public static int readStaticInt(String fieldName, Class<?> fieldType) {
        try {
            Field field = fieldType.getDeclaredField(fieldName);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Created once and made non-cancelable by back press or outside tap. The tip text is set on
     * each call, and the timeout is passed to the dialog's show.
     */
    public void showLoadingTip(String tip, int timeout) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingTipPriorityDialog(MainActivity.this, DialogTypeConstant.LOADING_TIP_DIALOG);
            loadingDialog.setTipText(tip);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setTipText(tip);
        loadingDialog.show(timeout);
    }

    public void requestHomeData() {
        mPresenter.requestWeatherUpdate();
    }

    public void loadFamilyInfo() {
        mPresenter.loadCurrentFamily();
    }

    /**
     * Debounced: any pending MSG_DELAY_REFRESH is removed before a new one is posted 275 ms ahead.
     * Example: calls at 0, 100 and 200 ms give a single family-info load at about 475 ms.
     */
    public void scheduleRefresh() {
        mWeakHandler.removeMessages(MSG_DELAY_REFRESH);
        Message message = mWeakHandler.obtainMessage(MSG_DELAY_REFRESH);
        mWeakHandler.sendMessageDelayed(message, 275L);
    }

    /**
     * Counts the latch down only while a wait thread is set and not interrupted; after
     * interruptWaitThread or dismissLoadingDialog, the call does nothing.
     */
    public void releaseWaitLatch() {
        if (loadingWaitThread != null && !loadingWaitThread.isInterrupted() && countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    private void openSystemCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }

    private void addFloatingSearchButton() {
        ViewGroup rootLayout = (ViewGroup) getWindow().getDecorView();
        LayoutInflater inflater = LayoutInflater.from(this);
        View floatingViewLayout = inflater.inflate(R.layout.hy_partial_floating_search_btn, rootLayout, true);
        View searchBtn = floatingViewLayout.findViewById(R.id.floating_search_btn);
        searchBtn.setOnClickListener(v -> {
            DeviceSearchActivity.start(MainActivity.this, 1);
        });
    }

    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Registers a callback on the app settings. Owner, admin and manager modes show the floating
     * menu with toggle, exit and search actions, while member, visitor, guest and reset hide it.
     * Each mode method returns true.
     */
    private void setupAppCallbacks() {
        ValreRixAppManager.instance().getAppSettings().setAdapterCallback(new AarAdapterCallback() {
            @Override
            public void onReset() {
                rightBottomMenu.setVisibility(View.GONE);
            }

            @Override
            public boolean onOwnerMode() {
                showRightBottomMenu();
                return true;
            }

            @Override
            public boolean onAdminMode() {
                showRightBottomMenu();
                return true;
            }

            @Override
            public boolean onMemberMode() {
                rightBottomMenu.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onVisitorMode() {
                rightBottomMenu.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onGuestMode() {
                rightBottomMenu.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onManagerMode() {
                showRightBottomMenu();
                return true;
            }

            public void showRightBottomMenu() {
                rightBottomMenu.setVisibility(View.VISIBLE);
                rightBottomMenu.setMenuBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightBottomMenu.toggle();
                    }
                });
                rightBottomMenu.setExitBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.this.finish();
                    }
                });
                rightBottomMenu.setSearchBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceSearchActivity.start(MainActivity.this, 1);
                    }
                });
            }
        });
    }

    private void applyScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness + 1.0F;
        window.setAttributes(layoutParams);
    }

    private void setTorchEnabled(boolean enabled) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            switchCameraId();
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], enabled);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void switchCameraId() {
        try {
            String[] cameraIdList = ((CameraManager) getSystemService(Context.CAMERA_SERVICE)).getCameraIdList();
            cameraId = cameraId.equals(cameraIdList[0]) ? cameraIdList[1] : cameraIdList[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
