/* Stand-in for the video-talk engine's local preview view (native video-talk SDK, not served by any registry). */
package com.oblatix.sdk.videotalk;

import android.content.Context;
import android.view.TextureView;

public class EvcLocalWindowView extends TextureView {
    public EvcLocalWindowView(Context context) {
        super(context);
    }
}
