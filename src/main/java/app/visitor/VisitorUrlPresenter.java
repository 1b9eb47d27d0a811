/*
 * Drives the visitor share-link list: loading the first page, appending further pages, refreshing,
 * and deleting a link. It also routes the cloud's add and delete notices to the fragment. The
 * three load methods build the same list request from the family id in UserPrefs, the page and the
 * status, send it through SmartHomeSocketManager, and convert each ShareLinkToken into a
 * ShareLinkTokenDto. They differ only in what they do with the fragment afterwards. Registering on
 * the default EventBus in the constructor is what lets the two @Subscribe handlers run on the main
 * thread.
 */
package app.visitor;

import android.util.Log;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyShareTokenAddEvent;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListResponse;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.visitor.VisitorUrlFragment;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.FamilyShareLinkDeleteEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.FamilyShareLinkTokenDeleteMessage;
import app.socket.request.FamilyShareLinkTokenListMessage;
import app.socket.response.FamilyShareLinkTokenDeleteResponseMessage;
import app.socket.response.FamilyShareLinkTokenListResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorUrlPresenter extends FragmentPresenter<VisitorUrlFragment> {
    public VisitorUrlPresenter(VisitorUrlFragment urlFragment) {
        super(urlFragment);
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the fragment's list with the requested page. status is sent alongside the page
     * exactly as given.
     */
    public void loadShareLinks(int page, int status) {
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        FamilyShareLinkTokenListRequest s = new FamilyShareLinkTokenListRequest();
        s.setFamilyId(currentFamilyId);
        s.setPage(page);
        s.setStatus(status);
        FamilyShareLinkTokenListMessage m = MessageFactory.buildFamilyShareLinkTokenList(s);
        PendingRequest pr = new PendingRequest(m);


        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyShareLinkTokenListResponseMessage>() {
            // This list lives in the anonymous listener, so each loadShareLinks call starts empty
            // and the fragment receives exactly the tokens of this reply.
            public List<ShareLinkTokenDto> tokens = new ArrayList<>();
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {
                FamilyShareLinkTokenListResponse response = familyShareLinkTokenListResponseMessage.getBody();
                Log.i("info", "get link success-----" + (response.tokens == null ? 0 : response.tokens.length));
                ShareLinkToken[] arrays = response.tokens;
                // A reply whose tokens array is null produces an empty list, which setTokens then
                // receives like any other page.
                if (arrays != null) {
                    for (ShareLinkToken token : arrays) {
                        tokens.add(new ShareLinkTokenDto(token));
                    }
                }
                VisitorUrlFragment fragment = getFragment();
                // The fragment may have been detached while the request was in flight, and then
                // the converted tokens are dropped. page is captured from the method argument, so
                // the fragment records the page that was actually requested.
                if(fragment != null){
                    fragment.setCurrentPage(page);
                    fragment.setTokens(tokens);
                }
            }

            // Server-side rejections go to the base presenter's handleServerMessage and exceptions
            // to handleError. The fragment's list is left as it was.
            @Override
            public void onFailure(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {
                handleServerMessage(familyShareLinkTokenListResponseMessage);
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            // Conversion is done in onSuccess for this loader, so processResult has nothing to do.
            @Override
            public void processResult(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {

            }

            // Unlike the load-more and refresh variants, this loader does not call finishLoading.
            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Fetches a further page and appends it to what the fragment already shows, whereas
     * loadShareLinks replaces the list.
     */
    public void loadMoreShareLinks(final int page, int status) {
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        FamilyShareLinkTokenListRequest s = new FamilyShareLinkTokenListRequest();
        s.setFamilyId(currentFamilyId);
        s.setPage(page);
        s.setStatus(status);
        FamilyShareLinkTokenListMessage m = MessageFactory.buildFamilyShareLinkTokenList(s);
        PendingRequest pr = new PendingRequest(m);


        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyShareLinkTokenListResponseMessage>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {
                FamilyShareLinkTokenListResponse response = familyShareLinkTokenListResponseMessage.getBody();
                Log.i("info", "get link success-----" + (response.tokens == null ? 0 : response.tokens.length));
                // A new list per reply keeps pages separate. For example, asking for page 3 and
                // receiving five tokens appends exactly those five after the current entries.
                List<ShareLinkTokenDto> datas = new ArrayList<>();
                ShareLinkToken[] arrays = response.tokens;
                if (arrays != null) {
                    for (ShareLinkToken token : arrays) {
                        datas.add(new ShareLinkTokenDto(token));
                    }
                }
                VisitorUrlFragment fragment = getFragment();
                if(fragment != null){
                    fragment.setCurrentPage(page);
                    fragment.appendTokens(datas);
                    // An empty reply, including a null tokens array, still sets the current page
                    // to page and appends nothing. A toast is then shown instead.
                    if(datas.size() == 0){
                        fragment.showToast("暂无更多数据");
                    }
                }
            }

            @Override
            public void onFailure(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {
                handleServerMessage(familyShareLinkTokenListResponseMessage);
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void processResult(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {

            }

            // finishLoading is called from onComplete rather than onSuccess, and it is skipped
            // when the fragment is gone.
            @Override
            public void onComplete() {
                VisitorUrlFragment fragment = getFragment();
                if(fragment == null){
                    return;
                }
                fragment.finishLoading();
            }
        });

    }

    /**
     * Reloads a page and replaces the list as loadShareLinks does. The page is recorded through
     * setPageNumber instead of setCurrentPage, and the loading state is ended in onComplete.
     */
    public void refreshShareLinks(final int page, int status) {
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        FamilyShareLinkTokenListRequest s = new FamilyShareLinkTokenListRequest();
        s.setFamilyId(currentFamilyId);
        s.setPage(page);
        s.setStatus(status);
        FamilyShareLinkTokenListMessage m = MessageFactory.buildFamilyShareLinkTokenList(s);
        PendingRequest pr = new PendingRequest(m);


        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyShareLinkTokenListResponseMessage>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {
                FamilyShareLinkTokenListResponse response = familyShareLinkTokenListResponseMessage.getBody();
                List<ShareLinkTokenDto> datas = new ArrayList<>();
                Log.i("info", "get link success-----" + (response.tokens == null ? 0 : response.tokens.length));
                ShareLinkToken[] arrays = response.tokens;
                if (arrays != null) {
                    for (ShareLinkToken token : arrays) {
                        datas.add(new ShareLinkTokenDto(token));
                    }
                }
                VisitorUrlFragment fragment = getFragment();
                // A detached fragment means the reply is discarded. onComplete checks for null
                // again before finishLoading.
                if(fragment != null){
                    fragment.setPageNumber(page);
                    fragment.setTokens(datas);
                }
            }

            @Override
            public void onFailure(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {
                handleServerMessage(familyShareLinkTokenListResponseMessage);
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void processResult(FamilyShareLinkTokenListResponseMessage familyShareLinkTokenListResponseMessage) {

            }

            @Override
            public void onComplete() {
                VisitorUrlFragment fragment = getFragment();
                if(fragment != null){
                    fragment.finishLoading();
                }
            }
        });

    }


    /**
     * Handles a share-token-added event on the main thread. While the fragment is attached, it
     * registers the SHARE_TOKEN_ADDED code by id, and nothing from the event itself is passed
     * along.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyShareTokenAddEvent(FamilyShareTokenAddEvent e) {
        BaseFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        fragment.addRegistrationById(ProtocolCodes.SHARE_TOKEN_ADDED);
    }

    /**
     * Unlike the add handler, this one carries the event's notification to the fragment. The
     * notification is wrapped in a CodedResponse tagged SHARE_TOKEN_DELETED and handed to
     * addRegistration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyShareTokenDeleteEvent(FamilyShareLinkDeleteEvent e) {
        BaseFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // CodedResponse is used as a raw type here, so add accepts the notification without a
        // compile-time type check.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SHARE_TOKEN_DELETED);
        response.add(e.notification);
        fragment.addRegistration(response);
    }

    /**
     * Asks the server to delete one token of the current family by id. The listener calls reload()
     * as the request starts and refresh() from onComplete. The list is therefore reloaded before
     * any reply and refreshed again at the end, whatever the reply said.
     */
    public void deleteShareLink(long token_id) {
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        FamilyShareLinkTokenDeleteRequest s = new FamilyShareLinkTokenDeleteRequest();
        s.setFamilyId(currentFamilyId);
        s.setTokenId(token_id);
        FamilyShareLinkTokenDeleteMessage m = MessageFactory.buildFamilyShareLinkTokenDelete(s);
        PendingRequest pr = new PendingRequest(m);
        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<FamilyShareLinkTokenDeleteResponseMessage>() {
            public List<ShareLinkTokenDto> tokens = new ArrayList<>();
            @Override
            public void onStart() {
                // reload() is triggered as the delete begins, before any reply has arrived.
                reload();
            }

            @Override
            public void processResult(FamilyShareLinkTokenDeleteResponseMessage s) {
                FamilyShareLinkTokenDeleteResponse response = s.getBody();
                Log.i("info", "link delete success-----");
            }

            @Override
            public void onSuccess(FamilyShareLinkTokenDeleteResponseMessage s) {
                // onSuccess does nothing with the fragment: the list drops the link when the
                // cloud's delete notice arrives (SHARE_TOKEN_DELETED).
                VisitorUrlFragment fragment = getFragment();
            }

            @Override
            public void onFailure(FamilyShareLinkTokenDeleteResponseMessage s) {
                // A server-side failure goes to the base handleServerMessage before logging, and
                // the fragment is not touched here.
                handleServerMessage(s);
                Log.i("info", "link delete onFailure----");
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
                Log.i("info", "link delete onError-----");
            }

            @Override
            public void onComplete() {
                // refresh() is called from onComplete rather than onSuccess, so it does not depend
                // on the delete having succeeded.
                refresh();
            }
        });
    }
}
