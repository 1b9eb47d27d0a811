package com.valrerix.smarthome.ui.camera;

import android.util.DisplayMetrics;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

/**
 * 监控摄像头页: holds what MonitorCameraMembersInjector injects (devices, cameras, rooms, screen
 * metrics); the camera list itself is MonitorCameraDeviceListFragment.
 */
public class MonitorCameraActivity extends AuthBaseActivity {
    public DeviceInfoEntityDao deviceInfoDao;
    public SelroFenInfoEntityDao selroFenInfoDao;
    public SortRoomInfoEntityDao sortRoomInfoDao;
    public DisplayMetrics displayMetrics;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
