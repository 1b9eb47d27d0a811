/*
 * Lists families so the user can switch between them. Each row shows the family note or a default
 * name, a masked family name, and a selection mark driven by the item's selected flag. Taps are
 * forwarded to an OnItemClickListener along with the holder's current position. The adapter never
 * changes the selection itself, so the caller updates the flags and refreshes. getItem offers
 * bounds-checked access for use inside click callbacks.
 */
package app.device.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.List;

public class FamilyChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

   public List<FamilyInfoDto> families;

   public OnItemClickListener itemClickListener;

    public FamilyChangeAdapter(List<FamilyInfoDto> families) {

        this.families = families;
    }

    @Override
    public int getItemCount() {
        return families.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyInfoDto item = families.get(position);
        FamilyChangeViewHolder holder1 = (FamilyChangeViewHolder) holder;

        // A family note that is null or empty falls back to the generic my-family string resource.
        String nickName = item.familyInfo.getFamilyNote();
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            holder1.nameText.setText(nickName);
        } else {
            holder1.nameText.setText(R.string.hy_my_family);
        }
        if (item.familyInfo.active && item.familyInfo.state == 1) {
            holder1.defaultText.setVisibility(View.GONE);
        } else {
            holder1.defaultText.setVisibility(View.GONE);
        }
        // The family name is passed through Tools.getSuffixAfterDash and Tools.maskString before
        // being shown in the phone field.
        String mobile = Tools.maskString(Tools.getSuffixAfterDash(item.familyInfo.getFamilyName()));
        holder1.phoneText.setText(mobile);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. getAdapterPosition is also read then, and it yields -1 (NO_POSITION) if the item
        // has been removed.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(FamilyChangeAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        // The ImageView's selected state drives its state-list drawable, and it is set explicitly
        // in both branches because holders are reused.
        if (item.selected) {
            holder1.selectView.setSelected(true);
        } else {
            holder1.selectView.setSelected(false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FamilyChangeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_family_change_list_layout, parent, false));
    }

    public static class FamilyChangeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView phoneText;
        public ImageView selectView;

        public TextView defaultText;

        public FamilyChangeViewHolder(View itemView) {
            super(itemView);

            this.nameText = itemView.findViewById(R.id.name_tv);
            this.phoneText = itemView.findViewById(R.id.phone_num_tv);
            this.selectView = itemView.findViewById(R.id.select_iv);
            this.defaultText = itemView.findViewById(R.id.default_tv);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null for a negative index, an index at or past the end, or a null list. For example,
     * the -1 that a removed row reports gives null rather than an exception.
     */
    public FamilyInfoDto getItem(int position) {
        if (position < 0 || families == null || position >= families.size()) {
            return null;
        }
        return families.get(position);
    }
}
