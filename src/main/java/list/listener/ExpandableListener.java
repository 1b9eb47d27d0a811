/*
 * A callback that receives the expandable list adapter and a group position when a group changes.
 */
package list.listener;

import android.widget.BaseExpandableListAdapter;

public interface ExpandableListener {
    void onGroupChanged(BaseExpandableListAdapter adapter,int position);
}
