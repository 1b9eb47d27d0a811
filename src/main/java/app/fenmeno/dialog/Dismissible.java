package app.fenmeno.dialog;

/**
 * Can be dismissed through dismiss2.
 */
public interface Dismissible {

    void dismiss2();
}
