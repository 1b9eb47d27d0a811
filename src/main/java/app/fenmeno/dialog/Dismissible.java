package app.fenmeno.dialog;

/**
 * Can be dismissed through dismiss2.
 */
public interface Dismissible {

    void dismiss2();

    /** The name the home screen dismisses it under. */
    default void dismissPopup() {
        dismiss2();
    }
}
