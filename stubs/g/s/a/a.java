/* Stand-in for the vivo push SDK (push service, not served by any registry; the app calls it under the short names it is shipped with): state listener. */
package g.s.a;

public interface a {
    void a(int state);
}
