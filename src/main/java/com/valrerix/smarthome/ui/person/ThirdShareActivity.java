/*
 * Shows the third-party information sharing statement. onCreate inflates the layout, binds the
 * back button to close the screen and loads a fixed remote page into the WebView. The screen has
 * no presenter of its own.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;

import com.valrerix.smarthome.R;

/**
 * 第三方信息共享说明页面
 */

public class ThirdShareActivity extends BaseActivity<BasePresenter> {

    public ImageButton backBtn;
    public TextView titleView;
    public WebView protocolWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_third_share);
        backBtn = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        protocolWebView = findViewById(R.id.user_protocol_wv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The page address is fixed in code, so no intent extra changes what is shown and the
        // title view keeps whatever the layout gives it.
        protocolWebView.loadUrl("http://service.example/smarthome/security/information_sharing_android.html");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
