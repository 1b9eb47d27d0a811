package app.compat.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The colour value of a colour resource, for the views' attribute defaults.
 */
public class ColorResolver {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolve(Context context, int colorRes) {
        return getColor(context, colorRes);
    }
}
