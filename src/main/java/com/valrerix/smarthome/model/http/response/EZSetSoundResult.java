package com.valrerix.smarthome.model.http.response;

/**
 * The camera cloud's answer to setting a device's alarm sound: code "200" on success.
 */
public class EZSetSoundResult extends EzResult {
}
