package app.push;

/**
 * Holds one key and value pair; both fields are public, mutable and may be null.
 */
public class PushPayload {
	public String key;
	public String value;

	public PushPayload(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
