/*
 * Draws security alarm entries as swipeable rows. Each row shows an icon picked by the alarm's
 * location, a floor and room label, the message, a description chosen by level, the formatted
 * time, and an unread marker driven by severity. Binding runs local database queries on the
 * calling thread for every row: it looks up device or appliance rows, and room and floor names
 * through the presenter, using the uid and family id from UserPrefs. The delete button and the
 * unread marker pass the row's current position to the listeners set by setDeleteListener and
 * setNotReadListener. setAlarms replaces the whole list and redraws every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.dto.DeviceAlarmInfoDto;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.SwipeMenuLayout;
import com.valrerix.smarthome.utils.AlarmUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import java.util.List;

/*********************************************
 * 安防报警
 *
 ********************************************/
public class SecurityAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<DeviceAlarmInfoDto> alarms;
    public OnDeleteClickListener deleteListener;
    public OnNotReadClickListener notReadListener;

    public SecurityAlarmAdapter(Context context, List<DeviceAlarmInfoDto> alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it names a slot in the list rather than a particular
        // alarm.
        return position;
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        AlarmViewHolder viewHolder = (AlarmViewHolder) holder;
        DeviceAlarmInfoDto data = alarms.get(i);
        // The level picks the description text below, and the area id picks the icon category and
        // the access-control branch.
        int type = data.getLevel();
        int alarmArea = data.getAreaId();

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        // Arguments are passed by position: the alarm's deviceId goes into the parameter named
        // type and its category into the one named id. getDeviceInfo calls equals on the location,
        // so the location must be non-null.
        DeviceInfoDto deviceInfoDto = getDeviceInfo(data.getLocation(), data.getDeviceId(), data.getCategory(), data.getRoomId());

        // For "appliance" and "device", getDeviceInfo wraps either the first match or a new empty
        // entity, so the matching info field is filled in even when no row matched. Any other
        // location falls back to a tint icon for the area.
        if ("appliance".equals(data.getLocation())) {
            Tools.setApplianceIcon(viewHolder.iconView, alarmArea, deviceInfoDto.applianceInfo.getIconId(), 0);
        } else if ("device".equals(data.getLocation())) {
            Tools.setLightIcon(viewHolder.iconView, data.getAreaId(), deviceInfoDto.deviceInfo.getIconId(), deviceInfoDto.deviceInfo.getAuxLevel(), 0);
        } else {
            viewHolder.iconView.setImageResource(DeviceSubType.getTintIcon(alarmArea));
        }

        setRoomText(viewHolder.roomView, uid, familyId, data.getSort());

        // For levels 5 and 9, a non-zero status is used as a leak id and matched together with
        // family and user; unique() expects at most one matching row.
        if (type == 5 || type == 9) {
            if (data.status != 0) {
                LeakagePointEntity pointEntity = ValreRixAppManager.instance().getAppComponent().getLeakagePointEntityDao().queryBuilder()
                        .where(LeakagePointEntityDao.Properties.leakId.eq(data.status),
                                LeakagePointEntityDao.Properties.familyId.eq(familyId),
                                LeakagePointEntityDao.Properties.uid.eq(uid)).unique();

            }
        }

        // Severity 0 marks the alarm as unread: the marker is shown and the name is bold
        // sans-serif. Both branches set the color, size and typeface, because a recycled holder
        // would otherwise keep the previous row's style.
        if (data.getSeverity() == 0) {
            viewHolder.notReadView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            viewHolder.nameView.setTextSize(15f);
            Typeface type2 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            viewHolder.nameView.setTypeface(type2);
        } else {
            viewHolder.notReadView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            viewHolder.nameView.setTextSize(15f);
            Typeface type2 = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            viewHolder.nameView.setTypeface(type2);
        }

        //告警名称
        viewHolder.nameView.setText(data.getMessage());

        //内容
        //燃气泄露 天然气 2
        if (type == 2) {
            // Only the listed levels set the text. A level with no branch here, and none in the
            // area-19 block, leaves descView with whatever text the holder had before.
            viewHolder.descView.setText("有燃气泄露");
        } else if (type == 1) {
            viewHolder.descView.setText("有陌生人来访");
        } else if (type == 3) {
            viewHolder.descView.setText("发生火灾");
        } else if (type == 4) {
            viewHolder.descView.setText("发生紧急求救");
        } else if (type == 5) {
            viewHolder.descView.setText("检测到有漏水");
        } else if (type == 6) {
            viewHolder.descView.setText("门窗打开了");
        } else if (type == 7) {
            viewHolder.descView.setText("门窗关闭了");
        } else if (type == 8) {
            DeviceSubType.getTintIcon(alarmArea);
            viewHolder.descView.setText("电池电量过低");
        } else if (type == 9) {
            viewHolder.descView.setText("水管爆裂");

        } else if (type == 24) {
            viewHolder.descView.setText("响铃");

        } else if (type == 26) {
            viewHolder.descView.setText("有人跌倒了");

        } else if (type == 27) {
            // Level 27 shows the alarm's device name instead of fixed text.
            viewHolder.descView.setText(data.deviceName);

        }

        // Runs after the level chain, so for area 19 it overrides the description for levels 16 to
        // 24. For example, area 19 with level 18 ends as "布防". Level 24 sets "响铃" in both blocks.
        if (data.areaId == 19) {
            if (type == 16) {
                viewHolder.descView.setText("系统锁定");
            } else if (type == 17) {
                viewHolder.descView.setText("系统被重置");
            } else if (type == 18) {
                viewHolder.descView.setText("布防");
            } else if (type == 19) {
                viewHolder.descView.setText("撤防");
            } else if (type == 20) {
                viewHolder.descView.setText("被胁迫报警");
            } else if (type == 21) {
                viewHolder.descView.setText("未关闭");
            } else if (type == 22) {
                viewHolder.descView.setText("关锁");
            } else if (type == 24) {
                viewHolder.descView.setText("响铃");
            } else if (type == 23) {
                viewHolder.descView.setText("假锁");
            }
        }

        //时间
        viewHolder.dateView.setText(AlarmUtils.formatDateTime(data.getTime()));

        // Each bind replaces the previous listener on this view. The swipe menu closes before the
        // callback, so it closes even with no listener, and the position is read at click time.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.swipeLayout.smoothClose();
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        //未读
        viewHolder.notReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports only the position. The listener must then update the item and refresh
                // the row for the marker to hide.
                if (notReadListener != null) {
                    notReadListener.onNotReadClick(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only so that the layout parameters resolve.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hy_item_security_alarm_layout, viewGroup, false);
        return new AlarmViewHolder(view);
    }

    public static class AlarmViewHolder extends RecyclerView.ViewHolder {

        /**
         * The swipe layout wraps the content and the hidden delete button; the delete click closes
         * it through smoothClose.
         */
        public SwipeMenuLayout swipeLayout;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public LinearLayout deviceNameLayout;
        public TextView nameView;
        public TextView descView;
        public TextView roomView;
        public TextView dateView;
        public TextView deleteButton;
        public TextView notReadView;

        public AlarmViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            contentLayout = itemView.findViewById(R.id.content);

            iconView = itemView.findViewById(R.id.icon_iv);
            deviceNameLayout = itemView.findViewById(R.id.device_name_ll);
            nameView = itemView.findViewById(R.id.name_tv);
            roomView = itemView.findViewById(R.id.room_tv);
            descView = itemView.findViewById(R.id.desc_tv);
            dateView = itemView.findViewById(R.id.date_tv);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            notReadView = itemView.findViewById(R.id.not_read_tv);
        }
    }

    /**
     * 设置删除按钮监听
     */
    public void setDeleteListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(AlarmViewHolder viewHolder, int position);
    }

    /**
     * 设置未读按钮监听
     */
    public void setNotReadListener(OnNotReadClickListener listener) {
        this.notReadListener = listener;
    }

    public interface OnNotReadClickListener {
        void onNotReadClick(int position);
    }

    public void setAlarms(List<DeviceAlarmInfoDto> infoDtos) {
        // notifyDataSetChanged rebinds every visible row, which runs the database lookups above
        // again for each one.
        alarms = infoDtos;
        notifyDataSetChanged();
    }

    /**
     * Returns the first matching row wrapped in a DeviceInfoDto. "device" matches deviceId,
     * roomId, the current uid and category; "appliance" matches familyId, the current uid and id.
     * When nothing matches, the DTO wraps a new empty entity, and any other location gets a
     * no-argument DTO.
     */
    public DeviceInfoDto getDeviceInfo(String location, int type, int id, int roomId) {
        if (location.equals("device")) {
            List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.deviceId.eq(type), DeviceInfoEntityDao.Properties.roomId.eq(roomId), DeviceInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()), DeviceInfoEntityDao.Properties.category.eq(id))
                    .list();
            if (deviceInfoEntities.size() > 0) {
                return new DeviceInfoDto(deviceInfoEntities.get(0));
            } else {
                return new DeviceInfoDto(new DeviceInfoEntity());
            }
        } else if (location.equals("appliance")) {
            List<ApplianceInfoEntity> infoEntityList = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.familyId.eq(type),
                    ApplianceInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                    ApplianceInfoEntityDao.Properties.id.eq(id))
                    .list();

            if (infoEntityList.size() > 0) {
                return new DeviceInfoDto(infoEntityList.get(0));
            } else {
                return new DeviceInfoDto(new ApplianceInfoEntity());
            }
        } else {
            return new DeviceInfoDto();
        }

    }

    public void setRoomText(TextView textView, long uid, int familyId, int sort) {
        // Sort 0 means no room was assigned, so fixed default floor and room labels are shown
        // without a lookup.
        if (sort == 0) {
            textView.setText("默认楼层" + "  " + "默认房间");
        } else {
            // The room is found from the sort value, and its room number then finds the floor. If
            // either lookup returns null, the method returns early and leaves the view's earlier
            // text, which may be a recycled row's label.
            SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(uid, familyId, sort);
            if (roomInfo == null) return;
            SortFloorInfoEntity floorinfo = ValreRixAppManager.instance().getPresenter().getSortFloorInfo(uid, familyId, roomInfo.getRoomNo());
            if (floorinfo == null) return;
            textView.setText(floorinfo.getName() + " " + roomInfo.getName());
        }
    }
}
