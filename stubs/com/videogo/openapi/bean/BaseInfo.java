/* Stand-in for the EZVIZ open SDK's request base: subclasses carry @HttpParam fields (not served by any registry). */
package com.videogo.openapi.bean;

public class BaseInfo {
}
