/*
 * Checked exception wrapping a cause plus a detail string, which toString places before the
 * standard text.
 */
package app.download;

public class DetailedException extends Exception {
    public String detail;

    public DetailedException(Throwable t, String detail) {
        super(t);
        this.detail = detail;
    }

    @Override
    public String toString() {
        return detail + "," + super.toString();
    }
}
