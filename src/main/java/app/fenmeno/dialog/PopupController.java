package app.fenmeno.dialog;

/**
 * Lets callers query, show or dismiss a popup.
 */
public interface PopupController {

    boolean isShowing();

    void dismiss();

    void show2();

    int getLayoutId();

    /** The name the home screen dismisses it under. */
    default void dismissPopup() {
        dismiss();
    }
}
