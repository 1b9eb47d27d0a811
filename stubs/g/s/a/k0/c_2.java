/* Stand-in for the vivo push SDK (push service, not served by any registry; the app calls it under the short names it is shipped with): its init exception. */
package g.s.a.k0;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
