/*
 * Drives the scene list screen: it loads the current user's and family's scenes from the local
 * database, orders them and splits them into a show group and a hidden group, then hands them to
 * the activity on the main thread. It sends scene commands, either straight over the socket
 * (execute, delete with notification) or through the app-level presenter (delete, reorder).
 * EventBus subscribers turn room and scene change events into update codes passed to the
 * activity's setNeedUpdate. A failed execute posts an event that this same presenter receives and
 * forwards as a failure code.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.RoomSortedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneDeletedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.SceneDeletedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;

import app.socket.response.DeleteSceneResponseMessage;
import app.client.core.socket.message.request.DeleteSceneMessage;
import app.socket.request.ModifySceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.event.SimpleRequest;
import app.event.CounterHolder;
import app.model.group.TripleGroup;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class declares no fields of its own. Every callback and subscriber re-reads getActivity()
 * and returns when it is null, because responses and events can arrive after the screen has gone.
 */
public class SceneListPresenter extends AuthBasePresenter<SceneListActivity> {

    public SceneListPresenter(SceneListActivity context){
        super(context);
    }

    /**
     * Builds a modify-scene request from the scene id and the execute flag and sends it directly
     * through the socket manager. Only error and failure are handled: each posts an
     * ApplianceEntityHolder tagged with SceneListActivity.class and then calls procError or
     * procFailure. That event comes back through onDeviceOperationFailEvent, so the activity
     * learns which scene failed.
     */
    public void executeScene(final SceneInfoEntity sceneInfoEntity, boolean execute){
        ModifySceneMessage request = MessageFactory.buildModifySceneWithFlag(sceneInfoEntity.getSceneId(), execute);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneListActivity.class ,sceneInfoEntity));
                procError(e);
            }

            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneListActivity.class ,sceneInfoEntity));
                procFailure(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null clazz passes, and so does SceneListActivity.class. A holder tagged with any other
        // screen's class is ignored, so failures posted by other screens do not reach this list.
        Class clazz = event.clazz;
        if(clazz != null && clazz != SceneListActivity.class) return;
        // The whole holder, carrying the failed scene, goes along as the payload under
        // DEVICE_OPERATION_FAILED.
        CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION_FAILED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The CodeEvent's code is the single payload, sent under ROOM_DELETED.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.ROOM_DELETED);
        response.add(event.code);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw CodedResponse accepts the notification object whatever its type, and it becomes
        // the ROOM_INFO_CHANGED payload.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSortedEvent(RoomSortedEvent event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Room sorted and room updated carry no payload; they use the setNeedUpdate overload that
        // takes only a code.
        activity.setNeedUpdate(ProtocolCodes.ROOM_SORTED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The LongHolder's value is forwarded under SCENE_DELETED.
        CodedResponse<Long> response = new CodedResponse<>(ProtocolCodes.SCENE_DELETED);
        response.add(event.value);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw CodedResponse takes the event's notification as the SCENE_INFO_CHANGED payload,
        // as in the room info handler.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_INFO_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneOrderChangedEvent(CounterHolder event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The counter's current value, read through getValue(), is the SCENE_ORDER_CHANGED
        // payload.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.SCENE_ORDER_CHANGED);
        response.add(event.getValue());
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        SceneListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Passes only the code, like the room sorted and updated handlers.
        activity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    /**
     * Deletes through the app-level presenter rather than the socket manager, and returns false
     * from isNotify.
     */
    public void deleteScene(int id){
        ValreRixAppManager.instance().getPresenter().deleteScene(id, new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onSuccess(Message message) {
                // A successful delete reloads the whole list from the database rather than
                // removing one row. Failure and error are reported before the dialog closes.
                loadScenes();
            }

            @Override
            public void onFailure(Message message) {
                // Failure and error go to the base class handlers, and the list is not reloaded.
                procFailure(message);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                // Pairs with onStart, closing the loading dialog it opened; it is skipped if the
                // activity is gone.
                SceneListActivity activity = getActivity();
                if(activity == null) return;
                activity.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                SceneListActivity activity = getActivity();
                if(activity == null) return;
                activity.showLoadingDialog();
            }
        });
    }

    /**
     * Passes the id array, its length and the flag unchanged to setFamilyTypeSort. Every outcome
     * is only logged: nothing here reloads the list or tells the activity.
     */
    public void updateSortOrder(String[] idArray, int idArrayLength, final int flag){
        ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(idArray, idArrayLength, flag, new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("info", "setFamilyTypeSort onSuccess---");
            }

            @Override
            public void onFailure(Message message) {
                Log.i("info", "setFamilyTypeSort onFailure---");
            }

            @Override
            public void onError(Exception e) {
                Log.i("info", "setFamilyTypeSort onError---");
            }

            @Override
            public void onComplete() {
                SceneListActivity activity = getActivity();
                if(activity == null) return;
            }

            @Override
            public void onStart() {
                SceneListActivity activity = getActivity();
                if(activity == null) return;
            }
        });
    }


    /**
     * A four-stage pipeline. The query runs on the database scheduler, the sort and the grouping
     * each run on a new thread, and the result is delivered on the Android main thread. Each call
     * starts an independent load, and the subscription is not kept.
     */
    public void loadScenes(){
        Observable.generate(new Consumer<Emitter<List<SceneInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SceneInfoEntity>> emitter) throws Exception {
                // The uid and family id are read from UserPrefs inside the generator, so each load
                // uses the values current at that moment.
                Long userId = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SceneInfoEntity> datas = new ArrayList<>();
                // The query matches both uid and familyId. An empty result is still emitted and
                // ends up as two empty groups.
                List<SceneInfoEntity> scenes = ValreRixAppManager.instance().getAppComponent()
                        .getSceneInfoEntityDao()
                        .queryBuilder()
                        .where(SceneInfoEntityDao.Properties.uid.eq(userId),
                                SceneInfoEntityDao.Properties.familyId.eq(familyId))
                        .build().list();

                // Calling onComplete right after the first onNext makes generate emit exactly one
                // list and then stop.
                emitter.onNext(scenes);
                emitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<SceneInfoEntity>, ObservableSource<List<SceneInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SceneInfoEntity>> apply(List<SceneInfoEntity> items) throws Exception {
                        // Sorts in place by version, ascending. Collections.sort is stable, so
                        // scenes with equal versions keep their query order. Example: versions 3,
                        // 1, 2 become 1, 2, 3.
                        Collections.sort(items, new Comparator<SceneInfoEntity>() {
                            public int compare(SceneInfoEntity info1, SceneInfoEntity info2) {
                                Log.i("sss", new Gson().toJson(info1) + "-----" + new Gson().toJson(info2));
                                if (info1.getVersion() == info2.getVersion()) {
                                    return 0;
                                } else if (info1.getVersion() < info2.getVersion()) {
                                    return -1;
                                } else if (info1.getVersion() > info2.getVersion()) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        // Wraps the sorted list back into a single-item Observable so that flatMap
                        // passes it on unchanged.
                        return Observable.just(items);
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<SceneInfoEntity>, ObservableSource<List<TripleGroup<SceneInfoEntity,Integer,String>>>>() {
                    @Override
                    public ObservableSource<List<TripleGroup<SceneInfoEntity, Integer, String>>> apply(List<SceneInfoEntity> items) throws Exception {
                        List<TripleGroup<SceneInfoEntity,Integer,String>> groups = new ArrayList<>();

                        // Scenes with deviceCount 0 go to the "show" group, the rest to the "hidden" group
                        ArrayList<SceneInfoEntity> foldDeviceList = new ArrayList<>();
                        ArrayList<SceneInfoEntity> unfoldDeviceList = new ArrayList<>();
                        // A single pass keeps the version order inside each group. Example: sorted
                        // scenes v1 (deviceCount 0), v2 (deviceCount 3), v3 (deviceCount 0) give
                        // show [v1, v3] and hidden [v2].
                        for (int i = 0; i < items.size(); i++) {
                            SceneInfoEntity deviceInfoEntity = items.get(i);
                            if(deviceInfoEntity.deviceCount==0){
                                foldDeviceList.add(deviceInfoEntity);
                            }else {
                                unfoldDeviceList.add(deviceInfoEntity);
                            }
                        }
                        // Both groups are always created, even when empty. The show group is added
                        // first, followed by the hidden group.
                        TripleGroup<SceneInfoEntity,Integer,String> group1 = new TripleGroup<>(R.string.hy_show,"",foldDeviceList);
                        TripleGroup<SceneInfoEntity,Integer,String> group2 = new TripleGroup<>(R.string.hy_hidden,"",unfoldDeviceList);
                        groups.add(group1);
                        groups.add(group2);
                        return Observable.just(groups);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TripleGroup<SceneInfoEntity, Integer, String>>>() {
                    @Override
                    public void accept(List<TripleGroup<SceneInfoEntity, Integer, String>> items) throws Exception {
                        // The activity is looked up only on the main thread at delivery time, so a
                        // screen closed during the query simply receives nothing.
                        SceneListActivity activity = getActivity();
                        if(activity == null) return ;
                        activity.showScenes(items);
                    }
                });
    }

    /**
     * Sends a delete request for the scene within the given family directly over the socket. On
     * success it also feeds a locally built deletion notification back into the socket manager and
     * posts an EventBus request, so the parts of the app that handle a scene deletion or a scene
     * list request are triggered.
     */
    public void deleteSceneAndNotify(final int familyId, final Long sceneId){
        DeleteSceneMessage request = MessageFactory.buildDeleteScene(familyId, sceneId);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneResponseMessage>() {
            @Override
            public void onSuccess(DeleteSceneResponseMessage responseMessage) {
                // The notification carries the same family id and scene id that were sent, with
                // the Long scene id converted by intValue.
                SceneDeletedNotification notification = new SceneDeletedNotification();
                notification.setFamilyId(familyId);
                notification.setSceneId(sceneId.intValue());
                // It uses the same read-side message type the socket layer has for scene deletion,
                // with its command id set explicitly before dispatch.
                Message<SceneDeletedNotification> message = new SceneDeletedNotificationMessage();
                message.setBody(notification);
                message.setCommandId(1506);
                // Runs the message on the socket manager's executor rather than on this callback's
                // thread.
                SmartHomeSocketManager.getInstance().runOnExecutor(message);
                EventBus.getDefault().post(new SimpleRequest(null)); // the scene list again, as after an edit
                SceneListActivity activity = getActivity();
                if(activity == null) return ;
            }

            @Override
            public void onFailure(DeleteSceneResponseMessage responseMessage) {
                // Failure and error go to the base class handlers. No local notification or event
                // is produced, so the rest of the app is not told of a deletion.
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }
}
