package com.valrerix.smarthome.ui.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.fragment.BaseFragment;

import com.valrerix.smarthome.R;
import device.presenter.MonitorCameraPresenter;

/**
 * 监控摄像头设备列表: the fragment MonitorCameraPresenter serves; its presenter queues the device,
 * room, group, scene and appliance changes on it, and the control failures posted under this
 * class come back to it.
 */
public class MonitorCameraDeviceListFragment extends BaseFragment<MonitorCameraPresenter> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new MonitorCameraPresenter(this);
        return inflater.inflate(R.layout.hy_fragment_monitor_camera_device_list, container, false);
    }
}
