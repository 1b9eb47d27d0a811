/*
 * Typed reply for the room list: the base reply class handles the framing fields, and this class
 * adds only the decoding of the body into GetRoomsResponse.
 */
package com.valrerix.smarthome.app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 522) carrying a GetRoomsResponse body.
 */
public class GetRoomsResponseMessage extends ReadResponseMessage<GetRoomsResponse> {

    public GetRoomsResponseMessage() {
        super();
    }

    public GetRoomsResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetRoomsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed body bytes raise InvalidProtocolBufferNanoException; an empty body yields a
        // GetRoomsResponse with default field values.
        return GetRoomsResponse.parseFrom(body);
    }
}
