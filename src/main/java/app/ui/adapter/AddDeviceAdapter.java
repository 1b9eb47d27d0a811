/*
 * Turns a list of DeviceInfoEntity rows into RecyclerView rows showing each device's name, icon
 * and room, plus a screen-link and scene-link section for subType 1 devices only. While binding it
 * reads greenDAO tables through the app manager's component: the attribute row decides whether the
 * screen section shows, a matching DeviceEntity picks the linked or not-linked screen text, and a
 * SceneInfoEntity supplies the scene name. Taps on the name, room, screen and scene areas each go
 * to their own optional listener, along with the adapter, the holder and the holder's current
 * position. Rows are read by position from the list given to the constructor.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import com.valrerix.smarthome.R;

public class AddDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's own list, and rows are read
     * from it by position, so changes the caller makes appear only after the adapter is notified.
     */
    private List<DeviceInfoEntity> devices = new ArrayList<>();

    private Activity activity;

    /**
     * The activity is only stored here; devices must not be null, because getItemCount calls
     * size() on it directly.
     */
    public AddDeviceAdapter(Activity activity, List<DeviceInfoEntity> devices) {
        this.activity = activity;
        this.devices = devices;

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AddDeviceViewHolder
        // instances.
        AddDeviceViewHolder addDeviceViewHolder = (AddDeviceViewHolder) holder;
        final DeviceInfoEntity deviceInfo = getDevice(position);


        addDeviceViewHolder.getNameView().setText(deviceInfo.getName());

        // Tools.setLightIcon gets the subtype, icon id and aux level from the entity, with this
        // fixed 0 as its last argument.
        int sceneOpt = 0;

        int subType = deviceInfo.getSubType();
        int iconId = deviceInfo.getIconId();

        Tools.setLightIcon(addDeviceViewHolder.getIconView(), deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), sceneOpt);

        TextView roomView = addDeviceViewHolder.getRoomView();
        // The room text is filled by the app presenter from the device's user id, family id and
        // room id, not by bindRoomText below.
        ValreRixAppManager.instance().getPresenter().showRoomName(roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());

        // Hidden first because holders are recycled; for subType 1 it is shown again only when an
        // attribute row exists and its mode is not 1, so a missing attribute row keeps it hidden.
        addDeviceViewHolder.getScreenLayout().setVisibility(View.GONE);
        // Only subType 1 gets the screen and scene section; every other subtype hides the scene
        // layout in the else branch.
        if (subType == 1) {
            DeviceAttrEntity deviceAttription = loadDeviceAttr(deviceInfo.getDeviceId());
            if (deviceAttription != null) {
                int type = deviceAttription.getMode();
                addDeviceViewHolder.getScreenLayout().setVisibility(type == 1 ? View.GONE : View.VISIBLE);
            }

            addDeviceViewHolder.getSceneLayout().setVisibility(View.VISIBLE);
            // With no matching DeviceEntity the screen text reads as "not linked".
            DeviceEntity device = queryDevice(deviceInfo);
            if (device != null) {
                // A lastActiveTime of 0 reads as 无关联 (not linked) and any other value as 已关联
                // (linked).
                String relatedText = device.getLastActiveTime() == 0 ? "无关联" : "已关联";
                addDeviceViewHolder.getScreenView().setText(relatedText);

            } else {
                addDeviceViewHolder.getScreenView().setText("无关联");
            }

            // Three outcomes: sceneId 0 shows 无关联, a nonzero id with no stored scene for this user
            // and family shows empty text, and a found scene shows its name; each branch sets the
            // text, so a recycled row never keeps an older scene.
            if (deviceInfo.getSceneId() != 0) {
                SceneInfoEntity sceneInfoEntity = querySceneInfo(deviceInfo.sUid, deviceInfo.familyId, deviceInfo.sceneId);
                if (sceneInfoEntity == null) {
                    addDeviceViewHolder.getSceneView().setText("");
                }else {
                    addDeviceViewHolder.getSceneView().setText(sceneInfoEntity.name);
                }
            } else {
                addDeviceViewHolder.getSceneView().setText("无关联");
            }
        } else {
            addDeviceViewHolder.getSceneLayout().setVisibility(View.GONE);
        }

        // The position is read from the holder at tap time, so inserts or removals without a
        // rebind still give the current index.
        addDeviceViewHolder.getNameLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or is not yet laid out, so
                // such taps are dropped, as are taps with no listener set.
                if (nameClickListener != null && pos != RecyclerView.NO_POSITION) {
                    nameClickListener.onItemClick(AddDeviceAdapter.this, holder, pos);
                }
            }
        });

        addDeviceViewHolder.getRoomLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (roomClickListener != null && pos != RecyclerView.NO_POSITION) {
                    roomClickListener.onItemClick(AddDeviceAdapter.this, holder, pos);
                }
            }
        });

        // The screen and scene taps follow the same rule; the screen listener is attached even
        // when its layout is GONE, where it simply receives no touches.
        addDeviceViewHolder.getScreenLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (screenClickListener != null && pos != RecyclerView.NO_POSITION) {
                    screenClickListener.onItemClick(AddDeviceAdapter.this, holder, pos);
                }
            }
        });

        addDeviceViewHolder.getSceneLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (sceneClickListener != null && pos != RecyclerView.NO_POSITION) {
                    sceneClickListener.onItemClick(AddDeviceAdapter.this, holder, pos);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view to the parent
        // itself; every row uses this one layout.
        View addDeviceView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_add_device_layout, parent, false);


        return new AddDeviceViewHolder(addDeviceView);
    }

    /**
     * 房间
     */
    private RoomClickListener roomClickListener;

    public void setRoomClickListener(RoomClickListener listener) {
        this.roomClickListener = listener;
    }

    /**
     * 名称
     */
    private NameClickListener nameClickListener;

    public void setNameClickListener(NameClickListener listener) {
        this.nameClickListener = listener;
    }


    /**
     * 关联屏幕
     */
    private ScreenClickListener screenClickListener;

    public void setScreenClickListener(ScreenClickListener listener) {
        this.screenClickListener = listener;
    }

    /**
     * 场景
     */
    private SceneClickListener sceneClickListener;

    public void setSceneClickListener(SceneClickListener listener) {
        this.sceneClickListener = listener;
    }


    /**
     * Looks up the row's views by id once, when the holder is created, so binding only calls the
     * getters below.
     */
    public static class AddDeviceViewHolder extends RecyclerView.ViewHolder {
        // the representation of label
        LinearLayout nameLayout;
        private TextView nameView;
        private ImageView iconView;

        // the representation of room
        private LinearLayout roomLayout;
        private TextView roomView;
        // the representation of link screen
        private LinearLayout screenLayout;
        private TextView screenView;
        // the representation of linked scene
        private LinearLayout sceneLayout;
        private TextView sceneView;

        public AddDeviceViewHolder(View view) {
            super(view);

            nameLayout = view.findViewById(R.id.name_ll);

            iconView = view.findViewById(R.id.icon_tv);
            nameView = view.findViewById(R.id.name_tv);

            roomLayout = view.findViewById(R.id.room_ll);
            roomView = view.findViewById(R.id.room_tv);

            screenLayout = view.findViewById(R.id.link_screen_ll);
            screenView = view.findViewById(R.id.link_screen_tv);

            sceneLayout = view.findViewById(R.id.link_scene_ll);
            sceneView = view.findViewById(R.id.link_scene_tv);

        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public LinearLayout getRoomLayout() {
            return roomLayout;
        }

        public TextView getRoomView() {
            return roomView;
        }

        public LinearLayout getScreenLayout() {
            return screenLayout;
        }

        public LinearLayout getSceneLayout() {
            return sceneLayout;
        }

        public TextView getScreenView() {
            return screenView;
        }

        public TextView getSceneView() {
            return sceneView;
        }

        public LinearLayout getNameLayout() {
            return nameLayout;
        }
    }

    public interface RoomClickListener {
        public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    public interface NameClickListener {
        public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    public interface ScreenClickListener {
        public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    public interface SceneClickListener {
        public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public DeviceInfoEntity getDevice(int position) {
        return devices.get(position);
    }

    /**
     * Loads the attribute row whose key equals the device id; greenDAO's load returns null when
     * there is no such row, which onBindViewHolder treats as keeping the screen section hidden.
     */
    public DeviceAttrEntity loadDeviceAttr(long deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceAttrEntityDao().load(deviceId);
    }

    /**
     * 加载设备
     */
    public DeviceEntity queryDevice(DeviceInfoEntity deviceInfo) {
        // Matches on user id, family id and device id together; limit(1) caps the result at one
        // row, so unique() returns that row, or null when nothing matches.
        AbstractDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        return (DeviceEntity) deviceEntityDao.queryBuilder()
                .where(
                        DeviceEntityDao.Properties.uidProperty.eq(deviceInfo.sUid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(deviceInfo.familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceInfo.deviceId))
                .limit(1)
                .unique();
    }

    /**
     * Builds floor-then-room text: roomId 0 writes the fixed default floor and room text,
     * otherwise the room is looked up, its roomNo finds the floor, and the text becomes floor
     * name, a space and room name, e.g. floor Ground and room Kitchen give "Ground Kitchen". If
     * either lookup returns null, the method returns early and the view keeps whatever text it
     * already had.
     */
    public void bindRoomText(TextView view, long sUid, int familyId, int roomId) {
        if (roomId == 0) {
            view.setText("默认楼层  默认房间");
            return;
        } else {
            SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().getRoomInfo(sUid, familyId, roomId);
            if (roomInfoEntity == null) return;

            SortFloorInfoEntity floorInfoEntity = ValreRixAppManager.instance().getPresenter().getFloorInfo(sUid, familyId, roomInfoEntity.getRoomNo());
            if (floorInfoEntity == null) return;

            view.setText(floorInfoEntity.getName() + " " + roomInfoEntity.getName());
        }
    }

    /**
     * Returns the scene with this sceneId within the given user and family, or null when none
     * matches; limit(1) keeps unique() to at most one row.
     */
    public SceneInfoEntity querySceneInfo(long sUid, int familyId, long sceneId) {
        AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao();
        List<SceneInfoEntity> sceneInfoEntities = dao.queryBuilder().where(SceneInfoEntityDao.Properties.familyId.eq(familyId),
                SceneInfoEntityDao.Properties.uid.eq(sUid)).list();

        SceneInfoEntity sceneInfoEntity = (SceneInfoEntity) dao.queryBuilder()
                .where(
                        SceneInfoEntityDao.Properties.sceneId.eq(sceneId),
                        SceneInfoEntityDao.Properties.familyId.eq(familyId),
                        SceneInfoEntityDao.Properties.uid.eq(sUid)
                )
                .limit(1)
                .unique();
        return sceneInfoEntity;
    }
}
