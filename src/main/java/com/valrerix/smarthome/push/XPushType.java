package com.valrerix.smarthome.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>消息推送类型定义
 */

@Retention(RetentionPolicy.SOURCE)
public @interface XPushType {

}
