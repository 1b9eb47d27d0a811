/*
 * Supplies reusable RxJava transformers, applied with compose(), that run upstream work off the
 * main thread and deliver results on the Android main thread.
 */
package cn.quarovia.nativelibs.rx

import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulerHelper {
    /**
     * Uses the shared io scheduler pool rather than a fresh thread.
     */
    @JvmStatic fun <T> ioToMain(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * The Flowable variant subscribes on a new thread for each subscription, as newThreadToMain
     * does, not on the io pool.
     */
    @JvmStatic fun <T> ioToMainFlowable(): FlowableTransformer<T, T> {
        return FlowableTransformer{upstream ->
            upstream
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }

    }

    @JvmStatic fun <T> newThreadToMain(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
