/*
 * Binds the share-link member fragment to FragmentPresenter and registers the presenter on the
 * default EventBus as soon as it is constructed.
 */
package app.visitor;

import com.valrerix.smarthome.ui.visitor.ShareLinkDetailMemberFragment;

import org.greenrobot.eventbus.EventBus;

import app.ui.fragment.presenter.FragmentPresenter;

public class ShareLinkDetailMemberPresenter extends FragmentPresenter<ShareLinkDetailMemberFragment> {


	public ShareLinkDetailMemberPresenter(ShareLinkDetailMemberFragment fragment) {
		super(fragment);
		EventBus.getDefault().register(this);
	}
}
