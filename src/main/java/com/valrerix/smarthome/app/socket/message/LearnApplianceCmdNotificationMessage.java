/*
 * Ties the base notify-message class to the LearnApplianceCmdResponse protobuf type and supplies
 * only the step that decodes the body bytes into it; the header fields go to the base unchanged.
 */
package com.valrerix.smarthome.app.socket.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1153, carrying a LearnApplianceCmdResponse body.
 */
public class LearnApplianceCmdNotificationMessage extends ReadNotifyResponseMessage<LearnApplianceCmdResponse> {

    public LearnApplianceCmdNotificationMessage() {
        super();
    }

    public LearnApplianceCmdNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public LearnApplianceCmdResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Nano decoding of the whole body: malformed bytes raise
        // InvalidProtocolBufferNanoException to the caller, and an empty array decodes to a
        // message with default field values.
        return LearnApplianceCmdResponse.parseFrom(body);
    }
}
