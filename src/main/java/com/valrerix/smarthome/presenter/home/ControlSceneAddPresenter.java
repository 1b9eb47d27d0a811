/*
 * Fetches scene templates from the cloud and splits them into the two lists the add-scene activity
 * shows. loadSceneTemplates builds a common data request whose body is the shared request JSON
 * encrypted with AES/CBC and PKCS5 padding. It sends the request on a new thread, then on the main
 * thread decrypts the response body, parses it as SceneTemplateInfo and passes groups "0" and "1"
 * to the activity. group turns a missing map or key into an empty list.
 */
package com.valrerix.smarthome.presenter.home;

import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateInfo;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.ui.home.ControlSceneAddActivity;
import com.valrerix.smarthome.utils.AESUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.util.ByteCodec;

/**
 * Scene templates for the add-scene page, asked from the cloud the way the intelligence page
 * asks: group "0" holds the whole-home templates, group "1" the room ones.
 */
public class ControlSceneAddPresenter extends AuthBasePresenter<ControlSceneAddActivity> {

    public ControlSceneAddPresenter(ControlSceneAddActivity activity) {
        super(activity);
    }

    public void loadSceneTemplates() {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("SceneTemplatesRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        // The inner request is empty; the command name set above is what asks for the templates.
        bodyRequest.setRequest("");
        // A fresh 16-character IV for each request. It travels in clear in front of the
        // ciphertext, so the receiver can read it back before decrypting.
        String iv = AppConstant.generateRandomAlphanumeric16();
        String encBody = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding");
        // The encrypted string is first decoded to raw bytes by ByteCodec, then Base64-encoded.
        // The body is therefore the IV followed by that Base64 text.
        request.setBody(iv + Base64.encodeToString(ByteCodec.decode(encBody), Base64.DEFAULT));
        ValreRixAppManager.instance().getAppComponent().getHttpService().sendCommonData(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpCommonBodyResponse>() {
                    @Override
                    public void accept(HttpCommonBodyResponse response) {
                        ControlSceneAddActivity activity = getActivity();
                        // A closed screen or a non-zero error code ends the call here; neither
                        // list is updated.
                        if (activity == null || response.getError_code() != 0) {
                            return;
                        }
                        // The response body is decrypted by the same repository that built the
                        // request body.
                        String result = WeatherRepository.getInstance().decryptResponse(response.getBody());
                        SceneTemplateInfo info = new Gson().fromJson(result, SceneTemplateInfo.class);
                        Map<String, SceneTemplateDetail[]> templates = info.getTemplates();
                        activity.showGlobalTemplates(group(templates, "0"));
                        activity.showPartTemplates(group(templates, "1"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // procError takes an Exception, so any other Throwable, such as an Error,
                        // is wrapped first.
                        procError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
                    }
                });
    }

    /**
     * Always returns a new, modifiable list. For templates {"0": [a, b]}, key "0" gives [a, b],
     * while key "1" or a null map gives [].
     */
    private static List<SceneTemplateDetail> group(Map<String, SceneTemplateDetail[]> templates, String key) {
        SceneTemplateDetail[] details = templates == null ? null : templates.get(key);
        return details == null ? new ArrayList<SceneTemplateDetail>() : new ArrayList<>(Arrays.asList(details));
    }
}
