/*
 * Shows and controls a dimmable light: a brightness slider, an arc slider labelled with warm and
 * cold ends, a power toggle, and a dialog listing the entries that share this device id. initData
 * inflates the layout, injects dependencies, wires every click and slider listener, loads
 * deviceEntity and the entry list, then asks the presenter to load the device and, for a sub
 * device, to refresh it. The presenter then calls refreshUi, onDeviceUpdated and onValuesUpdated,
 * which repaint from the device and subDevice objects. deviceList is shared by refreshDeviceList,
 * the dialog adapter and its click handlers, which index into it by adapter position. Non-zero
 * slider values are sent to the presenter with 100 added.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.groups.GroupSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.MultiDeviceListDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.ArcSeekBar;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import com.valrerix.smarthome.R;
import app.ui.adapter.MultiDeviceAdapter;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import device.presenter.DimmingModelLightPresenter;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * 调光灯
 */
public class DimmingModelLightActivity extends DeviceBaseActivity<DimmingModelLightPresenter> {

    /**
     * Filled by the Dagger inject call near the end of the view setup in initData, so it is null
     * until then.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    /**
     * Hands the injected DAO to the base class; it returns null if called before initData has run
     * the injection.
     */
    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }


    public RelativeLayout rootLayout;

    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView bindButton;
    public ImageView multiButton;
    public ImageView moreButton;
    public ImageView deleteButton;
    public TextView valueText;
    public DimmingSeekBar1 dimmingSeekBar;
    public TextView statusText;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;
    public ArcSeekBar arcSeekBar;
    public TextView warmText;
    public TextView coldText;
    public LinearLayout notBindLayout;
    public TextView bindText;
    public LinearLayout bindLayout;
    public SheetTwoDialog sheetDialog;
    public MultiDeviceListDialog multiDeviceDialog;
    public MultiDeviceAdapter deviceAdapter;
    /**
     * When true, refreshUi leaves the brightness slider, percentage text, power icon and arc
     * slider as they are.
     */
    public boolean skipBrightnessSync = false;
    /**
     * When true, onValuesUpdated returns at once and leaves the arc slider and its colour mode
     * untouched.
     */
    public boolean skipArcSync = false;
    /**
     * Read from the launch intent; -1 means no type was passed, and INFO_TYPE_SUB_DEVICE makes the
     * arc slider follow subDevice instead of device.
     */
    public int infoType = -1;
    public static final int INFO_TYPE_SUB_DEVICE = 1;
    public static final String INFO_TYPE_KEY = "info_type";
    /**
     * Kept as a single list object that is cleared and refilled, so the adapter built in
     * showMultiDeviceDialog and its click handlers always see the current contents.
     */
    public List<DeviceInfoEntity> deviceList = new ArrayList<>();
    public DeviceEntity deviceEntity;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    /**
     * Recomputed on each showMultiDeviceDialog call and read by the grid span lookup to make the
     * first cell span both columns.
     */
    public boolean hasGroupHeader = false;
    /**
     * Offset added to every non-zero slider value before it is sent, e.g. a brightness of 40 is
     * sent as 140, while 0 is sent as 0.
     */
    public static final int MAX_PERCENT = 100;

    @Override
    public void refreshUi() {
        // The light counts as off when its status is 0 or its value is 0, so a status of 1 with
        // value 0 still shows the off icon and text.
        boolean isOff = device.getStatus() == 0 || device.getValue() == 0;
        if (!skipBrightnessSync) {
            // A status of 0 forces the slider to 0 whatever value is stored; otherwise the stored
            // value is shown and clamped to 0-100 by setSeekProgress.
            int progress = device.getStatus() == 0 ? 0 : device.getValue();
            setSeekProgress(progress);
            valueText.setText(progress + "%");
            if (isOff) {
                statusText.setText(R.string.hy_device_off_status);
                openCloseButton.setImageResource(R.mipmap.hy_light_off_on_icon_normal1);
                openCloseLayout.setBackgroundResource(R.mipmap.hy_light_off_on_icon_normal_bg);
            } else {
                statusText.setText(R.string.hy_device_on_status);
                openCloseButton.setImageResource(R.mipmap.hy_light_off_on_icon_open);
                openCloseLayout.setBackgroundResource(R.mipmap.hy_light_off_on_icon_open_bg);
            }
            // For the main device the arc position comes from thresholdLow; for a sub device it
            // comes from subDevice's value.
            if (infoType != INFO_TYPE_SUB_DEVICE) {
                setArcProgress(device.getStatus() == 0 ? 0 : device.getThresholdLow());
                // The colour mode is chosen by which half the arc value is in, and the preference
                // "1" swaps the two modes, e.g. thresholdLow 70 with preference "1" gives
                // MODE_SECONDARY, with any other preference MODE_PRIMARY; 50 or below reverses
                // this.
                if (device.getThresholdLow() > 50) {
                    if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                        dimmingSeekBar.setProgressCwColor(MODE_SECONDARY);
                    } else {
                        dimmingSeekBar.setProgressCwColor(MODE_PRIMARY);
                    }
                } else {
                    if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                        dimmingSeekBar.setProgressCwColor(MODE_PRIMARY);
                    } else {
                        dimmingSeekBar.setProgressCwColor(MODE_SECONDARY);
                    }
                }
            } else if (infoType == INFO_TYPE_SUB_DEVICE) {
                setArcProgress(subDevice.getStatus() == 0 ? 0 : subDevice.getValue());
                if (subDevice.getValue() > 50) {
                    if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                        dimmingSeekBar.setProgressCwColor(MODE_SECONDARY);
                    } else {
                        dimmingSeekBar.setProgressCwColor(MODE_PRIMARY);
                    }
                } else {
                    if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                        dimmingSeekBar.setProgressCwColor(MODE_PRIMARY);
                    } else {
                        dimmingSeekBar.setProgressCwColor(MODE_SECONDARY);
                    }
                }
            }
        }
        // Runs before the alias check below, so for the matching alias the multi button is made
        // visible again even if refreshDeviceList hid it.
        refreshDeviceList();
        // Only devices whose stored alias equals this fixed string get the bind and multi buttons,
        // and lastEnergy then picks which of the two bind layouts is shown.
        if (deviceEntity != null && deviceEntity.getAlias().equals("H151-WFS-LICW")) {
            bindButton.setVisibility(View.VISIBLE);
            multiButton.setVisibility(View.VISIBLE);
            // A lastEnergy of 0 is treated as not bound: the not-bound layout is shown and the
            // bound layout hidden; any other value does the opposite.
            if (device.getLastEnergy() == 0) {
                notBindLayout.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
            } else {
                notBindLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeviceUpdated() {
        nameText.setText(device.name);
        // Looks up the room by the device's owner id, family and room id; if none is found the
        // room text keeps its previous value.
        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfoEntity(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (sortRoomInfoEntity != null)
            roomText.setText(sortRoomInfoEntity.getName());
    }

    @Override
    public void onValuesUpdated() {
        // Mirrors the arc part of refreshUi: a sub device takes its value and colour mode from
        // subDevice, and the main device only updates the arc from thresholdLow.
        if (skipArcSync) return;
        if (infoType == INFO_TYPE_SUB_DEVICE) {
            setArcProgress(subDevice.getStatus() == 0 ? 0 : subDevice.getValue());
            if (subDevice.getValue() > 50) {
                if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                    dimmingSeekBar.setProgressCwColor(MODE_SECONDARY);
                } else {
                    dimmingSeekBar.setProgressCwColor(MODE_PRIMARY);
                }
            } else {
                if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                    dimmingSeekBar.setProgressCwColor(MODE_PRIMARY);
                } else {
                    dimmingSeekBar.setProgressCwColor(MODE_SECONDARY);
                }
            }
        } else {
            setArcProgress(device.getStatus() == 0 ? 0 : device.getThresholdLow());
        }
    }

    @Override
    public void onEventsProcessed() {
    }

    /**
     * Scales the 0-100 slider position to a 0-255 range, e.g. 40 becomes 102.0 and 100 becomes
     * 255.0.
     */
    public float getProgressValue() {
        return dimmingSeekBar.getProgress() * 2.55F;
    }

    /**
     * Reloads every entry sharing this device id for the current user and family, then refills
     * deviceList in place. An adapter already built shares that list reference, so notifying it
     * shows the new list.
     */
    public void refreshDeviceList() {
        // Matches entries on the current user id, this device id and the current family id, so
        // sibling sub entries of one physical device come back together.
        List<DeviceInfoEntity> fresh = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()), DeviceInfoEntityDao.Properties.DeviceId.eq(device.getDeviceIdValue()), DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId())).build().list();
        deviceList.clear();
        deviceList.addAll(fresh);
        // With one entry or none there is nothing to switch between, so the multi button is hidden
        // and no sorting or placeholder is added.
        if (deviceList.size() <= 1) {
            multiButton.setVisibility(View.GONE);
        } else {
            // First orders entries by subId ascending; the later subType sort is stable, so
            // entries with the same subType keep this subId order.
            Collections.sort(deviceList, new Comparator<DeviceInfoEntity>() {
                @Override
                public int compare(DeviceInfoEntity o1, DeviceInfoEntity o2) {
                    return o1.getSubId() - o2.getSubId();
                }
            });
            boolean isWfs = false;
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoEntity entity = deviceList.get(i);
                // Looks for a subType 3 entry with a non-zero lastEnergy whose stored device
                // record has the alias checked by isWfsModel.
                if (entity.getSubType() == 3 && entity.getLastEnergy() != 0) {
                    if (isWfsModel(entity)) {
                        isWfs = true;
                    }
                }
            }
            if (isWfs) {
                // When such an entry exists, adds a placeholder subType 3 entry with lastEnergy
                // -1, unless the list already holds one that equals it.
                DeviceInfoEntity entity = new DeviceInfoEntity();
                entity.setSubType(3);
                entity.setLastEnergy(-1);
                if (!deviceList.contains(entity)) {
                    deviceList.add(entity);
                }
            }
            // Orders by subType descending, e.g. subTypes 1, 3, 3 become 3, 3, 1, so subType 3
            // entries, placeholder included, come first.
            Collections.sort(deviceList, new Comparator<DeviceInfoEntity>() {
                @Override
                public int compare(DeviceInfoEntity o1, DeviceInfoEntity o2) {
                    return o2.subType - o1.subType;
                }
            });
        }
        // The adapter only exists after the multi-device dialog has been opened once; before that
        // the refilled list is simply used when it is built.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Converts the 0-100 slider position to a fraction, e.g. 40 gives 0.4.
     */
    public float getProgressFraction() {
        return dimmingSeekBar.getProgress() * 1.0F / 100.0F;
    }

    public void showSheetDialog() {
        // The dialog is built once and reused; its texts and click listeners are set again on
        // every call.
        if (sheetDialog == null) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.dialogType63);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        sheetDialog.getOneItem().setText(R.string.hy_associated_group);
        sheetDialog.getTwoItem().setText(R.string.hy_delete_association);
        sheetDialog.getCancelTv().setText(R.string.hy_cancel);
        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                GroupSelectActivity.start(DimmingModelLightActivity.this, device);
            }
        });
        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                // Unlinks the device through the presenter with 0 as the first argument.
                mPresenter.unlinkDevice(0, device);
            }
        });
        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    public void showMultiDeviceDialog() {
        // The dialog is built once, but a new adapter over the same deviceList is created each
        // time it opens.
        if (multiDeviceDialog == null) {
            multiDeviceDialog = new MultiDeviceListDialog(this, DialogTypeConstant.dialogType94);
            multiDeviceDialog.setCancelable(true);
            multiDeviceDialog.setCanceledOnTouchOutside(true);
        }
        multiDeviceDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDeviceDialog.dismiss();
            }
        });
        deviceAdapter = new MultiDeviceAdapter(this, deviceList);
        deviceAdapter.setMoreListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder v, int position) {
                int count = deviceAdapter.getItemCount();
                if (0 <= position && count > position) {
                    DeviceInfoEntity info = deviceList.get(position);
                    int type = info.getSubType();
                    // subType 3 entries reopen this screen with the tapped entry as the device and
                    // the current subDevice, using info type 2, and close this instance.
                    if (type == 3) {
                        launchWithSubDevice(DimmingModelLightActivity.this, info, subDevice, false, 2);
                        finish();
                    } else if (type == 1) {
                        // For subType 1 entries, if the first stored device record for that id has
                        // this alias, the power switch screen opens instead of the on/off light
                        // screen.
                        List<DeviceEntity> list = ValreRixAppManager.instance().getPresenter().getDeviceEntities(info.deviceId);
                        if (list != null && list.size() > 0 && list.get(0).getAlias().equals("H407-US-ST00")) {
                            PowerSwitchActivity.start(DimmingModelLightActivity.this, info);
                            finish();
                            return;
                        }
                        // An entry linked to a scene (non-zero sceneId) only shows a toast;
                        // otherwise the on/off light screen opens and this screen closes.
                        boolean linkedScene = info.getSceneId() != 0;
                        if (linkedScene) {
                            showToast("已关联场景，不支持查看设备详情");
                        } else {
                            OffOnLightActivity.start(DimmingModelLightActivity.this, info);
                            finish();
                        }
                    }
                }
            }
        });
        deviceAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder v, int position) {
                int count = deviceAdapter.getItemCount();
                // The bounds check guards against positions that no longer exist after deviceList
                // was refilled.
                if (0 <= position && count > position) {
                    DeviceInfoEntity info = deviceList.get(position);
                    DeviceMoreActivity.start(DimmingModelLightActivity.this, info);
                    finish();
                }
            }
        });
        deviceAdapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder v, boolean isChecked, int position) throws CloneNotSupportedException {
                int count = deviceAdapter.getItemCount();
                if (0 <= position && count > position) {
                    DeviceInfoEntity info = deviceList.get(position);
                    // Sends the switch state for the tapped entry through the presenter.
                    mPresenter.sendPowerState(isChecked, info);
                }
            }
        });
        deviceAdapter.setNotBoundListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder v, int position) {
                // Opens group selection for the tapped entry and closes the dialog.
                DeviceInfoEntity info = deviceList.get(position);
                GroupSelectActivity.start(DimmingModelLightActivity.this, info);
                multiDeviceDialog.dismiss();
            }
        });
        hasGroupHeader = false;
        for (int i = 0; i < deviceList.size(); i++) {
            // The header is enabled when any subType 3 entry has lastEnergy 0 and the current
            // device, not that entry, has the alias checked by isWfsModel.
            if (deviceList.get(i).getSubType() == 3 && deviceList.get(i).getLastEnergy() == 0) {
                if (isWfsModel(device)) {
                    hasGroupHeader = true;
                }
            }
        }
        // Two-column grid; with a header, position 0 takes both columns and every other cell takes
        // one.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (hasGroupHeader && i == 0) {
                    return 2;
                }
                return 1;
            }
        });
        multiDeviceDialog.getListView().setLayoutManager(manager);
        multiDeviceDialog.getListView().setAdapter(deviceAdapter);
        multiDeviceDialog.show();


    }

    private void resetViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preference "1" labels the first text warm and the second cold, "2" swaps them, and any
        // other value leaves the labels as the layout set them; the arc slider gets the same
        // value.
        String color = UserPrefs.getInstance().getChangeColor();
        if (color.equals("1")) {
            warmText.setText("暖色");
            coldText.setText("冷色");
        } else if (color.equals("2")) {
            coldText.setText("暖色");
            warmText.setText("冷色");
        }
        arcSeekBar.setColor(color);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (isFinishing()) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, or no type extra, infoType stays -1.
            infoType = intent.getIntExtra(INFO_TYPE_KEY, -1);
        }
        if (infoType == -1) {
            finish();
        }
        setContentView(R.layout.hy_activity_dimming_model_light);
        initStatusBarColor();
        rootLayout = (RelativeLayout) this.findViewById(R.id.root_ll);
        backButton = (ImageButton) this.findViewById(R.id.back_btn);
        nameText = (TextView) this.findViewById(R.id.name_tv);
        roomText = (TextView) this.findViewById(R.id.room_tv);
        shareButton = (ImageView) this.findViewById(R.id.share_btn);
        bindButton = findViewById(R.id.bind_btn);
        multiButton = (ImageView) this.findViewById(R.id.multi_btn);
        moreButton = (ImageView) this.findViewById(R.id.more_btn);
        deleteButton = (ImageView) this.findViewById(R.id.delete_btn);
        valueText = (TextView) this.findViewById(R.id.value_tv);
        dimmingSeekBar = this.findViewById(R.id.my_seekbar);
        arcSeekBar = findViewById(R.id.arc_seek_bar);
        statusText = (TextView) this.findViewById(R.id.status_tv);
        openCloseButton = (ImageView) this.findViewById(R.id.open_close_btn);
        openCloseLayout = (FrameLayout) this.findViewById(R.id.open_close_fl);
        warmText = (TextView) this.findViewById(R.id.cold_hot_tv1);
        coldText = (TextView) this.findViewById(R.id.cold_hot_tv2);
        notBindLayout = findViewById(R.id.not_bind_ll);
        bindText = findViewById(R.id.bind_tv);
        bindLayout = findViewById(R.id.bind_ll);
        // Injection runs after the views are found and before the listeners and presenter calls
        // that follow.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).activityModule(new ActivityModule(this)).build().inject(DimmingModelLightActivity.this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMoreActivity.start(DimmingModelLightActivity.this, device);
            }
        });
        // The share button is hidden whenever the family type is not 1 or the device is online.
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDevice info = new ShareDevice();
                info.setDeviceId((long) device.getDeviceIdValue());
                info.setSubId(device.getSubId());
                info.setSubType(device.getSubType());
                info.setType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(info, DimmingModelLightActivity.this);
            }
        });
        // Delete is shown only to users allowed to manage devices and never for device type 4.
        if (UserPrefs.getInstance().isDeviceManage()) {
            if (device.getDeviceType() != 4) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }
        // Device type 4 shows the multi and more buttons; any other type hides both.
        if (device.getDeviceType() == 4) {
            multiButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            multiButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), DimmingModelLightActivity.this);
            }
        });
        openCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchPower(device);
            }
        });
        dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                // Sends the slider position with MAX_PERCENT added when non-zero, e.g. 25 is sent
                // as 125 and 0 as 0.
                int v = progress;
                if (progress != 0) {
                    v += MAX_PERCENT;
                }
                mPresenter.sendDimmingCommand(device, v);
            }
        });

        /**
         * 模式设置
         */
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Reads the arc position when the user lets go; non-zero values get 100 added as
                // with the brightness slider.
                int value = seekBar.getProgress();
                int s = 0;
                if (infoType == INFO_TYPE_SUB_DEVICE) {
                    s = subDevice.value;
                } else {
                    s = device.thresholdLow;
                }
                if (value == 0) {
                } else {
                    value += MAX_PERCENT;
                }
                // A sub device sends the command for subDevice with 0 as the last argument; the
                // main device sends it for device with 1.
                if (infoType == INFO_TYPE_SUB_DEVICE)
                    mPresenter.sendDimmingCommandEx(subDevice, value, 0);
                else
                    mPresenter.sendDimmingCommandEx(device, value, 1);
            }
        });

        // The listener removes itself on the first layout pass; the newer removal method exists
        // from Jelly Bean on, so older versions use the older name.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unbound device (lastEnergy 0) goes straight to group selection; a bound one
                // gets the sheet offering to change or delete the association.
                if (device.getLastEnergy() == 0) {
                    GroupSelectActivity.start(DimmingModelLightActivity.this, device);
                } else {
                    showSheetDialog();
                }
            }
        });
        bindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupSelectActivity.start(DimmingModelLightActivity.this, device);
            }
        });
        multiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiDeviceDialog();
            }
        });
        // deviceEntity has to be loaded before refreshUi runs, because refreshUi reads its alias
        // when it is present.
        deviceEntity = mPresenter.queryDevice(UserPrefs.getInstance().getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), device.deviceId);
        // Loads the entry list before the presenter load, so refreshUi has deviceList ready when
        // the presenter calls back.
        refreshDeviceList();
        mPresenter.loadDevice(device);
        if (infoType == INFO_TYPE_SUB_DEVICE) {
            // A sub device also gets its own state refreshed so onValuesUpdated has current
            // subDevice values.
            mPresenter.refreshSubDevice(subDevice);
        }
    }

    /**
     * Returns true only when a device record exists for the current user, family and the entity's
     * device id and its alias equals the fixed string.
     */
    public boolean isWfsModel(DeviceInfoEntity entity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        DeviceEntity model = mPresenter.queryDevice(uid.longValue(), familyId.intValue(), entity.getDeviceId());
        return model != null && model.getAlias().equals("H151-WFS-LICW");
    }

    /**
     * android 动态修改 TextView 位置，使其贴在 SeekBar 滑块上方
     *
     * @param seekBar SeekBar
     * @param tv      该 TextView，存放数值
     * @param value   滑块当前value
     */
    public void positionValueLabel(SeekBar seekBar, TextView tv, int value) {
        // Places the label centred over the thumb, clamped to the bar: with width 400, max 100 and
        // a 40 px label, value 50 gives offset 200 and x 180; value 98 gives offset 392, which
        // overflows, so x 352; value 5 gives offset 20, under half the label width, so x 0.
        int sw = seekBar.getMeasuredWidth();
        String str = tv.getResources().getString(R.string.hy_percent_placeholder, Integer.valueOf(value));
        tv.setText(str);
        float textWidth = tv.getPaint().measureText(str);
        float progress = value;
        int offset = (int) (sw * 1.0F / seekBar.getMax() * progress);
        float x = (offset < 1.0F * textWidth / 2.0F) ? 0 : offset + textWidth > sw ? offset - textWidth : offset - textWidth / 2.0F;
        // The 8 dp dimension is added to the computed x before it becomes the left margin.
        int realLeft = (int) x + tv.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        lp.leftMargin = realLeft;
        tv.setLayoutParams(lp);
    }

    private void applyColorFilter(float alpha) {
        ColorMatrix cm = new ColorMatrix();
        new ColorMatrixColorFilter(cm);
    }

    @Override
    public DimmingModelLightPresenter createPresenter() {
        return new DimmingModelLightPresenter(this);
    }

    /**
     * Always passes isCombo true, so this opens the device settings screen rather than this
     * activity.
     */
    public static void launch(Activity activity, DeviceInfoEntity device) {
        launchWithMode(activity, device, true);
    }

    /**
     * With isCombo false, starts this activity with the device extra and info type 2; with true,
     * opens the device settings screen instead.
     */
    public static void launchWithMode(Activity activity, DeviceInfoEntity device, boolean isCombo) {
        if (isCombo) {
            DeviceMoreActivity.start(activity, device);
        } else {
            Intent intent = new Intent(activity, DimmingModelLightActivity.class);
            intent.putExtra("Device_info_Entity", device);
            intent.putExtra(INFO_TYPE_KEY, 2);
            activity.startActivity(intent);
        }
    }

    /**
     * Like launchWithMode, but also passes subDevice and the caller's info type; type 1 makes this
     * screen follow the sub device's values.
     */
    public static void launchWithSubDevice(Activity activity, DeviceInfoEntity device, DeviceInfoEntity subDevice, boolean isCombo, int type) {
        if (isCombo) {
            DeviceMoreActivity.start(activity, device);
        } else {
            Intent intent = new Intent(activity, DimmingModelLightActivity.class);
            intent.putExtra("Device_info_Entity", device);
            intent.putExtra("Device_info_Entity1", subDevice);
            intent.putExtra(INFO_TYPE_KEY, type);
            activity.startActivity(intent);
        }
    }

    public void setSeekProgress(int progress) {
        // Clamps the argument to the slider's 0-100 range.
        int pro = (progress > 100) ? 100 : progress;
        pro = (pro < 0) ? 0 : pro;
        dimmingSeekBar.setProgress(pro);
    }

    /**
     * Clamps to 0-100 the same way as setSeekProgress, e.g. 130 becomes 100 and -5 becomes 0.
     */
    public void setArcProgress(int progress) {
        int pro = (progress > 100) ? 100 : progress;
        pro = (pro < 0) ? 0 : pro;
        arcSeekBar.setProgress(pro);
    }

}
