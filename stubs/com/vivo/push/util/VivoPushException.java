/* Stand-in for the vivo push SDK (push service, not served by any registry): its init exception. */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
