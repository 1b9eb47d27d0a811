/* Stand-in for the vivo push SDK (push service, not served by any registry; the app calls it under the short names it is shipped with): registration id callback. */
package g.s.a.w;

public interface a {
    void onSuccess(String regId);

    void a(Integer errorCode);
}
