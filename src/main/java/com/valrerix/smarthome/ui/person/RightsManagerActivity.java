/*
 * Shows one row per permission group (location, camera, recording, Bluetooth, storage), each
 * labelled 已允许 when granted or 去开启 when not. onResume calls refreshPermissionStatus, so the labels
 * are recomputed every time the page comes back into view. A row tap runs a check through the
 * static helpers and, only when that check fails, calls a request method marked
 * @AfterPermissionGranted. Each request method either updates its label or asks EasyPermissions
 * for the permissions with its own request code. When those permissions are all granted,
 * EasyPermissions calls the same method again, which then takes the granted branch.
 */
package com.valrerix.smarthome.ui.person;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;

import androidx.core.content.ContextCompat;

import com.valrerix.smarthome.R;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <pre>
 * 描述：权限管理页面
 * </pre>
 */
public class RightsManagerActivity extends AuthBaseActivity {

    public static final int REQUEST_CODE_LOCATION=1000;

    public static final int REQUEST_CODE_CAMERA = 1001;

    public static final int REQUEST_CODE_RECORD=1002;

    public static final int REQUEST_CODE_STORAGE=1003;

    public static final int REQUEST_CODE_BLUETOOTH = 1004;

    /**
     * View references bound in onCreate; the TextViews hold the 已允许 or 去开启 status of their row.
     */
    public ImageButton backButton;

    public TextView titleTextView;

    public TextView moreButton;

    public LinearLayout locationLayout;

    public TextView locationTextView;

    public LinearLayout cameraLayout;

    public TextView cameraTextView;

    public LinearLayout recordLayout;

    public TextView recordTextView;
    public LinearLayout bluetoothLayout;
    public TextView bluetoothTextView;
    public LinearLayout storageLayout;
    public TextView storageTextView;

    /**
     * Location permissions gathered by hasLocationPermission; the same array is both the set
     * checked there and the set requested in requestLocationSuccess.
     */
    public ArrayList<String> permissionList = new ArrayList<>();

    /**
     * True only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are held; missing
     * either one gives false.
     */
    private boolean hasStoragePermission(){
        //判断是否获得存储权限
        boolean hasPermission = EasyPermissions.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        if(hasPermission){
            return true;
        }
        return false;
    }

    private boolean hasCameraPermission(){
        //判断是否获得相机权限
        boolean hasPermission = EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA);

        if(hasPermission){
            return true;
        }
        return false;
    }

    /**
     * Fills permissionList before checking it. On API 23 and above it adds each location
     * permission whose checkSelfPermission result is not PERMISSION_GRANTED. Below API 23 both are added
     * unconditionally; runtime grants do not exist there, and EasyPermissions.hasPermissions
     * reports them as held.
     */
    private boolean hasLocationPermission(){
        //判断是否获得定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } else {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        boolean hasPermission = EasyPermissions.hasPermissions(this, permissionList.toArray(new String[0]));
        if(hasPermission){
            return true;
        }
        return false;
    }
    /**
     * Recording counts as granted only when RECORD_AUDIO and MODIFY_AUDIO_SETTINGS are both held.
     */
    private boolean hasRecordPermission(){
        //判断是否获得录音权限
        boolean hasPermission = EasyPermissions.hasPermissions(this,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        if(hasPermission){
            return true;
        }
        return false;
    }
    /**
     * Only BLUETOOTH_ADMIN is checked; no other Bluetooth permission is considered here.
     */
    private boolean hasBluetoothPermission(){
        //判断是否获得蓝牙权限
        boolean hasPermission = EasyPermissions.hasPermissions(this,
                Manifest.permission.BLUETOOTH_ADMIN);

        if(hasPermission){
            return true;
        }
        return false;
    }

    /**
     * Recomputes every row label from the current grants. Because it runs from onResume, it also
     * picks up changes the user made in a permission dialog or in system settings while away from
     * the page.
     */
    private void refreshPermissionStatus(){
        if(hasLocationPermission()){
            locationTextView.setText("已允许");
        }else{
            locationTextView.setText("去开启");
        }
        if(hasCameraPermission()){
            cameraTextView.setText("已允许");
        }else{
            cameraTextView.setText("去开启");
        }
        if(hasRecordPermission()){
            recordTextView.setText("已允许");
        }else{
            recordTextView.setText("去开启");
        }
        if(hasBluetoothPermission()){
            bluetoothTextView.setText("已允许");
        }else{
            bluetoothTextView.setText("去开启");
        }
        if(hasStoragePermission()){
            storageTextView.setText("已允许");
        }else{
            storageTextView.setText("去开启");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_rights_manager);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleTextView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        locationLayout = findViewById(R.id.location_ll);
        locationTextView = findViewById(R.id.location_tv);

        cameraLayout = findViewById(R.id.camera_ll);
        cameraTextView = findViewById(R.id.camera_tv);

        recordLayout = findViewById(R.id.record_ll);
        recordTextView = findViewById(R.id.record_tv);
        bluetoothLayout = findViewById(R.id.bluetooth_ll);
        bluetoothTextView = findViewById(R.id.bluetooth_tv);
        storageLayout = findViewById(R.id.storage_ll);
        storageTextView = findViewById(R.id.storage_tv);
        titleTextView.setText(getString(R.string.hy_manager_rights));
        // This page has no extra title-bar action, so the shared more button is hidden.
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回点击
                finish();
            }
        });
        //定位
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位点击
                if(!hasLocationPermission()){
                    // Requests the entries in permissionList. Once every one is granted,
                    // EasyPermissions re-runs requestLocationSuccess and the row switches to 已允许.
                    requestLocationSuccess();
                }

            }
        });
        //相机
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose permission is already granted does nothing on tap; only a failed
                // check starts a request.
                if(!hasCameraPermission()){
                    // Here openScanQrCodeActivity only updates the camera label or requests
                    // CAMERA; it opens nothing.
                    openScanQrCodeActivity();
                }
            }
        });
        //录音
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasRecordPermission()){
                    requestRecordPermission();
                }
            }
        });
        //存储
        storageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasStoragePermission()){
                    requestStoragePermission();
                }
            }
        });
        bluetoothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasBluetoothPermission()){
                    requestBluetoothPermission();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    /**
     * No presenter backs this page: it returns null, and all permission logic runs in the activity
     * itself.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Bound to REQUEST_CODE_LOCATION. A tap reaches the request branch because the check just
     * failed. After the user grants everything, EasyPermissions calls this again,
     * hasLocationPermission now passes, and the label is set.
     */
    @AfterPermissionGranted(REQUEST_CODE_LOCATION)
    private void requestLocationSuccess(){
        if(hasLocationPermission()){
            locationTextView.setText("已允许");
        }else{
            EasyPermissions.requestPermissions(this, "该应用需要访问您的位置，以便正确的显示当前地区天气",
                    REQUEST_CODE_LOCATION, permissionList.toArray(new String[0]));
        }
    }

    /**
     * Same pattern as the location request, with the single CAMERA permission and a rationale
     * taken from a string resource.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void openScanQrCodeActivity() {
        if (hasCameraPermission()) {
            cameraTextView.setText("已允许");
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_permission_desc), REQUEST_CODE_CAMERA, Manifest.permission.CAMERA);
        }
    }
    /**
     * Holding BLUETOOTH_ADMIN is not enough on its own. getDefaultAdapter must also return an
     * adapter; null means the device has no Bluetooth, and that is reported with a toast.
     */
    @AfterPermissionGranted(REQUEST_CODE_BLUETOOTH)
    public void requestBluetoothPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_ADMIN)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                //支持蓝牙功能
                bluetoothTextView.setText("已允许");
            } else {
                //不支持蓝牙功能
                showToast("不支持蓝牙功能，暂无法为设备配置WiFi");
            }
        } else {
            //没有蓝牙权限
            EasyPermissions.requestPermissions(this,
                    getString(R.string.hy_no_bluetooth_permission_desc),
                    REQUEST_CODE_BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        }
    }

    /**
     * Re-invoked under REQUEST_CODE_RECORD once every permission in its request has been granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_RECORD)
    public void requestRecordPermission() {
        if (hasRecordPermission()) {
            recordTextView.setText("已允许");
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要录音，开启对讲功能",REQUEST_CODE_RECORD,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_STORAGE)
    public void requestStoragePermission() {
        if (hasStoragePermission()) {
            storageTextView.setText("已允许");
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要读写手机存储，保存文件",REQUEST_CODE_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
