/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a text is judged against the few words the audit service keeps. */
package com.tencent.cos.xml.model.ci.audit;

import com.tencent.cos.xml.model.CosXmlResult;

public class TextAuditResult extends CosXmlResult {
    public TextAuditJobResponse textAuditJobResponse = new TextAuditJobResponse();

    public static class TextAuditJobResponse {
        public JobsDetail jobsDetail = new JobsDetail();
    }

    public static class JobsDetail {
        /** "0" for text that passes. */
        public String result;
    }
}
