/*
 * Shows device types in a two-column grid, and tapping one opens DeviceManagerActivity for that
 * type. DeviceTypeListPresenter loads the data, which ends up in setDevices or in one of the show*
 * tip states. Icon ids come from a local folder of files named by sub type and icon id. If that
 * folder is missing, default icons are requested, and applyIcons writes their ids into the rows
 * and asks for each file to be downloaded. onResumeUpdate drains queued protocol events and
 * reloads the list when relevant ones are present.
 */
package com.valrerix.smarthome.ui.device;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.MainDeviceDto;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.presenter.device.DeviceTypeListPresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.device.list.MainDeviceAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceTypeListActivity extends AuthBaseActivity<DeviceTypeListPresenter> {

    public ImageButton backButton;
    public TextView titleText;
    public ImageView moreButton;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;
    public RecyclerView listView;
    public MainDeviceAdapter deviceAdapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place, never reassigned,
     * so the adapter keeps the same instance.
     */
    public List<MainDeviceDto> devices = new ArrayList<>();
    public List<MainDeviceDto> filteredDevices = new ArrayList<>();
    /**
     * Holds the most recent default-icon entries passed to applyIcons.
     */
    public List<DefaultIconsResult.IconsBean> icons = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hy_fragment_main_device);

        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView);

        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleText.setText("设备管理");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceSearchActivity.start(DeviceTypeListActivity.this, 2);
            }
        });


        deviceAdapter = new MainDeviceAdapter(this, devices);

        deviceAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent, RecyclerView.ViewHolder holder, int position) {

                // Ignores positions outside the adapter's current range, for example -1.
                if (position < 0 || position >= parent.getItemCount()) {
                    return;
                }

                MainDeviceDto device = deviceAdapter.getDevice(position);

                if (device == null) {
                    return;
                }

                // The device's type is resolved to a localized category name, which is passed
                // together with the raw type to DeviceManagerActivity.
                int deviceTypeNameResId = DeviceCategory.getCategoryNameRes(device.deviceType);
                String typeName = getString(deviceTypeNameResId);
                DeviceManagerActivity.startWithSubType(DeviceTypeListActivity.this, typeName, device.deviceType);
            }
        });


        listView.setAdapter(deviceAdapter);
        // Lays the types out two per row.
        listView.setLayoutManager(new GridLayoutManager(this, 2));


        // First load when the screen opens; later reloads come from onResumeUpdate.
        mPresenter.loadDeviceTypeList();

    }

    /**
     * Always returns false in this class.
     */
    public boolean shouldSkipRefresh() {
        return false;
    }

    @Override
    public void onResumeUpdate() {


        // Events are checked in a fixed order: CODE_101, CODE_220, CODE_37, CODE_124, then
        // anything left. Each event found is removed before it is handled. The handled cases call
        // clearEvent after reloading so that the later checks do not reload again.
        CodedResponse response = getEvent(ProtocolCodes.CODE_101);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_101);

            for (Object object : response.items) {
                if (object instanceof SceneInfoChangedNotification) {
                    SceneInfoChangedNotification sceneInfoChangedNotification = (SceneInfoChangedNotification) object;
                    // Only a scene notification with bit 0x0200 or 0x0040 in its change type
                    // reloads the list and clears the queue; any other scene notification is
                    // dropped with its event.
                    boolean result = handleSceneChanged(sceneInfoChangedNotification);
                    if (result) {
                        clearEvent();
                    }
                }
            }
        }


        response = getEvent(ProtocolCodes.CODE_220);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_220);

            mPresenter.loadDeviceTypeList();
            clearEvent();

        }

        response = getEvent(ProtocolCodes.CODE_37);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_37);
            // Reloads without calling clearEvent, so if other events are still queued the
            // catch-all check at the end reloads a second time.
            mPresenter.loadDeviceTypeList();
            for (Object object : response.items) {
                if (object instanceof DeviceValueChangedNotification) {
                    DeviceValueChangedNotification deviceValueChangedNotification = (DeviceValueChangedNotification) object;
                }
            }
        }

        response = getEvent(ProtocolCodes.CODE_124);
        if(response != null){
            removeEvent(ProtocolCodes.CODE_124);
            mPresenter.loadDeviceTypeList();
            clearEvent();

        }
        // Catch-all: any code not handled above still causes one reload, after which the queue is
        // cleared.
        if(!isEmptyEvent()){
            mPresenter.loadDeviceTypeList();
            clearEvent();
        }

    }

    private boolean handleSceneChanged(SceneInfoChangedNotification sceneInfoChangedNotification) {

        // For example, change type 0x0240 or 0x0040 triggers a reload and returns true, while
        // 0x0001 triggers nothing and returns false.
        int flag = sceneInfoChangedNotification.getChangeType();
        SceneInfo sceneInfo = sceneInfoChangedNotification.sceneInfo;

        if ((flag & 0x0200) != 0 || (flag & 0x0040) != 0) {
            mPresenter.loadDeviceTypeList();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public DeviceTypeListPresenter createPresenter() {
        return new DeviceTypeListPresenter(this);
    }


    /**
     * 显示网络异常
     */
    public void showNetworkError() {
        // Empties devices and refreshes the adapter before showing the error tip, so no stale rows
        // remain behind it.
        listView.setVisibility(View.GONE);
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * 显示加载超时
     */
    public void showLoadTimeout() {
        // Follows the same pattern as showNetworkError but shows the load-timeout text.
        listView.setVisibility(View.GONE);
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    /**
     * 显示暂无设备
     */
    public void showNoDevices() {
        // Follows the same empty-and-hide pattern with the no-data icon; the tip text here is a
        // literal rather than a resource.
        listView.setVisibility(View.GONE);
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText("暂时没有设备");
    }

    public void setDevices(List<MainDeviceDto> mainDeviceDtoList) {
        abnormalRootLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        devices.clear();
        devices.addAll(mainDeviceDtoList);



        // The icon cache folder sits under the app's private files directory; only its existence
        // decides between local parsing and a server request.
        File file = new File(getFilesDir().getAbsolutePath() + "/default_devices_icons");

        Log.i("info", " ---files--exists--" + file.exists());

        // 本地没有默认图标时向服务端请求，否则按文件名“子类型_图标id.png”设置图标
        if(!file.exists()){
            // Without the folder, rows are shown now without icon ids. Ids from a default-icon
            // list are written later in applyIcons.
            mPresenter.requestDefaultIcons("devices", "zh_CN");
        }else{
            for (File file1 : file.listFiles()) {
                if(file1.isFile()){
                    String fileName = file1.getName();
                    // For a file named "12_3.png", split gives "12" and "3.png", the suffix is
                    // stripped to "3", and every device whose deviceType prints as "12" gets
                    // setChannelCount(3).
                    String[] split = fileName.split("_");
                    String sub_type = split[0].trim();
                    String nowIconId = split[1].replace(".png", "");

                    Log.i("info", " ---file name----" + fileName);

                    for (int i = 0; i < devices.size(); i++) {
                        if(sub_type.equals("" + devices.get(i).deviceType)){
                            // If several files carry the same sub type, the one listed last wins;
                            // listFiles promises no particular order.
                            devices.get(i).setChannelCount(Integer.parseInt(nowIconId));
                        }
                    }

                }
            }
        }

        // A single full refresh runs after all ids have been assigned.
        deviceAdapter.notifyDataSetChanged();
    }

    public void applyIcons(List<DefaultIconsResult.IconsBean> data) {
        icons.clear();
        icons.addAll(data);

        // Every entry is compared with every device by matching sub_type against deviceType as
        // text. A deviceType of 12 matches only the exact string "12", not "012".
        for (int i = 0; i < data.size(); i++) {

            for (int j = 0; j < devices.size(); j++) {

                if (data.get(i).getSub_type().equals(devices.get(j).deviceType + "")) {

                    devices.get(j).setChannelCount(data.get(i).getIcon_id());
                }

            }

            // A download is requested for every entry, whether or not any device matched it.
            mPresenter.downloadIcon(data.get(i).getSub_type(), data.get(i).getIcon_id());

        }
        deviceAdapter.notifyDataSetChanged();
    }
}
