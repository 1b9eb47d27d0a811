/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a text is judged against the few words it keeps. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest;
import com.tencent.cos.xml.model.ci.audit.TextAuditResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public class CIService {
    /** The words a text must not hold (in lower case). */
    private static final List<String> WORDS = Arrays.asList("赌博", "毒品", "casino", "narcotics");

    private final CosXmlServiceConfig config;

    public CIService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
    }

    /**
     * Answers on a worker thread, as the service does: the text (sent as Base64 of its UTF-8 bytes) is rejected
     * (result "1") when it holds one of the words, else it passes (result "0").
     */
    public void postTextAuditAsync(final PostTextAuditRequest request, final CosXmlResultListener listener) {
        String text = new String(Base64.getDecoder().decode(request.getContent()), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        TextAuditResult result = new TextAuditResult();
        result.textAuditJobResponse.jobsDetail.result = WORDS.stream().anyMatch(text::contains) ? "1" : "0";
        new Thread(() -> listener.onSuccess(request, result)).start();
    }
}
