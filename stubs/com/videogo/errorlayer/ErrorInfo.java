/* Stand-in for the EZVIZ open SDK's error description (not served by any registry). */
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String moduleCode;
    public String description;
    public String sulution;
}
