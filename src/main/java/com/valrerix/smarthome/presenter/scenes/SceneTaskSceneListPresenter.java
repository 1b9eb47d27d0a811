/*
 * Sends a scene action to the server over the socket connection, and loads the current user's
 * locally stored scenes for the scene list screen. The socket request reports its lifecycle to the
 * base presenter's procStart, procComplete, procFailure and procError handlers, and it closes the
 * screen on success. The local load runs as a keyed disposable: it reads the database on the DB
 * scheduler and hands the result to the activity on the main thread. A scene-delete event arriving
 * on the main thread is passed on to the activity as a coded update.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneTaskSceneListActivity;

import app.socket.response.AddSceneActionResponseMessage;
import app.socket.request.AddSceneActionMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.LongHolder;
import app.model.group.SceneItem;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneTaskSceneListPresenter extends AuthBasePresenter<SceneTaskSceneListActivity> {

    public SceneTaskSceneListPresenter(SceneTaskSceneListActivity view) {
        super(view);
    }

    /**
     * Builds the add-scene-action request from the given info, wraps it in a PendingRequest and
     * sends it through the shared socket manager; the outcome comes back only through the listener
     * below.
     */
    public void sendSceneAction(SceneActionInfo sceneActionInfo) {

        AddSceneActionMessage req = MessageFactory.buildAddSceneAction(sceneActionInfo);
        PendingRequest pendingRequest = new PendingRequest(req);
        // Start, complete, failure and error go to the base presenter's shared handlers, so
        // loading and error display behave as for other requests; only success has handling
        // specific to this screen.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneActionResponseMessage>() {
            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(AddSceneActionResponseMessage data) {
                SceneTaskSceneListActivity view = getActivity();
                // The activity may already be gone when the response arrives, so a null view means
                // the result is dropped instead of finishing a dead screen.
                if (view == null) {
                    return;
                }
                view.finish();
            }

            @Override
            public void onFailure(AddSceneActionResponseMessage errorMessage) {
                procFailure(errorMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    /**
     * Runs on the main thread because it touches the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(final LongHolder event) {
        SceneTaskSceneListActivity view = getActivity();
        if (view == null) {
            return;
        }

        // Wraps the event's long value in a response tagged with ProtocolCodes.CODE_105, which the
        // activity receives through setNeedUpdate.
        CodedResponse<Long> response = new CodedResponse<>(ProtocolCodes.CODE_105);
        response.add(event.value);
        view.setNeedUpdate(response);
    }

    public void loadLocalSceneList() {

        // Disposing the subscription stored under the same key first means a repeated call cancels
        // any load still running before the new one is registered, so at most one local load is
        // tracked at a time.
        removeDispose("getLocalSceneList");
        addDisposable("getLocalSceneList", getLocalSceneList());
    }

    private Disposable getLocalSceneList() {



        // The generator calls onNext once and then onComplete, so it runs a single time and emits
        // exactly one list, which is empty when no rows match.
        return io.reactivex.Observable.generate(new Consumer<Emitter<List<SceneItem>>>() {
            @Override
            public void accept(Emitter<List<SceneItem>> integerEmitter) throws Exception {
                Long userId = UserPrefs.getInstance().getUid();
                Integer fid = UserPrefs.getInstance().getFamilyId();
                // Only scenes whose uid and family id match the values currently stored in
                // UserPrefs are read.
                List<SceneInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                        .where(SceneInfoEntityDao.Properties.Uid.eq(userId), SceneInfoEntityDao.Properties.FamilyId.eq(fid))
                        .build()
                        .list();



                List<SceneItem> sceneItemList = new ArrayList<>();
                for (SceneInfoEntity entity: list) {

                    // Each entity is wrapped in a SceneItem in query order, so the activity
                    // receives items rather than entities.
                    SceneItem sceneItem = new SceneItem(entity);
                    sceneItemList.add(sceneItem);
                }

                integerEmitter.onNext(sceneItemList);
                integerEmitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SceneItem>>() {
                    @Override
                    public void accept(List<SceneItem> sceneInfoEntities) throws Exception {



                        // The list arrives on the main thread and is dropped if the activity has
                        // gone away meanwhile.
                        SceneTaskSceneListActivity activity = getActivity();
                        if(activity == null) {
                            return;
                        }

                        activity.setItems(sceneInfoEntities);


                    }
                });

    }
}
