/*
 * Keeps a raw content string under the INVALID state; toString prints both the content and the
 * state.
 */
package ble.wifi.config.message.read;

public class InvalidMessage extends WifiMessage{
    public String content;

    public InvalidMessage(String content){
        super(WifiState.INVALID);
        this.content = content;
    }

    @Override
    public String toString() {
        return "InvalidMessage{" +
                "content='" + content + '\'' +
                ", state=" + state +
                '}';
    }
}
