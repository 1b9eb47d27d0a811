/*
 * Light screen with two tabs, one hosting RgbDeviceFragment and one hosting CWDeviceFragment; both
 * fragments receive the shared device entity. initData binds the header and injects dao, then
 * shows or hides delete, share and more according to permission and access type. It then creates
 * both fragments, loads the device through the presenter and shows the starting tab. Tab clicks
 * call switchFragment, which hides and shows fragments rather than replacing them, and refreshUi
 * pushes the latest device into whichever fragments exist. The static launchers open the
 * more-settings screen instead when their boolean flag is true.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.SegmentView;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import device.presenter.WrgbAndCwLightPresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import javax.inject.Inject;

/**
 * RGB灯
 */
public class WrgbAndCwLightActivity extends DeviceBaseActivity<WrgbAndCwLightPresenter> {

    @Inject public DeviceInfoEntityDao dao;

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return dao;
    }

    public LinearLayout rootLl;
    public ImageButton backBtn;
    public TextView nameTv;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public ImageView moreBtn;
    public TextView roomTv;

    /**
     * Fragment currently shown in rgb_content_rl. It is null until the first switchFragment call,
     * and switchFragment hides it before showing another.
     */
    public Fragment currentFragment;
    public RgbDeviceFragment rgbFragment;
    public CWDeviceFragment cwFragment;
    public SegmentView segmentView;

    public int rgbFlag;
    public int cwFlag;

    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.name);
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter()
                .getSortRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (roomInfoEntity != null) {
            roomTv.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void onValuesUpdated() {
    }

    @Override
    public void refreshUi() {
        Log.i("info", "rgbcw--" + new Gson().toJson(device));
        // Each fragment receives the new device even while hidden, but only fragments already
        // attached are told to redraw. The RGB fragment redraws through scheduleCheck and the CW
        // fragment through refreshUi.
        if (rgbFragment != null) {
            rgbFragment.setDeviceInfo(device);
            if (rgbFragment.isAdded()) {
                rgbFragment.scheduleCheck();
            }
        }
        if (cwFragment != null) {
            cwFragment.setDeviceInfo(device);
            if (cwFragment.isAdded()) {
                cwFragment.refreshUi();
            }
        }
    }

    @Override
    public void onEventsProcessed() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public WrgbAndCwLightPresenter createPresenter() {
        return new WrgbAndCwLightPresenter(this);
    }

    @Override
    public void initData(Bundle bundle) {
        if (isFinishing()) return;

        setContentView(R.layout.hy_activity_rgb_cw_light);
        initStatusBarColor();

        rootLl = findViewById(R.id.root_ll);
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        shareBtn = findViewById(R.id.share_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        moreBtn = findViewById(R.id.more_btn);
        roomTv = findViewById(R.id.room_tv);

        // Injection comes before the base class reads dao through getDeviceInfoEntityDao.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).
                activityModule(new ActivityModule(this)).build().inject(this);

        nameTv.setText(device.getName());
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(WrgbAndCwLightActivity.this, device);
            }
        });

        //家庭类型不为1或设备在线时隐藏分享
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareBtn.setVisibility(View.GONE);
        }
        //设备管理的权限
        if (UserPrefs.getInstance().isDeviceManage() && device.getAccessType() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
        // Access type 4 shows more, and the delete rule above excludes that type, so this code
        // never turns on both buttons for the same device.
        if (device.getAccessType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), WrgbAndCwLightActivity.this);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, WrgbAndCwLightActivity.this);
            }
        });

        segmentView = findViewById(R.id.segmentview);

        // Both fragments are created and given the device up front, so either tab can be shown
        // first and refreshUi can update both.
        rgbFragment = new RgbDeviceFragment();
        rgbFragment.setDeviceInfo(device);
        cwFragment = new CWDeviceFragment();
        cwFragment.setDeviceInfo(device);
        ViewTreeObserver vto = rootLl.getViewTreeObserver();
        // One-shot listener that unregisters itself at the first global layout. Below API 16 it
        // uses the older removal method.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootLl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        mPresenter.loadDevice(device);

        //选中
        if (rgb) {
            // The rgb flag picks the starting tab, and the segment control is set to match so its
            // highlight agrees with the fragment shown.
            switchFragment(rgbFragment);
            segmentView.setRgbClick();
        } else {
            switchFragment(cwFragment);
            segmentView.setCWClick();
        }

        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {

            @Override
            public void onSegmentViewClick(View v, int position) {
                // Position 0 is the CW tab and position 1 the RGB tab; any other position does
                // nothing. Calling refreshUi right after the switch pushes the current device into
                // the fragments.
                switch (position) {
                    case 0:
                        switchFragment(cwFragment);
                        refreshUi();
                        break;
                    case 1:
                        switchFragment(rgbFragment);
                        refreshUi();
                        break;
                }
            }
        });
    }

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added is added into rgb_content_rl, hiding the current one if there
        // is one. An added fragment is shown while the current one is hidden, so no fragment is
        // destroyed on a switch. For example, starting on RGB adds it; tapping CW hides RGB and
        // adds CW; tapping RGB again hides CW and shows RGB.
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.rgb_content_rl, fragment).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.rgb_content_rl, fragment).commit();
            }
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Recorded after the commit so that the next call hides this fragment.
        currentFragment = fragment;
    }

    /**
     * When isWarmDisplayed is true, only the first entity is used and the more-settings screen
     * opens instead of this one. Otherwise both entities travel as extras.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity, DeviceInfoEntity deviceInfoEntity1, boolean isWarmDisplayed) {
        if (isWarmDisplayed) {
            DeviceMoreActivity.start(activity, deviceInfoEntity);
        } else {
            Intent intent = new Intent(activity, WrgbAndCwLightActivity.class);
            intent.putExtra("Device_info_Entity", deviceInfoEntity);
            intent.putExtra("Device_info_Entity1", deviceInfoEntity1);
            activity.startActivity(intent);
        }
    }

    /**
     * Works like start but also carries the is_rgb flag. When hasCW is true, the more-settings
     * screen opens with infoEntity instead.
     */
    public static void startWithRgbFlag(Activity activity, DeviceInfoEntity infoEntity, DeviceInfoEntity deviceInfoEntity, boolean hasCW, boolean rgb) {
        if (hasCW) {
            DeviceMoreActivity.start(activity, infoEntity);
        } else {
            Intent intent = new Intent(activity, WrgbAndCwLightActivity.class);
            intent.putExtra("Device_info_Entity", infoEntity);
            intent.putExtra("Device_info_Entity1", deviceInfoEntity);
            intent.putExtra("is_rgb", rgb);
            activity.startActivity(intent);
        }
    }
}
