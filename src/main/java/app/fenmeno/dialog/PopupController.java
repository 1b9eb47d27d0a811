package app.fenmeno.dialog;

/**
 * Lets callers query, show or dismiss a popup.
 */
public interface PopupController {

    boolean isShowing();

    void dismiss();

    void show2();

    int getLayoutId();
}
