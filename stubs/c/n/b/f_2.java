// Stand-in: androidx's FragmentPagerAdapter under the shrunk name a scene screen uses; c(position)
// makes the page's fragment and a() counts the pages.
package c.n.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class f_2 extends FragmentPagerAdapter {

    public f_2(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment c(int position);

    public abstract int a();

    @Override
    public Fragment getItem(int position) {
        return c(position);
    }

    @Override
    public int getCount() {
        return a();
    }
}
