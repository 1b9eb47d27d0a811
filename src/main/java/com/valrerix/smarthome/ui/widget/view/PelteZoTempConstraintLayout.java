/*
 * Finds its temperature label and flag children by id once inflation finishes, then exposes the
 * label's text and lets callers set its color. getTemp and setTextColor rely on onFinishInflate
 * having run first.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerix.smarthome.R;

public class PelteZoTempConstraintLayout extends ConstraintLayout {

    public TextView mTempTv;
    public TextView mTempFlagTv;

    public PelteZoTempConstraintLayout(Context context) {
        this(context,null);
    }

    public PelteZoTempConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PelteZoTempConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public String getTemp() {
        return  mTempTv.getText().toString();
    }




    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the inflated children, so they are done here and not in the
        // constructor.
        mTempTv = findViewById(R.id.label_tv);
        mTempFlagTv = findViewById(R.id.temp_flag);
    }

    public  void setTextColor(int color){
        mTempTv.setTextColor(color );
    }
}
