/*
 * Shows the signed-in user's profile and lets them edit the nickname, gender and birthday, change
 * the avatar, and bind or unbind WeChat. The editors only change the on-screen text,
 * `birthdayMillis` and the `modified` flag. The save button reads those values back, builds a
 * `ModifyUserInfo` and hands it to the presenter. An avatar change runs camera or gallery, then
 * the system crop screen, then `mPresenter.uploadAvatar`. The steps share the `cameraFile`,
 * `galleryUri` and `cropFile` fields, so each must be set before the activity result that reads it
 * arrives. `fillUserInfo`, `loadIcon`, `resetModified` and `refreshWxStatus` are public so the
 * screen can be refilled from outside this class.
 */
package com.valrerix.smarthome.ui.person;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.baselibrary.utils.OSUtils;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.ModifyUserInfo;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.presenter.person.UserInfoPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.utils.GetImagePath;
import com.valrerix.smarthome.utils.NetWorkUtils;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import app.event.ExpiryHolder;
import app.event.MessageHolder;
import app.download.StatusCodeRuntimeException;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.wechat.login.WeChatLoginManager;
import app.wechat.login.WeChatUserInfoCallback;
import g.h.a.dialog.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息
 */
public class UserInfoActivity extends AuthBaseActivity<UserInfoPresenter> {
    /**
     * EasyPermissions carries this code back so that `openCamera`, annotated with it, runs again
     * once camera and storage access are granted.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 101;
    public static final int REQUEST_STORAGE_PERMISSION = 100;
    /**
     * Activity request codes routed by `onActivityResult`: 1 is the camera capture, 2 the crop
     * result, 3 and 4 gallery picks. 4 is chosen on API 24 and above and passes through the
     * storage check in `toPhotoZoom`; 3 goes straight to cropping.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CROP = 2;
    public static final int REQUEST_GALLERY = 3;
    public static final int REQUEST_GALLERY_KITKAT = 4;
    public ConfirmDialog permissionDialog;    //权限弹窗
    /**
     * Capture target written by the camera app; `onActivityResult` rebuilds a Uri from it for
     * REQUEST_CAMERA, so it must still point at the same file when that result arrives.
     * `openGallery` reassigns it too.
     */
    public File cameraFile = null;
    /**
     * Assigned by `startPhotoZoom` before the crop screen starts and uploaded when REQUEST_CROP
     * returns OK; `deleteCropFileIfNeeded` may remove it afterwards.
     */
    public File cropFile = null;
    /**
     * Holds the picked image between the REQUEST_GALLERY_KITKAT result and `toPhotoZoom`, which
     * can rerun later after a permission grant and so reads it from here rather than from a
     * parameter.
     */
    public Uri galleryUri = null;
    public SheetTwoDialog photoSheetDialog;   //修改拍照框
    public NickNameModifyDialog nickNameDialog;   //修改昵称
    private LengthLimitWatcher nickNameWatcher;
    public SheetTwoDialog sexSheetDialog;     //修改性别
    public DatePickerDialog datePicker;       //选择出生日期
    /**
     * Display pattern shared by the birthday picker callback and `fillUserInfo`;
     * `SimpleDateFormat` keeps internal state, so calls on it should stay on the UI thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Birthday in epoch milliseconds, or null/0 when none is known. The save handler divides by
     * 1000 to send seconds, and `fillUserInfo` multiplies the server's seconds by 1000.
     */
    public Long birthdayMillis;
    /**
     * Last request built by the save button, kept so `onResumeUpdate` can send it again when a
     * CODE_402 holder carries a value other than 1 or 2.
     */
    public ModifyUserInfo modifyUserInfo;
    public ConfirmDialog bindWxDialog;      //绑定微信
    public ConfirmDialog unbindWxDialog;    //解绑微信dialog
    public ConfirmDialog bindWxPromptDialog;     //绑定微信提示框
    /**
     * Nickname from the server, used to prefill the nickname dialog; it starts empty so the dialog
     * has a non-null value before `fillUserInfo` runs.
     */
    public String nickName = "";
    /**
     * The part of the mobile number after the dash, passed on to the password reset screen.
     */
    public String phone;
    /**
     * Set by the sex, birthday and nickname editors and cleared only by `resetModified`; only the
     * toolbar back button consults it.
     */
    public boolean modified;
    /**
     * Open id read from `UserPrefs` by `refreshWxStatus`; empty means unbound and makes the WeChat
     * row offer binding rather than unbinding.
     */
    public String wxId;


    /**
     * `FLAG_ACTIVITY_SINGLE_TOP` reuses an instance already on top of the task instead of stacking
     * a second copy.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Answers false to the base activity's query for this screen.
     */
    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    /**
     * Shows the explanatory dialog if any one of camera, write-storage or read-storage is missing,
     * and does nothing when all three are granted. The system request itself only happens if the
     * user confirms in that dialog.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，弹框申请权限
            showPermissionDialog();
        }
    }

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView userNameTv;
    public TextView userPhoneTv;
    public RoundedImageView userIconIv;
    public LinearLayout nickLl;
    public TextView nickTv;
    public LinearLayout sexLl;
    public TextView sexTv;
    public LinearLayout birthdayLl;
    public TextView birthTv;
    public LinearLayout userLl;
    public TextView userTv;
    public LinearLayout spareLl;
    public TextView spareTv;
    public LinearLayout pwdModifyLl;
    public RelativeLayout loginOutRl;
    public LinearLayout wxLl;
    public TextView wxTv;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Every `findViewById` below depends on this layout having been set first; a lookup made
        // before it would return null.
        setContentView(R.layout.hy_activity_basic_info_input);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        userNameTv = findViewById(R.id.user_name_tv);
        userPhoneTv = findViewById(R.id.user_phone_tv);
        userIconIv = findViewById(R.id.user_icon_iv);
        nickLl = findViewById(R.id.nick_ll);
        nickTv = findViewById(R.id.nick_tv);
        sexLl = findViewById(R.id.sex_ll);
        sexTv = findViewById(R.id.sex_tv);
        birthdayLl = findViewById(R.id.birthday_ll);
        birthTv = findViewById(R.id.birth_tv);
        userLl = findViewById(R.id.user_ll);
        userTv = findViewById(R.id.user_tv);
        pwdModifyLl = findViewById(R.id.pwd_modify_ll);
        loginOutRl = findViewById(R.id.login_out_rl);
        wxLl = findViewById(R.id.wx_ll);
        wxTv = findViewById(R.id.wx_tv);
        // Builds the activity component on top of the application component held by the app
        // manager singleton, and injects this activity's fields.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        titleTv.setText(R.string.hy_personal_information);
        // The toolbar's extra button is reused as the save action.
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_save);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unsaved edits the back button only shows the app's unsaved-changes tip, and
                // the screen stays open.
                if (modified) {
                    ValreRixAppManager.instance().getDialogHelper().showUnsavedTip(UserInfoActivity.this);
                } else {
                    onBackPressed();
                }
            }
        });
        // Runs before the WeChat row gets its listener, so `wxId` is already filled when the row
        // can first be tapped.
        refreshWxStatus();
        //微信绑定
        wxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty open id leads to the bind prompt; any stored id leads to the unbind
                // confirmation.
                if (TextUtils.isEmpty(wxId)) {
                    showBindWxPromptDialog();
                } else {
                    showUnbindWxDialog();
                }
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values come from the displayed text rather than from fields, so whatever the
                // editors last wrote into `nickTv` and `sexTv` is what gets saved.
                String access_token = UserPrefs.getInstance().getAccessToken();
                String nick = nickTv.getText().toString().trim();
                String sex = sexTv.getText().toString().trim();
                // Maps the localized label back to the server's gender code; for example, the male
                // label becomes "M". Any other text passes through unchanged, and an empty one is
                // rejected below.
                if (sex.equals(getString(R.string.hy_male))) {
                    sex = "M";
                } else if (sex.equals(getString(R.string.hy_female))) {
                    sex = "F";
                }
                // The network check comes before field validation, so offline users see only the
                // network toast.
                if (!NetWorkUtils.isNetworkAvailable(UserInfoActivity.this)) {
                    UserInfoActivity.this.showToast("网络开小差了，请稍后重试");
                    return;
                }
                if (TextUtils.isEmpty(nick)) {
                    showToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    showToast("请选择性别");
                    return;
                }
                // A new request is built on every save and kept in the field for a possible resend
                // from `onResumeUpdate`.
                modifyUserInfo = new ModifyUserInfo();
                modifyUserInfo.setAccess_token(access_token);
                modifyUserInfo.setGender(sex);
                modifyUserInfo.setName(nick);
                modifyUserInfo.setNick(nick);
                // Birth is set on the request only when a date is known; null or 0 leaves it
                // unset.
                if (birthdayMillis != null && birthdayMillis != 0) {
                    // Rejects a birthday that is not strictly in the past; a value equal to the
                    // current millisecond fails because the difference is 0.
                    if ((System.currentTimeMillis() - birthdayMillis) <= 0) {
                        showToast("请选择有效的出生日期");
                        return;
                    }
                    Calendar birth = Calendar.getInstance();
                    birth.setTimeInMillis(birthdayMillis);
                    // Moves the time to 00:01:00.001 local time on the chosen day and writes it
                    // back to the field. A date stored at 00:00:00.000 therefore becomes 60001 ms
                    // later, and the request carries 00:01:00 as whole seconds.
                    birth.set(Calendar.HOUR_OF_DAY, 0);
                    birth.set(Calendar.MINUTE, 1);
                    birth.set(Calendar.SECOND, 0);
                    birth.set(Calendar.MILLISECOND, 1);
                    birthdayMillis = birth.getTimeInMillis();
                    modifyUserInfo.setBirth(birthdayMillis / 1000);
                }
                // A nickname containing a sensitive word only shows a toast; no request is sent.
                if (SensitiveWordUtil.containsSensitiveWord(nick)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    mPresenter.modifyInfo(modifyUserInfo);
                }
            }
        });
        userIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSheet();
            }
        });
        birthdayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
        nickLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNickNameDialog();
            }
        });
        loginOutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();

            }
        });
        sexLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexSheet();
            }
        });
        sexLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexSheet();
            }
        });
        pwdModifyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password reset flow prefilled with the number stored by
                // `fillUserInfo`; `phone` is null until that has run.
                RegisterForgetPwdActivity.startForgetPwdWithPhone(UserInfoActivity.this,phone);
            }
        });
        // Asks the presenter for the profile, then checks permissions, which may pop the
        // permission dialog on top of the screen when it opens.
        mPresenter.loadUserInfo();
        checkPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // A pending CODE_13 event triggers a fresh profile load.
        CodedResponse event = getEvent(ProtocolCodes.CODE_13);
        if (event != null) {
            mPresenter.loadUserInfo();
        }
        CodedResponse response = getGlobalEvent(ProtocolCodes.CODE_402);
        if (response != null) {
            // The global event is removed before it is handled, so the same response is not
            // handled again on the next resume.
            removeGlobalEvent(ProtocolCodes.CODE_402);
            // Each `ExpiryHolder` is handled on its own. Value 1 and value 2 each show their own
            // message, and any other value resends the last saved request if one was built, once
            // per such holder.
            for (Object object : response.items) {
                if (object instanceof ExpiryHolder) {
                    ExpiryHolder holder = (ExpiryHolder) object;
                    if (holder.value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (holder.value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        if (modifyUserInfo != null) {
                            mPresenter.modifyInfo(modifyUserInfo);
                        }
                    }
                }
            }
        }
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    public void openCamera() {
        String[] permissionArray =
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissionArray)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle the capture intent, nothing happens and no feedback is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                File path = new File(getSDPath(this));
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The fixed name means each capture replaces the previous one. Deleting the file
                // first keeps an old image from being cropped if the camera writes nothing.
                cameraFile = new File(path, "user_from_camera.png");
                cameraFile.delete();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    Uri uri = FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                }
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } else {
            EasyPermissions.requestPermissions(UserInfoActivity.this, "没有使用相机的权限或访问内存卡权限，无法拍照", REQUEST_CAMERA_PERMISSION, permissionArray);
        }
    }

    /**
     * Builds the pick intent inside an Rx chain so that a missing gallery app becomes an error
     * routed to the second consumer. Both schedulers are the main thread, so every step runs
     * there.
     */
    public void openGallery() {
        final File path = new File(getSDPath(this), Environment.DIRECTORY_PICTURES);
        Log.i("info", "path---" + path);
        if (!path.exists()) {
            path.mkdirs();
        }
        // Points `cameraFile` at a gallery-named file and deletes it. The picked image itself
        // comes back through `data.getData()` in `onActivityResult`.
        cameraFile = new File(path, "user_from_gallery.png");
        cameraFile.delete();
        // The FileProvider Uri is computed on every API level before `map` runs, even though it is
        // only attached to the intent on API 24 and above.
        Observable.just(FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), cameraFile))
                .map(new Function<Uri, Intent>() {
                    @Override
                    public Intent apply(Uri uri) throws Exception {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        final int requestCode;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            requestCode = REQUEST_GALLERY_KITKAT;
                        } else {
                            requestCode = REQUEST_GALLERY;
                        }
                        // The chosen request code rides in an extra so the subscriber can read it
                        // back out of the intent; it defaults to 0 if the extra is absent.
                        intent.putExtra("request_code", requestCode);
                        List<ResolveInfo> query = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // An empty result means no activity answers ACTION_PICK for images; the
                        // error with status 1 is turned into the "no gallery" message below.
                        if (query.size() <= 0) {//如果没找到系统相册
                            throw new StatusCodeRuntimeException(1, "没有找到系统相册");
                        }
                        return intent;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        int requestCode = intent.getIntExtra("request_code", 0);
                        startActivityForResult(intent, requestCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both failures are posted as `MessageHolder` events on the default
                        // EventBus rather than shown here, so a subscriber elsewhere must display
                        // them.
                        if (throwable instanceof StatusCodeRuntimeException) {
                            EventBus.getDefault().post(new MessageHolder("没有找到系统相册"));
                        } else {
                            EventBus.getDefault().post(new MessageHolder("打开相册失败，请重试"));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK is handled; cancelled or failed results go straight to super.
        if (RESULT_OK == resultCode) {
            try {
                if (requestCode == REQUEST_CAMERA) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The capture Uri is rebuilt the same way `openCamera` built it, so the
                        // crop screen reads the file the camera wrote.
                        uri = FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(UserInfoActivity.this), cameraFile);
                    } else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    startPhotoZoom(uri);
                } else if (requestCode == REQUEST_CROP) {
                    mPresenter.uploadAvatar(cropFile);
                } else if (REQUEST_GALLERY_KITKAT == requestCode) {
                    // The Uri is parked in `galleryUri` because `toPhotoZoom` may first need a
                    // storage permission and then rerun with no arguments.
                    galleryUri = data.getData();
                    toPhotoZoom();
                } else if (REQUEST_GALLERY == requestCode) {
                    startPhotoZoom(data.getData());
                }
            } catch (final Exception e) {
                // A `StatusCodeRuntimeException` carries its own message, for example the
                // missing-image text thrown by `startPhotoZoom`. Any other exception, such as a
                // null `data` intent, shows the generic upload failure toast.
                if (e instanceof StatusCodeRuntimeException) {
                    String message = ((StatusCodeRuntimeException) e).desc;
                    showToast(message);
                } else {
                    showToast("上传图片失败，请重试");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the system crop action on `uri`, writing a 200x200 PNG to `cropFile` under the
     * Pictures folder of `getSDPath`, with the result returned as REQUEST_CROP. Throws status 2
     * when, on API 19 to 23, the Uri does not lead to an existing file.
     */
    public void startPhotoZoom(Uri uri) throws StatusCodeRuntimeException {
        File path = new File(getSDPath(this), Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdirs();
        }
        cropFile = new File(path, "user_from_crop.png");
        // Any previous crop output is deleted first, so an upload after REQUEST_CROP never sends
        // an older image.
        cropFile.delete();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        final Uri cropUri;
        // On API 24 and above the source Uri is passed on unchanged, together with read and write
        // grant flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropUri = Uri.fromFile(cropFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);//输出文件,通过这个参数来控制是否获取全尺寸图片
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cropUri = Uri.fromFile(cropFile);
            // On API 19 to 23 the Uri is first resolved to a file path; a null path and a missing
            // file both raise the same status 2 error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String url = GetImagePath.getPath(this, uri);
                if(url == null){
                    throw new StatusCodeRuntimeException(2, "该图片不存在");
                }
                File imgFile = new File(url);
                if(!imgFile.exists()){
                    throw new StatusCodeRuntimeException(2, "该图片不存在");
                }else{
                    intent.setDataAndType(Uri.fromFile(imgFile), "image/*");
                }
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        }
        // Requests a square (1:1) crop scaled to 200x200. `return-data` false makes the cropper
        // write through `EXTRA_OUTPUT` instead of returning a bitmap in the intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Without write-storage access this only requests it, and EasyPermissions reruns the method
     * after the grant using the saved `galleryUri`. With access, it resolves the Uri to a path,
     * wraps that path in a FileProvider Uri and starts cropping; a null path shows a failure toast
     * instead.
     */
    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    public void toPhotoZoom() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//有权限
            String url = GetImagePath.getPath(UserInfoActivity.this, galleryUri);
            if (url != null) {
                File file = new File(url);
                Uri uri = FileProvider.getUriForFile(UserInfoActivity.this, DeviceUtils.getFileProviderAuthority(UserInfoActivity.this), file);
                startPhotoZoom(uri);
            } else {
                showToast("设置头像失败，请重试");
            }
        } else {
            EasyPermissions.requestPermissions(UserInfoActivity.this, "无法访问内存卡，不能存储裁剪后的图片", REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Returns the root of shared external storage. On API 29 and above it walks up from the app's
     * external files directory until the path no longer contains "/Android", so
     * /storage/emulated/0/Android/data/<pkg>/files ends at /storage/emulated/0. Below API 29 it
     * uses the legacy external storage directory, and without mounted media it falls back to the
     * system root directory. `requireNonNull` throws if no external files directory is available.
     */
    public static String getSDPath(Context context) {
        String path = "";
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File dataDir = context.getExternalFilesDir("");
                do {
                    dataDir = Objects.requireNonNull(dataDir).getParentFile();
                } while (Objects.requireNonNull(dataDir).getAbsolutePath().contains("/Android"));
                path = Objects.requireNonNull(dataDir).getAbsolutePath();
            } else {
                path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
            }
        } else {
            path = Environment.getRootDirectory().toString();
        }
        return path;
    }

    //权限提示弹窗
    public void showPermissionDialog() {
        // The dialog is created and styled once and then reused; its click listeners are
        // reattached on every call.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            permissionDialog.setCancelable(true);
            permissionDialog.setCanceledOnTouchOutside(true);
            permissionDialog.getTitleTv().setText(R.string.hy_prompt);
            permissionDialog.getMsgTv().setText("为了使用系统扫码功能和显示个人头像信息，需要获取设备存储和相机权限！");
            permissionDialog.getCancelTv().setText(R.string.hy_cancel);
            permissionDialog.getOkTv().setText(R.string.hy_ok);
        }
        permissionDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                // Uses `ActivityCompat` with request code 1 rather than either
                // `@AfterPermissionGranted` code, so granting here does not itself launch the
                // camera or the crop.
                ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        });
        permissionDialog.show();
    }

    //修改拍照弹窗
    public void showPhotoSheet() {
        // Cached like the other sheets; its labels and listeners are reset on each show, and each
        // item dismisses the sheet before starting its flow.
        if (photoSheetDialog == null) {
            photoSheetDialog = new SheetTwoDialog(this, DialogTypeConstant.PHOTO_SELECT);
            photoSheetDialog.setCancelable(true);
            photoSheetDialog.setCanceledOnTouchOutside(true);
        }
        photoSheetDialog.getOneItem().setText(R.string.hy_take_pictures);
        photoSheetDialog.getTwoItem().setText(R.string.hy_choose_album);
        photoSheetDialog.getCancelTv().setText(R.string.hy_cancel);
        photoSheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSheetDialog.dismiss();
                openCamera();
            }
        });
        photoSheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSheetDialog.dismiss();
                openGallery();
            }
        });
        photoSheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSheetDialog.dismiss();
            }
        });
        photoSheetDialog.show();
    }

    //生日选择
    public void showBirthdayPicker() {
        // The keyboard is hidden first so it does not cover the picker.
        DeviceUtils.hideKeyboard(this);
        // A new picker is created on every call and kept in `datePicker` so that `onBackPressed`
        // can dismiss it.
        datePicker = new DatePickerDialog(this, DatePickerDialog.Mode.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Allows the past 100 years up to and including the current one; in year Y the picker
        // spans Y-100 to Y.
        datePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        datePicker.setTitle(R.string.hy_please_select_birthday);
        datePicker.setCyclic(true);
        datePicker.setCancelable(true);
        datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(Date date) {
                modified = true;
                // Clears hour, minute and second but not milliseconds; the save handler later
                // normalises the time again anyway.
                Calendar tempBirth = Calendar.getInstance();
                tempBirth.setTime(date);
                tempBirth.set(Calendar.HOUR_OF_DAY, 0);
                tempBirth.set(Calendar.MINUTE, 0);
                tempBirth.set(Calendar.SECOND, 0);
                String format = dateFormat.format(date);
                birthTv.setText(format);
                birthdayMillis = tempBirth.getTimeInMillis();
            }
        });
        datePicker.show();
    }

    //特定ROM上删除裁剪生成的文件
    public void deleteCropFileIfNeeded() {
        // ROM info is fetched asynchronously, so `cropFile` is read when the callback fires, not
        // when this method is called. The file is deleted only when `RomUtils.isSpecialRom`
        // reports true.
        OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
            @Override
            public void accept(RomUtils.RomInfo info) {
                if (RomUtils.isSpecialRom()) {
                    File file = cropFile;
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * Returns the avatar view's layout width and height, which can be the negative MATCH_PARENT or
     * WRAP_CONTENT constants rather than pixel sizes.
     */
    public int[] getIconSize() {
        ViewGroup.LayoutParams layoutParams = userIconIv.getLayoutParams();
        return new int[]{layoutParams.width, layoutParams.height};
    }

    //绑定微信
    public void showBindWxDialog() {
        // Created once and reused, and it cannot be cancelled by touching outside it. Confirming
        // only opens the WeChat app through the login manager; no binding request is made here.
        if (bindWxDialog == null) {
            bindWxDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM);
            //用作监听键盘返回键，true允许监听
            bindWxDialog.setCancelable(true);
            bindWxDialog.setCanceledOnTouchOutside(false);
        }
        //设置标题，提示信息
        bindWxDialog.getTitleTv().setText(R.string.hy_bind_wx);
        bindWxDialog.getMsgTv().setText(R.string.hy_bind_wx_tip);
        bindWxDialog.getCancelTv().setText(R.string.hy_cancel);
        bindWxDialog.getOkTv().setText(R.string.hy_wx_sure);
        // 监听确认和取消按钮
        bindWxDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWxDialog.dismiss();
            }
        });
        bindWxDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWxDialog.dismiss();
                WeChatLoginManager.getInstance().openWeChatApp(UserInfoActivity.this);
            }
        });
        bindWxDialog.show();
    }

    //解绑微信弹框
    public void showUnbindWxDialog() {
        // Confirming sends the unbind request through the presenter; the label and `wxId` are only
        // updated when `refreshWxStatus` runs again.
        if (unbindWxDialog == null) {
            unbindWxDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM);
            //用作监听键盘返回键，true允许监听
            unbindWxDialog.setCancelable(true);
            unbindWxDialog.setCanceledOnTouchOutside(false);
        }
        //设置标题，提示信息
        unbindWxDialog.getTitleTv().setText(R.string.hy_prompt);
        unbindWxDialog.getMsgTv().setText(R.string.hy_unbind_wx_tip);
        unbindWxDialog.getCancelTv().setText(R.string.hy_cancel);
        unbindWxDialog.getOkTv().setText(R.string.hy_ok);
        // 监听确认和取消按钮
        unbindWxDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindWxDialog.dismiss();
            }
        });
        unbindWxDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindWxDialog.dismiss();
                mPresenter.unbindWx();
            }
        });
        unbindWxDialog.show();
    }

    //绑定微信提示
    public void showBindWxPromptDialog() {
        // This prompt is the one the WeChat row opens when no open id is stored; confirming starts
        // the WeChat login flow.
        if (bindWxPromptDialog == null) {
            bindWxPromptDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM);
            //用作监听键盘返回键，true允许监听
            bindWxPromptDialog.setCancelable(true);
            bindWxPromptDialog.setCanceledOnTouchOutside(false);
        }
        //设置标题，提示信息
        bindWxPromptDialog.getTitleTv().setText(R.string.hy_prompt);
        bindWxPromptDialog.getMsgTv().setText(R.string.hy_bind_wx_tip1);
        bindWxPromptDialog.getCancelTv().setText(R.string.hy_cancel);
        bindWxPromptDialog.getOkTv().setText(R.string.hy_ok);
        // 监听确认和取消按钮
        bindWxPromptDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWxPromptDialog.dismiss();
            }
        });
        bindWxPromptDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWxPromptDialog.dismiss();
                WeChatLoginManager.getInstance().loginWeChat(UserInfoActivity.this);
            }
        });
        bindWxPromptDialog.show();
    }

    //修改性别
    public void showSexSheet() {
        // Picking an item writes the localized label into `sexTv` and marks the screen modified;
        // the save handler maps the label back to "M" or "F".
        if (sexSheetDialog == null) {
            sexSheetDialog = new SheetTwoDialog(this, DialogTypeConstant.SEX_SELECT);
            sexSheetDialog.setCancelable(true);
            sexSheetDialog.setCanceledOnTouchOutside(true);
        }
        sexSheetDialog.getOneItem().setText(R.string.hy_male);
        sexSheetDialog.getTwoItem().setText(R.string.hy_female);
        sexSheetDialog.getCancelTv().setText(R.string.hy_cancel);
        sexSheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modified = true;
                sexTv.setText(R.string.hy_male);
                sexSheetDialog.dismiss();
            }
        });
        sexSheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modified = true;
                sexTv.setText(R.string.hy_female);
                sexSheetDialog.dismiss();
            }
        });
        sexSheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSheetDialog.dismiss();
            }
        });
        sexSheetDialog.show();
    }

    //修改昵称
    public void showNickNameDialog() {
        if (nickNameDialog == null) {
            nickNameDialog = new NickNameModifyDialog(this, DialogTypeConstant.NICK_NAME_MODIFY);
            nickNameDialog.setCancelable(true);
            nickNameDialog.setCanceledOnTouchOutside(true);
        }
        // The input filters are replaced on every opening, and each emoji condition shows the same
        // toast when it blocks a character.
        nickNameDialog.getNameEt().setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onIntercept() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onIntercept() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // The old watcher is removed before a new one is added, so repeated openings of the cached
        // dialog never stack watchers.
        if (nickNameWatcher != null) {
            nickNameDialog.getNameEt().removeTextChangedListener(nickNameWatcher);
        }
        // Limits the nickname to 20. On overflow it puts the callback's content back into the
        // field, moves the cursor to the end and shows the over-length hint. Both callbacks mark
        // the screen modified.
        nickNameWatcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLength(String left, String content) {
                modified = true;
                nickNameDialog.getNameEt().setText(content);
                nickNameDialog.getNameEt().setSelection(nickNameDialog.getNameEt().length());
                nickNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onNormalLength(String left, String content) {
                modified = true;
                nickNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nickNameDialog.getNameEt().addTextChangedListener(nickNameWatcher);
        nickNameDialog.getTitleTv().setText("昵称");
        // Prefills from `nickName`, which only `fillUserInfo` updates. A name confirmed here
        // changes `nickTv` but not `nickName`, so reopening the dialog shows the server value
        // again.
        nickNameDialog.getNameEt().setText(nickName);
        nickNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modified = true;
                nickNameDialog.getNameEt().setText("");
                nickNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nickNameDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.dismiss();
            }
        });
        nickNameDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.dismiss();
            }
        });
        nickNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.dismiss();
                // The name is trimmed; an empty result shows a toast and leaves the current
                // `nickTv` text untouched.
                String nickname = nickNameDialog.getNameEt().getText().toString().trim();
                if (!TextUtils.isEmpty(nickname)) {
                    nickTv.setText(nickname);
                } else {
                    showToast("名称不能为空");
                }
            }
        });
        nickNameDialog.show();
    }

    public void loadIcon(String image, String loadImage) {
        // A non-empty `image` is turned into a full URL by `Tools`; otherwise `loadImage` is used
        // as given. When both are empty the current picture is left as it is.
        if (!TextUtils.isEmpty(image)) {
            String imgUrl = Tools.buildImageUrl(image);
            Tools.loadImageUrl(userIconIv, imgUrl, R.drawable.hy_user_default_icon);
        } else {
            if (!TextUtils.isEmpty(loadImage)) {
                Tools.loadImageUrl(userIconIv, loadImage, R.drawable.hy_user_default_icon);
            }
        }
    }

    public void setIcon2(Bitmap bitmap) {
        userIconIv.setImageBitmap(bitmap);
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    public void fillUserInfo(UserEntity entity) {
        // "M" shows the male label, and any other non-null code shows the female label. A null
        // gender clears the text, which later makes save ask for a gender.
        if (entity.getGender() != null) {
            sexTv.setText(("M".equals(entity.getGender()) ? R.string.hy_male : R.string.hy_female));
        } else {
            sexTv.setText(null);
        }
        nickName = entity.getNickname();
        userNameTv.setText(entity.getNickname());
        // The text after the dash in the mobile value goes into `phone` and is shown masked after
        // the text before the dash. The unmasked value goes to `userTv`.
        phone = Tools.getSuffixAfterDash(entity.getMobile());
        String maskedPhone = Tools.maskString(phone);
        userPhoneTv.setText(Tools.getPrefixBeforeDash(entity.getMobile()) + " " + maskedPhone);
        nickTv.setText(entity.getNickname());
        userTv.setText(entity.getMobile());
        Long tempBirth = entity.getBirth();
        Log.i("info", "birth----" + tempBirth);
        // The server sends seconds, so 86400 becomes 86400000 ms. A null or 0 birth leaves
        // `birthdayMillis` and `birthTv` as they were.
        if (tempBirth != null && tempBirth != 0) {
            Date date = new Date(tempBirth * 1000);
            birthdayMillis = date.getTime();
            String format = dateFormat.format(date);
            birthTv.setText(format);
        }
    }

    public void resetModified() {
        modified = false;
    }

    public void refreshWxStatus() {
        // Re-reads the stored open id each time, so calling this after a bind or unbind updates
        // both the label and the row's click behaviour.
        wxId = UserPrefs.getInstance().getOpenid();
        if (TextUtils.isEmpty(wxId)) {
            wxTv.setText("未绑定");
        } else {
            wxTv.setText("已绑定");
        }

    }

    public void fetchWxData(String code) {
        // Exchanges the code through the login manager. A successful result is moved onto the UI
        // thread before `mPresenter.bindWx` is called.
        WeChatLoginManager.getInstance().requestAccessToken(code, new WeChatUserInfoCallback() {
            @Override
            public void onError(Exception e) {
                UserInfoActivity.this.showToast("获取数据失败");
            }

            @Override
            public void onSuccess(final WXPersonDataResult result) {
                UserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //绑定微信
                        mPresenter.bindWx(result);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open birthday picker takes the back press for itself. Otherwise the screen closes
        // without checking `modified`, unlike the toolbar back button.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
