/*
 * Shows picked images as thumbnails, each loaded through Glide from the item's image path, with a
 * cancel icon per row. Clicks on that icon are forwarded to an optional PicItemListener together
 * with the adapter, holder and row position, leaving any removal to the listener's owner. The
 * picture list is shared with the caller, so the caller must notify the adapter after changing it.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerix.smarthome.model.http.request.SelectPicInfo;

import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class PicSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<SelectPicInfo> picList;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public Context context;
    /**
     * Null until setItemClickListener is called; cancel clicks before that are ignored.
     */
    public PicItemListener listener;

    public PicSelectAdapter(Context context, List<SelectPicInfo> picList) {
        this.picList = picList;
        this.context = context;
    }


    public void setItemClickListener(PicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_question_select_image, parent, false);
        return new PicItemHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PicItemHolder holder = (PicItemHolder) viewHolder;

        SelectPicInfo item = picList.get(i);
        // Glide loads asynchronously, and into() replaces any earlier request still pending on the
        // recycled ImageView, so a reused row never ends up with the previous row's image.
        Glide.with(context).load(item.getImagePath()).into(holder.picView);

        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // i is the position captured when the row was bound; after an item is removed,
                    // rows below it report stale positions until the adapter is notified and
                    // rebinds them.
                    listener.onItemClick(PicSelectAdapter.this, holder, i);
                }
            }
        });
    }


    public interface PicItemListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }


    public static class PicItemHolder extends RecyclerView.ViewHolder {

        public ImageView picView, cancelView;
        public RelativeLayout itemLayout;

        public PicItemHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_afb_iv1);
            picView = itemView.findViewById(R.id.iv1_afb);
            cancelView = itemView.findViewById(R.id.iv1_afb_cancel);
        }

    }

}
