/*
 * Manages the tag list of the current family: it reads tags from the local tag table, and adds,
 * renames, deletes and reorders them. Each edit method checks SmartHomeSocketManager.isSyncing().
 * When that returns false, the tag table is changed directly, a CommonUseUpdateEvent is posted,
 * and a TagSynergyDataEntity row of type 13 is queued with operation 1 for an add, 2 for a rename
 * or 3 for a delete. When it returns true, a socket request is sent instead and the local table is
 * left alone. EventBus handlers wrap CommonUseUpdateEvent and CodeEvent in CodedResponse objects
 * for the activity's setNeedUpdate, while loadTagList pushes the sorted list to updateTagList.
 */
package com.valrerix.smarthome.presenter.home;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.CommonUseUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.mdns.ParamDataTypes;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.model.entity.TagSynergyDataEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.MoreTagListActivity;

import app.socket.response.DeleteUserDeviceCfgTagResponseMessage;
import app.socket.response.ModifyUserDeviceCfgTagResponseMessage;
import app.socket.request.DeleteUserDeviceCfgTagMessage;
import app.socket.request.ModifyUserDeviceCfgTagMessage;
import app.socket.request.AddUserDeviceCfgTagMessage;
import app.socket.response.AddUserDeviceCfgTagResponseMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.CodeEvent;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

public class MoreTagListPresenter extends AuthBasePresenter<MoreTagListActivity> {

    public MoreTagListPresenter(MoreTagListActivity activity) {
        super(activity);
    }

    /**
     * 设置当前境界下顺序
     */

    public void sortFamilyTypes(String[] sortFamilyTypeArrays, final int parentId,int familyId) {
        // The listener only logs the outcome; onStart and onComplete do nothing beyond checking
        // that the activity is still present, and isNotify returns false.
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onStart() {

                MoreTagListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

            }

            @Override
            public void onFailure(Message response) {
                Log.i("info", "setFamilyTypeSort onFailure---");
            }

            @Override
            public void onSuccess(Message response) {

                MoreTagListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                Log.i("info", "setFamilyTypeSort onSuccess---");

            }

            @Override
            public void onError(Exception e) {
                Log.i("info", "setFamilyTypeSort onError---");
            }

            @Override
            public void onComplete() {

                MoreTagListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

            }

            @Override
            public boolean isNotify() {
                return false;
            }
        };

        // The order is passed with the array, parent id and family id unchanged to the
        // application-level presenter; this class keeps no local copy of the order.
        ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(sortFamilyTypeArrays,parentId,familyId, listener);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUseUpdateEvent(CommonUseUpdateEvent event) {
        MoreTagListActivity activity = getActivity();
        if (activity == null) {
            return;
        }


        // CODE_140 carries the event's userDeviceCfgInfo to the activity; the local edit branches
        // below post CommonUseUpdateEvent with its no-argument constructor.
        CodedResponse cr = new CodedResponse<>(ProtocolCodes.CODE_140);
        cr.add(event.userDeviceCfgInfo);
        activity.setNeedUpdate(cr);
    }

    /**
     * Receives every CodeEvent posted on the bus, whatever its code, and forwards that code
     * wrapped in a CODE_55 response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        MoreTagListActivity activity = getActivity();
        if (activity == null) {
            return;
        }


        CodedResponse cr = new CodedResponse<>(ProtocolCodes.CODE_55);
        cr.add(event.code);
        activity.setNeedUpdate(cr);
    }


    /**
     * Loads the tags of the family id stored in UserPrefs on the work scheduler, sorts them by
     * count, and hands the list to the activity on the main thread.
     */
    public void loadTagList() {
        // Observable.generate calls its generator again until it completes; calling onNext once
        // and then onComplete makes this a single emission.
        Observable.generate(new Consumer<Emitter<List<TagInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<TagInfoEntity>> listEmitter) throws Exception {
                UserPrefs userPrefs = UserPrefs.getInstance();
                Long userUid = userPrefs.getUid();
                Integer familyId = userPrefs.getFamilyId();
                List<TagInfoEntity> tagInfoEntityList = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao().queryBuilder()
                        .where(TagInfoEntityDao.Properties.familyId.eq(familyId))
                        .build().list();
                // A null query result becomes an empty list, so onNext always receives a list.
                if (tagInfoEntityList == null) {
                    tagInfoEntityList = new ArrayList<>();
                }
                listEmitter.onNext(tagInfoEntityList);
                listEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .flatMap(new Function<List<TagInfoEntity>, ObservableSource<List<TagInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<TagInfoEntity>> apply(List<TagInfoEntity> userDeviceCfgInfos) throws Exception {
                        //排序
                        Collections.sort(userDeviceCfgInfos, new Comparator<TagInfoEntity>() {
                            @Override
                            public int compare(TagInfoEntity o1, TagInfoEntity o2) {
                                // Orders tags by getCount in ascending order: counts 5, 2 and 9
                                // become 2, 5, 9. Collections.sort is stable, so tags with equal
                                // counts keep their query order.
                                if (o1.getCount() == o2.getCount()) {
                                    return 0;
                                } else if (o1.getCount() < o2.getCount()) {
                                    return -1;
                                } else if (o1.getCount() > o2.getCount()) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        // The list is sorted in place, and the same instance is emitted again.
                        return Observable.just(userDeviceCfgInfos);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TagInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TagInfoEntity> tagInfoEntityList) {
                        MoreTagListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }


                        activity.updateTagList(tagInfoEntityList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end through procComplete just as completion does, so the base
                        // presenter's finish step runs either way; no error is shown to the user.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Renames the tag whose createTime equals item's. Outside a sync, the local row is changed and
     * a sync row is queued; during a sync, a modify request carries the createTime and the new
     * label.
     */
    public void updateTagName(final TagInfoEntity item, final String label) {
        // Returns without any change when the activity is gone; addTag and deleteTag make no such
        // check.
        final MoreTagListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            //直接更新本地
            UserPrefs userPrefs = UserPrefs.getInstance();
            Integer familyId = userPrefs.getFamilyId();

            AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao();

            List<TagInfoEntity> infoEntityList = dao.queryBuilder()
                    .where(TagInfoEntityDao.Properties.familyId.eq(familyId))
                    .build().list();
            // Every tag of the current family whose createTime matches is renamed; the loop does
            // not stop at the first match, so each duplicate gets its own update, event and sync
            // row.
            for (int i = 0; i < infoEntityList.size(); i++) {
                TagInfoEntity entity = infoEntityList.get(i);
                if (entity.getCreateTime() == item.getCreateTime()) {
                    //update
                    entity.setTitle(label);
                    dao.update(entity);
                    EventBus.getDefault().post(new CommonUseUpdateEvent());


                    TagSynergyDataEntity tagSynergyDataEntity = new TagSynergyDataEntity();
                    // The sync row records type 13 for tags, the tag's createTime as its start
                    // time and operation 2 for a rename; its payload is empty, so the new title is
                    // not stored in this row.
                    tagSynergyDataEntity.setType(13);//tag
                    tagSynergyDataEntity.setStartTime(entity.getCreateTime());
                    tagSynergyDataEntity.setSortIndex(2);//增删改
                    tagSynergyDataEntity.setPayload("");
                    ValreRixAppManager.instance().getAppComponent().getTagSynergyDataEntityDao().insert(tagSynergyDataEntity);
                }
            }

        } else {


            // The request names the tag by createTime, the same key the local branch matches on.
            ModifyUserDeviceCfgTagMessage request = MessageFactory.buildModifyUserDeviceCfgTagByName(item.getCreateTime(), label);
            PendingRequest pr = new PendingRequest(request);

            SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<ModifyUserDeviceCfgTagResponseMessage>() {
                @Override
                public void onStart() {
                    procStart();
                }

                @Override
                public void onFailure(ModifyUserDeviceCfgTagResponseMessage response) {
                    procFailure(response);
                }

                @Override
                public void onSuccess(ModifyUserDeviceCfgTagResponseMessage response) {

                    // On success the activity is only checked; the local tag table is not changed
                    // in this branch.
                    MoreTagListActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                }

                @Override
                public void onError(Exception e) {
                    procError(e);
                }

                @Override
                public void onComplete() {
                    procComplete();
                }
            });
        }

    }

    /**
     * Adds a tag with the given type and label, either locally with a queued sync row or through a
     * socket request while syncing.
     */
    public void addTag(int type, final String label) {

        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            //直接添加
            //添加本地数据库
            AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao();
            // The query matches familyId against the type argument, and the new row's type is
            // later set from the same value.
            List<TagInfoEntity> list = dao.queryBuilder().where(TagInfoEntityDao.Properties.familyId.eq(type))
                    .build().list();
            Collections.sort(list, new Comparator<TagInfoEntity>() {
                @Override
                public int compare(TagInfoEntity o1, TagInfoEntity o2) {
                    // Sorts by creation time, newest first; equal times compare as equal.
                    return Long.compare(o2.createTime, o1.createTime);
                }
            });
            // The new createTime is the largest existing one plus one. With createTimes 3, 7 and
            // 5, the descending sort gives 7, 5, 3 and the new tag gets 8; with no rows it gets 1.
            // This keeps it above every queried row, and rename and delete use it as the tag's
            // key.
            long lastCreatTime = list.size() > 0 ? list.get(0).getCreateTime() : 0;
            //最大+1
            lastCreatTime++;

            //添加标签
            TagInfoEntity entity = new TagInfoEntity();
            entity.setCreateTime(lastCreatTime);
            // sortIndex is the current Unix time in seconds, narrowed to int through
            // BigDecimal.intValue, which keeps only the low 32 bits of a value that does not fit.
            long timeStampTemp = System.currentTimeMillis() / 1000;
            BigDecimal decimal = new BigDecimal(timeStampTemp);
            int sort = decimal.intValue();
            entity.setSortIndex(sort);
            entity.setType(type);
            entity.setTitle(label);
            dao.insertOrReplace(entity);

            //同步数据库
            TagSynergyDataEntity tagSynergyDataEntity = new TagSynergyDataEntity();
            tagSynergyDataEntity.setType(13);//tag
            tagSynergyDataEntity.setStartTime(entity.getCreateTime());
            // Operation 1 marks an add. Unlike rename and delete, the payload here is JSON holding
            // the title and createTime, each wrapped by ParamDataTypes.createValueMap.
            tagSynergyDataEntity.setSortIndex(1);//增删改
            Map<Object, Object> params = new HashMap<>();
            params.put(ParamDataTypes.title, ParamDataTypes.createValueMap(entity.getTitle()));
            params.put(ParamDataTypes.createTime, ParamDataTypes.createValueMap(Long.valueOf(lastCreatTime)));
            String json = new JSONObject(params).toString();
            tagSynergyDataEntity.setPayload(json);
            ValreRixAppManager.instance().getAppComponent().getTagSynergyDataEntityDao().insert(tagSynergyDataEntity);


            // The event is posted only after both the tag row and the sync row are written.
            EventBus.getDefault().post(new CommonUseUpdateEvent());

        } else {


            // While syncing, only failure and error are forwarded; onStart and onComplete are
            // empty, so an add, unlike a rename or a delete, never calls procStart or
            // procComplete.
            AddUserDeviceCfgTagMessage request = MessageFactory.buildAddUserDeviceCfgTag(type, label);
            PendingRequest pr = new PendingRequest(request);

            SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<AddUserDeviceCfgTagResponseMessage>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(AddUserDeviceCfgTagResponseMessage response) {
                    procFailure(response);
                }

                @Override
                public void onSuccess(AddUserDeviceCfgTagResponseMessage response) {
                }

                @Override
                public void onError(Exception e) {
                    procError(e);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Deletes the tag with the given createTime, either from the local table with a queued sync
     * row or through a socket request while syncing.
     */
    public void deleteTag(final long createTime) {
        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            //直接删除本地
            UserPrefs userPrefs = UserPrefs.getInstance();
            Integer familyId = userPrefs.getFamilyId();

            AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao();

            List<TagInfoEntity> infoEntityList = dao.queryBuilder()
                    .where(TagInfoEntityDao.Properties.familyId.eq(familyId))
                    .build().list();
            for (int i = 0; i < infoEntityList.size(); i++) {
                TagInfoEntity entity = infoEntityList.get(i);
                // Every matching row of the current family is deleted, and each posts its own
                // event before its sync row is written.
                if (entity.getCreateTime() == createTime) {
                    dao.delete(entity);
                    EventBus.getDefault().post(new CommonUseUpdateEvent());

                    //同步数据库
                    TagSynergyDataEntity tagSynergyDataEntity = new TagSynergyDataEntity();
                    tagSynergyDataEntity.setType(13);//tag
                    tagSynergyDataEntity.setStartTime(createTime);
                    // Operation 3 marks a delete; the start time comes from the argument, which
                    // equals the deleted row's createTime, and the payload is empty.
                    tagSynergyDataEntity.setSortIndex(3);//增删改
                    tagSynergyDataEntity.setPayload("");
                    ValreRixAppManager.instance().getAppComponent().getTagSynergyDataEntityDao().insert(tagSynergyDataEntity);
                }
            }

        } else {


            // During a sync, start, failure, error and completion are forwarded to the base
            // presenter's proc methods, and the local table is left unchanged.
            DeleteUserDeviceCfgTagMessage request = MessageFactory.buildDeleteUserDeviceCfgTagById(createTime);
            PendingRequest pr = new PendingRequest(request);

            SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<DeleteUserDeviceCfgTagResponseMessage>() {
                @Override
                public void onStart() {
                    procStart();
                }

                @Override
                public void onFailure(DeleteUserDeviceCfgTagResponseMessage response) {
                    procFailure(response);
                }

                @Override
                public void onSuccess(DeleteUserDeviceCfgTagResponseMessage response) {

                    MoreTagListActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                }

                @Override
                public void onError(Exception e) {
                    procError(e);
                }

                @Override
                public void onComplete() {
                    procComplete();
                }
            });
        }
    }

}
