/*
 * Shows the signed-in user's families in a list, filters it by a typed keyword and keeps it in
 * step with family events queued while the screen was away. onCreate wires the views and one
 * FamilyManagerAdapter over the shared familyList, then asks the presenter for the list. The
 * public show* methods switch between that list and a tip panel for empty, failed, timed-out or
 * offline loads. onResumeUpdate takes each pending event, removes it so it is handled once, and
 * patches familyList in place with a matching adapter notify call. Tapping a row opens its
 * details. Selecting a row asks for confirmation before switching family.
 */
package com.valrerix.smarthome.ui.family;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.presenter.family.FamilyManagerPresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ExpiryHolder;
import app.prefs.UserPrefs;
import app.device.adapter.FamilyManagerAdapter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyManagerActivity extends AuthBaseActivity<FamilyManagerPresenter> {
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 99;

    public ImageButton backBtn;

    public TextView titleTv;

    public ImageView searchBtn;

    public RecyclerView listView;

    public LinearLayout abnormalRoot;
    public ImageView tipImage;
    public TextView tipText;

    public LinearLayout createFamilyLayout;

    public KeyboardEditText keyWordEdit;

    public ImageView inputDeleteBtn;

    /**
     * Last trimmed and escaped search text; reused when a deferred sensitive-word result arrives
     * in onResumeUpdate.
     */
    public String keyword;

    /**
     * The one list instance handed to the adapter's constructor; every update path mutates it in
     * place and then notifies the adapter.
     */
    public List<FamilyInfoDto> familyList = new ArrayList<>();

    public FamilyManagerAdapter adapter;

    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    public ConfirmDialog confirmDialog;
    public SheetTwoDialog sheetDialog;

    @Override
    public FamilyManagerPresenter createPresenter() {
        return new FamilyManagerPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dependency injection runs after super.onCreate and before any view is bound.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.hy_activity_family_manager);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        searchBtn = (ImageView) findViewById(R.id.search_btn);
        listView = (RecyclerView) findViewById(R.id.listView);
        abnormalRoot = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        createFamilyLayout = (LinearLayout) findViewById(R.id.create_family_ll);
        keyWordEdit = (KeyboardEditText) findViewById(R.id.key_word_et);
        inputDeleteBtn = (ImageView) findViewById(R.id.input_delete_btn);
        titleTv.setText(R.string.hy_dynamic_home_manager);
        backBtn.setOnClickListener(v->finish());

        searchBtn.setOnClickListener(v -> {

        });

        // Clearing the text lets the text watcher hide this button and reload the unfiltered list.
        inputDeleteBtn.setOnClickListener(v -> {
            keyWordEdit.setText("");
        });

        keyWordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                boolean hasContent = keyword.length() > 0;
                inputDeleteBtn.setVisibility(hasContent? View.VISIBLE : View.GONE);
                // Escape quotes and LIKE wildcards with '/' before searching
                keyword = keyword.replaceAll("/", "//").replaceAll("'", "''").
                        replaceAll("\\[", "/[").replaceAll("]", "/]").replaceAll("%", "/%").
                        replaceAll("&", "/&").replaceAll("_", "/_").replaceAll("\\(", "/(").
                        replaceAll("\\)", "/)");
                // The check runs on the escaped text; flagged input only shows a toast and leaves
                // the current list unchanged.
                if (SensitiveWordUtil.containsSensitiveWord(keyword)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    mPresenter.updateFamilyListView(keyword);
                }
            }
        });

        // The create entry is shown only when the app settings allow creating a family.
        createFamilyLayout.setVisibility(ValreRixAppManager.instance().getAppSettings().canCreateFamily()? View.VISIBLE : View.GONE);

        createFamilyLayout.setOnClickListener(v->{
            Intent intent = new Intent(FamilyManagerActivity.this, FamilyCreateActivity.class);
            startActivity(intent);
        });

        adapter = new FamilyManagerAdapter(FamilyManagerActivity.this, familyList);
        adapter.setItemClickListener((adapter1, holder, position) -> {
            // Guards against a negative position, such as RecyclerView's -1 for a row no longer
            // bound.
            if (position < 0) {
                return;
            }
            FamilyInfoDto familyInfo = adapter.getItem(position);
            if (familyInfo == null) {
                return;
            }
            FamilyInfoActivity.start(FamilyManagerActivity.this, familyInfo);
        });
        // Selecting a row does not switch at once; it goes through showConfirmDialog first.
        adapter.setItemSelectListener(FamilyManagerActivity.this::showConfirmDialog);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Requested last, once the adapter is attached, so the result has a list to fill.
        mPresenter.requestFamilyList();
    }

    /**
     * An empty result is routed to the no-data panel. Otherwise the list is cleared and refilled
     * rather than reassigned, so the adapter keeps its instance. The panel's retry listener is
     * dropped.
     */
    public void showFamilies(List<FamilyInfoDto> data) {
        if (data.isEmpty()) {
           showEmpty();
        } else {
            abnormalRoot.setVisibility(View.GONE);
            abnormalRoot.setOnClickListener(null);
            familyList.clear();
            familyList.addAll(data);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure, timeout and network error share one layout: the list is emptied and hidden, and
     * tapping the tip panel re-requests the list. Only the tip text differs.
     */
    public void showLoadFailure() {
        listView.setVisibility(View.GONE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(v->mPresenter.requestFamilyList());
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    public void showLoadTimeout() {
        listView.setVisibility(View.GONE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(v->mPresenter.requestFamilyList());
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(v->mPresenter.requestFamilyList());
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Unlike the error states, the empty panel clears its click listener, so tapping it does
     * nothing.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Holder value 1 means sensitive content and 2 means the check failed. Any other value
        // repeats the search with the stored keyword.
        CodedResponse response = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_RESULT);
        if (null != response) {
            // Each event is removed as soon as it is read, so one resume handles it only once.
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_RESULT);
            for (Object item : response.items) {
                if (item instanceof ExpiryHolder) {
                    int value = ((ExpiryHolder) item).value;
                    // 1: sensitive content, 2: sensitive check error, otherwise search again
                    if (value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        mPresenter.updateFamilyListView(keyword);
                    }
                }
            }
        }

        response = getEvent(ProtocolCodes.FAMILY_ADDED);
        if (response != null) {
            removeEvent(ProtocolCodes.FAMILY_ADDED);
            for (Object item : response.items) {
                // Only FamilyInfoEntity items are added; other item types in the event are
                // ignored.
                if (item instanceof FamilyInfoEntity) {
                    FamilyInfoEntity entity = (FamilyInfoEntity) item;
                    addFamily(entity);
                }
            }
        }

        // Info and list changes are not patched locally; the whole list is fetched again.
        if (getEvent(ProtocolCodes.FAMILY_INFO_CHANGED) != null) {
            removeEvent(ProtocolCodes.FAMILY_INFO_CHANGED);
            mPresenter.requestFamilyList();
        }

        if (getEvent(ProtocolCodes.FAMILY_LIST_CHANGED) != null) {
            removeEvent(ProtocolCodes.FAMILY_LIST_CHANGED);
            mPresenter.requestFamilyList();
        }

        // Entries are removed only when the notification names the current user; see
        // handleMemberDeleted.
        response = getEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
        if (response != null) {
            removeEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
            for (Object item : response.items) {
                FamilyMemberDeletedNotification n = (FamilyMemberDeletedNotification) item;
                handleMemberDeleted(n);
            }
        }

        response = getEvent(ProtocolCodes.FAMILY_QUIT);
        if (response != null) {
            removeEvent(ProtocolCodes.FAMILY_QUIT);
            Long uid = UserPrefs.getInstance().getUid();
            // An entry is removed only when the notification's createTime equals the current uid.
            // The entry is matched by the notification's state value.
            for (Object item : response.items) {
                FamilyActionMsgNotification n = (FamilyActionMsgNotification) item;
                long toId = n.getCreateTime();
                if (uid.longValue() == toId) {
                    removeMemberByAction(n);
                }
            }
        }

        response = getEvent(ProtocolCodes.FAMILY_OWNER_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.FAMILY_OWNER_CHANGED);
            // Every owner-change item updates the name and state of the matching entry in place.
            for (Object item : response.items) {
                FamilyActionMsgNotification n = (FamilyActionMsgNotification) item;
                updateMember(n);
            }
        }

        response = getEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
        if (response != null) {
            removeEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
            for (Object item : response.items) {
                FamilyMemberDeletedNotification n = (FamilyMemberDeletedNotification) item;
                removeMember(n);
            }
        }
    }

    /**
     * indexOf relies on FamilyInfoDto's equals, so an entity already in the list under that
     * equality is skipped. A new one goes to the end and only that row is notified.
     */
    private void addFamily(FamilyInfoEntity entity) {
        FamilyInfoDto newInfo = new FamilyInfoDto(entity);
        int index = familyList.indexOf(newInfo);
        if (index < 0) {
            familyList.add(newInfo);
            adapter.notifyItemInserted(familyList.size() - 1);
        }
    }

    private void removeMemberByAction(FamilyActionMsgNotification msg) {
        // The notification's state value serves as the family code to match.
        Integer familyId = msg.getState();
        removeItemByMemberId(familyId);
    }

    private void removeMember(FamilyMemberDeletedNotification msg) {
        removeItemByMemberId(msg.getFamilyId());
    }


    /**
     * Removes only the first entry whose familyCode equals the id, then stops. The row is removed
     * before notifyItemRemoved(i), so the index passed is the one just vacated.
     */
    private void removeItemByMemberId(int familyId) {
        for (int i = 0; i < familyList.size(); i++) {
            int familyCode = familyList.get(i).familyInfo.familyCode;
            if (familyId == familyCode) {
                familyList.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Matches on familyCode against the notification's state. Each match takes its name from
     * description and its updateTime from userId. State becomes 2 when the current uid equals
     * createTime, else 1 when it equals userId, else it is left unchanged. Every match is
     * notified, not just the first.
     */
    private void updateMember(FamilyActionMsgNotification msg) {
        Long uid = UserPrefs.getInstance().getUid();
        for (int i = 0; i < familyList.size(); i++) {
            FamilyInfoDto info = familyList.get(i);
            int familyCode = info.familyInfo.familyCode;
            if (familyCode == msg.getState()) {
                info.familyInfo.familyName = msg.getDescription();
                info.familyInfo.updateTime = msg.getUserId();
                if (uid.longValue() == msg.getCreateTime()) {
                    info.familyInfo.state = 2;
                } else if (uid.longValue() == msg.getUserId()) {
                    info.familyInfo.state = 1;
                }
                adapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * Acts only when the notification's userId is the current uid. removeItemByMemberId drops one
     * match per call, so calling it once per list entry clears every duplicate: two entries with
     * code 5 go on the first two passes, and the remaining passes find nothing.
     */
    private void handleMemberDeleted(FamilyMemberDeletedNotification msg) {
        Long currentUid = UserPrefs.getInstance().getUid();
        Integer familyId = msg.getFamilyId();
        if (currentUid.longValue() == msg.getUserId()) {
            int itemCount = familyList.size();
            for (int i = 0; i < itemCount; i++) {
                removeItemByMemberId(familyId);
            }
        }
    }

    /**
     * Marks exactly the entries whose familyCode equals familyId as selected and clears the rest;
     * an empty list returns without notifying.
     */
    public void updateSelection(int familyId) {
        if (familyList.isEmpty()) {
            return;
        }
        for (FamilyInfoDto info : familyList) {
            info.selected = info.familyInfo.familyCode == familyId;
        }
        adapter.notifyDataSetChanged();
    }

    public void showAddFamilyDialog() {
        // Created once. The texts and listeners below are set again on every call so the sheet
        // always shows the current labels.
        if (sheetDialog == null) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.FAMILY_ADD_SHEET);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        sheetDialog.getTwoItem().setText(R.string.hy_create_family);
        sheetDialog.getOneItem().setText(R.string.hy_apply_join_family);
        sheetDialog.getCancelTv().setText(R.string.hy_cancel);
        sheetDialog.getOneItem().setOnClickListener(v->{
            sheetDialog.dismiss();
            // Joining an existing family starts with a QR scan, which may first ask for camera
            // permission.
            openScanQrCodeActivity();
        });
        sheetDialog.getTwoItem().setOnClickListener(v->{
            sheetDialog.dismiss();
            Intent intent = new Intent(FamilyManagerActivity.this, FamilyCreateActivity.class);
            startActivity(intent);
        });
        sheetDialog.getCancelTv().setOnClickListener(v->{
            sheetDialog.dismiss();
        });
        sheetDialog.show();
    }

    public void showConfirmDialog(FamilyInfoDto dto) {
        if (confirmDialog == null) {
            // Reused across calls. The OK listener is rebound every time so it captures the dto of
            // the row just selected, not an earlier one.
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.FAMILY_SWITCH_CONFIRM);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(getString(R.string.hy_select_family_desc));
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(v->confirmDialog.dismiss());
        confirmDialog.getOkTv().setOnClickListener(v->{
            confirmDialog.dismiss();
            // Switching uses the family code of the selected entry; the dialog is dismissed before
            // the request is made.
            mPresenter.switchFamily(dto.familyInfo.getFamilyCode());
        });
        confirmDialog.show();
    }

    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST_CODE)
    public void openScanQrCodeActivity() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            CaptureActivity.startApplyJoinActivity(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_permission_desc),
                    CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
        }
    }
}
