/*
 * Control-panel fragment that lists an appliance's commands in a three-column grid and forwards a
 * tapped command's code to the panel listener. The host feeds commands through setCommands, which
 * keeps only entries whose getCmdStatus is 2. setCommands needs onCreateView to have created the
 * adapter first. scheduleCheck asks the listener to refresh once the view is built and again each
 * time the fragment becomes visible.
 */
package com.valrerix.smarthome.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;

import app.appliance.adapter.IrCommandAdapter;
import app.model.group.ApplianceCmdItem;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class IrCustomFragment extends CtrlPanelFragment {
    public RecyclerView recyclerView;
    public IrCommandAdapter adapter;

    /**
     * Shared with the adapter; setCommands clears and refills this same instance.
     */
    public List<ApplianceCmdItem> commands = new ArrayList<>();

    public IrCustomFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IrCustomFragment.
     */
    public static IrCustomFragment newInstance(String param1, String param2) {
        IrCustomFragment fragment = new IrCustomFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scheduleCheck() {
        // With no panel listener there is nothing to refresh, so the call returns.
        if (panelListener == null) return;
        panelListener.refreshView();
    }

    @Override
    public void onClick(View v) {
        // Only the select button is handled, by asking the panel to save; any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.select_btn) {
            panelListener.saveSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.hy_fragment_ir_custom, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        scheduleCheck();

        adapter = new IrCommandAdapter(getActivity(), commands);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int realPosition) {
                // The panel receives the command's code through selectTab, not the row position.
                ApplianceCmdItem item = commands.get(realPosition);
                final int cmdCode = item.getExtra();
                panelListener.selectTab(cmdCode);
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-run the check when the fragment is shown again, since a hidden fragment keeps its
        // views and onCreateView does not run again.
        if (hidden == false) {
            scheduleCheck();
        }
    }

    /**
     * Example: three infos with statuses 2, 1 and 2 leave two items in the grid. The adapter field
     * must already be set, so onCreateView has to run before this is called.
     */
    public void setCommands( ApplianceCmdInfo[] cmdInfos ) {
        commands.clear();
        for (ApplianceCmdInfo cmdInfo : cmdInfos) {
            if (cmdInfo.getCmdStatus() == 2) {
                ApplianceCmdItem cmdItem = new ApplianceCmdItem(cmdInfo);
                commands.add(cmdItem);
            }
        }
        adapter.notifyDataSetChanged();
    }


}
