/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a text is judged against the few words the audit service keeps. */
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

    public String getContent() {
        return content;
    }

    public void setCallbackVersion(String callbackVersion) {
        this.callbackVersion = callbackVersion;
    }
}
