/*
 * Starts P2P initialisation for a device uid through DevHelper and sends the Boolean result back
 * to the owning FenmeNoTestActivity: true opens the play screen, false shows the failure toast.
 */
package com.valrerix.smarthome.cat_eye;

import cn.quarovia.nativelibs.command.DevHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FenmeNoTestPresenter {

    public FenmeNoTestActivity activity;

    public FenmeNoTestPresenter(FenmeNoTestActivity activity) {
        this.activity=activity;

    }

    public void connect(String uid){
        // Neither subscribeOn nor observeOn is applied, so onNext runs on whichever thread the
        // DevHelper observable emits on, and the activity callbacks run there too.
        DevHelper.Companion.getDevHelper().devInitP2P(uid).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean connected) {
                if(connected){
                    getActivity().openPlayActivity();
                }else
                getActivity().showConnectFailure();
            }

            @Override
            public void onError(Throwable e) {
                getActivity().showConnectFailure();

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private FenmeNoTestActivity getActivity(){
        return activity;
    }
}
