/*
 * Shows Wi-Fi networks in groups: each WifiListModel is one group with a header, its wifiInfoList
 * supplies the children, and there is no footer. Headers are labeled by group type, and each child
 * row shows the network name, a band tag and a signal-level image; depending on the strikeThrough
 * flag, connected entries get a struck-through name. A group's refreshing flag is what
 * isGroupExpanded reports, and showChildren and hideChildren set it and then notify the list,
 * either with the group's insert or remove animation or with a full refresh.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.utils.DisplayUtil;

import java.util.List;

import com.valrerix.smarthome.R;
import app.wifi.list.WifiListModel;

public class WifiListAdapter extends GroupedRecyclerViewAdapter {

    private Context context;

    private List<WifiListModel> groups;

    private WifiItemClickListener itemClickListener;

    private DisplayMetrics displayMetrics;

    public void setItemClickListener(WifiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Set once in the constructor; when it is false, connected networks get struck-through names,
     * and when it is true no name is struck through.
     */
    private boolean strikeThrough;

    public WifiListAdapter(Context context, List<WifiListModel> groups, boolean strikeThrough) {
        super(context);
        this.context = context;
        this.groups = groups;
        this.strikeThrough = strikeThrough;

        // Screen metrics are read once here, and their pixel width bounds the name text in
        // onBindChildViewHolder.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).wifiInfoList.size();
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
        return R.layout.hy_item_wifi_list_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_wifi_list;
    }


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        WifiListModel wifiListModel = groups.get(groupPosition);

        // Type 1 heads the connected-network group and type 2 the nearby group; any other type
        // leaves the header text as the layout or an earlier bind set it.
        if (wifiListModel.type == 1) {
            holder.setText(R.id.label_tv, "连接的Wifi");
        } else if (wifiListModel.type == 2) {
            holder.setText(R.id.label_tv, "附近的Wifi");
        }


    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        int width = 0;
        WifiListModel wifiListModel = groups.get(groupPosition);

        final WifiInfoDto wifiInfoDto = wifiListModel.wifiInfoList.get(childPosition);

        holder.setText(R.id.tv_item_wifi_name, wifiInfoDto.getWifiName());

        // Connected and selected gives 2.4G/5G, connected alone gives 5G, and anything else hides
        // the tag while still setting its text to 5G.
        if (wifiInfoDto.isConnected() && wifiInfoDto.isSelected()) {
            holder.setVisible(R.id.tv_item_5g_flag_tv, true);
            holder.setText(R.id.tv_item_5g_flag_tv, "2.4G/5G");
        } else if (wifiInfoDto.isConnected()) {
            holder.setVisible(R.id.tv_item_5g_flag_tv, true);
            holder.setText(R.id.tv_item_5g_flag_tv, "5G");
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the row, and its text is still
            // set, so the width measured below is the 5G text's width for unconnected rows too.
            holder.setVisible(R.id.tv_item_5g_flag_tv, View.INVISIBLE);
            holder.setText(R.id.tv_item_5g_flag_tv, "5G");
        }


        if (!strikeThrough && wifiInfoDto.isConnected()) {
            TextView wifiNameTv = holder.get(R.id.tv_item_wifi_name);
            wifiNameTv.getPaint().setAntiAlias(true);//抗锯齿
            wifiNameTv.getPaint().setStrikeThruText(true);
        } else {
            TextView wifiNameTv = holder.get(R.id.tv_item_wifi_name);
            wifiNameTv.getPaint().setStrikeThruText(false);
        }

        // The tag is measured without limits to get its natural width, and the name may use the
        // screen width minus 60dp minus that width; e.g. a 1080 px screen at density 3 with a 120
        // px tag gives 1080 − 180 − 120 = 780 px.
        holder.get(R.id.tv_item_5g_flag_tv).measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = holder.get(R.id.tv_item_5g_flag_tv).getMeasuredWidth();
        TextView wifiNameTv = holder.get(R.id.tv_item_wifi_name);
        int maxMargin = DisplayUtil.dp2px(holder.itemView.getContext(), 60.0F);
        wifiNameTv.setMaxWidth(displayMetrics.widthPixels - maxMargin - width);

        ImageView wifiListRssiView = holder.get(R.id.rssi_iv);
        // setImageLevel passes the network's level on to the image's drawable.
        wifiListRssiView.setImageLevel(wifiInfoDto.getLevel());

    }

    /**
     * Caches the child row's name, band tag, signal image and name layout by their ids.
     */
    public static class WifiViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView nameView;
        private TextView flagView;
        private ImageView rssiView;

        private LinearLayout nameLayout;

        public WifiViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = rootView.findViewById(R.id.tv_item_wifi_name);
            flagView = rootView.findViewById(R.id.tv_item_5g_flag_tv);

            rssiView = rootView.findViewById(R.id.rssi_iv);
            nameLayout = rootView.findViewById(R.id.wifi_name_ll);
        }
    }

    /**
     * With animate true the group's children are announced as inserted so the list can animate
     * them; with false the whole list is refreshed.
     */
    public void showChildren(int groupPosition, boolean animate) {
        groups.get(groupPosition).refreshing = true;
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void showChildren(int groupPosition) {
        showChildren(groupPosition, false);
    }

    /**
     * Mirrors showChildren: it clears the flag, then either removes the group's children through
     * the library's removeChildren or refreshes the whole data set.
     */
    public void hideChildren(int groupPosition, boolean animate) {
        groups.get(groupPosition).refreshing = false;
        if (animate) {
            removeChildren(groupPosition);
        } else {
            this.changeDataSet();
        }
    }

    public void hideChildren(int groupPosition) {
        hideChildren(groupPosition, false);
    }

    /**
     * Reports the refreshing flag last set by showChildren or hideChildren.
     */
    public boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).refreshing;
    }

    public interface WifiItemClickListener {
        public void onItemClick(View v, int groupPosition, int childPosition);
    }

}
