package app.net.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.event.CommonUseUpdateEvent;
import com.valrerix.smarthome.mdns.TcpManager;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfoChangedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

import app.core.notify.NotificationEvents;
import app.event.GasArmBindingEvent;
import app.prefs.UserPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The app's one socket client: it holds the cloud session that MinaService opens, the connection
 * state flags MinaService steers by (connecting, authenticated, auto login), and the requests
 * waiting for their reply. A request is queued for the session's SocketWriteThread and kept under
 * its sequence number; the reply that carries the same number is handed back to the request's
 * listener (processResult on the dispatch thread, then onSuccess or onFailure and onComplete on
 * the main thread). A message that answers no request is a notification: it is posted on the
 * EventBus, as itself and as the event its handlers subscribe to (see NotificationEvents).
 */
public class SmartHomeSocketManager {

    public static final String TAG = "mina_log";

    private static volatile SmartHomeSocketManager instance;

    /**
     * Requests written and not answered yet, by sequence number.
     */
    private final Map<Integer, PendingRequest> pending = new ConcurrentHashMap<>();

    private final List<IoSession> sessions = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper(), this::onTimeout);

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "socket-dispatch");
        thread.setDaemon(true);
        return thread;
    });

    private volatile IoSession currentSession;
    private SocketWriteThread writer;
    private volatile boolean connecting;
    private volatile boolean authenticated;
    private volatile boolean needAutoLogin;
    private volatile boolean keepAlive = true;
    /** The local TCP connections to gateways found on the LAN (by mDNS), keyed as MdnsManager keys them. */
    private volatile ConcurrentHashMap<String, TcpManager> tcpManagers = new ConcurrentHashMap<>();

    public static SmartHomeSocketManager getInstance() {
        if (instance == null) {
            synchronized (SmartHomeSocketManager.class) {
                if (instance == null) {
                    instance = new SmartHomeSocketManager();
                }
            }
        }
        return instance;
    }

    // ---- connection state -------------------------------------------------------------------

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isNeedAutoLogin() {
        return needAutoLogin;
    }

    public void setNeedAutoLogin(boolean needAutoLogin) {
        this.needAutoLogin = needAutoLogin;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void markAuthenticated() {
        setAuthenticated(true);
    }

    public ConcurrentHashMap<String, TcpManager> getTcpManagers() {
        return tcpManagers;
    }

    public void setTcpManagers(ConcurrentHashMap<String, TcpManager> tcpManagers) {
        this.tcpManagers = tcpManagers;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * True while the cloud session is open and logged in, so the cloud keeps the local data in
     * step; callers fall back to a local sync when it is false.
     */
    public boolean isSyncing() {
        return authenticated && isSessionValid();
    }

    public boolean isSessionValid() {
        IoSession session = currentSession;
        return session != null && session.isConnected() && !session.isClosing();
    }

    public boolean isCurrentSession(IoSession session) {
        return session != null && session == currentSession;
    }

    /**
     * A new session becomes the current one; its requests are written in order by its own
     * SocketWriteThread.
     */
    public synchronized void addSession(IoSession session) {
        sessions.add(session);
        currentSession = session;
        authenticated = false;
        if (writer != null) {
            writer.quit();
        }
        writer = new SocketWriteThread("socket-write", new PriorityBlockingQueue<>(), mainHandler, session);
        writer.setDaemon(true);
        writer.start();
    }

    /**
     * Forgets a session that has closed. When it was the current one, every request still waiting
     * on it fails with an IOException.
     */
    public synchronized void removeSession(IoSession session) {
        sessions.remove(session);
        if (session != null && session == currentSession) {
            currentSession = null;
            authenticated = false;
            if (writer != null) {
                writer.quit();
                writer = null;
            }
            failAll(new IOException("socket session closed"));
        }
    }

    public void closeSession(IoSession session) {
        if (session != null) {
            session.closeNow();
        }
        removeSession(session);
    }

    public void closeAllSessions() {
        for (IoSession session : new ArrayList<>(sessions)) {
            closeSession(session);
        }
        IoSession session = currentSession;
        if (session != null) {
            closeSession(session);
        }
    }

    // ---- requests ---------------------------------------------------------------------------

    public void sendRequest(PendingRequest request, OnResponseListener listener) {
        request.setListener(listener);
        if (listener != null) {
            listener.onStart();
        }
        IoSession session = currentSession;
        SocketWriteThread thread = writer;
        if (session == null || !session.isConnected() || thread == null) {
            fail(request, new IOException("socket not connected"));
            return;
        }
        pending.put(request.getSequenceNumber(), request);
        android.os.Message timeout = mainHandler.obtainMessage(request.getSequenceNumber(), request);
        mainHandler.sendMessageDelayed(timeout, request.getTimeout());
        thread.queue.add(request);
    }

    public void sendRequest(Message request, OnResponseListener listener) {
        sendRequest(new PendingRequest(request), listener);
    }

    public void send(PendingRequest request, OnResponseListener listener) {
        sendRequest(request, listener);
    }

    /**
     * The login request: the same path as any request, sent before the session is authenticated.
     */
    public void sendAuthRequest(PendingRequest request, OnResponseListener listener) {
        sendRequest(request, listener);
    }

    // ---- incoming ---------------------------------------------------------------------------

    /**
     * Routes a message read from the socket: the reply to a waiting request goes to its listener,
     * anything else is a notification.
     */
    public void dispatchMessage(Message message) {
        PendingRequest request = null;
        if (!(message instanceof ReadNotifyResponseMessage) && message.getSeqNo() != null) {
            request = pending.remove(message.getSeqNo());
        }
        if (request != null) {
            mainHandler.removeMessages(request.getSequenceNumber(), request);
            deliver(request, message);
        } else {
            dispatchNotification(message);
        }
    }

    public void dispatch(Message message) {
        dispatchMessage(message);
    }

    public void handleIncoming(Message message) {
        dispatchMessage(message);
    }

    /**
     * Handles a message built in the app (a notification standing for a change already made) on
     * the dispatch thread, the same way as one read from the socket.
     */
    public void runOnExecutor(Message message) {
        executor.execute(() -> dispatchMessage(message));
    }

    public void sendRequestAsync(Message message) {
        runOnExecutor(message);
    }

    private void dispatchNotification(Message message) {
        Log.d(TAG, "notification " + message.getCommandId());
        Object body = message.getBody();
        if (body instanceof ApplianceValueChangedNotification) { // kept before the pages hear of it, so a page reopened reads it
            keepApplianceValue((ApplianceValueChangedNotification) body);
        }
        EventBus.getDefault().post(message);
        if (body instanceof DeviceInfoChangedNotification) {
            keepDeviceInfo((DeviceInfoChangedNotification) body);
        }
        if (body instanceof DeviceValueChangedNotification) {
            keepDeviceValue((DeviceValueChangedNotification) body);
        }
        if (body instanceof DeviceStatusChangedNotification) {
            keepDeviceStatus((DeviceStatusChangedNotification) body);
        }
        if (body instanceof GasArmBindingAddedNotification) {
            GasArmBindingAddedNotification added = (GasArmBindingAddedNotification) body;
            EventBus.getDefault().post(new GasArmBindingEvent(keepGasArmBinding(added.getThirdValue(), added.getFourthValue(), added.getFifthValue(), added.getSixthValue(), true)));
        }
        if (body instanceof GasArmBindingChangedNotification) {
            GasArmBindingChangedNotification removed = (GasArmBindingChangedNotification) body;
            keepGasArmBinding(removed.getGasDeviceId(), removed.getGasSubId(), removed.getArmDeviceId(), removed.getArmSubId(), false);
        }
        if (body instanceof ApplianceInfoChangedNotification) {
            keepApplianceName((ApplianceInfoChangedNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgNotification) { // a common-use pick (4361, 4421)
            ValreRixAppManager.instance().getAppComponent().getTagDeviceInfoEntityDao().insert(new com.valrerix.smarthome.model.entity.TagDeviceInfoEntity(null,
                    ((com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgNotification) body).deviceConfig));
            EventBus.getDefault().post(new CommonUseUpdateEvent());
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgNotification) { // a common-use pick removed (4369), named by its code
            TagDeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getTagDeviceInfoEntityDao();
            dao.deleteInTx(dao.queryBuilder().where(TagDeviceInfoEntityDao.Properties.id.eq(
                    ((com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgNotification) body).config.getDeviceCode())).list());
            EventBus.getDefault().post(new CommonUseUpdateEvent());
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagAddedNotification) { // a tag added to a family (4416), named in tag id
            com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagAddedNotification added = (com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagAddedNotification) body;
            com.valrerix.smarthome.model.entity.TagInfoEntity tag = new com.valrerix.smarthome.model.entity.TagInfoEntity();
            tag.setType(added.getTagId());
            tag.setTitle(added.getTagName());
            tag.setCreateTime(added.getTimestamp());
            ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao().insert(tag);
            EventBus.getDefault().post(new CommonUseUpdateEvent());
        }
        if (body instanceof UserDeviceCfgTagInfoChangedNotification) { // a tag of the current family renamed (4417), named by its create time
            UserDeviceCfgTagInfoChangedNotification changed = (UserDeviceCfgTagInfoChangedNotification) body;
            TagInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao();
            for (TagInfoEntity tag : tags(dao, UserPrefs.getInstance().getFamilyId(), changed.getTimestamp()).list()) {
                tag.setTitle(changed.getName());
                dao.update(tag);
            }
            EventBus.getDefault().post(new CommonUseUpdateEvent());
        }
        if (body instanceof UserDeviceCfgTagDeletedNotification) { // a tag deleted (4418): the family in tag id, the tag by its create time
            UserDeviceCfgTagDeletedNotification deleted = (UserDeviceCfgTagDeletedNotification) body;
            TagInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao();
            dao.deleteInTx(tags(dao, deleted.getTagId(), deleted.getTimestamp()).list());
            EventBus.getDefault().post(new CommonUseUpdateEvent());
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderNotification) { // a kept order (342): that kind's list read again, scenes 1, groups 2, tags 5
            int kind = ((com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderNotification) body).getIndex();
            if (kind == 1) {
                ValreRixAppManager.instance().getPresenter().updateSceneList(null);
            } else if (kind == 2) {
                ValreRixAppManager.instance().getPresenter().updateDeviceGroups(UserPrefs.getInstance().getFamilyId(), null);
            } else if (kind == 5) {
                ValreRixAppManager.instance().getPresenter().updateTags(UserPrefs.getInstance().getFamilyId(), null);
            }
        }
        Object event = body == null ? null : NotificationEvents.toEvent(body);
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification) { // a deleted appliance leaves the store
            ApplianceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
            dao.deleteInTx(appliances(dao, ((app.event.LevelHolder) event).level));
        }
        if (event instanceof app.event.DeviceDelUpdatedEvent) { // a deleted device leaves the store the lists read
            DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            dao.deleteInTx(devices(dao, ((app.event.DeviceDelUpdatedEvent) event).deviceId, 0));
        }
        if (event instanceof app.event.StringValueEvent) { // a deleted camera leaves the store the lists read
            SelroFenInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao();
            dao.deleteInTx(dao.queryBuilder().where(SelroFenInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                    SelroFenInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                    SelroFenInfoEntityDao.Properties.DeviceSerial.eq(((app.event.StringValueEvent) event).text)).list());
        }
        if (event instanceof app.event.SortFloorInfoHolder) { // an added floor is kept where the floor lists read it
            keepFloor(((app.event.SortFloorInfoHolder) event).info);
        }
        if (event instanceof app.event.SortRoomInfoEvent) { // an added room is kept where the room lists read it, unless the add screen kept it (with its floor)
            SortRoomInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();
            if (rooms(dao, ((app.event.SortRoomInfoEvent) event).roomInfo.getRoomCode()).count() == 0) {
                dao.insert(((app.event.SortRoomInfoEvent) event).roomInfo);
            }
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification) { // a deleted room leaves the store the area screens read
            SortRoomInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();
            dao.deleteInTx(rooms(dao, ((com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification) body).getRoomId()).list());
        }
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** The stored tags of the family with that create time (a tag's id). */
    private static QueryBuilder<TagInfoEntity> tags(TagInfoEntityDao dao, int familyId, long createTime) {
        return dao.queryBuilder().where(TagInfoEntityDao.Properties.familyId.eq(familyId), TagInfoEntityDao.Properties.id.eq(createTime));
    }

    /** The stored rows of the family's room with that code. */
    private static QueryBuilder<com.valrerix.smarthome.model.entity.SortRoomInfoEntity> rooms(SortRoomInfoEntityDao dao, int roomCode) {
        return dao.queryBuilder().where(SortRoomInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                SortRoomInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                SortRoomInfoEntityDao.Properties.RoomId.eq(roomCode));
    }

    /** The stored rows of the family's device with that id: one channel, or all of them for sub id 0. */
    private static List<DeviceInfoEntity> devices(DeviceInfoEntityDao dao, int deviceId, int subId) {
        QueryBuilder<DeviceInfoEntity> query = dao.queryBuilder().where(
                DeviceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId));
        if (subId != 0) {
            query.where(DeviceInfoEntityDao.Properties.SubId.eq(subId));
        }
        return query.list();
    }

    /**
     * A device's new name or a sensor's arming (1037) is kept in the local store first: the device
     * screens and lists reload from it on the event. It comes in two forms: the device in the type
     * field, its channel in the status field (0 for all), the name in device name (the editor's)
     * and, with bit 0x80 of brightness, the arming in humidity (as the guard list reads it), or the
     * device in device id, its channel in sub id and the name in name (the more-settings screen's).
     */
    private static void keepDeviceInfo(DeviceInfoChangedNotification notification) {
        boolean typeForm = notification.getDeviceType() != 0;
        int deviceId = typeForm ? notification.getDeviceType() : notification.getDeviceId();
        int subId = typeForm ? notification.getDeviceStatus() : notification.getSubId();
        String name = typeForm ? notification.getDeviceName() : notification.getName();
        boolean armed = typeForm && (notification.getBrightness() & 0x80) != 0;
        if (deviceId == 0 || (name == null || name.isEmpty()) && !armed) {
            return;
        }
        DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> devices = devices(dao, deviceId, subId);
        for (DeviceInfoEntity device : devices) {
            device.name = name == null || name.isEmpty() ? device.name : name;
            device.protectionStatus = armed ? notification.getHumidity() : device.protectionStatus;
        }
        dao.updateInTx(devices);
    }

    /** A device's pushed value (1044, value type 1) is kept in its row, which the home and the device pages read. */
    private static void keepDeviceValue(DeviceValueChangedNotification notification) {
        DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> devices = devices(dao, notification.getDeviceId(), notification.subId);
        for (com.valrerix.smarthome.socket.entity.nano.DeviceValue value : notification.values) {
            if (value.getType() == 1) {
                for (DeviceInfoEntity device : devices) {
                    device.value = value.getValue();
                }
            }
        }
        dao.updateInTx(devices);
    }

    /** A device's pushed status (1038, 1 online) is kept in its rows (status and online) and its record's state, which the home and the more screen read. */
    private static void keepDeviceStatus(DeviceStatusChangedNotification notification) {
        DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> devices = devices(dao, notification.getDeviceId(), 0);
        for (DeviceInfoEntity device : devices) {
            device.status = notification.getStatus();
            device.online = notification.getStatus() == 1;
        }
        dao.updateInTx(devices);
        com.valrerix.smarthome.gmodel.dao.DeviceEntityDao records = ValreRixAppManager.instance().getAppComponent().deviceEntityDao();
        List<com.valrerix.smarthome.model.entity.DeviceEntity> kept = records.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.DeviceEntityDao.Properties.UserId.eq(UserPrefs.getInstance().getUid()),
                com.valrerix.smarthome.gmodel.dao.DeviceEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                com.valrerix.smarthome.gmodel.dao.DeviceEntityDao.Properties.DeviceId.eq(notification.getDeviceId())).list();
        for (com.valrerix.smarthome.model.entity.DeviceEntity record : kept) {
            record.setState(notification.getStatus());
        }
        records.updateInTx(kept);
    }

    /**
     * A gas detector bound to an arm (1062, a binding's fields 4 to 7: detector id and sub id, arm
     * id and sub id) is kept in the local store, and one unbound (1056, the same fields) leaves it:
     * the binding screens mark the bound devices from it.
     */
    private static GasArmBindingEntity keepGasArmBinding(int gasId, int gasSubId, int armId, int armSubId, boolean bound) {
        GasArmBindingEntityDao dao = ValreRixAppManager.instance().getAppComponent().getGasArmBindingEntityDao();
        GasArmBindingEntity binding = new GasArmBindingEntity();
        binding.uid = UserPrefs.getInstance().getUid();
        binding.familyId = UserPrefs.getInstance().getFamilyId();
        binding.alarmLevel = gasId;
        binding.armDelay = gasSubId;
        binding.armTimeout = armId;
        binding.disarmDelay = armSubId;
        dao.queryBuilder().where(GasArmBindingEntityDao.Properties.uid.eq(binding.uid), GasArmBindingEntityDao.Properties.familyId.eq(binding.familyId),
                GasArmBindingEntityDao.Properties.gasId.eq(gasId), GasArmBindingEntityDao.Properties.gasSubId.eq(gasSubId),
                GasArmBindingEntityDao.Properties.armId.eq(armId), GasArmBindingEntityDao.Properties.armSubId.eq(armSubId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (bound) {
            dao.insert(binding);
        }
        return binding;
    }

    /**
     * An appliance's new name (1083, change 3) is kept in the local store as well. It comes in two
     * forms: the appliance in appliance id, the change in change type and the name in name, or the
     * appliance in type, the change in value and the name in text.
     */
    private static void keepApplianceName(ApplianceInfoChangedNotification notification) {
        boolean idForm = notification.getApplianceId() != 0;
        int applianceId = idForm ? notification.getApplianceId() : notification.getType();
        String name = idForm ? notification.getName() : notification.getText();
        if ((idForm ? notification.getChangeType() : notification.getValue()) != 3 || name == null || name.isEmpty()) {
            return;
        }
        ApplianceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        List<ApplianceInfoEntity> appliances = appliances(dao, applianceId);
        for (ApplianceInfoEntity appliance : appliances) {
            appliance.name = name;
        }
        dao.updateInTx(appliances);
    }

    /** An appliance's pushed value, value1 and string value as its config (1086) are kept in its row, which the appliance pages load. */
    private static void keepApplianceValue(ApplianceValueChangedNotification notification) {
        ApplianceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        List<ApplianceInfoEntity> appliances = appliances(dao, notification.getApplianceId());
        for (ApplianceInfoEntity appliance : appliances) {
            appliance.value = notification.getValue();
            appliance.value1 = notification.getValue1();
            appliance.config = notification.getStringValue();
        }
        dao.updateInTx(appliances);
    }

    /** The stored rows of the family's appliance with that id. */
    private static List<ApplianceInfoEntity> appliances(ApplianceInfoEntityDao dao, int applianceId) {
        return dao.queryBuilder().where(ApplianceInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                ApplianceInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()),
                ApplianceInfoEntityDao.Properties.id.eq(applianceId)).list();
    }

    /**
     * Keeps a floor once where the floor lists read it (the user in update time, the family in group
     * id): the add reply and the cloud's floor-added notice both bring it.
     */
    public static void keepFloor(com.valrerix.smarthome.model.entity.SortFloorInfoEntity floor) {
        com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao();
        if (dao.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao.Properties.Uid.eq(floor.getUpdateTime()),
                com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao.Properties.FamilyId.eq(floor.getGroupId()),
                com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao.Properties.FloorId.eq(floor.getFloorIndex())).count() == 0) {
            dao.insert(floor);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(PendingRequest request, Message message) {
        OnResponseListener listener = request.getListener();
        if (listener == null || request.isCancelled()) {
            return;
        }
        if (message.getFlags() == 0) {
            executor.execute(() -> {
                try {
                    listener.processResult(message);
                } catch (RuntimeException ex) {
                    mainHandler.post(() -> {
                        listener.onError(ex);
                        listener.onComplete();
                    });
                    return;
                }
                mainHandler.post(() -> {
                    try {
                        listener.onSuccess(message);
                        // a listener that asks for it (isNotify) gets the reply as an update too
                        if (listener.isNotify()) {
                            listener.notifyUpdate(message);
                        }
                    } catch (ClassCastException ex) {
                        listener.onError(ex);
                    }
                    listener.onComplete();
                });
            });
        } else {
            // A reply of a kind MessageParseTools does not know arrives as a bare Message, which the
            // listener's typed callback cannot take: that is reported as an error instead.
            mainHandler.post(() -> {
                try {
                    listener.onFailure(message);
                } catch (ClassCastException ex) {
                    listener.onError(ex);
                }
                listener.onComplete();
            });
        }
    }

    private void fail(PendingRequest request, Exception error) {
        OnResponseListener listener = request.getListener();
        if (listener == null || request.isCancelled()) {
            return;
        }
        mainHandler.post(() -> {
            listener.onError(error);
            listener.onComplete();
        });
    }

    private void failAll(Exception error) {
        for (Integer seq : new ArrayList<>(pending.keySet())) {
            PendingRequest request = pending.remove(seq);
            if (request != null) {
                mainHandler.removeMessages(seq, request);
                fail(request, error);
            }
        }
    }

    /**
     * Called on the main thread when a request's timeout message comes due.
     */
    private boolean onTimeout(android.os.Message msg) {
        PendingRequest request = (PendingRequest) msg.obj;
        if (pending.remove(msg.what, request)) {
            fail(request, new TimeoutException("no reply to request " + msg.what));
        }
        return true;
    }

    private SmartHomeSocketManager() {
    }
}
