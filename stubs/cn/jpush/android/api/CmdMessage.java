/* Stand-in for the JPush SDK (push service, not served by any registry): a command result. */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
