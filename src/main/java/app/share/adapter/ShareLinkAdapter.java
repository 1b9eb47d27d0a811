/*
 * Binds a list of ShareLinkTokenDto objects to swipeable RecyclerView rows that show each link's
 * title. Three optional callbacks, for item, delete and share, are set through setters and called
 * from click handlers attached in onBindViewHolder. Each callback receives this adapter, the
 * holder and the row position.
 */
package app.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.List;

public class ShareLinkAdapter extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public OnItemListener itemListener;
    public OnDeleteListener deleteListener;
    public OnShareListener shareListener;
    /**
     * Held by reference and never copied; getItemCount reads it directly, so it must not be null.
     */
    public List<ShareLinkTokenDto> shareLinks;

    public ShareLinkAdapter(Context context, List<ShareLinkTokenDto> shareLinks) {
        this.context = context;
        this.shareLinks = shareLinks;
    }

    @Override
    public int getItemCount() {
        return shareLinks.size();
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id; it stays correct only while rows are not inserted,
        // removed or moved.
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ShareLinkViewHolder viewHolder = (ShareLinkViewHolder) holder;
        ShareLinkTokenDto dto = shareLinks.get(position);
        viewHolder.nameView.setText(dto.getTitle());
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time rather than at bind time, so a setter
                // called after binding still takes effect and a null field just ignores the click.
                if (itemListener != null) {
                    itemListener.onItemClick(ShareLinkAdapter.this, holder, position);
                }
            }
        });
        // The delete button is separate from the content area, so a delete tap triggers only the
        // delete callback and not the item callback.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onDelete(ShareLinkAdapter.this, holder, position);
                }
            }
        });
        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShare(ShareLinkAdapter.this, holder, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent and attachToRoot false gives the row its RecyclerView layout
        // params while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hy_item_visitor_link_layout, viewGroup, false);
        ViewHolder vh = new ShareLinkViewHolder(itemView);
        return vh;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnItemListener {
        void onItemClick(Adapter<? extends ViewHolder> adapter, ViewHolder holder, int position);
    }

    public interface OnDeleteListener {
        void onDelete(Adapter<? extends ViewHolder> adapter, ViewHolder holder, int position);
    }

    public interface OnShareListener {
        void onShare(Adapter<? extends ViewHolder> adapter, ViewHolder holder, int position);
    }

    /**
     * Caches the row's views once per holder. swipeLayout and shareView are declared here, but
     * only shareView is looked up in the constructor.
     */
    public static class ShareLinkViewHolder extends ViewHolder {

        public SwipeItemLayout swipeLayout;
        public ConstraintLayout contentLayout;
        public TextView nameView;
        public TextView shareView;
        public LinearLayout shareLayout;
        public TextView deleteButton;

        public ShareLinkViewHolder(View itemView) {
            super(itemView);
            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.content);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            shareView = (TextView) itemView.findViewById(R.id.share_tv);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.share_ll);
        }

    }

}
