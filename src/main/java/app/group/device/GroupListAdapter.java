/*
 * Binds a RecyclerView of scene groups, one row per GroupInfoEntity, showing name, room location,
 * an open/close toggle and an icon. onBindViewHolder derives the open state from startTime and
 * sceneCount, feeds it to both the toggle and the icon, and wires three click targets to optional
 * listeners set through the setters. Room labels are resolved from the app-wide room cache, room
 * first and then its floor; queryRoom reads a room from the database instead. setGroups only swaps
 * the list reference, so the caller must notify the adapter.
 */
package app.group.device;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.utils.Tools;

import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public List<GroupInfoEntity> groups = new ArrayList<>();
	public Activity activity;
	public OnItemClickListener moreListener;
	public OnItemClickListener nameListener;
	public OnItemSwipeListener toggleListener;

	public GroupListAdapter(Activity act, List<GroupInfoEntity> list) {
		activity = act;
		this.groups = list;
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
		GroupInfoEntity groupInfoEntity = getGroup(pos);
		// The cast holds because onCreateViewHolder creates only GroupViewHolder.
		GroupViewHolder viewHolder = (GroupViewHolder) holder;
		bindRoomName(viewHolder.roomView, groupInfoEntity.getUid(), groupInfoEntity.getFamilyId(), groupInfoEntity.getRoomId());
		viewHolder.nameView.setText(groupInfoEntity.getGroupName());

		// the group counts as open only when both values are set
		final boolean state = !(groupInfoEntity.startTime == 0 || groupInfoEntity.sceneCount == 0);
		// For example startTime 5 with sceneCount 0 gives closed, and the icon gets state 0.
		viewHolder.toggleButton.setOpenOrClose(state);

		Tools.setGroupIcon(viewHolder.iconView, 250, groupInfoEntity.getSubCount(), groupInfoEntity.getDeviceCount(), state?1:0);

		// Click listeners are set on every bind, replacing those left on a recycled view.
		viewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (toggleListener != null) {
					try {
						// Passes the requested state, the opposite of the shown one, and the
						// position read at click time so it stays current after items move.
						toggleListener.onItemSwipe(GroupListAdapter.this, holder, !state, holder.getAdapterPosition());
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (moreListener != null) {
					moreListener.onItemClick(GroupListAdapter.this, holder, holder.getAdapterPosition());
				}
			}
		});

		// A tap anywhere else on the row goes to the name listener.
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (nameListener != null) {
					nameListener.onItemClick(GroupListAdapter.this, holder, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_group_list_layout, parent, false));
	}

	public void setGroups(List<GroupInfoEntity> list) {
		// Does not notify the adapter; the caller must.
		this.groups = list;
	}

	public void setMoreListener(OnItemClickListener larr) {
		this.moreListener = larr;
	}

	public void setNameListener(OnItemClickListener larr) {
		this.nameListener = larr;
	}

	public void setToggleListener(OnItemSwipeListener larr) {
		this.toggleListener = larr;
	}

	public GroupInfoEntity getGroup(int pos) {
		return groups.get(pos);
	}

	/**
	 * With room id 0 a fixed default floor and room label is shown. If the room or floor is not in
	 * the cache, the label is cleared so that a recycled row does not keep its earlier text.
	 */
	public void bindRoomName(TextView textView, long uid, int familyId, int roomId) {
		if (roomId == 0) {
			textView.setText("默认楼层  默认房间");
			return;
		}
		// Cache lookup keyed by user, family and room ids; a miss clears the label.
		SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getRoomCache().getRoom(uid, familyId, roomId);
		if (sortRoomInfoEntity == null) {
			textView.setText("");
			return;
		}

		// The floor is found through the room's floorId, so both lookups must succeed.
		SortFloorInfoEntity sortFloorInfoEntity = ValreRixAppManager.instance().getRoomCache().getFloor(uid, familyId, sortRoomInfoEntity.getFloorId());
		if (sortFloorInfoEntity == null) {
			textView.setText("");
			return;
		}

		String tmpName = sortFloorInfoEntity.getName() + " " + sortRoomInfoEntity.getName();
		// Labels over 11 characters are cut, e.g. "Floor 1 Kitchen" (15) becomes "Floor 1 Kit...".
		if (!TextUtils.isEmpty(tmpName) && tmpName.length() > 11) {
			SpannableString buffer = new SpannableString(tmpName.substring(0, 11) + "...");
			textView.setText(buffer);
		} else {
			textView.setText(tmpName);
		}
	}

	public SortRoomInfoEntity queryRoom(long uid, int familyId, int roomId) {
		// greenDAO unique() yields the single matching row or null when none matches.
		return ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().queryBuilder().where(
				SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
				SortRoomInfoEntityDao.Properties.uid.eq(uid),
				SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).unique();
	}

	public static class GroupViewHolder extends RecyclerView.ViewHolder {
		public ImageView iconView;
		public ImageView moreView;
		public TextView nameView;
		public TextView roomView;
		public OpenCloseButton toggleButton;
		public TextView titleView;
		public View rootView;

		/**
		 * titleView is not looked up here and stays null.
		 */
		public GroupViewHolder(View view) {
			super(view);
			rootView = view;
			iconView = (ImageView) view.findViewById(R.id.icon_iv);
			moreView = (ImageView) view.findViewById(R.id.more_iv);
			nameView = (TextView) view.findViewById(R.id.name_tv);
			roomView = (TextView) view.findViewById(R.id.room_tv);
			toggleButton = (OpenCloseButton) view.findViewById(R.id.open_close_btn);
		}
	}
}
