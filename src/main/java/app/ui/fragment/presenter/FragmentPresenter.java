/*
 * Presenter base that reaches its fragment only through a weak reference and refuses to act once
 * that fragment is gone or not attached. Every UI helper first calls getFragment and returns
 * early, returning null or doing nothing, when that yields null. The UI helpers toggle loading
 * state, show error toasts, pass coded payloads to the fragment, and keep RxJava Disposables in
 * the fragment's own map keyed by action name. The query helpers do not touch the fragment.
 * Instead they fetch single rows or lists from the app component's DAOs, filtered by user, family
 * and object ids.
 */
package app.ui.fragment.presenter;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.event.UpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.message.Message;

import app.core.notify.CodedResponse;
import app.download.StatusCodeException;
import com.valrerix.smarthome.R;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPresenter<T extends BaseFragment> {

    /**
     * The reference is weak so the presenter never keeps a destroyed fragment alive. It is read
     * only through getFragment.
     */
    public WeakReference<T> fragmentRef;

   public FragmentPresenter(T fragment){
       this.fragmentRef=new WeakReference<>(fragment);
       // fragmentRef is assigned before setPresenter, so the fragment already receives a presenter
       // that can reach it.
       fragment.setPresenter(this);
   }

   public void checkAttached(){
       T fragment=getFragment();
       if(fragment==null){

       }
   }

    //获取Fragment实例，并检查Fragment是否可用
    public T getFragment(){
       T fragment=fragmentRef.get();
       // Null also covers a fragment that is detached or not added to its host, so callers never
       // drive a fragment outside its lifecycle window.
       if(fragment==null||fragment.isDetached()||(!fragment.isAdded())){
           return null;
       }
       return fragment;
    }

    public T getTarget() {
        return getFragment();
    }

    /** Ends the loading state that the fragment's host shows (as BasePresenter.procComplete does). */
    public void procComplete() {
        T fragment = getFragment();
        if (fragment != null) {
            fragment.cancelLoading();
        }
    }

    public void refresh(){
      T fragment= getFragment();
      if(fragment==null){
          return;
      }
      fragment.cancelLoading();
    }

    public void reload(){
       T fragment=getFragment();
       if(fragment==null){
           return;
       }
       fragment.showLoadingDialog2();
    }

    //收到更新事件时更新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event){
      T fragment=getFragment();
      if(fragment==null){
          return;
      }
      fragment.requestCheck();
    }

    /** Registers an event's payload on the fragment under its protocol code, for the fragment's next check. */
    public void addRegistration(Short code, Object item) {
        T fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // Builds a fresh CodedResponse from the short code, adds the one item, and hands it to the
        // fragment. For example, code 5 with a device entity yields one response containing that
        // entity.
        CodedResponse response = new CodedResponse(code);
        response.add(item);
        fragment.addRegistration(response);
    }

    public void putDisposable(String action, Disposable disposable) {
        T fragment = getFragment();
        if (fragment == null)
            return;
        // The Disposable is stored in the fragment's map under action, so it is bound to that
        // fragment. When the fragment is unavailable it is not stored at all.
        fragment.getDisposables().put(action, disposable);
    }

    public Disposable removeDisposable(String action) {
        T fragment = getFragment();
        if (fragment == null)
            return null;
        // Returns null both when the fragment is gone and when nothing is stored under action. The
        // removed Disposable is handed back, not disposed here.
        return (Disposable) fragment.getDisposables().remove(action);
    }


    public Disposable getDisposable(String action) {
        T fragment = getFragment();
        if (fragment == null)
            return null;
        return (Disposable) fragment.getDisposables().get(action);
    }

    public SortRoomInfoEntity querySortRoomInfo(long uid, int mFamilyId, int roomId){
        // Family, user and room ids must all match. unique() gives one entity, or null when no row
        // matches.
        return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.familyId.eq(mFamilyId),
                SortRoomInfoEntityDao.Properties.uid.eq(uid),SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).unique();
    }

    public void handleError(Exception ex){
       T fragment=getFragment();
       if(fragment==null){
           return;
       }
       // Status code -10001 is dropped silently. Any other StatusCodeException falls through to
       // the generic timeout toast below.
       if(ex instanceof StatusCodeException && ((StatusCodeException)ex).getStatusCode() == -10001){
           return;
       }else if(ex instanceof NetworkErrorException){
           // NetworkErrorException gets the localized no-network string resource.
           fragment.showToast4(fragment.getString(R.string.hy_no_network_again));
       }else{
           // Every other exception, for example a StatusCodeException with code 500, shows this
           // fixed timeout-and-retry text.
           fragment.showToast4("请求超时，请重试");
       }
    }

    public void handleServerMessage(Message message){
       T fragment=getFragment();
       if(fragment==null){
           return;
       }
       // Passes the message's flags to the error-code table as the code, with a generic
       // operation-failed text as the default.
       fragment.showToast4(ValreRixErrorCode.getMessageOrDefault(message.getFlags(),"操作失败，请重试"));
    }

    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId){
        // Device rows match on user, family, device id and sub-id together.
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.familyId.eq(familyId),DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                DeviceInfoEntityDao.Properties.subId.eq(subId)).unique();
    }

    public ApplianceInfoEntity queryApplianceInfo(long uid, int familyId, int applianceId){
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                ApplianceInfoEntityDao.Properties.familyId.eq(familyId),ApplianceInfoEntityDao.Properties.id.eq(applianceId)).unique();
    }

    public SelroFenInfoEntity querySelroFenInfo(long uid, long familyId, long infoId){
        // Takes long ids, unlike the int family ids of the other queries, and compares them with
        // the entity's uid, family and info id properties.
        return ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder().where(SelroFenInfoEntityDao.Properties.uidProperty.eq(uid),
                SelroFenInfoEntityDao.Properties.familyIdProperty.eq(familyId),SelroFenInfoEntityDao.Properties.infoIdProperty.eq(infoId)).unique();
    }

    public SceneInfoEntity querySceneInfo(long uid, int familyId, long sceneId){
        return ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().where(SceneInfoEntityDao.Properties.sceneId.eq(sceneId),
                SceneInfoEntityDao.Properties.familyId.eq(familyId),SceneInfoEntityDao.Properties.uid.eq(uid)).unique();
    }

    public List<SceneCondEntity> querySceneConds(long uid, int familyId, long sceneId, int condType){
        // condType is compared with the SceneType property. list() returns every matching
        // condition, or an empty list when none match.
        return ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().queryBuilder().where(SceneCondEntityDao.Properties.uid.eq(uid),
                SceneCondEntityDao.Properties.familyId.eq(familyId),SceneCondEntityDao.Properties.SceneType.eq(condType),
                SceneCondEntityDao.Properties.sceneId.eq(sceneId)).list();
    }
}
