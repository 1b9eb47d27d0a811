/*
 * Shows a remove-user screen that sets its title from a resource, hides the more button and closes
 * when back is tapped; it has no presenter.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.R;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;

/**
 * 删除用户界面
 */

public class DeleteUserActivity extends AuthBaseActivity {
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_delete_user);
        //实现状态栏变色效果
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        // The title text is taken from a string resource because the title bar layout is shared.
        titleTv.setText(getString(R.string.hy_remove_user));
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        // Null because the screen has no logic for a presenter to drive.
        return null;
    }
}
