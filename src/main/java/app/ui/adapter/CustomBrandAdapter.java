/*
 * Lists custom appliance brands as groups, each shown as a header with the brand code followed by
 * rows with each model's description. Every position the grouped-list base class asks for is
 * resolved through brands.get(groupPosition) and that group's models list. expandGroup and
 * collapseGroup write the group's enabled flag, then either animate the child rows in or out or
 * redraw the whole list. Child rows also carry a boolean view tag that marks where one brand's
 * block ends.
 */
package app.ui.adapter;

import android.app.Activity;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.dto.CustomApplianceBrandDto;
import com.valrerix.smarthome.model.dto.CustomApplianceModelDto;

import app.model.group.CustomApplianceGroup;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class CustomBrandAdapter extends GroupedRecyclerViewAdapter {

    public List<CustomApplianceGroup> brands = null;
    public Activity                   activity;
    public boolean expanded;

    public CustomBrandAdapter(Activity activity, List<CustomApplianceGroup> brands, boolean expanded) {
        super(activity);
        this.brands = brands;
        this.activity = activity;
        this.expanded = expanded;
    }

    /**
     * Bounds-checked lookup: returns null for a negative index, an index past the end, or a null
     * list instead of throwing.
     */
    public CustomApplianceGroup getBrand(int groupPosition){
        if(groupPosition < 0 || brands == null || groupPosition >= brands.size()){
            return null;
        }

        return brands.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null brand list counts as zero groups, so the adapter can be built before data
        // arrives.
        return null != brands ? brands.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //当组收缩的时候不显示
        if (!isChildrenVisible(groupPosition)) {
            return 0;
        }
        ArrayList<CustomApplianceModelDto> children = brands.get(groupPosition).getModels();
        return children != null ? children.size() : 0;
    }

    /**
     * Returns true for every group, so getChildrenCount here depends only on whether the models
     * list is null.
     */
    public boolean isChildrenVisible(int groupPosition) {
        return true;
    }

    public void expandGroup(int groupPosition){
        expandGroup(groupPosition, false);
    }

    /**
     * Sets the group's enabled flag before updating the list so the group is already in its new
     * state when rows are rebuilt. animate true uses insertChildren for item-level animation;
     * false calls changeDataSet to rebind everything.
     */
    public void expandGroup(int groupPosition, boolean animate){
        brands.get(groupPosition).setEnabled(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    public void collapseGroup(int groupPosition){
        collapseGroup(groupPosition, false);
    }

    /**
     * Mirror of expandGroup: clears the flag, then removes the child rows with animation or
     * redraws the whole list.
     */
    public void collapseGroup(int groupPosition, boolean animate){
        brands.get(groupPosition).setEnabled(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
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
        return R.layout.hy_item_custom_appliance_brand_list_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_custom_appliance_brand_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CustomApplianceBrandDto brand = brands.get(groupPosition).getBrand();

        // Concatenating with an empty string turns the brand code, whatever its type, into text
        // for setText.
        holder.setText(R.id.header_tv, brand.brandCode + "");
        // Headers are always tagged true under the hy_item key.
        holder.itemView.setTag(R.id.hy_item, true);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        ArrayList<CustomApplianceModelDto> childrens = brands.get(groupPosition).getModels();
        CustomApplianceModelDto applianceModel = childrens.get(childPosition);
        holder.setText(R.id.value_tv, applianceModel.description+"");

        // Only the last model of a brand that is not the last brand is tagged true. For example,
        // with three brands of two models each, child 1 of brands 0 and 1 gets true and child 1 of
        // brand 2 gets false. Both branches set the tag because recycled views keep the value from
        // their previous row.
        if (brands.size() - 1 != groupPosition && childrens.size() == childPosition + 1) {
            holder.itemView.setTag(R.id.hy_item, true);
        } else {
            holder.itemView.setTag(R.id.hy_item, false);
        }
    }
}
