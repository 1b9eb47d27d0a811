/*
 * Full-screen security check built around a Captcha widget. Passing the check sets RESULT_OK with
 * the boolean extra "data" set to true and closes the screen. Failed attempts change nothing, so
 * the user can retry or back out. Callers that need the outcome must launch it with
 * startForResult, because start delivers no result back.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.alarm.presenter.CaptchaCheckPresenter;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.luozm.captcha.Captcha;

public class CaptchaCheckActivity extends BaseActivity<CaptchaCheckPresenter> {
    public  ImageButton backButton;
    public  TextView titleText;
    public  TextView moreButton;
    public Captcha captcha;


    /**
     * Launches without a request code, so the result set in onAccess never reaches the caller.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, CaptchaCheckActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_captchar_check);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        captcha = findViewById(R.id.captCha);
        titleText.setText("安全验证");
        moreButton.setVisibility(View.GONE);
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {


            @Override
            public String onAccess(long elapsed) {
                Intent intent = new Intent();
                intent.putExtra("data", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return "";
            }

            // Failure callbacks leave the screen open; leaving without a pass keeps the default
            // RESULT_CANCELED.
            @Override
            public String onFailed(int errorCode) {
                return "";
            }

            @Override
            public String onMaxFailed() {
                return "";
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen through the normal path, so the caller gets
                // RESULT_CANCELED with no data.
                onBackPressed();
            }
        });



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Only logs when an event for CODE_145 is pending; nothing else here reacts to it.
        if (getEvent(ProtocolCodes.CODE_145) != null) {
            Log.i("info", "onResumeUpdate---");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void startForResult(Activity activity ,int requestCode){
        Intent intent = new Intent(activity, CaptchaCheckActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public CaptchaCheckPresenter createPresenter() {
        return new CaptchaCheckPresenter(this);
    }

}
