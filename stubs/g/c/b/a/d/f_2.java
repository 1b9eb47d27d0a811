// Stand-in: MPAndroidChart's LineDataSet under the shrunk name some screens use; a(mode) sets the
// line mode.
package g.c.b.a.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class f_2 extends LineDataSet implements g.c.b.a.g.b.f_2 {

    public enum a { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public f_2(List<? extends Entry> entries, String label) {
        super(entries, label);
    }

    public void a(a mode) {
        setMode(Mode.valueOf(mode.name()));
    }
}
