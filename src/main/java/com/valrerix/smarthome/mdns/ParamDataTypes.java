/*
 * Collects the JSON field names and small integer code sets used for device parameters, plus two
 * helpers that build parameter payloads. createValueMap wraps a value with a seconds timestamp
 * under the value and time keys. saveFamilySynergyData records a sync row in the local database
 * unless SmartHomeSocketManager reports that a sync is running.
 */
package com.valrerix.smarthome.mdns;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.FamilySynergyDataEntity;

import app.net.client.SmartHomeSocketManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParamDataTypes {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * named after their own numbers.
     */
    public interface TypeCode {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
        int eight = 8;
        int nine = 9;
        int ten = 10;
        int eleven = 11;
        int twelve = 12;
        int thirteen = 13;
        int fourteen = 14;


    }

    /**
     * Same rule as TypeCode: each member is an implicit constant, and zero is included here.
     */
    public interface StatusCode {
        public int one = 1;
        public int two = 2;
        public int three = 3;
        public int zero = 0;
    }


    //param对应的键
    public static String protectionStatus = "protection_status";
    public static String detectionTimeout = "detection_timeout";
    public static String minValue = "min_value";
    public static String maxValue = "max_value";
    public static String duration = "duration";
    public static String threshold = "threshold";
    public static String wakeupId = "wakeup_id";

    public static String purpose = "purpose";
    public static String config = "config";

    public static String rgbDuration = "rgb_duration";

    public static String addr = "addr";

    public static String manufacturer = "manufacturer";

    public static String model = "model";

    public static String version = "version";

    public static String rate = "rate";

    public static String protocol = "protocol";

    public static String desc = "desc";

    public static String subType = "sub_type";

    public static String sort = "sort";

    public static String tag = "tag";

    public static String value = "value";

    public static String time = "time";

    public static String name = "name";

    public static String floorId = "floor_id";


    public static String roomId = "room_id";

    public static String deviceType = "device_type";

    /**
     * Holds the same text as value, so map entries stored under either field share one key.
     */
    public static String valueKey = "value";

    public static String value1 = "value1";

    public static String value2 = "value2";

    public static String value3 = "value3";

    public static String status = "status";

    public static String disabled = "disabled";

    public static String hidden = "hidden";

    public static String enabledTime = "enabled_time";

    public static String period = "period";

    public static String type = "type";


    public static String deviceId = "device_id";

    public static String subId = "sub_id";

    public static String actionType = "action_type";


    public static String action = "action";

    public static String keyId = "key_id";


    public static String actionDesc = "action_desc";

    public static String keyTitle = "key_title";

    public static String delayedTime = "delayed_time";

    public static String condType = "cond_type";

    public static String condExpr = "cond_expr";

    public static String channelKey = "channel";

    public static String sceneIdKey = "scene_id";

    public static String updateTimeKey = "update_time";

    public static String indexKey = "index";

    public static String title = "title";

    public static String createTime = "create_time";


    /**
     * 未在同步时，向同步表插入一条同步数据
     */
    public void saveFamilySynergyData() {
        SmartHomeSocketManager smartHomeSocketManager = SmartHomeSocketManager.getInstance();
        //如果正在为连接上的socket同步数据时，本地数据不再同步到同步表中
        if (!smartHomeSocketManager.isSyncing()) {
            FamilySynergyDataEntity familySynergyDataEntity = new FamilySynergyDataEntity();

            // Data type 4, family id 0 and flag 1 are fixed, and the method takes no arguments, so
            // saved rows differ only in their timestamp.
            familySynergyDataEntity.setDataType(4);

            //家庭id
            familySynergyDataEntity.setFamilyId(0L);

            familySynergyDataEntity.setFlag(1);
            //同步内容，生成json字符串
            Map<String, Object> map = new HashMap<>();
            // The timestamp is in seconds, not milliseconds; for example, 1700000000123 ms becomes
            // 1700000000.
            long value = System.currentTimeMillis() / 1000;
            MapValue mapChild = new MapValue("name", value);

            // Gson turns the MapValue into a string first, so syncContent holds a JSON string,
            // escaped, as the value of the name key inside the outer object.
            map.put(ParamDataTypes.name, new Gson().toJson(mapChild));
            JSONObject jsonObject = new JSONObject(map);

            familySynergyDataEntity.setSyncContent(jsonObject.toString());

            // Insertion goes through the DAO exposed by the app component.
            ValreRixAppManager.instance()
                    .getAppComponent()
                    .getFamilySynergyDataEntityDao()
                    .insert(familySynergyDataEntity);

        }


    }


    /**
     * 生成带时间戳的值参数
     */
    public static HashMap<String, Object> createValueMap(Object val) {
        // Returns a new mutable HashMap on each call; for example, createValueMap(true) gives
        // value=true and time set to the current epoch seconds. A null val is stored as a null
        // entry, since HashMap accepts null values.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ParamDataTypes.value, val);
        map.put(ParamDataTypes.time, System.currentTimeMillis() / 1000);
        return map;
    }


}
