/*
 * Screens a piece of text through the Tencent Cloud COS text-audit API and announces the outcome
 * on EventBus as an ExpiryHolder: 0 when the text passes, 1 when it is flagged, 2 when the request
 * fails. auditText skips the service and posts 0 at once unless the socket manager reports that it
 * is syncing. Otherwise it Base64-encodes the text, builds a fresh request, credentials and
 * CIService, and queues the audit. The verdict arrives later in the callback, which also sets
 * textViolation and, on failure, reports the error through the presenter.
 */
package com.valrerix.smarthome.component;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.tencent.cos.xml.CIService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest;
import com.tencent.cos.xml.model.ci.audit.TextAuditResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import app.net.client.SmartHomeSocketManager;
import app.event.ExpiryHolder;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

public class CloudTencentSDK {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile CloudTencentSDK instance;

    public static CloudTencentSDK getInstance() {
        if(instance == null) {
            synchronized (CloudTencentSDK.class) {
                if (instance == null) {
                    instance = new CloudTencentSDK();
                }
            }
        }
        return instance;
    }
    /**
     * Holds the latest verdict: it is reset at the start of every audit and set by the callback,
     * and because one field serves every call, overlapping audits overwrite each other's result.
     */
    public boolean textViolation;

    public boolean auditText(String text, Context context){

        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            EventBus.getDefault().post(new ExpiryHolder(0));//放行
            textViolation = false;
            return false;
        }
        textViolation = false;
        // The content is sent as Base64 of the UTF-8 bytes with no line breaks, for example "hi"
        // becomes "aGk=".
        text = new String(Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));

        PostTextAuditRequest postTextAuditRequest = new PostTextAuditRequest("YOUR_BUCKET_NAME");

        //输入要审核的文本内容
        postTextAuditRequest.setContent(text);
        postTextAuditRequest.setCallbackVersion("Detail");
        long durationSecond = 300; //每次请求签名有效时长，单位为秒
        // A new credential provider, config and CIService are built on every call, and nothing is
        // kept between audits.
        ShortTimeCredentialProvider shortTimeCredentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID",
                "YOUR_SECRET_KEY", durationSecond);
        //创建CosXmlServiceConfig对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-guangzhou")
                .isHttps(true) // 使用 HTTPS 请求
                .builder();


        //创建 CIService 对象
        CIService ciService = new CIService(context,serviceConfig, shortTimeCredentialProvider);

        ciService.postTextAuditAsync(postTextAuditRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                TextAuditResult textAuditResult = (TextAuditResult)result;
                // A null result posts nothing, so no ExpiryHolder follows this request.
                if(textAuditResult != null) {
                    Log.i("info", "cloud result--"+textAuditResult.textAuditJobResponse.jobsDetail.result);

                    // Any result other than the string "0" counts as a violation.
                    if(!textAuditResult.textAuditJobResponse.jobsDetail.result.equals("0")){
                        //敏感词
                        EventBus.getDefault().post(new ExpiryHolder(1));
                        textViolation = true;
                    }else{
                        //非敏感词
                        EventBus.getDefault().post(new ExpiryHolder(0));//放行
                        textViolation = false;
                    }

                }

            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                Log.i("info", serviceException+"--cloud result--"+clientException);
                //腾讯云异常
                EventBus.getDefault().post(new ExpiryHolder(2));


                // The client exception takes precedence; the service exception is printed and
                // reported only when there is no client exception.
                if (clientException != null) {
                    clientException.printStackTrace();
                    ValreRixAppManager.instance().getPresenter().reportAuditResult(0,clientException.toString(),4,4,"",0);
                } else {
                    serviceException.printStackTrace();
                    ValreRixAppManager.instance().getPresenter().reportAuditResult(0,serviceException.toString(),4,4,"",0);
                }



            }
        });



        // This is read straight after the request is queued, so it is the false set above unless
        // the callback has already run; the posted ExpiryHolder carries the audit's outcome.
        return textViolation;

    }

    /** The same audit under the name that the appliance screens call. */
    public boolean checkText(String text, Context context) {
        return auditText(text, context);
    }
}
