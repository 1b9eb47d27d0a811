/*
 * Screen for adding a plug appliance: it gathers a name, an optional room and a serial number, and
 * hands them to PelteZoPlugAddPresenter. The serial number comes from the launching intent when
 * one is given, or otherwise from the typed field on save. Both the serial number and the chosen
 * room survive recreation through the saved-instance bundle. Saving first validates the input and
 * runs a local sensitive-word check, then submit() checks again and calls the presenter. A later
 * resume may pick up a reply event, which either shows a sensitive-content toast or calls submit()
 * again.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import appliance.ir.presenter.PelteZoPlugAddPresenter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ExpiryHolder;
import app.prefs.UserPrefs;
import app.util.LengthLimitWatcher;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class PelteZoPlugAddActivity extends AuthBaseActivity<PelteZoPlugAddPresenter>{
    public static final String SERIAL_NUM_KEY = "serial_num_key";
    public static final String ROOM_INFO_KEY = "room_info_key";

    /**
     * Request code for launching RoomSelectActivity; onActivityResult matches on it to read the
     * picked room.
     */
    public static final int REQUEST_ROOM_SELECT = 0x04;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public TextView nameLabel;
    public KeyboardEditText applianceNameEt;
    public ImageView inputDeleteBtn;
    public LinearLayout roomSelectLl;
    public TextView roomNameTv;
    public LinearLayout wifiConfigLl;
    public KeyboardEditText serialNumEt;

    /**
     * Once non-null, the typed serial field is no longer read on save, so a value from the intent
     * or from a first save wins over later edits.
     */
    public String serialNum;
    /**
     * Null means no room was chosen; that case is sent as room id 0 and shown as the default room.
     */
    public RoomInfoDto roomInfo;

    /**
     * The serial extra is added only when non-null, so onCreate's hasExtra check leaves serialNum
     * null otherwise. A requestCode of -1 starts the screen without expecting a result; any other
     * value uses startActivityForResult.
     */
    public static void start19(Activity activity, String serialNum, int requestCode) {
        Intent intent = new Intent(activity,PelteZoPlugAddActivity.class);
        if(serialNum!=null){
            intent.putExtra(SERIAL_NUM_KEY,serialNum);
        }
        if(requestCode == -1){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public PelteZoPlugAddPresenter createPresenter() {
        return new PelteZoPlugAddPresenter(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only a RESULT_OK from the room picker is handled. Its room is read under the "data" key,
        // the same string given to RoomSelectActivity.startForResult, and the label is refreshed
        // right away.
        if(resultCode == RESULT_OK ) {
            switch (requestCode) {
                case REQUEST_ROOM_SELECT: {
                    roomInfo = i.getParcelableExtra("data");
                    updateRoomName(roomInfo);
                    break;
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null && intent.hasExtra(SERIAL_NUM_KEY)){
            serialNum = intent.getStringExtra(SERIAL_NUM_KEY);
        }

        // Saved state is read after the intent, so a recreated screen keeps the serial number and
        // room it had rather than the intent's value. The containsKey guards leave a field
        // untouched when its key was never written.
        if(savedInstanceState!=null){
            if(savedInstanceState.containsKey(SERIAL_NUM_KEY))
            serialNum = savedInstanceState.getString(SERIAL_NUM_KEY);
            if(savedInstanceState.containsKey(ROOM_INFO_KEY))
            roomInfo = savedInstanceState.getParcelable(ROOM_INFO_KEY);
        }

        setContentView(R.layout.hy_activity_air_cond_plug_add);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        nameLabel = findViewById(R.id.name_label);
        applianceNameEt = findViewById(R.id.appliance_name_et);
        inputDeleteBtn = findViewById(R.id.input_delete_btn);
        roomSelectLl = findViewById(R.id.room_select_ll);
        roomNameTv = findViewById(R.id.room_name_tv);
        wifiConfigLl = findViewById(R.id.wifi_config_ll);
        serialNumEt = findViewById(R.id.serial_num_et);

        titleTv.setText("空调插座");
        moreBtn.setText("保存");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save checks the name first, then the serial number, and only then runs the
                // sensitive-word check. A blank name or a missing serial number stops with a toast
                // before anything is sent.
                String applianceName = applianceNameEt.getText().toString().trim();
                if(applianceName.length() == 0){
                    showToast("请输入设备名称");
                    return;
                }
                int roomId = 0;
                if(roomInfo!=null){
                    roomId = roomInfo.getId();
                }
                // With no serial number from the intent or an earlier save, the typed value is
                // taken and kept in serialNum.
                if(serialNum==null){
                    String inputSerialNum = serialNumEt.getText().toString().trim();
                    if(TextUtils.isEmpty(inputSerialNum)){
                        showToast(" 请输入设备序列号");
                        return;
                    }
                    serialNum = inputSerialNum;
                }

                // Names flagged by SensitiveWordUtil get a toast and are not submitted; all others
                // go to submit().
                if(SensitiveWordUtil.containsSensitiveWord(applianceName)){
                    showToast(R.string.hy_sensitive_info);
                }else{
                    submit();
                }

            }
        });
        roomSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a DeviceInfoDto for RoomSelectActivity from the current room when one is
                // chosen, and otherwise from the stored uid and family id with room 0. Device and
                // sub ids are always 0 here.
                DeviceInfoEntity entity = new DeviceInfoEntity();
                if (roomInfo != null) {
                    entity.setSUid(roomInfo.getUpdateTime());
                    entity.setFamilyId(roomInfo.getSort());
                    entity.setRoomId(roomInfo.getId());
                } else {
                    entity.setSUid(UserPrefs.getInstance().getUid());
                    entity.setFamilyId(UserPrefs.getInstance().getFamilyId());
                    entity.setRoomId(0);
                }
                entity.setDeviceId(0);
                entity.setSubId(0);
                RoomSelectActivity.startForResult(PelteZoPlugAddActivity.this,
                        new DeviceInfoDto(entity), REQUEST_ROOM_SELECT,
                        "data", false);
            }
        });
        // The name input rejects emoji through two conditions on a ZFCharInputFilter, and each
        // condition shows the same toast when it matches.
        InputFilter[] filters= {
                new ZFCharInputFilter()
                        .addCondition(new Emoji2InputCondition(){
                            @Override
                            public void onMatch() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        };
        applianceNameEt.setFilters(filters);
        // When the name passes the limit of 32 given to LengthLimitWatcher, the field is replaced
        // with newText and the cursor is moved to the end, since setText would otherwise leave it
        // at the start.
        applianceNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String oldText, String newText) {
                applianceNameEt.setText(newText);
                applianceNameEt.setSelection(applianceNameEt.length());
            }

            @Override
            public void onLengthOk(String oldText, String newText) {

            }

        }));
        serialNumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the serial field runs the same path as tapping save. Returning
                // false lets the default editor-action handling still run.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    moreBtn.performClick();
                }
                return false;
            }
        });
        fillSerialNum(serialNum);
        updateRoomName(roomInfo);

    }
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The CODE_402 event is removed before its items are read, so a later resume does not
        // handle the same reply twice.
        CodedResponse response = getGlobalEvent(ProtocolCodes.CODE_402);
        if(response!=null){
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object obj:response.items) {
                if(obj instanceof ExpiryHolder){
                    // An ExpiryHolder value of 1 or 2 shows one of two sensitive-content toasts;
                    // any other value calls submit().
                    int expiry = ((ExpiryHolder)obj).value;
                    if(expiry==1){
                        showToast(R.string.hy_sensitive_info);
                    }else if(expiry==2){
                        showToast(R.string.hy_sensitive_info_error);
                    }else {
                        submit();
                    }
                }
            }

        }
    }
    /**
     * Repeats the name and serial checks because it is also reached from onResumeUpdate. It then
     * passes the serial, the name, a fixed 18 and the room id, which is 0 when no room is set.
     */
    private void submit(){
        String applianceName = applianceNameEt.getText().toString().trim();
        if(applianceName.length() == 0){
            showToast("请输入设备名称");
            return;
        }
        int roomId = 0;
        if(roomInfo!=null){
            roomId = roomInfo.getId();
        }
        if(serialNum==null){
            String inputSerialNum = serialNumEt.getText().toString().trim();
            if(TextUtils.isEmpty(inputSerialNum)){
                showToast(" 请输入设备序列号");
                return;
            }
            serialNum = inputSerialNum;
        }
        mPresenter.addPelteZoPlug(serialNum, applianceName, 18, roomId);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The serial number is written even when null, while the room is written only when set;
        // onCreate's containsKey checks handle both cases.
        outState.putString(SERIAL_NUM_KEY,serialNum);
        if(roomInfo!=null){
            outState.putParcelable(ROOM_INFO_KEY,roomInfo);
        }

        super.onSaveInstanceState(outState);
    }

    public void fillSerialNum(String serialNum){
       serialNumEt.setText(serialNum);
    }

    /**
     * A missing room, or one with id 0, shows the default-room string; any other room shows its
     * own name.
     */
    public void updateRoomName(RoomInfoDto roomInfo) {
        if(roomInfo == null){
            roomNameTv.setText(R.string.hy_default_room);
        }else{
            if (roomInfo.id == 0) {
                roomNameTv.setText(R.string.hy_default_room);
            } else {
                roomNameTv.setText(roomInfo.getName());
            }
        }

    }
}
