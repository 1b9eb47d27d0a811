/*
 * Loads the current family's tags for the tag selection screen. loadTags queries the tag table by
 * the family id in UserPrefs on the work scheduler, sorts the list by count in ascending order,
 * and passes it to the activity's updateTags on the main thread. Both an error and normal
 * completion end with procComplete, so the base presenter's finish step runs in either case.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.ui.home.TagSelectActivity;

import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagSelectPresenter extends AuthBasePresenter<TagSelectActivity> {

    public TagSelectPresenter(TagSelectActivity activity) {
        super(activity);
    }

    public void loadTags() {
        // Observable.generate would call the generator repeatedly; emitting one list and then
        // completing limits it to a single pass.
        Observable.generate(new Consumer<Emitter<List<TagInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<TagInfoEntity>> listEmitter) throws Exception {


                UserPrefs userPrefs = UserPrefs.getInstance();
                Long userUid = userPrefs.getUid();
                Integer familyId = userPrefs.getFamilyId();
                List<TagInfoEntity> tagInfoEntityList = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao().queryBuilder()
                        .where(TagInfoEntityDao.Properties.familyId.eq(familyId))
                        .build().list();
                // A null query result is replaced by an empty list, so updateTags never receives
                // null.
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
                                // Compares by getCount in ascending order: counts 4, 1 and 4
                                // become 1, 4, 4, and because Collections.sort is stable, the two
                                // tags with a count of 4 keep their query order.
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
                        // The sort works in place, so the list emitted here is the same instance
                        // the query returned.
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
                        // If the activity is gone, the list is dropped, but completion still
                        // reaches procComplete.
                        TagSelectActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }


                        activity.updateTags(tagInfoEntityList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query ends the same way as a successful one, through
                        // procComplete, and no error is passed to the activity.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }
}
