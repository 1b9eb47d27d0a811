/*
 * Binds country rows, showing name and area code, from its own list, and shows a letter header
 * above the first row of each sort-letter group. Section indices are plain character codes of the
 * sort letter, so a side index can jump by passing a letter's char to getPositionForSection. Taps
 * on a row's content layout go to an optional OnItemClickListener, along with the row view and its
 * position.
 */
package com.valrerix.areacode.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.areacode.data.model.Country;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySortAdapter
        extends BaseAdapter
        implements SectionIndexer {
    public Context mContext;
    public List<Country> mList = new ArrayList<>();
    public LayoutInflater mInflater;

    public CountrySortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the contents of mList with the given entries, so later adds or removes on the
     * caller's list do not reach the adapter, then refreshes the bound views.
     */
    public void updateListView(List<Country> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mList.size();
    }

    public Country getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row and caches its child views in a ViewHolder on first use; recycled rows
     * reuse the holder stored in the tag.
     */
    public View getView(final int position,
                        View view,
                        ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final Country mContent = mList.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.coogame_country_item, null);
            viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.content_ll);
            viewHolder.catalog = (TextView) view.findViewById(R.id.country_catalog);
            viewHolder.nameView = (TextView) view.findViewById(R.id.country_name);
            viewHolder.numberView = (TextView) view.findViewById(R.id.country_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        int section = getSectionForPosition(position);

        // A header appears only when this row is the first with its letter, so rows must be
        // grouped by sort letter (for example sorted with CountryComparator), or a letter's later
        // groups lose their header. '@' rows show a fixed label instead of the letter.
        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            if (mContent.sortLetter.equals("@")) {
                viewHolder.catalog.setText("热门");
            } else {
                viewHolder.catalog.setText(mContent.sortLetter);
            }
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(this.mList.get(position).name);
        viewHolder.numberView.setText(this.mList.get(position).areaCode);

        final View finalView = view;
        // The listener is rebound on every bind so the captured position matches the row's current
        // data; the null check runs at click time, so a listener set later still takes effect.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(finalView, position);
                }
            }
        });
        return view;
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view,
                         int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first character's char code; for example, 'B' gives 66.
        return this.mList.get(position).sortLetter.charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // '*', the side bar's top entry, maps to row 0; otherwise a linear scan returns the first
        // row whose upper-cased first letter equals the code, or -1 if none does.
        if (sectionIndex == '*') {
            return 0;
        } else {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = this.mList.get(i).sortLetter;
                char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
    }

    public Object[] getSections() {
        return null;
    }

    public static class ViewHolder {
        public TextView catalog;
        public TextView nameView;
        public TextView numberView;
        public RelativeLayout contentLayout;
    }
}
