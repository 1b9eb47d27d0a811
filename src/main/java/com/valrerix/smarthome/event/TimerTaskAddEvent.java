package com.valrerix.smarthome.event;

/**
 * 在设置动作结合中保存定时后返回到定时列表界面更新事件
 */
public class TimerTaskAddEvent {
}
