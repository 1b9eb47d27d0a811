/*
 * Builds a form for adding one appliance and hands the finished AddApplianceRequest to the hosting
 * context. The form has a room selector, a name field, a serial number field with a scan button,
 * and a save button. The host must implement ApplianceAddListener. It is bound in onAttach,
 * supplies the selected type and room, and receives scan, room and save events until onDetach
 * clears it. onCreateView wires the inputs, and onActivityCreated, which runs after the view
 * exists, fills the name with the default for the selected type. The host can push a room name or
 * a serial number back through setRoomName and setSerialNum.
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
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.text.filter.PatternFilter;

import java.util.regex.Pattern;

public class FenmeNoAddFragment extends BaseFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public ApplianceAddListener listener;

    public FenmeNoAddFragment() {
    }

    public static FenmeNoAddFragment newInstance(String param1, String param2) {
        FenmeNoAddFragment fragment = new FenmeNoAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs both the inflated name field and the attached listener, which is why it runs here
     * rather than in onCreate.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDefaultApplianceName(listener.getSelectedType());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the interface, so the handlers below can
        // call listener directly while attached.
        if (context instanceof ApplianceAddListener) {
            listener = (ApplianceAddListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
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

    public LinearLayout roomSelectLayout;
    public TextView roomNameText;
    public TextView nameLabel;
    public KeyboardEditText applianceNameEdit;
    public ImageView inputDeleteButton;
    public LinearLayout wifiConfigLayout;
    public LinearLayout serialNumLayout;
    public KeyboardEditText serialNumEdit;
    public ImageView scanImage;
    public Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hy_fragment_cat_eye_add, container, false);
        roomSelectLayout = view.findViewById(R.id.room_select_ll);
        roomNameText = view.findViewById(R.id.room_name_tv);
        nameLabel = view.findViewById(R.id.name_label);
        applianceNameEdit = view.findViewById(R.id.appliance_name_et);
        inputDeleteButton = view.findViewById(R.id.input_delete_btn);
        wifiConfigLayout = view.findViewById(R.id.wifi_config_ll);
        serialNumLayout = view.findViewById(R.id.serial_num_ll);
        serialNumEdit = view.findViewById(R.id.serial_num_et);
        scanImage = view.findViewById(R.id.scan_iv);
        saveButton = view.findViewById(R.id.save_btn);
        // Validates the trimmed serial number first and then the trimmed name, stopping with a
        // toast at the first empty one. For example, if both are blank, only the serial number
        // message appears.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serialNumText = serialNumEdit.getText().toString().trim();
                if (TextUtils.isEmpty(serialNumText)) {
                    showToast4("请输入序列号");
                    return;
                }
                String applianceNameText = applianceNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(applianceNameText)) {
                    showToast4("请输入名称");
                    return;
                }
                // A missing room leaves roomId at 0, so the request is still sent without a room
                // id.
                RoomInfoDto roomInfoDto = listener.getRoomInfo1();
                int roomId = 0;
                if (roomInfoDto != null) {
                    roomId = roomInfoDto.getId();
                }
                AddApplianceRequest request = new AddApplianceRequest();
                request.setName(applianceNameText);
                // Every other field is a constant; only the name, serial number and room id come
                // from the form.
                request.setType(34);
                request.setSubType(0);
                request.setDeviceId(0);
                request.setSerialNumber(serialNumText);
                request.setRoomId(roomId);
                request.setModel("Acme_4.5.0");
                request.setBrand("Acme");
                request.setConnectType(3);
                request.setVersion("1.0.0");
                listener.saveRequest(request);
            }
        });

        roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clearSelection();
            }
        });
        applianceNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the name field has focus and holds text,
                // so losing focus hides it whatever the content.
                boolean visible = false;
                if (hasFocus && applianceNameEdit.getText().length() > 0) {
                    visible = true;
                }
                inputDeleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        applianceNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Ignores changes made while the field is unfocused, such as the default name set
                // from onActivityCreated, so text set in code does not reveal the clear button.
                if (!applianceNameEdit.isFocused()) {
                    return;
                }
                boolean visible = false;
                if (s.length() > 0) {
                    visible = true;
                }
                inputDeleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        inputDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applianceNameEdit.setText("");
            }
        });
        // Both emoji conditions show the same unsupported-character toast when they match.
        applianceNameEdit.setFilters(new InputFilter[]{new ZFCharInputFilter()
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
        // Caps the name at 32 as LengthLimitWatcher measures it. On overflow the callback writes
        // back the string the watcher passes as originalString and moves the cursor to the end.
        applianceNameEdit.addTextChangedListener(new LengthLimitWatcher(32,
                new LengthLimitWatcher.LengthLimitCallback() {
                    @Override
                    public void onLimitExceeded(String limitString, String originalString) {
                        applianceNameEdit.setText(originalString);
                        applianceNameEdit.setSelection(applianceNameEdit.length());
                    }

                    @Override
                    public void onWithinLimit(String limitString, String originalString) {

                    }
                }));
        // The pattern matches any character other than letters, digits and the listed punctuation,
        // and a match shows the unsupported-character toast.
        serialNumEdit.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new PatternFilter(Pattern.compile("[^A-Za-z0-9-///.,;]")) {
                    @Override
                    public void onMatch() {
                        showToast5(R.string.hy_no_support_char);
                    }
                })
        });
        // Same overflow handling as the name field, with a limit of 21 for the serial number.
        serialNumEdit.addTextChangedListener(new LengthLimitWatcher(21,
                new LengthLimitWatcher.LengthLimitCallback() {
                    @Override
                    public void onLimitExceeded(String limitString, String originalString) {
                        serialNumEdit.setText(originalString);
                        serialNumEdit.setSelection(serialNumEdit.length());
                    }

                    @Override
                    public void onWithinLimit(String limitString, String originalString) {

                    }
                }));
        serialNumEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action runs the same validation and save as the button, and
                // returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveButton.performClick();
                }
                return false;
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

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Calls that arrive while detached are ignored, since listener is non-null only between
     * onAttach and onDetach.
     */
    public void setRoomName(String roomName) {
        if (listener == null) return;
        roomNameText.setText(roomName);
    }

    /**
     * Places the cursor after the default name instead of at the start.
     */
    public void setDefaultApplianceName(int selectedType) {
        String name = ApplianceTypeUtils.getApplianceTypeName(selectedType);
        applianceNameEdit.setText(name);
        applianceNameEdit.setSelection(name.length());
    }

    /**
     * Uses the same detach guard as setRoomName before filling the serial number field.
     */
    public void setSerialNum(String serialNum) {
        if (listener == null) return;
        serialNumEdit.setText(serialNum);
    }

    /**
     * Implemented by the host context; this fragment calls onScanClick, clearSelection,
     * getRoomInfo1, getSelectedType and saveRequest.
     */
    public interface ApplianceAddListener {

        void onScanClick();

        void onRemoteControlSelected();

        void clearSelection();

        RoomInfoDto getRoomInfo1();

        int getSelectedType();

        void saveRequest(AddApplianceRequest request);

    }
}
