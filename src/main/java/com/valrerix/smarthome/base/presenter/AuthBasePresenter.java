/*
 * Serves as the base presenter for screens used by a signed-in user. It listens on the default
 * EventBus from construction until detachView, so app-wide events can finish its screen. Socket
 * requests go through SmartHomeSocketManager with OnResponseListener callbacks that report
 * progress through procStart, procComplete, procFailure and procError. Cached rows are read with
 * greenDAO query builders keyed by user id and family id. When the current family is dissolved or
 * the user is removed from it, a family is selected, saved to UserPrefs and announced through
 * events. HTTP calls such as the experience-plan toggle are signed with HMAC-SHA256 and sent as
 * AES-encrypted bodies.
 */
package com.valrerix.smarthome.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.component.EZSDK;
import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ActivityFinishEvent;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.event.DeviceGuardStatusUpdateEvent;
import com.valrerix.smarthome.event.EzTokenUpdatedEvent;
import com.valrerix.smarthome.event.FinishAllActivityExportMainActivityEvent;
import com.valrerix.smarthome.event.IconsUpdateFailEvent;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.MemberUpdatedEvent;
import com.valrerix.smarthome.event.SelectFamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.UserEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.ExperienceRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconsResult;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.MemberDetailActivity;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Tools;

import app.socket.response.SelectFamilyResponseMessage;
import app.socket.response.DeviceAlarmReleaseReadMessage;
import app.socket.response.LogoutResponseMessage;
import app.socket.response.ProcApplyJoinFamilyResponseMessage;
import app.socket.response.ProcInviteJoinFamilyResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.GetFamilyInfoResponseMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.request.DeviceAlarmReleaseRequestMessage;
import app.socket.request.LogoutMessage;
import app.socket.request.ProcApplyJoinFamilyMessage;
import app.socket.request.ProcInviteJoinFamilyMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.ByteCodec;
import app.event.MessageHolder;
import app.event.IntValueEvent;
import app.event.StatusFlagEvent;
import app.event.TimedRequest;
import app.event.FamilyInfoEvent;
import app.event.FamilyMemberDeletedEvent;
import app.download.StatusCodeException;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * 授权用户基类.
 *
 */
public class AuthBasePresenter<T extends AuthBaseActivity> extends BasePresenter<T> {

    public AuthBasePresenter(T activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Hmac-sha256签名
     *
     * @param encryptText 被签名的字符串
     * @param encryptKey  key
     * @return 签名
     */
    public static String HmacSHA256(String encryptText, String encryptKey) throws Exception {
        // The key and the text are both turned into UTF-8 bytes, so equal strings always give the
        // same 32-byte MAC, which ByteCodec.encode turns into the returned text. Any exception
        // from Mac.getInstance or init goes to the caller; createSign is the caller that catches
        // it.
        String algorithm = "HmacSHA256";
        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(StandardCharsets.UTF_8), algorithm);
        Mac mac = Mac.getInstance(algorithm);
        mac.init(key);
        byte[] bytes = mac.doFinal(encryptText.getBytes(StandardCharsets.UTF_8));
        return ByteCodec.encode(bytes);
    }

    /**
     * 生成sign值
     *
     * @param map    包含生成参数的Map
     * @param secret 签名密钥
     * @return 签名, 失败时为null
     */
    public String createSign(Map<String, String> map, String secret) {
        // Every step runs inside one try block, so any exception ends in a null result instead of
        // a thrown error. For example, an empty map leaves the builder empty, substring(0, -1)
        // then throws, and the method returns null.
        try {
            // The entries are copied into a list so they can be sorted without touching the
            // caller's map.
            List<Map.Entry<String, String>> entryList = new ArrayList(map.entrySet());
            // 按key排序
            entryList.sort(new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> pair : entryList) {
                if (pair.getKey() == null && pair.getKey() == "") {
                    continue;
                }
                String key = pair.getKey();
                String value = pair.getValue();
                // A pair whose value is null is left out of the signed text, so that key takes no
                // part in the signature.
                if (value == "" || value == null) {
                    continue;
                }
                // Each kept pair adds "key=value&". For example {timestamp=100, appid=x} becomes
                // "appid=x&timestamp=100" once the last "&" is removed.
                sb.append(key + "=" + value + "&");
            }
            String string = sb.toString();
            // This drops the final "&" added by the loop. The loop must keep at least one pair, or
            // the length is 0 and this call throws.
            String substring = string.substring(0, string.length() - 1);
            String toSign = substring.trim().toString();
            // The secret is the HMAC key and the sorted, joined pairs are the signed text.
            String sign = HmacSHA256(toSign, secret);
            return sign;
        } catch (Exception e) {
        }
        // This is reached only after an exception in the try block. Callers get null;
        // joinExperience stores that null as the request's sign unchanged.
        return null;
    }

    @Override
    public void detachView() {
        // This undoes the registration made in the constructor, so no more events reach this
        // presenter. removeDisposeAll then drops the subscriptions the base presenter tracks.
        EventBus.getDefault().unregister(this);
        removeDisposeAll();
    }

    /**
     * 调用socket退出登录请求.
     */
    public void logout() {
        // MessageFactory builds the logout message, and PendingRequest wraps it for the socket
        // manager's queue.
        LogoutMessage request = MessageFactory.buildLogout();
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<LogoutResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(LogoutResponseMessage result) {
                        // On success only the progress state is closed; the local logout
                        // already ran when the request was sent.
                        procComplete();
                        T activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(LogoutResponseMessage result) {
                        // The progress state is closed on success, failure and error.
                        procComplete();
                        T activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        procComplete();
                        T activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }
                });
        // This runs as soon as sendRequest returns, not from a callback. If the screen is already
        // gone or finishing, the local logout is skipped even though the socket request was still
        // sent.
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.logout();
    }

    /**
     * 关闭事件中指定类型的Activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityFinishEvent(ActivityFinishEvent event) {
        // This reads the weak reference directly instead of calling getActivity, so a screen that
        // is already finishing can still match and receive finish().
        BaseActivity activity = mWrfActivity.get();
        if (activity == null) {
            return;
        }
        // Only exact class equality counts, so a subclass of a listed class stays open. A class
        // listed twice makes finish() run twice on the same screen.
        for (Class activityClass : event.activityClasses) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEzTokenUpdatedEvent(EzTokenUpdatedEvent updatedEvent) {
        BaseActivity activity = mWrfActivity.get();
        if (activity == null) {
            return;
        }
        if (!activity.isResume()) {
        }
    }

    /**
     * 强制退出到MainActivity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishAllActivityExportMainActivityEvent(FinishAllActivityExportMainActivityEvent event) {
        // Every registered presenter gets this event, so every open screen whose exact class is
        // not MainActivity finishes and MainActivity is left on the stack.
        BaseActivity activity = mWrfActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.getClass() != MainActivity.class) {
            activity.finish();
        }

    }

    /**
     * 再次登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgainLoginEvent(AgainLoginEvent event) {
        // getActivity returns null for a screen that is already finishing, so such screens are
        // skipped and only live screens are closed.
        final BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /** Hands a pushed update to the open screen, which applies it in onResumeUpdate. */
    protected void post(Short code, Object item) {
        // When the screen is gone or finishing, the update is dropped, not queued, so a later
        // screen never sees it.
        T activity = getActivity();
        if (activity == null) {
            return;
        }
        // The response holds the given code and exactly one item, the one passed in.
        app.core.notify.CodedResponse<Object> response = new app.core.notify.CodedResponse<>(code);
        response.add(item);
        activity.setNeedUpdate(response);
    }

    @Override
    public T getActivity() {
        // Every callback in this class that checks the screen depends on this method. It returns
        // null in two cases: the weak reference has been cleared, or the activity is finishing.
        // The cast to T is unchecked.
        AuthBaseActivity activity = mWrfActivity.get();
        if (activity == null) {
            return null;
        }
        if (activity.isFinishing()) {
            return null;
        }
        return (T) activity;
    }

    /**
     * 撤防, 成功后将本地对应设备的布防状态置为0.
     */
    public void disarmAlarm(final DeviceAlarmInfo deviceAlarmInfo) {
        // The false argument and the alarm info are turned into a device-info modify message by
        // MessageFactory.
        final ModifyDeviceInfoMessage requestMessgeBody = MessageFactory.buildModifyDeviceAlarmInfo(false, deviceAlarmInfo);

        PendingRequest pendingRequest = new PendingRequest(requestMessgeBody);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage result) {
                // showToast goes through getActivity, so the toast is skipped when the screen has
                // closed, but the database update below still runs.
                showToast("撤防成功");
                AbstractDao<DeviceInfoEntity, ?> deviceInfoDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao();

                // Rows are matched only on DeviceId equal to the alarm's getLevel() and SubId
                // equal to its getPriority(). There is no uid or family filter, so every cached
                // row with that pair is changed.
                List<DeviceInfoEntity> deviceList = deviceInfoDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceAlarmInfo.getLevel()),
                        DeviceInfoEntityDao.Properties.SubId.eq(deviceAlarmInfo.getPriority())
                ).list();

                for (DeviceInfoEntity deviceInfoEntity : deviceList) {
                    deviceInfoEntity.protectionStatus = 0;
                }

                // updateInTx writes all changed rows in one transaction. An empty list writes
                // nothing, but the event below is still posted.
                deviceInfoDao.updateInTx(deviceList);

                // The event is posted only after the write, so a listener that reads the device
                // table sees the new protection status.
                EventBus.getDefault().post(new DeviceGuardStatusUpdateEvent());
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage result) {
                procFailure(result);
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

        });
    }

    /**
     * 解除报警.
     *
     * @param notify 是否解除后给出提示
     */
    public void releaseAlarm(final int alarmType, final int categoryId, final int typeId, final int desc, final String applianceId, final boolean notify) {
        // Each parameter is copied one-to-one into the request fields. This overload sets no
        // onStart or onComplete, so no progress state is opened or closed for the call.
        final DeviceAlarmReleaseRequest request = new DeviceAlarmReleaseRequest();
        request.setAlarmType(alarmType);
        request.setCategoryId(categoryId);
        request.setTypeId(typeId);
        request.setDesc(desc);
        request.setApplianceId(applianceId);

        DeviceAlarmReleaseRequestMessage requestMessage = MessageFactory.buildDeviceAlarmRelease(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeviceAlarmReleaseReadMessage>() {

            @Override
            public void onSuccess(DeviceAlarmReleaseReadMessage result) {
                // notify only decides whether the success message is shown. Failures and errors
                // are always reported through procFailure and procError.
                if (notify) {
                    EventBus.getDefault().post(new MessageHolder("解除报警成功"));
                }
            }

            @Override
            public void onFailure(DeviceAlarmReleaseReadMessage result) {
                procFailure(result);
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }

        });
    }

    /**
     * 解除报警.
     *
     * @param nanoAlarmInfo 设备报警信息
     */
    public void releaseAlarm(DeviceAlarmInfo nanoAlarmInfo, boolean notify) {
        // The alarm fields are mapped as follows: level becomes categoryId, priority becomes
        // typeId, value becomes desc, and deviceId becomes applianceId. They are then passed to
        // the six-argument overload.
        int alarmType = nanoAlarmInfo.getAlarmType();
        int categoryId = nanoAlarmInfo.getLevel();
        int typeId = nanoAlarmInfo.getPriority();
        int desc = nanoAlarmInfo.getValue();
        String applianceId = nanoAlarmInfo.getDeviceId();

        releaseAlarm(alarmType, categoryId, typeId, desc, applianceId, notify);
    }

    /**
     * 解除安防设备报警信息.
     *
     * @param applianceInfoEntity 设备信息
     * @param notify              是否解除后给出提示
     */
    public void releaseApplianceAlarm(ApplianceInfoEntity applianceInfoEntity, final boolean notify) {
        // By position in the six-argument releaseAlarm, the family id goes into alarmType, the
        // appliance id into categoryId, 0 into typeId, the appliance type into desc, and the
        // literal "appliance" into applianceId.
        int familyId = applianceInfoEntity.familyId;  // 家庭id
        int applianceId = applianceInfoEntity.id;  // 安防设备id
        int applianceType = applianceInfoEntity.type;  // 设备类型
        String alarmType = "appliance";
        releaseAlarm(familyId, applianceId, 0, applianceType, alarmType, notify);
    }

    /**
     * 解除设备报警信息.
     *
     * @param deviceInfoEntity 设备信息
     * @param notify           是否解除后给出提示
     */
    public void releaseDeviceAlarm(DeviceInfoEntity deviceInfoEntity, final boolean notify) {
        // The call below passes its arguments by position. The family id goes into alarmType, the
        // device id into categoryId, the sub id into typeId, the sub type into desc, and the
        // literal "device" into applianceId.
        int alarmType;  // 子设备类型
        int categoryId; // 家庭id
        int typeId; // 设备id
        int desc; // 子设备Id
        String applianceId;

        alarmType = deviceInfoEntity.subType;
        categoryId = deviceInfoEntity.familyId;
        typeId = deviceInfoEntity.deviceId;
        desc = deviceInfoEntity.subId;
        applianceId = "device";

        releaseAlarm(categoryId, typeId, desc, alarmType, applianceId, notify);
    }

    /**
     * 获取本地缓存的安防设备信息.
     *
     * @param applianceInfoEntity 安防设备
     */
    public ApplianceInfoEntity getApplianceInfoFromLocal(ApplianceInfoEntity applianceInfoEntity) {
        // This delegates to the three-key lookup using the entity's own uid, familyId and id.
        return getApplianceInfoFromLocal(applianceInfoEntity.uid, applianceInfoEntity.familyId, applianceInfoEntity.id);
    }

    /**
     * 获取本地缓存的安防设备信息.
     *
     * @param familyId 家庭id
     * @param id       安防设备id
     */
    public ApplianceInfoEntity getApplianceInfoFromLocal(long uid, int familyId, int id) {
        // All where conditions are joined with AND. greenDAO's unique() returns null when no row
        // matches and throws when more than one row matches, so uid, familyId and id together must
        // identify at most one cached row.
        ApplianceInfoEntity applianceInfoEntity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        ApplianceInfoEntityDao.Properties.Id.eq(id)
                )
                .unique();
        return applianceInfoEntity;
    }

    /**
     * 获取本地缓存的可视设备信息.
     *
     * @param familyId     家庭id
     * @param deviceInfoId 设备id
     */
    public SelroFenInfoEntity getSelroFenInfoFromLocal(long uid, long familyId, long deviceInfoId) {
        // This has the same AND-joined, unique() rule as the other lookups: null when nothing
        // matches, and at most one row may match the three keys.
        SelroFenInfoEntity selroFenInfoEntity = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoDao().queryBuilder()
                .where(SelroFenInfoEntityDao.Properties.Uid.eq(uid),
                        SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SelroFenInfoEntityDao.Properties.DeviceInfoId.eq(deviceInfoId)
                )
                .unique();
        return selroFenInfoEntity;
    }

    /**
     * 获取本地缓存的可视设备信息.
     *
     * @param selroFenInfoEntity 可视设备
     */
    public SelroFenInfoEntity getSelroFenInfoFromLocal(SelroFenInfoEntity selroFenInfoEntity) {
        // The entity's accountId, role and deviceId are passed in the uid, familyId and
        // deviceInfoId positions of the three-key lookup.
        return getSelroFenInfoFromLocal(selroFenInfoEntity.accountId, selroFenInfoEntity.role, selroFenInfoEntity.deviceId);
    }

    /**
     * 获取本地缓存的组设备信息.
     *
     * @param familyId      家庭id
     * @param groupDeviceId 组设备id
     */
    public GroupDeviceInfoEntity getGroupDeviceInfoFormLocal(long uid, int familyId, long groupDeviceId) {
        // The order of the conditions does not change the result. At most one cached row may share
        // this group device id, family and uid, or unique() throws.
        GroupDeviceInfoEntity groupDeviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoDao().queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.GroupDeviceId.eq(groupDeviceId),
                        GroupDeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        GroupDeviceInfoEntityDao.Properties.Uid.eq(uid)
                )
                .unique();
        return groupDeviceInfoEntity;
    }

    /**
     * 获取本地缓存的组信息.
     *
     * @param familyId 家庭id
     */
    public GroupInfoEntity getGroupInfoFormLocal(long uid, int familyId, long deviceId) {
        // The group is found by its DeviceId column together with family and uid. The result is
        // null when nothing is cached.
        GroupInfoEntity groupInfoEntity = ValreRixAppManager.instance().getAppComponent().getGroupInfoDao().queryBuilder()
                .where(GroupInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                        GroupInfoEntityDao.Properties.Uid.eq(uid)
                )
                .unique();
        return groupInfoEntity;
    }

    /**
     * 获取本地缓存的漏水点信息.
     *
     * @param familyId 家庭id
     * @param itemId   漏水点id
     */
    public LeakagePointEntity getWaterLeakPointFromLocal(long uid, int familyId, int itemId) {
        // Leak points are keyed by ItemId, family and uid. The int parameters widen to match the
        // column comparisons.
        LeakagePointEntity leakagePointEntity = ValreRixAppManager.instance().getAppComponent().getLeakagePointDao().queryBuilder()
                .where(LeakagePointEntityDao.Properties.ItemId.eq(itemId),
                        LeakagePointEntityDao.Properties.FamilyId.eq(familyId),
                        LeakagePointEntityDao.Properties.Uid.eq(uid)
                )
                .unique();
        return leakagePointEntity;
    }

    /**
     * 获取本地设备信息.
     *
     * @param deviceInfoEntity 设备信息
     */
    public DeviceEntity getDeviceFromLocal(DeviceInfoEntity deviceInfoEntity) {
        // deviceId is held in a long, so the call below picks the long overload, not the int one.
        // Both overloads run the same three-condition query on Iid.
        long deviceId = deviceInfoEntity.getDeviceId();
        int familyId = deviceInfoEntity.getFamilyId();
        return getDeviceFromLocal(deviceInfoEntity.getSUid(), familyId, deviceId);
    }

    /**
     * 获取本地设备信息.
     *
     * @param familyId 家庭id
     * @param iid      设备id
     */
    public DeviceEntity getDeviceFromLocal(long uid, int familyId, int iid) {
        // This matches the long overload except for the parameter type. Callers holding an int id
        // reach this one.
        DeviceEntity deviceEntity = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(uid),
                        DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.Iid.eq(iid)
                )
                .unique();
        return deviceEntity;
    }

    /**
     * 获取本地设备信息.
     *
     * @param familyId 家庭id
     * @param deviceId 设备id
     */
    public DeviceEntity getDeviceFromLocal(long uid, int familyId, long deviceId) {
        DeviceEntity deviceEntity = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(uid),
                        DeviceEntityDao.Properties.Iid.eq(deviceId),
                        DeviceEntityDao.Properties.FamilyId.eq(familyId)
                )
                .unique();
        return deviceEntity;
    }

    /**
     * 获取场景信息根据场景ID
     */
    public SceneInfoEntity getSceneInfoFormLocal(long uid, int familyId, long id) {
        AbstractDao<SceneInfoEntity, ?> abstractDao = ValreRixAppManager.instance().getAppComponent().getSceneInfoDao();
        List<SceneInfoEntity> list = abstractDao.queryBuilder()
                .where(SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SceneInfoEntityDao.Properties.Uid.eq(uid)
                )
                .list();
        // The scene is found by SceneId within the user's family. The result is null if it is not
        // cached, and unique() throws if two rows share the id.
        SceneInfoEntity sceneInfoEntity = abstractDao.queryBuilder()
                .where(
                        SceneInfoEntityDao.Properties.SceneId.eq(id),
                        SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SceneInfoEntityDao.Properties.Uid.eq(uid)
                )
                .unique();
        return sceneInfoEntity;
    }

    /**
     * 获取本地缓存的房间列表(不含id为0的房间)
     */
    public List<SortRoomInfoEntity> getRoomInfosFromLocal(long uid, int familyId) {
        // The Iid.notEq(0) condition leaves out the room whose Iid is 0. An empty list, not null,
        // is returned when no rooms are cached.
        AbstractDao<SortRoomInfoEntity, ?> roomInfoDao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoDao();
        List<SortRoomInfoEntity> roomInfoList = roomInfoDao.queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.Iid.notEq(0)
                )
                .list();
        return roomInfoList;
    }

    /**
     * 获取本地缓存的房间信息
     */
    public SortRoomInfoEntity getRoomInfoFromLocal(long uid, int familyId, int iid) {
        // This looks up exactly one room. Passing iid 0 returns the room that the list method
        // above leaves out.
        AbstractDao<SortRoomInfoEntity, ?> roomInfoDao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoDao();
        SortRoomInfoEntity roomInfoList = roomInfoDao.queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.Iid.eq(iid)
                )
                .unique();
        return roomInfoList;
    }

    /**
     * 获取本地缓存的楼层信息
     */
    public SortFloorInfoEntity getFloorInfoFromLocal(long uid, int familyId, int iid) {
        // This looks up one floor by Iid within the user's family. The result is null if it is not
        // cached.
        AbstractDao<SortFloorInfoEntity, ?> floorInfoDao = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoDao();
        SortFloorInfoEntity floorInfoList = floorInfoDao.queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortFloorInfoEntityDao.Properties.Iid.eq(iid)
                )
                .unique();
        return floorInfoList;
    }

    /**
     * 获取本地缓存的设备信息.
     *
     * @param familyId 当前家庭id
     */
    public DeviceInfoEntity getDeviceInfoFromLocal(long sUid, int familyId, int deviceId, int subId, int subType) {
        // All five columns must match, so rows that differ only in SubType are told apart here.
        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(sUid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId),
                        DeviceInfoEntityDao.Properties.SubType.eq(subType)
                )
                .unique();
        return deviceInfoEntity;
    }

    /**
     * 获取本地缓存的设备信息.
     *
     * @param familyId 当前家庭id
     */
    public DeviceInfoEntity getDeviceInfoFromLocal(long sUid, int familyId, int deviceId, int subId) {
        // Unlike the five-key version, SubType is not compared here. Callers must make sure no two
        // cached rows share sUid, family, device and sub id, or unique() throws.
        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(sUid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId)
                )
                .unique();
        return deviceInfoEntity;
    }

    /**
     * 获取本地缓存的设备信息.
     *
     * @param deviceInfoEntity 设备信息
     */
    public DeviceInfoEntity getDeviceInfoFromLocal(DeviceInfoEntity deviceInfoEntity) {
        // This delegates to the four-key lookup, so the entity's sub type is not used.
        return getDeviceInfoFromLocal(deviceInfoEntity.getSUid(), deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getDeviceId(), deviceInfoEntity.getSubId());
    }

    /**
     * 获取本地缓存的设备列表.
     *
     * @param familyId 当前家庭id
     */
    public List<DeviceInfoEntity> getDeviceInfoListFromLocal(long sUid, int familyId, long deviceId) {
        // in() with one value matches like eq(). build().list() returns every sub-device row of
        // that device, and an empty list when there are none.
        List<DeviceInfoEntity> deviceInfoEntityList = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(sUid),
                        DeviceInfoEntityDao.Properties.DeviceId.in(deviceId),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)
                )
                .build()
                .list();
        return deviceInfoEntityList;
    }

    /**
     * 获取所有用户
     */
    public List<UserEntity> getUserEntityListFromLocal(long sUid, int familyId) {
        // This returns every cached user row for the given sUid and family, and an empty list when
        // there are none.
        List<UserEntity> userEntityList = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().queryBuilder()
                .where(UserEntityDao.Properties.SUid.eq(sUid),
                        UserEntityDao.Properties.FamilyId.eq(familyId)
                )
                .list();
        return userEntityList;
    }

    /**
     * 获取家庭信息并通知更新
     */
    public void getFamilyInfoById(int familyId) {
        // The request goes through the app-wide presenter, not this one. The listener handles the
        // result in notifyUpdate and returns true from isNotify; onSuccess is not overridden.
        ValreRixAppManager.instance()
                .getPresenter()
                .getFamilyInfo(familyId, new OnResponseListener<GetFamilyInfoResponseMessage>() {
                    @Override
                    public void notifyUpdate(GetFamilyInfoResponseMessage result) {
                        super.notifyUpdate(result);
                        GetFamilyInfoResponse response = result.getResponse();
                        // When the response carries no family, no event is posted and listeners
                        // are not told anything.
                        if (response.family != null) {
                            FamilyInfoEntity familyInfoEntity = new FamilyInfoEntity();
                            // The entity is bound to the stored uid. getUid().longValue() unboxes,
                            // so a uid must already be saved in UserPrefs.
                            familyInfoEntity.bindInfo(UserPrefs.getInstance().getUid().longValue(), response.family);
                            FamilyInfoEvent event = new FamilyInfoEvent(familyInfoEntity);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                });

    }

    /**
     * 处理申请加入家庭的消息.
     *
     * @param familyMemberInfo 申请人信息
     */
    public void procApplyJoinFamilyMessage(final FamilyApplyInviteMsgEntity familyMemberInfo, final boolean isInvite) {
        // The request carries the message's applyId and the isInvite flag. onStart is left empty,
        // so no progress is shown, but onComplete still calls procComplete.
        final ProcApplyJoinFamilyMessage requestMessgeBody = MessageFactory.
                buildProcApplyJoinFamily(familyMemberInfo.applyId, isInvite);
        PendingRequest pendingRequest = new PendingRequest(requestMessgeBody);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ProcApplyJoinFamilyResponseMessage>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ProcApplyJoinFamilyResponseMessage result) {
                // If the screen is gone, the member refresh, the database write and the message
                // below are all skipped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // This asks for page 1 of the current family from UserPrefs. The message entity is
                // handed on so the member-list callback can find the member to show.
                getFamilyMemberList(UserPrefs.getInstance().getFamilyId(), 1, familyMemberInfo);
                String applicantName = familyMemberInfo.getApplicantName();
                // When the applicant name is empty, the my-family string resource is used in the
                // message instead.
                String name = TextUtils.isEmpty(applicantName) ?
                        activity.getString(R.string.hy_my_family) : applicantName;
                // insertOrReplace stores the processed message under its primary key, replacing
                // any earlier copy of the same message.
                ValreRixAppManager.instance().getAppComponent().getFamilyApplyInviteMsgDao().insertOrReplace(familyMemberInfo);
                EventBus.getDefault().post(new MessageHolder("有新成员加入家庭(" + name + ")"));
            }

            @Override
            public void onFailure(ProcApplyJoinFamilyResponseMessage result) {
                procFailure(result);
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

        });
    }


    /**
     * 获取家庭成员
     *
     * @param familyId         家庭id
     * @param pageNo           页码
     * @param familyMemberInfo 家庭成员
     */
    public void getFamilyMemberList(int familyId, final int pageNo, final FamilyApplyInviteMsgEntity familyMemberInfo) {
        ValreRixAppManager.instance()
                .getPresenter()
                .getFamilyMembers(familyId, pageNo, new OnResponseListener<GetFamilyMembersResponseMessage>() {

                    ArrayList<MemberInfoEntity> members = new ArrayList<>();

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GetFamilyMembersResponseMessage result) {
                        // The callback does nothing if the screen has closed, so no detail screen
                        // is opened.
                        final T activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        int familyType = UserPrefs.getInstance().getFamilyType();
                        // Family id and family uid come from the join message, not from the
                        // familyId parameter of the request.
                        int familyId = (int) familyMemberInfo.getFamilyId();
                        long familyUid = familyMemberInfo.getFamilyUid();
                        // When the stored family type equals 2, the lookups are skipped and no
                        // detail screen opens.
                        if (familyType != 2) {
                            // Members are matched by family id and by Uid equal to the message's
                            // family uid.
                            List<MemberInfoEntity> memberInfoEntityList = ValreRixAppManager.instance().getAppComponent().getMemberInfoDao().queryBuilder().where(
                                    MemberInfoEntityDao.Properties.FamilyId.eq(familyId),
                                    MemberInfoEntityDao.Properties.Uid.eq(familyUid)
                            ).list();
                            // This finds the current user's cached copy of the family named in the
                            // message.
                            List<FamilyInfoEntity> familyInfoEntityList = ValreRixAppManager.instance().getAppComponent().getFamilyInfoDao().queryBuilder().where(
                                    FamilyInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                                    FamilyInfoEntityDao.Properties.FamilyId.eq(familyMemberInfo.getFamilyId())
                            ).list();
                            List<FamilyInfoDto> familyInfoDtoList = new ArrayList<FamilyInfoDto>();
                            FamilyInfoDto familyInfoDto = new FamilyInfoDto();
                            for (FamilyInfoEntity familyInfoEntity : familyInfoEntityList) {
                                FamilyInfoDto withFamilyInfoDto = familyInfoDto.withFamilyInfo(familyInfoEntity);
                                familyInfoDtoList.add(withFamilyInfoDto);
                            }
                            // The detail screen opens only when both lists have at least one
                            // entry. It then shows the first family DTO with the first matching
                            // member.
                            if (familyInfoDtoList.size() > 0 && memberInfoEntityList.size() > 0) {
                                MemberDetailActivity.start(activity,
                                        familyInfoDtoList.get(0),
                                        memberInfoEntityList.get(0));
                            }
                        }
                    }

                    @Override
                    public void processResult(GetFamilyMembersResponseMessage result) {
                        super.processResult(result);
                    }

                    // Failures and errors of this refresh are dropped silently. onComplete still
                    // closes the progress state.
                    @Override
                    public void onFailure(GetFamilyMembersResponseMessage result) {
                    }

                    @Override
                    public void onError(Exception error) {
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    // Returning false here, while getFamilyInfoById returns true, sends the result
                    // through onSuccess instead of notifyUpdate.
                    @Override
                    public boolean isNotify() {
                        return false;
                    }
                });
    }


    /**
     * 同意或拒绝邀请加入家庭.
     *
     * @param familyMemberInfo 邀请信息
     */
    public void procInviteJoinFamilyMessage(final FamilyApplyInviteMsgEntity familyMemberInfo, final boolean isInvite) {


        // The message's applyId and the accept flag go into the invite-processing request.
        final ProcInviteJoinFamilyMessage requestMessgeBody = MessageFactory.
                buildProcInviteJoinFamily(familyMemberInfo.getApplyId(), isInvite);
        PendingRequest pendingRequest = new PendingRequest(requestMessgeBody);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ProcInviteJoinFamilyResponseMessage>() {

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ProcInviteJoinFamilyResponseMessage result) {
                //通知家庭成员列表更新
                EventBus.getDefault().post(new MemberUpdatedEvent());
                if (isInvite) {
                    // The invite's family id is what gets passed as the family id to refresh.
                    getFamilyInfoById((int) familyMemberInfo.getFamilyId());
                }
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The applicant id's part after the dash is shown as the phone number in the
                // joined-family message.
                String applicantPhoneNo = Tools.getSuffixAfterDash(familyMemberInfo.getApplicantId());
                String applicantName = familyMemberInfo.getApplicantName();
                String name = TextUtils.isEmpty(applicantName) ?
                        activity.getString(R.string.hy_my_family) : applicantName;
                EventBus.getDefault().post(new MessageHolder("您已加入用户手机号为\"" + applicantPhoneNo + "\"的家庭(" + name + ")"));
            }

            @Override
            public void onFailure(ProcInviteJoinFamilyResponseMessage result) {
                procFailure(result);
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


    /**
     * 当前家庭被解散后切换到默认家庭
     */
    public void procCurrFamilyDeleteEvent(final FamilyActionMsgNotification familyActionMsgNotification) {
        // The fallback family is picked before checking whether the dissolved family is the
        // current one. The query covers type-1 families of the user.
        Long uid = UserPrefs.getInstance().getUid();
        //原家庭名称
        final String currFamilyOldName = familyActionMsgNotification.getFamilyName();
        int familyId = 0;
        List<FamilyInfoEntity> familyInfoEntityList = ValreRixAppManager.instance().getAppComponent().getFamilyInfoDao().queryBuilder().where(
                FamilyInfoEntityDao.Properties.Uid.eq(uid),
                FamilyInfoEntityDao.Properties.Type.eq(1)
        ).list();
        // The first type-1 family is taken as the default, and the loop below replaces it with the
        // first active one. For example, [code 5 inactive, code 9 active] selects 9. With no
        // type-1 family, 0 is sent.
        if (familyInfoEntityList.size() > 0) {
            familyId = familyInfoEntityList.get(0).getFamilyCode();
        }
        for (FamilyInfoEntity familyInfoEntity : familyInfoEntityList) {
            if (familyInfoEntity.active) {
                familyId = familyInfoEntity.getFamilyCode();
                break;
            }
        }
        // A dissolved family that is not the current one needs no switch, so the method ends here
        // without any request.
        if (UserPrefs.getInstance().getFamilyId() != familyActionMsgNotification.getFamilyId()) {
            return;
        }
        // A final copy is needed because the anonymous listener below captures it.
        final int finalDefaultFamilyId = familyId;

        ValreRixAppManager.instance().getPresenter().selectFamily(finalDefaultFamilyId, new OnResponseListener<SelectFamilyResponseMessage>() {

            @Override
            public void onStart() {
                // super.onStart runs first, then the progress state opens with the
                // family-switching text.
                super.onStart();
                procStart("正在切换家庭");
            }

            @Override
            public void onSuccess(SelectFamilyResponseMessage result) {

                SelectFamilyResponse response = result.getResponse();
                Long uid = UserPrefs.getInstance().getUid();
                // Family id and type are taken from the server's response, not from
                // finalDefaultFamilyId, so UserPrefs holds whatever family the server actually
                // selected.
                int familyId = response.familyInfo.getFamilyId();
                int familyType = response.familyInfo.getType();
                UserPrefs.getInstance().setFamilyIdAndType(familyId, familyType);
                // The old family name fills the first %s and the new name fills the second.
                EventBus.getDefault().post(new MessageHolder(String.format("\"%s\"家庭已被管理员解散，已自动为您切换到%s", currFamilyOldName, response.familyInfo.getFamilyName())));
                EventBus.getDefault().post(new SelectFamilyUpdatedEvent());
                // A TimedRequest for the new uid and family goes out with a listener whose
                // isNotify is true, after the selection event has been posted.
                EventBus.getDefault().post(new TimedRequest(uid, familyId, new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));
            }

            // Failure and error post the same dissolved-family text. They differ only in the
            // numbers given to IntValueEvent and StatusFlagEvent.
            @Override
            public void onFailure(SelectFamilyResponseMessage result) {
                procComplete();
                EventBus.getDefault().post(new MessageHolder(String.format("\"%s\"家庭已被管理员解散.", currFamilyOldName)));
                EventBus.getDefault().post(new IntValueEvent(14));
                EventBus.getDefault().post(new StatusFlagEvent(true, 8));
            }

            @Override
            public void onError(Exception error) {
                procComplete();
                EventBus.getDefault().post(new MessageHolder(String.format("\"%s\"家庭已被管理员解散.", currFamilyOldName)));
                EventBus.getDefault().post(new IntValueEvent(13));
                EventBus.getDefault().post(new StatusFlagEvent(true, 7));
            }

            // Posting FinishAllActivityExportMainActivityEvent closes every open screen except
            // MainActivity once the switch attempt ends.
            @Override
            public void onComplete() {
                procComplete();
                EventBus.getDefault().post(new FinishAllActivityExportMainActivityEvent());
            }
        });
    }

    /**
     * 当前家庭成员被删除后切换家庭
     */
    public void procCurrFamilyMemberDeleteEvent(final FamilyMemberDeletedNotification familyMemberDeletedNotification) {
        // The family id carried by the deletion notification is the one requested for selection.
        int defaultFamilyId = familyMemberDeletedNotification.getFamilyId();
        ValreRixAppManager.instance().getPresenter().selectFamily(defaultFamilyId, new OnResponseListener<SelectFamilyResponseMessage>() {
            @Override
            public void onStart() {
                // Unlike the dissolved-family flow, super.onStart is not called before the
                // progress state opens.
                procStart("正在切换家庭");

            }

            @Override
            public void onSuccess(SelectFamilyResponseMessage result) {

                SelectFamilyResponse response = result.getResponse();
                Long uid = UserPrefs.getInstance().getUid();
                int familyId = response.familyInfo.getFamilyId();
                int familyType = response.familyInfo.getType();
                // UserPrefs is updated before the events are posted, so listeners reading the
                // current family see the new one.
                UserPrefs.getInstance().setFamilyIdAndType(familyId, familyType);
                EventBus.getDefault().post(new SelectFamilyUpdatedEvent());
                // The deletion notification is passed along unchanged after the selection event.
                EventBus.getDefault().post(new FamilyMemberDeletedEvent(familyMemberDeletedNotification));
                EventBus.getDefault().post(new TimedRequest(uid, familyId, new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));
            }

            @Override
            public void onFailure(SelectFamilyResponseMessage result) {
                procComplete();
                EventBus.getDefault().post(new IntValueEvent(14));
                EventBus.getDefault().post(new StatusFlagEvent(true, 8));
            }

            @Override
            public void onError(Exception error) {
                procComplete();
                EventBus.getDefault().post(new IntValueEvent(13));
                EventBus.getDefault().post(new StatusFlagEvent(true, 7));
            }

            @Override
            public void onComplete() {
                procComplete();
                EventBus.getDefault().post(new FinishAllActivityExportMainActivityEvent());
            }
        });
    }

    /**
     * 延迟2秒后打开猫眼播放页面
     */
    public void requestDelayOpenFenmeNoActivity(final ApplianceInfoEntity mApplianceInfoEntity) {
        // The item is emitted on a new thread and waits 2000 ms. observeOn(mainThread) then starts
        // the screen on the UI thread. The Disposable is not kept, so the delay is not cancelled
        // by detachView, and getActivity covers a screen that has closed.
        Observable.just(mApplianceInfoEntity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                        T activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The activity is cast to Context to launch the player with the delayed
                        // appliance entity.
                        FenmeNoPlayActivity.launchFromContext((Context) activity, applianceInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("打开设备失败,请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void showToast(String text) {
        // No toast is shown once the screen is gone or finishing.
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showToast(text);
    }

    @Deprecated
    public void openEzCamera(final String key, final String accessToken) {
        // The SDK is set up with the key and token inside map on a new thread. The result reaches
        // the main thread. onSubscribe runs on the thread that calls subscribe, so the loading
        // dialog appears at once.
        Observable.just(new String[]{key, accessToken})
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(new Function<String[], Boolean>() {
                    @Override
                    public Boolean apply(String[] strings) throws Exception {
                        EZSDK.instance().initEZSDK(strings[0], strings[1]);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // 打开设备
                        T activity = getActivity();
                        // When the screen has closed, the SDK stays set up but no camera screen
                        // opens.
                        if (activity != null) {
                            activity.openEzCameraActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete each end the stream, so each one cancels the
                        // dialog on its own.
                        cancelLoadingDialog();
                        showToast("打开设备失败,请重试");
                    }

                    @Override
                    public void onComplete() {
                        cancelLoadingDialog();
                    }
                });
    }


    /**
     * 跳转到登录页面
     */
    public void toLoginActivity(AuthBaseActivity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP means that if a login screen is already in the task, the screens
        // above it are cleared and it comes to the front.
        Intent loginIntent = new Intent(activity, VerCodeLoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 开启登录页面
        activity.startActivity(loginIntent);
        // The calling screen is finished after the login screen starts, so back navigation does
        // not return to it.
        activity.finish();
    }


    /**
     * 获取默认图标库
     */
    public void getAllDefaultIcons(Context context) {
        // The request passes the set name "default" and the locale "zh_CN", plus the context for
        // the repository's use.
        IconsRepository.getInstance()
                .fetchDefaultIcons("default", "zh_CN", context);
    }

    /**
     * 获取所有图标库
     */
    public void getAllIcons() {
        // The icon result is only checked for null and is not stored here. Listeners learn only
        // success or failure from the two events.
        IconsRepository.getInstance()
                .fetchIcons(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                        // Any non-zero error_code is reported as a failure.
                        if (httpCommonBodyResponse.getError_code() != 0) {
                            EventBus.getDefault().post(new IconsUpdateFailEvent());
                        } else {
                            String body = httpCommonBodyResponse.getBody();
                            // The encrypted body is decrypted with WeatherRepository's routine
                            // before Gson parses it.
                            String decryptedBody = WeatherRepository.getInstance().decryptResponse(body);
                            Gson gson = new Gson();
                            //json转对象
                            IconsResult iconsResult = gson.fromJson(decryptedBody, IconsResult.class);
                            // Gson.fromJson returns null for a null or empty body, which reports a
                            // failure.
                            if (iconsResult != null) {
                                EventBus.getDefault().post(new IconsUpdatedEvent());
                            } else {
                                EventBus.getDefault().post(new IconsUpdateFailEvent());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new IconsUpdateFailEvent());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加入或取消体验计划
     *
     * @param isExp true 加入 false 退出
     */
    public void joinExperience(final boolean isExp) {
        // The request is built in layers. First the signed ExperienceRequest becomes JSON inside
        // the common request. Then that common request becomes JSON, is AES-encrypted, and is
        // placed into the body of the data request.
        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();//需发送数据
        httpCommonDataRequest.setCmd("UserModifyExperienceRequest");
        HttpCommonBodyRequest httpCommonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String aesKey = "YOUR_AES_KEY_16B";
        // A new IV is made for each call. It is sent in clear text in front of the ciphertext, so
        // the server can decrypt.
        String aesIv = AppConstant.generateRandomAlphanumeric16();

        ExperienceRequest experienceRequest = new ExperienceRequest();//得到需要加密的实体
        experienceRequest.setToken(UserPrefs.getInstance().getAccessToken());
        experienceRequest.setExperience(isExp);
        experienceRequest.setClient_type(1);
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        // Milliseconds are divided by 1000 and cast to int. For example, 1,234,567,890,123 ms
        // becomes 1,234,567,890 s. The int holds values up to 2,147,483,647.
        experienceRequest.setTimestamp((int) (cal.getTime().getTime() / 1000));
        // Only appid, client_type and timestamp are signed; the token and the experience flag are
        // not. After sorting, the signed text is appid=…&client_type=1&timestamp=….
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("client_type", "" + experienceRequest.getClient_type());
        map.put("timestamp", "" + experienceRequest.getTimestamp());
        experienceRequest.setSign(createSign(map, "YOUR_SIGN_SECRET"));

        //实体转json
        String requestJson = new Gson().toJson(experienceRequest);
        httpCommonBodyRequest.setRequest(requestJson);
        String requestBodyJson = new Gson().toJson(httpCommonBodyRequest);
        // The AES helper's output is decoded by ByteCodec into raw bytes and then Base64-encoded.
        // Base64.DEFAULT adds line breaks every 76 characters and a final newline.
        String encryptedRequestBody = Base64.encodeToString(
                ByteCodec.decode(AESUtils.encryptWithIv(requestBodyJson, aesKey, aesIv, "AES/CBC/PKCS5Padding")),
                Base64.DEFAULT);
        // The body is the IV string followed directly by the Base64 ciphertext, with no separator.
        String httpRequest = aesIv + encryptedRequestBody;
        httpCommonDataRequest.setBody(httpRequest);
        ValreRixAppManager.instance().getAppComponent().getHttpService()
                .postRequest(httpCommonDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                        // A non-zero outer error_code falls through without any message or
                        // preference change.
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String body = httpCommonBodyResponse.getBody();
                            String decryptedBody = WeatherRepository.getInstance().decryptResponse(body);
                            Gson gson = new Gson();
                            //json转对象
                            UserInfoResult result = gson.fromJson(decryptedBody, UserInfoResult.class);
                            Integer error_code = result.getError_code();
                            // A missing inner error_code is treated as -1. That value picks the
                            // message and labels the recorded exception. Only 0 counts as success.
                            if (error_code == null || !error_code.equals(0)) {
                                if (error_code == null) error_code = -1;
                                String errorMsg = ValreRixErrorCode.getMessageOrDefault(error_code, "设置失败，请重试");
                                StatusCodeException statusCodeException = new StatusCodeException(error_code, result.toString());
                                // The failure is recorded to the statistics service through the
                                // application context before the message is posted, so it is
                                // logged even if the screen has closed.
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), statusCodeException);
                                EventBus.getDefault().post(new MessageHolder(errorMsg));
                            } else {
                                // The preference is saved even when the screen is gone, since
                                // the server already accepted the change.
                                UserPrefs.getInstance().setExperience(isExp);
                                T activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // The text depends on isExp: joining posts one message and leaving
                                // posts the other.
                                if (isExp) {
                                    EventBus.getDefault().post(new MessageHolder("已加入体验计划"));
                                } else {
                                    EventBus.getDefault().post(new MessageHolder("已取消体验计划"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with either onError or onComplete, never both. So
                        // this path must close the progress state itself after reporting the
                        // error.
                        procError(e, "设置失败" + e);
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

}
