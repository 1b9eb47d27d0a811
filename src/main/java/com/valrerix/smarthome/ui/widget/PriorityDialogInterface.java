/*
 * Dialog abstraction: showing state, dismissal and an integer type.
 */
package com.valrerix.smarthome.ui.widget;

public interface PriorityDialogInterface {
    boolean isShowing();

    void dismiss();

    int type();
}
