/*
 * Binds a list of alarm title entries into rows that each show a title, a tip icon and a count
 * badge, and highlights at most one row. The highlighted row is the one whose index equals
 * selectedPosition. setSelectedPosition and setTitles both change state and then call
 * notifyDataSetChanged, so every visible row is bound again with the new state. A row tap is
 * passed to the registered OnItemClickListener together with the adapter, the holder and the
 * position the row was bound at.
 */
package app.device.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.MsgAlarmTitleInfo;
import com.valrerix.smarthome.utils.DisplayUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class AlarmTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept as the same reference that was passed in. getItemCount reads its size, so
     * it must be non-null before the RecyclerView asks for rows.
     */
    public List<MsgAlarmTitleInfo> titles;
    public OnItemClickListener itemClickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelectedPosition is called. A value outside 0..size-1 highlights no row.
     */
    public int selectedPosition = 0;
    /**
     * Static, so every instance shares the application Context from the most recently built adapter.
     * It is used for resource lookups when binding.
     */
    public static Context context;

    public AlarmTitleAdapter(Context context,List<MsgAlarmTitleInfo> data) {
        this.titles = data;
        AlarmTitleAdapter.context = context.getApplicationContext();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_msg_alarm_select_image,parent,false);
        return new AlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        AlarmViewHolder viewHolder = (AlarmViewHolder)holder;
        final MsgAlarmTitleInfo bean = titles.get(position);
        viewHolder.titleView.setText(bean.getTitle());
        // Both branches set colour, size, typeface and tip icon, so a recycled holder never keeps
        // the look of the row it showed before. The selected row is 18 sp bold sans-serif with the
        // tip icon shown. Other rows are 16 sp normal with the icon INVISIBLE, which keeps its
        // space so titles stay aligned.
        if (selectedPosition == position) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            viewHolder.titleView.setTextSize(18);
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);
            viewHolder.titleView.setTypeface(typeface);
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.hy_font_title_8));
            viewHolder.titleView.setTextSize(16);
            Typeface typeface = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
            viewHolder.titleView.setTypeface(typeface);
            viewHolder.tipIcon.setVisibility(View.INVISIBLE);
        }
        // Alarm level 0 hides the badge. Any other level shows it as text at the top right with a
        // 4 dp margin converted to pixels. For example, level 3 shows "3".
        if (bean.getAlarmLevel() == 0) {
            viewHolder.numView.setVisibility(View.INVISIBLE);
            viewHolder.badgeView.hide();
        } else {
            viewHolder.numView.setVisibility(View.INVISIBLE);
            viewHolder.badgeView.setText(String.valueOf(bean.getAlarmLevel()));
            viewHolder.badgeView.invalidate();
            viewHolder.badgeView.setBadgeMargin(DisplayUtil.dip2px(context, 4));
            viewHolder.badgeView.setTextColor(Color.WHITE);
            viewHolder.badgeView.setTextSize(12);
            viewHolder.badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            // show is called only when the badge is not already on screen.
            if (!viewHolder.badgeView.isShown()) {
                viewHolder.badgeView.show();
            }
        }
        // The listener is set again on every bind, so it always reports this binding's position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(AlarmTitleAdapter.this, holder, position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every row is rebound, so the old row loses its highlight and the new row gets it.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once per inflated item. The BadgeView is created here, so each row
     * keeps one badge for its whole life, and each bind only reconfigures it.
     */
    public static class AlarmViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleView;
        public ImageView tipIcon;
        public TextView numView;
        public LinearLayout layoutView;
        public BadgeView badgeView;
        public AlarmViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = view.findViewById(R.id.title_tv);
            tipIcon = view.findViewById(R.id.tip_iv);
            numView = view.findViewById(R.id.num_tv);
            layoutView = view.findViewById(R.id.linearLayout);
            // The badge attaches to layoutView using the item view's own context.
            badgeView = new BadgeView(view.getContext(),layoutView);
        }
    }

    public static Context getContext() {
        return context;
    }

    public void setTitles(List<MsgAlarmTitleInfo> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }
}
