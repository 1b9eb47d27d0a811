// Stand-in for the Tencent Cloud SDK (a cloud service, not served by the registry): credentials
// that hold for a time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    boolean isValid();
}
