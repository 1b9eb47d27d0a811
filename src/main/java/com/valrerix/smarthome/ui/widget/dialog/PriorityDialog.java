/*
 * Base dialog that carries an integer type, reported through PriorityDialogInterface. Its
 * constructor hands the dialog to the owning BaseActivity via addPriorityDialog, so every subclass
 * is registered before its own constructor inflates any views.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.PriorityDialogInterface;

public class PriorityDialog extends Dialog implements PriorityDialogInterface {

    public int mType;
    public BaseActivity mActivity;

    public void setCenterGravity() {
        setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing when the dialog has no window.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public int type() {
        return mType;
    }

    public PriorityDialog(@NonNull BaseActivity mActivity, int styleId,int type) {
        super(mActivity, styleId);
        setType(type);
        this.mActivity = mActivity;
        this.mActivity.addPriorityDialog(this);
    }

}
