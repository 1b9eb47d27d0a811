/*
 * Shows scenes grouped by room in a RecyclerView through GroupedRecyclerViewAdapter, with one
 * header per room and no footers. Each GenericGroup's enabled flag doubles as its expanded state,
 * and collapsed rooms report zero children. collapseRoom and expandRoom flip that flag and then
 * refresh the list, either by removing or inserting the children or by a full data set change.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.GenericGroup;
import app.model.group.SceneItem;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按房间分组选择场景的适配器
 *
 */

public class SceneSelectGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The constructor always replaces this value; getGroupCount treats a null list as no rooms.
     */
    public List<GenericGroup<SceneItem, SortRoomInfoEntity>> roomGroups = new ArrayList<>();
    public Activity activity;

    public SceneSelectGroupAdapter(Activity context, List<GenericGroup<SceneItem, SortRoomInfoEntity>> roomGroups) {
        super(context);
        this.activity = context;
        this.roomGroups = roomGroups;
    }

    @Override
    public int getGroupCount() {
        return roomGroups != null ? roomGroups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed room shows only its header row; an expanded room with null items also shows
        // just its header.
        if(!isRoomExpanded(groupPosition)){
            return 0;
        }
        ArrayList<SceneItem> sceneItems = roomGroups.get(groupPosition).getItems();
        return sceneItems != null ? sceneItems.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_scene_select_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_scene_select_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        GenericGroup<SceneItem, SortRoomInfoEntity> group = roomGroups.get(groupPosition);
        SortRoomInfoEntity room = group.getValue();
        // Room code 0 shows the localized default-room label instead of the entity's own name.
        if(room.getRoomCode() == 0) {
            holder.setText(R.id.header_tv,R.string.hy_default_room);
        }else {
            holder.setText(R.id.header_tv, room.getName());
        }
        View arrowView = holder.get(R.id.arrow_iv2);
        // Expanded rooms show the arrow unrotated, and collapsed ones turn it by -90 degrees; the
        // rotation is set on every bind so recycled headers match their own room.
        if (group.isEnabled()) {
            arrowView.setRotation(0);
        } else {
            arrowView.setRotation(-90);
        }
        // Headers are always tagged true under hy_item; children are tagged true only in the case
        // below, and the flag travels with the item view.
        holder.itemView.setTag(R.id.hy_item,true);
    }



    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ArrayList<SceneItem> sceneItems = roomGroups.get(groupPosition).getItems();
        SceneItem item = sceneItems.get(childPosition);
        holder.setText(R.id.scene_name_tv, item.scene.getName());
        ImageView iconIv = holder.get(R.id.icon_iv);
        Tools.setSceneIcon(iconIv,item.scene.getCategory());
        View selectIv = holder.get(R.id.select_iv);
        selectIv.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        // Tags true only the last scene of a room that is not the last room. Example: with 3 rooms
        // of 2 scenes each, child 1 of rooms 0 and 1 is tagged true and every other child is
        // tagged false.
        if(roomGroups.size()-1!=groupPosition&&sceneItems.size() - 1 == childPosition){
            holder.itemView.setTag(R.id.hy_item,true);
        }else {
            holder.itemView.setTag(R.id.hy_item,false);
        }
    }

    public void collapseRoom(int roomPosition) {
        collapseRoom(roomPosition, false);
    }

    public void expandRoom(int roomPosition) {
        expandRoom(roomPosition, false);
    }


    /**
     * The flag is set before the refresh so that getChildrenCount already reports the new count,
     * zero in this case, when the list is updated.
     */
    public void collapseRoom(int roomPosition, boolean hasAnimation) {
        roomGroups.get(roomPosition).setEnabled(false);
        if (hasAnimation) {
            removeChildren(roomPosition);
        } else {
            changeDataSet();
        }
    }

    public void expandRoom(int roomPosition, boolean hasAnimation) {
        roomGroups.get(roomPosition).setEnabled(true);
        if (hasAnimation) {
            insertChildren(roomPosition);
        } else {
            changeDataSet();
        }
    }

    public boolean isRoomExpanded(int roomPosition) {
        return roomGroups.get(roomPosition).isEnabled();
    }


    /**
     * An index out of range or a null list gives null.
     */
    public GenericGroup getRoomGroup(int roomPosition) {
        return (roomPosition >= 0 && roomGroups != null && roomPosition < roomGroups.size()) ? roomGroups.get(roomPosition) : null;
    }


}
