/*
 * Home page fragment that reads the current family's tags and visible devices from the local
 * database on a background scheduler. It shows them in a horizontal tag bar and a device grid,
 * with an empty or error tip in place of the grid when there is nothing to show. Each subscribed
 * EventBus event, a room pick, and a periodic check with feedback pending all re-run the same
 * loadDevices. Switch toggles and appliance commands go through the app presenter's controlDevice,
 * and failures are posted as ApplianceEntityHolder events. A host implementing OnMainIndexListener
 * hears of device taps, tag adds and edit mode changes.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.JiDongWeatherDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;

import com.valrerix.smarthome.event.CommonUseUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.socket.command.ApplianceControlCommand;
import app.socket.command.CurtainProgressSaveCommand;
import app.socket.command.SetSwitchRequest;
import app.device.list.DeviceListAdapter;
import app.device.list.TagAdapter;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.MessageHolder;
import app.prefs.UserPrefs;
import app.socket.response.CtrlDeviceResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import list.listener.OnItemClickListener;

/**
 * The home page: where the user is and the weather there, the family's tags (its tag bar, which
 * asks the main screen to add a tag or enter tag edit mode and opens the tag manager), and the
 * devices of the current family (all rooms, or the room picked), which can be switched from the
 * list or selected for the tag edit bar of the main screen.
 */
public class MainIndexFragment extends MainBaseFragment<FragmentPresenter> {

    /**
     * What the main screen does for the home page.
     */
    public interface OnMainIndexListener {
        /**
         * Called on a device tap, before the main screen tries to open the device.
         */
        void onDeviceSelected(DeviceInfoDto deviceInfoDto);

        /**
         * Called from the tag add button; the fragment itself adds nothing.
         */
        void onAddTagRequested();

        /**
         * Called with true when the tag edit button turns select mode on, and with false when
         * saveDeviceSortOrder leaves it.
         */
        void onRefreshStateChanged(boolean isRefreshing);
    }

    /**
     * Set by either onAttach overload when the host implements the interface; otherwise it is
     * null, and each use checks for that.
     */
    public OnMainIndexListener listener;
    public TextView locationTv;
    public TextView weatherTv;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView listView;
    public DeviceListAdapter adapter;
    /**
     * The adapter displays this list; showDevices clears and refills it in place.
     */
    public ArrayList<DeviceInfoDto> devices = new ArrayList<>();
    /**
     * 0 shows every room.
     */
    public int roomId = 0;
    /**
     * The tag picked on the tag bar, by its create time (a tag's id); the first tag until one is picked.
     */
    public long tagId = 0;
    /**
     * The tag adapter displays this list; showTags refills it, and the tag manager receives a
     * copy.
     */
    public ArrayList<TagInfoEntity> tags = new ArrayList<>();
    public RecyclerView tagListView;
    public TagAdapter tagAdapter;
    /** The request code the tag manager is opened under. */
    public static final int REQUEST_CODE_TAGS = 104;

    /**
     * Both onAttach overloads assign the same listener, so running both is harmless.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMainIndexListener) {
            listener = (OnMainIndexListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnMainIndexListener) {
            listener = (OnMainIndexListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        presenter = new FragmentPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_main_index, container, false);
        locationTv = view.findViewById(R.id.location_tv);
        weatherTv = view.findViewById(R.id.weather_tv);
        abnormalRootLl = view.findViewById(R.id.abnormal_root_ll);
        tipIv = view.findViewById(R.id.tip_iv);
        tipTv = view.findViewById(R.id.tip_tv);
        listView = view.findViewById(R.id.listView);
        adapter = new DeviceListAdapter(this, devices);
        adapter.setHideAddItem(true);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a, RecyclerView.ViewHolder holder, int position) {
                // getDevice may return null for a position with no device; such taps are ignored.
                DeviceInfoDto dto = adapter.getDevice(position);
                if (dto == null) {
                    return;
                }
                if (listener != null) {
                    listener.onDeviceSelected(dto);
                }
                // The main screen opens the device; when it reports failure, a message addressed
                // to MainActivity is posted on the bus.
                if (getActivity() instanceof MainActivity && !((MainActivity) getActivity()).openDeviceActivity(dto)) {
                    EventBus.getDefault().post(new MessageHolder(MainActivity.class, "打开设备失败"));
                }
            }
        });
        // A switch toggle sends a SetSwitchRequest with the device's entity and the new on state
        // through control.
        adapter.setSwitchListener((a, holder, on, position) -> control(new SetSwitchRequest(adapter.getDevice(position).deviceInfo, on)));
        // The grid column count comes from an integer resource, so it can differ per screen
        // configuration.
        listView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.hy_main_column_num)));
        listView.setAdapter(adapter);
        tagListView = view.findViewById(R.id.tag_rv);
        tagAdapter = new TagAdapter(getActivity(), tags);
        tagAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a, RecyclerView.ViewHolder holder, int position) {
                // A tag is identified by its create time; picking one only marks it on the bar and
                // does not reload the devices.
                tagId = tags.get(position).getCreateTime();
                tagAdapter.setSelectedId(tagId);
            }
        });
        tagListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagListView.setAdapter(tagAdapter);
        view.findViewById(R.id.tag_add_tv).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddTagRequested();
            }
        });
        view.findViewById(R.id.tag_edit_tv).setOnClickListener(v -> {
            // The edit button enters select mode with nothing checked, then tells the host that
            // edit mode started.
            setCommonEditMode(false);
            if (listener != null) {
                listener.onRefreshStateChanged(true);
            }
        });
        // The tag manager gets a copy of the tags, the picked tag's id and REQUEST_CODE_TAGS.
        view.findViewById(R.id.tag_more_tv).setOnClickListener(v -> MoreTagListActivity.start(getActivity(), new ArrayList<>(tags), tagId, REQUEST_CODE_TAGS));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists and before the first load; onDestroyView
        // unregisters, so events arrive only while the view exists.
        EventBus.getDefault().register(this);
        loadDevices();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The family's devices were stored anew (the refreshes after the socket login): shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        // Every subscribed event triggers the same full reload from the store instead of patching
        // a single row.
        loadDevices();
    }

    /** A tag added, renamed or deleted, already kept in the local store: shows the tags anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUseUpdateEvent(CommonUseUpdateEvent event) {
        loadDevices();
    }

    /** A device's new value (1044), already kept in the local store: shows its new state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        loadDevices();
    }

    /** A device's new status (1038), already kept in the local store: shows it online or offline. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        loadDevices();
    }

    /** A device renamed (1037), already kept in the local store: shows its new name. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        loadDevices();
    }

    /** A device deleted (1043), already dropped from the local store: leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        loadDevices();
    }

    @Override
    public void onPeriodicCheck() {
        // Reloads only when feedback is pending, and clears the feedback first so the next check
        // does not reload again.
        if (!isFeedbackEmpty()) {
            clearFeedbacks();
            loadDevices();
        }
    }

    /**
     * Reads the current family's visible devices (of the picked room) and its tags.
     */
    public void loadDevices() {
        // The room is copied before the background work, so a later selectRoom cannot change this
        // run's filter. familyTags is filled on the background thread and read only in the success
        // callback that follows.
        final int room = roomId;
        final List<TagInfoEntity> familyTags = new ArrayList<>();
        Observable.fromCallable(() -> {
            ArrayList<DeviceInfoDto> result = new ArrayList<>();
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            // Without a uid or family id the result is empty, the tags stay empty, and the page
            // shows the no-data tip.
            if (uid == null || familyId == null) {
                return result;
            }
            familyTags.addAll(ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao().queryBuilder()
                    .where(TagInfoEntityDao.Properties.familyId.eq(familyId)).list());
            // Reads only devices of this user and family whose hidden column equals 0.
            List<DeviceInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.hidden.eq(0)).list();
            for (DeviceInfoEntity device : list) {
                // Room 0 keeps every device; otherwise, with roomId 5 for example, only devices
                // whose room id is 5 are kept.
                if (room == 0 || device.getRoomId() == room) {
                    result.add(new DeviceInfoDto(device));
                }
            }
            return result;
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<DeviceInfoDto>>() {
                    @Override
                    public void accept(ArrayList<DeviceInfoDto> list) {
                        // A result arriving after the fragment left its activity is dropped, since
                        // its views may be gone.
                        if (!isAdded()) {
                            return;
                        }
                        // Tags are shown before devices, so the selected tag is settled before the
                        // grid refreshes.
                        showTags(familyTags);
                        showDevices(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isAdded()) {
                            // Any failure while reading the store shows the timeout tip in place
                            // of the grid.
                            showTip(R.drawable.hy_tint_common_load_abnormal_icon, R.string.hy_load_data_out_time);
                        }
                    }
                });
    }

    public void showDevices(List<DeviceInfoDto> list) {
        // Checked devices are forgotten whenever the list is rebuilt, since the entries they
        // belonged to are replaced.
        adapter.getSelectedDevices().clear();
        devices.clear();
        devices.addAll(list);
        adapter.notifyDataSetChanged();
        if (devices.isEmpty()) {
            showTip(R.drawable.hy_tint_common_no_data_icon, R.string.hy_no_data);
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /** The tag bar lists the tags; the picked one stays picked while the family holds it, else the first is. */
    public void showTags(List<TagInfoEntity> list) {
        tags.clear();
        tags.addAll(list);
        boolean held = false;
        for (TagInfoEntity tag : list) {
            // held ends up true when any tag has the picked create time.
            held |= tag.getCreateTime() == tagId;
        }
        if (!held) {
            // If the picked tag is gone and the tags left were created at 7 and 9, tagId becomes
            // 7; with no tags it becomes 0.
            tagId = list.isEmpty() ? 0 : list.get(0).getCreateTime();
        }
        tagAdapter.setSelectedId(tagId);
    }

    private void showTip(int icon, int text) {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        // Pads the tip down by topOffset, a value of the base fragment.
        abnormalRootLl.setPadding(0, topOffset, 0, 0);
        tipIv.setImageResource(icon);
        tipTv.setText(text);
    }

    public void selectRoom(int roomId) {
        // Sets the filter for loadDevices and reloads at once.
        this.roomId = roomId;
        loadDevices();
    }

    public long getTagId() {
        return tagId;
    }

    /**
     * Tag edit mode: every device checked (true) or none (false).
     */
    public void setCommonEditMode(boolean allSelected) {
        // Both branches turn select mode on; the argument only decides whether every device starts
        // checked.
        if (allSelected) {
            adapter.selectAll();
        } else {
            adapter.clearSelection();
        }
        adapter.setSelectMode(true);
    }

    /**
     * Leaves tag edit mode; the devices stay in the order shown.
     */
    public void saveDeviceSortOrder() {
        // Clears the checked devices and select mode, leaves the list and its order as they are,
        // and tells the host that edit mode ended.
        adapter.getSelectedDevices().clear();
        adapter.setSelectMode(false);
        if (listener != null) {
            listener.onRefreshStateChanged(false);
        }
    }

    /**
     * The devices checked in tag edit mode.
     */
    public List<DeviceInfoDto> scheduleCheck() {
        // Returns a copy, so a later clearing of the adapter's selection does not empty the
        // returned list.
        return new ArrayList<>(adapter.getSelectedDevices());
    }

    public void setLocationName(String name) {
        locationTv.setText(name);
    }

    public void showWeather(JiDongWeatherDto weatherDto) {
        // A null weather clears the text instead of leaving old values on screen.
        if (weatherDto == null) {
            showWeatherError();
            return;
        }
        // Shows condition, temperature and humidity, for example a condition of Sunny with 25 and
        // 60 shows as "Sunny 25℃ 60%".
        weatherTv.setText(weatherDto.getCond() + " " + weatherDto.getTmp() + "℃ " + weatherDto.getHum() + "%");
    }

    public void showWeatherError() {
        weatherTv.setText("");
    }

    /**
     * The command entry points all share control; setApplianceValue first wraps the value in an
     * ApplianceControlCommand.
     */
    public void sendCommand(ApplianceControlCommand command) {
        control(command);
    }

    public void sendDimmingCommand(ApplianceControlCommand command) {
        control(command);
    }

    public void sendCurtainCommand(CurtainProgressSaveCommand command) {
        control(command);
    }

    public void setApplianceValue(ApplianceInfoEntity info, int value) {
        control(new ApplianceControlCommand(info, value));
    }

    /**
     * Sends a control request; a failure is posted back so the list shows the old state.
     */
    private void control(final app.socket.command.ControlRequest request) {
        ValreRixAppManager.instance().getPresenter().controlDevice(request, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onFailure(CtrlDeviceResponseMessage result) {
                // A failure reply and an error are handled the same way: the request's entity is
                // posted, tagged with this class.
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, request.entity));
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, request.entity));
            }
        });
    }
}
