/*
 * Shows an invitation page for a share link and offers three ways to pass it on: a WeChat message,
 * the clipboard, or a saved picture of the QR card. onCreate reads a ShareLinkTokenDto extra and
 * builds the link by appending the current family's encrypted code and note to the token's URL.
 * The presenter turns that link into a QR bitmap and returns it through showQrCode. The family row
 * comes from the local DAO, looked up by the uid and family id held in UserPrefs. Saving the
 * picture first needs storage access: all-files access from Android 11 (API 30) onward, and the
 * two runtime storage permissions before that. When access is missing, a dialog leads to the
 * settings page or to the runtime request.
 */
package com.valrerix.smarthome.ui.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.presenter.permissions.InviteDeviceSharePresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.CodecUtils;
import app.util.DeviceUtils;

import java.io.File;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class InviteDeviceShareActivity extends AuthBaseActivity<InviteDeviceSharePresenter> {
    /**
     * Key under which start() puts the ShareLinkTokenDto and onCreate reads it back.
     */
    public static final String EXTRA_DEVICE = "device";

    public ImageButton backButton;
    public TextView titleTv;
    public LinearLayout wxLayout;
    public LinearLayout copyLayout;

    /**
     * Supplies the base URL that buildShareLink extends; it is set once in onCreate and read again
     * on each WeChat share.
     */
    public ShareLinkTokenDto shareLinkToken;

    public ImageView qrCodeImage;
    public RoundedImageView userIcon;
    public RelativeLayout saveLayout;
    public LinearLayout fullQrCodeLayout;
    /**
     * One request code is used for both the all-files settings screen and the runtime permission
     * request.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 2;
    /**
     * Runtime permissions checked only below API 30; on newer versions all-files access is checked
     * instead.
     */
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public ConfirmDialog storageDialog;

    @Override
    public InviteDeviceSharePresenter createPresenter() {
        return new InviteDeviceSharePresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to EasyPermissions, with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_invite_device_share_url);
        initStatusBarColor();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE)) {
                shareLinkToken = intent.getParcelableExtra(EXTRA_DEVICE);
            }
        }
        backButton = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        wxLayout = findViewById(R.id.wx_ll);
        copyLayout = findViewById(R.id.copy_ll);
        qrCodeImage = findViewById(R.id.qrcode_iv);
        userIcon = findViewById(R.id.user_icon_iv1);
        saveLayout = findViewById(R.id.login_btn_rl);
        fullQrCodeLayout = findViewById(R.id.full_qr_code_ll);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The link is built once here and shared by the copy handler and the QR request;
        // shareToWeChat builds its own copy at tap time. When no family row matches, this is an
        // empty string and an empty link is copied and encoded.
        String shareLink = buildShareLink();
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(shareLink);
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });
        // The presenter gets the finished link and sends the image back through showQrCode.
        mPresenter.generateQrCode(shareLink);
    }

    /**
     * Finds the family row that matches both the current uid and family id. It encrypts the family
     * note and the family code with AES/CBC/PKCS5Padding; the code is turned into a string first,
     * so a code of 1234 is encrypted as the text "1234". Each cipher result is treated as hex,
     * turned back into bytes and then Base64-encoded. The two values are appended to the token URL
     * as the FM and FN parameters.
     */
    public String buildShareLink() {
        FamilyInfoEntity familyInfoEntity = ValreRixAppManager.instance().getDaoSession().getFamilyInfoEntityDao().queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                FamilyInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId())
                ).limit(1).unique();
        // A missing family row gives an empty link instead of an exception, so the callers still
        // run.
        if(familyInfoEntity == null){
            return "";
        }

        String familyNote = familyInfoEntity.getFamilyNote();
        String encFamilyInfo = AESUtils.encryptWithIv(familyNote, "YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B", "AES/CBC/PKCS5Padding");
        String familyCodeEncode = AESUtils.encryptWithIv("" + familyInfoEntity.getFamilyCode(), "YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B", "AES/CBC/PKCS5Padding");

        String familyMsg = android.util.Base64.encodeToString(CodecUtils.hexToBytes(familyCodeEncode), android.util.Base64.DEFAULT);
        String nickName = android.util.Base64.encodeToString(CodecUtils.hexToBytes(encFamilyInfo), android.util.Base64.DEFAULT);

        // FM carries the encrypted family code and FN the encrypted family note, despite the local
        // variable names.
        String link = shareLinkToken.getUrl()+ "&FM="+familyMsg+"&FN="+nickName;
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the newlines
        // are removed to keep the URL on one line.
        String newLink = link.replace("\n", "");
        return newLink;
    }

    /**
     * Looks up the family row again and does nothing if it is missing. The message title is the
     * family note, a fixed text and the suffix from AppConstant. The request goes to a chat
     * session through the WeChat open SDK.
     */
    public void shareToWeChat() {
        Long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        FamilyInfoEntity familyInfoEntity = ValreRixAppManager.instance().getDaoSession().getFamilyInfoEntityDao().queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(uid),
                FamilyInfoEntityDao.Properties.familyId.eq(familyId)).build().unique();
        if (familyInfoEntity == null) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildShareLink();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = familyInfoEntity.getFamilyNote() +"分享链接" + AppConstant.getShareTitleSuffix();
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.thumb));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags the request so that a reply can be matched to it; the
        // current time in milliseconds differs on each tap.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").sendReq(req);
    }


    public void copyToClipboard(String text) {
        final ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The listener is registered before setPrimaryClip so it sees this change, and it removes
        // itself on the first change, so each copy shows one toast and listeners don't build up.
        cmb.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                cmb.removePrimaryClipChangedListener(this);
                showToast("链接已复制");
            }
        });
        ClipData clipData = ClipData.newPlainText("link", text);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * From API 30 on, the check is all-files access; below that, both runtime permissions must be
     * granted. If either check fails, the explanation dialog opens; otherwise the picture is saved
     * at once.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showStoragePermissionDialog();
            } else {
                saveQrCodeToAlbum();
            }
        } else {
            if (!hasPermissions(STORAGE_PERMISSIONS)) {
                showStoragePermissionDialog();
            } else {
                saveQrCodeToAlbum();
            }
        }
    }

    /**
     * A null or empty array counts as granted. The &= keeps the result false once any permission
     * is denied; for example, READ granted and WRITE denied gives false.
     */
    public boolean hasPermissions(String[] perms) {
        if (perms == null || perms.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String perm : perms) {
            allGranted &= ContextCompat.checkSelfPermission(getApplicationContext(), perm) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * Takes the QR card layout's drawing cache while caching is on, saves a bitmap made from it,
     * and only then turns the cache off. Each file gets a random UUID name, so earlier pictures
     * are not overwritten. The success message depends on whether the target path contains
     * "Camera".
     */
    public void saveQrCodeToAlbum() {
        File cameraDirectory = DeviceUtils.getCameraDirectory();
        File file = new File(cameraDirectory, UUID.randomUUID().toString() + ".jpg");
        fullQrCodeLayout.setDrawingCacheEnabled(true);
        Bitmap drawingCache = fullQrCodeLayout.getDrawingCache();
        boolean b = Tools.saveBitmap(file, Bitmap.createBitmap(drawingCache));
        fullQrCodeLayout.setDrawingCacheEnabled(false);
        if (b) {
            DeviceUtils.scanMediaFile(this, file);
            String s = cameraDirectory.getAbsolutePath();
            if (s.contains("Camera")) {
                showToast("图片已经保存至DCIM/Camera文件夹");
            } else {
                showToast("图片已经保存至DCIM文件夹");
            }
        } else {
            showToast(R.string.hy_save_failed);
        }
    }

    public void showStoragePermissionDialog() {
        // The dialog is built once and reused, but both click listeners are set again on every
        // call, which replaces the earlier ones.
        if (storageDialog == null) {
            storageDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            storageDialog.setCancelable(true);
            storageDialog.setCanceledOnTouchOutside(true);
            storageDialog.getTitleTv().setText(R.string.hy_prompt);
            storageDialog.getMsgTv().setText("为了保存用户的二维码信息，将获取设备存储权限！");
            storageDialog.getCancelTv().setText(R.string.hy_cancel);
            storageDialog.getOkTv().setText(R.string.hy_ok);
        }
        storageDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storageDialog.dismiss();
            }
        });
        storageDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storageDialog.dismiss();
                // From API 30 on, this opens the app's own all-files access page through a
                // package: URI; if access was granted meanwhile, nothing is launched. Below API 30
                // it makes the runtime request instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        android.net.Uri uri = android.net.Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_STORAGE_PERMISSION);
                    }
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(InviteDeviceShareActivity.this, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
                }
            }
        });
        storageDialog.show();
    }

    public void showUserIcon(UserEntity user) {
        // Builds the full URL from the avatar value and passes the default user icon resource
        // along to the loader.
        String buildImageUrl = Tools.buildImageUrl(user.getAvatar());
        Tools.loadImageUrl(userIcon, buildImageUrl, R.drawable.hy_user_default_icon);
    }


    public void showQrCode(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * Launcher for this screen; the caller must pass a non-null dto, because buildShareLink reads
     * its URL.
     */
    public static void start(Activity activity, ShareLinkTokenDto shareLinkTokenDto) {
        Intent intent = new Intent(activity, InviteDeviceShareActivity.class);
        intent.putExtra(EXTRA_DEVICE, shareLinkTokenDto);
        activity.startActivity(intent);
    }
}
