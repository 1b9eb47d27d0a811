/* Stand-in for the calendar view library (outside UI library, not served by any registry; the app calls it under the short names it is shipped with): single day choice listener. */
package g.n.a.b;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface d_2 {
    void a(View view, DateBean date);
}
