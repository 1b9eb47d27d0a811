/*
 * Fills the room side menu from SortRoomItem entries, turning each room code into a label and
 * marking the row selected from the entry's flag. Named rooms are looked up on every bind with a
 * greenDAO query through the activity's SortRoomInfoEntity DAO, limited to the user id and family
 * id stored in UserPrefs. Taps go to one OnItemClickListener, with the holder's position read at
 * tap time.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;

import java.util.ArrayList;

import app.model.group.SortRoomItem;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

public class RoomMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;


    /**
     * Null until the constructor assigns the caller's list; getItemCount reads its size directly.
     */
    private ArrayList<SortRoomItem> roomItems = null;

    private DeviceManagerActivity activity;


    public RoomMenuAdapter(DeviceManagerActivity activity, ArrayList<SortRoomItem> roomItems) {
        this.roomItems = roomItems;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return roomItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SortRoomItem roomItem = roomItems.get(position);

        RoomMenuViewHolder roomMenuViewHolder = (RoomMenuViewHolder) holder;

        int roomCode = roomItem.room.roomCode;

        // Code -1 is the 全部 (all) entry and 0 is the default room, whose text comes from a string
        // resource; any other code is a room id to look up.
        if(roomCode == -1){
            roomMenuViewHolder.getLabelView().setText("全部");
        }
        else if(roomCode == 0){
            CharSequence noBound = activity.getText(R.string.hy_default_room);
            roomMenuViewHolder.getLabelView().setText(noBound);
        }
        else{
            // The uid and family id come from the stored user preferences, not from the room item,
            // so names are always resolved within the current user's family.
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();

            // unique() expects at most one row for this uid, family and room id, and returns null
            // when none matches.
            SortRoomInfoEntity roomInfo = (SortRoomInfoEntity)activity.getSortRoomInfoEntityDao()
                    .queryBuilder().where(SortRoomInfoEntityDao.Properties.uid.eq(uid),
                            SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                            SortRoomInfoEntityDao.Properties.roomId.eq(roomItem.room.roomCode)).unique();

            if(roomInfo != null){
                roomMenuViewHolder.getLabelView().setText(roomInfo.getName());
            }else{
                // An unknown room clears the label, so a recycled row does not keep a previous
                // room's name.
                roomMenuViewHolder.getLabelView().setText("");
            }
        }

        // The selected state is taken from the item, so the highlight changes when the list data
        // changes and the adapter is notified.
        holder.itemView.setSelected(roomItem.selected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(RoomMenuAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View menuViewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_device_category_left_menu, parent, false);


        return new RoomMenuViewHolder(menuViewItem);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    public static class RoomMenuViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;

        public RoomMenuViewHolder(View itemView) {
            super(itemView);
            View menuViewItem = itemView;
            labelView = menuViewItem.findViewById(R.id.name_label);
        }

        public TextView getLabelView() {
            return labelView;
        }
    }
}
