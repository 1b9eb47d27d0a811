/*
 * Shows a family message list in a RecyclerView, where each UserFamilyMsg is drawn either as an
 * invitation or membership row or as an alarm row, chosen by its quota value. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends
 * the message to bindInviteViewHolder or bindAlarmViewHolder. Alarm rows also read local device,
 * appliance, room and floor records for the current user and family from UserPrefs and
 * ValreRixAppManager. User actions are not handled here but forwarded, as adapter positions, to
 * the ItemActionListener objects that the screen registers through the setters.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;
import com.valrerix.smarthome.ui.widget.XRecyclerViewHolder;
import com.valrerix.smarthome.ui.widget.view.SwipeMenuLayout;
import com.valrerix.smarthome.utils.AlarmUtils;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 家庭メッセージ（招待状とアラーム）の一覧を表示するAdapter
 */

public class FamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 招待メッセージのタイプ
     **/
    public static final int TYPE_INVITE  = 99;

    /**
     *  家族アラームメッセージのタイプ
     */
    public static final int TYPE_ALARM  = 100;

    /**
     * Backing list for every position lookup; the constructor and both setters store the caller's
     * reference as given, so later edits to that list appear only after a notify call.
     */
    public List<UserFamilyMsg> messages;
    public Context context;
    /**
     * Pattern used only for invite rows; alarm rows format their time through AlarmUtils instead.
     */
    public SimpleDateFormat  dateFormat    = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public int               avatarMargin;
    public String            familyName;
    /**
     * Each listener slot is optional: every click handler checks for null first, so a slot that
     * was never set makes the matching tap do nothing.
     */
    public ItemActionListener itemListener;
    public ItemActionListener processListener;
    public ItemActionListener deleteListener;
    public ItemActionListener markReadListener;
    /**
     * Resolved once from resources in the constructor, so the colour lookup is not repeated on
     * each bind.
     */
    public int                titleColor = 0;

    public FamilyAdapter(Context c, List<UserFamilyMsg> lists) {
        this.context = c;
        this.messages = lists;
        // Pixel value of the hy_lay_dp_40 dimension, scaled to the device density once when the
        // adapter is built.
        avatarMargin = c.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_40);
        familyName = context.getString(R.string.hy_my_family);
        titleColor = context.getResources().getColor(R.color.hy_font_title_1);
    }

    public void setItemListener(ItemActionListener l) {
        this.itemListener = l;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a slot in the list rather than a
        // particular message.
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A quota of 1 gives an invite row and 2 gives an alarm row; any other value, and a null
        // message from an out-of-range position, fall back to the invite row.
        UserFamilyMsg message = getMessage(position);
        /**
         * ユーザーの家庭招待状を表示します
         */
        if (message != null && message.getQuota() == 1)    {
            return TYPE_INVITE;
        } else if (message != null && message.getQuota() == 2) {
            return TYPE_ALARM;
        } else {
            return TYPE_INVITE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The view type is worked out again here instead of being read from the holder, which
        // matches onCreateViewHolder because both use the same getItemViewType rule.
        int itemType = getItemViewType(position);
        UserFamilyMsg message = getMessage(position);
        if (itemType == TYPE_INVITE) {
            //ユーザーの家庭への招待状
            bindInviteViewHolder(viewHolder, message, position);
        } else if (itemType == TYPE_ALARM) {
            //Family alarmメッセージ
            bindAlarmViewHolder(viewHolder, message, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unknown view type also gets the invite layout, so every type that getItemViewType can
        // return has a holder whose class matches the cast in the bind methods.
        if (viewType == TYPE_INVITE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_invite_join_layout, parent, false);
            return new InviteViewHolder(view);
        } else if (viewType == TYPE_ALARM) {
            //Family alarmビューホルダー
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_security_alarm_layout, parent, false);
            return new AlarmViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_invite_join_layout, parent, false);
        return new InviteViewHolder(view);
    }

    public void setProcessListener(ItemActionListener processListener) {
        this.processListener = processListener;
    }

    public void setDeleteListener(ItemActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setMarkReadListener(ItemActionListener markReadListener) {
        this.markReadListener = markReadListener;
    }

    public List<UserFamilyMsg> getMessages() {
        return messages;
    }

    /**
     * Swaps in a new list and redraws every row; updateMessages does exactly the same thing.
     */
    public void setMessages(List<UserFamilyMsg> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void updateMessages(List<UserFamilyMsg> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * @param holder  ViewHolder
     * @param message  招待メッセージ
     * @param rowPos   行の位置
     */
    public void  bindInviteViewHolder(RecyclerView.ViewHolder holder, final UserFamilyMsg message, final int rowPos)  {
        // The holder must be an InviteViewHolder, which holds for every TYPE_INVITE position
        // because onCreateViewHolder builds that class for it. Each branch below sets the name
        // text, phone and avatar, and every visibility and style is set in both cases, so a
        // recycled row never keeps values from the message it showed before.
        InviteViewHolder vh = (InviteViewHolder)holder;
        //ユーザーの電話番号を設定します
        String phone = Tools.getSuffixAfterDash(message.getPhone());
        phone = Tools.maskString(phone);
        vh.mobileView.setText(phone);
        // The role picks the sentence: 8 is a request to join, 7 leaving, 12 removal, 11 leaving
        // automatically, and any other value an invitation. Each sentence falls back to familyName
        // when getNickname() is empty.
        if (message.getRole() == 8) {
            //他人が自分の家に参加するように申請しました
            if (TextUtils.isEmpty(message.getNickname())) {
                vh.nameView.setText(message.getAvatar() + "申请加入" + familyName);
            } else {
                vh.nameView.setText(message.getAvatar() + "申请加入" + message.getNickname());
            }

            loadAvatar(vh.userIcon, message.getEmail());
        } else if (message.getRole() == 7) {
            //家庭から退出しました
            if (TextUtils.isEmpty(message.getNickname())) {
                vh.nameView.setText(message.getAvatar() + "退出了" + familyName);
            } else {
                vh.nameView.setText(message.getAvatar() + "退出了" + message.getNickname());
            }

            loadAvatar(vh.userIcon, message.getEmail());
        } else if (message.getRole() == 12) {
            //削除された

            if (TextUtils.isEmpty(message.getNickname())) {
                // Removal messages build the sentence from getRegion() instead of getAvatar(), as
                // do role 11 messages below.
                vh.nameView.setText(message.getRegion() + "被移除了" + familyName);
            } else {
                vh.nameView.setText(message.getRegion() + "被移除了" + message.getNickname());
            }

            // ユーザーの電話番号を設定します
            String mobile = Tools.getSuffixAfterDash(message.getCode());
            // For role 12 the phone comes from getCode(), so this replaces the number set at the
            // top of the method; the avatar likewise comes from getDescription() and not
            // getEmail().
            mobile = Tools.maskString(mobile);
            vh.mobileView.setText(mobile);
            loadAvatar(vh.userIcon, message.getDescription());
        }else if (message.getRole() == 11) {
            //自動的に家庭から退出しました
            if (TextUtils.isEmpty(message.getNickname())) {
                vh.nameView.setText(message.getRegion() + "自动退出了" + familyName);
            } else {
                vh.nameView.setText(message.getRegion() + "自动退出了" + message.getNickname());
            }

            loadAvatar(vh.userIcon, message.getEmail());
        }  else {
            //招待
            if (TextUtils.isEmpty(message.getNickname())) {
                vh.nameView.setText(message.getAvatar() + "邀请您加入" + familyName);
            } else {
                vh.nameView.setText(message.getAvatar() + "邀请您加入" + message.getNickname());
            }

            loadAvatar(vh.userIcon, message.getEmail());
        }

        // A level of 0 means unread: the unread marker is shown and the name is bold sans-serif in
        // hy_font_title_4. Any other level hides the marker and uses a normal face in
        // hy_font_title_8.
        if (message.getLevel() == 0) {
            vh.unreadView.setVisibility(View.VISIBLE);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            vh.nameView.setTextSize(15);
            Typeface light = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);
            vh.nameView.setTypeface(light);
        } else {
            vh.unreadView.setVisibility(View.GONE);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_8));
            vh.nameView.setTextSize(15);
            Typeface light = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
            vh.nameView.setTypeface(light);
        }

        // Statuses 3, 4 and 5 are final, so procView shows a result text and the accept button is
        // hidden. Statuses 1 and 2 show only the accept button, and any other status hides both.
        if (message.getJoinStatus() == 4) {
            //この家族への招待を拒否します
            vh.procView.setVisibility(View.VISIBLE);
            vh.procView.setText(R.string.hy_refused);
            vh.acceptView.setVisibility(View.INVISIBLE);
        } else if (message.getJoinStatus() == 3) {
            //この招待状はすでに受け入れられています
            vh.procView.setVisibility(View.VISIBLE);
            vh.procView.setText(R.string.hy_agreed);
            vh.acceptView.setVisibility(View.INVISIBLE);
        } else if (message.getJoinStatus() == 5) {
            //招待状はすでに期限切れです
            vh.procView.setVisibility(View.VISIBLE);
            vh.procView.setText("已过期");
            vh.acceptView.setVisibility(View.INVISIBLE);
        } else if (message.getJoinStatus() == 1) {
            vh.acceptView.setVisibility(View.VISIBLE);
            vh.procView.setVisibility(View.INVISIBLE);
        } else if (message.getJoinStatus() == 2) {
            vh.acceptView.setVisibility(View.VISIBLE);
            vh.procView.setVisibility(View.INVISIBLE);
        } else {
            vh.acceptView.setVisibility(View.INVISIBLE);
            vh.procView.setVisibility(View.INVISIBLE);
        }

        // The cast to long comes before the multiply, so seconds become milliseconds without int
        // overflow: 1,700,000,000 seconds times 1000 is 1.7 trillion, far beyond the int limit of
        // about 2.1 billion.
        long sec = (long)message.getCount() * 1000;
        Date date = new Date(sec);
        vh.dateView.setText(dateFormat.format(date));

        /**
         * 招待状の確認書をクリックします
         */
        vh.acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (processListener != null) {
                    // The position is read when the tap happens, not taken from rowPos at bind
                    // time, so it stays correct after rows above are inserted or removed. It can
                    // be RecyclerView.NO_POSITION (-1) if the row is being removed, and getMessage
                    // returns null for that.
                    processListener.onItemAction(vh.getAdapterPosition());
                }
            }
        });

        /**
         * 未読メッセージの数をタップして既読としてマークします
         */
        vh.unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markReadListener != null) {
                    markReadListener.onItemAction(vh.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 指定された位置にあるFamily情報を取得します
     * @param position  ポジション
     */
    public UserFamilyMsg getMessage(int position) {
        // Returns null for a negative position, a null list or an index past the end, so callers
        // such as getItemViewType never throw on a stale position.
        if (position < 0 || messages == null || position >=messages.size()) return null;
        return  messages.get(position);
    }

    /**
     * 家族のアラーム情報を埋める
     */
    public void  bindAlarmViewHolder(RecyclerView.ViewHolder holder, final UserFamilyMsg message, final int rowPos)  {
        // The holder must be an AlarmViewHolder, which holds for TYPE_ALARM positions. getRole()
        // gives the alarm kind and getPoints() the device subtype; uid and familyId limit the
        // local lookups to the signed-in user's current family.
        final AlarmViewHolder vh = (AlarmViewHolder)holder;
        int role     = message.getRole();       //セキュリティアラームメッセージのタイプ
        int device   = message.getPoints();     //デバイスのサブタイプ
        long uid = UserPrefs.getInstance().getUid();
        int  familyId = UserPrefs.getInstance().getFamilyId();

        //アラームアイコンを設定します

        DeviceInfoDto  dto =findDeviceInfo(message.getAddress(),message.getStatus(), message.getRank(), message.getScore());

        // "appliance" and "device" addresses take their icon from the record found by
        // findDeviceInfo. For those two addresses that method never returns null, so the
        // applianceInfo or deviceInfo field is read without a check. Any other address uses the
        // generic icon for the subtype.
        if ("appliance".equals( message.getAddress())) {
            //家電のアイコン
            Tools.setApplianceIcon(vh.iconView,device,dto.applianceInfo.getIconId(),0);
        } else if ("device".equals(message.getAddress())) {
            //デバイスアイコン
            Tools.setLightIcon(vh.iconView,device,dto.deviceInfo.getIconId(),dto.deviceInfo.getAuxLevel(),0);
        } else {
           vh.iconView.setImageResource(DeviceSubType.getTintIcon(device));
        }

        //セキュリティアラームの部屋の場所
        setRoomLabel(vh.roomView,uid,familyId, message.getZone());

        //水漏れアラームメッセージ
        if ((role == 5 || role == 9) && message.getFlag() != 0) {
            LeakagePointEntity entity = ValreRixAppManager.instance().getAppComponent().getLeakagePointEntityDao().queryBuilder()
                    .where(LeakagePointEntityDao.Properties.Flag.eq(message.getFlag()),
                            LeakagePointEntityDao.Properties.FamilyId.eq(familyId),LeakagePointEntityDao.Properties.Uid.eq(uid)).unique();
        }

        //未読メッセージ情報
        if (message.getLevel() == 0) {
            // Same unread and read styling as invite rows, applied in both branches so recycled
            // alarm rows are reset.
            vh.unreadView.setVisibility(View.VISIBLE);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            vh.nameView.setTextSize(15);
            Typeface light = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);
            vh.nameView.setTypeface(light);
        } else {
            vh.unreadView.setVisibility(View.GONE);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_8));
            vh.nameView.setTextSize(15);
            Typeface light = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
            vh.nameView.setTypeface(light);
        }

        //アラームメッセージまたはデバイス名
        vh.nameView.setText(message.getNote());

        //アラームの説明
        vh.descView.setText("");
        // The description was cleared just above, so a role not listed here leaves it blank
        // instead of showing the previous row's text. For example, role 5 shows the water-leak
        // phrase.
        if (role == 2) { //ガス漏れアラーム
            vh.descView.setText("有燃气泄露");
        } else if (role == 1) {    //動体アラーム
            vh.descView.setText("有陌生人来访");
        } else if (role == 3) {      //煙探知器
            vh.descView.setText("发生火灾");
        } else if (role == 4) {      //緊急
            vh.descView.setText("发生紧急求救");
        } else if (role == 5) {  //漏水アラーム
            vh.descView.setText("检测到有漏水");
        } else if (role == 6) { //窓と扉を開けます
            vh.descView.setText("门窗打开了");
        } else if (role == 7) { //ウィンドウドアを閉めた
            vh.descView.setText("门窗关闭了");
        } else if (role == 8) { //電池残量が少なくなります
            DeviceSubType.getTintIcon(device);
            vh.descView.setText("电池电量过低");
        } else if (role == 9) { //水道管が壊れている
            vh.descView.setText("水管爆裂");
        } else if (role == 24) {
            vh.descView.setText("响铃");
        } else if (role == 26) {//有人跌倒了
            vh.descView.setText("有人跌倒了");
        }

        //セキュリティアラームメッセージ情報
        if (message.getPoints() == 19) {  //セキュリティメッセージの表示
            // When the subtype is 19, roles 16 to 24 replace any text set above; role 24 gives the
            // same ringing text in both chains. For any other subtype this chain is skipped.
            if (role == 16) {
                vh.descView.setText("系统锁定");
            } else if (role == 17) {
                vh.descView.setText("系统被重置");
            } else if (role == 18) {
                vh.descView.setText("布防");
            } else if (role == 19) {
                vh.descView.setText("撤防");
            } else if (role == 20) {
                vh.descView.setText("被胁迫报警");
            } else if (role == 21) {
                vh.descView.setText("未关闭");
            } else if (role == 22) {
                vh.descView.setText("关锁");
            } else if (role == 24) {
                vh.descView.setText("响铃");
            }else if (role == 23) {
                vh.descView.setText("假锁");
            }
        }

        // The timestamp goes to AlarmUtils.formatDateTime as given, without the
        // seconds-to-milliseconds step used for invite rows.
        vh.dateView.setText(AlarmUtils.formatDateTime(message.getCount()));  //時間

        /**
         * [アラーム]メッセージを削除します
         */
        vh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the delete listener runs, so the row does not
                // stay open while the listener acts on it. The listener gets the holder too, so it
                // can work on the row's views.
                vh.swipeLayout.smoothClose();
                if (deleteListener != null) {
                    deleteListener.onAlarmDelete(vh,vh.getAdapterPosition());
                }
            }
        });

        /**
         * タップして未読マークの数を既読としてマーク
         */
        vh.unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markReadListener != null) {
                    markReadListener.onItemAction(vh.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the views of hy_item_invite_join_layout, looked up once per holder so binding does not
     * search the view tree again.
     */
    public static  class InviteViewHolder extends XRecyclerViewHolder {
        public RoundedImageView userIcon;
        public LinearLayout     itemRoot;
        public TextView    nameView;
        public TextView    mobileView;
        public FrameLayout    procLayout;
        public TextView    procView;
        public TextView    acceptView;
        public TextView    unreadView;
        public TextView    dateView;

        /**
         * Each view is found by id and cast to its expected class; if the layout's element types
         * change, these casts must change with them.
         */
        public InviteViewHolder(View v) {
            super(v);
            userIcon = (RoundedImageView) itemView.findViewById(R.id.user_icon);
            itemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            mobileView = (TextView) itemView.findViewById(R.id.mobile_tv);
            procLayout = (FrameLayout) itemView.findViewById(R.id.proc_ll);
            procView = (TextView) itemView.findViewById(R.id.proc_tv);
            acceptView = (TextView) itemView.findViewById(R.id.accept_tv);
            unreadView = (TextView) itemView.findViewById(R.id.not_read_tv);
            dateView = (TextView) itemView.findViewById(R.id.date_tv);
        }
    }

    public void  loadAvatar(ImageView imageView, String text) {
        // Builds an image URL from the given text and loads it with Tools, using
        // hy_user_default_icon as the fallback drawable.
        String  url = Tools.buildImageUrl(text);
        Tools.loadImageUrl(imageView,url,R.drawable.hy_user_default_icon);
    }

    public   DeviceInfoDto  findDeviceInfo(String address,int flag, int rank, int score) {
        // Finds the local record an alarm refers to. Devices are matched on flag, score, uid and
        // rank, and appliances on flag, uid and rank. Each branch returns a new DeviceInfoDto
        // rather than null.
        if (address.equals("device")) {

            // limit(1) before unique() means several matching rows give the first match instead of
            // an error from unique().
            DeviceInfoEntity  info =ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Flag.eq(flag),
                            DeviceInfoEntityDao.Properties.Score.eq(score),
                            DeviceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid())
                            ,DeviceInfoEntityDao.Properties.Rank.eq(rank)).limit(1).unique();

            if (info != null) {
                return new DeviceInfoDto(info);
            } else {
                // When no device matches, a DTO wrapping a new, empty entity is returned, so the
                // icon code can still call getIconId() and getAuxLevel() on it.
                return new DeviceInfoDto(new DeviceInfoEntity());
            }
        } else if (address.equals("appliance")) {

            // Appliances are fetched as a list and the first row is used; an empty list gives a
            // DTO wrapping a new ApplianceInfoEntity.
            List<ApplianceInfoEntity>  list =ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.Flag.eq(flag),
                            ApplianceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                            ApplianceInfoEntityDao.Properties.Rank.eq(rank)).list();

            if (list.size() > 0) {
                return new DeviceInfoDto(list.get(0));
            } else {
                return new DeviceInfoDto(new ApplianceInfoEntity());
            }
        } else {
            // Any other address gets the no-argument DTO; bindAlarmViewHolder does not read its
            // fields in that case, because it uses the subtype icon there.
            return new DeviceInfoDto();
        }
    }

    /**
     * セキュリティアラームデバイスが位置する部屋の名前を読み取ります
     */
    public void  setRoomLabel(TextView textView,long uid, int familyId, int room)  {
        // Writes "floor room" into the given TextView. The room is looked up by uid, family and
        // room number, then its floor by the room's getRoomNo().
        String   label = "";
        String  floor = "";
        // Room 0 means no room was assigned, so fixed default floor and room names are shown and
        // no lookup is made.
        if (room == 0) {
            textView.setText("默认楼层  默认房间");
        } else {
            textView.setText("");
            // The label is cleared before the lookups because this TextView belongs to a recycled
            // row.
            SortRoomInfoEntity  info = ValreRixAppManager.instance().getPresenter().queryRoomInfo(uid,familyId,room);
            // When the room or floor lookup misses, the method returns with the label left empty,
            // so a recycled holder does not keep the label from its previous row.
            if (info == null) return;
            // The floor is found through the room record's getRoomNo(), so the floor query can
            // only run after a room has been found.
            SortFloorInfoEntity  entity = ValreRixAppManager.instance().getPresenter().queryFloorInfo(uid,familyId,info.getRoomNo());
            if (entity == null) return;
            floor = entity.getName();
            label = info.getName();
            // For example, a floor named "1F" and a room named "Kitchen" give "1F Kitchen".
            textView.setText(floor + " " +label);
        }
    }

    /**
     * Holds the views of hy_item_security_alarm_layout; swipeLayout wraps the content and the
     * delete button that the swipe shows.
     */
    public static  class AlarmViewHolder extends XRecyclerViewHolder {
        public SwipeMenuLayout swipeLayout;
        public LinearLayout  contentLayout;
        public ImageView   iconView;
        public LinearLayout  deviceNameLayout;
        public TextView  nameView;          //デバイス名
        public TextView  roomView;          //部屋の場所
        public TextView  descView;              //説明情報
        public TextView  dateView;           //時間情報
        public TextView  deleteButton;        //削除ボタン

        /**
         * 未読メッセージプロンプト
         */
        public TextView   unreadView;


        /**
         * The views are looked up once by id; the bind method assumes each id exists in the alarm
         * layout and that its class matches the cast.
         */
        public AlarmViewHolder(View v) {
            super(v);
            swipeLayout = (SwipeMenuLayout)v.findViewById(R.id.swipeLayout);
            contentLayout = (LinearLayout) v.findViewById(R.id.content);
            iconView = (ImageView) v.findViewById(R.id.icon_iv);
            deviceNameLayout = (LinearLayout) v.findViewById(R.id.device_name_ll);
            nameView = (TextView) v.findViewById(R.id.name_tv);
            roomView = (TextView) v.findViewById(R.id.room_tv);
            descView = (TextView) v.findViewById(R.id.desc_tv);
            dateView = (TextView) v.findViewById(R.id.date_tv);
            deleteButton = (TextView) v.findViewById(R.id.btnDelete);
            unreadView = (TextView) itemView.findViewById(R.id.not_read_tv);
        }
    }

    //メッセージ操作のイベントリスナー
    public interface ItemActionListener {
        /**
         * 項目の操作イベント（招待状の承認、既読など）
         * @param rowPos  列位置
         */
        void  onItemAction(int rowPos);

        /**
         * アラームメッセージの削除イベント
         * @param holder   アラームのViewHolder
         * @param rowPos   列位置
         */
        void onAlarmDelete(AlarmViewHolder holder, int rowPos);
    }
}
