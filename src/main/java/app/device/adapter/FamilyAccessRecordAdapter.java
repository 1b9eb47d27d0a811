/*
 * Shows a list of family activity records, one row per FamilyActionMsgDto. onCreateViewHolder
 * inflates a row, and AccessRecordViewHolder looks up its views once. onBindViewHolder then fills
 * in the operator name, the masked target name, the avatar, an action label and a minute-precision
 * timestamp. The records list is stored by reference, so the caller must notify the adapter after
 * changing it. The avatar's corner radius depends on the app's sign id, which is read again on
 * every bind.
 */
package app.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;
import com.valrerix.smarthome.model.dto.FamilyActionMsgDto;
import com.valrerix.smarthome.ui.family.FamilyAccessRecordActivity;
import com.valrerix.smarthome.utils.DisplayUtil;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FamilyAccessRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to DisplayUtil.dp2px so that corner radii are scaled for this activity's screen
     * density.
     */
    public FamilyAccessRecordActivity activity;

    public List<FamilyActionMsgDto> records;

    /**
     * A single formatter is shared by all rows and uses the device's default locale and time zone,
     * so the same record can show different clock times on differently configured devices.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public FamilyAccessRecordAdapter(FamilyAccessRecordActivity activity,List<FamilyActionMsgDto> records) {

        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getItemCount() {

        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates AccessRecordViewHolder
        // instances.
        AccessRecordViewHolder holder1 = (AccessRecordViewHolder)holder;

        FamilyActionMsgDto item = records.get(position);
        int msgType = item.getMsgType();
        holder1.nameText.setText(item.getOperatorName());
        // The target name is passed through Tools.getSuffixAfterDash and then Tools.maskString
        // before it goes into the phone field, so the raw value is never shown directly.
        String mobile = Tools.maskString(Tools.getSuffixAfterDash(item.getTargetName()));
        holder1.phoneText.setText(mobile);

        String url = Tools.buildImageUrl(item.getPictureUrl());
        // The default user icon is passed as the drawable that Tools.loadImageUrl is given for
        // this view.
        Tools.loadImageUrl(holder1.iconView, url, R.drawable.hy_user_default_icon);

        // The sign id is fetched on every bind. Alternate brands get 5dp corners and all others
        // get 24dp, each converted to pixels for the current density.
        int signId = ValreRixAppManager.instance().getAppSettings().getSignId();
        if(Aar.isAlternateBrand(signId)){
            holder1.iconView.setCornerRadius(DisplayUtil.dp2px(activity, 5.0f));
        }else{
            holder1.iconView.setCornerRadius(DisplayUtil.dp2px(activity, 24.0f));
        }
        // Each msgType from 1 to 9 maps to a fixed Chinese action label, and any other value
        // leaves descText as it was before this bind.
        if (msgType == 1) {
            holder1.descText.setText("创建");
        } else if (msgType == 2) {
            holder1.descText.setText("删除");
        } else if (msgType == 3) {
            holder1.descText.setText("访问");
        } else if (msgType == 4) {
            holder1.descText.setText("离开");
        } else if (msgType == 5) {
            holder1.descText.setText("修改");
        } else if(msgType == 6){

            holder1.descText.setText("转让");
        } else if(msgType == 7){
            holder1.descText.setText("退出");
        }else if(msgType == 8){
            holder1.descText.setText("申请加入");
        }else if(msgType == 9){
            holder1.descText.setText("邀请加入");
        }
        // the value is in seconds
        String time = dateFormat.format(new Date(item.getCreateTime() * 1000L));
        holder1.dateText.setText(time);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_family_access_record_layout, parent, false);
        RecyclerView.ViewHolder holder = new AccessRecordViewHolder(view);

        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row index, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    /**
     * Caches the row's views once at creation so binding never has to search the view tree.
     */
    public static class AccessRecordViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout contentLayout;

        public RoundedImageView iconView;

        public TextView nameText;

        public TextView phoneText;

        public TextView dateText;

        public TextView descText;

        public AccessRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentLayout = itemView.findViewById(R.id.content);
            this.iconView = itemView.findViewById(R.id.icon_iv);
            this.nameText = itemView.findViewById(R.id.user_name_tv);
            this.phoneText = itemView.findViewById(R.id.phone_tv);
            this.dateText = itemView.findViewById(R.id.date_tv);
            this.descText = itemView.findViewById(R.id.desc_tv);
        }
    }

}
