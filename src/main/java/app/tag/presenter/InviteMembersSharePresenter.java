/*
 * Binds the invite-members share screen to the authenticated base presenter; the constructor also
 * hands itself to the activity through setPresenter.
 */
package app.tag.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.home.InviteMembersShareActivity;

/**
 * 邀请成员分享界面的Presenter
 */

public class InviteMembersSharePresenter extends AuthBasePresenter<InviteMembersShareActivity> {

    public static final String GENERATE_QR_CODE = "generateQRcode";

    public InviteMembersSharePresenter(InviteMembersShareActivity activity) {
        super(activity);
        activity.setPresenter(this);
    }

}
