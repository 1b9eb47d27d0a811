/*
 * Shows a newly created share link: its title, expiry date, join limit, and either a masked phone
 * number or a member count, all read from the ShareLinkTokenDto passed in the intent. The link URL
 * is built once in onCreate by appending the current family's encrypted code and name to the
 * token's URL. That URL is then used for the clipboard copy and for the QR code the presenter is
 * asked to create; the WeChat share rebuilds it on each tap. showUserIcon and showQrCode are the
 * view methods that put the avatar and the QR bitmap on screen. Saving the QR card first passes a
 * storage-access check, and once access is granted it reaches saveQrCodeImage through
 * onActivityResult or through EasyPermissions.
 */
package com.valrerix.smarthome.ui.visitor;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.presenter.visitor.LinkCreateSuccessPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.valrerix.smarthome.R;
import app.util.ActivityStack3;
import app.util.ByteCodec;
import app.util.DeviceUtils;
import app.event.SubscribeRequestEvent;
import app.prefs.UserPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LinkCreateSuccessActivity extends AuthBaseActivity<LinkCreateSuccessPresenter> {

    /**
     * Intent extra key under which start stores the token and onCreate reads it back.
     */
    public static final String deviceExtraKey = "device";

    /**
     * Token handed over by start; every displayed field and the base link URL come from it, and
     * onCreate reads it before any view is filled.
     */
    public ShareLinkTokenDto shareLinkToken;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView linkTitleTv;
    public TextView linkTimeTv;
    public TextView joinTimeTitleTv;
    public TextView joinTimeTv;
    public TextView peopleNumTitleTv;
    public TextView peopleNumTv;
    public ImageView qrcodeIv;
    public RoundedImageView userIconIv;
    public LinearLayout wxLl;
    public LinearLayout copyLl;
    public RelativeLayout loginBtnRl;
    public LinearLayout fullQrCodeLl;

    /**
     * Used only for the link's expiry date; absolute join end times use dateTimeLocaleFormat
     * instead.
     */
    public SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public SimpleDateFormat dateTimeFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SimpleDateFormat dateTimeLocaleFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Built on first use by showStoragePermissionDialog and reused on every later call.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Runtime permissions checked and requested below Android 11; from Android 11 on, all-files
     * access is checked instead.
     */
    public static String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Request code shared by the runtime permission request, the settings-page launch and the
     * AfterPermissionGranted hook, so every grant path ends in the same save.
     */
    public static final int storageRequestCode = 2;

    /**
     * The token travels as a Parcelable extra, matching the getParcelableExtra call in onCreate.
     */
    public static void start(Activity activity, ShareLinkTokenDto device) {
        Intent intent = new Intent(activity, LinkCreateSuccessActivity.class);
        intent.putExtra(LinkCreateSuccessActivity.deviceExtraKey, device);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_link_create_success);
        initStatusBarColor();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(LinkCreateSuccessActivity.deviceExtraKey)) {
                shareLinkToken = intent.getParcelableExtra(LinkCreateSuccessActivity.deviceExtraKey);
            }
        }

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        linkTitleTv = findViewById(R.id.link_title_tv);
        linkTimeTv = findViewById(R.id.link_time_tv);
        joinTimeTv = findViewById(R.id.join_time_tv);

        peopleNumTv = findViewById(R.id.people_num_tv);

        wxLl = findViewById(R.id.wx_ll);
        copyLl = findViewById(R.id.copy_ll);

        qrcodeIv = findViewById(R.id.qrcode_iv);
        userIconIv = findViewById(R.id.user_icon_iv1);
        loginBtnRl = findViewById(R.id.login_btn_rl);
        fullQrCodeLl = findViewById(R.id.full_qr_code_ll);

        joinTimeTitleTv = findViewById(R.id.join_time_title_tv);
        peopleNumTitleTv = findViewById(R.id.people_num_title_tv);

        titleTv.setText("生成链接");
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText("完成");

        linkTitleTv.setText(shareLinkToken.getTitle());
        // The expiry is in epoch seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic before the Date is built.
        Date linkDate = new Date(shareLinkToken.getToken_expire_at() * 1000L);

        String expireTime = dateFormat.format(linkDate);
        linkTimeTv.setText(expireTime);

        Log.i("info", "getUseEndTime----" + shareLinkToken.getUseEndTime());

        // A zero use end time means the join limit is a duration in seconds (use_expire) rather
        // than a moment. Whole hours come from integer division: 7200 gives 2 hours, 90000 gives
        // 25 hours shown as 1 day 1 hour, 172800 gives 48 hours shown as 2 days, and anything
        // under 3600 rounds down to 0 and gets the unlimited text.
        if (shareLinkToken.getUseEndTime() == 0) {
            long hour = shareLinkToken.getUse_expire() / 60 / 60;
            if (hour == 0) {
                joinTimeTv.setText("无限制");
            } else if (hour < 24) {
                joinTimeTv.setText(hour + "小时");
            } else if (hour == 24) {
                long day = hour / 24;
                joinTimeTv.setText(day + "天");
            } else {
                long residue = hour % 24;
                if (residue == 0) {
                    long day = hour / 24;
                    joinTimeTv.setText(day + "天");
                } else {
                    long day = hour / 24;
                    joinTimeTv.setText(day + "天" + residue + "小时");
                }
            }
        } else {
            // A nonzero use end time is an epoch-seconds timestamp, shown as a full local date and
            // time.
            Date userEndDate = new Date(shareLinkToken.getUseEndTime() * 1000L);
            joinTimeTv.setText(dateTimeLocaleFormat.format(userEndDate));
        }

        // Object type 1 means the link targets one phone number, which is shown masked; any other
        // value shows the allowed number of people.
        if (shareLinkToken.getObject_type() == 1) {
            peopleNumTitleTv.setText("指定号码");
            String maskMobile = Tools.maskString(shareLinkToken.getMobile());
            peopleNumTv.setText(maskMobile);
        } else {
            peopleNumTitleTv.setText("加入家庭人数");
            peopleNumTv.setText(shareLinkToken.getPeople_number() + "人");
        }

        // Built once here, then captured by the copy listener and passed to the QR request; it is
        // an empty string when no matching family row exists.
        String linkUrl = buildLinkUrl();

        wxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeChat();
            }
        });

        copyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyLinkToClipboard(linkUrl);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the activities tracked by ActivityStack3 before opening the visitor
                // manager, then finishes this screen as well.
                ActivityStack3.getInstance().finishAll();
                VisitorManagerActivity.launch(LinkCreateSuccessActivity.this);
                finish();
            }
        });

        // The save button only starts the access check; the image is written once storage access
        // is confirmed.
        loginBtnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermission();
            }
        });

        mPresenter.loadUserInfo();

        mPresenter.createQrCode(linkUrl);
    }

    /**
     * Looks up the family row for the logged-in uid and the current family id; limit(1).unique()
     * yields that row or null. The family note and code are then appended as the FN and FM query
     * parameters.
     */
    public String buildLinkUrl() {
        FamilyInfoEntityDao familyInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao();

        FamilyInfoEntity familyInfoEntity = familyInfoEntityDao.queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()), FamilyInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId())).limit(1).unique();

        // Without a family row no FM/FN parameters can be added, so an empty string is returned
        // instead of the bare token URL.
        if (familyInfoEntity == null) {
            return "";
        }

        // Family name and code are encrypted, hex-decoded and Base64-encoded into the link, with the
        // key and IV the other family links (InviteMembersShareActivity) use
        String encryptKey = "YOUR_AES_KEY_16B";
        String encryptIv = "YOUR_AES_KEY_16B";
        String familyName = AESUtils.encryptWithIv(familyInfoEntity.getFamilyNote(), encryptKey, encryptIv, "AES/CBC/PKCS5Padding");
        // The family code is turned into a string first because the encryption helper takes text.
        String familyCode = AESUtils.encryptWithIv(familyInfoEntity.getFamilyCode() + "", encryptKey, encryptIv, "AES/CBC/PKCS5Padding");

        String familyCodeBase64 = Base64.encodeToString(ByteCodec.hexToBytes(familyCode), Base64.DEFAULT);
        String familyNameBase64 = Base64.encodeToString(ByteCodec.hexToBytes(familyName), Base64.DEFAULT);

        String linkUrl = shareLinkToken.getUrl();

        linkUrl = linkUrl + "&FM=" + familyCodeBase64;
        linkUrl = linkUrl + "&FN=" + familyNameBase64;
        // Base64.DEFAULT wraps its output with line breaks and ends it with a newline; removing
        // every newline keeps the URL on one line.
        linkUrl = linkUrl.replace("\n", "");
        Log.i("info", "link url-----" + linkUrl);

        return linkUrl;
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fires on every pause, including when the screen is left for WeChat, the settings page or
        // the permission prompt.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public LinkCreateSuccessPresenter createPresenter() {
        return new LinkCreateSuccessPresenter(this);
    }

    /**
     * Resolves the avatar path to a full URL and loads it, with the default user icon as the
     * fallback.
     */
    public void showUserIcon(UserEntity userEntity) {
        String dataUrl = Tools.buildImageUrl(userEntity.getAvatar());
        Tools.loadImageUrl(userIconIv, dataUrl, R.drawable.hy_user_default_icon);
    }

    public void showQrCode(Bitmap  qrCodeBitmap) {
        qrcodeIv.setImageBitmap(qrCodeBitmap);
    }

    /**
     * Renders the whole QR card layout, not just the QR bitmap, to a JPEG in the camera directory.
     * Each file gets a random UUID name, so repeated saves do not overwrite each other.
     */
    public void saveQrCodeImage() {
        File baseDir = DeviceUtils.getCameraDirectory();

        File imageFile = new File(baseDir, UUID.randomUUID().toString() + ".jpg");

        fullQrCodeLl.setDrawingCacheEnabled(true);

        // createBitmap copies the drawing cache before the cache is disabled on the next line,
        // because turning the cache off discards the cached bitmap.
        boolean imageSaved = Tools.saveBitmap(imageFile, Bitmap.createBitmap(fullQrCodeLl.getDrawingCache()));

        fullQrCodeLl.setDrawingCacheEnabled(false);

        if (imageSaved) {
            // 刷新媒体索引
            DeviceUtils.scanMediaFile(this, imageFile);

            // The toast names DCIM/Camera only when the chosen directory's path contains Camera.
            if (baseDir.getAbsolutePath().contains("Camera")) {
                showToast("图片已经保存至DCIM/Camera文件夹");
            } else {
                showToast("图片已经保存至DCIM文件夹");
            }
        } else {
            showToast(R.string.hy_save_failed);
        }
    }

    /**
     * Rebuilds the link URL on every tap instead of reusing the one from onCreate. It sends that
     * URL to a WeChat chat (WXSceneSession) as a web page card titled with the link title and
     * carrying a bundled thumbnail.
     */
    public void shareToWeChat() {
        Gson gson = new Gson();
        Log.i("info", "link token-----" + gson.toJson(shareLinkToken));

        String url = buildLinkUrl();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareLinkToken.getTitle();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * Only the button listeners are reattached on each call. OK dismisses the dialog; from Android
     * 11 it opens the all-files access settings page for a result, which onActivityResult handles.
     * Below Android 11 it requests both runtime storage permissions, and the answer reaches
     * onRequestPermissionsResult.
     */
    public void showStoragePermissionDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);

            TextView titleTv = confirmDialog.getTitleTv();
            titleTv.setText(R.string.hy_prompt);

            TextView msgTv = confirmDialog.getMsgTv();
            msgTv.setText("为了保存用户的二维码信息，将获取设备存储权限！");

            TextView cancelTv = confirmDialog.getCancelTv();
            cancelTv.setText(R.string.hy_cancel);

            TextView okTv = confirmDialog.getOkTv();
            okTv.setText(R.string.hy_ok);
        }

        TextView cancelTv = confirmDialog.getCancelTv();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        TextView okTv = confirmDialog.getOkTv();
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //隐式意图调用权限管理页面
                    if (!Environment.isExternalStorageManager()) {
                        Intent permissionIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The package URI points the settings page at this app rather than at the
                        // general list.
                        permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(permissionIntent, storageRequestCode);
                    }
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(LinkCreateSuccessActivity.this, storagePermissions, storageRequestCode);
                }
            }
        });

        confirmDialog.show();
    }

    /**
     * Entry point for saving. EasyPermissions also re-runs it when the runtime request with
     * storageRequestCode is fully granted, so the save completes without another tap.
     */
    @AfterPermissionGranted(storageRequestCode)
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showStoragePermissionDialog();
            } else {
                saveQrCodeImage();
            }
        } else {
            if (!hasStoragePermissions(storagePermissions)) {
                showStoragePermissionDialog();
            } else {
                saveQrCodeImage();
            }
        }
    }

    /**
     * Returns true for a null or empty array. Otherwise it ANDs the grant state of every
     * permission, so a single denied permission makes the result false.
     */
    public boolean hasStoragePermissions(String[] perms) {
        if (perms == null || perms.length == 0) {
            return true;
        }

        boolean hasPermission = true;
        for (String perm : perms) {
            hasPermission &= ContextCompat.checkSelfPermission(getApplicationContext(), perm) == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }

    /**
     * The listener is added before the clip is set so that it sees this change. It removes itself
     * on the first change, so each copy shows the toast once and listeners do not build up.
     */
    public void copyLinkToClipboard(String url) {
        // 复制文本到剪贴板
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                clipboardManager.removePrimaryClipChangedListener(this);
                showToast("链接已复制");
            }
        });
        ClipData clipData = ClipData.newPlainText("link", url);
        clipboardManager.setPrimaryClip(clipData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls the AfterPermissionGranted method for storageRequestCode once all
        // requested permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the all-files access settings page. It saves only on Android 11 and later when
        // access is now granted; a cancel or a refusal does nothing.
        if (requestCode == storageRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            saveQrCodeImage();
        }
    }
}
