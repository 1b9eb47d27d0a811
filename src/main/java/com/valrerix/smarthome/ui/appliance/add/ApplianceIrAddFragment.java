/*
 * Fragment form of the infrared appliance add screen, placed in a host activity that holds the
 * selections (type, forwarder, room) and exposes them through ApplianceIrAddListener. The listener
 * is set in onAttach and cleared in onDetach. setRoomName, setIrName and setApplianceType do
 * nothing while it is null, and they let the host push new selections into the bound views.
 * onCreateView binds the views and fills the forwarder and room name from the host, and
 * onActivityCreated then fills the name from the host's type. scheduleCheck validates the input
 * and builds an AddApplianceRequest, then gives it to the host unless the name has a sensitive
 * word.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ApplianceIrAddFragment.ApplianceIrAddListener} interface
 * to handle interaction events.
 * Use the {@link ApplianceIrAddFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ApplianceIrAddFragment extends BaseFragment {
    /**
     * Argument keys for newInstance. The values are kept in mParam1/mParam2 and not read
     * anywhere else here.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public KeyboardEditText remoteControlNameEt;
    public ImageView inputDeleteBtn;
    public LinearLayout irSelectLl;
    public LinearLayout roomSelectLl;
    public TextView outLengthTv;
    public TextView ctrlPanelNameLabel;
    public TextView irName;
    public TextView roomNameTv;
    public Button nextBtn;

    public String mParam1;
    public String mParam2;
    /**
     * Holds the request from the latest scheduleCheck that got past validation. It is null until
     * then, and sendAddRequest hands over whatever it holds.
     */
    public AddApplianceRequest applianceRequest;//创建等待操作的请求体
    /**
     * Non-null only between onAttach and onDetach; the public setters test it to know whether
     * views can be touched.
     */
    public ApplianceIrAddListener listener;

    public ApplianceIrAddFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView in the fragment lifecycle, so the name field is already bound
        // when the host's type name is written into it.
        setApplianceType(listener.getSelectedType());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context throws a RuntimeException at
        // attach time.
        if (context instanceof ApplianceIrAddListener) {
            listener = (ApplianceIrAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment is built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.hy_fragment_appliance_ir_add, container, false);
        ctrlPanelNameLabel = rootView.findViewById(R.id.ctrl_panel_name_lable);

        remoteControlNameEt = rootView.findViewById(R.id.remote_control_name_et);
        inputDeleteBtn = rootView.findViewById(R.id.input_delete_btn);
        roomSelectLl = rootView.findViewById(R.id.room_select_ll);
        roomNameTv = rootView.findViewById(R.id.room_name_tv);
        irSelectLl = rootView.findViewById(R.id.ir_select_ll);
        irName = rootView.findViewById(R.id.ir_name);
        nextBtn = rootView.findViewById(R.id.next_btn);
        outLengthTv = rootView.findViewById(R.id.out_length_tv);

//清空输入框
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remoteControlNameEt.setText("");
            }
        });
//清除button
        remoteControlNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                // Show the clear button only when the field is focused and not empty.
                boolean isShow = isFocus && remoteControlNameEt.getText().length() > 0;
                inputDeleteBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

        remoteControlNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Unfocused edits such as setApplianceType's setText are skipped, so a prefilled
                // name does not reveal the clear button.
                if (!remoteControlNameEt.isFocused()) {
                    return;
                }
                boolean isShow = editable.length() > 0;
                inputDeleteBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

//选择房间
        roomSelectLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.openRoomPicker(1);
            }
        });

//过滤器
        remoteControlNameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        // Either emoji condition gives the same toast through showToast5.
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

//输入内容
        remoteControlNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String lastText, String currentText) {
                // Puts back the text supplied by the length watcher and moves the cursor to the
                // end, which fires the text watchers again.
                remoteControlNameEt.setText(currentText);
                remoteControlNameEt.setSelection(remoteControlNameEt.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String lastText, String currentText) {
                outLengthTv.setVisibility(View.GONE);
            }
        }));

//选择红外头
        irSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a forwarder is left to the host; this fragment does not read a result
                // for it.
                listener.openIrSelector();
            }
        });

        // Validation and submission live in scheduleCheck rather than in this click handler.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Prefills from the host's current forwarder. The room label is handed to loadRoomName
        // along with the user id, the family id and the device's room id.
        DeviceInfoEntity selectedDevice = listener.getSelectedDevice();

        if (selectedDevice != null) {
            irName.setText(selectedDevice.getName());
            ValreRixAppManager.instance().getPresenter().loadRoomName(roomNameTv
                    , UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), selectedDevice.getRoomId()
            );
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener turns the public setters into no-ops once the fragment is
        // detached.
        listener = null;
    }

    public static ApplianceIrAddFragment newInstance(String param1, String param2) {
        ApplianceIrAddFragment fragment = new ApplianceIrAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Skipped while detached, so a late host callback does not touch the views.
     */
    public void setRoomName(String name) {
        if (listener == null) {
            return;
        }
        roomNameTv.setText(name);
    }

    /**
     * The name must be non-blank and a forwarder must be chosen, in that order, and each failure
     * toasts and returns. The room is optional: with no room from the host, roomId is 0, so "Fan"
     * with no room builds a request with room 0.
     */
    public void scheduleCheck() {
        String applianceName = remoteControlNameEt.getText().toString();
        if (applianceName.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        DeviceInfoEntity selectedDevice = listener.getSelectedDevice();
        if (selectedDevice == null) {
            showToast4("请选择一个红外转发");
            return;
        }

        RoomInfoDto selectedRoom = listener.getRoomInfo1();
        int roomId = (selectedRoom == null ? 0 : selectedRoom.getId());

//创建请求体
        applianceRequest = new AddApplianceRequest();
        applianceRequest.setName(applianceName);
        applianceRequest.setType(listener.getSelectedType());
        applianceRequest.setDeviceId(selectedDevice.deviceId);
        applianceRequest.setSubId(selectedDevice.subId);
        applianceRequest.setRoomId(roomId);

        // Every request gets these same fixed model, brand, status and version values.
        applianceRequest.setModel("SampleCo_4.5.0");
        applianceRequest.setBrand("SampleCo");
        applianceRequest.setStatus(0);
        applianceRequest.setVersion("1.0.0");

        // The sensitive-word check runs after the request is built, so a blocked name still leaves
        // that request in applianceRequest even though nothing is sent.
        if (SensitiveWordUtil.containsSensitiveWord(applianceName)) {
            showToast5(R.string.hy_sensitive_info);
        } else {
            sendAddRequest();
        }

    }

    /**
     * Overwrites whatever the user typed with the type's name and puts the cursor at its end.
     */
    public void setApplianceType(int applianceType) {
        if (listener == null) {
            return;
        }
        String applianceTypeName = ApplianceTypeUtils.getApplianceTypeName(applianceType);
        remoteControlNameEt.setText(applianceTypeName);
        remoteControlNameEt.setSelection(applianceTypeName.length());
    }

    public void setIrName(String irNameText) {
        if (listener == null) {
            return;
        } else if (irNameText == null) {
            irName.setText("");
        } else {
            irName.setText(irNameText);
        }
    }

    public void sendAddRequest() {
        listener.saveRequest(applianceRequest);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface ApplianceIrAddListener {
        void clearSelection();

        /**
         * A null return means no room is chosen, and scheduleCheck then uses room id 0.
         */
        RoomInfoDto getRoomInfo1();

        void openRoomPicker(int serialNum);

        void openIrSelector();

        /**
         * Read twice: once to prefill the name in onActivityCreated and again as the request's
         * type in scheduleCheck.
         */
        int getSelectedType();

        /**
         * null means no forwarder is chosen, which stops scheduleCheck and leaves the prefill
         * blank.
         */
        DeviceInfoEntity getSelectedDevice();

        /**
         * Receives the built request once it passes the sensitive-word check.
         */
        void saveRequest(AddApplianceRequest applianceRequest);
    }

}
