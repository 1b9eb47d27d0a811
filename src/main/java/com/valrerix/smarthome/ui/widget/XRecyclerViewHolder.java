/*
 * A RecyclerView view holder that only wraps the item view it is given.
 */
package com.valrerix.smarthome.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerViewHolder extends RecyclerView.ViewHolder {

    public XRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
