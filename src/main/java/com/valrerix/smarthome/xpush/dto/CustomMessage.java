/*
 * Holds a copy of a JPush custom message in this module's own type, so receivers can pass it on
 * without depending on the JPush class. The copying constructor fills all seven fields from the
 * library object, while the empty constructor leaves them all null.
 */
package com.valrerix.smarthome.xpush.dto;

public class CustomMessage {

	public String messageId;
	public String extra;
	/**
	 * Message content
	 */
	public String message;
	/**
	 * Content type
	 */
	public String contentType;
	/**
	 * Message title
	 */
	public String title;
	public String senderId;


	public String appId;

	@Override
	public String toString() {
		return "CustomMessage{" +
		"messageId='" + messageId + '\'' +
		", extra='" + extra + '\'' +
		", message='" + message + '\'' +
		", contentType='" + contentType + '\'' +
		", title='" + title + '\'' +
		", senderId='" + senderId + '\'' +
		", appId='" + appId + '\'' +
		'}';
	}

	public CustomMessage(){}

    /**
     * Copies each field by reference from the library object; a null argument throws
     * NullPointerException on the first read.
     */
    public CustomMessage(cn.jpush.android.api.CustomMessage customMessage) {
	    this.messageId=customMessage.messageId;
	    this.extra=customMessage.extra;
	    this.message=customMessage.message;
	    this.contentType=customMessage.contentType;
	    this.title=customMessage.title;
	    this.senderId=customMessage.senderId;
	    this.appId=customMessage.appId;
    }
}
