// Stand-in for the EZVIZ camera SDK's Utils (not served by the registry): dp to pixels.
package com.videogo.util;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
