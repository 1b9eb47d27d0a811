/*
 * Shows a fixed list of mode choices, each an icon with a label, taken from NameCountPair items.
 * Each row is bound by reading its pair's name and count at that position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.group.NameCountPair;
import com.valrerix.smarthome.R;

public class PelteZoModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<NameCountPair> items;
    public PelteZoModeAdapter(List<NameCountPair> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NameCountPair item = items.get(i);
        PelteZoModeHolder pelteZoModeHolder = (PelteZoModeHolder) viewHolder;

        // The pair's count field is used as a drawable resource id here, so every item must carry
        // a valid resource id.
        pelteZoModeHolder.icon.setImageResource(item.count);
        pelteZoModeHolder.label.setText(item.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated into the parent without attaching, so the XML root's layout params apply.
        View itemView = inflater.inflate(R.layout.hy_item_air_conditioning_mode_layout, viewGroup, false);
        return new PelteZoModeHolder(itemView);
    }

    public static class PelteZoModeHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public PelteZoModeHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon_iv);
            label = view.findViewById(R.id.label_tv);
        }
    }
}
