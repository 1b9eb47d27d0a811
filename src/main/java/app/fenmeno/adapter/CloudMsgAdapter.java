/*
 * Binds a list of cloud alarm messages into RecyclerView rows. Each row shows a label and icon
 * chosen from the message's event type, a formatted timestamp, and a picture that Picasso loads
 * from the app's configured base URL plus the message's file name. The adapter keeps the caller's
 * list by reference, so changes to that list appear only after the caller notifies the adapter.
 * Row clicks go to an optional listener set through setListener.
 */
package app.fenmeno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;

import app.config2.AppConstants;
import com.valrerix.smarthome.R;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import list.listener.OnItemClickListener;

public class CloudMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<CloudMsgDto> cloudMessages;
    /**
     * One formatter instance is reused for every bound row and gives the full date and time to the
     * second.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public String label;
    public OnItemClickListener listener;

    public CloudMsgAdapter(List<CloudMsgDto> cloudMessages) {
        this.cloudMessages = cloudMessages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CloudMsgViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_cat_eye_item_cloud_msg_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return cloudMessages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CloudMsgViewHolder cloudHolder = (CloudMsgViewHolder) holder;


        CloudMsgDto message = cloudMessages.get(position);
        // The constant is the receiver of equals, so a null event type falls through to the
        // fallback branch instead of throwing.
        if (AppConstants.AlarmType.TYPE_IR_ALARM.equals(message.eventType)) {
            cloudHolder.descText.setText("红外报警");
            cloudHolder.typeIcon.setImageResource(R.drawable.hy_cat_eye_ir_alarm);
        } else if (AppConstants.AlarmType.TYPE_DOORBELL.equals(message.eventType)) {
            cloudHolder.descText.setText("门铃记录");
            cloudHolder.typeIcon.setImageResource(R.drawable.hy_cat_eye_bell);
        } else {
            cloudHolder.descText.setText("其它");
            cloudHolder.typeIcon.setImageResource(R.drawable.hy_cat_eye_bell);
        }

        String time = dateFormat.format(message.time);
        cloudHolder.dateText.setText(time);

        // The placeholder shows while the image loads, and the error drawable replaces it if
        // loading fails.
        Picasso.get()
                .load(ValreRixAppManager.instance().getAppSettings().getCloudMsgPictureUrl() + message.fileName)
                .placeholder(R.drawable.hy_cat_eye_image_normal)
                .error(R.drawable.hy_cat_eye_image_failure_icon)
                .into(cloudHolder.playStatusIcon);

        cloudHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows moves made since binding and can be NO_POSITION while the row is
                    // being removed.
                    listener.onItemClick(CloudMsgAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class CloudMsgViewHolder extends RecyclerView.ViewHolder {

        public ImageView typeIcon;
        public TextView dateText;
        public TextView descText;
        public ImageView playStatusIcon;

        public CloudMsgViewHolder(View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.alarm_type_iv);
            dateText = itemView.findViewById(R.id.alarm_data_tv);
            descText = itemView.findViewById(R.id.alarm_desc_tv);
            playStatusIcon = itemView.findViewById(R.id.alarm_play_status_iv);
        }
    }
}
