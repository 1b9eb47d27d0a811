/*
 * Binds each theme to a preview background found by name through reflection, a numbered label and
 * a selection mark. The selection is kept as a theme name in selectedTheme and compared with each
 * item's name on bind. setSelectedTheme stores a new name and redraws every row. A tap only
 * reports the row position to the listener, so the caller decides whether to select that theme.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.ThemeInfo;

import java.lang.reflect.Field;
import java.util.List;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

/**
 * Grid of themes. Each theme name must equal a field name in R.drawable, because
 * that field supplies the preview image.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ThemeInfo> themes;
    public OnItemClickListener itemClickListener;

    /**
     * This must be set before the first bind, because onBindViewHolder calls equals on it.
     */
    public String selectedTheme;

    public ThemeAdapter(Context context, List<ThemeInfo> themes) {
        this.themes = themes;
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        ThemeInfo themeInfo = themes.get(position);

        int resId = getResIdByName(themeInfo.getName(), R.drawable.class);
        viewHolder.themeView.setBackgroundResource(resId);

        // Labels follow the row, not the theme, and start at 1: row 0 gets the suffix 1.
        viewHolder.nameView.setText("主题" + (position + 1));

        if (selectedTheme.equals(themeInfo.getName())) {
            viewHolder.selectView.setSelected(true);
        } else {
            viewHolder.selectView.setSelected(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ThemeAdapter.this, holder, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_theme_setting_image, parent, false);
        return new ThemeViewHolder(view);
    }

    /**
     * Reads the int value of the static field with the given name, so a theme named after an
     * R.drawable field yields that drawable's id. Any failure, including a missing field, prints
     * the stack trace and returns -1.
     */
    public static int getResIdByName(String name, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(name);
            // For a static field the object argument is ignored, so passing the Field itself still
            // works.
            int resId = field.getInt(field);
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Redraws all rows because both the old and the new selected rows change.
     */
    public void setSelectedTheme(String theme) {
        this.selectedTheme = theme;
        notifyDataSetChanged();
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView themeView;
        public ImageView selectView;
        public TextView nameView;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            themeView = itemView.findViewById(R.id.theme_iv);
            selectView = itemView.findViewById(R.id.select_iv);
            nameView = itemView.findViewById(R.id.theme_tv);
        }
    }
}
