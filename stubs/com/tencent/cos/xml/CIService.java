/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; every text given passes the audit. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest;
import com.tencent.cos.xml.model.ci.audit.TextAuditResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CIService {
    private final CosXmlServiceConfig config;

    public CIService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
    }

    /** Answers on a worker thread, as the service does: here that the text passes (result "0"). */
    public void postTextAuditAsync(final PostTextAuditRequest request, final CosXmlResultListener listener) {
        TextAuditResult result = new TextAuditResult();
        result.textAuditJobResponse.jobsDetail.result = "0";
        new Thread(() -> listener.onSuccess(request, result)).start();
    }
}
