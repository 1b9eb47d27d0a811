/*
 * Collects a name, a converter (gateway) and a room for a new appliance and passes an
 * AddApplianceRequest to the hosting Activity. Unlike the RGB variant, the request carries no
 * appliance value. The host must implement RsAddListener, captured in onAttach. onCreateView sets
 * up the name field, the room and converter rows, and prefills converter and room when a gateway
 * is already selected. onActivityCreated sets the default name, scheduleCheck validates the input
 * and builds the shared request field, and submitAppliance forwards that field.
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
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ApplianceRsAddFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ApplianceRsAddFragment extends BaseFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Read from the fragment arguments in onCreate; they remain null if no arguments were
     * supplied.
     */
    public String mParam1;
    public String mParam2;

    public TextView nameLabel;
    public KeyboardEditText nameEditText;
    public ImageView inputDeleteButton;
    public LinearLayout roomSelectLayout;
    public TextView roomNameText;

    public LinearLayout rs485SelectLayout;
    public TextView rsNameText;
    public Button saveButton;
    public ImageView rightArrowImage;

    /**
     * Host reference from onAttach, nulled in onDetach; every member except the setters and
     * onButtonPressed uses it unguarded and so needs the fragment to be attached.
     */
    public RsAddListener mListener;
    /**
     * Holds the request from the latest scheduleCheck; submitAppliance sends this field as it
     * stands.
     */
    public AddApplianceRequest request;

    /**
     * Does nothing after detach; otherwise it shows the converter name, with null shown as empty
     * text.
     */
    public void setRsName(String rsName) {
        if (mListener == null) {
            return;
        }

        rsNameText.setText(rsName == null ? "" : rsName);
    }

    /**
     * Shares the detach guard of setRsName and writes the room name without a null substitution.
     */
    public void setRoomName(String roomName) {
        if (mListener == null) {
            return;
        }

        roomNameText.setText(roomName);
    }

    /**
     * Rejects, each with a toast and no host call, in this order: a blank name, a missing gateway,
     * then a name containing sensitive words.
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

        // Prefers the room the host has chosen and falls back to the gateway's room; with gateway
        // room 5 and no chosen room, roomId is 5.
        int gatewayRoomId = gateway.getRoomId();
        RoomInfoDto roomInfDto = mListener.getRoomInfo1();
        int roomId = roomInfDto != null ? roomInfDto.getId() : gatewayRoomId;
        // No setValue call is made, so the appliance is added without an initial state.
        request = new AddApplianceRequest();
        request.setName(name);
        request.setApplianceType(mListener.getSelectedType());
        request.setDeviceId(gateway.deviceId);
        request.setSubId(gateway.subId);
        request.setRoomId(roomId);
        // Status 1 and the fixed brand, model and version strings are the same for every request
        // built here.
        request.setStatus(1);
        request.setBrand("Lumora");
        request.setModel("Lumora_4.5.0");
        request.setVersion("1.0.0");

        // This runs after the request is stored, so a rejected name still overwrites the request
        // field, although it is never sent.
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
        // onCreateView has already run by now, so the name view is available to setDefaultName.
        int type = mListener.getSelectedType();
        setDefaultName(type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing RsAddListener is accepted; any other context throws a
        // RuntimeException.
        if (context instanceof RsAddListener) {
            mListener = (RsAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    /**
     * Forwards a URI to the host, and only while attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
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
        View view = inflater.inflate(R.layout.hy_fragment_appliance_rs_add, container, false);
        nameLabel = (TextView) view.findViewById(R.id.name_label);
        nameEditText = (KeyboardEditText) view.findViewById(R.id.appliance_name_et);
        inputDeleteButton = (ImageView) view.findViewById(R.id.input_delete_btn);
        roomSelectLayout = (LinearLayout) view.findViewById(R.id.room_select_ll);
        roomNameText = (TextView) view.findViewById(R.id.room_name_tv);
        rs485SelectLayout = (LinearLayout) view.findViewById(R.id.rs485_select_ll);
        rsNameText = (TextView) view.findViewById(R.id.rs_name_tv);
        saveButton = (Button) view.findViewById(R.id.save_btn);
        rightArrowImage = (ImageView) view.findViewById(R.id.right_iv);

        inputDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEditText.setText("");
            }
        });

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The delete button appears only when the field has focus and holds text.
                boolean focusAndLength = b
                        && nameEditText.getText().length() > 0;


                inputDeleteButton.setVisibility(focusAndLength ? View.VISIBLE : View.GONE);
            }
        });

        nameEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Text set while unfocused, such as the default name, does not change the delete
                // button.
                if (!nameEditText.isFocused()) {
                    return;
                }

                boolean hasContent = editable.length() > 0;
                inputDeleteButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            }
        });
        // Typed emoji that match either condition trigger the unsupported-emoji toast.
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
        // Limits names to 32 through LengthLimitWatcher. When exceeded, it writes back the content
        // the watcher supplies and puts the cursor at the end.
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
        // The room row hands the tap to the host's clearSelection.
        roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clearSelection();
            }
        });

        rs485SelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRs485Picker();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // With a gateway already chosen, the converter row stops reacting to taps and loses its
        // arrow, shows the gateway name, and the room manager resolves the room name from the user
        // id, the family id and the gateway's room id.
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
        // After this, setRsName, setRoomName and onButtonPressed return without effect.
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ApplianceRsAddFragment newInstance(String param1, String param2) {
        // Arguments in a Bundle let onCreate restore both params, including after the system
        // re-creates the fragment.
        ApplianceRsAddFragment fragment = new ApplianceRsAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the selected type's display name as the initial text and moves the cursor past it.
     */
    public void setDefaultName(int type) {
        String name = ApplianceTypeUtils.getApplianceTypeName(type);
        nameEditText.setText(name);
        nameEditText.setSelection(name.length());
    }

    /**
     * Callbacks the host Activity provides: the selected gateway, type and room, the converter
     * picker, clearing the room selection, URI interaction and receiving the built request.
     */
    public interface RsAddListener {

        RoomInfoDto getRoomInfo1();

        void clearSelection();

        DeviceInfoEntity getSelectedGateway();

        int getSelectedType();

        void openRs485Picker();

        void onFragmentInteraction(Uri uri);

        void saveRequest(AddApplianceRequest request);

        void onRemoteControlSelected();

    }

}
