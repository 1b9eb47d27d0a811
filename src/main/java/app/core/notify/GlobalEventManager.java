/*
 * Caches app-wide notifications received from EventBus as CodedResponse entries keyed by protocol
 * code, so other code can read them later through get(). Each storing @Subscribe handler runs on
 * the main thread. It wraps its payload, or nothing, in a response under a fixed code, folds it in
 * with merge(), and then posts an UpdateEvent so subscribers elsewhere can reread the cache.
 * merge() keeps one entry per code: a new code is stored as it is, while an existing entry either
 * has its data replaced and its items cleared, or gets the new items appended. A few handlers
 * instead remove a code and close dialogs on open activities, or only update user preferences.
 */
package app.core.notify;

import android.app.Activity;
import android.util.SparseArray;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.event.DeleteAuthLoginEvent;
import com.valrerix.smarthome.event.DevicePerUpdatedEvent;
import com.valrerix.smarthome.event.ExperienceCheckEvent;
import com.valrerix.smarthome.event.FamilyRoleInfoChangeEvent;
import com.valrerix.smarthome.event.IconsUpdateFailEvent;
import com.valrerix.smarthome.event.LogoutEvent;
import com.valrerix.smarthome.event.MinaConnectOpenDialogEvent;
import com.valrerix.smarthome.event.MinaConnectedCloseDialogEvent;
import com.valrerix.smarthome.event.MinaLoginSuccessEvent;
import com.valrerix.smarthome.event.NoVersionEvent;
import com.valrerix.smarthome.event.OtherLoginEvent;
import com.valrerix.smarthome.event.PermissionRequestEvent;
import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.event.PushRegIdUpdateFailEvent;
import com.valrerix.smarthome.event.UpdateEvent;
import com.valrerix.smarthome.event.UserPwdErrorEvent;
import com.valrerix.smarthome.event.UserPwdUpdateEvent;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;

import app.event.AlarmPushHolder;
import app.event.AppCheckVersionEvent;
import app.event.AppVersionCheckEvent;
import app.event.BoolFlagHolder;
import app.event.DeviceAlarmReleasedEvent;
import app.event.DeviceInfoDtoEvent;
import app.event.DisabledFlagEvent;
import app.event.DoorbellOrAlarmEvent;
import app.event.EnabledEvent;
import app.event.ErrorEvent;
import app.event.ExpiryHolder;
import app.event.FamilyActionEvent;
import app.event.FamilyActionHolder;
import app.event.FamilyActionMsgEvent;
import app.event.FamilyActionMsgEvent2;
import app.event.FamilyApplyInviteEvent;
import app.event.FamilyApplyInviteHolder;
import app.event.FamilyMemberDeletedEvent;
import app.event.FamilyMemberHolder;
import app.event.FlagHolder;
import app.event.GatewayStatusChangedEvent;
import app.event.IntValueHolder;
import app.event.LoginExpiredEvent;
import app.event.MessageHolder;
import app.event.ModeHolder;
import app.event.SettingAppCheckVersionEvent;
import app.event.StatusFlagEvent;
import app.prefs.UserPrefs;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局事件管理器.
 * 缓存从EventBus收到的事件，按code存取，方便在各处使用
 */
public class GlobalEventManager {

    /**
     * Holds one response per code. The Short code is widened to the int key, so a later response
     * with the same code lands in the same slot, either updated through merge() or overwritten
     * through put().
     */
    public SparseArray<CodedResponse> entries = new SparseArray<>();

    /**
     * Read without a lock in getInstance(); volatile lets other threads see a fully built instance
     * once the locked block has set it.
     */
    public volatile static GlobalEventManager instance;

    public GlobalEventManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null, and the
     * second check inside stops two racing threads from building and registering two managers. The
     * lock object is GlobalVarFactory.class, which is shared with any other code that synchronizes
     * on that class.
     */
    public static GlobalEventManager getInstance() {
        if (instance == null) {
            synchronized (GlobalVarFactory.class) {
                if (instance == null) {
                    instance = new GlobalEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers again after unregister2(); the first getInstance() has already registered.
     */
    public void init() {
        // EventBus throws if a subscriber is registered twice, so this check makes repeated init()
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Posts a bare event under the code, as reset() does.
     */
    public void post(Short code) {
        // Nothing is sent to EventBus here: the code only goes into entries through merge(), and
        // no UpdateEvent follows.
        reset(code);
    }

    /**
     * Removes the entry of the code.
     */
    public void remove(Short code) {
        // Acts on this object's entries. A null code fails with NullPointerException when it is
        // unboxed to the int key.
        deleteKey(code);
    }

    public void clear() {
        // Drops every cached response but keeps the EventBus registration, so later events fill
        // the map again.
        entries.clear();
    }

    /**
     * 判空
     */
    public boolean isEmpty() {
        return entries.size() == 0;
    }

    /**
     * 根据code移除消息
     */
    public void removeKey(Short code) {
        // Goes through getInstance(), so it clears the code on the singleton even when called on
        // another instance; on the singleton itself it matches remove(Short).
        getInstance().deleteKey(code);
    }

    /**
     * 家庭邀请或申请被接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedEvent(FamilyActionEvent familyActionEvent) {
        // The accepted notification becomes an item of the CODE_46 entry rather than its data.
        CodedResponse dialogAccepted = new CodedResponse(ProtocolCodes.CODE_46);
        dialogAccepted.add(familyActionEvent.notification);
        merge(dialogAccepted);
        // Posted after merge(), so UpdateEvent subscribers already find the new entry when they
        // read the cache; each storing handler below ends the same way.
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 检查版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppCheckVersionEvent(ErrorEvent errorEvent) {
        // The whole ErrorEvent is kept as an item, not any single field of it.
        CodedResponse dialogAppCheckVersion = new CodedResponse(ProtocolCodes.CODE_226);
        dialogAppCheckVersion.add(errorEvent);
        merge(dialogAppCheckVersion);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 申请加入家庭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyJoinFamilyEvent(FamilyApplyInviteEvent event) {
        // An event without an invite is dropped before anything is cached or posted, so no empty
        // CODE_11 entry and no UpdateEvent is produced.
        if (event.invite == null) return;
        CodedResponse dialogApply = new CodedResponse(ProtocolCodes.CODE_11);
        dialogApply.add(event.invite);
        merge(dialogApply);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 当前家庭被删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrFamilyDeleteEvent(FamilyActionHolder holder) {
        CodedResponse dialogCurrFamilyDelete = new CodedResponse(ProtocolCodes.CODE_341);
        dialogCurrFamilyDelete.add(holder.notification);
        merge(dialogCurrFamilyDelete);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 当前家庭成员被删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrFamilyMemberDeleteEvent(FamilyMemberHolder holder) {
        CodedResponse dialogCurrFamilyMemberDelete = new CodedResponse(ProtocolCodes.CODE_340);
        dialogCurrFamilyMemberDelete.add(holder.notification);
        merge(dialogCurrFamilyMemberDelete);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 权限申请事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDPermissionEvent(PermissionRequestEvent permissionRequestEvent) {
        // The request payload is not kept; reset() only records that CODE_403 is present.
        reset(ProtocolCodes.CODE_403);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 删除授权登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAuthEvent(DeleteAuthLoginEvent deleteAuthLogin) {
        reset(ProtocolCodes.CODE_400);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 设备报警
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAlarmEvent(AlarmPushHolder holder) {
        CodedResponse pushAlarm = new CodedResponse(ProtocolCodes.CODE_31);
        // Uses setData rather than add: if CODE_31 is already cached and merge() sees data on this
        // response, the old items are cleared and the stored data becomes this holder, so only the
        // latest alarm remains.
        pushAlarm.setData(holder);
        merge(pushAlarm);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 解除设备报警
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAlarmReleasedEvent(DeviceAlarmReleasedEvent releasedEvent) {
        // The pending alarm entry is dropped first, so after this handler CODE_31 and the release
        // under CODE_34 are never both cached. Deleting an absent code does nothing.
        deleteKey(ProtocolCodes.CODE_31);
        CodedResponse alarm = new CodedResponse(ProtocolCodes.CODE_34);
        alarm.add(releasedEvent.releasedInfo);
        merge(alarm);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 设备最后活跃时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceLastActiveTimeEvent(DeviceInfoDtoEvent event) {
        // Only the deviceInfo field of the event is stored.
        CodedResponse activeTime = new CodedResponse(ProtocolCodes.CODE_230);
        activeTime.add(event.deviceInfo);
        merge(activeTime);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 设备权限更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicePerUpdatedEvent(DevicePerUpdatedEvent event) {
        // The event's contents are dropped; reset() keeps any existing CODE_35 entry rather than
        // creating a new one.
        reset(ProtocolCodes.CODE_35);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 体验检查
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExperienceCheckEvent(ExperienceCheckEvent event) {
        CodedResponse logout = new CodedResponse(ProtocolCodes.CODE_701);
        logout.add(event);
        merge(logout);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 家庭转让
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyChangeOwnerEvent(FamilyActionMsgEvent event) {
        FamilyActionMsgNotification notification = event.notification;
        // Without a notification the handler ends before any preference is touched.
        if (notification == null) {
            return;
        }
        // Only action type 6 is acted on, and only when the notification's state equals the
        // current family id read from UserPrefs.
        if (notification.getActionType() == 6) {
            Long uid = UserPrefs.getInstance().getUid();
            if (UserPrefs.getInstance().getFamilyId().equals(notification.getState())) {
                // The id that matches decides the family type: a match on getCreateTime() sets
                // type 2, otherwise a match on getUserId() sets type 1, and with neither match the
                // type stays unchanged. Unlike the other handlers, this one caches nothing and
                // posts no UpdateEvent.
                if (notification.getCreateTime() == uid) {
                    UserPrefs.getInstance().setFamilyType(2);
                } else if (notification.getUserId() == uid) {
                    UserPrefs.getInstance().setFamilyType(1);
                }
            }
        }
    }

    /**
     * 家庭成员被删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberDeletedEvent(FamilyMemberDeletedEvent event) {
        CodedResponse dialogMemberDelete = new CodedResponse(ProtocolCodes.CODE_49);
        dialogMemberDelete.add(event.notification);
        merge(dialogMemberDelete);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 家庭角色信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoleInfoChangeEvent(FamilyRoleInfoChangeEvent event) {
        CodedResponse family = new CodedResponse(ProtocolCodes.CODE_703);
        // The event object itself is the item, not one of its fields.
        family.add(event);
        merge(family);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 强制更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceAppUpdateEvent(SettingAppCheckVersionEvent errorEvent) {
        CodedResponse dialogNoVersion = new CodedResponse(ProtocolCodes.CODE_700);
        dialogNoVersion.add(errorEvent);
        merge(dialogNoVersion);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 网关mdns状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayMdnsStatusUpdateEvent(EnabledEvent event) {
        CodedResponse gateway = new CodedResponse(ProtocolCodes.CODE_404);
        gateway.add(event);
        merge(gateway);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 网关数量事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayNumEvent(IntValueHolder value) {
        CodedResponse gateway = new CodedResponse(ProtocolCodes.CODE_405);
        // The holder itself is added, not the int it wraps.
        gateway.add(value);
        merge(gateway);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 网关状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent event) {
        CodedResponse gatewayStatusChanged = new CodedResponse(ProtocolCodes.CODE_82);
        gatewayStatusChanged.add(event.notification);
        merge(gatewayStatusChanged);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 更新图标失败事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdateFailEvent(IconsUpdateFailEvent updateFailEvent) {
        reset(ProtocolCodes.CODE_250);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 邀请加入家庭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteJoinFamilyEvent(FamilyApplyInviteHolder event) {
        // Same guard as the apply handler: a missing invite leaves both the cache and EventBus
        // untouched.
        if (event.invite == null) return;
        CodedResponse dialogInvite = new CodedResponse(ProtocolCodes.CODE_12);
        dialogInvite.add(event.invite);
        merge(dialogInvite);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 登录过期事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginExpiredEvent(LoginExpiredEvent expiredEvent) {
        CodedResponse dialogError = new CodedResponse(ProtocolCodes.CODE_6);
        // Only the event's code field is stored, as an item of CODE_6.
        dialogError.add(expiredEvent.code);
        merge(dialogError);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Carries no payload, so it is merged exactly as reset(CODE_204) would merge it.
        CodedResponse logout = new CodedResponse(ProtocolCodes.CODE_204);
        merge(logout);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 主界面检查版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainAppCheckVersionEvent(AppCheckVersionEvent errorEvent) {
        CodedResponse dialogAppCheckVersion = new CodedResponse(ProtocolCodes.CODE_228);
        dialogAppCheckVersion.add(errorEvent);
        merge(dialogAppCheckVersion);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 小米推送更新应用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMiPushUpdateAppEvent(BoolFlagHolder holder) {
        CodedResponse dialogMiPush = new CodedResponse(ProtocolCodes.CODE_225);
        // The boolean flag is added as an item rather than set as data.
        dialogMiPush.add(holder.flag);
        merge(dialogMiPush);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 打开连接服务器对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaConnectOpenDialogEvent(MinaConnectOpenDialogEvent dialogEvent) {
        // Marks CODE_8 while the connect dialog is due; onMinaConnectedCloseDialogEvent removes
        // the mark again.
        reset(ProtocolCodes.CODE_8);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * mina链接的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaConnectStatusEvent(ModeHolder holder) {
        CodedResponse dialogCheck = new CodedResponse(ProtocolCodes.CODE_200);
        // Set as data, so a newer connection state replaces the cached one under CODE_200 when
        // merge() sees data on it, instead of piling up.
        dialogCheck.setData(holder);
        merge(dialogCheck);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 连接服务器对话框关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaConnectedCloseDialogEvent(MinaConnectedCloseDialogEvent closeDialogEvent) {
        // Clears the CODE_8 mark on the singleton, then closes the connect dialog directly on open
        // activities; no UpdateEvent is posted here.
        removeKey(ProtocolCodes.CODE_8);
        List<WeakReference<Activity>> activityStack = ValreRixAppManager.instance().getActivityStack();
        if (activityStack != null) {
            for (WeakReference<Activity> reference : activityStack) {
                Activity activity = reference.get();
                // Cleared references, finishing activities and activities that are not
                // AuthBaseActivity are passed over; each remaining one has its dialog cancelled.
                if (activity == null || activity.isFinishing() || !(activity instanceof AuthBaseActivity)) continue;
                ((AuthBaseActivity) activity).cancelConServiceDialog();
            }
        }
    }

    /**
     * mina登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaLoginSuccessEvent(MinaLoginSuccessEvent loginEvent) {
        reset(ProtocolCodes.CODE_330);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * mina去连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaToConnectEvent(StatusFlagEvent statusEvent) {
        reset(ProtocolCodes.CODE_3);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 网络变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangedEvent(DisabledFlagEvent event) {
        // The DisabledFlagEvent contents are not read; only a bare CODE_7 entry is merged.
        CodedResponse error = new CodedResponse(ProtocolCodes.CODE_7);
        merge(error);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 没有版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoVersionEvent(NoVersionEvent errorEvent) {
        CodedResponse error = new CodedResponse(ProtocolCodes.CODE_203);
        merge(error);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 显示报警对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyAlarmShowDialogEvent(DoorbellOrAlarmEvent alarmEvent) {
        // The code is a literal short rather than a ProtocolCodes constant; it is still stored,
        // read and removed like any other code.
        CodedResponse error = new CodedResponse((short) 234);
        error.add(alarmEvent);
        merge(error);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 其他地方登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherLoginEvent(OtherLoginEvent status) {
        reset(ProtocolCodes.CODE_1);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 推送registerId更新失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushRegIdUpdateFailEvent(PushRegIdUpdateFailEvent updateFailEvent) {
        // Stores a bare entry under the literal code 232 through reset(); the event's fields are
        // not kept.
        reset((short) 232);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 家庭拒绝事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefusedEvent(FamilyActionMsgEvent2 event) {
        CodedResponse dialogRefused = new CodedResponse(ProtocolCodes.CODE_47);
        dialogRefused.add(event.actionMsg);
        merge(dialogRefused);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 设置界面检查版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingAppCheckVersionEvent(AppVersionCheckEvent errorEvent) {
        CodedResponse dialogSettingAppCheckVersion = new CodedResponse(ProtocolCodes.CODE_227);
        dialogSettingAppCheckVersion.add(errorEvent);
        merge(dialogSettingAppCheckVersion);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 显示或关闭加载对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadDialogEvent(FlagHolder loadEvent) {
        // A true flag caches CODE_202 with the flag as data and notifies. A false flag removes
        // CODE_202 and hides the loading dialog on each live BaseActivity instead, without posting
        // UpdateEvent.
        if (loadEvent.flag) {
            CodedResponse dialogLoad = new CodedResponse(ProtocolCodes.CODE_202);
            dialogLoad.setData(loadEvent.flag);
            merge(dialogLoad);
            EventBus.getDefault().post(new UpdateEvent());
        } else {
            removeKey(ProtocolCodes.CODE_202);
            List<WeakReference<Activity>> activityStack = ValreRixAppManager.instance().getActivityStack();
            if (activityStack != null) {
                for (WeakReference<Activity> reference : activityStack) {
                    Activity activity = reference.get();
                    // Skips cleared references, finishing activities and anything that is not a
                    // BaseActivity.
                    if (activity == null || activity.isFinishing() || !(activity instanceof BaseActivity)) continue;
                    ((BaseActivity) activity).cancelLoadingDialog();
                }
            }
        }
    }

    /**
     * 文本校验
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextCheckEvent(ExpiryHolder holder) {
        CodedResponse dialogTextCheck = new CodedResponse(ProtocolCodes.CODE_402);
        dialogTextCheck.add(holder);
        merge(dialogTextCheck);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 更新推送registerId
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdatePushRegIdEvent(PushRegIdUpdateEvent updateEvent) {
        // Stores a bare entry under the literal code 231; nothing from the event is kept.
        reset((short) 231);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 吐司事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToastMessageEvent(MessageHolder event) {
        // The local variable shares the name merge with the method; merge(merge) still calls the
        // method with this response.
        CodedResponse merge = new CodedResponse(ProtocolCodes.CODE_14);
        merge.add(event);
        merge(merge);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 用户密码错误
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPwdErrorEvent(UserPwdErrorEvent status) {
        reset(ProtocolCodes.CODE_406);
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * 用户密码更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPwdUpdateEvent(UserPwdUpdateEvent status) {
        reset(ProtocolCodes.CODE_401);
        EventBus.getDefault().post(new UpdateEvent());
    }

    public void put(CodedResponse response) {
        // Replaces any response already stored under the same code, unlike merge(), which keeps
        // and updates the existing entry.
        entries.put(response.getCode(), response);
    }

    public void deleteKey(Short key) {
        // Does nothing when the key is absent.
        entries.delete(key);
    }

    /**
     * 合并到当前事件中
     */
    public void merge(CodedResponse response) {
        // Reads through getInstance() while put() writes this object's map; on the singleton both
        // use the same entries.
        CodedResponse value = getInstance().get(response.getCode());
        if (value == null) {
            // The first response for a code is stored as the entry object itself, so later merges
            // change that same object.
            put(response);
        } else {
            // 设置新的数据区域
            if (response.hasData()) {
                // A response with data wins outright: the old items are cleared and its data
                // replaces the stored data. Example: stored items [a] plus a new response with
                // data d leaves no items and data d.
                value.items.clear();
                value.data = response.data;
            } else {
                // Without data, the new items are appended and the stored data stays: stored [a]
                // plus new [b] becomes [a, b].
                value.items.addAll(response.items);
            }
        }
    }

    /**
     * 根据key获取参数
     */
    public CodedResponse get(Short code) {
        // Returns null when nothing is cached for the code.
        return entries.get(code);
    }

    /**
     * 按响应的code移除
     */
    public void remove(CodedResponse response) {
        // Same effect as deleteKey(response.getCode()) on this object.
        entries.delete(response.getCode());
    }


    public void reset(Short code) {
        // Merges a response that carries only the code, so a missing code gets a new entry and an
        // existing entry object stays in place instead of being replaced.
        merge(new CodedResponse(code));
    }

    /**
     * 解除订阅
     */
    public void unregister2() {
        // After this no handler runs until init() registers again; the cached entries are kept.
        EventBus.getDefault().unregister(this);
    }
}
