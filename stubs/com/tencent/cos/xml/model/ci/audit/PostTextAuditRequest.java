/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; every text given passes the audit. */
package com.tencent.cos.xml.model.ci.audit;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PostTextAuditRequest extends CosXmlRequest {
    private final String bucket;
    private String content;
    private String callbackVersion;

    public PostTextAuditRequest(String bucket) {
        this.bucket = bucket;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCallbackVersion(String callbackVersion) {
        this.callbackVersion = callbackVersion;
    }
}
