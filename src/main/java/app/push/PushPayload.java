/*
 * Holds a push message's type and data as two strings set by the constructor.
 */
package app.push;

public class PushPayload {
	public String priMsgType;
	public String priMsgData;

	public PushPayload(String key, String value) {
		this.priMsgType = key;
		this.priMsgData = value;
	}
}
