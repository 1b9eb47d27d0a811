/*
 * Renders a list of operation-log records, one row per OperateLogsDetail, turning each record's
 * action type, operated-object type and status into a status line, a dot indicator and a room
 * line. onBindViewHolder drives everything: for control actions it first calls findDeviceDto to
 * load the matching local entity, then picks the wording through nested branches on action,
 * operate, modify and client type. The other query helpers read the same local DAOs and user
 * preferences (current uid and family) but are not called from the binding path. Records come from
 * the list handed to the constructor, so the caller must notify the adapter whenever that list
 * changes.
 */
package app.ui.adapter2;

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
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.http.response.OperateLogsDetail;
import com.valrerix.smarthome.ui.person.OperateRecordActivity;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class OperateRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OperateRecordActivity activity;
    /**
     * Shared with the caller rather than copied; getItemCount and onBindViewHolder index it
     * directly, so it must not be null.
     */
    public List<OperateLogsDetail> records;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public OperateRecordAdapter(OperateRecordActivity activity, List<OperateLogsDetail> records) {
        this.activity = activity;
        this.records = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the root's layout params are honoured.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_operate_record_layout, parent, false);
        return new OperateRecordHolder(view);
    }

    /**
     * Looks up the local entity behind a control record and wraps it in a DeviceInfoDto.
     * operateType selects the table: 1 devices, 2 scenes, 3 appliances, 4 groups; any other value
     * returns an empty DeviceInfoDto. Every query is limited to the current user's uid and to
     * floorId as family id. The parameters are positional: the caller passes family_id, device_id
     * and sub_id, so roomId carries the record's device id and deviceId carries its sub id.
     */
    public DeviceInfoDto findDeviceDto(int operateType, int floorId, int roomId, int deviceId) {
        if (operateType == 1) {
            // roomId is matched against the deviceId column and deviceId against subId, so a
            // record with device_id 12 and sub_id 2 finds the row with deviceId 12 and subId 2;
            // only the first match is used.
            List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                    DeviceInfoEntityDao.Properties.familyId.eq(floorId),
                    DeviceInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                    DeviceInfoEntityDao.Properties.subId.eq(deviceId),
                    DeviceInfoEntityDao.Properties.deviceId.eq(roomId)).list();
            if (deviceInfoEntities.size() > 0) {
                return new DeviceInfoDto(deviceInfoEntities.get(0));
            } else {
                // When nothing matches, a fresh entity is wrapped instead of returning null, so
                // the caller can read fields of the result without a null check; scenes,
                // appliances and groups below fall back the same way.
                return new DeviceInfoDto(new DeviceInfoEntity());
            }
        } else if (operateType == 2) {
            // For scenes the floorId argument (the family id) is compared against the familyId column.
            List<SceneInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().where(
                    SceneInfoEntityDao.Properties.familyId.eq(floorId),
                    SceneInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                    SceneInfoEntityDao.Properties.sceneId.eq(roomId)).list();
            if (deviceInfoEntities.size() > 0) {
                return new DeviceInfoDto(deviceInfoEntities.get(0));
            } else {
                return new DeviceInfoDto(new SceneInfoEntity());
            }
        } else if (operateType == 3) {
            // Appliances are matched on their id column against roomId, which holds the record's
            // device id.
            List<ApplianceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.familyId.eq(floorId),
                    ApplianceInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                    ApplianceInfoEntityDao.Properties.id.eq(roomId)).list();
            if (deviceInfoEntities.size() > 0) {
                return new DeviceInfoDto(deviceInfoEntities.get(0));
            } else {
                return new DeviceInfoDto(new ApplianceInfoEntity());
            }
        } else if (operateType == 4) {
            List<GroupInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder().where(
                    GroupInfoEntityDao.Properties.familyId.eq(floorId),
                    GroupInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                    GroupInfoEntityDao.Properties.groupId.eq(roomId)).list();
            if (deviceInfoEntities.size() > 0) {
                return new DeviceInfoDto(deviceInfoEntities.get(0));
            } else {
                return new DeviceInfoDto(new GroupInfoEntity());
            }
        }

        // Types 5 to 8 and any unknown value end here; onBindViewHolder only reads the result for
        // type 1.
        return new DeviceInfoDto();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates OperateRecordHolder; the view
        // type argument is ignored there.
        OperateRecordHolder holder = (OperateRecordHolder) viewHolder;
        OperateLogsDetail recordItem = records.get(i);
        // created_at is shown as the raw string carried by the record.
        holder.dateView.setText(recordItem.getCreated_at());
        holder.roomView.setText(recordItem.getFloor_name() + " " + recordItem.getRoom_name());
        holder.nameView.setText(recordItem.getName());
        // Reset for recycled holders. Only the appliance-control branch hides the dot again, and
        // its selected state stays as the previous row left it unless a branch below sets it.
        holder.redPointView.setVisibility(View.VISIBLE);

        /**
         "action_type" : 0, //操作类型 0 控制  1 添加 2修改 3删除 4 设置 5移除
         "operate_type": 1, //操作对象 1 设备 2场景 3 家电 4群组 5家庭 6 房间 7 楼层 8 网关
         */

        if (recordItem.getAction_type() == 0) {
            // Only control records trigger the local lookup, one DAO query per bind, with
            // arguments in the order family id, device id, sub id that findDeviceDto expects.
            DeviceInfoDto dto = findDeviceDto(recordItem.getOperate_type(), recordItem.getFamily_id(), recordItem.getDevice_id(), recordItem.getSub_id());

            if (recordItem.getOperate_type() == 1) {

                DeviceInfoEntity item = dto.deviceInfo;

                if (item.value != 0) {
                    int deviceStatus = item.status;
                }
                // status is the value stored in the log record, not the current state of the local
                // entity; the entity only supplies subType to choose the wording.
                int status = recordItem.getStatus();
                if (item.getSubType() == 4) {
                    // dimmer: the record status is the brightness percentage
                    if (status == 0) {
                        holder.redPointView.setSelected(false);
                        holder.statusView.setText("关闭");
                    } else {
                        holder.redPointView.setSelected(true);
                        // For example, status 60 on a sub type 4 device reads 亮度调到60% with the dot
                        // selected, while status 0 reads 关闭 with the dot cleared.
                        holder.statusView.setText("亮度调到" + status + "%");
                    }
                } else if (item.getSubType() == 3) {
                    holder.statusView.setText(status == 0 ? "关闭" : "打开");
                    holder.redPointView.setSelected(recordItem.getStatus() != 0);
                } else {
                    holder.statusView.setText(status == 0 ? "关闭" : "打开");
                    holder.redPointView.setSelected(recordItem.getStatus() != 0);
                }

            } else if (recordItem.getOperate_type() == 2) {

                // Scenes and groups follow the same rule: 0 reads 关闭, any non-zero value reads 打开
                // and selects the dot.
                holder.statusView.setText(recordItem.getStatus() == 0 ? "关闭" : "打开");
                holder.redPointView.setSelected(recordItem.getStatus() != 0);

            } else if (recordItem.getOperate_type() == 3) {
                holder.statusView.setText("操作了");
                // Hiding the dot here lasts only for this row, since every bind first makes it
                // visible again.
                holder.redPointView.setVisibility(View.GONE);
            } else if (recordItem.getOperate_type() == 4) {

                holder.statusView.setText(recordItem.getStatus() == 0 ? "关闭" : "打开");
                holder.redPointView.setSelected(recordItem.getStatus() != 0);
            }
        } else if (recordItem.getAction_type() == 1) {//添加
            if (recordItem.getOperate_type() == 1) {
                holder.statusView.setText("添加设备");
            } else if (recordItem.getOperate_type() == 2) {
                holder.statusView.setText("添加场景");
            } else if (recordItem.getOperate_type() == 3) {
                holder.statusView.setText("添加家电");
            } else if (recordItem.getOperate_type() == 4) {
                holder.statusView.setText("添加群组");
            } else if (recordItem.getOperate_type() == 5) {
                holder.statusView.setText("添加家庭");
            } else if (recordItem.getOperate_type() == 6) {
                holder.statusView.setText("添加房间");
            } else if (recordItem.getOperate_type() == 7) {
                holder.statusView.setText("添加楼层");
                // Floor records show only the floor name, replacing the floor-plus-room text set
                // at the top of the bind.
                holder.roomView.setText(recordItem.getFloor_name());
            } else if (recordItem.getOperate_type() == 8) {
                holder.statusView.setText("添加网关");
            }
        } else if (recordItem.getAction_type() == 2) {//修改
            // Modify records take their wording from modify_type rather than operate_type; a
            // modify_type above 3 leaves statusView with whatever text the holder showed before.
            if (recordItem.getModify_type() == 0) {
                holder.statusView.setText("修改");
            } else if (recordItem.getModify_type() == 1) {
                holder.statusView.setText("修改楼层");
                holder.roomView.setText(recordItem.getFloor_name());
            } else if (recordItem.getModify_type() == 2) {
                holder.statusView.setText("修改房间");
            } else if (recordItem.getModify_type() == 3) {
                holder.statusView.setText("修改名称");
                // A rename switches the room line to the floor name only when the renamed object
                // is a floor (operate type 7).
                if (recordItem.getOperate_type() == 7) {
                    holder.roomView.setText(recordItem.getFloor_name());
                }
            }
        } else if (recordItem.getAction_type() == 3) {//删除
            if (recordItem.getOperate_type() == 1) {//设备
                holder.statusView.setText("删除设备");
            } else if (recordItem.getOperate_type() == 2) {//场景
                holder.statusView.setText("删除场景");
            } else if (recordItem.getOperate_type() == 3) {//家电
                holder.statusView.setText("删除家电");
            } else if (recordItem.getOperate_type() == 4) {//群组
                holder.statusView.setText("删除群组");
            } else if (recordItem.getOperate_type() == 5) {//家庭
                holder.statusView.setText("删除家庭");
            } else if (recordItem.getOperate_type() == 6) {//房间
                holder.statusView.setText("删除房间");
            } else if (recordItem.getOperate_type() == 7) {//楼层
                holder.statusView.setText("删除楼层");
                holder.roomView.setText(recordItem.getFloor_name());
            } else if (recordItem.getOperate_type() == 8) {//网关
                holder.statusView.setText("删除网关");
            }
        } else if (recordItem.getAction_type() == 4) {//设置
            holder.statusView.setText("设置");
        } else if (recordItem.getAction_type() == 5) {//移除
            holder.statusView.setText("移除");
        }

        // Exactly one of the two layouts ends up visible after each bind: the local-control layout
        // for client_type 2, the actor's nick and phone for every other value.
        if (recordItem.getClient_type() == 2) {//本地APP
            holder.localCtrlLayout.setVisibility(View.VISIBLE);
            holder.peopleLayout.setVisibility(View.GONE);
        } else {
            holder.localCtrlLayout.setVisibility(View.GONE);
            holder.peopleLayout.setVisibility(View.VISIBLE);
            holder.nickView.setText(recordItem.getNick());
            // The mobile number is first cut to the part after a dash by Tools.getSuffixAfterDash,
            // then passed through Tools.maskString before display.
            String maskString = Tools.maskString(Tools.getSuffixAfterDash(recordItem.getMobile()));
            holder.phoneView.setText(maskString);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    @Override
    public long getItemId(int i) {
        // The adapter position doubles as the id, so ids follow positions rather than records.
        return i;
    }


    /**
     * Caches each row's child views once per inflation so binding does not repeat findViewById;
     * every field is looked up by id in the layout inflated by onCreateViewHolder.
     */
    public static class OperateRecordHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public ImageView iconView;
        public TextView nameView;
        public TextView roomView;
        public ImageView statusIcon;
        public TextView statusView;
        public View redPointView;
        public TextView nickView, phoneView;
        public LinearLayout peopleLayout;
        public LinearLayout localCtrlLayout;

        public OperateRecordHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date_tv);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            roomView = itemView.findViewById(R.id.room_tv);
            statusIcon = itemView.findViewById(R.id.status_iv);
            statusView = itemView.findViewById(R.id.status_tv);
            nickView = itemView.findViewById(R.id.nick_tv);
            phoneView = itemView.findViewById(R.id.phone_tv);
            redPointView = itemView.findViewById(R.id.version_red_point_view);
            peopleLayout = itemView.findViewById(R.id.people_ll);
            localCtrlLayout = itemView.findViewById(R.id.local_ctrl_ll);
        }
    }

    /**
     * Returns the single device row for the given user, family, device id and sub id; greenDAO's
     * unique() yields null when none matches and throws when more than one does.
     */
    public DeviceInfoEntity queryDevice(long uid, int familyId, int deviceId, int deviceSubId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                DeviceInfoEntityDao.Properties.subId.eq(deviceSubId)).unique();
    }

    /**
     * 查询指定设备
     */
    public DeviceInfoEntity queryCurrentDevice(int deviceId, int deviceSubId) {
        // uid and familyId are boxed values; passing them to queryDevice unboxes them, so a null
        // from UserPrefs would throw NullPointerException.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDevice(uid, familyId, deviceId, deviceSubId);
    }

    /**
     * Writes floor name and room name into roomView, e.g. floor "F1" and room "Kitchen" give "F1
     * Kitchen", with typeId 0 standing for the default floor and room. typeId is looked up as the
     * room through the presenter, and that room's roomNo is then passed as the floor key.
     */
    public void setRoomText(TextView roomView, long uid, int familyId, int typeId) {

        if (typeId == 0) {//默认楼层
            roomView.setText("默认楼层  默认房间");
            return;
        }
        SortRoomInfoEntity item = ValreRixAppManager.instance().getPresenter().getSortRoom(uid, familyId, typeId);
        // If the room or its floor is missing, the method returns without touching roomView, which
        // keeps its previous text.
        if (item == null)
            return;
        SortFloorInfoEntity floor = ValreRixAppManager.instance().getPresenter().getSortFloor(uid, familyId, item.getRoomNo());
        if (floor == null)
            return;
        roomView.setText(floor.getName() + " " + item.getName());
    }


    /**
     * 查询房间
     */
    public SortRoomInfoEntity queryRoom(long uid, int familyId, int roomId) {
        // Unlike queryDevice, duplicate rows do not throw: the whole list is fetched and its first
        // row returned, or null when the list is empty.
        List<SortRoomInfoEntity> results = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.uid.eq(uid),
                SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).list();
        return results.isEmpty() ? null : results.get(0);
    }
}
