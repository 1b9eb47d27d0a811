/*
 * Presents a form for adding an appliance behind a gateway, with a name field that rejects emoji
 * and caps length at 32, a clear button, and room and converter rows. The host Activity must
 * implement AddFragmentListener; onAttach stores it, and the fragment reads the selected type,
 * gateway and room from it. onCreateView wires the widgets and onActivityCreated prefills the name
 * from the selected type. scheduleCheck validates the input and builds an AddApplianceRequest with
 * a fixed brand and no database lookup, then sendRequest passes it to the host unless the name
 * contains a sensitive word.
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

import com.valrerix.smarthome.R;

/**
 * Fragment whose state lives in public widget fields set in onCreateView and in the request built
 * by scheduleCheck.
 */
public class NewWindAddFragment extends BaseFragment {
    /**
     * Argument key; newInstance and onCreate repeat the literal "param1", so the three must stay
     * equal.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Set from the arguments bundle in onCreate; null when no arguments were supplied.
     */
    public String param1Value;
    public String param2Value;
    /**
     * Host callback held between onAttach and onDetach; the setters use its null state to skip
     * updates after detach.
     */
    public NewWindAddFragment.AddFragmentListener listener;
    public TextView nameLabel;
    public KeyboardEditText nameInput;
    public ImageView deleteButton;
    public LinearLayout roomSelectLayout;
    public TextView roomNameView;
    public LinearLayout rs485SelectLayout;
    public TextView rsNameView;
    public Button saveButton;
    public ImageView rightIcon;
    public TextView outLengthView;
    /**
     * Replaced by each scheduleCheck call that gets past the name and gateway checks, and consumed
     * by sendRequest.
     */
    public AddApplianceRequest request;

    public NewWindAddFragment() {
    }

    /**
     * Keeps the strings in the arguments Bundle so they survive fragment recreation by the system.
     */
    public static NewWindAddFragment newInstance(String param1, String param2) {
        NewWindAddFragment fragment = new NewWindAddFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.param1Value = this.getArguments().getString("param1");
            this.param2Value = this.getArguments().getString("param2");
        }

    }

    /**
     * onAttach has already run, so the listener call for the selected gateway at the end is safe
     * within the lifecycle.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hy_fragment_appliance_rs_add, container, false);
        this.nameLabel = (TextView)view.findViewById(R.id.name_label);
        this.nameInput = (KeyboardEditText)view.findViewById(R.id.appliance_name_et);
        this.deleteButton = (ImageView)view.findViewById(R.id.input_delete_btn);
        this.roomSelectLayout = (LinearLayout)view.findViewById(R.id.room_select_ll);
        this.roomNameView = (TextView)view.findViewById(R.id.room_name_tv);
        this.rs485SelectLayout = (LinearLayout)view.findViewById(R.id.rs485_select_ll);
        this.rsNameView = (TextView)view.findViewById(R.id.rs_name_tv);
        this.saveButton = (Button)view.findViewById(R.id.save_btn);
        this.outLengthView = (TextView)view.findViewById(R.id.out_length_tv);
        this.rightIcon = (ImageView)view.findViewById(R.id.right_iv);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewWindAddFragment.this.nameInput.setText("");
            }
        });
        // The clear button is visible only when the field is focused and non-empty.
        this.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isShow = hasFocus && NewWindAddFragment.this.nameInput.getText().length() > 0;
                NewWindAddFragment.this.deleteButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
        this.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Skips updates while unfocused, so the prefill written by setApplianceType does
                // not reveal the clear button.
                if (!NewWindAddFragment.this.nameInput.isFocused()) {
                } else {
                    boolean isShow = editable.length() > 0;
                    NewWindAddFragment.this.deleteButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });
        // One ZFCharInputFilter holds both emoji conditions, each of which shows the same toast on
        // a match.
        this.nameInput.setFilters(new InputFilter[]{(new ZFCharInputFilter()).addCondition(new Emoji2InputCondition() {
            public void onMatch() {
                NewWindAddFragment.this.showToast5(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            public void onMatch() {
                NewWindAddFragment.this.showToast5(R.string.hy_no_support_emoji_char);
            }
        })});
        // Longer names are cut to 32 characters, written back with the cursor at the end, and the
        // over-length notice is shown.
        this.nameInput.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            public void onOverLimit(String original, String limited) {
                NewWindAddFragment.this.nameInput.setText(limited);
                NewWindAddFragment.this.nameInput.setSelection(NewWindAddFragment.this.nameInput.length());
                NewWindAddFragment.this.outLengthView.setVisibility(View.VISIBLE);
            }

            public void onWithinLimit(String original, String limited) {
                NewWindAddFragment.this.outLengthView.setVisibility(View.GONE);
            }
        }));
        this.roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewWindAddFragment.this.listener.clearSelection();
            }
        });
        this.rs485SelectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewWindAddFragment.this.listener.openRs485Picker();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // A preselected gateway locks the converter row by hiding its arrow and removing its click
        // handler, shows the gateway's name and loads the name of its room.
        DeviceInfoEntity deviceInfoEntity = this.listener.getSelectedGateway();
        if (deviceInfoEntity != null) {
            this.rightIcon.setVisibility(View.GONE);
            this.rs485SelectLayout.setOnClickListener((View.OnClickListener)null);
            this.rsNameView.setText(deviceInfoEntity.getName());
            ValreRixAppManager.instance().getPresenter().loadRoomName(this.roomNameView, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), deviceInfoEntity.getRoomId());
        }

        return view;
    }

    /**
     * Throws a RuntimeException unless the host implements AddFragmentListener, since most calls
     * on the listener have no null check.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof NewWindAddFragment.AddFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        } else {
            this.listener = (NewWindAddFragment.AddFragmentListener)context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (this.listener != null) {
            this.listener.onFragmentInteraction(uri);
        }

    }

    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Runs after onCreateView, so nameInput is available for the prefill.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setApplianceType(this.listener.getSelectedType());
    }

    /**
     * Sets the type's name and places the cursor at its end; a null name would throw at length().
     */
    public void setApplianceType(int type) {
        String name = ApplianceTypeUtils.getApplianceTypeName(type);
        this.nameInput.setText(name);
        this.nameInput.setSelection(name.length());
    }

    public void setRoomName(String roomName) {
        if (this.listener != null) {
            this.roomNameView.setText(roomName);
        }
    }

    /**
     * Null is shown as an empty label.
     */
    public void setRsName(String name) {
        if (this.listener != null) {
            this.rsNameView.setText(name == null ? "" : name);
        }
    }

    /**
     * Validation stops at the first failure: a name that is blank after trimming, then a missing
     * gateway, each show a prompt and build nothing.
     */
    public void scheduleCheck() {
        String name = this.nameInput.getText().toString();
        if (name.trim().length() == 0) {
            this.showToast4("请输入家电名称");
        } else {
            DeviceInfoEntity deviceInfoEntity = this.listener.getSelectedGateway();
            if (deviceInfoEntity == null) {
                this.showToast4("请选择一个转换器");
            } else {
                // Starts from the gateway's room and switches to the host's chosen room when one
                // exists, e.g. gateway room 2 with chosen room 5 sends 5.
                int roomId = deviceInfoEntity.getRoomId();
                RoomInfoDto room = this.listener.getRoomInfo1();
                if (room != null) {
                    roomId = room.getId();
                }

                this.request = new AddApplianceRequest();
                this.request.setName(name);
                this.request.setType(this.listener.getSelectedType());
                this.request.setDeviceId(deviceInfoEntity.deviceId);
                this.request.setSubId(deviceInfoEntity.subId);
                this.request.setRoomId(roomId);
                this.request.setFlag(1);
                this.request.setBrand("NORVAL");
                this.request.setAppVersion("SmartHome_4.5.0");
                this.request.setVersion("1.0.0");
                // The request is already stored at this point; a sensitive name only prevents the
                // hand-off.
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    this.showToast5(R.string.hy_sensitive_info);
                } else {
                    this.sendRequest();
                }
            }
        }
    }

    /**
     * No-op until scheduleCheck has built a request.
     */
    public void sendRequest() {
        if (this.request != null) {
            this.listener.saveRequest(this.request);
        }
    }

    public interface AddFragmentListener {
        int getSelectedType();

        void saveRequest(AddApplianceRequest request);

        void onRemoteControlSelected();

        RoomInfoDto getRoomInfo1();

        void clearSelection();

        DeviceInfoEntity getSelectedGateway();

        void openRs485Picker();

        void onFragmentInteraction(Uri uri);
    }
}
