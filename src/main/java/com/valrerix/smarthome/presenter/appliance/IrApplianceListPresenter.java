/*
 * Drives the appliance list for one infrared device and sub-device. Commands go out through the
 * app-wide presenter; a failed command posts an ApplianceEntityHolder tagged with this activity
 * class, which onDeviceOperationFailEvent receives and forwards as CODE_212. The EventBus handlers
 * each turn one event type into a CodedResponse and pass it to the activity's setNeedUpdate, so
 * the activity reacts by code rather than by event class. loadAppliancesByDevice reads matching
 * rows from the local appliance table, sorts them by first letter and hands them to the activity
 * on the main thread.
 */
package com.valrerix.smarthome.presenter.appliance;

import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.appliance.IrApplianceListActivity;

import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.prefs.UserPrefs;
import app.text.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity presenter for an infrared device's appliance list. It sends commands, turns many
 * EventBus events into coded updates for the activity, and loads and sorts the appliances.
 */
public class IrApplianceListPresenter extends AuthBasePresenter<IrApplianceListActivity> {

    /**
     * The activity goes to AuthBasePresenter, and getActivity reads it back later; every callback
     * here checks it for null, because it may be gone by the time an event or result arrives.
     */
    public IrApplianceListPresenter(IrApplianceListActivity activity) {
        super(activity);
    }

    /**
     * Sends the command through the app-wide presenter. No success callback is registered here,
     * only failure handling.
     */
    public void sendCommand(long uniKey, ApplianceInfoEntity applianceInfoEntity, int value) {
        // The listener captures applianceInfoEntity, so the holder posted on failure carries the
        // same object that was sent. The value argument is passed on unchanged.
        ValreRixAppManager.instance()
                .getPresenter()
                .sendCommand(uniKey, applianceInfoEntity, value, new OnResponseListener() {
                    // Exceptions go to procError and reply messages go to procFailure, but both
                    // paths post the same holder first.
                    @Override
                    public void onError(Exception exc) {
                        // On failure an ApplianceEntityHolder tagged with this activity class is
                        // posted, so onDeviceOperationFailEvent can roll back the shown state
                        // before the error is handled.
                        EventBus.getDefault().post(new ApplianceEntityHolder(IrApplianceListActivity.class, applianceInfoEntity));
                        procError(exc);
                    }

                    // This mirrors onError, so the shown state is rolled back in the same way
                    // whether the failure arrives as an exception or as a reply message.
                    @Override
                    public void onFailure(Message message) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(IrApplianceListActivity.class, applianceInfoEntity));
                        procFailure(message);
                    }
                });
    }

    /**
     * Each handler below runs on the main thread, returns if the activity is gone, and wraps its
     * event in a CodedResponse whose code tells setNeedUpdate what changed. Some handlers pass the
     * whole event and others pass only one field of it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the level field travels with CODE_215, so the activity receives a bare value here
        // and not the holder.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_215);
        codedResponse.add(event.level);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the notification field is attached, not the event wrapper.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Unlike the handlers that pass a single field, the whole ApplianceUpdateEvent is attached
        // here, as the fragment presenter does for the same event.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_214);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // CODE_220 carries only the event's notification field, like CODE_217 but under its own
        // code, so the activity can tell value changes from info changes.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_220);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole DeviceDelUpdatedEvent is attached, so the activity must cast the payload to
        // this event type when it handles CODE_36.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_36);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only event.value is attached, so the activity gets whatever object the ValueEvent
        // wrapped, without the event around it.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_38);
        codedResponse.add(event.value);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole event goes out under CODE_40.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_40);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        IrApplianceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A holder tagged with a different class is ignored. An untagged holder, with clazz null,
        // is accepted by every listener.
        if (event.clazz != null && event.clazz != IrApplianceListActivity.class) {
            return;
        }
        // Attaching the whole holder lets the activity read the appliance entity that sendCommand
        // put into it and restore its previous state.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_212);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Finds the appliances bound to this device and sub-device for the current user and family.
     * The query and the sort run on the shared background scheduler, and the result is delivered
     * on the main thread.
     */
    public void loadAppliancesByDevice(DeviceInfoEntity deviceInfoEntity) {
        // The entity passes through the stream so that the query reads deviceId and subId from it
        // inside flatMap. Both subscribeOn and observeOn point at the shared background scheduler,
        // so the database query never runs on the calling thread.
        Observable.just(deviceInfoEntity)
                .subscribeOn(ValreRixAppManager.instance()
                        .getAppComponent()
                        .getBackgroundScheduler())
                .observeOn(ValreRixAppManager.instance()
                        .getAppComponent()
                        .getBackgroundScheduler())
                .flatMap(new Function<DeviceInfoEntity, ObservableSource<List<ApplianceInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<ApplianceInfoEntity>> apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        // The uid and family id are read from UserPrefs when the query runs, not
                        // when the method is called.
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer family_id = UserPrefs.getInstance().getFamilyId();

                        // greenDAO joins all where conditions with AND, so a row must match user,
                        // family, device and sub-device together. For example, with deviceId 7 and
                        // subId 0, a row for device 7 with subId 1 is left out.
                        return Observable.just(
                                ValreRixAppManager.instance()
                                        .getAppComponent()
                                        .getApplianceInfoEntityDao()
                                        .queryBuilder()
                                        .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                                ApplianceInfoEntityDao.Properties.familyId.eq(family_id),
                                                ApplianceInfoEntityDao.Properties.deviceId.eq(deviceInfoEntity.deviceId),
                                                ApplianceInfoEntityDao.Properties.subId.eq(deviceInfoEntity.subId))
                                        .list());
                    }
                })
                .observeOn(ValreRixAppManager.instance()
                        .getAppComponent()
                        .getBackgroundScheduler())
                .flatMap(new Function<List<ApplianceInfoEntity>, ObservableSource<List<ApplianceInfoEntity>>>() {
                    // This runs on the background scheduler set just before it, so sorting a long
                    // list does not block the main thread.
                    @Override
                    public ObservableSource<List<ApplianceInfoEntity>> apply(List<ApplianceInfoEntity> entities) throws Exception {
                        // Uses the same first-character, case-insensitive ordering as the control
                        // panel list: empty names go last, and the rest are compared after
                        // normalize.
                        Collections.sort(entities, new Comparator<ApplianceInfoEntity>() {
                            @Override
                            public int compare(ApplianceInfoEntity o1, ApplianceInfoEntity o2) {
                                // substring(0, 1) is only reached for a non-empty name, so it
                                // cannot fail on a short string. An empty or null name gives null.
                                String s1 = TextUtils.isEmpty(o1.getName()) ? null : o1.getName().substring(0, 1);
                                String s2 = TextUtils.isEmpty(o2.getName()) ? null : o2.getName().substring(0, 1);
                                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                    return 0;
                                }
                                if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                    return -1;
                                }
                                // Unnamed entries sort after named ones: comparing an empty name
                                // with "Fan" gives s1 null and s2 "F", so this returns 1 and the
                                // unnamed entry moves later.
                                if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                                    return 1;
                                }
                                String chr1 = StringUtils2.normalize(s1, "");
                                String chr2 = StringUtils2.normalize(s2, "");
                                // Both first characters are lowercased before compareTo, so "a"
                                // and "A" compare as equal. Collections.sort is stable, so entries
                                // with equal first letters keep the order the query returned them
                                // in.
                                return chr1.toLowerCase().compareTo(chr2.toLowerCase());
                            }
                        });
                        return Observable.just(entities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceInfoEntity> entities) throws Exception {
                        // The activity is looked up only now, on the main thread, because it may
                        // have been destroyed while the query ran.
                        IrApplianceListActivity activity = getActivity();
                        if (activity != null) {
                            // An empty result shows the empty state instead of passing an empty
                            // list to the activity.
                            if (entities.isEmpty()) {
                                activity.showEmptyState();
                            } else {
                                activity.showAppliances(entities);
                            }
                        }
                    }
                });
    }
}
