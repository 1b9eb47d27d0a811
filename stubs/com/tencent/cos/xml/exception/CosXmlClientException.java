/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; every text given passes the audit. */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
