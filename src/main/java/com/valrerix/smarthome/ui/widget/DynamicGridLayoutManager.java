package com.valrerix.smarthome.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose items each take as many columns as getSpanCount(position) says (the whole row
 * unless a screen overrides it), for lists that mix full-width rows with cells.
 */
public class DynamicGridLayoutManager<A extends RecyclerView.Adapter> extends GridLayoutManager {

    public A mAdapter;

    public DynamicGridLayoutManager(Context context, int spanCount, A adapter) {
        super(context, spanCount);
        this.mAdapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.max(1, Math.min(getSpanCount(), DynamicGridLayoutManager.this.getSpanCount(position)));
            }
        });
    }

    /** Columns taken by the item at this position. */
    public int getSpanCount(int position) {
        return getSpanCount();
    }
}
