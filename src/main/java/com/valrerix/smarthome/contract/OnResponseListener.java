/*
 * Callback base for Message responses whose hooks all do nothing by default, so subclasses
 * override only the stages they need.
 */
package com.valrerix.smarthome.contract;

import com.valrerix.smarthome.socket.message.Message;

public class OnResponseListener<T extends Message> {


    public void onStart(){}
    public void onSuccess(T result){}
    public void onFailure(T result){}
    public void processResult(T result){}
    public void onError(Exception e){}
    public void onComplete(){}

    public boolean isNotify(){return false;}

    public void notifyUpdate(T t){}
}
