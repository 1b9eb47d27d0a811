/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a text is judged against the few words the audit service keeps. */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
