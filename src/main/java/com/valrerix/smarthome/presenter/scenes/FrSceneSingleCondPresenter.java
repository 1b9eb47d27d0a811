/*
 * Loads, sorts and deletes the conditions of one scene for a SceneSingleCondFragment.
 * syncSceneCond asks the app-wide presenter to fetch the condition list. Only on success does
 * loadSceneCondList read the stored conditions on the work scheduler, drop those whose device,
 * appliance or room is gone, sort the rest and hand them to the fragment on the main thread.
 * deleteSceneCond sends a socket request, removes the matching local row once the server confirms,
 * and posts SceneCondUpdatedEvent, which this presenter's own bus handler passes to the fragment.
 * The presenter stays registered on the EventBus from construction until checkAttached runs.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneCondDeleteUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneExecuteCondActivity;
import com.valrerix.smarthome.ui.scenes.SceneSingleCondFragment;

import app.prefs.UserPrefs;
import app.event.FamilyMemberTypeChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.DeleteSceneCondMessage;
import app.socket.response.DeleteSceneCondResponseMessage;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.ui.fragment.presenter.FragmentPresenter;

import app.text.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrSceneSingleCondPresenter extends FragmentPresenter<SceneSingleCondFragment> {

    public FrSceneSingleCondPresenter(SceneSingleCondFragment fragment) {
        super(fragment);
        // Registering here lets the three @Subscribe handlers below receive events; checkAttached
        // is where this registration is undone.
        EventBus.getDefault().register(this);
    }

    /**
     * Refreshes the condition list of sceneId. The local list is re-read only in onSuccess, so
     * after a server failure or an exception loadSceneCondList is not called at all. familyId
     * comes from UserPrefs as a boxed Integer and is passed on as it is.
     */
    public void syncSceneCond(final long sceneId, final int sceneType) {
        final Integer familyId = UserPrefs.getInstance().getFamilyId();

        ValreRixAppManager.instance().getPresenter().fetchSceneCondList(familyId, sceneId, sceneType,
                new OnResponseListener() {
                    @Override
                    public void onStart() {
                        // reload runs when the request starts and refresh runs in onComplete, so
                        // the two calls bracket the request.
                        FrSceneSingleCondPresenter.this.reload();
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // sceneType is passed on as the condType filter of the local query.
                        loadSceneCondList(sceneId, sceneType);
                    }

                    @Override
                    public void onFailure(Message message) {
                        // The server message is handled first; then, if the fragment is still
                        // attached, it is asked to scheduleCheck.
                        handleServerMessage(message);

                        SceneSingleCondFragment frSceneSingleSceneCond = getFragment();
                        if (frSceneSingleSceneCond == null) {
                            return;
                        }
                        frSceneSingleSceneCond.scheduleCheck();
                    }

                    @Override
                    public void onError(Exception e) {
                        FrSceneSingleCondPresenter.this.handleError(e);

                        SceneSingleCondFragment frSceneSingleSceneCond = getFragment();
                        if (frSceneSingleSceneCond == null) {
                            return;
                        }
                        // Network errors and timeouts each get their own screen; any other
                        // exception falls back to scheduleCheck, the same as a server failure.
                        if (e instanceof NetworkErrorException) {
                            frSceneSingleSceneCond.showNetworkError();
                        } else if (e instanceof TimeoutException) {
                            frSceneSingleSceneCond.showLoadTimeout();
                        } else {
                            frSceneSingleSceneCond.scheduleCheck();
                        }
                    }

                    @Override
                    public boolean isNotify() {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        FrSceneSingleCondPresenter.this.refresh();
                    }
                });
    }

    /**
     * Reads the stored conditions of sceneId with type condType for the current user and family,
     * keeps those that still point at something, sorts them and shows them. Any earlier run stored
     * under the same key is disposed first, so when calls overlap only the newest result reaches
     * the fragment.
     */
    public void loadSceneCondList(final long sceneId, final int condType) {
        final Integer familyId = UserPrefs.getInstance().getFamilyId();
        final Long uid = UserPrefs.getInstance().getUid();
        Disposable disposable = getDisposable("getLocalSceneCodeList");
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = Observable.create(new ObservableOnSubscribe<List<SceneCondEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SceneCondEntity>> emitter) throws Exception {
                List<SceneCondEntity> list = querySceneConds(uid, familyId, sceneId, condType);
                List<SceneCondEntity> result = new ArrayList<>();
                // keep only conditions whose target still exists locally
                for (SceneCondEntity entity : list) {
                    int type = entity.condType;
                    // Type 0 must match a device whose device id is order and whose sub id is
                    // status, while types 2 and 4 are looked up by order alone. Type 3 is kept
                    // without any lookup. Every other type, 1 included, is dropped here.
                    if (type == 0) {
                        if (queryDeviceInfo(uid, familyId, entity.order, entity.status) != null) {
                            result.add(entity);
                        }
                    } else if (type == 2) {
                        if (queryApplianceInfo(uid, familyId, entity.order) != null) {
                            result.add(entity);
                        }
                    } else if (type == 4) {
                        if (querySortRoomInfo(uid, familyId, entity.order) != null) {
                            result.add(entity);
                        }
                    } else if (type == 3) {
                        result.add(entity);
                    }
                }

                // conditions without a matching device or scene come first, the rest are ordered by name
                Collections.sort(result, new Comparator<SceneCondEntity>() {
                    @Override
                    public int compare(SceneCondEntity lhs, SceneCondEntity rhs) {
                        final Integer familyId = UserPrefs.getInstance().getFamilyId();
                        final Long uid = UserPrefs.getInstance().getUid();

                        DeviceInfoDto deviceInfo1 = null;
                        // Type 0 resolves to a device by device id = order and sub id = status,
                        // and type 1 to a scene by scene id = order. Both are wrapped in
                        // DeviceInfoDto so they compare by name. unique() returns null when no row
                        // matches and fails when more than one does.
                        if (lhs.getCondType() == 0) {
                            DeviceInfoEntity entity1 = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                            DeviceInfoEntityDao.Properties.deviceId.eq(lhs.getOrder()),
                                            DeviceInfoEntityDao.Properties.subId.eq(lhs.getStatus()))
                                    .build()
                                    .unique();
                            if (entity1 != null) {
                                deviceInfo1 = new DeviceInfoDto(entity1);
                            }
                        } else if (lhs.getCondType() == 1) {
                            SceneInfoEntity entity1 = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                                    .where(SceneInfoEntityDao.Properties.uid.eq(uid),
                                            SceneInfoEntityDao.Properties.familyId.eq(familyId),
                                            SceneInfoEntityDao.Properties.sceneId.eq(lhs.getOrder()))
                                    .build()
                                    .unique();
                            if (entity1 != null) {
                                deviceInfo1 = new DeviceInfoDto(entity1);
                            }
                        }

                        DeviceInfoDto deviceInfo2 = null;
                        if (rhs.getCondType() == 0) {
                            DeviceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                            DeviceInfoEntityDao.Properties.deviceId.eq(rhs.getOrder()),
                                            DeviceInfoEntityDao.Properties.subId.eq(rhs.getStatus()))
                                    .build()
                                    .unique();
                            if (entity != null) {
                                deviceInfo2 = new DeviceInfoDto(entity);
                            }
                        } else if (rhs.getCondType() == 1) {
                            SceneInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                                    .where(SceneInfoEntityDao.Properties.uid.eq(uid),
                                            SceneInfoEntityDao.Properties.familyId.eq(familyId),
                                            SceneInfoEntityDao.Properties.sceneId.eq(rhs.getOrder()))
                                    .build()
                                    .unique();
                            if (entity != null) {
                                deviceInfo2 = new DeviceInfoDto(entity);
                            }
                        }

                        // Two unmatched entries compare as equal. An unmatched entry sorts before
                        // a matched one: a matched lhs against an unmatched rhs returns 1.
                        if (deviceInfo1 == null && deviceInfo2 == null) {
                            return 0;
                        }
                        if (deviceInfo1 != null && deviceInfo2 == null) {
                            return 1;
                        }
                        if (deviceInfo1 == null && deviceInfo2 != null) {
                            return -1;
                        }

                        String name1 = deviceInfo1.getName();
                        String name2 = deviceInfo2.getName();
                        // TextUtils.isEmpty treats null as empty, so a null name and an empty name
                        // rank the same, after any non-empty name.
                        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                            return 0;
                        } else if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                            return -1;
                        } else if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                            return 1;
                        }

                        // For pinyin "deng" and "chuang", compareTo gives 'd' minus 'c' = 1, so
                        // the first entry goes after the second.
                        String name1pinyin = StringUtils2.toPinyin(name1, "");
                        String name2pinyin = StringUtils2.toPinyin(name2, "");
                        return name1pinyin.toLowerCase().compareTo(name2pinyin.toLowerCase());
                    }
                });
                // The whole sorted list is emitted once, followed by completion.
                emitter.onNext(result);
                emitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SceneCondEntity>>() {
                    @Override
                    public void accept(List<SceneCondEntity> sceneCondEntities) throws Exception {
                        SceneSingleCondFragment frSceneSingleSceneCond = getFragment();
                        if (frSceneSingleSceneCond == null) {
                            return;
                        }

                        // An empty result shows the no-data view instead of an empty list, whether
                        // nothing was stored or every condition was filtered out.
                        if (sceneCondEntities.isEmpty()) {
                            frSceneSingleSceneCond.showNoData();
                            return;
                        }

                        frSceneSingleSceneCond.showList(sceneCondEntities);


                    }
                });
        // Storing under the key disposed at the top lets the next call cancel this subscription.
        putDisposable("getLocalSceneCodeList", disposable);
    }

    /**
     * Runs on the main thread. It wraps the event's notification in a CodedResponse tagged
     * FAMILY_MEMBER_TYPE_CHANGED and hands it to the fragment. Events that arrive while no
     * fragment is attached are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        SceneSingleCondFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        CodedResponse registration = new CodedResponse<>(ProtocolCodes.FAMILY_MEMBER_TYPE_CHANGED);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondDeleteUpdatedEvent(SceneCondDeleteUpdatedEvent event) {
        SceneSingleCondFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        // Only the protocol code is passed to the fragment; nothing from the event itself is used.
        fragment.addRegistrationById(ProtocolCodes.SCENE_COND_DELETED);
    }

    /**
     * Also receives the SceneCondUpdatedEvent that deleteSceneCond posts after a successful
     * delete, so a local delete reaches the fragment through this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondUpdatedEvent(SceneCondUpdatedEvent event) {
        SceneSingleCondFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        fragment.addRegistrationById(ProtocolCodes.SCENE_COND_UPDATED);
    }

    /**
     * Deletes one condition through the socket connection. The local row is removed only after the
     * server reports success, and a loading dialog on the host activity covers the request.
     */
    public void deleteSceneCond(final int familyId, final long sceneId, final long sceneCondId) {
        DeleteSceneCondMessage deleteSceneCondMessage = MessageFactory.buildDeleteSceneCond(familyId, sceneId, sceneCondId);
        PendingRequest request = new PendingRequest(deleteSceneCondMessage);

        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<DeleteSceneCondResponseMessage>() {
            @Override
            public void onStart() {
                SceneSingleCondFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }

                // The cast assumes the fragment is hosted by SceneExecuteCondActivity; any other
                // host throws ClassCastException here.
                SceneExecuteCondActivity activity = (SceneExecuteCondActivity) fragment.getActivity();
                if (activity == null) {
                    return;
                }

                activity.showLoadingDialog();
            }

            @Override
            public void onSuccess(DeleteSceneCondResponseMessage message) {
                // Deletes the rows matching all three ids directly in the database. Entities
                // already loaded into the DAO's identity scope are not detached.
                ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().queryBuilder().where(
                        SceneCondEntityDao.Properties.familyId.eq(familyId),
                        SceneCondEntityDao.Properties.sceneId.eq(sceneId),
                        SceneCondEntityDao.Properties.sceneCondId.eq(sceneCondId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                // Posting this lets subscribers react to the removed condition, this presenter's
                // onSceneCondUpdatedEvent included.
                EventBus.getDefault().post(new SceneCondUpdatedEvent());
            }

            @Override
            public void onFailure(DeleteSceneCondResponseMessage message) {
                // On a server failure or an exception nothing is deleted locally and no event is
                // posted.
                FrSceneSingleCondPresenter.this.handleServerMessage(message);
            }

            @Override
            public void onError(Exception e) {
                FrSceneSingleCondPresenter.this.handleError(e);
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened in onStart; the same null checks cover a detached
                // fragment or a missing activity.
                SceneSingleCondFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }

                SceneExecuteCondActivity activity = (SceneExecuteCondActivity) fragment.getActivity();
                if (activity == null) {
                    return;
                }

                activity.cancelLoadingDialog();
            }
        });
    }

    @Override
    public void checkAttached() {
        // The base check runs first, then the presenter unregisters from the EventBus, after which
        // none of the handlers above receive events.
        super.checkAttached();
        EventBus.getDefault().unregister(this);
    }
}
