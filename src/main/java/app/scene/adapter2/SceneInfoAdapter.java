/*
 * Renders a flat list of scenes, each row showing a name, icon, room, repeat days, time range and
 * an enable switch. Switch toggles, row taps and delete taps are forwarded to listeners set by the
 * caller. onBindViewHolder fills every view on each bind and attaches fresh listeners that read
 * the holder's adapter position when they fire. The editMode flag is shared by all rows;
 * setEditMode flips it and rebinds everything, hiding switches and showing check icons. Room text
 * comes from the presenter through bindRoomText, which resolves a room and then its floor.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.utils.Tools;

import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so rows read the caller's list, not
     * a copy.
     */
    public List<SceneInfoEntity> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public OnItemSwipeListener checkedListener;
    public OnItemClickListener deleteListener;

    /**
     * Read on every bind; change it only through setEditMode so the list is redrawn.
     */
    public boolean editMode;

    public Activity activity;


    public SceneInfoAdapter(Activity mContext, List<SceneInfoEntity> items) {
        this.activity = mContext;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SceneInfoEntity model = getItem(position);

        SceneInfoViewHolder sceneInfoViewHolder = (SceneInfoViewHolder) holder;

        // getSceneType() and getStatus() are passed on as the familyId and roomId arguments of
        // bindRoomText.
        long sid = model.getEntityId();
        int type = model.getSceneType();
        int roomId = model.getStatus();

        bindRoomText(sceneInfoViewHolder.roomNameText, sid, type, roomId);

        final int ruleCount = model.ruleCount;

        sceneInfoViewHolder.sceneNameText.setText(model.getName());

        Tools.setSceneIconByState(sceneInfoViewHolder.iconView, 2, model.getCategory(), model.getIconId(), 1);

        // A null or whitespace-only rule shows the every-day text; otherwise the rule is trimmed
        // before it goes to formatRepeatDays.
        String rule = model.getRule();
        if (null == rule || TextUtils.isEmpty(rule.trim())) {
            sceneInfoViewHolder.periodText.setText(R.string.hy_every_day);
        } else {
            String str = DeviceUtils.formatWeekdaysSundayZero(activity, rule.trim());
            sceneInfoViewHolder.periodText.setText(str);
        }
        String des = model.getDescription();

        // An empty description means no time range and is shown as the all-day text.
        if (null == des || TextUtils.isEmpty(des)) {
            sceneInfoViewHolder.endTimeText.setText(R.string.hy_all_day);
        } else {
            String timeRangeStr = DeviceUtils.formatTimeRange(activity, model.getDescription());
            sceneInfoViewHolder.endTimeText.setText(timeRangeStr);
        }


        // A roomId of 1 marks the scene as disabled, and the disable label replaces the switch.
        if (model.getRoomId() == 1) {
            sceneInfoViewHolder.disableText.setVisibility(View.VISIBLE);
            sceneInfoViewHolder.switchBtn.setVisibility(View.GONE);
        } else {
            sceneInfoViewHolder.disableText.setVisibility(View.GONE);
            sceneInfoViewHolder.switchBtn.setVisibility(View.VISIBLE);
        }

        //如果设置状态显示为关闭，则界面显示关闭状态

        boolean checked = (model.ruleCount == 0) ? false : true;
        // The switch is on whenever ruleCount is non-zero, so 0 gives off and 2 gives on. The
        // state is applied before this bind's listener is attached below, so that listener only
        // sees changes made after binding.
        sceneInfoViewHolder.switchBtn.setCheckedImmediatelyNoEvent(checked);

        // Runs after the disabled check so edit mode always wins: both the label and the switch
        // are hidden and the check icon is shown.
        if (editMode) {
            sceneInfoViewHolder.disableText.setVisibility(View.GONE);
            sceneInfoViewHolder.switchBtn.setVisibility(View.GONE);
            SceneInfoAdapter.SceneInfoViewHolder.getCheckIcon(sceneInfoViewHolder).setVisibility(View.VISIBLE);
        } else {
            SceneInfoAdapter.SceneInfoViewHolder.getCheckIcon(sceneInfoViewHolder).setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind because rows are recycled. Each one reads
        // holder.getAdapterPosition() when the event fires, so the reported position follows later
        // inserts and removals and is RecyclerView.NO_POSITION while the row is being removed.
        sceneInfoViewHolder.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (null != checkedListener) {
                    // onItemSwipe may throw CloneNotSupportedException; the exception is only
                    // logged, and the switch keeps its new state.
                    try {
                        checkedListener.onItemSwipe(SceneInfoAdapter.this, holder, isChecked, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        sceneInfoViewHolder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(SceneInfoAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        sceneInfoViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener) {
                    deleteListener.onItemClick(SceneInfoAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new
                SceneInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_list_layout, parent, false));
    }


    public static class SceneInfoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemContent;
        public ImageView iconView;
        public TextView deleteText;
        public TextView sceneNameText;
        public TextView periodText;
        public TextView roomNameText;
        public LoadingSwitchBottom switchBtn;
        public TextView endTimeText;
        public TextView disableText;
        public ImageView checkIcon;

        public SceneInfoViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.item_content);
            iconView = itemView.findViewById(R.id.icon_iv);
            sceneNameText = itemView.findViewById(R.id.scene_name_tv);
            roomNameText = itemView.findViewById(R.id.room_name_tv);
            disableText = itemView.findViewById(R.id.disable_tv);
            switchBtn = itemView.findViewById(R.id.switch_btn);
            endTimeText = itemView.findViewById(R.id.end_time_tv);
            periodText = itemView.findViewById(R.id.period_tv);
            deleteText = itemView.findViewById(R.id.tv_del);
            checkIcon = itemView.findViewById(R.id.check_iv);
        }

        public static ImageView getCheckIcon(SceneInfoViewHolder holder) {
            return holder.checkIcon;
        }

    }


    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<SceneInfoEntity> items) {
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCheckedListener(OnItemSwipeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public SceneInfoEntity getItem(int position) {
        return items.get(position);
    }

    /**
     * Redraws every row so the edit-mode visibility rules in onBindViewHolder take effect.
     */
    public void setEditMode(boolean b) {
        this.editMode = b;
        notifyDataSetChanged();

    }

    /**
     * A roomId of 0 shows the fixed default floor and room text. Otherwise the presenter resolves
     * the room, then the floor by that room's roomNo, and the text becomes the floor name, a space
     * and the room name. If either lookup returns null, the text is left empty.
     */
    public void bindRoomText(TextView tv, long id, int familyId, int roomId) {

        // roomId 0 stands for the default floor and room
        if (roomId == 0) {
            tv.setText("默认楼层  默认房间");
        } else {

            tv.setText("");
            SortRoomInfoEntity sortRoomInfoEntity =
                    ValreRixAppManager.instance().getPresenter().getRoomInfo(id, familyId, roomId);
            if (sortRoomInfoEntity == null) return;

            SortFloorInfoEntity sortFloorInfoEntity =
                    ValreRixAppManager.instance().getPresenter().getFloorInfo(id, familyId, sortRoomInfoEntity.getRoomNo());

            if (sortFloorInfoEntity == null) return;
            tv.setText(sortFloorInfoEntity.getName() + " " + sortRoomInfoEntity.getName());
        }


    }


    /**
     * Looks up one room by familyId, uid and roomId through greenDAO; unique() gives null when
     * none match and throws if several do.
     */
    public SortRoomInfoEntity findRoom(long uid, int familyId, int roomId) {

        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.roomId.eq(roomId)
                )
                .unique();
        if (null != sortRoomInfoEntity) {
            return sortRoomInfoEntity;

        } else {
            return null;
        }
    }


}
