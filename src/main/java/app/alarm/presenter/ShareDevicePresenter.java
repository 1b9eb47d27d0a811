/*
 * Fetches the devices shared within the current family over the socket connection and shows them
 * on the share-device manager screen. It also marks that screen for refresh when share users or
 * user permissions change. loadShareDeviceList builds a list request for the family id stored in
 * UserPrefs, and passes failures and errors to the base presenter's procFailure and procError. The
 * two EventBus handlers run on the main thread. Each wraps its event in a CodedResponse, passes it
 * to the activity's setNeedUpdate, and does nothing once the activity is gone.
 */
package app.alarm.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.UserModelAuthChangeEvent;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListResponse;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.ShareDeviceManagerActivity;

import app.event.FamilyShareUserChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.FamilyShareDeviceListMessage;
import app.socket.response.FamilyShareDeviceListResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDevicePresenter extends AuthBasePresenter<ShareDeviceManagerActivity> {
    public ShareDevicePresenter(ShareDeviceManagerActivity activity) {
        super(activity);
    }


    /**
     * Results reach the screen only through the listener passed to sendRequest; this method itself
     * returns nothing and changes no state.
     */
    public void loadShareDeviceList() {
        FamilyShareDeviceListRequest request = new FamilyShareDeviceListRequest();
        request.setFamilyId(UserPrefs.getInstance().getFamilyId());

        FamilyShareDeviceListMessage message = MessageFactory.buildFamilyShareDeviceList(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<FamilyShareDeviceListResponseMessage>() {
            @Override
            public void onFailure(FamilyShareDeviceListResponseMessage data) {
                Log.i("info", "getShareDeviceList onFailure--" + data);
                procFailure(data);
            }

            @Override
            public void onSuccess(FamilyShareDeviceListResponseMessage data) {
                // The activity is read before filtering because the screen may be gone by the time
                // the reply arrives; the filtering still runs then, but nothing is shown.
                ShareDeviceManagerActivity activity = getActivity();
                FamilyShareDeviceListResponse response = data.getBody();
                // A reply with no device array shows neither the empty state nor a list, which
                // differs from a reply whose entries all have device id 0, since that one shows
                // the empty state.
                if (response.devices != null) {
                    Log.i("info", "getShareDeviceList response--" + response.devices.length);
                    List<ShareDevice> sharedDevices = new ArrayList<>();
                    // Entries without a device id are skipped
                    for (int i = 0; i < response.devices.length; i++) {
                        if (response.devices[i].getDeviceId() != 0) {
                            sharedDevices.add(response.devices[i]);
                        }
                    }
                    if (activity != null) {
                        // Example: entries with ids 0, 7 and 9 show a list of two devices, while
                        // entries that all have id 0 show the empty state.
                        if (sharedDevices.size() == 0) {
                            activity.showEmptyState();
                        } else {
                            activity.showShareDevices(sharedDevices);

                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i("info", "getShareDeviceList onError--" + e);
                procError(e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyShareDeviceUserChangeEvent(FamilyShareUserChangedEvent event) {
        ShareDeviceManagerActivity activity = (ShareDeviceManagerActivity) getActivity();
        if (activity == null) return;
        // The event itself is added to the response, so setNeedUpdate receives both the code and
        // the changed-user event.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.FAMILY_SHARE_DEVICE_USER_CHANGED);
        response.add(event);
        activity.setNeedUpdate(response);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserModelAuthUpdateEvent(UserModelAuthChangeEvent event) {
        ShareDeviceManagerActivity activity = (ShareDeviceManagerActivity) getActivity();
        if (activity == null) return;
        // Unlike the share-user handler, only the code is passed here, with no event attached.
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.USER_MODEL_AUTH_CHANGED));
    }

}
