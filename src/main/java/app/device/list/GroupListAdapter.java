/*
 * Lists groups as rows with an open/close toggle, a "more" button and a room label, and outside
 * edit mode adds one trailing "add" item. RecyclerView reads the count and view types, builds each
 * row with onCreateViewHolder and binds it in onBindViewHolder. Taps on the toggle, "more", the
 * row itself, a long press and the add icon each go to their own optional listener, set through
 * the setters. The group list is shared with the caller and reordered in place by moveItem.
 * setRoomLabel looks up room and floor names through the app presenter to build each row's
 * location text.
 */
package app.device.list;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import list.listener.OnItemLongClickListener;
import list.listener.OnItemSwipeListener;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_ADD marks the single trailing add item; every other position is a group row.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_ADD = 1;
    private Activity activity;
    private OnItemClickListener itemClickListener;
    private OnItemSwipeListener openCloseListener;
    private OnItemClickListener moreClickListener;
    private OnItemClickListener addClickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Held by reference: the constructor and setGroups store the list they are given, and moveItem
     * swaps its entries in place.
     */
    private List<GroupInfoEntity> groups = new ArrayList<>();
    /**
     * When true, the add item is left out of the count and each row's open/close button is hidden.
     */
    private boolean editMode;

    public GroupListAdapter(Activity activity, List<GroupInfoEntity> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    // Outside edit mode an extra "add" item follows the groups
    @Override
    public int getItemCount() {
        // Example: with 3 groups this returns 4 normally (positions 0-2 are groups, 3 is the add
        // item) and 3 in edit mode.
        return editMode ? groups.size() : groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last group is the add item; in edit mode the count stops
        // before that index, so every position is a group.
        if (position == groups.size()) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    /**
     * Listeners are reattached on every bind because recycled holders may still carry another
     * row's handlers. Each click reads holder.getAdapterPosition() at click time, so a row that
     * has moved since binding reports its current index.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            // The add item's visibility also follows edit mode.
            if (editMode) {
                ((AddViewHolder) holder).itemView.setVisibility(View.GONE);
            } else {
                ((AddViewHolder) holder).itemView.setVisibility(View.VISIBLE);
            }
            ((AddViewHolder) holder).addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addClickListener != null) {
                        addClickListener.onItemClick(GroupListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // Group holders are bound only at positions below groups.size(), so this lookup stays
            // in range.
            GroupInfoEntity groupinfo = getGroup(position);
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // Passes the group's home id, type and room count into setRoomLabel's uid, familyId
            // and roomId slots; a room count of 0 gives the fixed default label.
            setRoomLabel(groupViewHolder.roomView, groupinfo.getHomeId(), groupinfo.getType(), groupinfo.getRoomCount());

            // isOpen is 1 only when both startTime and sceneCount are non-zero; for example,
            // startTime 0 with 3 scenes gives 0. The same value drives the icon, the button state
            // and the toggle request below.
            int isOpen = (groupinfo.startTime != 0L && groupinfo.sceneCount != 0) ? 1 : 0;
            Tools.setGroupIcon(groupViewHolder.iconView, 250, groupinfo.getSubCount(), groupinfo.getDeviceCount(), isOpen);
            groupViewHolder.openCloseButton.setOpenOrClose(isOpen != 0);
            groupViewHolder.nameView.setText(groupinfo.getGroupName());

            if (editMode) {
                groupViewHolder.openCloseButton.setVisibility(View.GONE);
            } else {
                groupViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            }
            groupViewHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (openCloseListener != null) {
                        try {
                            // Requests the opposite of the state shown at bind time, so a row
                            // bound as open asks for false. The CloneNotSupportedException
                            // declared by the listener is only printed.
                            openCloseListener.onItemSwipe(GroupListAdapter.this, holder, isOpen != 0 ? false : true, holder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            groupViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreClickListener != null) {
                        moreClickListener.onItemClick(GroupListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });

            groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(GroupListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });

            groupViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(GroupListAdapter.this, holder, holder.getAdapterPosition());
                    }
                    // Returning true reports the long press as consumed.
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_control_group_list_layout_add, parent, false));
        }
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_control_group_list_layout, parent, false));
    }

    public void setAddClickListener(OnItemClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMoreClickListener(OnItemClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Only the reference is replaced; nothing is notified here, so the rows refresh only when a
     * notify call follows.
     */
    public void setGroups(List<GroupInfoEntity> groups) {
        this.groups = groups;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOpenCloseListener(OnItemSwipeListener openCloseListener) {
        this.openCloseListener = openCloseListener;
    }

    /**
     * A full rebind is needed because the item count changes by one and every row's toggle
     * visibility changes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Valid only for group positions; the add item's index, groups.size(), throws from List.get.
     */
    public GroupInfoEntity getGroup(int position) {
        return groups.get(position);
    }

    /**
     * Finds the room through the presenter, then its floor by the room's number, and shows "floor
     * room"; for example, floor "F1" and room "Kitchen" give "F1 Kitchen".
     */
    public void setRoomLabel(TextView textView, long uid, int familyId, int roomId) {
        if (roomId == 0) {
            textView.setText("默认楼层  默认房间");
        } else {
            // Cleared first so a recycled view does not keep another row's label when a lookup
            // below finds nothing.
            textView.setText("");
            SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(uid, familyId, roomId);
            if (room == null) {
                // If the room or floor is not found, the method returns with the label left
                // empty.
                return;
            }
            SortFloorInfoEntity floor = ValreRixAppManager.instance().getPresenter().getSortFloorInfo(uid, familyId, room.getRoomNo());
            if (floor == null) {
                return;
            }
            String labelName = floor.getName() + " " + room.getName();
            // Labels over 11 characters keep their first 11 and gain "...", so a 15-character
            // label shows as 14 characters.
            if (!TextUtils.isEmpty(labelName) && labelName.length() > 11) {
                SpannableString spannableName = new SpannableString(labelName.substring(0, 11) + "...");
                textView.setText(spannableName);
            } else {
                textView.setText(labelName);
            }
        }
    }

    /**
     * Swaps the two entries and reports a move; for neighbours such as 2 and 3, a swap and a move
     * give the same order. Both positions must be group indexes, or Collections.swap throws.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        Collections.swap(groups, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public SortRoomInfoEntity queryRoom(long uid, int familyId, int roomId) {
        // greenDAO's unique() returns null when no room matches all three of familyId, uid and
        // roomId, and throws when more than one does.
        SortRoomInfoEntity load = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.familyId.eq(Integer.valueOf(familyId)), SortRoomInfoEntityDao.Properties.uid.eq(Long.valueOf(uid)), SortRoomInfoEntityDao.Properties.roomId.eq(Integer.valueOf(roomId))).unique();
        return load;
    }

    /**
     * Looks up its child views once when it is created, so binding only assigns content to them.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        ImageView moreView;
        TextView nameView;
        TextView roomView;
        OpenCloseButton openCloseButton;

        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.icon_iv);
            moreView = itemView.findViewById(R.id.more_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            roomView = itemView.findViewById(R.id.room_tv);
            openCloseButton = itemView.findViewById(R.id.open_close_btn);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView addIcon;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.add_iv);
        }
    }
}
