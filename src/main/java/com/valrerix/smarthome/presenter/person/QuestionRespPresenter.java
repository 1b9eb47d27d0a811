/*
 * Submits a user feedback report made of a message, a contact phone and up to three images. The
 * text fields are serialized into the common request envelope, encrypted with a random per-call
 * IV, and sent with the image parts as a multipart upload. On the main thread, a reply counts as
 * success only when both the outer and the decrypted inner error codes are zero. Success posts a
 * confirmation event and closes the screen; anything else shows a retry toast.
 */
package com.valrerix.smarthome.presenter.person;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.UserInfoUpdatedEvent;
import com.valrerix.smarthome.model.http.request.FeedBackUploadInfo;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.SelectPicInfo;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.Result;
import com.valrerix.smarthome.ui.person.QuestionRespActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.ByteCodec;
import app.download.StatusCodeException;
import app.event.MessageHolder;
import app.prefs.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.List;

import media.MediaTypes;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class QuestionRespPresenter extends AuthBasePresenter<QuestionRespActivity> {


    /**
     * Public command-name constant; the feedback request in this class sets its own literal
     * command instead.
     */
    public static final String requestModifyInfoCmd = "requestModifyInfo";

    public QuestionRespPresenter(QuestionRespActivity wrfActivity) {
        super(wrfActivity);
    }

    /**
     * @param feedbackMessage 报修信息
     * @param phoneNum        联系手机
     * @param pictList        选中的图片
     */
    public void submitFeedback(String feedbackMessage, String phoneNum, List<SelectPicInfo> pictList) {
        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();
        httpCommonDataRequest.setCmd("UserFeedbackRequest");

        HttpCommonBodyRequest httpCommonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String token = UserPrefs.getInstance().getAccessToken();
        MultipartBody.Part
                .createFormData("access_token", token);
        MultipartBody.Part
                .createFormData("message", feedbackMessage);
        MultipartBody.Part
                .createFormData("mobile", phoneNum);

        FeedBackUploadInfo feedBackUploadInfo = new FeedBackUploadInfo();
        feedBackUploadInfo.setMessage(feedbackMessage);
        feedBackUploadInfo.setMobile(phoneNum);
        feedBackUploadInfo.setAccess_token(token);

        httpCommonBodyRequest.setRequest(new Gson().toJson(feedBackUploadInfo));
        // Placeholder parts with an empty name and value fill unused image slots, so the API call
        // always receives three parts. For example, with one image, part2 and part3 stay as
        // placeholders.
        MultipartBody.Part part1 = MultipartBody.Part
                .createFormData("", "");

        MultipartBody.Part part2 = MultipartBody.Part
                .createFormData("", "");

        MultipartBody.Part part3 = MultipartBody.Part
                .createFormData("", "");

        if (pictList.size() >= 1) {
            RequestBody requestBody1 = RequestBody.create(MediaTypes.parse("image/*"), new File(pictList.get(0).getImagePath()));
            part1 = MultipartBody.Part
                    .createFormData("imgs", new File(pictList.get(0).getImagePath()).getName(), requestBody1);
        }

        if (pictList.size() >= 2) {
            RequestBody requestBody2 = RequestBody.create(MediaTypes.parse("image/*"), new File(pictList.get(1).getImagePath()));
            part2 = MultipartBody.Part
                    .createFormData("imgs", new File(pictList.get(1).getImagePath()).getName(), requestBody2);
        }

        if (pictList.size() >= 3) {
            RequestBody requestBody3 = RequestBody.create(MediaTypes.parse("image/*"), new File(pictList.get(2).getImagePath()));
            part3 = MultipartBody.Part
                    .createFormData("imgs", new File(pictList.get(2).getImagePath()).getName(), requestBody3);
        }

        //数据加密
        String header = AppConstant.generateRandomAlphanumeric16();
        // The random header serves as the CBC IV and is prepended unencrypted to the Base64
        // ciphertext, which may contain line breaks from Base64.DEFAULT.
        String finalBody = new Gson().toJson(httpCommonBodyRequest);
        byte[] bodyArray =
                ByteCodec.decode(AESUtils.encryptWithIv(finalBody, "AES_KEY_16_BYTES", header, "AES/CBC/PKCS5Padding"));
        String result = Base64.encodeToString(bodyArray, Base64.DEFAULT);
        httpCommonDataRequest.setBody(header + result);

        // appid, cmd and body are passed as separate arguments alongside the three image parts,
        // rather than as one posted object.
        ValreRixAppManager.instance().getAppComponent().getSmartHomeApi().uploadFeedback(httpCommonDataRequest.getAppid(), httpCommonDataRequest.getCmd(),
                        httpCommonDataRequest.getBody(), part1, part2, part3)
                .subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getParseScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) {
                        return httpCommonBodyResponse;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpCommonBodyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // procStart pairs with the procComplete calls in onError and onComplete.
                procStart();
            }

            @Override
            public void onNext(HttpCommonBodyResponse httpCommonDataResponse) {
                // This is posted before the activity check and before any error code is read.
                // Listeners are therefore notified whether or not the feedback succeeded and
                // whether or not the screen still exists.
                EventBus.getDefault().post(new UserInfoUpdatedEvent());
                BaseActivity activity = (QuestionRespActivity) getActivity();
                if (activity == null) {
                    return;
                }
                Log.i("info", "requestFeedBackInfo response---" + httpCommonDataResponse.getError_code());
                // Success needs both the outer error_code and the decrypted Result error_code to
                // be zero; either being nonzero falls through to the failure toast.
                if (httpCommonDataResponse.getError_code() == 0) {
                    String data = httpCommonDataResponse.getBody();
                    String result = WeatherRepository.getInstance().decryptResponse(data);
                    Result resultObj = new Gson().fromJson(result, Result.class);
                    Log.i("info", "requestFeedBackInfo response---" + result);
                    if (resultObj.error_code == 0) {
                        // The confirmation goes out as a bus event, since the activity is finished
                        // on the next line.
                        EventBus.getDefault().post(new MessageHolder("问题已反馈，请等待处理"));
                        activity.finish();
                        return;
                    }

                }
                activity.showToast("反馈问题失败，请重试");
            }

            @Override
            public void onError(Throwable e) {
                // procComplete runs first, so the progress state ends even when one of the early
                // returns below skips the rest.
                procComplete();
                // A StatusCodeException with statusCode 3 is dropped silently: no toast is shown
                // and no exception is recorded.
                if (e instanceof StatusCodeException && ((StatusCodeException) e).statusCode == 3) {
                    return;
                }

                BaseActivity mActivity = (QuestionRespActivity) getActivity();
                if (mActivity == null) {
                    return;
                }
                // A socket timeout gets a connectivity hint; every other error gets the generic
                // retry message.
                if (e instanceof SocketTimeoutException) {
                    mActivity.showToast("请检查网络连接后，再重试");
                } else {
                    mActivity.showToast("反馈问题失败，请重试");
                }

                // Only errors that reach this point with a live activity are recorded by the
                // statistics adapter.
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


}
