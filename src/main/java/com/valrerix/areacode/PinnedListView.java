/*
 * Draws a floating section header over the top of a country list and keeps its text and position
 * in step with scrolling. A scroll listener, installed by every constructor, inflates and measures
 * the header once the list has rows. It then sets the header text from the sort letter of the
 * first visible row and computes pinnedOffset from where the second child's section header sits.
 * dispatchDraw paints the header after the rows, shifted up by that offset. The adapter must be a
 * CountrySortAdapter, since onScroll casts to it.
 */
package com.valrerix.areacode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerix.areacode.Tools.CountrySortAdapter;

import app.areacode.data.model.Country;
import com.valrerix.smarthome.R;

public class PinnedListView extends ListView {

    /**
     * Header view drawn over the list; it stays null until the first scroll event with rows, and
     * is reset to null when the next section header passes above the list top, so the following
     * scroll rebuilds it.
     */
    public View pinnedView;
    /**
     * Pixels the header is pushed up, from 0 up to the header height.
     */
    public float pinnedOffset = 0;

    public PinnedListView(Context context) {
        this(context, null);
    }

    public PinnedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the header paints on top of them; save and restore keep the
        // translation from affecting later drawing.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(0, -pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    public void initScrollListener() {
        setOnScrollListener(new OnScrollListener() {
            private int[] pinnedViewLocation = new int[2];
            private int[] childLocation = new int[2];
            private int pinnedHeight = 0;
            private TextView sectionTextView;

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getCount() > 0 && pinnedView == null) {
                    // The list's own window position is recorded once as the reference for later
                    // child positions.
                    view.getLocationInWindow(pinnedViewLocation);
                    pinnedView = LayoutInflater.from(getContext()).inflate(R.layout.pinner_view, null);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    pinnedView.setLayoutParams(lp);
                    int heightMode = MeasureSpec.getMode(lp.height);
                    int heightSize = MeasureSpec.getSize(lp.height);
                    int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    if (heightSize > maxHeight) {
                        heightSize = maxHeight;
                    }
                    int ws = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                            MeasureSpec.EXACTLY);
                    int widthSpec = ws;
                    int hs = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                    int heightSpec = hs;
                    // The header is measured to the list's inner width and laid out at the origin
                    // by hand, because it is never added to the view hierarchy.
                    pinnedView.measure(widthSpec, heightSpec);
                    sectionTextView = (TextView) pinnedView.findViewById(R.id.area_nav);
                    pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
                    pinnedHeight = pinnedView.getMeasuredHeight();
                }

                if (pinnedView != null) {
                    // The text tracks the first visible row; an '@' sort letter gets a fixed
                    // label, matching the adapter's row headers.
                    Country nav = ((CountrySortAdapter) view.getAdapter()).getItem(firstVisibleItem);
                    if (nav.sortLetter.equals("@")) {
                        sectionTextView.setText("热门");
                    } else {
                        sectionTextView.setText(nav.sortLetter);
                    }
                }

                if (view.getCount() > 1 && pinnedView != null) {
                    // Child 1 is the row just below the top; if it starts a new section, its
                    // header's distance from the list top drives the push-up. Example: a header 40
                    // px tall with that row 25 px below the top gives pinnedOffset 15, so the
                    // pinned header slides up as the next one arrives; at 40 px or more the offset
                    // is 0.
                    View firstChild = view.getChildAt(1);

                    View section = firstChild.findViewById(R.id.country_catalog);
                    if (section != null && section.getVisibility() != View.GONE) {
                        firstChild.getLocationInWindow(childLocation);

                        if ((childLocation[1] - pinnedViewLocation[1]) < 0) {
                            pinnedView = null;
                        } else if((childLocation[1] - pinnedViewLocation[1]) < pinnedHeight) {
                            pinnedOffset = pinnedHeight - (childLocation[1] - pinnedViewLocation[1]);
                        } else {
                            pinnedOffset = 0;
                        }

                    } else {
                        pinnedOffset = 0;
                    }

                }
            }
        });
    }

    /**
     * Sums the heights of the first n rows by asking the adapter for fresh views and measuring
     * each with an unspecified size, so no recycled views are used; n must not exceed the adapter
     * count.
     */
    public float getHeightOfFirstItems(int n) {
        int height = 0;
        for (int i = 0; i < n; i++) {
            View view = getAdapter().getView(i, null, this);
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }
        return height;
    }
}
