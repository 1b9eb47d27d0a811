/*
 * Wraps an UpdateApplianceCmdStatusRequest nano protobuf body in a socket Message. The
 * sequence-number constructor stamps the command id. The constructor that takes header fields and
 * payload bytes leaves construction to the superclass. parseBody decodes payload bytes into the
 * request type and throws InvalidProtocolBufferNanoException when the bytes are not a valid
 * encoding.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * 更新家电命令状态
 */
public class UpdateApplianceCmdStatusMessage extends Message<UpdateApplianceCmdStatusRequest> {

    public UpdateApplianceCmdStatusMessage(int seqNo, UpdateApplianceCmdStatusRequest body) {
        super(seqNo, body);
        // Set after super because the superclass call must come first; the byte-based constructor
        // below does not set this id.
        this.setCommandId(0x443);
    }


    @Override
    public UpdateApplianceCmdStatusRequest parseBody(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return UpdateApplianceCmdStatusRequest.parseFrom(data);
    }



    public UpdateApplianceCmdStatusMessage(int length, int magicWord, Short version, Integer id, Integer seqNo, byte[] objData) throws InvalidProtocolBufferNanoException {
        super(length, magicWord, version, id, seqNo, objData);
    }


}
