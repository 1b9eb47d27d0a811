/* Stand-in for the vivo push SDK (push service, not served by any registry): a notification message. */
package com.vivo.push.model;

public class UPSNotificationMessage {
    public String title;
    public String content;
}
