/*
 * Shows scenes in a RecyclerView followed by one extra "add" row, and forwards per-row button
 * presses to listeners that callers register through setters. In normal mode the item count is
 * scenes.size() + 1 and the last position becomes the add row. In edit mode the count equals
 * scenes.size(), so the add row is never created and each scene row hides its action buttons.
 * Binding a scene row queries the app model for the room and floor names and the DAOs for active
 * actions and conditions, so each bind touches storage. setEditMode redraws the list itself;
 * setScenes does not.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import list.listener.OnItemClickListener;
import list.listener.OnItemLongClickListener;
import list.listener.OnItemSwipeListener;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a scene row; TYPE_ADD marks the trailing add row.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;

    public OnItemLongClickListener longClickListener;
    public OnItemSwipeListener itemListener;
    public OnItemClickListener addListener;
    public OnItemClickListener toggleListener;
    public OnItemClickListener moreListener;
    public OnItemClickListener executeListener;

    public List<SceneInfoEntity> scenes = new ArrayList<>();
    public Activity activity;
    /**
     * Hides the per-row buttons and drops the add row from the count. Change it through
     * setEditMode so the list is redrawn.
     */
    public boolean editMode;
    public boolean hideAddButton;

    /**
     * Loaded once per adapter and given a linear interpolator so the rotation keeps a constant
     * speed.
     */
    public Animation rotateAnimation;

    public SceneListAdapter(Activity activity, List<SceneInfoEntity> scenes, boolean hideAddButton){
        this.activity = activity;
        this.scenes = scenes;
        this.hideAddButton = hideAddButton;
        this.rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.hy_anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }


    @Override
    public int getItemCount() {
        // With 4 scenes, normal mode gives 5 rows with the add row at position 4, and edit mode
        // gives 4 rows.
        if(editMode){
            return scenes.size();
        }else{
            return scenes.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position scenes.size() is the add row. In edit mode that position is past the count
        // and is never asked for.
        if(position == scenes.size()){
            return TYPE_ADD;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            final AddViewHolder addHolder = (AddViewHolder) holder;
            // The add row hides itself with GONE when hideAddButton is set, but it still counts as
            // an item.
            if (hideAddButton || editMode) {
                addHolder.itemView.setVisibility(View.GONE);
            } else {
                addHolder.itemView.setVisibility(View.VISIBLE);
            }
            // Only the add icon takes clicks, not the whole row.
            addHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(addListener != null){
                        addListener.onItemClick(SceneListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // getScene has no bounds check. That is fine here because only positions below
            // scenes.size() are TYPE_ITEM.
            final SceneInfoEntity entity = getScene(position);
            final SceneViewHolder sceneHolder = (SceneViewHolder) holder;
            // A roomId of 0 shows the default floor and room text.
            bindRoomName(sceneHolder.roomNameView, (long) UserPrefs.getInstance().getUid(), (int) UserPrefs.getInstance().getFamilyId(), entity.getRoomId());
            // Edit mode hides all three state views, whatever the scene's state.
            if (editMode) {
                sceneHolder.openCloseButton.setVisibility(View.GONE);
                sceneHolder.executeView.setVisibility(View.GONE);
                sceneHolder.disableView.setVisibility(View.GONE);
            } else {
                // The states are checked in order: roomId 1 first, then existing actions or
                // conditions, then the execute default. hasSceneActions runs two queries on every
                // bind that reaches it.
                if (entity.getRoomId() == 1) {
                    //停用状态下无法手动启用及执行情景
                    sceneHolder.disableView.setVisibility(View.VISIBLE);
                    sceneHolder.openCloseButton.setVisibility(View.GONE);
                    sceneHolder.executeView.setVisibility(View.GONE);
                } else if(hasSceneActions(entity)){
                    //启用，并且设置有情景动作,正常状态下显示启用、停用按钮
                    sceneHolder.disableView.setVisibility(View.GONE);
                    sceneHolder.executeView.setVisibility(View.GONE);
                    sceneHolder.openCloseButton.setVisibility(View.VISIBLE);
                }else{
                    //默认状态下显示执行按钮
                    sceneHolder.disableView.setVisibility(View.GONE);
                    sceneHolder.executeView.setVisibility(View.VISIBLE);
                    sceneHolder.openCloseButton.setVisibility(View.GONE);
                }
            }
            // The icon is chosen from the scene's category and icon id, with the two fixed
            // arguments passed unchanged.
            Tools.setSceneIconByState(sceneHolder.iconView,
                2,
                entity.getCategory(),
                entity.getIconId(),
                1);
            sceneHolder.sceneNameView.setText(entity.getName());
            // The button status is true when ruleCount is 0. stopAnimation runs on every bind so a
            // recycled holder doesn't keep spinning from an earlier toggle click.
            sceneHolder.openCloseButton.setStatus(activity, entity.ruleCount == 0);
            sceneHolder.openCloseButton.stopAnimation();

            sceneHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(toggleListener != null){
                        // The spin only starts when roomId is not 1, but the toggle listener is
                        // called in both cases.
                        if(entity.roomId != 1) {
                            sceneHolder.openCloseButton.startAnimation();
                        }
                        toggleListener.onItemClick(SceneListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
            sceneHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(moreListener != null){
                        moreListener.onItemClick(SceneListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });

            // Hidden on every bind and shown only after an execute click passes both checks below.
            sceneHolder.executeLayout.setVisibility(View.GONE);
            sceneHolder.executeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (executeListener != null) {
                        //// 检查情景是否可以执行？
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                        deviceInfoDto.withSceneInfo(entity);
                        // hasSceneCond is true only when ruleCount is 0, and it gates the time
                        // check below.
                        boolean hasSceneCond = entity.ruleCount == 0;
                        // A scene with roomId 1 is refused: a toast is shown, the
                        // DeviceManagerActivity entity is posted on the EventBus if there is one,
                        // and executeListener is not called.
                        if (entity.roomId == 0x01) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.hy_scene_disabled));
                            ApplianceEntityHolder eventTarget = deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (eventTarget != null) {
                                EventBus.getDefault().post(eventTarget);
                            }
                            return;
                        }
                        // The time window matters only when ruleCount is 0. For example, a scene
                        // outside its active time with ruleCount 0 is refused, while one with
                        // ruleCount 3 goes on to execute.
                        if (!DeviceUtils.isSceneActiveNow(entity) && hasSceneCond) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.hy_scene_not_valid_time));
                            ApplianceEntityHolder eventTarget = deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (eventTarget != null) {
                                EventBus.getDefault().post(eventTarget);
                            }
                            return;
                        }
                        sceneHolder.executeLayout.setVisibility(View.VISIBLE);
                        executeListener.onItemClick(SceneListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });

            sceneHolder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(longClickListener != null){
                        longClickListener.onItemLongClick(SceneListAdapter.this, holder, holder.getAdapterPosition());
                    }
                    // Returning false leaves the long press unconsumed for the view.
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type inflates the scene row layout.
        if(viewType == TYPE_ADD){
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_control_scene_list_add_layout, parent, false));
        }
        return new SceneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_control_scene_list_layout, parent, false));
    }

    /**
     * The list is swapped without notifying, so callers must call a notify method afterwards or
     * the view keeps showing stale rows.
     */
    public void setScenes(List<SceneInfoEntity> scenes) {
        this.scenes = scenes;
    }

    public void setAddListener(OnItemClickListener addListener){
        this.addListener = addListener;
    }

    public void setToggleListener(OnItemClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setMoreListener(OnItemClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public SceneInfoEntity getScene(int position){
        return scenes.get(position);
    }

    public void setExecuteListener(OnItemClickListener executeListener) {
        this.executeListener = executeListener;
    }

    public void setItemListener(OnItemSwipeListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Redraws the whole list because the item count and every row's buttons change with the mode.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or an out-of-range position, where getScene would throw.
     */
    public SceneInfoEntity getSafeScene(int scenePosition) {
        if (scenePosition >= 0 && scenes != null && scenePosition < scenes.size()) {
            return scenes.get(scenePosition);
        }
        return null;
    }

    /**
     * Room and floor names are looked up from the app model. If either lookup returns null the
     * view's text is cleared.
     */
    public void bindRoomName(TextView roomNameView, long userId, int familyId, int roomId) {
        // Room id 0 returns before any lookup.
        SortRoomInfoEntity room;
        SortFloorInfoEntity floor;
        if (roomId == 0) {
            roomNameView.setText("默认楼层  默认房间");
            return;
        }
        room = ValreRixAppManager.instance().getGAppModel().getRoomInfo(userId, familyId, roomId);
        if(room == null){
            roomNameView.setText("");
            return;
        }
        // The floor is found through the room's own roomNo, not the roomId passed in.
        floor = ValreRixAppManager.instance().getGAppModel().getFloorInfo(userId, familyId, room.getRoomNo());
        if(floor == null){
            roomNameView.setText("");
            return;
        }
        // Floor and room names are joined by one space, so floor "Floor A" and room "Kitchen" give
        // "Floor A Kitchen".
        roomNameView.setText(floor.getName() + " " + room.getName());
    }

    /**
     * Looks up the one room row matching family, user and room id. greenDAO's unique() returns
     * null when nothing matches and throws when more than one row matches.
     */
    public SortRoomInfoEntity queryRoom(long userUid, int familyid, int roomId) {
        return ValreRixAppManager.instance().getGDao()
                .getSortRoomInfoEntityDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(familyid),
                        SortRoomInfoEntityDao.Properties.Uid.eq(userUid),
                        SortRoomInfoEntityDao.Properties.RoomId.eq(roomId))
                .unique();
    }

    /**
     * Counts actions and conditions with status 0 for the current user, family and scene. It
     * returns true when either list is non-empty, and loads both full lists only to check their
     * size.
     */
    public boolean hasSceneActions(SceneInfoEntity entity) {
        List<SceneActionEntity> actionEntityList =
                ValreRixAppManager.instance().getGDao().getSceneActionEntityDao().queryBuilder()
                .where(
                        SceneActionEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                        SceneActionEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                        SceneActionEntityDao.Properties.SceneId.eq(entity.getSceneId()),
                        SceneActionEntityDao.Properties.Status.eq(0)
                ).list();

        List<SceneCondEntity> sceneCondEntityList =
                ValreRixAppManager.instance().getGDao().getSceneCondEntityDao().queryBuilder()
                .where(
                        SceneCondEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                        SceneCondEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                        SceneCondEntityDao.Properties.SceneId.eq(entity.getSceneId()),
                        SceneCondEntityDao.Properties.Status.eq(0))
                .list();

        return actionEntityList.size() != 0 || sceneCondEntityList.size() != 0;
    }

    /**
     * Looks up each view of a scene row once. The open/close button comes from the loading_ll id.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView sceneNameView;
        public TextView roomNameView;
        public SceneOpenCloseButton openCloseButton;
        public ImageView moreIcon;
        public TextView executeView;
        public LinearLayout executeLayout;
        public LinearLayout rootLayout;
        public TextView disableView;
        public LinearLayout moreLayout;

        public SceneViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_ll);
            iconView = itemView.findViewById(R.id.icon_iv);
            sceneNameView = itemView.findViewById(R.id.scene_name_tv);
            roomNameView = itemView.findViewById(R.id.room_name_tv);
            openCloseButton = itemView.findViewById(R.id.loading_ll);
            executeView = itemView.findViewById(R.id.execute_tv);
            executeLayout = itemView.findViewById(R.id.execute_ll);
            disableView = itemView.findViewById(R.id.disable_tv);
            moreIcon = itemView.findViewById(R.id.more_iv);
            moreLayout = itemView.findViewById(R.id.more_ll);
        }
    }

    /**
     * Non-static, so each add holder keeps a reference to its adapter. It holds only the add icon,
     * which receives the click.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder{
        public ImageView addIcon;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.add_iv);
        }
    }

}
