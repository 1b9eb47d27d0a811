/*
 * Runs a form for adding an appliance under a gateway. The name entered by the user, the selected
 * gateway and the resolved room become an AddApplianceRequest that is passed to the host activity.
 * The host must implement Callbacks: onAttach stores it, onCreateView reads the selected gateway
 * to lock the picker, and onActivityCreated writes a default name from the selected type, so these
 * steps depend on attachment coming first. submitAppliance checks the input, then resolves the
 * room and model from the host and the local device database, and either sends the request through
 * submitRequest or shows a sensitive-word toast. scheduleCheck is a shorter path that needs only a
 * name and an optional room.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;

import java.util.List;

/**
 * <p>
 * Activities containing this fragment MUST implement the {@link SmartLightAddFragment.Callbacks}
 * interface.
 */
public class SmartLightAddFragment extends BaseFragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public TextView nameLabel;
    public KeyboardEditText nameEditText;
    public ImageView deleteButton;
    public Button saveButton;
    public LinearLayout roomSelectLayout;
    public TextView roomNameView;
    public LinearLayout rs485SelectLayout;
    public TextView rsNameView;
    public ImageView rightIcon;
    /**
     * Argument strings restored from the fragment's Bundle in onCreate; they stay null if no
     * arguments were set.
     */
    public String param1;
    public String param2;
    /**
     * Host activity, set in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached; unguarded uses must run in that window.
     */
    public Callbacks callbacks;
    /**
     * Request built by the latest full pass of submitAppliance and read by submitRequest; it is
     * null until the first such pass.
     */
    public AddApplianceRequest request;

    public SmartLightAddFragment() {
        // Required empty public constructor
    }

    /**
     * Shows the gateway name, with null turned into an empty string; it skips the update once
     * detached, because callbacks acts as the attached flag.
     */
    public void setRsName(String rsName) {

        if (callbacks == null) {
            return;
        }

        rsNameView.setText(rsName == null ? "" : rsName);
    }

    /**
     * Guarded like setRsName, but the room name is shown unchanged.
     */
    public void setRoomName(String roomName) {

        if (callbacks == null) {
            return;
        }

        roomNameView.setText(roomName);
    }

    /**
     * Saves with only a name and room. A name that is blank after trimming shows a toast, and
     * roomId defaults to 0 when the host has no room. For example, "Light" with no room calls
     * saveDevice("Light", 0).
     */
    public void scheduleCheck() {

        String name = nameEditText.getText().toString();
        if (name.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        int roomId = 0;
        RoomInfoDto roomInfo = callbacks.getRoomInfo1();
        if (roomInfo != null) {
            roomId = roomInfo.id;
        }
       callbacks.saveDevice(name, roomId);
    }

    public void submitAppliance() {

        String name = nameEditText.getText().toString();
        if (name.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }

        DeviceInfoEntity gateway = callbacks.getSelectedGateway();
        if (gateway == null) {
            showToast4("请选择一个转换器");
            return;
        }

        // The room starts as the gateway's room and is overridden by any room the host holds. For
        // example, a gateway in room 2 with chosen room 7 gives 7, and with no chosen room it
        // gives 2.
        int roomId = gateway.getRoomId();

        RoomInfoDto roomInfo = callbacks.getRoomInfo1();

        if (roomInfo != null) {
            roomId = roomInfo.getId();
        }

        // Both values are unboxed into the primitive parameters of queryDevices, so neither may be
        // null here.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId=  UserPrefs.getInstance().getFamilyId();

        List<DeviceEntity> devices = queryDevices( uid,  familyId,  gateway.deviceId);

        // Default model used when no local row matches, and also when the first matching row's
        // alias is null or empty, so the request always carries a non-empty model.
        String model = "H307-US-DM13";

        if (devices != null && devices.size() > 0) {
            model = devices.get(0).getAlias();
            if (model == null || model.equals("")) {
                model = "H307-US-DM13";
            }
        }

        // Each pass builds a fresh request. Status, software version and version are fixed strings
        // and numbers, while the name, type, gateway ids, room and model come from the steps
        // above.
        request = new AddApplianceRequest();
        request.setName(name);
        request.setType(callbacks.getSelectedType());
        request.setDeviceId(gateway.deviceId);
        request.setSubId(gateway.subId);
        request.setRoomId(roomId);
        request.setStatus(1);
        request.setModel(model);
        request.setSoftwareVersion("AppClient_4.5.0");
        request.setVersion("1.0.0");
        //敏感词汇检测
        if (SensitiveWordUtil.containsSensitiveWord(name)) {
            // On a flagged name the request stays built in the field but is not sent; only the
            // toast appears.
            showToast5(R.string.hy_sensitive_info);
        } else {
            submitRequest();
        }
    }

    /**
     * Called after onCreateView, so the name field exists when setDefaultName fills it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDefaultName(callbacks.getSelectedType());
    }

    /**
     * Throws a RuntimeException when the host lacks Callbacks, so later code can use callbacks
     * without further type checks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    /**
     * Passes a Uri to the host and does nothing when detached.
     */
    public void onButtonPressed(Uri uri) {
        if (callbacks != null) {
            callbacks.onFragmentInteraction(uri);
        }
    }

    /**
     * Copies the two strings that newInstance placed in the arguments; with no Bundle the fields
     * keep null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates the layout and binds all view fields before the listeners below refer to them.
        View view = inflater.inflate(R.layout.hy_fragment_appliance_rs_add, container, false);
        nameLabel = view.findViewById(R.id.name_label);
        nameEditText = view.findViewById(R.id.appliance_name_et);
        deleteButton = view.findViewById(R.id.input_delete_btn);
        roomSelectLayout = view.findViewById(R.id.room_select_ll);
        roomNameView = view.findViewById(R.id.room_name_tv);
        rs485SelectLayout = view.findViewById(R.id.rs485_select_ll);
        rsNameView = view.findViewById(R.id.rs_name_tv);
        saveButton = view.findViewById(R.id.save_btn);
        rightIcon= view.findViewById(R.id.right_iv);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditText.setText("");
            }
        });

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the field has focus and text, and it is
                // always hidden on losing focus.
                boolean showInputButton = hasFocus && (nameEditText.getText().length() > 0);
                deleteButton.setVisibility(showInputButton ? View.VISIBLE : View.GONE);
            }
        });
        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Skipping changes while unfocused keeps programmatic text, such as the default
                // name, from revealing the clear button.
                if (!nameEditText.isFocused()) {
                    return;
                }
                boolean showInputButton = s.length() > 0;
                deleteButton.setVisibility(showInputButton ? View.VISIBLE : View.GONE);
            }
        });

        nameEditText.setFilters(new InputFilter[] {
                new ZFCharInputFilter()
                        .addCondition(new Emoji2InputCondition() {
                            @Override
                            public void onMatch() {
                                showToast5(R.string.hy_no_support_emoji_char);
                            }
                        })
                        .addCondition(new Emoji1InputCondition() {
                            @Override
                            public void onMatch() {
                                showToast5(R.string.hy_no_support_emoji_char);
                            }
                        })});


        // Limits the name to 32 as measured by LengthLimitWatcher. When the limit is exceeded, the
        // shortened text is written back and the cursor is moved to its end.
        nameEditText.addTextChangedListener(new LengthLimitWatcher(32,
                new LengthLimitWatcher.LengthLimitCallback() {

                    @Override
                    public void onLimitExceeded(String originalText, String newText) {
                        nameEditText.setText(newText);
                        nameEditText.setSelection(nameEditText.length());
                    }

                    @Override
                    public void onWithinLimit(String s, String newText) {

                    }
                }));

        roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the room row asks the host to clear its current selection.
                callbacks.clearSelection();
            }
        });

        rs485SelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.openRs485Picker();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // With a preselected gateway, the picker row loses its click listener and arrow icon, so
        // the gateway cannot be changed here. Its name is shown, and the presenter fills
        // roomNameView with the name of the gateway's room.
        DeviceInfoEntity gateway = callbacks.getSelectedGateway();

        if (gateway != null) {
            rightIcon.setVisibility(View.GONE);
            rs485SelectLayout.setOnClickListener(null);
            rsNameView.setText(gateway.getName());
            //获取转换器房间号
            ValreRixAppManager.instance().getPresenter().loadRoomName(
                    roomNameView, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), gateway.getRoomId());
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marks the fragment as detached for the guards in setRsName, setRoomName and
        // onButtonPressed.
        callbacks = null;
    }

    /**
     * Hands the stored request to the host; without an earlier full submitAppliance pass this
     * passes null.
     */
    public void submitRequest() {
        callbacks.saveRequest(request);
    }

    /**
     * Contract the host activity implements: the selected type, gateway and room, the two save
     * paths, and the picker and selection actions triggered from the rows.
     */
    public interface Callbacks {

        int getSelectedType();

        void saveRequest(AddApplianceRequest request);

        void saveDevice(String name, int roomId);

        void onRemoteControlSelected();

        RoomInfoDto getRoomInfo1();

        void clearSelection();

        DeviceInfoEntity getSelectedGateway();

        void openRs485Picker();

        void onFragmentInteraction(Uri uri);
    }


    /**
     * Puts both strings into an arguments Bundle, which survives fragment recreation, for onCreate
     * to read back.
     */
    public static SmartLightAddFragment newInstance(String param1, String param2) {
        SmartLightAddFragment fragment = new SmartLightAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the type's display name into the field and places the cursor at its end; the name
     * must be non-null because its length is read.
     */
    public void setDefaultName(int type) {
        String name = ApplianceTypeUtils.getApplianceTypeName(type);
        nameEditText.setText(name);
        nameEditText.setSelection(name.length());
    }


    /**
     * Returns local device rows that match the user id, family id and gateway device id together,
     * running the query at once on the calling thread.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int gatewayDeviceId) {

        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(
                DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(gatewayDeviceId)
        ).build().list();

    }

}
