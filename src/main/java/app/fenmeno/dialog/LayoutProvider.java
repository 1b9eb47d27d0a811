/*
 * Lets an implementer report the layout resource id it uses.
 */
package app.fenmeno.dialog;

public interface LayoutProvider {

    int getLayoutId();
}
