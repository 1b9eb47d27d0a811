/*
 * Provides the shared base for the app's screens: window and status-bar setup, presenter
 * lifecycle, permission prompts, toasts, loading and priority dialogs, and a deferred UI-update
 * mechanism. Updates are queued as CodedResponse entries in three places: a per-activity map, the
 * process-wide GlobalEventManager, and NetWorkTaskManager keyed by activity class. Queuing while
 * resumed, or resuming with queued entries, posts an update message to a weakly referencing
 * handler, which calls onResumeUpdate and then clears the per-activity map. onCreate must run
 * first because it creates the handler and the presenter that later methods and onDestroy use.
 */
package com.valrerix.smarthome.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.receiver.ShortcutReceiver;
import com.valrerix.smarthome.screen.adapter.ScreenAdapterUtils;
import com.valrerix.smarthome.ui.home.NSplashActivity;
import com.valrerix.smarthome.ui.widget.PriorityDialogInterface;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.LoadPriorityDialog;
import com.valrerix.smarthome.utils.StatusBarUtil;
import com.valrerix.smarthome.utils.other.PermissionPageUtil;

import app.util.DeviceUtils;
import app.util.weak.WeakHandler;
import app.event.MessageHolder;
import app.shortcut.ShortcutHelper;
import app.core.notify.CodedResponse;
import app.core.notify.GlobalEventManager;
import app.core.notify.NetWorkTaskManager;
import app.core.notify.ProtocolCodes;
import app.notice.ToastWrapper;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有Activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity
    implements EasyPermissions.PermissionCallbacks, BaseFragment.LoadingDialogListener, EasyPermissions.RationaleCallbacks {

  public static final int RGB_LIGHT_APPLIANCE_ACTIVITY_UPDATE_COLOR_WHAT = 0x63;
  public static final int DEFAULT_SOFT_KEYBOARD_HEIGHT = 150;
  /**
   * Per-activity pending updates keyed by response code; setNeedUpdate merges into it and
   * clearEvent empties it after each handled update pass.
   */
  public SparseArray<CodedResponse> mUpdateMap = new SparseArray<>();
  /**
   * Dialogs registered through addPriorityDialog; onDestroy dismisses them all via
   * cancelPriorityDialog, but the list itself is never emptied here.
   */
  public ArrayList<PriorityDialogInterface> mDialogList = new ArrayList<>();
  /**
   * Created in onCreate and dereferenced without a null check in onDestroy, post and
   * sendUpdateMessage, so none of these may run before onCreate.
   */
  public WeakHandler mWeakHandler = null;
  // 在onCreate中通过createPresenter创建
  public T mPresenter;
  public Context context;
  public ConfirmDialog mPermissionSettingDialog;
  public LoadPriorityDialog mLoadDialog;
  /**
   * 更新使用
   */
  public boolean isResume = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The window setup is done only from KitKat on; older devices keep the default status bar.
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      //透明状态栏
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      // Lays content out behind the status bar and requests dark status-bar icons; combined with
      // the translucent flag above, subclasses must pad their own top content.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      // 设置statusBar 底色为黑色
      window.setStatusBarColor(Color.BLACK);
    }
    // Screen adaptation runs before the handler and presenter exist, so createPresenter can
    // already see the adapted metrics.
    ScreenAdapterUtils.adaptScreen(getApplication(), this);
    mWeakHandler = new BaseActivityHandler(this);
    // Subclasses may return null here; onDestroy checks for null before detaching.
    mPresenter = createPresenter();
    context = this;
  }

  public void initStatusBarColor() {
    StatusBarUtil.setColor(this, getResources().getColor(R.color.hy_status_bar_bg), getResources().getInteger(R.integer.hy_status_bar_alpha));
  }
  /**
   * 创建Presenter
   */
  public abstract T createPresenter();

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops pending local updates and dismisses dialogs before removing every queued message and
    // runnable, so no delayed update or finishDelay callback reaches the destroyed activity.
    clearEvent();
    cancelPriorityDialog();
    mWeakHandler.removeCallbacksAndMessages(null);
    if (mPresenter != null) {
      mPresenter.detachView();
    }
    this.mPresenter = null;
  }


  /**
   * Consumes queued global messages under CODE_14 that target this activity class or no class,
   * showing each as a toast: a resource id other than -1 wins, otherwise non-null text is shown.
   */
  public void onResumeUpdate() {
    if (isFinishing()) {
      return;
    }
    //动态监听
    CodedResponse msgEvent = getGlobalEvent(ProtocolCodes.CODE_14);
    if (null != msgEvent) {
      List items = new ArrayList();
      for (Object item : msgEvent.items) {
        if (item instanceof MessageHolder) {
          MessageHolder messageHolder = (MessageHolder) item;
          if (messageHolder.clazz == null || messageHolder.clazz == this.getClass()) {
            items.add(item);
            if (messageHolder.resId != -1) {
              showToast(messageHolder.resId);
            } else {
              if (messageHolder.text != null) {
                showToast(messageHolder.text);
              }
            }
          }
        }
      }
      // Matched messages are collected first and removed after the loop, because removing inside
      // the for-each would break the iteration; the global key is dropped once its list is empty.
      msgEvent.items.removeAll(items);
      if (msgEvent.items.isEmpty()) {
        removeGlobalEvent(ProtocolCodes.CODE_14);
      }

    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Forward results to EasyPermissions
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

  }

  /**
   * Empty hook called when a permission is denied but can still be asked again; subclasses
   * override it.
   */
  public void cancelPermission() {

  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    // Only when the user has chosen not to be asked again is the guide to the settings page shown;
    // an ordinary denial goes to cancelPermission.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      showPermissionGuideDialog(perms);
    } else {
      cancelPermission();
    }
  }

  /**
   * Empty hook called when the user cancels the go-to-settings dialog.
   */
  public void cancelPermissionSetting() {

  }

  private void showPermissionGuideDialog(@NonNull List<String> perms) {
    // The dialog is built once and reused, while its text and listeners are reset on every call so
    // the message always lists the current permissions.
    if (mPermissionSettingDialog == null) {
      mPermissionSettingDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType6);
      mPermissionSettingDialog.setCancelable(true);
      mPermissionSettingDialog.setCanceledOnTouchOutside(false);
    }
    mPermissionSettingDialog.setTitleText(R.string.hy_permission_dialog_title);
    mPermissionSettingDialog.setMsgText(getQuickBuilderPermissionsGrantedTip(perms));
    mPermissionSettingDialog.setCancelText(R.string.hy_cancel);
    mPermissionSettingDialog.setOkText(R.string.hy_ok);
    mPermissionSettingDialog.setCancelOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPermissionSettingDialog.dismiss();
        cancelPermissionSetting();
      }
    });
    mPermissionSettingDialog.setOkOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPermissionSettingDialog.dismiss();
        requestOpenPermissionActivity();
      }
    });
    mPermissionSettingDialog.show();
  }

  public void requestOpenPermissionActivity() {
    // When the permission page cannot be opened, general settings are opened instead and a long
    // toast asks the user to find the app's permission page manually; the toast appears even if
    // settings also fail to open.
    if (!PermissionPageUtil.openPermissionPage(this)) {
      toSettingActivity();
      Toast.makeText(ValreRixAppManager.instance().application(), "跳转到应用权限界面失败，请手动找到应用的权限管理界面，开启权限", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 获取要展示的权限
   *
   * @param permission 权限
   * @return 权限名称
   */
  public String getDisplayPermission(String permission) {
    // Returns null for any permission not listed; the caller skips null labels. Read and write
    // storage, and coarse and fine location, share one label each.
    String displayPermission = null;
    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
      displayPermission = "读写手机存储";
    } else if (Manifest.permission.CAMERA.equals(permission)) {
      displayPermission = "相机";
    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
      displayPermission = "获取位置";
    } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
      displayPermission = "获取手机信息";
    } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
      displayPermission = "录音";
    } else if ("com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
      displayPermission = "桌面快捷方式";
    } else if (Manifest.permission.ACCESS_WIFI_STATE.equals(permission) || Manifest.permission.CHANGE_WIFI_STATE.equals(permission)) {
      displayPermission = "访问WiFi";
    } else if (Manifest.permission.BLUETOOTH.equals(permission)) {
      displayPermission = "蓝牙";
    }
    return displayPermission;
  }

  public String getQuickBuilderPermissionsGrantedTip(List<String> needRequestPermissionList) {
    List<String> denyPermission = new ArrayList<>();
    String displayPermission;
    // Labels are de-duplicated, so for CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE the
    // list becomes two labels: the camera one and the storage one.
    for (String permission : needRequestPermissionList) {
      displayPermission = getDisplayPermission(permission);
      if (displayPermission != null) {
        if (!denyPermission.contains(displayPermission)) {
          denyPermission.add(displayPermission);
        }
      }
    }
    StringBuilder tipMsg = new StringBuilder();
    if (denyPermission.size() > 0) {
      for (String permission : denyPermission) {
        tipMsg.append(permission).append(",");
      }
      // The builder ends with a trailing comma, which subSequence cuts off, so the two labels
      // above are joined as "相机,读写手机存储" before being formatted into the rationale string.
      return getString(R.string.hy_rationale_ask_again, tipMsg.subSequence(0, tipMsg.length() - 1));
    } else {
      // When no permission has a known label, including an empty input list, a generic rationale
      // string is used.
      return getString(R.string.hy_common_rationale_ask_again);
    }
  }

  @Override
  public void onRationaleAccepted(int requestCode) {

  }

  @Override
  public void onRationaleDenied(int requestCode) {

  }


  /**
   * 发送延时更新UI消息
   *
   * @param delayed 延迟时间(ms)
   */
  private void sendUpdateMessage(long delayed) {
    // All update passes share the what value UPDATE_WHAT, so several queued sends each trigger a
    // pass; a subclass message using -1 would be treated as an update.
    Message msg = mWeakHandler.obtainMessage(UPDATE_WHAT);
    mWeakHandler.sendMessageDelayed(msg, delayed);
  }

  /**
   * 延迟600ms进行UI更新
   */
  public static final int UPDATE_DELAYED = 600;
  public static final int UPDATE_WHAT = -1;

  /**
   * Empty hook that receives every handler message whose what is not UPDATE_WHAT; subclasses
   * override it for their own messages.
   */
  public void customHandleMessage(Message msg) {

  }

  /**
   * 弱引用Activity的更新Handler
   */
  public static class BaseActivityHandler extends WeakHandler<BaseActivity> {
    public BaseActivityHandler(BaseActivity baseActivity) {
      super(baseActivity);
    }

    @Override
    public void handleMessage(Message msg) {
      // The handler keeps only a weak reference, so a collected or finishing activity simply
      // ignores the message.
      BaseActivity baseActivity = getT();
      if (baseActivity == null || baseActivity.isFinishing()) {
        return;
      }
      switch (msg.what) {
        case UPDATE_WHAT:
          // A message arriving after onPause is dropped; onResume schedules a fresh pass if local
          // or global updates are still pending.
          if (!baseActivity.isResume()) {
            return;
          }
          if (baseActivity.isEmptyEvent() && baseActivity.isEmptyGlobalEvent() && baseActivity.isEmptyNetWorkTaskEvent(baseActivity.getClass())) {
            return;
          } else {
            // onResumeUpdate runs before clearEvent so subclass overrides can still read
            // mUpdateMap through getEvent; local entries are cleared afterwards, while global and
            // network-task entries stay until removed explicitly.
            baseActivity.onResumeUpdate();
            baseActivity.clearEvent();
          }
          break;
        default:
          baseActivity.customHandleMessage(msg);
          break;
      }
    }
  }

  public void showToast(String msg, int gravity, int offsetY, int duration) {
    // The wrapper is created on the first call and reused, so later toasts replace the shown view
    // instead of stacking new wrappers.
    if (mToast == null) {
      mToast = ToastWrapper.makeSnackbar(this, msg, duration);
    }
    if (msg == null) {
      return;
    }
    // Each call inflates a fresh layout carrying the message text and sets it on the reused
    // wrapper.
    View layout = LayoutInflater.from(this).inflate(R.layout.hy_toast_layout, null, false);
    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((TextView) layout.findViewById(R.id.msg_tv)).setText(msg);
    mToast.setView(layout);
    mToast.setPosition(Gravity.CENTER, gravity, offsetY);
    mToast.show();
  }

  public ToastWrapper mToast = null;

  public void showToast(String msg) {
    // Shifts the toast upward by the value from toastOffsetHeight so it stays clear of an open
    // keyboard.
    showToast(msg, 0, -toastOffsetHeight(), 1);
  }

  public void showToast(String msg, int duration) {
    showToast(msg, 0, -toastOffsetHeight(), duration);
  }

  public void showToast(int resId) {
    showToast(getString(resId));
  }

  public void showToast(int msgId, int gravity, int offsetY) {
    String msg = getString(msgId);
    showToast(msg, gravity, offsetY, 1);
  }

  public int toastOffsetHeight() {
    // A keyboard height of 800 px passes the 150 threshold and gives an offset of 200; a height of
    // 100 is treated as no keyboard and gives 0.
    int keyboardHeight = DeviceUtils.getKeyboardHeight(this);
    if (keyboardHeight >= DEFAULT_SOFT_KEYBOARD_HEIGHT) {
      return keyboardHeight / 4;
    } else {
      return 0;
    }
  }

  public boolean toWifiSettingsActivity() {
    // Catches any failure to start the settings screen, such as no activity handling the action,
    // and reports it as false.
    try {
      Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
      startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean toSettingActivity() {
    try {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public void showNoNetworkTip() {
    showToast(R.string.hy_no_network_again);
  }

  public boolean isNetworkConnected() {
    return com.valrerix.smarthome.utils.NetWorkUtils.isNetworkAvailable(this);
  }

  public interface NavigationBarListener {
    /**
     * 导航栏是否显示
     *
     * @param isShowing 导航栏是否显示
     * @param bottom    底部距离
     */
    void onNavigationBarChanged(boolean isShowing, int bottom);
  }

  public static int getNavigationHeight(Context context) {

    if (context == null) {
      return 0;
    }

    Resources resources = context.getResources();
    // Looks up the platform's own navigation_bar_height dimension by name; a missing resource
    // gives 0.
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return resources.getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  public static void isNavigationBarExist(Activity activity, final NavigationBarListener navigationBarListener) {

    if (activity == null) {
      return;
    }

    // The height is read before the version check, so on APIs below 20 no listener is installed
    // and the value is unused.
    final int navigationBarHeight = getNavigationHeight(activity);


    if (android.os.Build.VERSION.SDK_INT < 20) {
      return;
    }
    View vp = activity.getWindow().getDecorView();
    vp.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
      @Override
      public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        boolean result = false;
        int bottom = 0;
        if (insets != null) {
          bottom = insets.getSystemWindowInsetBottom();
          // Showing is reported only when the bottom inset equals the bar height exactly; with a
          // height of 126, an inset of 126 gives true and 0 gives false.
          result = bottom == navigationBarHeight;
        }
        if (navigationBarListener != null) {
          // Insets larger than the bar height, such as 800 with the soft keyboard open, produce no
          // callback at all.
          if (bottom <= navigationBarHeight) {
            navigationBarListener.onNavigationBarChanged(result, bottom);
          }
        }
        return insets;
      }
    });
  }

  public void post(Runnable runnable) {
    // Runnables go through the weak handler and are dropped by onDestroy, so a pending finishDelay
    // never fires after destroy.
    mWeakHandler.post(runnable);
  }

  public void post(Runnable runnable, long delay) {
    mWeakHandler.postDelayed(runnable, delay);
  }

  public void finishDelay(int delay) {
    post(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    }, delay);
  }

  @Override
  public void finish() {
    super.finish();
  }

  public void addNewWorkTaskEvent(Class clazz, short requestCode) {
    addNewWorkTaskEvent(clazz, new CodedResponse<>(requestCode));
  }

  public void addNewWorkTaskEvent(Class clazz, CodedResponse response) {
    // Queues the response for the given activity class in the shared task manager, so the entry
    // waits for that class even if it has no live instance.
    NetWorkTaskManager.getInstance().put(clazz, response);
    // Only a resumed activity schedules an immediate pass; otherwise onResume picks up pending
    // work later.
    if (isResume) {
      sendUpdateMessage(0);
    }
  }

  public void addAuthBaseActivityWorkTaskEvent(short requestCode) {
    addNewWorkTaskEvent(AuthBaseActivity.class, new CodedResponse<>(requestCode));
  }

  /**
   * 删除事务
   *
   * @param clazz 封装
   * @return SparseArray
   */
  public SparseArray removeNetWorkTaskEvent(Class clazz) {
    // Removes and returns all tasks queued for the class in one step.
    SparseArray sparseArray = NetWorkTaskManager.getInstance().remove(clazz);
    return sparseArray;
  }

  public SparseArray removeNetWorkTaskEvent() {
    SparseArray sparseArray = removeNetWorkTaskEvent(this.getClass());
    return sparseArray;
  }

  /**
   * 删除事务
   *
   * @param clazz 封装
   */
  public void removeNetWorkTaskEvent(Class clazz, short code) {
    SparseArray<CodedResponse> sparseArray = NetWorkTaskManager.getInstance().get(clazz);
    if (sparseArray != null) {
      // Removes one code, and drops the class entry entirely once no codes remain so later lookups
      // see null instead of an empty array.
      sparseArray.remove(code);
      if (sparseArray.size() == 0) {
        NetWorkTaskManager.getInstance().remove(clazz);
      }
    }
  }

  /**
   * 是否有更新事务
   *
   * @param clazz 封装
   * @return 有无
   */
  public boolean isEmptyNetWorkTaskEvent(Class clazz) {
    SparseArray<CodedResponse> netWorkTaskEvent = NetWorkTaskManager.getInstance().get(clazz);
    // Returns true when the class has no entry or no queued task, and false when it has at least
    // one.
    return netWorkTaskEvent == null || netWorkTaskEvent.size() == 0;
  }

  /**
   * 获取更新事务
   *
   * @param clazz 封装
   * @return 事务集合
   */
  public SparseArray<CodedResponse> getNetWorkTaskEvent(Class clazz) {
    return NetWorkTaskManager.getInstance().get(clazz);
  }

  /**
   * 清空更新事务。
   */
  public void clearEvent() {
    mUpdateMap.clear();
  }

  /**
   * 是否还有事务
   *
   * @return true表示没有, false表示有
   */
  public boolean isEmptyEvent() {
    return mUpdateMap.size() == 0;
  }

  public CodedResponse getEvent(Short code) {
    return mUpdateMap.get(code);
  }

  public CodedResponse getGlobalEvent(Short code) {
    return GlobalEventManager.getInstance().get(code);
  }

  public CodedResponse getGlobalEvent(CodedResponse response) {
    return GlobalEventManager.getInstance().get(response.code);
  }

  /**
   * 移除事务
   */
  public void removeEvent(CodedResponse eventInfo) {
    // Deletes by the response's code, so any response instance with that code removes the stored
    // entry.
    mUpdateMap.delete(eventInfo.getCode());
  }

  /**
   * 移除事务
   */
  public void removeEvent(Short event) {
    mUpdateMap.delete(event);
  }

  public void removeGlobalEvent(CodedResponse eventInfo) {
    GlobalEventManager.getInstance().remove(eventInfo);
  }

  public void removeGlobalEvent(Short event) {
    // Drops the whole global entry for the code, including every item merged into it.
    GlobalEventManager.getInstance().deleteKey(event);
  }

  public void clearGlobalEvent() {
    GlobalEventManager.getInstance().clear();
  }

  public boolean isEmptyGlobalEvent() {
    return GlobalEventManager.getInstance().isEmpty();
  }

  public boolean isShowingDialog() {
    for (PriorityDialogInterface priorityDialog : mDialogList) {
      if (priorityDialog.isShowing()) {
        return true;
      }
    }
    return false;
  }

  /**
   * 关闭其他弹窗，留下指定type弹窗
   */
  public void closeOtherDialog(int type) {
    // Dismisses every registered dialog whose type differs from the given one; dialogs of the
    // matching type stay as they are.
    for (PriorityDialogInterface priorityDialog : mDialogList) {
      if (priorityDialog.type() != type) {
        priorityDialog.dismiss();
      }
    }
  }

  public void addPriorityDialog(PriorityDialogInterface priorityDialog) {
    mDialogList.add(priorityDialog);
  }

  public void cancelPriorityDialog() {
    for (PriorityDialogInterface priorityDialog : mDialogList) {
      priorityDialog.dismiss();
    }
  }

  public void addNewWorkTaskEvent(CodedResponse response) {
    addNewWorkTaskEvent(getClass(), response);
  }

  public void addNewWorkTaskEvent(short requestCode) {
    CodedResponse response = new CodedResponse(requestCode);
    addNewWorkTaskEvent(getClass(), response);
  }

  /**
   * 设置是否需要更新
   */
  public void setNeedUpdate(CodedResponse response) {
    // A second response with the same code does not replace the stored one; its items are appended
    // to it, so one update pass sees both batches.
    CodedResponse originResponse = mUpdateMap.get(response.getCode());
    if (originResponse == null) {
      mUpdateMap.put(response.getCode(), response);
    } else {
      originResponse.addAll(response.items);
    }
    if (isResume) {
      sendUpdateMessage(0);
    }
  }

  /**
   * 设置是否需要更新
   */
  public void setNeedUpdateGlobal(CodedResponse response) {
    CodedResponse originResponse = GlobalEventManager.getInstance().get(response.getCode());
    if (originResponse == null) {
      GlobalEventManager.getInstance().put(response);
    } else {
      // Merging into an existing global entry depends on the new response: one with data replaces
      // the stored data and discards the accumulated items, while one without data only appends
      // its items.
      if (response.hasData()) {
        originResponse.items.clear();
        originResponse.data = response.data;
      } else {
        originResponse.items.addAll(response.items);
      }
    }
    if (isResume) {
      sendUpdateMessage(0);
    }
  }

  public void setNeedUpdate(Short code) {
    setNeedUpdate(new CodedResponse(code));
  }

  public void setNeedUpdateGlobal(Short code) {
    setNeedUpdateGlobal(new CodedResponse(code));
  }

  /**
   * 设置多个更新
   *
   * @param responses 更新列表
   */
  public void setNeedUpdate(List<CodedResponse> responses) {
    // Each response is merged separately, so a resumed activity sends one update message per
    // response in the list.
    for (CodedResponse response : responses) {
      setNeedUpdate(response);
    }
  }

  public void sendUpdateEvent() {
    if (isResume) {
      sendUpdateMessage(0);
    }
  }

  public boolean isResume() {
    return isResume;
  }

  @Override
  public void onResume() {
    super.onResume();
    isResume = true;
    // The 600 ms delay lets the screen settle before the first update pass; nothing is scheduled
    // when no local, global or network-task update is pending.
    if (mUpdateMap.size() != 0 || !isEmptyGlobalEvent() || !isEmptyNetWorkTaskEvent(getClass())) {
      sendUpdateMessage(UPDATE_DELAYED);
    }
  }

  @Override
  public void onPause() {
    //remove msg
    CodedResponse msgEvent = getGlobalEvent(ProtocolCodes.CODE_14);
    if (null != msgEvent) {
      List items = new ArrayList();
      for (Object item : msgEvent.items) {
        if (item instanceof MessageHolder) {
          Class tClass = ((MessageHolder) item).clazz;
          // Only messages bound to this exact class are discarded on pause; messages with no class
          // stay queued for whichever activity resumes next.
          if (tClass != null && tClass == this.getClass()) {
            items.add(item);
          }
        }
      }
      msgEvent.items.removeAll(items);
      if (msgEvent.items.isEmpty()) {
        removeGlobalEvent(ProtocolCodes.CODE_14);
      }
    }

    // isResume is cleared before super.onPause, so handler messages processed from now on skip the
    // update pass.
    isResume = false;
    super.onPause();
  }

  public void setPresenter(T presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public void showLoadingDialog() {
    showLoadingDialog("");
  }

  public void showLoadingDialog(String text) {
    // A finishing activity shows nothing; otherwise one dialog is created lazily and its text is
    // refreshed on every show.
    if (isFinishing()) {
      return;
    }
    if (mLoadDialog == null) {
      mLoadDialog = new LoadPriorityDialog(BaseActivity.this, DialogTypeConstant.dialogType1, text);
    }
    mLoadDialog.setTipText(text);
    mLoadDialog.show();
  }

  @Override
  public void cancelLoadingDialog() {
    if (mLoadDialog != null) {
      mLoadDialog.dismiss();
    }
  }

  public void showFragmentDialog(DialogFragment dialogFragment, String tag) {
    //Fragment是否已经加入到Activity中
    Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(tag);
    // A fragment already registered under the same tag is first passed to a transaction on the
    // support fragment manager before the new dialog is shown with that tag.
    if (null != fragment1) {
      final FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
      fm.remove(fragment1);
      fm.commit();
    }
    dialogFragment.show(getSupportFragmentManager(), tag);
  }

  public static void addShortcut(Activity activity, int iconResId, ShortcutIconDto shortcut) {
    // Builds the legacy launcher broadcast in every case, since it is also the fallback on newer
    // systems; its duplicate extra is set to false.
    Intent sIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    sIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcut.name);
    //不允许重复创建
    sIntent.putExtra("duplicate", false);
    Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, iconResId);
    sIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
    // The Icon extra is added only from API 24 on; earlier versions rely on the icon resource
    // alone.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      Icon icon1 = Icon.createWithResource(activity, iconResId);
      sIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon1);
    }

    // The shortcut opens NSplashActivity with the shortcut's extras, clearing any activities above
    // it.
    Intent actionIntent = new Intent(Intent.ACTION_MAIN);
    actionIntent.setClass(activity, NSplashActivity.class);
    actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    ShortcutHelper.writeShortcutExtras(actionIntent, shortcut);

    sIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);


    // The pin request applies from O, that is from API 26, and only when
    // isRequestPinShortcutSupported(activity) returns true; every other path sends the legacy broadcast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        Icon icon1 = Icon.createWithResource(activity, iconResId);
        Intent pinnedShortcutCallbackIntent = new Intent(activity, ShortcutReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means all shortcuts share one callback
        // PendingIntent that ShortcutReceiver receives; it is immutable, as Android 12 requires a
        // mutability flag of an app that targets it.
        PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(activity, shortcut.name).setIcon(icon1)
              .setShortLabel(shortcut.name)
            .setIntent(actionIntent);
        boolean result = manager.requestPinShortcut(builder.build(), successCallback.getIntentSender());
        // When the pin request is refused, the legacy broadcast is tried instead.
        if (!result) {
          activity.sendBroadcast(sIntent);
        }
      } else {
        activity.sendBroadcast(sIntent);
      }
    } else {
      activity.sendBroadcast(sIntent);
    }

    // The success message is posted on every path, whether the pin request or broadcast was
    // accepted or not.
    EventBus.getDefault().post(new MessageHolder("生成快捷方式图标成功"));
  }
}
