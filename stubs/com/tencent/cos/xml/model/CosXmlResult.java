/* Stand-in for the cloud object-storage SDK (its text-audit service): no such cloud here; a request reports that the service is unavailable. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
