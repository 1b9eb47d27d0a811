/*
 * Shows the user's families in a bottom-sheet dialog and hands the tapped family's code to the
 * host activity through LoadingDialogListener. onCreateDialog builds the presenter, views, dialog
 * and adapter, and onActivityCreated then asks the presenter for the list. The presenter answers
 * through setFamilyList or one of the show...State methods. onPeriodicCheck takes pending protocol
 * registrations and patches familyList in place, following each change with the matching adapter
 * notification. The adapter reads the same familyList instance, so every mutation must be paired
 * with a notify call.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.fragment.BaseDialogFragment;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.presenter.home.FamilyChangeListPresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.ui.family.FamilyManagerActivity;
import com.valrerix.smarthome.ui.widget.divider.TmallElvesAddListDividerDecoration;
import com.valrerix.smarthome.ui.widget.view.ScrollFinishListRelativeLayout;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.device.adapter.FamilyChangeAdapter;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FamilyChangeListFragment extends BaseDialogFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach and cleared in onDetach, so the loading helpers check it for null before
     * use.
     */
    public LoadingDialogListener loadingListener;
    /**
     * Handed to the adapter in onCreateDialog and never reassigned; contents are only cleared,
     * added or removed, so the adapter keeps seeing this list.
     */
    public List<FamilyInfoDto> familyList = new ArrayList<>();
    public String param1;
    public String param2;
    /**
     * Created in onCreateDialog rather than onCreate, so anything that uses it must run after the
     * dialog has been built.
     */
    public FamilyChangeListPresenter presenter2;
    public FamilyChangeAdapter adapter;
    public LinearLayout abnormalRootLayout;
    public ImageView tipIcon;
    public TextView tipText;
    public RecyclerView listView;
    public ImageView cancelButton;
    public TextView cancelText;
    public TextView titleText;
    public ImageView managerButton;
    public ScrollFinishListRelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout containerView;
    public LinearLayout managerLayout;

    public FamilyChangeListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FamilyChangeListFragment.
     */
    public static FamilyChangeListFragment newInstance(String param1, String param2) {
        FamilyChangeListFragment fragment = new FamilyChangeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on presenter2 already existing, which holds because a DialogFragment builds its
        // dialog in onCreateDialog before onActivityCreated runs.
        presenter2.requestFamilyList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LoadingDialogListener; any other host makes attaching
        // fail with a RuntimeException.
        if (context instanceof LoadingDialogListener) {
            loadingListener = (LoadingDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise param1
        // and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        presenter2 = new FamilyChangeListPresenter(this);
        // Inflated with no parent because the view becomes the content of the Dialog built below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hy_fragment_family_change_list, null, false);
        rootLayout = (ScrollFinishListRelativeLayout) view.findViewById(R.id.root_ll);
        containerView = view.findViewById(R.id.container_view);
        titleText = view.findViewById(R.id.title_tv);
        cancelText = view.findViewById(R.id.cancel_tv);
        cancelButton = (ImageView) view.findViewById(R.id.cancel_btn);
        abnormalRootLayout = (LinearLayout) view.findViewById(R.id.abnormal_root_ll);
        contentLayout = view.findViewById(R.id.content_ll);
        tipIcon = view.findViewById(R.id.tip_iv);
        tipText = view.findViewById(R.id.tip_tv);
        listView = view.findViewById(R.id.list_view);
        managerLayout = view.findViewById(R.id.manager_ll);
        managerButton = view.findViewById(R.id.manager_btn);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootLayout.setFinishListener(new ScrollFinishListRelativeLayout.ScrollFinishListener() {
            @Override
            public void finished() {
                dismiss();
            }

            @Override
            public boolean isFinish(float offset) {
                // A swipe closes the sheet once it passes a quarter of the container height, using
                // integer division; for a 800px container the offset must exceed 200.
                return offset > containerView.getHeight() / 4;
            }
        });

        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the management screen opens, so it is not left on
                // top when the user returns.
                dismiss();
                startActivity(new Intent(getActivity(), FamilyManagerActivity.class));
            }
        });


        Dialog dialog = new Dialog(getContext(), R.style.hy_bottom_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet takes three fifths of the screen height; a 2000px screen gives (int)(2000 / 5
        // * 3) = 1200px.
        lp.height = (int) (dm.heightPixels * 1.0f / 5.0f * 3);
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The adapter is created only here, so presenter callbacks that notify it must arrive
        // after onCreateDialog.
        adapter = new FamilyChangeAdapter(familyList);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Every tap closes the sheet, including one with a negative position such as
                // RecyclerView.NO_POSITION, which then returns without picking a family.
                dismiss();
                if (position < 0) {
                    return;
                }
                FamilyInfoDto data = familyList.get(position);
                // Reports the family code, not the list index, to the host activity.
                loadingListener.onFamilyChosen(data.familyInfo.familyCode);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        listView.addItemDecoration(new TmallElvesAddListDividerDecoration(getContext(), R.color.hy_divider_color));
        return dialog;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with creating the presenter in onCreateDialog, so presenter events stop once the
        // view is gone.
        presenter2.unregisterEvents();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loadingListener = null;
    }

    public void showLoadingDialog3() {
        if (loadingListener != null) {
            loadingListener.showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (loadingListener != null) {
            loadingListener.cancelLoadingDialog();
        }
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        CodedResponse registration;
        // Each registration is read and then removed, so the same pending items are not handled
        // again on the next periodic check.
        registration = getRegistration(ProtocolCodes.FAMILY_INFO_CODE);
        if (registration != null) {
            removeRegistration(ProtocolCodes.FAMILY_INFO_CODE);
            for (Object item : registration.items) {
                // Only FamilyInfoEntity items are added; any other item type in this registration
                // is skipped.
                if (item instanceof FamilyInfoEntity) {
                    addFamilyInfo((FamilyInfoEntity) item);
                }
            }
        }
        // A list-changed event carries no items and triggers a full reload through the presenter
        // instead.
        if (getRegistration(ProtocolCodes.FAMILY_LIST_CHANGED) != null) {
            removeRegistration(ProtocolCodes.FAMILY_LIST_CHANGED);
            //家庭列表
            presenter2.loadFamilyList();
        }
        //成员删除
        registration = getRegistration(ProtocolCodes.FAMILY_MEMBER_DELETED);
        if (registration != null) {
            this.removeRegistration(ProtocolCodes.FAMILY_MEMBER_DELETED);
            for (Object item : registration.items) {
                // Each item is cast without a type check, so this registration must contain only
                // FamilyMemberDeletedNotification objects.
                handleMemberDeleted((FamilyMemberDeletedNotification) item);
            }
        }

        registration = getRegistration(ProtocolCodes.FAMILY_ACTION_UPDATED);
        if (registration != null) {
            this.removeRegistration(ProtocolCodes.FAMILY_ACTION_UPDATED);
            for (Object item : registration.items) {
                // Items are expected to be FamilyActionMsgNotification; each one updates every
                // matching family entry.
                updateMemberInfo((FamilyActionMsgNotification) item);
            }
        }
        registration = getRegistration(ProtocolCodes.FAMILY_ACTION_REMOVED);
        if (registration != null) {
            this.removeRegistration(ProtocolCodes.FAMILY_ACTION_REMOVED);
            for (Object item : registration.items) {
                // Removal notifications drop the family whose code equals the notification's
                // family id.
                removeMemberByNotification((FamilyActionMsgNotification) item);
            }
        }
    }

    private void removeMember(FamilyMemberDeletedNotification notification) {
        removeMemberById(notification.getFamilyId());
    }

    private void removeMemberByNotification(FamilyActionMsgNotification notification) {
        removeMemberById(notification.getFamilyId());
    }

    /**
     * Removes only the first entry whose familyCode equals id and stops there; with codes [5, 7,
     * 5] and id 5, only index 0 goes. No match leaves the list unchanged.
     */
    private void removeMemberById(int id) {
        FamilyInfoDto dto;
        for (int i = 0; i < familyList.size(); i++) {
            dto = familyList.get(i);
            if (id == dto.familyInfo.familyCode) {
                familyList.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    private void addFamilyInfo(FamilyInfoEntity data) {
        FamilyInfoDto dto = new FamilyInfoDto(data);
        // Duplicate detection depends on FamilyInfoDto's equals; an entry already found is neither
        // added nor updated.
        int index = familyList.indexOf(dto);
        if (index < 0) {
            familyList.add(dto);
            // After the append, getItemCount() - 1 is the new last index, provided the adapter
            // counts familyList.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }
    }

    /**
     * Updates every entry with the notified family id, not only the first. The stored state
     * becomes 2 when the current user is the owner and 1 when they are the member, and stays
     * unchanged otherwise.
     */
    private void updateMemberInfo(FamilyActionMsgNotification notification) {
        Long uid = UserPrefs.getInstance().getUid();
        for (int i = 0; i < familyList.size(); i++) {
            FamilyInfoDto dto = familyList.get(i);
            if (dto.familyInfo.familyCode == notification.getFamilyId()) {
                dto.familyInfo.familyName = notification.getFamilyName();
                dto.familyInfo.memberUid = notification.getMemberUid();
                if (uid == notification.getOwnerUid()) {
                    dto.familyInfo.state = 2;
                } else if (uid == notification.getMemberUid()) {
                    dto.familyInfo.state = 1;
                }
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Acts only when the deleted member is the current user. It then calls removeMemberById once
     * per original list size; each call removes at most one entry with that family code.
     */
    private void handleMemberDeleted(FamilyMemberDeletedNotification notification) {
        final Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = notification.getFamilyId();
        // only when the current user is the deleted member
        if (uid == notification.getMemberUid()) {
            int size = familyList.size();
            for (int i = 0; i < size; i++) {
                removeMemberById(familyId.intValue());
            }
        }
    }

    /**
     * Contract the host activity must fulfil: receive the chosen family code and show or hide a
     * loading dialog for the fragment.
     */
    public interface LoadingDialogListener {
        void onFamilyChosen(int familyCode);

        void showLoadingDialog();

        void cancelLoadingDialog();
    }

    /**
     * Hides the status area and swaps the contents of the shared list without replacing the
     * instance, then refreshes the whole adapter.
     */
    public void setFamilyList(List<FamilyInfoDto> familyList) {
        abnormalRootLayout.setVisibility(View.GONE);
        this.familyList.clear();
        this.familyList.addAll(familyList);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    //加载数据失败
    public void showLoadFailureState() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        tipText.setText(R.string.hy_load_data_failure);
        tipText.setTextColor(Color.parseColor("#bebebe"));
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipIcon.setColorFilter(Color.parseColor("#000000"));
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter2.requestFamilyList();
            }
        });
    }

    /**
     * Has no retry; the tip area's click listener is set to null so a retry handler left by an
     * earlier state no longer fires.
     */
    public void showEmptyState() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        tipText.setText(R.string.hy_no_data);
        tipText.setTextColor(Color.parseColor("#bebebe"));
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setColorFilter(Color.parseColor("#000000"));
        tipIcon.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        abnormalRootLayout.setOnClickListener(null);
    }

    //超时状态
    public void showTimeoutState() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        tipText.setText(R.string.hy_load_data_out_time);
        tipText.setTextColor(Color.parseColor("#bebebe"));
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipIcon.setColorFilter(Color.parseColor("#000000"));
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter2.requestFamilyList();
            }
        });
    }

    /**
     * Unlike the other states, this keeps the list contents and hides the icon, with no tap
     * action.
     */
    public void showLoadingState() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipText.setText("正在加载数据中……");
        tipText.setTextColor(Color.parseColor("#bebebe"));
        tipIcon.setVisibility(View.GONE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipIcon.setColorFilter(Color.parseColor("#000000"));
        abnormalRootLayout.setOnClickListener(null);
    }

    //网络错误
    public void showNetworkErrorState() {
        // Same layout and retry behaviour as the failure state, differing only in the tip text.
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        familyList.clear();
        adapter.notifyDataSetChanged();
        tipText.setText(R.string.hy_net_work_abnormal);
        tipText.setTextColor(Color.parseColor("#bebebe"));
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipIcon.setColorFilter(Color.parseColor("#000000"));
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter2.requestFamilyList();
            }
        });
    }
}
