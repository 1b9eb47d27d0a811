/*
 * Wraps a socket Message in a single public field.
 */
package app.event;

import com.valrerix.smarthome.socket.message.Message;

public class SocketMessageHolder {
    public Message message;

    public SocketMessageHolder(Message message) {
        this.message = message;
    }
}
