/*
 * Shows floors as an expandable list where each floor has exactly one child row, and that row
 * holds a nested expandable list of the floor's rooms whose children are scene groups.
 * getChildView builds a fresh RoomExpandableAdapter for the floor's rooms on every bind, then
 * re-expands each room whose RoomSortItem is not selected. The selected flag therefore stores the
 * collapsed state across rebinds, and nested group clicks update it before the list toggles. Child
 * clicks go to the OnSceneSelectListener given to setListener, with the floor, room and item
 * positions.
 */
package app.group.device;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.adapter.groups.ParentGroupEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.GroupItem;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class FloorExpandableAdapter extends BaseExpandableListAdapter {
	public Context context;
	/**
	 * The constructor replaces this with the caller's list reference, so later edits to that list
	 * are seen by the next binds.
	 */
	public List<ParentGroupEntity> floors = new ArrayList<>();
	public List<GroupDeviceInfo> devices = new ArrayList<>();
	/**
	 * May stay null; child clicks check it before each call.
	 */
	public OnSceneSelectListener listener;

	public FloorExpandableAdapter(Context ctx, List<ParentGroupEntity> list) {
		context = ctx;
		this.floors = list;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, here and for groups.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Standard holder reuse: the nested list view is looked up once per inflated row and kept
		// in the tag.
		FloorChildHolder holder = null;
		if (convertView == null) {
			holder = new FloorChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
			holder.roomList = (CustomExpandableListView) convertView.findViewById(R.id.listView1);
			convertView.setTag(holder);
		} else {
			holder = (FloorChildHolder) convertView.getTag();
		}

		// Reapplied on every bind: no indicator, no divider, and a transparent selector for the
		// nested list.
		holder.roomList.setGroupIndicator(null);
		holder.roomList.setDivider(null);
		holder.roomList.setSelector(new ColorDrawable(0));

		// A new room adapter is made on every bind, so it keeps no expansion state of its own;
		// that state lives in each RoomSortItem.
		RoomExpandableAdapter adapter = new RoomExpandableAdapter(context, floors.get(groupPosition).getRooms());
		holder.roomList.setAdapter(adapter);
		// expand every room that was not collapsed by the user
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Unselected rooms are expanded, e.g. rooms [A selected, B not] leave A collapsed and
			// expand only B.
			if (!((RoomSortItem) floors.get(groupPosition).getRooms().get(i)).isSelected()) {
				holder.roomList.expandGroup(i);
			}
		}
		// The listener is recreated per bind and captures this floor's groupPosition, so a
		// recycled row never reports an earlier floor.
		holder.roomList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int flag, long id) {
				// remember whether the room is being collapsed
				if (parent.isGroupExpanded(flag)) {
					((RoomSortItem) floors.get(groupPosition).getRooms().get(flag)).setSelected(true);
				} else {
					((RoomSortItem) floors.get(groupPosition).getRooms().get(flag)).setSelected(false);
				}
				// Returning false lets the list run its own expand or collapse after the flag is
				// stored; an expanded room being clicked is about to collapse, hence true.
				return false;
			}
		});
		holder.roomList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int gPos, int cPos, long id) {
				// The outer listener field is read at click time, so one set after binding still
				// receives clicks.
				if (listener != null) {
					// Reports floor index, room index within the floor, and item index within the
					// room.
					listener.onChildSelected(groupPosition, gPos, cPos);
				}
				return false;
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The single child is the whole nested room list for that floor.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return floors.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return floors.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		FloorHeaderHolder holder = null;
		if (convertView == null) {
			holder = new FloorHeaderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.header_tv);
			convertView.setTag(holder);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_iv2);
		} else {
			holder = (FloorHeaderHolder) convertView.getTag();
		}

		// Selected marks a collapsed floor, the same convention the room headers use.
		if (isExpanded) {
			holder.arrowView.setSelected(false);
		} else {
			holder.arrowView.setSelected(true);
		}
		holder.titleView.setText(floors.get(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	public List<GroupDeviceInfo> getDevices() {
		return devices;
	}

	public static class FloorHeaderHolder {
		public TextView titleView;
		public ImageView arrowView;
	}

	public static class FloorChildHolder {
		public CustomExpandableListView roomList;
	}

	@Override
	public RoomSortItem getChild(int parentPosition, int childPosition) {
		// Narrows the return type to RoomSortItem; childPosition indexes rooms, the lone child row
		// standing for the room list.
		return (RoomSortItem) floors.get(parentPosition).getRooms().get(childPosition);
	}

	public void setListener(OnSceneSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Inner adapter for one floor: groups are rooms, children are the GroupItem entries of each
	 * room.
	 */
	public class RoomExpandableAdapter extends BaseExpandableListAdapter {
		public Context context;
		public ArrayList<RoomSortItem> rooms;

		public RoomExpandableAdapter(Context ctx, ArrayList<RoomSortItem> list) {
			context = ctx;
			this.rooms = list;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return rooms.get(groupPosition).getDevices().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final ArrayList<GroupItem> idata = rooms.get(groupPosition).getDevices();
			SceneItemHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_scene_select_layout, null);
				holder = new SceneItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (SceneItemHolder) convertView.getTag();
			}

			// Only the last item of a room gets the bottom background, e.g. with 3 items index 2
			// does and 0 and 1 are white.
			if (childPosition == idata.size() - 1) {
				holder.layout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
			} else {
				holder.layout.setBackgroundResource(R.color.white);
			}

			GroupItem groupItem = idata.get(childPosition);
			holder.sceneNameView.setText(groupItem.group.getGroupName());

			// Open only when both startTime and sceneCount are non-zero; the icon receives that
			// state as 1 or 0.
			final boolean state = !(groupItem.group.startTime == 0 || groupItem.group.sceneCount == 0);
			Tools.setGroupIcon(holder.iconView,250 ,groupItem.group.getSubCount(), groupItem.group.getDeviceCount(), state?1:0);

			// Mirrors GroupItem.selected; this adapter only reads the flag.
			holder.selectView.setSelected(groupItem.selected);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return rooms.get(groupPosition).getDevices().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns null for a null or empty room list instead of throwing.
			if (rooms != null && rooms.size() > 0)
				return rooms.get(groupPosition);
			return null;
		}

		@Override
		public int getGroupCount() {
			// A null room list gives zero rooms, so the floor's nested list is empty.
			return rooms != null ? rooms.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			RoomHeaderHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
				holder = new RoomHeaderHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RoomHeaderHolder) convertView.getTag();
			}

			// Expanded rooms use the top background meant to join the item rows below; collapsed
			// ones use the other variant.
			if (isExpanded) {
				holder.arrowView.setSelected(false);
				holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
			} else {
				holder.arrowView.setSelected(true);
				holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
			}

			holder.bind(rooms.get(groupPosition));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public class SceneItemHolder {
			public ImageView iconView;
			public LinearLayout layout;
			public TextView sceneNameView;
			public ImageView selectView;

			public SceneItemHolder(View view) {
				layout = (LinearLayout) view.findViewById(R.id.show_mode_ll);
				iconView = (ImageView) view.findViewById(R.id.icon_iv);
				sceneNameView = (TextView) view.findViewById(R.id.scene_name_tv);
				selectView = (ImageView) view.findViewById(R.id.select_iv);
			}
		}

		public class RoomHeaderHolder {
			public ImageView arrowView;
			public LinearLayout contentLayout;
			public TextView headerText;

			public RoomHeaderHolder(View view) {
				contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
				headerText = (TextView) view.findViewById(R.id.header_tv);
				arrowView = (ImageView) view.findViewById(R.id.arrow_iv2);
			}

			/**
			 * Header text is the room's name only.
			 */
			public void bind(RoomSortItem info) {
				headerText.setText(info.getRoom().getName());
			}
		}
	}

	/**
	 * onChildSelected receives the floor position, the room position in that floor and the item
	 * position in that room.
	 */
	public interface OnSceneSelectListener {
		void onChildSelected(int parentPosition, int groupPosition, int childPosition);
	}
}
