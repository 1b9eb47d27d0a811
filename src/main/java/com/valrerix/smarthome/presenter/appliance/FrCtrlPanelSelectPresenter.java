/*
 * Forwards appliance add and update events from EventBus to the fragment as coded registrations,
 * and loads the appliances offered for selection from the local database. The presenter registers
 * with EventBus in its constructor and unregisters in checkAttached after the superclass check.
 * loadAppliances runs the query and sort on a new thread and delivers the list on the main thread.
 * An empty list makes the fragment schedule a check instead of updating.
 */
package com.valrerix.smarthome.presenter.appliance;

import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.ui.appliance.CtrlPanelSelectFragment;

import app.ui.fragment.presenter.FragmentPresenter;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.prefs.UserPrefs;
import app.text.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrCtrlPanelSelectPresenter extends FragmentPresenter<CtrlPanelSelectFragment> {
    public FrCtrlPanelSelectPresenter(CtrlPanelSelectFragment fragment) {
        super(fragment);
        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        super.checkAttached();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An add event becomes a CODE_213 registration with no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        CtrlPanelSelectFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.addRegistration(new CodedResponse(ProtocolCodes.CODE_213));
    }

    /**
     * An update event becomes a CODE_214 registration that carries the event itself as its
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        CtrlPanelSelectFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_214);
        codedResponse.add(event);

        fragment.addRegistration(codedResponse);
    }

    /**
     * exIncludeId is the appliance id to leave out of the list.
     */
    public void loadAppliances(int exIncludeId) {
        Observable.just(exIncludeId)
                .flatMap(new Function<Integer, ObservableSource<List<ApplianceInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<ApplianceInfoEntity>> apply(Integer integer) throws Exception {
                        // uid and family id are read from UserPrefs at query time on the
                        // background thread, not when the method is called.
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer family_id = UserPrefs.getInstance().getFamilyId();

                        // Rows must match the current user and family, one of the listed type
                        // values and deviceType 254, and must not have the excluded id. The whole
                        // result list is emitted as a single item.
                        return Observable.just(
                                ValreRixAppManager.instance()
                                        .getAppComponent()
                                        .getApplianceInfoEntityDao()
                                        .queryBuilder()
                                        .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                                ApplianceInfoEntityDao.Properties.familyId.eq(family_id),
                                                ApplianceInfoEntityDao.Properties.type.in(1, 2, 3, 4, 5, 6, 7, 8, 18),
                                                ApplianceInfoEntityDao.Properties.deviceType.eq(254),
                                                ApplianceInfoEntityDao.Properties.id.notIn(exIncludeId))
                                        .list());
                    }
                })
                .flatMap(new Function<List<ApplianceInfoEntity>, ObservableSource<List<ApplianceInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<ApplianceInfoEntity>> apply(List<ApplianceInfoEntity> entities) throws Exception {
                        // Sorts in place by the first character of the name only, so "Lamp" and
                        // "light" compare equal and keep their order, since Collections.sort is
                        // stable.
                        Collections.sort(entities, new Comparator<ApplianceInfoEntity>() {
                            @Override
                            public int compare(ApplianceInfoEntity o1, ApplianceInfoEntity o2) {
                                // Null or empty names get a null key, which the checks below treat
                                // as empty.
                                String s1 = TextUtils.isEmpty(o1.getName()) ? null : o1.getName().substring(0, 1);
                                String s2 = TextUtils.isEmpty(o2.getName()) ? null : o2.getName().substring(0, 1);
                                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                    return 0;
                                }
                                // Named entries sort before unnamed ones. For example, names
                                // "fan", "" and "Air" end up as "Air", "fan", "".
                                if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                    return -1;
                                }
                                if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                                    return 1;
                                }
                                // Each first character is passed through StringUtils2.normalize
                                // with an empty default, then lowercased before comparing, which
                                // makes the order case-insensitive.
                                String chr1 = StringUtils2.normalize(s1, "");
                                String chr2 = StringUtils2.normalize(s2, "");

                                return chr1.toLowerCase().compareTo(chr2.toLowerCase());
                            }
                        });
                        return Observable.just(entities);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceInfoEntity> entities) throws Exception {
                        // If the fragment is detached by the time results arrive, they are
                        // dropped.
                        CtrlPanelSelectFragment fragment = getFragment();
                        if (fragment != null) {
                            // An empty result calls scheduleCheck instead of passing an empty list
                            // to updateAppliances.
                            if (entities.isEmpty()) {
                                fragment.scheduleCheck();
                            } else {
                                fragment.updateAppliances(entities);
                            }
                        }
                    }
                });
    }
}
