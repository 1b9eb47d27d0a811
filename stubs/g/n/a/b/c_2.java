/* Stand-in for the calendar view library (outside UI library, not served by any registry; the app calls it under the short names it is shipped with): month page change listener. */
package g.n.a.b;

public interface c_2 {
    void a(int[] date);
}
