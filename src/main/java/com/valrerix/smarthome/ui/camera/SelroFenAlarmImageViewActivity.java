/*
 * Shows a set of alarm pictures full screen in a swipeable pager and keeps the alarm-type and time
 * labels in step with the page on screen. onCreate takes the device info and start page from the
 * intent, then from saved state, and takes the picture list from the shared app manager. It then
 * builds one PhotoViewFragment per alarm and pushes the title bar below any top display cutout.
 * When a fragment calls requestSaveImage, an action sheet leads to a storage permission check and
 * then to the presenter loading the current image. An orientation sensor listener re-requests
 * screen orientation as the device turns.
 */
package com.valrerix.smarthome.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.model.data.SelroFenAlarmType;
import com.valrerix.smarthome.model.dto.SelroFenAlarmDto;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.presenter.camera.SelroFenAlarmImageViewPresenter;
import com.valrerix.smarthome.ui.widget.view.HackyViewPager;
import com.valrerix.smarthome.utils.AlarmUtils;
import com.valrerix.smarthome.utils.SDCardHelper;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.screen.HwNotchUtils;
import com.valrerix.smarthome.utils.screen.OppoNotchUtils;
import com.valrerix.smarthome.utils.screen.XiaomiNotchUtils;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import com.valrerix.smarthome.ui.widget.dialog.ActionSheetDialog;

/**
 * 报警消息：全屏查看图片
 * */
public class SelroFenAlarmImageViewActivity extends AuthBaseActivity<SelroFenAlarmImageViewPresenter> implements PhotoViewFragment.PhotoViewListener {
    /**
     * Intent and bundle keys; onCreate and onSaveInstanceState use the same keys, so a saved
     * bundle is read the same way as the launching intent.
     */
    public static final String EXTRA_DEVICE_INFO = "SelroFenInfoEntity";
    public static final String EXTRA_ALARM_LIST = "SelroFenAlarmDto";
    public static final String EXTRA_CURRENT_POSITION = "currentPosition";

    public static final int REQUEST_CODE_WRITE_STORAGE = 101;

    public HackyViewPager viewPager;
    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public RelativeLayout titleBar;
    public TextView alarmTypeText;
    public TextView dateText;

    public SelroFenInfoEntity deviceInfo;
    /**
     * Shared list fetched from ValreRixAppManager, not from the intent; the pager count, page
     * labels and save target are all indexed into it.
     */
    public ArrayList<SelroFenAlarmDto> alarmList;
    /**
     * Page to open; only set by launchAtPosition or a saved bundle, so it is 0 otherwise.
     */
    public int currentPosition = 0;
    public SensorOrientationListener orientationListener;

    /**
     * No position extra is added here, so the screen opens on the first alarm; the list put in the
     * intent only marks that a list exists.
     */
    public static void launch(Activity activity, SelroFenInfoEntity selroFenInfoEntity, ArrayList<SelroFenAlarmDto> list) {
        Intent intent = new Intent(activity, SelroFenAlarmImageViewActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, selroFenInfoEntity);
        intent.putParcelableArrayListExtra(EXTRA_ALARM_LIST, list);
        activity.startActivity(intent);
    }

    @Override
    public SelroFenAlarmImageViewPresenter createPresenter() {
        return new SelroFenAlarmImageViewPresenter(this);
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        // Returning false turns off the base activity's connect dialog for this screen.
        return false;
    }

    /**
     * 设置current图片的position
     * */
    public static void launchAtPosition(Activity activity, SelroFenInfoEntity selroFenInfoEntity, ArrayList<SelroFenAlarmDto> list, int position) {
        Intent intent = new Intent(activity, SelroFenAlarmImageViewActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, selroFenInfoEntity);
        //只传一个空列表作为标记，页面里的列表从HuaYiAppManager中获取
        intent.putParcelableArrayListExtra(EXTRA_ALARM_LIST, new ArrayList<>());
        intent.putExtra(EXTRA_CURRENT_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * 初始化状态栏
     * */
    private void adapterNotchScreen() {
        // From Android P on, the cutout comes from window insets; on older systems vendor helpers
        // are asked instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            updateHeaderViewTarget27Up();
        }else{
            try {
                if (RomUtils.isOppo() && OppoNotchUtils.hasNotch(this)) {
                    // Oppo devices with a notch get a fixed top margin of 80 rather than a
                    // measured height.
                    updateHeaderViewTopMargin(80);
                }else if(RomUtils.isHuawei() && HwNotchUtils.hasNotch(this)){
                    // res[1] is used as the notch height for the margin and is logged as the
                    // height next to res[0] as the width.
                    int[] res = HwNotchUtils.getNotchSize(this);
                    updateHeaderViewTopMargin(res[1]);
                    Log.i("notch", "HuaWei Notch screen. width="+res[0]+",height="+res[1]);
                }else if(RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(this)){
                    updateHeaderViewTopMargin(XiaomiNotchUtils.getNotchHeight(this));
                }
            }catch (Exception e){
                Log.e("notch", "notch adapter failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * 适配全面屏
     * */
    private void updateHeaderViewTarget27Up() {
        final View decorView = getWindow().getDecorView();
        // Posting defers the work until the decor view is attached; before that,
        // getRootWindowInsets can return null and nothing would be applied.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if(windowInsets == null){
                        return;
                    }
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if(displayCutout == null){
                        return;
                    }
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if(rects == null || rects.size() == 0){
                        Log.e("notch", "no Notch");
                        return;
                    }
                    int topNotchHeight = 0;
                    // Only cutouts touching the top edge count, and the tallest wins. Example:
                    // rects with top/bottom 0/90 and 0/70 give 90, while a rect at top 1200 is
                    // ignored. If no rect touches the top, the margin is set to 0.
                    for (Rect rect : rects) {
                        if(rect.top == 0){
                            topNotchHeight = Math.max(topNotchHeight,rect.bottom);
                        }
                    }
                    Log.e("notch", "notch screen.topNotchHeight="+topNotchHeight);
                    updateHeaderViewTopMargin(topNotchHeight);
                }
            }
        });
    }

    /**
     * 修改title topMargin(状态栏不占屏)
     * */
    private void updateHeaderViewTopMargin(int scaleTop) {
        // Assumes the title bar's parent gives it MarginLayoutParams; the new params must be set
        // again for the change to lay out.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)titleBar.getLayoutParams();
        params.topMargin = scaleTop;
        titleBar.setLayoutParams(params);
    }

    /**
     * 弹出保存图片的提示框
     * */
    public void showSaveImageDialog() {
        // The one sheet item runs the permission-checked save path; cancelling or touching outside
        // just closes the sheet.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存图片到相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        requestCode_101_Success();
                    }
                })
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cutout mode is set before setContentView so the window can draw into the short-edge
        // cutout; without it the title bar margin would add to the system's own inset.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }else if(RomUtils.isHuawei() && HwNotchUtils.hasNotch(this)){
            HwNotchUtils.enableNotchDisplay(getWindow());
        }else if(RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(this)){
            XiaomiNotchUtils.enableNotchDisplay(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }

            if (intent.hasExtra(EXTRA_ALARM_LIST)) {
                // Only the presence of this extra matters: the list itself is always read from
                // ValreRixAppManager, so whatever list the caller put in the intent is not used here.
                // Callers must fill that shared list before starting this screen.
                alarmList = ValreRixAppManager.instance().getPresenter().getActivityStack();
            }

            if (intent.hasExtra(EXTRA_CURRENT_POSITION)) {
                currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
            }
        }

        // Saved state is read after the intent, so any saved device info or position overrides the
        // intent's values.
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
            }

            if(savedInstanceState.containsKey(EXTRA_ALARM_LIST)){
                // As with the intent, the saved list in the bundle only acts as a marker; the
                // shared list from ValreRixAppManager is used instead.
                alarmList = ValreRixAppManager.instance().getPresenter().getActivityStack();
            }

            if(savedInstanceState.containsKey(EXTRA_CURRENT_POSITION)) {
                currentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, 0);
            }
        }
        //获取手机横竖屏感应数据
        orientationListener = new SensorOrientationListener(this);
        orientationListener.enable();
        // Views must be found after setContentView, and titleBar must be set before
        // adapterNotchScreen runs at the end.
        setContentView(R.layout.hy_activity_ez_device_image_view);
        viewPager = findViewById(R.id.hack_view_pager);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        titleBar = findViewById(R.id.title_bar);

        alarmTypeText = findViewById(R.id.alarm_type_tv);
        dateText = findViewById(R.id.date_tv);

        moreButton.setVisibility(View.GONE);
        titleText.setText("详情");

        // Labels start from item 0. If currentPosition is not 0, setCurrentItem below fires
        // onPageSelected and replaces them. The list must exist and be non-empty here, or this
        // call throws.
        showAlarmInfo(alarmList.get(0));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FragmentPagerAdapter caches fragments by position, so getItem runs only for pages not
        // yet created.
        viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return alarmList.size();
            }

            @Override
            public Fragment getItem(int position) {
                SelroFenAlarmDto alarm = alarmList.get(position);
                // Any non-zero isEncrypt value is treated as encrypted, and the device's product
                // key is passed to the fragment with the URL.
                return PhotoViewFragment.newInstance(alarm.getAlarmPicUrl(),
                        deviceInfo.getProductKey(),
                        alarm.getIsEncrypt() != 0);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                SelroFenAlarmDto alarm = alarmList.get(position);
                showAlarmInfo(alarm);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after the page listener is attached, so moving away from page 0 updates the
        // labels.
        viewPager.setCurrentItem(currentPosition);
        adapterNotchScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disabling stops sensor callbacks that would otherwise keep calling
        // setRequestedOrientation on a destroyed activity.
        orientationListener.disable();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }

        if(alarmList != null) {
            // On restore, onCreate only checks that this key exists and reads the shared list
            // again, not this copy.
            outState.putParcelableArrayList(EXTRA_ALARM_LIST, alarmList);
        }

        // Keys are added before the super call.
        super.onSaveInstanceState(outState);
    }

    @AfterPermissionGranted(REQUEST_CODE_WRITE_STORAGE)
    public void requestCode_101_Success(){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(this, perms)){
            int position = viewPager.getCurrentItem();
            SelroFenAlarmDto alarm = alarmList.get(position);
            boolean isEncrypt = alarm.getIsEncrypt() != 0;
            String imageUrl = alarm.getAlarmPicUrl();
            String productKey = deviceInfo.productKey;
            mPresenter.loadImage(imageUrl, productKey, isEncrypt);
        }else{
            // Without the permission the request is made and nothing loads now; the message is the
            // explanation shown to the user.
            EasyPermissions.requestPermissions(this,
                    "没有写内存卡权限，无法保存图片，去设置权限",
                    REQUEST_CODE_WRITE_STORAGE, perms);
        }
    }

    @Override
    public void requestSaveImage() {
        showSaveImageDialog();
    }

    /**
     * The type code is mapped to a display name by SelroFenAlarmType, and the timestamp is
     * formatted by AlarmUtils.
     */
    public void showAlarmInfo(SelroFenAlarmDto alarm){
        int alarmType = alarm.getAlarmType();
        alarmTypeText.setText(SelroFenAlarmType.getAlarmTypeName(alarmType));
        long alarmTime = alarm.getAlarmTime();
        String formatAlarmTime = AlarmUtils.formatDateTime(alarmTime);
        dateText.setText(formatAlarmTime);
    }

    /**
     * Each save gets a random UUID file name, so repeated saves of the same alarm never overwrite
     * each other.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (SDCardHelper.isSDCardMounted()) {
            File saveDir = DeviceUtils.getCameraDirectory();
            File saveFile = new File(saveDir, UUID.randomUUID().toString() + ".jpg");
            boolean isSuccess = Tools.saveBitmap(saveFile, bitmap);
            if (isSuccess) {
                // The new file is scanned into the media index so it can show up in the gallery.
                DeviceUtils.scanMediaFile(this, saveFile);

                // The toast names DCIM/Camera only when the target directory path contains
                // "Camera"; otherwise it names DCIM.
                if (saveDir.getAbsolutePath().contains("Camera")) {
                    showToast("图片已经保存至DCIM/Camera文件夹");
                } else {
                    showToast("图片已经保存至DCIM文件夹");
                }
            } else {
                showToast(R.string.hy_save_failed);
            }
        } else {
            showToast("未找到内存卡，无法保存图片");
        }
    }

    /**
     * 获取手机横竖屏感应数据
     * */
    public class SensorOrientationListener extends OrientationEventListener {
        public SensorOrientationListener(Context context) {
            super(context);
        }

        public SensorOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        /**
         * The angle is 0–359 degrees of device rotation. The exact values 45, 135, 225 and 315,
         * and the unknown value -1 reported when the device lies flat, match no branch and leave
         * the orientation as it is.
         */
        @Override
        public void onOrientationChanged(int orientation) {

            // The currently requested orientation is checked first so the orientation is only
            // requested when it differs.
            int screenOrientation = getRequestedOrientation();
            // Example: 20 or 330 degrees requests portrait unless portrait is already requested;
            // an angle of exactly 9 is excluded from this request.
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {//设置竖屏
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) 
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                
            } else if (((orientation > 225) && (orientation < 315))) { //设置横屏
                // 226–314 degrees requests landscape.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) 
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                
            } else if (((orientation > 45) && (orientation < 135))) {// 设置反向横屏
                // 46–134 degrees requests reverse landscape.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) 
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                
            } else if (((orientation > 135) && (orientation < 225))) {//反向竖屏
                // 136–224 degrees requests reverse portrait.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) 
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                
            }
        }
    }

}
