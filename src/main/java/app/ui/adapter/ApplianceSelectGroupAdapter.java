/*
 * Shows appliances sorted into named groups, each drawn as a header row followed by one row per
 * appliance while the group is expanded. The grouped-list base class asks getGroupCount,
 * getChildrenCount and the header and footer methods to lay out positions. It then calls the bind
 * methods with a group index and child index. Whether a group's children appear comes from the
 * group's own enabled flag through isGroupExpanded, so the flag's value at the next layout decides
 * expansion.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.model.group.ApplianceGroup;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 设备分组列表适配器
 */
public class ApplianceSelectGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Replaced by the list passed to the constructor, so the adapter shares that list with its
     * caller rather than owning a copy.
     */
    public List<ApplianceGroup> groups = new ArrayList<>();
    public OnItemClickListener listener;

    public ApplianceSelectGroupAdapter(Context context, List<ApplianceGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so only its header row is laid out; a null
        // appliance list likewise yields zero.
        if (!isGroupExpanded(groupPosition)) {
            return 0;
        }
        ArrayList<ApplianceInfoEntity> children = groups.get(groupPosition).getAppliances();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Reads the group's enabled flag as its expanded state; throws if groupPosition is outside the
     * list.
     */
    public boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isEnabled();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_ctrl_panel_select_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns no layout because hasFooter is false for every group, so the footer layout and
        // footer bind are never used.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_ctrl_panel_select_group_childer;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        ApplianceGroup group = groups.get(groupPosition);
        holder.setText(R.id.header_tv, group.getName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // Child indexes come from getChildrenCount, which is nonzero only when getAppliances is
        // non-null, so this lookup stays in range.
        final ApplianceInfoEntity applianceInfoEntity = groups.get(groupPosition).getAppliances().get(childPosition);
        String name = applianceInfoEntity.name;
        // An appliance without a custom name falls back to the display name for its type.
        if(name == null){
            holder.setText(R.id.value_tv, ApplianceTypeUtils.getApplianceTypeName(applianceInfoEntity.type));
        }else {
            holder.setText(R.id.value_tv, applianceInfoEntity.name);
        }
        // Protocol 0 passes 1 as the last icon argument and any other protocol passes 2; the icon
        // id and type are the same in both branches.
        if (applianceInfoEntity.protocol == 0) {
            Tools.setApplianceIconFromFile(mContext, (ImageView) holder.get(R.id.icon_iv), applianceInfoEntity.getIconId(), applianceInfoEntity.type,1);
        }else {
            Tools.setApplianceIconFromFile(mContext, (ImageView) holder.get(R.id.icon_iv), applianceInfoEntity.getIconId(), applianceInfoEntity.type,2);
        }
    }
}
