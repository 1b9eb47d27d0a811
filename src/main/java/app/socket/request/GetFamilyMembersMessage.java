/*
 * Wraps a GetFamilyMembersRequest nano protobuf body in a socket Message. The sequence-number
 * constructor stamps the command id. The constructor that takes header fields and payload bytes
 * leaves construction to the superclass. parseBody decodes payload bytes into the request type and
 * throws InvalidProtocolBufferNanoException on malformed data.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersRequest;
import com.valrerix.smarthome.socket.message.Message;

public class GetFamilyMembersMessage extends Message<GetFamilyMembersRequest> {

    public GetFamilyMembersMessage(int seqNo, GetFamilyMembersRequest body) {
        super(seqNo, body);
        // Set after super because the superclass call must come first; the byte-based constructor
        // below does not set this id.
        this.setCommandId(0x105);
    }


    @Override
    public GetFamilyMembersRequest parseBody(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return GetFamilyMembersRequest.parseFrom(data);
    }



    public GetFamilyMembersMessage(int length, int magicWord, Short version, Integer id, Integer seqNo, byte[] objData) throws InvalidProtocolBufferNanoException {
        super(length, magicWord, version, id, seqNo, objData);
    }



}
