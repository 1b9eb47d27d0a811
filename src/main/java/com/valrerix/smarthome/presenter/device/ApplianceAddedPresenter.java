/*
 * Presenter for the screen shown once an appliance has been added. The two load methods re-read
 * the appliance and its room from local storage through the base presenter's lookups and push what
 * they find into the activity. The bus handlers pass each event, or the part of it the activity
 * needs, to post under a protocol code of its own. Both load methods return without effect when
 * the activity is gone or the appliance is null.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.device.add.ApplianceAddedActivity;

import app.core.notify.ProtocolCodes;
import app.event.ApplianceInfoChangedEvent;
import app.event.LevelHolder;
import app.event.RoomInfoChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备添加完成: shows the added appliance and its room from the local tables and hands room and
 * appliance notifications to the activity.
 */
public class ApplianceAddedPresenter extends AuthBasePresenter<ApplianceAddedActivity> {

    public ApplianceAddedPresenter(ApplianceAddedActivity activity) {
        super(activity);
    }

    public void loadAppliance(ApplianceInfoEntity appliance) {
        ApplianceAddedActivity activity = getActivity();
        if (activity == null || appliance == null) {
            return;
        }
        // The local row replaces the activity's appliance only when one is found; otherwise the
        // activity keeps the appliance it already has, and showDeviceInfo runs in both cases so
        // the screen is always drawn.
        ApplianceInfoEntity local = getApplianceInfoFromLocal(appliance);
        if (local != null) {
            activity.setAppliance(local);
        }
        activity.showDeviceInfo();
    }

    public void loadRoom(ApplianceInfoEntity appliance) {
        ApplianceAddedActivity activity = getActivity();
        if (activity == null || appliance == null) {
            return;
        }
        // The room is keyed by the appliance's uid, familyId and roomId; when no room matches, the
        // activity's room is left as it was.
        SortRoomInfoEntity room = getRoomInfoFromLocal(appliance.uid, appliance.familyId, appliance.roomId);
        if (room != null) {
            activity.updateRoom(room);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedEvent(RoomInfoChangedEvent event) {
        post(ProtocolCodes.ROOM_INFO_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        post(ProtocolCodes.APPLIANCE_INFO_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        // Only the holder's level is passed on, boxed as an Integer.
        post(ProtocolCodes.APPLIANCE_DELETED, Integer.valueOf(holder.level));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        post(ProtocolCodes.APPLIANCE_UPDATED, event);
    }

}
