package com.valrerix.smarthome.event;

//选择房间成功事件
public class SelectRoomEvent {
}
