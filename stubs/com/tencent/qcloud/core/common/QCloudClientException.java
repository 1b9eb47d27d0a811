// Stand-in for the Tencent Cloud SDK (a cloud service, not served by the registry).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
