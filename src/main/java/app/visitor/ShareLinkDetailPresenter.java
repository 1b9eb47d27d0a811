/*
 * Loads the full record of one share-link token and pushes it into the detail screen.
 * loadShareLinkDetail builds a detail request from the family id and token id carried by the given
 * DTO and sends it through the shared SmartHomeSocketManager. The anonymous listener handles each
 * outcome. processResult logs the token as JSON, and onSuccess wraps the token in a new
 * ShareLinkTokenDto for the activity. Failures and exceptions go to the base presenter's
 * procFailure and procError.
 */
package app.visitor;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.visitor.ShareLinkDetailActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.FamilyShareLinkTokenDetailMessage;
import app.socket.response.FamilyShareLinkTokenDetailResponseMessage;

public class ShareLinkDetailPresenter extends AuthBasePresenter<ShareLinkDetailActivity> {

    public ShareLinkDetailPresenter(ShareLinkDetailActivity shareLinkDetailActivity) {

        super(shareLinkDetailActivity);
    }

    public void loadShareLinkDetail(ShareLinkTokenDto linkData) {
        UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        FamilyShareLinkTokenDetailRequest s = new FamilyShareLinkTokenDetailRequest();
        // Both ids come from the link DTO passed in. The token id is narrowed to int for the
        // request, so it must lie within int range.
        s.setFamilyId(linkData.getFamily_id());
        s.setTokenId((int) linkData.getId());

        FamilyShareLinkTokenDetailMessage m = MessageFactory.buildFamilyShareLinkTokenDetail(s);

        PendingRequest pr = new PendingRequest(m);


        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyShareLinkTokenDetailResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void processResult(FamilyShareLinkTokenDetailResponseMessage shareLinkDetailResponseMessage) {

                FamilyShareLinkTokenDetailResponse response = shareLinkDetailResponseMessage.getBody();
                // Gson serialises the token only for this log line, and nothing here changes
                // state.
                Log.i("info", "get link success-----" + new Gson().toJson(response.token));
            }

            @Override
            public void onSuccess(FamilyShareLinkTokenDetailResponseMessage shareLinkDetailResponseMessage) {
                ShareLinkDetailActivity activity = getActivity();
                FamilyShareLinkTokenDetailResponse response = shareLinkDetailResponseMessage.getBody();
                // Both checks matter. The activity may have closed while the request was in
                // flight, and a body without a token leaves the screen showing the data it already
                // had.
                if (activity != null && response.token != null) {
                    activity.updateLinkToken(new ShareLinkTokenDto(response.token));
                }
            }

            @Override
            public void onFailure(FamilyShareLinkTokenDetailResponseMessage shareLinkDetailResponseMessage) {
                procFailure(shareLinkDetailResponseMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
