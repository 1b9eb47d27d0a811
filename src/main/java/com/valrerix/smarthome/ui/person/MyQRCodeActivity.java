/*
 * Shows the signed-in user's QR card, lets the user scan another code, and saves the card as an
 * image. onCreate asks MyQRCodePresenter for the user info and a QR bitmap, which refreshUserInfo,
 * showQrCode and showQrGenerateError display. Saving first checks storage access. On Android 11
 * and later it needs all-files access, granted on a system settings page and picked up in
 * onActivityResult. Earlier versions use the READ/WRITE runtime permissions, and a grant reruns
 * requestCode_101_Success through EasyPermissions. Both paths end in saveQrCodeImage, which
 * renders fullQrCodeLayout to a JPEG file.
 */
package com.valrerix.smarthome.ui.person;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.presenter.person.MyQRCodePresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import com.valrerix.smarthome.ui.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyQRCodeActivity extends AuthBaseActivity<MyQRCodePresenter> {

    public static final int SAVE_PERMISSION_REQUEST = 0x002;

    /**
     * These permissions are checked or requested only below Android 11; from Android 11 on, the
     * code uses Environment.isExternalStorageManager instead.
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Ties the camera prompt to openScanQrCodeActivity, which EasyPermissions calls again once the
     * camera permission is granted.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 99;


    public ImageButton backBtn;
    public TextView titleTv;
    public ImageView qrCodeBtn;
    public LinearLayout fullQrCodeLayout;
    public RoundedImageView userIconIv, userIconSecondIv;
    public TextView userNameTv;
    public TextView userPhoneTv;
    public TextView qrCodeTv;
    public ImageView qrCodeIv;
    public TextView qrDescTv;
    public RelativeLayout loginBtnLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_my_qr_code);
        initStatusBarColor();
        initView();
        mPresenter.loadUserInfo();
        mPresenter.createQrCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what lets it run the @AfterPermissionGranted methods
        // for CAMERA_PERMISSION_REQUEST and SAVE_PERMISSION_REQUEST after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Created lazily by showStoragePermissionDialog and reused on later calls.
     */
    public ConfirmDialog confirmDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page without granting access does nothing here, and so does
        // any version below 11. The older path finishes through EasyPermissions instead.
        if (requestCode == SAVE_PERMISSION_REQUEST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            saveQrCodeImage();
        }
    }

    /**
     * 打开摄像头，扫描二维码
     */
    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST)
    public void openScanQrCodeActivity() {
        // Without the CAMERA permission it asks first. A grant makes EasyPermissions call this
        // method again, which then takes this branch and opens the scanner.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.hy_scan_scan_camera_perssion_tip),
                    CAMERA_PERMISSION_REQUEST,
                    Manifest.permission.CAMERA);
        }
    }

    public void initView() {
        backBtn = findViewById(R.id.back_btn);
        qrCodeBtn = findViewById(R.id.qr_code_btn);
        fullQrCodeLayout = findViewById(R.id.full_qr_code_ll);
        userIconIv = findViewById(R.id.user_icon_iv);
        userNameTv = findViewById(R.id.user_name_tv);
        userPhoneTv = findViewById(R.id.user_phone_tv);
        qrCodeIv = findViewById(R.id.qrcode_iv);
        qrDescTv = findViewById(R.id.qr_desc);
        qrCodeTv = findViewById(R.id.qrcode_tv);
        userIconSecondIv = findViewById(R.id.user_icon_iv1);
        loginBtnLayout = findViewById(R.id.login_btn_rl);
        qrCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrcode 二维码
                openScanQrCodeActivity();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After showQrGenerateError, this text acts as the retry target: tapping it reloads the
        // user and regenerates the code.
        qrDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadUserInfo();
                mPresenter.createQrCode();
            }
        });
        // This button skips the action sheet from showSaveMenu and goes straight to the storage
        // check.
        loginBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });
    }

    /**
     * The same built URL goes to both avatar views, each falling back to the default icon
     * drawable.
     */
    public void loadUserIcon(String avatar){
        String url = Tools.buildImageUrl(avatar);
        Tools.loadImageUrl(userIconIv, url, R.drawable.hy_user_default_icon);
        Tools.loadImageUrl(userIconSecondIv, url, R.drawable.hy_user_default_icon);
    }

    /**
     * 刷新用户信息
     *
     * @param userEntity
     */
    public void refreshUserInfo(UserEntity userEntity) {
        loadUserIcon(userEntity.getAvatar());
        userNameTv.setText(userEntity.getNickname());
        // 用户手机号
        String phoneNum = UserPrefs.getInstance().getPhoneNum();
        String subPhoneNum = Tools.getSuffixAfterDash(phoneNum);
        userPhoneTv.setText(Tools.maskString(subPhoneNum));


        // 家庭名称
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        FamilyInfoEntityDao familyInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao();

        // Looks up the current family row for this user by both familyId and uid. When no row
        // matches or its name is empty, the generic my-family string is shown instead.
        FamilyInfoEntity familyInfoEntity = familyInfoEntityDao.queryBuilder().where(
                FamilyInfoEntityDao.Properties.familyId.eq(familyId),
                FamilyInfoEntityDao.Properties.uid.eq(userEntity.getUserId())
        ).unique();
        if (familyInfoEntity == null ||
                familyInfoEntity.getFamilyName() == null ||
                TextUtils.isEmpty(familyInfoEntity.getFamilyName())) {
            qrCodeTv.setText(getString(R.string.hy_my_family));
        } else {
            qrCodeTv.setText(familyInfoEntity.getFamilyName());
        }
    }

    public void showQrCode(Bitmap bitmap) {
        // Hides the retry text that showQrGenerateError may have shown, so the two views swap
        // back.
        qrDescTv.setVisibility(View.GONE);
        qrCodeIv.setVisibility(View.VISIBLE);
        qrCodeIv.setImageBitmap(bitmap);
    }

    /**
     * 显示保存至相册按钮
     */
    public void showSaveMenu() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.hy_save_qr_code_album), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int idx) {
                                // Sends the menu choice through the same check that
                                // EasyPermissions reruns after a grant.
                                requestCode_101_Success();
                            }
                        }).show();
    }

    /**
     * 保存图片到相册
     */
    public void saveQrCodeImage() {
        File picDir = DeviceUtils.getCameraDirectory();

        // A random UUID name keeps each save from overwriting an earlier image in the same folder.
        String picNane = UUID.randomUUID().toString() + ".jpg";
        File picFile = new File(picDir, picNane);

        // The drawing cache is switched on only for capturing the whole card, including avatar,
        // name and code. It is switched off again after the file is written.
        fullQrCodeLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(fullQrCodeLayout.getDrawingCache());

        boolean isSuccess = Tools.saveBitmap(picFile, bitmap);

        fullQrCodeLayout.setDrawingCacheEnabled(false);

        if (isSuccess) {
            DeviceUtils.scanMediaFile(this, picFile);
            // The toast picks its folder text by whether the returned directory path contains
            // Camera.
            if (picDir.getAbsolutePath().contains("Camera")) {
                showToast("图片已经保存至DCIM/Camera文件夹");
            } else {
                showToast("图片已经保存至DCIM文件夹");
            }
        } else {
            showToast(R.string.hy_save_failed);
        }
    }

    /**
     * 二维码生成失败
     */
    public void showQrGenerateError() {
        qrCodeIv.setVisibility(View.GONE);
        qrDescTv.setVisibility(View.VISIBLE);
        qrDescTv.setText("二维码生成失败，点击重试");
    }

    @Override
    public MyQRCodePresenter createPresenter() {
        return new MyQRCodePresenter(this);
    }

    /**
     * This runs again when SAVE_PERMISSION_REQUEST is granted. Without storage access it shows the explanation
     * dialog rather than saving.
     */
    @AfterPermissionGranted(SAVE_PERMISSION_REQUEST)
    public void requestCode_101_Success(){
        // Mirrors requestStoragePermission: all-files access from Android 11 on, and both runtime
        // permissions before that.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : hasStoragePermissions(storagePermissions)){
            saveQrCodeImage();
        }else{
            showStoragePermissionDialog();
        }
    }

    private void requestStoragePermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            if(!Environment.isExternalStorageManager()){

                showStoragePermissionDialog();
            }else{
                saveQrCodeImage();
            }
        }else{

            if(!hasStoragePermissions(storagePermissions)){
                showStoragePermissionDialog();
            }else{
                saveQrCodeImage();
            }
        }
    }

    public static void startStoragePermissionRequest(MyQRCodeActivity context){
        // Lets other code start the same save flow that the save button uses.
        context.requestStoragePermission();
    }

    public boolean hasStoragePermissions(String[] permissions){
        // A null or empty list counts as granted; otherwise every entry must be granted. For
        // example, READ granted but WRITE denied gives false.
        if(permissions==null||permissions.length==0)return true;
        boolean ok=true;
        for (String item:permissions){
            ok&= ContextCompat.checkSelfPermission(getApplicationContext(),item)==PackageManager.PERMISSION_GRANTED;
        }
        return ok;
    }

    public void showStoragePermissionDialog(){
        if(confirmDialog==null){
            confirmDialog=new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.getTitleTv().setText(R.string.hy_prompt);
            confirmDialog.getMsgTv().setText("为了保存用户的二维码信息，将获取设备存储权限！");
            confirmDialog.getCancelTv().setText(R.string.hy_cancel);
            confirmDialog.getOkTv().setText(R.string.hy_ok);
        }
        // Listeners are attached on every call, not only when the dialog is created, so the reused
        // dialog always gets fresh handlers.
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // 根据版本申请存储权限;
                // 11版本申请存储权限;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    // If access was already granted on Android 11+, OK only dismisses the dialog
                    // and nothing is saved from here.
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        // This opens the system page for all-files access on this package;
                        // onActivityResult saves once access is granted.
                        startActivityForResult(intent, SAVE_PERMISSION_REQUEST);
                    }
                }else{
                    // 10 版本以下;
                    androidx.core.app.ActivityCompat.requestPermissions(MyQRCodeActivity.this,storagePermissions,SAVE_PERMISSION_REQUEST);
                }
            }
        });
        confirmDialog.show();
    }
    /**
     * Both static accessors return the same mPresenter, so callers get the screen's one presenter
     * whichever accessor they use.
     */
    public static BasePresenter getRefreshPresenter(MyQRCodeActivity context){
        return context.mPresenter;
    }
    public static BasePresenter getQrPresenter(MyQRCodeActivity context){
        return context.mPresenter;
    }
    /**
     * 启动个人二维码
     *
     * @param context
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MyQRCodeActivity.class);
        // With SINGLE_TOP, an instance already on top of the task is reused instead of a second
        // copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}
