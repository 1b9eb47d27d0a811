/*
 * Holds CodedResponse entries grouped by a Class key, each group being a SparseArray keyed by
 * response code, behind a lazily created singleton. put() and putKey() create a group on first use
 * and then overwrite any response with the same code, while get() and remove() work on a whole
 * group at once.
 */
package app.core.notify;

import android.util.SparseArray;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import java.util.HashMap;

public class NetWorkTaskManager {

    public volatile static NetWorkTaskManager instance;

    public HashMap<Class, SparseArray<CodedResponse>> entriesByClass = new HashMap<>();

    /**
     * Double-checked creation locked on GlobalVarFactory.class; the volatile field lets the
     * unlocked first check see a finished instance.
     */
    public static NetWorkTaskManager getInstance() {
        if (instance == null) {
            synchronized (GlobalVarFactory.class) {
                if (instance == null) {
                    instance = new NetWorkTaskManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        entriesByClass.clear();
    }

    /**
     * 判空
     */
    public boolean isEmpty() {
        // Counts class keys, not stored responses.
        return entriesByClass.size() == 0;
    }

    /**
     * 按类存放响应
     */
    public void put(Class map, CodedResponse data) {
        SparseArray sprseArray = entriesByClass.get(map);
        if (sprseArray == null) {
            sprseArray = new SparseArray<>();
            entriesByClass.put(map, sprseArray);
        }
        sprseArray.put(data.getCode(), data);
    }

    public SparseArray remove(Class map) {
        return entriesByClass.remove(map);
    }

    /**
     * 根据key的类型获取参数
     */
    public SparseArray<CodedResponse> get(Class key) {
        return entriesByClass.get(key);
    }

    /**
     * 按类存放一个只带code的响应
     */
    public void putKey(Class map, Short code) {
        SparseArray sprseArray = entriesByClass.get(map);
        if (sprseArray == null) {
            sprseArray = new SparseArray<>();
            entriesByClass.put(map, sprseArray);
        }
        sprseArray.put(code, new CodedResponse(code));
        // Stores the same array again under the same key, which leaves the map as it was.
        entriesByClass.put(map, sprseArray);
    }

    /**
     * 响应回调
     */
    public interface StateCallback {
        void onResult(CodedResponse response);
    }
}
