/*
 * Groups IR brand entries under a header per brand, built on GroupedRecyclerViewAdapter. Each
 * NamedStringList gives the header text, and its items give one child row per type, labelled
 * "brand(type)". Headers show a brand image when PelteZoPlugBrandImgMap has one. Headers and rows
 * are tagged to mark group boundaries. The expand and collapse calls flip the group's enabled flag
 * and then refresh the list, either with an animation or in full.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.data.PelteZoPlugBrandImgMap;

import java.util.ArrayList;
import java.util.List;

import app.model.group.NamedStringList;
import com.valrerix.smarthome.R;

public class PelteZoPlugBrandAdapter extends GroupedRecyclerViewAdapter {

    public List<NamedStringList> groups = new ArrayList<>();

    public Activity activity;
    public boolean editable;

    public PelteZoPlugBrandAdapter(Activity activity, List<NamedStringList> groups, boolean editable) {
        super(activity);
        this.groups = groups;
        this.activity = activity;
        this.editable = editable;
    }

    @Override
    public int getGroupCount() {
        // A null group list shows nothing instead of throwing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // isExpandable returns true for every group, so the count is always the size of the
        // group's list, or 0 when that list is null.
        if (isExpandable(groupPosition)) {
            ArrayList<String> tags = groups.get(groupPosition).getItems();
            return tags != null ? tags.size() : 0;
        }
        return 0;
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
        return R.layout.hy_item_air_cond_plug_brand_list_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_air_cond_plug_brand_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        String brand = groups.get(groupPosition).getName();
        holder.setText(R.id.header_tv, brand);

        int brandImgResId = PelteZoPlugBrandImgMap.getBrandImageRes(brand);
        // A resource id of 0 means the map has no image; a transparent ColorDrawable is set so a
        // recycled header doesn't keep another brand's picture.
        if(brandImgResId == 0){
            holder.setImageDrawable(R.id.brand_iv, new ColorDrawable(0));
        } else {
            holder.setImageResource(R.id.brand_iv, brandImgResId);
        }


        // Every header is tagged true.
        holder.itemView.setTag(R.id.hy_item, true);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        NamedStringList group = groups.get(groupPosition);
        ArrayList<String> types = group.getItems();
        String type = types.get(childPosition);
        // For a group named "A" with type "X", the row reads "A(X)".
        holder.setText(R.id.value_tv, group.getName() + "(" + type + ")");

        // Only the last child of a non-final group is tagged true. With three groups, group 0
        // holding two types, child 1 of group 0 is tagged true, while the last child of group 2 is
        // tagged false.
        if (groups.size() - 1 != groupPosition && types.size() == childPosition + 1) {
            holder.itemView.setTag(R.id.hy_item, true);
        } else {
            holder.itemView.setTag(R.id.hy_item, false);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    public boolean isExpandable(int groupPosition) {
        return true;
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * The non-animated path refreshes the whole list; the animated path asks only that group's
     * children to be removed.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setEnabled(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    public void expandGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setEnabled(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }
    public NamedStringList getGroup(int groupPosition){
        // Returns null for a negative or out-of-range position or a null list, where groups.get
        // would throw.
        if(groupPosition >= 0 && groups != null && groupPosition < groups.size()){
            return groups.get(groupPosition);
        }
        return null;
    }
}
