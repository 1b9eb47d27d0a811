/* Stand-in for the vivo push SDK (push service, not served by any registry; the app calls it under the short names it is shipped with): the client; turning push on succeeds once it is initialised, and gives this install an id. */
package g.s.a;

import android.content.Context;

import com.vivo.push.PushConfig;

import java.util.UUID;

public class c_2 {
    private static c_2 instance;
    private PushConfig config;
    private String regId;

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** initialise */
    public void a(PushConfig config) throws g.s.a.k0.c_2 {
        if (config == null) {
            throw new g.s.a.k0.c_2("config is null");
        }
        this.config = config;
    }

    /** turn push on: state 0 is success */
    public void d(a listener) {
        if (config != null && regId == null) {
            regId = "vivo-" + UUID.randomUUID();
        }
        listener.a(config == null ? 101 : 0);
    }

    /** registration id */
    public void a(g.s.a.w.a callback) {
        if (regId == null) {
            callback.a(101);
        } else {
            callback.onSuccess(regId);
        }
    }
}
