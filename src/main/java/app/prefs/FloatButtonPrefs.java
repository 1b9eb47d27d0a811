/*
 * Singleton that keeps a floating button's placement in a preferences file named after the package
 * plus "_config". init must run before savePosition or getPosition, since both use prefs.
 * savePosition writes both values and mirrors them in posX and posY; getPosition reads both from
 * storage into those fields and returns them.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

public class FloatButtonPrefs {
    public static final String PREFS_NAME = "config";
    public static final String KEY_BTN_X = "FLOAT_SEARCH_BTN_X";
    public static final String KEY_BTN_Y = "FLOAT_SEARCH_BTN_Y";
    public volatile static FloatButtonPrefs instance;

    public Context context;
    public SharedPreferences prefs;

    public int posX = -1;
    public int posY = -1;

    public static FloatButtonPrefs getInstance() {
        if (null == instance) {
            synchronized (GlobalVarFactory.class) {
                if (null == instance) {
                    instance = new FloatButtonPrefs();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_" + PREFS_NAME, 0);
    }


    /**
     * Under KEY_BTN_X it stores an orientation flag rather than a coordinate: 0 for landscape, 1
     * otherwise. Until the first save, getPosition returns {-1, -1}.
     */
    public void savePosition(boolean isLandscape, int position) {
        prefs.edit()
                .putInt(KEY_BTN_Y, position)
                .putInt(KEY_BTN_X, isLandscape ? 0 : 1)
                .apply();

        this.posX = isLandscape ? 0 : 1;
        this.posY = position;

    }

    public int[] getPosition() {
        this.posY = prefs.getInt(KEY_BTN_Y, -1);
        this.posX = prefs.getInt(KEY_BTN_X, -1);

        return new int[]{posX, posY};
    }


}
