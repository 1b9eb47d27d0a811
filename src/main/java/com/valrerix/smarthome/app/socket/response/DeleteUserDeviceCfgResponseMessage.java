/*
 * Gives the generic reply message a concrete body type, DeleteUserDeviceCfgResponse; everything
 * except decoding the body bytes is inherited from the base reply class.
 */
package com.valrerix.smarthome.app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4360) carrying a DeleteUserDeviceCfgResponse body.
 */
public class DeleteUserDeviceCfgResponseMessage extends ReadResponseMessage<DeleteUserDeviceCfgResponse> {

    public DeleteUserDeviceCfgResponseMessage() {
        super();
    }

    public DeleteUserDeviceCfgResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteUserDeviceCfgResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Decodes the complete body with nano protobuf; bad bytes throw
        // InvalidProtocolBufferNanoException, which the full constructor also declares, so the
        // failure reaches the caller.
        return DeleteUserDeviceCfgResponse.parseFrom(body);
    }
}
