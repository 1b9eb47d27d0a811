/*
 * Screen fragment for adding an appliance attached to a chosen converter hub. It prefills a name
 * from the appliance type, lets the user pick a room and a converter through the host activity,
 * and on save builds an AddApplianceRequest for the host to send. The host must implement
 * ValreRixRobotAddListener: onAttach stores it, onActivityCreated and the click handlers call back
 * through it, and onDetach clears it. setRsName, setRoomName and loadRoom return early once
 * listener is null, so calls that arrive after detach leave the views alone. The name field
 * rejects emoji, is capped at 32 characters, and shows a clear button only while focused and not
 * empty.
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

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.util.RoomNameLoader;
import app.util.LengthLimitTextWatcher;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

/**
 * 机器人家电添加页面，需选择一个转换器
 */
public class ValreRixRobotApplianceAddFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes the two string arguments under and that onCreate reads
     * back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate; both stay null when there are no arguments.
     */
    public String firstArg;
    public String secondArg;

    public TextView nameLabel;

    public KeyboardEditText applianceNameEt;

    public ImageView inputDeleteBtn;

    public LinearLayout roomSelectLl;

    public TextView roomNameTv;

    /**
     * Row that opens the converter selector; the chosen converter's name is shown in rsNameTv
     * through setRsName.
     */
    public LinearLayout rs485SelectLl;

    public TextView rsNameTv;

    public LinearLayout saveLl;

    public Button saveBtn;

    /**
     * Host callbacks; the public setters also treat a null value as a sign that the fragment is
     * detached and do nothing.
     */
    public ValreRixRobotAddListener listener;

    public ValreRixRobotApplianceAddFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ValreRixRobotApplianceAddFragment.
     */
    public static ValreRixRobotApplianceAddFragment newInstance(String param1, String param2) {
        // The arguments go through setArguments so that they are still there when the framework
        // recreates the fragment through the empty constructor.
        ValreRixRobotApplianceAddFragment fragment = new ValreRixRobotApplianceAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置默认名称
     *
     * @param applianceType 设备类型
     */
    public void setDefaultName(int applianceType) {
        // The name is the display name for the type code, and the cursor is placed after it so
        // that typing appends to the default.
        String name = ApplianceTypeUtils.getApplianceTypeName(applianceType);
        applianceNameEt.setText(name);
        applianceNameEt.setSelection(name.length());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so applianceNameEt exists; only the name is
        // prefilled here, and the room and converter labels keep their layout text until the host
        // calls the setters.
        setDefaultName(listener.getApplianceType());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement ValreRixRobotAddListener; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof ValreRixRobotAddListener) {
            listener = (ValreRixRobotAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance, and the fields
        // then stay null.
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hy_fragment_appliance_valrerix_robot_add, container, false);
        nameLabel = (TextView) view.findViewById(R.id.name_label);
        applianceNameEt = (KeyboardEditText) view.findViewById(R.id.appliance_name_et);
        inputDeleteBtn = (ImageView) view.findViewById(R.id.input_delete_btn);
        roomSelectLl = (LinearLayout) view.findViewById(R.id.room_select_ll);
        roomNameTv = (TextView) view.findViewById(R.id.room_name_tv);
        rs485SelectLl = (LinearLayout) view.findViewById(R.id.rs485_select_ll);
        rsNameTv = (TextView) view.findViewById(R.id.rs_name_tv);
        saveLl = (LinearLayout) view.findViewById(R.id.save_ll);
        saveBtn = (Button) view.findViewById(R.id.save_btn);
        // Emptying the name fires the text watcher, which hides this button while the field is
        // focused.
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applianceNameEt.setText("");
            }
        });
        applianceNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On a focus change the clear button appears only if the field is focused and
                // holds text; losing focus always hides it.
                boolean haveText = applianceNameEt.getText().length() > 0;
                inputDeleteBtn.setVisibility(hasFocus && haveText ? View.VISIBLE : View.GONE);
            }
        });
        applianceNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Changes made while unfocused, such as setDefaultName's text, leave the button
                // hidden until the field gains focus.
                if (!applianceNameEt.isFocused()) {
                    return;
                }
                boolean haveText = editable.length() > 0;
                inputDeleteBtn.setVisibility(haveText ? View.VISIBLE : View.GONE);
            }
        });


        // 禁止输入表情字符，并限制名称最大长度为32
        applianceNameEt.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    // Both emoji conditions show the same toast; setFilters replaces any filters
                    // already on the field with this single ZFCharInputFilter.
                    @Override
                    public void onMatch() {
                        showToast5(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast5(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // The 32-character cap comes from this watcher; when it is exceeded the field takes the
        // watcher's newText and the cursor moves to the end.
        applianceNameEt.addTextChangedListener(new LengthLimitTextWatcher(32, new LengthLimitTextWatcher.LengthExceedListener() {
            @Override
            public void onLengthExceeded(String oldText, String newText) {
                applianceNameEt.setText(newText);
                applianceNameEt.setSelection(applianceNameEt.length());
            }
        }));

        // Room picking is done by the host; the result is read from listener.getRoom when saving.
        roomSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openRoomSelector();
            }
        });

        // Converter picking is done by the host; the chosen hub is read from
        // listener.getSelectedDevice when saving.
        rs485SelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openRs485Selector();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on the trimmed text, but the untrimmed name goes into the
                // request, so leading and trailing spaces are kept.
                String applianceName = applianceNameEt.getText().toString();
                if (applianceName.trim().length() == 0) {
                    showToast4("请输入家电名称");
                    return;
                }

                // A converter is required; without one the save stops with a prompt and no request
                // is built.
                DeviceInfoEntity selectedHub = listener.getSelectedDevice();
                if (selectedHub == null) {
                    showToast4("请选择一个转换器");
                    return;
                }
                //未指定房间时默认放在转换器所在房间，指定了房间则放到该房间下面
                int roomId = selectedHub.getRoomId();
                // For example, a hub in room 5 with no room chosen gives roomId 5, and choosing a
                // room with id 8 gives 8.
                RoomInfoDto roomInfoDto = listener.getRoom();
                if (roomInfoDto != null) {
                    roomId = roomInfoDto.getId();
                }

                AddApplianceRequest request = new AddApplianceRequest();
                request.setName(applianceName);
                // The type is fixed at 21 rather than taken from getApplianceType, which only sets
                // the default name.
                request.setType(21);
                // The request is tied to the selected hub through its deviceId and subId fields.
                request.setDeviceId(selectedHub.deviceId);
                request.setSubId(selectedHub.subId);
                request.setRoomId(roomId);
                // Client version, channel, module type 1 and protocol version are fixed values
                // sent with every request from this screen.
                request.setAppVersion("Lumen_3.11.52");
                request.setChannel("Lumen");
                request.setModuleType(1);
                request.setVersion("1.0.0");
                // The host carries out the add; this handler does not handle any result.
                listener.addAppliance(request);
            }
        });

        return view;
    }


    /**
     * Shows the converter name, with null shown as an empty label.
     */
    public void setRsName(String name) {
        if (listener == null) {
            return;
        }
        rsNameTv.setText(name == null ? "" : name);
    }

    /**
     * Shows the given room name exactly as passed in.
     */
    public void setRoomName(String roomName) {
        if (listener == null) {
            return;
        }
        roomNameTv.setText(roomName);
    }

    /**
     * 设置房间名称
     *
     * @param roomId 房间ID
     */
    public void loadRoom(int roomId) {
        // Unlike setRoomName, this takes a room id and lets RoomNameLoader find the name and write
        // it into roomNameTv.
        if (listener == null) {
            return;
        }
        // The user id from UserPrefs is passed as the home id, together with the family id, to
        // scope the room lookup.
        Long homeId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        RoomNameLoader.getInstance().showRoomName(roomNameTv, homeId, familyId, roomId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With listener null, setRsName, setRoomName and loadRoom become no-ops.
        listener = null;
    }

    /**
     * Callbacks the host activity must provide; this fragment calls getApplianceType,
     * openRoomSelector, openRs485Selector, getSelectedDevice, getRoom and addAppliance, and never
     * calls the loading, category or update callbacks.
     */
    public interface ValreRixRobotAddListener {

        /**
         * 显示loading
         */
        void showLoading();

        /**
         * 隐藏loading
         */
        void hideLoading();


        /**
         * 获取设备大类
         */
        ApplianceCategory getApplianceCategory();

        /**
         * 获取家电类型
         */
        int getApplianceType();

        /**
         * 打开房间选择列表
         */
        void openRoomSelector();

        /**
         * 打开转换器列表
         */
        void openRs485Selector();

        /**
         * 获取所选转换器
         */
        DeviceInfoEntity getSelectedDevice();

        /**
         * 获取房间
         */
        RoomInfoDto getRoom();

        /**
         * 更新家电
         */
        void updateAppliance(AddApplianceRequest mRequest);

        /**
         * 添加家电
         */
        void addAppliance(AddApplianceRequest mRequest);
    }
}
