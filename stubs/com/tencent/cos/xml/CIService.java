/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a request reports that the service is unavailable. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CIService {
    private final CosXmlServiceConfig config;

    public CIService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
    }

    /** Answers on a worker thread, as the service does: here always that it cannot be reached. */
    public void postTextAuditAsync(final PostTextAuditRequest request, final CosXmlResultListener listener) {
        new Thread(() -> listener.onFail(request,
                new CosXmlClientException("The text audit service of region " + config.getRegion() + " is not available"), null)).start();
    }
}
