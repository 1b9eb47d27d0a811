/*
 * Lists appliance types, one row per ApplianceInfoEntity, with an icon and a type name both
 * derived from the entity's type through ApplianceTypeUtils. Row taps go to clickListener. The
 * list is held by reference, so the caller's later changes show after a notify.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ApplianceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor always replaces this empty list with its argument. A null argument leaves
     * the field null, and getItemCount then throws.
     */
    public List<ApplianceInfoEntity> appliances = new ArrayList<ApplianceInfoEntity>();
    public OnItemClickListener clickListener;


    public ApplianceTypeAdapter(List<ApplianceInfoEntity> appliances) {
        this.appliances = appliances;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_ctrl_panel_select_layout, parent, false);
        return new ApplianceTypeHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ApplianceTypeHolder holder = (ApplianceTypeHolder) viewHolder;
        ApplianceInfoEntity applianceInfo = getItem(position);
        // Only type is read from the entity, so two entities of the same type look identical.
        holder.getIcon().setImageResource(ApplianceTypeUtils.getApplianceIconRes(applianceInfo.type));
        holder.getValueView().setText(ApplianceTypeUtils.getApplianceTypeName(applianceInfo.type));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener() != null) {
                    // The listener and the position are both read at tap time. setClickListener
                    // can therefore be called after binding, and the reported position follows
                    // moves.
                    getClickListener().onItemClick(ApplianceTypeAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return appliances.size();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public List<ApplianceInfoEntity> getAppliances() {
        return appliances;
    }

    /**
     * There is no bounds check, so an out-of-range position, including NO_POSITION, throws.
     */
    public ApplianceInfoEntity getItem(int position) {
        return appliances.get(position);
    }

    public static class ApplianceTypeHolder extends RecyclerView.ViewHolder {
        public ImageView iconIv;
        public TextView addrView;
        public TextView valueView;

        /**
         * Looks up the views once per inflation. findViewById returns null for any id the layout
         * lacks.
         */
        public ApplianceTypeHolder(@NonNull View itemView) {
            super(itemView);
            this.iconIv = itemView.findViewById(R.id.icon_iv);
            this.addrView = itemView.findViewById(R.id.addr_tv);
            this.valueView = itemView.findViewById(R.id.value_tv);
        }

        public ImageView getIcon() {
            return iconIv;
        }

        public TextView getValueView() {
            return valueView;
        }
    }
}
