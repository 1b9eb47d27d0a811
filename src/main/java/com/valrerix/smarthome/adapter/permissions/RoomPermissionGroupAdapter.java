/*
 * Feeds an ExpandableListView where each AreaManagerGroupEntity is a group header and its rooms
 * are the child rows. Child rows show a room's name and a permission label; headers show the group
 * name, a select-all toggle whose icon and text follow the group's isVisible flag, and an arrow
 * that tracks expansion. Tapping the toggle changes no data here: it passes the opposite of
 * isVisible and the group position to the GroupCheckListener. Rows are inflated once and reused
 * through view holders kept in each view's tag.
 */
package com.valrerix.smarthome.adapter.permissions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.model.dto.AreaManagerGroupEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import com.valrerix.smarthome.R;
import list.listener.ExpandableListener;

import java.util.ArrayList;
import java.util.List;

public class RoomPermissionGroupAdapter extends BaseExpandableListAdapter {

    public ExpandableListener itemListener;
    /**全选点击监听*/
    public GroupCheckListener selectAllListener;

    public Context context;

    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's own list and sees
     * later changes made to it.
     */
    public List<AreaManagerGroupEntity> groups = new ArrayList<>();

    public LayoutInflater inflater;

    public RoomPermissionGroupAdapter(Context context, List<AreaManagerGroupEntity> groups) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Counts the rooms of the group at this position; a position outside groups throws
     * IndexOutOfBoundsException.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getRooms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRooms().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are child positions, so the first room of every group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row is inflated and its views cached in a ChildViewHolder set as the tag; a
        // recycled row reuses that holder instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hy_item_room_permission_group_child, parent, false);
            holder = new ChildViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.permissionText = (TextView) convertView.findViewById(R.id.permission_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The room is cast to SortRoomInfoEntity, so getRooms must hold that type or the cast
        // throws ClassCastException.
        SortRoomInfoEntity item = (SortRoomInfoEntity) groups.get(groupPosition).getRooms().get(childPosition);
        String name = item.name;
        // A null name sets an empty string so a recycled row does not keep the previous room's
        // name.
        if(name == null)
            holder.nameText.setText("");
        else
            holder.nameText.setText(name);
        //1：不可见 2：可见 4：可编辑
        int permission = item.iconId;
        // The code tested here is the room's iconId field.
        if(permission == 1)
            holder.permissionText.setText("不可见");
        else if(permission == 2)
            holder.permissionText.setText("可见");
        else if(permission == 4)
            holder.permissionText.setText("可编辑");

        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hy_item_room_permission_group_header, parent, false);
            holder = new ParentViewHolder();
            holder.setHeaderText( (TextView) convertView.findViewById(R.id.header_tv));
            holder.setAllPermIcon( (ImageView) convertView.findViewById(R.id.all_perm_iv));
            holder.setAllPermText( (TextView) convertView.findViewById(R.id.all_perm_tv));
            holder.setAllPermLayout( (LinearLayout) convertView.findViewById(R.id.all_perm_ll));
            holder.setArrowIcon((ImageView) convertView.findViewById(R.id.arrow_iv2));
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        final AreaManagerGroupEntity areaGroup = groups.get(groupPosition);
        holder.getHeaderText().setText(areaGroup.getName());
        // True shows the sure icon with text 全选, false shows the cancel icon with text 取消.
        if (areaGroup.isVisible()) {
            holder.getAllPermIcon().setImageResource(R.drawable.hy_ic_select_all_sure_white);
            holder.getAllPermText().setText("全选");
        }else {
            holder.getAllPermIcon().setImageResource(R.drawable.hy_ic_select_all_cancel_white);
            holder.getAllPermText().setText("取消");
        }
        // A new listener is set on every bind because the header may be recycled for another
        // group, and each one captures this bind's areaGroup and groupPosition. selectAllListener
        // is read at click time, so setSelectAllListener may be called after the rows are drawn.
        holder.getAllPermLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllListener != null) {
                    try {
                        // Passes the toggled state: a group whose isVisible is true sends false,
                        // and one whose isVisible is false sends true.
                        selectAllListener.onSelectAllToggled(RoomPermissionGroupAdapter.this, !areaGroup.isVisible(), groupPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The arrow is selected while the group is collapsed and unselected while it is expanded.
        if (isExpanded) {
            holder.getArrowIcon().setSelected(false);
        } else {
            holder.getArrowIcon().setSelected(true);
        }
        return convertView;
    }

    /**
     * 改变全选标志接口
     *
     */
    public interface GroupCheckListener {
        /**
         * isChecked is the requested new state, already the negation of the group's isVisible, and
         * groupPosition indexes groups.
         */
        void onSelectAllToggled(RoomPermissionGroupAdapter adapter, boolean isChecked, int groupPosition) throws CloneNotSupportedException;
    }


    public void setItemListener(ExpandableListener listener) {
        this.itemListener = listener;
    }

    public void setSelectAllListener(GroupCheckListener listener) {
        this.selectAllListener = listener;
    }

    public static class ChildViewHolder {
        public LinearLayout layout;
        public TextView nameText;
        public TextView permissionText;
    }

    /**
     * Each setter stores the view and returns it, so getGroupView fills every field with one call
     * per view.
     */
    public static class ParentViewHolder {
        public TextView headerText;
        public ImageView allPermIcon;
        public TextView allPermText;
        public LinearLayout allPermLayout;
        public ImageView arrowIcon;

        public TextView getHeaderText() {
            return headerText;
        }

        public ImageView getAllPermIcon() {
            return allPermIcon;
        }

        public TextView getAllPermText() {
            return allPermText;
        }

        public LinearLayout getAllPermLayout() {
            return allPermLayout;
        }

        public ImageView getArrowIcon() {
            return arrowIcon;
        }

        public TextView setHeaderText(TextView headerText) {
            this.headerText = headerText;
            return headerText;
        }

        public TextView setAllPermText(TextView allPermText) {
            this.allPermText = allPermText;
            return allPermText;
        }

        public ImageView setAllPermIcon(ImageView allPermIcon) {
            this.allPermIcon = allPermIcon;
            return allPermIcon;
        }

        public ImageView setArrowIcon(ImageView arrowIcon) {
            this.arrowIcon = arrowIcon;
            return arrowIcon;
        }

        public LinearLayout setAllPermLayout(LinearLayout allPermLayout) {
            this.allPermLayout = allPermLayout;
            return allPermLayout;
        }
    }
}
