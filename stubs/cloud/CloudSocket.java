/*
 * The socket side of the stand-in cloud: a MINA acceptor on 127.0.0.1 that reads the app's frames
 * (total length, header length, version, command id, sequence number, nano body), logs the session
 * in with the token the HTTP login handed out, and answers each request through CloudState with
 * the app's own message encoder.
 */
package cloud;

import com.google.protobuf.nano.MessageNano;
import com.valrerix.smarthome.socket.entity.nano.AuthTokenRequest;
import com.valrerix.smarthome.socket.entity.nano.AuthTokenResponse;
import com.valrerix.smarthome.socket.entity.nano.Pong;
import com.valrerix.smarthome.socket.service.ByteConvert;
import com.valrerix.smarthome.socket.service.MyDataEncoder;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class CloudSocket {

    /** One request as read off the wire. */
    public static class Frame {
        public final int commandId;
        public final int seqNo;
        public final byte[] body;

        Frame(int commandId, int seqNo, byte[] body) {
            this.commandId = commandId;
            this.seqNo = seqNo;
            this.body = body;
        }
    }

    static final String USER = "cloud.user";
    /** The login token a session authenticated with. */
    static final String TOKEN = "cloud.token";

    private final StandInCloud cloud;
    private NioSocketAcceptor acceptor;

    CloudSocket(StandInCloud cloud) {
        this.cloud = cloud;
    }

    void start(int port) throws IOException {
        acceptor = new NioSocketAcceptor();
        acceptor.setReuseAddress(true);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ProtocolCodecFactory() {
            final MyDataEncoder encoder = new MyDataEncoder();
            final FrameDecoder decoder = new FrameDecoder();

            @Override
            public ProtocolEncoder getEncoder(IoSession session) {
                return encoder;
            }

            @Override
            public ProtocolDecoder getDecoder(IoSession session) {
                return decoder;
            }
        }));
        acceptor.setHandler(new Handler());
        acceptor.bind(new InetSocketAddress("127.0.0.1", port));
    }

    int getPort() {
        return acceptor.getLocalAddress().getPort();
    }

    void stop() {
        acceptor.unbind();
        acceptor.dispose(true);
    }

    void pushToAll(int commandId, MessageNano body) {
        for (IoSession session : acceptor.getManagedSessions().values()) {
            if (session.getAttribute(USER) != null) {
                StandInCloud.write(session, commandId, 0, body);
            }
        }
    }

    /** Splits the byte stream into frames; the length prefix counts the bytes after itself. */
    static class FrameDecoder extends CumulativeProtocolDecoder {
        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
            if (in.remaining() < 4) {
                return false;
            }
            in.mark();
            byte[] four = new byte[4];
            in.get(four);
            int totalLen = ByteConvert.readInt(four);
            if (in.remaining() < totalLen) {
                in.reset();
                return false;
            }
            byte[] two = new byte[2];
            in.get(two);
            int headerLen = ByteConvert.readShort(two);
            in.get(two);
            in.get(four);
            int commandId = ByteConvert.readInt(four);
            in.get(four);
            int seqNo = ByteConvert.readInt(four);
            byte[] body = new byte[totalLen - headerLen - 2];
            in.get(body);
            out.write(new Frame(commandId, seqNo, body));
            return true;
        }
    }

    class Handler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            Frame frame = (Frame) message;
            if (frame.commandId == 3) {
                StandInCloud.write(session, 4, frame.seqNo, new Pong());
                return;
            }
            if (frame.commandId == 1) {
                AuthTokenRequest request = AuthTokenRequest.parseFrom(frame.body);
                StandInCloud.User user = cloud.userForToken(request.accessToken, request.uid);
                AuthTokenResponse response = new AuthTokenResponse();
                if (user == null) {
                    response.setCode(10023);
                } else {
                    session.setAttribute(USER, user);
                    session.setAttribute(TOKEN, request.accessToken);
                    response.familyId = cloud.state.familyOf(user);
                    response.familyNote = cloud.state.family(response.familyId).name;
                    response.familyOriginalId = response.familyId;
                    response.timeout = 60;
                }
                StandInCloud.write(session, 2, frame.seqNo, response);
                return;
            }
            StandInCloud.User user = (StandInCloud.User) session.getAttribute(USER);
            if (user == null) {
                session.closeNow();
                return;
            }
            if (frame.commandId == 6) { // the install logs out: its login ends and the session no longer hears the user's notices
                cloud.logout(user, (String) session.getAttribute(TOKEN));
                session.removeAttribute(USER);
                StandInCloud.write(session, 7, frame.seqNo, new com.valrerix.smarthome.socket.entity.nano.LogoutResponse());
                return;
            }
            cloud.state.handle(user, frame, (commandId, body) -> StandInCloud.write(session, commandId, frame.seqNo, body),
                    (commandId, body) -> pushToAll(commandId, body));
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            session.closeNow();
        }
    }
}
