/*
 * Lets the signed-in user edit their nickname, gender, birth date, email and avatar, then sends
 * the edits as a ModifyUserInfo to BasicInfoInputPresenter. onCreate wires every listener, and
 * initView then seeds the birth date with the current moment and loads the avatar from the
 * UserBean that start put in the intent; fillUserInfo can later overwrite the fields with server
 * data. The avatar goes through camera or gallery, then startPhotoZoom's crop, then
 * onActivityResult, which passes cropFile to uploadAvatar. Request codes route each step back
 * here, while cameraFile, cropFile and pendingUri carry state from one step to the next.
 * birthMillis is the shared birth value: the picker, initView and fillUserInfo write it, and
 * submit normalizes it.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.ModifyUserInfo;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.presenter.person.BasicInfoInputPresenter;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.GetImagePath;
import com.valrerix.smarthome.utils.NetWorkUtils;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.MessageHolder;
import app.download.StatusCodeRuntimeException;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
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

public class BasicInfoInputActivity extends BaseActivity<BasicInfoInputPresenter> {

    /**
     * Intent extra key: start writes the UserBean under it and onCreate reads it back.
     */
    public static final String EXTRA_USER_ENTITY = "user_entity";
    /**
     * onActivityResult matches codes 1 to 4; openGallery uses 3 below Android N and 4 from N on.
     */
    public static final int REQUEST_CODE_CAMERA = 1;            //拍照获取照片
    public static final int REQUEST_CODE_CROP = 2;              //截取照片
    public static final int REQUEST_CODE_GALLERY = 3;           // 相册获取图片(7.0以下)
    public static final int REQUEST_CODE_PICK = 4;              //相册获取图片(7.0以上)
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 101;
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 100;

    public ImageButton backBtn;

    public TextView titleTv;

    public TextView moreBtn;

    public RoundedImageView avatarIv;

    public KeyboardEditText nickEt;

    public ImageView nickClearIv;

    public LinearLayout genderLayout;
    public TextView genderTv;
    public LinearLayout birthLayout;
    public TextView birthTv;

    public LinearLayout emailLayout;
    public KeyboardEditText emailEt;
    public ImageView emailClearIv;

    /**
     * openCamera and openGallery both point this at their target file; onActivityResult builds the
     * camera Uri from it, so it must still hold the capture file when the camera returns.
     */
    public File cameraFile = null;
    /**
     * Written by the crop activity and handed to the presenter when REQUEST_CODE_CROP returns OK.
     */
    public File cropFile = null;
    public Button submitBtn;

    public SheetTwoDialog photoSheetDialog;
    public SheetTwoDialog genderSheetDialog;
    /**
     * Uri picked from the gallery on Android N and above, kept so toPhotoZoom still has it when it
     * is re-invoked after the storage permission grant.
     */
    public Uri pendingUri = null;

    public UserInfoResult.UserBean userBean; //用户基本信息
    /**
     * Null or 0 means submit sends no birth date; any other value is treated as milliseconds since
     * the epoch.
     */
    public Long birthMillis;                       //出生时间毫秒数
    /**
     * Shared by the picker, initView and fillUserInfo for display, so a day shows as e.g.
     * 1990-03-05 in every path.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public DatePickerDialog datePicker;

    /**
     * Opens the screen with the user's current data; FLAG_ACTIVITY_SINGLE_TOP stops a second copy
     * from being stacked when this screen is already on top.
     */
    public static void start(Activity context, UserInfoResult.UserBean entity) {
        Intent intent = new Intent(context, BasicInfoInputActivity.class);
        intent.putExtra(EXTRA_USER_ENTITY, entity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * The base class stores this in mPresenter, where the listeners and onActivityResult reach it
     * directly.
     */
    @Override
    public BasicInfoInputPresenter createPresenter() {
        return new BasicInfoInputPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before any views are set up so initView can load the avatar from it;
        // with no extra, userBean stays null and no avatar is loaded.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_USER_ENTITY)) {
            userBean = intent.getParcelableExtra(EXTRA_USER_ENTITY);
        }
        setContentView(R.layout.hy_activity_basic_info_input);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        avatarIv =  findViewById(R.id.user_icon_iv);
        submitBtn = findViewById(R.id.login_btn);
        nickEt = findViewById(R.id.nick_et);
        nickClearIv = findViewById(R.id.nick_clear_iv);
        genderLayout = findViewById(R.id.sex_ll);
        genderTv = findViewById(R.id.sex_tv);
        birthLayout = findViewById(R.id.birthday_ll);
        birthTv = findViewById(R.id.birth_tv);
        emailLayout = findViewById(R.id.email_ll);
        emailEt = findViewById(R.id.email_et);
        emailClearIv = findViewById(R.id.email_clear_iv);
        // Builds an activity-level Dagger component on top of the app-wide component and injects
        // this activity.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        titleTv.setText(R.string.hy_personal_information);
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads every field first, then checks network, nickname and gender in that order;
                // the first check that fails shows a toast and nothing is sent.
                String accessToken = UserPrefs.getInstance().getAccessToken();
                String nickName = nickEt.getText().toString().trim();
                String genderStr = genderTv.getText().toString().trim();
                // Only the exact text 男 maps to M; any other label maps to F, and an empty one
                // stays empty so the gender check below fires.
                String gender = genderStr.equals("男") ? "M" : genderStr.isEmpty() ? "" : "F";
                String email = emailEt.getText().toString().trim();
                if(!NetWorkUtils.isNetworkAvailable(BasicInfoInputActivity.this)){
                    showToast("网络开小差了，请稍后重试");
                    return;
                }
                if(TextUtils.isEmpty(nickName)){
                    showToast("请输入昵称");
                    return;
                }
                if(TextUtils.isEmpty(gender)){
                    showToast("请选择性别");
                    return;
                }
                ModifyUserInfo modifyUserInfo = new ModifyUserInfo();
                // The nickname fills both the name and the nick fields of the request.
                modifyUserInfo.setAccess_token(accessToken);
                modifyUserInfo.setGender(gender);
                modifyUserInfo.setName(nickName);
                modifyUserInfo.setNick(nickName);
                modifyUserInfo.setEmail(email);
                // Birth is sent only when it is set and nonzero, and a date that is not in the
                // past is rejected with a toast.
                if(birthMillis != null && birthMillis != 0){
                    // Becomes 0 or negative when birthMillis is now or later than the current
                    // clock.
                    long interval = System.currentTimeMillis() - birthMillis;
                    if(interval <= 0){
                        showToast("请选择有效的出生日期");
                        return;
                    }
                    // Moves the time to local midnight plus 1 ms and stores that back in
                    // birthMillis, then sends whole seconds; e.g. 08:30 local on some day becomes
                    // 00:00:00.001 that day, and dividing by 1000 drops the extra millisecond.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(birthMillis);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 1);
                    birthMillis = calendar.getTimeInMillis();
                    long birth = birthMillis / 1000L;
                    modifyUserInfo.setBirth(birth);
                }
                mPresenter.submitUserInfo(modifyUserInfo);
            }
        });
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSheet();
            }
        });
        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthPicker();
            }
        });
        nickClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the text watchers below, which hide the clear icon
                // while the field has focus.
                nickEt.setText("");
            }
        });
        // Both emoji conditions reject characters as they are typed, and each one shows the same
        // toast.
        nickEt.setFilters(new InputFilter[]{
                new ZFCharInputFilter()
                        .addCondition(new Emoji2InputCondition() {

                            @Override
                            public void onInvalidInput() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        }).addCondition(new Emoji1InputCondition() {

                            @Override
                            public void onInvalidInput() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        })
        });
        // The clear icon shows only while the field has focus and text; this listener covers
        // gaining and losing focus, and the watcher below covers typing.
        nickEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean b = hasFocus && nickEt.getText().length() > 0;
                nickClearIv.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        nickEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {

                // Skips changes made while the field has no focus, e.g. text set by fillUserInfo,
                // so the icon stays hidden.
                if (!nickEt.isFocused()) return;
                boolean b = s.length() > 0;
                nickClearIv.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // Limit of 24 for LengthLimitWatcher; when it truncates, the callback writes the shortened
        // text back and moves the cursor to the end so typing can go on.
        nickEt.addTextChangedListener(new LengthLimitWatcher(24, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextAccepted(String rawText, String truncatedText) {

            }

            @Override
            public void onTextTruncated(String previousText, String currentText) {
                // setText fires the watchers again, this time with the already shortened text.
                nickEt.setText(currentText);
                nickEt.setSelection(nickEt.getText().length());
            }
        }));
        // The email field uses the same clear-icon, emoji-filter and length-limit pattern as the
        // nickname.
        emailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean b = hasFocus && emailEt.getText().length() > 0;
                emailClearIv.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        emailEt.setFilters(new InputFilter[]{
                new ZFCharInputFilter()
                        .addCondition(new Emoji2InputCondition() {

                            @Override
                            public void onInvalidInput() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        }).addCondition(new Emoji1InputCondition() {

                            @Override
                            public void onInvalidInput() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        })
        });
        emailEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {

                if (!emailEt.isFocused()) return;
                boolean b = s.length() > 0;
                emailClearIv.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // Same truncation handling as the nickname, with a limit of 30.
        emailEt.addTextChangedListener(new LengthLimitWatcher(30, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextAccepted(String rawText, String truncatedText) {

            }

            @Override
            public void onTextTruncated(String previousText, String currentText) {
                emailEt.setText(currentText);
                emailEt.setSelection(emailEt.getText().length());
            }
        }));
        emailClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEt.setText("");
            }
        });
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderSheet();
            }
        });
        // Pressing Done on the keyboard in the email field runs the same submit path as tapping
        // the button; returning false leaves the keyboard's default handling in place.
        emailEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    submitBtn.performClick();
                }
                return false;
            }
        });
        // Runs after all listeners are set; until a date is picked or fillUserInfo runs,
        // birthMillis holds the time initView ran, so submit sends that day.
        initView();
    }



    public void showBirthPicker() {
        // The keyboard is hidden first so it does not cover the picker.
        DeviceUtils.hideKeyboard(this);
        DatePickerDialog datePicker = new DatePickerDialog(this, DatePickerDialog.TimePickerMode.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // If the current year is Y, the selectable years run from Y minus 100 to Y.
        datePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        datePicker.setTitle(R.string.hy_please_select_birthday);
        datePicker.setCyclic(true);
        datePicker.setCancelable(true);
        datePicker.setOnTimeSetListener(new DatePickerDialog.OnTimeSetListener() {
            // Shows the picked day and stores midnight of that day; milliseconds are left as they
            // are here, and submit later sets them to 1.
            @Override public void onTimeSet(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                String dateStr = dateFormat.format(date);
                birthTv.setText(dateStr);
                birthMillis = calendar.getTimeInMillis();
            }
        });
        datePicker.show();
    }

    public void showPhotoSheet() {
        // The sheet is created once and reused, while its texts and listeners are set again on
        // every show.
        if(photoSheetDialog == null){
            photoSheetDialog = new SheetTwoDialog(this, DialogTypeConstant.dialogType17);
            photoSheetDialog.setCancelable(true);
            photoSheetDialog.setCanceledOnTouchOutside(true);
        }
        photoSheetDialog.getOneItem().setText(R.string.hy_take_pictures);
        photoSheetDialog.getTwoItem().setText(R.string.hy_choose_album);
        photoSheetDialog.getCancelTv().setText(R.string.hy_cancel);
        // Each option dismisses the sheet before it starts its camera or gallery flow.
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

    /**
     * Writes the chosen label into genderTv, which submit later maps to M or F.
     */
    public void showGenderSheet() {
        if(genderSheetDialog == null){
            genderSheetDialog = new SheetTwoDialog(this, DialogTypeConstant.dialogType16);
            genderSheetDialog.setCancelable(true);
            genderSheetDialog.setCanceledOnTouchOutside(true);
        }
        genderSheetDialog.getOneItem().setText(R.string.hy_male);
        genderSheetDialog.getTwoItem().setText(R.string.hy_female);
        genderSheetDialog.getCancelTv().setText(R.string.hy_cancel);
        genderSheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicInfoInputActivity.this.genderTv.setText(R.string.hy_male);
                genderSheetDialog.dismiss();
            }
        });
        genderSheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicInfoInputActivity.this.genderTv.setText(R.string.hy_female);
                genderSheetDialog.dismiss();
            }
        });
        genderSheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderSheetDialog.dismiss();
            }
        });
        genderSheetDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While the datePicker field is showing, back only closes it; otherwise normal back
        // handling finishes the screen.
        if(datePicker != null && datePicker.isShowing()){
            datePicker.dismiss();
            return;
        }
        super.onBackPressed();
    }

    public void initView() {
        // Defaults the birth date to the current moment, both on screen and in birthMillis.
        Date currentDate = new Date();
        birthMillis = currentDate.getTime();
         String birthText = dateFormat.format(currentDate);
        birthTv.setText(birthText);
        if(userBean != null){
            loadAvatar(userBean.avatar);
        }
    }

    /** 拍照、相册与裁剪回调 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera, gallery or crop does nothing.
        // Each result starts the next step: camera and gallery results go to the crop, and the
        // crop result is uploaded.
        if(resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE_CAMERA) {
                    Uri uri;
                    // From Android N on, the capture file is exposed through the FileProvider
                    // authority instead of as a file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(BasicInfoInputActivity.this, DeviceUtils.getFileProviderAuthority(BasicInfoInputActivity.this), cameraFile);
                    } else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    startPhotoZoom(uri);
                } else if (requestCode == REQUEST_CODE_CROP) {
                    // uploadAvatar receives the file that the crop activity wrote to cropFile.
                    mPresenter.uploadAvatar(cropFile);
                } else if (REQUEST_CODE_PICK == requestCode) {
                    // On N and above the Uri goes through toPhotoZoom, which may first have to
                    // wait for the storage permission, so the Uri is kept in pendingUri.
                    pendingUri = data.getData();
                    toPhotoZoom();
                } else if (REQUEST_CODE_GALLERY == requestCode) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);

                }
            }catch (Exception e){
                if(e instanceof StatusCodeRuntimeException){
                    showToast(((StatusCodeRuntimeException) e).desc);
                }else {
                    showToast("上传图片失败，请重试");
                }
            }
        }
        // super runs for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs the camera and storage permissions; if either is missing it asks for both, and the
     * annotation calls this method again once they are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA_PERMISSION)
    public void openCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing happens if no activity can handle the capture intent.
            if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
                File path = new File(getSDPath(this), Environment.DIRECTORY_PICTURES);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // Any earlier capture is deleted so the camera writes a fresh file under the same
                // fixed name.
                cameraFile = new File(path, "user_from_camera.jpg");
                if (cameraFile.exists()) {
                    cameraFile.delete();
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), cameraFile);
                    // EXTRA_OUTPUT tells the camera to save into cameraFile, and the grant flags
                    // let the camera app write through the content Uri.
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(cameraFile);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
            }
        } else {
            EasyPermissions.requestPermissions(this, "没有使用相机的权限或访问内存卡权限，无法拍照", REQUEST_CODE_CAMERA_PERMISSION, perms);
        }
    }

    /**
     * 打开相册.
     */
    public void openGallery() {

        File path = new File(getSDPath(this), Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdirs();
        }
        cameraFile = new File(path, "user_from_gallery.png");
        if (cameraFile.exists()) {
            cameraFile.delete();
        }

        // FileProvider.getUriForFile runs right away when the stream is built. The pick intent is
        // built inside map, so a missing gallery app ends in the error consumer instead of the
        // caller.
        Observable.just(FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), cameraFile))
                .map(new Function<Uri, Intent>() {
                    @Override
                    public Intent apply(Uri uri) throws Exception {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        int requestCode = REQUEST_CODE_GALLERY;
                        // On N and above code 4 is used, so onActivityResult routes the result
                        // through toPhotoZoom; below N, code 3 crops directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            requestCode = REQUEST_CODE_PICK;
                        }

                        // The chosen code travels inside the intent so the subscriber can read it
                        // back when it starts the activity.
                        intent.putExtra("request_code", requestCode);
                        List<ResolveInfo> resolveInfos = getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // An empty match list means no gallery app is installed; the throw routes
                        // to the error consumer.
                        if (resolveInfos.size() <= 0) {
                            throw new StatusCodeRuntimeException(1, "没有找到系统相册");
                        }
                        return intent;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override public void accept(Intent intent) throws Exception {
                        int code = intent.getIntExtra("request_code", 0);
                        startActivityForResult(intent, code);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // Errors are posted on EventBus as a MessageHolder rather than shown as a
                        // toast here.
                        if (throwable instanceof StatusCodeRuntimeException) {
                            EventBus.getDefault().post(new MessageHolder("没有找到系统相册"));
                        } else {
                            EventBus.getDefault().post(new MessageHolder("打开相册失败，请重试"));
                        }
                    }
                });

    }

    @AfterPermissionGranted(REQUEST_CODE_STORAGE_PERMISSION)
    public void toPhotoZoom() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Resolves pendingUri to a file path and exposes that file again through FileProvider;
            // a null path only shows a failure toast.
            String imagePath = GetImagePath.getPath(this, pendingUri);
            if (imagePath != null) {
                File file = new File(imagePath);
                Uri uri = FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), file);
                startPhotoZoom(uri);
            } else {
                showToast("设置头像失败，请重试");
            }
        } else {
            EasyPermissions.requestPermissions(this, "无法访问内存卡，不能存储裁剪后的图片", REQUEST_CODE_STORAGE_PERMISSION, perms);
        }
    }

    /**
     * Always overwrites user_from_crop.png in the pictures folder, then starts the crop with
     * REQUEST_CODE_CROP; it can throw StatusCodeRuntimeException, which onActivityResult turns
     * into a toast.
     */
    public void startPhotoZoom(Uri uri) throws StatusCodeRuntimeException {
        // 获取外面储存地址

        File path = new File(getSDPath(this), Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdirs();
        }
        cropFile = new File(path, "user_from_crop.png");
        if (cropFile.exists()) {
            cropFile.delete();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri mOutPutFileUri = Uri.fromFile(cropFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri outputUri = Uri.fromFile(cropFile);
            // Between KitKat and N the Uri is turned into a file Uri; a path that cannot be
            // resolved, or a file that is missing, throws with a message for the toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String imagePath = GetImagePath.getPath(this, uri); //根据图片的Uri获取图片的绝对路径
                if (imagePath == null) {
                    throw new StatusCodeRuntimeException(2, "该图片不存在");
                }
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    throw new StatusCodeRuntimeException(2, "该图片不存在");
                }
                intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 1); // 宽高的比例
        intent.putExtra("aspectY", 1);
        // Asks for a square 1:1 crop scaled to 200 by 200 pixels, saved to the output file as PNG
        // instead of being returned as data.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }


    /**
     * Picks the base folder for the camera, gallery and crop files; when external storage is not
     * mounted it falls back to the system root folder.
     */
    public static String getSDPath(Context context) {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 从应用专属目录逐级向上，直到路径中不再含有 /Android
                File externalFilesDir = context.getExternalFilesDir("");
                do {
                    // e.g. /storage/emulated/0/Android/data/pkg/files climbs through data/pkg,
                    // data and Android, then stops at /storage/emulated/0, the first path without
                    // /Android. requireNonNull throws if the files folder is null or the climb
                    // runs past the root.
                    externalFilesDir = Objects.requireNonNull(externalFilesDir).getParentFile();
                } while (Objects.requireNonNull(externalFilesDir).getAbsolutePath().contains("/Android"));
                sdDir = Objects.requireNonNull(externalFilesDir).getAbsolutePath();
            } else {
                sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            sdDir = Environment.getRootDirectory().toString() ; //目录:system
        }
        return sdDir;
    }

    public void loadAvatar(String avatarUrl) {
        // The stored avatar value is turned into a full URL first; the default icon covers loading
        // and failure.
        avatarUrl = Tools.buildImageUrl(avatarUrl);
        Tools.loadImageUrl(avatarIv, avatarUrl, R.drawable.hy_user_default_icon);
    }
    /**
     * Fills the fields from server data: any gender other than M shows as female, and a null or 0
     * birth keeps the date already shown.
     */
    public void fillUserInfo(UserEntity data){
        genderTv.setText("M".equals(data.getGender()) ? R.string.hy_male : R.string.hy_female);
        nickEt.setText(data.getNickname() != null ? data.getNickname() : "");
        emailEt.setText(data.getEmail());
        Long birth = data.getBirth();
        if(birth != null && birth != 0){
            // The server birth is in seconds, so e.g. 86400 becomes 86,400,000 ms here.
            Date birthDate = new Date(birth * 1000);
            birthMillis = birthDate.getTime();
            String birthText = dateFormat.format(birthDate);
            birthTv.setText(birthText);
        }
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        avatarIv.setImageBitmap(bitmap);
    }

    public String getBirthDateText() {
        return birthTv.getText().toString();
    }

    public Long getBirthMillis() {
        return birthMillis;
    }

    /**
     * Closes every dialog created so far; the null checks cover sheets that were never opened.
     */
    public void dismissDialogs(){
        if(datePicker != null){
            datePicker.dismiss();
        }
        if(photoSheetDialog != null){
            photoSheetDialog.dismiss();
        }
        if(genderSheetDialog != null){
            genderSheetDialog.dismiss();
        }
    }


}
