/*
 * Shows DeviceInfoEntity rows in two layouts: a not-bound placeholder and a full device row.
 * getItemViewType picks the layout from the entity's subType and lastEnergy. When those match, it
 * also checks the device alias in the database for the signed-in user and family. A full row shows
 * either a linked scene, when the entity points to a scene that exists, or the device itself. In
 * both cases it sets the name, location, open/close button, icon and a message line. Taps on the
 * button, the more icon, the row and the placeholder go to four separate listeners, each read when
 * the tap happens.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.utils.Tools;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class MultiDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder to choose the layout and holder class. All three must agree, or the holder
     * cast fails.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NOT_BOUND = 1;
    public int pendingCount = 0;
    public boolean pendingRefresh = false;
    /**
     * Held by reference from the constructor. A null list makes getItemCount throw.
     */
    public List<DeviceInfoEntity> devices = null;
    public OnItemSwipeListener switchListener;
    public OnItemClickListener moreListener;
    public OnItemClickListener itemListener;
    public OnItemClickListener notBoundListener;
    public Activity activity;

    public MultiDeviceAdapter(Activity activity, List<DeviceInfoEntity> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOT_BOUND) {
            View notBoundItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_diiming_device_not_bind, parent, false);
            return new NotBoundHolder(notBoundItem);
        }
        View singleItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_multi_device_layout, parent, false);
        return new MultiDeviceHolder(singleItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputing the type here repeats getItemViewType's database lookup for candidate rows.
        // It keeps the cast consistent with the holder created for that type.
        if (getItemViewType(position) == TYPE_NOT_BOUND) {
            NotBoundHolder holder = (NotBoundHolder) viewHolder;
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getNotBoundListener() != null) {
                        getNotBoundListener().onItemClick(MultiDeviceAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
            });
        } else {
            DeviceInfoEntity deviceInfoDto = devices.get(position);

            MultiDeviceHolder holder = (MultiDeviceHolder) viewHolder;
            // A deviceId of 0 hides the status, switch, room and more views and attaches no
            // listeners, so the row does nothing when tapped. The name and icon are left
            // untouched.
            if (deviceInfoDto.getDeviceId() == 0) {
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.switchBtn.setVisibility(View.INVISIBLE);
                holder.roomView.setVisibility(View.INVISIBLE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.switchBtn.setVisibility(View.VISIBLE);
                holder.roomView.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.VISIBLE);
                // Computed once and used by both branches to choose between the shared label and
                // the offline labels.
                boolean deviceShared = ValreRixAppManager.instance().getPresenter().isDeviceShared(deviceInfoDto.getDeviceId(), deviceInfoDto.getSubId(), deviceInfoDto.getSubType());
                SceneInfoEntity sceneInfoEntity = null;
                // A scene is looked up only for subType 1 entities with a nonzero sceneId.
                // limit(1) keeps unique() from throwing when several rows match.
                if (deviceInfoDto.getSceneId() != 0 && deviceInfoDto.getSubType() == 1) {
                    SceneInfoEntityDao sceneInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao();
                    Query<SceneInfoEntity> deviceInfoEntityQuery = sceneInfoEntityDao.queryBuilder().where(SceneInfoEntityDao.Properties.sceneId.eq(deviceInfoDto.getSceneId()), SceneInfoEntityDao.Properties.uid.eq(deviceInfoDto.getSUid()), SceneInfoEntityDao.Properties.familyId.eq(deviceInfoDto.getFamilyId())).limit(1).build();
                    sceneInfoEntity = deviceInfoEntityQuery.unique();
                }
                boolean isChecked = false;
                if (sceneInfoEntity != null) {
                    holder.nameView.setText(sceneInfoEntity.getName());
                    ValreRixAppManager.instance().getPresenter().bindLocation(holder.roomView, sceneInfoEntity.getEntityId(), sceneInfoEntity.getSceneType(), sceneInfoEntity.getStatus());
                    // The button shows open only when the scene has rules and roomId is not 1. For
                    // example, ruleCount 3 with roomId 1 shows closed.
                    if (sceneInfoEntity.ruleCount != 0 && sceneInfoEntity.roomId != 1) {
                        holder.switchBtn.setOpenOrClose(true);
                        isChecked = true;
                    } else {
                        holder.switchBtn.setOpenOrClose(false);
                    }
                    // An offline, unshared scene gets the relation icon and the scene-linked text.
                    // Every other case gets the shared icon and text, so a scene row's message
                    // line is always visible.
                    if (!deviceInfoDto.isOnline() && !deviceShared) {
                        holder.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);
                        holder.messageLayout.setVisibility(View.VISIBLE);
                        holder.messageView.setText("已关联场景");
                    } else {
                        holder.messageLayout.setVisibility(View.VISIBLE);
                        holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
                        holder.messageView.setText("已共享");
                    }
                    // The scene icon is always drawn in the same fixed state, whatever the button
                    // shows. The status view is hidden for scenes.
                    Tools.setSceneIconByState(holder.icon, 2, sceneInfoEntity.getCategory(), sceneInfoEntity.getIconId(), 1);
                    holder.statusView.setVisibility(View.INVISIBLE);
                } else {
                    holder.nameView.setText(deviceInfoDto.getName());
                    ValreRixAppManager.instance().getPresenter().bindLocation(holder.roomView, deviceInfoDto.getSUid(), deviceInfoDto.getFamilyId(), deviceInfoDto.getRoomId());
                    // Same on rule as elsewhere: both value and status must be nonzero, so status
                    // 1 with value 0 is off.
                    if (deviceInfoDto.value == 0 || deviceInfoDto.status == 0) {
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }
                    // For an offline, unshared subType 1 device, a nonzero reportTime shows the
                    // joined-group text. A zero reportTime shows the linked-group text only when
                    // lastEnergy is nonzero, and hides the line otherwise. Other subtypes hide the
                    // message line.
                    if (!deviceInfoDto.isOnline() && !deviceShared) {
                        if (deviceInfoDto.getSubType() == 1) {
                            if (deviceInfoDto.getReportTime() == 0) {
                                holder.messageLayout.setVisibility(View.INVISIBLE);
                                if (deviceInfoDto.getLastEnergy() != 0) {
                                    holder.messageLayout.setVisibility(View.VISIBLE);
                                    holder.messageView.setText("已关联群组");
                                }
                            } else {
                                holder.messageLayout.setVisibility(View.VISIBLE);
                                holder.messageView.setText("已加入群组");
                            }
                        } else {
                            holder.messageLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.messageLayout.setVisibility(View.VISIBLE);
                        holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
                        holder.messageView.setText("已共享");
                    }
                    if (isChecked) {
                        holder.switchBtn.setOpenOrClose(true);
                    } else {
                        holder.switchBtn.setOpenOrClose(false);
                    }
                    Tools.setLightIcon(holder.icon, deviceInfoDto.getSubType(), deviceInfoDto.getIconId(), deviceInfoDto.getAuxLevel(), isChecked ? 1 : 0);
                    // Only a status of exactly 1 hides the status view; 0 or any other value shows
                    // it.
                    holder.statusView.setVisibility(deviceInfoDto.status == 1 ? View.INVISIBLE : View.VISIBLE);

                    if (ValreRixAppManager.instance().getPresenter().shouldHideSwitch(deviceInfoDto)) {
                        holder.switchBtn.setVisibility(View.INVISIBLE);
                    }
                }
                // Copied to an effectively final local so the anonymous click listener can capture
                // it.
                boolean finalIsChecked = isChecked;
                holder.switchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getSwitchListener() != null) {
                            try {
                                // Reports the opposite of the bound state as the requested state,
                                // so a row bound open sends false. The button is not flipped here;
                                // the display changes only after the data changes and the row is
                                // rebound.
                                getSwitchListener().onItemSwipe(MultiDeviceAdapter.this, viewHolder, !finalIsChecked, viewHolder.getAdapterPosition());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

                holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getMoreListener() != null) {
                            getMoreListener().onItemClick(MultiDeviceAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                        }
                    }
                });

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemListener() != null) {
                            getItemListener().onItemClick(MultiDeviceAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                        }
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * The conditions are checked left to right and stop at the first false one. The database
     * lookup in isWfsModel therefore runs only for subType 3 rows whose lastEnergy is 0. The
     * result for a position must not change between creating and binding its holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (devices.get(position).getSubType() == 3 && devices.get(position).getLastEnergy() == 0 && isWfsModel(devices.get(position))) {
            return TYPE_NOT_BOUND;
        } else {
            return TYPE_NORMAL;
        }
    }

    public void setSwitchListener(OnItemSwipeListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setMoreListener(OnItemClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setNotBoundListener(OnItemClickListener notBoundListener) {
        this.notBoundListener = notBoundListener;
    }

    public OnItemClickListener getNotBoundListener() {
        return notBoundListener;
    }

    public OnItemSwipeListener getSwitchListener() {
        return switchListener;
    }

    public OnItemClickListener getMoreListener() {
        return moreListener;
    }

    public OnItemClickListener getItemListener() {
        return itemListener;
    }

    /**
     * There is no bounds check: an out-of-range position, including NO_POSITION, throws.
     */
    public DeviceInfoEntity getItem(int position) {
        return devices.get(position);
    }

    /**
     * Looks up the device with the uid and family id from UserPrefs, not the entity's own sUid and
     * familyId. It matches only the exact alias string.
     */
    public boolean isWfsModel(DeviceInfoEntity deviceInfoDto) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        DeviceEntity deviceEntity = queryDevice(uid, familyId, deviceInfoDto.getDeviceId());
        if (deviceEntity != null && "H151-WFS-LICW".equals(deviceEntity.getAlias())) {
            return true;
        }
        return false;
    }

    /**
     * Never returns null: when no row matches, it returns a new empty DeviceEntity, so a null
     * check cannot detect a missing device. unique() throws if several rows match.
     */
    public DeviceEntity queryDevice(long uid, int familyId, int deviceId) {
        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        Query<DeviceEntity> deviceEntityQuery = deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build();
        DeviceEntity deviceEntity = deviceEntityQuery.unique();
        if (deviceEntity != null) {
            return deviceEntity;
        }
        return new DeviceEntity();
    }


    /**
     * Holds the full row's views. rootView is the inflated item itself and receives the row tap.
     */
    public static class MultiDeviceHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView moreIcon;
        public ImageView icon;
        public TextView nameView;
        public TextView roomView;
        public OpenCloseButton switchBtn;
        public TextView statusView;
        public ImageView messageIcon;
        public TextView messageView;
        public LinearLayout messageLayout;

        public MultiDeviceHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            moreIcon = itemView.findViewById(R.id.more_iv);
            icon = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            roomView = itemView.findViewById(R.id.room_tv);
            switchBtn = itemView.findViewById(R.id.open_close_btn);
            statusView = itemView.findViewById(R.id.status_tv);
            messageIcon = itemView.findViewById(R.id.message_iv);
            messageView = itemView.findViewById(R.id.message_tv);
            messageLayout = itemView.findViewById(R.id.message_ll);
        }
    }

    /**
     * The placeholder has nothing to bind. Its root view only forwards taps to notBoundListener.
     */
    public static class NotBoundHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public NotBoundHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

    }

}
