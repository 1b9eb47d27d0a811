/*
 * Shows a list of scene conditions, one row per SceneCondEntity, with a device name and a room
 * name looked up from the local greenDAO database each time a row is bound. Each bind first
 * queries DeviceInfoEntity by the condition's fields. Only when a device is found does it query
 * SortRoomInfoEntity with that device's roomId, so the room label depends on the device lookup
 * succeeding. onCreateViewHolder produces SceneCondViewHolder rows, which onBindViewHolder casts
 * back. The item list is the caller's list, held by reference.
 */
package app.scene.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.SwipeMenuLayout;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.List;

public class SceneCondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount calls size() on it, so it must be non-null
     * before the RecyclerView lays out.
     */
    public List<SceneCondEntity> items;
    public OnItemClickListener listener;

    public SceneCondAdapter(List<SceneCondEntity> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SceneCondEntity item = items.get(position);

        SceneCondAdapter.SceneCondViewHolder hold = (SceneCondAdapter.SceneCondViewHolder) holder;

        // These fallback labels are written whenever a lookup finds nothing, so a recycled row
        // never keeps the previous condition's names.
        String deviceName = "未知设备";
        String roomName = "未知位置";


        // All four conditions must match: uid against condId, familyId against subType, plus order
        // and status. greenDAO's unique() yields null for no match and throws if more than one row
        // matches.
        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao()
                .queryBuilder()
                .where(DeviceInfoEntityDao.Properties.uid.eq(item.condId),
                        DeviceInfoEntityDao.Properties.familyId.eq(item.subType),
                        DeviceInfoEntityDao.Properties.order.eq(item.getOrder()),
                        DeviceInfoEntityDao.Properties.status.eq(item.getStatus()))
                .build()
                .unique();

        SortRoomInfoEntity sortRoomInfoEntity = null;

        if (deviceInfoEntity != null) {
            deviceName = deviceInfoEntity.getName();

            // The room is keyed by the same condId and subType plus the matched device's roomId.
            // This query is skipped entirely when no device was found, which leaves the location
            // fallback.
            sortRoomInfoEntity = ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao()
                    .queryBuilder()
                    .where(SortRoomInfoEntityDao.Properties.uid.eq(item.condId),
                            SortRoomInfoEntityDao.Properties.familyId.eq(item.subType),
                            SortRoomInfoEntityDao.Properties.roomId.eq(deviceInfoEntity.getRoomId())
                    )
                    .build()
                    .unique();

        }

        if (sortRoomInfoEntity != null) {
            roomName = sortRoomInfoEntity.getName();
        }

        hold.deviceText.setText(deviceName);
        hold.roomText.setText(roomName);

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneCondViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_single_cond_fr_layout, parent, false));
    }

    /**
     * Bounds-checked accessor that returns null for a negative or too-large position or a null
     * list; for example, position 3 on a 3-item list gives null.
     */
    public SceneCondEntity getItem(int position) {
        if (position >= 0 && items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    // ViewHolder
    public static class SceneCondViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeLayout;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView deviceText;
        public TextView roomText;
        public TextView descText;
        public TextView deleteButton;

        /**
         * Caches every child view once per inflated row; this adapter writes only deviceText and
         * roomText.
         */
        public SceneCondViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            contentLayout = itemView.findViewById(R.id.content);
            iconView = itemView.findViewById(R.id.icon_iv);
            deviceText = itemView.findViewById(R.id.device_tv);
            roomText = itemView.findViewById(R.id.room_tv);
            descText = itemView.findViewById(R.id.desc_tv);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }

}
