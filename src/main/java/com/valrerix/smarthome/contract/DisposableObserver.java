/*
 * RxJava observer base that registers its subscription with the presenter, keyed by this
 * observer's hashCode as a string. It drops that entry on completion or error and leaves onNext to
 * subclasses.
 */
package com.valrerix.smarthome.contract;

import com.valrerix.smarthome.base.presenter.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DisposableObserver<T> implements Observer<T> {
    public BasePresenter presenter;

    public DisposableObserver(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(hashCode() + "", d);
    }

    @Override
    public void onError(Throwable e) {
        presenter.removeDispose(hashCode() + "");
    }

    @Override
    public void onComplete() {
        presenter.removeDispose(hashCode() + "");
    }
}
