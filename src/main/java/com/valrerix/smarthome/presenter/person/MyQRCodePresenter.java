/*
 * Produces the signed-in user's QR code bitmap and profile for the QR screen. createQrCode encodes
 * a small JSON object holding the uid and family id on a new thread and delivers the bitmap or an
 * error to the activity on the main thread. loadUserInfo loads the user row on the database
 * scheduler. If that load fails, it shows a placeholder user built from the stored uid instead.
 */
package com.valrerix.smarthome.presenter.person;

import android.graphics.Bitmap;

import com.google.zxing.utils.MyQRCodeEncoder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;

import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyQRCodePresenter extends AuthBasePresenter<MyQRCodeActivity> {

    public static final String GENERATE_QR_TAG = "generateQRcode";

    public MyQRCodePresenter(MyQRCodeActivity activity) {
        super(activity);
        // The constructor also hands itself to the activity, so building the presenter links the
        // two.
        activity.setPresenter(this);
    }

    public void createQrCode() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                Bitmap createdQRCode = null;
                try {
                    // A null uid or family id is written as 0. For example, uid 5 with no stored
                    // family gives a JSON text whose two values are 5 and 0.
                    createdQRCode = new MyQRCodeEncoder("{" +
                            "\"" + "hwellyi" + "\"" + ":" + (uid == null ? 0 : String.valueOf(uid)) + "," +
                            "\"" + "family_id" + "\"" + ":" + (familyId == null ? 0 : String.valueOf(familyId)) +
                            "}", 430).encodeAsBitmap();
                } catch (Exception exception) {
                    // An encoding exception becomes onError and the method returns; the onComplete
                    // after it has no effect because the stream has already terminated.
                    exception.printStackTrace();
                    emitter.onError(exception);
                    emitter.onComplete();
                    return;
                }
                // A null bitmap without an exception is turned into an error too, so the observer
                // gets either a bitmap or an error.
                if (null == createdQRCode) {
                    emitter.onError(new RuntimeException("二维码生成出错"));
                } else {
                    emitter.onNext(createdQRCode);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        MyQRCodeActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.showQrCode(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyQRCodeActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.showQrGenerateError();
                        activity.cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });


    }

    public void loadUserInfo() {
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();

                // Loads the row keyed by the stored uid; a missing row becomes an error, which the
                // second consumer below turns into a placeholder.
                UserEntity userEntity = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(uid);
                if (null == userEntity) {
                    emitter.onError(new RuntimeException("查询不到该用户"));
                } else {
                    emitter.onNext(userEntity);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        MyQRCodeActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.refreshUserInfo(userEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, not only a missing row, leads to a placeholder with the
                        // stored uid and a fixed nickname; the activity check comes after it is
                        // built.
                        Long uid = UserPrefs.getInstance().getUid();
                        UserEntity userEntity = new UserEntity();
                        userEntity.setUserId(uid);
                        userEntity.setNickname("昵称");
                        MyQRCodeActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.refreshUserInfo(userEntity);
                    }
                });
    }
}
