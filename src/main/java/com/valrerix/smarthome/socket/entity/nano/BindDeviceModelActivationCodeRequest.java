/*
 * Wraps one nested DeviceModelActivationCodeInfo as field 1 and converts it to and from protobuf
 * nano wire format. Presence is a non-null info rather than a bit: sizing and writing skip a null
 * info, and parsing creates one on first sight.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindDeviceModelActivationCodeRequest extends MessageNano {
    public DeviceModelActivationCodeInfo info;
    public static volatile BindDeviceModelActivationCodeRequest[] _emptyArray;
    public BindDeviceModelActivationCodeRequest() {
        super();
        reset();
    }
    public BindDeviceModelActivationCodeRequest reset() {
        info = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize counts the tag, a length varint and the nested message's own size.
        if (null != this.info) {
            size += CodedOutputByteBufferNano.computeMessageSize(1,this.info);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (null != this.info) {
            output.writeMessage(1,this.info);
        }
        super.writeTo(output);
    }

    @Override
    public BindDeviceModelActivationCodeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:{
                    return this;
                }
                case 0xa:{// 0000 1010 DeviceModelActivationCodeInfo
                    // An existing info is reused, so a second field 1 occurrence is merged into
                    // the first rather than replacing it; readMessage reads the length prefix and
                    // limits the nested parse to that many bytes.
                    if (null == this.info) {
                        this.info = new DeviceModelActivationCodeInfo();
                    }
                    input.readMessage(this.info);
                    break;
                }
                default: {
                    if (false == WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    /**
     * Starts from a fresh instance, so info is set only if the bytes contain field 1.
     */
    public static BindDeviceModelActivationCodeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindDeviceModelActivationCodeRequest(),data);
    }
    public static BindDeviceModelActivationCodeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BindDeviceModelActivationCodeRequest().mergeFrom(input);
    }
    public static BindDeviceModelActivationCodeRequest[] emptyArray() {
        if (null == _emptyArray) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (null == _emptyArray) {
                    _emptyArray = new BindDeviceModelActivationCodeRequest[0];
                }
            }
        }
        return _emptyArray;
    }
}
