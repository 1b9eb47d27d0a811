package cn.quarovia.nativelibs.bean;

/**
 * description :  网络返回基础类
 */
public class BaseBean {

    /**
     * Every answer of the device cloud: code 200 is success, msg its text, data its body.
     */
    public static class BaseObtain {
        public int code;
        public String msg;
        public Object data;
        public String body;
    }
}
