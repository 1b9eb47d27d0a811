/*
 * Shows one wall lamp appliance received through the launch intent, with a white tab and an RGB
 * tab hosted as fragments that share the same ApplianceInfoEntity object. Control values from the
 * fragments arrive through onValueChange and go, with the stored user id, to the presenter's
 * controlAppliance. Pending coded events are drained in onResumeUpdate, where they change the
 * shared appliance and call refreshViews, which redraws the header buttons and pushes the state
 * into the fragments. Delete and share go through the app-wide presenter from ValreRixAppManager
 * rather than this screen's own presenter.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.WallLampLightPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.SegmentView;

import com.valrerix.smarthome.R;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnLightChangeListener so that WallLampRgbFragment, whose onAttach throws unless its
 * host implements that interface, can attach here and send its values.
 */
public class WallLampLightActivity extends AuthBaseActivity<WallLampLightPresenter> implements View.OnClickListener, WallLampWFragment.OnLightChangeListener {
    public LinearLayout rootLayout;
    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView moreButton;
    public WallLampWFragment whiteFragment;
    public WallLampRgbFragment rgbFragment;
    public SegmentView segmentView;
    public ImageView deleteButton;
    public ImageView shareButton;
    /**
     * Key for the appliance in both the launch intent and the saved-state bundle read in onCreate.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    /**
     * One object shared by reference with both fragments through their setters, so field changes
     * made here are what they read on their next scheduleCheck.
     */
    public ApplianceInfoEntity appliance;
    /**
     * Fragment currently shown in rgb_content_rl; null until the first switchFragment call.
     */
    public Fragment currentFragment;
    public ImageView spareIcon;
    public boolean flag1 = false;
    public static final int FLAG_ON = 1;
    public static final int BRIGHTNESS_OFFSET = 100;

    /**
     * Passes the appliance as a Parcelable extra; onCreate finishes at once if it is missing.
     */
    public static void launch(Activity activity, ApplianceInfoEntity applianceInfoEntity) {
        Intent intent = new Intent(activity, WallLampLightActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfoEntity);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
            appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
        }
        // When both the intent and the saved state carry an appliance, the saved-state copy
        // replaces the intent copy.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        }
        // Without an appliance the screen closes before the layout is set, so none of the view
        // fields are bound.
        if (appliance == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_wall_lamp_light);
        initStatusBarColor();
        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameText = (TextView) findViewById(R.id.name_tv);
        roomText = (TextView) findViewById(R.id.room_tv);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        nameText.setText(appliance.getName());
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Fragments restored by the manager are removed; fresh ones carrying the appliance are
        // added below.
        if (savedInstanceState != null) {
            FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof WallLampWFragment || restored instanceof WallLampRgbFragment) {
                    cleanup.remove(restored);
                }
            }
            cleanup.commit();
        }
        // New fragments get the appliance before the first switch, and the white tab is shown
        // first, matching segment position 0.
        whiteFragment = new WallLampWFragment();
        whiteFragment.setApplianceInfo(appliance);
        rgbFragment = new WallLampRgbFragment();
        rgbFragment.setAppliance(appliance);
        switchFragment(whiteFragment);
        segmentView = (SegmentView) findViewById(R.id.segmentview);
        segmentView.setTitle();
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                switch (position) {
                    case 0:
                        switchFragment(whiteFragment);
                        break;
                    case 1:
                        switchFragment(rgbFragment);
                        break;
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the app-wide presenter rather than mPresenter, passing this activity along
                // with the appliance id.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(), WallLampLightActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request carries the appliance id and sub id plus the fixed device type
                // and share type codes shown.
                ShareDevice device = new ShareDevice();
                device.setId(appliance.getId());
                device.setSubId(appliance.getSubId());
                device.setDeviceType(254);
                device.setShareType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(device, WallLampLightActivity.this);
            }
        });
        // Announces the appliance on the default EventBus before its info is loaded through this
        // screen's presenter.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
        mPresenter.loadApplianceInfo(appliance);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        Log.i("info", "onResumeUpdate");
        // Events are checked in a fixed order: 212 redraws, 215 can close the screen, 214 reloads
        // the appliance, 217 applies info changes and 220 applies value changes.
        if (getEvent(ProtocolCodes.CODE_212) != null) {
            removeEvent(ProtocolCodes.CODE_212);
            refreshViews();
        }
        CodedResponse event = getEvent(ProtocolCodes.CODE_215);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_215);
            for (Object item : event.items) {
                // Closes only when an Integer item equals this appliance's id; the return skips
                // the 214, 217 and 220 checks, so those events are not removed in this call.
                if (item instanceof Integer && null != appliance && appliance.id == (int) item) {
                    finish();
                    return;
                }
            }
        }
        if (getEvent(ProtocolCodes.CODE_214) != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceInfo(appliance);
        }
        CodedResponse response = getEvent(ProtocolCodes.CODE_217);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleInfoChanged(response);
        }
        CodedResponse event220 = getEvent(ProtocolCodes.CODE_220);
        if (event220 != null) {
            removeEvent(ProtocolCodes.CODE_220);
            updateValueFromEvent(event220);
        }
    }

    /**
     * Matches notifications by appliance id; items of other types or other ids are skipped.
     */
    private void updateValueFromEvent(CodedResponse event220) {
        for (Object item : event220.items) {
            if (item instanceof ApplianceValueChangedNotification) {
                // Every matching notification overwrites value and value1 (which both tabs redraw
                // from) and refreshes, so when several match, the last one in the list wins.
                if (appliance.getId() == ((ApplianceValueChangedNotification) item).getApplianceId()) {
                    appliance.value = ((ApplianceValueChangedNotification) item).getValue();
                    appliance.value1 = ((ApplianceValueChangedNotification) item).getValue1();
                    refreshViews();
                }
            }
        }
    }

    /**
     * True only when both deviceId and subId are nonzero and the presenter finds device info whose
     * status is nonzero; false when either id is 0 or the lookup returns null.
     */
    public boolean isDeviceAvailable() {
        boolean status = false;
        if (appliance.deviceId != 0 && appliance.subId != 0) {
            DeviceInfoEntity deviceInfo = mPresenter.getDeviceInfo(appliance.deviceId, appliance.subId);
            if (deviceInfo != null && deviceInfo.status != 0) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Redraws the header from the shared appliance and hands the same object to the fragments. The
     * room name is set only when the room lookup finds a match, so otherwise the previous text
     * stays.
     */
    public void refreshViews() {
        Log.i("info", appliance.getValue() + "---appliance--" + new Gson().toJson(appliance));
        nameText.setText(appliance.name);
        SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().getRoomInfo(appliance.getUid(), appliance.getFamilyId(), appliance.getRoomId());
        if (roomInfo != null)
            roomText.setText(roomInfo.getName());
        // Share is hidden unless the family type is 1 and the appliance is not invisible; nothing
        // in this method makes it visible again once hidden.
        if (UserPrefs.getInstance().getFamilyType() != 1 || appliance.getInvisible()) {
            shareButton.setVisibility(View.GONE);
        }
        // Rights type 4 decides which header action appears: delete needs device-manage rights and
        // a type other than 4, while more appears only for type 4, so the two are never visible
        // together.
        if (UserPrefs.getInstance().isDeviceManage() && appliance.getRightsType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        if (appliance.getRightsType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        // The RGB fragment receives the appliance even before it is added, but redraws only once
        // added; the white fragment is updated only once added.
        if (rgbFragment != null) {
            rgbFragment.setAppliance(appliance);
            if (rgbFragment.isAdded())
                rgbFragment.scheduleCheck();
        }
        if (whiteFragment != null && whiteFragment.isAdded()) {
            whiteFragment.setApplianceInfo(appliance);
            whiteFragment.scheduleCheck();
        }
    }

    @Override
    public void onClick(View v) {
        // Only back and more are routed here; delete and share have their own listeners.
        int i = v.getId();
        if (i == R.id.back_btn) {
            finish();
        } else if (i == R.id.more_btn) {
            EPowerCurtainSettingActivity.launchEdit(WallLampLightActivity.this, appliance);
        }
    }

    /**
     * Replaces the reference without redrawing or passing it to the fragments; refreshViews is
     * what hands it on.
     */
    public void setAppliance(ApplianceInfoEntity newAppliance) {
        this.appliance = newAppliance;
    }

    @Override
    public WallLampLightPresenter createPresenter() {
        return new WallLampLightPresenter(this);
    }

    /**
     * Maps 0 to 0 and every other position to 1.
     */
    public int toSegmentIndex(int position) {
        return (position == 0) ? 0 : 1;
    }

    @Override
    public void onValueChange(int value) {
        sendBrightness(value);
    }

    /**
     * The value is sent as given, together with the stored user id, through this screen's
     * presenter.
     */
    public void sendBrightness(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid, appliance, value);
    }

    // Hides the current fragment and shows the given one, adding it on first use
    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.rgb_content_rl, fragment).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.rgb_content_rl, fragment).commit();
            }
        } else {
            // Reached when the fragment is already added; switching to the fragment that is
            // already current hides and shows it in the same transaction.
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Recorded after the commit is scheduled, so the next switch hides this fragment.
        currentFragment = fragment;
    }

    public void onPageSelected(int position) {
    }

    /**
     * For a matching appliance id, change type 2 moves it to a new deviceId and subId, type 3
     * renames it and type 1 moves its room; any other type only triggers the redraw.
     */
    private void handleInfoChanged(CodedResponse response) {
        for (Object item : response.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification _item = (ApplianceInfoChangedNotification) item;
                if (appliance.id == _item.getApplianceId()) {
                    int changeType = _item.getChangeType();
                    if (changeType == 2) {
                        appliance.deviceId = _item.getDeviceId();
                        appliance.subId = _item.getSubId();
                    }
                    if (changeType == 3) {
                        appliance.name = _item.getName();
                    }
                    if (changeType == 1) {
                        appliance.roomId = _item.getRoomId();
                    }
                    refreshViews();
                }
            }
        }
    }
}
