/*
 * Shows a swipeable, full-screen pager of cloud message images for one appliance, with an event
 * label and a time for the page in view. onCreate reads the appliance, the message list and the
 * start index from the launching intent and lets saved state override them. It then builds the
 * pager and pushes the title bar below any display notch. A sensor-driven OrientationListener
 * rotates the screen while the activity lives and is disabled in onDestroy. Saving an image goes
 * from the action sheet to a storage permission check, then to the presenter's loadImage with the
 * current item's URL. saveBitmapToAlbum writes a bitmap to the camera folder. On resume, a
 * CODE_215 event that names this appliance's id closes the screen.
 */
package com.valrerix.smarthome.cat_eye.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;
import com.valrerix.smarthome.cat_eye.presenter.FenmeNoCloudMsgImageViewPresenter;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.ui.widget.view.HackyViewPager;
import com.valrerix.smarthome.utils.SDCardHelper;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.screen.HwNotchUtils;
import com.valrerix.smarthome.utils.screen.OppoNotchUtils;
import com.valrerix.smarthome.utils.screen.XiaomiNotchUtils;

import app.fenmeno.dialog.LayoutProvider;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import com.valrerix.smarthome.ui.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FenmeNoCloudMsgImageViewActivity
        extends AuthBaseActivity<FenmeNoCloudMsgImageViewPresenter>
        implements PhotoViewFragment.LoadingDialogListener,
        LayoutProvider {

    /**
     * start2 writes these keys and onCreate reads them, so the strings must stay identical in both
     * places.
     */
    public static final String KEY_APPLIANCE_INFO = "appliance_info";

    public static final String KEY_CLOUD_MSG = "cat_eye_cloud_msg";

    public static final String KEY_CURRENT_POSITION = "current_postion";

    public static final int REQUEST_CODE_WRITE_STORAGE = 101;

    /**
     * Formats message times given as milliseconds since the epoch; updateCloudMsgInfo uses it on
     * the main thread.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ApplianceInfoEntity applianceInfo;

    /**
     * The list starts empty, so if neither the intent nor saved state supplies one, the get call
     * in onCreate throws IndexOutOfBoundsException.
     */
    public ArrayList<CloudMsgDto> cloudMsgList = new ArrayList<>();

    /**
     * Set only from the intent or saved state; swiping pages updates the labels but not this
     * field.
     */
    public int currentPosition = 0;

    public HackyViewPager viewPager;
    public TextView moreButton;
    public TextView alarmTypeTextView;
    public TextView dateTextView;
    public ImageButton backButton;
    public RelativeLayout titleBar;
    public TextView titleTextView;
    public OrientationListener orientationListener;

    /**
     * The list travels as a parcelable array list, and currentPosition must be a valid index into
     * it.
     */
    public static void start2(Activity context, ApplianceInfoEntity applianceInfo, ArrayList<CloudMsgDto> cloudMsgList, int currentPosition) {
        Intent intent = new Intent(context, FenmeNoCloudMsgImageViewActivity.class);
        intent.putExtra(KEY_APPLIANCE_INFO, applianceInfo);
        intent.putParcelableArrayListExtra(KEY_CLOUD_MSG, cloudMsgList);
        intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
        context.startActivity(intent);
    }

    @Override
    public FenmeNoCloudMsgImageViewPresenter createPresenter() {
        return new FenmeNoCloudMsgImageViewPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cutout mode is set on the window attributes before setContentView, so content can
        // extend into a short-edge cutout. Older EMUI and MIUI builds use their vendor helpers
        // instead.
        if (Build.VERSION.SDK_INT >= 28){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        else if (RomUtils.isEmui() && HwNotchUtils.hasNotch(this)) {
            HwNotchUtils.useNotchArea(getWindow());
        } else if (RomUtils.isMiui() && XiaomiNotchUtils.hasNotch(this)) {
            XiaomiNotchUtils.useNotchArea(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_APPLIANCE_INFO)) {
                applianceInfo = intent.getParcelableExtra(KEY_APPLIANCE_INFO);
            }
            if (intent.hasExtra(KEY_CLOUD_MSG)) {
                cloudMsgList = intent.getParcelableArrayListExtra(KEY_CLOUD_MSG);
            }
            if (intent.hasExtra(KEY_CURRENT_POSITION)) {
                currentPosition = intent.getIntExtra(KEY_CURRENT_POSITION, 0);
            }
        }

        // Saved state is read after the intent, so on re-creation the saved list and position
        // replace the intent values.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_APPLIANCE_INFO)) {
                applianceInfo = savedInstanceState.getParcelable(KEY_APPLIANCE_INFO);
            }
            if (savedInstanceState.containsKey(KEY_CLOUD_MSG)) {
                cloudMsgList = savedInstanceState.getParcelableArrayList(KEY_CLOUD_MSG);
            }
            if (savedInstanceState.containsKey(KEY_CURRENT_POSITION)) {
                currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            }
        }
        // Enabled before the views exist; its callback only changes the requested window
        // orientation and does not touch the views.
        orientationListener = new OrientationListener(this);
        orientationListener.enable();
        initStatusBarColor();
        setContentView(R.layout.hy_activity_cat_eeye_cloud_msg_image_view);
        viewPager = (HackyViewPager) findViewById(R.id.hack_view_pager);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        alarmTypeTextView = (TextView) findViewById(R.id.alarm_type_tv);
        dateTextView = (TextView) findViewById(R.id.date_tv);

        moreButton.setVisibility(View.GONE);
        titleTextView.setText("详情");
        updateCloudMsgInfo(cloudMsgList.get(currentPosition));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter reads the cloudMsgList field each time, so if the field is
        // replaced the adapter uses the new list.
        viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {    // getCount
                return cloudMsgList.size();
            }

            @Override
            public Fragment getItem(int position) {  // getItem
                return PhotoViewFragment.newInstance(cloudMsgList.get(position));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCloudMsgInfo(cloudMsgList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The earlier updateCloudMsgInfo call is needed because setCurrentItem calls
        // onPageSelected only when the index differs from 0. With currentPosition 3 the labels
        // already show item 3, and onPageSelected(3) sets them again; with 0 no callback fires at
        // all.
        viewPager.setCurrentItem(currentPosition);
        adapterNotchScreen();
    }

    public void updateCloudMsgInfo(CloudMsgDto cloudMsgDto) {
        // Types "50" and "57" each set a fixed label. Any other type leaves the previous label
        // text in place, for example the one from the page viewed before.
        if ("50".equals(cloudMsgDto.eventType)) {
            alarmTypeTextView.setText("门铃");
        } else if ("57".equals(cloudMsgDto.eventType)) {
            alarmTypeTextView.setText("红外");
        }
        // The time field is read as milliseconds since the epoch.
        dateTextView.setText(DATE_FORMAT.format(new Date(cloudMsgDto.time)));
    }

    private void adapterNotchScreen() {
        // On API 28 and later the cutout is measured from window insets. Older versions ask vendor
        // helpers, and any exception is caught, so the title bar then keeps its layout margin.
        if (Build.VERSION.SDK_INT >= 28) {
            updateHeaderViewTarget27Up();
        }
        else {
            try {
                if (RomUtils.isOppo() && OppoNotchUtils.hasNotch(this)) {
                    // OPPO devices get a fixed margin of 80 instead of a measured height.
                    updateHeaderViewTopMargin(80);
                } else if (RomUtils.isEmui() && HwNotchUtils.hasNotch(this)) {
                    int[] notchSize = HwNotchUtils.getNotchSize(this);
                    // Index 1 of the returned array is the height and index 0 the width, as the
                    // log line shows.
                    updateHeaderViewTopMargin(notchSize[1]);
                    Log.i("notch", "HuaWei Notch screen. width=" + notchSize[0] + ",height="+ notchSize[1]);
                } else if (RomUtils.isMiui() && XiaomiNotchUtils.hasNotch(this)) {
                    updateHeaderViewTopMargin(XiaomiNotchUtils.getNotchHeight(this));
                }
            } catch (Exception e) {
                Log.e("notch", "notch adapter failed" );
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void updateHeaderViewTarget27Up() {
        final View decorView = getWindow().getDecorView();
        // Null insets, a null cutout or an empty list of bounding rects all return early and leave
        // the layout margin unchanged.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 28) {
                    // 需要在加载完成后才能获取。
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets == null)
                        return;
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout == null)
                        return;
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.e("notch", "no Notch");
                        return;
                    }
                    int topNotchHeight = 0;
                    // Only rects that start at the top edge count, and the tallest one wins. For
                    // example, rects (0,0)-(200,80) and (0,1900)-(100,2000) give 80, because the
                    // second does not start at top 0.
                    for (Rect rect : rects) {
                        if (rect.top == 0 && topNotchHeight < rect.bottom) {
                            topNotchHeight = rect.bottom;
                        }
                    }
                    Log.e("notch", "notch screen.topNotchHeight=" + topNotchHeight );
                    updateHeaderViewTopMargin(topNotchHeight);
                }
            }
        });
    }

    /**
     * The title bar is moved down with a top margin, not padding.
     */
    private  void updateHeaderViewTopMargin(int value) {
        // The title bar's layout params must be MarginLayoutParams or this cast fails.
        // setLayoutParams is needed so the new margin triggers a relayout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = value;
        titleBar.setLayoutParams(layoutParams);
    }

    public void showSaveImageDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("保存图片到相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        requestCode_101_Success();
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sensor callbacks, which would otherwise keep calling setRequestedOrientation
        // after the activity is destroyed.
        orientationListener.disable();
    }

    @Override
    public void requestSaveImage() {
        // Only opens the action sheet; the permission check waits until the user picks the item.
        showSaveImageDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list and position written here are read back in onCreate after the intent values, so
        // they take priority.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
        outState.putParcelableArrayList(KEY_CLOUD_MSG, cloudMsgList);
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        // Returns the appliance id, so applianceInfo must be set before this is called.
        return applianceInfo.id;
    }


    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The event is removed before it is examined, so it is handled once. Any Integer item
        // equal to applianceInfo.id closes the screen: items [4, 9] with id 9 finish it.
        // Non-Integer items are skipped.
        CodedResponse response = getEvent(ProtocolCodes.CODE_215);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_215);
            for (Object item : response.items) {
                if (item instanceof Integer) {
                    if (((Integer) item).intValue() == applianceInfo.id) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * An inner class, so the callback can call the activity's getResources and
     * setRequestedOrientation directly.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Angles run from 0 to 359 degrees, or ORIENTATION_UNKNOWN (-1) when the device lies
            // flat, which matches no branch. The exact boundaries 45, 135, 225 and 315 also match
            // no branch. So 270 requests landscape, 90 requests reverse landscape, and 315 changes
            // nothing.
            int currentOrientation = getResources().getConfiguration().orientation;
            // 竖屏
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
                // This branch checks the current configuration, while the other branches check the
                // requested orientation.
                if (currentOrientation != Configuration.ORIENTATION_PORTRAIT && orientation != 9) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // 横屏
            else if ((orientation > 225) && (orientation < 315)) {
                // These branches compare the requested orientation with ActivityInfo constants,
                // so the request is sent only when the wanted orientation differs.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if ((orientation > 45) && (orientation < 135)) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if ((orientation > 135) && (orientation < 225)) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_WRITE_STORAGE)
    public void requestCode_101_Success() {
        // If the permission is missing, requestPermissions asks for it. Because of the
        // AfterPermissionGranted annotation with the same request code, EasyPermissions runs this
        // method again after the grant.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Uses the pager's current item rather than currentPosition, so the saved picture is
            // the one on screen.
            int currentItem = viewPager.getCurrentItem();
            String rootUrl = ValreRixAppManager.instance().getAppSettings().getCloudMsgPictureUrl();
            // The full URL is the configured root URL followed directly by the message's fileName,
            // with no separator added.
            String rawUrl = rootUrl + cloudMsgList.get(currentItem).fileName;
            mPresenter.loadImage(rawUrl);
        } else {
            EasyPermissions.requestPermissions(this, "没有写内存卡权限，无法保存图片，去设置权限", REQUEST_CODE_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void saveBitmapToAlbum(Bitmap bitmap) {
        if (SDCardHelper.isExternalStorageMounted()) {
            File cameraDir = DeviceUtils.getCameraDirectory();
            // A random UUID name makes every save a new file, so an earlier picture is never
            // overwritten.
            File file = new File(cameraDir, UUID.randomUUID().toString() + ".jpg");
            if (Tools.saveBitmap(file, bitmap)) {
                // Scanning the saved file adds it to the media store so gallery apps can show it.
                DeviceUtils.scanMediaFile(this, file);
                // The toast names DCIM/Camera only when the returned directory path contains
                // "Camera".
                if (cameraDir.getAbsolutePath().contains("Camera"))
                    showToast("图片已经保存至DCIM/Camera文件夹");
                else
                    showToast("图片已经保存至DCIM文件夹");
            } else {
                showToast(R.string.hy_save_failed);
            }
        } else {
            showToast("未找到内存卡，无法保存图片");
        }
    }
}
