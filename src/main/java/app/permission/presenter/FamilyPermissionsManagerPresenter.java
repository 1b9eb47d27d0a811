/*
 * Holds no requests of its own; it only binds the permissions manager activity to the shared
 * AuthBasePresenter behaviour.
 */
package app.permission.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.permissions.FamilyPermissionsManagerActivity;

public class FamilyPermissionsManagerPresenter extends AuthBasePresenter<FamilyPermissionsManagerActivity> {

    public FamilyPermissionsManagerPresenter(FamilyPermissionsManagerActivity context) {
        super(context);
    }
}
