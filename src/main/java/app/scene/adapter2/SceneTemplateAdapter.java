/*
 * Shows scene templates in a RecyclerView, one row per SceneTemplateDetail, with its name,
 * description and an icon chosen from its icon id. A tap on a row's root layout goes to an
 * optional OnItemClickListener, along with the row's position at the time of the tap. The adapter
 * reads the details list by reference, and setDetails only swaps that reference without notifying,
 * so callers must call a notify method afterwards. Separately, setRoomName and queryRoomInfo
 * resolve a room's display name from the SortRoomInfoEntityDao table.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class SceneTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * The constructor replaces this empty list. getItemCount calls size on it, so it must not be
     * null while the adapter is attached.
     */
    public List<SceneTemplateDetail> details = new ArrayList<>();
    public OnItemClickListener clickListener;

    public SceneTemplateAdapter(Activity activity, List<SceneTemplateDetail> details) {
        this.activity = activity;
        this.details = details;
    }

    public void setDetails(List<SceneTemplateDetail> details) {
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attach step to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_scene_template_item_layout, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder ,int position) {
        SceneTemplateDetail detail = getDetail(position);
        TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
        viewHolder.nameView.setText(detail.getName());
        viewHolder.descView.setText(detail.getDesc());
        Tools.setSceneIconByState(viewHolder.iconView, 0, detail.getIconId(), 0, 1);
        // A new listener replaces the old one on every bind. It reads getAdapterPosition when the
        // tap happens, not the position it was bound at, so it follows moves; after a removal that
        // value is -1.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SceneTemplateAdapter.this.clickListener != null)
                    SceneTemplateAdapter.this.clickListener.onItemClick(SceneTemplateAdapter.this, holder, holder.getAdapterPosition());
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SceneTemplateDetail getDetail(int position) {
        return this.details.get(position);
    }

    /**
     * Unlike getDetail, this checks the index first and returns null instead of throwing. For
     * example, with three details, 3 and -1 both give null, and 2 gives the last item.
     */
    public SceneTemplateDetail findDetail(int proType) {
        if ((proType < 0) || (this.details == null) || (proType >= this.details.size()))
            return null;
        return (SceneTemplateDetail)this.details.get(proType);
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView nameView;
        public TextView descView;
        public ImageView iconView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = ((LinearLayout)itemView.findViewById(R.id.root_ll));
            this.iconView = ((ImageView)itemView.findViewById(R.id.icon_iv));
            this.nameView = ((TextView)itemView.findViewById(R.id.name_tv));
            this.descView = ((TextView)itemView.findViewById(R.id.desc_tv));
        }
    }

    // Room id 0 and rooms missing from the database show the default room name.
    public void setRoomName(TextView textView, long userId, int familyId, int roomId)
    {
        if (roomId == 0) {
            textView.setText(R.string.hy_default_room);
        }else{
            // A non-zero id still falls back to the default name when no matching room row exists.
            SortRoomInfoEntity room = queryRoomInfo(userId, familyId, roomId);
            if(room == null){
                textView.setText(R.string.hy_default_room);
            }else{
                textView.setText(room.getName());
            }
        }
    }

    public SortRoomInfoEntity queryRoomInfo(long userId, int  familyId, int roomId)
    {
        SortRoomInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();
        // The three conditions in where are combined, so a row must match family, user and room
        // together. In greenDAO, unique returns null when nothing matches and throws when more
        // than one row matches.
        SortRoomInfoEntity roomInfo = (SortRoomInfoEntity)dao.queryBuilder().where(SortRoomInfoEntityDao.Properties.FamilyId.eq(Integer.valueOf(familyId)), SortRoomInfoEntityDao.Properties.UserId.eq(Long.valueOf(userId)), SortRoomInfoEntityDao.Properties.RoomId.eq(Integer.valueOf(roomId))).unique();
        return roomInfo;
    }
}
