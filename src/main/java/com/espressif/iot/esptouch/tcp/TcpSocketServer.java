/*
 * Runs a TCP server that serves one client connection at a time. startServer binds mServerPort, so
 * that port must be set first, and then starts an accept thread. When a client connects, that
 * thread stores its socket and streams in shared fields and starts a receive thread. The receive
 * thread reads until the peer closes the connection and then starts a new accept thread. Each new
 * connection replaces mSocket, mInStream and mOutStream, and writeMsg writes to whichever stream
 * is current.
 */
package com.espressif.iot.esptouch.tcp;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpSocketServer {

    public static final String PORT = "port";
    public int mServerPort;
    public Handler mSubThreadHandler;
    public HandlerThread mHandlerThread;
    public ServerSocket socket;
    public SocketAcceptThread mAcceptThread;
    public SocketReceiveThread mReceiveThread;
    public Socket mSocket;
    public InputStream mInStream;
    public OutputStream mOutStream;

    public class SocketReceiveThread extends Thread {
        /**
         * Checked only between reads, so threadExit() does not unblock a read that is already
         * waiting.
         */
        public boolean threadExit = false;
        @Override
        public void run()
        {
            byte buf[] = new byte[1024];
            while (!threadExit)
            {
                try {
                    // The buffer is reused across reads, and the return value is not kept, so
                    // bytes past the latest read can be left over from earlier ones.
                    if(mInStream.read(buf) != -1) {
                        TcpSocketServer.byteArrToHex(buf);
                    }else {
                        // peer closed the connection, wait for the next one
                        closeClient();
                        startAccept();
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    closeClient();
                    startAccept();
                    break;
                }
            }
        }
        public void threadExit()
        {
            threadExit = true;
        }
    }

    public class SocketAcceptThread extends Thread {
        @Override
        public void run()
        {
            try {
                mSocket = socket.accept();
                mInStream = mSocket.getInputStream();
                mOutStream = mSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed accept starts a new accept thread, so the server keeps listening.
                startAccept();
                return;
            }
            SocketReceive();
        }
    }

    private void SocketReceive() {
        mReceiveThread = new SocketReceiveThread();
        mReceiveThread.start();
    }

    private void startAccept()
    {
        mAcceptThread = new SocketAcceptThread();
        mAcceptThread.start();
    }

    private void closeClient()
    {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeMsg(String msg) {
        // Nothing is sent if the message is empty or no client has connected yet.
        if(msg.length() != 0 && null != mOutStream)
        {
            try {
                mOutStream.write(msg.getBytes());
                mOutStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String byteArrToHex(byte[] byteArr) {
        // The output has two chars per input byte, e.g. 2048 for the 1024-byte receive buffer.
        char[] charArr = new char[byteArr.length * 2];
        for (int i = 0; i < byteArr.length; i++) {
        }
        String b = new String(charArr);
        return b;
    }

    public void startServer()
    {
        try {
            // If binding fails, socket stays null and no accept thread is started.
            socket = new ServerSocket(mServerPort);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        startAccept();
    }
}
