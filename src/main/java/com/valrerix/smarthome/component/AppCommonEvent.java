/*
 * Routes EventBus request events to the shared presenter. An instance registers itself with the
 * default bus when it is constructed, and each handler, run on the main thread, turns one event
 * type into one or more presenter update calls. Several handlers read the current family id from
 * UserPrefs when the event arrives and pass it on together with the event's listener. The two bulk
 * handlers, one for a family switch and one for a successful socket authentication, request
 * updates of family, rooms, floors, scenes, gateways, alarms and groups in one pass and end with
 * refreshAll.
 */
package com.valrerix.smarthome.component;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;

import app.event.DeleteRequestEvent;
import app.event.SimpleRequest;
import app.event.CountedRequest;
import app.event.TimedRequest;
import app.event.TimedCountRequest;
import app.event.SubscribeRequestEvent;
import app.event.UnsubscribeRequestEvent;
import app.event.TimedRequestEvent;
import app.event.QueryRequestEvent;
import app.event.UpdateRequestEvent;
import app.event.TimestampCountEvent;
import app.event.RefreshRequestEvent;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppCommonEvent {
    /**
     * Each instance constructed subscribes on its own and nothing in this class unregisters, so
     * two instances would run every handler twice per event.
     */
    public AppCommonEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN runs the handler on the Android main thread: synchronously when the event is
     * posted from that thread, otherwise queued to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToSYSMsgUnreadCntEvent(SubscribeRequestEvent event) {

        // The first two arguments are fixed at 0; only the listener varies.
        ValreRixAppManager.instance().getPresenter().updateUnreadSysMsgCount(0, 0, event.listener);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateDeviceAlarmEvent(UnsubscribeRequestEvent event) {

        // The family id is read when the handler runs and goes to the presenter unchecked,
        // including when it is null.
        Integer fid = UserPrefs.getInstance().getFamilyId();

        ValreRixAppManager.instance().getPresenter().updateDeviceAlarm(fid, event.listener);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateDeviceEvent(TimedRequestEvent event) {


        // Forwards the event's timestamp and retry count unchanged; this handler does not use the
        // family id.
        ValreRixAppManager.instance().getPresenter().updateDevice(event.timestamp,event.retryCount, event.listener);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateFamilyEvent(QueryRequestEvent event) {
        ValreRixAppManager.instance().getPresenter().updateFamily(event.listener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateGatewayListEvent(UpdateRequestEvent event) {

        ValreRixAppManager.instance().getPresenter().updateGatewayList(event.listener);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateRoomDeviceEvent(TimestampCountEvent event) {

        // Every call here gets event.count where other handlers pass the family id, and gets no
        // listener, so nothing in this handler receives the results.
        ValreRixAppManager.instance().getPresenter().updateRoomDevices(event.count,null);

        ValreRixAppManager.instance().getPresenter().updateRoomInfo(event.count,null);
        // The cast fixes which overload receives the null argument.
        ValreRixAppManager.instance().getPresenter().updateRoomDevice(event.timestamp, event.count,(OnResponseListener) null);

        ValreRixAppManager.instance().getPresenter().updateRooms((OnResponseListener) null);

        ValreRixAppManager.instance().getPresenter().updateSceneInfo(event.count,null);

        ValreRixAppManager.instance().getPresenter().updateGatewayStatus(event.count,null);

        ValreRixAppManager.instance().getPresenter().updateRoomScenes(event.count,null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateRoomEvent(RefreshRequestEvent event) {

        Integer fid = UserPrefs.getInstance().getFamilyId();

        ValreRixAppManager.instance().getPresenter().updateRoomInfo(fid, event.listener);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateSceneEvent(SimpleRequest event) {

        Integer fid = UserPrefs.getInstance().getFamilyId();

        ValreRixAppManager.instance().getPresenter().updateSceneInfo(fid, event.listener);
    }



    /** Posted by the group screens after a group changed: the family's groups again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateGroupEvent(DeleteRequestEvent event) {
        ValreRixAppManager.instance().getPresenter().updateDeviceGroups(UserPrefs.getInstance().getFamilyId(), event.listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateSceneTaskEvent(CountedRequest event) {

        Integer fid = UserPrefs.getInstance().getFamilyId();
        // updateSceneTask runs twice with the same family id, event.longParam and listener,
        // differing only in the third argument, 0 then 1.
        ValreRixAppManager.instance().getPresenter().updateSceneTask(fid, event.longParam, 0,
                event.listener);
        ValreRixAppManager.instance().getPresenter().updateSceneTask(fid, event.longParam, 1,
                event.listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateSelectFamilyEvent(TimedRequest event) {


        // fid comes from the stored preference, while event.listener is passed separately to each call.
        Integer fid = UserPrefs.getInstance().getFamilyId();

        // The calls are issued in this order with refreshAll last. event.longParam and
        // event.intParam feed updateDevice, intParam also goes to updateGatewayStatus, and
        // updateGatewayValue gets a fixed 1.
        ValreRixAppManager.instance().getPresenter().updateFamily(event.listener);
        ValreRixAppManager.instance().getPresenter().updateRoomDevices(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateFloorList(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateRoomInfo(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateSceneInfo(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateRooms(event.listener);
        ValreRixAppManager.instance().getPresenter().updateDevice(event.longParam,event.intParam,event.listener);
        ValreRixAppManager.instance().getPresenter().updateUnreadSysMsgCount(0, 0, event.listener);
        ValreRixAppManager.instance().getPresenter().updateDeviceAlarm(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateGatewayValue(fid, 1,event.listener);
        ValreRixAppManager.instance().getPresenter().updateGatewayStatus(event.intParam,event.listener);
        ValreRixAppManager.instance().getPresenter().updateDeviceGroups(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().refreshAll();


    }

    /**
     * Close to the family-switch handler, but it leaves out updateDevice and adds room scenes, the
     * gateway list, the scene list, device status and a token refresh; event.longParam feeds room
     * scenes, gateway status and device status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateSocketAuthSuccessDataEvent(TimedCountRequest event) {

        Log.i("info","onToUpdateSocketAuthSuccessDataEvent----");

        Integer fid = UserPrefs.getInstance().getFamilyId();

        ValreRixAppManager.instance().getPresenter().updateFamily(event.listener);
        ValreRixAppManager.instance().getPresenter().updateRoomDevices(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateRoomInfo(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateFloorList(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateSceneInfo(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateUnreadSysMsgCount(0, 0, event.listener);
        ValreRixAppManager.instance().getPresenter().updateDeviceAlarm(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateRooms(event.listener);
        ValreRixAppManager.instance().getPresenter().updateRoomScenes(event.longParam,event.listener);
        ValreRixAppManager.instance().getPresenter().updateGatewayList(event.listener);
        ValreRixAppManager.instance().getPresenter().updateGatewayValue(fid, 1,event.listener);
        ValreRixAppManager.instance().getPresenter().updateSceneList(event.listener);
        ValreRixAppManager.instance().getPresenter().updateGatewayStatus(event.longParam,event.listener);
        ValreRixAppManager.instance().getPresenter().updateDeviceGroups(fid, event.listener);
        ValreRixAppManager.instance().getPresenter().updateDeviceStatus(event.longParam,event.listener);
        ValreRixAppManager.instance().getPresenter().refreshYsToken(event.listener);
        // refreshAll is again the last call, after every targeted update has been issued.
        ValreRixAppManager.instance().getPresenter().refreshAll();



    }


}
