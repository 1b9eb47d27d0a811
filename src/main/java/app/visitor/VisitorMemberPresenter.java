/*
 * Fetches one page of the current family's visitor log, shows it as a member list, and reacts to
 * alarm-list updates on the main thread. loadVisitorLogs builds a logs request from the family id
 * in UserPrefs and the page number, then sends it through SmartHomeSocketManager. Its listener
 * turns each ShareLinkTokenUse in the reply into a VisitorMemberDto before handing the list to the
 * fragment. The presenter registers itself on the default EventBus in its constructor, so its
 * @Subscribe method receives AlarmListUpdatedEvent.
 */
package app.visitor;

import android.util.Log;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AlarmListUpdatedEvent;
import com.valrerix.smarthome.model.dto.VisitorMemberDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsResponse;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.visitor.VisitorMemberFragment;

import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.client.core.socket.message.request.FamilyVisitorLogsMessage;
import app.socket.response.FamilyVisitorLogsReadResponse;
import app.ui.fragment.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorMemberPresenter extends FragmentPresenter<VisitorMemberFragment> {
	public VisitorMemberPresenter(VisitorMemberFragment memberFragment){
		super(memberFragment);
		EventBus.getDefault().register(this);
	}

	public void loadVisitorLogs(int page) {
		Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
		UserPrefs.getInstance().getUid();
		FamilyVisitorLogsRequest s = new FamilyVisitorLogsRequest();
		s.setFamilyId(currentFamilyId);
		s.setPage(page);
		FamilyVisitorLogsMessage m = MessageFactory.buildFamilyVisitorLogs(s);
		PendingRequest pr = new PendingRequest(m);
		SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyVisitorLogsReadResponse>() {
			// Each call creates a fresh listener. This list therefore holds only the entries of
			// one page's reply and never accumulates across calls.
			public List<VisitorMemberDto> members = new ArrayList<>();
			@Override
			public void onStart() {

			}

			@Override
			public void processResult(FamilyVisitorLogsReadResponse shareLinkDeleteResponseMessage) {
				// The body is cast to FamilyVisitorLogsResponse. A null uses array leaves the list
				// empty instead of throwing, and a reply with three uses gives three DTOs in reply
				// order.
				FamilyVisitorLogsResponse response = (FamilyVisitorLogsResponse) shareLinkDeleteResponseMessage.getBody();
				ShareLinkTokenUse[] uses = response.uses;
				if(uses != null){
					for (ShareLinkTokenUse use : uses){
						members.add(new VisitorMemberDto(use));
					}
				}
			}

			@Override
			public void onSuccess(FamilyVisitorLogsReadResponse shareLinkDeleteResponseMessage) {
				VisitorMemberFragment fragment = getFragment();
				FamilyVisitorLogsResponse response = (FamilyVisitorLogsResponse) shareLinkDeleteResponseMessage.getBody();
				Log.i("info", "get logs success-----"+(response.uses == null ? 0 : response.uses.length));
					// onSuccess relies on processResult having already filled members. Here the
					// uses are only counted for the log, and the list is passed on as collected.
					if(fragment != null){
						fragment.showMembers(members);
					}
			}

			@Override
			public void onFailure(FamilyVisitorLogsReadResponse shareLinkDeleteResponseMessage) {
				handleServerMessage(shareLinkDeleteResponseMessage);
				Log.i("info", "get logs onFailure-----");
			}

			@Override
			public void onError(Exception e) {
				handleError(e);

				Log.i("info", "get logs onError-----");
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Runs on the main thread through EventBus and does nothing once the fragment is gone.
	 * Otherwise it registers the ALARM_LIST_UPDATED protocol code with the fragment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAlarmListUpdatedEvent(AlarmListUpdatedEvent e) {
		BaseFragment fragment = getFragment();
		if (fragment == null) {
			return;
		}

		fragment.addRegistrationById(ProtocolCodes.ALARM_LIST_UPDATED);
	}
}
