/*
 * Form fragment for adding a custom appliance, with a name field and rows for room, RS485 gateway,
 * category and brand/model. It does no selecting itself. Every picker and every chosen value comes
 * from the host activity through LoadingDialogListener, which onAttach requires and onDetach
 * clears. scheduleCheck checks the inputs in a fixed order and builds an AddApplianceRequest, then
 * passes it to the host's saveRequest unless the name holds a sensitive word. The host pushes its
 * selections back into the rows through the public setters.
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

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.CustomApplianceBrandModelDto;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.util.LengthLimitWatcher;

public class CustomApplianceAddFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";


    public TextView nameLabel;
    public KeyboardEditText applianceNameEt;
    public ImageView inputDeleteBtn;


    public LinearLayout roomSelectLl;
    public TextView roomNameTv;

    public LinearLayout rs485SelectLl;
    public TextView rsNameTv;

    public LinearLayout categorySelectLl;
    public TextView categoryNameTv;

    public LinearLayout brandSelectLl;
    public TextView brandNameTv;

    public LinearLayout saveLl;
    public Button saveBtn;


    public String mParam1;
    public String mParam2;
    /**
     * Host activity, set in onAttach and cleared in onDetach. setRsName and setRoomName return
     * early while it is null, so calls after detach are ignored.
     */
    public LoadingDialogListener listener;


    public ImageView rightIv;

    /**
     * Built by scheduleCheck and kept in this field so submitAppliance can hand it to the host.
     */
    public AddApplianceRequest request;

    public CustomApplianceAddFragment() {
        // Required empty public constructor
    }

    /**
     * A null name clears the row rather than showing "null".
     */
    public void setRsName(@Nullable String rsName) {
        if (listener == null) {
            return;
        }
        rsNameTv.setText(rsName == null ? "" : rsName);
    }


    public void setRoomName(String roomName) {
        if (listener == null) {
            return;
        }
        roomNameTv.setText(roomName);
    }


    /**
     * Stops at the first missing value with a toast, in this order: a name blank after trimming, a
     * gateway, a category, a brand model. The room is optional, and the untrimmed name is what
     * gets sent.
     */
    public void scheduleCheck() {
        String name = applianceNameEt.getText().toString();
        if (name.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }

        DeviceInfoEntity gateway = listener.getSelectedGateway();
        if (gateway == null) {
            showToast4("请选择一个转换器");
            return;
        }
        // The gateway's room is the default; a room picked through the host overrides it.
        int roomId = gateway.roomId;
        RoomInfoDto roomInfo = listener.getRoomInfo1();
        if (roomInfo != null) {
            roomId = roomInfo.getId();
        }
        ApplianceCategory category = listener.getCategory();
        if (category == null) {
            showToast4("请选择一个家电类型");
            return;

        }
        CustomApplianceBrandModelDto brandModel = listener.getBrandModel();
        if (brandModel == null) {
            showToast4("请选择一个品牌型号");
            return;
        }


        // Protocol is fixed at 1 and version at "1.0.0"; type, brand and model all come from the
        // host's current selections.
        request = new AddApplianceRequest();
        request.setName(name);
        request.setType(listener.getSelectedType());
        request.setDeviceId(gateway.deviceId);
        request.setSubId(gateway.subId);
        request.setRoomId(roomId);
        request.setProtocol(1);
        request.setBrand(brandModel.brand.brandCode);
        request.setModelName(brandModel.model.name);
        request.setModelCode(brandModel.model.code);
        request.setVersion("1.0.0");

        // The request is built before this check, so on a sensitive-word hit the field holds it
        // but nothing is sent.
        if (SensitiveWordUtil.containsSensitiveWord(name)) {
            showToast5(R.string.hy_sensitive_info);
        } else {
            submitAppliance();
        }
    }

    public void submitAppliance() {
        listener.saveRequest(request);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefills the name field with the selected type's name; by this point onCreateView has
        // already created applianceNameEt.
        setApplianceTypeName(listener.getSelectedType());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException, so listener is never null between onAttach and onDetach.
        if (context instanceof LoadingDialogListener) {
            listener = (LoadingDialogListener) context;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.hy_fragment_appliance_custom_add, container, false);

        nameLabel = (TextView) root.findViewById(R.id.name_label);
        applianceNameEt = root.findViewById(R.id.appliance_name_et);
        inputDeleteBtn = root.findViewById(R.id.input_delete_btn);
        roomSelectLl = root.findViewById(R.id.room_select_ll);
        roomNameTv = root.findViewById(R.id.room_name_tv);

        rs485SelectLl = root.findViewById(R.id.rs485_select_ll);
        rsNameTv = root.findViewById(R.id.rs_name_tv);

        categorySelectLl = root.findViewById(R.id.category_select_ll);
        categoryNameTv = root.findViewById(R.id.category_name_tv);

        brandSelectLl = root.findViewById(R.id.brand_select_ll);
        brandNameTv = root.findViewById(R.id.brand_name_tv);

        saveLl = root.findViewById(R.id.save_ll);
        saveBtn = root.findViewById(R.id.save_btn);

        rightIv = root.findViewById(R.id.right_iv);

        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applianceNameEt.setText("");
            }
        });

        applianceNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the field has focus and is not empty.
                boolean isVisibleToUser = (hasFocus && applianceNameEt.getText().length() > 0);
                inputDeleteBtn.setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
            }
        });
        applianceNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text set while the field is unfocused, such as the type-name prefill, leaves the
                // clear button as it is.
                if (!applianceNameEt.isFocused()) {
                    return;
                }
                boolean isVisibleToUser = (s.length() > 0);
                inputDeleteBtn.setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
            }
        });
        // Both emoji conditions show the same toast when they match.
        applianceNameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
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
        // Limits the name to 32 by the watcher's measure. On truncation the shortened text is
        // written back and the cursor moved to the end, because setText would otherwise reset it.
        applianceNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String text, String textAfterTruncate) {
                applianceNameEt.setText(textAfterTruncate);
                applianceNameEt.setSelection(applianceNameEt.length());
            }

            @Override
            public void onTextWithinLimit(String text, String textInsert) {

            }
        }));

        roomSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the room row only calls clearSelection on the host; any room change
                // comes back through setRoomName.
                listener.clearSelection();
            }
        });

        rs485SelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openRs485Picker();
            }
        });

        brandSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand picking is refused until the host reports a category.
                if (listener.getCategory() == null) {
                    showToast4("请先选择一个家电类型");
                    return;
                }
                listener.openBrandSelector();
            }
        });

        categorySelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openCategorySelector();
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /*已指定网关时不再需要选择网关*/
        DeviceInfoEntity gateway = listener.getSelectedGateway();
        // With a preset gateway, the RS485 row loses its arrow and the click listener set above,
        // so this must run after that listener is attached. The row then shows the gateway's name,
        // and the room row is bound to the gateway's room for the current user and family.
        if (gateway != null) {
            rightIv.setVisibility(View.GONE);
            rs485SelectLl.setOnClickListener(null);
            rsNameTv.setText(gateway.getName());
            ValreRixAppManager.instance().getPresenter().bindRoomName(roomNameTv, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), gateway.getRoomId());
        }

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference makes later setter calls no-ops instead of touching a
        // detached activity.
        listener = null;
    }

    /**
     * Puts both strings into the argument bundle, so onCreate can restore them after the fragment
     * is recreated.
     */
    public static CustomApplianceAddFragment newInstance(String param1, String param2) {
        CustomApplianceAddFragment fragment = new CustomApplianceAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * set the name of appliance type
     *
     * @param applianceTypeId
     */
    public void setApplianceTypeName(int applianceTypeId) {
        // The cursor is placed after the prefilled type name so the user can edit or append at
        // once.
        String typeName = ApplianceTypeUtils.getApplianceTypeName(applianceTypeId);
        applianceNameEt.setText(typeName);
        applianceNameEt.setSelection(typeName.length());

    }

    public void setBrandName(CustomApplianceBrandModelDto resultBean) {
        // Shown as brand name followed by the model name in parentheses.
        brandNameTv.setText(resultBean.brand.brandName + "(" + resultBean.model.name + ")");
    }

    public void setCategoryName(ApplianceCategory category) {
        categoryNameTv.setText(category.getName());
        // Clears the brand row text when the category changes; the host's stored brand model is
        // not reset here.
        brandNameTv.setText(null);
    }



    public interface LoadingDialogListener {

        @Nullable
        public DeviceInfoEntity getSelectedGateway();

        @Nullable
        public RoomInfoDto getRoomInfo1();

        public void clearSelection();

        public void openRs485Picker();

        public void openBrandSelector();

        public void openCategorySelector();

        public int getSelectedType();

        @Nullable
        public ApplianceCategory getCategory();

        @Nullable
        public CustomApplianceBrandModelDto getBrandModel();

        public void saveRequest(AddApplianceRequest request);


    }
}
