package com.valrerix.smarthome.event;

/**
 * 体验检查事件
 */
public class ExperienceCheckEvent {
}
