/*
 * Creates a family share-link token and, on a successful reply, opens the link-created screen.
 * createShareLink wraps the caller's request into a socket message through MessageFactory, queues
 * it as a PendingRequest and hands it to the shared SmartHomeSocketManager with an anonymous
 * listener. The listener reads the response body, and navigation happens only when the result code
 * is 0. Exceptions are handed to the base presenter's procError.
 */
package app.visitor;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.visitor.FamilyShareLinkCreateActivity;
import com.valrerix.smarthome.ui.visitor.LinkCreateSuccessActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.FamilyShareLinkTokenAddMessage;
import app.socket.response.FamilyShareLinkTokenAddResponseMessage;

public class CreateShareLinkPresenter extends AuthBasePresenter<FamilyShareLinkCreateActivity> {
	public CreateShareLinkPresenter(FamilyShareLinkCreateActivity activity) {
		super(activity);
	}

	public void createShareLink(FamilyShareLinkTokenAddRequest s) {

		FamilyShareLinkTokenAddMessage m = MessageFactory.buildFamilyShareLinkTokenAdd(s);

		PendingRequest pr = new PendingRequest(m);

		SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyShareLinkTokenAddResponseMessage>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(FamilyShareLinkTokenAddResponseMessage shareLinkCreateResponseMessage) {
				FamilyShareLinkCreateActivity activity = getActivity();
				Log.i("info", "createShareLink success-----");
				FamilyShareLinkTokenAddResponse resp = shareLinkCreateResponseMessage.getBody();
				// A non-zero result code falls through here with no navigation and no message to
				// the user.
				if(resp.getResultCode() == 0){
					ShareLinkToken response = resp.token;
					ShareLinkTokenDto dto = new ShareLinkTokenDto(response);
					// The activity may already be gone when the reply arrives. In that case the
					// DTO is still built, but nothing is started.
					if(activity != null){
						Log.i("info", "createShareLink success-----" + new Gson().toJson(response));
						LinkCreateSuccessActivity.start(activity, dto);
						// Finishing after the success screen is started removes the creation form
						// from the back stack, so Back from the success screen does not return to
						// it.
						activity.finish();
					}
				}
			}

			@Override
			public void onError(Exception e) {
				procError(e);
				Log.i("info", "createShareLink onError-----");
			}

			@Override
			public void onComplete() {

			}
		});

	}
}
