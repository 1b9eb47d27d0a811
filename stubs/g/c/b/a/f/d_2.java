// Stand-in: MPAndroidChart's Highlight under the shrunk name some screens use.
package g.c.b.a.f;

import com.github.mikephil.charting.highlight.Highlight;

public class d_2 extends Highlight {

    public d_2(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
