/* Stand-in for the vivo push SDK (push service, not served by any registry): state listener. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
