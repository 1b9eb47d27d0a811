/*
 * Fetches the voice-assistant robots for one appliance type and drives the list fragment's
 * loading, failure, empty and result views. fetchRobotsByType builds a GetRobotsRequest: the
 * parameters go as JSON into a common body, which is encrypted and Base64-encoded behind a random
 * string and posted on a new thread. The answer is decrypted, parsed into GetRobotsResult and
 * handled on the main thread. The single disposable field lets a new fetch or destroy cancel the
 * running request.
 */
package com.valrerix.smarthome.presenter.appliance;

import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.GetRobotsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.ui.appliance.add.TmallElvesXiaoWeiAddListFragment;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.ByteCodec;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the voice-assistant robots of one appliance type from the cloud for the robot pick list,
 * the same way the other common HTTP requests go: an encrypted body, a decrypted answer.
 */
public class TmallElvesAddListPresenter {

    public TmallElvesXiaoWeiAddListFragment fragment;
    /**
     * Holds only the latest request; it is replaced on each subscribe.
     */
    public Disposable disposable;

    public TmallElvesAddListPresenter(TmallElvesXiaoWeiAddListFragment fragment) {
        this.fragment = fragment;
    }

    public void fetchRobotsByType(int applianceType) {
        // Cancels any earlier fetch, so its late answer cannot overwrite the views of this one.
        if (disposable != null) {
            disposable.dispose();
        }
        HttpCommonDataRequest baseRes = new HttpCommonDataRequest();
        baseRes.setCmd("GetRobotsRequest");
        // buildCommonRequest supplies the common fields; only the request JSON is set here, for
        // example {"appliance_type":3} for type 3.
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("appliance_type", applianceType);
        bodyRequest.setRequest(new Gson().toJson(params));
        String randomString = AppConstant.generateRandomAlphanumeric16();
        // The random string is passed as the IV argument and is also sent in clear at the front of
        // the body, followed by the Base64 of the encrypted JSON after ByteCodec.decode.
        // Base64.DEFAULT wraps lines, so the body can contain newlines.
        String body = randomString + Base64.encodeToString(ByteCodec.decode(
                AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", randomString, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
        baseRes.setBody(body);
        // subscribeOn(newThread) keeps the request off the main thread, and observeOn(mainThread)
        // lets the callbacks touch the fragment.
        ValreRixAppManager.instance().getAppComponent().getHttpApi().postCommonRequest(baseRes)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any answer arrives, so destroy or a new fetch can cancel
                        // the request while it is still running.
                        disposable = d;
                        if (fragment != null) {
                            fragment.showLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse response) {
                        // fragment is null after destroy, and the answer is then ignored.
                        if (fragment == null) {
                            return;
                        }
                        GetRobotsResult result = null;
                        // The body is decrypted and parsed only when the outer error_code is 0;
                        // otherwise result stays null and the failure view shows. The error code
                        // inside the decrypted result is checked as a second level.
                        if (response.getError_code() == 0) {
                            result = new Gson().fromJson(WeatherRepository.getInstance().decryptResponse(response.getBody()), GetRobotsResult.class);
                        }
                        if (result == null || result.getErrorCode() != 0) {
                            fragment.showLoadFailure();
                        } else if (result.getRobots() == null || result.getRobots().isEmpty()) {
                            fragment.showEmptyView();
                        } else {
                            fragment.showRobots(result.getRobots());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error shows the same failure view as a nonzero error code.
                        if (fragment != null) {
                            fragment.showLoadFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void destroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        // Clearing the reference keeps callbacks away from the screen. A later fetch still runs,
        // but its views are skipped and its answer is ignored.
        fragment = null;
    }
}
