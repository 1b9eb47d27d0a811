package app.adapter.share;

import android.content.Context;

import com.valrerix.smarthome.adapter.groups.ParentEntity;

import java.util.List;

import app.share.adapter.DeviceGroupAdapter;

/**
 * The shared devices of a link, by room: the share DeviceGroupAdapter under the name the link
 * detail uses.
 */
public class ShareDeviceGroupAdapter extends DeviceGroupAdapter {

    public ShareDeviceGroupAdapter(Context context, List<ParentEntity> data) {
        super(context, data);
    }
}
