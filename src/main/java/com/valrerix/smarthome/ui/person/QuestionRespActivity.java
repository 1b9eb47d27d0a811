/*
 * Collects a problem description capped at 250 characters, a contact phone number and up to three
 * cropped pictures, then hands them to the presenter's submitFeedback. Pictures enter through an
 * action sheet. The gallery path, and the camera path when it is reached, ends in the system crop
 * activity, whose output file is appended to selectedPics and shown in a three-column
 * PicSelectAdapter grid. The steps are chained through onActivityResult by request code, and the
 * fields photoFile, photoUri and cropFile carry file locations from one step to the next, so each
 * must be set by the step that launches the following activity. Missing camera or storage
 * permissions are asked for on creation through a confirm dialog.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.http.request.SelectPicInfo;
import com.valrerix.smarthome.presenter.person.QuestionRespPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.GetImagePath;
import com.valrerix.smarthome.utils.other.PermissionPageUtil;

import app.ui.adapter2.PicSelectAdapter;
import app.util.DeviceUtils;
import app.event.MessageHolder;
import app.download.StatusCodeRuntimeException;
import com.valrerix.smarthome.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity bound to QuestionRespPresenter through AuthBaseActivity; createPresenter supplies the
 * instance that the submit button calls as mPresenter.
 */
public class QuestionRespActivity extends AuthBaseActivity<QuestionRespPresenter>{

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public KeyboardEditText problemEt;
    public TextView messageTv;
    public LinearLayout addImgLayout;
    public RelativeLayout picLayout1;
    public ImageView picView1;
    public ImageView picIcon1;
    public RelativeLayout picLayout2;
    public ImageView picView2;
    public ImageView picIcon2;
    public RelativeLayout picLayout3;
    public ImageView picView3;
    public ImageView picIcon3;
    public RecyclerView picRecyclerView;
    public KeyboardEditText phoneNumEt;
    public RelativeLayout sureBtnLayout;

    public ImageView mobileDeleteBtn;

    public SheetTwoDialog sheetDialog;
    /**
     * Request codes 1 to 4 are passed to startActivityForResult and dispatched in
     * onActivityResult; REQUEST_CAMERA is also reused as the permission request code by the
     * confirm dialog.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CROP = 2;
    public static final int REQUEST_GALLERY = 3;
    public static final int REQUEST_PHOTO_ZOOM = 4;
    public static final int REQUEST_CAMERA_PERMISSION = 101;
    public static final int REQUEST_STORAGE_PERMISSION = 100;
    public int captureCount;

    public String[] tempNames = new String[3];
    public String[] tempPaths = new String[3];
    /**
     * Backing list shared with picAdapter, so every add or remove here is followed by
     * notifyDataSetChanged. Its size also gates the add button at three entries.
     */
    public List<SelectPicInfo> selectedPics = new ArrayList<>();

    /**
     * Capture target written by openCamera, or the gallery output target written by openGallery;
     * read back in onActivityResult for REQUEST_CAMERA.
     */
    public File photoFile = null;
    /**
     * Crop output file, created fresh in startPhotoZoom and read when the REQUEST_CROP result
     * arrives.
     */
    public File cropFile = null;
    /**
     * Picked image URI from a REQUEST_PHOTO_ZOOM result, kept in a field so toPhotoZoom can read
     * it again when rerun after a permission grant.
     */
    public Uri photoUri = null;

    public PicSelectAdapter picAdapter;

    public ConfirmDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes instead of panning when it opens.
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.hy_activity_question_response);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        problemEt = findViewById(R.id.problem_et);
        messageTv = findViewById(R.id.message_tv);
        addImgLayout = findViewById(R.id.add_img_ll);
        picRecyclerView = findViewById(R.id.recyclerView);
        phoneNumEt = findViewById(R.id.phone_num_et);
        sureBtnLayout = findViewById(R.id.sure_btn_rl);
        mobileDeleteBtn = findViewById(R.id.mobile_delete_btn);
        titleTv.setText("问题反馈");
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The delete button shows only while the phone field has focus and is non-empty; for
        // example, focusing a field holding "12" shows it, and leaving the field hides it whatever
        // the content.
        phoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                boolean flag;

                flag = b && phoneNumEt.getText().length() > 0;

                mobileDeleteBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        });
        phoneNumEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while unfocused, such as a programmatic setText, leave the button
                // as the focus listener set it.
                if (!phoneNumEt.isFocused()) {
                    return;
                }


                boolean flag;

                flag = s.length() > 0;

                mobileDeleteBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        });
        mobileDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged with length 0, which hides the button while the
                // field still has focus.
                phoneNumEt.setText("");
            }
        });
        addImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three pictures is the cap; with three already selected the tap does nothing.
                if (selectedPics.size() >= 3) {
                    return;
                }

                showActionSheet();
            }
        });
        problemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Over the limit the text is cut to its first 250 characters, and setText
                // re-enters this method with length 250, so the counter ends at "250/250". Pasting
                // up to 260 characters reports 10 removed characters in the toast. The cursor is
                // moved to the end because setText resets the selection.
                int total = charSequence.length();
                if (total <= 250) {
                    messageTv.setText(total + "/250");
                } else {
                    String str = problemEt.getText().toString().substring(0, 250);
                    problemEt.setText(str);
                    problemEt.setSelection(problemEt.length());
                    showToast("文字被截取,因为文字已经超出最大限制(" + (total - 250) + "个)!");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sureBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty description, empty phone, blank phone, trimmed length
                // not 11, then the format check. Only the first failure is shown. The trimmed
                // phone text is what gets submitted.
                String content = problemEt.getText().toString();
                String mobile = phoneNumEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入问题描述！");
                } else if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号码");
                } else if (mobile.trim().equals("")) {
                    showToast("请输入手机号码");
                } else if (mobile.trim().length() != 11) {
                    showToast("手机号长度不正确，请重新输入");
                } else if (!AppConstant.isValidPhone(mobile.trim())) {
                    showToast("请输入正确的手机号");
                } else {
                    mPresenter.submitFeedback(content, mobile.trim(), selectedPics);
                }
            }
        });
        picAdapter = new PicSelectAdapter(this, selectedPics);
        // Three columns match the three-picture cap, so all selected pictures fit on one row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        picRecyclerView.setLayoutManager(manager);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setItemClickListener(new PicSelectAdapter.PicItemListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Tapping any thumbnail removes that picture; the full refresh re-binds positions
                // so later taps index the updated list.
                selectedPics.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });
        checkPermissions();
    }

    private void checkPermissions() {
        // If any one of camera, write-storage or read-storage is missing, the explanation dialog
        // opens; its OK button requests all three at once.
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasCameraPermission || !hasWriteExternalStoragePermission || !hasReadExternalStoragePermission) {
            showConfirmDialog();
        }
    }

    public void showActionSheet() {
        // The sheet is built once and reused, while its texts and listeners are reassigned on
        // every call.
        if (sheetDialog == null) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.SELECT_PICTURE);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        sheetDialog.getOneItem().setText(R.string.hy_take_pictures);
        sheetDialog.getTwoItem().setText(R.string.hy_choose_album);
        sheetDialog.getCancelTv().setText(R.string.hy_cancel);
        // The take-picture row is hidden, so the sheet shows only album and cancel; its listener
        // is still attached.
        sheetDialog.getOneItem().setVisibility(View.GONE);
        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
                openCamera();
            }
        });
        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
                openGallery();
            }
        });
        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    public void openCamera() {
        // Both camera and write-storage are needed because the capture is saved to a file under
        // getSDPath; otherwise a rationale request is made with code 101, and the annotation lets
        // EasyPermissions call this method again once the permissions are granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles image capture, the method returns without any feedback.
            if(intent.resolveActivity(getPackageManager()) != null) {
                captureCount++;
                String dirPath = getSDPath(this);
                File captureFile = new File(dirPath);
                if (!captureFile.exists()) {
                    captureFile.mkdirs();
                }
                // The timestamped name gives each capture its own file; delete() clears any
                // same-named leftover so the camera writes a new one.
                photoFile = new File(captureFile, "user_from_camera" + System.currentTimeMillis() + ".png");
                photoFile.delete();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), photoFile));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } else {
            EasyPermissions.requestPermissions(this, "没有使用相机的权限或访问内存卡权限，无法拍照",
                    REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void openGallery() {
        // Gallery output goes under the Pictures folder of getSDPath with a fixed name, and any
        // earlier copy is deleted first.
        String dirPath = getSDPath(this) + File.separator + Environment.DIRECTORY_PICTURES;
        Log.i("info", "path---" + dirPath);
        File album = new File(dirPath);
        if (!album.exists()) {
            album.mkdirs();
        }

        photoFile = new File(album, "user_from_gallery.png");
        photoFile.delete();

        // The URI is built before Observable.just, so an exception from getUriForFile is thrown
        // from openGallery itself instead of reaching the error consumer. Both scheduler calls use
        // the main thread, so the whole chain runs there.
        Observable.just(FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), photoFile))
                .map(new Function<Uri, Intent>() {
                    @Override
                    public Intent apply(Uri uri) throws Exception {
                        // N and later use REQUEST_PHOTO_ZOOM, whose result goes through
                        // toPhotoZoom; older versions use REQUEST_GALLERY and crop the returned
                        // URI directly.
                        int ique = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? REQUEST_PHOTO_ZOOM : REQUEST_GALLERY;
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        // the request code travels with the intent to the subscriber
                        intent.putExtra("request_code", ique);

                        // If no activity can handle the pick intent, StatusCodeRuntimeException
                        // code 1 is thrown and the error consumer turns it into the no-album
                        // message.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resInfoList.size() <= 0) {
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
                        // Errors are posted as MessageHolder events on the default EventBus rather
                        // than shown here; the code 1 case gets its own message, and any other
                        // failure gets the generic retry message.
                        if (throwable instanceof StatusCodeRuntimeException) {
                            EventBus.getDefault().post(new MessageHolder("没有找到系统相册"));
                        } else {
                            EventBus.getDefault().post(new MessageHolder("打开相册失败，请重试"));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any Exception from the chained steps, including the StatusCodeRuntimeException thrown by
        // startPhotoZoom, is caught here and shown as a toast; a StatusCodeRuntimeException shows
        // its own desc.
        try {
            // Cancelled or failed results are only logged, so the selection is unchanged.
            if (resultCode == Activity.RESULT_OK) {
                Log.i("info", "RESULT_OK");
                if (requestCode == REQUEST_CAMERA) {
                    // The camera output sits in photoFile; it is wrapped the same way openCamera
                    // passed it (a content URI from N on, a file URI before) and sent to crop.
                    Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), photoFile)
                            : Uri.fromFile(photoFile);
                    startPhotoZoom(fileUri);
                } else if (requestCode == REQUEST_CROP) {
                    // cropFile is the one set by the startPhotoZoom call that launched this crop,
                    // so its path is what gets added.
                    SelectPicInfo pic = new SelectPicInfo();
                    pic.setImagePath(cropFile.getAbsolutePath());
                    selectedPics.add(pic);
                    picAdapter.notifyDataSetChanged();
                } else if (REQUEST_PHOTO_ZOOM == requestCode) {
                    // The picked URI is stored in photoUri and then resolved to a file path by
                    // toPhotoZoom.
                    photoUri = data.getData();
                    toPhotoZoom();
                } else if (REQUEST_GALLERY == requestCode) {
                    startPhotoZoom(data.getData());
                }
            } else {
                Log.i("info", "RESULT_ERROR");
            }
        } catch (Exception e) {
            if (e instanceof StatusCodeRuntimeException) {
                StatusCodeRuntimeException extra = (StatusCodeRuntimeException) e;
                showToast(extra.desc);
            } else {
                showToast("上传图片失败，请重试");
            }
        }

        // super runs after the try block, so it is reached even when the handling above throws an
        // Exception.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri fileUri) throws StatusCodeRuntimeException {
        // Crop output shares the Pictures folder under getSDPath with the gallery output.
        String existPath = getSDPath(this) + File.separator + Environment.DIRECTORY_PICTURES;
        File existFile = new File(existPath);
        if (!existFile.exists()) {
            existFile.mkdirs();
        }
        // The timestamped name keeps successive crops in separate files, so earlier selected
        // pictures keep their files; any same-named file is removed first.
        cropFile = new File(existFile, "user_from_crop." + System.currentTimeMillis() +".png");
        cropFile.delete();

        // 调用系统的裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From N the input URI is passed unchanged (a content URI from the camera step or
        // toPhotoZoom), while the output is a plain file URI to cropFile on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri outPutUri = Uri.fromFile(cropFile);
            intent.setDataAndType(fileUri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri outPutUri = Uri.fromFile(cropFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat up to before N, the URI is resolved to a file path; a null path or a
                // missing file throws code 2, which onActivityResult catches and shows as its
                // desc.
                String filePath = GetImagePath.getPath(this, fileUri);
                if (filePath == null) {
                    throw new StatusCodeRuntimeException(2, "该图片不存在");
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    throw new StatusCodeRuntimeException(2, "该图片不存在");
                }
                intent.setDataAndType(Uri.fromFile(file), "image/*");
            } else {
                intent.setDataAndType(fileUri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        }

        // The crop is square (1:1) and scaled to 200 by 200 pixels; return-data false means the
        // image is read from cropFile, not from the result intent.
        intent.putExtra("crop", "true");//设置裁剪
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        //返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // setFlags replaces every flag added above, leaving only the read grant on the intent.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    public void toPhotoZoom() {
        // Write-storage is required here; otherwise a request is made with code 100, and the
        // annotation reruns this method once it is granted while photoUri still holds the picked
        // URI.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // GetImagePath turns photoUri into a filesystem path, which is wrapped again as a
            // FileProvider URI before cropping; a null path gives a toast and no crop.
            String filePath = GetImagePath.getPath(this, photoUri);

            if (filePath != null) {
                File file = new File(filePath);
                Uri fileUri = FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), file);
                startPhotoZoom(fileUri);
            } else {
                showToast("设置头像失败，请重试");
            }
        } else {
            EasyPermissions.requestPermissions(this, "无法访问内存卡，不能存储裁剪后的图片",
                    REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens the app's permission settings page through PermissionPageUtil.
     */
    public void openAppSettings(Activity activity) {
        PermissionPageUtil.openPermissionPage(activity);
    }

    /**
     * Returns the root of shared external storage when it is mounted, otherwise the system root
     * directory.
     */
    public static String getSDPath(Context activity) {
        String sdDir;

        //判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取跟目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // walk up from the app's external files dir until above the "/Android" folder
                File androidDir = activity.getExternalFilesDir("");
                // For example, /storage/emulated/0/Android/data/<package>/files climbs through
                // files, the package folder, data and Android, and stops at /storage/emulated/0,
                // the first parent without "/Android". requireNonNull throws NullPointerException
                // if the external files dir is unavailable or the parents run out.
                do {
                    androidDir = Objects.requireNonNull(androidDir).getParentFile();
                } while (Objects.requireNonNull(androidDir).getAbsolutePath().contains("/Android"));
                sdDir = Objects.requireNonNull(androidDir).getAbsolutePath();
            } else {
                sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            sdDir = Environment.getRootDirectory().toString();
        }

        return sdDir;

    }

    public void showConfirmDialog() {
        // The dialog is built once, while its button listeners are reassigned on every call.
        if(confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.getTitleTv().setText(R.string.hy_prompt);
            confirmDialog.getMsgTv().setText("为了使用照片上传功能，需要获取设备存储和相机权限！");
            confirmDialog.getCancelTv().setText(R.string.hy_cancel);
            confirmDialog.getOkTv().setText(R.string.hy_ok);
        }
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Requests camera and both storage permissions together under request code
                // REQUEST_CAMERA (1).
                ActivityCompat.requestPermissions(QuestionRespActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_CAMERA);
            }
        });
        confirmDialog.show();
    }

    @Override
    public QuestionRespPresenter createPresenter() {
        // Creates the presenter bound to this activity.
        return new QuestionRespPresenter(this);
    }
}
