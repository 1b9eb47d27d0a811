/*
 * Typed reply for the scene list; it differs from the other reply classes only in the protobuf
 * type that parseBody decodes the body into.
 */
package com.valrerix.smarthome.app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSceneResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1284) carrying a ListSceneResponse body.
 */
public class ListSceneResponseMessage extends ReadResponseMessage<ListSceneResponse> {

    public ListSceneResponseMessage() {
        super();
    }

    public ListSceneResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListSceneResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Nano parseFrom reads the whole array; malformed input throws
        // InvalidProtocolBufferNanoException to the caller instead of returning a message.
        return ListSceneResponse.parseFrom(body);
    }
}
