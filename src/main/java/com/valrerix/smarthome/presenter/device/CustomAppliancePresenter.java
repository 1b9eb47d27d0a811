/*
 * Manages the key data for CustomApplianceActivity. It builds the list of keys for the appliance's
 * brand and model from the local greenDAO tables, merges in the saved order and enabled flags for
 * this user and appliance, and writes new orders back. requestKeyTemplate asks the server for the
 * model's key set through the app-level presenter. On success it calls loadKeyItems, which reads
 * the keys from the local tables rather than from the response, sorts them by saved index off the
 * main thread and gives the activity a disabled list and an enabled list. EventBus handlers
 * forward change events to setNeedUpdate, and sendControlCommand sends a key press over the socket
 * connection.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.CustomApplianceKeyUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyEntityDao;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyPosEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.CustomApplianceKeyEntity;
import com.valrerix.smarthome.model.entity.CustomApplianceKeyPosEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.ListApplianceModelKeysResponseMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.model.group.CustomKeyItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class CustomAppliancePresenter extends AuthBasePresenter<CustomApplianceActivity> {
    public CustomAppliancePresenter(CustomApplianceActivity activity) {
        super(activity);
    }

    /**
     * Counts key rows whose brand equals the appliance's manufacturer and whose model equals its
     * model, and returns true when at least one exists.
     */
    private boolean hasKeyEntities(ApplianceInfoEntity entity) {
        QueryBuilder<CustomApplianceKeyEntity> queryBuilder = ValreRixAppManager.instance().getDaoSession().getCustomApplianceKeyEntityDao().queryBuilder();
        queryBuilder.where(CustomApplianceKeyEntityDao.Properties.brand.eq(entity.manufacturer), CustomApplianceKeyEntityDao.Properties.model.eq(entity.model));
        return queryBuilder.count() > 0;
    }

    /**
     * Joins the key definitions for the appliance's brand and model with the position rows saved
     * for this uid and appliance id. Each key becomes a CustomKeyItem. A matching position row
     * supplies the item's sort index and enabled flag. A key with no saved row gets
     * Integer.MAX_VALUE, so it sorts after every positioned key and keeps the enabled value that
     * CustomKeyItem starts with.
     */
    private List<CustomKeyItem> buildKeyItems(ApplianceInfoEntity entity) {
        List<CustomApplianceKeyEntity> keyEntities = ValreRixAppManager.instance().getDaoSession().getCustomApplianceKeyEntityDao().queryBuilder()
                .where(CustomApplianceKeyEntityDao.Properties.brand.eq(entity.manufacturer), CustomApplianceKeyEntityDao.Properties.model.eq(entity.model))
                .list();
        List<CustomApplianceKeyPosEntity> listInDB = ValreRixAppManager.instance().getDaoSession().getCustomApplianceKeyPosEntityDao()
                .queryBuilder()
                .where(CustomApplianceKeyPosEntityDao.Properties.uid.eq(entity.uid), CustomApplianceKeyPosEntityDao.Properties.applianceId.eq(entity.id))
                .list();
        List<CustomKeyItem> items = new ArrayList<>();
        for (CustomApplianceKeyEntity keyEntity : keyEntities) {
            CustomKeyItem item = new CustomKeyItem(keyEntity);
            // indexOf compares with equals against a probe entity built from the key id alone, so
            // a match depends on how CustomApplianceKeyPosEntity defines equality. The lookup is a
            // linear scan for each key.
            int pos = listInDB.indexOf(new CustomApplianceKeyPosEntity(keyEntity.keyId));
            if (pos != -1) {
                CustomApplianceKeyPosEntity posEntity = listInDB.get(pos);
                item.index = posEntity.sortIndex;
                item.enabled = posEntity.enabled;
            } else {
                item.index = Integer.MAX_VALUE;
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Both maps run on a new thread, because in RxJava the subscribeOn nearest the source decides
     * the subscription thread. observeOn then moves delivery to the main thread. Any exception
     * from the database reads or from the sort goes to the error consumer, which shows the
     * load-failed state.
     */
    public void loadKeyItems(ApplianceInfoEntity entity) {
        Observable.just(entity).map(new Function<ApplianceInfoEntity, List<CustomKeyItem>>() {
            @Override
            public List<CustomKeyItem> apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                return buildKeyItems(applianceInfoEntity);
            }
        }).subscribeOn(Schedulers.newThread()).map(new Function<List<CustomKeyItem>, List<CustomKeyItem>>() {
            @Override
            public List<CustomKeyItem> apply(List<CustomKeyItem> customKeyItems) throws Exception {
                // Sorts ascending by index. Collections.sort is stable, so keys with equal
                // indices, such as several unsaved ones at Integer.MAX_VALUE, stay in query order.
                // Example: indices 2, MAX_VALUE and 0 come out as 0, 2, MAX_VALUE. With indices
                // written by saveKeyPositions, which are list positions from 0 upward, the
                // subtraction cannot overflow even against Integer.MAX_VALUE.
                Collections.sort(customKeyItems, new Comparator<CustomKeyItem>() {
                    @Override
                    public int compare(CustomKeyItem o1, CustomKeyItem o2) {
                        return o1.index - o2.index;
                    }
                });
                return customKeyItems;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CustomKeyItem>>() {
            @Override
            public void accept(List<CustomKeyItem> customKeyItems) throws Exception {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext != null) {
                    // An empty list means no key definitions are stored locally for this brand and
                    // model.
                    if (customKeyItems.isEmpty()) {
                        uiContext.showNoKeysState();
                    } else {
                        List<CustomKeyItem> keyItems1 = new ArrayList<>();
                        List<CustomKeyItem> keyItems2 = new ArrayList<>();
                        // Splits the sorted list into disabled keys, marked with sort 3, and
                        // enabled keys, marked with sort 4. Each group keeps the order produced by
                        // the sort above.
                        for (CustomKeyItem item : customKeyItems) {
                            if (item.enabled) {
                                item.sort = 4;
                                keyItems2.add(item);
                            } else {
                                item.sort = 3;
                                keyItems1.add(item);
                            }
                        }

                        uiContext.updateKeys(keyItems1, keyItems2);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext != null) {
                    uiContext.showLoadFailedState();
                }
            }
        });
    }

    /**
     * Each handler below runs on the main thread. It wraps the event's payload in a CodedResponse
     * under a protocol code and passes it to setNeedUpdate for the activity to act on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_215);
        response.add(holder.level);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_217);
        response.add(event.notification);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_214);
        response.add(event);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_220);
        response.add(event.notification);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomApplianceKeyUpdateEvent(CustomApplianceKeyUpdateEvent event) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        // This handler builds its response from a literal short code rather than a ProtocolCodes
        // constant and attaches no payload.
        uiContext.setNeedUpdate(new CodedResponse(Short.valueOf((short) 235)));
    }

    /**
     * A failure is forwarded only when the holder names no source class or names
     * CtrlPanelActivity. Example: clazz null passes, clazz CtrlPanelActivity passes, and any other
     * class returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        Class<?> clazz = holder.clazz;
        if (clazz != null && clazz != CtrlPanelActivity.class) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_212);
        response.add(holder);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        CustomApplianceActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        uiContext.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Replaces the saved layout for this uid and appliance on the calling thread. First all
     * existing position rows are deleted. Then each key gets a row holding its index within its
     * own list, with enabled false for keyItems1 and true for keyItems2. Example: keyItems1 [A, B]
     * and keyItems2 [C] give A at 0 disabled, B at 1 disabled and C at 0 enabled. The repeated
     * indices cause no mix-up, because loadKeyItems separates the groups by the enabled flag after
     * sorting.
     */
    public void saveKeyPositions(ApplianceInfoEntity entity, List<CustomKeyItem> keyItems1, List<CustomKeyItem> keyItems2) {
        AbstractDao<CustomApplianceKeyPosEntity, ?> dao = ValreRixAppManager.instance().getDaoSession().getCustomApplianceKeyPosEntityDao();
        QueryBuilder<CustomApplianceKeyPosEntity> queryBuilder = dao.queryBuilder();
        queryBuilder
                .where(CustomApplianceKeyPosEntityDao.Properties.uid.eq(entity.uid), CustomApplianceKeyPosEntityDao.Properties.applianceId.eq(entity.id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<CustomApplianceKeyPosEntity> listPosEntities = new ArrayList<>();
        for (int i = 0; i < keyItems1.size(); i++) {
            CustomKeyItem keyItem = keyItems1.get(i);
            listPosEntities.add(new CustomApplianceKeyPosEntity(keyItem.key.keyId, i, entity.uid, entity.id, false));
        }

        for (int i = 0; i < keyItems2.size(); i++) {
            CustomKeyItem keyItem = keyItems2.get(i);
            listPosEntities.add(new CustomApplianceKeyPosEntity(keyItem.key.keyId, i, entity.uid, entity.id, true));
        }

        // insertOrReplaceInTx writes all new rows in one transaction and replaces any row that
        // collides on the entity's key.
        dao.insertOrReplaceInTx(listPosEntities);
    }

    /**
     * Re-reads the appliance from local storage on a new thread. A found entity only triggers
     * refreshView. A null result, which RxJava 2 turns into an error in map, or any exception
     * reaches onError and finishes the screen.
     */
    public void loadApplianceInfo(ApplianceInfoEntity entity) {
        Observable.just(entity).map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
            @Override
            public ApplianceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                return getApplianceInfoFromLocal(applianceInfoEntity);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApplianceInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext != null) {
                    if (applianceInfoEntity == null) {
                        uiContext.finish();
                    } else {
                        uiContext.refreshView();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext != null) {
                    uiContext.finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests the key template for the appliance's manufacturer and model, using the caller's
     * sequence value. procStart and procComplete are called only when progress is true. Errors and
     * failures do not go through procError and procFailure; they switch the screen to the
     * load-failed state directly. On success the keys are reloaded from local storage through
     * loadKeyItems.
     */
    public void requestKeyTemplate(ApplianceInfoEntity entity, String seq, boolean progress) {
        ValreRixAppManager.instance().getPresenter().listApplianceModelKeys(entity.manufacturer, entity.model, seq, new OnResponseListener<ListApplianceModelKeysResponseMessage>() {
            @Override
            public void onError(Exception e) {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext == null) {
                    return;
                }
                uiContext.showLoadFailedState();
            }

            @Override
            public void onStart() {
                if (progress) {
                    procStart();
                }
            }

            @Override
            public void onFailure(ListApplianceModelKeysResponseMessage response) {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext == null) {
                    return;
                }
                uiContext.showLoadFailedState();
            }

            @Override
            public void onSuccess(ListApplianceModelKeysResponseMessage response) {
                loadKeyItems(entity);
            }

            @Override
            public void onComplete() {
                if (progress) {
                    procComplete();
                }
            }

            @Override
            public boolean isNotify() {
                return false;
            }
        });
    }

    /**
     * Sends one key press for the appliance. The request carries the appliance id, the caller's
     * stamp, and the key's id, type and name. Start, failure, error and completion go through the
     * shared proc* helpers.
     */
    public void sendControlCommand(long stamp, ApplianceInfoEntity entity, CustomApplianceKeyEntity applianceKeyEntity) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(entity.id);
        request.setStamp(stamp);
        request.setKeyId(applianceKeyEntity.keyId);
        request.setKeyType(applianceKeyEntity.keyType);
        request.setKeyName(applianceKeyEntity.keyName);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                CustomApplianceActivity uiContext = getActivity();
                if (uiContext == null) {
                    return;
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
