package app.event;

/**
 * Carries a single int value.
 */
public class ExpiryHolder {

    public int value;
    /** The same value under the name the screens read. */
    public int result;

    public ExpiryHolder(int value) {
        this.value = value;
        this.result = value;
    }

}
