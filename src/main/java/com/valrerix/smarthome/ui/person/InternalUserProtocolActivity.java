/*
 * Shows the user agreement from a bundled HTML asset in a WebView under a white status bar, and
 * back closes the screen. It turns off the base class's connection and logout dialogs by returning
 * false from both support hooks.
 */
package com.valrerix.smarthome.ui.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.alarm.presenter.InternalUserProtocolPresenter;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.utils.StatusBarUtil;

/**
 * 用户协议页面
 */
public class InternalUserProtocolActivity extends AuthBaseActivity {
    public ImageButton backBtn;
    public TextView titleTv;
    public WebView userProtocolWv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置显示内容视图
        setContentView(R.layout.hy_activity_user_protocol);

        //实现状态栏变色效果
        StatusBarUtil.setColorWithoutAlpha(this, Color.WHITE);

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        userProtocolWv = (WebView)findViewById(R.id.user_protocol_wv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternalUserProtocolActivity.this.finish();
            }
        });
        // Loads the agreement page packaged in the app's assets folder.
        userProtocolWv.loadUrl("file:///android_asset/user_protocol.html");

    }

    @Override
    public InternalUserProtocolPresenter createPresenter() {
        return new InternalUserProtocolPresenter(this);
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        // Returning false here and in isSupportShowLogOutDialog keeps the base activity's
        // connection and logout dialogs from appearing over the agreement.
        return false;
    }

    @Override
    public boolean isSupportShowLogOutDialog() {
        return false;
    }
}
