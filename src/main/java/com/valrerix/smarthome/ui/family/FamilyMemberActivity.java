/*
 * Lists the members of one family, taken from a FamilyInfoDto in the launch intent or in saved
 * state, and closes at once if neither supplies one. The presenter fetches members and calls back
 * showMembers or one of the failure, timeout, network or no-data methods, which switch between the
 * list and an abnormal-state panel. On each onResumeUpdate, pending push events are consumed: they
 * patch the shared members list in place with adapter notifications, trigger a refetch, or reload
 * the family from the local DAO. Tapping a row opens the user's own profile or, if roles permit,
 * the member's detail. The add button opens an invite sheet that leads either to a QR scan, which
 * needs camera permission, or to the user's own QR code.
 */
package com.valrerix.smarthome.ui.family;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.presenter.device.FamilyMemberPresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification;
import com.valrerix.smarthome.ui.person.MemberDetailActivity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;
import com.valrerix.smarthome.ui.person.UserInfoActivity;
import com.valrerix.smarthome.ui.widget.dialog.SheetOneWithDescDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.utils.other.FamilyUtils;

import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.ui.adapter.FamilyMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyMemberActivity extends AuthBaseActivity<FamilyMemberPresenter> {
	public static final int REQUEST_CODE_CAMERA = 99;
	/**
	 * Key for the family DTO in both the launch intent and the saved-instance bundle.
	 */
	public static final String EXTRA_FAMILY_INFO = "FamilyInfoDto";

	public TextView titleView;
	public TextView moreButton;

	public ImageButton backButton;
	public RecyclerView listView;
	public TextView tipText;
	public ImageView tipImage;
	public LinearLayout abnormalRootLayout;
	public ImageButton addMemberButton;

	public FamilyMemberAdapter adapter;
	/**
	 * The adapter holds this same list, and methods change it in place and then notify the
	 * adapter, so it must not be reassigned.
	 */
	public List<MemberInfoEntity> members = new ArrayList<>();
	public FamilyInfoDto familyInfo;
	/**
	 * Created on the first showInviteDialog call and reused afterwards.
	 */
	public SheetOneWithDescDialog inviteDialog;

	@Inject
	public FamilyInfoEntityDao familyInfoDao;

	@Inject
	public MemberInfoEntityDao memberInfoDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra(EXTRA_FAMILY_INFO)) {
			familyInfo = intent.getParcelableExtra(EXTRA_FAMILY_INFO);
		}
		// Saved state is read after the intent, so a restored family replaces the one from the
		// intent.
		if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_FAMILY_INFO)) {
			familyInfo = savedInstanceState.getParcelable(EXTRA_FAMILY_INFO);
		}

		// Without a family there is no family code to fetch, so the activity closes before
		// inflating any views.
		if (familyInfo == null) {
			finish();
			return;
		}

		setContentView(R.layout.hy_activity_member_manager);
		initStatusBarColor();

		backButton = findViewById(R.id.back_btn);
		titleView = findViewById(R.id.title_tv);
		moreButton = findViewById(R.id.more_btn);
		listView = findViewById(R.id.listView);
		abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
		tipImage = findViewById(R.id.tip_iv);
		tipText = findViewById(R.id.tip_tv);
		addMemberButton = findViewById(R.id.add_member_btn);

		titleView.setText(R.string.hy_family_member);
		moreButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter = new FamilyMemberAdapter(this, members);
		// Injects familyInfoDao and memberInfoDao; loadFamilyInfo depends on familyInfoDao being
		// set here.
		DaggerAppComponent.newBuilder()
				.appComponent(ValreRixAppManager.instance().getAppComponent())
				.appToolsModule(new AppToolsModule())
				.activityModule(new ActivityModule(this))
				.build()
				.inject(this);
		adapter.setListener(new OnItemClickListener() {

			@Override
			public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
				// Skips positions outside the adapter's range, such as a click that arrives after
				// a removal shrank the list.
				if (position >= 0 && position < adapter.getItemCount()) {
					// Taps do nothing while the user state reports no family.
					boolean hasFamily = ValreRixAppManager.instance().getUserState().hasFamily();
					if (!hasFamily) {
						return;
					}
					MemberInfoEntity member = FamilyMemberActivity.this.adapter.getMember(position);
					Long uid = UserPrefs.getInstance().getUid();
					// Tapping your own row opens the user info screen, and only other rows go
					// through the role check.
					if (member.getMemberId() != uid) {
						int myRole = FamilyUtils.convertFamilyRole(UserPrefs.getInstance().getFamilyType());
						int memberRole = FamilyUtils.convertFamilyRole(member.getGender());
						// Both roles come from convertFamilyRole. Only a strictly smaller value
						// for the current user than for the tapped member opens the detail screen,
						// so equal values get the refusal toast.
						if (myRole < memberRole) {
							MemberDetailActivity.start(FamilyMemberActivity.this, FamilyMemberActivity.this.familyInfo, member);
						} else {
							showToast("无权限查看该用户信息");
						}
					} else {
						UserInfoActivity.start(FamilyMemberActivity.this);
					}
				}
			}
		});
		listView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.setAdapter(adapter);
		addMemberButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInviteDialog();
			}
		});
		updateInviteButtonVisibility();
		// The first fetch passes 1 as the second argument, while the retry handlers pass the
		// family's stored state.
		mPresenter.fetchMembers(familyInfo.familyInfo.getFamilyCode(), 1);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the intent so later getIntent calls see the new one; familyInfo is not read
		// again here.
		setIntent(intent);
	}

	@Override
	public void onResumeUpdate() {
		super.onResumeUpdate();

		{
			// Each event is removed once read, so it is handled only once per arrival.
			CodedResponse event = getEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
			if (event != null) {
				removeEvent(ProtocolCodes.FAMILY_MEMBER_DELETED);
				Long uid = UserPrefs.getInstance().getUid();
				for (int i = 0; i < event.items.size(); i++) {
					final FamilyMemberDeletedNotification notification = (FamilyMemberDeletedNotification) event.items.get(i);
					long memberId = notification.getUid();
					int familyId = notification.getFamilyId();
					// If the current user was removed from this family, the screen closes at once.
					// The rest of the batch and every other event type are then skipped for this
					// resume.
					if (familyInfo.familyInfo.familyCode == familyId && uid == memberId) {
						finish();
						return;
					}
					handleMemberDeletedNotification(notification);
				}
			}
		}


		// Each item for this family triggers a full refetch, so a batch with two matching items
		// fetches twice.
		CodedResponse event = getEvent(ProtocolCodes.FAMILY_ACTION_MSG);
		if (event != null) {
			removeEvent(ProtocolCodes.FAMILY_ACTION_MSG);
			for (int i = 0; i < event.items.size(); i++) {
				final FamilyActionMsgNotification notification = (FamilyActionMsgNotification) event.items.get(i);
				if (notification.getFamilyId() == familyInfo.familyInfo.getFamilyCode()) {
					mPresenter.fetchMembers(familyInfo.familyInfo.getFamilyCode(), familyInfo.familyInfo.getState());
				}
			}
		}

		{
			CodedResponse event2 = getEvent(ProtocolCodes.FAMILY_INFO_CHANGED);
			if (event2 != null) {
				removeEvent(ProtocolCodes.FAMILY_INFO_CHANGED);
				// Reloading may finish the activity if the family is no longer in the local
				// database.
				loadFamilyInfo();
			}
		}

		{
			CodedResponse event2 = getEvent(ProtocolCodes.FAMILY_MEMBER_TYPE_CHANGED);
			if (event2 != null) {
				removeEvent(ProtocolCodes.FAMILY_MEMBER_TYPE_CHANGED);
				handleMemberTypeChangedEvent(event2);
			}
		}

		{
			CodedResponse event2 = getEvent(ProtocolCodes.FAMILY_MEMBER_LIST_CHANGED);
			if (event2 != null) {
				removeEvent(ProtocolCodes.FAMILY_MEMBER_LIST_CHANGED);
				// This refetch runs without checking which family the event concerns.
				mPresenter.fetchMembers(familyInfo.familyInfo.getFamilyCode(), 1);
			}
		}

		{
			CodedResponse ev = getEvent(ProtocolCodes.FAMILY_MEMBER_ROLE_CHANGED);
			if (ev != null) {
				removeEvent(ProtocolCodes.FAMILY_MEMBER_ROLE_CHANGED);
				UserPrefs.getInstance().getUid();
				for (int i = 0; i < ev.items.size(); i++) {
					FamilyActionMsgNotification notification = (FamilyActionMsgNotification) ev.items.get(i);
					int familyId = notification.getFamilyId();
					// Only notifications for the family on screen are applied.
					if (familyInfo.familyInfo.familyCode == familyId) {
						handleMemberActionNotification(notification);
					}
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// familyInfo is null only when onCreate returned early, and then nothing is saved.
		if(familyInfo != null){
			outState.putParcelable(EXTRA_FAMILY_INFO, familyInfo);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 处理家庭成员类型变更的通知
	 * @param event 成员类型变更事件
	 */
	private void handleMemberTypeChangedEvent(CodedResponse event) {
		// The comparison uses the family id stored in preferences, not the code of the family on
		// screen.
		Integer familyId = UserPrefs.getInstance().getFamilyId();
		for (int i = 0; i < members.size(); i++) {
			MemberInfoEntity member = members.get(i);
			// For each member all items are scanned, but the first item whose family id differs
			// ends the scan for that member. Example: with stored id 5 and items [A for 5, B for
			// 7, C for 5], C is never applied.
			for (Object item : event.items) {
				FamilyMemberTypeChangedNotification notification = (FamilyMemberTypeChangedNotification) item;
				int notifyFamilyId = notification.getFamilyId();
				if (familyId != notifyFamilyId) {
					break;
				}
				long memberId = notification.getMemberId();
				if (memberId == member.memberId) {
					int memberType = notification.getMemberType();
					// The member type is written into the gender field, which the click handler
					// later converts into a role.
					member.gender = memberType;
					adapter.notifyItemChanged(i);
				}
			}
		}
	}

	/**
	 * 处理家庭成员被删除的通知
	 * @param notification 成员删除通知
	 */
	private void handleMemberDeletedNotification(FamilyMemberDeletedNotification notification) {
		int familyId = notification.getFamilyId();
		long uid = notification.getUid();
		if (familyId == familyInfo.familyInfo.getFamilyCode()) {
			// removeMemberById is called once per current member, and each call removes at most
			// the first match, so repeated entries with one id are all removed. Example: with
			// three members, two of them uid 9, the first call removes one, the second removes the
			// other and the third finds none.
			int count = members.size();
			for (int i = 0; i < count; i++) {
				removeMemberById(uid);
			}
		}
	}

	/**
	 * 根据成员ID移除家庭成员
	 * @param memberId 家庭成员ID
	 */
	private void removeMemberById(long memberId) {
		for (int i = 0; i < members.size(); i++) {
			MemberInfoEntity member = members.get(i);
			// Breaking right after the removal keeps the index valid, because the loop never moves
			// past the removed slot.
			if (memberId == member.memberId) {
				members.remove(i);
				adapter.notifyItemRemoved(i);
				break;
			}
		}
	}

	/**
	 * 处理用户切换角色的通知
	 * @param notification 切换角色通知
	 */
	private void handleMemberActionNotification(FamilyActionMsgNotification notification) {
		Long uid = UserPrefs.getInstance().getUid();
		long senderId = notification.getSenderId();
		long targetId = notification.getTargetId();
		// If the current user is the sender or the target, the family state is set to 2, and later
		// retry fetches pass that value along.
		if (targetId == uid) {
			familyInfo.familyInfo.state = 2;
		} else if (senderId == uid){
			familyInfo.familyInfo.state = 2;
		}
		for (int i = 0; i < members.size(); i++) {
			MemberInfoEntity member = members.get(i);
			// The target's gender field becomes 2 and the sender's becomes 1; other members are
			// skipped and not notified.
			if (member.memberId == targetId) {
				member.gender = 2;
			} else if (member.memberId == senderId) {
				member.gender = 1;
			} else {
				continue;
			}
			adapter.notifyItemChanged(i);
		}
	}

	private void loadFamilyInfo() {
		Long uid = UserPrefs.getInstance().getUid();
		// Finds the row matching both the code of the family on screen and the current uid;
		// unique() expects at most one.
		FamilyInfoEntity unique = familyInfoDao.queryBuilder().where(FamilyInfoEntityDao.Properties.familyId.eq(familyInfo.familyInfo.getFamilyCode()), FamilyInfoEntityDao.Properties.uid.eq(uid)).unique();
		if (unique != null) {
			FamilyInfoDto fimaily = new FamilyInfoDto(unique);
			this.familyInfo = fimaily;
			updateInviteButtonVisibility();
		} else {
			// Without a local row the family is gone for this user, so the screen closes.
			finish();
		}
	}

	@Override
	public FamilyMemberPresenter createPresenter() {

		return new FamilyMemberPresenter(this);
	}

	/**
	 * The presenter calls this with the fetched members; an empty list shows the no-data panel
	 * instead.
	 */
	public void showMembers(List<MemberInfoEntity> members) {

		if (members.isEmpty()) {
			showNoData();
		} else {
			abnormalRootLayout.setVisibility(View.GONE);
			abnormalRootLayout.setOnClickListener(null);
			// The contents are copied into the existing list instead of replacing the reference
			// the adapter holds.
			this.members.clear();
			this.members.addAll(members);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadFailure() {
		listView.setVisibility(View.GONE);
		this.members.clear();
		adapter.notifyDataSetChanged();

		abnormalRootLayout.setVisibility(View.VISIBLE);
		// Tapping the panel retries the fetch with the family's current state.
		abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.fetchMembers(familyInfo.familyInfo.getFamilyCode(), familyInfo.familyInfo.getState());
			}
		});

		tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
		tipText.setText(R.string.hy_load_data_failure);
	}

	public void showLoadTimeout() {
		listView.setVisibility(View.GONE);
		this.members.clear();
		adapter.notifyDataSetChanged();

		abnormalRootLayout.setVisibility(View.VISIBLE);
		abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.fetchMembers(familyInfo.familyInfo.getFamilyCode(), familyInfo.familyInfo.getState());
			}
		});

		tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
		tipText.setText(R.string.hy_load_data_out_time);
	}

	/**
	 * Unlike the failure and timeout views, this one leaves the members list and the adapter
	 * untouched.
	 */
	public void showNetworkError() {
		listView.setVisibility(View.GONE);
		abnormalRootLayout.setVisibility(View.VISIBLE);
		abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.fetchMembers(familyInfo.familyInfo.getFamilyCode(), familyInfo.familyInfo.getState());
			}
		});

		tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
		tipText.setText(R.string.hy_net_work_abnormal);
	}

	public void showNoData() {
		listView.setVisibility(View.GONE);
		this.members.clear();
		adapter.notifyDataSetChanged();

		abnormalRootLayout.setVisibility(View.VISIBLE);

		// No listener is set, so there is no retry from the empty state.
		abnormalRootLayout.setOnClickListener(null);
		tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
		tipText.setText(R.string.hy_no_data);
	}

	public void showInviteDialog() {
		// Listeners are attached once, when the dialog is created; later calls only show the same
		// dialog.
		if (inviteDialog == null) {
			inviteDialog = new SheetOneWithDescDialog(this, R.style.hy_bottom_dialog);
			inviteDialog.setCancelable(true);
			inviteDialog.setCanceledOnTouchOutside(true);
			inviteDialog.getOneItemTv().setText(R.string.hy_invite_members);
			inviteDialog.getCancelTv().setText(R.string.hy_cancel);
			inviteDialog.getDescTv().setText(R.string.hy_scan_invite_member);
			inviteDialog.getTwoDescTv().setText(R.string.hy_share_family_desc);
			inviteDialog.getTwoItemTv().setText(R.string.hy_share_family);
			inviteDialog.getOneLl().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inviteDialog.dismiss();
					// The sheet closes first, and then the camera permission is checked.
					openScanQrCodeActivity();
				}
			});
			inviteDialog.getTwoLl().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inviteDialog.dismiss();
					MyQRCodeActivity.start(FamilyMemberActivity.this);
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

	@AfterPermissionGranted(REQUEST_CODE_CAMERA)
	public void openScanQrCodeActivity() {
		String[] perms = {Manifest.permission.CAMERA};
		// With the permission, scanning starts at once. Otherwise EasyPermissions asks for it and,
		// once granted, calls this method again through the annotation.
		if (EasyPermissions.hasPermissions(this, perms)) {
			CaptureActivity.startInviteJoinActivity(this, familyInfo.familyInfo);
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_persession), REQUEST_CODE_CAMERA, perms);
		}
	}

	public void updateInviteButtonVisibility() {
		// The button shows only if the user state's canAddMember holds and the user owns the
		// family on screen. Ownership is checked only after the first test passes.
		addMemberButton.setVisibility( ValreRixAppManager.instance().getUserState().canAddMember() ? View.VISIBLE : View.GONE);
		if (addMemberButton.getVisibility() == View.VISIBLE) {
			boolean familyOwner = UserPrefs.getInstance().isFamilyEntityOwner(familyInfo.familyInfo);
			addMemberButton.setVisibility(familyOwner ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Starts this screen with the family passed as a parcelable extra, which onCreate requires.
	 */
	public static void start(Activity activity, FamilyInfoDto family) {
		Intent intent = new Intent(activity, FamilyMemberActivity.class);
		intent.putExtra(EXTRA_FAMILY_INFO, family);
		activity.startActivity(intent);
	}
}
