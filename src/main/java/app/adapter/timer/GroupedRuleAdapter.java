/*
 * Groups DeviceRuleSettingInfo rules under titled RuleGroup headers using
 * GroupedRecyclerViewAdapter. That base class asks this class for group and child counts and
 * layouts, then calls the bind methods, which look views up through BaseViewHolder.get. Groups
 * with no children get no header, and no group has a footer. An empty group therefore adds no rows
 * at all. Each child row shows the rule name and a switch that is on when state is 1. Content
 * taps, switch changes and delete taps go to the matching listener along with the group and child
 * positions captured at bind time.
 */
package app.adapter.timer;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class GroupedRuleAdapter extends GroupedRecyclerViewAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EXTRA = 1;

    /**
     * The constructor replaces this list. All counts and binds read it live, so it and each
     * group's children must not be null.
     */
    public List<RuleGroup> groups = new ArrayList<>();

    public ChildClickListener childClickListener;
    public ChildCheckedListener childSwitchListener;
    public ChildClickListener childDeleteListener;
    public ChildClickListener headerClickListener;

    public GroupedRuleAdapter(Context context, List<RuleGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Ties the header to a non-empty group. For example, groups with 0, 2 and 1 children
        // produce the rows 2 headers plus 3 children, and the first group shows nothing.
        return groups.get(groupPosition).getChildren().size() == 0 ? false : true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_timer_task_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never used, because hasFooter always returns false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return childLayoutId(viewType);
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // There is only one child view type, so getChildLayout always receives TYPE_ITEM.
        return TYPE_ITEM;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        RuleGroup group = groups.get(groupPosition);
        TextView headerView = holder.get(R.id.header_tv);
        // Hides the title when the group has no children, mirroring the rule in hasHeader.
        if (groups.get(groupPosition).getChildren().size() == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        headerView.setText(group.getTitle());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DeviceRuleSettingInfo rule = groups.get(groupPosition).getChildren().get(childPosition);
        TextView nameView = holder.get(R.id.name_tv);
        nameView.setText(rule.getRuleName());

        LinearLayout contentLayout = holder.get(R.id.item_content);
        SwitchButton switchView = holder.get(R.id.switch_btn);
        TextView deleteView = holder.get(R.id.tv_del);

        // Sets the state without firing the change listener, so the listener left on a recycled
        // holder does not run during binding.
        switchView.setCheckedImmediatelyNoEvent(rule.getState() == 1);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != childClickListener) {
                    // groupPosition and childPosition are the values from this bind, not the
                    // current ones. Any change to groups must be followed by a notify call so rows
                    // rebind, or listeners get stale positions.
                    childClickListener.onChildClick(GroupedRuleAdapter.this, holder, groupPosition, childPosition);
                }
            }
        });
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != childSwitchListener) {
                    // The try is required because onChildChecked declares
                    // CloneNotSupportedException. The exception is only printed.
                    try {
                        childSwitchListener.onChildChecked(GroupedRuleAdapter.this, holder, isChecked, groupPosition, childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != childDeleteListener) {
                    childDeleteListener.onChildClick(GroupedRuleAdapter.this, holder, groupPosition, childPosition);
                }
            }
        });
    }

    public void setChildDeleteListener(ChildClickListener childDeleteListener) {
        this.childDeleteListener = childDeleteListener;
    }

    public DeviceRuleSettingInfo getChild(int groupPosition, int childPosition) {
        // Returns null for a negative child index or a null list. groupPosition is not checked, so
        // an out-of-range group or a too-large child index still throws.
        if (childPosition < 0 || null == groups) {
            return null;
        }
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setChildSwitchListener(ChildCheckedListener childSwitchListener) {
        this.childSwitchListener = childSwitchListener;
    }

    /**
     * Returns the same task layout whatever the view type, which is the layout TimerTaskAdapter
     * also uses.
     */
    public int childLayoutId(int viewType) {
        return R.layout.hy_item_timer_task_info_layout;
    }

    public interface ChildClickListener {
        void onChildClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }


    public interface ChildCheckedListener {
        /**
         * Declares the checked CloneNotSupportedException, which is why the switch callback wraps
         * the call in a try.
         */
        void onChildChecked(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, boolean isChecked, int groupPosition, int childPosition) throws CloneNotSupportedException;
    }


    public interface HeaderClickListener {
        void onHeaderClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemLayout swipeLayout;
        public LinearLayout contentLayout;
        public TextView nameView;
        public TextView deleteView;
        public SwitchButton switchView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.swipeLayout = itemView.findViewById(R.id.swipeLayout);
            this.contentLayout = itemView.findViewById(R.id.item_content);
            this.nameView = itemView.findViewById(R.id.name_tv);
            this.switchView = itemView.findViewById(R.id.switch_btn);
            this.deleteView = itemView.findViewById(R.id.tv_del);
        }
    }

}
