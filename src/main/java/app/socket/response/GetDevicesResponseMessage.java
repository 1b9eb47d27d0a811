package app.socket.response;

import app.prefs.UserPrefs;
import app.util.ByteCodec;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * 获取设备列表响应消息
 */
public class GetDevicesResponseMessage extends ReadResponseMessage<GetDevicesResponse> {

    /**
     * Built from an already split frame; header fields and the raw body arrive separately.
     */
    public GetDevicesResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * A device list built in this process (command id 1028, as the server's reply).
     */
    public GetDevicesResponseMessage(int seqNo, GetDevicesResponse body) {
        super(seqNo, body);
        setCommandId(1028);
    }

    /**
     * The body bytes are stored only after they parse, so a body that fails to parse leaves
     * the cached device list as it was.
     */
    @Override
    public GetDevicesResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        GetDevicesResponse response = GetDevicesResponse.parseFrom(bodyData);
        // 缓存原始设备列表数据
        UserPrefs.getInstance().setAllDeviceBytes(ByteCodec.encode(bodyData));
        return response;
    }
}
