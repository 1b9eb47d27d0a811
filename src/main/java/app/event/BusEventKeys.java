package app.event;

import app.core.notify.ProtocolCodes;

/**
 * The update codes under another name: the same constants as ProtocolCodes.
 */
public interface BusEventKeys extends ProtocolCodes {
}
