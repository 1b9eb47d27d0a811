/*
 * Shows scenes split into titled groups using the grouped RecyclerView adapter library: each group
 * gets a header and one child row per scene, with no footers. Group data lives in TripleGroup
 * objects, whose first value feeds the header text and whose items are the scenes. Child binding
 * fills the name, icon, room, repeat days, time range and enable switch. It also wires the three
 * listener interfaces declared here, which receive group and child positions instead of a flat
 * index. editMode is shared by all rows, and setEditMode rebinds everything.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.utils.DisplayUtil;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.TripleGroup;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupedSceneAdapter extends GroupedRecyclerViewAdapter {
    public GroupItemClickListener itemClickListener;
    public GroupCheckedListener checkedListener;
    public GroupItemClickListener deleteListener;
    /**
     * Replaced by the constructor's list and held by reference; getGroupCount treats null as zero
     * groups.
     */
    public List<TripleGroup<SceneInfoEntity, Integer, String>> groups = new ArrayList<>();


    public Activity activity;
    public boolean editMode;

    public GroupedSceneAdapter(Activity a, ArrayList<TripleGroup<SceneInfoEntity, Integer, String>> groups) {
        super(a);
        this.activity = a;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null item list counts as empty, so it shows only its header.
        ArrayList<SceneInfoEntity> items = groups.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header and none gets a footer.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_scene_item_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_scene_list_layout;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, final int groupPosition) {
        TripleGroup<SceneInfoEntity, Integer, String> g = groups.get(groupPosition);
        // the header value is a string resource id
        holder.setText(R.id.header_tv, g.getFirst().intValue());
    }

    @Override
    public void onBindFooterViewHolder(final BaseViewHolder holder, final int groupPosition) {
        TripleGroup<SceneInfoEntity, Integer, String> g = groups.get(groupPosition);
        holder.setText(R.id.header_tv, g.getSecond());
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {


        View v = holder.itemView;
        // Adds 10dp of bottom padding, converted to pixels for the device, as spacing between
        // scene rows.
        int px = DisplayUtil.dpToPx(v.getContext(), 10.0F);
        v.setPadding(0, 0, 0, px);

        SceneInfoEntity model = groups.get(groupPosition).getItems().get(childPosition);

        final TextView tv = (TextView) holder.get(R.id.room_name_tv);

        long sid = model.getEntityId();
        int type = model.getSceneType();
        // getStatus() is passed on as the roomId for bindRoomText, and getSceneType() as the
        // familyId.
        int roomId = model.getStatus();

        bindRoomText(tv, sid, type, roomId);


        final int ruleCount = model.ruleCount;
        Tools.setSceneIconByState((ImageView) holder.get(R.id.icon_iv), 2, model.getCategory(), model.getIconId(), 1);
        holder.setText(R.id.scene_name_tv, model.getName());

        holder.setText(R.id.end_time_tv, model.getDescription());


        // A null or empty rule shows the every-day text; any other value, including one of only
        // spaces, goes to formatRepeatDays as it is.
        if (TextUtils.isEmpty(model.getRule())) {
            holder.setText(R.id.period_tv, R.string.hy_every_day);
        } else {
            String sceneRule = DeviceUtils.formatWeekdaysSundayZero(activity, model.getRule());
            holder.setText(R.id.period_tv, sceneRule);
        }

        // Overwrites the raw description set just above: empty gives the all-day text, otherwise
        // the formatted time range.
        if (TextUtils.isEmpty(model.getDescription())) {
            holder.setText(R.id.end_time_tv, R.string.hy_all_day);
        } else {

            holder.setText(R.id.end_time_tv, DeviceUtils.formatTimeRange(activity, model.getDescription()));

        }


        // A roomId of 1 marks the scene disabled, swapping the switch for the disable label.
        if (model.getRoomId() == 1) {
            holder.get(R.id.disable_tv).setVisibility(View.VISIBLE);
            holder.get(R.id.switch_btn).setVisibility(View.GONE);
        } else {
            holder.get(R.id.disable_tv).setVisibility(View.GONE);
            holder.get(R.id.switch_btn).setVisibility(View.VISIBLE);
        }


        // Comes after the disabled check so edit mode overrides it, hiding both controls and
        // showing the check icon.
        if (editMode) {
            holder.get(R.id.disable_tv).setVisibility(View.GONE);
            holder.get(R.id.switch_btn).setVisibility(View.GONE);
            holder.get(R.id.check_iv).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.check_iv).setVisibility(View.GONE);
        }

        // On when ruleCount is non-zero, so 0 gives off and 5 gives on; the state is applied
        // before this bind's listener is set.
        boolean checked = (model.ruleCount == 0) ? false : true;
        ((LoadingSwitchBottom) holder.get(R.id.switch_btn)).setCheckedImmediatelyNoEvent(checked);

        ((LoadingSwitchBottom) holder.get(R.id.switch_btn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // groupPosition and childPosition are the values captured at bind time; they are
                // not recomputed when the switch fires.
                if (null != checkedListener) {

                    checkedListener.onChecked(GroupedSceneAdapter.this, holder, isChecked, groupPosition, childPosition);

                }
            }
        });

        holder.get(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != deleteListener) {
                    deleteListener.onItemClick(GroupedSceneAdapter.this, holder, groupPosition, childPosition);
                }
            }
        });

        holder.get(R.id.item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    // The captured positions are checked again against the current groups before
                    // dispatch. A tap is dropped silently if its group or child no longer exists,
                    // or if the group, its item list or the scene is null.
                    if (groupPosition < 0 || groupPosition >= getGroupCount()) {
                        return;
                    }

                    TripleGroup group = groups.get(groupPosition);
                    if (null == group) return;

                    ArrayList<SceneInfoEntity> items = group.getItems();
                    if (null == items) return;

                    if (childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
                        return;
                    }

                    SceneInfoEntity sceneInfoEntity = items.get(childPosition);
                    if (null == sceneInfoEntity) return;

                    itemClickListener.onItemClick(GroupedSceneAdapter.this, holder, groupPosition, childPosition);


                }

            }
        });


    }


    /**
     * Row callbacks receive the adapter, the BaseViewHolder and the group and child indices rather
     * than a flat position.
     */
    public interface GroupItemClickListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface GroupCheckedListener {
        void onChecked(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, boolean isChecked, int groupPosition, int childPosition);
    }

    public void setCheckedListener(GroupCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setItemClickListener(GroupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(GroupItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Rebinds every row so the edit-mode visibility in onBindChildViewHolder applies.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    /**
     * Always writes some text, so a recycled row never keeps an old room. A roomId of 0 and a room
     * missing from the database both show the default-room string; otherwise only the room's name
     * is shown, with no floor.
     */
    public void bindRoomText(TextView tv, long id, int familyId, int roomId) {

        if (roomId == 0) {
            tv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity sortRoomInfoEntity = findRoom(id, familyId, roomId);
            if (null != sortRoomInfoEntity) {
                tv.setText(sortRoomInfoEntity.getName());
            } else {
                tv.setText(R.string.hy_default_room);
            }

        }

    }


    /**
     * greenDAO lookup by familyId, uid and roomId; unique() returns null for no match and throws
     * if more than one row matches.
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
