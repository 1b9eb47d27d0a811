/*
 * Edits one family role: it shows the role's name and members, renames it through a dialog, and
 * opens the family, room and device permission screens for it. The role arrives as a Parcelable
 * extra through launch, and without it the screen closes at once. PermissionRoleEditPresenter
 * loads the role by id and sends it back through updateRole, which replaces roleInfo and rebuilds
 * the member rows shown by RoleEditUserAdapter. A rename edits roleInfo in place and passes it to
 * the presenter. Pending protocol events seen on resume trigger a fresh load.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.dto.FamilyRoleUserDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;

import app.permission.presenter.PermissionRoleEditPresenter;
import app.family.adapter.RoleEditUserAdapter;
import app.util.LengthLimitWatcher;
import app.event.SubscribeRequestEvent;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PermissionRoleEditActivity extends AuthBaseActivity<PermissionRoleEditPresenter> {

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreText;
    public LinearLayout nameLayout;
    public TextView nameText;
    public LinearLayout familyPermissionLayout;
    public LinearLayout roomPermissionLayout;
    public LinearLayout devicePermissionLayout;
    public LinearLayout roleMemberLayout;
    public RecyclerView memberList;
    public RoleEditUserAdapter memberAdapter;
    /**
     * Passed by reference to memberAdapter. updateRole clears and refills it in place.
     */
    public List<FamilyRoleUserDto> roleUsers = new ArrayList<>();
    /**
     * Starts as the launch extra and is replaced each time updateRole runs. The permission screens
     * and the rename both use whichever instance is current.
     */
    public FamilyRoleInfo roleInfo;
    /**
     * Built on the first rename and reused after that.
     */
    public NickNameModifyDialog nickNameDialog;
    public static final String ROLE_INFO = "Role_info";

    /**
     * Callers must pass a non-null role, because a null extra makes onCreate finish straight away.
     */
    public static void launch(Activity activity, FamilyRoleInfo roleInfo){
        Intent intent = new Intent(activity, PermissionRoleEditActivity.class);
        intent.putExtra(ROLE_INFO, roleInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_permission_rule_edit);
        initStatusBarColor();
        Intent intent = getIntent();
        // Both checks are needed, since a launch without the extra, or with an extra that doesn't
        // unparcel, leaves roleInfo null.
        if (intent != null && intent.hasExtra(ROLE_INFO)){
            roleInfo = intent.getParcelableExtra(ROLE_INFO);
        }
        if (roleInfo == null){
            // Returning right after finish stops the setup below from running, because that setup
            // reads roleInfo.
            finish();
            return;
        }
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        moreText = (TextView) findViewById(R.id.more_btn);
        nameLayout = (LinearLayout) findViewById(R.id.name_ll);
        nameText = (TextView) findViewById(R.id.name_tv);
        familyPermissionLayout = (LinearLayout) findViewById(R.id.family_permission_ll);
        roomPermissionLayout = (LinearLayout) findViewById(R.id.room_permission_ll);
        devicePermissionLayout = (LinearLayout) findViewById(R.id.device_permission_ll);
        roleMemberLayout = (LinearLayout) findViewById(R.id.role_member_ll);
        memberList = (RecyclerView) findViewById(R.id.listView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the launch copy's name until the presenter's load replaces it through updateRole.
        nameText.setText(roleInfo.getRoleName());
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditDialog();
            }
        });
        // Each permission row passes the roleInfo held when it is clicked, so after a reload the
        // sub-screen gets the refreshed role.
        familyPermissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyPermissionSetActivity.start(PermissionRoleEditActivity.this, roleInfo);
            }
        });
        roomPermissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomPermissionSetActivity.start(PermissionRoleEditActivity.this, roleInfo);
            }
        });
        devicePermissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevicePermissionSetActivity.start(PermissionRoleEditActivity.this, roleInfo);
            }
        });
        // 初始化角色成员列表
        memberAdapter = new RoleEditUserAdapter(this, roleUsers);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(memberAdapter);
        // 加载角色数据
        mPresenter.loadRole(roleInfo.getRoleId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts a SubscribeRequestEvent on the default EventBus every time the screen pauses. The
        // listener it carries returns true from isNotify.
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        };
        EventBus.getDefault().post(new SubscribeRequestEvent(listener));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each pending event code is removed before the reload, so the same event doesn't cause
        // another load on the next resume. If both 811 and 808 are pending, loadRole runs twice.
        if (getEvent(ProtocolCodes.CODE_811) != null) {
            removeEvent(ProtocolCodes.CODE_811);
            mPresenter.loadRole(roleInfo.getRoleId());
        }
        if (getEvent(ProtocolCodes.CODE_808) != null) {
            removeEvent(ProtocolCodes.CODE_808);
            mPresenter.loadRole(roleInfo.getRoleId());
        }
    }

    public void hideRoleMembers(){
        roleMemberLayout.setVisibility(View.GONE);
    }

    public void updateRole(FamilyRoleInfo roleInfo){
        this.roleInfo = roleInfo;
        nameText.setText(roleInfo.getRoleName());
        // A role with no members hides the whole member section. roleUsers is not cleared in that
        // case, but its rows are no longer visible.
        if(roleInfo.members.length==0){
            hideRoleMembers();
        }else {
            roleMemberLayout.setVisibility(View.VISIBLE);
            roleUsers.clear();
            // Rebuilds the rows from scratch. Each entry of roleInfo.members becomes a
            // FamilyRoleUserDto whose id, nickname and avatar come from that entry's getRoleId,
            // getName and getDescription. For a role with 2 members, the list ends with exactly 2
            // rows.
            for (int i = 0; i < roleInfo.members.length; i++){
                FamilyRoleUserDto userDto = new FamilyRoleUserDto();
                userDto.setUserId(roleInfo.members[i].getRoleId());
                userDto.setNickname(roleInfo.members[i].getName());
                userDto.setAvatarUrl(roleInfo.members[i].getDescription());
                roleUsers.add(userDto);
            }
            memberAdapter.notifyDataSetChanged();
        }
    }

    public void showNameEditDialog(){
        // The dialog, its cancel settings and its text watcher are created only once. The
        // filters, texts and click listeners below are applied again every time it is shown.
        boolean firstShow = nickNameDialog == null;
        if (nickNameDialog == null){
            nickNameDialog = new NickNameModifyDialog(PermissionRoleEditActivity.this, DialogTypeConstant.ROLE_NAME_EDIT);
            nickNameDialog.setCancelable(true);
            nickNameDialog.setCanceledOnTouchOutside(true);
        }
        // 添加输入过滤
        nickNameDialog.getNameEt().setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onIntercept() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onIntercept() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })});
        // The filters reject both emoji condition types and show a toast. The watcher caps the
        // name at 20: on truncation it writes the shortened text back, moves the cursor to the end
        // and shows the over-length label, and when input is accepted it hides the label again.
        if (firstShow) nickNameDialog.getNameEt().addTextChangedListener(
                new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
                    @Override
                    public void onTextTruncated(String oldText, String newText) {
                        nickNameDialog.getNameEt().setText(newText);
                        nickNameDialog.getNameEt().setSelection(nickNameDialog.getNameEt().length());
                        nickNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onTextAccepted(String oldText, String newText) {
                        nickNameDialog.getOutLengthTv().setVisibility(View.GONE);
                    }
                }));
        nickNameDialog.getTitleTv().setText("角色名称");
        nickNameDialog.getNameEt().setHint("输入名称");
        // Prefills the field with the name currently on screen, so editing starts from the last
        // loaded role name.
        nickNameDialog.getNameEt().setText(nameText.getText());
        // 清除输入框
        nickNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.getNameEt().setText("");
            }
        });
        // 进行关闭dialog
        nickNameDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameDialog.dismiss();
            }
        });
        // 点击修改角色名称
        nickNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and the dialog closed before any check. An empty or
                // sensitive name therefore closes the dialog without a change, and only the
                // sensitive case shows a toast.
                if (nickNameDialog.getNameEt().getText() != null) {
                    String roleName = nickNameDialog.getNameEt().getText().toString().trim();
                    nickNameDialog.dismiss();
                    if (TextUtils.isEmpty(roleName)) {
                        return;
                    }
                    if (SensitiveWordUtil.containsSensitiveWord(roleName)){
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        // 修改角色名称
                        roleInfo.setRoleName(roleName);
                        // roleInfo is changed before the presenter call, so the local copy holds
                        // the new name whatever the request returns. nameText is not updated here
                        // and changes only when updateRole runs. The second argument is always 1
                        // here.
                        mPresenter.modifyRole(roleInfo,1);
                    }
                }
            }
        });
        nickNameDialog.show();
    }

    @Override
    public PermissionRoleEditPresenter createPresenter() {
        return new PermissionRoleEditPresenter(this);
    }
}
