/*
 * Shows scenes in groups on top of GroupedRecyclerViewAdapter, which asks getGroupCount,
 * getChildrenCount and getChildViewType for the layout and then calls the bind methods. A scene
 * row shows an icon, a name and a floor/room line, plus one control: a disabled label, a switch
 * button or an execute button. Which control appears depends on editMode, the scene's disabled
 * flag and whether the local database holds status-0 actions or conditions for the scene. Taps,
 * long presses and add-item taps go to listener fields that are set through setters, and each
 * listener is called only when it is non-null. setEditMode changes both the child count of the
 * first group and the visibility of the controls, so it rebinds every row.
 */
package app.device.list;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.SceneOpenCloseButton;
import com.valrerix.smarthome.utils.ToastUtil;
import com.valrerix.smarthome.utils.Tools;

import app.event.ApplianceEntityHolder;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.scene.SceneGroup;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grouped scene list. Group 0 shows no header, and while edit mode is off group 0 gets one
 * slot more than it has scenes. That slot is the add item.
 */
public class SceneSelectAdapter extends GroupedRecyclerViewAdapter {

    public Animation animation;
    /**
     * Replaced by the constructor argument. Each SceneGroup supplies the header name and the scene
     * list for its group.
     */
    public List<SceneGroup> groups = new ArrayList<>();
    /**
     * View types returned by getChildViewType. getChildLayoutId maps them to the scene row layout
     * and the add item layout.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADD = 1;
    public ItemLongClickListener longPressListener;
    public ItemActionListener itemListener;
    public ItemActionListener addListener;
    public ItemActionListener toggleListener;
    public ItemActionListener moreListener;
    public ItemActionListener executeListener;
    public ItemSwitchListener selectListener;
    /**
     * Set from the constructor's noAddScene. When true, the add slot is still counted as a child
     * but is collapsed with GONE.
     */
    public boolean hideAll;
    /**
     * Set through setEditMode. Edit mode removes the add slot from the first group and hides all
     * scene controls.
     */
    public boolean editMode;

    @Override
    public boolean hasHeader(int groupPosition) {
        if (groupPosition == 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_ctrl_panel_select_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    /**
     * Delegates to getChildLayoutId, so any view type other than TYPE_ADD inflates the scene row
     * layout.
     */
    @Override
    public int getChildLayout(int viewType) {
        return getChildLayoutId(viewType);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Only groups after the first reach this method, because hasHeader returns false for group
        // 0.
        SceneGroup sceneGroup = groups.get(groupPosition);
        holder.setText(R.id.header_tv, sceneGroup.getName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // The add slot exists only in the first group, after its last scene. Hiding it with GONE
        // while hideAll or editMode is set collapses it without changing the child count.
        if (getChildViewType(groupPosition, childPosition) == TYPE_ADD) {
            if (!hideAll && !editMode) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            ImageView iv = (ImageView) holder.get(R.id.add_iv);
            // Only the add icon takes taps; the rest of the add row does nothing.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onItemAction(SceneSelectAdapter.this, holder, groupPosition, childPosition);
                    }
                }
            });
        } else {
            // childPosition can index the scene list directly here, because the add slot is the
            // only index past the last scene and it never reaches this branch.
            final SceneInfoEntity entity = groups.get(groupPosition).getScenes().get(childPosition);
            LinearLayout rootLl = (LinearLayout) holder.get(R.id.root_ll);
            ImageView icon = (ImageView) holder.get(R.id.icon_iv);
            TextView name = (TextView) holder.get(R.id.scene_name_tv);
            TextView desc = (TextView) holder.get(R.id.room_name_tv);
            final SceneOpenCloseButton loading = (SceneOpenCloseButton) holder.get(R.id.loading_ll);
            TextView execute = (TextView) holder.get(R.id.execute_tv);
            final LinearLayout exLayout = (LinearLayout) holder.get(R.id.execute_ll);
            TextView disabledTv = (TextView) holder.get(R.id.disable_tv);
            ImageView iv = (ImageView) holder.get(R.id.more_iv);
            LinearLayout moreLayout = (LinearLayout) holder.get(R.id.more_ll);
            // Edit mode hides all three controls. Otherwise a disabled value of 1 shows only the
            // label. An enabled scene shows the switch when hasActions finds rows and the execute
            // text when it finds none. For example, an enabled scene with one status-0 condition
            // row gets the switch. hasActions runs two database queries on every bind.
            if (editMode) {
                loading.setVisibility(View.GONE);
                execute.setVisibility(View.GONE);
                disabledTv.setVisibility(View.GONE);
            } else {
                if (entity.getDisabled() == 1) {
                    disabledTv.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    execute.setVisibility(View.GONE);
                } else {
                    if (hasActions(entity)) {
                        disabledTv.setVisibility(View.GONE);
                        execute.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                    } else {
                        disabledTv.setVisibility(View.GONE);
                        execute.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }
                }
            }

            Tools.setSceneIconByState(icon, 2, entity.getIcon(), entity.getIconColor(), 1);
            name.setText(entity.getName());
            long userId = entity.getUid();
            int familyId = entity.getFamilyId();
            int roomId = entity.getRoomId();
            // Fills the floor/room line from the scene's own uid, family id and room id.
            bindRoomName(desc, userId, familyId, roomId);
            int scenePattern = entity.scenePattern;
            // Pattern 0 is passed to the switch as true. stopAnimation clears any animation that a
            // tap started while this holder showed an earlier binding.
            boolean flag = scenePattern == 0;
            loading.setStatus(mContext, flag);
            loading.stopAnimation();
            // The animation starts only for scenes whose disabled flag is not 1, but the listener
            // is called for disabled scenes as well. Nothing happens when toggleListener is null.
            loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggleListener != null) {
                        if (entity.disabled != 1) {
                            loading.startAnimation();
                        }
                        toggleListener.onItemAction(SceneSelectAdapter.this, holder, groupPosition, childPosition);
                    }
                }
            });

            // Taps on the more area go to moreListener with the group and child indexes.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        moreListener.onItemAction(SceneSelectAdapter.this, holder, groupPosition, childPosition);
                    }
                }
            });

            // The execute layout starts hidden on every bind and is shown only when an execute tap
            // passes both checks below.
            exLayout.setVisibility(View.GONE);
            execute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (executeListener != null) {
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                        deviceInfoDto.withSceneInfo(entity);
                        // The time window check below applies only to pattern 0 scenes; scenes
                        // with any other pattern skip it.
                        boolean scenePattern = (entity.scenePattern == 0);
                        // The disabled check comes first, so a disabled scene gets only the
                        // disabled toast and never reaches the time check.
                        if (entity.disabled == 1) {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hy_scene_disabled));
                            // The holder built from the scene is posted on the default EventBus
                            // only when getEntityOf returns one. The method then returns without
                            // calling executeListener.
                            ApplianceEntityHolder applianceEntityHolder = deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (applianceEntityHolder != null) {
                                EventBus.getDefault().post(applianceEntityHolder);
                            }
                            return;
                        }

                        /* 场景不在时间段内 */
                        if (!DeviceUtils.isSceneActiveNow(entity) && scenePattern) {
                            ToastUtil.showToast(mContext, mContext.getResources()
                                    .getString(R.string.hy_scene_not_valid_time));
                            ApplianceEntityHolder applianceEntityHolder = deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (applianceEntityHolder != null) {
                                EventBus.getDefault().post(applianceEntityHolder);
                            }
                            return;
                        }
                        // The execute layout becomes visible before executeListener runs, so the
                        // listener sees it already shown.
                        exLayout.setVisibility(View.VISIBLE);
                        executeListener.onItemAction(SceneSelectAdapter.this, holder, groupPosition, childPosition);
                    }
                }
            });

            // Long presses are taken on the root layout rather than the whole item view.
            rootLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onItemLongClick(SceneSelectAdapter.this, holder, groupPosition, childPosition);
                    }

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the scene list of this group; groupPosition must be a valid group index.
        ArrayList<SceneInfoEntity> sceneInfo = groups.get(groupPosition).getScenes();
        // Only the first group gets the extra slot, and only outside edit mode. A first group with
        // 3 scenes gives 3 children in edit mode and 4 otherwise.
        if (editMode || groupPosition != 0) {
            return sceneInfo.size();
        }
        return sceneInfo.size() + 1;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Later groups have no extra slot, so every one of their children is TYPE_NORMAL.
        ArrayList<SceneInfoEntity> sceneInfo = groups.get(groupPosition).getScenes();
        // the slot after the last scene of the first group holds the add item
        if (groupPosition == 0 && childPosition == sceneInfo.size()) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    public void setLongPressListener(ItemLongClickListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    /**
     * The groups field takes the caller's list reference in place of its initial empty list.
     * Passing null makes getGroupCount fail.
     */
    public SceneSelectAdapter(Context context, List<SceneGroup> groups, boolean noAddScene) {
        super(context);
        this.groups = groups;
        this.hideAll = noAddScene;
    }

    public void setAddListener(ItemActionListener itemListener) {
        this.addListener = itemListener;
    }

    public void setToggleListener(ItemActionListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setMoreListener(ItemActionListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setExecuteListener(ItemActionListener executeListener) {
        this.executeListener = executeListener;
    }

    /**
     * Reads the enabled flag of the group at index; index must be within groups.
     */
    public boolean isGroupEnabled(int index) {
        return groups.get(index).isEnabled();
    }

    public void setSelectListener(ItemSwitchListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A switch callback that can throw CloneNotSupportedException; it is stored through
     * setSelectListener.
     */
    public interface ItemSwitchListener {
        void onItemSwitch(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, boolean isChecked, int groupPosition, int position) throws CloneNotSupportedException;
    }

    public interface ItemActionListener {
        void onItemAction(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int position);
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int position);
    }



    /**
     * Holds typed references to the scene row views, using the same ids that onBindChildViewHolder
     * reads through BaseViewHolder.get.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLl;
        public ImageView iconView;
        public TextView sceneNameView;
        public TextView roomNameView;
        public SceneOpenCloseButton switchButton;
        public TextView executeView;
        public TextView disableView;
        public ImageView moreIcon;
        public LinearLayout moreLayout;
        public LinearLayout executeLayout;

        public SceneViewHolder(View view) {
            super(view);
            rootLl = (LinearLayout)view.findViewById(R.id.root_ll);
            iconView = (ImageView)view.findViewById(R.id.icon_iv);
            sceneNameView = (TextView)view.findViewById(R.id.scene_name_tv);
            roomNameView = (TextView)view.findViewById(R.id.room_name_tv);
            switchButton = (SceneOpenCloseButton) view.findViewById(R.id.loading_ll);
            executeView = (TextView)view.findViewById(R.id.execute_tv);
            executeLayout = (LinearLayout)view.findViewById(R.id.execute_ll);
            disableView = (TextView)view.findViewById(R.id.disable_tv);
            moreIcon = (ImageView)view.findViewById(R.id.more_iv);
            moreLayout = (LinearLayout)view.findViewById(R.id.more_ll);
        }
    }

    /**
     * The first group's child count changes by one when this flag flips, so a full
     * notifyDataSetChanged is used instead of item-level updates.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative position or a null groups list. Any other index is passed
     * straight to the list lookups, so the add slot index of the first group (equal to its scene
     * count) throws IndexOutOfBoundsException.
     */
    public SceneInfoEntity getScene (int groupPosition,int position) {
        if (position >= 0 && this.groups != null) {
            return this.groups.get(groupPosition).getScenes().get(position);
        }
        return null;
    }

    /**
     * Holds the add icon for an add item row. It is an inner class, so each instance keeps a
     * reference to its adapter.
     */
    public  class AddViewHolder  extends  RecyclerView.ViewHolder{
        public ImageView addIcon;
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.add_iv);
        }
    }
    /**
     * default shares the TYPE_NORMAL case, so any unknown view type falls back to the scene row
     * layout.
     */
    public int getChildLayoutId(int viewType) {
        int res = 0;
        switch (viewType) {
            case TYPE_NORMAL:
            default:
                res = R.layout.hy_item_control_scene_list_layout1;
                break;
            case TYPE_ADD:
                res = R.layout.hy_item_control_scene_list_add_layout1;
                break;
        }
        return res;
    }

    /**
     * Room id 0 gets the fixed default floor/room text. If the room or its floor is not found, the
     * TextView is left empty.
     */
    public void bindRoomName(TextView roomName, long userId,int familyId,  int roomId) {

        if (roomId == 0) {
            roomName.setText("默认楼层  默认房间");
            return;
        }
        // The text is cleared first, so a recycled view does not keep an earlier scene's room when
        // either lookup below returns null.
        roomName.setText("");
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().getRoomInfo(userId,familyId,roomId);
        if (roomInfoEntity == null) {
            return;
        }
        // The floor is looked up by the room's floor id within the same user and family.
        SortFloorInfoEntity floorInfoEntity = ValreRixAppManager.instance().getPresenter().getFloorInfo(userId,familyId,roomInfoEntity.getFloorId());
        if (floorInfoEntity == null) {
            return;
        }
        String floorName = floorInfoEntity.getName();
        String roomName1 = roomInfoEntity.getName();
        // Floor name, a space, then room name. For example, floor "1F" and room "Kitchen" give "1F
        // Kitchen".
        roomName.setText(floorName + " " + roomName1);
    }

    /**
     * Matches rows on family id, uid and room id at once. greenDAO's unique() returns null when no
     * row matches.
     */
    public SortRoomInfoEntity queryRoom(long userId,int familyId,int roomId) {
        return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(userId),
                        SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).unique();
    }


    /**
     * Returns true when the scene has at least one action or at least one condition with status 0.
     * For example, 0 actions and 2 conditions give true. The family and user come from UserPrefs,
     * not from the scene entity, so only the current user's rows are counted.
     */
    public boolean hasActions(SceneInfoEntity sceneEntity) {
        List<SceneActionEntity> actions =ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder()
                .where(SceneActionEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()),
                        SceneActionEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()), SceneActionEntityDao.Properties.sceneId.eq(sceneEntity.getSceneId()), SceneActionEntityDao.Properties.status.eq(0)).list();
        List<SceneCondEntity> sceneCondEntities = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().queryBuilder()
                .where(SceneCondEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()),
                        SceneCondEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                        SceneCondEntityDao.Properties.sceneId.eq(sceneEntity.getSceneId()),
                        SceneCondEntityDao.Properties.status.eq(0)).list();
        return (actions.size() != 0 || sceneCondEntities.size() != 0);

    }
}
