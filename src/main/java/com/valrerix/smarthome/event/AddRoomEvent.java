package com.valrerix.smarthome.event;

//新增房间成功事件
public class AddRoomEvent {
}
