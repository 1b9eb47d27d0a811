/*
 * Screen fragment for adding a robot-type appliance. It prefills an editable name from the
 * appliance type, shows the robot serial and room that the host activity supplies, and on save
 * builds an AddApplianceRequest and hands it back to the host. The host must implement
 * RobotsTmallAddListener: onAttach stores it, onActivityCreated and the click handlers read type,
 * robot and room through it, and onDetach clears it. The name field rejects emoji through an input
 * filter, is capped at 32 characters by a text watcher, and shows a clear button only while it is
 * focused and not empty. If the host has no robot at save time, the activity is finished and an
 * error toast is posted through EventBus.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.event.ToastEvent;
import com.valrerix.smarthome.R;
import app.util.LengthLimitTextWatcher;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.http.response.GetRobotsResult;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 天猫精灵小微设备添加页面
 */
public class RobotsTmallElvesXiaoWeiAddFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes the two string arguments under and that onCreate reads
     * back into firstArg and secondArg.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate; both stay null when the fragment has no
     * arguments or the keys are absent.
     */
    public String firstArg;
    public String secondArg;

    public TextView nameLabel;

    /**
     * Name input, prefilled by setDefaultName; its trimmed text becomes the appliance name on
     * save.
     */
    public KeyboardEditText applianceNameEt;

    /**
     * Clear button for the name field; the focus listener and the first text watcher set its
     * visibility.
     */
    public ImageView inputDeleteBtn;

    public LinearLayout roomSelectLl;

    public TextView roomNameTv;

    public LinearLayout wifiConfigLl;

    /**
     * Serial display set by showRobot or setSerialNum; it is empty when the host returns no robot.
     */
    public TextView serialNumEt;

    public Button saveBtn;


    /**
     * Host callbacks, assigned in onAttach and set to null in onDetach; the click handlers and
     * onActivityCreated call it without a check, so they depend on the fragment being attached.
     */
    public RobotsTmallAddListener listener;

    public RobotsTmallElvesXiaoWeiAddFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RobotsTmallElvesXiaoWeiAddFragment.
     */
    public static RobotsTmallElvesXiaoWeiAddFragment newInstance(String param1, String param2) {
        // The arguments go through setArguments so that they are still there when the framework
        // recreates the fragment through the empty constructor.
        RobotsTmallElvesXiaoWeiAddFragment fragment = new RobotsTmallElvesXiaoWeiAddFragment();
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
        // The name is the display name for the given type code; unlike the other add screen, the
        // cursor is not moved after the text here.
        String name = ApplianceTypeUtils.getApplianceTypeName(applianceType);
        applianceNameEt.setText(name);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated follows onCreateView, so the views that setDefaultName, showRobot and
        // showRoom write to already exist, and it follows onAttach, so listener is set.
        super.onActivityCreated(savedInstanceState);
        setDefaultName(listener.getApplianceType());
        showRobot(listener.getRobot());
        showRoom(listener.getRoom());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement RobotsTmallAddListener; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof RobotsTmallAddListener) {
            listener = (RobotsTmallAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the constructor instead of
        // newInstance, and the two fields then stay null.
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
        View view = inflater.inflate(R.layout.hy_fragment_robots_tmall_elves_add, container, false);
        nameLabel = (TextView) view.findViewById(R.id.name_label);
        applianceNameEt = (KeyboardEditText) view.findViewById(R.id.appliance_name_et);
        inputDeleteBtn = (ImageView) view.findViewById(R.id.input_delete_btn);
        roomSelectLl = (LinearLayout) view.findViewById(R.id.room_select_ll);
        // Room choice is left to the host; the chosen room is read back through listener.getRoom
        // at save time and is displayed through showRoom or setRoomName.
        roomSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openRoomSelector();
            }
        });
        roomNameTv = (TextView) view.findViewById(R.id.room_name_tv);
        wifiConfigLl = (LinearLayout) view.findViewById(R.id.wifi_config_ll);
        serialNumEt = (TextView) view.findViewById(R.id.serial_num_et);
        saveBtn = (Button) view.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the empty check and is sent trimmed, so input made
                // only of spaces counts as empty and stops the save with a prompt.
                String applianceName = applianceNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(applianceName)) {
                    showToast4("请输入家电名称");
                    return;
                }

                RoomInfoDto roomInfoDto = listener.getRoom();
                // The request carries room id 0 when the host returns no room, which is the same
                // case in which showRoom shows the default-room label.
                int roomId = 0;
                if (roomInfoDto != null) {
                    roomId = roomInfoDto.getId();
                }
                // The robot supplies both the request type and the serial number; the host's
                // getApplianceType is used here only for the default name.
                GetRobotsResult.RobotsBean robot = listener.getRobot();
                if (robot != null) {
                    AddApplianceRequest request = new AddApplianceRequest();
                    request.setName(applianceName);
                    request.setType(robot.getApplianceType());
                    // deviceId and subId are both fixed at 0 on this screen, and the serial number
                    // comes from the robot.
                    request.setDeviceId(0);
                    request.setSubId(0);
                    request.setSerialNum(robot.getSerial());
                    request.setRoomId(roomId);
                    // Client version, channel, module type 2 and protocol version are fixed values
                    // written into every request from this screen.
                    request.setAppVersion("Lumen_3.11.52");
                    request.setChannel("Lumen");
                    request.setModuleType(2);
                    request.setVersion("1.0.0");
                    // The host carries out the add; this handler neither waits for a result nor
                    // handles one.
                    listener.addAppliance(request);
                } else {
                    // With no robot there is nothing to add, so the host activity is closed
                    // (getActivity is null once detached) and the error goes out as a ToastEvent
                    // on the default EventBus instead of through this fragment's own toast.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    EventBus.getDefault().post(new ToastEvent("添加异常，请重试"));
                }
            }
        });
        applianceNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On a focus change the clear button appears only if the field is focused and
                // holds text, so losing focus always hides it.
                boolean haveText = applianceNameEt.getText().length() > 0;
                inputDeleteBtn.setVisibility(hasFocus && haveText ? View.VISIBLE : View.GONE);
            }
        });
        applianceNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Text set while the field is unfocused, such as the default name, leaves the
                // clear button alone, and the focus listener decides its visibility later.
                if (!applianceNameEt.isFocused()) {
                    return;
                }
                boolean haveText = editable.length() > 0;
                inputDeleteBtn.setVisibility(haveText ? View.VISIBLE : View.GONE);
            }
        });
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the field is focused, emptying it fires the text watcher, which then hides
                // this button because the length is 0.
                applianceNameEt.setText("");
            }
        });


        // 禁止输入表情字符，并限制名称最大长度为32
        applianceNameEt.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    // Both emoji conditions show the same unsupported-character toast; setFilters
                    // replaces any filters the field already had, such as ones from the layout,
                    // with this single ZFCharInputFilter.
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
        // The 32-character cap comes from this watcher, not from an InputFilter; when it is
        // exceeded the field is reset to the watcher's newText and the cursor goes to the end, so
        // typing continues after the kept text.
        applianceNameEt.addTextChangedListener(new LengthLimitTextWatcher(32, new LengthLimitTextWatcher.LengthExceedListener() {
            @Override
            public void onLengthExceeded(String oldText, String newText) {
                applianceNameEt.setText(newText);
                applianceNameEt.setSelection(applianceNameEt.length());
            }
        }));
        return view;
    }

    /**
     * Writes the room label directly, with no default-room fallback for null as showRoom has.
     */
    public void setRoomName(String roomName) {
        roomNameTv.setText(roomName);
    }

    public void setSerialNum(String serialNum) {
        serialNumEt.setText(serialNum);
    }

    /**
     * A null room shows the default-room string resource instead of a name.
     */
    public void showRoom(RoomInfoDto roomInfoDto) {
        if (roomInfoDto != null) {
            roomNameTv.setText(roomInfoDto.getName());
        } else {
            roomNameTv.setText(R.string.hy_default_room);
        }
    }

    /**
     * A null robot clears the serial display.
     */
    public void showRobot(GetRobotsResult.RobotsBean robot) {
        if (robot != null) {
            serialNumEt.setText(robot.getSerial());
        } else {
            serialNumEt.setText("");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the host activity after detach.
        listener = null;
    }

    /**
     * Callbacks the host activity must provide; this fragment calls openRoomSelector,
     * getApplianceType, getRoom, getRobot and addAppliance, and does not call showLoading or
     * openWifiConfig.
     */
    public interface RobotsTmallAddListener {
        /**
         * 打开房间选择器
         */
        void openRoomSelector();

        /**
         * 显示loading
         */
        void showLoading();

        /**
         * 打开WiFi配置
         */
        void openWifiConfig();

        /**
         * 获取家电类型
         */
        int getApplianceType();

        /**
         * 获取房间
         */
        RoomInfoDto getRoom();

        /**
         * 获取设备
         */
        GetRobotsResult.RobotsBean getRobot();

        /**
         * 添加家电
         */
        void addAppliance(AddApplianceRequest mRequest);
    }
}
