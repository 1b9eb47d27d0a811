/*
 * Fetches the scene templates over HTTP and splits them into the two lists the activity shows.
 * loadSceneTemplates encrypts a common request body with an empty request field and sends it on a
 * new thread. It then decrypts and parses the reply and, on the main thread, passes the templates
 * under keys "0" and "1" to the activity. parseSceneRules is a separate static helper that turns a
 * JSON object into SceneTemplateRule values keyed by that object's field names.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateInfo;
import com.valrerix.smarthome.model.entity.SceneTemplateRule;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.ui.scenes.IntelligenceControlAddActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.CodecUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IntelligenceControlAddPresenter extends AuthBasePresenter<IntelligenceControlAddActivity> {

    public IntelligenceControlAddPresenter(IntelligenceControlAddActivity view) {
        super(view);
    }

    /**
     * Results reach the activity only through loadGlobalTemplates and loadPartTemplates. A
     * non-zero error code or a failed request leaves both uncalled.
     */
    public void loadSceneTemplates() {
        //获取场景模版
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("SceneTemplatesRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        bodyRequest.setRequest("");
        // The random string is passed as the CBC IV and is also prepended in clear to the Base64
        // text, so the body reads IV followed by encoded ciphertext.
        String randomString = AppConstant.generateRandomAlphanumeric16();
        String encRequest = new Gson().toJson(bodyRequest);
        String encBody = AESUtils.encryptWithIv(encRequest, "YOUR_AES_KEY_16B", randomString, "AES/CBC/PKCS5Padding");
        // The output of encryptWithIv is turned into bytes by CodecUtils and then Base64-encoded;
        // Base64.DEFAULT inserts line breaks into longer output.
        byte[] encBodyByte = CodecUtils.toBytes(encBody);
        encBody = Base64.encodeToString(encBodyByte, Base64.DEFAULT);
        encBody = randomString + encBody;
        request.setBody(encBody);
        // The request runs on a new thread. The identity map only routes the response through the
        // work scheduler before it is delivered on the main thread.
        ValreRixAppManager.instance().getAppComponent().getHttpService().sendCommonData(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse response) throws Exception {
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse response) {
                        IntelligenceControlAddActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Only error code 0 is handled; any other code is ignored without any call
                        // to the activity.
                        if (response.getError_code() == 0) {
                            String result = response.getBody();
                            // The body is decrypted through WeatherRepository before Gson parses
                            // it into SceneTemplateInfo.
                            result = WeatherRepository.getInstance().decryptResponse(result);
                            final Gson gson = new Gson();
                            SceneTemplateInfo info = gson.fromJson(result, SceneTemplateInfo.class);
                            Log.i("info", " scene template--" + gson.toJson(info));
                            ConcurrentHashMap<String, SceneTemplateDetail[]> results = info.getTemplates();
                            //全局模板
                            SceneTemplateDetail[] details = results.get("0");
                            List<SceneTemplateDetail> templateDetails = new ArrayList<>();
                            // A missing key leaves the list empty, but the activity's load method
                            // is still called with it.
                            if (details != null) {
                                for (int i = 0; i < details.length; i++) {
                                    templateDetails.add(details[i]);
                                }
                            }
                            //加载数据到全局下
                            activity.loadGlobalTemplates(templateDetails);
                            if (details != null && details.length > 0) {
                                details[0].getRule();
                            }

                            //房间自定义模板
                            details = results.get("1");
                            templateDetails = new ArrayList<>();
                            if (details != null) {
                                for (int i = 0; i < details.length; i++) {
                                    templateDetails.add(details[i]);
                                }
                            }
                            //加载数据到房间自定义
                            activity.loadPartTemplates(templateDetails);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged. procComplete runs only from onComplete, which
                        // RxJava does not call after onError.
                        Log.i("sss", " scene template error--" + e);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Any parse exception is swallowed and null is returned, and Gson also returns null for null
     * input, so callers must handle null. A JSON object with two top-level keys yields a map of
     * two entries.
     */
    public static HashMap<String, SceneTemplateRule> parseSceneRules(String raw) {
        HashMap<String, SceneTemplateRule> rules = null;
        try {
            rules = new Gson().fromJson(raw, new TypeToken<HashMap<String, SceneTemplateRule>>(){}.getType());
        }catch (Exception ex) {

        }
        return rules;
    }
}
