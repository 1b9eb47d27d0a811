/*
 * Ties the visitor management activity to the authenticated base presenter and adds no behaviour
 * beyond the base constructor.
 */
package app.visitor;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.visitor.VisitorManagerActivity;

public class VisitorManagerPresenter extends AuthBasePresenter<VisitorManagerActivity> {
	public VisitorManagerPresenter(VisitorManagerActivity visitorManagerActivity) {
		super(visitorManagerActivity);
	}
}
