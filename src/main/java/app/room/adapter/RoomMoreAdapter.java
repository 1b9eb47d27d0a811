/*
 * Lists rooms with a device count for each. The room whose room code equals selectedId is
 * highlighted by its text color. Every bind calls getDeviceCount, which runs several local
 * database queries for the current family and user and adds up device rows, appliances and
 * SelroFen rows in that room, so binding does database work on each call. setSelectedId redraws
 * all rows, and taps pass the current position to the listener.
 */
package app.room.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;

import app.prefs.UserPrefs;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.List;

public class RoomMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChildEntity> items;
    private Activity activity;
    private OnItemClickListener clickListener;
    /**
     * Stays 0 until setSelectedId is called, so until then a room with code 0 is the one
     * highlighted.
     */
    private int selectedId = 0;

    public RoomMoreAdapter(Activity activity, List<ChildEntity> list) {
        this.activity = activity;
        this.items = list;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {

        RoomMoreViewHolder moreViewHolder = (RoomMoreViewHolder)holder;
        String roomName = items.get(position).getRoomInfo().getName();
        int roomId = items.get(position).getRoomInfo().getRoomCode();
        moreViewHolder.nameView.setText(roomName);

        // Highlighting compares room codes, not positions, so the selected room stays highlighted
        // wherever it sits in the list.
        if (roomId == getSelectedId()) {
            moreViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_4));
        } else {
            moreViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_8));
        }
        // The count is computed again on every bind, using at least three queries plus one extra
        // query for each device row with subType 3.
        moreViewHolder.countView.setText(getDeviceCount(roomId) + "个设备");
        moreViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(RoomMoreAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_index_room_more_list, parent, false));
    }

    public static class RoomMoreViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameView;
        public TextView countView;
        public ImageView checkIcon;

        public RoomMoreViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = itemView.findViewById(R.id.name_tv);
            countView = itemView.findViewById(R.id.num_tv);
            checkIcon = itemView.findViewById(R.id.check_iv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * 获取指定房间内所有设备数
     */
    public int getDeviceCount(int roomCode) {
        // The family id and the uid from UserPrefs filter all three room queries, so only the
        // current family's and user's records are counted.
        int familyId = UserPrefs.getInstance().getFamilyId();
        long familyIdLong = UserPrefs.getInstance().getUid();
        List<DeviceInfoEntity> deviceLists = ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(familyIdLong), DeviceInfoEntityDao.Properties.RoomId.eq(roomCode)).list();
        int deviceCount = 0;
        List<DeviceEntity> deviceEntityList;
        for (DeviceInfoEntity item : deviceLists) {
            //H307-UK-DM10 的第 2 路子设备不计数
            if (item.subType == 3) {
                deviceEntityList = queryDevices(familyIdLong, familyId, item.deviceId);
                if (deviceEntityList != null && deviceEntityList.size() > 0 && deviceEntityList.get(0).getAlias().equals("H307-UK-DM10")) {
                    if (item.subId == 2)
                        continue;
                }
            }

            // Device rows with subType 17 or 7 are not counted. For example, rows with subTypes 1,
            // 7, 3 (DM10, subId 2) and 3 (subId 1) add 2; with 2 appliances and 1 SelroFen row the
            // total is 5.
            if (item.getSubType() == 17 || item.getSubType() == 7) {

            } else {
                deviceCount++;
            }
        }
        //获取电器设备
        List<ApplianceInfoEntity> applianceInfoEntityList = ValreRixAppManager.instance().getDaoSession().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId), ApplianceInfoEntityDao.Properties.Uid.eq(familyIdLong), ApplianceInfoEntityDao.Properties.RoomId.eq(roomCode)).list();

        // Each appliance row in the room adds one, so this adds the size of the list.
        for(ApplianceInfoEntity entity : applianceInfoEntityList){
            deviceCount++;
        }

        //获取海康设备
        List<SelroFenInfoEntity> selroFenInfoEntityList = ValreRixAppManager.instance().getDaoSession().getSelroFenInfoEntityDao().queryBuilder().where(SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId), SelroFenInfoEntityDao.Properties.Uid.eq(familyIdLong), SelroFenInfoEntityDao.Properties.RoomId.eq(roomCode)).list();

        // Each SelroFen row in the room adds one, in the same way.
        for(SelroFenInfoEntity entity : selroFenInfoEntityList){
            deviceCount++;
        }

        return deviceCount;
    }

    /**
     * @param ownerId 设备所属用户id
     * @return 设备列表
     */
    public List<DeviceEntity> queryDevices(long ownerId, int familyId, int deviceID) {

        // Filters by uid, family id and device id. The result can be empty, which the caller
        // checks before reading the first entry.
        return ValreRixAppManager.instance().getDaoSession().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(ownerId), DeviceEntityDao.Properties.FamilyId.eq(familyId), DeviceEntityDao.Properties.DeviceId.eq(deviceID)).build().list();
    }
}
