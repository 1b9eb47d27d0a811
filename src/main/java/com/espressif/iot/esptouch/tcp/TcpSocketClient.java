/*
 * Sends raw bytes over TCP to the host and port held in ip and port. sendData connects, writes,
 * and then blocks for up to ten seconds for a readUTF reply, which it returns. sendWord only
 * resends the bytes from the last sendData call, so sendData must run first.
 */
package com.espressif.iot.esptouch.tcp;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TcpSocketClient {
    public String ip="172.16.67.1";
    public int port=7763;
    public String refresh = null;
    public Thread sendThread = null;
    public String sendData(byte[] data){
        // Kept so sendWord can resend the same bytes later.
        Cdata = data;
        try (Socket socket = new Socket(ip, port)) {
            socket.setSoTimeout(10000);
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            dos.write(data);
            DataInputStream dis = new DataInputStream(socket.getInputStream());
            refresh = dis.readUTF();
            Log.i("aaa","结果："+refresh);
            dos.close();
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On any IOException this returns the reply from the previous call, or null if none
        // succeeded.
        return  refresh;
    }

    public byte[] Cdata;
    public Runnable sendWord = new Runnable() {
        @Override
        public void run() {
            try (Socket socket = new Socket(ip, port)) {
                socket.setSoTimeout(10000);
                DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
                dos.write(Cdata);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

}
