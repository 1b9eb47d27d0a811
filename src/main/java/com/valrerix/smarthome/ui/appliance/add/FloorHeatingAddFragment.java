/*
 * Presents a form for adding an appliance behind a gateway: a name field with emoji rejection, a
 * 32-character limit and a clear button, plus room and converter rows. The host Activity must
 * implement AddFragmentListener, which onAttach stores and which supplies the selected type,
 * gateway and room. onCreateView wires the widgets, onActivityCreated prefills the name from the
 * selected type, and scheduleCheck validates the input and builds an AddApplianceRequest. The
 * brand in that request comes from a local database query on the gateway's stored devices, and
 * sendRequest hands the finished request back to the host.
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
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;

import java.util.List;

/**
 * Fragment whose state lives in public widget fields filled by onCreateView and in the request
 * built by scheduleCheck.
 */
public class FloorHeatingAddFragment extends BaseFragment {
    /**
     * Argument key for the first string; newInstance and onCreate use the same literal "param1",
     * so both must change together.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments bundle in onCreate; stays null when the fragment was created
     * without arguments.
     */
    public String param1Value;
    public String param2Value;
    /**
     * Host callback set in onAttach and nulled in onDetach; setRoomName and setRsName treat a null
     * value as "not attached" and do nothing.
     */
    public FloorHeatingAddFragment.AddFragmentListener listener;
    public TextView nameLabel;
    public KeyboardEditText nameInput;
    public ImageView deleteButton;
    public LinearLayout roomSelectLayout;
    public TextView roomNameView;
    public LinearLayout rs485SelectLayout;
    public TextView rsNameView;
    public Button saveButton;
    public TextView outLengthView;
    public ImageView rightIcon;
    /**
     * Built fresh by each scheduleCheck call that passes the name and gateway checks, and read by
     * sendRequest.
     */
    public AddApplianceRequest request;

    public FloorHeatingAddFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so they are restored when
     * the system recreates the fragment.
     */
    public static FloorHeatingAddFragment newInstance(String param1, String param2) {
        FloorHeatingAddFragment fragment = new FloorHeatingAddFragment();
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
     * Runs after onAttach, so the listener is already set when getSelectedGateway is read near the
     * end.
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
                FloorHeatingAddFragment.this.nameInput.setText("");
            }
        });
        // The clear button shows only while the field has focus and holds text, e.g. focused with
        // "Heat" shows it, unfocused or empty hides it.
        this.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isShow = hasFocus && FloorHeatingAddFragment.this.nameInput.getText().length() > 0;
                FloorHeatingAddFragment.this.deleteButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
        this.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Ignoring changes while unfocused keeps programmatic setText calls, such as the
                // prefill in setApplianceType, from showing the clear button.
                if (!FloorHeatingAddFragment.this.nameInput.isFocused()) {
                } else {
                    boolean isShow = editable.length() > 0;
                    FloorHeatingAddFragment.this.deleteButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Both emoji conditions share one ZFCharInputFilter, and each shows the same toast when it
        // matches.
        this.nameInput.setFilters(new InputFilter[]{(new ZFCharInputFilter()).addCondition(new Emoji2InputCondition() {
            public void onMatch() {
                FloorHeatingAddFragment.this.showToast5(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            public void onMatch() {
                FloorHeatingAddFragment.this.showToast5(R.string.hy_no_support_emoji_char);
            }
        })});
        // Caps the name at 32; on overflow the truncated text is written back, the cursor moves to
        // its end and the over-length notice appears.
        this.nameInput.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            public void onOverLimit(String original, String limited) {
                FloorHeatingAddFragment.this.nameInput.setText(limited);
                FloorHeatingAddFragment.this.nameInput.setSelection(FloorHeatingAddFragment.this.nameInput.length());
                FloorHeatingAddFragment.this.outLengthView.setVisibility(View.VISIBLE);
            }

            public void onWithinLimit(String original, String limited) {
                FloorHeatingAddFragment.this.outLengthView.setVisibility(View.GONE);
            }
        }));
        this.roomSelectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FloorHeatingAddFragment.this.listener.clearSelection();
            }
        });
        this.rs485SelectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FloorHeatingAddFragment.this.listener.openRs485Picker();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // With a gateway already chosen, the arrow is hidden and the converter row's click
        // listener removed so the gateway cannot be changed here, and the room label is loaded for
        // the gateway's own room.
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
     * Fails fast with a RuntimeException when the host does not implement AddFragmentListener,
     * since later code calls the listener without null checks.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof FloorHeatingAddFragment.AddFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        } else {
            this.listener = (FloorHeatingAddFragment.AddFragmentListener)context;
        }
    }

    /**
     * Forwards the Uri only while attached.
     */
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
     * Called after onCreateView, so nameInput exists when the type name is written into it.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setApplianceType(this.listener.getSelectedType());
    }

    /**
     * Writes the type's display name into the field and puts the cursor after it, e.g. a
     * 4-character name puts the cursor at 4; a null name would throw at length().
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
     * A null name is shown as an empty label instead of being passed to setText.
     */
    public void setRsName(String name) {
        if (this.listener != null) {
            this.rsNameView.setText(name == null ? "" : name);
        }
    }

    /**
     * Checks run in order and stop at the first failure: a blank name (e.g. "   " trims to length
     * 0) shows a prompt and builds nothing, then a missing gateway does the same.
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
                // The gateway's room is the default; a room chosen in the host overrides it, e.g.
                // gateway room 3 with chosen room 7 sends 7.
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
                // Both values are unboxed in the query call below, so a null uid or family id
                // throws NullPointerException there.
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                // The brand depends on the model of the first stored device of this gateway
                List<DeviceEntity> deviceEntities = this.queryDevices(uid.longValue(), familyId.intValue(), deviceInfoEntity.deviceId);
                // A null or empty query result falls back to the same brand as a non-matching
                // alias.
                if (deviceEntities != null && deviceEntities.size() > 0) {
                    if (((DeviceEntity)deviceEntities.get(0)).getAlias().equals("HY20-HY-AC01")) {
                        this.request.setBrand("KESTRO");
                    } else {
                        this.request.setBrand("NORVAL");
                    }
                } else {
                    this.request.setBrand("NORVAL");
                }

                this.request.setAppVersion("SmartHome_4.5.0");
                this.request.setVersion("1.0.0");
                // The request is already stored before this check, so a blocked name still leaves
                // request set; only the hand-off to the listener is skipped.
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    this.showToast5(R.string.hy_sensitive_info);
                } else {
                    this.sendRequest();
                }
            }
        }
    }

    /**
     * Does nothing until scheduleCheck has built a request.
     */
    public void sendRequest() {
        if (this.request != null) {
            this.listener.saveRequest(this.request);
        }
    }

    /**
     * Returns the stored devices whose user id, family id and device id all equal the arguments;
     * the where conditions are combined with AND.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int gatewayDeviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(gatewayDeviceId)).build().list();
    }

    /**
     * Contract the host Activity must implement; onAttach enforces it by type check.
     */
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
