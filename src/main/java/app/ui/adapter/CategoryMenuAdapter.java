/*
 * Fills a side menu of device categories from a list of DeviceCategoryTypeDto, one label row per
 * entry, and reports taps to a single OnItemClickListener set by the caller. Each row's selected
 * state mirrors its entry's enabled flag, so the caller changes the highlight by updating the
 * entries and notifying the adapter.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.DeviceCategoryTypeDto;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;

import java.util.ArrayList;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

public class CategoryMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;

    /**
     * The constructor replaces this with the caller's list, which is then read directly by
     * position.
     */
    private ArrayList<DeviceCategoryTypeDto> categories = new ArrayList<>();


    private DeviceManagerActivity activity;

    public CategoryMenuAdapter(DeviceManagerActivity activity, ArrayList<DeviceCategoryTypeDto> categories) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DeviceCategoryTypeDto category = categories.get(position);

        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        Integer categoryCode = category.getCategoryType();
        // Code -1 is the 全部 (all) entry with fixed text; any other code becomes a string resource
        // through DeviceCategory.getCategoryNameRes.
        if(categoryCode == -1){
            categoryViewHolder.getLabelView().setText("全部");
        }else{
            categoryViewHolder.getLabelView().setText(DeviceCategory.getCategoryNameRes(categoryCode));
        }

        // Selection follows isEnabled, so the row's selected-state styling comes from the data and
        // not from the tap itself.
        holder.itemView.setSelected(category.isEnabled());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at tap time; with no listener set, the tap does nothing.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(CategoryMenuAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // RoomMenuAdapter uses this same menu row layout and its name_label text view.
        View menuViewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_device_category_left_menu, parent, false);


        return new CategoryViewHolder(menuViewItem);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            View menuViewItem = itemView;
            labelView = menuViewItem.findViewById(R.id.name_label);
        }

        public TextView getLabelView() {
            return labelView;
        }
    }
}
