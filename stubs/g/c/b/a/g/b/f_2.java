// Stand-in: MPAndroidChart's ILineDataSet under the shrunk name some screens use.
package g.c.b.a.g.b;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface f_2 extends ILineDataSet {
}
