/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a text is judged against the few words the audit service keeps. */
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    private final String secretId;
    private final long durationSeconds;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long durationSeconds) {
        this.secretId = secretId;
        this.durationSeconds = durationSeconds;
    }
}
