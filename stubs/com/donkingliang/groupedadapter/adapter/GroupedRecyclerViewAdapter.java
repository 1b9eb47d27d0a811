// Stand-in for the outside GroupedRecyclerViewAdapter library (not served by the registry): a
// RecyclerView adapter over groups, each an optional header, its children and an optional footer,
// laid out one after the other; clicks report the group and child they hit.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x10000;
    public static final int TYPE_FOOTER = 0x20000;
    public static final int TYPE_CHILD = 0x30000;

    public Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnFooterClickListener mOnFooterClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** Items the group takes in the list: header, children, footer. */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) count++;
        if (hasFooter(groupPosition)) count++;
        return count;
    }

    /** Items taken by the groups from start up to (not including) end. */
    public int countGroupRangeItem(int start, int end) {
        int count = 0;
        for (int i = start; i < end && i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return countGroupRangeItem(0, getGroupCount());
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the item at this list position. */
    public int judgeType(int position) {
        int groupCount = getGroupCount();
        int itemCount = 0;
        for (int i = 0; i < groupCount; i++) {
            if (hasHeader(i)) {
                if (position == itemCount) return TYPE_HEADER;
                itemCount++;
            }
            int children = getChildrenCount(i);
            if (position < itemCount + children) return TYPE_CHILD;
            itemCount += children;
            if (hasFooter(i)) {
                if (position == itemCount) return TYPE_FOOTER;
                itemCount++;
            }
        }
        return -1;
    }

    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) return i;
        }
        return -1;
    }

    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) return -1;
        int childPosition = position - countGroupRangeItem(0, groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return childPosition >= 0 && childPosition < getChildrenCount(groupPosition) ? childPosition : -1;
    }

    public int getPositionForGroupHeader(int groupPosition) {
        return groupPosition >= 0 && groupPosition < getGroupCount() && hasHeader(groupPosition)
                ? countGroupRangeItem(0, groupPosition) : -1;
    }

    public int getPositionForGroupFooter(int groupPosition) {
        return groupPosition >= 0 && groupPosition < getGroupCount() && hasFooter(groupPosition)
                ? countGroupRangeItem(0, groupPosition + 1) - 1 : -1;
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return -1;
        }
        return countGroupRangeItem(0, groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    // RecyclerView asks for a holder right after the type of the position it lays out, so the
    // kind of item (header, footer, child) is taken from that position.
    private int mTempPosition;

    @Override
    public int getItemViewType(int position) {
        mTempPosition = position;
        int type = judgeType(position);
        int group = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) return getHeaderViewType(group);
        if (type == TYPE_FOOTER) return getFooterViewType(group);
        return getChildViewType(group, getChildPositionForPosition(group, position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = judgeType(mTempPosition);
        int layout = kind == TYPE_HEADER ? getHeaderLayout(viewType)
                : kind == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int type = judgeType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(mOnHeaderClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, groupPosition);
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(mOnFooterClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFooterClickListener.onFooterClick(GroupedRecyclerViewAdapter.this, holder, groupPosition);
                }
            });
            onBindFooterViewHolder(holder, groupPosition);
        } else if (type == TYPE_CHILD) {
            final int childPosition = getChildPositionForPosition(groupPosition, position);
            holder.itemView.setOnClickListener(mOnChildClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, groupPosition, childPosition);
                }
            });
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    public void notifyDataChanged() { notifyDataSetChanged(); }

    public void notifyGroupChanged(int groupPosition) {
        int start = countGroupRangeItem(0, groupPosition);
        int count = countGroupItem(groupPosition);
        if (count > 0) notifyItemRangeChanged(start, count);
    }

    public void notifyHeaderChanged(int groupPosition) {
        int position = getPositionForGroupHeader(groupPosition);
        if (position >= 0) notifyItemChanged(position);
    }

    public void notifyFooterChanged(int groupPosition) {
        int position = getPositionForGroupFooter(groupPosition);
        if (position >= 0) notifyItemChanged(position);
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        int position = getPositionForChild(groupPosition, childPosition);
        if (position >= 0) notifyItemChanged(position);
    }

    public void notifyChildrenChanged(int groupPosition) {
        int position = getPositionForChild(groupPosition, 0);
        if (position >= 0) notifyItemRangeChanged(position, getChildrenCount(groupPosition));
    }

    public void notifyChildrenInserted(int groupPosition) {
        int position = getPositionForChild(groupPosition, 0);
        if (position >= 0) notifyItemRangeInserted(position, getChildrenCount(groupPosition));
    }

    /**
     * In this stub the whole list is redrawn with notifyDataSetChanged, unlike the library, which
     * reports only the removed child rows of the group as removed.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        notifyDataSetChanged();
    }

    // The child is already gone from the caller's list, so its row is counted from the group start.
    public void notifyChildRemoved(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || childPosition < 0) return;
        notifyItemRemoved(countGroupRangeItem(0, groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }

    // the same notifications under the names some adapters call them by
    public void insertChildren(int groupPosition) { notifyChildrenInserted(groupPosition); }
    public void removeChildren(int groupPosition) { notifyChildrenRemoved(groupPosition); }
    public void removeChild(int groupPosition, int childPosition) { notifyChildRemoved(groupPosition, childPosition); }
    public void changeDataSet() { notifyDataChanged(); }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) { mOnHeaderClickListener = listener; }

    public void setOnFooterClickListener(OnFooterClickListener listener) { mOnFooterClickListener = listener; }

    public void setOnChildClickListener(OnChildClickListener listener) { mOnChildClickListener = listener; }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
