/*
 * Shows one dimmable light and lets the user change its brightness and power. It also lists other
 * stored entries that share the same device id in a dialog. initData must run first: it inflates
 * the layout, binds the view fields, injects the DAO, wires the listeners and asks the presenter
 * to load the device. refreshUi and onDeviceUpdated are the callbacks that paint state from the
 * inherited device field. Seek bar moves reach the presenter as dimming commands. loadDeviceList
 * refills deviceList, which the dialog's adapter reads directly, so one refresh updates both the
 * multi button and an open dialog.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.dialog.MultiDeviceListDialog;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import app.prefs.UserPrefs;
import device.presenter.DimmingLightPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;
import app.ui.adapter.MultiDeviceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class DimmingLightActivity extends DeviceBaseActivity<DimmingLightPresenter> {

    public RelativeLayout rootLayout;
    public ImageButton backButton;
    public TextView nameText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView multiButton;
    public ImageView moreButton;
    public TextView roomText;
    public ImageView lightIcon;
    public TextView valueText;
    public DimmingSeekBar1 seekBar;
    public TextView statusText;

    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;

    /**
     * While true, refreshUi leaves the seek bar and percentage label alone, so an incoming device
     * update does not pull the bar away from where the user holds it.
     */
    public boolean isDragging = false;

    public MultiDeviceListDialog multiDeviceDialog;
    public MultiDeviceAdapter deviceAdapter;

    /**
     * Shared by reference with deviceAdapter; loadDeviceList clears and refills this same list
     * rather than replacing it, so the adapter keeps seeing current rows.
     */
    public List<DeviceInfoEntity> deviceList = new ArrayList<>();
    public static final int MAX_PROGRESS = 100;
    public static final int DEFAULT_LEVEL = 1;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }

    @Override
    public void onDeviceUpdated() {
        nameText.setText(device.name);
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().findRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (roomInfoEntity != null) {
            roomText.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void refreshUi() {
        // A zero status or a zero value each count as off: status 1 with value 0 still shows the
        // off text, icon and background.
        if ((device.getStatus() == 0) || (device.getValue() == 0)) {
            statusText.setText(R.string.hy_device_off_status);
            lightIcon.setSelected(false);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);

        } else {
            statusText.setText(R.string.hy_device_on_status);
            lightIcon.setSelected(true);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);

        }

        if (!isDragging) {
            // A switched-off light shows 0 even if it stores a level: status 0 with value 60 gives
            // progress 0 and "0%", while status 1 with value 60 gives 60 and "60%".
            int progress = (device.getStatus() == 0) ? 0 : device.getValue();
            seekBar.setProgress(progress);
            valueText.setText(progress + "%");
        }
        // Each refresh re-reads the stored entries, so the multi button and any open dialog follow
        // the database.
        loadDeviceList();
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public void onValuesUpdated() {

    }

    public static void openDeviceDetail(Activity activity, DeviceInfoEntity deviceInfo) {
        // Passes true, so this starts DeviceMoreActivity rather than this screen.
        navigateToDevice(activity, deviceInfo, true);
    }

    /**
     * With open false the entity travels as the "Device_info_Entity" extra to a new
     * DimmingLightActivity; with open true the settings screen is started instead and no intent is
     * built here.
     */
    public static void navigateToDevice(Activity context, DeviceInfoEntity deviceInfo, boolean open) {
        if(open){
            DeviceMoreActivity.start(context, deviceInfo);
        } else {
            Intent intent = new Intent(context, DimmingLightActivity.class);
            intent.putExtra("Device_info_Entity", deviceInfo);
            context.startActivity(intent);
        }
    }

    public static void openForGroup(Activity activity, GroupInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, DimmingLightActivity.class);
        // A group entity is put under the same extra key that single devices use.
        intent.putExtra("Device_info_Entity", deviceInfo);
        activity.startActivity(intent);
    }

    public void setBrightness(int value) {
        // Only the passed value is replaced; it is clamped to 0..100 before reaching the seek bar.
        if (value > 100) {
            value = 100;
        }
        if (value < 0) {
            value = 0;
        }
        // For example 150 becomes 100 and -5 becomes 0.
        seekBar.setProgress(value);
    }

    /**
     * Writes the formatted percentage into the label, then shifts the label by its left margin so
     * it sits over the thumb of the given seek bar; the bar must already be measured, or its width
     * reads 0 and only the fixed offset is applied.
     */
    public void positionValueLabel(SeekBar seekBar, TextView tvProgress, int progress) {
        int seekWidth = seekBar.getMeasuredWidth();
        String label = tvProgress.getResources().getString(R.string.hy_percent_placeholder, progress);
        int measuredWith;
        tvProgress.setText(label);
        TextPaint paint = tvProgress.getPaint();
        float width = paint.measureText(label);
        // Thumb x is the width divided by max, times progress, truncated to whole pixels: width
        // 400, max 100 and progress 50 give 200.
        float thumbX = (int) ((float) seekWidth * 1.0f / (float) seekBar.getMax() * (float) progress);
        // Keep the label inside the bounds of the seek bar
        if (thumbX < 1.0f * width / 2.0f) {
            // Near the left end the label starts at 0: progress 2 gives x 8, which is less than
            // half of a 40 px label.
            measuredWith = 0;
        } else if (thumbX + width > seekWidth) {
            // Near the right end, progress 95 gives x 380, and 380 plus 40 exceeds 400, so the
            // label starts at 340.
            measuredWith = (int) (thumbX - width);
        } else {
            // Otherwise the label is centred on the thumb: 200 minus 20 gives 180.
            measuredWith = (int) (thumbX - width / 2.0f);
        }
        // The fixed dimension offset is added after the three cases, so every case shifts right by
        // the same amount.
        measuredWith = measuredWith + tvProgress.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvProgress.getLayoutParams();
        layoutParams.leftMargin = measuredWith;
        tvProgress.setLayoutParams(layoutParams);
    }

    public float getLightLevel() {
        // Maps progress 0..100 onto 0..255, e.g. 40 gives 102.
        return seekBar.getProgress() * 2.55f;
    }

    /**
     * 获取展示进度
     */
    public float getProgressRatio() {
        // Progress as a fraction of 100, e.g. 40 gives 0.4.
        return 1.0f * seekBar.getProgress() / 100f;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Stops before inflating anything if the activity is already closing, so no views or
        // listeners are set up in that case.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.hy_activity_dimming_light);
        initStatusBarColor();

        // The view fields are bound before any listener or visibility rule below touches them.
        rootLayout = findViewById(R.id.root_ll);
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        multiButton = findViewById(R.id.multi_btn);
        moreButton = findViewById(R.id.more_btn);
        roomText = findViewById(R.id.room_tv);
        lightIcon = findViewById(R.id.light_iv);
        valueText = findViewById(R.id.value_tv);
        seekBar = findViewById(R.id.my_seekbar);
        statusText = findViewById(R.id.status_tv);
        openCloseButton = findViewById(R.id.open_close_btn);
        openCloseLayout = findViewById(R.id.open_close_fl);

        // Fills deviceInfoDao through the app-wide component plus an activity module built on this
        // instance.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        multiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMultiDeviceDialog();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(DimmingLightActivity.this, device);
            }
        });

        // Share stays visible only when the family type is 1 and the device is offline; any other
        // combination hides it.
        if((UserPrefs.getInstance().getFamilyType()!=1)||(device.isOnline())){
            shareButton.setVisibility(View.GONE);
        }

        // Delete appears only for users allowed to manage devices, and never for device mode 4.
        if((UserPrefs.getInstance().isDeviceManage())&&(device.getDeviceMode()!=4)){
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Mode 4 shows multi and more. loadDeviceList runs afterwards, hides multi when there is
        // at most one entry and shows it when there are several, whatever the mode.
        if(device.getDeviceMode()==4){
            multiButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        }else{
            multiButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValreRixAppManager.instance().getPresenter().removeDevice(device.getDeviceId(), DimmingLightActivity.this);
                }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, DimmingLightActivity.this);
            }
        });
        openCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter receives the current device and decides the new power state.
                mPresenter.switchPower(device);
            }
        });

        seekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {

                int level = device.value;
                // A non-zero progress is sent with an offset of 100
                if(progress != 0){
                    // For example progress 40 is sent as 140, while 0 stays 0.
                    progress+=100;
                }
                mPresenter.sendDimmingCommand(device, progress);
            }

        });

        // Fills deviceList before the presenter load, so the multi button reflects the stored
        // entries right away.
        loadDeviceList();

        mPresenter.loadDevice(device);
    }

    /**
     * Reuses one dialog across calls but builds a new adapter over the shared deviceList each time
     * and wires its three listeners again; each listener ignores positions outside the adapter's
     * current count.
     */
    public void showMultiDeviceDialog() {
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

        // Storing the adapter in this field is what lets loadDeviceList notify it later.
        deviceAdapter = new MultiDeviceAdapter(this, deviceList);
        deviceAdapter.setMoreListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> d, RecyclerView.ViewHolder holder, int position) {
                final int bSize = deviceAdapter.getItemCount();

                if (position < 0 || bSize <= position) {
                    return;
                }

                DeviceInfoEntity device = deviceList.get(position);

                // Only entries of sub type 3 open another dimming screen; for other entries this
                // action does nothing.
                if (device.getSubType() == 3) {
                    navigateToDevice(DimmingLightActivity.this, device, false);
                    // Finishing replaces this screen with the chosen entry instead of stacking a
                    // second one.
                    finish();
                }
            }
        });

        deviceAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> d, RecyclerView.ViewHolder holderVH, int position) {
                final int bSize = deviceAdapter.getItemCount();

                if (position < 0 || bSize <= position) {
                    return;
                }

                DeviceInfoEntity device = deviceList.get(position);
                // Opens the chosen entry's settings and closes this screen.
                DeviceMoreActivity.start(DimmingLightActivity.this, device);
                finish();
            }
        });

        deviceAdapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> d, RecyclerView.ViewHolder holder, boolean isOpen, int position) throws CloneNotSupportedException {
                final int bSize = deviceAdapter.getItemCount();
                if (position < 0 || bSize <= position) {
                    return;
                }
                final DeviceInfoEntity device = deviceList.get(position);

                // The swipe's isOpen flag becomes the requested power state for that entry.
                mPresenter.sendPowerState(isOpen, device);
            }
        });

        // Two-column grid; it is set again on each call because the adapter is replaced.
        multiDeviceDialog.getListView().setLayoutManager(new GridLayoutManager(this, 2));
        multiDeviceDialog.getListView().setAdapter(deviceAdapter);
        multiDeviceDialog.show();
    }

    /**
     * Queries the rows for the signed-in user and family that carry this device's id and copies
     * them into deviceList. When there are two or more, it sorts them by subId, smallest first.
     */
    public void loadDeviceList() {
        // Reads through the app component's DAO rather than the injected field.
        List<DeviceInfoEntity> rows = ValreRixAppManager.instance().getAppComponent().
                                        getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()), DeviceInfoEntityDao.Properties.DeviceId.eq(device.getDeviceIdValue()), DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .build()
                .list();
        deviceList.clear();
        deviceList.addAll(rows);

        // With zero or one entry there is nothing to switch between, so multi is hidden.
        if (deviceList.size() <= 1) {
            multiButton.setVisibility(View.GONE);
        } else {
            Collections.sort(deviceList, new Comparator<DeviceInfoEntity>() {
                @Override
                public int compare(DeviceInfoEntity deviceInfo01, DeviceInfoEntity deviceInfo02) {
                    // Ascending by subId: entries with subIds 3 and 1 end up ordered 1 then 3.
                    return deviceInfo01.getSubId() - deviceInfo02.getSubId();
                }
            });
            multiButton.setVisibility(View.VISIBLE);
        }

        // The adapter is null until the dialog has been opened once. It shares deviceList, which
        // is refilled in place above.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public DimmingLightPresenter createPresenter() {
        return new DimmingLightPresenter(this);
    }

    private void initColorMatrix(float level) {
        ColorMatrix colorMatrix = new ColorMatrix();
        new ColorMatrixColorFilter(colorMatrix);
    }
}
