/*
 * Lets the user enter up to four appliances of the host's selected type under one gateway, with
 * each row holding a name field, a room picker and a three-part address picker. The host activity
 * implements CenterFragmentListener: it owns the picker state, supplies the address and room
 * choices, and receives the finished requests. A tap on saveBtnRl reveals rows two to four one at
 * a time, and the delete confirmation hides them again; a row's visibility decides whether it is
 * submitted. scheduleCheck checks row one and builds its request. submitNext then walks the
 * visible rows, and each submitRequestN calls back into it until every request is built and passed
 * to saveRequest in row order. A failed check on any row ends the chain before anything is saved.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.other.CentralPelteZoUtils;
import com.jock.pickerview.dto.CentralPelteZoAddrDto;

import app.util.LengthLimitWatcher;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

/**
 * The host must implement CenterFragmentListener. onCreateView and most click handlers call
 * mListener without a null check, so they rely on onAttach having run first.
 */
public class ApplianceCenterPelteZoAddFragment extends BaseFragment {
    // fragment argument keys
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";


    public static final int FLAGS_DEFAULT = 16779265;

    /**
     * Set in onAttach and cleared in onDetach. setRoomName and setRs485Name check it for null so
     * that calls arriving after detach are ignored.
     */
    public CenterFragmentListener mListener;
    /**
     * One request per row, numbered like the rows. scheduleCheck builds request1 and
     * submitRequest2 to submitRequest4 build the rest; each save pass builds them again from the
     * current field values.
     */
    public AddApplianceRequest request1;
    public AddApplianceRequest request2;
    public AddApplianceRequest request3;
    public AddApplianceRequest request4;
    /**
     * Number of rows currently shown, from 1 (row one only) to 4. The add tap raises it and the
     * delete confirmation lowers it.
     */
    public int stepCount = 1;
    /**
     * How many rows submitNext has moved past in the current pass. It is 0 before row two is
     * handled, and 4 means the requests are saved.
     */
    public int submitCount = 0;

    public ImageView rightIv;
    public TextView rsNameTv;

    /**
     * The view fields come in four sets, one per row: no suffix for row one, then the suffixes 2,
     * 3 and 4 for rows two to four.
     */
    public KeyboardEditText applianceNameEt;
    public ImageView inputDeleteBtn;
    public LinearLayout roomSelectLl;
    public TextView roomNameTv;
    public LinearLayout gatewayAddrLl;
    public TextView gatewayAddrTv;
    public KeyboardEditText applianceName2Et;
    public ImageView inputDeleteBtn2;
    public LinearLayout roomSelect2Ll;
    public TextView roomName2Tv;
    public LinearLayout gatewayAddr2Ll;
    public TextView gatewayAddr2Tv;
    public KeyboardEditText applianceName3Et;
    public ImageView inputDeleteBtn3;
    public LinearLayout roomSelect3Ll;
    public TextView roomName3Tv;
    public LinearLayout gatewayAddr3Ll;
    public TextView gatewayAddr3Tv;
    public KeyboardEditText applianceName4Et;
    public ImageView inputDeleteBtn4;
    public LinearLayout roomSelect4Ll;
    public TextView roomName4Tv;
    public LinearLayout gatewayAddr4Ll;
    public TextView gatewayAddr4Tv;

    public LinearLayout rs485SelectLl;
    public RelativeLayout saveBtnRl;

    /**
     * Containers for rows two, three and four. Row one has no container field and is always
     * submitted. The visibility of these three decides which other rows are built and saved.
     */
    public LinearLayout extraRowOneLl, extraRowTwoLl, extraRowThreeLl;
    public TextView gatewayDelete2Tv, gatewayDelete3Tv, gatewayDelete4Tv;
    public LinearLayout gatewayDelete2Ll, gatewayDelete3Ll, gatewayDelete4Ll;
    /**
     * Created on the first delete confirmation and reused by every later one.
     */
    public ConfirmDialog confirmDialog;

    /**
     * The gateway read in scheduleCheck. submitRequest2 to submitRequest4 take deviceId, subId and
     * purpose from it, so in each pass they must run after scheduleCheck.
     */
    public DeviceInfoEntity deviceEntity;

    public ApplianceCenterPelteZoAddFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without newInstance the two params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.hy_fragment_appliance_center_air_cond_add, container, false);

        applianceNameEt = (KeyboardEditText) contentView.findViewById(R.id.appliance_name_et);
        inputDeleteBtn = (ImageView) contentView.findViewById(R.id.input_delete_btn);
        roomSelectLl = (LinearLayout) contentView.findViewById(R.id.room_select_ll);
        roomNameTv = (TextView) contentView.findViewById(R.id.room_name_tv);
        gatewayAddrLl = (LinearLayout) contentView.findViewById(R.id.gateway_addr_ll);
        gatewayAddrTv = (TextView) contentView.findViewById(R.id.gateway_addr_tv);
        rightIv = (ImageView) contentView.findViewById(R.id.right_iv);

        applianceName2Et = (KeyboardEditText) contentView.findViewById(R.id.appliance_name2_et);
        inputDeleteBtn2 = (ImageView) contentView.findViewById(R.id.input_delete_btn2);
        roomSelect2Ll = (LinearLayout) contentView.findViewById(R.id.room_select2_ll);
        roomName2Tv = (TextView) contentView.findViewById(R.id.room_name2_tv);
        gatewayAddr2Ll = (LinearLayout) contentView.findViewById(R.id.gateway_addr2_ll);
        gatewayAddr2Tv = (TextView) contentView.findViewById(R.id.gateway_addr2_tv);
        gatewayDelete2Ll = (LinearLayout) contentView.findViewById(R.id.gateway_delete2_ll);
        gatewayDelete2Tv = (TextView) contentView.findViewById(R.id.gateway_delete2_tv);

        applianceName3Et = (KeyboardEditText) contentView.findViewById(R.id.appliance_name3_et);
        inputDeleteBtn3 = (ImageView) contentView.findViewById(R.id.input_delete_btn3);
        roomSelect3Ll = (LinearLayout) contentView.findViewById(R.id.room_select3_ll);
        roomName3Tv = (TextView) contentView.findViewById(R.id.room_name3_tv);
        gatewayAddr3Ll = (LinearLayout) contentView.findViewById(R.id.gateway_addr3_ll);
        gatewayAddr3Tv = (TextView) contentView.findViewById(R.id.gateway_addr3_tv);
        gatewayDelete3Ll = (LinearLayout) contentView.findViewById(R.id.gateway_delete3_ll);
        gatewayDelete3Tv = (TextView) contentView.findViewById(R.id.gateway_delete3_tv);

        applianceName4Et = (KeyboardEditText) contentView.findViewById(R.id.appliance_name4_et);
        inputDeleteBtn4 = (ImageView) contentView.findViewById(R.id.input_delete_btn4);
        roomSelect4Ll = (LinearLayout) contentView.findViewById(R.id.room_select4_ll);
        roomName4Tv = (TextView) contentView.findViewById(R.id.room_name4_tv);
        gatewayAddr4Ll = (LinearLayout) contentView.findViewById(R.id.gateway_addr4_ll);
        gatewayAddr4Tv = (TextView) contentView.findViewById(R.id.gateway_addr4_tv);
        gatewayDelete4Ll = (LinearLayout) contentView.findViewById(R.id.gateway_delete4_ll);
        gatewayDelete4Tv = (TextView) contentView.findViewById(R.id.gateway_delete4_tv);

        rs485SelectLl = (LinearLayout) contentView.findViewById(R.id.rs485_select_ll);
        rsNameTv = (TextView) contentView.findViewById(R.id.rs_name_tv);
        saveBtnRl = (RelativeLayout) contentView.findViewById(R.id.save_btn_rl);
        extraRowOneLl = (LinearLayout) contentView.findViewById(R.id.linearLayout2);
        extraRowTwoLl = (LinearLayout) contentView.findViewById(R.id.linearLayout3);
        extraRowThreeLl = (LinearLayout) contentView.findViewById(R.id.linearLayout4);

        // Opens the host's RS485 picker. This listener is removed further down when the host
        // already has a gateway selected.
        rs485SelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRs485Picker();
            }
        });

        // each tap reveals one more row, up to four
        saveBtnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is raised before the check. A tap made while four rows already show
                // lifts it to 5, and the next line pulls it back to 4 so that stepCount stays
                // within 1 to 4. The row thresholds below rely on that range.
                if(++stepCount>4){
                    stepCount =4;
                    return;
                }
                // These checks only ever set rows VISIBLE and never hide one. For example,
                // stepCount 3 shows rows two and three and leaves row four as it was. After a row
                // is deleted and stepCount lowered, the next tap shows every row up to the new
                // count again, so a deleted row below that count comes back.
                if(stepCount >= 2)
                    extraRowOneLl.setVisibility(View.VISIBLE);
                if(stepCount >= 3)
                    extraRowTwoLl.setVisibility(View.VISIBLE);
                if(stepCount >= 4)
                    extraRowThreeLl.setVisibility(View.VISIBLE);
            }
        });

        // Each bind step builds its row's address label from getAddrDtoA to getAddrDtoC for that
        // row. formatAddress calls getLabel on all three, so the host must return non-null DTOs
        // for rows 1 to 4 at this point.
        bindFirstRow();
        bindSecondRow();
        bindThirdRow();
        bindFourthRow();

        mListener.initAddressLists();
        DeviceInfoEntity deviceInfoEntity = mListener.getSelectedGateway();
        // With a gateway already chosen, the arrow is hidden and the RS485 row loses its click
        // listener, so the converter cannot be changed here. The address rows and the add button
        // then follow the gateway's purpose.
        if(deviceInfoEntity!=null){
            rightIv.setVisibility(View.GONE);
            rs485SelectLl.setOnClickListener(null);

            applyTypeVisibility(deviceInfoEntity.purpose);
            rsNameTv.setText(deviceInfoEntity.getName());
            // Shows the gateway's room in row one, looked up through the presenter with the
            // current user and family. scheduleCheck also falls back to this room when no room was
            // picked for row one.
            ValreRixAppManager.instance().getPresenter().showRoomName(roomNameTv,UserPrefs.getInstance().getUid(),UserPrefs.getInstance().getFamilyId(),deviceInfoEntity.getRoomId());
        }
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach fail with a RuntimeException.
        if (context instanceof CenterFragmentListener) {
            mListener = (CenterFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes setRoomName and setRs485Name return early once the fragment
        // is detached.
        mListener = null;
    }

    /**
     * Wires row one. Rows two to four are wired the same way, except that row one gets no default
     * name here (showApplianceType fills it) and has no delete link, so it cannot be removed.
     */
    private void bindFirstRow() {
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applianceNameEt.setText("");
            }
        });

        // The clear button shows only while the field has focus and holds text. Losing focus
        // always hides it.
        applianceNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean isVis = hasFocus && applianceNameEt.getText().length() > 0;
                inputDeleteBtn.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The early return stops text set from code, such as showApplianceType, from
                // revealing the button while the field is not focused.
                if (!applianceNameEt.isFocused()) {
                    return;
                }
                boolean isVis = s.length() > 0;
                inputDeleteBtn.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        // setFilters replaces any filters the view already had. Each of the two conditions shows
        // the same toast when it matches; what happens to the matched input is decided inside
        // ZFCharInputFilter.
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

        // Limits the name to 32. onLengthChanged does nothing. On overflow the field is reset to
        // currentContent and the cursor moved to its end, so typing continues after the kept text;
        // that setText runs all of this field's watchers again.
        applianceNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthChanged(String content, String currentContent) {

            }

            @Override
            public void onLimitExceeded(String content, String currentContent) {
                applianceNameEt.setText(currentContent);
                applianceNameEt.setSelection(applianceNameEt.length());
            }
        }));

        roomSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRoomPicker(1);
            }
        });

        gatewayAddrLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openGatewayPicker(1);
            }
        });

        // The label is built once here. refreshAddressLabels rebuilds it after the address choices
        // change.
        gatewayAddrTv.setText(formatAddress(mListener.getAddrDtoA(1),mListener.getAddrDtoB(1),mListener.getAddrDtoC(1)));
    }

    /**
     * Wires row two. It differs from row one by a default name and a delete link that hands
     * extraRowOneLl to the host.
     */
    private void bindSecondRow() {
        inputDeleteBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applianceName2Et.setText("");
            }
        });
        // The default name is set before the filters and watchers below are attached. It therefore
        // does not pass the emoji filter or the length watcher and does not fire the clear-button
        // watcher.
        applianceName2Et.setText("中央空调");
        applianceName2Et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean isVis = hasFocus && applianceName2Et.getText().length() > 0;
                inputDeleteBtn2.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceName2Et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!applianceName2Et.isFocused()) {
                    return;
                }
                boolean isVis = s.length() > 0;
                inputDeleteBtn2.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceName2Et.setFilters(new InputFilter[]{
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

        applianceName2Et.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthChanged(String content, String currentContent) {

            }

            @Override
            public void onLimitExceeded(String content, String currentContent) {
                applianceName2Et.setText(currentContent);
                applianceName2Et.setSelection(applianceName2Et.length());
            }
        }));

        roomSelect2Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRoomPicker(2);
            }
        });

        gatewayAddr2Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openGatewayPicker(2);
            }
        });

        // The row is not hidden here; the container is passed to the host's removeRoomRow, which
        // decides what happens to it.
        gatewayDelete2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.removeRoomRow(extraRowOneLl);
            }
        });

        // Initial address label for row two; like row one it needs non-null DTOs from the host.
        gatewayAddr2Tv.setText(formatAddress(mListener.getAddrDtoA(2),mListener.getAddrDtoB(2),mListener.getAddrDtoC(2)));
    }

    /**
     * Wires row three in the same way as row two, using index 3 for the pickers and extraRowTwoLl
     * for the delete link.
     */
    private void bindThirdRow() {
        inputDeleteBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applianceName3Et.setText("");
            }
        });
        // Set before the filters and watchers, for the same reason as in row two.
        applianceName3Et.setText("中央空调");
        applianceName3Et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean isVis = hasFocus && applianceName3Et.getText().length() > 0;
                inputDeleteBtn3.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceName3Et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!applianceName3Et.isFocused()) {
                    return;
                }
                boolean isVis = s.length() > 0;
                inputDeleteBtn3.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceName3Et.setFilters(new InputFilter[]{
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

        applianceName3Et.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthChanged(String content, String currentContent) {

            }

            @Override
            public void onLimitExceeded(String content, String currentContent) {
                applianceName3Et.setText(currentContent);
                applianceName3Et.setSelection(applianceName3Et.length());
            }
        }));

        roomSelect3Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRoomPicker(3);
            }
        });

        gatewayAddr3Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openGatewayPicker(3);
            }
        });

        gatewayDelete3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.removeRoomRow(extraRowTwoLl);
            }
        });

        gatewayAddr3Tv.setText(formatAddress(mListener.getAddrDtoA(3),mListener.getAddrDtoB(3),mListener.getAddrDtoC(3)));
    }

    /**
     * Wires row four in the same way as row two, using index 4 for the pickers and extraRowThreeLl
     * for the delete link.
     */
    private void bindFourthRow() {

        inputDeleteBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applianceName4Et.setText("");
            }
        });
        // Set before the filters and watchers, for the same reason as in row two.
        applianceName4Et.setText("中央空调");
        applianceName4Et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean isVis = hasFocus && applianceName4Et.getText().length() > 0;
                inputDeleteBtn4.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceName4Et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!applianceName4Et.isFocused()) {
                    return;
                }
                boolean isVis = s.length() > 0;
                inputDeleteBtn4.setVisibility(isVis ? View.VISIBLE : View.GONE);
            }
        });

        applianceName4Et.setFilters(new InputFilter[]{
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

        applianceName4Et.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthChanged(String content, String currentContent) {

            }

            @Override
            public void onLimitExceeded(String content, String currentContent) {
                applianceName4Et.setText(currentContent);
                applianceName4Et.setSelection(applianceName4Et.length());
            }
        }));

        roomSelect4Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openRoomPicker(4);
            }
        });

        gatewayAddr4Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openGatewayPicker(4);
            }
        });

        gatewayDelete4Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.removeRoomRow(extraRowThreeLl);
            }
        });

        gatewayAddr4Tv.setText(formatAddress(mListener.getAddrDtoA(4),mListener.getAddrDtoB(4),mListener.getAddrDtoC(4)));
    }

    /**
     * Starts a save pass: checks row one, builds request1 and, if every check passes, hands over
     * to submitNext for the other visible rows.
     */
    public void scheduleCheck() {
        submitCount = 0; // a save starts again from row one
        final String applianceName = applianceNameEt.getText().toString();
        // The trim means a name of only spaces counts as empty, but the name is submitted
        // untrimmed.
        if (applianceName.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        // Stored in the field because submitRequest2 to submitRequest4 read the same gateway later
        // in the pass.
        deviceEntity = mListener.getSelectedGateway();
        if(deviceEntity == null){
            showToast4("请选择一个转换器");
            return;
        }

        // Row one uses the gateway's room unless a room was picked for it. Rows two to four fall
        // back to 0 instead.
        int roomId = deviceEntity.getRoomId();
        RoomInfoDto roomInfoDto = mListener.getRoomInfo1();
        if(roomInfoDto!=null)
            roomId = roomInfoDto.id;

        // If packAddress or a DTO lookup throws, for example a NullPointerException from a null
        // DTO, the trace is printed and the request goes on with address 0.
        int addr = 0 ;
        try{
            addr = CentralPelteZoUtils.packAddress(
                    mListener.getAddrDtoA(1).value,
                    mListener.getAddrDtoB(1).value,
                    mListener.getAddrDtoC(1).value);
        }catch (Exception ex){ex.printStackTrace();}


        // Count, version and client version are fixed values, and the type is the host's single
        // selected type, so all rows share it.
        request1 = new AddApplianceRequest();
        request1.setName(applianceName);
        request1.setType(mListener.getSelectedType());
        request1.setDeviceId(deviceEntity.deviceId);
        request1.setSubId(deviceEntity.subId);
        request1.setRoomId(roomId);
        request1.setCount(1);
        request1.setVersion("1.0.0");
        request1.setClientVersion("HomeClient_4.5.0");
        // The brand is "HONYAR" when the gateway purpose contains that text, otherwise the host's
        // owner name. purpose must be non-null here.
        if(deviceEntity.purpose.contains("HONYAR")){
            request1.setBrand("HONYAR");
        }else{
            request1.setBrand(mListener.getOwnerName());
        }
        request1.setAddress(addr);

        // A sensitive name shows a toast and stops the chain. Saving happens only at the end of
        // submitNext, so no row of this pass is saved.
        if (SensitiveWordUtil.containsSensitiveWord(applianceName)) {
            showToast5(R.string.hy_sensitive_info);
        } else {
            submitNext();
        }
    }

    /**
     * Builds row two's request. It is called from submitNext when submitCount is 1 and reads
     * deviceEntity set earlier in the same pass by scheduleCheck.
     */
    public void submitRequest2(){
        final String applianceName1 = applianceName2Et.getText().toString();
        // A blank name here also ends the whole pass, so request1, although already built, is not
        // saved.
        if (applianceName1.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        RoomInfoDto roomInfoDto = mListener.getRoomInfo2();
        // With no room picked for this row the room id is 0; unlike row one, there is no fallback
        // to the gateway's room.
        int roomId = roomInfoDto!=null? roomInfoDto.id : 0;

        // As for row one: a failure while packing leaves address 0 and the request is still built.
        int addr = 0 ;
        try{
            addr = CentralPelteZoUtils.packAddress(
                    mListener.getAddrDtoA(2).value,
                    mListener.getAddrDtoB(2).value,
                    mListener.getAddrDtoC(2).value);
        }catch (Exception ex){ex.printStackTrace();}

        request2 = new AddApplianceRequest();
        request2.setName(applianceName1);
        request2.setType(mListener.getSelectedType());
        request2.setDeviceId(deviceEntity.deviceId);
        request2.setSubId(deviceEntity.subId);
        request2.setRoomId(roomId);
        request2.setCount(1);
        request2.setVersion("1.0.0");
        request2.setClientVersion("HomeClient_4.5.0");
        if(deviceEntity.purpose.contains("HONYAR")){
            request2.setBrand("HONYAR");
        }else{
            request2.setBrand(mListener.getOwnerName());
        }
        request2.setAddress(addr);

        // Only a name that passes continues the chain to the next visible row or to the final
        // save.
        if (SensitiveWordUtil.containsSensitiveWord(applianceName1)) {
            showToast5(R.string.hy_sensitive_info);
        } else {
            submitNext();
        }
    }

    /**
     * Builds row three's request. submitNext calls it when submitCount is 2, whether it was
     * reached from row two or by skipping a hidden row two.
     */
    public void submitRequest3() {
        final String applianceName2 = applianceName3Et.getText().toString();
        if (applianceName2.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        RoomInfoDto roomInfoDto = mListener.getRoomInfo3();
        // Same room rule as row two: 0 when nothing was picked for this row.
        int roomId = roomInfoDto!=null? roomInfoDto.id : 0;

        int addr = 0 ;
        try{
            addr = CentralPelteZoUtils.packAddress(
                    mListener.getAddrDtoA(3).value,
                    mListener.getAddrDtoB(3).value,
                    mListener.getAddrDtoC(3).value);
        }catch (Exception ex){ex.printStackTrace();}

        request3 = new AddApplianceRequest();
        request3.setName(applianceName2);
        request3.setType(mListener.getSelectedType());
        request3.setDeviceId(deviceEntity.deviceId);
        request3.setSubId(deviceEntity.subId);
        request3.setRoomId(roomId);
        request3.setCount(1);
        request3.setVersion("1.0.0");
        request3.setClientVersion("HomeClient_4.5.0");
        if(deviceEntity.purpose.contains("HONYAR")){
            request3.setBrand("HONYAR");
        }else{
            request3.setBrand(mListener.getOwnerName());
        }
        request3.setAddress(addr);

        // This request is saved with the other visible rows at the end of submitNext.
        if (SensitiveWordUtil.containsSensitiveWord(applianceName2)) {
            showToast5(R.string.hy_sensitive_info);
        } else {
            submitNext();
        }
    }
    /**
     * Builds row four's request. submitNext calls it when submitCount is 3.
     */
    public void submitRequest4() {
        final String applianceName3 = applianceName4Et.getText().toString();
        if (applianceName3.trim().length() == 0) {
            showToast4("请输入家电名称");
            return;
        }
        RoomInfoDto roomInfoDto = mListener.getRoomInfo4();
        // Same room rule as row two: 0 when nothing was picked for this row.
        int roomId = roomInfoDto!=null? roomInfoDto.id : 0;

        int addr = 0 ;
        try{
            addr = CentralPelteZoUtils.packAddress(
                    mListener.getAddrDtoA(4).value,
                    mListener.getAddrDtoB(4).value,
                    mListener.getAddrDtoC(4).value);
        }catch (Exception ex){ex.printStackTrace();}

        request4 = new AddApplianceRequest();
        request4.setName(applianceName3);
        request4.setType(mListener.getSelectedType());
        request4.setDeviceId(deviceEntity.deviceId);
        request4.setSubId(deviceEntity.subId);
        request4.setRoomId(roomId);
        request4.setCount(1);
        request4.setVersion("1.0.0");
        request4.setClientVersion("HomeClient_4.5.0");
        if(deviceEntity.purpose.contains("HONYAR")){
            request4.setBrand("HONYAR");
        }else{
            request4.setBrand(mListener.getOwnerName());
        }
        request4.setAddress(addr);

        // The last builder. Passing this check sends submitNext to its save branch, because no row
        // after four exists.
        if (SensitiveWordUtil.containsSensitiveWord(applianceName3)) {
            showToast5(R.string.hy_sensitive_info);
        } else {
            submitNext();
        }
    }

    // builds the next visible row's request, or saves all once every row is built
    public void submitNext(){
        // Counts how many rows have been handled so far. Row 1 is built by scheduleCheck, so the
        // first call here moves the count to 1 and row 2 comes next. Rows that are not visible
        // are skipped, and the next visible row's builder runs and calls back into this method.
        // Once no row is left, every visible row's request is saved in row order.
        // Example: with rows 1 to 3 visible, the first two calls run submitRequest2 and then
        // submitRequest3, and the third call saves requests 1, 2 and 3. scheduleCheck resets the count,
        // so a second save on the same instance starts from row one.
        ++submitCount;
        // The count check comes first, so isRowShown(5) is never evaluated. Example with row three
        // deleted: the first call moves to 1 and builds row two, the next moves to 2, skips row
        // three to 3 and builds row four, and the last moves to 4 and saves requests 1, 2 and 4.
        while(submitCount<4 && !isRowShown(submitCount+1))
            ++submitCount;
        // The builders call back synchronously, so the calls nest at most four deep within one
        // pass.
        if(submitCount<4){
            if(submitCount==1)
                submitRequest2();
            else if(submitCount==2)
                submitRequest3();
            else if(submitCount==3)
                submitRequest4();
        }else{
            // Row one is saved in every finished pass. The visibility checks here run in the same
            // synchronous pass as the walk above, so each request saved was rebuilt in this pass.
            mListener.saveRequest(request1);
            if(isRowShown(2))
                mListener.saveRequest(request2);
            if(isRowShown(3))
                mListener.saveRequest(request3);
            if(isRowShown(4))
                mListener.saveRequest(request4);
        }
    }

    /**
     * Maps row numbers to containers. Any value other than 2 or 3 reads extraRowThreeLl, so
     * callers pass only 2, 3 or 4.
     */
    private boolean isRowShown(int row) {
        if (row == 2)
            return extraRowOneLl.getVisibility() == View.VISIBLE;
        if (row == 3)
            return extraRowTwoLl.getVisibility() == View.VISIBLE;
        return extraRowThreeLl.getVisibility() == View.VISIBLE;
    }

    /**
     * @return A new instance of fragment ApplianceCenterPelteZoAddFragment.
     */
    public static ApplianceCenterPelteZoAddFragment newInstance(String param1, String param2) {
        // Stores both params in the arguments bundle so that onCreate reads them back when the
        // fragment is created.
        ApplianceCenterPelteZoAddFragment fragment = new ApplianceCenterPelteZoAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * roomType is the row number 1 to 4; any other value is ignored. A null listener means the
     * fragment is detached, and the call is dropped.
     */
    public void setRoomName(String text,int roomType) {
        if (mListener == null) {
            return;
        }
        if(roomType == 1)
            roomNameTv.setText(text);
        else if(roomType == 2)
            roomName2Tv.setText(text);
        else if(roomType == 3)
            roomName3Tv.setText(text);
        else if(roomType == 4)
            roomName4Tv.setText(text);
    }

    public void setRs485Name(String text) {
        if (mListener == null) {
            return;
        }
        // A null name clears the label instead of being passed to setText.
        rsNameTv.setText(text == null ? "" : text);
    }
    /**
     * Called with the gateway's purpose, which must be non-null. For a HONYAR purpose the add-row
     * button becomes INVISIBLE, keeping its space, and all four address rows are GONE. Hidden
     * address rows still have their address packed from the host's DTOs when saving.
     */
    public void applyTypeVisibility(String typeStr){
        if(typeStr.contains("HONYAR")){
            saveBtnRl.setVisibility(View.INVISIBLE);

            gatewayAddrLl.setVisibility(View.GONE);
            gatewayAddr2Ll.setVisibility(View.GONE);
            gatewayAddr3Ll.setVisibility(View.GONE);
            gatewayAddr4Ll.setVisibility(View.GONE);
        }else{
            saveBtnRl.setVisibility(View.VISIBLE);

            gatewayAddrLl.setVisibility(View.VISIBLE);
            gatewayAddr2Ll.setVisibility(View.VISIBLE);
            gatewayAddr3Ll.setVisibility(View.VISIBLE);
            gatewayAddr4Ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filled from the arguments in onCreate.
     */
    public String mParam1;
    public String mParam2;

    /**
     * Rebuilds all four labels, hidden rows included, from the host's current DTOs; each of the
     * twelve lookups must return non-null.
     */
    public void refreshAddressLabels(){
        gatewayAddrTv.setText(formatAddress(mListener.getAddrDtoA(1),mListener.getAddrDtoB(1),mListener.getAddrDtoC(1)));
        gatewayAddr2Tv.setText(formatAddress(mListener.getAddrDtoA(2),mListener.getAddrDtoB(2),mListener.getAddrDtoC(2)));
        gatewayAddr3Tv.setText(formatAddress(mListener.getAddrDtoA(3),mListener.getAddrDtoB(3),mListener.getAddrDtoC(3)));
        gatewayAddr4Tv.setText(formatAddress(mListener.getAddrDtoA(4),mListener.getAddrDtoB(4),mListener.getAddrDtoC(4)));
    }

    /**
     * Fills row one's name with the type name and puts the cursor at its end. Because this runs
     * after bindFirstRow, the text passes through row one's filters and length watcher.
     */
    public void showApplianceType(int applianceType) {
        String applianceName = ApplianceTypeUtils.getApplianceTypeName(applianceType);
        applianceNameEt.setText(applianceName);
        applianceNameEt.setSelection(applianceName.length());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so applianceNameEt already exists when the type name is
        // written.
        showApplianceType(mListener.getSelectedType());
    }

    /**
     * The dialog is bound to the activity passed on the first call; later calls reuse it whatever
     * activity they pass.
     */
    public void showDeleteConfirm(final ApplianceAddActivity applianceAddActivity,final LinearLayout row) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(applianceAddActivity, DialogTypeConstant.dialogType59);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }

        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("你确定要删除此添加吗");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);

        // Both listeners are set again on every call because the dialog is reused. The OK handler
        // must capture this call's row, not the row from an earlier call.
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                row.setVisibility(View.GONE);
                // Lowering stepCount keeps the add-row count in step. submitNext picks rows by
                // visibility, so the hidden row is the one left out of submission.
                stepCount--;
            }
        });

        // Shown for the row passed to this call. Cancel, a back press or a tap outside close it
        // without changes.
        confirmDialog.show();
    }

    /**
     * Joins the three labels with dashes, for example labels "A1", "B2" and "C3" give "A1-B2-C3".
     * All three DTOs must be non-null.
     */
    public String formatAddress(CentralPelteZoAddrDto a,CentralPelteZoAddrDto b,CentralPelteZoAddrDto c){
        return a.getLabel()+"-"+b.getLabel()+"-"+c.getLabel();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface CenterFragmentListener {
        /**
         * The single type used for every row's request and for row one's default name.
         */
        int getSelectedType();
        void clearSelection();
        void onRemoteControlSelected();

        /**
         * roomType is the row number, 1 to 4, which setRoomName uses to pick the label to update.
         */
        void openRoomPicker(int roomType);
        DeviceInfoEntity getSelectedGateway();
        void initAddressLists();
        /**
         * style carries the row number, 1 to 4, as the address rows pass it.
         */
        void openGatewayPicker(int style);
        String getOwnerName();
        /**
         * Receives one request per visible row, row one first, only at the end of a pass with no
         * failed check.
         */
        void saveRequest(AddApplianceRequest requestToSave);
        void openRs485Picker();

        /**
         * The three lookups take the row number 1 to 4. Their value fields feed packAddress and
         * their labels feed formatAddress.
         */
        CentralPelteZoAddrDto getAddrDtoA(int markType);
        CentralPelteZoAddrDto getAddrDtoB(int ixb);
        CentralPelteZoAddrDto getAddrDtoC(int ixb);

        /**
         * Receives the container of row two, three or four when its delete link is tapped.
         */
        void removeRoomRow(LinearLayout row);
        /**
         * getRoomInfo1 to getRoomInfo4 return the room picked for that row, or null when none was
         * picked.
         */
        RoomInfoDto getRoomInfo1();
        RoomInfoDto getRoomInfo2();
        RoomInfoDto getRoomInfo3();
        RoomInfoDto getRoomInfo4();
    }
}
