/*
 * Delivers a server response to an OnResponseListener in two stages: processResult runs on the
 * app's background scheduler, then onSuccess and onComplete run, in that order, on the Android
 * main thread.
 */
package com.valrerix.smarthome.socket.service;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.message.Message;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RxJavaMessageUtils {

    // 在后台线程处理结果，再回到主线程通知成功和完成
    public static void handleResponse(OnResponseListener responseListener, Message message) {
        // subscribeOn puts the emission from just on the background scheduler, and the first
        // observeOn keeps map there; only the final observeOn moves delivery to the main thread.
        Observable.just(message)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getBackgroundScheduler())
                .map(new Function<Message, Message>() {
                    @Override
                    public Message apply(Message message) throws Exception {
                        // If processResult throws, the stream ends in error, and neither onSuccess
                        // nor onComplete is called.
                        responseListener.processResult(message);
                        return message;
                    }
                })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        responseListener.onSuccess(message);
                        responseListener.onComplete();
                    }
                });
    }
}
