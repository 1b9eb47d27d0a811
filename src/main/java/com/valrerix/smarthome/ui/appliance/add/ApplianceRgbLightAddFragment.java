/*
 * Collects a name, a converter (gateway) and a room for a new RGB light appliance, and hands a
 * filled AddApplianceRequest to the hosting Activity. The host must implement RgbLightAddListener,
 * which onAttach captures. onCreateView wires the name field and the pickers, and prefills the
 * converter and room when the host already has a gateway. onActivityCreated then fills in a
 * default name from the selected type. scheduleCheck validates the input and builds the request,
 * with a default light value, into the shared request field, and submitAppliance passes that field
 * to the host.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.content.Context;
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

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

public class ApplianceRgbLightAddFragment extends BaseFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate; they stay null when no arguments were set.
     */
    public String mParam1;
    public String mParam2;

    public TextView nameLabel;
    public KeyboardEditText nameEditText;
    public ImageView inputDeleteButton;
    public LinearLayout rs485SelectLayout;
    public TextView rsNameText;

    public Button saveButton;

    public ImageView rightArrowImage;
    public LinearLayout roomSelectLayout;
    public TextView roomNameText;

    /**
     * Host Activity, set in onAttach and cleared in onDetach; most methods call it without a null
     * check, so they rely on the fragment being attached.
     */
    public RgbLightAddListener mListener;
    /**
     * Last request built by scheduleCheck; submitAppliance sends whatever this field holds, so
     * scheduleCheck must fill it first.
     */
    public AddApplianceRequest request;

    /**
     * Shows the chosen converter name. It is skipped once detached, because mListener is null
     * then, and a null name becomes empty text.
     */
    public void setRsName(String rsName) {
        if (mListener == null) {
            return;
        }

        rsNameText.setText(rsName == null ? "" : rsName);
    }

    /**
     * Same detach guard as setRsName, but the room name is passed on unchanged.
     */
    public void setRoomName(String roomName) {
        if (mListener == null) {
            return;
        }

        roomNameText.setText(roomName);
    }

    /**
     * Checks in this order: a non-blank name, then a selected gateway, then sensitive words. Each
     * failure shows a toast and returns without calling the host.
     */
    public void scheduleCheck() {
        String name = nameEditText.getText().toString();
        if (name.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }

        DeviceInfoEntity gateway = mListener.getSelectedGateway();
        if (gateway == null) {
            showToast4("请选择一个转换器");
            return;
        }

        // The room comes from the host's chosen room if there is one, else from the gateway's
        // room; e.g. gateway room 3 with a chosen room of id 7 gives 7, and with no chosen room
        // gives 3.
        int gatewayRoomId = gateway.getRoomId();
        RoomInfoDto roomInfDto = mListener.getRoomInfo1();
        int roomId = roomInfDto != null ? roomInfDto.getId() : gatewayRoomId;
        // Default state for the new light is pure red (255, 0, 0) at brightness 100, switched off,
        // serialized by toValue into the request.
        RgbApplianceValue defApplianceValue = RgbApplianceValue
                .fromRgb(255, 0, 0)
                .setBrightness(100)
                .setOn(false);
        // The request is built and stored before the sensitive-word check, so a rejected name
        // still replaces this field, although nothing is sent.
        request = new AddApplianceRequest();
        request.setName(name);
        request.setApplianceType(mListener.getSelectedType());
        request.setDeviceId(gateway.deviceId);
        request.setSubId(gateway.subId);
        request.setRoomId(roomId);
        // Status, brand, model and version are fixed values, the same in every request this
        // fragment builds.
        request.setStatus(1);
        request.setValue(defApplianceValue.toValue());
        request.setBrand("Lumora");
        request.setModel("Lumora_4.5.0");
        request.setVersion("1.0.0");

        if (SensitiveWordUtil.containsSensitiveWord(name)) {
            showToast5(R.string.hy_sensitive_info);
            return;
        }

        submitAppliance();
    }

    public void submitAppliance() {
        mListener.saveRequest(request);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so nameEditText already exists when setDefaultName writes to
        // it.
        int type = mListener.getSelectedType();
        setDefaultName(type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement RgbLightAddListener; any other context stops attachment
        // with a RuntimeException.
        if (context instanceof RgbLightAddListener) {
            mListener = (RgbLightAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hy_fragment_appliance_rgb_light_add, container, false);
        nameLabel = (TextView) view.findViewById(R.id.name_label);
        nameEditText = (KeyboardEditText) view.findViewById(R.id.appliance_name_et);
        inputDeleteButton = (ImageView) view.findViewById(R.id.input_delete_btn);
        rs485SelectLayout = (LinearLayout) view.findViewById(R.id.rs485_select_ll);
        rsNameText = (TextView) view.findViewById(R.id.rs_name_tv);
        saveButton = (Button) view.findViewById(R.id.save_btn);
        rightArrowImage = (ImageView) view.findViewById(R.id.right_iv);
        roomSelectLayout = (LinearLayout) view.findViewById(R.id.room_select_ll);
        roomNameText = (TextView) view.findViewById(R.id.room_name_tv);

        inputDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEditText.setText("");
            }
        });

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The clear button shows only while the field is focused and not empty.
                boolean focusAndLength = b
                        && nameEditText.getText().length() > 0;


                inputDeleteButton.setVisibility(focusAndLength ? View.VISIBLE : View.GONE);
            }
        });

        nameEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes made while unfocused, such as the default name set in onActivityCreated,
                // leave the button's visibility as it is.
                if (!nameEditText.isFocused()) {
                    return;
                }

                boolean hasContent = editable.length() > 0;
                inputDeleteButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            }
        });
        // Each emoji condition in the character filter, on a match, shows the unsupported-emoji
        // toast.
        nameEditText.setFilters(new InputFilter[]{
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
                        })
        });
        // Caps the name at 32 through LengthLimitWatcher. On overflow it replaces the text with
        // the content the watcher reports and moves the cursor to the end.
        nameEditText.addTextChangedListener(new LengthLimitWatcher(32,
                new LengthLimitWatcher.LengthLimitCallback() {
                    @Override
                    public void onTextWithinLimit(String beforeText, String content) {

                    }

                    @Override
                    public void onLimitExceeded(String beforeText, String content) {
                        nameEditText.setText(content);
                        nameEditText.setSelection(nameEditText.length());
                    }
                }));
        rs485SelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRs485Picker();
            }
        });

        // Tapping the room row only asks the host to clear its selection.
        roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clearSelection();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // When the host already has a gateway, the converter can no longer be changed here: the
        // arrow is hidden, the picker click is removed, the gateway name is shown, and the room
        // manager fills roomNameText from the user id, the family id and the gateway's room id.
        final DeviceInfoEntity gateway = mListener.getSelectedGateway();
        if (gateway != null) {
            rightArrowImage.setVisibility(View.GONE);
            rs485SelectLayout.setOnClickListener(null);
            rsNameText.setText(gateway.getName());
            ValreRixAppManager.instance().getRoomManager().showRoomName(roomNameText, UserPrefs.getInstance().getUid(),
                    UserPrefs.getInstance().getFamilyId(), gateway.getRoomId());
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference turns setRsName and setRoomName into no-ops after detach.
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ApplianceRgbLightAddFragment newInstance(String param1, String param2) {
        // Stores both params as string arguments, so onCreate can read them back, also when the
        // system re-creates the fragment.
        ApplianceRgbLightAddFragment fragment = new ApplianceRgbLightAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the name field with the type's display name and places the cursor after it.
     */
    public void setDefaultName(int type) {
        String name = ApplianceTypeUtils.getApplianceTypeName(type);
        nameEditText.setText(name);
        nameEditText.setSelection(name.length());
    }

    /**
     * Callbacks the host Activity supplies: the selected gateway, type and room, opening the
     * converter picker, clearing the room selection and receiving the finished request.
     */
    public interface RgbLightAddListener {

        RoomInfoDto getRoomInfo1();

        void clearSelection();

        DeviceInfoEntity getSelectedGateway();

        int getSelectedType();

        void openRs485Picker();

        void saveRequest(AddApplianceRequest request);

        void onRemoteControlSelected();

    }

}
