/*
 * Carries an error code; the Throwable stays null unless setError is called afterwards.
 */
package app.event;

public class ErrorEvent {

    public int code;

    public Throwable error;

    public ErrorEvent(int code) {
        this.code = code;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
