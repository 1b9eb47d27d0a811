/*
 * Lists UserModelAuthDto records in a RecyclerView, one row per entry of the given list, with the
 * token, phone and a formatted time. A row whose userName matches the phone model from
 * WeatherRepository shows the own label instead of the delete action. Taps on delete go to the
 * OnItemActionListener together with the row position. onCreateViewHolder inflates one layout into
 * a LoginManagerViewHolder, which caches the row's views for onBindViewHolder.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.dto.UserModelAuthDto;
import com.valrerix.smarthome.ui.person.LoginManagerActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoginManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LoginManagerActivity activity;
    public List<UserModelAuthDto> users;
    public OnItemActionListener listener;
    /**
     * One formatter is reused for every row, and it uses the device's default locale and time
     * zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public LoginManagerAdapter(LoginManagerActivity activity, List<UserModelAuthDto> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the slot rather than the record when rows
        // are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LoginManagerViewHolder loginManagerViewHolder = ((LoginManagerViewHolder) holder);

        UserModelAuthDto user = users.get(position);

        loginManagerViewHolder.nameText.setText(user.getToken());
        loginManagerViewHolder.systemText.setText(user.phone);

        // The current device's entry is found by comparing userName with the repository's phone
        // model; userName must not be null, or equals throws a NullPointerException.
        if (user.userName.equals(WeatherRepository.getInstance().getPhoneModel())) {
            loginManagerViewHolder.ownText.setVisibility(View.VISIBLE);
            loginManagerViewHolder.deleteText.setVisibility(View.GONE);
        } else {
            loginManagerViewHolder.ownText.setVisibility(View.GONE);
            loginManagerViewHolder.deleteText.setVisibility(View.VISIBLE);
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps, but position is the value captured at bind time.
        loginManagerViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(LoginManagerAdapter.this, holder, position);
                }
            }
        });

        // The stored time is in seconds
        String dateString = dateFormat.format(new Date(user.getAuthMode() * 1000L));
        loginManagerViewHolder.dateText.setText(dateString);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only to supply layout parameters; with false the RecyclerView
        // attaches the row itself.
        return new LoginManagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_login_manager_layout, parent, false));
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    public static class LoginManagerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public RoundedImageView iconView;
        public TextView nameText;
        public TextView systemText;
        public TextView dateText;
        public TextView descText;
        public TextView ownText;
        public TextView deleteText;

        /**
         * Each view is found once per holder, so binding does not repeat findViewById lookups.
         */
        public LoginManagerViewHolder(View view) {
            super(view);

            contentLayout = view.findViewById(R.id.content);
            iconView = view.findViewById(R.id.icon_iv);
            nameText = view.findViewById(R.id.name_tv);
            systemText = view.findViewById(R.id.system_tv);
            dateText = view.findViewById(R.id.date_tv);
            descText = view.findViewById(R.id.desc_tv);
            ownText = view.findViewById(R.id.own_tv);
            deleteText = view.findViewById(R.id.delete_tv);
        }
    }
}
