/*
 * A page-change callback, typed to whatever PagerAdapter subclass the caller passes.
 */
package list.listener;

import androidx.viewpager.widget.PagerAdapter;

public interface OnPageAdapterListener {
    <T extends PagerAdapter> void onPageChanged(T adapter,int position);
}
