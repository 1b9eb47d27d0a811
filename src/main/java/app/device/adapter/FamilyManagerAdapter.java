/*
 * Lists the user's families for management, with each row showing a name, a region, a masked
 * family name and a select control. Tapping the select area calls FamilyItemSelectListener with
 * the item, but only when that item is not already selected. Tapping the rest of the row calls
 * OnItemClickListener with the position. The adapter reads each item's selected flag, while the
 * caller owns the shared list and must change the flags and notify the adapter itself.
 */
package app.device.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.List;

public class FamilyManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FamilyInfoDto> families;
    /**
     * Receives the family chosen through the select control. While it is null, taps on that
     * control do nothing.
     */
    public FamilyItemSelectListener itemSelectListener;

    public Activity activity;

    public OnItemClickListener itemClickListener;

    public FamilyManagerAdapter(Activity activity,List<FamilyInfoDto> families) {
        this.activity = activity;
        this.families = families;
    }

    @Override
    public int getItemCount() {
        return families.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FamilyManagerViewHolder holder1 = (FamilyManagerViewHolder) holder;
        FamilyInfoDto item = families.get(position);

        // A note that is null or empty falls back to the generic my-family string resource.
        String nickName = item.familyInfo.getFamilyNote();
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            holder1.nameText.setText(nickName);
        } else {
            holder1.nameText.setText(R.string.hy_my_family);
        }

        // A null or empty region is replaced by the unknown-location string, taken from the row's
        // own resources.
        String location = item.familyInfo.getFamilyRegion();
        if(TextUtils.isEmpty(location)){
            location = holder1.addressText.getResources().getString(R.string.hy_unknown_location);
        }
        holder1.addressText.setText(location);

        if (item.familyInfo.active && item.familyInfo.state == 1) {
            holder1.defaultText.setVisibility(View.GONE);
        } else {
            holder1.defaultText.setVisibility(View.GONE);
        }
        // The family name is passed through Tools.getSuffixAfterDash and Tools.maskString before
        // being shown in the phone field.
        String mobile = Tools.maskString(Tools.getSuffixAfterDash(item.familyInfo.getFamilyName()));
        holder1.phoneText.setText(mobile);

        // The select view is made visible on every bind, because a reused holder's earlier state
        // would otherwise carry over.
        holder1.selectView.setVisibility(View.VISIBLE);
        holder1.selectView.setSelected(item.selected);
        holder1.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemSelectListener != null){
                    // The position is read at click time, not captured at bind time, so it
                    // reflects any moves since binding. It is -1 (NO_POSITION) when the holder no
                    // longer has an item, and then the tap is ignored.
                    int position = holder.getAdapterPosition();
                    if(position < 0){
                        return;
                    }
                    FamilyInfoDto  familyInfoDto = families.get(position);
                    if(familyInfoDto == null){
                        return;
                    }
                    // Tapping the family that is already selected does nothing, so the listener
                    // only hears about an actual change of selection.
                    if(familyInfoDto.selected){
                        return;
                    }
                    itemSelectListener.onItemSelect(familyInfoDto);
                }
            }
        });

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Unlike the select handler, this one passes the position on unchecked, so the
                    // listener can receive -1 if the row was removed.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(FamilyManagerAdapter.this, holder, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FamilyManagerViewHolder holder = new FamilyManagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_family_manager_item_layout, parent, false));

        return holder;
    }

    public static class FamilyManagerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView phoneText;
        public LinearLayout addressLayout;
        public TextView addressText;

        public ImageView selectView;

        public LinearLayout selectLayout;

        public TextView defaultText;

        public FamilyManagerViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_tv);
            phoneText = itemView.findViewById(R.id.mobile_tv);
            addressLayout = itemView.findViewById(R.id.addr_ll);
            addressText = itemView.findViewById(R.id.addr_tv);
            selectLayout = itemView.findViewById(R.id.select_rb_ll);
            selectView = itemView.findViewById(R.id.selectRb);
            defaultText = itemView.findViewById(R.id.default_tv);
        }
    }

    public void setItemSelectListener(FamilyItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for choosing a family through a row's select control. It receives the DTO itself
     * rather than a position.
     */
    public interface FamilyItemSelectListener{

        void onItemSelect(FamilyInfoDto familyInfoDto);
    }

    /**
     * Has no bounds check, unlike FamilyChangeAdapter.getItem, so a negative or too-large index
     * throws from List.get.
     */
    public FamilyInfoDto getItem(int position) {

        return families.get(position);
    }

    /**
     * Clears the selected flag on every family in place without notifying the adapter, so rows
     * only update on the next refresh.
     */
    private void clearSelection(){

        for (FamilyInfoDto families: this.families){

            families.selected = false;
        }
    }
}
