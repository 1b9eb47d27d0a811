/*
 * Form fragment for adding one appliance: it collects a serial number, a name and the host's
 * selected room, checks them on save, and stores them in an AddApplianceRequest that
 * addAppliance() later hands to the host. The host activity must implement AddListener. onAttach
 * casts it and onDetach clears it, and every click, the room lookup and the default name go
 * through it. onCreateView binds the views and installs the input filters, length limits and clear
 * button on the two text fields, and then onActivityCreated fills the name from the host's
 * appliance type. setRoomName and setSerialNum let the host push values into the form while it is
 * attached.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.CloudTencentSDK;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import app.text.filter.PatternFilter;
import com.valrerix.smarthome.R;
import app.util.LengthLimitTextWatcher;

import java.util.regex.Pattern;

public class RobotsXiaoBaiAddFragment extends BaseFragment {

    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";

    /**
     * Read from the arguments in onCreate and left null when the fragment has no arguments;
     * nothing else in this class reads them.
     */
    public String param1Value;
    public String param2Value;

    public KeyboardEditText applianceNameEdit;
    public LinearLayout roomSelectLayout;
    public TextView roomNameView;
    public LinearLayout wifiConfigLayout;
    public LinearLayout serialNumLayout;
    public KeyboardEditText serialNumEdit;
    public ImageView scanImage;
    public Button saveButton;

    /**
     * Host activity, set in onAttach and cleared in onDetach; setRoomName and setSerialNum use its
     * null state to tell whether the fragment is attached.
     */
    public AddListener listener;
    public TextView nameLabel;
    public ImageView inputDeleteButton;

    /**
     * Null until a save click passes every check; each such click replaces it with a new request.
     */
    public AddApplianceRequest applianceRequest;

    /**
     * Contract the host activity must implement; onAttach throws a RuntimeException for any other
     * context.
     */
    public interface AddListener {

        void onWifiConfigClick();

        RoomInfoDto getSelectedRoom();

        void onRoomSelectClick();

        void onSave(AddApplianceRequest applianceRequest);

        void onScanClick();

        int getApplianceType();
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RobotsXiaoBaiAddFragment.
     */
    public static RobotsXiaoBaiAddFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so the framework can restore them when it recreates the
        // fragment; onCreate reads them back.
        RobotsXiaoBaiAddFragment fragment = new RobotsXiaoBaiAddFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(PARAM1_KEY);
            param2Value = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hy_fragment_robots_xiao_bai_add, container, false);
        roomSelectLayout = view.findViewById(R.id.room_select_ll);
        roomNameView = view.findViewById(R.id.room_name_tv);
        nameLabel = view.findViewById(R.id.name_label);
        applianceNameEdit = view.findViewById(R.id.appliance_name_et);
        inputDeleteButton = view.findViewById(R.id.input_delete_btn);
        wifiConfigLayout = view.findViewById(R.id.wifi_config_ll);
        serialNumLayout = view.findViewById(R.id.serial_num_ll);
        serialNumEdit = view.findViewById(R.id.serial_num_et);

        scanImage = view.findViewById(R.id.scan_iv);
        saveButton = view.findViewById(R.id.save_btn);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order serial number, name, sensitive words, and the first
                // failure shows a toast and returns, so applianceRequest keeps its previous value.
                // Both fields are trimmed, so input of only spaces counts as empty.
                String serialNum = serialNumEdit.getText().toString().trim();
                if (TextUtils.isEmpty(serialNum)) {
                    showToast4("请输入序列号");
                    return;
                }
                String applianceName = applianceNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(applianceName)) {
                    showToast4("请输入家电名称");
                    return;
                }
                RoomInfoDto roomInfo = listener.getSelectedRoom();
                // Room id defaults to 0 when the host has no room selected: a null room gives
                // setRoomId(0).
                int roomId = 0;
                if (roomInfo != null) {
                    roomId = roomInfo.getId();
                }
                // A flagged name stops the request from being built, like the other validation
                // failures above.
                if (SensitiveWordUtil.containsSensitiveWord(applianceName)) {
                    showToast5(R.string.hy_sensitive_info);
                    return;
                } else {
                    // A name that passes the local check is also sent for a text audit with the
                    // host activity; the request below is built without waiting for any result of
                    // that call.
                    CloudTencentSDK.getInstance().auditText(applianceName, getActivity());
                }
                // The request is only built here; it is sent through addAppliance()
                applianceRequest = new AddApplianceRequest();
                applianceRequest.setName(applianceName);
                applianceRequest.setType(16);
                applianceRequest.setDeviceId(0);
                applianceRequest.setSubId(0);
                applianceRequest.setSerialNum(serialNum);
                applianceRequest.setRoomId(roomId);
                applianceRequest.setModel("Lanting_3.11.52");
                applianceRequest.setBrand("Lanting");
                applianceRequest.setAccessType(2);
                applianceRequest.setVersion("1.0.0");
            }
        });

        applianceNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the name field has focus and holds text, so
                // focusing an empty field or leaving a filled one hides it.
                boolean shouldShow = hasFocus && applianceNameEdit.getText().length() > 0;
                inputDeleteButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            }
        });

        applianceNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text set while the field is unfocused, such as the default name from
                // showApplianceName, leaves the button's visibility as it is.
                if (applianceNameEdit.isFocused()) {
                    boolean shouldShow = s.length() > 0;
                    inputDeleteButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                }
            }
        });

        inputDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watcher above, which hides the button because the field
                // is focused.
                applianceNameEdit.setText("");
            }
        });

        // Both emoji conditions show the same toast. setFilters replaces any filters the layout
        // declared, so limits on this field come only from this call and the watcher below.
        applianceNameEdit.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast5(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast5(R.string.hy_no_support_emoji_char);
            }
        })});
        // Name limit is 32; on overflow the value the watcher passes as current is written back
        // and the cursor moved to the end so typing continues after it.
        applianceNameEdit.addTextChangedListener(new LengthLimitTextWatcher(32, new LengthLimitTextWatcher.LengthExceedListener() {
            @Override
            public void onLengthExceeded(String old, String current) {
                applianceNameEdit.setText(current);
                applianceNameEdit.setSelection(applianceNameEdit.length());
            }
        }));

        // The pattern matches any character outside letters, digits and the listed punctuation,
        // and a match shows a toast.
        serialNumEdit.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new PatternFilter(Pattern.compile("[^A-Za-z0-9-///.,;]")) {
            @Override
            public void onMatch() {
                showToast5(R.string.hy_no_support_char);
            }
        })});

        // Serial number limit is 18, handled the same way as the name limit.
        serialNumEdit.addTextChangedListener(new LengthLimitTextWatcher(18, new LengthLimitTextWatcher.LengthExceedListener() {
            @Override
            public void onLengthExceeded(String old, String current) {
                serialNumEdit.setText(current);
                serialNumEdit.setSelection(serialNumEdit.length());
            }
        }));

        serialNumEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action runs the same checks and request building as the save
                // button; returning false leaves the action's default handling to the text view.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveButton.performClick();
                }
                return false;
            }
        });

        // Room choice and scanning are left entirely to the host.
        roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRoomSelectClick();
            }
        });

        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onScanClick();
            }
        });
        return view;
    }

    /**
     * Hands the last request built by a successful save click to the host; before any such click
     * applianceRequest is still null and that null is what is passed.
     */
    public void addAppliance() {
        listener.onSave(applianceRequest);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach and onCreateView, so both listener and applianceNameEdit are set
        // here; the name field starts with the type name for the host's appliance type.
        int applianceType = listener.getApplianceType();
        showApplianceName(applianceType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddListener) {
            listener = (AddListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, setRoomName and setSerialNum do nothing until the fragment is
        // attached again.
        listener = null;
    }

    public void showApplianceName(int applianceType) {
        String applianceName = ApplianceTypeUtils.getApplianceTypeName(applianceType);
        applianceNameEdit.setText(applianceName);
        // Cursor goes to the end of the prefilled name so the user can extend or delete it
        // directly.
        applianceNameEdit.setSelection(applianceName.length());
    }

    public void setRoomName(String roomName) {
        // A null listener means the fragment is not attached, and the call is ignored.
        if (listener == null) {
            return;
        }
        roomNameView.setText(roomName);
    }

    public void setSerialNum(String serialNum) {
        if (listener == null) {
            return;
        }
        serialNumEdit.setText(serialNum);
    }
}
