package com.valrerix.smarthome.event;

/*用户登录密码错误事件
* */
public class UserPwdErrorEvent {
}
