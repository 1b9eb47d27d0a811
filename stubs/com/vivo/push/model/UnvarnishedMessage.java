/* Stand-in for the vivo push SDK (push service, not served by any registry): a pass-through message. */
package com.vivo.push.model;

public class UnvarnishedMessage {
    public String message;
}
