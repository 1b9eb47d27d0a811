/*
 * Keeps one shared manager that browses two mDNS service types, a family-specific one and an
 * anonymous one, and opens a TCP connection to each newly found service name. initDiscovery must
 * run before startServiceDiscovery, which raises the discovering flag and then subscribes. Each
 * browse callback parses Name, IP and Port and starts a TcpManager connection; only a connection
 * that succeeds enters tcpManagers, through trackConnection. The map is handed to
 * SmartHomeSocketManager after each result batch, and stopServiceDiscovery lowers the flag, stops
 * both browsers, and closes and clears every tracked connection.
 */
package com.valrerix.smarthome.mdns;

import android.content.Context;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;

import app.base.core.discovery.ConnectCallback;
import app.base.core.discovery.ServiceDiscovery;
import app.base.core.discovery.ServiceDiscoveryCallback;
import app.event.IntValueHolder;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class MdnsManager {
    public static MdnsManager instance;
    public ServiceDiscovery appServiceDiscovery;
    public ServiceDiscovery anonymousServiceDiscovery;
    public Context context;
    /**
     * Keyed by the service Name, with at most one connected manager per name. Because the map is
     * concurrent, the stop loop can iterate it while callbacks add or remove entries without a
     * ConcurrentModificationException.
     */
    public ConcurrentHashMap<String, TcpManager> tcpManagers = new ConcurrentHashMap<>();
    /**
     * True between startServiceDiscovery and stopServiceDiscovery.
     */
    private volatile boolean discovering;

    public MdnsManager() {
    }

    /**
     * Lazily creates the single shared instance; the static synchronized modifier locks the class,
     * so concurrent first calls cannot both create one.
     */
    public static synchronized MdnsManager getInstance() {
        if (instance == null) {
            synchronized (MdnsManager.class) {
                instance = new MdnsManager();
            }
        }
        return instance;
    }

    /**
     * 启动发现服务
     */
    public void startServiceDiscovery() {
        Log.i("aaa", "------开启服务发现-------");
        // The flag is raised before browsing so connections from this batch that succeed pass the
        // check in trackConnection. If initDiscovery has not run, both browsers are null and
        // nothing is subscribed.
        discovering = true;
        if (appServiceDiscovery != null) {
            subscribeAppServices();
        }

        if (anonymousServiceDiscovery != null) {
            subscribeAnonymousServices();
        }
    }

    /**
     * 停止服务发现
     */
    public void stopServiceDiscovery() {
        Log.i("aaa", "------停止服务发现-------");
        // The flag is lowered under the same lock that trackConnection uses. A connection
        // finishing at the same moment is either already in the map and closed by the loop below,
        // or it sees the flag down and closes itself.
        synchronized (this) {
            discovering = false;
        }
        if (appServiceDiscovery != null) {
            appServiceDiscovery.stop();
        }

        if (anonymousServiceDiscovery != null) {
            anonymousServiceDiscovery.stop();
        }

        if (tcpManagers != null && tcpManagers.size() > 0) {
            //如果集合中已经存在已发现的服务，关闭后清空
            for (TcpManager tcpManager : tcpManagers.values()) {
                tcpManager.closeConnection();//关闭连接
            }

            // Clearing after closing means a later start begins with no names, so every service
            // found again gets a fresh connection.
            tcpManagers.clear();
        }
    }

    /**
     * 初始化发现的服务
     */
    public void initDiscovery(Context context) {
        this.context = context;
        // Each service type browses on its own ServiceDiscovery instance, and both are created
        // with the same context.
        appServiceDiscovery = new ServiceDiscovery(context);
        anonymousServiceDiscovery = new ServiceDiscovery(context);
    }

    /**
     * Adds a connected manager to the map, or closes it if discovery has stopped or the name
     * already has one.
     */
    private void trackConnection(String name, TcpManager tcpManager) {
        boolean kept;
        synchronized (this) {
            // putIfAbsent rejects a second manager for a name that is already held. This is needed
            // because the containsKey check in the browse callbacks runs before connect finishes,
            // so two batches that list the same name can both start connections.
            kept = discovering && tcpManagers.putIfAbsent(name, tcpManager) == null;
        }
        if (!kept) {
            tcpManager.closeConnection();
        }
    }

    /**
     * 订阅普通用户服务
     */
    private void subscribeAppServices() {
        // The type embeds the family id; for example, family 42 gives "_42-hwellyi._tcp.local.",
        // so only that family's services are browsed.
        String appServiceType = "_" + UserPrefs.getInstance().getFamilyId() + "-hwellyi._tcp.local.";
        appServiceDiscovery.browse(appServiceType, new ServiceDiscoveryCallback() {

            @Override
            public void onServicesFound(final JSONArray data) {
                if (data.length() > 0) {
                    Log.i("aaa", "搜到服务：" + data.toString());
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            final String name = data.getJSONObject(i).getString("Name");
                            final String ip = data.getJSONObject(i).getString("IP");
                            final String port = data.getJSONObject(i).getString("Port");
                            // The family id is the text before the first hyphen, so "42-hub" gives
                            // 42. "hub" or "-hub" throws NumberFormatException, and "-" splits to
                            // an empty array and throws ArrayIndexOutOfBoundsException; the catch
                            // below skips each of these entries.
                            String length = name.split("-")[0];
                            final long familyId = Long.valueOf(length);
                            Log.i("aaa", "subMDnss11111------" + tcpManagers.size());
                            // Only names with an established connection are skipped; a name whose
                            // connection is still pending is not yet in the map.
                            if (!tcpManagers.containsKey(name)) {
                                Log.i("aaa", "首次发现服务，订阅" + ip);
                                /*************************新建TCP连接****************************/
                                final TcpManager tcpManager = new TcpManager();
                                // The fourth argument is false here and true in the anonymous
                                // path. The manager is added to the map only from
                                // onConnectSuccess.
                                tcpManager.connect2(ip, port, familyId, false, new ConnectCallback() {
                                    @Override
                                    public void onConnectSuccess() {
                                        Log.i("aaa", "onConnectSuccess------");
                                        trackConnection(name, tcpManager);
                                    }

                                    @Override
                                    public void onConnectError() {
                                        Log.i("aaa", "onConnectError--------");
                                        TcpManager manager = tcpManagers.get(name);
                                        // The two-argument remove drops the entry only if it maps
                                        // to this same manager, so a failure never evicts another
                                        // connection stored under that name.
                                        tcpManagers.remove(name, tcpManager);

                                    }
                                });

                            } else {
                                Log.i("aaa", "更新IP，重新订阅");
                            }

                        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    //更新服务列表
                    SmartHomeSocketManager.getInstance().setTcpManagers(tcpManagers);

                } else {
                    Log.i("aaa", "没有搜到服务：");
                }
                // The count is reported to the presenter and posted on EventBus even for an empty
                // batch. It includes connections of both service types, since they share one map.
                ValreRixAppManager.instance().getPresenter().setTcpConnectionCount(tcpManagers.size());

                EventBus.getDefault().post(new IntValueHolder(tcpManagers.size()));

            }
        });
    }

    /**
     * 订阅匿名用户服务
     */
    private void subscribeAnonymousServices() {

        String anonymousServiceType = "_anonymous-hwellyi._tcp.local.";
        anonymousServiceDiscovery.browse(anonymousServiceType, new ServiceDiscoveryCallback() {
            @Override
            public void onServicesFound(final JSONArray data) {
                if (data.length() > 0) {
                    Log.i("aaa", "搜到服务：" + data.toString());
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            final String name = data.getJSONObject(i).getString("Name");
                            final String ip = data.getJSONObject(i).getString("IP");
                            final String port = data.getJSONObject(i).getString("Port");
                            String length = name.split("-")[0];
                            long familyId = Long.valueOf(length);
                            // Anonymous services share tcpManagers with the family services, so a
                            // name found by either browser is connected only once.
                            if (!tcpManagers.containsKey(name)) {
                                /*************************新建TCP连接****************************/
                                final TcpManager tcpManager = new TcpManager();
                                tcpManager.connect2(ip, port, familyId, true, new ConnectCallback() {
                                    @Override
                                    public void onConnectSuccess() {
                                        trackConnection(name, tcpManager);
                                    }

                                    @Override
                                    public void onConnectError() {
                                        TcpManager manager = tcpManagers.get(name);
                                        tcpManagers.remove(name, tcpManager);

                                    }
                                });

                            } else {
                                Log.i("aaa", "更新IP，重新订阅");
                            }
                        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    //更新服务列表
                    SmartHomeSocketManager.getInstance().setTcpManagers(tcpManagers);
                } else {
                    Log.i("aaa", "没有搜到服务：");
                }

            }
        });
    }
}
