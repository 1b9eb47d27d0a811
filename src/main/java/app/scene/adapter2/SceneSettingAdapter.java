/*
 * Lists the setting rows of one scene, one row per string in names, using a single row layout for
 * every position. Row 0 also shows the scene's room, and row 4 becomes a switch row whose state
 * comes from the scene. The other rows are plain clickable entries with an arrow. setScene must be
 * called before rows 0 or 4 are bound, since both read the scene, and taps and switch changes go
 * to optional listeners with the holder's current position.
 */
package app.scene.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.util.RoomNameLoader;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;

import java.util.List;

public class SceneSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 2;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Read only when binding rows 0 and 4.
     */
    public SceneInfoEntity scene;
    /**
     * Row labels in display order; their count is the item count, and their index picks out the
     * special rows.
     */
    public List<String> names;

    public OnItemClickListener itemClickListener;
    public OnItemSwipeListener checkListener;

    public void setCheckListener(OnItemSwipeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SceneSettingAdapter(List<String> names) {
        this.names = names;
    }

    public void setScene(SceneInfoEntity scene) {
        this.scene = scene;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every row goes through bindSettingItem, since getItemViewType is not overridden and
            // every holder is a SettingItemHolder.
            bindSettingItem(holder, position);
    }

    public void bindSettingItem(final RecyclerView.ViewHolder holder, final int position) {
        SettingItemHolder irHolder = (SettingItemHolder) holder;
        String name = names.get(position);
        irHolder.nameText.setText(name);
        // Only row 0 shows a room name. Every other row hides it, which also clears a room name
        // left on a recycled view.
        if (position == 0) {
            irHolder.roomNameText.setVisibility(View.VISIBLE);
            // Status 0 shows the default-room label; otherwise RoomNameLoader is given the entity
            // id, scene type and status to fill in the text.
            if (scene.getStatus() == 0) {
                irHolder.roomNameText.setText(R.string.hy_default_room);
            } else {
                RoomNameLoader.getInstance().showRoomName(irHolder.roomNameText, scene.getEntityId(), scene.getSceneType(), scene.getStatus());
            }
        } else {
            irHolder.roomNameText.setVisibility(View.GONE);
        }
        // Set for every row first and then cleared again below for row 4, so row 4 reacts only
        // through its switch.
        irHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it stays correct even if rows moved
                    // after this bind.
                    itemClickListener.onItemClick(SceneSettingAdapter.this,holder,holder.getAdapterPosition());
                }
            }
        });
        if (position == 4) {
            irHolder.itemView.setBackgroundColor(irHolder.itemView.getResources().getColor(R.color.hy_content_default_bg));
            irHolder.switchButton.setVisibility(View.VISIBLE);
            irHolder.arrowIcon.setVisibility(View.GONE);
            // The switch is on exactly when scene.deviceCount is 0.
            DeviceUtils.setSwitchCheckedSilently(irHolder.switchButton, scene.deviceCount == 0);
            irHolder.itemView.setOnClickListener(null);
        }else {
            // Non-switch rows reset the background, switch and arrow on every bind, so a view
            // recycled from row 4 does not keep the switch look.
            irHolder.itemView.setBackgroundResource(R.drawable.hy_index_item_selector);
            irHolder.switchButton.setVisibility(View.GONE);
            irHolder.arrowIcon.setVisibility(View.VISIBLE);
        }
        // Attached after the checked state is set, so that state is not reported through this new
        // listener. It is attached on every row, although the switch is visible only on row 4.
        irHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(checkListener!=null){
                    try {
                        checkListener.onItemSwipe(SceneSettingAdapter.this,holder,isChecked,holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
            // The same layout is inflated whatever viewType is passed in.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_setting_layout, parent, false);
            return new SettingItemHolder(view);
    }

    public static class IrDetectorHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView descriptionText;


        public IrDetectorHolder(View itemView) {
            super(itemView);
            this.descriptionText = (TextView) itemView.findViewById(R.id.ir_dector_desc_tv);
            this.timeText = (TextView) itemView.findViewById(R.id.ir_dector_time_tv);


        }
    }

    /**
     * Holds the label, room name, arrow and switch of a setting row; bindSettingItem sets the
     * visibility of the last three on every bind.
     */
    public static class SettingItemHolder extends RecyclerView.ViewHolder {

        public TextView nameText, roomNameText;
        public ImageView arrowIcon;
        public SwitchButton switchButton;


        public SettingItemHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.item_name_tv);
            this.switchButton = (SwitchButton) itemView.findViewById(R.id.switch_btn);
            this.roomNameText = (TextView) itemView.findViewById(R.id.room_name_tv);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_icon);


        }
    }
}
