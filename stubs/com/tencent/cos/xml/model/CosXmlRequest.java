/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; every text given passes the audit. */
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
