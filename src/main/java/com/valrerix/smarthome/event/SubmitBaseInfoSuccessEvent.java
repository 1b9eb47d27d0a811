package com.valrerix.smarthome.event;

/**
 * 修改个人信息成功事件
 */
public class SubmitBaseInfoSuccessEvent {

}
