/*
 * Shows one of three bundled agreement pages in a WebView, chosen by the intent's "type" extra.
 * onCreate binds the views, wires the back button to close the screen and then picks the title and
 * page to load. createPresenter supplies a UserProtocolPresenter.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;

import app.alarm.presenter.UserProtocolPresenter;
import com.valrerix.smarthome.R;

/**
 * 用户协议界面
 */

public class UserProtocolActivity extends BaseActivity<BasePresenter> {

    public ImageButton backBtn;
    public TextView titleView;
    public WebView protocolWebView;

    @Override
    public BasePresenter createPresenter() {
        return new UserProtocolPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_user_protocol);
        backBtn = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        protocolWebView = findViewById(R.id.user_protocol_wv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Only the exact, case-sensitive values user1 and user2 are matched. Any other value,
            // a missing extra or a null intent shows the general agreement page and keeps the
            // title the layout provides.
            String type = intent.getStringExtra("type");
            if (type != null && type.equals("user1")) {
                // Each branch sets the title and the page together so the two always belong to the
                // same agreement.
                titleView.setText(getString(R.string.hy_user_protocol_one));
                protocolWebView.loadUrl("file:///android_asset/user_protocol1.html");
            } else if (type != null && type.equals("user2")) {
                titleView.setText(getString(R.string.hy_user_protocol_two));
                protocolWebView.loadUrl("file:///android_asset/user_protocol2.html");
            } else {
                protocolWebView.loadUrl("file:///android_asset/user_protocol.html");
            }
        } else {
            protocolWebView.loadUrl("file:///android_asset/user_protocol.html");
        }

    }
}
