/*
 * Lists gateways in one of two layouts chosen once for the whole adapter: view type 3 shows a
 * binding row with name, serial, status and check mark, and any other value shows a management row
 * with a status icon and an upgrade dot. getItemViewType returns the constructor's viewType for
 * every position, and onCreateViewHolder tests the same field, so creation and binding agree on
 * the holder class that onBindViewHolder casts to. In the management row, online status comes from
 * the SmartHomeSocketManager singleton's local TCP connections unless that manager reports
 * syncing. Row taps go to the OnGatewayClickListener with the tap-time adapter position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.mdns.TcpManager;
import com.valrerix.smarthome.model.http.response.GatewayVersionInfoResult;
import com.valrerix.smarthome.ui.gateway.GatewayListActivity;
import com.valrerix.smarthome.utils.ImageViewUtils;

import java.util.List;

import app.model.group.GatewayItem;
import app.net.client.SmartHomeSocketManager;
import com.valrerix.smarthome.R;

public class GatewayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String model = "H202-UK-SH00";
    public GatewayListActivity activity;
    public int viewType;
    public GatewayVersionInfoResult versionInfo = null;
    public List<GatewayItem> gateways = null;
    public boolean selectable;
    public OnGatewaySelectListener selectListener;
    public OnGatewayClickListener clickListener;
    public OnGatewayLongClickListener longClickListener;

    /**
     * The list is held by reference, and getItemCount and getGateway dereference it without a null
     * check, so the list passed here must not be null.
     */
    public GatewayListAdapter(GatewayListActivity activity, List<GatewayItem> gateways, int viewType) {
        this.activity = activity;
        this.gateways = gateways;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same value for every position, so with viewType 3 every row is a binding
        // row.
        return viewType;
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tests the field rather than the viewType parameter; the two are equal because
        // getItemViewType returns this field.
        if (this.viewType == 3) {
            return new GatewayBindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_gateway_binding_list_layout, parent, false));
        } else {
            return new GatewayItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_gateway_list_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        GatewayItem item = getGateway(position);

        if (type == 3) {
            GatewayBindingViewHolder viewHolder = (GatewayBindingViewHolder) holder;
            viewHolder.nameView.setText(item.gateway.getName());
            viewHolder.serialView.setText(item.gateway.getSerial());
            // Status 0 shows as offline, and any other value, not only 1, shows as online.
            viewHolder.statusView.setText((item.gateway.getStatus() == 0) ? R.string.hy_offline : R.string.hy_online);



            viewHolder.checkView.setSelected(item.selected);


                // The active tint is applied on every bind whatever item.selected is; only the
                // selected state differs between rows.
                int color = viewHolder.checkView.getResources().getColor(R.color.hy_image_view_active_color);
                ImageViewUtils.setTintColor(viewHolder.checkView, color);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(GatewayListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            GatewayItemViewHolder gatewayViewHolder = (GatewayItemViewHolder) holder;
            gatewayViewHolder.nameView.setText(item.gateway.getName());
            gatewayViewHolder.serialView.setText(item.gateway.getSerial());

            // While the socket manager is syncing, the gateway's own status field decides.
            // Otherwise the gateway counts as online only if one of the current TCP managers
            // carries its id, and its status field is ignored.
            if(!SmartHomeSocketManager.getInstance().isSyncing()){
                // Online status from the local TCP connections
                boolean isOnLine = false;
                // Runs a linear scan over all TCP managers for each bound row and stops at the
                // first match.
                for (TcpManager mgr : SmartHomeSocketManager.getInstance().getTcpManagers().values()) {
                    if(mgr.getGatewayId2()==item.gateway.getGatewayId()){
                        isOnLine=true;
                        break;
                    }
                }
             // These two branches set hard-coded text instead of the string resources used in the
             // syncing branch, so this text is the same in every locale.
             if(   isOnLine){
                gatewayViewHolder.statusView.setText("本地在线");
                 gatewayViewHolder.redPointIcon.setImageResource(R.drawable.hy_ic_main_status_gateway_online);
             }else{
                 gatewayViewHolder.statusView.setText("离线");
                 gatewayViewHolder.redPointIcon.setImageResource(R.drawable.hy_ic_main_status_offline);
             }
            }else {
                gatewayViewHolder.statusView.setText((item.gateway.getStatus() == 0) ? R.string.hy_offline : R.string.hy_online);
                // A nonzero status picks the online icon to match the online text; status 0 gets
                // the same offline icon as the local-offline case.
                if (item.gateway.getStatus()!=0) {
                    gatewayViewHolder.redPointIcon.setImageResource(R.drawable.hy_ic_main_status_online);
                }else{
                    gatewayViewHolder.redPointIcon.setImageResource(R.drawable.hy_ic_main_status_offline);
                }
            }
            // Visibility is set in both directions on each bind because holders are recycled;
            // setting only VISIBLE would leave a stale dot on a reused row.
            if (item.gateway.upgraded) {
                gatewayViewHolder.redPointView.setVisibility(View.VISIBLE);
            } else {
                gatewayViewHolder.redPointView.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(GatewayListAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setVersionInfo(GatewayVersionInfoResult result) {
        versionInfo = result;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectListener(OnGatewaySelectListener listener) {
        this.selectListener = listener;
    }

    public void setClickListener(OnGatewayClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(OnGatewayLongClickListener listener) {
        this.longClickListener = listener;
    }

    public List<GatewayItem> getGateways() {
        return gateways;
    }

    /**
     * Does no bounds check, so an index outside 0..size-1, including NO_POSITION (-1) from a
     * removed row, throws IndexOutOfBoundsException.
     */
    public GatewayItem getGateway(int gateway) {
        return gateways.get(gateway);
    }

    public static class GatewayBindingViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout nameLayout;
        public TextView nameView;
        public TextView serialView;
        public TextView statusView;
        public ImageView checkView;

        public GatewayBindingViewHolder(View itemView) {
            super(itemView);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.name_ll);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            serialView = (TextView) itemView.findViewById(R.id.ser_tv);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            checkView = (ImageView) itemView.findViewById(R.id.selectRb);
        }
    }

    public static class GatewayItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout nameLayout;
        public TextView nameView;
        public TextView serialView;
        public TextView statusView;
        public ImageView redPointIcon;
        public View redPointView;

        public GatewayItemViewHolder(View itemView) {
            super(itemView);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.name_ll);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            serialView = (TextView) itemView.findViewById(R.id.ser_tv);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            redPointView = (View) itemView.findViewById(R.id.version_red_point_view);
            redPointIcon = (ImageView) itemView.findViewById(R.id.version_red_point_view1);
        }
    }

    public interface OnGatewaySelectListener {
        void onItemSelect(RecyclerView.Adapter adapter, RecyclerView.ViewHolder selected, int select);
    }

    public interface OnGatewayClickListener {
        void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder click, int position);
    }

    public interface OnGatewayLongClickListener {
        void onItemLongClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder click, int position);
    }
}
