/*
 * Shows one family member's profile, their member type and, for a general member (type 2), a
 * floor-grouped list of rooms whose access can be granted or revoked one at a time or all at once.
 * onCreate reads the member and family from the intent or saved state, binds the views and wires
 * the click handlers. MemberDetailPresenter then calls back into the public methods: setFloors,
 * bindRooms, updateRoomPerms and the error and empty states. Room data lives in three shared
 * lists: floors, the flat rooms list and roomGroups, which the adapter reads. onResumeUpdate
 * consumes pending socket events (member deleted, type changed, member list updated) before
 * reloading room permissions.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.person.MemberDetailPresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomPerm;
import com.valrerix.smarthome.ui.permissions.UserSelectRoleActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.divider.DefaultItemDecoration;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.RoomPermUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import com.valrerix.smarthome.R;
import app.model.group.RoomGroup;
import app.ui.adapter2.GroupedRoomSelectAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员信息
 */
public class MemberDetailActivity extends AuthBaseActivity<MemberDetailPresenter> {
    private ImageButton backBtn;
    private TextView titleTv;
    private ImageButton moreBtn;
    private RoundedImageView userIcon;
    private TextView nameTv;
    private TextView mobileTv;
    private LinearLayout permissionLayout;
    private RecyclerView roomRecycler;
    private LinearLayout abnormalLayout;
    private ImageView tipIcon;
    private TextView tipText;
    private SheetTwoDialog sheetDialog;
    private TextView permDescTv;
    private LinearLayout allPermLayout;
    private TextView allPermTv;
    private ImageView allPermIcon;
    private RelativeLayout roomHeaderLayout;


    /**
     * Key used both for the launch intent extra and for the saved instance state, so onCreate can
     * read the member from either.
     */
    public static final String EXTRA_MEMBER_ENTITY = "FamilyMemberInfo_entity";
    /**
     * Key for the FamilyInfoDto, shared by the launch intent and the saved state in the same way
     * as EXTRA_MEMBER_ENTITY.
     */
    public static final String EXTRA_FAMILY_INFO = "FamilyInfoDto";

    /**
     * Member being shown; its gender field holds the member type code (1, 2, 3 or 4) that every
     * type branch in this class tests, and event handlers update it in place.
     */
    private MemberInfoEntity memberEntity;

    private GroupedRoomSelectAdapter roomAdapter;
    private TextView userTypeTv;
    private RelativeLayout titleBar;
    private LinearLayout headerView;
    private ImageView permArrowIcon;
    private ConfirmDialog confirmDialog;
    private FamilyInfoDto familyInfo;
    private ViewTreeObserver preDrawObserver = null;

    /**
     * Flat list of every room returned by the presenter; the select-all handler builds one
     * RoomPerm per entry, including rooms that fit no floor group.
     */
    private List<RoomInfoDto> rooms = new ArrayList<>();

    /**
     * Floors supplied by setFloors; bindRooms makes one group per entry, so rooms bound before
     * floors arrive produce no groups.
     */
    private List<SortFloorInfoEntity> floors = new ArrayList<>();

    /**
     * Backing list handed to roomAdapter in onCreate; bindRooms clears and refills this same
     * instance so the adapter sees the change after notifyDataSetChanged.
     */
    private List<RoomGroup> roomGroups = new ArrayList<>();

    /**
     * Registers a one-shot pre-draw listener that vertically centres the empty or error panel in
     * the screen space left below the title bar, header and select-all row, once those views have
     * measured sizes.
     */
    private void layoutRoomsCentered() {
        preDrawObserver = abnormalLayout.getViewTreeObserver();
        preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The observer fetched during setup can be replaced once the view is attached, so
                // a fresh one is fetched and checked to be alive before the listener removes
                // itself; this keeps the padding from being recomputed on every frame.
                if (abnormalLayout.getViewTreeObserver().isAlive()) {
                    abnormalLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                final int screenHeight = metrics.heightPixels;
                final int titleBarHeight = titleBar.getMeasuredHeight();
                final int headerViewHeight = headerView.getMeasuredHeight();
                final int allRoomHeight = allPermLayout.getMeasuredHeight();

                // Measuring with a zero spec (UNSPECIFIED) gives the panel's natural content
                // height, which is needed because a GONE panel has no measured size yet.
                abnormalLayout.measure(0, 0);
                final int abnormalHeight = abnormalLayout.getMeasuredHeight();

                // Half of the leftover height becomes top padding. Example: screen 1920, title bar
                // 150, header 400, select-all row 120 and panel 250 leave 1000 px, so the padding
                // is 500.
                int paddingTop = (screenHeight - titleBarHeight - headerViewHeight - allRoomHeight - abnormalHeight) / 2;

                abnormalLayout.setPadding(0, paddingTop, 0, 0);
                abnormalLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // Returning true lets the current frame draw go ahead with the new padding.
                return true;
            }
        });
    }

    /**
     * Shows the bottom sheet for changing the member's type. The dialog is created once and
     * reused, while its texts and listeners are set again on every call.
     */
    public void showMemberTypeSheet() {
        if (sheetDialog == null) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.MEMBER_TYPE_SHEET);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }

        sheetDialog.getOneItem().setText(R.string.hy_family_manager);
        sheetDialog.getTwoItem().setText(R.string.hy_family_general_user);

        sheetDialog.getCancelTv().setText(R.string.hy_cancel);

        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                int familyId = UserPrefs.getInstance().getFamilyId();
                // The first item sets type 3 (the manager label); the family id comes from
                // UserPrefs, not from memberEntity.
                mPresenter.setFamilyMemberType(memberEntity.memberId, familyId, 3);
            }
        });

        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                int familyId = UserPrefs.getInstance().getFamilyId();
                // The second item sets type 2 (the general user label).
                mPresenter.setFamilyMemberType(memberEntity.memberId, familyId, 2);
            }
        });

        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });

        sheetDialog.show();
    }

    /**
     * Reloads room permissions; onResumeUpdate and setFloors both call it.
     */
    public void refreshData() {
        requestRoomPermissions();
    }

    /**
     * Calls the presenter only for type 2 members, because the owner, manager, visitor and custom
     * views all hide the room list.
     */
    public void requestRoomPermissions() {
        // 仅普通成员需要加载房间权限
        if (2 == memberEntity.gender) {
            mPresenter.loadRoomPerms(memberEntity.familyId, memberEntity.memberId);
        }
    }

    /**
     * Error state for a failed load: select-all is disabled and the room list is replaced by the
     * tip panel. The empty listener replaces any earlier one, so tapping the panel does nothing.
     */
    public void showLoadFailure() {
        disableAllPerm();
        roomRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    /**
     * Same layout as showLoadFailure, with the timeout message.
     */
    public void showLoadTimeout() {
        disableAllPerm();
        roomRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Same layout as showLoadFailure, with the network error message.
     */
    public void showNetworkError() {
        disableAllPerm();
        roomRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * No-data state; rooms is cleared so a later select-all tap would send an empty permission
     * array, and the panel's click listener is removed.
     */
    public void showEmpty() {
        disableAllPerm();
        rooms.clear();
        roomRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(null);
        tipIcon.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }


    /**
     * Asks for confirmation before deleting the member. The dialog and both listeners are built
     * only once, so the OK action reads memberEntity and familyInfo as they are at tap time.
     */
    public void showDeleteConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.DELETE_MEMBER_CONFIRM);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.getTitleTv().setText(R.string.hy_prompt);
            confirmDialog.getMsgTv().setText("删除该成员？");
            confirmDialog.getCancelTv().setText(R.string.hy_cancel);
            confirmDialog.getOkTv().setText(R.string.hy_ok);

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
                    long memberId = memberEntity.getMemberId();
                    // Deletion goes to the presenter; the screen closes when a
                    // FAMILY_MEMBER_DELETED event for this member is consumed in onResumeUpdate.
                    mPresenter.deleteFamilyMember(familyInfo.familyInfo, memberId);
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Select-all row in its "select all" state, used when at least one room is not selected.
     */
    public void showSelectAllState() {
        allPermLayout.setEnabled(true);
        allPermIcon.setImageResource(R.drawable.hy_ic_select_all_sure);
        allPermTv.setText("全选");
    }

    /**
     * Select-all row in its "cancel" state, used when every room is already selected.
     */
    public void showDeselectAllState() {
        allPermLayout.setEnabled(true);
        allPermIcon.setImageResource(R.drawable.hy_ic_select_all_cancel);
        allPermTv.setText("取消");
    }

    /**
     * Picks the type label and permission text. A non-zero lastLoginTime takes precedence and
     * shows remark as a custom type; otherwise the gender code chooses owner (1), manager (3),
     * visitor (4), or general for any other value.
     */
    public void updateUserTypeView() {
        if (memberEntity.lastLoginTime != 0L) {
            // 用户类型为自定义
            showCustomUserType(memberEntity.remark);
            return;
        }

        if (1 == memberEntity.gender) {
            // 业主(拥有全部权限)
            showOwnerView();

        } else if (3 == memberEntity.gender) {
            // 管理员(拥有全部权限)
            showManagerView();
        } else if (4 == memberEntity.gender) {
            // 游客
            showVisitorView();
        } else {
            // 普通成员
            showGeneralUserView();
        }
    }

    /**
     * Makes the top-right button visible; in onCreate it gets the delete icon and opens the delete
     * confirmation.
     */
    public void showMoreButton() {
        moreBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The room header, tip panel and list are all hidden here; bindRooms shows them again once
     * rooms arrive.
     */
    public void showGeneralUserView() {
        // 普通成员
        userTypeTv.setText(R.string.hy_family_general_user);
        permDescTv.setText("普通成员请设置权限");
        roomHeaderLayout.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.GONE);
        roomRecycler.setVisibility(View.GONE);
    }

    public void showManagerView() {
        // 管理员
        userTypeTv.setText(R.string.hy_family_manager);
        permDescTv.setText("管理员拥有所有的权限");
        abnormalLayout.setVisibility(View.GONE);
        roomRecycler.setVisibility(View.GONE);
        roomHeaderLayout.setVisibility(View.GONE);
    }

    public void showOwnerView() {
        // 业主
        userTypeTv.setText(R.string.hy_family_owner);
        permDescTv.setText("业主拥有所有的权限");
        roomHeaderLayout.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.GONE);
        roomRecycler.setVisibility(View.GONE);
    }

    /**
     * Syncs the select-all row with the adapter: if every room is selected the row offers to
     * cancel, otherwise to select all.
     */
    public void updateSelectAll() {
        if (roomAdapter.allSelected()) {
            showDeselectAllState();
        } else {
            showSelectAllState();
        }
    }

    /**
     * Disabling the row stops select-all taps while there is no valid room list.
     */
    public void disableAllPerm() {
        allPermLayout.setEnabled(false);
    }

    /**
     * Fills the header: the avatar URL is built from getEmail, the name text comes from getPhone,
     * and the second line is the part of getNickname after the dash, masked by Tools.maskString.
     */
    public void bindMemberInfo() {
        String icon = Tools.buildImageUrl(memberEntity.getEmail());
        Tools.loadImageUrl(userIcon, icon, R.drawable.hy_user_default_icon);
        nameTv.setText(memberEntity.getPhone());
        String mobile = Tools.maskString(Tools.getSuffixAfterDash(memberEntity.getNickname()));
        mobileTv.setText(mobile);
    }

    /**
     * Visitor view; same visibility as the general view but with the visitor label.
     */
    public void showVisitorView() {

        // 游客
        userTypeTv.setText(R.string.hy_family_visitor);
        permDescTv.setText("普通成员请设置权限");
        roomHeaderLayout.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.GONE);
        roomRecycler.setVisibility(View.GONE);
    }


    /**
     * Tapping the permission row opens UserSelectRoleActivity for this member, except for visitors
     * (type 4), who only get a toast.
     */
    public void initView() {
        permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (4 == memberEntity.gender) {
                    showToast("游客的成员信息不支持修改");
                    return;
                }
                UserSelectRoleActivity.start(MemberDetailActivity.this, memberEntity);
            }
        });
    }

    /**
     * Binds views and reads input, then wires the handlers. Room data is not loaded here; it comes
     * through onResumeUpdate and setFloors calling refreshData.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_member_detail);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        userIcon = findViewById(R.id.user_icon_iv);
        nameTv = findViewById(R.id.name_tv);
        mobileTv = findViewById(R.id.mobile_tv);
        permissionLayout = findViewById(R.id.permission_ll);
        roomRecycler = findViewById(R.id.room_rv);
        abnormalLayout = findViewById(R.id.abnormal_root_ll);
        tipIcon = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);
        userTypeTv = findViewById(R.id.user_type_tv);
        permDescTv = findViewById(R.id.perm_desc_tv);
        allPermLayout = findViewById(R.id.all_perm_ll);
        allPermTv = findViewById(R.id.all_perm_tv);
        allPermIcon = findViewById(R.id.all_perm_iv);
        roomHeaderLayout = findViewById(R.id.room_header_ll);
        titleBar = findViewById(R.id.title_bar);
        headerView = findViewById(R.id.header_view);
        permArrowIcon = findViewById(R.id.perm_arrow_iv);
        titleTv.setText("成员信息");
        moreBtn.setImageResource(R.drawable.hy_device_delete_icon);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });

        // Intent extras are read first and saved state second, so after a restore the saved copies
        // win over the original launch values.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_MEMBER_ENTITY)) {
                memberEntity = intent.getParcelableExtra(EXTRA_MEMBER_ENTITY);
            }
            if (intent.hasExtra(EXTRA_FAMILY_INFO)) {
                familyInfo = intent.getParcelableExtra(EXTRA_FAMILY_INFO);
            }
        }

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(EXTRA_MEMBER_ENTITY)) {
                memberEntity = savedInstanceState.getParcelable(EXTRA_MEMBER_ENTITY);
            }
            if (savedInstanceState.containsKey(EXTRA_FAMILY_INFO)) {
                familyInfo = savedInstanceState.getParcelable(EXTRA_FAMILY_INFO);
            }
        }

        // Both objects are dereferenced by almost every handler, so the screen closes at once if
        // either is missing.
        if (null == memberEntity || null == familyInfo) {
            finish();
            return;
        }

        // Select-all sends one request covering every entry in rooms: "NONE" for all of them when
        // all are selected, otherwise "ALL". Example: 3 rooms with 2 selected gives three "ALL"
        // permissions. The icons change only when updateRoomPerm and updateSelectAll run.
        allPermLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomAdapter.allSelected()) {
                    int familyId = UserPrefs.getInstance().getFamilyId();

                    List<RoomPerm> permList = new ArrayList<>();

                    for (RoomInfoDto room : rooms) {
                        RoomPerm perm = new RoomPerm();
                        perm.setRoomId(room.id);
                        perm.setMemberId(memberEntity.memberId);
                        perm.setPermission("NONE");
                        permList.add(perm);
                    }

                    mPresenter.setRoomPerms(familyId, permList.toArray(new RoomPerm[permList.size()]));
                } else {

                    int familyId = UserPrefs.getInstance().getFamilyId();

                    List<RoomPerm> permList = new ArrayList<>();

                    for (RoomInfoDto room : rooms) {
                        RoomPerm perm = new RoomPerm();
                        perm.setRoomId(room.id);
                        perm.setMemberId(memberEntity.memberId);
                        perm.setPermission("ALL");
                        permList.add(perm);
                    }

                    mPresenter.setRoomPerms(familyId, permList.toArray(new RoomPerm[permList.size()]));
                }
            }
        });

        // The adapter reads roomGroups, which bindRooms refills in place.
        roomAdapter = new GroupedRoomSelectAdapter(MemberDetailActivity.this, roomGroups);
        roomRecycler.setAdapter(roomAdapter);
        // Change animations are turned off so the whole-list refreshes in updateRoomPerm redraw
        // rows without a cross-fade.
        if (roomRecycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) roomRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        getResources().getInteger(R.integer.hy_select_appliance_type_column_num);
        // A span count of 1 lays the grouped list out as a single column.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(this, 1, roomAdapter);
        roomRecycler.setLayoutManager(layoutManager);
        roomRecycler.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.hy_divider_color)));

        // Tapping a floor header toggles whether that floor's rooms are shown.
        roomAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                if (roomAdapter.isGroupExpanded(groupPosition)) {
                    roomAdapter.collapseGroup(groupPosition);
                } else {
                    roomAdapter.expandGroup(groupPosition);
                }
            }
        });

        // Tapping a room requests the opposite of its current flag. The local selected flag is
        // left alone here; updateRoomPerm sets it when the result is applied.
        roomAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Negative positions can arrive for rows with no valid position and are ignored,
                // since they would fail the list lookups below.
                if (groupPosition < 0 || childPosition < 0) return;
                RoomInfoDto room = (RoomInfoDto) roomGroups.get(groupPosition).getRooms().get(childPosition);

                int familyId = UserPrefs.getInstance().getFamilyId();
                RoomPerm perm = new RoomPerm();
                perm.setRoomId(room.id);
                perm.setMemberId(memberEntity.memberId);
                perm.setPermission(room.selected ? "NONE" : "ALL");
                mPresenter.setRoomPerms(familyId, new RoomPerm[]{perm});
            }
        });

        // Runs after the intent check so initView's listener can rely on memberEntity being set.
        initView();

        // Registered before the first draw so the pre-draw pass sees measured header and title
        // heights.
        layoutRoomsCentered();

        bindMemberInfo();
        showMoreButton();
        updateUserTypeView();
    }

    /**
     * Stores the new intent so later getIntent calls return it; the member and family fields read
     * in onCreate are not refreshed here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Consumes pending socket events, then reloads room permissions. Each event is removed before
     * it is handled, so it is processed at most once even if handling finishes the activity.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse response = getEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
        if (null != response) {
            removeEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
            // The screen closes if the notification's family id equals this family's familyCode,
            // or its member id equals the shown member.
            for (Object item : response.items) {
                FamilyMemberDeletedNotification notification = (FamilyMemberDeletedNotification) item;
                if (familyInfo.familyInfo.familyCode == notification.getFamilyId()) {
                    // 当前家庭被删除
                    finish();
                    return;
                }
                if (memberEntity.getMemberId() == notification.getMemberId()) {
                    // 当前成员被删除
                    finish();
                    return;
                }
            }
        }

        response = getEvent(ProtocolCodes.FAMILY_MEMBER_TYPE_CHANGED);
        if (null != response) {
            removeEvent(ProtocolCodes.FAMILY_MEMBER_TYPE_CHANGED);
            handleMemberTypeChanged(response);
        }

        // 从数据库同步成员身份信息
        response = getEvent(ProtocolCodes.MEMBER_LIST_UPDATED);
        if (null != response) {
            removeEvent(ProtocolCodes.MEMBER_LIST_UPDATED);

            int familyId = UserPrefs.getInstance().getFamilyId();
            long selfMemberId = UserPrefs.getInstance().getUid();

            MemberInfoEntityDao memberInfoDao = ValreRixAppManager.instance().getAppComponent().getMemberInfoEntityDao();

            List<MemberInfoEntity> list = memberInfoDao.queryBuilder()
                    .where(MemberInfoEntityDao.Properties.familyId.eq(familyId))
                    .list();

            // 更新身份类型的提示
            for (MemberInfoEntity infoEntity : list) {

                if (memberEntity.getMemberId() == infoEntity.getMemberId()) {
                    memberEntity.setLastLoginTime(infoEntity.getLastLoginTime());
                    memberEntity.setGender(infoEntity.getGender());
                    updateUserTypeView();
                }
            }
        }

        // When isEmptyEvent() reports true, the room permission reload below is skipped.
        if (isEmptyEvent()) return;

        refreshData();
    }

    /**
     * Saves both objects under the same keys as the intent extras, which onCreate reads after the
     * extras so the saved values take precedence.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != memberEntity) {
            outState.putParcelable(MemberDetailActivity.EXTRA_MEMBER_ENTITY, memberEntity);
        }
        if (null != familyInfo) {
            outState.putParcelable(MemberDetailActivity.EXTRA_FAMILY_INFO, familyInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies type-change notifications for the family in UserPrefs. A change to the signed-in
     * user: type 2 closes the screen, types 1 and 3 show the delete button. A change to the shown
     * member: its type is updated, the view redrawn and the room permissions reloaded.
     */
    private void handleMemberTypeChanged(CodedResponse response) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long selfMemberId = UserPrefs.getInstance().getUid();
        for (Object entry : response.items) {
            FamilyMemberTypeChangedNotification item = (FamilyMemberTypeChangedNotification) entry;
            if (familyId.intValue() == item.getFamilyId()) {
                long notificationMemberId = item.getMemberId();

                if (selfMemberId.longValue() == notificationMemberId) {
                    if (item.getMemberType() == 2) {
                        // 当前用户被改为普通成员
                        finish();
                        // Returning stops any later notifications in this batch from being applied
                        // after finish().
                        return;
                    } else if (item.getMemberType() == 1) {
                        // 当前用户变为业主
                        showMoreButton();
                    } else if (item.getMemberType() == 3) {
                        // 当前用户变为管理员
                        showMoreButton();
                    }
                }

                if (memberEntity.memberId == notificationMemberId) {
                    memberEntity.gender = item.getMemberType();
                    updateUserTypeView();
                    // 当前成员身份类型已被修改
                    requestRoomPermissions();
                }
            }
        }
    }

    /**
     * Replaces the floors and reloads permissions, so the rooms from the next bindRooms are
     * grouped by the new floors.
     */
    public void setFloors(List<SortFloorInfoEntity> floors) {
        this.floors.clear();
        this.floors.addAll(floors);
        refreshData();
    }


    @Override
    public MemberDetailPresenter createPresenter() {
        return new MemberDetailPresenter(this);
    }

    /**
     * Custom type view: the remark text is the label, and the room list is hidden like the other
     * type views.
     */
    public void showCustomUserType(String remark) {
        // 自定义
        userTypeTv.setText(remark);
        permDescTv.setText("普通成员请设置权限");
        roomHeaderLayout.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.GONE);
        roomRecycler.setVisibility(View.GONE);
    }


    /**
     * Shows the room list and rebuilds the groups: for each floor, the rooms whose getOrder equals
     * its floor index. Example: floors 1 and 2 with rooms ordered 1, 1, 2, 3 give groups of 2 and
     * 1 rooms; the order-3 room stays in rooms only. Work is floors × rooms comparisons.
     */
    public void bindRooms(List<RoomInfoDto> rooms) {
        roomHeaderLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setVisibility(View.GONE);
        roomRecycler.setVisibility(View.VISIBLE);

        roomGroups.clear();

        this.rooms.clear();
        this.rooms.addAll(rooms);

        for (int i = 0; i < floors.size(); i++) {
            ArrayList<RoomInfoDto> rooms1 = new ArrayList<>();

            for (int j = 0; j < this.rooms.size(); j++) {
                if (this.rooms.get(j).getOrder() == floors.get(i).getFloorIndex()) {
                    rooms1.add(this.rooms.get(j));
                }
            }

            // Each group holds the same RoomInfoDto objects as rooms, so updateRoomPerm's change
            // to room.selected is visible through the adapter.
            RoomGroup roomGroup = new RoomGroup(floors.get(i).floorIndex, floors.get(i).name, "", true, rooms1);

            this.roomGroups.add(roomGroup);
        }

        roomAdapter.notifyDataSetChanged();
    }

    /**
     * Applies each permission in turn; each one that matches a room triggers its own full refresh.
     */
    public void updateRoomPerms(RoomPerm... perms) {
        for (RoomPerm perm : perms) {
            updateRoomPerm(perm);
        }
    }

    /**
     * Finds the first room with the permission's room id and sets its selected flag from
     * RoomPermUtils.isAllRooms; a permission for an unknown room changes nothing.
     */
    public void updateRoomPerm(RoomPerm perm) {
        for (int i = 0; i < rooms.size(); i++) {
            RoomInfoDto room = rooms.get(i);
            if (perm.getRoomId() == room.id) {
                room.selected = RoomPermUtils.isAllRooms(perm);
                // The grouped list is refreshed as a whole, since the position in the flat room
                // list does not match the adapter rows, which are grouped by floor.
                roomAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Launches this screen. Both values go in as parcelable extras, and onCreate finishes at once
     * if either one is absent.
     */
    public static void start(Activity context, FamilyInfoDto familyInfoDto, MemberInfoEntity memberInfoEntity) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra(EXTRA_MEMBER_ENTITY, memberInfoEntity);
        intent.putExtra(EXTRA_FAMILY_INFO, familyInfoDto);
        context.startActivity(intent);
    }
}
