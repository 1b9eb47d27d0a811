/*
 * Shows and controls one curtain device. initData injects the DAO, inflates the layout, assigns
 * every view field and wires the listeners, so it must run before the other methods touch views.
 * The open, pause and close buttons send the codes 100, 501 and 0 through the presenter, and a
 * drag on the curtain view sends its final position. refreshUi and onDeviceUpdated redraw the
 * progress, name and room from the shared device field. curtainState and a delayed runnable on the
 * handler keep only the last pressed button highlighted for AUTO_HIDE_DELAY_MS. Entries sharing
 * this device id are loaded into deviceList, sorted by subId, and listed in a dialog that can
 * reopen this screen for another entry.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.dialog.MultiDeviceListDialog;
import com.valrerix.smarthome.ui.widget.view.CurtainView1;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import app.ui.adapter.MultiDeviceAdapter;
import device.presenter.CurtainPresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class CurtainActivity extends DeviceBaseActivity<CurtainPresenter> {
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public ImageView moreBtn;
    public ImageView multiBtn;
    public CurtainView1 curtainView;
    public LinearLayout tipsLayout;

    public TextView progressTv;
   public ImageView  closeBtn;
    public ImageView pauseBtn;
   public  ImageView openBtn;

    /**
     * Last pressed control: 1 close, 2 pause, 3 open. It is 0 until a button is pressed, and in
     * that case resetIconsRunnable changes nothing.
     */
    public int curtainState;
    /**
     * Matches the value the close button stores; the pause and open handlers use the literals 2
     * and 3.
     */
    public static final int STATE_CLOSE = 1;
    public static final int TIMEOUT_LONG_MS = 15000;
    /**
     * Time in milliseconds before a highlighted control button reverts to its normal look.
     */
    public static final int AUTO_HIDE_DELAY_MS = 10000;
    public MultiDeviceListDialog deviceListDialog;
    public MultiDeviceAdapter deviceListAdapter;
    /**
     * The same list object is handed to each new MultiDeviceAdapter, and refreshDeviceList clears
     * and refills it in place rather than assigning a new list.
     */
    public List<DeviceInfoEntity> deviceList = new ArrayList<>();
    /**
     * When true, refreshUi skips redrawing the curtain and percentage but still reloads the device
     * list.
     */
    public boolean updatesPaused = false;

    public SeekBar.OnSeekBarChangeListener seekBarListener;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

// 初始化 Handler 和 Runnable
    public Handler handler = new Handler(); // Handler
    /**
     * Restores only the button named by curtainState. Each press first resets all three icons, so
     * at most one button is highlighted, and reverting that one returns the whole row to normal.
     */
    public Runnable resetIconsRunnable = new Runnable() {
        @Override
        public void run() {
            // 恢复图标为默认状态
            if (curtainState == STATE_CLOSE) {
                closeBtn.setImageResource(R.drawable.hy_curtain_close_normal_icon); // 恢复为普通“关闭”图标
                closeBtn.setBackgroundResource(R.drawable.hy_common_text_bg9); // 恢复背景
            } else if (curtainState == 2) {
                pauseBtn.setImageResource(R.drawable.hy_curtain_pause_normal_icon); // 恢复为普通“暂停”图标
                pauseBtn.setBackgroundResource(R.drawable.hy_common_text_bg9); // 恢复背景
            } else if (curtainState == 3) {
                openBtn.setImageResource(R.drawable.hy_curtain_open_normal_icon); // 恢复为普通“开启”图标
                openBtn.setBackgroundResource(R.drawable.hy_common_text_bg9); // 恢复背景
            }
        }
    };


    /**
     * Starts a new screen for the given entity. The dialog's item listener uses it to switch to
     * another entry with the same device id.
     */
    public static void launch(Activity activity, DeviceInfoEntity info) {
        Intent intent = new Intent(activity, CurtainActivity.class);
        intent.putExtra("Device_info_Entity", info);
        activity.startActivity(intent);
    }

    @Override
    public CurtainPresenter createPresenter() {
        return new CurtainPresenter(this);
    }

    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.name);
        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter()
                .getRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (sortRoomInfoEntity!= null) {
            roomTv.setText(sortRoomInfoEntity.getName());
        }

    }

    public void setCloseSelected(boolean selected) {
        closeBtn.setSelected(selected);
    }

    public void setOpenSelected(boolean selected) {
        openBtn.setSelected(selected);
    }

    /**
     * 根据窗帘状态更新选择状态
     */
    public void updateCurtainSelection(int curtainState) {
        if (curtainState == 0) {
            // 完全关闭
            setCloseSelected(true);
            setOpenSelected(false);
        } else if (curtainState == 501) {
            // 暂停状态
            if (device.value == 0) {
                // 进度为0，认为是关闭状态
                setCloseSelected(true);
                setOpenSelected(false);
            } else {
                // 进度大于0，认为是开启状态
                setCloseSelected(false);
                setOpenSelected(true);
            }
        } else {
            // 其他非0状态默认显示打开状态
            setCloseSelected(false);
            setOpenSelected(true);
        }
    }

    @Override
    public void refreshUi() {
        if (!updatesPaused) {
            Log.i("aaa","curtain---"+new Gson().toJson(device));
        // The curtain view is always drawn at device.value, whatever the status.
        int progress = device.value;

        if (progress == 0) {
            // 完全关闭状态
            curtainView.updateProgress(progress);
        } else {
            curtainView.updateProgress(progress);
        }

        // A status of 0 forces the text to 0. For example, status 0 with value 60 shows "0%" while
        // the curtain is still drawn at 60.
        progressTv.setText((device.status==0?0:device.value) + "%");
    }

        // Runs even while updates are paused.
        refreshDeviceList();
    }

   public void  refreshDeviceList(){
       // The three where calls are combined with AND. This keeps entries for the current user and
       // family that share this device's id value, such as its sub-devices.
       List<DeviceInfoEntity> entries = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
               .where(DeviceInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()))
               .where(DeviceInfoEntityDao.Properties.deviceId.eq(device.getDeviceIdValue()))
               .where(DeviceInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()))
               .build()
       .list();
       deviceList.clear();
       deviceList.addAll(entries);
        // With zero or one entry the multi button is hidden. This can undo initData making it
        // visible for device type 4.
        if(deviceList.size()<=1){
            multiBtn.setVisibility(View.GONE);
        } else {
            // Sorts ascending by subId, for example subIds 3, 1, 2 become 1, 2, 3. This fixes the
            // order the dialog shows.
            Collections.sort(deviceList, new Comparator<DeviceInfoEntity>() {
                @Override
                public int compare(DeviceInfoEntity o1, DeviceInfoEntity o2) {
                    return o1.getSubId() - o2.getSubId();
                }
            });
            multiBtn.setVisibility(View.VISIBLE);
        }

        // The adapter exists only after the dialog has been opened once.
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // Returns before injection and layout when the activity is already finishing, so in that
        // case no view field is assigned.
        if(isFinishing()){
            return;
        }
        // Injection must come first because getDeviceInfoEntityDao returns the field filled here.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.hy_activity_curtain);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        roomTv = findViewById(R.id.room_tv);
        shareBtn = findViewById(R.id.share_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        multiBtn = findViewById(R.id.multi_btn);
        moreBtn = findViewById(R.id.more_btn);
        curtainView = findViewById(R.id.curtain11);

        tipsLayout = findViewById(R.id.curtain_tips);
        progressTv = findViewById(R.id.progress_tv_open_close);
        closeBtn = findViewById(R.id.close_btn);
        pauseBtn = findViewById(R.id.pause_btn);
        openBtn = findViewById(R.id.open_btn);

        // Must follow the findViewById calls, since it sets images on the three control buttons.
        resetControlIcons();


        curtainView.setOnProgressChangeListener(new CurtainView1.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(CurtainView1 curtain) {

            }

            @Override
            public void onProgressChanged(CurtainView1 circleProgress, int progress, boolean fromUser) {
                // Fires for every progress change, from the user or from updateProgress, so any
                // change hides the tips.
                tipsLayout.setVisibility(View.GONE);

            }

            @Override
            public void onStopTrackingTouch(CurtainView1 status) {
                // The command is sent only when the drag ends, with the final position, so each
                // drag sends one message.
                int value = status.getmProgress();

                mPresenter.sendCommand(device,  value);
            }
        });

        backBtn.setOnClickListener(v->finish());
        multiBtn.setOnClickListener(v -> showMultiDeviceDialog());
        moreBtn.setOnClickListener(v-> DeviceMoreActivity.start(this,device));

        // The share button stays visible only when the family type is 1 and the device is offline.
        if(UserPrefs.getInstance().getFamilyType()!=1 ||device.isOnline()){
            shareBtn.setVisibility(View.GONE);
        }

        // Delete is shown only with device-manage rights and a device type other than 4. Otherwise
        // it keeps the layout's visibility.
        if(UserPrefs.getInstance().isDeviceManage()&&device.getDeviceType()!=4){
            deleteBtn.setVisibility(View.VISIBLE);
        }

        // refreshDeviceList below may hide the multi button again for type 4 when one or no
        // entries are found.
        if(device.getDeviceType()==4){
            multiBtn.setVisibility(View.VISIBLE);
        moreBtn.setVisibility(View.VISIBLE);
        }else {
            multiBtn.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
        }

        deleteBtn.setOnClickListener(view -> ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), CurtainActivity.this));


        shareBtn.setOnClickListener(view -> {
            ShareDevice shareDevice = new ShareDevice();
            shareDevice.setDeviceId((long) device.getDeviceIdValue());
            shareDevice.setSubId(device.getSubId());
            shareDevice.setSubType(device.getSubType());
            shareDevice.setShareType(3);
            ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, CurtainActivity.this);

        });
        // Each control button follows the same steps: store its state, clear all icons, highlight
        // itself, restart the restore timer, then send its code. The codes 0, 501 and 100 are the
        // values updateCurtainSelection interprets.
        closeBtn.setOnClickListener(v -> {
            // 进入关闭模式
            curtainState = 1;
            resetControlIcons();
            closeBtn.setImageResource(R.drawable.hy_curtain_close_selected_icon); // 选中“关闭”图标
            closeBtn.setBackgroundResource(R.drawable.hy_common_circle_bg); // 设选中背景
            // Removing first makes a quick second press restart the full 10-second wait. Otherwise
            // an earlier runnable would revert the new highlight early.
            handler.removeCallbacks(resetIconsRunnable); // 清除之前的延时任务
            handler.postDelayed(resetIconsRunnable, AUTO_HIDE_DELAY_MS); // 10秒后恢复
                mPresenter.sendDeviceMessage(0, device);

        });

        pauseBtn.setOnClickListener(v -> {
            // 进入暂停模式
            curtainState = 2;
            resetControlIcons();
            pauseBtn.setImageResource(R.drawable.hy_curtain_pause_selected_icon); // 暂停“暂停”图标
            pauseBtn.setBackgroundResource(R.drawable.hy_common_circle_bg); // 设暂停背景
            handler.removeCallbacks(resetIconsRunnable); // 清除之前的延时任务
            handler.postDelayed(resetIconsRunnable, AUTO_HIDE_DELAY_MS); // 10秒后恢复
            mPresenter.sendDeviceMessage(501, device);
        });

        openBtn.setOnClickListener(v -> {
            // 进入打开模式
            curtainState = 3;
            resetControlIcons();
            openBtn.setImageResource(R.drawable.hy_curtain_open_selected_icon); // 选中“打开”图标
            openBtn.setBackgroundResource(R.drawable.hy_common_circle_bg); // 设选中背景
            handler.removeCallbacks(resetIconsRunnable); // 清除之前的延时任务
            handler.postDelayed(resetIconsRunnable, AUTO_HIDE_DELAY_MS); // 10秒后恢复
            mPresenter.sendDeviceMessage(100, device);
        });
        // The device list is filled before the presenter loads the device.
        refreshDeviceList();
        mPresenter.loadDevice(device);
    }



    /**
     * 重置所有操作按钮为默认状态
     */
    private void resetControlIcons() {
        closeBtn.setImageResource(R.drawable.hy_curtain_close_normal_icon); // 默认“关闭”图标
        closeBtn.setBackgroundResource(R.drawable.hy_common_text_bg9); // 默认背景

        pauseBtn.setImageResource(R.drawable.hy_curtain_pause_normal_icon); // 默认“暂停”图标
        pauseBtn.setBackgroundResource(R.drawable.hy_common_text_bg9); // 默认背景

        openBtn.setImageResource(R.drawable.hy_curtain_open_normal_icon); // 默认“打开”图标
        openBtn.setBackgroundResource(R.drawable.hy_common_text_bg9); // 默认背景
    }

    public void showMultiDeviceDialog() {
        // The dialog is built once and reused. The adapter and its listeners are rebuilt on every
        // show, so they are bound to the current deviceList.
        if(deviceListDialog==null){
            deviceListDialog = new MultiDeviceListDialog(this, DialogTypeConstant.dialogType94);
            deviceListDialog.setCancelable(true);
            deviceListDialog.setCanceledOnTouchOutside(true);
        }

        deviceListDialog.getCancelBtn().setOnClickListener(v -> deviceListDialog.dismiss());

        deviceListAdapter = new MultiDeviceAdapter(this, deviceList);
        // 打开所选设备的窗帘页
         deviceListAdapter.setMoreListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                int count = deviceListAdapter.getItemCount();
                // Guards against positions outside the adapter's current item count.
                if (position < 0 || count <= position) return;
                DeviceInfoEntity entity = deviceList.get(position);
                launch(CurtainActivity.this,entity);
                // Finishing replaces this screen with the newly launched one instead of stacking
                // another on top.
                finish();
            }
        });
        // 打开所选设备的更多设置页
        deviceListAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                int count = deviceListAdapter.getItemCount();
                if (position < 0 || count <= position) return;
                DeviceInfoEntity entity = deviceList.get(position);
                // Opens the settings screen of the chosen entry and closes this one.
                DeviceMoreActivity.start(CurtainActivity.this,entity);
                finish();
            }
        });


        deviceListAdapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean underSwipe, int position) throws CloneNotSupportedException {
                int count = deviceListAdapter.getItemCount();
                if (position < 0 || count <= position) return;
                DeviceInfoEntity entity = deviceList.get(position);
                // The swipe flag is passed to the presenter as the on or off state of that entry.
                mPresenter.setDeviceSwitch(underSwipe, entity);

            }
        });

        // Shows the entries in a two-column grid.
        deviceListDialog.getListView().setLayoutManager(new GridLayoutManager(this, 2));
        deviceListDialog.getListView().setAdapter(deviceListAdapter);

        deviceListDialog.show();
    }



    @Override
    public void onValuesUpdated() {
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public void onDestroy() {
        // Drops a pending restore so the runnable cannot touch the buttons after the activity is
        // destroyed.
        handler.removeCallbacks(resetIconsRunnable);
        super.onDestroy();
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }
}
