/*
 * String constants naming why a verification SMS is requested: register, login or password reset.
 */
package com.valrerix.smarthome.model.http.request;

public interface SMSType {
    String REGISTER = "register";
    String LOGIN = "login";
    String RESETPASSWD = "resetpasswd";
}
