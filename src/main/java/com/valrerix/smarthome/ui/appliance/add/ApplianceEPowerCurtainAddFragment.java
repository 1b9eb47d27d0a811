/*
 * Builds the add screen for an electric curtain appliance attached to a gateway, and turns the
 * user's input into an AddApplianceRequest. The host context must implement CurtainAddListener.
 * onAttach stores it, the view and save steps read the selected gateway, type, room and brand from
 * it, and results go back through saveDevice or saveRequest. For a chosen gateway, the local
 * device table is queried by user, family and gateway device id. The first row's alias sets the
 * shown brand and, on save, the brand value and the packed serial settings.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.content.Context;
import android.net.Uri;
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
import com.valrerix.smarthome.utils.other.BaudRateUtils;
import com.valrerix.smarthome.utils.other.ElectricCurtainUtils;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;

import java.util.List;

/**
 * Holds no state of its own beyond the views, the host callback and the last built request. Every
 * screen decision asks the host through listener5.
 */
public class ApplianceEPowerCurtainAddFragment extends BaseFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String param1Value;
    public String param2Value;
    /**
     * Set in onAttach and cleared in onDetach. setRoomName and refreshBrand return early while it
     * is null, so they are harmless after detach.
     */
    public CurtainAddListener listener5;
    public TextView nameLabel;
    public KeyboardEditText applianceNameEt;
    public ImageView inputDeleteBtn;
    public LinearLayout rs485SelectLl;
    public TextView rsNameTv;
    public LinearLayout roomSelectLl;
    public TextView roomNameTv;
    /**
     * Shown by the length watcher when input went over the limit and was cut back, and hidden
     * again once text is within the limit.
     */
    public TextView outLengthTv;
    /**
     * Arrow beside the gateway row. It is hidden when a gateway is already selected, because that
     * row then stops reacting to clicks.
     */
    public ImageView rightIv;
    /**
     * Arrow beside the brand row. It is hidden when the brand counts as selected, and shown
     * otherwise.
     */
    public ImageView rightIv1;
    public Button saveBtn;
    public TextView brandNameTv;
    public LinearLayout brandNameLl;
    /**
     * Read by onHiddenChanged each time the fragment becomes visible, to decide whether the brand
     * row stays clickable.
     */
    public boolean brandSelected;
    /**
     * Filled by saveAppliance and sent unchanged by submitAddRequest, so saveAppliance must run
     * first.
     */
    public AddApplianceRequest request;

    public ApplianceEPowerCurtainAddFragment() {
    }

    /**
     * Puts both values in the argument bundle rather than in fields, so the framework can give
     * them back to onCreate when it recreates the fragment.
     */
    public static ApplianceEPowerCurtainAddFragment newInstance(String param1, String param2) {
        ApplianceEPowerCurtainAddFragment fragment = new ApplianceEPowerCurtainAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Every view is looked up here, so all listener code below and all later public methods
        // assume onCreateView has already run.
        View view = inflater.inflate(R.layout.hy_fragment_appliance_epower_curtain_add, container, false);
        nameLabel = view.findViewById(R.id.name_label);
        applianceNameEt = view.findViewById(R.id.appliance_name_et);
        inputDeleteBtn = view.findViewById(R.id.input_delete_btn);
        rs485SelectLl = view.findViewById(R.id.rs485_select_ll);
        rsNameTv = view.findViewById(R.id.rs_name_tv);
        roomSelectLl = view.findViewById(R.id.room_select_ll);
        roomNameTv = view.findViewById(R.id.room_name_tv);
        outLengthTv = view.findViewById(R.id.out_length_tv);
        rightIv = view.findViewById(R.id.right_iv);
        rightIv1 = view.findViewById(R.id.right_iv1);
        saveBtn = view.findViewById(R.id.save_btn);
        brandNameTv = view.findViewById(R.id.brand_name_tv);
        brandNameLl = view.findViewById(R.id.brand_name_ll);

        //点击删除按钮清空输入
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applianceNameEt.setText("");
            }
        });
        //控制输入时，删除按钮显示隐藏
        applianceNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only when the field has focus and holds at least one
                // character. Losing focus always hides it.
                boolean isEmpty = !(hasFocus && applianceNameEt.getText().length() > 0);
                inputDeleteBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        applianceNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text set from code while the field is unfocused, such as the default name from
                // applianceTypeName, leaves the button state alone.
                if (!applianceNameEt.isFocused()) {
                    return;
                }
                boolean isEmpty = !(s.length() > 0 && applianceNameEt.isFocused());
                inputDeleteBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        // A single filter rejects both emoji patterns. Each match shows the same toast.
        applianceNameEt.setFilters(new InputFilter[]{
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
        //输入EditText限制
        applianceNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String originalContent, String newContent) {
                applianceNameEt.setText(newContent);
                applianceNameEt.setSelection(applianceNameEt.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String originalContent, String newContent) {
                outLengthTv.setVisibility(View.GONE);
            }
        }));

        rs485SelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener5.openRs485Picker();
            }
        });
        roomSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener5.clearSelection();
            }
        });
        brandNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener5.showBrandPicker();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // listener5 is already set here, because onAttach runs before onCreateView. Without a
        // gateway, the brand label shows the host's brand key converted by setBrandName.
        String brand = listener5.getApplianceBrand();
        //电动窗帘
        setBrandName(brand);
        DeviceInfoEntity deviceInfo = listener5.getSelectedGateway();
        // A gateway chosen beforehand locks the gateway row. refreshBrand("") runs first, so its
        // clearing of rsNameTv is then overwritten with the gateway name, and the presenter fills
        // the room label from the gateway's room id.
        if (deviceInfo != null) {
            refreshBrand("");
            rightIv.setVisibility(View.GONE);
            rs485SelectLl.setOnClickListener(null);
            rsNameTv.setText(deviceInfo.getName());
            ValreRixAppManager.instance().getPresenter().showRoomName(roomNameTv, UserPrefs.getInstance().getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), deviceInfo.getRoomId());

        }
        return view;
    }

    public void setRoomName(String name) {
        if (listener5 == null) {
            return;
        }
        roomNameTv.setText(name);
    }

    public void onRoomChanged(int roomId) {
    }

    /**
     * Puts item in the gateway label, null becoming empty, then reads the alias of the first
     * stored device for the selected gateway. A matching alias fragment sets the brand label. Only
     * the third fragment also reports a brand key to the host through onBrandChanged. A null
     * alias, an empty list or no match leaves the brand label as it was.
     */
    public void refreshBrand(String item) {
        if (listener5 == null) {
            return;
        }
        if (rsNameTv == null) {
            return;
        }
        rsNameTv.setText(item == null ? "" : item);
        DeviceInfoEntity deviceInfo = listener5.getSelectedGateway();
        List<DeviceEntity> deviceEntities = queryDevices(UserPrefs.getInstance().getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), deviceInfo.deviceId);
        if (deviceEntities != null) {
            if (deviceEntities.size() > 0) {
                if (deviceEntities.get(0).getAlias() == null) {
                } else {
                    if (deviceEntities.get(0).getAlias().contains("UK-BF")) {
                        brandNameTv.setText("博孚");
                    } else if (deviceEntities.get(0).getAlias().contains("UK-WS")) {
                        brandNameTv.setText("威士达");
                    } else if (deviceEntities.get(0).getAlias().contains("UK-AK")) {
                        brandNameTv.setText("奥科");
                        listener5.onBrandChanged("aoke");
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CurtainAddListener fails at attach time, not later at the
        // first click.
        if (context instanceof CurtainAddListener) {
            listener5 = (CurtainAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (listener5 != null) {
            listener5.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views exist, so the name field can be prefilled with the name of the
        // host's selected appliance type.
        applianceTypeName(listener5.getSelectedType());
    }

    /**
     * A lighter save path that checks only for a non-blank name. With no room chosen, it passes
     * room id 0, unlike saveAppliance, which falls back to the gateway's room.
     */
    public void scheduleCheck() {
        String name = applianceNameEt.getText().toString();
        if (name.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }

        RoomInfoDto roomInfoDto = listener5.getRoomInfo1();
        int roomId = 0;
        if (roomInfoDto != null) {
            roomId = roomInfoDto.id;
        }
        listener5.saveDevice(name, roomId);
    }

    /**
     * 提交添加请求
     */
    public void saveAppliance() {

        String name = applianceNameEt.getText().toString();
        if (name.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        DeviceInfoEntity deviceInfo = listener5.getSelectedGateway();
        if (deviceInfo == null) {
            showToast4("请选择一个转换器");
            return;
        }

        String brand = listener5.getApplianceBrand();
        List<DeviceEntity> deviceEntities = queryDevices(UserPrefs.getInstance().getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), deviceInfo.deviceId);
        //提交的品牌型号，默认为威士达
        String brandValue = "H304-UK-WS00";
        if (deviceEntities != null) {
            if (deviceEntities.size() > 0) {
                String alias = deviceEntities.get(0).getAlias();
                if (alias != null && !alias.equals("")) {
                    if (alias.equals("H304-UK-BF00") || alias.equals("H304-UK-BF01") || alias.equals("H304-UK-BF02") || alias.equals("H304-UK-WS01") || alias.equals("H304-UK-WS00") || alias.equals("H304-UK-WS02")) {
                        brand = alias;
                    }
                }
            }
        }
        // Runs after the alias override, so a matching stored alias lets the save go ahead even
        // when the host has no brand.
        if (TextUtils.isEmpty(brand)) {
            showToast4("请选择家电品牌");
            return;
        }

        //默认房间Id跟随所选网关
        int roomId = deviceInfo.getRoomId();
        RoomInfoDto roomInfoDto = listener5.getRoomInfo1();
        if (roomInfoDto != null) {
            roomId = roomInfoDto.id;
        }

        request = new AddApplianceRequest();
        request.setName(name);
        request.setType(listener5.getSelectedType());
        request.setDeviceId(deviceInfo.deviceId);
        request.setSubId(deviceInfo.subId);
        request.setRoomId(roomId);
        if ("Panasonic".equals(brand)) {
            int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_19200, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                    BaudRateUtils.StopBit.StopBit_1);
            request.setSerialParams(speed);
            brandValue = brand;
        } else if ("duya".equals(brand)) {
            int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_9600, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                    BaudRateUtils.StopBit.StopBit_1);
            request.setSerialParams(speed);
            brandValue = brand;
        } else if ("bingshen".equals(brand)) {
            int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_9600, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                    BaudRateUtils.StopBit.StopBit_1);
            request.setSerialParams(speed);
            brandValue = brand;
        } else if ("aoke".equals(brand)) {
            // This key gets its serial settings only from an exact alias: one code gives 9600
            // baud, the other 2400 baud, with the alias sent as the brand. Any other alias, or no
            // stored device, leaves the serial params unset and sends the key itself.
            if (deviceEntities != null && deviceEntities.size() > 0) {
                if ("H304-UK-AK01".equals(deviceEntities.get(0).getAlias())) {
                    int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_9600, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                            BaudRateUtils.StopBit.StopBit_1);
                    request.setSerialParams(speed);
                    brandValue = "H304-UK-AK01";
                } else if ("H304-UK-AK00".equals(deviceEntities.get(0).getAlias())) {
                    int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_2400, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                            BaudRateUtils.StopBit.StopBit_1);
                    request.setSerialParams(speed);
                    brandValue = "H304-UK-AK00";
                } else {
                    brandValue = brand;
                }
            } else {
                brandValue = brand;
            }
        } else if ("wsd".equals(brand)) {
            int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_2400, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                    BaudRateUtils.StopBit.StopBit_1);
            request.setSerialParams(speed);
        } else {
            int speed = BaudRateUtils.packSerialSettings(BaudRateUtils.BaudRate.BaudRate_9600, BaudRateUtils.DataBit.DataBit_8, BaudRateUtils.CheckBit.CheckBit_0,
                    BaudRateUtils.StopBit.StopBit_1);
            request.setSerialParams(speed);
            brandValue = brand;
        }
        request.setFlag(1);
        request.setBrand(brandValue);
        String ver = "1.0.0";
        request.setVersion(ver);
        // The sensitive-word check comes last, after request is filled. Only a name that passes
        // reaches submitAddRequest.
        if (SensitiveWordUtil.containsSensitiveWord(name)) {
            showToast5(R.string.hy_sensitive_info);
            return;
        }
        submitAddRequest();
    }

    /**
     * 提交添加请求
     */
    public void submitAddRequest() {
        listener5.saveRequest(request);
    }

    @Override
    public void onDetach() {
        // Dropping the host reference here makes the null guards in setRoomName and refreshBrand
        // take effect after detach.
        super.onDetach();
        listener5 = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applied only when the fragment is shown again, so a brand marked as selected while
        // hidden locks the row on return.
        if (!hidden) {
            if (brandSelected) {
                brandNameLl.setOnClickListener(null);
                rightIv1.setVisibility(View.GONE);
            } else {
                rightIv1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces whatever is in the name field with the type's display name, and puts the cursor
     * after its last character.
     */
    public void applianceTypeName(int typeId) {
        String typeName = ApplianceTypeUtils.getApplianceTypeName(typeId);
        applianceNameEt.setText(typeName);
        applianceNameEt.setSelection(typeName.length());
    }

    public void setBrandName(String appliance_brand) {

        String brandName = ElectricCurtainUtils.toBrandDisplayName(appliance_brand);
        brandNameTv.setText(brandName);
    }

    /**
     * Does the same as the visible branch of onHiddenChanged, but takes the selection state as an
     * argument instead of reading brandSelected.
     */
    public void updateBrandSelection(boolean selected) {
        if (selected) {
            brandNameLl.setOnClickListener(null);
            rightIv1.setVisibility(View.GONE);
        } else {
            rightIv1.setVisibility(View.VISIBLE);
        }
    }

    private void reserved() {
    }

    /**
     * Runs a synchronous greenDAO query on the app session. All three filters must match. Callers
     * use only the first row, so the order of rows decides which alias is read.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int deviceId) {
        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getDaoSession().getDeviceEntityDao();
        List<DeviceEntity> devices = deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build().list();
        return devices;
    }

    /**
     * Implemented by the host context. It supplies the selection state (type, room, gateway,
     * brand), opens the pickers and receives the finished name or request to save.
     */
    public interface CurtainAddListener {
        int getSelectedType();

        RoomInfoDto getRoomInfo1();

        DeviceInfoEntity getSelectedGateway();

        void onBrandChanged(String brand);

        void openRs485Picker();

        String getApplianceBrand();

        void showBrandPicker();

        void clearSelection();

        void onRemoteControlSelected();

        void onFragmentInteraction(Uri uri);

        /**
         * Used by scheduleCheck with the trimmed-check name and a room id that is 0 when no room
         * is chosen.
         */
        void saveDevice(String name, int rommId);

        /**
         * Receives the request built by saveAppliance, with flag 1, version 1.0.0, the brand value
         * and, for most brands, packed serial parameters.
         */
        void saveRequest(AddApplianceRequest request);

    }

}
