/*
 * Shows the details of one family: its name, location and member list, plus the actions the
 * current user may take on it. The family arrives as a parcelable extra or from saved state and is
 * kept in familyInfo, which every dialog and click handler reads for the family code and active
 * flag. Edits, deletes, exits and member loads go through the presenter, which answers through the
 * public setters and show methods at the end. Server pushes are picked up in onResumeUpdate by
 * protocol code, each consumed once, and turned into reloads, in-place list changes or finishing
 * the screen. Owner status, checked at each use, decides which labels, rows and dialogs the user
 * sees.
 */
package com.valrerix.smarthome.ui.family;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.presenter.family.MyFamilyPresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest;
import com.valrerix.smarthome.ui.person.MemberDetailActivity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetOneWithDescDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.dialog.TipDialog;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.FamilyUtils;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.ui.adapter.FamilyMemberAdapter;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ExpiryHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyInfoActivity extends AuthBaseActivity<MyFamilyPresenter> {

    /**
     * The same key is used for the launch extra and for the saved-instance bundle, so onCreate can
     * read either source with one constant.
     */
    public static final String EXTRA_FAMILY_INFO = "familyInfo_entity";
    public static final int CAMERA_REQUEST_CODE = 99;

    /**
     * Set in onCreate (the activity finishes if it stays null) and replaced by setFamilyInfo;
     * almost every handler dereferences familyInfo.familyInfo, so it must be non-null whenever
     * views are live.
     */
    public FamilyInfoDto familyInfo;

    public FamilyMemberAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; every change here is followed by a notify
     * call so the RecyclerView stays in step with it.
     */
    public List<MemberInfoEntity> members = new ArrayList<>();
    public ImageButton backBtn;
    public TextView titleTv;
    public ImageButton moreBtn;
    public LinearLayout nameLl;
    public TextView nameTv;

    public RecyclerView listView;
    public LinearLayout exitLl;
    public TextView exitTv;
    public LinearLayout transLl;
    public ImageView memberAddBtn;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public LinearLayout addressLl;
    public TextView addressTv;

    public TipDialog tipDialog;

    public ConfirmDialog exitDialog;
    public ConfirmDialog deleteDialog;
    public SheetOneWithDescDialog inviteDialog;
    public SheetTwoDialog operationDialog;
    public NickNameModifyDialog familyNameDialog;
    /**
     * Holds the last name or address change sent, so onResumeUpdate can resend the same request
     * when a CODE_402 event carries a value other than 1 or 2.
     */
    public ModifyFamilyInfoRequest modifyRequest;
    public NickNameModifyDialog locationDialog;

    /**
     * Fills the header views from the family entity and turns the name, location and add-member
     * controls on or off by owner status and the app-wide multi-family setting.
     */
    public void bindFamilyInfo(FamilyInfoDto familyInfo) {
        FamilyInfoEntity familyInfoEntity = familyInfo.familyInfo;
        nameTv.setText(familyInfoEntity.getFamilyNote());
        Tools.maskString(Tools.getSuffixAfterDash(familyInfoEntity.getFamilyName()));

        // The unknown-location text goes only into the view; the entity keeps its empty region,
        // which showLocationDialog checks so the placeholder never lands in the edit field.
        String region = familyInfoEntity.getFamilyRegion();
        if (TextUtils.isEmpty(region)) {
            region = getString(R.string.hy_unknown_location);
        }
        addressLl.setVisibility(View.VISIBLE);
        addressTv.setText(region);
        addressTv.invalidate();

        boolean multiFamilyEnable = ValreRixAppManager.instance().getAppSettings().isMultiFamilyEnabled();
        // Ownership is read from the familyInfo field, not the parameter, so the field must
        // already hold the family being bound; onCreate binds with the field itself.
        boolean owner = UserPrefs.getInstance().isFamilyEntityOwner(this.familyInfo.familyInfo);
        // Both conditions are needed: an owner with multi-family disabled, or a non-owner, gets a
        // hidden add button and rows with listeners cleared, so a rebind after a role change turns
        // editing off.
        if (owner && multiFamilyEnable) {
            memberAddBtn.setVisibility(View.VISIBLE);
            nameLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFamilyNameDialog();
                }
            });
            addressLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLocationDialog();
                }
            });
        } else {
            memberAddBtn.setVisibility(View.GONE);
            nameLl.setOnClickListener(null);
            addressLl.setOnClickListener(null);
        }

        // Set on every bind whatever the branch; when editing is not allowed the button is GONE,
        // so this listener cannot fire.
        memberAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInviteDialog();
            }
        });
    }

    /**
     * The invite sheet and its listeners are built only on first use and then reused; each option
     * dismisses the sheet before starting its next screen.
     */
    public void showInviteDialog() {
        if (inviteDialog == null) {
            inviteDialog = new SheetOneWithDescDialog(this, R.style.hy_bottom_dialog);
            inviteDialog.setCancelable(true);
            inviteDialog.setCanceledOnTouchOutside(true);

            inviteDialog.getOneItemTv().setText(R.string.hy_invite_members);
            inviteDialog.getCancelTv().setText(R.string.hy_cancel);
            inviteDialog.getDescTv().setText(R.string.hy_scan_invite_member);
            inviteDialog.getTwoDescTv().setText(R.string.hy_share_family_desc);
            inviteDialog.getTwoItemTv().setText(R.string.hy_share_family);
            // First option scans a QR code to invite a member, which needs the camera permission
            // checked in openScanQrCodeActivity.
            inviteDialog.getOneLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                    openScanQrCodeActivity();
                }
            });

            // Second option opens the user's own QR code screen for sharing the family, which
            // needs no permission.
            inviteDialog.getTwoLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                    MyQRCodeActivity.start(FamilyInfoActivity.this);
                }
            });

            inviteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                }
            });
        }
        inviteDialog.show();
    }

    /**
     * With the permission held it opens the scanner for this family; otherwise EasyPermissions
     * asks, and after a grant the annotation calls this method again, which now takes the first
     * branch.
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void openScanQrCodeActivity() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            CaptureActivity.startInviteJoinActivity(FamilyInfoActivity.this, familyInfo.familyInfo);
        } else {
            // Ask for the camera permission
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_persession), CAMERA_REQUEST_CODE, perms);
        }
    }

    /**
     * The dialog, its filters and watcher are built once and reused; listeners are set on every
     * call.
     */
    public void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new NickNameModifyDialog(this, DialogTypeConstant.NICK_NAME_MODIFY);
            locationDialog.setCancelable(true);
            locationDialog.setCanceledOnTouchOutside(true);
            // setFilters replaces any filters already on the field; both emoji conditions only
            // show a toast when an emoji is typed.
            locationDialog.getNameEt().setFilters(new InputFilter[]{
                    new ZFCharInputFilter()
                            .addCondition(new Emoji2InputCondition() {
                                @Override
                                public void onEmojiInput() {
                                    showToast(R.string.hy_no_support_emoji_char);
                                }
                            })
                            .addCondition(new Emoji1InputCondition() {
                                @Override
                                public void onEmojiInput() {
                                    showToast(R.string.hy_no_support_emoji_char);
                                }
                            })
            });
            // Location input is capped at 30 characters by the watcher, against 20 for the family
            // name; on overflow the field gets the watcher's newValue, the cursor moves to its end
            // and the over-length hint shows.
            locationDialog.getNameEt().addTextChangedListener(new LengthLimitWatcher(30, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onLengthExceeded(String oldValue, String newValue) {
                    locationDialog.getNameEt().setText(newValue);
                    locationDialog.getNameEt().setSelection(locationDialog.getNameEt().length());
                    locationDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onLengthWithinLimit(String oldValue, String newValue) {
                    locationDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }
        // Title, hint, prefill and button listeners are set on every call because the dialog
        // instance is reused across openings.
        locationDialog.getTitleTv().setText("家庭位置");
        locationDialog.getNameEt().setHint("输入家庭位置");

        // The field starts with the stored region, or empty when the family has none.
        locationDialog.getNameEt().setText(TextUtils.isEmpty(familyInfo.familyInfo.getFamilyRegion())
                ? "" : addressTv.getText());

        locationDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationDialog.getNameEt().setText("");
            }
        });
        locationDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationDialog.dismiss();
            }
        });
        // An empty or blank location is sent as an empty address, so the user can clear the
        // location; only the address is set on the request, and it is kept in modifyRequest for a
        // possible resend.
        locationDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationDialog.getNameEt().getText() != null) {
                    String locationStr = locationDialog.getNameEt().getText().toString().trim();
                    locationDialog.dismiss();
                    if (TextUtils.isEmpty(locationStr)) {
                        locationStr = "";
                    }
                    modifyRequest = new ModifyFamilyInfoRequest();
                    modifyRequest.setFamilyId(familyInfo.familyInfo.familyCode);
                    modifyRequest.setAddress(locationStr);

                    mPresenter.modifyFamilyInfo(modifyRequest);
                }
            }
        });
        locationDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Same build-once pattern as showLocationDialog, but with a 20-character cap and a rule that
     * the name may not be blank.
     */
    public void showFamilyNameDialog() {
        if (familyNameDialog == null) {
            familyNameDialog = new NickNameModifyDialog(this, DialogTypeConstant.NICK_NAME_MODIFY);
            familyNameDialog.setCancelable(true);
            familyNameDialog.setCanceledOnTouchOutside(true);
            familyNameDialog.getNameEt().setFilters(new InputFilter[]{
                    new ZFCharInputFilter()
                            .addCondition(new Emoji2InputCondition() {
                                @Override
                                public void onEmojiInput() {
                                    showToast(R.string.hy_no_support_emoji_char);
                                }
                            })
                            .addCondition(new Emoji1InputCondition() {
                                @Override
                                public void onEmojiInput() {
                                    showToast(R.string.hy_no_support_emoji_char);
                                }
                            })
            });
            familyNameDialog.getNameEt().addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onLengthExceeded(String oldValue, String newValue) {
                    familyNameDialog.getNameEt().setText(newValue);
                    familyNameDialog.getNameEt().setSelection(familyNameDialog.getNameEt().length());
                    familyNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onLengthWithinLimit(String oldValue, String newValue) {
                    familyNameDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }
        familyNameDialog.getTitleTv().setText("家庭名称");
        familyNameDialog.getNameEt().setHint("输入家庭名称");

        // Prefills from the shown text, which bindFamilyInfo takes from the family note field.
        familyNameDialog.getNameEt().setText(nameTv.getText());

        familyNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                familyNameDialog.getNameEt().setText("");
            }
        });
        familyNameDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                familyNameDialog.dismiss();
            }
        });
        familyNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before validation, so a blank name closes it, shows a
                // toast and sends nothing; a valid name sends a request carrying only the name.
                if (familyNameDialog.getNameEt().getText() != null) {
                    String nickNameStr = familyNameDialog.getNameEt().getText().toString().trim();
                    familyNameDialog.dismiss();
                    if (TextUtils.isEmpty(nickNameStr)) {
                        showToast("请输入家庭名称");
                        return;
                    }
                    modifyRequest = new ModifyFamilyInfoRequest();
                    modifyRequest.setFamilyId(familyInfo.familyInfo.familyCode);
                    modifyRequest.setName(nickNameStr);

                    mPresenter.modifyFamilyInfo(modifyRequest);
                }
            }
        });
        familyNameDialog.show();
    }

    /**
     * Confirms deleting the current family; the text is set once at creation, while the message
     * and listeners are set on each show.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.DELETE_FAMILY_CONFIRM);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.getTitleTv().setText(R.string.hy_prompt);
            deleteDialog.getCancelTv().setText(R.string.hy_cancel);
            deleteDialog.getOkTv().setText(R.string.hy_ok);
        }
        deleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getMsgTv().setText(this.getString(R.string.hy_delete_family_desc));
        // OK dismisses first and then asks the presenter to delete by family code; the screen is
        // not closed here.
        deleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                int familyCode = familyInfo.familyInfo.getFamilyCode();
                mPresenter.deleteFamily(familyCode);
            }
        });
        deleteDialog.show();
    }

    /**
     * Owner action sheet with delete and transfer; both refuse with a toast when the family is
     * marked active and go on only for an inactive one.
     */
    public void showOperationDialog() {
        if (operationDialog == null) {
            operationDialog = new SheetTwoDialog(this, DialogTypeConstant.FAMILY_OPERATION_SHEET);
            operationDialog.setCancelable(true);
            operationDialog.setCanceledOnTouchOutside(true);
        }
        operationDialog.getOneItem().setText(R.string.hy_delete);
        operationDialog.getTwoItem().setText(R.string.hy_authority_transfer);
        operationDialog.getCancelTv().setText(R.string.hy_cancel);

        operationDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationDialog.dismiss();
                if(familyInfo.familyInfo.active) {
                    showToast(R.string.hy_my_family_permission_trans_tip);
                    return;
                }
                // Opens the transfer screen for this family with mode 1, the same call used by the
                // transfer row in onCreate.
                FamilyTransferActivity.launch(FamilyInfoActivity.this, familyInfo.familyInfo.getFamilyCode(), 1);
            }
        });
        operationDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationDialog.dismiss();
                UserPrefs.getInstance().getFamilyId();
                if (familyInfo.familyInfo.active) {
                    showToast(R.string.hy_my_family_delete_tip);
                    return;
                }
                // Delete does not run right away; it goes through the confirm dialog first.
                showDeleteDialog();
            }
        });
        operationDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationDialog.dismiss();
            }
        });
        operationDialog.show();
    }

    /**
     * Confirms leaving the family for a non-owner; OK dismisses and asks the presenter to quit by
     * family code.
     */
    public void showExitDialog2() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this, DialogTypeConstant.EXIT_FAMILY_CONFIRM);
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(true);
        }
        exitDialog.getTitleTv().setText(R.string.hy_prompt);
        exitDialog.getMsgTv().setText(R.string.hy_exit_family_desc2);
        exitDialog.getCancelTv().setText(R.string.hy_cancel);
        exitDialog.getOkTv().setText(R.string.hy_ok);
        exitDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                mPresenter.quitFamily(familyInfo.familyInfo.getFamilyCode());
            }
        });
        exitDialog.show();
    }

    /**
     * Non-cancelable by back or outside touch, so only the OK button closes it.
     */
    public void showLastOwnerTip() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, DialogTypeConstant.LAST_OWNER_TIP);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.getTitleTv().setText(R.string.hy_prompt);
        tipDialog.getMsgTv().setText("此家庭是最后一个业主家庭，不可转让和删除");
        tipDialog.getOkTv().setText(R.string.hy_ok);
        tipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    public void checkOwnership() {
        FamilyInfoEntity selectedFamilyInfo = familyInfo.familyInfo;
        if (selectedFamilyInfo.active) {
            int status = selectedFamilyInfo.status;
        }
    }

    /**
     * The saved state is read after the intent extra and overrides it, so after recreation the
     * copy saved by onSaveInstanceState (possibly replaced through setFamilyInfo) wins. A missing
     * family finishes before setContentView, so no view field is touched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_FAMILY_INFO)) {
            familyInfo = intent.getParcelableExtra(EXTRA_FAMILY_INFO);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_FAMILY_INFO)) {
            familyInfo = savedInstanceState.getParcelable(EXTRA_FAMILY_INFO);
        }
        if (familyInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_family_info);
        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);
        addressLl = findViewById(R.id.address_ll);
        addressTv = findViewById(R.id.address_tv);
        listView = findViewById(R.id.listView);
        exitLl = findViewById(R.id.exit_ll);
        transLl = findViewById(R.id.trans_ll);
        memberAddBtn = findViewById(R.id.member_add_btn);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        exitTv = findViewById(R.id.exit_tv);

        // Injection runs after the views are found and before any presenter call in this method.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleTv.setText(R.string.hy_family_details);
        // The more button is hidden here, so its owner or non-owner dialogs open only if the
        // button is made visible again.
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyInfoActivity.this.finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOwner = UserPrefs.getInstance().isFamilyEntityOwner(familyInfo.familyInfo);
                if (isOwner) {
                    showOperationDialog();
                } else {
                    showExitDialog2();
                }
            }
        });
        // Owners get delete and non-owners get exit. Before deleting, the local DAO counts this
        // user's families with type 1: with one such family the last-owner tip shows, with two or
        // more the delete confirm opens.
        exitLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOwner = UserPrefs.getInstance().isFamilyEntityOwner(familyInfo.familyInfo);
                if (isOwner) {
                    UserPrefs.getInstance().getFamilyId();
                    long uid = UserPrefs.getInstance().getUid();
                    List<FamilyInfoEntity> familyInfoEntities =
                            ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao()
                                    .queryBuilder()
                                    .where(FamilyInfoEntityDao.Properties.uid.eq(uid),
                                            FamilyInfoEntityDao.Properties.type.eq(1))
                                    .list();
                    // the last owned family can be neither deleted nor transferred
                    if (familyInfoEntities.size() <= 1) {
                        showLastOwnerTip();
                        return;
                    }
                    showDeleteDialog();
                } else {
                    showExitDialog2();
                }
            }
        });
        // Uses the same local count as the exit row: a user with one type-1 family gets the tip,
        // otherwise the transfer screen opens in mode 1. The row is visible only to owners.
        transLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long uid = UserPrefs.getInstance().getUid();
                List<FamilyInfoEntity> familyInfoEntities =
                        ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao()
                                .queryBuilder()
                                .where(FamilyInfoEntityDao.Properties.uid.eq(uid),
                                        FamilyInfoEntityDao.Properties.type.eq(1))
                                .list();
                if (familyInfoEntities.size() <= 1) {
                    showLastOwnerTip();
                    return;
                }
                FamilyTransferActivity.launch(FamilyInfoActivity.this, familyInfo.familyInfo.getFamilyCode(), 1);
            }
        });

        // The same label and visibility switch is repeated in setFamilyInfo so it follows later
        // family updates.
        boolean isOwner = UserPrefs.getInstance().isFamilyEntityOwner(familyInfo.familyInfo);
        if (isOwner) {
            exitTv.setText("删除家庭");
            transLl.setVisibility(View.VISIBLE);
        } else {
            exitTv.setText("退出家庭");
            transLl.setVisibility(View.GONE);
        }

        adapter = new FamilyMemberAdapter(this, members);
        // Tapping a member opens the detail screen only if the user may see it; the current user's
        // own row and members whose converted role is 1 do nothing.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // The bounds check guards against a stale position arriving after the list was
                // cleared or shrunk.
                if (position >= 0 && position < adapter.getItemCount()) {
                    MemberInfoEntity connectionEntity = FamilyInfoActivity.this.adapter.getMember(position);
                    Long uid = UserPrefs.getInstance().getUid();
                    if (connectionEntity.getMemberId() == uid) {
                        return;
                    }
                    // When lastSyncTime is 0 the decision compares converted roles, and a smaller
                    // number may view a larger one: user role 2 and member role 3 opens the
                    // detail, user role 3 and member role 2 shows the no-permission toast, and
                    // equal roles also toast.
                    if (familyInfo.familyInfo.getLastSyncTime() == 0) {
                        int userFamilyRole = FamilyUtils.convertFamilyRole(UserPrefs.getInstance().getFamilyType());
                        int memberFamilyRole = FamilyUtils.convertFamilyRole(connectionEntity.getFamilyType());
                        if (memberFamilyRole == 1) return;
                        if (userFamilyRole < memberFamilyRole) {
                            MemberDetailActivity.start(FamilyInfoActivity.this, familyInfo, connectionEntity);
                        } else {
                            FamilyInfoActivity.this.showToast("无权限查看该用户信息");
                        }
                        return;
                    }
                    // Otherwise only the member-manage flag in user prefs decides, whatever the
                    // two roles are.
                    int familyRole = FamilyUtils.convertFamilyRole(connectionEntity.getFamilyType());
                    if (familyRole == 1) return;

                    if (UserPrefs.getInstance().isMemberManage()) {
                        MemberDetailActivity.start(FamilyInfoActivity.this, familyInfo, connectionEntity);
                    } else {
                        FamilyInfoActivity.this.showToast("无权限查看该用户信息");
                    }
                }
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(FamilyInfoActivity.this));
        listView.setAdapter(adapter);
        // Header binding comes before the first member load, which asks for state 1 whatever the
        // family's stored state is.
        checkOwnership();
        bindFamilyInfo(familyInfo);
        mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(), 1);
    }

    /**
     * Handles queued events by protocol code; each event is removed before it is processed, so a
     * later resume does not apply it again.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // CODE_402 is read from the global store: value 1 and 2 show their toasts, and any other
        // value resends the last modifyRequest if one was sent from this screen.
        CodedResponse response = getGlobalEvent(ProtocolCodes.CODE_402);
        if (response != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object obj : response.items) {
                if (obj instanceof ExpiryHolder) {
                    int concentrator = ((ExpiryHolder) obj).value;
                    if (concentrator == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (concentrator == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        if (modifyRequest != null) {
                            mPresenter.modifyFamilyInfo(modifyRequest);
                        }
                    }
                }
            }
        }

        // CODE_51 reloads both the family detail and the member list, members with state 1.
        response = getEvent(ProtocolCodes.CODE_51);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_51);
            mPresenter.loadFamilyDetail(familyInfo.familyInfo.getFamilyCode());
            mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(), 1);
        }

        // For a CODE_209 action on this family, the operation and exit dialogs are closed so no
        // choice made on the old state can be confirmed, then the family detail is reloaded.
        response = getEvent(ProtocolCodes.CODE_209);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_209);
            for (Object obj : response.items) {
                FamilyActionMsgNotification actionMsgNotification = (FamilyActionMsgNotification) obj;
                if (actionMsgNotification.getFamilyId() == familyInfo.familyInfo.familyCode) {
                    if (operationDialog != null) {
                        operationDialog.dismiss();
                    }
                    if (exitDialog != null) {
                        exitDialog.dismiss();
                    }
                    handleFamilyAction(actionMsgNotification);
                }
            }
        }

        // For a member deletion in this family, the screen closes if the removed uid is the
        // current user; otherwise members reload with the family's stored state.
        response = getEvent(ProtocolCodes.CODE_49);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_49);
            for (Object obj : response.items) {
                if (obj instanceof FamilyMemberDeletedNotification) {
                    FamilyMemberDeletedNotification memberDeletedNotification = (FamilyMemberDeletedNotification) obj;
                    long uid = UserPrefs.getInstance().getUid();
                    if (familyInfo.familyInfo.familyCode == memberDeletedNotification.getFamilyId()
                            && uid == memberDeletedNotification.getUid()) {
                        finish();
                        return;
                    }
                    mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(), familyInfo.familyInfo.getState());
                }
            }
        }
        // Handles each CODE_49 item by finishing when the current user was removed from this
        // family, else removing that member from the local list through handleMemberDeleted.
        response = getEvent(ProtocolCodes.CODE_49);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_49);
            Long uid = UserPrefs.getInstance().getUid();
            for (Object obj : response.items) {
                FamilyMemberDeletedNotification deletedNotification = (FamilyMemberDeletedNotification) obj;
                final long memberId = deletedNotification.getUid();
                final int familyCode = deletedNotification.getFamilyId();
                if (familyInfo.familyInfo.familyCode == familyCode && uid == memberId) {
                    finish();
                    return;
                }
                handleMemberDeleted(deletedNotification);
            }
        }
        // CODE_46 notifications for other families are skipped; each one for this family triggers
        // a member reload with the stored state.
        response = getEvent(ProtocolCodes.CODE_46);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_46);
            for (Object obj : response.items) {
                FamilyActionMsgNotification actionMsgNotification = (FamilyActionMsgNotification) obj;
                int familyCode = actionMsgNotification.getFamilyId();
                if (familyCode != familyInfo.familyInfo.getFamilyCode()) {
                    continue;
                }
                mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(), familyInfo.familyInfo.getState());
            }
        }
        // CODE_322 updates member types in place without a reload; CODE_323 reloads the list with
        // state 1.
        response = getEvent(ProtocolCodes.CODE_322);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_322);
            updateMemberTypes(response);
        }
        response = getEvent(ProtocolCodes.CODE_323);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_323);
            mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(), 1);
        }
    }

    /**
     * For each listed member, checks every notification of this family; a matching member id gets
     * the notified member type written into its gender field and only that row is redrawn. With
     * members A and B and one notification for B, only position 1 is notified.
     */
    private void updateMemberTypes(CodedResponse response) {
        int familyId = familyInfo.familyInfo.getFamilyCode();
        for (int i = 0; i < members.size(); i++) {
            MemberInfoEntity memberInfoEntity = members.get(i);
            for (Object obj : response.items) {
                FamilyMemberTypeChangedNotification changedNotification = (FamilyMemberTypeChangedNotification) obj;
                int eventFamilyId = changedNotification.getFamilyId();
                if (familyId != eventFamilyId) {
                    continue;
                }
                long eventMemberId = changedNotification.getMemberId();

                if (eventMemberId == memberInfoEntity.memberId) {
                    memberInfoEntity.gender = changedNotification.getMemberType();
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The family is saved before super so it can be read back in onCreate under the same key; a
     * null family saves nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (familyInfo != null) {
            outState.putParcelable(EXTRA_FAMILY_INFO, familyInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes only the first entry with the given id and stops; notifying by index keeps the
     * removal animation at the right row.
     */
    private void removeMember(long memberId) {
        for (int i = 0; i < members.size(); i++) {
            if (memberId == members.get(i).memberId) {
                members.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Repeats removeMember as many times as the list had entries at the start, so every entry with
     * that uid goes; with 5 members and one match, the first call removes it and the other 4 find
     * nothing.
     */
    private void handleMemberDeleted(FamilyMemberDeletedNotification notification) {
        int familyCode = notification.getFamilyId();
        long uid = notification.getUid();
        if (familyCode == familyInfo.familyInfo.getFamilyCode()) {
            for (int i = 0, size = members.size(); i < size; i++) {
                removeMember(uid);
            }
        }
    }

    /**
     * Reloads the detail for the notification's family id, which the caller has already matched to
     * this family.
     */
    private void handleFamilyAction(FamilyActionMsgNotification notification) {
        mPresenter.loadFamilyDetail(notification.getFamilyId());
    }

    /**
     * Launch helper; the DTO travels as the parcelable extra that onCreate reads with the same
     * key.
     */
    public static void start(Activity activity, FamilyInfoDto familyInfoEntity) {
        Intent intent = new Intent(activity, FamilyInfoActivity.class);
        intent.putExtra(EXTRA_FAMILY_INFO, familyInfoEntity);
        activity.startActivity(intent);
    }

    @Override
    public MyFamilyPresenter createPresenter() {
        return new MyFamilyPresenter(this);
    }

    /**
     * Replaces the family and refreshes only the exit label and transfer row; bindFamilyInfo is
     * not called, so name, address and edit listeners stay as last bound.
     */
    public void setFamilyInfo(FamilyInfoDto familyInfo) {
        this.familyInfo = familyInfo;

        boolean isOwner = UserPrefs.getInstance().isFamilyEntityOwner(familyInfo.familyInfo);
        if (isOwner) {
            exitTv.setText("删除家庭");
            transLl.setVisibility(View.VISIBLE);
        } else {
            exitTv.setText("退出家庭");
            transLl.setVisibility(View.GONE);
        }
    }

    /**
     * An empty result goes to showEmpty, which clears the list; otherwise the list contents are
     * replaced in place, since the adapter holds this same list, and the error panel is hidden.
     */
    public void setMembers(List<MemberInfoEntity> roleInfo) {
        if (roleInfo.isEmpty()) {
            showEmpty();
        } else {
            members.clear();
            members.addAll(roleInfo);
            adapter.notifyDataSetChanged();
            abnormalRootLl.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the member detail only when the given role info allows member management, otherwise
     * shows the no-permission toast.
     */
    public void showMemberDetail(FamilyRoleInfo roleInfo, MemberInfoEntity connect) {
        if (roleInfo.isMemberManage()) {
            MemberDetailActivity.start(FamilyInfoActivity.this, familyInfo, connect);
        } else {
            FamilyInfoActivity.this.showToast("无权限查看该用户信息");
        }
    }

    /**
     * Clears the list and shows the error panel; tapping it retries the load with the family's
     * stored state.
     */
    public void showLoadFailure() {
        members.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(),
                        familyInfo.familyInfo.getState());
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * Same as showLoadFailure except for the message text.
     */
    public void showLoadTimeout() {
        members.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(),
                        familyInfo.familyInfo.getState());
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Unlike the failure and timeout paths, the current list is left in place and only the panel
     * with a retry tap is shown.
     */
    public void showNetworkError() {
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadMembers(familyInfo.familyInfo.getFamilyCode(),
                        familyInfo.familyInfo.getState());
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Shows the no-data panel with its tap listener removed, so an empty family offers no retry.
     */
    public void showEmpty() {
        members.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }
}
