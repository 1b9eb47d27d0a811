/*
 * Backs the link-created screen in three ways: it loads the current user from the local database
 * to show the user's icon, it renders a QR code bitmap for a given URL, and it closes the screen
 * when a TextHolder event arrives. Both loads run off the main thread and deliver to the activity
 * on the main thread, and they skip delivery when the activity is gone. The user load falls back
 * to a placeholder user when the lookup fails. The QR code load drives the base presenter's
 * loading state through procStart and procComplete.
 */
package com.valrerix.smarthome.presenter.visitor;

import android.graphics.Bitmap;

import com.google.zxing.utils.MyQRCodeEncoder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.ui.visitor.LinkCreateSuccessActivity;

import app.event.TextHolder;
import app.prefs.UserPrefs;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkCreateSuccessPresenter extends AuthBasePresenter<LinkCreateSuccessActivity> {

    public LinkCreateSuccessPresenter(LinkCreateSuccessActivity view) {
        super(view);
    }

    /**
     * Loads the user whose id is stored in UserPrefs on the DB scheduler; both the success and the
     * error consumer end in one showUserIcon call on the main thread if the activity still exists.
     */
    public void loadUserInfo() {

        io.reactivex.Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> e) throws Exception {

                UserEntity userEntity = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(UserPrefs.getInstance().getUid());

                // A missing row is turned into an error, so the error consumer below shows a
                // placeholder instead of the success consumer receiving nothing.
                if (userEntity == null) {
                    e.onError(new RuntimeException("查询不到该用户"));
                } else {
                    e.onNext(userEntity);
                }
                e.onComplete();

            }
        })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                               @Override
                               public void accept(UserEntity userEntity) throws Exception {

                                   LinkCreateSuccessActivity activity = getActivity();

                                   if (activity != null) {
                                       activity.showUserIcon(userEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                // Any failure, including the missing-row case, shows a placeholder
                                // user built from the stored uid and a fixed nickname string, so
                                // the screen still gets an icon call.
                                Long userId = UserPrefs.getInstance().getUid();
                                UserEntity userEntity = new UserEntity();
                                userEntity.setUserId(userId);
                                userEntity.setNickname("昵称");
                                LinkCreateSuccessActivity activity = getActivity();
                                if (activity != null) {
                                    activity.showUserIcon(userEntity);
                                }
                            }
                        });
    }

    /**
     * Finishes the screen on the main thread whenever a TextHolder event is posted; the event's
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuthSuccessEvent(TextHolder event) {
        BaseActivity view = getActivity();
        if (view == null) {
            return;
        }

        view.finish();
    }

    /**
     * Encodes the URL into a QR code bitmap on a new thread and shows it on the main thread; an
     * encoder exception or a null bitmap both end as an error, so the view then receives no image.
     */
    public void createQrCode(String url) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();

                Bitmap bitmap;
                try {
                    MyQRCodeEncoder qrCodeEncoder = new MyQRCodeEncoder(url, 300);
                    bitmap = qrCodeEncoder.encodeAsBitmap();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Once onError has been emitted, the onComplete that follows is ignored.
                    // Because of that, procComplete runs from onError on this path.
                    e.onError(e2);
                    e.onComplete();
                    return;
                }
                // A null result is reported as an error with a fixed message instead of being
                // passed on, since RxJava rejects null values in onNext.
                if (bitmap != null) {
                    e.onNext(bitmap);
                }else {
                    e.onError(new RuntimeException("二维码生成出错"));

                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    public void onSubscribe(Disposable d) {

                        // Loading starts when subscribing. It is ended from onComplete, or from
                        // onError on the error path.
                        procStart();
                    }

                    // Shows the bitmap only if the activity still exists; otherwise the result is
                    // dropped.
                    public void onNext(Bitmap value) {
                        LinkCreateSuccessActivity activity = getActivity();

                        if (activity == null) {

                            return;
                        }

                        activity.showQrCode(value);

                    }

                    // Both error sources, the encoder exception and the null bitmap, end here, so
                    // this call is what balances procStart for them.
                    public void onError(Throwable e) {
                        procComplete();
                        LinkCreateSuccessActivity activity = getActivity();


                        if (activity == null) {
                            return;
                        }
                    }

                    // Balances procStart on the successful path.
                    public void onComplete() {

                        procComplete();

                    }
                });
    }
}
