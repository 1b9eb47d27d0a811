/*
 * Supplies Tencent Cloud session credentials: each time the base provider asks for new ones,
 * fetchNewCredentials builds them from fixed strings and a fixed start and expiry time.
 */
package com.valrerix.smarthome.exception;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials("SECRETID", "SECRETKEY",
                "SESSIONTOKEN", 1556182000L, 1556183496L);
    }
}
